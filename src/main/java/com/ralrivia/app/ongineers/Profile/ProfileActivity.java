/*
 * Shows the signed-in user's profile and lets them change its picture or move to other screens.
 * onCreate copies the stored user out of the "user" preferences, builds the drawer through
 * setupDrawer, then fills the page and the tabs through ProfilePagerAdapter, in that order. A tap
 * on the drawer header opens the gallery. onActivityResult resolves a file path, previews the
 * picture and calls uploadProfileImage, which sends it as multipart and, on success, stores the
 * returned URL and reloads the pictures. Drawer items open other screens, and most of them close
 * this one.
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
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import com.ralrivia.app.ongineers.Custom.changeTabsFont;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Inbox.InboxActivity;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Notifications.NotificationsActivity;
import com.ralrivia.app.ongineers.Profile.Fragments.EducationFragment;
import com.ralrivia.app.ongineers.Profile.Fragments.FavoriteFragment;
import com.ralrivia.app.ongineers.Profile.Fragments.FragmentCv;
import com.ralrivia.app.ongineers.Profile.Fragments.InformationFragment;
import com.ralrivia.app.ongineers.Profile.Fragments.MyProjects_Fragment;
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
import java.util.ArrayList;
import java.util.List;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's own profile: picture, name, e-mail and tabs. An engineer gets information,
 * education, archive and cv, a customer information, archive and favourites. It hosts the shared
 * navigation drawer.
 */
