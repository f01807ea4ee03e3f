/*
 * Shows one project's details, fetched from the server by the project ID passed in the intent,
 * inside a navigation drawer whose menu and header depend on the stored user type. onCreate reads
 * the intent extras and preferences, builds the drawer and attaches the category list to an empty
 * list, then calls loadProjectDetail, whose asynchronous callback fills the fields, the category
 * list and the text views. Tapping the drawer header lets the user pick a new profile image, which
 * is previewed and uploaded. An edit overlay is shown from the options menu, and both back and up
 * hide it before leaving the screen.
 */
package com.ralrivia.app.ongineers.Project;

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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.AboutActivity;
import com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Inbox.InboxActivity;
import com.ralrivia.app.ongineers.Interfaces.ProjectDetailAPI;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Models.Projects.ProjectDetail.Category;
import com.ralrivia.app.ongineers.Models.Projects.ProjectDetail.GetProjectDataModel;
import com.ralrivia.app.ongineers.Models.Projects.ProjectDetail.Response;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActivitySeeMyProject_single extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback {
    /**
     * Read in onCreate from the "user" preferences file. userType equal to "user" selects the
     * customer drawer, header and views; any other value, including the empty default, selects the
     * engineer ones.
     */
    String userEmail, userImage, userName, userType;

    Typeface typeface;
    SharedPreferences prefs;
    TextView ongineerEmailView, customerEmailView, ongineerNameView, customerNameView, toolbarTitleView;
    /**
     * Filesystem path of the picked image, read from the MediaStore DATA column in
     * onActivityResult. It is null when the path can't be resolved, and uploadProfileImage reads
     * it.
     */
    String imagePath;

    /**
     * Both come from intent extras and are null if the extra is absent. projectIdText is sent with
     * the detail request and passed on to the milestone screen.
     */
    String projectTitleText, projectIdText;
    ScrollView scrollView;
    Button editProjectButton;
    /**
     * Edit overlay, shown by the edit menu item and hidden again by back or up.
     */
    FrameLayout editFrame;
    TextView textViewProjectName, textViewNumberMembers, textViewExperience;
    // map
    private GoogleMap googleMap;
    View navHeaderView;

    ImageView ongineerProfileImage, customerProfileImage;


    /**
     * Backing list for CategoryAdapter. It is created empty in onCreate before the adapter is
     * attached, and loadProjectDetail appends to it.
     */
    List<Category> categories;
    RecyclerView categoryRecycler;
    ArrayList<Response> responses;
    /**
     * Set only when the detail response has both latitude and longitude; otherwise it stays null.
     */
    LatLng location;
    int projectId, categoryId;
    /**
     * Copied from the detail response in loadProjectDetail when its status code is 0.
     */
    String ownerId, projectTitle, projectImage, projectDescription, experience, engineersNumber, categoryName;

    /**
     * Current user's ID from Shared, sent with the project detail request.
     */
    String userId;
    APIHelper apiHelper = new APIHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setContentView comes before every findViewById, prefs are read before
        // setupDrawer because it branches on userType, categories exists before the adapter is
        // attached because getItemCount reads it, and loadProjectDetail runs last because its
        // callback writes into views found here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_my_project_single);
        Calligrapher calligrapher = new Calligrapher(this);
        // Calligrapher sets the font across the layout, and typeface keeps the same font for the
        // drawer header text views set up in setupDrawer.
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");
        prefs = getSharedPreferences("user", MODE_PRIVATE);
        projectIdText = getIntent().getStringExtra("ProjectID");
        projectTitleText = getIntent().getStringExtra("project_title");
        userId = Shared.GetUserId(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar's own title is cleared so that the custom title view shows instead. It first
        // shows the title extra and is replaced by the server title once the details arrive.
        toolbar.setTitle("");
        toolbarTitleView = findViewById(R.id.toolbar_activity_name);
        toolbarTitleView.setText(projectTitleText);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        userType = prefs.getString("user", "");
        userEmail = prefs.getString("userEMAIL", "");
        userName = prefs.getString("userNAME", "");
        userImage = prefs.getString("userIMAGE", "");
        setupDrawer(toolbar);


        categories = new ArrayList<>();


        /**
         * add edit project
         */
        editProjectButton = (Button) findViewById(R.id.edit_project_btn);

        editFrame = (FrameLayout) findViewById(R.id.frame_edit);

        textViewProjectName = (TextView) findViewById(R.id.textView_project_name);
        textViewNumberMembers = (TextView) findViewById(R.id.textView_number_member);
        textViewExperience = (TextView) findViewById(R.id.textView_experience);

        scrollView = (ScrollView) findViewById(R.id.scroll);
        responses = new ArrayList<>();

        /**
         * category
         */
        categoryRecycler = findViewById(R.id.recyclerView_category);
        // Horizontal, not reversed, so categories read left to right in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(layoutManager);
        // The adapter starts with an empty list. Rows appear only after the response callback
        // appends names and calls notifyDataSetChanged.
        categoryRecycler.setAdapter(new CategoryAdapter());


        loadProjectDetail();

    }

    /**
     * Wires the hamburger toggle to the drawer, picks the menu and header by userType, then fills
     * the header's name, email and image views. The header views are looked up from header index 0
     * after any swap, so they come from whichever header is in place.
     */
    private void setupDrawer(Toolbar toolbar) {

        DrawerLayout mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(toggle);
        // syncState matches the toggle icon to the drawer's current open or closed state.
        toggle.syncState();

        NavigationView nvDrawer = (NavigationView) findViewById(R.id.nav_view);

        nvDrawer.setBackgroundColor(Color.parseColor("#ffffff"));

        if (userType.equals("user")) {
            nvDrawer.inflateMenu(R.menu.customer_menu);
            // For customers the header at index 0 is replaced with nav_header_customer, so the
            // getHeaderView(0) below returns the customer layout.
            nvDrawer.removeHeaderView(nvDrawer.getHeaderView(0));
            nvDrawer.addHeaderView(LayoutInflater.from(this).inflate(R.layout.nav_header_customer, null));
            nvDrawer.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        } else {
            // For engineers the current menu is cleared before the engineer menu is inflated, and
            // the header from the layout is kept.
            nvDrawer.getMenu().clear();
            nvDrawer.inflateMenu(R.menu.engineer_menu);
            nvDrawer.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        }

        Change_font_NavigationView navigationFont = new Change_font_NavigationView(this, "fonts/roboto_medium.otf");
        navigationFont.apply(nvDrawer);

        nvDrawer.setNavigationItemSelectedListener(this);

        // A null tint list keeps each menu icon in its own drawable colors.
        nvDrawer.setItemIconTintList(null);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");

        navHeaderView = nvDrawer.getHeaderView(0);

        ongineerProfileImage = (ImageView) navHeaderView.findViewById(R.id.ongineer_profile_img);

        customerProfileImage = (ImageView) navHeaderView.findViewById(R.id.customer_profile_img);

        ongineerNameView = (TextView) navHeaderView.findViewById(R.id.ongineer_name_textView);

        customerNameView = (TextView) navHeaderView.findViewById(R.id.customer_name_textView);

        ongineerEmailView = (TextView) navHeaderView.findViewById(R.id.ongineer_email_textView);

        customerEmailView = (TextView) navHeaderView.findViewById(R.id.customer_email_textView);


        // Only the name and email views that match the user type are styled and filled.
        if (userType.equals("user")) {
            customerNameView.setTypeface(typeface);
            customerEmailView.setTypeface(typeface);

            customerNameView.setText(userName);
            customerEmailView.setText(userEmail);
        } else {
            ongineerNameView.setTypeface(typeface);
            ongineerEmailView.setTypeface(typeface);

            ongineerNameView.setText(userName);
            ongineerEmailView.setText(userEmail);
        }
        // With no stored image URL, Glide is given an empty model and a placeholder chosen by user
        // type: a user icon for customers, an engineer icon otherwise.
        if (userImage.equals("")) {
            if (userType.equals("user")) {

                Glide.with(getApplicationContext()).load("").fitCenter().placeholder(R.drawable.ic_user).into(customerProfileImage);

            } else {
                Glide.with(getApplicationContext()).load("").fitCenter().placeholder(R.drawable.ic_eng).into(ongineerProfileImage);

            }
        } else {
            if (userType.equals("user")) {

                Glide.with(getApplicationContext()).load(userImage).fitCenter().into(customerProfileImage);

            } else {

                Glide.with(getApplicationContext()).load(userImage).fitCenter().into(ongineerProfileImage);

            }
        }

        navHeaderView.setOnClickListener(new View.OnClickListener() {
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
        if (requestCode == 1010 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
/**for the path **/
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // moveToFirst is false for an empty cursor, so an empty result also gives a null
                // path.
                imagePath = cursor.moveToFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                System.out.println("imagePath : " + imagePath);
                // The cursor is closed as soon as the path is read, before the bitmap is decoded.
                cursor.close();
                if (imagePath == null) {
                    Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
                }
            } else {
                imagePath = null;
                Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
            }


            Bitmap bitmap = null;
            try {
                // The preview is decoded from the URI, not from the path, so it can show even when
                // imagePath is null and no upload follows.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // Scaled to exactly 400 by 400 whatever the source aspect: a 1200 by 800 image is
                // squeezed horizontally by 3 and vertically by 2. true enables filtering for
                // smoother scaling.
                bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                if (userType.equals("user"))
                    customerProfileImage.setImageBitmap(bitmap);

                else
                    ongineerProfileImage.setImageBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();

            }

            // Runs even when the preview failed, since the IOException is caught above, but only
            // with a file path.
            if (imagePath != null) {
                uploadProfileImage();
            }
        }
    }

    /**
     * Needs imagePath to be non-null, which onActivityResult checks. It sends the file as a
     * multipart part named "user_image" along with the user ID as plain text. Status code 0 stores
     * the returned image URL and shows it in the header; a non-zero status or an HTTP error shows
     * "Image Not Changed"; a network failure shows the throwable's message.
     */
    private void uploadProfileImage() {
        /**
         * update image
         */

        File file = new File(imagePath);
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part keeps the local file's name as its filename, and its body is the file's
        // contents.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("user_image", file.getName(), fileRequestBody);
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), Shared.GetUserId(this));

        ApiClient.Builder().updateImage(id, fileToUpload).enqueue(new retrofit2.Callback<ModelImageUpdate>() {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, retrofit2.Response<ModelImageUpdate> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatusCode() == 0) {        // Update Image
                        Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();

                        // The header is reloaded from the server's image URL rather than the local
                        // bitmap, and the URL is saved through Shared.UpdateUserImage.
                        String image = response.body().getUser().getImage();

                        Shared.UpdateUserImage(getApplicationContext(), image);

                        if (userType.equals("user")) {
                            Glide.with(getApplicationContext()).load(image).fitCenter().into(customerProfileImage);
                        } else {
                            Glide.with(getApplicationContext()).load(image).fitCenter().into(ongineerProfileImage);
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


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case R.id.engineer_home:
                startActivity(new Intent(this, DashboardActivity.class));
                this.finish();
                break;
            case R.id.engineer_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                this.finish();
                break;
            case R.id.engineer_messages:
                startActivity(new Intent(this, InboxActivity.class));
                this.finish();
                break;
            case R.id.engineer_notifications:
                startActivity(new Intent(this, NotificationsActivity.class));
                this.finish();
                break;
            case R.id.engineer_library:
                startActivity(new Intent(this, ActivityLibrary.class));
                break;
            case R.id.engineer_invitations:
                startActivity(new Intent(this, Activity_Invitations.class));
                this.finish();
                break;
            case R.id.engineer_apply_job:
                startActivity(new Intent(this, ActivityRequests.class));
                this.finish();
                break;
            case R.id.engineer_blog:
                startActivity(new Intent(this, ActivityBlog.class));
                break;


            case R.id.customer_requests:
                startActivity(new Intent(this, ActivityRequests.class));
                this.finish();
                break;
            case R.id.engineer_settings:
                startActivity(new Intent(this, Activity_settings.class));
                this.finish();
                break;
            case R.id.engineer_sign_out:
                Var.signOut(this);
                break;
            case R.id.engineer_about_us:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.engineer_contact_us:
                startActivity(new Intent(this, Contact_UsActivity.class));
                break;
        }

        switch (item.getItemId()) {
            case R.id.customer_home:
                startActivity(new Intent(this, DashboardActivity.class));
                this.finish();
                break;
            case R.id.customer_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                this.finish();
                break;
            // A customer's messages item starts nothing, but the drawer is still closed below.
            case R.id.customer_messages:
                break;
            case R.id.customer_notifications:
                startActivity(new Intent(this, NotificationsActivity.class));
                this.finish();
                break;
            case R.id.customer_invitations:
                startActivity(new Intent(this, Activity_Invitations.class));
                this.finish();
                break;
            case R.id.customer_my_projects:
                startActivity(new Intent(this, ActivitySeeMyProjects.class));
                this.finish();
                break;
            case R.id.customer_blog:
                startActivity(new Intent(this, ActivityBlog.class));
                break;
            case R.id.customer_settings:
                startActivity(new Intent(this, Activity_settings.class));
                this.finish();
                break;
            case R.id.customer_sign_out:
                Var.signOut(this);
                break;
            case R.id.customer_about_us:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.customer_contact_us:
                // Only the customer contact entry passes the user's email as the "email" extra.
                Intent intent = new Intent(this, Contact_UsActivity.class);
                intent.putExtra("email", userEmail);
                startActivity(intent);
                break;
        }

        // Closes the drawer after any selection, including sign out.
        DrawerLayout mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (mDrawer.isDrawerOpen(Gravity.START)) {
            mDrawer.closeDrawers();
        }

        return false;
    }

    /**
     * Runs only when the connectivity check passes, and builds a fresh Retrofit client for this
     * call using APIHelper.BaseURL and Gson. The request uses userId and projectIdText. On a
     * successful response with status code 0, the callback copies the project fields, appends the
     * category names, sets location when both coordinates exist and fills the text views. In every
     * other case the views keep their layout contents.
     */
    private void loadProjectDetail() {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build();
            ProjectDetailAPI projectDetailAPI = retrofit.create(ProjectDetailAPI.class);
            Call<GetProjectDataModel> call = projectDetailAPI.getProjectDetail(userId, projectIdText);
            call.enqueue(new retrofit2.Callback<GetProjectDataModel>() {
                @Override
                public void onResponse(Call<GetProjectDataModel> call, retrofit2.Response<GetProjectDataModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {
                            projectId = response.body().getResponse().getId();
                            ownerId = response.body().getResponse().getOwnerId();
                            projectTitle = response.body().getResponse().getTitle();
                            projectImage = response.body().getResponse().getImage();
                            projectDescription = response.body().getResponse().getDescription();
                            experience = response.body().getResponse().getExperience();
                            engineersNumber = response.body().getResponse().getEngNum();


                            // Each category is rebuilt from its name alone and appended. The
                            // single notifyDataSetChanged after the loop refreshes every row.
                            for (int i = 0; i < response.body().getResponse().getCategories().size(); i++) {
                                categories.add(new Category(
                                        response.body().getResponse().getCategories().get(i).getName()
                                ));
                            }
                            categoryRecycler.getAdapter().notifyDataSetChanged();

                            // Latitude and longitude are boxed Integers, so a missing value is
                            // null. Both must be present, and each widens to a double in LatLng,
                            // so 30 becomes 30.0.
                            Integer lat = response.body().getResponse().getLat();
                            Integer lon = response.body().getResponse().getLong();

                            if (lat != null && lon != null) {
                                location = new LatLng(response.body().getResponse().getLat(),
                                        response.body().getResponse().getLong());
                            }

                            // After this loop categoryId and categoryName hold the last category.
                            // An empty list leaves their previous values, 0 and null on the first
                            // load.
                            for (int i = 0; i < response.body().getResponse().getCategories().size(); i++) {
                                categoryId = response.body().getResponse().getCategories().get(i).getId();
                                categoryName = response.body().getResponse().getCategories().get(i).getName();
                            }

                            textViewProjectName.setText(projectTitle);
                            toolbarTitleView.setText(projectTitle);
                            textViewNumberMembers.setText(engineersNumber);
                            // The years string resource is appended after a space, so an
                            // experience of "5" shows as "5 " followed by that string.
                            textViewExperience.setText(experience + " " + getResources().getString(R.string.years));
                        }
                    }

                }

                @Override
                public void onFailure(Call<GetProjectDataModel> call, Throwable t) {

                }
            });

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_my_project_single, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                if (editFrame.isShown()) {
                    editFrame.setVisibility(View.GONE);
                    editFrame.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_to_down));
                    scrollView.setVisibility(View.VISIBLE);
                    scrollView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_in));
                } else {
                    super.onBackPressed();
                }
                break;
            case R.id.menu_add_milestone:
                Intent intent = new Intent(this, ActivityAddMilestones.class);
                intent.putExtra("projectID", String.valueOf(projectIdText));
                startActivity(intent);
                break;

            case R.id.edit_project:
                System.out.println("edit : ");

                // This only makes the overlay visible and leaves the scroll view as it is; back or
                // up hide the overlay again.
                if (!editFrame.isShown()) {
                    editFrame.setVisibility(View.VISIBLE);
                }
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        if (editFrame.isShown()) {
            editFrame.setVisibility(View.GONE);
            editFrame.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_to_down));
            scrollView.setVisibility(View.VISIBLE);
            scrollView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_in));
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
// Add a marker at the project location and move the camera
        this.googleMap.addMarker(new MarkerOptions().position(location).title("Marker in Sydney"));
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(location));
    }

    /**
     * Draws the outer categories list directly, so changes to that list must be followed by a
     * notify call before the rows update. Each row inflates row_item_recycle_show_jobs and shows
     * one category name.
     */
    private class CategoryAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCategoryHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createCategoryHolder is the only source of holders for this
            // adapter.
            bindCategory((CategoryViewHolder) holder, position);
        }

        public CategoryViewHolder createCategoryHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_item_recycle_show_jobs, parent, false);
            return new CategoryViewHolder(view);
        }

        public void bindCategory(CategoryViewHolder holder, int position) {
            holder.jobNameView.setText(categories.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    /**
     * Keeps the selected_job_name text view found once per row, so binding doesn't search the view
     * tree again.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView jobNameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            jobNameView = (TextView) itemView.findViewById(R.id.selected_job_name);
        }
    }

}
