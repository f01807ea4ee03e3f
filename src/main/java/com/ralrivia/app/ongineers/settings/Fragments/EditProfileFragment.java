/*
 * Shows a form filled from the values stored in Shared, requires non-empty name and about-me, and
 * posts the profile update with Retrofit. Only a status of 0 writes the same values back to Shared
 * and to the settings screen's header. The click handler copies the form into the fields userName,
 * gender and hr before the request, so the callback stores exactly what was sent even if the form
 * changes meanwhile. The request runs only when the device reports a connection; otherwise nothing
 * happens and no message is shown.
 */
package com.ralrivia.app.ongineers.settings.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import com.ralrivia.app.ongineers.Custom.FontChangeCrawler;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Interfaces.UpdateProfileAPI;
import com.ralrivia.app.ongineers.Models.Profile.Update.UpdateProfileModel;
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

/**
 * Edits user name, about me, gender and the HR flag (sent as title_user, "0" or "1"). The image is
 * changed from the drawer header, so user_image is not sent here.
 */
public class EditProfileFragment extends Fragment {
    private EditText userNameField, aboutMeField;
    RadioButton maleRadioButton, femaleRadioButton;
    CheckBox hrCheckBox;
    Button saveButton;
    ProgressBar progressBar;
    /**
     * Snapshot of the submitted values, set in onClick and read in the success callback; null
     * until the first save.
     */
    String userName, gender, hr;

    public EditProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        userNameField = (EditText) view.findViewById(R.id.editText_user_name);
        aboutMeField = (EditText) view.findViewById(R.id.editText_about_me);
        maleRadioButton = (RadioButton) view.findViewById(R.id.male_radioButton);
        femaleRadioButton = (RadioButton) view.findViewById(R.id.female_radioButton);
        hrCheckBox = (CheckBox) view.findViewById(R.id.user_type_checkbox);
        saveButton = (Button) view.findViewById(R.id.button_save);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar11);

        // Starts from the stored values.
        userNameField.setText(Shared.GetUserName(getActivity()));
        // Any stored gender other than Shared.FEMALE selects male.
        if (Shared.getGender(getActivity()).equals(Shared.FEMALE))
            femaleRadioButton.setChecked(true);
        else
            maleRadioButton.setChecked(true);
        // The box is ticked only when the stored flag is exactly "1".
        hrCheckBox.setChecked(Shared.getHR(getActivity()).equals("1"));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // About-me is required but not copied into a field; the request reads it from the
                // view again when the call is built.
                if ((!TextUtils.isEmpty(userNameField.getText().toString()))
                        && (!TextUtils.isEmpty(aboutMeField.getText().toString()))) {
                    // Copies kept for the success callback.
                    userName = userNameField.getText().toString();
                    // Exactly one of the two radio buttons is set during prefill, so when female
                    // is not checked, male is sent.
                    gender = femaleRadioButton.isChecked() ? Shared.FEMALE : Shared.MALE;
                    // Sent as the string "1" or "0", the same form the prefill compares against.
                    hr = hrCheckBox.isChecked() ? "1" : "0";
                    sendUpdateProfileRequest();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_add_all_fields), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    private void sendUpdateProfileRequest() {
        // Offline: returns without a request or a toast, and the progress bar stays hidden.
        if (isConnectingToInternet.isConnectingToInternet(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            // A new client is built on each save and reads APIHelper.BaseURL at that moment, so a
            // changed base URL takes effect on the next save.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(new OkHttpClient.Builder().build())
                    .build();
            // A null user_image is left out of the form, so the stored image stays.
            Call<UpdateProfileModel> updateProfileModelCall = retrofit.create(UpdateProfileAPI.class).updateProfile(
                    Shared.GetUserId(getActivity()), userName, aboutMeField.getText().toString(), null, hr, gender);

            // Retrofit on Android delivers both callbacks on the main thread, so views and toasts
            // can be touched directly.
            updateProfileModelCall.enqueue(new Callback<UpdateProfileModel>() {
                @Override
                public void onResponse(Call<UpdateProfileModel> call, Response<UpdateProfileModel> response) {
                    // A non-2xx answer shows no message; only the progress bar is hidden.
                    if (response.isSuccessful()) {
                        // 0 success, 15 no such user, 21 not saved.
                        if (response.body().getStatusCode() == 0) {
                            Toast.makeText(getActivity(), "Profile Updated Successfully", Toast.LENGTH_SHORT).show();
                            // Shared changes only after the server confirms, so a failed save
                            // leaves the stored profile as it was.
                            Shared.UpdateUserName(getActivity(), userName);
                            Shared.updateGender(getActivity(), gender);
                            Shared.updateHr(getActivity(), hr);
                            // The header is refreshed through a static method with the stored
                            // email, which this form does not edit.
                            Activity_settings.changeEmail_UserName(Shared.GetUserEmail(getActivity()), userName);
                        } else if (response.body().getStatusCode() == 15) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.user_not_found), Toast.LENGTH_SHORT).show();
                        } else if (response.body().getStatusCode() == 21) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.Your_request_not_saved), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs for every answer that arrived, including status codes that show no
                    // toast.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<UpdateProfileModel> call, Throwable t) {
                    // A transport failure only hides the bar; the user gets no message.
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Calligrapher calligrapher = new Calligrapher(getContext());
        // Two font passes: Calligrapher on the activity, then FontChangeCrawler on this fragment's
        // own views, which exist by now because onCreateView has returned.
        calligrapher.setFont(getActivity(), "fonts/roboto_medium.otf", true);

        FontChangeCrawler fontChanger = new FontChangeCrawler(getActivity().getAssets(), "fonts/roboto_medium.otf");
        fontChanger.replaceFonts((ViewGroup) this.getView());
    }
}
