/*
 * Lets an engineer add a certificate: two required text fields and an optional picture from the
 * gallery. Tapping the image starts the picker; onActivityResult shows a 400x400 preview and keeps
 * the full bitmap as a Base64 JPEG string in image. Tapping save checks both text fields, then
 * addCertificate posts the user id, title, description and that string through Retrofit. Only HTTP
 * success with status code 0 closes the screen; any other reply or a failure keeps it open with a
 * toast.
 */
package com.ralrivia.app.ongineers.Profile;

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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Interfaces.AddCertificateAPI;
import com.ralrivia.app.ongineers.Models.Invites.AddInviteModel;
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
 * Adds a certificate to the engineer's profile: title, description and an optional picture, sent
 * as a Base64 JPEG string. Closes on success, so the education list reloads on resume.
 */
public class ActivityAddCertificate extends AppCompatActivity implements View.OnClickListener {

    /**
     * Base64 text of the picked picture; stays null until a picture loads, and a later pick
     * replaces it.
     */
    String image;
    EditText titleEditText, descriptionEditText;
    ImageView certificateImage;
    Button saveButton;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_certificate);
        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        TextView mTitle = (TextView) findViewById(R.id.toolbar_activity_name);
        mTitle.setText("Add Certificate");

        titleEditText = (EditText) findViewById(R.id.editText_title);
        descriptionEditText = (EditText) findViewById(R.id.editText_description);
        certificateImage = (ImageView) findViewById(R.id.imageView_certificate);
        saveButton = (Button) findViewById(R.id.button_save);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Both views share this activity as their listener; onClick tells them apart by reference.
        certificateImage.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == certificateImage) {
            Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
            // 1010 is the request code onActivityResult checks before reading the picked image.
            startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), 1010);
        } else if (view == saveButton) {
            // TextUtils.isEmpty tests only for null or zero length, so a field holding only spaces
            // passes; the picture is optional, so image may still be null here.
            if (!TextUtils.isEmpty(titleEditText.getText().toString())
                    && !TextUtils.isEmpty(descriptionEditText.getText().toString())) {
                addCertificate();
            } else {
                Toast.makeText(this, getResources().getString(R.string.please_add_all_fields), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for this screen's picker code, an OK result and a returned URI; a cancelled
        // pick leaves any earlier image untouched.
        if (requestCode == 1010 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                // The preview is scaled to 400x400 regardless of aspect ratio, but the upload uses
                // the unscaled bitmap.
                certificateImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 400, 400, true));
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG at quality 80; NO_WRAP keeps the Base64 text on one line, so it travels as
                // a single form value.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                image = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
            } catch (IOException e) {
                // On a read failure image keeps its previous value, possibly null, and the preview
                // stays unchanged.
                Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void addCertificate() {
        // With no connection nothing is sent and no message is shown.
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            // Shown here and hidden in both callbacks, so it covers the whole request.
            progressBar.setVisibility(View.VISIBLE);
            // A new Retrofit client is built for each save, pointed at APIHelper.BaseURL, with
            // Gson decoding the reply into AddInviteModel.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(new OkHttpClient.Builder().build())
                    .build();
            // A null image leaves the field out of the form.
            retrofit.create(AddCertificateAPI.class).AddCertificateAPI(Shared.GetUserId(this),
                    titleEditText.getText().toString(), descriptionEditText.getText().toString(), image)
                    .enqueue(new Callback<AddInviteModel>() {
                        @Override
                        public void onResponse(Call<AddInviteModel> call, Response<AddInviteModel> response) {
                            progressBar.setVisibility(View.GONE);
                            // Only HTTP success together with a body status code of 0 counts as
                            // saved; any other code keeps the screen open.
                            if (response.isSuccessful() && response.body().getStatusCode() == 0) {
                                Toast.makeText(ActivityAddCertificate.this, "Certificate Added Successfully", Toast.LENGTH_SHORT).show();
                                // The entered text goes with the screen; a failed save keeps it
                                // for another try.
                                finish();
                            } else {
                                Toast.makeText(ActivityAddCertificate.this, getResources().getString(R.string.Your_request_not_saved), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<AddInviteModel> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                            // Shows the exception's own message; the fields keep their text so the
                            // user can retry.
                            Toast.makeText(ActivityAddCertificate.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
