/*
 * Lets a user ask the server for a password reset by email. onCreate applies the Roboto Medium
 * font, sets the toolbar title and registers the activity as the submit button's click listener.
 * onClick checks the email field and then calls requestPasswordReset, which posts the address
 * through Retrofit. The server's status code then picks one of three alert dialogs. The address
 * passes between the two methods through the email field, so onClick must store it before the
 * request is built.
 */
package com.ralrivia.app.ongineers.Forget_Reset_Password;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Interfaces.ForgetPasswordAPI;
import com.ralrivia.app.ongineers.Models.ForgetPassword.ForgetPasswordModel;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Acts as its own click listener, so onClick receives the taps from the submit button registered
 * in onCreate.
 */
public class Forget_PasswordActivity extends AppCompatActivity implements View.OnClickListener {


    EditText emailField;
    Button submitButton;
    /**
     * Address typed by the user; onClick copies it here and requestPasswordReset reads it when
     * building the call.
     */
    private String email;

    /**
     * Supplies BaseURL, the root that the Retrofit request in this screen is built against.
     */
    APIHelper apiHelper=new APIHelper();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);



        Calligrapher calligrapher = new Calligrapher(this);
        // Applies the bundled Roboto Medium font to this activity's views.
        calligrapher.setFont(this,"fonts/roboto_medium.otf",true);

        // Sets Calligraphy's process-wide default font path and the attribute that overrides it
        // per view; every screen that calls this sets the same shared default again.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarName = (TextView) toolbar.findViewById(R.id.toolbar_activity_name);
        toolbarName.setTextColor(Color.WHITE);
        toolbarName.setText(getString(R.string.title_activity_forgot_password));

        emailField = (EditText) findViewById(R.id.forget_email_password_edittext);
        submitButton = (Button) findViewById(R.id.forget_password_btn);

        submitButton.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled; clicks from any other view fall through.
        if (v == submitButton) {

            // Stored before validation because requestPasswordReset reads this field, not the
            // EditText.
            email = emailField.getText().toString();

            // TextUtils.isEmpty only rejects null or zero-length text, so an entry of spaces has a
            // length above zero and goes on to the request.
            if (TextUtils.isEmpty(emailField.getText())) {

                // setError shows the message on the field itself, and no request is made.
                emailField.setError(getResources().getString(R.string.insert_your_email));
            } else {

                requestPasswordReset();

            }
        }
    }


    private void requestPasswordReset() {

        // When this reports no connection, the method returns without building a request.
        boolean isConnected = isConnectingToInternet.isConnectingToInternet(getApplicationContext());

        if (isConnected) {

            // A new client and Retrofit instance are built on every submit; GsonConverterFactory
            // maps the JSON body onto ForgetPasswordModel.
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(apiHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client.build())
                    .build();


            ForgetPasswordAPI forgetPasswordAPI = retrofit.create(ForgetPasswordAPI.class);


            // The request carries only the stored email address.
            Call<ForgetPasswordModel> forgetPasswordCall = forgetPasswordAPI.forgetPassword(email);


            // enqueue runs the request in the background and Retrofit delivers the callbacks on
            // the Android main thread, so the dialogs below can be shown directly.
            forgetPasswordCall.enqueue(new Callback<ForgetPasswordModel>() {
                @Override
                public void onResponse(Call<ForgetPasswordModel> call, Response<ForgetPasswordModel> response) {

                    // Only 2xx responses are examined; status code 0 shows the
                    // we_send_link_to_your_email message, and any code other than 0, 24 or 11
                    // shows nothing.
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {


                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Forget_PasswordActivity.this);
                            // Setting Dialog Title
                            alertDialogBuilder.setTitle(getResources()
                                    .getString(R.string.forgot_password));
                            // Setting Dialog Message
                            alertDialogBuilder.setMessage(getResources()
                                    .getString(R.string.we_send_link_to_your_email));

                            // The OK listener has an empty body; pressing a dialog button closes
                            // the dialog by itself.
                            alertDialogBuilder.setPositiveButton(getResources()
                                    .getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            alertDialogBuilder.create().show();


                        } else if (response.body().getStatusCode() == 24) {

                            // Reached for status code 24; shows send_email_password under the same
                            // title, with the same OK button.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Forget_PasswordActivity.this);
                            // Setting Dialog Title
                            alertDialogBuilder.setTitle(getResources()
                                    .getString(R.string.forgot_password));
                            // Setting Dialog Message
                            alertDialogBuilder.setMessage(getResources()
                                    .getString(R.string.send_email_password));

                            alertDialogBuilder.setPositiveButton(getResources()
                                    .getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            alertDialogBuilder.create().show();


                        } else if (response.body().getStatusCode() == 11) {

                            // Reached for status code 11; shows user_not_found under the same
                            // title.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Forget_PasswordActivity.this);
                            // Setting Dialog Title
                            alertDialogBuilder.setTitle(getResources()
                                    .getString(R.string.forgot_password));
                            // Setting Dialog Message
                            alertDialogBuilder.setMessage(getResources()
                                    .getString(R.string.user_not_found));

                            alertDialogBuilder.setPositiveButton(getResources()
                                    .getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            alertDialogBuilder.create().show();


                        }
                    }

                }

                // Transport or conversion failures land here; the body is empty, so the screen
                // stays as it was.
                @Override
                public void onFailure(Call<ForgetPasswordModel> call, Throwable t) {

                }
            });
        }
    }

}
