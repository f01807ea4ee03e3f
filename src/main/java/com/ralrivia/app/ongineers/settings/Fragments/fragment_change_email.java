/*
 * Lets the signed-in user change their account email. The save button checks that the
 * current-email, new-email and password fields are all filled. It copies them into fields, shows
 * the progress bar and calls sendChangeEmailRequest, which posts the three values through
 * ChangeEmailAPI asynchronously. The callback turns the returned status code into a toast, and on
 * code 0 it also clears the form and writes the new email to Shared and Activity_settings. The
 * view must be inflated in onCreateView before onActivityCreated applies the medium Roboto font to
 * it.
 */
package com.ralrivia.app.ongineers.settings.Fragments;

import android.content.Context;
import android.net.Uri;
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
import com.ralrivia.app.ongineers.Interfaces.ChangeEmailAPI;
import com.ralrivia.app.ongineers.Models.Settings.ChangeEmail.ChangeEmailModel;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.settings.Activity_settings;
import com.ralrivia.app.ongineers.shared.Shared;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class fragment_change_email extends Fragment {
    /**
     * Bound in onCreateView and read only when the save button is clicked.
     */
    private EditText currentEmailField, newEmailField, passwordField;
    Button saveButton;
    APIHelper apiHelper = new APIHelper();
    /**
     * Filled from the input fields on each valid click, then read by sendChangeEmailRequest and
     * again, for newEmail, inside its response callback.
     */
    String currentEmail, newEmail, password;
    ProgressBar progressBar;
    //1- define fragment variables
    private String firstArgument;
    private String secondArgument;

    private OnFragmentInteractionListener listener;


    public fragment_change_email() {
        // Required empty public constructor
    }


    /**
     * Puts the two strings into the arguments bundle under "param1" and "param2", which onCreate
     * reads back, so they are available again when the framework recreates the fragment.
     */
    public static fragment_change_email newInstance(String param1, String param2) {
        fragment_change_email fragment = new fragment_change_email();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are null when the fragment is made with the empty constructor instead of
        // newInstance, so both fields then stay null.
        if (getArguments() != null) {
            firstArgument = getArguments().getString("param1");
            secondArgument = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_email, container, false);
        currentEmailField = (EditText) view.findViewById(R.id.editText_current_email);
        newEmailField = (EditText) view.findViewById(R.id.editText_new_email);
        passwordField = (EditText) view.findViewById(R.id.editText_password);
        saveButton = (Button) view.findViewById(R.id.button_save);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar11);


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty only tests for null or zero length, so a field holding just
                // spaces passes this check and is sent as is.
                if ((!TextUtils.isEmpty(currentEmailField.getText().toString()))
                        && (!TextUtils.isEmpty(newEmailField.getText().toString()))
                        && (!TextUtils.isEmpty(passwordField.getText().toString()))
                        ) {

                    currentEmail = currentEmailField.getText().toString();
                    newEmail = newEmailField.getText().toString();
                    password = passwordField.getText().toString();

                    // Made visible before the request starts; the failure, HTTP-error,
                    // no-connection and handled-response paths each set it back to GONE.
                    progressBar.setVisibility(View.VISIBLE);


                    sendChangeEmailRequest();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_add_all_fields), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    private void sendChangeEmailRequest() {
        // With no connection, no request is made and a message is shown.
        if (isConnectingToInternet.isConnectingToInternet(getActivity())) {
            // A fresh OkHttp client and Retrofit instance are built for every request, with Gson
            // turning the response body into a ChangeEmailModel.
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient.build())
                    .build();
            // The values go in the order new email, current email, password, which must match the
            // parameter order declared in ChangeEmailAPI.
            Call<ChangeEmailModel> changeEmailModelCall = retrofit.create(ChangeEmailAPI.class).changeEmail(newEmail, currentEmail, password);

            // enqueue runs the call in the background, and on Android Retrofit delivers onResponse
            // and onFailure on the main thread, so the views can be touched directly there.
            changeEmailModelCall.enqueue(new Callback<ChangeEmailModel>() {
                @Override
                public void onResponse(Call<ChangeEmailModel> call, Response<ChangeEmailModel> response) {
                    // A fragment that has left its screen has no activity or resources to use.
                    if (!isAdded()) {
                        return;
                    }

                    // Only 2xx responses are read; any other HTTP status just hides the progress
                    // bar and shows no message.
                    if (response.isSuccessful()) {

                        // The body's status code picks the toast, for example 29 shows
                        // password_not_matched and 12 shows sorry_new_email_exist_before. A code
                        // outside 0, 29, 12, 15 and 21 shows nothing but still reaches the line
                        // that hides the bar.
                        if (response.body().getStatusCode() == 0) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.email_Changed_Successfully), Toast.LENGTH_SHORT).show();
                            currentEmailField.setText("");
                            newEmailField.setText("");
                            passwordField.setText("");
                            progressBar.setVisibility(View.VISIBLE);
                            // Saves the new email locally so later GetUserEmail calls return it,
                            // then hands it with the stored user name to Activity_settings.
                            Shared.UpdateUserEmail(getActivity(), newEmail);
                            Activity_settings.changeEmail_UserName(newEmail, Shared.GetUserName(getActivity()));
                        } else if (response.body().getStatusCode() == 29) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.password_not_matched), Toast.LENGTH_SHORT).show();
                        } else if (response.body().getStatusCode() == 12) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.sorry_new_email_exist_before), Toast.LENGTH_SHORT).show();
                        } else if (response.body().getStatusCode() == 15) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.sorry_no_account_with_the_current), Toast.LENGTH_SHORT).show();
                        } else if (response.body().getStatusCode() == 21) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.Your_request_not_saved), Toast.LENGTH_SHORT).show();
                        }


                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ChangeEmailModel> call, Throwable t) {
                    // Called for network errors or a cancelled call; the bar is hidden and no
                    // message is shown.
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getResources().getString(R.string.it_seem_that_you_are_not_connected_to_internet), Toast.LENGTH_SHORT).show();
        }
    }


    public void onButtonPressed(Uri uri) {
        // Does nothing while listener is null, which is its state again after onDetach.
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener so the fragment keeps no reference to the activity it has left.
        listener = null;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so getView returns the inflated layout that FontChangeCrawler
        // walks. CalligraphyConfig.initDefault then sets the same font path as the default for the
        // whole process.
        super.onActivityCreated(savedInstanceState);
        Calligrapher calligrapher = new Calligrapher(getContext());
        calligrapher.setFont(getActivity(), "fonts/roboto_medium.otf", true);

        FontChangeCrawler fontChanger = new FontChangeCrawler(getActivity().getAssets(), "fonts/roboto_medium.otf");
        fontChanger.replaceFonts((ViewGroup) this.getView());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }


    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
