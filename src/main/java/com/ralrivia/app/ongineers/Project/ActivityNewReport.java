/*
 * Lets an engineer write a report on a project and send it. onCreate binds the views and reads
 * "projectID". A tap on the image opens a picker, and onActivityResult turns the picked picture
 * into a Base64 JPEG string held in image. A tap on send checks both text fields and calls
 * sendReport. sendReport posts everything and closes the screen once the server accepts it.
 */
package com.ralrivia.app.ongineers.Project;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Interfaces.AddReport;
import com.ralrivia.app.ongineers.Models.Report.Add.AddReportModel;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.shared.Shared;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * An engineer's report on an ongoing project (extra "projectID"): report text, help text and an
 * optional picture, sent as a Base64 JPEG string.
 */
public class ActivityNewReport extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null if the starting Intent lacks the "projectID" extra.
     */
    String projectId;
    /**
     * Stays null until a picture loads. A later pick replaces it.
     */
    String image;
    EditText reportEditText, helpEditText;
    ImageView attachImage;
    Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_report);
        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);
        projectId = getIntent().getStringExtra("projectID");

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The system title is blanked because the layout's own TextView shows the screen name.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        TextView mTitle = (TextView) findViewById(R.id.toolbar_activity_name);
        mTitle.setText(getResources().getString(R.string.report));

        reportEditText = (EditText) findViewById(R.id.editText_report);
        helpEditText = (EditText) findViewById(R.id.editText_help);
        attachImage = (ImageView) findViewById(R.id.imageView_attach);
        sendButton = (Button) findViewById(R.id.button_send_report);
        attachImage.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Compares view identity against the views stored in onCreate.
        if (view == attachImage) {
            Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 1010 must match the check in onActivityResult.
            startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), 1010);
        } else if (view == sendButton) {
            // Both text fields are required. The picture is optional.
            if (!TextUtils.isEmpty(reportEditText.getText().toString())
                    && !TextUtils.isEmpty(helpEditText.getText().toString())) {
                sendReport();
            } else {
                Toast.makeText(this, getResources().getString(R.string.please_add_all_fields), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results with no content URI.
        if (requestCode == 1010 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The full-size bitmap is what gets encoded. The 400x400 scaled copy is only the
                // on-screen preview.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                attachImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 400, 400, true));
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG at quality 80 keeps the upload smaller than a lossless format.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                // NO_WRAP yields one line with no line breaks inside the form field.
                image = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
            } catch (IOException e) {
                // On a read error, image keeps any earlier picture.
                Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the report only when the connectivity check passes. Otherwise nothing happens and no
     * message is shown.
     */
    private void sendReport() {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            // Builds a new Retrofit instance and OkHttp client on every send.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(new OkHttpClient.Builder().build())
                    .build();
            // A null image leaves the field out of the form.
            retrofit.create(AddReport.class).addnewReport(projectId, Shared.GetUserId(this), image,
                    reportEditText.getText().toString(), helpEditText.getText().toString())
                    .enqueue(new Callback<AddReportModel>() {
                        @Override
                        public void onResponse(Call<AddReportModel> call, Response<AddReportModel> response) {
                            // Success needs both an HTTP 2xx and a statusCode of 0 in the body.
                            // Only then does the screen close.
                            if (response.isSuccessful() && response.body().getStatusCode() == 0) {
                                Toast.makeText(ActivityNewReport.this, "Your Report Send Successfully", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(ActivityNewReport.this, "Your Report Not Send Please Try Again Later", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<AddReportModel> call, Throwable t) {
                            // The screen stays open after a network failure, so the user can tap
                            // send again.
                            Toast.makeText(ActivityNewReport.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
