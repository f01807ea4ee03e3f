/*
 * Shows the about screen: a byline and a terms link that open web pages, a version label, a
 * year-range caption and a pulsing image, plus the shared navigation drawer. onCreate reads the
 * signed-in user's type, name, email and image from the "user" preferences before calling
 * setupDrawer, which picks the customer or engineer menu and header from that type. Tapping the
 * drawer header opens an image chooser. onActivityResult resolves the picked image to a file path
 * in imagePath, previews a scaled copy, then calls uploadProfileImage, which posts the file and on
 * success stores and shows the server's image URL. Drawer items start other screens, many of them
 * finishing this one.
 */
package com.ralrivia.app.ongineers;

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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Inbox.InboxActivity;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Notifications.NotificationsActivity;
import com.ralrivia.app.ongineers.Profile.ProfileActivity;
import com.ralrivia.app.ongineers.Project.ActivitySeeMyProjects;
import com.ralrivia.app.ongineers.Requests.ActivityRequests;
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
import java.util.Calendar;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AboutActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Image that runs the pulse animation set up at the end of onCreate.
     */
    ImageView madeWithImage;
    /**
     * The "user" preferences file that holds the signed-in user's details, read once in onCreate.
     */
    SharedPreferences preferences;
    /**
     * Copied from preferences in onCreate. A userType of "user" selects the customer drawer; any
     * other value, including the empty default, selects the engineer drawer.
     */
    String userType, userId, userEmail, userName, userImage;
    // Nav Drawer Items...
    TextView engineerNameText, customerNameText, engineerEmailText, customerEmailText;
    /**
     * Only the image and texts matching userType are filled and later updated; the other role's
     * views are looked up but never touched.
     */
    ImageView engineerProfileImage, customerProfileImage;
    Typeface typeface;
    /**
     * File path of the picked image, set by onActivityResult and read by uploadProfileImage. It is
     * null when the path could not be resolved, and the upload is then skipped.
     */
    String imagePath;
    // Nav Drawer View...
    View navHeader;

    TextView appVersionText;
    TextView yearsText;
    TextView bylineText;

    /**
     * Parsed as HTML in onCreate so the strong part renders in bold.
     */
    final String bylineHtml = "by <strong>Sample Studio</strong>";
    TextView termsText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Calligrapher calligrapher = new Calligrapher(this);

        // Applies the font to this activity's views, then also sets the same asset as the
        // Calligraphy default font.
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/roboto_medium.otf").setFontAttrId(R.attr.fontPath).build());

        bylineText = (TextView) findViewById(R.id.textView32);
        // Html.fromHtml turns the markup into styled text; setting the raw string would show the
        // tags literally.
        bylineText.setText(Html.fromHtml(bylineHtml));
        bylineText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the byline opens its web page through any app that handles ACTION_VIEW
                // for that URI.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-studio.example"));
                startActivity(browserIntent);
            }
        });

        AppBarLayout mNewToolbar = (AppBarLayout) findViewById(R.id.new_toolbar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's own title is blanked so only the custom title view inside the app bar
        // shows the screen name.
        toolbar.setTitle("");

        TextView toolbarTitle = (TextView) mNewToolbar.findViewById(R.id.toolbar_activity_name);
        toolbarTitle.setText(getString(R.string.title_activity_about));
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Preferences must be read before setupDrawer, because that method branches on userType
        // and fills the header from the name, email and image read here.
        preferences = getSharedPreferences("user", MODE_PRIVATE);
        userType = preferences.getString("user", "");
        userId = preferences.getString("userID", "");
        userEmail = preferences.getString("userEMAIL", "");
        userName = preferences.getString("userNAME", "");
        userImage = preferences.getString("userIMAGE", "");
        setupDrawer(toolbar);


        // Any exception while finding or setting the version label is printed and does not stop
        // the rest of onCreate.
        try {
            appVersionText = (TextView) findViewById(R.id.app_version);
            appVersionText.setText("Version 0.18");
        } catch (Exception e) {
            e.printStackTrace();
        }

        yearsText = (TextView) findViewById(R.id.years_app);
        Calendar date = Calendar.getInstance();
        int currentYear = date.get(Calendar.YEAR);
        // Shows the current year and the next one: a current year Y gives "Y - Y+1" followed by
        // the owner text.
        yearsText.setText(currentYear + " - " + (currentYear + 1) + " Sample Corp");

        termsText = (TextView) findViewById(R.id.terms_textView);
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://sample-corp.example/terms"));
                startActivity(browserIntent);
            }
        });

        madeWithImage = (ImageView) findViewById(R.id.made_with_img);
        // setFillAfter keeps the last frame once the animation ends; setAnimation attaches it to
        // the image so it runs when the view is drawn.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pulse);
        animation.setFillAfter(true);
        animation.reset();
        madeWithImage.setAnimation(animation);
    }

    private void setupDrawer(Toolbar toolbar) {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation button; syncState sets the icon to match
        // whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Customers get their menu and a header view that replaces the layout's first header.
        // Every other type clears the menu, inflates the engineer menu and keeps the existing
        // header.
        if (userType.equals("user")) {
            navigationView.inflateMenu(R.menu.customer_menu);
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
            View header = LayoutInflater.from(this).inflate(R.layout.nav_header_customer, null);
            navigationView.addHeaderView(header);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));

        } else {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.engineer_menu);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));

        }
        Change_font_NavigationView navigationFont = new Change_font_NavigationView(this, "fonts/roboto_medium.otf");
        navigationFont.apply(navigationView);

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list turns off icon tinting, so menu icons keep their own colours.
        navigationView.setItemIconTintList(null);
        // Font for the header texts
        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");
        //Nav Drawer Header...
        navHeader = navigationView.getHeaderView(0);
        // navHeader is read after any header swap above, so for customers these lookups search the
        // newly added customer header.
        engineerProfileImage = (ImageView) navHeader.findViewById(R.id.ongineer_profile_img);
        customerProfileImage = (ImageView) navHeader.findViewById(R.id.customer_profile_img);
        engineerNameText = (TextView) navHeader.findViewById(R.id.ongineer_name_textView);
        customerNameText = (TextView) navHeader.findViewById(R.id.customer_name_textView);
        engineerEmailText = (TextView) navHeader.findViewById(R.id.ongineer_email_textView);
        customerEmailText = (TextView) navHeader.findViewById(R.id.customer_email_textView);

        if (userType.equals("user")) {
            customerNameText.setTypeface(typeface);
            customerEmailText.setTypeface(typeface);
            customerNameText.setText(userName);
            customerEmailText.setText(userEmail);
        } else {
            engineerNameText.setTypeface(typeface);
            engineerEmailText.setTypeface(typeface);
            engineerNameText.setText(userName);
            engineerEmailText.setText(userEmail);
        }
        // With no stored image URL, Glide is given an empty string and shows the role's
        // placeholder icon in its place.
        if (userImage.equals("")) {
            if (userType.equals("user")) {
                Glide.with(getApplicationContext()).load("")
                        .fitCenter().
                        placeholder(R.drawable.ic_user)
                        .into(customerProfileImage);
            } else {
                Glide.with(getApplicationContext()).load("")
                        .fitCenter()
                        .placeholder(R.drawable.ic_eng)
                        .into(engineerProfileImage);
            }

        } else {
            // A stored URL is loaded into the image view of the current role only.
            if (userType.equals("user")) {
                Glide.with(getApplicationContext()).load(userImage).
                        fitCenter().
                        into(customerProfileImage);
            } else {
                Glide.with(getApplicationContext()).load(userImage).
                        fitCenter().
                        into(engineerProfileImage);
            }
        }


        // Tapping the header starts the image picker. Request code 1010 lets onActivityResult
        // recognise the result that comes back.
        navHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

                // createChooser lets the user pick which app supplies the image.
                startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), 1010);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful chooser result that carries a URI is handled; cancelled picks and
        // other request codes fall through with no effect.
        if (requestCode == 1010 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri selectedImageUri = data.getData();
            {
                // Resolves the uri to a file path through the MediaStore DATA column, because the
                // upload needs a file. When the query returns no cursor or no path, a toast is
                // shown and imagePath is null.
                String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // The path is read only when the cursor has a first row and the DATA column
                    // exists; otherwise imagePath is null.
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
            }

            try {
                Bitmap resizedBitmap;
                {
                    // The preview bitmap is decoded straight from the URI, so it can show even
                    // when no file path was found. It is scaled to a fixed 400 by 400 without
                    // keeping the aspect ratio.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    int width = 400;

                    int height = 400;

                    resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);


                }
                // The preview goes into the image of the current role, matching the branch
                // setupDrawer filled.
                if (userType.equals("user")) {
                    customerProfileImage.setImageBitmap(resizedBitmap);
                } else {
                    engineerProfileImage.setImageBitmap(resizedBitmap);
                }

            } catch (IOException e) {
                // A failed bitmap read only skips the preview; the upload below still runs
                // whenever imagePath is set.
                e.printStackTrace();
            }

            // No file path to upload when the image could not be resolved
            if (imagePath != null) {
                uploadProfileImage();
            }

        }
    }

    /**
     * Requires imagePath to be non-null. The file is sent as the multipart part "user_image" under
     * its own file name, and the user id from Shared goes as a plain-text part.
     */
    private void uploadProfileImage() {
        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("user_image", file.getName(), requestBody);
        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), Shared.GetUserId(AboutActivity.this));

        ApiClient.Builder().updateImage(user_id, imagePart)
                .enqueue(new Callback<ModelImageUpdate>() {
                    @Override
                    public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response) {
                        if (response.isSuccessful()) {
                            // A body status code of 0 marks success. Any other code, or an
                            // unsuccessful HTTP response, shows the not-changed toast and leaves
                            // the local preview in place.
                            if (response.body().getStatusCode() == 0) {
                                Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();
                                String url = response.body().getUser().getImage();
                                // Saves the server's image URL through Shared, then reloads the
                                // header image from that URL so it replaces the local preview.
                                Shared.UpdateUserImage(getApplicationContext(), url);
                                if (userType.equals("user")) {
                                    Glide.with(getApplicationContext()).load(url).fitCenter().into(customerProfileImage);
                                } else {
                                    Glide.with(getApplicationContext()).load(url).fitCenter().into(engineerProfileImage);
                                }
                            } else
                                Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<ModelImageUpdate> call, Throwable t) {
                        // Network or conversion failures show the throwable's message as a toast.
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Two separate if chains run for each tap, the first checking engineer ids and the second
     * customer ids. The drawer is closed afterwards if it is open. Returning false keeps the
     * tapped item from being shown as selected.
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
        }

        else if (id == R.id.engineer_blog) {

            // Blog and library screens open on top without finishing this screen, so back returns
            // here.
            startActivity(new Intent(this, ActivityBlog.class));

        } else if (id == R.id.engineer_library) {

            startActivity(new Intent(this, ActivityLibrary.class));

        } else if (id == R.id.engineer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            finish();

        } else if (id == R.id.engineer_sign_out) {
            Var.signOut(this);

        } else if (id == R.id.engineer_about_us) {
            // Opens another copy of this screen while keeping the current one.
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.engineer_contact_us) {
            startActivity(new Intent(this, Contact_UsActivity.class));
        }
        // This chain runs even after an engineer id has matched above. It acts only when the id is
        // one of the customer ids.
        if (id == R.id.customer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else if (id == R.id.customer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        } else if (id == R.id.customer_messages) {
            // Messages has no screen for customers

        } else if (id == R.id.customer_notifications) {

            startActivity(new Intent(this, NotificationsActivity.class));
            finish();

        } else if (id == R.id.customer_invitations) {

            startActivity(new Intent(this, Activity_Invitations.class));
            finish();

        } else if (id == R.id.customer_my_projects) {

            // My-projects exists only in the customer menu, and its screen replaces this one.
            startActivity(new Intent(this, ActivitySeeMyProjects.class));
            finish();

        }
        else if (id == R.id.customer_blog) {

            startActivity(new Intent(this, ActivityBlog.class));

        }
        else if (id == R.id.customer_requests) {

            startActivity(new Intent(this, ActivityRequests.class));
            finish();

        } else if (id == R.id.customer_settings) {

            startActivity(new Intent(this, Activity_settings.class));
            finish();

        }
        else if (id == R.id.customer_sign_out) {

            Var.signOut(AboutActivity.this);

        } else if (id == R.id.customer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.customer_contact_us) {
            // Customers pass their stored email to the contact screen under "email"; the engineer
            // branch starts it without extras.
            Intent intent = new Intent(this, Contact_UsActivity.class);
            intent.putExtra("email", userEmail);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Closes the drawer only when it is open on the start side, after any new screen has been
        // started.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        }
        return false;
    }

    /**
     * The toolbar up arrow acts as a back press. Every item, matched or not, is reported as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }
}
