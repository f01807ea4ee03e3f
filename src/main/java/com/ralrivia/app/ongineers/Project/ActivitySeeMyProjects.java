/*
 * Shows the signed-in user's projects in a swipe-to-refresh list, inside a navigation drawer whose
 * menu and header depend on the stored user type. onCreate copies the user's details from Shared
 * into static fields, builds the drawer and list, then calls loadProjects. loadProjects fetches
 * the user's projects over Retrofit and merges three server lists into the shared projects list
 * that ProjectsAdapter reads by position. Tapping the drawer header opens an image picker;
 * onActivityResult resolves a file path, previews the picture, and hands off to
 * uploadProfileImage, which stores the returned image URL. Drawer taps start other activities, and
 * most of them also finish this one.
 */
package com.ralrivia.app.ongineers.Project;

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
import com.ralrivia.app.ongineers.Interfaces.GetUSERProjectsOngoingAndArchivedAPI;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Models.Projects.GetProjects.User.GetUserProjetcsModel;
import com.ralrivia.app.ongineers.Models.Projects.GetProjects.User.PureProject;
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

/**
 * Implements the drawer listener so this activity handles menu taps itself in
 * onNavigationItemSelected; the inner adapter and holder read this activity's fields directly.
 */
public class ActivitySeeMyProjects extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{

    /**
     * Holds the "You don't have any Projects" text; loadProjects shows it when nothing is listed
     * and hides it when the list has entries.
     */
    TextView emptyMessageView;
    /**
     * Backing list for ProjectsAdapter, cleared at the start of every load and refilled from the
     * response; any change must be followed by notifyDataSetChanged because the adapter reads it
     * by position.
     */
    ArrayList<PureProject> projects;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    NavigationView navigationView;
    /**
     * Created with the activity, but getItemCount dereferences projects, so the adapter can only
     * be attached once onCreate has assigned that list.
     */
    ProjectsAdapter projectsAdapter = new ProjectsAdapter();
    // vars
    public static String USER_TYPE;
    /**
     * These static user fields, and USER_TYPE above, are overwritten from Shared on every onCreate
     * and are read by loadProjects, the header setup, the image upload and the contact-us
     * navigation.
     */
    public static String USER_ID;
    public static String USER_EMAIL;
    public static String USER_NAME;
    public static String USER_IMAGE;

