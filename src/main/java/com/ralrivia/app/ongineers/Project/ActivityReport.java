/*
 * Shows a report screen (a description text, an attachment area and edit and cancel buttons)
 * inside a navigation drawer whose menu and header depend on the user type stored in the "user"
 * preferences. onCreate reads the stored user fields, builds the drawer and routes every report
 * click to onClick, where each one only shows a toast. Tapping the drawer header opens an image
 * chooser. onActivityResult then resolves the picked file's path into imagePath, previews the
 * image in the header and calls uploadProfileImage. That method posts the file as multipart and,
 * on status code 0, saves and shows the returned image URL. Drawer selections start other screens,
 * and many of them finish this one.
 */
package com.ralrivia.app.ongineers.Project;

import android.content.Context;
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
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.AboutActivity;
import com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Inbox.InboxActivity;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Notifications.NotificationsActivity;
import com.ralrivia.app.ongineers.Profile.ProfileActivity;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Requests.ActivityRequests;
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
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityReport extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener{

    TextView descriptionView;
    RelativeLayout relativeLayout;
    ImageView attachImageView;
    Button editButton;
    Button cancelButton;
    /**
     * Each user field below is read once in onCreate and defaults to "" when missing. userType
     * "user" means a customer, and any other value, including "", takes the engineer branches.
     */
    String userId;
    String userType;
    String userEmail;
    SharedPreferences userPreferences;
    String userName;
    String userImageUrl;
    Typeface robotoTypeface;
    View navHeaderView;
    /**
     * Both name, email and image pairs are looked up in header 0, but only the pair matching
     * userType is filled or updated later.
     */
    TextView customerNameView, customerEmailView , ongineerNameView , ongineerEmailView;
    ImageView ongineerProfileImage , customerProfileImage;
    /**
     * Set in onActivityResult and read by uploadProfileImage. Null means no file path was found,
     * and it blocks the upload.
     */
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);
        robotoTypeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView toolbarNameView = toolbar.findViewById(R.id.toolbar_activity_name);
        toolbarNameView.setText(getResources().getString(R.string.report));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // These preference keys must be read before setupNavigationDrawer, which branches on
        // userType and writes userName, userEmail and userImageUrl into the header.
        userPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userType = userPreferences.getString("user", "");
        userId = userPreferences.getString("userID", "");
        userEmail = userPreferences.getString("userEMAIL", "");
        userName = userPreferences.getString("userNAME", "");
        userImageUrl = userPreferences.getString("userIMAGE", "");

        setupNavigationDrawer(toolbar);

        descriptionView = findViewById(R.id.textView_description);
        relativeLayout = findViewById(R.id.relative);
        attachImageView = findViewById(R.id.imageView_attach);
        editButton = findViewById(R.id.button_edit);
        cancelButton = findViewById(R.id.button_cancel);

        // events
        relativeLayout.setOnClickListener(this);
        attachImageView.setOnClickListener(this);
        editButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        //test fillData
        descriptionView.setText("cdwcwdcdscdscsc");
    }

    /**
     * Builds the drawer toggle, picks the customer or engineer menu and header, sets fonts and
     * colours, fills the header's name, email and image, and makes a header tap start the image
     * picker.
     */
    private void setupNavigationDrawer(Toolbar toolbar) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Customers get the customer menu and a freshly inflated customer header. Engineers have
        // the menu cleared before the engineer menu is inflated, so its items are not appended to
        // ones already present, and they keep the header from the layout.
        if (userType.equals("user")) {
            navigationView.inflateMenu(R.menu.customer_menu);
            // The old header is removed before the customer header is added, so getHeaderView(0)
            // below returns the customer header and not the layout's one.
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
            navigationView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.nav_header_customer, null));
            navigationView.setItemTextColor(
                    ColorStateList.valueOf(Color.parseColor("#f0732b")));
        } else {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.engineer_menu);
            navigationView.setItemTextColor(
                    ColorStateList.valueOf(Color.parseColor("#f0732b")));
        }
        new Change_font_NavigationView(this, "fonts/roboto_medium.otf").apply(navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        robotoTypeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");
        // The header is read again after the branch, so all the lookups below run on whichever
        // header is now at index 0.
        navHeaderView = navigationView.getHeaderView(0);
        ongineerProfileImage = navHeaderView.findViewById(R.id.ongineer_profile_img);
        customerProfileImage = navHeaderView.findViewById(R.id.customer_profile_img);
        ongineerNameView = navHeaderView.findViewById(R.id.ongineer_name_textView);
        customerNameView = navHeaderView.findViewById(R.id.customer_name_textView);
        ongineerEmailView = navHeaderView.findViewById(R.id.ongineer_email_textView);
        customerEmailView = navHeaderView.findViewById(R.id.customer_email_textView);

        if (userType.equals("user")) {
            customerNameView.setTypeface(robotoTypeface);
            customerEmailView.setTypeface(robotoTypeface);
            customerNameView.setText(userName);
            customerEmailView.setText(userEmail);
        } else {
            ongineerNameView.setTypeface(robotoTypeface);
            ongineerEmailView.setTypeface(robotoTypeface);
            ongineerNameView.setText(userName);
            ongineerEmailView.setText(userEmail);
        }

        // An empty stored URL still goes through Glide, loading "" with a placeholder, so the
        // default icon shows: ic_user for customers and ic_eng for engineers.
        if (userImageUrl.equals("")) {
            if (userType.equals("user")) {
                Glide.with(getApplicationContext()).load("").fitCenter().placeholder(R.drawable.ic_user).into(customerProfileImage);
            } else {
                Glide.with(getApplicationContext()).load("").fitCenter().placeholder(R.drawable.ic_eng).into(ongineerProfileImage);
            }
        } else {
            if (userType.equals("user")) {
                Glide.with(getApplicationContext()).load(userImageUrl).fitCenter().into(customerProfileImage);
            } else {
                Glide.with(getApplicationContext()).load(userImageUrl).fitCenter().into(ongineerProfileImage);
            }
        }

        // change image

        navHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                ActivityReport.this.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1010);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a picker result with request code 1010 and RESULT_OK is handled, so a cancelled
        // pick or any other request leaves the header and imagePath unchanged.
        if (requestCode == 1010 && resultCode == RESULT_OK) {

            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                //======== get Image Path Start ========//
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // The DATA column is asked for so the picked image can be sent as a File. When the
                // query returns no cursor or no path, imagePath is null and nothing is uploaded.
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // imagePath is null when the cursor has no first row or the DATA column is
                    // absent (index -1). Both cases show the same toast as a null cursor.
                    imagePath = cursor.moveToFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                    System.out.println("imagePath : " + imagePath);
                    cursor.close();
                    if (imagePath == null) {
                        Toast.makeText(ActivityReport.this, "unable to load image", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    imagePath = null;
                    Toast.makeText(ActivityReport.this, "unable to load image", Toast.LENGTH_SHORT).show();
                }
                //======= get Image Path End ========//
                Bitmap bitmap = null;
                try {
                    // createScaledBitmap is given an exact 400 by 400 target, so the aspect ratio
                    // is not kept. An 800 by 600 picture, for example, is stretched to 400 by 400.
                    bitmap = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri), 400, 400, true);
                    if (userType.equals("user")) {
                        customerProfileImage.setImageBitmap(bitmap);
                    } else {
                        ongineerProfileImage.setImageBitmap(bitmap);
                    }
                } catch (IOException e) {
                    // When decoding fails the header keeps its old image, but the upload below is
                    // still tried.
                    e.printStackTrace();
                }
                // Called after the preview, and it returns at once if imagePath is null.
                uploadProfileImage();
            }
        }
    }

    /**
     * Sends the file at imagePath as the multipart part "user_image", named after the file,
     * together with a plain-text user id. Retrofit's enqueue runs the call off the main thread and
     * hands the result to the callback. A status code of 0 in the body counts as success, and any
     * other code, or an HTTP error, shows "Image Not Changed".
     */
    private void uploadProfileImage() {
        // no file path could be resolved for the picked image
        if (imagePath == null) {
            return;
        }

        File file = new File(imagePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("user_image", file.getName(), requestFile);

        // This local userId shadows the field of the same name. Its value comes from
        // Shared.GetUserId, not from the "userID" preference read in onCreate.
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), Shared.GetUserId(this));

        Call<ModelImageUpdate> call = ApiClient.Builder().updateImage(userId, body);

        call.enqueue(new Callback<ModelImageUpdate>() {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response) {

                if (response.isSuccessful()) {

                    // The HTTP call can succeed while the server still reports a failure. Only
                    // statusCode 0 stores and shows the new image.
                    if (response.body().getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();
                        // The returned URL is saved through Shared.UpdateUserImage and then loaded
                        // into the header image that matches userType. It replaces the local 400
                        // by 400 preview.
                        String newImage = response.body().getUser().getImage();
                        Shared.UpdateUserImage(getApplicationContext(), newImage);

                        if (userType.equals("user")) {
                            Glide.with(getApplicationContext()).load(newImage).fitCenter()
                                    .into(customerProfileImage);
                        } else {
                            Glide.with(getApplicationContext()).load(newImage).fitCenter()
                                    .into(ongineerProfileImage);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ModelImageUpdate> call, Throwable t) {
                // A transport failure, such as a missing file or no network, shows the throwable's
                // message instead of "Image Not Changed".
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Two separate if-chains are checked for every id: first the engineer ids, then the customer
     * ids. Many targets finish this activity, so back does not return here. Blog, library, about
     * and contact leave it on the back stack. Returning false leaves the tapped item unmarked as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.engineer_home) {
            startActivity(new Intent(ActivityReport.this, DashboardActivity.class));
            finish();
        } else if (id == R.id.engineer_profile) {
            startActivity(new Intent(ActivityReport.this, ProfileActivity.class));
            finish();
        } else if (id == R.id.engineer_messages) {
            startActivity(new Intent(ActivityReport.this, InboxActivity.class));
            finish();
        } else if (id == R.id.engineer_notifications) {
            startActivity(new Intent(ActivityReport.this, NotificationsActivity.class));
            finish();
        } else if (id == R.id.engineer_invitations) {
            startActivity(new Intent(ActivityReport.this, Activity_Invitations.class));
            finish();
        } else if (id == R.id.engineer_apply_job) {
            startActivity(new Intent(ActivityReport.this, ActivityRequests.class));
            finish();
        } else if (id == R.id.engineer_blog) {
            startActivity(new Intent(ActivityReport.this, ActivityBlog.class));
        } else if (id == R.id.customer_requests) {
            startActivity(new Intent(ActivityReport.this, ActivityRequests.class));
            finish();
        } else if (id == R.id.engineer_library) {
            startActivity(new Intent(ActivityReport.this, ActivityLibrary.class));
        } else if (id == R.id.engineer_settings) {
            startActivity(new Intent(ActivityReport.this, Activity_settings.class));
            finish();
        } else if (id == R.id.engineer_sign_out) {
            // Sign out is handed to Var.signOut, and this method does not finish the activity
            // itself.
            Var.signOut(this);
        } else if (id == R.id.engineer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.engineer_contact_us) {
            startActivity(new Intent(ActivityReport.this, Contact_UsActivity.class));
        }

        if (id == R.id.customer_home) {
            startActivity(new Intent(ActivityReport.this, DashboardActivity.class));
            finish();
        } else if (id == R.id.customer_profile) {
            startActivity(new Intent(ActivityReport.this, ProfileActivity.class));
            finish();
        } else if (id == R.id.customer_messages) {
            // messages have no screen for customers
        } else if (id == R.id.customer_notifications) {
            startActivity(new Intent(ActivityReport.this, NotificationsActivity.class));
            finish();
        } else if (id == R.id.customer_invitations) {
            startActivity(new Intent(ActivityReport.this, Activity_Invitations.class));
            finish();
        } else if (id == R.id.customer_my_projects) {
            startActivity(new Intent(ActivityReport.this, ActivitySeeMyProjects.class));
            finish();

        } else if (id == R.id.customer_blog) {
            startActivity(new Intent(ActivityReport.this, ActivityBlog.class));

        } else if (id == R.id.customer_settings) {
            startActivity(new Intent(ActivityReport.this, Activity_settings.class));
            finish();
        } else if (id == R.id.customer_sign_out) {
            Var.signOut(this);
        } else if (id == R.id.customer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.customer_contact_us) {
            // Only the customer contact entry passes the stored email as the "email" extra. The
            // engineer entry starts the same screen without it.
            Intent intent = new Intent(ActivityReport.this, Contact_UsActivity.class);
            intent.putExtra("email", userEmail);
            startActivity(intent);
        }

        // The drawer is closed only when it is open on the start edge, and this runs after any new
        // activity has been started.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START))
            drawer.closeDrawers();
        return false;
    }

    @Override
    public void onClick(View v) {
        // The description container and the attach icon share one action, and each branch here
        // only shows a toast.
        if(v == relativeLayout || v == attachImageView){
            Toast.makeText(this,"click",Toast.LENGTH_SHORT).show();
        }else if(v == editButton){
            Toast.makeText(this,"edit",Toast.LENGTH_SHORT).show();

        }else if(v == cancelButton){
            Toast.makeText(this,"cancel",Toast.LENGTH_SHORT).show();

        }
    }
}
