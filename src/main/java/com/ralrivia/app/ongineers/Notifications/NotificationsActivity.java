/*
 * Shows the signed-in user's notifications in a list inside a navigation drawer whose menu and
 * header depend on the stored user type. onCreate reads the user's data from Shared, builds the
 * toolbar and drawer, then calls loadNotifications, which fetches rows through Retrofit and
 * appends them to the notifications list. The inner adapter and view holder read that same list by
 * position, and swipe-to-refresh empties it before reloading. Tapping the drawer header opens an
 * image picker; onActivityResult turns the pick into imagePath and a preview, then uploadImage
 * sends the file and stores the returned URL in Shared. Drawer items start other screens, and many
 * of them close this one.
 */
package com.ralrivia.app.ongineers.Notifications;

import android.annotation.SuppressLint;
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
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.AboutActivity;
import com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Inbox.InboxActivity;
import com.ralrivia.app.ongineers.Interfaces.NotificationsAPI;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Models.Notifications.Notification;
import com.ralrivia.app.ongineers.Models.Notifications.NotificationModel;
import com.ralrivia.app.ongineers.Profile.ProfileActivity;
import com.ralrivia.app.ongineers.Project.ActivitySeeMyProjects;
import com.ralrivia.app.ongineers.Project.Activity_Engineer_see_project;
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

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Acts as its own drawer listener, so onNavigationItemSelected gets the item ids from whichever
 * menu setupNavigationDrawer inflated.
 */
