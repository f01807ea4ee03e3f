/*
 * Shows one project to a signed-in customer or engineer and drives the actions on it: loading
 * details and milestones, sending and answering join requests, finishing milestones and changing
 * the profile picture. onCreate first reads the signed-in user from Shared and builds the drawer
 * and views. It then posts loadProjectDetail onto the toolbar. That callback fills the fields and
 * uses the project state, the request flag and the user type to choose which menu items, button
 * label and milestone panel appear. The milestones and category lists are shared between the
 * network callbacks and the two inner RecyclerView adapters. Most server calls build their own
 * Retrofit client on APIHelper.BaseURL and run only when isConnectingToInternet reports a
 * connection, while the image upload goes through ApiClient; results come back as toasts and
 * button changes.
 */
package com.ralrivia.app.ongineers.Project;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.AboutActivity;
import com.ralrivia.app.ongineers.ActivityFeedback;
import com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Inbox.InboxActivity;
import com.ralrivia.app.ongineers.Interfaces.AddRequestEngAPI;
import com.ralrivia.app.ongineers.Interfaces.Cancel_Request_API;
import com.ralrivia.app.ongineers.Interfaces.ChangeTypeINVITEREQUESTModel_API;
import com.ralrivia.app.ongineers.Interfaces.CheckMilestoneAPI;
import com.ralrivia.app.ongineers.Interfaces.FinishMilestone;
import com.ralrivia.app.ongineers.Interfaces.GetProjectMilestonesAPI;
import com.ralrivia.app.ongineers.Interfaces.ProjectDetailAPI;
import com.ralrivia.app.ongineers.Interfaces.UserFinishMilestoneAPI;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Models.Milestones.CheckMilestone.CheckMilestoneModel;
import com.ralrivia.app.ongineers.Models.Milestones.FinishMilestone.FinishMilestoneModel;
import com.ralrivia.app.ongineers.Models.Milestones.UserFinishMilestone.UserFinishMilestoneModel;
import com.ralrivia.app.ongineers.Models.Projects.Miestones.GetProjectMilestones;
import com.ralrivia.app.ongineers.Models.Projects.Miestones.Milestone;
import com.ralrivia.app.ongineers.Models.Projects.ProjectDetail.Category;
import com.ralrivia.app.ongineers.Models.Projects.ProjectDetail.GetProjectDataModel;
import com.ralrivia.app.ongineers.Models.Projects.ProjectDetail.Response;
import com.ralrivia.app.ongineers.Models.Requests.AddRequestModel;
import com.ralrivia.app.ongineers.Models.Requests.CancelRequestModel;
import com.ralrivia.app.ongineers.Models.invite_requests.ChangeTypeINVITEREQUESTModel;
import com.ralrivia.app.ongineers.Notifications.NotificationsActivity;
import com.ralrivia.app.ongineers.Profile.ProfileActivity;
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
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Registers itself as the drawer's item listener in setupDrawer. The user type read from Shared in
 * onCreate decides which drawer menu, header, button behaviour and milestone action apply
 * throughout the screen.
 */
public class Activity_Engineer_see_project extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback {

    /**
     * Project id as returned by the detail call, parsed after HTML decoding. The id actually sent
     * to the server in every call is projectId, the one this screen was opened with.
     */
    int loadedProjectId;
    String ownerId;
    String projectTitle;
    String projectImage;
    String description;
    String countryName;
    String cityName;

    String experience;
    String engineersNumber;
    String ownerName;
    String ownerImage;
    String categoryName;

    /**
     * Parsed from the raw engineer-number text of the detail response and combined with
     * requestRemain to build the invite counter shown to customers.
     */
    int engineersCount;
    int requestRemain;

    Double longitude;
    Double latitude;


    /**
     * Id from the launching intent's "ProjectID" extra. It is sent with the detail, milestone,
     * request and edit calls and passed on to the report, feedback and add-milestone screens.
     */
    String projectId;
    int categoryId;

    Button requestButton;
    TextView loadingText;
    TextView projectNameText, userNameText, membersNumberText, experienceText, selectedLocationText, locationText, descriptionText, inviteText;
    CircleImageView ownerImageView;
    RecyclerView categoriesRecyclerView;

    /**
     * Category list from the detail response that CategoriesAdapter reads at bind time. It is
     * replaced wholesale on each successful load, just before a new adapter is attached.
     */
    List<GetProjectDataModel.Category> projectCategories = new ArrayList<>();

    APIHelper apiHelper = new APIHelper();
    /**
     * Signed-in user id as a number, parsed once in onCreate and sent as text in the detail,
     * request and milestone calls.
     */
    int userIdNumber;
    String userType;
    /**
     * Rows drawn by milestonesAdapter. loadMilestones only appends to this list, so the list grows
     * with each call and is never cleared here.
     */
    ArrayList<Milestone> milestones = new ArrayList<>();
    MilestonesAdapter milestonesAdapter = new MilestonesAdapter();

    /**
     * String forms of the signed-in user, read from Shared before the drawer is built. userId is
     * compared with each milestone's engineer id and sent in the accept and cancel calls.
     */
    String userId, userEmail, userName, userImage;
    Toolbar toolbar;
    ScrollView scrollView;


    /**
     * Filled from three sources: the launching intent (tracker type, sender, request id), the
     * detail response (experience, country and city ids for the edit screen) and the image picker
     * (imagePath, read by uploadImage).
     */
    String trackerType, senderName, requestId, experienceId, countryId, cityId, imagePath;
    ProgressBar progressBar;
    RecyclerView milestonesRecyclerView;

    /**
     * Parcelable copies of the project's categories, handed to the edit screen. This list is
     * separate from projectCategories, which feeds the on-screen grid.
     */
    ArrayList<Category> categories;
    RelativeLayout milestonesLayout;
    ArrayList<Response> responses;