public class ProfileActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Opened once in onCreate; the strings below are copied out of it then and never reread here,
     * so changes made elsewhere show only after the screen is recreated.
     */
    SharedPreferences preferences;
    /**
     * A userType of "user" means customer; any other value, including the empty default, takes the
     * engineer path.
     */
    String userType, userId, userEmail, userName, userImage;
    // Nav Drawer Items...
    TextView engineerNameText, customerNameText, engineerEmailText, customerEmailText;
    ImageView engineerProfileImage, customerProfileImage;
    /**
     * Null until setupDrawer loads it.
     */
    Typeface typeface;
    /**
     * File path of the last picked picture, null when it could not be resolved; uploadProfileImage
     * reads it.
     */
    String imagePath;
    View navHeader;
    /**
     * The large picture on the page, separate from the drawer header pictures; a successful upload
     * refreshes both.
     */
    ImageView profileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);

        preferences = getSharedPreferences("user", MODE_PRIVATE);
        // Every key is read with an empty default, so a missing stored user gives empty strings
        // rather than null.
        userType = preferences.getString("user", "");
        userId = preferences.getString("userID", "");
        userEmail = preferences.getString("userEMAIL", "");
        userName = preferences.getString("userNAME", "");
        userImage = preferences.getString("userIMAGE", "");

        AppBarLayout mNewToolbar = (AppBarLayout) findViewById(R.id.new_toolbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView toolbarTitle = (TextView) mNewToolbar.findViewById(R.id.toolbar_activity_name);
        // The user's name goes into the custom title view, while the toolbar's own title is
        // cleared.
        toolbarTitle.setText(userName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Branches on userType, fills the header and sets typeface for the tabs below.
        setupDrawer(toolbar);

        profileImage = (ImageView) findViewById(R.id.profile_img);
        // The placeholder follows userType and shows until Glide has the stored image.
        Glide.with(getApplicationContext()).load(userImage)
                .placeholder(userType.equals("user") ? R.drawable.ic_user : R.drawable.ic_eng).into(profileImage);
        ((TextView) findViewById(R.id.textView_name)).setText(userName);
        ((TextView) findViewById(R.id.textView_email)).setText(userEmail);

        // MyProjects_Fragment reads "USER_TYPE"; FragmentCv finds no "engID" and shows the own CV.
        Bundle bundle = new Bundle();
        bundle.putString("USER_TYPE", userType);
        // All pages are given the same Bundle object, so a change to it would reach every page.
        ProfilePagerAdapter adapter = new ProfilePagerAdapter(getSupportFragmentManager());
        // Page order sets tab order; information comes first for both types.
        adapter.add(new InformationFragment(), getString(R.string.information_tab), bundle);
        // Customers get three pages and engineers four; the archive page uses the same fragment
        // class in both cases.
        if (userType.equals("user")) {
            adapter.add(new MyProjects_Fragment(), getString(R.string.archive_tab), bundle);
            adapter.add(new FavoriteFragment(), "Favorite", bundle);
        } else {
            adapter.add(new EducationFragment(), getString(R.string.education_tab), bundle);
            adapter.add(new MyProjects_Fragment(), getString(R.string.archive_tab), bundle);
            adapter.add(new FragmentCv(), getString(R.string.cv_tab), bundle);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager takes the tab labels from getPageTitle, so the titles passed to add
        // become the tab texts.
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager, since that call is what creates the tabs from the
        // adapter.
        new changeTabsFont().changeTabsFont(tabLayout, typeface);
    }

    /**
     * "user" gets the customer menu and header, every other type the engineer menu and the
     * layout's default header. The profile item is checked.
     */
    private void setupDrawer(Toolbar toolbar) {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation button; syncState sets the icon
        // to match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));
        if (userType.equals("user")) {
            navigationView.inflateMenu(R.menu.customer_menu);
            // The layout's first header is removed and the customer header added, so header index
            // 0 read below is the customer one.
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
            navigationView.getMenu().findItem(R.id.customer_profile).setChecked(true);
            View header = LayoutInflater.from(this).inflate(R.layout.nav_header_customer, null);
            navigationView.addHeaderView(header);
        } else {
            // Engineers keep the layout's header and get the engineer menu after whatever menu the
            // layout inflated is cleared.
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.engineer_menu);
            navigationView.getMenu().findItem(R.id.engineer_profile).setChecked(true);
        }
        navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        Change_font_NavigationView navigationFont = new Change_font_NavigationView(this, "fonts/roboto_medium.otf");
        navigationFont.apply(navigationView);

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint keeps the icons' own colours instead of tinting them.
        navigationView.setItemIconTintList(null);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");
        //Nav Drawer Header...
        navHeader = navigationView.getHeaderView(0);
        // Only the lookups for the current type's ids are used in the branch below, so only the
        // matching header needs those views.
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
            // fitCenter scales the stored image into the header view; the placeholder shows while
            // it loads.
            Glide.with(getApplicationContext()).load(userImage).fitCenter().placeholder(R.drawable.ic_user).into(customerProfileImage);
        } else {
            engineerNameText.setTypeface(typeface);
            engineerEmailText.setTypeface(typeface);
            engineerNameText.setText(userName);
            engineerEmailText.setText(userEmail);
            Glide.with(getApplicationContext()).load(userImage).fitCenter().placeholder(R.drawable.ic_eng).into(engineerProfileImage);
        }

        // A tap on the header picks a new profile picture (request code 1010).
        navHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                // Uses the same 1010 code that onActivityResult checks, so the result is handled
                // there.
                startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), 1010);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for code 1010 with an OK result and a URI; a cancelled pick changes nothing.
        if (requestCode == 1010 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri selectedImageUri = data.getData();
            // The upload needs a file path, read from the MediaStore DATA column.
            String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
            // The query can return a null cursor, and the provider may not offer the DATA column;
            // both cases leave imagePath null and skip the upload.
            Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // Null when there is no row (moveToFirst false) or the column index is -1.
                imagePath = cursor.moveToFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                // Closed right after reading the one value, so it does not stay open through
                // decoding and upload.
                cursor.close();
                if (imagePath == null) {
                    Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
                }
            } else {
                imagePath = null;
                Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
            }

            try {
                // The header preview is decoded from the URI, independent of imagePath.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                // Scaled to 400x400 regardless of aspect ratio before being shown in the header.
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                if (userType.equals("user")) {
                    customerProfileImage.setImageBitmap(resizedBitmap);
                } else {
                    engineerProfileImage.setImageBitmap(resizedBitmap);
                }
            } catch (IOException e) {
                // A decode failure is only logged; the upload below still runs when a path was
                // found.
                e.printStackTrace();
            }

            // Only a resolved path triggers the upload; the large page picture changes only after
            // the server confirms.
            if (imagePath != null) {
                uploadProfileImage();
            }
        }
    }

    /**
     * Sends the file at imagePath as multipart field "user_image" with the user id as plain text.
     */
    private void uploadProfileImage() {
        // Expects imagePath to be non-null, which onActivityResult checks before calling.
        File file = new File(imagePath);
        // The file's content becomes the body of the part, and the file name sent is the last
        // segment of the path.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("user_image", file.getName(), requestBody);
        // The user id comes from Shared rather than from the userId field read in onCreate.
        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), Shared.GetUserId(ProfileActivity.this));

        ApiClient.Builder().updateImage(user_id, imagePart)
                .enqueue(new Callback<ModelImageUpdate>() {
                    @Override
                    public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response) {
                        // Success needs HTTP success and status code 0; anything else shows "Image
                        // Not Changed" and leaves the stored URL as it was.
                        if (response.isSuccessful() && response.body().getStatusCode() == 0) {
                            Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();
                            String url = response.body().getUser().getImage();
                            // The new URL is stored through Shared so that later screens load it;
                            // the userImage field here keeps the old value.
                            Shared.UpdateUserImage(getApplicationContext(), url);
                            // Updates the page picture first, then the header picture for the
                            // current type.
                            Glide.with(getApplicationContext()).load(url).fitCenter().into(profileImage);
                            if (userType.equals("user")) {
                                Glide.with(getApplicationContext()).load(url).fitCenter().into(customerProfileImage);
                            } else {
                                Glide.with(getApplicationContext()).load(url).fitCenter().into(engineerProfileImage);
                            }
                        } else
                            Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<ModelImageUpdate> call, Throwable t) {
                        // A network failure shows the exception message; the header keeps the
                        // local preview.
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The engineer and customer menus use different ids for the same screens, so each branch
        // accepts both ids.
        int id = item.getItemId();
        if (id == R.id.engineer_home || id == R.id.customer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            // Most destinations finish this screen so it does not stay behind them; blog, library,
            // about and contact open on top of it and keep it.
            finish();
        } else if (id == R.id.engineer_profile || id == R.id.customer_profile) {
            // Choosing profile while already on it starts a new copy of this activity, which
            // re-reads preferences and rebuilds the tabs.
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        } else if (id == R.id.engineer_messages || id == R.id.customer_messages) {
            startActivity(new Intent(this, InboxActivity.class));
            finish();
        } else if (id == R.id.engineer_notifications || id == R.id.customer_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
            finish();
        } else if (id == R.id.engineer_invitations || id == R.id.customer_invitations) {
            startActivity(new Intent(this, Activity_Invitations.class));
            finish();
        } else if (id == R.id.engineer_apply_job || id == R.id.customer_requests) {
            startActivity(new Intent(this, ActivityRequests.class));
            finish();
        } else if (id == R.id.customer_my_projects) {
            startActivity(new Intent(this, ActivitySeeMyProjects.class));
            finish();
        } else if (id == R.id.engineer_blog || id == R.id.customer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));
        } else if (id == R.id.engineer_library) {
            startActivity(new Intent(this, ActivityLibrary.class));
        } else if (id == R.id.engineer_settings || id == R.id.customer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            finish();
        } else if (id == R.id.engineer_sign_out || id == R.id.customer_sign_out) {
            // Sign-out is left to Var.signOut; for it this method neither finishes nor opens
            // anything itself.
            Var.signOut(this);
        } else if (id == R.id.engineer_about_us || id == R.id.customer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.engineer_contact_us) {
            startActivity(new Intent(this, Contact_UsActivity.class));
        } else if (id == R.id.customer_contact_us) {
            Intent intent = new Intent(this, Contact_UsActivity.class);
            // Only the customer contact screen gets the user's e-mail, as the extra "email".
            intent.putExtra("email", userEmail);
            startActivity(intent);
        }

        // The drawer is closed after any item, including ones that have already finished this
        // activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        }
        // Returning false means the tapped item is not shown as selected.
        return false;
    }

    /**
     * The pages chosen in onCreate, in order, each with its title.
     */
    private class ProfilePagerAdapter extends FragmentPagerAdapter {
        /**
         * fragments and titles are filled together by add, so index i in one matches index i in
         * the other.
         */
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        ProfilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Arguments are set before the fragment is attached. All add calls must come before the
         * adapter is handed to the ViewPager, because later additions are never reported as a
         * change.
         */
        void add(Fragment fragment, String title, Bundle bundle) {
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position, so
            // these instances are the ones shown the first time.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
