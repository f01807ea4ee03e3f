/*
 * Runs the contact-us screen: the signed-in user types a message that is posted to the server, and
 * a successful send flips the form card over to a success card. onCreate reads the stored user
 * fields from the "user" preferences, then sets up the toolbar, the role-specific drawer and the
 * submit button. Submitting checks the text, opens a progress dialog, and calls insertMessage,
 * which closes that dialog on every outcome. Tapping the drawer header opens an image picker;
 * onActivityResult turns the chosen URI into a file path, shows a preview and hands the path to
 * uploadProfileImage through the imagePath field. userType chooses between the customer and
 * engineer views throughout.
 */
package com.ralrivia.app.ongineers.ContactUs;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.AboutActivity;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Inbox.InboxActivity;
import com.ralrivia.app.ongineers.Interfaces.ContactUsAPI;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Models.ContactUs.ContactUsModel;
import com.ralrivia.app.ongineers.Notifications.NotificationsActivity;
import com.ralrivia.app.ongineers.Profile.ProfileActivity;
import com.ralrivia.app.ongineers.Project.ActivitySeeMyProjects;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Requests.ActivityRequests;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.Var;
import com.ralrivia.app.ongineers.api.ApiClient;
import com.ralrivia.app.ongineers.api.models.ModelImageUpdate;
import com.ralrivia.app.ongineers.blog.ActivityBlog;
import com.ralrivia.app.ongineers.change_font_nav_drawer.Change_font_NavigationView;
import com.ralrivia.app.ongineers.library.ActivityLibrary;
import com.ralrivia.app.ongineers.settings.Activity_settings;
import com.ralrivia.app.ongineers.shared.Shared;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class Contact_UsActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Header views for both roles; only the pair matching userType is filled or updated
     * afterwards.
     */
    ImageView engineerProfileImage, customerProfileImage;
    TextView engineerNameView, customerNameView, engineerEmailView, customerEmailView;
    EditText messageField;
    Button submitButton;
    SharedPreferences prefs;
    /**
     * userType "user" selects the customer branch everywhere and any other value the engineer
     * branch; imagePath is set by onActivityResult and read by uploadProfileImage.
     */
    String userType, imagePath;
    Typeface font;
    APIHelper apiHelper = new APIHelper();
    View headerView;
    /**
     * A new dialog is created for each submit; insertMessage dismisses it on every path, so it
     * must exist before insertMessage runs.
     */
    ProgressDialog progressDialog;
    /**
     * userEmail is the address sent with the message, and email is what the header shows; both
     * come from the same "userEMAIL" key.
     */
    String userId, email, userName, userImage, userEmail;
    RelativeLayout contactUsLayout,
            successLayout;
    AnimatorSet flipOutAnimator;
    AnimatorSet flipInAnimator;
    /**
     * False while the form card is in front; flipCard toggles it after starting each flip.
     */
    private boolean cardFlipped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        prefs = getSharedPreferences("user", MODE_PRIVATE);
        userEmail = prefs.getString("userEMAIL", "");


        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);

        // Sets the default font used by the Calligraphy library.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        contactUsLayout = (RelativeLayout) findViewById(R.id.contactus_relative);
        successLayout = (RelativeLayout) findViewById(R.id.successMessage_Relative);

        AppBarLayout appbar = (AppBarLayout) findViewById(R.id.new_toolbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView toolbar_activity_name = (TextView) appbar.findViewById(R.id.toolbar_activity_name);
        toolbar_activity_name.setText(getString(R.string.title_activity_contact_us));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // userType must be read before setupNavigationDrawer, which branches on it.
        prefs = getSharedPreferences("user", MODE_PRIVATE);
        userType = prefs.getString("user", "");
        userId = prefs.getString("userID", "");
        email = prefs.getString("userEMAIL", "");
        userName = prefs.getString("userNAME", "");
        userImage = prefs.getString("userIMAGE", "");

        setupNavigationDrawer(toolbar);

        messageField = (EditText) findViewById(R.id.message_contact_us_editText);
        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isEmpty only checks for zero length, so a message of spaces alone passes and is
                // sent.
                if (TextUtils.isEmpty(messageField.getText())) {
                    messageField.setError(getResources().getString(R.string.you_must_insert_your_message));
                } else {

                    progressDialog = new ProgressDialog(Contact_UsActivity.this);
                    progressDialog.setMessage(getResources().getString(R.string.submitting));
                    progressDialog.show();
                    insertMessage();
                }
            }
        });
    }

    /**
     * Wires the drawer toggle to the toolbar, chooses the menu and header by userType, fills the
     * header with the stored name, email and image, and makes a tap on the header open the image
     * picker.
     */
    private void setupNavigationDrawer(Toolbar toolbar) {
        // Nav bar setup
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));

        if (userType.equals("user")) {
            navigationView.inflateMenu(R.menu.customer_menu);
            // Removing the layout's header first leaves the customer header at index 0, which the
            // getHeaderView(0) call below relies on.
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
            navigationView.addHeaderView(LayoutInflater.from(Contact_UsActivity.this).inflate(R.layout.nav_header_customer, null));
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));

        } else {
            // Engineers keep the header from the layout; only the menu is replaced.
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.engineer_menu);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        }
        new Change_font_NavigationView(this, "fonts/roboto_medium.otf").apply(navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list shows the menu icons in their own colours.
        navigationView.setItemIconTintList(null);
        font = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");

        headerView = navigationView.getHeaderView(0);
        engineerProfileImage = (ImageView) headerView.findViewById(R.id.ongineer_profile_img);
        customerProfileImage = (ImageView) headerView.findViewById(R.id.customer_profile_img);
        engineerNameView = (TextView) headerView.findViewById(R.id.ongineer_name_textView);
        customerNameView = (TextView) headerView.findViewById(R.id.customer_name_textView);
        engineerEmailView = (TextView) headerView.findViewById(R.id.ongineer_email_textView);
        customerEmailView = (TextView) headerView.findViewById(R.id.customer_email_textView);

        if (userType.equals("user")) {
            customerNameView.setTypeface(font);
            customerEmailView.setTypeface(font);
            customerNameView.setText(userName);
            customerEmailView.setText(email);


        } else {
            engineerNameView.setTypeface(font);
            engineerEmailView.setTypeface(font);
            engineerNameView.setText(userName);
            engineerEmailView.setText(email);
        }
        // With no stored image URL, an empty load leaves the role's placeholder icon in place.
        if (userImage.equals("")) {

            if (userType.equals("user")) {
                Glide.with(getApplicationContext())
                        .load("")
                        .fitCenter()
                        .placeholder(R.drawable.ic_user)
                        .into(customerProfileImage);

            } else {
                Glide.with(getApplicationContext())
                        .load("")
                        .fitCenter()
                        .placeholder(R.drawable.ic_eng)
                        .into(engineerProfileImage);

            }

        } else {

            if (userType.equals("user")) {
                Glide.with(getApplicationContext())
                        .load(userImage)
                        .fitCenter()
                        .into(customerProfileImage);

            } else {
                Glide.with(getApplicationContext())
                        .load(userImage)
                        .fitCenter()
                        .into(engineerProfileImage);

            }

        }

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1010 is the code onActivityResult checks for.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1010);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a picker result that came back OK with a content URI.
        if (requestCode == 1010 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();

            // Looks up the file path in the MediaStore DATA column; imagePath ends up null when
            // the cursor is empty, the column is missing or the value is null, and then no upload
            // runs.
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePath, null, null, null);

            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePath[0]);
                imagePath = cursor.moveToFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                System.out.println("imagePath : " + imagePath);
                cursor.close();
                if (imagePath == null) {
                    Toast.makeText(Contact_UsActivity.this, "unable to load image", Toast.LENGTH_SHORT).show();
                }
            } else {
                imagePath = null;
                Toast.makeText(Contact_UsActivity.this, "unable to load image", Toast.LENGTH_SHORT).show();
            }
            try {
                // The preview is forced to 400 x 400 pixels whatever the source aspect ratio, and
                // it is shown before the upload finishes.
                Bitmap bitmap = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri), 400, 400, true);
                if (userType.equals("user"))
                    customerProfileImage.setImageBitmap(bitmap);
                else
                    engineerProfileImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The upload runs even when decoding the preview threw an IOException, but only with
            // a file path.
            if (imagePath != null) {
                uploadProfileImage();
            }

        }
    }

    /**
     * Sends a multipart request with the user id as a text part and the file under the form name
     * "user_image". On status code 0 it saves the returned image URL through Shared and reloads
     * the header image from it.
     */
    private void uploadProfileImage() {
        File fileBody = new File(imagePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), fileBody);
        MultipartBody.Part file = MultipartBody.Part.createFormData("user_image", fileBody.getName(), requestFile);
        Call<ModelImageUpdate> call = ApiClient.Builder().updateImage(
                RequestBody.create(MediaType.parse("text/plain"), Shared.GetUserId(this)), file);

        call.enqueue(new Callback<ModelImageUpdate>() {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response) {
                // The inner else belongs to the status-code check and the outer else to the HTTP
                // check, so both cases show "Image Not Changed".
                if (response.isSuccessful())
                    if (response.body().getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();
                        String url = response.body().getUser().getImage();
                        Shared.UpdateUserImage(getApplicationContext(), url);

                        if (userType.equals("user")) {
                            Glide.with(getApplicationContext())
                                    .load(url)
                                    .fitCenter()
                                    .into(customerProfileImage);

                        } else {
                            Glide.with(getApplicationContext())
                                    .load(url)
                                    .fitCenter()
                                    .into(engineerProfileImage);

                        }


                    } else {
                        Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                    }
                else
                    Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ModelImageUpdate> call, Throwable t) {

                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Handles the engineer and customer item ids in one chain. Most targets finish this screen,
     * but library, blog, about and contact open on top of it. The contact items start a new copy
     * of this activity. Returning false means the tapped item is not shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.engineer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else if (id == R.id.engineer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        } else if (id == R.id.engineer_messages) {
            startActivity(new Intent(this, InboxActivity.class));
            finish();
        } else if (id == R.id.engineer_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
            finish();
        } else if (id == R.id.engineer_invitations) {
            startActivity(new Intent(this, Activity_Invitations.class));
            finish();
        } else if (id == R.id.engineer_apply_job) {
            startActivity(new Intent(this, ActivityRequests.class));
            finish();
        } else if (id == R.id.engineer_library) {
            startActivity(new Intent(this, ActivityLibrary.class));

        } else if (id == R.id.engineer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));
        } else if (id == R.id.engineer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            finish();
        } else if (id == R.id.engineer_sign_out) {
            // signOut finishes this activity itself after opening the login screen.
            Var.signOut(this);
        } else if (id == R.id.engineer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.engineer_contact_us) {
            startActivity(new Intent(this, Contact_UsActivity.class));
        }
        else if (id == R.id.customer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else if (id == R.id.customer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        } else if (id == R.id.customer_messages) {
            // customers have no messages screen
        } else if (id == R.id.customer_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
            finish();
        } else if (id == R.id.customer_invitations) {
            startActivity(new Intent(this, Activity_Invitations.class));
            finish();
        } else if (id == R.id.customer_my_projects) {
            startActivity(new Intent(this, ActivitySeeMyProjects.class));
            finish();
        } else if (id == R.id.customer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));
        } else if (id == R.id.customer_requests) {
            startActivity(new Intent(this, ActivityRequests.class));
            finish();
        } else if (id == R.id.customer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            finish();
        } else if (id == R.id.customer_sign_out) {

            Var.signOut(this);

        } else if (id == R.id.customer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.customer_contact_us) {
            Intent intent = new Intent(this, Contact_UsActivity.class);
            intent.putExtra("email", email);
            startActivity(intent);
        }
        // The drawer is closed after any item, including the customer messages item, which opens
        // nothing.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();

        }
        return false;
    }

    /**
     * Posts the user's email and the message through a fresh Retrofit client built on each call
     * against APIHelper.BaseURL, with Gson parsing the reply. The result is handled on the
     * callback.
     */
    public void insertMessage() {
        // Nothing is sent when no connection is reported; the dialog is closed with a message.
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();

            ContactUsAPI contactUsAPI = retrofit.create(ContactUsAPI.class);

            String message = String.valueOf(messageField.getText());

            Call<ContactUsModel> call;

            // Sends the email read in onCreate, not a value from the intent.
            call = contactUsAPI.insertContactUs(userEmail, message);


            call.enqueue(new Callback<ContactUsModel>() {
                @Override
                public void onResponse(Call<ContactUsModel> call, Response<ContactUsModel> response) {
                    // A 2xx response with status code 0 is a success; any other status code or
                    // HTTP error shows a generic error.
                    if (response.isSuccessful()) {
                        // there is no error at the server side
                        if (response.body().getStatusCode() == 0) {

                            // Success dismisses the dialog, clears the field, then loads the
                            // animators and sets the camera distance before flipCard, which needs
                            // both.
                            progressDialog.dismiss();
                            if (!TextUtils.isEmpty(messageField.getText())) {
                                messageField.setText("");
                            }

                            loadFlipAnimators();
                            // Must run before the rotation starts so both cards use the enlarged
                            // camera distance during the flip.
                            setCardCameraDistance();
                            flipCard();
                            // On a second success cardFlipped is already true, so flipCard rotates
                            // the form back to the front while this line still marks the success
                            // layout visible.
                            successLayout.setVisibility(View.VISIBLE);

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(Contact_UsActivity.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(Contact_UsActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<ContactUsModel> call, Throwable t) {
                    // Covers network and parsing failures; the toast shows the exception's text.
                    progressDialog.dismiss();

                    Toast.makeText(Contact_UsActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline path: the dialog opened by the click handler is closed here, since no
            // callback will run.
            progressDialog.dismiss();
            Toast.makeText(Contact_UsActivity.this, getResources().getString(R.string.it_seem_that_you_are_not_connected_to_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scales a camera distance of 8000 by screen density, for example 8000 × 2.0 = 16000 on a
     * density-2 screen, so the 3D rotation keeps a moderate perspective on every screen.
     */
    private void setCardCameraDistance() {
        float scale = getResources().getDisplayMetrics().density;
        int cameraDist = 8000;
        float modifyCameraDist = cameraDist * scale;
        contactUsLayout.setCameraDistance(modifyCameraDist);
        successLayout.setCameraDistance(modifyCameraDist);
    }

    /**
     * Reloads both animator sets on each call; flipCard only retargets and starts them.
     */
    private void loadFlipAnimators() {
        flipOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this,
                R.animator.card_flip_left_out);
        flipInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this,
                R.animator.card_flip_left_in);
    }

    /**
     * Rotates the current front card out and the other card in at the same time, then records
     * which card is now in front. The first call shows the success card, and the next call brings
     * the form back.
     */
    public void flipCard() {
        if (!cardFlipped) {
            successLayout.setVisibility(View.VISIBLE);

            flipOutAnimator.setTarget(contactUsLayout);
            flipInAnimator.setTarget(successLayout);
            flipOutAnimator.start();
            flipInAnimator.start();

            cardFlipped = true;

        } else {
            flipOutAnimator.setTarget(successLayout);
            flipInAnimator.setTarget(contactUsLayout);
            flipOutAnimator.start();
            flipInAnimator.start();
            cardFlipped = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so all option events stop here; the toolbar up arrow acts
        // as back.
        return true;
    }


}
