/*
 * Shows the case-study list fetched from the server, inside a navigation drawer built for the
 * signed-in user's type. The user's type, id, email, name and image are read from Shared before
 * the drawer is built, because the drawer's menu and header depend on them. loadCaseStudy fills
 * studyCases, the list the case-study adapter holds, and swipe-to-refresh empties that list and
 * loads it again. Tapping the drawer header opens an image picker under request code 1010.
 * onActivityResult then shows a preview of the picked image and, if it can find a file path, calls
 * uploadProfileImage, which stores the new image URL and reloads the header picture.
 */
package com.ralrivia.app.ongineers.case_study;

import android.app.Activity;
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
import com.ralrivia.app.ongineers.Interfaces.CaseStudyApi;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Models.StudyCase.StudyCase;
import com.ralrivia.app.ongineers.Models.StudyCase.StudyCaseModel;
import com.ralrivia.app.ongineers.Notifications.NotificationsActivity;
import com.ralrivia.app.ongineers.Profile.ProfileActivity;
import com.ralrivia.app.ongineers.Project.ActivitySeeMyProjects;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Requests.ActivityRequests;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.Var;
import com.ralrivia.app.ongineers.api.ApiClient;
import com.ralrivia.app.ongineers.api.models.ModelImageUpdate;
import com.ralrivia.app.ongineers.blog.ActivityBlog;
import com.ralrivia.app.ongineers.case_study.adapter.Adapter_Recycle;
import com.ralrivia.app.ongineers.change_font_nav_drawer.Change_font_NavigationView;
import com.ralrivia.app.ongineers.library.ActivityLibrary;
import com.ralrivia.app.ongineers.settings.Activity_settings;
import com.ralrivia.app.ongineers.shared.Shared;
import com.bumptech.glide.Glide;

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

