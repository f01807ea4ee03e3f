/*
 * Shows the blog feed in a pull-to-refresh list, framed by a navigation drawer built for the
 * signed-in user's role. onCreate reads the stored user type, id, name, email and image, builds
 * the drawer and its header from them, attaches the adapter to the shared blogs list, then calls
 * loadBlogs. loadBlogs fetches posts over Retrofit and refills that list in its callback. Tapping
 * the drawer header opens an image chooser. onActivityResult resolves the picked image to a file
 * path and previews it, then uploadProfileImage sends it as multipart and saves and shows the
 * image URL the server returns. The userType string decides throughout whether the customer or the
 * engineer views and menus are used.
 */
package com.ralrivia.app.ongineers.blog;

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
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.AboutActivity;
import com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Inbox.InboxActivity;
import com.ralrivia.app.ongineers.Interfaces.BlogsApi;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Models.Blogs.Blogs;
import com.ralrivia.app.ongineers.Models.Blogs.BlogsModel;
import com.ralrivia.app.ongineers.Notifications.NotificationsActivity;
import com.ralrivia.app.ongineers.Profile.ProfileActivity;
import com.ralrivia.app.ongineers.Project.ActivitySeeMyProjects;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Requests.ActivityRequests;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.Var;
import com.ralrivia.app.ongineers.api.ApiClient;
import com.ralrivia.app.ongineers.api.models.ModelImageUpdate;
import com.ralrivia.app.ongineers.blog.adapter.Adapter_Recycle;
import com.ralrivia.app.ongineers.change_font_nav_drawer.Change_font_NavigationView;
import com.ralrivia.app.ongineers.library.ActivityLibrary;
import com.ralrivia.app.ongineers.settings.Activity_settings;
import com.ralrivia.app.ongineers.shared.Shared;
import com.bumptech.glide.Glide;
import com.google.firebase.iid.FirebaseInstanceId;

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
 * Registers itself as the drawer's item listener in setupDrawer, so onNavigationItemSelected
 * receives taps from either role's menu.
 */
