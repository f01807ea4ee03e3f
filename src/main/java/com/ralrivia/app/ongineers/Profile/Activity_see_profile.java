/*
 * Shows another member's profile, passed in through intent extras: their image, name, email,
 * rating, favorite state, experience tags and a tabbed pager. These sit inside a navigation drawer
 * built for the signed-in user's type. onCreate reads the extras and the stored session values
 * first, because the drawer setup, the pager bundle and the later network calls all depend on
 * them. Each server call builds its own Retrofit client, runs asynchronously and updates views
 * from its callback. Buttons go through onClick: message looks up or opens a chat, invite opens a
 * dialog of the user's projects, and the heart toggles a favorite, while tapping the drawer header
 * picks and uploads a new image.
 */
package com.ralrivia.app.ongineers.Profile;

import android.app.Dialog;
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
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ralrivia.app.ongineers.AboutActivity;
import com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity;
import com.ralrivia.app.ongineers.Custom.changeTabsFont;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Inbox.ActivityInboxSingle;
import com.ralrivia.app.ongineers.Inbox.InboxActivity;
import com.ralrivia.app.ongineers.Interfaces.AddInviteAPI;
import com.ralrivia.app.ongineers.Interfaces.CheckChatExistAPI;
import com.ralrivia.app.ongineers.Interfaces.GetProfileTags_API;
import com.ralrivia.app.ongineers.Interfaces.GetUSERProjectsOngoingAndArchivedAPI;
import com.ralrivia.app.ongineers.Interfaces.UserFavEngAPI;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Models.Chat.CheckChat.CheckIfMessagesModel;
import com.ralrivia.app.ongineers.Models.Favorites.User_Favorite_Eng.UserFavEng;
import com.ralrivia.app.ongineers.Models.Invites.AddInviteModel;
import com.ralrivia.app.ongineers.Models.Profile.Engineer.Tags.Experience;
import com.ralrivia.app.ongineers.Models.Profile.Engineer.Tags.GetProfileTags;
import com.ralrivia.app.ongineers.Models.Projects.GetProjects.User.GetUserProjetcsModel;
import com.ralrivia.app.ongineers.Models.Projects.GetProjects.User.PureProject;
import com.ralrivia.app.ongineers.Notifications.NotificationsActivity;
import com.ralrivia.app.ongineers.Profile.adapter.AdapterDialogList;
import com.ralrivia.app.ongineers.Profile.adapter.SeeProfileViewPagerAdapter;
import com.ralrivia.app.ongineers.Project.ActivitySeeMyProjects;
import com.ralrivia.app.ongineers.Project.CreateProjectActivity;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as its own drawer-item listener and as the click listener for the message, invite and
 * favorite controls, so onClick tells those controls apart by comparing the clicked view to the
 * stored fields.
 */
