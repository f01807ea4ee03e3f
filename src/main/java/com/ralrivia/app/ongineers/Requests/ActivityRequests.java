/*
 * Lists the requests fetched from the server for the signed-in user and lets them be accepted or
 * cancelled. The user id, role, name, email and image are read from preferences in onCreate, and
 * every later step depends on them. The role decides which drawer menu, header and buttons appear.
 * loadRequests appends server rows to requestList, which RequestsAdapter renders. The accept and
 * cancel callbacks remove entries from that same list. Tapping the drawer header starts an image
 * pick; the result flows through onActivityResult into uploadProfileImage, which sends the file
 * and updates the stored image.
 */
package com.ralrivia.app.ongineers.Requests;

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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.AboutActivity;
import com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Inbox.InboxActivity;
import com.ralrivia.app.ongineers.Interfaces.Cancel_Request_API;
import com.ralrivia.app.ongineers.Interfaces.ChangeTypeINVITEREQUESTModel_API;
import com.ralrivia.app.ongineers.Interfaces.GetRequestsAPI;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Models.Requests.CancelRequestModel;
import com.ralrivia.app.ongineers.Models.Requests.GetRequests.GetRequestModel;
import com.ralrivia.app.ongineers.Models.invite_requests.ChangeTypeINVITEREQUESTModel;
import com.ralrivia.app.ongineers.Notifications.NotificationsActivity;
import com.ralrivia.app.ongineers.Profile.ProfileActivity;
import com.ralrivia.app.ongineers.Project.ActivitySeeMyProjects;
import com.ralrivia.app.ongineers.Project.Activity_Engineer_see_project;
import com.ralrivia.app.ongineers.R;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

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

/**
 * Acts as its own drawer listener, so onNavigationItemSelected receives clicks from whichever menu
 * setupNavigationDrawer inflated.
 */