    /**
     * File path of the picked image, or null when the media query cannot supply one;
     * uploadProfileImage builds a File from it, so it is only called when this is non-null.
     */
    String imagePath;
    ImageView profileImageView;
    /**
     * Same font asset that Calligrapher applies to the activity, kept as a Typeface so it can be
     * set on the drawer header texts, which are set separately.
     */
    Typeface typeface;
    ConstraintLayout projectsContainer;
    ConstraintLayout userContainer;
    /**
     * Shown on create and hidden as soon as either callback of loadProjects runs; a swipe refresh
     * does not show it again.
     */
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_my_projects);
        // Font change
        Calligrapher calligrapher;
        // Calligrapher applies the font to the activity's views, while the Typeface below is set
        // by hand on the header text views for users.
        calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");

        // progress bar
        progressBar = (ProgressBar) findViewById(R.id.progressBar4);
        progressBar.setVisibility(View.VISIBLE);


        emptyMessageView = (TextView) findViewById(R.id.textView27);
        // toolbar
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.new_toolbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's own title is blanked so only the custom toolbar_activity_name TextView
        // shows the screen name.
        toolbar.setTitle("");
        TextView title = (TextView) appBarLayout.findViewById(R.id.toolbar_activity_name);
        title.setText(" My  Projects ");

        setSupportActionBar(toolbar);
        // The home button enabled here is routed to onBackPressed in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        /**************************************** user info ****************************************/
        USER_TYPE = Shared.GetUserType(this);
        // Read before the drawer is built, because USER_TYPE picks the menu, header text and image
        // handling that follow.
        USER_ID = Shared.GetUserId(this);
        USER_EMAIL = Shared.GetUserEmail(this);
        USER_NAME = Shared.GetUserName(this);
        USER_IMAGE = Shared.GetUserImage(this);

        // drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the toolbar's drawer icon to the drawer; syncState makes the icon match whether
        // the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // navigation view and its menu
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));

        // Only the exact string "user" gets the customer menu with My Projects checked; any other
        // type gets the engineer menu with its home item checked.
        if (USER_TYPE.equals("user"))
        {
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
            navigationView.inflateMenu(R.menu.customer_menu);
            navigationView.getMenu().findItem(R.id.customer_my_projects).setChecked(true);
        }
        else
        {
            navigationView.inflateMenu(R.menu.engineer_menu);
            navigationView.getMenu().findItem(R.id.engineer_home).setChecked(true);
        }

        // change font in the drawer
        Change_font_NavigationView fontview;
        // Runs after inflateMenu, so the chosen menu's items are already in place when the font is
        // applied.
        fontview = new Change_font_NavigationView(this, "fonts/roboto_medium.otf");
        fontview.apply(navigationView);

        navigationView.setNavigationItemSelectedListener(this);

        // A null tint list makes the menu icons show their own colours instead of a shared tint.
        navigationView.setItemIconTintList(null);
        View headerView = navigationView.getHeaderView(0);

        // text views header and profile image
        profileImageView = (ImageView) headerView.findViewById(R.id.customer_profile_img);
        TextView text_name = (TextView) headerView.findViewById(R.id.customer_name_textView);
        TextView text_email = (TextView) headerView.findViewById(R.id.customer_email_textView);
        if (USER_TYPE.equals("user"))
        {
            text_name.setTypeface(typeface);
            text_email.setTypeface(typeface);
            text_name.setText(USER_NAME);
            text_email.setText(USER_EMAIL);
        }

        // An empty stored image URL gets the ic_user placeholder and any other value loads that
        // URL; both branches act only for the "user" type.
        if (USER_IMAGE.equals(""))
        {
            if (USER_TYPE.equals("user"))
            {
                Glide.with(getApplicationContext()).load("").fitCenter().placeholder(R.drawable.ic_user).into(profileImageView);
            }

        }
        else
        {
            if (USER_TYPE.equals("user"))
            {
                Glide.with(getApplicationContext()).load(USER_IMAGE).fitCenter().into(profileImageView);
            }

        }

        // pick a new profile image
        headerView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A tap anywhere on the header opens the system chooser for any image; request
                // code 1010 is what onActivityResult checks before handling the result.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1010);
            }
        });

        projectsContainer = (ConstraintLayout) findViewById(R.id.projects_container);
        userContainer = (ConstraintLayout) findViewById(R.id.user_container);

        // Only the projects container is visible on this screen; the user container is hidden.
        userContainer.setVisibility(View.GONE);


        projectsContainer.setVisibility(View.VISIBLE);
        // Must be assigned before setAdapter below, since the RecyclerView asks the adapter for
        // getItemCount, which reads projects.size().
        projects = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_fragment_project);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip some
        // layout work on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(projectsAdapter);

        // refresh
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull clears the list and starts a new load; setRefreshing(false) runs right after the
        // call is queued, so the spinner stops before the response arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                projects.clear();
                projectsAdapter.notifyDataSetChanged();
                loadProjects();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // First load; its callback later hides the progress bar shown above.
        loadProjects();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only handles results from the 1010 picker that succeeded and carry a content URI; any
        // other result is ignored.
        if (requestCode == 1010 && resultCode == RESULT_OK && data != null && data.getData() != null)
        {
            Uri uri = data.getData();
            // Asks the content resolver for the DATA column to turn the URI into a file path; the
            // upload needs a real file.
            String[] columns = {MediaStore.Images.Media.DATA};
            // Get the cursor
            Cursor cursor = getContentResolver().query(uri, columns, null, null, null);
            if (cursor != null)
            {

                int columnIndex = cursor.getColumnIndex(columns[0]);
                // The path is null when the cursor has no rows or lacks the column (index -1); for
                // example, a provider without that column gives -1, so imagePath is null and the
                // toast is shown.
                imagePath = cursor.moveToFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                System.out.println("imagePath : " + imagePath);
                cursor.close();
                if (imagePath == null) {
                    Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                imagePath = null;
                Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
            }


            try
            {
                // The preview is decoded straight from the URI, so it can appear even when no file
                // path was found; createScaledBitmap stretches to exactly 400 by 400, so an 800 by
                // 400 picture is squeezed horizontally.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                Bitmap scale = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                if (USER_TYPE.equals("user"))
                {
                    profileImageView.setImageBitmap(scale);
                }
            }
            catch (IOException e)
            {
                // A decode failure only prints the trace; the upload below still runs if a path
                // was found.
                e.printStackTrace();
            }


            // Upload needs the file path from the cursor, so a picture that only previewed is
            // never sent.
            if (imagePath != null) {
                uploadProfileImage();
            }

        }
    }
    /**
     * Sends the picked file as multipart part "user_image" together with the stored user id as a
     * text/plain part; a status code of 0 counts as success, and any other code, HTTP error or
     * failure shows a toast only.
     */
    private void uploadProfileImage()
    {
        File file = new File(imagePath);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData(
                        "user_image", file.getName(), requestBody);

        ApiClient.Builder().
                updateImage(
                        RequestBody.create(MediaType.parse("text/plain"), Shared.GetUserId(this)),
                        body
                ).enqueue(new Callback<ModelImageUpdate>()
        {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response)
            {
                if (response.isSuccessful())
                {
                    if (response.body().getStatusCode() == 0)
                    {
                        Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();
                        String imageUrl = response.body().getUser().getImage();

                        // Saving the returned URL means the next onCreate reads it through
                        // Shared.GetUserImage and shows the new picture in the header.
                        Shared.UpdateUserImage(getApplicationContext(), imageUrl);
                        if (USER_TYPE.equals("user"))
                            Glide.with(getApplicationContext()).load(imageUrl).fitCenter().into(profileImageView);
                    }
                    else
                        Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelImageUpdate> call, Throwable t)
            {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Empties the list first, then sends a request only when the connectivity check passes;
     * without a connection nothing else happens and the list stays empty. A new Retrofit client is
     * built on each call from APIHelper.BaseURL with Gson conversion.
     */
    private void loadProjects()
    {
        projects.clear();
        projectsAdapter.notifyDataSetChanged();
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext()))
        {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build();
            GetUSERProjectsOngoingAndArchivedAPI requestAPI = retrofit.create(GetUSERProjectsOngoingAndArchivedAPI.class);
            Call<GetUserProjetcsModel> call = requestAPI.getAllUserProjects(USER_ID);
            call.enqueue(new Callback<GetUserProjetcsModel>()
            {
                @Override
                public void onResponse(Call<GetUserProjetcsModel> call, Response<GetUserProjetcsModel> response)
                {
                    // Hidden for any response, including unsuccessful HTTP codes, before the body
                    // is examined.
                    progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful())
                    {
                        // Status code 0 is the only case where projects are read from the body.
                        if (response.body().getStatusCode() == 0)
                        {

                            // Enters the copy step when any of the three server lists has entries;
                            // otherwise only the empty message is shown.
                            if (response.body().getPureProjects().size() > 0 ||
                                    response.body().getProjects().getOngoing().size() > 0 ||
                                    response.body().getProjects().getArchived().size() > 0)
                            {
                                // Pure projects are added first, then ongoing, then archived, all
                                // converted to PureProject so the adapter handles one type; pure
                                // ones use getProjectId and getDescription, the others getPostId
                                // and getBody. With 2 pure, 1 ongoing and 0 archived, positions 0
                                // and 1 are pure and position 2 is ongoing.
                                for (int x = 0; x < response.body().getPureProjects().size(); x++)
                                {

                                    String projectTitle = response.body().getPureProjects().get(x).getTitle();
                                    String projectId = String.valueOf(response.body().getPureProjects().get(x).getProjectId());
                                    String projectBody = response.body().getPureProjects().get(x).getDescription();
                                    String projectCountry = response.body().getPureProjects().get(x).getCountryName();
                                    String projectCity = response.body().getPureProjects().get(x).getCityName();
                                    projects.add(new PureProject(projectId, projectTitle, projectBody, projectCountry, projectCity));

                                }

                                // Ongoing entries follow the pure ones, so their positions start
                                // at the count of pure projects.
                                for (int x = 0; x < response.body().getProjects().getOngoing().size(); x++)
                                {

                                    String projectTitle = response.body().getProjects().getOngoing().get(x).getTitle();
                                    String projectId = String.valueOf(response.body().getProjects().getOngoing().get(x).getPostId());
                                    String projectBody = response.body().getProjects().getOngoing().get(x).getBody();
                                    String projectCountry = response.body().getProjects().getOngoing().get(x).getCountryName();
                                    String projectCity = response.body().getProjects().getOngoing().get(x).getCityName();
                                    projects.add(new PureProject(projectId, projectTitle, projectBody, projectCountry, projectCity));

                                }
                                // Archived entries come last in the list.
                                for (int x = 0; x < response.body().getProjects().getArchived().size(); x++)
                                {

                                    String projectTitle = response.body().getProjects().getArchived().get(x).getTitle();
                                    String projectId = String.valueOf(response.body().getProjects().getArchived().get(x).getPostId());
                                    String projectBody = response.body().getProjects().getArchived().get(x).getBody();
                                    String projectCountry = response.body().getProjects().getArchived().get(x).getCountryName();
                                    String projectCity = response.body().getProjects().getArchived().get(x).getCityName();
                                    projects.add(new PureProject(projectId, projectTitle, projectBody, projectCountry, projectCity));

                                }
                                // The adapter is set again and notified so the RecyclerView
                                // rebinds from the refilled list.
                                recyclerView.setAdapter(projectsAdapter);
                                projectsAdapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);
                                emptyMessageView.setVisibility(View.VISIBLE);
                                emptyMessageView.setText("You don't have any Projects");
                            }
                            else
                            {
                                emptyMessageView.setVisibility(View.VISIBLE);
                                emptyMessageView.setText("You don't have any Projects");
                                progressBar.setVisibility(View.GONE);
                            }

                            // Decides the final visibility of the empty message from the merged
                            // list: with 3 projects added the size is 3, so the message is hidden;
                            // with 0 it stays visible.
                            if (projects.size() == 0)
                            {
                                emptyMessageView.setVisibility(View.VISIBLE);
                                emptyMessageView.setText("You don't have any Projects");

                            }
                            else
                            {
                                progressBar.setVisibility(View.GONE);
                                emptyMessageView.setVisibility(View.VISIBLE);
                                emptyMessageView.setVisibility(View.GONE);

                            }
                        }
                        else if (response.body().getStatusCode() == 15)
                        {
                            // Status code 15 is handled like an empty result; any other non-zero
                            // code leaves the message as it was.
                            progressBar.setVisibility(View.GONE);
                            emptyMessageView.setVisibility(View.VISIBLE);
                            emptyMessageView.setText("You don't have any Projects");
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetUserProjetcsModel> call, Throwable t)
                {
                    // On failure only the progress bar changes; the list stays empty from the
                    // clear at the start of loadProjects.
                    progressBar.setVisibility(View.GONE);
                }
            });

        }
    }


    // project adapter
    private class ProjectsAdapter extends RecyclerView.Adapter
    {

        /**
         * Single view type adapter; the count and every bound row come from the activity's
         * projects list.
         */
        @Override
        public int getItemCount()
        {
            return projects.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // The cast holds because onCreateViewHolder below only ever returns ProjectViewHolder
            // instances.
            bindProject((ProjectViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return createProjectViewHolder(parent, viewType);
        }

        public ProjectViewHolder createProjectViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(ActivitySeeMyProjects.this);
            // Inflated with attachToRoot false so the RecyclerView attaches the row itself.
            View view = inflater.inflate(R.layout.cardview_fragment_projects, parent, false);
            return new ProjectViewHolder(view);
        }

        public void bindProject(final ProjectViewHolder holder, final int position)
        {
            // Reads the project at this position from the shared list, so the list must not change
            // without a notify call or positions can point past its end.
            final PureProject project = projects.get(position);
            holder.titleView.setText(project.getTitle());

            // A null or empty country shows "No location Exist"; otherwise country and city are
            // joined, so country "Jordan" and city "Amman" show as "Jordan / Amman".
            if (TextUtils.isEmpty(project.getCountryName()))
            {
                holder.locationView.setText("No location Exist");
            }
            else
            {
                holder.locationView.setText(project.getCountryName() + " / " + project.getCityName());
            }
            holder.descriptionView.setText(project.getBody());

            // Stored on the holder; the click handler uses the captured project instead.
            holder.projectId = project.getId();


            // The listener is replaced on every bind, so a recycled row always opens the project
            // it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent projectDetails = new Intent(ActivitySeeMyProjects.this, Activity_Engineer_see_project.class);
                    projectDetails.putExtra("project_title", project.getTitle());
                    // The detail screen receives the title and the id as a string under the
                    // "ProjectID" key.
                    projectDetails.putExtra("ProjectID", project.getId().toString());
                    startActivity(projectDetails);

                }
            });
        }
    }

    // project holder
    private class ProjectViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Caches the row's views so binding does not repeat the view lookups.
         */
        TextView titleView;
        TextView locationView;
        TextView descriptionView;
        String projectId;
        String titleText;

        public ProjectViewHolder(View itemView)
        {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.textView_title);
            locationView = (TextView) itemView.findViewById(R.id.textView_location);
            descriptionView = (TextView) itemView.findViewById(R.id.textView_description);
            // Captures the layout's initial title text when the row is created, before any project
            // is bound.
            titleText = titleView.getText().toString();
        }
    }

    // navigation onclick
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        // The engineer chain and the customer chain are checked one after the other, so one tap
        // runs at most one branch from each; most targets finish this activity, while blog, about
        // and contact leave it on the back stack, and My Projects does nothing because this screen
        // is already open.
        int id = item.getItemId();

        // engineer
        if (id == R.id.engineer_home)
        {
            Intent intent = new Intent(this, DashboardActivity.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.engineer_profile)
        {
            Intent intent = new Intent(this, ProfileActivity.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.engineer_messages)
        {
            Intent intent = new Intent(this, InboxActivity.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.engineer_notifications)
        {
            Intent intent = new Intent(this, NotificationsActivity.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.engineer_invitations)
        {
            Intent intent = new Intent(this, Activity_Invitations.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.engineer_apply_job)
        {
            Intent intent = new Intent(this, ActivityRequests.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.engineer_settings)
        {
            Intent intent = new Intent(this, Activity_settings.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.engineer_blog)
        {
            Intent intent = new Intent(this, ActivityBlog.class);
            startActivity(intent);
        }
        else if (id == R.id.engineer_sign_out)
        {
            // Engineer sign-out goes straight to Var.signOut.
            Var.signOut(this);
        }
        else if (id == R.id.engineer_about_us)
        {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.engineer_contact_us)
        {
            Intent intent = new Intent(this, Contact_UsActivity.class);
            startActivity(intent);
        }

        // customer
        if (id == R.id.customer_home)
        {
            // Customer items are handled in a second chain that runs independently of the engineer
            // chain above.
            Intent intent = new Intent(this, DashboardActivity.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.customer_profile)
        {
            Intent intent = new Intent(this, ProfileActivity.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.customer_messages)
        {
            Intent intent = new Intent(this, InboxActivity.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.customer_notifications)
        {
            Intent intent = new Intent(this, NotificationsActivity.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.customer_invitations)
        {
            Intent intent = new Intent(this, Activity_Invitations.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.customer_my_projects)
        {

        }
        else if (id == R.id.customer_blog)
        {
            Intent intent = new Intent(this, ActivityBlog.class);
            startActivity(intent);
        }
        else if (id == R.id.customer_requests)
        {
            // Customer requests opens the same ActivityRequests screen as the engineer apply-job
            // item.
            Intent intent = new Intent(this, ActivityRequests.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.customer_settings)
        {
            Intent intent = new Intent(this, Activity_settings.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.customer_sign_out)
        {
            // Customer sign-out goes through the helper below, which makes the same Var.signOut
            // call.
            remove_user_data_from_sharedPreferences();
        }
        else if (id == R.id.customer_about_us)
        {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.customer_contact_us)
        {
            Intent intent = new Intent(this, Contact_UsActivity.class);
            // Only the customer contact-us passes the stored email as an extra.
            intent.putExtra("email", USER_EMAIL);
            startActivity(intent);
        }


        // Runs after any item, including ones that finished the activity, so an open drawer is
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawers();
        }
        // Returning false means the tapped item is not shown as the selected item; the checked
        // state set in onCreate is left as it was.
        return false;
    }

    /**
     * Customer sign-out helper; it delegates to the same Var.signOut used by the engineer menu.
     */
    public void remove_user_data_from_sharedPreferences()
    {
        Var.signOut(this);
    }

    // toolbar back arrow
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the toolbar home arrow is acted on, and it behaves like the back button; true is
        // returned for every item.
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            onBackPressed();
        }
        return true;
    }

    // back button
    @Override
    public void onBackPressed()
    {
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawers();
        }
        else
        {
            super.onBackPressed();
        }
    }
}