public class Activity_see_profile extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Assigned in setupNavigationDrawer. onCreate later passes it to the tab font changer, and the
     * experiences adapter applies it to every bound row, so it must be loaded before either of
     * them runs.
     */
    Typeface robotoMediumFont;
    View navHeaderView;
    ImageView engineerProfileImage, customerProfileImage;
    TextView engineerNameView, engineerEmailView, customerNameView, customerEmailView;
    ImageView profileImage, coverImage;
    Button inviteButton, messageButton;
    TextView nameView, emailView;
    RatingBar ratingBar;
    /**
     * profileEmail, profileImageUrl, profileType and engineerName describe the profile being
     * viewed and come from the intent. userId, userType, userEmail, userName and userImageUrl
     * describe the signed-in account and come from Shared. imagePath holds the file path of the
     * last picked image and is what uploadProfileImage reads.
     */
    String userId, profileEmail, profileImageUrl, profileType, engineerName, userType, userEmail, userName, userImageUrl, imagePath;
    /**
     * profileId is the viewed profile's id and stays 0 when ID_KEY is absent. favoriteFlag draws
     * the full heart only when it equals 1; any other value draws the empty heart.
     */
    int profileId, favoriteFlag;
    ToggleButton favoriteToggle;
    float rating;
    changeTabsFont tabsFontChanger;
    /**
     * Filled by loadUserProjects and read by position in the dialog's item click listener, so its
     * order must match the list given to the dialog adapter.
     */
    ArrayList<PureProject> projects;
    /**
     * Belongs to the most recent invite dialog. createDialogList replaces it each time it runs,
     * and the project callback writes into whichever dialog is current at that moment.
     */
    ListView projectsList;
    ProgressBar progressBar;
    Dialog listDialog;
    RecyclerView tagsRecycler;
    APIHelper apiHelper = new APIHelper();
    /**
     * Experience tags for the viewed profile. loadProfileTags appends to this list and
     * ExperiencesAdapter reads it directly, so both share this single instance.
     */
    List<Experience> experiences = new ArrayList<>();
    ExperiencesAdapter experiencesAdapter = new ExperiencesAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //fade in transition
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.activity_see_profile);

        //read the profile passed in the intent
        if (getIntent().hasExtra("TYPE_KEY") && getIntent().hasExtra("NAME_KEY")) {
            profileType = getIntent().getExtras().getString("TYPE_KEY");
            profileEmail = getIntent().getExtras().getString("EMAIL_KEY");
            engineerName = getIntent().getExtras().getString("NAME_KEY");
            profileId = getIntent().getExtras().getInt("ID_KEY");
            favoriteFlag = getIntent().getExtras().getInt("FAV_KEY");
            profileImageUrl = getIntent().getExtras().getString("IMAGE_KEY");
            rating = getIntent().getExtras().getFloat("RATE_KEY");
        }

        // Session values for the signed-in account. setupNavigationDrawer dereferences userName,
        // userEmail and userImageUrl, so they are read before that call.
        userId = Shared.GetUserId(this);
        userEmail = Shared.GetUserEmail(this);
        userName = Shared.GetUserName(this);
        userImageUrl = Shared.GetUserImage(this);
        profileImage = (ImageView) findViewById(R.id.profile_img);

        // A null URL loads an empty string so that Glide shows the engineer placeholder instead; a
        // non-null URL is loaded as given.
        if (profileImageUrl == null)
            Glide.with(getApplicationContext()).load("").placeholder(R.drawable.ic_eng).into(profileImage);
        else
            Glide.with(getApplicationContext()).load(profileImageUrl).into(profileImage);

        nameView = (TextView) findViewById(R.id.textView_name);
        emailView = (TextView) findViewById(R.id.textView11);
        nameView.setText(engineerName);
        emailView.setText(profileEmail);

        // Read before setupNavigationDrawer and the pager adapter, both of which branch on it.
        userType = Shared.GetUserType(this);

        // Arguments for the pager's fragments: the viewed profile id under engID and the signed-in
        // id under userID. userId must parse as an integer, or parseInt throws
        // NumberFormatException and onCreate stops here.
        Bundle bundle = new Bundle();
        bundle.putInt("engID", profileId);
        bundle.putInt("userID", Integer.parseInt(userId));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarEngineername = (TextView) findViewById(R.id.toolbar_activity_name);
        toolbarEngineername.setText(engineerName);

        coverImage = (ImageView) findViewById(R.id.imageView12);

        // The default title is blanked so that only the custom text view set above shows the name.
        // setSupportActionBar must come before getSupportActionBar, and the drawer toggle is
        // attached to this same toolbar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        //add back arrow to toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs before the tab font change below because it is where robotoMediumFont gets loaded.
        // Calling the font changer first would hand it a null typeface.
        setupNavigationDrawer(toolbar);

        projects = new ArrayList<>();

        tagsRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        // Tags scroll horizontally in a single row. setHasFixedSize tells the RecyclerView that
        // its own size does not change with the adapter's contents.
        tagsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tagsRecycler.setHasFixedSize(true);

        inviteButton = (Button) findViewById(R.id.button_invite);
        messageButton = (Button) findViewById(R.id.button_message);
        favoriteToggle = (ToggleButton) findViewById(R.id.toggleButton_favorite);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        ratingBar.setRating(rating);

        // The background drawable is set together with the checked state because the heart icon is
        // drawn as the toggle's background, not by its checked state.
        if (favoriteFlag == 1) {
            favoriteToggle.setChecked(true);
            favoriteToggle.setBackgroundResource(R.drawable.ic_heart_full);
        } else {
            favoriteToggle.setChecked(false);
            favoriteToggle.setBackgroundResource(R.drawable.ic_heart);
        }

        // All three controls share this activity's onClick, which compares the clicked view
        // against these fields.
        messageButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        favoriteToggle.setOnClickListener(this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter gets four tab titles, the signed-in user's type and the bundle of ids. What
        // each tab shows is decided inside the adapter.
        SeeProfileViewPagerAdapter fragmentPagerAdapter = new SeeProfileViewPagerAdapter(getSupportFragmentManager(),
                getString(R.string.information_tab), getString(R.string.education_tab),
                getString(R.string.archive_tab), getString(R.string.cv_tab), userType, bundle);
        viewPager.setAdapter(fragmentPagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        tabsFontChanger = new changeTabsFont();
        tabsFontChanger.changeTabsFont(tabLayout, robotoMediumFont);

        // The tags request runs last, after tagsRecycler exists, because its callback attaches the
        // adapter to that recycler.
        loadProfileTags(String.valueOf(profileId));
    }

    /**
     * Builds the drawer for the signed-in user, not for the viewed profile. userType picks the
     * menu and the header, and the header shows the stored user name, email and image. It also
     * loads robotoMediumFont for later use, and it must run after userType, userName, userEmail
     * and userImageUrl are set, since each is dereferenced here.
     */
    private void setupNavigationDrawer(Toolbar toolbar) {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState draws the toolbar's drawer icon to match the drawer's current open or closed
        // state.
        actionBarDrawerToggle.syncState();

        NavigationView navView = (NavigationView) findViewById(R.id.nav_view);
        navView.setBackgroundColor(Color.parseColor("#ffffff"));

        // Any type other than exactly "user" is treated as an engineer. The customer branch swaps
        // the layout's default header for the customer header. The engineer branch keeps the
        // default header and only clears the menu before inflating its own.
        if (userType.equals("user")) {
            navView.inflateMenu(R.menu.customer_menu);
            navView.removeHeaderView(navView.getHeaderView(0));
            View view = LayoutInflater.from(this).inflate(R.layout.nav_header_customer, null);
            navView.addHeaderView(view);
            navView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        } else {
            navView.getMenu().clear();
            navView.inflateMenu(R.menu.engineer_menu);
            navView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        }

        Change_font_NavigationView font_style_navigation_view = new Change_font_NavigationView(this, "fonts/roboto_medium.otf");
        font_style_navigation_view.apply(navView);
        navView.setNavigationItemSelectedListener(this);
        navView.setItemIconTintList(null);

        robotoMediumFont = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");
        // The header is fetched again after the possible swap above, so it is the header now
        // shown. Both sets of views are looked up, but the branches below only touch the set that
        // matches userType.
        navHeaderView = navView.getHeaderView(0);
        engineerProfileImage = (ImageView) navHeaderView.findViewById(R.id.ongineer_profile_img);
        customerProfileImage = (ImageView) navHeaderView.findViewById(R.id.customer_profile_img);

        engineerNameView = (TextView) navHeaderView.findViewById(R.id.ongineer_name_textView);
        customerNameView = (TextView) navHeaderView.findViewById(R.id.customer_name_textView);

        engineerEmailView = (TextView) navHeaderView.findViewById(R.id.ongineer_email_textView);
        customerEmailView = (TextView) navHeaderView.findViewById(R.id.customer_email_textView);

        if (userType.equals("user")) {
            customerNameView.setTypeface(robotoMediumFont);
            customerEmailView.setTypeface(robotoMediumFont);

            customerNameView.setText(userName);
            customerEmailView.setText(userEmail);
        } else {
            engineerNameView.setTypeface(robotoMediumFont);
            engineerEmailView.setTypeface(robotoMediumFont);

            engineerNameView.setText(userName);
            engineerEmailView.setText(userEmail);
        }

        // An empty stored image URL falls back to the placeholder for the user's type.
        // userImageUrl must not be null, or equals throws.
        if (userImageUrl.equals("")) {
            if (userType.equals("user"))
                Glide.with(getApplicationContext())
                        .load("").fitCenter().placeholder(R.drawable.ic_user)
                        .into(customerProfileImage);
            else
                Glide.with(getApplicationContext()).load("")
                        .fitCenter().placeholder(R.drawable.ic_eng).into(engineerProfileImage);
        } else {
            if (userType.equals("user"))
                Glide.with(getApplicationContext()).load(userImageUrl).fitCenter().into(customerProfileImage);
            else
                Glide.with(getApplicationContext()).load(userImageUrl).fitCenter().into(engineerProfileImage);
        }

        // Tapping the header opens a content picker for any image type. The result comes back to
        // onActivityResult under request code 1010, which must match the check there.
        navHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pick a new profile image
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1010);
            }
        });
    }

    /**
     * Fetches the viewed profile's experience tags and appends each name to experiences. It does
     * nothing when offline and ignores failures, so in those cases the tag row stays empty. The
     * list is not cleared first, so a repeated call would append the same tags again.
     */
    private void loadProfileTags(String engineerID) {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();

            GetProfileTags_API getProfileTags_api = retrofit.create(GetProfileTags_API.class);

            String idToSend = engineerID;
            getProfileTags_api.getTags(idToSend).enqueue(new Callback<GetProfileTags>() {
                @Override
                public void onResponse(Call<GetProfileTags> call, Response<GetProfileTags> response) {
                    // Proceeds only on an HTTP success whose body has status code 0 and at least
                    // one experience; any other response leaves the list unchanged. For example, a
                    // reply with three experiences adds three Experience entries, and getItemCount
                    // then returns 3.
                    if (response.isSuccessful() && response.body().getStatusCode().equals(0) && response.body().getExperiences().size() > 0) {
                        for (int i = 0; i < response.body().getExperiences().size(); i++) {
                            String experience = response.body().getExperiences().get(i).getName();
                            experiences.add(new Experience(experience));
                            tagsRecycler.setAdapter(experiencesAdapter);
                            System.out.println(experiences.get(i).getName());
                        }

                    }
                }

                @Override
                public void onFailure(Call<GetProfileTags> call, Throwable t) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker result from the drawer header, and only with RESULT_OK and a
        // non-null data URI. A cancelled pick or any other request code passes through without
        // changes.
        if (requestCode == 1010) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    Uri selectedImage = data.getData();
                    // MediaStore's DATA column maps the content URI to a file path, which the
                    // multipart upload needs in order to build a File.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // A path is taken only when the cursor has a first row and the DATA column
                        // exists. Otherwise imagePath becomes null and the user sees a toast.
                        imagePath = cursor.moveToFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                        System.out.println("imagePath : " + imagePath);
                        cursor.close();
                        if (imagePath == null) {
                            Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // imagePath is cleared, so an earlier pick is not uploaded.
                        imagePath = null;
                        Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
                    }


                    // The preview is decoded straight from the URI, apart from the path lookup, so
                    // it can appear even when no path was found. It is scaled to exactly 400 by
                    // 400, so the aspect ratio is not kept, and it goes into the header image for
                    // the user's type.
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                        bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                        //set image to view
                        if (userType.equals("user"))
                            customerProfileImage.setImageBitmap(bitmap);
                        else
                            engineerProfileImage.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        // A failed decode only prints the stack trace; the upload check below
                        // still runs.
                        e.printStackTrace();
                    }
                    //upload only when a file path was resolved
                    if (imagePath != null)
                        uploadProfileImage();
                }
            }
        }
    }

    /**
     * Sends imagePath as a multipart part named user_image, with the signed-in id as a plain-text
     * part. Needs a non-null imagePath, which onActivityResult checks before calling. On status 0
     * it stores the returned URL through Shared and reloads the header image from that URL,
     * replacing the local 400-pixel preview with the server copy.
     */
    private void uploadProfileImage() {
        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("user_image", file.getName(), requestBody);

        String text = Shared.GetUserId(this);
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), text);

        Call<ModelImageUpdate> call = ApiClient.Builder().updateImage(id, fileBody);
        call.enqueue(new Callback<ModelImageUpdate>() {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response) {
                if (response.isSuccessful()) {
                    // Status 0 is the only success path. Any other status shows the same Image Not
                    // Changed toast as a non-2xx HTTP reply.
                    if (response.body().getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();
                        String imageUrl = response.body().getUser().getImage();

                        Shared.UpdateUserImage(getApplicationContext(), imageUrl);

                        if (userType.equals("user"))
                            Glide.with(getApplicationContext()).load(imageUrl).fitCenter().into(customerProfileImage);
                        else
                            Glide.with(getApplicationContext()).load(imageUrl).fitCenter().into(engineerProfileImage);

                    } else {
                        Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelImageUpdate> call, Throwable t) {
                // Network or parsing failures show the throwable's own message as the toast.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both id chains are checked in turn because the engineer and customer menus use separate ids.
     * Items that replace the current screen call finish, while blog, library, about and contact
     * only stack a new screen on top. Returning false leaves the tapped item unselected in the
     * drawer.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemID = item.getItemId();
        if (itemID == R.id.engineer_home) {
            Intent intent = new Intent(this, DashboardActivity.class);
            startActivity(intent);
            finish();

        } else if (itemID == R.id.engineer_profile) {
            Intent intent = new Intent(this, ProfileActivity.class);
            startActivity(intent);
            finish();

        } else if (itemID == R.id.engineer_messages) {
            Intent intent = new Intent(this, InboxActivity.class);
            startActivity(intent);
            finish();
        } else if (itemID == R.id.engineer_notifications) {
            Intent intent = new Intent(this, NotificationsActivity.class);
            startActivity(intent);
            finish();

        } else if (itemID == R.id.engineer_invitations) {
            Intent intent = new Intent(this, Activity_Invitations.class);
            startActivity(intent);
            finish();

        } else if (itemID == R.id.engineer_apply_job) {
            Intent intent = new Intent(this, ActivityRequests.class);

            startActivity(intent);
            finish();

        } else if (itemID == R.id.engineer_blog) {
            Intent intent = new Intent(this, ActivityBlog.class);
            startActivity(intent);

        } else if (itemID == R.id.customer_requests) {
            Intent intent = new Intent(this, ActivityRequests.class);
            startActivity(intent);
            finish();

        } else if (itemID == R.id.engineer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            finish();

        } else if (itemID == R.id.engineer_library) {
            Intent intent = new Intent(this, ActivityLibrary.class);
            startActivity(intent);

        } else if (itemID == R.id.engineer_sign_out) {
            // Sign-out is handed to Var.signOut with this activity; no finish call follows here.
            Var.signOut(this);

        } else if (itemID == R.id.engineer_about_us) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);

        } else if (itemID == R.id.engineer_contact_us) {
            Intent intent = new Intent(this, Contact_UsActivity.class);
            startActivity(intent);
        }

        if (itemID == R.id.customer_home) {
            Intent intent = new Intent(this, DashboardActivity.class);
            startActivity(intent);
            finish();

        } else if (itemID == R.id.customer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();

        } else if (itemID == R.id.customer_messages) {

        } else if (itemID == R.id.customer_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
            finish();

        } else if (itemID == R.id.customer_invitations) {
            Intent intent = new Intent(this, Activity_Invitations.class);
            startActivity(intent);
            finish();

        } else if (itemID == R.id.customer_my_projects) {
            Intent intent = new Intent(this, ActivitySeeMyProjects.class);
            startActivity(intent);
            finish();

        } else if (itemID == R.id.customer_blog) {
            Intent intent = new Intent(this, ActivityBlog.class);
            startActivity(intent);

        } else if (itemID == R.id.customer_settings) {

            startActivity(new Intent(this, Activity_settings.class));
            finish();

        } else if (itemID == R.id.customer_sign_out) {

            Var.signOut(this);

        } else if (itemID == R.id.customer_about_us) {

            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);

        } else if (itemID == R.id.customer_contact_us) {
            Intent intent = new Intent(this, Contact_UsActivity.class);
            // Only the customer contact entry passes the user's email, under the extra key email.
            intent.putExtra("email", userEmail);
            startActivity(intent);
        }

        // The drawer closes after any choice, including the ones that have already called finish.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        }
        return false;
    }

    /**
     * Sends the signed-in id and the given engineer id to the favorite endpoint. The request
     * carries no direction, so the check and uncheck paths send the same call. The reply's status
     * picks the toast: 0 shows Fav, 25 shows UnFav, 21 shows NOT SAVED, and other codes or
     * failures show nothing. Offline, only a toast appears and the toggle keeps its new local
     * state.
     */
    public void fav_eng(final String eng_id) {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
            UserFavEngAPI userFavEngAPI = retrofit.create(UserFavEngAPI.class);
            String user = userId;
            Call<UserFavEng> userFavEngCall = userFavEngAPI.insertNewFav(user, eng_id);

            userFavEngCall.enqueue(new Callback<UserFavEng>() {

                @Override
                public void onResponse(Call<UserFavEng> call, Response<UserFavEng> response){
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {

                            Toast.makeText(getApplicationContext(), "Fav", Toast.LENGTH_SHORT).show();

                        }
                        // Separate if checks rather than else-if, but each one tests a different
                        // code, so at most one toast appears.
                        if (response.body().getStatusCode() == 25) {

                            Toast.makeText(getApplicationContext(), "UnFav", Toast.LENGTH_SHORT).show();


                        }
                        if (response.body().getStatusCode() == 21) {
                            Toast.makeText(getApplicationContext(), "NOT SAVED", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserFavEng> call, Throwable t) {


                }
            });
        }
        else Toast.makeText(Activity_see_profile.this, getResources().getString(R.string.it_seem_that_you_are_not_connected_to_internet), Toast.LENGTH_SHORT).show();
    }

    /**
     * Invites the viewed profile to the chosen project. It sends the signed-in id, the project id,
     * profileId and a localized invitation message, all as strings. Status 0 confirms the invite.
     * 2 and 11 share the error-in-request toast, 21 and 41 each have their own, and any other code
     * or a network failure shows nothing.
     */
    private void sendProjectInvite(int projectId) {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
            AddInviteAPI addInviteAPI = retrofit.create(AddInviteAPI.class);
            // Prints the three ids to standard output before the request is queued.
            System.out.println("USER_ID : " + userId + " \n id_Project : " + projectId + "\n profile_id : " + profileId);
            addInviteAPI.AddInviteAPI(userId, String.valueOf(projectId), String.valueOf(profileId), getResources().getString(R.string.i_invite_you_to_take_this_project))
                    .enqueue(new Callback<AddInviteModel>() {
                        @Override
                        public void onResponse(Call<AddInviteModel> call, Response<AddInviteModel> response) {
                            if (response.isSuccessful()) {

                                if (response.body().getStatusCode() == 0) {

                                    Toast.makeText(Activity_see_profile.this, getResources().getString(R.string.invite_send_successfully), Toast.LENGTH_SHORT).show();
                                }
                                if (response.body().getStatusCode() == 2) {
                                    Toast.makeText(Activity_see_profile.this, getResources().getString(R.string.we_found_error_in_your_request), Toast.LENGTH_SHORT).show();
                                }
                                if (response.body().getStatusCode() == 21) {
                                    Toast.makeText(Activity_see_profile.this, getResources().getString(R.string.Your_request_not_saved), Toast.LENGTH_SHORT).show();
                                }
                                if (response.body().getStatusCode() == 11) {
                                    Toast.makeText(Activity_see_profile.this, getResources().getString(R.string.we_found_error_in_your_request), Toast.LENGTH_SHORT).show();
                                }
                                if (response.body().getStatusCode() == 41) {
                                    Toast.makeText(Activity_see_profile.this, "This project is Completed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AddInviteModel> call, Throwable t) {

                        }
                    });
        }
        else Toast.makeText(Activity_see_profile.this, getResources().getString(R.string.it_seem_that_you_are_not_connected_to_internet), Toast.LENGTH_SHORT).show();
    }

    /**
     * The toolbar's up arrow acts as back. Returning true for every item marks all menu selections
     * as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }

    /**
     * Each registered view is compared by identity, so one tap runs exactly one branch. Invite
     * checks connectivity before building the dialog because the dialog's contents come from the
     * network.
     */
    @Override
    public void onClick(View v) {
        if (v == messageButton) {
            //get engineer ID
            checkChatAndOpen(userId, String.valueOf(profileId));
        }
        if (v == inviteButton) {
            if (isConnectingToInternet.isConnectingToInternet(getApplicationContext()))
                createDialogList();
            else
                Toast.makeText(Activity_see_profile.this, getResources().getString(R.string.it_seem_that_you_are_not_connected_to_internet), Toast.LENGTH_SHORT).show();
        }

        // By the time onClick runs, the ToggleButton has already flipped its checked state, so
        // isChecked reports the new state. Unchecked draws the empty heart and checked draws the
        // full one. Both branches send the same favorite request.
        if (v == favoriteToggle) {
            if (!favoriteToggle.isChecked()) {
                favoriteToggle.setChecked(false);
                fav_eng(String.valueOf(profileId));
                favoriteToggle.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ic_heart));
            } else {

                favoriteToggle.setChecked(true);
                fav_eng(String.valueOf(profileId));
                favoriteToggle.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ic_heart_full));
            }
        }
    }

    /**
     * Asks whether a chat already exists between the signed-in id and the given id. Status 0 opens
     * that chat with its id and the other user's name from the reply. Status 15 opens the
     * conversation screen with only the other id and the viewed profile's name, with no MessageID
     * extra. Other statuses, failures and offline do nothing.
     */
    private void checkChatAndOpen(String myID, final String enggID) {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
            CheckChatExistAPI checkChatExistAPI = retrofit.create(CheckChatExistAPI.class);

            checkChatExistAPI.checkChat(myID, enggID).enqueue(new Callback<CheckIfMessagesModel>() {
                @Override
                public void onResponse(Call<CheckIfMessagesModel> call, Response<CheckIfMessagesModel> response) {
                    if (response.isSuccessful()) {

                        if (response.body().getStatusCode() == 0) {
                            String chatID = response.body().getChatId().toString();
                            String name = response.body().getAnotherUserData().getUserName();
                            Intent intent = new Intent(getApplicationContext(), ActivityInboxSingle.class);
                            intent.putExtra("MessageID", chatID);
                            intent.putExtra("another_ID", enggID);
                            intent.putExtra("Namee", name);

                            startActivity(intent);
                        } else if (response.body().getStatusCode() == 15) {
                            Intent intent = new Intent(getApplicationContext(), ActivityInboxSingle.class);
                            intent.putExtra("another_ID", enggID);
                            intent.putExtra("Namee", engineerName);
                            startActivity(intent);

                        }
                    }

                }

                @Override
                public void onFailure(Call<CheckIfMessagesModel> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Loads the signed-in user's projects into projects for the invite dialog. The list is cleared
     * first, so reopening the dialog does not repeat entries. Pure projects are added first, then
     * ongoing ones, but the ongoing list is read only inside the branch for a non-empty pure list.
     * Offline, a failure or a non-zero status leaves the spinner showing.
     */
    private void loadUserProjects(final TextView noDataMessage) {
        projects.clear();
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();

            GetUSERProjectsOngoingAndArchivedAPI getArchivedProjects = retrofit.create(GetUSERProjectsOngoingAndArchivedAPI.class);

            getArchivedProjects
                    .getUserProjects(userId).enqueue(new Callback<GetUserProjetcsModel>() {
                @Override
                public void onResponse(Call<GetUserProjetcsModel> call, Response<GetUserProjetcsModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {
                            if (response.body().getPureProjects().size() > 0) {
                                for (int i = 0; i < response.body().getPureProjects().size(); i++) {
                                    // Ids are stored as strings, and the dialog's click listener
                                    // parses them back with parseInt, so each id must be numeric;
                                    // for example, project 42 is stored as "42" and sent as 42.
                                    String projectId = String.valueOf(response.body().getPureProjects().get(i).getProjectId());
                                    String projectTitle = response.body().getPureProjects().get(i).getTitle();
                                    String projectDescription = response.body().getPureProjects().get(i).getDescription();
                                    String projectCountry = response.body().getPureProjects().get(i).getCountryName();
                                    String projectCity = response.body().getPureProjects().get(i).getCityName();
                                    projects.add(new PureProject(projectId, projectTitle, projectDescription, projectCountry, projectCity));
                                }
                                for (int i = 0; i < response.body().getProjects().getOngoing().size(); i++) {
                                    // Ongoing entries use their post id as the project id and
                                    // their body text as the description.
                                    String projectId = "" + response.body().getProjects().getOngoing().get(i).getPostId();
                                    String projectTitle = response.body().getProjects().getOngoing().get(i).getTitle();
                                    String projectDescription = response.body().getProjects().getOngoing().get(i).getBody();
                                    String projectCountry = response.body().getProjects().getOngoing().get(i).getCountryName();
                                    String projectCity = response.body().getProjects().getOngoing().get(i).getCityName();
                                    projects.add(new PureProject(projectId, projectTitle, projectDescription, projectCountry, projectCity));
                                }

                                // The adapter is created only after both loops finish, so list
                                // positions line up with projects indices for the click listener.
                                projectsList.setAdapter(new AdapterDialogList(Activity_see_profile.this, projects));
                                progressBar.setVisibility(View.GONE);

                            } else {
                                // An empty pure-project list shows No Projects in the dialog and
                                // hides the spinner.
                                noDataMessage.setVisibility(View.VISIBLE);
                                noDataMessage.setText("No Projects");
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<GetUserProjetcsModel> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Builds a fresh dialog with no title each time, and points projectsList and progressBar at
     * its views before loading, because the loadUserProjects callback writes to those fields.
     */
    public void createDialogList() {
        listDialog = new Dialog(Activity_see_profile.this);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listDialog.setContentView(R.layout.dialog_list);

        projectsList = (ListView) listDialog.findViewById(R.id.listView);
        progressBar = (ProgressBar) listDialog.findViewById(R.id.progressBar17);
        TextView noDataMessage = (TextView) listDialog.findViewById(R.id.textView);

        loadUserProjects(noDataMessage);

        projectsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes projects directly. The dialog closes right after the invite
                // is queued, without waiting for the reply.
                int projectId = Integer.parseInt(projects.get(i).getId());
                sendProjectInvite(projectId);
                listDialog.dismiss();
            }
        });

        // Add opens the project creation screen without closing the dialog, and the list is not
        // reloaded when the user comes back.
        Button addButton = (Button) listDialog.findViewById(R.id.button_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_see_profile.this, CreateProjectActivity.class);
                startActivity(intent);
            }
        });

        // Window attributes are changed after show. The current attributes are copied and only the
        // width is set to match the parent and the height to wrap its content.
        listDialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = listDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * A raw RecyclerView.Adapter over the activity's experiences list. The cast in
     * onBindViewHolder relies on onCreateViewHolder always returning an ExperienceViewHolder,
     * which holds since there is a single view type.
     */
    private class ExperiencesAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ExperienceViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return experiences.size();
        }

        public ExperienceViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, so the RecyclerView adds the row itself while the
            // parent's layout params still apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_recycle_show_jobs, parent, false);
            return new ExperienceViewHolder(view);
        }

        public void bindItem(ExperienceViewHolder holder, int position) {
            // Each row shows one experience name in robotoMediumFont, which setupNavigationDrawer
            // has already loaded by the time rows are bound.
            holder.jobNameView.setText(experiences.get(position).getName());
            holder.jobNameView.setTypeface(robotoMediumFont);
        }
    }

    /**
     * Holds the single text view of a tag row, so binding does not look it up again.
     */
    private class ExperienceViewHolder extends RecyclerView.ViewHolder {
        TextView jobNameView;

        public ExperienceViewHolder(View itemView) {
            super(itemView);
            jobNameView = (TextView) itemView.findViewById(R.id.selected_job_name);
        }
    }
}