public class ActivityRequests extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    APIHelper apiHelper = new APIHelper();

    /**
     * Opened on the "user" preferences file in onCreate and read only there.
     */
    SharedPreferences preferences;
    DrawerLayout drawerLayout;
    NavigationView navigationView;

    /**
     * The first five are copied from preferences once, in onCreate. imagePath is written by
     * onActivityResult and read by uploadProfileImage, which needs it to be non-null.
     */
    String userType, userId, userName, userEmail, userImage, imagePath;
    /**
     * Only the name and email pair for the current role is filled in. statusText shows the empty
     * or error message from loadRequests.
     */
    TextView engineerNameView, engineerEmailView, customerNameView, customerEmailView, statusText;
    /**
     * Both are looked up in the same header view, and only the one for the current role is written
     * to.
     */
    ImageView engineerProfileImage, customerProfileImage;

    /**
     * Built from the same asset that Calligrapher applies, so the header labels use the same font
     * as the rest of the screen.
     */
    Typeface typeface;

    RecyclerView recyclerView;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Backing list shared by the adapter, loadRequests and the accept and cancel callbacks. Each
     * of them mutates it on the main thread and then calls notifyDataSetChanged.
     */
    ArrayList<RequestItem> requestList = new ArrayList<>();
    /**
     * Created at field initialisation, so it already exists when onCreate attaches it and when the
     * swipe listener refreshes it.
     */
    RequestsAdapter adapter = new RequestsAdapter();
    View headerView;

    /**
     * Order matters here. The preference fields must be read before setupNavigationDrawer and
     * loadRequests, because both branch on userType or send userId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requests);
        new Calligrapher(this).setFont(this, "fonts/roboto_medium.otf", true);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");

        // Missing keys default to "", so an absent role falls into the engineer branches, which
        // only check for "user".
        preferences = getSharedPreferences("user", MODE_PRIVATE);
        userId = preferences.getString("userID", "");
        userType = preferences.getString("user", "");
        userEmail = preferences.getString("userEMAIL", "");
        userName = preferences.getString("userNAME", "");
        userImage = preferences.getString("userIMAGE", "");

        AppBarLayout appbar = (AppBarLayout) findViewById(R.id.new_toolbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The default toolbar title is blanked because the screen name is shown in the layout's
        // own TextView instead.
        toolbar.setTitle("");
        TextView toolbarText = (TextView) appbar.findViewById(R.id.toolbar_activity_name);
        toolbarText.setText(getResources().getString(R.string.requests));
        setSupportActionBar(toolbar);
        // Paired with onOptionsItemSelected, which routes the home arrow through onBackPressed.
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressBar = findViewById(R.id.requestes_progressBar);
        statusText = findViewById(R.id.requests_status);

        drawerLayout = findViewById(R.id.request_drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState draws the hamburger icon so that it matches the drawer's current open or
        // closed state.
        toggle.syncState();

        navigationView = findViewById(R.id.request_nav_view);
        // Hex colour strings are parsed at runtime. An invalid string would throw
        // IllegalArgumentException from Color.parseColor.
        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));
        setupNavigationDrawer();

        swipeRefresh = findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Clears the list before reloading, because loadRequests only appends. Without the clear,
        // every refresh would duplicate all rows.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestList.clear();
                adapter.notifyDataSetChanged();
                loadRequests();
                // The spinner stops as soon as the call is queued, not when the response arrives,
                // because the request runs asynchronously.
                swipeRefresh.setRefreshing(false);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size is fine because row additions and removals change the item count, not the
        // RecyclerView's own dimensions.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // First load. The list is empty at this point, so nothing needs clearing.
        loadRequests();

    }

    /**
     * Builds the drawer for the role. It then locates the header views, fills in name, email and
     * avatar, and makes the header open an image picker. It must run after userType, userName,
     * userEmail and userImage are read.
     */
    private void setupNavigationDrawer() {
        // A role of exactly "user" gets the customer menu. Any other value, including "", gets the
        // engineer menu.
        if (userType.equals("user")) {
            navigationView.inflateMenu(R.menu.customer_menu);
            // Removes the header at index 0 so that the customer header added below becomes index
            // 0, where getHeaderView(0) finds it later.
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
            navigationView.getMenu().findItem(R.id.customer_requests).setChecked(true);

            View customerHeaderView = LayoutInflater.from(this).inflate(R.layout.nav_header_customer, null);
            navigationView.addHeaderView(customerHeaderView);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));

        } else {
            // Clears any items from the layout before inflating, so the engineer menu is not
            // appended to an existing one. The existing header is kept.
            navigationView.getMenu().clear();
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
            navigationView.inflateMenu(R.menu.engineer_menu);

            // Checks the item for this screen so the drawer shows where the user is.
            // onNavigationItemSelected deliberately does nothing for this id.
            navigationView.getMenu().findItem(R.id.engineer_apply_job).setChecked(true);
        }

        // Applied after the menu is inflated, since it changes the fonts of the items already
        // present in the NavigationView.
        Change_font_NavigationView font_navigationView = new Change_font_NavigationView(this, "fonts/roboto_medium.otf");
        font_navigationView.apply(navigationView);

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list shows the menu icons in their own colours instead of a single tint.
        navigationView.setItemIconTintList(null);

        // For customers this is the header added above. For engineers it is whatever header the
        // layout declared.
        headerView = navigationView.getHeaderView(0);

        // All four ids are looked up in one header. Ids missing from that header return null,
        // which is why only the role's own pair is used below.
        engineerProfileImage = headerView.findViewById(R.id.ongineer_profile_img);
        customerProfileImage = headerView.findViewById(R.id.customer_profile_img);
        engineerNameView = headerView.findViewById(R.id.ongineer_name_textView);
        customerNameView = headerView.findViewById(R.id.customer_name_textView);
        engineerEmailView = headerView.findViewById(R.id.ongineer_email_textView);
        customerEmailView = headerView.findViewById(R.id.customer_email_textView);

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

        // With no stored image, loading an empty string makes Glide show the role's placeholder
        // icon. Otherwise the stored image reference is loaded.
        if (userImage.equals("")) {
            if (userType.equals("user")) {
                Glide.with(getApplicationContext())
                        .load("").fitCenter()
                        .placeholder(R.drawable.ic_user)
                        .into(customerProfileImage);
            } else {
                Glide.with(getApplicationContext())
                        .load("").fitCenter()
                        .placeholder(R.drawable.ic_eng)
                        .into(engineerProfileImage);
            }
        } else {
            if (userType.equals("user")) {
                Glide.with(getApplicationContext())
                        .load(userImage).fitCenter().into(customerProfileImage);
            } else {
                Glide.with(getApplicationContext())
                        .load(userImage).fitCenter().into(engineerProfileImage);
            }
        }

        /**************Header View***********/

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent imageIntent = new Intent();
                imageIntent.setType("image/*");
                imageIntent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1010 is the value onActivityResult checks to recognise this
                // picker's result.
                startActivityForResult(Intent.createChooser(imageIntent, "Select Picture"), 1010);

            }
        });
    }


    /**
     * Handles the picker result. It resolves the picked content URI to a file path for upload and,
     * separately, decodes the same URI into a preview bitmap for the header. Other request codes,
     * cancelled picks and intents without data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1010 && resultCode == RESULT_OK && data != null && data.getData() != null) {

            Uri uri = data.getData();
            // Asks the content provider for the DATA column, which holds a filesystem path. The
            // upload needs a File, not a content URI.
            String[] projection = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int index = cursor.getColumnIndex(projection[0]);
                // The path is null if the cursor has no rows or the provider lacks the column; for
                // example, getColumnIndex returning -1 gives null.
                imagePath = cursor.moveToFirst() && index != -1 ? cursor.getString(index) : null;
                System.out.println("imagePath : " + imagePath);
                cursor.close();
                if (imagePath == null) {
                    Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
                }
            } else {
                imagePath = null;
                Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
            }

            // The preview does not depend on imagePath. It can still show an image picked from a
            // provider that gave no path, in which case no upload happens.
            Bitmap bitmap;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // Scales to exactly 400 by 400 pixels without keeping the aspect ratio. For
                // example, an 800 by 600 picture is squeezed to 400 by 400.
                bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);

                if (userType.equals("user")) {
                    customerProfileImage.setImageBitmap(bitmap);
                } else {
                    engineerProfileImage.setImageBitmap(bitmap);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            // The upload runs even if decoding the preview threw, because the exception is only
            // printed, but only with a file path.
            if (imagePath != null) {
                uploadProfileImage();
            }

        }
    }

    /**
     * Sends imagePath as a multipart upload with a text token part. On a success status it stores
     * and shows the returned image. It is only called after onActivityResult has set a non-null
     * path.
     */
    private void uploadProfileImage() {

        File file = new File(imagePath);
        // The file is streamed from disk when the request is written, so it must still exist when
        // the call runs.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The server reads the image from the form field "user_image"; the local file name is sent
        // as the part's filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("user_image", file.getName(), requestFile);

        // Despite the variable name, this value comes from Shared.GetUserId and is sent as the
        // plain-text part.
        String token = Shared.GetUserId(ActivityRequests.this);

        // Builds the client through ApiClient, unlike loadRequests and the row buttons, which each
        // build their own Retrofit instance.
        ApiClient.Builder().updateImage(RequestBody.create(MediaType.parse("text/plain"), token), part).enqueue(new Callback<ModelImageUpdate>() {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response) {


                if (response.isSuccessful()) {
                    // Only status code 0 counts as success. Any other code, and any HTTP error,
                    // shows the same "Image Not Changed" toast.
                    if (response.body().getStatusCode() == 0) {

                        Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();


                        // The server's returned image reference replaces the stored one. Later
                        // screens then read the new value from Shared instead of the old
                        // preference.
                        String image = response.body().getUser().getImage();
                        Shared.UpdateUserImage(getApplicationContext(), image);

                        if (userType.equals("user")) {
                            Glide.with(getApplicationContext()).load(image).fitCenter().into(customerProfileImage);
                        } else {
                            Glide.with(getApplicationContext()).load(image).fitCenter().into(engineerProfileImage);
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
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the requests for userId and appends valid ones to requestList. It never clears the
     * list, so callers must clear it first. When the connectivity check fails, it returns without
     * a call or any message.
     */
    private void loadRequests() {

        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            // A new OkHttp client and Retrofit instance are built on every call, so no connection
            // state is shared between loads.
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient.build())
                    .build();
            GetRequestsAPI getRequestsAPI = retrofit.create(GetRequestsAPI.class);
            getRequestsAPI.getRequests(userId).enqueue(new Callback<GetRequestModel>() {
                @Override
                public void onResponse(Call<GetRequestModel> call, Response<GetRequestModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {
                            // An empty list from a successful response only sets the message text.
                            // It does not hide the progress bar.
                            if (response.body().getRequests().size() > 0) {
                                for (int i = 0; i < response.body().getRequests().size(); i++) {

                                    String requestId = String.valueOf(response.body().getRequests().get(i).getRequestId());
                                    String userName = response.body().getRequests().get(i).getUserName();
                                    String userImage = response.body().getRequests().get(i).getUserImage();
                                    String userId = response.body().getRequests().get(i).getUserId();
                                    String projectId = response.body().getRequests().get(i).getProjectId();
                                    String projectName = response.body().getRequests().get(i).getProjectName();

                                    // Rows without a user name or request id are skipped. For
                                    // example, 3 server rows where one has an empty name yield 2
                                    // list entries. This filter guarantees that every item has a
                                    // non-empty userName, which bindRequest relies on.
                                    if (!TextUtils.isEmpty(userName) && response.body().getRequests().get(i).getRequestId() != null) {

                                        // Turns a null image into "" so that bindRequest's
                                        // equals("") checks never run on null.
                                        if (TextUtils.isEmpty(userImage)) {
                                            userImage = "";
                                        }
                                        // requestId is already a String here, made with
                                        // String.valueOf from the server value.
                                        requestList.add(new ActivityRequests.RequestItem(
                                                requestId,
                                                userName,
                                                userImage,
                                                userId,
                                                projectId,
                                                projectName));
                                    }
                                }
                                // Notified once after the loop, not per item, so the list redraws
                                // a single time per load.
                                adapter.notifyDataSetChanged();
                                statusText.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                            } else {
                                statusText.setText("No Requests Sent Before");
                            }

                        } else {
                            // A nonzero status code hides the progress bar but sets no message.
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        statusText.setText("Sorry .. We have an Issue we will fix it ..");
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<GetRequestModel> call, Throwable t) {
                    // Network or parsing failures show the same text as an empty list, so the two
                    // cases look alike to the user.
                    statusText.setText("No Requests Sent Before");
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Every item is reported as handled. Only the home arrow has an effect, and it closes an open
     * drawer before leaving the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Ids from both menus are tested, but only the inflated menu's ids can arrive. The item for
     * this screen (engineer_apply_job or customer_requests) does nothing. Destinations that call
     * finish replace this screen, while blog, library, about and contact stay on top of it, so
     * Back returns here.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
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

        } else if (id == R.id.engineer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));
        } else if (id == R.id.engineer_library) {
            startActivity(new Intent(this, ActivityLibrary.class));
        } else if (id == R.id.engineer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            finish();
        } else if (id == R.id.engineer_sign_out) {
            Var.signOut(this);
        } else if (id == R.id.engineer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.engineer_contact_us) {
            startActivity(new Intent(this, Contact_UsActivity.class));
        }

        // A separate if chain, not part of the engineer chain, so a customer id is still matched
        // after no engineer id has matched.
        if (id == R.id.customer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else if (id == R.id.customer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        } else if (id == R.id.customer_messages) {
            startActivity(new Intent(this, InboxActivity.class));
            finish();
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

        } else if (id == R.id.customer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            finish();
        } else if (id == R.id.customer_sign_out) {
            Var.signOut(this);
        } else if (id == R.id.customer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.customer_contact_us) {
            // Only the customer path passes the email extra to the contact screen.
            Intent intent = new Intent(ActivityRequests.this, Contact_UsActivity.class);
            intent.putExtra("email", userEmail);
            startActivity(intent);
        }

        // Closes the drawer after any selection, including the no-op item for the current screen.
        DrawerLayout drawer = findViewById(R.id.request_drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        }
        // Returning false tells NavigationView not to mark the tapped item as selected, so the
        // check set in setupNavigationDrawer stays.
        return false;
    }

    /**
     * Public wrapper that performs the same sign-out call as the drawer's sign-out items.
     */
    public void remove_user_data_from_sharedPreferences() {
        Var.signOut(this);
    }

    /**
     * With the drawer open, Back closes it and stays on this screen. Only a second Back leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.request_drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Raw (untyped) adapter, so onBindViewHolder casts each holder to RequestViewHolder. It holds
     * no data of its own; it reads requestList directly.
     */
    private class RequestsAdapter extends RecyclerView.Adapter {

        /**
         * The index i is passed along, but bindRequest works from the holder's adapter position
         * instead.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            bindRequest((ActivityRequests.RequestViewHolder) holder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The same card layout is inflated for both view types that getItemViewType reports.
            return createRequestView(parent, viewType);
        }

        public ActivityRequests.RequestViewHolder createRequestView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ActivityRequests.this).inflate(R.layout.cardview_requests, parent, false);
            return new ActivityRequests.RequestViewHolder(view);
        }

        private boolean isHeaderPosition(int position) {
            return (position == 0);
        }

        /**
         * Position 0 gets type 0 and all others get type 1. Because the layout is identical, the
         * only effect is that the first row's holder is pooled apart from the rest.
         */
        @Override
        public int getItemViewType(int position) {
            if (isHeaderPosition(position)) {
                return 0;
            } else {
                return 1;
            }
        }

        /**
         * Fills a card from requestList and wires its three click actions. Accept and cancel each
         * send their own server call and remove the item from the list on success.
         */
        public void bindRequest(final ActivityRequests.RequestViewHolder holder, final int i) {
            // The position is read once when the row is bound. The accept and cancel callbacks
            // below remove this row's entry, wherever it stands by then.
            final int position = holder.getAdapterPosition();

            // Reads from the shared list at the holder's current adapter position.
            final RequestItem item = requestList.get(position);

            // Rows at 0 and at later positions show the same title and subtitle. The branches
            // differ only in how an empty image is detected.
            if (position == 0) {
                // loadRequests only adds items with a non-empty userName, so the first test is
                // always true. The note, which the constructor never sets, is therefore not read.
                if (!item.getUserName().equals("") || !item.getNote().equals("")) {
                    holder.infoView.setText(" Request To " + item.getProjectName());
                    holder.titleView.setText(item.getUserName());

                    if (TextUtils.isEmpty(item.getUserImage())) {
                        Glide.with(getApplicationContext())
                                .load("").fitCenter()
                                .placeholder(R.drawable.ic_user)
                                .into(holder.avatarView);
                    } else {
                        Glide.with(getApplicationContext())
                                .load(item.getUserImage())
                                .fitCenter()
                                .into(holder.avatarView);
                    }
                }
            } else if (!isHeaderPosition(position)) {
                if (!item.getUserName().equals("") || !item.getNote().equals("")) {
                    holder.infoView.setText(" Request To " + item.getProjectName());
                    holder.titleView.setText(item.getUserName());
                    // userImage is never null after loadRequests, so the equals("") check is safe.
                    // The null and isEmpty checks repeat what it already establishes.
                    if (!item.getUserImage().equals("") && item.getUserImage() != null && !item.getUserImage().isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(item.getUserImage())
                                .fitCenter()
                                .into(holder.avatarView);
                    } else {
                        Glide.with(getApplicationContext())
                                .load("").fitCenter()
                                .placeholder(R.drawable.ic_user)
                                .into(holder.avatarView);
                    }
                }
            }

            // Accept is available only to the "user" role. Recycled holders never reset this, but
            // every row in one activity has the same role, so they stay consistent.
            if (!userType.equals("user")) {
                holder.confirmButton.setVisibility(View.GONE);
            }
            // Opens the project screen for this row's project, passing the project id and an empty
            // title.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActivityRequests.this, Activity_Engineer_see_project.class);
                    intent.putExtra("project_title", "");
                    intent.putExtra("ProjectID", item.getProjectId());
                    startActivity(intent);
                }
            });
            // Sends an "accept" change for this request. Only status 0 combined with accept equal
            // to 1 removes the row.
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
                        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
                        Retrofit retrofit = new Retrofit.Builder()
                                .baseUrl(APIHelper.BaseURL)
                                .addConverterFactory(GsonConverterFactory.create())
                                .client(okHttpClient.build())
                                .build();
                        ChangeTypeINVITEREQUESTModel_API api = retrofit.create(ChangeTypeINVITEREQUESTModel_API.class);
                        // Sends the logged-in userId together with this row's request id.
                        api.changeType(userId, item.getRequestId(), "accept").enqueue(new Callback<ChangeTypeINVITEREQUESTModel>() {
                            @Override
                            public void onResponse(Call<ChangeTypeINVITEREQUESTModel> call, Response<ChangeTypeINVITEREQUESTModel> response) {
                                if (response.isSuccessful()) {
                                    // Both fields are boxed Integers compared with equals, so a
                                    // null status code would throw here.
                                    if (response.body().getStatusCode().equals(0) && response.body().getAccept().equals(1)) {
                                        Toast.makeText(ActivityRequests.this, "Accepted", Toast.LENGTH_LONG).show();
                                        // Removes the item by reference, so the correct row is
                                        // dropped even if earlier removals have shifted the
                                        // positions. RequestItem does not override equals, so the
                                        // list matches by identity.
                                        requestList.remove(item);
                                        adapter.notifyDataSetChanged();
                                    } else if (response.body().getStatusCode().equals(11)) {
                                        Toast.makeText(ActivityRequests.this, getString(R.string.please_try_again_in_a_second), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(ActivityRequests.this, getString(R.string.please_try_again_in_a_second), Toast.LENGTH_LONG).show();
                                        holder.confirmButton.setEnabled(true);
                                    }
                                }
                            }

                            // Transport failures only re-enable the button and show no message.
                            @Override
                            public void onFailure(Call<ChangeTypeINVITEREQUESTModel> call, Throwable t) {
                                holder.confirmButton.setEnabled(true);
                            }
                        });
                    }
                }
            });
            // Cancels this request on the server behind a modal progress dialog. The row is
            // removed only when the returned status is 0.
            holder.declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
                        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
                        Retrofit retrofit = new Retrofit.Builder()
                                .baseUrl(APIHelper.BaseURL)
                                .addConverterFactory(GsonConverterFactory.create())
                                .client(okHttpClient.build())
                                .build();
                        Cancel_Request_API api = retrofit.create(Cancel_Request_API.class);
                        // setCanceledOnTouchOutside(false) keeps the dialog up until a callback
                        // dismisses it. Each callback dismisses it first, so it closes whatever
                        // the result.
                        final ProgressDialog progressDialog = new ProgressDialog(ActivityRequests.this);
                        progressDialog.setMessage("Cancellation");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                        // Identifies the request the same way as accept: the current userId plus
                        // this row's request id.
                        api.cancelRequest(userId, item.getRequestId()).enqueue(new Callback<CancelRequestModel>() {
                            @Override
                            public void onResponse(@NonNull Call<CancelRequestModel> call, @NonNull Response<CancelRequestModel> response) {
                                progressDialog.dismiss();

                                if (response.isSuccessful()) {
                                    // Status 0 disables the button before removing the item, so a
                                    // repeated tap cannot send a second cancellation for the same
                                    // request.
                                    if (response.body().getStatusCode().equals(0)) {
                                        holder.declineButton.setEnabled(false);
                                        requestList.remove(item);
                                        adapter.notifyDataSetChanged();
                                        Toast.makeText(ActivityRequests.this, "Canceled", Toast.LENGTH_LONG).show();
                                    } else if (response.body().getStatusCode().equals(2)) {

                                    } else if (response.body().getStatusCode().equals(11)) {
                                        Toast.makeText(ActivityRequests.this, getString(R.string.please_try_again_in_a_second), Toast.LENGTH_SHORT).show();
                                    } else if (response.body().getStatusCode().equals(21)) {
                                        Toast.makeText(ActivityRequests.this, getString(R.string.please_try_again_in_a_second), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<CancelRequestModel> call, @NonNull Throwable t) {
                                progressDialog.dismiss();
                                Toast.makeText(ActivityRequests.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                }
            });

        }

        /**
         * The count tracks requestList directly, so every change to the list must be followed by a
         * notify call.
         */
        @Override
        public int getItemCount() {
            return requestList.size();
        }
    }

    /**
     * Holds the card's views, found once per inflated row. Their ids must exist in
     * cardview_requests.
     */
    private class RequestViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        Button confirmButton, declineButton;
        CircleImageView avatarView;
        TextView titleView, infoView;

        public RequestViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textView_title);
            infoView = itemView.findViewById(R.id.textView_info);
            avatarView = itemView.findViewById(R.id.fav_eng_circleImageView);
            cardView = itemView.findViewById(R.id.cardview_requests);
            confirmButton = itemView.findViewById(R.id.confirm_request_btn);
            declineButton = itemView.findViewById(R.id.decline_request_btn);

        }
    }

    /**
     * Value holder for one request row. All fields are strings; requestId is the server id
     * converted with String.valueOf.
     */
    private class RequestItem {

        /**
         * note has no constructor parameter and stays null unless it is assigned elsewhere.
         */
        String requestId, userName, note, userImage, userId, projectId, projectName;

        /**
         * Item fields are set only here, in this order of arguments, matching the call in
         * loadRequests.
         */
        public RequestItem(String requestId, String userName,
                           String userImage, String userId, String projectId, String projectName) {
            this.requestId = requestId;
            this.userName = userName;
            this.userImage = userImage;
            this.userId = userId;
            this.projectId = projectId;
            this.projectName = projectName;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Returns null for items built by the constructor, since the constructor never assigns
         * note.
         */
        public String getNote() {
            return note;
        }

        public String getUserImage() {
            return userImage;
        }

    }
}