public class ActivityCaseStudy extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * This list is shared with the adapter, which is handed this same list in onCreate, so it must
     * only be changed on the main thread and followed by notifyDataSetChanged.
     */
    ArrayList<StudyCase> studyCases = new ArrayList<>();
    String userName;
    /**
     * Overwritten for each item while a response is parsed, so afterwards it holds the id of the
     * last case study.
     */
    int studyCaseId;
    TextView engineerNameText, engineerEmailText, customerNameText, customerEmailText, emptyText;
    ImageView engineerImage, customerImage;
    Typeface typeface;
    SwipeRefreshLayout refreshLayout;
    ProgressBar progressBar;
    Adapter_Recycle adapter;
    View headerView;
    /**
     * imagePath holds the file system path of the last picked image, or null when it could not be
     * resolved.
     */
    String userEmail, imagePath, userImage, userType, userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_study);

        Calligrapher calligrapher = new Calligrapher(this);
        // Calligrapher applies the font to this activity's views, and CalligraphyConfig sets the
        // default font path used by Calligraphy.
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        final AppBarLayout appBarLayout = findViewById(R.id.new_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView textView = appBarLayout.findViewById(R.id.toolbar_activity_name);
        textView.setText(R.string.case_study);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // These values must be read before setupNavigationDrawer, which compares userType and puts
        // the name, email and image into the header.
        userType = Shared.GetUserType(this);
        userId = Shared.GetUserId(this);
        userEmail = Shared.GetUserEmail(this);
        userName = Shared.GetUserName(this);
        userImage = Shared.GetUserImage(this);
        setupNavigationDrawer(toolbar);

        refreshLayout = findViewById(R.id.swiperefresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and the adapter told at once, so the RecyclerView never
                // draws rows that are no longer in the list while the new request runs.
                studyCases.clear();
                adapter.notifyDataSetChanged();
                loadCaseStudy();
                // The spinner is stopped right away because loadCaseStudy only queues the request
                // and returns before any data arrives.
                refreshLayout.setRefreshing(false);
            }
        });

        //show progressbar loading
        progressBar = (ProgressBar) findViewById(R.id.progressBar3);
        emptyText = (TextView) findViewById(R.id.textView26);

        //adapter recycler view
        adapter = new Adapter_Recycle(this, studyCases, studyCaseId);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView_fragment_case_study);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        loadCaseStudy();

    }

    private void setupNavigationDrawer(Toolbar toolbar) {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));

        // The "user" type gets the customer menu and has the default header at index 0 replaced
        // with the customer header; every other type gets the engineer menu after the menu is
        // cleared.
        if (userType.equals("user")) {
            navigationView.inflateMenu(R.menu.customer_menu);
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.nav_header_customer, null);
            navigationView.addHeaderView(view);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        } else {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.engineer_menu);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        }

        new Change_font_NavigationView(this, "fonts/roboto_medium.otf").apply(navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");

        // After the swap above, index 0 is the customer header for users and the layout's own
        // header for everyone else. Both sets of views are looked up, but only the set matching
        // userType is used below.
        headerView = navigationView.getHeaderView(0);
        engineerImage = headerView.findViewById(R.id.ongineer_profile_img);
        customerImage = headerView.findViewById(R.id.customer_profile_img);

        engineerNameText = headerView.findViewById(R.id.ongineer_name_textView);
        customerNameText = headerView.findViewById(R.id.customer_name_textView);

        engineerEmailText = headerView.findViewById(R.id.ongineer_email_textView);
        customerEmailText = headerView.findViewById(R.id.customer_email_textView);


        //set user info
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
        //image profile
        if (userImage.equals("")) {
            if (userType.equals("user")) {
                Glide.with(getApplicationContext())
                        .load("")
                        .fitCenter()
                        .placeholder(R.drawable.ic_user)
                        .into(customerImage);
            } else {
                Glide.with(getApplicationContext())
                        .load("")
                        .fitCenter()
                        .placeholder(R.drawable.ic_eng)
                        .into(engineerImage);
            }
        } else {
            if (userType.equals("user")) {
                Glide.with(getApplicationContext())
                        .load(userImage)
                        .fitCenter()
                        .into(customerImage);
            } else {
                Glide.with(getApplicationContext())
                        .load(userImage)
                        .fitCenter()
                        .into(engineerImage);
            }
        }

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // 1010 is the request code that onActivityResult checks to recognise the result of
                // this picker.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1010);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handled only for this request, with a confirmed result that carries a
        // content URI.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String[] column = {MediaStore.Images.Media.DATA};

            // The DATA column is queried to turn the content URI into a file system path, which
            // the upload needs in order to build a File.
            Cursor cursor = getContentResolver().query(uri, column, null, null, null);

            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(column[0]);
                // The path is null when the cursor has no rows or the column is missing, and the
                // toast below reports that case.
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
                // The preview is decoded straight from the URI, so it appears even when no path
                // was found. It is scaled to 400 by 400 whatever its aspect ratio, with filtering
                // on.
                Bitmap bitmap = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri), 400, 400, true);
                if (userType.equals("user")) {
                    customerImage.setImageBitmap(bitmap);
                } else {
                    engineerImage.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // no file path could be resolved, nothing to upload
            if (imagePath != null) {
                uploadProfileImage();
            }

        }
    }

    /**
     * Requires imagePath to be non-null, which onActivityResult checks before calling this.
     */
    private void uploadProfileImage() {
        File fileImage = new File(imagePath);
        RequestBody filePart = RequestBody.create(MediaType.parse("multipart/form-data"), fileImage);
        // The file is sent as the multipart part named "user_image", under its own file name, and
        // the user id goes with it as a text/plain part.
        MultipartBody.Part file = MultipartBody.Part.createFormData("user_image", fileImage.getName(), filePart);
        Call<ModelImageUpdate> call = ApiClient.Builder()
                .updateImage(
                        RequestBody.create(MediaType.parse("text/plain"), Shared.GetUserId(this)),
                        file
                );
        call.enqueue(new Callback<ModelImageUpdate>() {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response) {
                if (response.isSuccessful()) {
                    // Status code 0 means the server accepted the image. The URL it returns is
                    // saved through Shared.UpdateUserImage and then loaded into the header view
                    // for the user's type.
                    if (response.body().getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();
                        String newImage = response.body().getUser().getImage();
                        Shared.UpdateUserImage(getApplicationContext(), newImage);
                        if (userType.equals("user")) {
                            Glide.with(getApplicationContext())
                                    .load(newImage)
                                    .fitCenter()
                                    .into(customerImage);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(newImage)
                                    .fitCenter()
                                    .into(engineerImage);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // An HTTP error response gets the same message as a non-zero status code.
                    Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelImageUpdate> call, Throwable t) {
                // A network failure shows the throwable's message as given.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Two separate if-chains are checked, one for each menu's item ids, so an id from either menu
     * is handled by its own chain. Most targets finish this activity; blog, library, about,
     * contact and customer messages leave it on the back stack.
     */
    @SuppressWarnings("StatementWithEmptyBody")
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
        } else if (id == R.id.engineer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));
        } else if (id == R.id.engineer_library) {
            startActivity(new Intent(this, ActivityLibrary.class));
        } else if (id == R.id.engineer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            finish();
        } else if (id == R.id.engineer_sign_out) {
            // Sign-out is left to Var.signOut, and this activity is not finished here.
            Var.signOut(this);
        } else if (id == R.id.engineer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.engineer_contact_us) {
            startActivity(new Intent(this, Contact_UsActivity.class));
        }

        if (id == R.id.customer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else if (id == R.id.customer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        } else if (id == R.id.customer_messages) {
            // customer messages has no action here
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
            // Only the customer contact item passes the user's email to the contact screen.
            Intent intent = new Intent(this, Contact_UsActivity.class);
            intent.putExtra("email", userEmail);
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer is closed after any item is chosen, including ids neither chain matches.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        }
        // Returning false tells NavigationView not to show the item as selected.
        return false;
    }

    //retrofit get study case
    public void loadCaseStudy() {
        // The connectivity check comes first, so no request is made when offline.
        if (isConnectingToInternet.isConnectingToInternet(this)) {
            OkHttpClient.Builder okhttpclientbuilder = new OkHttpClient.Builder();
            // A new OkHttp client and Retrofit instance are built on each load, including each
            // refresh.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okhttpclientbuilder.build())
                    .build();

            CaseStudyApi caseStudyApi = retrofit.create(CaseStudyApi.class);
            Call<StudyCaseModel> call = caseStudyApi.getStudyCases();

            call.enqueue(new Callback<StudyCaseModel>() {
                @Override
                public void onResponse(Call<StudyCaseModel> call, Response<StudyCaseModel> response) {
                    if (response.isSuccessful()) {
                        // Status 0 carries the list. Status 15 means there are no case studies.
                        // Any other code, or an HTTP error, leaves the views as they were.
                        if (response.body().getStatusCode() == 0) {
                            // Cleared here too, so two refreshes in flight do not both append.
                            studyCases.clear();

                            // Each string field goes through Html.fromHtml and back to a String,
                            // which drops markup and decodes entities, so each StudyCase holds
                            // plain text. For example, a title of "&lt;b&gt;Bridge&lt;/b&gt;"
                            // becomes the plain string "<b>Bridge</b>".
                            for (int i = 0; i < response.body().getStudyCases().size(); i++) {

                                String ownerID, title, image, body;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    studyCaseId = response.body().getStudyCases().get(i).getId();
                                    ownerID = String.valueOf(Html.fromHtml(response.body().getStudyCases().get(i).getOwnerId(), Html.FROM_HTML_MODE_LEGACY));
                                    title = String.valueOf(Html.fromHtml(response.body().getStudyCases().get(i).getTitle(), Html.FROM_HTML_MODE_LEGACY));
                                    image = String.valueOf(Html.fromHtml(response.body().getStudyCases().get(i).getImage(), Html.FROM_HTML_MODE_LEGACY));
                                    body = String.valueOf(Html.fromHtml(response.body().getStudyCases().get(i).getBody(), Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    studyCaseId = response.body().getStudyCases().get(i).getId();
                                    ownerID = String.valueOf(Html.fromHtml(response.body().getStudyCases().get(i).getOwnerId()));
                                    title = String.valueOf(Html.fromHtml(response.body().getStudyCases().get(i).getTitle()));
                                    image = String.valueOf(Html.fromHtml(response.body().getStudyCases().get(i).getImage()));
                                    body = String.valueOf(Html.fromHtml(response.body().getStudyCases().get(i).getBody()));
                                }

                                studyCases.add(new StudyCase(
                                        studyCaseId,
                                        ownerID,
                                        title,
                                        image,
                                        body
                                ));
                            }
                            // The adapter is notified once after the whole list is rebuilt, not
                            // once per item, and then the spinner and empty message are hidden.
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.INVISIBLE);
                            emptyText.setVisibility(View.INVISIBLE);

                        } else if (response.body().getStatusCode() == 15) {
                            // Both branches hide the spinner and set the no-case-study text.
                            // emptyText is made visible only when it was INVISIBLE; otherwise its
                            // visibility is left unchanged.
                            if (emptyText.getVisibility() == View.INVISIBLE) {
                                emptyText.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.INVISIBLE);
                                emptyText.setText(getResources().getString(R.string.there_is_no_case_study_yet));
                            } else {
                                progressBar.setVisibility(View.INVISIBLE);
                                emptyText.setText(getResources().getString(R.string.there_is_no_case_study_yet));
                            }
                        }

                    }
                }

                // A network failure hides the spinner and says so.
                @Override
                public void onFailure(Call<StudyCaseModel> call, Throwable t) {
                    progressBar.setVisibility(View.INVISIBLE);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(getResources().getString(R.string.We_have_an_problem_with_your_request));
                }
            });
        } else {
            // Offline: the text is replaced and shown.
            progressBar.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            // The offline message reuses emptyText, so it replaces whatever text was shown before.
            emptyText.setText(getResources().getString(R.string.it_seem_that_you_are_not_connected_to_internet));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // true is returned for every item, so the framework does no further handling of options
        // items here.
        return true;
    }
}
