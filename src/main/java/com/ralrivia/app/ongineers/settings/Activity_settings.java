/*
 * Settings screen that reads the signed-in user's type, id, name, email and image from Shared,
 * builds a navigation drawer whose menu and header depend on whether the type is "user", and shows
 * a three-tab pager of settings fragments. Tapping the drawer header opens an image chooser.
 * onActivityResult then resolves the picked image to a file path, previews it scaled in the
 * header, and has uploadImage post it as multipart data before storing and loading the returned
 * image URL. Header views and the typeface live in static fields so the static helpers loadIMG and
 * changeEmail_UserName can update the header from elsewhere, which only works after onCreate has
 * run setupNavigationDrawer.
 */
package com.ralrivia.app.ongineers.settings;

import android.content.Context;
import android.content.Intent;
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
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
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
import com.ralrivia.app.ongineers.Profile.ProfileActivity;
import com.ralrivia.app.ongineers.Project.ActivitySeeMyProjects;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Requests.ActivityRequests;
import com.ralrivia.app.ongineers.Var;
import com.ralrivia.app.ongineers.api.ApiClient;
import com.ralrivia.app.ongineers.api.models.ModelImageUpdate;
import com.ralrivia.app.ongineers.blog.ActivityBlog;
import com.ralrivia.app.ongineers.change_font_nav_drawer.Change_font_NavigationView;
import com.ralrivia.app.ongineers.library.ActivityLibrary;
import com.ralrivia.app.ongineers.settings.Fragments.EditProfileFragment;
import com.ralrivia.app.ongineers.settings.Fragments.Fragment_changepassword;
import com.ralrivia.app.ongineers.settings.Fragments.fragment_change_email;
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