public class ActivityBlog extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Filled from Shared in onCreate before setupDrawer runs. A userType equal to "user" selects
     * the customer layout; any other value selects the engineer one.
     */
    String userId;
    String userName;
    String userEmail;
    String userType;
    String userImage;
    Typeface typeface;
    View headerView;

    ImageView engineerProfileImage;
    ImageView customerProfileImage;
    TextView engineerNameView;
    TextView customerNameView;
    TextView engineerEmailView;
    TextView customerEmailView;
    /**
     * File system path of the last picked image, or null when it could not be resolved.
     * uploadProfileImage builds a File from it, so it must be set and non-null before that call.
     */
    String imagePath;
    /**
     * Passed to the chooser and matched in onActivityResult, so that result is told apart from any
     * other activity result.
     */
    int pickImageRequestCode = 1010;

    //----------------------Recycler View-------------------------
    Adapter_Recycle adapter;
    ProgressBar progressBar;
    TextView messageView;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Holds 0 when the adapter is created, since no load has run yet. After a successful load it
     * holds the id of the last post in the response.
     */
    int lastBlogId;
    /**
     * Used by the refresh listener, loadBlogs and the adapter. It is changed in place, and each
     * change is followed by notifyDataSetChanged.
     */
    ArrayList<Blogs> blogs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);

        //_______________fonts begins_______________________
        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);
        // Registers the same bundled font as the Calligraphy library's default font path.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        //_______________Tool bar_________________________//

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.new_toolbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is cleared so that only the TextView inside the app bar shows the screen name.
        toolbar.setTitle("");
        TextView textView = (TextView) appBarLayout.findViewById(R.id.toolbar_activity_name);
        textView.setText(R.string.blogs);
        setSupportActionBar(toolbar);

        // Enables the up affordance. The android.R.id.home item it produces is handled in
        // onOptionsItemSelected by going back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //_______________shared preferences_________________________//
        userType = Shared.GetUserType(this);
        userId = Shared.GetUserId(this);
        userEmail = Shared.GetUserEmail(this);
        userName = Shared.GetUserName(this);
        userImage = Shared.GetUserImage(this);
        //_______________navigation view_________________________//

        setupDrawer(toolbar);


        //__________________________ get token from firebase_______________________________//
        FirebaseInstanceId.getInstance().getToken();


        //__________________setup recyclerview and adapter___________________


        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Empties the list and redraws before the new request, so the old posts disappear
                // while it runs.
                blogs.clear();
                adapter.notifyDataSetChanged();
                loadBlogs();
                // Stops the refresh indicator as soon as the request is queued, without waiting
                // for its response.
                swipeRefresh.setRefreshing(false);
            }
        });

        // lastBlogId is still 0 at this point, because loadBlogs has not run yet.
        adapter = new Adapter_Recycle(this, blogs, lastBlogId);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView_fragment_blog);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // item changes do not force a relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        messageView = (TextView) findViewById(R.id.textView25);
        // This loading text stays until a loadBlogs outcome hides or replaces it.
        messageView.setText(getResources().getString(R.string.loading));

        // The first load runs only after the adapter and both status views exist, because every
        // loadBlogs outcome touches them.
        loadBlogs();

    }

    /**
     * Builds the drawer for the current role, fills its header with name, email and picture, and
     * makes the header a tap target for changing the picture. userType and userImage must already
     * be read from Shared.
     */
    private void setupDrawer(Toolbar toolbar) {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Customer branch: the customer header replaces the existing first header view. The
        // engineer branch keeps the layout's header and only swaps the menu.
        if (userType.equals("user")) {
            navigationView.inflateMenu(R.menu.customer_menu);
            //---------------remove header from navigation_______________________
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
            View view = LayoutInflater.from(this).inflate(R.layout.nav_header_customer, null);
            navigationView.addHeaderView(view);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        } else {
            // engineer: clear the menu and inflate the engineer menu
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.engineer_menu);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        }

        // Applies the bundled font to the drawer's menu items through the project's helper.
        Change_font_NavigationView nav = new Change_font_NavigationView(this,"fonts/roboto_medium.otf");
        nav.apply(navigationView);
        navigationView.setNavigationItemSelectedListener(this);

        // A null tint list keeps the menu icons in their own drawable colours instead of one
        // shared tint.
        navigationView.setItemIconTintList(null);
        //_______________fonts_________________________
        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");
        // Looks up the header views for both roles. Only the set matching userType is used below.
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
        // An empty stored image loads an empty source, so the role's placeholder icon is what
        // appears.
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
            // A non-empty stored image is handed to Glide as is, fitted to the matching role's
            // image view.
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
        // A tap anywhere on the header opens a system chooser limited to images. The result
        // returns to onActivityResult under pickImageRequestCode.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickImageRequestCode);

            }
        });
    }

    /**
     * Acts only on a successful chooser result that carries a Uri. It makes three separate
     * attempts: resolve a file path, show a decoded preview, then upload if the path was found.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
            //gltl mkan el sora
            Uri uri = data.getData();
            // The DATA column yields a file path. The upload needs that path because it builds a
            // File; the Uri itself is used only for the preview.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Get the cursor
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            // Move to first row
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // The path is null when the cursor has no first row or lacks the DATA column. In
                // that case the toast below reports the failure.
                imagePath = cursor.moveToFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                System.out.println("imagePath : " + imagePath);
                // The cursor is closed right after the single read, before any decoding or upload
                // work.
                cursor.close();
                if (imagePath == null) {
                    Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
                }
            } else {
                imagePath = null;
                Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
            }
            try {

                // Decodes straight from the Uri, so the preview can succeed even when no file path
                // was found.
                Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // Scales to exactly 400 by 400 pixels whatever the source's aspect ratio. For
                // example, an 800 by 400 image is halved in width and unchanged in height.
                bmp = Bitmap.createScaledBitmap(bmp, 400, 400, true);
                if (userType.equals("user")) {
                    customerProfileImage.setImageBitmap(bmp);

                } else {
                    engineerProfileImage.setImageBitmap(bmp);

                }
            } catch (IOException e) {
                // A decoding failure only skips the preview; the header keeps its previous
                // picture.
                e.printStackTrace();
            }
            // The upload runs after the preview attempt whether or not decoding threw an
            // IOException, when a file path was resolved.
            if (imagePath != null) {
                uploadProfileImage();
            }
        }
    }

    /**
     * Sends imagePath's file to the server together with the user id. On a status 0 reply it
     * stores the returned image URL in Shared and reloads it into the header.
     */
    private void uploadProfileImage() {
        File imageFile = new File(imagePath);
        RequestBody requestBody_profile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        // The server receives the file under the form field user_image, with the file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("user_image", imageFile.getName(), requestBody_profile);
        // The user id goes as a separate text/plain part read from Shared. Retrofit delivers the
        // callback on the main thread, so it may update views and show toasts directly.
        ApiClient.Builder().updateImage(RequestBody.create(MediaType.parse("text/plain"), Shared.GetUserId(this)), body).enqueue(new Callback<ModelImageUpdate>() {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response) {
                // An unsuccessful HTTP status and a non-zero body status end in the same "Image
                // Not Changed" toast. Only status 0 updates anything.
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                } else if (response.body().getStatusCode() == 0) {
                    Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();
                    // This local holds the server's image URL and hides the imagePath field, which
                    // still holds the local file path.
                    String imagePath = response.body().getUser().getImage();
                    // Saved so that later screens that read the user image from Shared get the new
                    // one.
                    Shared.UpdateUserImage(getApplicationContext(),imagePath);
                    if (userType.equals("user")) {
                        Glide.with(getApplicationContext()).load(imagePath).fitCenter().into(customerProfileImage);
                    } else {
                        Glide.with(getApplicationContext()).load(imagePath).fitCenter().into(engineerProfileImage);
                    }
                } else if (response.body().getStatusCode() != 0) {
                    Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelImageUpdate> call, Throwable t) {
                // Network or conversion failures show the throwable's own message. Nothing else
                // changes.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Both the engineer and the customer chains are checked for every tap. Branches that call
     * finish remove this screen after starting the next one. The blog, library, about-us and
     * contact-us branches leave it in place, and sign-out is left entirely to Var.signOut.
     */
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
            startActivity(new Intent(this, ActivityRequests.class));
            finish();
        } else if (id == R.id.engineer_blog) {
            // Opens a new instance of this same screen without finishing the current one, so going
            // back returns here.
            startActivity(new Intent(this, ActivityBlog.class));
        } else if (id == R.id.engineer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            finish();
        } else if (id == R.id.engineer_library) {
            startActivity(new Intent(this, ActivityLibrary.class));

        } else if (id == R.id.engineer_sign_out) {
            // Sign-out is delegated; this method still goes on to close the drawer afterwards.
            Var.signOut(this);
        } else if (id == R.id.engineer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.engineer_contact_us) {
            startActivity(new Intent(this, Contact_UsActivity.class));
        }
        //____________________user_________________________________________//
        if (id == R.id.customer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else if (id == R.id.customer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        } else if (id == R.id.customer_messages) {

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
            // Only the customer contact branch passes the stored email, under the extra key
            // "email".
            Intent intent = new Intent(this, Contact_UsActivity.class);
            intent.putExtra("email", userEmail);
            startActivity(intent);
        }

        // Closes the drawer for taps that keep this screen, and also before a finish takes effect.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        }
        // Returning false leaves the tapped item unmarked as selected in the drawer.
        return false;
    }

    /**
     * Returns true for every item, so every action bar item counts as handled here, though only
     * the home item does anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;

    }

    /**
     * Fetches all posts and, on a status 0 body, replaces the list contents. Each call builds a
     * new OkHttp client and Retrofit instance on APIHelper.BaseURL. Without connectivity, no
     * request is made at all.
     */
    public void loadBlogs() {
        if (isConnectingToInternet.isConnectingToInternet(this)) {

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            Retrofit retrofit =
                    new Retrofit.Builder()
                            .baseUrl(APIHelper.BaseURL)
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(httpClient.build())
                            .build();

            BlogsApi api = retrofit.create(BlogsApi.class);

            Call<BlogsModel> call = api.getBlogs();
            call.enqueue(new Callback<BlogsModel>() {
                @Override
                public void onResponse(Call<BlogsModel> call, Response<BlogsModel> response) {
                    // An unsuccessful HTTP status, or a body status other than 0 or 15, changes
                    // nothing, so the loading text and progress bar stay as they were.
                    if (response.isSuccessful()) {

                        if (response.body().getStatusCode() == 0) {
                            // Cleared here too, so two refreshes in flight do not both append.
                            blogs.clear();
                            for (int i = 0; i < response.body().getBlogs().size(); i++) {
                                // Overwritten on every pass, so after the loop lastBlogId is the
                                // final post's id. With ids 7, 5, 3 it ends as 3.
                                lastBlogId = response.body().getBlogs().get(i).getId();
                                String html_id;
                                String html_title;
                                String html_link;
                                String html_body;
                                // From Android N onward, all four fields go through Html.fromHtml
                                // and are flattened with String.valueOf, which drops the markup: a
                                // title of <b>News</b> becomes News. Older versions keep the raw
                                // strings, markup included.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    html_id = String.valueOf(Html.fromHtml(response.body().getBlogs().get(i).getOwnerId(), Html.FROM_HTML_MODE_LEGACY));
                                    html_title = String.valueOf(Html.fromHtml(response.body().getBlogs().get(i).getTitle(), Html.FROM_HTML_MODE_LEGACY));
                                    html_link = String.valueOf(Html.fromHtml(response.body().getBlogs().get(i).getImage(), Html.FROM_HTML_MODE_LEGACY));
                                    html_body = String.valueOf(Html.fromHtml(response.body().getBlogs().get(i).getBody(), Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    html_id = response.body().getBlogs().get(i).getOwnerId();
                                    html_title = response.body().getBlogs().get(i).getTitle();
                                    html_link = response.body().getBlogs().get(i).getImage();
                                    html_body = response.body().getBlogs().get(i).getBody();
                                }
                                // At this point lastBlogId is the current post's own id, which is
                                // why it serves as the first argument.
                                blogs.add(new Blogs(lastBlogId, html_id, html_title, html_link, html_body));

                            }
                            // The progress bar and message are hidden only after the whole list is
                            // built and the adapter notified.
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.INVISIBLE);
                            messageView.setVisibility(View.INVISIBLE);
                        } else if (response.body().getStatusCode() == 15) {
                            // Both branches show the no-posts text and hide the progress bar. The
                            // check only adds making the message visible when an earlier success
                            // had hidden it.
                            if (messageView.getVisibility() == View.INVISIBLE) {
                                messageView.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.INVISIBLE);
                                messageView.setText(getResources().getString(R.string.there_is_no_blog_posts_yet));
                            } else {
                                progressBar.setVisibility(View.INVISIBLE);
                                messageView.setText(getResources().getString(R.string.there_is_no_blog_posts_yet));
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<BlogsModel> call, Throwable t) {
                    // Transport failures hide the progress bar and show the generic
                    // request-problem text; the list is left as it was.
                    progressBar.setVisibility(View.INVISIBLE);
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(getResources().getString(R.string.We_have_an_problem_with_your_request));
                }
            });

        } else {
            // When offline, the message view is shown with the offline text. No request is made,
            // so the list keeps whatever it held before.
            progressBar.setVisibility(View.INVISIBLE);
            // Shown even if an earlier success had hidden the message view.
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(getResources().getString(R.string.it_seem_that_you_are_not_connected_to_internet));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is treated exactly like a back press, as the home item is in
        // onOptionsItemSelected.
        onBackPressed();
        return true;
    }


}
