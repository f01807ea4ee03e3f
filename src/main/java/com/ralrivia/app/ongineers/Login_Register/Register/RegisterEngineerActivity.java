package com.ralrivia.app.ongineers.Login_Register.Register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.Custom.HideKeyboard;
import com.ralrivia.app.ongineers.Custom.RegisterCustomSpinnerAdapter;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Interfaces.Populate_Spinner_Items_API;
import com.ralrivia.app.ongineers.Interfaces.RegisterUser;
import com.ralrivia.app.ongineers.Models.Register.JobsRegisterDataModel;
import com.ralrivia.app.ongineers.Models.Register.RegisterUserDataModel;
import com.ralrivia.app.ongineers.Models.Search.Job;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.api.ApiClient;
import com.ralrivia.app.ongineers.api.models.ModelValidateEmail;
import com.ralrivia.app.ongineers.shared.Shared;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Free e-mail sign-up for engineers: the same checks as the customer form, plus about me and a
 * job picked from GET /api/register. On status 0 the user is stored and the dashboard opens.
 */
public class RegisterEngineerActivity extends AppCompatActivity implements View.OnClickListener {

    EditText userNameField, emailField, passwordField, phoneField, aboutMeField;
    RadioButton maleRadioButton, femaleRadioButton;
    Spinner jobsSpinner;
    Button nextButton;
    Snackbar snackbar;
    String gender;
    Integer userId;
    List<Job> jobs = new ArrayList<>();
    RegisterCustomSpinnerAdapter jobsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        setContentView(R.layout.activity_engineer_register);
        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);

        userNameField = (EditText) findViewById(R.id.reg_user_name);
        emailField = (EditText) findViewById(R.id.reg_email);
        passwordField = (EditText) findViewById(R.id.reg_password);
        phoneField = (EditText) findViewById(R.id.reg_phone_number);
        aboutMeField = (EditText) findViewById(R.id.reg_about_me);
        maleRadioButton = (RadioButton) findViewById(R.id.male_radioButton);
        femaleRadioButton = (RadioButton) findViewById(R.id.female_radioButton);
        jobsSpinner = (Spinner) findViewById(R.id.reg_jobs_spinner);
        nextButton = (Button) findViewById(R.id.reg_next);
        nextButton.setOnClickListener(this);

        // The adapter shares the jobs list, so loadJobs only adds and notifies.
        jobsAdapter = new RegisterCustomSpinnerAdapter(getApplicationContext(), jobs);
        jobsSpinner.setAdapter(jobsAdapter);
        loadJobs();
    }

    private Retrofit retrofit() {
        return new Retrofit.Builder().baseUrl(APIHelper.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().build())
                .build();
    }

    private void loadJobs() {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            retrofit().create(Populate_Spinner_Items_API.class).getJobs().enqueue(new Callback<JobsRegisterDataModel>() {
                @Override
                public void onResponse(Call<JobsRegisterDataModel> call, Response<JobsRegisterDataModel> response) {
                    if (response.isSuccessful() && response.body().getStatusCode() == 0) {
                        for (int i = 0; i < response.body().getJobs().size(); i++) {
                            jobs.add(new Job(response.body().getJobs().get(i).getId(),
                                    response.body().getJobs().get(i).getName()));
                        }
                        jobsAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<JobsRegisterDataModel> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (view == nextButton) {
            gender = maleRadioButton.isChecked() ? "male" : femaleRadioButton.isChecked() ? "female" : null;
            String email = emailField.getText().toString();
            String phoneNumber = phoneField.getText().toString();
            // Same order as the customer form; only the first failure is reported.
            if (TextUtils.isEmpty(userNameField.getText()) ||
                    TextUtils.isEmpty(emailField.getText()) ||
                    TextUtils.isEmpty(passwordField.getText()) ||
                    TextUtils.isEmpty(phoneField.getText())) {
                Toast.makeText(this, "Please, Fill all data ..", Toast.LENGTH_SHORT).show();
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                showError(view, emailField, R.drawable.ic_email_iicon, "Please insert Valid Email !");
            } else if (gender == null) {
                showError(view, null, 0, Html.fromHtml("Select Your gender"));
            } else if (!Patterns.PHONE.matcher(phoneNumber).matches()) {
                showError(view, phoneField, R.drawable.ic_phone_icon, "insert phone number in International format !");
            } else if (phoneNumber.length() < 13) {
                showError(view, phoneField, R.drawable.ic_phone_icon, "Please insert Valid Phone Number with Country Code !");
            } else if (!phoneNumber.startsWith("00") && !phoneNumber.startsWith("+")) {
                showError(view, phoneField, R.drawable.ic_phone_icon, Html.fromHtml("Phone Number must start with <u>00</u> or <u>+</u> !"));
            } else {
                checkEmailAvailability(view);
            }
        }
    }

    /**
     * Marks the field with the error icon (when given) and shows the message in a snackbar.
     */
    private void showError(View view, EditText field, int fieldIcon, CharSequence message) {
        if (field != null) {
            Drawable errorIcon = ContextCompat.getDrawable(this, R.drawable.ic_error);
            Drawable icon = ContextCompat.getDrawable(this, fieldIcon);
            errorIcon.setBounds(0, 0, 60, 60);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            field.setCompoundDrawables(icon, null, errorIcon, null);
        }
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.snack_bar_background_color));
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * 39: e-mail and mobile are free, so registration starts. 40: one is taken.
     */
    private void checkEmailAvailability(final View view) {
        ApiClient.Builder().validateEmail(emailField.getText().toString(), phoneField.getText().toString())
                .enqueue(new Callback<ModelValidateEmail>() {
                    @Override
                    public void onResponse(Call<ModelValidateEmail> call, Response<ModelValidateEmail> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getStatusCode() == 39) {
                                registerEngineer();
                                HideKeyboard.hideKeyboard(view, RegisterEngineerActivity.this);
                            } else if (response.body().getStatusCode() == 40) {
                                if (!TextUtils.isEmpty(response.body().getEmail())) {
                                    Toast.makeText(RegisterEngineerActivity.this, "Your Email Already Exist", Toast.LENGTH_SHORT).show();
                                } else if (!TextUtils.isEmpty(response.body().getMobile())) {
                                    Toast.makeText(RegisterEngineerActivity.this, "Your Mobile Already Exist", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelValidateEmail> call, Throwable t) {
                    }
                });
    }

    /**
     * Free registration: no payment fields are sent (null fields are left out of the body).
     */
    private void registerEngineer() {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Registering ....");
            progressDialog.setTitle("Sign Up Your Account");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

            // The chosen job goes out in the project form's shape, e.g. {"0":"5"}.
            String jobsJson = null;
            Job job = (Job) jobsSpinner.getSelectedItem();
            if (job != null) {
                JSONObject jobsObject = new JSONObject();
                try {
                    jobsObject.put("0", String.valueOf(job.getId()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jobsJson = jobsObject.toString();
            }

            final String email = emailField.getText().toString();
            final String userName = userNameField.getText().toString();
            retrofit().create(RegisterUser.class).freeregisterOngineer(
                    email,
                    userName,
                    passwordField.getText().toString(),
                    FirebaseInstanceId.getInstance().getToken(),
                    phoneField.getText().toString(),
                    aboutMeField.getText().toString(),
                    jobsJson,
                    null,
                    null,
                    null,
                    gender
            ).enqueue(new Callback<RegisterUserDataModel>() {
                @Override
                public void onResponse(Call<RegisterUserDataModel> call, Response<RegisterUserDataModel> response) {
                    progressDialog.hide();
                    if (response.isSuccessful() && response.body().getStatusCode() == 0) {
                        for (int i = 0; i < response.body().getResponse().size(); i++) {
                            userId = response.body().getResponse().get(i).getId();
                        }
                        Shared.CreateSharedPrefrences(getApplicationContext(), String.valueOf(userId), userName, email, "");
                        Shared.UpdateUserType(getApplicationContext(), "eng");
                        Shared.updateGender(getApplicationContext(), gender);

                        Intent registerIntent = new Intent(getApplicationContext(), DashboardActivity.class);
                        registerIntent.putExtra("ID", userId);
                        startActivity(registerIntent);
                        finish();
                    } else {
                        Toast.makeText(RegisterEngineerActivity.this, getResources().getString(R.string.Your_request_not_saved), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<RegisterUserDataModel> call, Throwable t) {
                    progressDialog.hide();
                }
            });
        }
    }
}