public class Activity_settings extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Compared against "user" throughout; any other value, including an empty one, takes the
     * engineer branch.
     */
    static String userType;
    NavigationView navigationView;
    View headerView;
    /**
     * Shared with the static changeEmail_UserName; onCreate assigns it before
     * setupNavigationDrawer applies it to the header text views.
     */
    static Typeface typeface;
    /**
     * Both image fields are looked up in whichever header sits at index 0, but the code only
     * writes to the one matching userType.
     */
    static ImageView engineerProfileImage;
    static ImageView customerProfileImage;
    static TextView engineerNameView;
    static TextView engineerEmailView;
    static TextView customerNameView;
    static TextView customerEmailView;
    String userId;
    String userEmail;
    String userName;
    String userImage;
    /**
     * Path taken from the picked image's MediaStore DATA column; it stays null when that lookup
     * fails, and a null value skips the upload.
     */
    String imagePath;

    /**
     * Static entry point for reloading the header picture from outside this activity; "user"
     * targets the customer view and any other string targets the engineer view, so the static
     * views must already be assigned by setupNavigationDrawer.
     */
    public static void loadIMG(String Image, String type, Context context) {
        if (type.equals("user"))
            Glide.with(context).load(Image).fitCenter().into(customerProfileImage);
        else
            Glide.with(context).load(Image).fitCenter().into(engineerProfileImage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Calligrapher calligrapher;
        calligrapher = new Calligrapher(this);
        // Calligrapher applies the font across this activity's views, and the same asset is also
        // loaded into typeface for the header text views that are set explicitly.
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");
        //set custom toolbar
        AppBarLayout mToolbarContainer = (AppBarLayout) findViewById(R.id.new_toolbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The built-in title is cleared so only the custom TextView inside the toolbar container
        // shows the screen name.
        toolbar.setTitle("");
        TextView toolbarTextName = (TextView) mToolbarContainer.findViewById(R.id.toolbar_activity_name);
        toolbarTextName.setText(getResources().getString(R.string.settings));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // These values are read once per onCreate and seed the drawer header and the empty-image
        // fallback below.
        userType = Shared.GetUserType(Activity_settings.this);
        userId = Shared.GetUserId(Activity_settings.this);
        userEmail = Shared.GetUserEmail(Activity_settings.this);
        userName = Shared.GetUserName(Activity_settings.this);
        userImage = Shared.GetUserImage(Activity_settings.this);


        // Drawer layout
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Makes the toolbar's drawer indicator match the drawer's current open or closed state.
        toggle.syncState();

        // Navigation list view
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Must run after userType and userImage are read, because it branches on both and assigns
        // the static header views used right below.
        setupNavigationDrawer();

        // Show the default avatar when the user has no image
        if (userImage.equals("")) {
            if (userType.equals("user")) {
                Glide.with(getApplicationContext()).load("").fitCenter().placeholder(R.drawable.ic_user).into(customerProfileImage);
                customerProfileImage.setImageDrawable(ContextCompat.getDrawable(Activity_settings.this, R.drawable.ic_user));
            } else {
            Glide.with(getApplicationContext()).load("").fitCenter().placeholder(R.drawable.ic_eng).into(engineerProfileImage);
                engineerProfileImage.setImageDrawable(ContextCompat.getDrawable(Activity_settings.this, R.drawable.ic_eng));
            }

        }
        //============viewPager========================================
        FragmentManager manager = getSupportFragmentManager();
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        SettingsPagerAdapter adapter = new Activity_settings.SettingsPagerAdapter(manager);
        viewPager.setAdapter(adapter);
        // Tabs take their labels from the adapter's getPageTitle, one tab per page.
        tabLayout.setupWithViewPager(viewPager);



    }

    /**
     * Static so a settings fragment can refresh the header after an edit without holding the
     * activity; it picks the pair of views by userType and reapplies typeface, so it depends on
     * onCreate having set all three.
     */
    public static void changeEmail_UserName(String newEmail, String newUserName){
        if (userType.equals("user")) {
            customerNameView.setTypeface(typeface);
            customerEmailView.setTypeface(typeface);
            customerNameView.setText(newUserName);
            customerEmailView.setText(newEmail);
        }
        else{
            engineerNameView.setTypeface(typeface);
            engineerEmailView.setTypeface(typeface);
            engineerNameView.setText(newUserName);
            engineerEmailView.setText(newEmail);
        }

    }

    /**
     * The customer branch inflates the customer menu and swaps the header for nav_header_customer,
     * while the engineer branch clears the menu, inflates the engineer menu and keeps the existing
     * header. Both branches then read the header at index 0 and fill in name, email and image.
     */
    private void setupNavigationDrawer() {
        if (userType.equals("user")) {
            navigationView.inflateMenu(R.menu.customer_menu);
            // Removing the old header first leaves the newly added customer header at index 0,
            // which is where getHeaderView(0) reads it below.
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
            navigationView.getMenu().findItem(R.id.customer_settings).setChecked(true);
            View customerHeaderView = LayoutInflater.from(Activity_settings.this).inflate(R.layout.nav_header_customer, null);
            navigationView.addHeaderView(customerHeaderView);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        } else {
            // Clearing first stops the engineer items from being appended to items already in the
            // menu.
            navigationView.getMenu().clear(); //clear old inflated items.
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
            navigationView.inflateMenu(R.menu.engineer_menu);//inflate new items.
            navigationView.getMenu().findItem(R.id.engineer_settings).setChecked(true);

        }
        Change_font_NavigationView navigationFont = new Change_font_NavigationView(this, "fonts/roboto_medium.otf");
        navigationFont.apply(navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list leaves the menu icons in their own colours instead of the default tint.
        navigationView.setItemIconTintList(null);
        headerView = navigationView.getHeaderView(0);
        engineerProfileImage = (ImageView) headerView.findViewById(R.id.ongineer_profile_img);
        customerProfileImage = (ImageView) headerView.findViewById(R.id.customer_profile_img);
        engineerNameView = (TextView) headerView.findViewById(R.id.ongineer_name_textView);
        customerNameView = (TextView) headerView.findViewById(R.id.customer_name_textView);
        engineerEmailView = (TextView) headerView.findViewById(R.id.ongineer_email_textView);
        customerEmailView = (TextView) headerView.findViewById(R.id.customer_email_textView);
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
        // Load the header profile image
        if (userImage.equals("")) {
            // An empty image string gives Glide an empty model, so only the placeholder icon for
            // the user type shows; otherwise the stored URL is loaded.
            if (userType.equals("user")) {Glide.with(getApplicationContext()).load("").fitCenter().placeholder(R.drawable.ic_user).into(customerProfileImage); }
            else { Glide.with(getApplicationContext()).load("").fitCenter().placeholder(R.drawable.ic_eng).into(engineerProfileImage);}
        }
        else {
            if (userType.equals("user")) { Glide.with(getApplicationContext()).load(userImage).fitCenter().into(customerProfileImage);
            }else{Glide.with(getApplicationContext()).load(userImage).fitCenter().into(engineerProfileImage);}
        }
        // The whole header acts as the button for picking a new profile image; the choice comes
        // back to onActivityResult under request code 1010.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Pick a new profile image
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent , "Select Picture"), 1010);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed 1010 pick that carries a URI is handled; a cancelled pick leaves
        // everything unchanged.
        if (requestCode == 1010 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri selectedImage = data.getData();

            // uploadImage needs a real File, so the URI is mapped to a filesystem path through the
            // DATA column.
            String[] filePath = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(selectedImage,filePath, null, null, null);
            if(cursor != null){
                int columnIndex = cursor.getColumnIndex(filePath[0]);
                // An empty cursor (moveToFirst is false) or a missing column (index -1) both yield
                // null instead of throwing.
                imagePath = cursor.moveToFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                System.out.println("imagePath : "+imagePath);
                cursor.close();
                if (imagePath == null) {
                    Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
                }

            }
            else {
                imagePath = null;
                Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
            }

            try {
                // The preview is decoded straight from the URI, independently of the path, so it
                // can appear even when imagePath is null and no upload follows.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                int h = 400; // height in pixels
                int w = 400; // width in pixels
                // Scaled to 400 by 400 regardless of aspect ratio, so an 800 by 400 image is
                // squashed to half its width.
                bitmap = Bitmap.createScaledBitmap(
                        bitmap, w, h, true);
                if (userType.equals("user"))
                    customerProfileImage.setImageBitmap(bitmap);
                else
                    engineerProfileImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
           // Runs after the preview is set, whether or not decoding the bitmap succeeded, when a
           // file path was resolved.
           if (imagePath != null) {
               uploadImage();
           }
        }
    }
    /**
     * Sends the file as the "user_image" part and the user id as a text/plain part through
     * ApiClient's updateImage. The call is enqueued asynchronously and its callbacks update the
     * header. It needs a non-null imagePath, which onActivityResult checks first.
     */
    private void uploadImage() {
        File file = new File(imagePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part's filename is the local file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("user_image", file.getName(), requestFile);
        ApiClient.Builder().updateImage(RequestBody.create(MediaType.parse("text/plain"), Shared.GetUserId(Activity_settings.this)), body).enqueue(new Callback<ModelImageUpdate>() {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response) {

                if (response.isSuccessful()) {
                    // A body status code of 0 counts as success; any other code or a non-2xx HTTP
                    // response shows "Image Not Changed" and leaves the local preview in place.
                    if (response.body().getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();
                        String image = response.body().getUser().getImage();
                        // Storing the server URL lets later reads of Shared.GetUserImage see the
                        // new image, and reloading it replaces the local bitmap preview with the
                        // stored version.
                        Shared.UpdateUserImage(getApplicationContext(), image);
                        if (userType.equals("user")) {
                            Glide.with(getApplicationContext()).load(image).fitCenter().into(customerProfileImage);
                        }
                        else{Glide.with(getApplicationContext()).load(image).fitCenter().into(engineerProfileImage);}

                    } else {
                        Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelImageUpdate> call, Throwable t) {
                // Network or conversion failures surface only as the throwable's message.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts as back, so an open drawer closes first; every item is reported as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The id is tested in two independent chains, engineer ids then customer ids. Most
        // destinations call finish so this screen is replaced, while blog, library, about and
        // contact are opened on top and leave settings on the back stack.
        int id = item.getItemId();

        //===============Engineer navigation item select=======================
        if (id == R.id.engineer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        }else if (id == R.id.engineer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        }else if (id == R.id.engineer_messages) {
            startActivity(new Intent(this, InboxActivity.class));
            finish();
        }else if (id == R.id.engineer_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
            finish();
        }else if (id == R.id.engineer_invitations) {
            startActivity(new Intent(this, Activity_Invitations.class));
            finish();
        }else if (id == R.id.engineer_apply_job) {
            startActivity(new Intent(this, ActivityRequests.class));
            finish();
        } else if (id == R.id.engineer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));
        }else if (id == R.id.engineer_library) {
            startActivity(new Intent(this, ActivityLibrary.class));
        }else if (id == R.id.customer_my_projects) {
            startActivity(new Intent(this, ActivitySeeMyProjects.class));
            finish();
        }else if (id == R.id.engineer_settings) {
            // Starts a fresh instance of this screen and finishes the current one.
            startActivity(new Intent(this, Activity_settings.class));
            finish();
        }else if (id == R.id.engineer_sign_out) {
            // Sign-out is delegated entirely to Var.signOut.
            remove_user_data_from_sharedPreferences();
        }else if (id == R.id.engineer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        }else if (id == R.id.engineer_contact_us) {
            startActivity(new Intent(this, Contact_UsActivity.class));
        }
        //===============Customer navigation item select=======================
        if (id == R.id.customer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        }else if (id == R.id.customer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        }else if (id == R.id.customer_messages) {
            startActivity(new Intent(this, InboxActivity.class));
            finish();
        }else if (id == R.id.customer_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
            finish();
        }else if (id == R.id.customer_invitations) {
            startActivity(new Intent(this, Activity_Invitations.class));
            finish();
        }else if (id == R.id.customer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));
        }else if (id == R.id.customer_requests) {
            startActivity(new Intent(this, ActivityRequests.class));
            finish();
        } else if (id == R.id.customer_settings) {
            // already on the settings screen
        } else if (id == R.id.customer_sign_out) {
            remove_user_data_from_sharedPreferences();
        }else if (id == R.id.customer_about_us) {
        startActivity(new Intent(this, AboutActivity.class));
        }else if (id == R.id.customer_contact_us) {
            startActivity(new Intent(this, Contact_UsActivity.class));
        }

        // The drawer is closed after every selection, whichever branch ran.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        }
        // Returning false tells NavigationView not to mark the tapped item as selected.
        return false;
    }

    public void remove_user_data_from_sharedPreferences() {

        Var.signOut(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer instead of leaving the screen.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawers();
        else
            super.onBackPressed();
    }

    /**
     * Backs the settings tabs; FragmentStatePagerAdapter may destroy off-screen pages and later
     * call getItem again to recreate them.
     */
    private class SettingsPagerAdapter extends FragmentStatePagerAdapter {

        public SettingsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the password page, 1 the email page and any other value the profile
            // page; each call builds a new fragment instance.
            return position == 0 ? new Fragment_changepassword() : position == 1 ? new fragment_change_email() : new EditProfileFragment();
        }

        @Override
        public int getCount() {
            // Fixed at three, so positions stay in the range 0 to 2.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same index mapping as getItem, so each tab label matches its page.
            return position == 0 ? getResources().getString(R.string.change_password) : position == 1 ? getResources().getString(R.string.change_email) : getResources().getString(R.string.edit_profile);
        }
    }

}