public class NotificationsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The single backing list shared by loadNotifications, which appends to it, and by the adapter
     * and view holder, which read it by position, so adapter positions are indexes into it.
     */
    ArrayList<Notification> notifications;
    ProgressBar progressBar;
    APIHelper apiHelper = new APIHelper();
    NotificationsAdapter adapter = new NotificationsAdapter();
    TextView messageTextView;
    Typeface typeface;
    NavigationView navigationView;
    /**
     * Filled from Shared in onCreate before setupNavigationDrawer runs; userType equal to "user"
     * selects the customer menu and header, and any other value selects the engineer ones.
     */
    String userType, userName, userEmail, userImage, userId;
    View navHeader;
    ImageView engineerProfileImg, customerProfileImg;
    TextView engineerNameTextView, engineerEmailTextView, customerNameTextView, customerEmailTextView;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Local file path of the last picked image, set by onActivityResult and read by uploadImage;
     * null means no path could be resolved and the upload is skipped.
     */
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        //change font
        final Calligrapher calligrapher = new Calligrapher(this);
        // The same font asset is loaded as a Typeface here because setupNavigationDrawer applies
        // it to the header text views, so this line must run before that call.
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");

        // Sets the process-wide default font for views inflated through Calligraphy from this
        // point on.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );


        //get data from shared
        userId = Shared.GetUserId(this);
        // These reads must come before setupNavigationDrawer, which branches on userType and fills
        // the header from name, email and image.
        userType = Shared.GetUserType(this);
        userEmail = Shared.GetUserEmail(this);
        userName = Shared.GetUserName(this);
        userImage = Shared.GetUserImage(this);


        //toolbar setup

        //set activity name as title
        AppBarLayout appBarLayout = findViewById(R.id.new_toolbar);
        Toolbar mActionBarToolbar = findViewById(R.id.toolbar);
        mActionBarToolbar.setTitle("");

        TextView activityName = appBarLayout.findViewById(R.id.toolbar_activity_name);
        activityName.setText(getResources().getString(R.string.notification));

        // Sets the toolbar as the action bar before the toggle is synced, so that
        // getSupportActionBar returns it here.
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, mActionBarToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        //navigation view setup
        navigationView = findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));

        // Runs before the list views are set up; it only touches the drawer, its header and the
        // fields read from Shared above.
        setupNavigationDrawer();


        //init views
        progressBar = findViewById(R.id.notification_progressBar);
        messageTextView = findViewById(R.id.notification_msg_textView);
        // Created before the adapter is attached below, because getItemCount reads this list's
        // size as soon as the RecyclerView asks for items.
        notifications = new ArrayList<>();

        //swipe to refresh
        swipeRefresh = findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // A pull clears the rows and reloads. The spinner is hidden right after the request is
        // queued, so it does not wait for the response.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadNotifications only appends, so without this clear each refresh would add a
                // second copy of every row. The notify call right after tells the adapter the list
                // shrank before anything new arrives.
                notifications.clear();
                adapter.notifyDataSetChanged();
                loadNotifications();
                swipeRefresh.setRefreshing(false);
            }
        });

        //initialize views
        RecyclerView recyclerView = findViewById(R.id.recyclerView_notification);
        DividerItemDecoration horizontalDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(horizontalDecoration);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The list's own size stays the same whatever the number of rows, so adding rows does not
        // trigger a relayout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        // The adapter field was built at construction time, but it reads notifications only now
        // that the list exists.
        recyclerView.setAdapter(adapter);


        //Load Notifications
        loadNotifications();

    }

    /**
     * this method is responsible for setup views that related to navigation drawer
     * this method is check user type to init navigation drawer
     * And check user image and name and email and then init it.
     */
    private void setupNavigationDrawer() {

        // Customer setup swaps the layout's header for the customer header, so getHeaderView(0)
        // further down returns that new view. The engineer branch keeps the header already in the
        // layout and only replaces the menu.
        if (userType.equals("user")) {
            navigationView.inflateMenu(R.menu.customer_menu);
            // Index 0 is the header from the layout; removing it first keeps exactly one header,
            // so index 0 later refers to the customer header.
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
            navigationView.getMenu().findItem(R.id.customer_notifications).setChecked(true);

            @SuppressLint("InflateParams") View headerView = LayoutInflater.from(this).inflate(R.layout.nav_header_customer, null);
            navigationView.addHeaderView(headerView);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));

        } else {
            // Clears any menu before inflating the engineer one, so items are not added on top of
            // existing ones.
            navigationView.getMenu().clear();
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
            navigationView.inflateMenu(R.menu.engineer_menu);
            navigationView.getMenu().findItem(R.id.engineer_notifications).setChecked(true);

        }
        // The font change runs after the menu is inflated, so it reaches the items that were just
        // added.
        Change_font_NavigationView changeFont = new Change_font_NavigationView(this, "fonts/roboto_medium.otf");
        changeFont.apply(navigationView);

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list shows each menu icon in its own colours instead of a shared tint.
        navigationView.setItemIconTintList(null);

        //get reference of all components from the header
        navHeader = navigationView.getHeaderView(0);
        // All six lookups run for both user types. Views that only exist in the other role's
        // header come back null, and only the set that matches userType is used below.
        engineerProfileImg = navHeader.findViewById(R.id.ongineer_profile_img);
        customerProfileImg = navHeader.findViewById(R.id.customer_profile_img);
        engineerNameTextView = navHeader.findViewById(R.id.ongineer_name_textView);
        customerNameTextView = navHeader.findViewById(R.id.customer_name_textView);
        engineerEmailTextView = navHeader.findViewById(R.id.ongineer_email_textView);
        customerEmailTextView = navHeader.findViewById(R.id.customer_email_textView);

        //check user type and setup drawer user data
        if (userType.equals("user")) {
            customerNameTextView.setTypeface(typeface);
            customerEmailTextView.setTypeface(typeface);
            customerNameTextView.setText(userName);
            customerEmailTextView.setText(userEmail);
        } else {
            engineerNameTextView.setTypeface(typeface);
            engineerEmailTextView.setTypeface(typeface);
            engineerNameTextView.setText(userName);
            engineerEmailTextView.setText(userEmail);
        }

        //check user image and put it in circle image view
        if (userImage.equals("")) {
            // When no image is stored, the role's placeholder drawable (customer or engineer icon)
            // fills the header picture.
            if (userType.equals("user")) {
                Glide.with(getApplicationContext())
                        .load("")
                        .fitCenter()
                        .placeholder(R.drawable.ic_user)
                        .into(customerProfileImg);
            } else {
                Glide.with(getApplicationContext())
                        .load("")
                        .fitCenter()
                        .placeholder(R.drawable.ic_eng)
                        .into(engineerProfileImg);
            }
        } else {
            if (userType.equals("user")) {
                Glide.with(getApplicationContext())
                        .load(userImage)
                        .fitCenter()
                        .into(customerProfileImg);

            } else {
                Glide.with(getApplicationContext())
                        .load(userImage)
                        .fitCenter()
                        .into(engineerProfileImg);
            }
        }

        navHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1010);
            }
        });


    }

    /**
     * Handles only the header image pick. It resolves a file path for the upload, shows a 400x400
     * preview straight from the Uri, then calls uploadImage, which returns early when no path was
     * found.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick, or a result without a Uri are ignored, and
        // imagePath keeps its earlier value.
        if (requestCode == 1010 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            // Asks the content resolver for the MediaStore DATA column, which holds a file path
            // for the Uri, because uploadImage builds a File from a path rather than reading the
            // Uri.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = this.getContentResolver().query(filePath, filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // The path is null when the cursor has no row or the column is missing (index -1).
                // A null path only shows a toast, and the preview below still runs.
                imagePath = cursor.moveToFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                System.out.println("imagePath : " + imagePath);
                cursor.close();
                if (imagePath == null) {
                    Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
                }

            } else {
                // A null cursor gets the same treatment: no path, a toast, and later the upload is
                // skipped.
                imagePath = null;
                Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();

            }

            try {
                // Decodes the full image from the Uri and scales it to exactly 400 by 400, so the
                // aspect ratio is not kept. An IOException only prints the stack trace, and the
                // upload call after the catch still runs.
                final Bitmap bitmap = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), filePath), 400, 400, true);
                if (userType.equals("user")) {
                    customerProfileImg.setImageBitmap(bitmap);
                } else {
                    engineerProfileImg.setImageBitmap(bitmap);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            //upload image
            uploadImage();
        }


    }

    /**
     * this method responsible for upload new image
     * it's send the request with multiPart and checked about the response
     * if it's done then it will be updated in local shared
     * Also it will update it in views.
     */
    private void uploadImage() {
        // no local file path could be resolved for the picked image
        if (imagePath == null) {
            // Returning here leaves the header showing the local preview even though nothing was
            // sent.
            return;
        }
        //Create a file object using file path
        File file = new File(imagePath);
        // Create a request body with file and image media type
        RequestBody fileReqBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // Create MultipartBody.Part using file request-body,file name and part name
        MultipartBody.Part part = MultipartBody.Part.createFormData("user_image", file.getName(), fileReqBody);
        //Create request body with text description and text media type
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), Shared.GetUserId(this));
        // Sends two parts: the file under the form name "user_image" with the file's own name, and
        // the user id from Shared as plain text.
        Call<ModelImageUpdate> call = ApiClient.Builder().updateImage(description, part);
        call.enqueue(new Callback<ModelImageUpdate>() {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response) {
                if (response.isSuccessful()) {
                    // Only status code 0 counts as success. Any other code, or a non-successful
                    // HTTP response, shows "Image Not Changed" and leaves the local preview in
                    // place.
                    if (response.body().getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();

                        String imageUrl = response.body().getUser().getImage();
                        // Saves the server's image URL in Shared, then loads that URL into the
                        // header picture that matches userType.
                        Shared.UpdateUserImage(getApplicationContext(), imageUrl);
                        if (userType.equals("user")) {
                            Glide.with(getApplicationContext())
                                    .load(imageUrl)
                                    .fitCenter()
                                    .into(customerProfileImg);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(imageUrl)
                                    .fitCenter()
                                    .into(engineerProfileImg);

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
                // A transport failure shows the throwable's message and changes no stored data.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }


    /**
     * this method responsible for load the notifications of the current user
     * and show them in the list, or a message when there are none.
     */
    private void loadNotifications() {
        // Builds a new Retrofit client on every call and appends the results to notifications
        // without clearing it first. Callers that reload must clear the list themselves, as
        // onRefresh does. With no connection it hides the progress bar and shows the offline
        // message instead.
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();

            NotificationsAPI api = retrofit.create(NotificationsAPI.class);

            // The request is queued asynchronously, and the callbacks update the list and views
            // when the response arrives.
            api.getUserNotifications(userId).enqueue(new Callback<NotificationModel>() {
                @Override
                public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        System.out.println("Response Is :" + response.body().getNotifications().size());
                    }

                    // A successful response is only logged when its body is non-null. The branch
                    // below reads the body without that check.
                    if (response.isSuccessful()) {
                        // Status 0 with at least one row fills the list. Status 0 with no rows, or
                        // status 15, shows the no-notification message. Any other status code
                        // leaves the progress bar and message text as they were.
                        if (response.body().getStatusCode() == 0) {
                            if (response.body().getNotifications().size() > 0) {
                                for (int i = 0; i < response.body().getNotifications().size(); i++) {
                                    String title = response.body().getNotifications().get(i).getSenderMessage();
                                    String time = response.body().getNotifications().get(i).getSenderTime();
                                    String message = response.body().getNotifications().get(i).getSenderName();
                                    String type = response.body().getNotifications().get(i).getTypeNotif();
                                    String tracker_type = response.body().getNotifications().get(i).getTracker_type();
                                    String postId = response.body().getNotifications().get(i).getPost_id();
                                    String typeID = response.body().getNotifications().get(i).getTypeId();
                                    // A null sender image becomes an empty string, because
                                    // bindNotification calls isEmpty on it and uses that to choose
                                    // the placeholder.
                                    String image = response.body().getNotifications().get(i).getSenderImage() != null ? response.body().getNotifications().get(i).getSenderImage() : "";
                                    // Rows are added in response order, so adapter position i
                                    // matches the i-th notification returned for this load.
                                    notifications.add(new Notification(title, time, message,image, type, tracker_type,postId,typeID));
                                }
                                progressBar.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            } else {
                                progressBar.setVisibility(View.GONE);
                                messageTextView.setText(getResources().getString(R.string.no_notification_today));
                            }
                        } else if (response.body().getStatusCode() == 15) {
                            // Status 15 is handled the same way as an empty list.
                            progressBar.setVisibility(View.GONE);
                            messageTextView.setText(getResources().getString(R.string.no_notification_today));
                        }
                    } else {
                        // A non-successful HTTP response also shows the no-notification text
                        // rather than an error.
                        progressBar.setVisibility(View.GONE);
                        messageTextView.setText(getResources().getString(R.string.no_notification_today));
                    }

                }

                @Override
                public void onFailure(Call<NotificationModel> call, Throwable t) {
                    // On failure only the progress bar is hidden and the throwable's message is
                    // shown; the message text view is left unchanged.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(NotificationsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // No request is made without a connection, so the list stays as it was, which is empty
            // after a refresh.
            progressBar.setVisibility(View.GONE);
            messageTextView.setText(getResources().getString(R.string.it_seem_that_you_are_not_connected_to_internet));
        }


    }

    /**
     * Checks engineer and customer ids one after another, since only one of the two menus is
     * inflated at a time. Targets started together with finish replace this screen. Blog, library,
     * about and contact leave it on the back stack, so back returns here.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Each id is tested with a separate if rather than else-if; this works because a single
        // tap carries exactly one id.
        if (id == R.id.engineer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        }

        if (id == R.id.engineer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        }

        if (id == R.id.engineer_messages) {
            startActivity(new Intent(this, InboxActivity.class));
            finish();
        }

        // Picking the current screen neither starts nor finishes anything; it only lets the drawer
        // close below.
        if (id == R.id.engineer_notifications) {
            //already on the notifications screen
        }

        if (id == R.id.engineer_invitations) {
            startActivity(new Intent(this, Activity_Invitations.class));
            finish();
        }

        if (id == R.id.engineer_apply_job) {
            startActivity(new Intent(this, ActivityRequests.class));
            finish();

        }

        // Blog opens without finish, so this screen stays underneath it.
        if (id == R.id.engineer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));
        }

        if (id == R.id.engineer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            finish();
        }
        if (id == R.id.engineer_library) {
            startActivity(new Intent(this, ActivityLibrary.class));
        }

        // Sign-out is handed entirely to Var.signOut, and this method does not finish the activity
        // itself.
        if (id == R.id.engineer_sign_out) {
            Var.signOut(this);
        }

        if (id == R.id.engineer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        }

        if (id == R.id.engineer_contact_us) {
            startActivity(new Intent(this, Contact_UsActivity.class));
        }


        //#####################################################################################################################

        if (id == R.id.customer_home) {
            // The customer block mirrors the engineer one, with my projects and requests in place
            // of the engineer-only entries.
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        }

        if (id == R.id.customer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        }

        if (id == R.id.customer_messages) {
            startActivity(new Intent(this, InboxActivity.class));
            finish();
        }

        if (id == R.id.customer_notifications) {
            //already on the notifications screen
        }

        if (id == R.id.customer_invitations) {
            startActivity(new Intent(this, Activity_Invitations.class));
            finish();
        }

        if (id == R.id.customer_my_projects) {
            startActivity(new Intent(this, ActivitySeeMyProjects.class));
            finish();
        }

        if (id == R.id.customer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            finish();
        }
        if (id == R.id.customer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));
        }

        if (id == R.id.customer_requests) {
            startActivity(new Intent(this, ActivityRequests.class));
            finish();
        }

        if (id == R.id.customer_sign_out) {
            Var.signOut(this);
        }

        if (id == R.id.customer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        }

        if (id == R.id.customer_contact_us) {
            startActivity(new Intent(this, Contact_UsActivity.class));
        }


        //close navigation drawer
        DrawerLayout drawer =
                findViewById(R.id.drawer_layout);
        // The drawer is closed after any item, including ones that started another screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        }
        // Returning false tells NavigationView not to display the tapped item as selected.
        return false;
    }

    /**
     * this method to remove user data from shared when user clicked on sign out button
     */
    public void remove_user_data_from_sharedPreferences() {
        Var.signOut(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer =
                findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();

        } else {
            super.onBackPressed();
        }
    }


    /**
     * ViewHolder of a notification card
     * a click on the card opens the related project when the notification has one
     */
    private class NotificationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views of one card, looked up once per holder and reused each time the adapter binds a
         * new position.
         */
        TextView nameTextView, timeTextView, infoTextView;
        CircleImageView senderImage;
        ConstraintLayout cardContainer;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            //initialize views
            nameTextView = itemView.findViewById(R.id.textView_name);
            timeTextView = itemView.findViewById(R.id.textView_time);
            infoTextView = itemView.findViewById(R.id.textView_info);
            senderImage = itemView.findViewById(R.id.fav_eng_circleImageView);

            cardContainer = itemView.findViewById(R.id.constraint_notifications);
            // The listener is set once per holder and reads the position at click time, so it
            // follows whatever row the holder is currently bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row being removed has no position and does nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position is an index into notifications, which holds the same rows the
                    // adapter has bound.
                    int currentPosition = getAdapterPosition();
                    String postId = notifications.get(currentPosition).getPost_id();
                    String tracker_type = notifications.get(currentPosition).getTracker_type();
                    String userName = notifications.get(currentPosition).getSenderName();
                    // Only a notification with both a non-empty post id and a non-empty tracker
                    // type is clickable. Any other row does nothing when tapped.
                    if ((!TextUtils.isEmpty(postId) && !TextUtils.isEmpty(tracker_type))) {
                        // Passes the post id as ProjectID and an empty project_title to the
                        // project screen.
                        Intent intent = new Intent(getApplicationContext(), Activity_Engineer_see_project.class);
                        intent.putExtra("ProjectID", postId);
                        intent.putExtra("project_title", "");
                        startActivity(intent);
                    }
                }
            });
        }

    }


    /**
     * this class responsible for
     * setup adapter class and Init it in RecyclerView
     */
    private class NotificationsAdapter extends RecyclerView.Adapter {
        /**
         * Creates holders through inflateViewHolder, which ignores the view type, so both types
         * get the same card layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindNotification((NotificationViewHolder) holder, position);
        }

        /**
         * Inflates with the parent but without attaching, which lets the RecyclerView add the view
         * itself while still applying the parent's layout params.
         */
        public NotificationViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(NotificationsActivity.this).inflate(R.layout.cardview_notification, parent, false);
            return new NotificationViewHolder(view);
        }

        private boolean isFirstItem(int position) {
            return position == 0;
        }

        /**
         * Position 0 gets type 0 and every other position gets type 1. Both types use the same
         * holder class, so the cast in onBindViewHolder holds for every row.
         */
        @Override
        public int getItemViewType(int position) {
            return isFirstItem(position) ? 0 : 1;
        }

        /**
         * Fills a card from notifications at the given position. Both branches set the same text
         * and image fields, so every row is bound the same way.
         */
        public void bindNotification(NotificationViewHolder holder, int position) {
            // Get current notification
            Notification currentNotification = notifications.get(position);

            // This branch handles only the first row; the else-if below covers every other
            // position.
            if (position == 0) {

                // Java's remainder keeps the sign, so at position 0 this is (0 - 1) % 2 = -1 and
                // the else branch runs. At position 3 it is 2 % 2 = 0 and the first branch runs,
                // but either parity gets a white background.
                if ((position - 1) % 2 == 0) {
                    holder.cardContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    holder.cardContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

                holder.nameTextView.setText(currentNotification.getSenderName());
                holder.timeTextView.setText(currentNotification.getSenderTime());
                holder.infoTextView.setText(currentNotification.getSenderMessage());
                System.out.println(currentNotification.getSenderImage());
                // An empty sender image shows the engineer placeholder drawable; any other value
                // is loaded into the round image view as given.
                if (currentNotification.getSenderImage().isEmpty()) {
                    Glide.with(NotificationsActivity.this)
                            .load("")
                            .placeholder(R.drawable.ic_eng)
                            .into(holder.senderImage);
                } else {
                    Glide.with(NotificationsActivity.this)
                            .load(currentNotification.getSenderImage())
                            .into(holder.senderImage);
                }
            } else if (!isFirstItem(position)) {

                // Check the position if it is even or odd and decide the color
                if ((position - 1) % 2 == 0) {
                    holder.cardContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));


                } else {
                    holder.cardContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));


                }

                holder.nameTextView.setText(currentNotification.getSenderName());
                holder.timeTextView.setText(currentNotification.getSenderTime());
                holder.infoTextView.setText(currentNotification.getSenderMessage());
                System.out.println(currentNotification.getSenderImage());
                if (currentNotification.getSenderImage().isEmpty()) {
                    Glide.with(NotificationsActivity.this)
                            .load("")
                            .placeholder(R.drawable.ic_eng)
                            .into(holder.senderImage);
                } else {
                    Glide.with(NotificationsActivity.this)
                            .load(currentNotification.getSenderImage())
                            .into(holder.senderImage);
                }
            }


        }


        @Override
        public int getItemCount() {
            // The row count follows notifications directly, so every change to that list needs a
            // notify call for the RecyclerView to see it.
            return notifications.size();
        }
    }

}