    //navigation settings
    ImageView engineerProfileImage, customerProfileImage;
    /**
     * Header views looked up in setupDrawer. Only the set matching the user type gets its font,
     * text and picture.
     */
    TextView engineerNameText, engineerEmailText, customerNameText, customerEmailText;
    /**
     * Font created from the app's assets and set on the header name and email texts.
     */
    Typeface typeface;
    View headerView;
    /**
     * Becomes "ongoing" only when the loaded project has that state; otherwise it keeps this empty
     * value.
     */
    String projectState = "";
    /**
     * Custom title view inside the app bar. It shows the intent's title first and the server's
     * title once the detail load succeeds.
     */
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engineer_see_project);


        // Calligrapher applies the font to the activity's views. The Typeface object holds the
        // same font for texts set directly later in setupDrawer.
        new Calligrapher(Activity_Engineer_see_project.this).setFont(Activity_Engineer_see_project.this, "fonts/roboto_medium.otf", true);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");
        // Title from the launching intent, shown in the toolbar until loadProjectDetail replaces
        // it with the decoded title from the server.
        projectTitle = getIntent().getStringExtra("project_title");
        projectId = getIntent().getStringExtra("ProjectID");
        // A launch carrying "tracker_type" shows the accept/decline dialog straight away. The
        // sender name titles the dialog and the request id is what acceptRequest and cancelRequest
        // send.
        if (getIntent().hasExtra("tracker_type")) {
            trackerType = getIntent().getStringExtra("tracker_type");
            senderName = getIntent().getStringExtra("sender_name");
            requestId = getIntent().getStringExtra("request_id");
            showRequestDialog();
        }
        // These reads must come before setupDrawer, which branches on userType and fills the
        // header from userName, userEmail and userImage.
        userType = Shared.GetUserType(Activity_Engineer_see_project.this);
        userId = Shared.GetUserId(Activity_Engineer_see_project.this);
        userEmail = Shared.GetUserEmail(Activity_Engineer_see_project.this);
        userName = Shared.GetUserName(Activity_Engineer_see_project.this);
        userImage = Shared.GetUserImage(Activity_Engineer_see_project.this);


        setupDrawer(toolbar);

        // parseInt throws NumberFormatException here if the stored id is not a whole number. Any
        // leading zeros are dropped, so "007" becomes 7.
        userIdNumber = Integer.parseInt(Shared.GetUserId(Activity_Engineer_see_project.this));

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.new_toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clears the built-in title so that only the custom toolbar_activity_name text shows the
        // project name.
        toolbar.setTitle("");
        toolbarTitle = (TextView) appBarLayout.findViewById(R.id.toolbar_activity_name);
        toolbarTitle.setText(projectTitle);
        // Makes this toolbar host the options menu from onCreateOptionsMenu. loadProjectDetail
        // later shows or hides that menu's items through toolbar.getMenu().
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Starts empty. loadProjectDetail appends to it, and the edit menu item passes it on.
        categories = new ArrayList<>();


        requestButton = findViewById(R.id.request_project_btn);

        // The loading label and spinner stay visible until a detail response with status 0 hides
        // them. An offline start, an HTTP error or a failed call leaves them showing.
        loadingText = (TextView) findViewById(R.id.textView18);
        progressBar = (ProgressBar) findViewById(R.id.progressBar6);
        // Panel that loadProjectDetail shows for an ongoing project and hides for engineers while
        // the project is still in the request state.
        milestonesLayout = findViewById(R.id.relativeLayout_milestones);
        // Sent once the toolbar is attached, after the menu invalidation queued on it, so the
        // callback finds the menu items and the views set up below.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                loadProjectDetail();
            }
        });


        responses = new ArrayList<>();
        projectNameText = (TextView) findViewById(R.id.textView_project_name);
        userNameText = (TextView) findViewById(R.id.textView_user_name);
        membersNumberText = (TextView) findViewById(R.id.textView_number_member);
        experienceText = (TextView) findViewById(R.id.textView_experience);
        selectedLocationText = (TextView) findViewById(R.id.textView_selected_location);
        locationText = (TextView) findViewById(R.id.textView_location);
        descriptionText = (TextView) findViewById(R.id.textView_description);
        inviteText = (TextView) findViewById(R.id.textView_invite);

        ownerImageView = (CircleImageView) findViewById(R.id.circleImageView_user);

        // For the "user" type the request button starts hidden, and for any other type the invite
        // counter does. loadProjectDetail may later show the button again with a new label.
        if (userType.equals("user")) {
            requestButton.setVisibility(View.GONE);

        } else {//if it an engineer
            inviteText.setVisibility(View.GONE);
        }


        scrollView = (ScrollView) findViewById(R.id.scroll);


        milestonesRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_milestone);
        // Vertical list with dividers. The adapter was created with its field, so it already reads
        // the shared milestones list that loadMilestones fills later.
        LinearLayoutManager milestonesLayoutManager = new LinearLayoutManager(Activity_Engineer_see_project.this);
        milestonesRecyclerView.setLayoutManager(milestonesLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Activity_Engineer_see_project.this, DividerItemDecoration.VERTICAL);
        milestonesRecyclerView.addItemDecoration(dividerItemDecoration);
        milestonesRecyclerView.setAdapter(milestonesAdapter);


        categoriesRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_category);
        // Categories are laid out three per row. Their adapter is attached only after the detail
        // load has stored projectCategories.
        GridLayoutManager layoutManager = new GridLayoutManager(Activity_Engineer_see_project.this, 3);
        categoriesRecyclerView.setLayoutManager(layoutManager);
        // The action depends on the button's current label. "Request" sends a join request,
        // "Report" opens the report screen and "Feed Back" opens the feedback screen, each with
        // projectId. loadProjectDetail sets the last two labels, and any other label makes the tap
        // do nothing.
        requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestButton.getText().equals("Request")) {
                    sendRequest();
                } else if (requestButton.getText().equals("Report")) {
                    Intent intent = new Intent(getApplicationContext(), ActivityNewReport.class);
                    intent.putExtra("projectID", projectId);
                    startActivity(intent);
                } else if (requestButton.getText().equals("Feed Back")) {
                    Intent intent = new Intent(getApplicationContext(), ActivityFeedback.class);
                    intent.putExtra("project_id", projectId);
                    startActivity(intent);
                }

            }
        });

        invalidateOptionsMenu();

    }

    /**
     * Modal dialog asking the user to accept or decline the request named by requestId. Outside
     * touches are ignored, so only its two buttons close it.
     */
    private void showRequestDialog() {
        final Dialog dialog = new Dialog(Activity_Engineer_see_project.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_request);

        TextView title = (TextView) dialog.findViewById(R.id.textView_title);
        Button confirm_request_btn = (Button) dialog.findViewById(R.id.confirm_request_btn);
        Button decline_request_btn = (Button) dialog.findViewById(R.id.decline_request_btn);


        confirm_request_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog closes at once without waiting; the server's answer arrives later as
                // a toast from acceptRequest.
                acceptRequest();
                dialog.dismiss();
            }
        });
        decline_request_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // cancelRequest is sent before the dialog closes; its result is likewise reported
                // later by toast.
                cancelRequest();
                dialog.dismiss();
            }
        });

        title.setText(senderName + " Send Request ..");

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Sends the type change "accept" for requestId on behalf of userId. With no connection nothing
     * is sent and nothing is shown.
     */
    private void acceptRequest() {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
            ChangeTypeINVITEREQUESTModel_API service = retrofit.create(ChangeTypeINVITEREQUESTModel_API.class);
            Call<ChangeTypeINVITEREQUESTModel> call = service.changeType(userId, requestId, "accept");
            call.enqueue(new Callback<ChangeTypeINVITEREQUESTModel>() {
                @Override
                public void onResponse(Call<ChangeTypeINVITEREQUESTModel> call, retrofit2.Response<ChangeTypeINVITEREQUESTModel> response) {
                    // Only status 0 together with an accept flag of 1 counts as accepted. Status
                    // 11 and every other combination show the same retry message, and an
                    // unsuccessful HTTP response shows nothing at all.
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode().equals(0) && response.body().getAccept().equals(1)) {
                            Toast.makeText(getApplicationContext(), "Accepted", Toast.LENGTH_LONG).show();
                        } else if (response.body().getStatusCode().equals(11)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.please_try_again_in_a_second), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.please_try_again_in_a_second), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ChangeTypeINVITEREQUESTModel> call, Throwable t) {
                    // A network failure shows the exception's own message.
                    Toast.makeText(Activity_Engineer_see_project.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Declines the request named by requestId for userId. Like acceptRequest, it does nothing and
     * shows nothing when offline.
     */
    private void cancelRequest() {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
            Cancel_Request_API service = retrofit.create(Cancel_Request_API.class);
            Call<CancelRequestModel> call = service.cancelRequest(userId, requestId);
            call.enqueue(new Callback<CancelRequestModel>() {
                @Override
                public void onResponse(Call<CancelRequestModel> call, retrofit2.Response<CancelRequestModel> response) {
                    if (response.isSuccessful()) {
                        // Status 0 confirms the cancellation and 11 or 21 ask to retry. Status 2,
                        // any other code and an HTTP error show nothing.
                        if (response.body().getStatusCode().equals(0)) {
                            Toast.makeText(getApplicationContext(), "Canceled", Toast.LENGTH_LONG).show();

                        } else if (response.body().getStatusCode().equals(2)) {
                        } else if (response.body().getStatusCode().equals(11)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.please_try_again_in_a_second), Toast.LENGTH_SHORT).show();
                        } else if (response.body().getStatusCode().equals(21)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.please_try_again_in_a_second), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CancelRequestModel> call, Throwable t) {
                    Toast.makeText(Activity_Engineer_see_project.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds the navigation drawer for the current user type: menu, header, item colour, font and
     * a profile picture that can be tapped to pick a new one. It needs userType, userName,
     * userEmail and userImage to be read first.
     */
    private void setupDrawer(Toolbar appBar) {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar passed in. syncState draws the indicator to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, appBar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));

        // Customers get customer_menu and a freshly inflated nav_header_customer in place of
        // header 0. Engineers keep the existing header and get engineer_menu after any existing
        // items are cleared.
        if (userType.equals("user")) {
            navigationView.inflateMenu(R.menu.customer_menu);
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
            navigationView.addHeaderView(LayoutInflater.from(Activity_Engineer_see_project.this).inflate(R.layout.nav_header_customer, null));
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        } else {

            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.engineer_menu);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        }
        // Applies the font to the menu items, so it must stay after the inflate calls above that
        // create them.
        Change_font_NavigationView change_font_navigationView = new Change_font_NavigationView(this, "fonts/roboto_medium.otf");
        change_font_navigationView.apply(navigationView);

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own drawable colours instead of a shared
        // tint.
        navigationView.setItemIconTintList(null);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");
        // Header 0 is either the customer header just added or, for engineers, the header already
        // present. Only the views for the current type are used below.
        headerView = navigationView.getHeaderView(0);
        engineerProfileImage = headerView.findViewById(R.id.ongineer_profile_img);
        customerProfileImage = headerView.findViewById(R.id.customer_profile_img);
        engineerNameText = headerView.findViewById(R.id.ongineer_name_textView);
        customerNameText = headerView.findViewById(R.id.customer_name_textView);
        engineerEmailText = headerView.findViewById(R.id.ongineer_email_textView);
        customerEmailText = headerView.findViewById(R.id.customer_email_textView);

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
        // An empty stored image loads "" so Glide falls back to the type's placeholder icon;
        // otherwise the stored path or URL is loaded.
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
        // Tapping the header opens a chooser for any image type. The result returns to
        // onActivityResult under the same request code, 10 * 101 = 1010.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 10 * 101);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the picker's request code with RESULT_OK and a content Uri. Cancelled picks
        // and other request codes only reach super.
        if (requestCode == 10 * 101 && resultCode == RESULT_OK && null != data && data.getData() != null) {
            Bitmap bitmap = null;
            Uri imageUri = data.getData();
            // The file path comes from the MediaStore DATA column of the picked Uri. It is null
            // when the query gives no cursor, no row or no such column, and a toast then reports
            // it.
            String[] filepathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(imageUri, filepathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filepathColumn[0]);
                // moveToFirst is tested before reading, so an empty cursor yields null instead of
                // throwing.
                imagePath = cursor.moveToFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                System.out.println("imagePath : " + imagePath);
                // The cursor is closed as soon as the path string has been copied out.
                cursor.close();
                if (imagePath == null) {
                    Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
                }
            } else {
                imagePath = null;
                Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
            }
            try {
                // Decodes the full image and scales it to exactly 400 by 400 for the header
                // preview, whatever its aspect ratio. An IOException is printed and leaves the
                // header picture unchanged.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);// width, height
                // The preview goes into whichever header image belongs to the current user type.
                if (userType.equals("user")) {
                    customerProfileImage.setImageBitmap(bitmap);
                } else {
                    engineerProfileImage.setImageBitmap(bitmap);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs whether or not the preview step above succeeded, when a file path was resolved.
            if (imagePath != null) {
                uploadImage();
            }

        }

    }

    /**
     * Posts the file at imagePath as the "user_image" multipart part, with the user id as a
     * plain-text part. It requires a non-null imagePath, which its only caller checks.
     */
    private void uploadImage() {
        File file = new File(imagePath);

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part keeps the file's own name as its filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("user_image", file.getName(), requestFile);

        RequestBody userid = RequestBody.create(MediaType.parse("text/plain"), Shared.GetUserId(Activity_Engineer_see_project.this));
        Call<ModelImageUpdate> uploadCall = ApiClient.Builder().updateImage(userid, body);

        uploadCall.enqueue(new Callback<ModelImageUpdate>() {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, retrofit2.Response<ModelImageUpdate> response) {
                if (response.isSuccessful()) {
                    // On status 0 the server's new image path is saved in Shared and loaded into
                    // the header for this user type. Any other status, or an HTTP error, shows
                    // "Image Not Changed".
                    if (response.body().getStatusCode() == 0) {
                        Toast.makeText(Activity_Engineer_see_project.this.getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();
                        String path = response.body().getUser().getImage();
                        Shared.UpdateUserImage(Activity_Engineer_see_project.this.getApplicationContext(), path);
                        if (userType.equals("user")) {
                            Glide.with(getApplicationContext()).load(path).fitCenter().into(customerProfileImage);
                        } else {
                            Glide.with(getApplicationContext()).load(path).fitCenter().into(engineerProfileImage);
                        }

                    } else {
                        Toast.makeText(Activity_Engineer_see_project.this.getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Activity_Engineer_see_project.this.getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelImageUpdate> call, Throwable t) {
                // A network failure shows the exception's own message.
                Toast.makeText(Activity_Engineer_see_project.this.getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Two independent chains follow: one for engineer ids and one for customer ids. An id
        // matches at most one branch in each. Most targets also finish this activity, but blog,
        // library, about and contact keep it on the back stack, and customer_messages does
        // nothing.
        int id = item.getItemId();


        if (id == R.id.engineer_home) {
            startActivity(new Intent(Activity_Engineer_see_project.this, DashboardActivity.class));
            finish();

        } else if (id == R.id.engineer_profile) {
            startActivity(new Intent(Activity_Engineer_see_project.this, ProfileActivity.class));
            finish();
        } else if (id == R.id.engineer_messages) {
            startActivity(new Intent(Activity_Engineer_see_project.this, InboxActivity.class));
            finish();
        } else if (id == R.id.engineer_notifications) {
            startActivity(new Intent(Activity_Engineer_see_project.this, NotificationsActivity.class));
            finish();
        } else if (id == R.id.engineer_invitations) {
            startActivity(new Intent(Activity_Engineer_see_project.this, Activity_Invitations.class));
            finish();
        } else if (id == R.id.engineer_apply_job) {
            startActivity(new Intent(Activity_Engineer_see_project.this, ActivityRequests.class));
            finish();
        } else if (id == R.id.engineer_blog) {
            startActivity(new Intent(Activity_Engineer_see_project.this, ActivityBlog.class));

        } else if (id == R.id.engineer_settings) {
            startActivity(new Intent(Activity_Engineer_see_project.this, Activity_settings.class));
            finish();
        } else if (id == R.id.engineer_library) {
            startActivity(new Intent(Activity_Engineer_see_project.this, ActivityLibrary.class));
        } else if (id == R.id.engineer_sign_out) {
            // Sign-out is handed to Var.signOut; this branch does not finish the activity itself.
            Var.signOut(Activity_Engineer_see_project.this);
        } else if (id == R.id.engineer_about_us) {
            startActivity(new Intent(Activity_Engineer_see_project.this, AboutActivity.class));
        } else if (id == R.id.engineer_contact_us) {
            startActivity(new Intent(Activity_Engineer_see_project.this, Contact_UsActivity.class));
        }
        if (id == R.id.customer_home) {
            startActivity(new Intent(Activity_Engineer_see_project.this, DashboardActivity.class));
            finish();

        } else if (id == R.id.customer_profile) {

            startActivity(new Intent(Activity_Engineer_see_project.this, ProfileActivity.class));
            finish();
        } else if (id == R.id.customer_messages) {

        } else if (id == R.id.customer_notifications) {

            startActivity(new Intent(Activity_Engineer_see_project.this, NotificationsActivity.class));
            finish();
        } else if (id == R.id.customer_invitations) {
            startActivity(new Intent(Activity_Engineer_see_project.this, Activity_Invitations.class));
            finish();

        } else if (id == R.id.customer_my_projects) {
            startActivity(new Intent(Activity_Engineer_see_project.this, ActivitySeeMyProjects.class));
            finish();
        } else if (id == R.id.customer_blog) {

            startActivity(new Intent(Activity_Engineer_see_project.this, ActivityBlog.class));
        } else if (id == R.id.customer_requests) {
            startActivity(new Intent(Activity_Engineer_see_project.this, ActivityRequests.class));
            finish();
        } else if (id == R.id.customer_settings) {
            startActivity(new Intent(Activity_Engineer_see_project.this, Activity_settings.class));
            finish();

        } else if (id == R.id.customer_sign_out) {
            Var.signOut(Activity_Engineer_see_project.this);
        } else if (id == R.id.customer_about_us) {
            startActivity(new Intent(Activity_Engineer_see_project.this, AboutActivity.class));
        } else if (id == R.id.customer_contact_us) {
            Intent intent = new Intent(this, Contact_UsActivity.class);
            // Only the customer contact entry passes the user's email on to the contact screen.
            intent.putExtra("email", userEmail);
            startActivity(intent);
        }
        // The drawer is closed after any choice, including one that has just finished the
        // activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        }
        // Returning false leaves the tapped item unmarked as selected in the drawer.
        return false;
    }

    /**
     * Fetches the project for userIdNumber and projectId, fills the fields and views, and decides
     * which menu items, button label and milestone panel show. It must run after the options menu
     * exists, because it looks items up on the toolbar menu. Offline, an HTTP error, a non-zero
     * status or a failure each leave the screen in its loading state.
     */
    private void loadProjectDetail() {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
            ProjectDetailAPI service = retrofit.create(ProjectDetailAPI.class);
            // The user id goes as the text of the parsed number, so a stored "007" is sent as "7".
            Call<GetProjectDataModel> call = service.getProjectDetail(String.valueOf(userIdNumber), this.projectId);
            call.enqueue(new Callback<GetProjectDataModel>() {
                @Override
                public void onResponse(Call<GetProjectDataModel> call, retrofit2.Response<GetProjectDataModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {
                            // Text fields pass through Html.fromHtml to turn HTML entities and
                            // tags into plain text. API 24 and later use the overload with the
                            // legacy flag and older versions the single-argument one; the same
                            // fields are read either way.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // The id goes from number to text, through HTML decoding, and back
                                // to an int.
                                loadedProjectId = Integer.parseInt(String.valueOf(Html.fromHtml(String.valueOf(response.body().getResponse().getId()), Html.FROM_HTML_MODE_LEGACY)));
                                ownerId = String.valueOf(Html.fromHtml(response.body().getResponse().getOwnerId(), Html.FROM_HTML_MODE_LEGACY));
                                projectTitle = String.valueOf(Html.fromHtml(response.body().getResponse().getTitle(), Html.FROM_HTML_MODE_LEGACY));
                                projectImage = String.valueOf(Html.fromHtml(response.body().getResponse().getImage(), Html.FROM_HTML_MODE_LEGACY));
                                description = String.valueOf(Html.fromHtml(response.body().getResponse().getDescription(), Html.FROM_HTML_MODE_LEGACY));
                                experience = String.valueOf(Html.fromHtml(response.body().getResponse().getExperience(), Html.FROM_HTML_MODE_LEGACY));
                                engineersNumber = String.valueOf(Html.fromHtml(response.body().getResponse().getEngNum(), Html.FROM_HTML_MODE_LEGACY));
                                ownerName = String.valueOf(Html.fromHtml(response.body().getResponse().getOnwerName(), Html.FROM_HTML_MODE_LEGACY));
                                // A null owner image becomes "" so later checks can call equals
                                // and isEmpty on it.
                                if (response.body().getResponse().getOnwerImage() == null) {
                                    ownerImage = "";
                                } else {
                                    ownerImage = String.valueOf(Html.fromHtml(response.body().getResponse().getOnwerImage(), Html.FROM_HTML_MODE_LEGACY));
                                }

                                // Coordinates are turned into text, decoded, then parsed. Text
                                // that is not a number makes Double.valueOf throw inside this
                                // callback.
                                longitude = Double.valueOf(String.valueOf(Html.fromHtml(String.valueOf(response.body().getResponse().getLong()), Html.FROM_HTML_MODE_LEGACY)));
                                latitude = Double.valueOf(String.valueOf(Html.fromHtml(String.valueOf(response.body().getResponse().getLat()), Html.FROM_HTML_MODE_LEGACY)));
                            } else {
                                loadedProjectId = Integer.parseInt(String.valueOf(Html.fromHtml(String.valueOf(response.body().getResponse().getId()))));
                                ownerId = String.valueOf(Html.fromHtml(response.body().getResponse().getOwnerId()));
                                projectTitle = String.valueOf(Html.fromHtml(response.body().getResponse().getTitle()));
                                projectImage = String.valueOf(Html.fromHtml(response.body().getResponse().getImage()));
                                description = String.valueOf(Html.fromHtml(response.body().getResponse().getDescription()));
                                experience = String.valueOf(Html.fromHtml(response.body().getResponse().getExperience()));
                                engineersNumber = String.valueOf(Html.fromHtml(response.body().getResponse().getEngNum()));
                                ownerName = String.valueOf(Html.fromHtml(response.body().getResponse().getOnwerName()));
                                if (response.body().getResponse().getOnwerImage() == null) {
                                    ownerImage = "";
                                } else {
                                    ownerImage = String.valueOf(Html.fromHtml(response.body().getResponse().getOnwerImage()));
                                }

                                longitude = Double.valueOf(String.valueOf(Html.fromHtml(String.valueOf(response.body().getResponse().getLong()))));
                                latitude = Double.valueOf(String.valueOf(Html.fromHtml(String.valueOf(response.body().getResponse().getLat()))));

                            }
                            experienceId = response.body().getResponse().getExperienceId();
                            countryId = response.body().getResponse().getCountryId();
                            cityId = response.body().getResponse().getCityId();
                            // Parsed from the raw engineer-number text, not the decoded one.
                            // Non-numeric text makes parseInt throw here.
                            engineersCount = Integer.parseInt(response.body().getResponse().getEngNum());
                            requestRemain = response.body().getResponse().getRequestRemain();

                            // Shows filled places out of the total. For example, 5 engineers with
                            // 2 requests remaining gives "3 / 5 Invite".
                            inviteText.setText((engineersCount - requestRemain) + " / " + engineersCount + " Invite");


                            // The grid adapter is created only now, after projectCategories holds
                            // this response's list.
                            projectCategories = response.body().getResponse().getCategories();
                            categoriesRecyclerView.setAdapter(new CategoriesAdapter());
                            toolbarTitle.setText(projectTitle);
                            descriptionText.setText(description);
                            countryName = response.body().getResponse().getCountryName();
                            cityName = response.body().getResponse().getCityName();
                            // When both names are empty the text is "Location Not Exist".
                            // Otherwise both are joined, so a single missing name still prints:
                            // "A" and "" give "A / ".
                            if (TextUtils.isEmpty(countryName) && TextUtils.isEmpty(cityName)) {
                                locationText.setText("Location Not Exist");

                            } else {
                                locationText.setText(countryName + " / " + cityName);
                            }

                            try {

                                // The text "null" counts as no image, and an exception also clears
                                // ownerImage. The load further down targets the same view and
                                // replaces this centerCrop request.
                                if (!ownerImage.equals("null")) {
                                    Glide.with(getApplicationContext()).load(ownerImage).centerCrop().into(ownerImageView);
                                } else {
                                    ownerImage = "";
                                }
                            } catch (Exception ex) {
                                String e = ex.getMessage();
                                ownerImage = "";
                            }

                            // projectState is set here only for "ongoing"; other states leave it
                            // unchanged.
                            if (response.body().getResponse().getStateType().equals("ongoing")) {
                                projectState = "ongoing";
                            }
                            // The button and milestone panel follow the request flag, the state
                            // type and the user type. With the flag at 1 and a state other than
                            // "request": "ongoing" loads milestones, shows the panel and labels
                            // the button "Report". "archived" gives customers "Feed Back" and
                            // hides the button for engineers. "cancel" loads milestones for
                            // customers and hides their button, while engineers get it shown and
                            // enabled with its current label.
                            if (response.body().getResponse().getRequest() == 1) {
                                if (!response.body().getResponse().getStateType().equals("request")) {
                                    if (response.body().getResponse().getStateType().equals("ongoing")) {
                                        loadMilestones();
                                        toolbar.getMenu().findItem(R.id.menu_add_milestone).setVisible(true);
                                        milestonesLayout.setVisibility(View.VISIBLE);
                                        requestButton.setText("Report");
                                        requestButton.setVisibility(View.VISIBLE);
                                    } else if (response.body().getResponse().getStateType().equals("archived")) {
                                        toolbar.getMenu().findItem(R.id.menu_add_milestone).setVisible(false);
                                        if (userType.equals("user")) {
                                            requestButton.setText("Feed Back");
                                            requestButton.setVisibility(View.VISIBLE);
                                        } else {
                                            requestButton.setVisibility(View.GONE);
                                        }
                                    } else if (response.body().getResponse().getStateType().equals("cancel")) {
                                        if (userType.equals("user")) {
                                            loadMilestones();
                                            requestButton.setVisibility(View.GONE);
                                            requestButton.setEnabled(false);
                                        } else {
                                            requestButton.setVisibility(View.VISIBLE);
                                            requestButton.setEnabled(true);
                                        }
                                    }

                                } else {//state is "request"
                                    // In the "request" state engineers get a disabled button in
                                    // the grey disabled colour and no milestone panel. Customers
                                    // get the button hidden, because the state here is "request"
                                    // rather than "archived".
                                    if (!userType.equals("user")) {
                                        requestButton.setEnabled(false);
                                        milestonesLayout.setVisibility(View.GONE);
                                        toolbar.getMenu().findItem(R.id.menu_add_milestone).setVisible(false);
                                        requestButton.setBackgroundColor(Color.parseColor("#c9c7c7"));

                                    } else {
                                        if (response.body().getResponse().getStateType().equals("archived")) {
                                            toolbar.getMenu().findItem(R.id.menu_add_milestone).setVisible(false);
                                            if (userType.equals("user")) {
                                                requestButton.setText("Feed Back");
                                                requestButton.setVisibility(View.VISIBLE);
                                            } else {
                                                requestButton.setVisibility(View.GONE);
                                            }
                                        } else {
                                            requestButton.setVisibility(View.GONE);
                                        }

                                    }
                                }

                            } else {
                                // With any other request flag, customers lose the milestone list
                                // and the button and get "Feed Back" back only for an archived
                                // project. Engineers see the button enabled and visible with its
                                // current label.
                                if (userType.equals("user")) {
                                    toolbar.getMenu().findItem(R.id.menu_add_milestone).setVisible(false);
                                    milestonesRecyclerView.setVisibility(View.GONE);
                                    requestButton.setVisibility(View.GONE);
                                    if (response.body().getResponse().getStateType().equals("archived")) {
                                        toolbar.getMenu().findItem(R.id.menu_add_milestone).setVisible(false);
                                        if (userType.equals("user")) {
                                            requestButton.setText("Feed Back");
                                            requestButton.setVisibility(View.VISIBLE);
                                        } else {
                                            requestButton.setVisibility(View.GONE);
                                        }
                                    } else {
                                        requestButton.setVisibility(View.GONE);
                                    }
                                } else {//if it an engineer
                                    toolbar.getMenu().findItem(R.id.menu_add_milestone).setVisible(false);
                                    milestonesRecyclerView.setVisibility(View.GONE);
                                    requestButton.setEnabled(true);
                                    requestButton.setVisibility(View.VISIBLE);

                                }

                            }
                            // This runs after the branches above, so its menu_add_milestone
                            // setting is the one that stays. Customers see both edit and
                            // add-milestone unless the project is archived; engineers see neither.
                            if (userType.equals("user")) {

                                if (response.body().getResponse().getStateType().equals("archived")) {
                                    toolbar.getMenu().findItem(R.id.edit_project).setVisible(false);
                                    toolbar.getMenu().findItem(R.id.menu_add_milestone).setVisible(false);

                                } else {
                                    toolbar.getMenu().findItem(R.id.edit_project).setVisible(true);
                                    toolbar.getMenu().findItem(R.id.menu_add_milestone).setVisible(true);
                                }

                            } else {
                                toolbar.getMenu().findItem(R.id.edit_project).setVisible(false);
                                toolbar.getMenu().findItem(R.id.menu_add_milestone).setVisible(false);
                            }


                            // An empty owner image shows the generic user placeholder; otherwise
                            // the decoded image path is loaded, fitted to the view.
                            if (ownerImage.isEmpty()) {
                                Glide.with(getApplicationContext()).load("").fitCenter().placeholder(R.drawable.ic_user).into(ownerImageView);
                            } else {
                                Glide.with(getApplicationContext()).load(ownerImage).fitCenter().into(ownerImageView);
                            }

                            // Appends a parcelable copy of each category for the edit screen. The
                            // list is never cleared, so each successful load adds the full set
                            // again.
                            for (int i = 0; i < response.body().getResponse().getCategories().size(); i++) {

                                categories.add(new Category(response.body().getResponse().getCategories().get(i).getId(), response.body().getResponse().getCategories().get(i).getName()));

                            }
                            response.body().getResponse().getLat();
                            response.body().getResponse().getLong();

                            // Leaves categoryId and categoryName holding the last category. With
                            // no categories they keep their previous values.
                            for (int i = 0; i < response.body().getResponse().getCategories().size(); i++) {
                                categoryId = response.body().getResponse().getCategories().get(i).getId();
                                categoryName = response.body().getResponse().getCategories().get(i).getName();
                            }
                            projectNameText.setText(projectTitle);
                            userNameText.setText(ownerName);
                            membersNumberText.setText(engineersNumber);
                            // Appends the localized word for years to the experience value, e.g.
                            // "3" becomes "3 " followed by that word.
                            experienceText.setText(experience + " " + getResources().getString(R.string.years));
                            // The loading views are hidden only on this status-0 path.
                            progressBar.setVisibility(View.GONE);
                            loadingText.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetProjectDataModel> call, Throwable t) {
                }
            });

        }
    }

    /**
     * Posts a join request for userIdNumber on projectId. The message ends with the project name
     * currently shown on screen, which is empty if the detail load has not finished.
     */
    private void sendRequest() {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
            AddRequestEngAPI service = retrofit.create(AddRequestEngAPI.class);
            Call<AddRequestModel> call = service.addRequestEngAPI(userIdNumber, this.projectId, "I send this request to help you finish this project " + projectNameText.getText());
            call.enqueue(new Callback<AddRequestModel>() {
                @Override
                public void onResponse(Call<AddRequestModel> call, retrofit2.Response<AddRequestModel> response) {
                    if (response.isSuccessful()) {
                        // Any successful HTTP response disables the button. Only status 21 and
                        // status 41 re-enable it. Status 0 also switches it to the disabled
                        // colour, and 11, 37 and 38 only show a toast. Other codes leave it
                        // disabled with no message.
                        requestButton.setEnabled(false);
                        if (response.body().getStatusCode() == 0) {
                            Toast.makeText(Activity_Engineer_see_project.this, getResources().getString(R.string.request_send_successfully), Toast.LENGTH_SHORT).show();
                            requestButton.setBackgroundColor(Color.parseColor("#c9c7c7"));
                        }
                        if (response.body().getStatusCode() == 21) {
                            Toast.makeText(Activity_Engineer_see_project.this, getResources().getString(R.string.Your_request_not_saved), Toast.LENGTH_SHORT).show();
                            // Status 21 restores the solid border drawable so the button looks
                            // active again when it is re-enabled.
                            requestButton.setBackground(ContextCompat.getDrawable(Activity_Engineer_see_project.this.getApplicationContext(), R.drawable.border_button_solide));
                            requestButton.setEnabled(true);
                        }
                        if (response.body().getStatusCode() == 11) {
                            Toast.makeText(Activity_Engineer_see_project.this, "Not Found", Toast.LENGTH_SHORT).show();
                        }
                        if (response.body().getStatusCode() == 38) {
                            Toast.makeText(Activity_Engineer_see_project.this, "Not Paid", Toast.LENGTH_SHORT).show();
                        }
                        if (response.body().getStatusCode() == 37) {
                            Toast.makeText(Activity_Engineer_see_project.this, "Not Paid", Toast.LENGTH_SHORT).show();
                        }
                        if (response.body().getStatusCode() == 41) {
                            Toast.makeText(Activity_Engineer_see_project.this, "This project is Completed", Toast.LENGTH_SHORT).show();
                            requestButton.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddRequestModel> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Fetches the project's milestones, appends them to the shared list and tells the adapter to
     * redraw. Customers get every milestone; engineers get only those whose engineer id, as text,
     * equals userId.
     */
    private void loadMilestones() {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(APIHelper.BaseURL).addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build();
            GetProjectMilestonesAPI service = retrofit.create(GetProjectMilestonesAPI.class);
            Call<GetProjectMilestones> call = service.GetProjectMilestones(String.valueOf(userIdNumber), String.valueOf(projectId));
            call.enqueue(new Callback<GetProjectMilestones>() {
                @Override
                public void onResponse(Call<GetProjectMilestones> call, retrofit2.Response<GetProjectMilestones> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {
                            for (int i = 0; i < response.body().getMilestones().size(); i++) {
                                String title = response.body().getMilestones().get(i).getTitle();
                                String details = response.body().getMilestones().get(i).getDescription();
                                int milestone_id = response.body().getMilestones().get(i).getId();
                                // States go through String.valueOf, so a null state becomes
                                // "null". bindMilestone counts that as set because it is not "0".
                                String user_status = String.valueOf(response.body().getMilestones().get(i).getUserState());
                                String eng_status = String.valueOf(response.body().getMilestones().get(i).getEngState());
                                // A null engineer id becomes "null" the same way, so for an
                                // engineer that row is kept only if userId is that same text.
                                String eng_id = String.valueOf(response.body().getMilestones().get(i).getEng_id());
                                String start_date = response.body().getMilestones().get(i).getStartDate();
                                if (userType.equals("user")) {
                                    milestones.add(new Milestone(milestone_id, title, details, user_status, eng_status, start_date));
                                } else {
                                    if (eng_id.equals(userId)) {
                                        milestones.add(new Milestone(milestone_id, title, details, user_status, eng_status, start_date));
                                    }
                                }
                            }
                            // There is one refresh after the loop. With a non-zero status the list
                            // and the screen stay unchanged.
                            milestonesAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetProjectMilestones> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the edit_project and menu_add_milestone items that loadProjectDetail shows or
        // hides.
        getMenuInflater().inflate(R.menu.menu_my_project_single, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // A match on this fixed id goes back. Add-milestone opens ActivityAddMilestones with
        // projectId. Edit opens CreateProjectActivity prefilled from the loaded fields and
        // on-screen texts, which are still empty or null until the detail load returns. Every item
        // is reported as handled.
        if (item.getItemId() == 16908332) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_add_milestone) {
            Intent intent = new Intent(Activity_Engineer_see_project.this, ActivityAddMilestones.class);
            intent.putExtra("projectID", String.valueOf(projectId));
            startActivity(intent);
        } else if (id == R.id.edit_project) {
            Intent intent = new Intent(Activity_Engineer_see_project.this, CreateProjectActivity.class);
            // Passes the parcelable copies gathered in loadProjectDetail, not the response models
            // that drive the grid.
            intent.putParcelableArrayListExtra("parcelable", categories);
            intent.putExtra("numberEngineers", engineersNumber);
            intent.putExtra("title", projectNameText.getText().toString());
            intent.putExtra("description", descriptionText.getText().toString());
            intent.putExtra("id", projectId);
            intent.putExtra("experienceID", experienceId);
            intent.putExtra("countryID", countryId);
            intent.putExtra("cityID", cityId);
            startActivity(intent);
        }
        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
    }

    /**
     * Marks a milestone through the check API for the current user. Status 0 changes nothing on
     * screen, 21 and 15 ask to retry, and HTTP errors and failures show nothing. The row's
     * checkbox is disabled by its listener before the answer arrives.
     */
    private void checkMilestone(String milestone_id) {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(APIHelper.BaseURL).addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build();
            CheckMilestoneAPI service = retrofit.create(CheckMilestoneAPI.class);
            Call<CheckMilestoneModel> call = service.checkEngMilestoneAPI(String.valueOf(userIdNumber), milestone_id);
            call.enqueue(new Callback<CheckMilestoneModel>() {
                @Override
                public void onResponse(Call<CheckMilestoneModel> call, retrofit2.Response<CheckMilestoneModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {
                        }
                        if (response.body().getStatusCode() == 21) {
                            Toast.makeText(Activity_Engineer_see_project.this, "Please Try Again Later ..", Toast.LENGTH_SHORT).show();
                        }
                        if (response.body().getStatusCode() == 15) {
                            Toast.makeText(Activity_Engineer_see_project.this, "Please Try Again Later ..", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CheckMilestoneModel> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Customer-side completion of one milestone; the row's button is passed in so the callback can
     * update it. Status 0 disables it in the disabled colour. Any other status, HTTP error or
     * failure re-enables it with the white border drawable, with a toast for status 21, HTTP
     * errors and failures. The shared milestones list is not changed, so a later rebind draws the
     * row from the earlier states.
     */
    private void finishUserMilestone(String milestone_id, final Button actionButton) {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(APIHelper.BaseURL).addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build();
            UserFinishMilestoneAPI service = retrofit.create(UserFinishMilestoneAPI.class);
            Call<UserFinishMilestoneModel> call = service.finishUserMilestoneAPI(String.valueOf(userIdNumber), milestone_id);
            call.enqueue(new Callback<UserFinishMilestoneModel>() {
                @Override
                public void onResponse(Call<UserFinishMilestoneModel> call, retrofit2.Response<UserFinishMilestoneModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {
                            actionButton.setEnabled(false);
                            actionButton.setBackgroundColor(Color.parseColor("#c9c7c7"));
                        } else if (response.body().getStatusCode() == 21) {
                            Toast.makeText(Activity_Engineer_see_project.this, "May Be Engineer Not Begin Milestone", Toast.LENGTH_SHORT).show();
                            actionButton.setEnabled(true);
                            actionButton.setBackground(ContextCompat.getDrawable(Activity_Engineer_see_project.this.getApplicationContext(), R.drawable.button_border_white));
                        } else {
                            actionButton.setEnabled(true);
                            actionButton.setBackground(ContextCompat.getDrawable(Activity_Engineer_see_project.this.getApplicationContext(), R.drawable.button_border_white));
                        }
                    } else {
                        Toast.makeText(Activity_Engineer_see_project.this, "2", Toast.LENGTH_SHORT).show();
                        actionButton.setEnabled(true);
                        actionButton.setBackground(ContextCompat.getDrawable(Activity_Engineer_see_project.this.getApplicationContext(), R.drawable.button_border_white));
                    }
                }

                @Override
                public void onFailure(Call<UserFinishMilestoneModel> call, Throwable t) {
                    actionButton.setEnabled(true);
                    actionButton.setBackground(ContextCompat.getDrawable(Activity_Engineer_see_project.this.getApplicationContext(), R.drawable.button_border_white));
                    Toast.makeText(Activity_Engineer_see_project.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Engineer-side counterpart of finishUserMilestone with the same button handling. Status 21
     * asks the engineer to start the milestone first, and HTTP errors re-enable the button without
     * a toast.
     */
    private void finishEngMilestone(String milestone_id, final Button actionButton) {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(APIHelper.BaseURL).addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build();
            FinishMilestone service = retrofit.create(FinishMilestone.class);
            Call<FinishMilestoneModel> call = service.finishEngMilestoneAPI(String.valueOf(userIdNumber), milestone_id);
            call.enqueue(new Callback<FinishMilestoneModel>() {
                @Override
                public void onResponse(Call<FinishMilestoneModel> call, retrofit2.Response<FinishMilestoneModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {
                            actionButton.setEnabled(false);
                            actionButton.setBackgroundColor(Color.parseColor("#c9c7c7"));
                        } else if (response.body().getStatusCode() == 21) {
                            Toast.makeText(Activity_Engineer_see_project.this, "Please Start Milestone ....", Toast.LENGTH_SHORT).show();
                            actionButton.setEnabled(true);
                            actionButton.setBackground(ContextCompat.getDrawable(Activity_Engineer_see_project.this.getApplicationContext(), R.drawable.button_border_white));
                        } else {
                            actionButton.setEnabled(true);
                            actionButton.setBackground(ContextCompat.getDrawable(Activity_Engineer_see_project.this.getApplicationContext(), R.drawable.button_border_white));
                        }
                    } else {
                        actionButton.setEnabled(true);
                        actionButton.setBackground(ContextCompat.getDrawable(Activity_Engineer_see_project.this.getApplicationContext(), R.drawable.button_border_white));
                    }
                }

                @Override
                public void onFailure(Call<FinishMilestoneModel> call, Throwable t) {
                    actionButton.setEnabled(true);
                    actionButton.setBackground(ContextCompat.getDrawable(Activity_Engineer_see_project.this.getApplicationContext(), R.drawable.button_border_white));

                    Toast.makeText(Activity_Engineer_see_project.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Row views for one milestone, plus the id of the milestone the row currently shows.
     */
    private class MilestoneViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        /**
         * Refreshed on every bind, so listeners attached to a reused row act on the milestone it
         * now shows.
         */
        String milestoneId;
        Button actionButton;
        TextView infoView;
        TextView userCheckedView;
        android.widget.ImageView doneIcon;
        CheckBox checkBox;

        public MilestoneViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.textView_step);
            this.infoView = (TextView) view.findViewById(R.id.textView_milestone_info);
            this.userCheckedView = (TextView) view.findViewById(R.id.textView_user_checked);
            this.actionButton = (Button) view.findViewById(R.id.button_check_milestone);
            this.doneIcon = (android.widget.ImageView) view.findViewById(R.id.imageView_double_checked);
            this.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        }

    }

    /**
     * Draws the shared milestones list; the item count is that list's size at each query.
     */
    private class MilestonesAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because createMilestoneHolder makes only MilestoneViewHolder rows.
            bindMilestone((MilestoneViewHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createMilestoneHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return milestones.size();
        }

        @NonNull
        public MilestoneViewHolder createMilestoneHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for layout parameters but not attached, which
            // RecyclerView requires of new rows.
            View view = LayoutInflater.from(Activity_Engineer_see_project.this).inflate(R.layout.item_milestone, parent, false);
            return new MilestoneViewHolder(view);
        }

        /**
         * Binds the title, description and state row for one milestone, and rewires both listeners
         * on each bind.
         */
        public void bindMilestone(final MilestoneViewHolder holder, int position) {
            final Milestone milestone = milestones.get(position);
            System.out.println("milestone : " + milestone.getId());
            holder.milestoneId = String.valueOf(milestone.getId());
            holder.titleView.setText(milestone.getTitle());
            holder.infoView.setText(milestone.getDescription());
            // States pair as engineer/customer. Both set means finished. Engineer-only leaves the
            // confirming to the customer, and customer-only leaves it to the engineer. With
            // neither set, only engineers see the checkbox. A reused row first gets back the
            // layout's unfinished state.
            holder.userCheckedView.setText("");
            holder.actionButton.setEnabled(true);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.doneIcon.setVisibility(View.GONE);
            if (!milestone.getUserState().equals("0") && !milestone.getEngState().equals("0")) {//finish
                holder.userCheckedView.setText("Finished");
                holder.actionButton.setBackgroundColor(Color.parseColor("#c9c7c7"));
                holder.actionButton.setEnabled(false);
                holder.actionButton.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.GONE);
                holder.doneIcon.setVisibility(View.VISIBLE);

            } else if (!milestone.getEngState().equals("0") && milestone.getUserState().equals("0")) {// 1 0
                if (!userType.equals("user")) {//it an engineer

                    holder.actionButton.setEnabled(false);
                    holder.actionButton.setBackgroundColor(Color.parseColor("#c9c7c7"));
                } else {//it an user
                    holder.actionButton.setEnabled(true);

                }
                // This label replaces the empty reset text, so the other party can see the
                // engineer's half is done.
                holder.userCheckedView.setText("Engineer Checked it as Finished");
                holder.checkBox.setVisibility(View.GONE);
            } else if (milestone.getEngState().equals("0") && !milestone.getUserState().equals("0")) {///0  1
                if (!userType.equals("user")) {//it an engineer
                    holder.actionButton.setEnabled(true);
                } else {//it an user
                    holder.actionButton.setEnabled(false);
                    holder.actionButton.setBackgroundColor(Color.parseColor("#c9c7c7"));

                }
                // This label shows that only the customer's half is done; the checkbox keeps
                // whatever visibility it had before.
                holder.userCheckedView.setText("Customer Checked it as Finished");

            } else {
                if (!userType.equals("user")) {//it an engineer
                    holder.checkBox.setVisibility(View.VISIBLE);
                } else {//it an user
                    holder.checkBox.setVisibility(View.GONE);
                }
            }

                // Any non-null start date hides the checkbox, whatever the state branch above
                // decided.
                if (milestone.getStartDate() != null) {
                    if (milestone.getStartDate() != null || !milestone.getStartDate().equals("") || !milestone.getStartDate().equals("null")) {
                        holder.checkBox.setVisibility(View.GONE);
                    }
                }
                // Customers finish through finishUserMilestone and engineers through
                // finishEngMilestone. Both get this row's button to update, and the id is read at
                // click time.
                holder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userType.equals("user")) {
                            System.out.println("idddddddddd : " + holder.milestoneId);
                            finishUserMilestone(holder.milestoneId, holder.actionButton);
                        } else {
                            finishEngMilestone(holder.milestoneId, holder.actionButton);
                        }
                    }
                });
                // Any change, checking or unchecking, calls checkMilestone and then disables the
                // checkbox so it cannot be toggled again.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        checkMilestone(holder.milestoneId);
                        holder.checkBox.setEnabled(false);
                    }
                });

            }

    }
    /**
     * Grid adapter over projectCategories that shows each category's name. It reads the field at
     * bind time, so it shows whatever list loadProjectDetail last stored.
     */
    private class CategoriesAdapter extends RecyclerView.Adapter {


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindCategory((CategoryViewHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCategoryHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return projectCategories.size();
        }

        @NonNull
        public CategoryViewHolder createCategoryHolder(ViewGroup parent, int viewType) {
            // Each cell uses the row_item_recycle_show_jobs layout, inflated without attaching to
            // the grid.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_recycle_show_jobs, parent, false);
            return new CategoryViewHolder(view);
        }

        public void bindCategory(CategoryViewHolder viewHolder, int position) {
            viewHolder.nameView.setText(projectCategories.get(position).getName());
        }

    }
    /**
     * Holds the single name view of a category cell.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public CategoryViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.selected_job_name);
        }
    }

}
