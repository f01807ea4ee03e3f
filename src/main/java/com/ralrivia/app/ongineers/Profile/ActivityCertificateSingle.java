/*
 * Shows one certificate screen with a toolbar, an options menu and a navigation drawer whose menu
 * and header depend on the stored user role. It also lets the user replace their profile picture
 * from the drawer header. onCreate reads the signed-in user's details from the "user" preferences
 * and then builds the drawer, which depends on those values. A tap on the header opens an image
 * picker, and onActivityResult resolves the chosen file's path and previews it in the header. When
 * a path was found it calls uploadImage, which posts the file and, on success, stores and shows
 * the image address the server returns.
 */
package com.ralrivia.app.ongineers.Profile;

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
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.AboutActivity;
import com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Inbox.InboxActivity;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Notifications.NotificationsActivity;
import com.ralrivia.app.ongineers.Project.ActivitySeeMyProjects;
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

public class ActivityCertificateSingle extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    TextView titleView, descriptionView;
    ImageView certificateImage;
    ImageView engineerProfileImage, customerProfileImage;
    TextView engineerNameView, engineerEmailView, customerNameView, customerEmailView;
    /**
     * Filled from the "user" preferences in onCreate, with an empty string for any missing key;
     * userType holds the role and is compared against "user" throughout to pick customer or
     * engineer views.
     */
    String userId, userType, userEmail, userName, userImage;
    SharedPreferences preferences;
    Typeface typeface;
    View headerView;
    /**
     * Written by onActivityResult and read by uploadImage; null means the picked content could not
     * be mapped to a file path, so no upload is attempted.
     */
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_single);

        Calligrapher calligrapher = new Calligrapher(this);
        // The global font is applied before the toolbar and drawer are set up; the separate
        // Typeface object is used later for the header name and email labels.
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/roboto_medium.otf");

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarActivityName = findViewById(R.id.toolbar_activity_name);
        // The toolbar's own title is blanked so only this custom label shows, and the label is a
        // fixed text, not data from a certificate.
        toolbarActivityName.setText("Certificate name");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null after setSupportActionBar, so these two calls must
        // stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The key "user" inside the "user" file holds the role, not the name; the name, email, id
        // and image use their own keys.
        preferences = getSharedPreferences("user", MODE_PRIVATE);
        userType = preferences.getString("user", "");
        userId = preferences.getString("userID", "");
        userEmail = preferences.getString("userEMAIL", "");
        userName = preferences.getString("userNAME", "");
        userImage = preferences.getString("userIMAGE", "");

        // Must run after the preference reads: the drawer setup calls userType.equals and reads
        // userName, userEmail and userImage, so moving it earlier would hit null fields.
        setupNavigationDrawer(toolbar);

        titleView = findViewById(R.id.textView_title);
        descriptionView = findViewById(R.id.textView_description);
        certificateImage = findViewById(R.id.imageView_certificate);

    }

    private void setupNavigationDrawer(Toolbar toolbar) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's hamburger icon to the drawer; syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));

        // Customers get their own menu and swap the layout's default header for the customer
        // header; engineers keep the default header and have any existing menu items cleared
        // before the engineer menu is added, so items are not listed twice.
        if (userType.equals("user")) {
            navigationView.inflateMenu(R.menu.customer_menu);
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
            navigationView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.nav_header_customer, null));
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        } else {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.engineer_menu);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        }

        //Change navigationView Font
        Change_font_NavigationView change_font_navigationView = new Change_font_NavigationView(this, "fonts/roboto_medium.otf");
        change_font_navigationView.apply(navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each menu icon's own colours instead of tinting them with the
        // item colour.
        navigationView.setItemIconTintList(null);


        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/roboto_medium.otf");


        //Get NavigationView Header
        headerView = navigationView.getHeaderView(0);

        // initialize views
        engineerProfileImage = headerView.findViewById(R.id.ongineer_profile_img);
        // Both the engineer and customer header views are looked up; only the set that matches
        // userType is written to below.
        customerProfileImage = headerView.findViewById(R.id.customer_profile_img);
        engineerNameView = headerView.findViewById(R.id.ongineer_name_textView);
        customerNameView = headerView.findViewById(R.id.customer_name_textView);
        engineerEmailView = headerView.findViewById(R.id.ongineer_email_textView);
        customerEmailView = headerView.findViewById(R.id.customer_email_textView);

        // fill views with data
        if (userType.equals("user")) {
            customerNameView.setTypeface(typeface);
            customerEmailView.setTypeface(typeface);
            customerNameView.setText(userName);
            customerEmailView.setText(userEmail);
        } else {
            engineerNameView.setTypeface(typeface);
            engineerEmailView.setTypeface(typeface);
            engineerNameView.setText(userName);
            engineerEmailView.setText(userEmail);
        }
        // With no stored image, Glide is given the role's placeholder drawable (ic_user for
        // customers, ic_eng for engineers); otherwise the stored image address is loaded into the
        // role's header image.
        if (userImage.equals("")) {
            if (userType.equals("user")) {
                Glide.with(getApplicationContext()).load("").fitCenter().placeholder(R.drawable.ic_user).into(customerProfileImage);
            } else {
                Glide.with(getApplicationContext()).load("").fitCenter().placeholder(R.drawable.ic_eng).into(engineerProfileImage);
            }
        } else {
            if (userType.equals("user")) {
                Glide.with(getApplicationContext()).load(userImage).fitCenter().into(customerProfileImage);
            } else {
                Glide.with(getApplicationContext()).load(userImage).fitCenter().into(engineerProfileImage);
            }
        }

        // The whole header acts as the picker button; request code 1010 is what onActivityResult
        // checks to recognise the returned picture.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1010);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a content Uri are ignored
        // entirely.
        if (requestCode == 1010 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri selectedImage = data.getData();
            // The path comes from the MediaStore DATA column; if the cursor is null, has no first
            // row or lacks that column, imagePath ends up null and a toast is shown.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imagePath = cursor.moveToFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                System.out.println("imagePath : " + imagePath);
                cursor.close();
                if (imagePath == null) {
                    Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
                }
            } else {
                imagePath = null;
                Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
            }
            try {
                // The preview is loaded straight from the Uri, so it can appear even when no file
                // path was found; createScaledBitmap forces 400 by 400, stretching non-square
                // pictures, so a 800 by 400 photo is squeezed to half its width.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                if (userType.equals("user")) {
                    customerProfileImage.setImageBitmap(bitmap);
                } else {
                    engineerProfileImage.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                // Only an IOException while decoding is caught; the upload check below still runs
                // afterwards.
                e.printStackTrace();
            }
            // only upload when a file path could be resolved
            if (imagePath != null) {
                uploadImage();
            }
        }
    }

    private void uploadImage() {
        // image file
        File file = new File(imagePath);
        RequestBody imageParam = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The server receives the picture as the multipart field "user_image", named after the
        // local file's name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("user_image", file.getName(), imageParam);

        // user id
        RequestBody userID = RequestBody.create(MediaType.parse("text/plain"), Shared.GetUserId(ActivityCertificateSingle.this));

        Call<ModelImageUpdate> call = ApiClient.Builder().updateImage(userID, body);
        // enqueue runs the request off the main thread and delivers onResponse or onFailure back
        // through Retrofit's callback.
        call.enqueue(new Callback<ModelImageUpdate>() {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response) {
                if (response.isSuccessful()) {
                    // An HTTP success is not enough: only a body status code of 0 counts as an
                    // update; for example an HTTP 200 with status code 1 still shows "Image Not
                    // Changed".
                    if (response.body().getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();
                        String imageAddress = response.body().getUser().getImage();
                        // The new address is saved so later screens that read the stored user
                        // image see it, and the header is then reloaded from that server address,
                        // replacing the local 400 by 400 preview.
                        Shared.UpdateUserImage(getApplicationContext(), imageAddress);
                        if (userType.equals("user")) {
                            Glide.with(getApplicationContext()).load(imageAddress).fitCenter().into(customerProfileImage);
                        } else {
                            Glide.with(getApplicationContext()).load(imageAddress).fitCenter().into(engineerProfileImage);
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
                // Network or parsing errors show the throwable's message directly to the user.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Engineer menu ids are checked in this first chain; most targets also call finish so this
        // screen leaves the back stack, while blog, library, about and contact keep it open
        // underneath.
        if (id == R.id.engineer_home) {
            Intent intent = new Intent(ActivityCertificateSingle.this, DashboardActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.engineer_profile) {
            Intent intent = new Intent(ActivityCertificateSingle.this, ProfileActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.engineer_messages) {
            Intent intent = new Intent(ActivityCertificateSingle.this, InboxActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.engineer_notifications) {
            Intent intent = new Intent(ActivityCertificateSingle.this, NotificationsActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.engineer_invitations) {
            Intent intent = new Intent(ActivityCertificateSingle.this, Activity_Invitations.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.engineer_apply_job) {
            Intent intent = new Intent(ActivityCertificateSingle.this, ActivityRequests.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.engineer_blog) {
            Intent intent = new Intent(ActivityCertificateSingle.this, ActivityBlog.class);
            startActivity(intent);
        } else if (id == R.id.engineer_library) {
            Intent intent = new Intent(ActivityCertificateSingle.this, ActivityLibrary.class);
            startActivity(intent);
        } else if (id == R.id.engineer_settings) {
            Intent intent = new Intent(ActivityCertificateSingle.this, Activity_settings.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.engineer_sign_out) {
            // Sign-out is handed entirely to Var.signOut; this method does not finish the activity
            // itself.
            Var.signOut(ActivityCertificateSingle.this);
        } else if (id == R.id.engineer_about_us) {
            Intent intent = new Intent(ActivityCertificateSingle.this, AboutActivity.class);
            startActivity(intent);
        } else if (id == R.id.engineer_contact_us) {
            Intent intent = new Intent(ActivityCertificateSingle.this, Contact_UsActivity.class);
            startActivity(intent);
        }

        // This customer chain is checked after the engineer chain on every call, not as an else
        // branch of it.
        if (id == R.id.customer_home) {
            Intent intent = new Intent(ActivityCertificateSingle.this, DashboardActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.customer_profile) {
            Intent intent = new Intent(ActivityCertificateSingle.this, ProfileActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.customer_messages) {
            // no action for customer messages
        } else if (id == R.id.customer_notifications) {
            Intent intent = new Intent(ActivityCertificateSingle.this, NotificationsActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.customer_invitations) {
            Intent intent = new Intent(ActivityCertificateSingle.this, Activity_Invitations.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.customer_my_projects) {
            Intent intent = new Intent(ActivityCertificateSingle.this, ActivitySeeMyProjects.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.customer_blog) {
            Intent intent = new Intent(ActivityCertificateSingle.this, ActivityBlog.class);
            startActivity(intent);
        } else if (id == R.id.customer_requests) {
            Intent intent = new Intent(ActivityCertificateSingle.this, ActivityRequests.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.customer_settings) {
            Intent intent = new Intent(ActivityCertificateSingle.this, Activity_settings.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.customer_sign_out) {
            Var.signOut(ActivityCertificateSingle.this);
        } else if (id == R.id.customer_about_us) {
            Intent intent = new Intent(ActivityCertificateSingle.this, AboutActivity.class);
            startActivity(intent);
        } else if (id == R.id.customer_contact_us) {
            // Only the customer contact entry passes the user's email as the "email" extra; the
            // engineer entry starts the same screen without it.
            Intent intent = new Intent(this, Contact_UsActivity.class);
            intent.putExtra("email", userEmail);
            startActivity(intent);

        }

        // closeDrawers closes every open drawer, so the drawer is hidden whichever item was
        // tapped, including items with no action.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        }

        // Returning false tells the NavigationView not to mark the tapped item as selected.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_certificate_single, menu);
        // Returning true makes the inflated certificate menu, including its edit item, visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The toolbar's up arrow behaves exactly like the system back button.
                onBackPressed();
                return true;
            case R.id.menu_certificate_single_edit:
                // The edit screen is started with no extras, so it receives no data about which
                // certificate was shown here.
                Intent intent = new Intent(this, ActivityAddCertificate.class);
                startActivity(intent);
                return true;
        }

        // Every other item also returns true, marking it as handled here instead of passing it to
        // the superclass.
        return true;
    }
}
