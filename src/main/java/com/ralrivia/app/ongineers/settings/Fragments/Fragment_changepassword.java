/*
 * Collects the old password, the new one and its confirmation, requires all three to be non-empty,
 * and posts them with the stored user id through Retrofit. Unlike the profile form, it keeps no
 * copy: the fields are read when the call is built and cleared only after a status of 0. The
 * request is skipped without a message when the device reports no connection. The client never
 * compares the new password with its confirmation, so a mismatch costs a round trip and comes back
 * as status 29.
 */
package com.ralrivia.app.ongineers.settings.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralrivia.app.ongineers.Custom.FontChangeCrawler;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Interfaces.ChangePasswordAPI;
import com.ralrivia.app.ongineers.Models.Settings.ChangePassword.ChangePasswordModel;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.shared.Shared;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends the old password, the new one and its confirmation; the server compares them.
 */
public class Fragment_changepassword extends Fragment {
    private EditText oldPasswordField, newPasswordField, confirmPasswordField;
    Button saveButton;
    ProgressBar progressBar;

    public Fragment_changepassword() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_changepassword, container, false);
        oldPasswordField = (EditText) view.findViewById(R.id.editText_old_password);
        newPasswordField = (EditText) view.findViewById(R.id.editText_new_password);
        confirmPasswordField = (EditText) view.findViewById(R.id.editText_confirm_password);
        saveButton = (Button) view.findViewById(R.id.button_save);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar11);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked, so whitespace-only passwords pass and go to the
                // server.
                if ((!TextUtils.isEmpty(oldPasswordField.getText().toString()))
                        && (!TextUtils.isEmpty(newPasswordField.getText().toString()))
                        && (!TextUtils.isEmpty(confirmPasswordField.getText().toString()))) {
                    sendChangePasswordRequest();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_add_all_fields), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    private void sendChangePasswordRequest() {
        // Offline: no request, no toast, and the progress bar stays hidden.
        if (isConnectingToInternet.isConnectingToInternet(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            // A new client is built on each request and reads APIHelper.BaseURL at that moment.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(new OkHttpClient.Builder().build())
                    .build();
            // Arguments go in the order old, new, confirmation, then user id, which must match the
            // parameter order of ChangePasswordAPI.changePassword.
            Call<ChangePasswordModel> changePasswordModelCall = retrofit.create(ChangePasswordAPI.class).changePassword(
                    oldPasswordField.getText().toString(),
                    newPasswordField.getText().toString(),
                    confirmPasswordField.getText().toString(),
                    Shared.GetUserId(getActivity()));

            // Callbacks run on the main thread, so the views and toasts below are touched
            // directly.
            changePasswordModelCall.enqueue(new Callback<ChangePasswordModel>() {
                @Override
                public void onResponse(Call<ChangePasswordModel> call, Response<ChangePasswordModel> response) {
                    // A non-2xx answer shows nothing; only the progress bar is hidden below.
                    if (response.isSuccessful()) {
                        // 0 success, 29 old password wrong or confirmation differs, 15 no such
                        // user, 21 not saved.
                        if (response.body().getStatusCode() == 0) {
                            Toast.makeText(getActivity(), "Password Changed Successfully", Toast.LENGTH_SHORT).show();
                            // Cleared on success only; after any error code the typed values stay,
                            // so the user can correct them.
                            oldPasswordField.setText("");
                            newPasswordField.setText("");
                            confirmPasswordField.setText("");
                        } else if (response.body().getStatusCode() == 29) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.password_not_matched), Toast.LENGTH_SHORT).show();
                        } else if (response.body().getStatusCode() == 15) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.user_not_found), Toast.LENGTH_SHORT).show();
                        } else if (response.body().getStatusCode() == 21) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.Your_request_not_saved), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs for every answer that arrived, including unknown codes that show no
                    // toast.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<ChangePasswordModel> call, Throwable t) {
                    // A transport failure hides the bar without telling the user.
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Calligrapher calligrapher = new Calligrapher(getContext());
        // Calligrapher styles the activity, then FontChangeCrawler walks this fragment's view
        // tree, which exists once onCreateView has returned.
        calligrapher.setFont(getActivity(), "fonts/roboto_medium.otf", true);

        FontChangeCrawler fontChanger = new FontChangeCrawler(getActivity().getAssets(), "fonts/roboto_medium.otf");
        fontChanger.replaceFonts((ViewGroup) this.getView());
    }
}
