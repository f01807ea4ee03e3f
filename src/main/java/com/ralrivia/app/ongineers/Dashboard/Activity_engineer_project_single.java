/*
 * Shows one project's page: fixed project details, a vertical list of milestones, a horizontal
 * list of categories and a map placed inside a scroll view. onCreate reads the signed-in user's
 * type, id, name, email and image from the "user" shared preferences, and setupNavigationDrawer
 * uses the type to pick the customer or engineer drawer menu and header. Tapping the drawer header
 * opens an image picker with request code 1010. onActivityResult turns the picked image into a
 * file path in imagePath, shows a 400x400 preview, then uploadImage sends that file with the user
 * id as a multipart request and, on status 0, stores and shows the returned image URL. Drawer
 * choices start other screens, and some of them also finish this one.
 */
package com.ralrivia.app.ongineers.Dashboard;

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
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.AboutActivity;
import com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity;
import com.ralrivia.app.ongineers.Custom.WorkaroundMapFragment;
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
import com.ralrivia.app.ongineers.settings.Activity_settings;
import com.ralrivia.app.ongineers.shared.Shared;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Registers itself both as the drawer's item listener and as the map's ready callback, so those
 * two interfaces are wired to this instance rather than to separate objects.
 */
public class Activity_engineer_project_single extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback {

    SharedPreferences preferences;
    /**
     * userType "user" selects the customer path everywhere in this class; any other value,
     * including the empty default when nothing is stored, takes the engineer path.
     */
    String userType, userId, userName, userEmail, userImage;
    Typeface typeface;
    View headerView;
    /**
     * Filled from whichever drawer header is attached after setupNavigationDrawer; only the pair
     * that matches userType is ever written or read.
     */
    TextView ongineerNameView, ongineerEmailView, customerNameView, customerEmailView;
    ImageView ongineerProfileImage, customerProfileImage;
    TextView projectNameView, userNameView, detailsView, memberCountView, experienceView, locationView;
    CircleImageView userImageView;
    ScrollView scrollView;

    // for select image
    String imagePath;

    /**
     * Both lists read the activity's fields directly, so milestones must be filled before its
     * adapter is attached.
     */
    RecyclerView milestoneRecyclerView, categoryRecyclerView;
    ArrayList<Milestone2> milestones;
    /**
     * One horizontal row per entry; getItemCount returns categories.length, so adding or removing
     * an entry changes the row count directly.
     */
    String[] categories = {
            "php", "Java", "dfvedfvwrfgwrfwfwef", "efwerfwerfwqefe"
    }, steps = {"Step 1", "Step 2", "Step 3"};
    /**
     * Parallel to steps: index i of steps, descriptions and checkedStates together make milestone
     * i, so descriptions and checkedStates need at least as many entries as steps or the loop in
     * onCreate throws ArrayIndexOutOfBoundsException.
     */
    String[] descriptions = {"It is a good idea to think of your PC as an office. It stores files, programs, pictures",
            "It is a good idea to think of your PC as an office. It stores files, programs, pictures",
            "It is a good idea to think of your PC as an office. It stores files, programs, pictures"
    };
    /**
     * Shown as plain text in each milestone row; it is not parsed into a boolean anywhere.
     */
    String[] checkedStates = {
            "user checked it ",
            "user unchecked it",
            "user checked it"
    };
    /**
     * Builds the whole screen in one pass: fonts, toolbar, user preferences, drawer, fixed
     * details, both lists, then the map.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engineer_project_single);

        new Calligrapher(this).setFont(this, "fonts/roboto_medium.otf", true);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/roboto_medium.otf").setFontAttrId(R.attr.fontPath).build());

        // action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The built-in title is cleared so only the custom toolbar_activity_name text shows.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        final TextView activityName = toolbar.findViewById(R.id.toolbar_activity_name);
        activityName.setText(" Project name ");

        // setSupportActionBar has just run, so getSupportActionBar returns this toolbar and not
        // null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // check if user is customer or ongineer
        preferences = getSharedPreferences("user", MODE_PRIVATE);
        // These reads must happen before setupNavigationDrawer, which calls userType.equals; the
        // "" defaults keep every field non-null when a key is missing.
        userType = preferences.getString("user", "");
        userId = preferences.getString("userID", "");
        userEmail = preferences.getString("userEMAIL", "");
        userName = preferences.getString("userNAME", "");
        userImage = preferences.getString("userIMAGE", "");
        // setup navigationdrawer
        setupNavigationDrawer(toolbar);

        // set widget
        projectNameView = findViewById(R.id.textView_project_name);
        userNameView = findViewById(R.id.textView_user_name);
        detailsView = findViewById(R.id.textView_details);
        memberCountView = findViewById(R.id.textView_number_member);
        experienceView = findViewById(R.id.textView_experience);
        locationView = findViewById(R.id.textView_selected_location);
        userImageView = findViewById(R.id.circleImageView_user);

        // set data
        projectNameView.setText("Creative Outdoor Ads");
        userNameView.setText("Sam Harlow");
        detailsView.setText("It is a good idea to think of your PC as an office. It stores files, programs, pictures.\n" +
                " This can be compared to an actual office’s files, machines and decorations. The operating system is the boss. " +
                "With this image in mind, think of an office you’ve visited that was slow and inefficient. There were probably many " +
                "different reasons for the inefficiency. This is the same with a computer.  " +
                "There can be many items that slow down your computer. Perhaps the one most commonly overlooked is disorganization and clutter.");
        memberCountView.setText("5");
        experienceView.setText(" 3 : 5 years ");
        userImageView.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.user));

        // Kept in a field because the map touch listener below needs it after onCreate returns.
        scrollView = findViewById(R.id.scroll);
        // set recycler view
        milestones = new ArrayList<>();
        // With three steps this builds three milestones; the first is ("Step 1", descriptions[0],
        // "user checked it ").
        for (int i = 0; i < steps.length; i++) {
            milestones.add(new Milestone2(steps[i], descriptions[i], checkedStates[i]));
        }
        milestoneRecyclerView = findViewById(R.id.recyclerView_milestone);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        milestoneRecyclerView.setLayoutManager(linearLayoutManager);
        milestoneRecyclerView.setAdapter(new MilestoneAdapter());


        categoryRecyclerView = findViewById(R.id.recyclerView_category);
        // Horizontal and not reversed, so categories run left to right in array order.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        categoryRecyclerView.setLayoutManager(linearLayoutManager1);
        categoryRecyclerView.setAdapter(new CategoryAdapter());

        // The cast needs the fragment with id map to be a WorkaroundMapFragment; if no fragment
        // has that id, findFragmentById returns null and setListener throws.
        WorkaroundMapFragment mapFragment = (WorkaroundMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.setListener(new WorkaroundMapFragment.OnTouchListener() {
            @Override
            public void onTouch() {
                // When the map reports a touch, the scroll view is told not to intercept it, so a
                // drag pans the map instead of scrolling the page.
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        });


        // Loads the map in the background and calls onMapReady on this activity once it is ready.
        mapFragment.getMapAsync(this);

    }

    /**
     * Picks the menu and header by role, restyles them, fills the header with the stored name,
     * email and image, and makes the header the trigger for the picture picker.
     */
    private void setupNavigationDrawer(Toolbar toolbar) {
        // start nav drawer
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the hamburger icon match the drawer's current open or closed state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Customers get the customer menu, and the default header is replaced with
        // nav_header_customer; engineers clear any existing menu first, then inflate the engineer
        // menu.
        if (userType.equals("user")) {
            navigationView.inflateMenu(R.menu.customer_menu);
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
            navigationView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.nav_header_customer, null));
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        } else {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.engineer_menu);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        }
        Change_font_NavigationView change_font_navigationView = new Change_font_NavigationView(this, "fonts/roboto_medium.otf");
        change_font_navigationView.apply(navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        // create widget for nav
        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");
        // For customers the old header was removed before the new one was added, so index 0 is the
        // customer header.
        headerView = navigationView.getHeaderView(0);
        ongineerProfileImage = headerView.findViewById(R.id.ongineer_profile_img);
        customerProfileImage = headerView.findViewById(R.id.customer_profile_img);
        ongineerNameView = headerView.findViewById(R.id.ongineer_name_textView);
        customerNameView = headerView.findViewById(R.id.customer_name_textView);
        ongineerEmailView = headerView.findViewById(R.id.ongineer_email_textView);
        customerEmailView = headerView.findViewById(R.id.customer_email_textView);
        // setting user data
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
        // With no stored image URL, each role's default icon is set as the placeholder; otherwise
        // the stored URL is loaded into the role's image view.
        if (userImage.equals("")) {
            if (userType.equals("user")) {
                Glide.with(getApplicationContext()).
                        load("").fitCenter()
                        .placeholder(R.drawable.ic_user)
                        .into(customerProfileImage);
            } else {
                Glide.with(getApplicationContext()).
                        load("").fitCenter()
                        .placeholder(R.drawable.ic_eng)
                        .into(ongineerProfileImage);
            }
        } else {
            if (userType.equals("user")) {
                Glide.with(getApplicationContext()).
                        load(userImage).fitCenter()
                        .into(customerProfileImage);
            } else {
                Glide.with(getApplicationContext()).
                        load(userImage).fitCenter()
                        .into(ongineerProfileImage);
            }
        }
        // The whole header acts as the button; 1010 must match the request code checked in
        // onActivityResult.
        headerView.setOnClickListener(new View.OnClickListener() {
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
        // Reacts only to this screen's picker request, only when the user confirmed, and only when
        // a content URI came back.
        if (requestCode == 1010 && resultCode == RESULT_OK && data != null && data.getData() != null) {

            Uri selectedImageUri = data.getData();
            // Reset first so a path left over from an earlier pick is never uploaded when this one
            // cannot be resolved.
            imagePath = null;
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // If the cursor has no row or no DATA column (columnIndex -1), imagePath stays
                // null, the toast below shows, and uploadImage later returns without sending
                // anything.
                imagePath = cursor.moveToFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                System.out.println("imagePath : " + imagePath);
                cursor.close();
                if (imagePath == null) {
                    Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
            }

            Bitmap profileBitmap = null;
            try {
                // The preview is read straight from the URI, independent of imagePath, so it can
                // appear even when no upload follows.
                profileBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                // Scales to exactly 400 by 400 whatever the source shape; for example, a 1200x800
                // picture is squeezed to 400x400.
                Bitmap shrunkBitmapUri = Bitmap.createScaledBitmap(profileBitmap, 400, 400, true);

                if (userType.equals("user"))

                    customerProfileImage.setImageBitmap(shrunkBitmapUri);
                else
                    ongineerProfileImage.setImageBitmap(shrunkBitmapUri);
            } catch (IOException e) {
                // On a read failure only the preview is skipped; the upload below is still
                // attempted.
                e.printStackTrace();
            }
            // Runs after the preview, whether or not a path was found; uploadImage itself checks
            // imagePath.
            uploadImage();
        }
    }

    /**
     * Sends the file at imagePath plus the user id to the server, then on success saves and shows
     * the new image URL.
     */
    private void uploadImage() {
        // no file path could be resolved for the selected image
        if (imagePath == null) {
            return;
        }
        File file = new File(imagePath);
        // The whole file becomes the request body; the file must still exist at that path when the
        // request is sent.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("user_image", file.getName(), requestFile);
        // add another part within the multipart request
        RequestBody idBody =
                RequestBody.create(MediaType.parse("text/plain"), Shared.GetUserId(this));

        Call<ModelImageUpdate> call = ApiClient.Builder().updateImage(idBody, body);
        // enqueue runs the call off the main thread; Retrofit on Android then delivers these
        // callbacks on the main thread, which is why they can touch views and show toasts.
        call.enqueue(new Callback<ModelImageUpdate>() {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response) {
                if (response.isSuccessful()) {
                    // Status code 0 is the only reply treated as a success; any other code, or a
                    // failed HTTP response, shows "Image Not Changed".
                    if (response.body().getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();
                        String url = response.body().getUser().getImage();
                        // The URL is stored so later screens can read it; the Glide load after it
                        // replaces the local 400x400 preview with the server copy.
                        Shared.UpdateUserImage(getApplicationContext(), url);

                        if (userType.equals("user"))
                            Glide.with(getApplicationContext()).load(url).fitCenter().into(customerProfileImage);
                        else
                            Glide.with(getApplicationContext()).load(url).fitCenter().into(ongineerProfileImage);
                    } else
                        Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<ModelImageUpdate> call, Throwable t) {
                // Network or conversion failures show the throwable's message as the toast text.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Both if-chains run for every tap, but an id from one role's menu matches only its own chain.
     * Returning false leaves the tapped item unmarked as selected.
     */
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
        } else if (id == R.id.engineer_library) {
            // Library, blog, about and contact screens open on top of this one without finishing
            // it, so Back returns here.
            startActivity(new Intent(this, ActivityLibrary.class));
        } else if (id == R.id.engineer_invitations) {
            startActivity(new Intent(this, Activity_Invitations.class));
            finish();
        } else if (id == R.id.engineer_apply_job) {
            startActivity(new Intent(this, ActivityRequests.class));
            finish();
        } else if (id == R.id.engineer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));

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
            // Only the customer contact choice passes the user's email as the "email" extra.
            Intent intent = new Intent(this, Contact_UsActivity.class);
            intent.putExtra("email", userEmail);
            startActivity(intent);
        }
        // The drawer is closed after any choice, including one that finished this activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        }
        return false;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

    }

    /**
     * A raw Adapter, so onBindViewHolder casts each holder; the cast works because
     * createMilestoneViewHolder is the only place holders come from.
     */
    private class MilestoneAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createMilestoneViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindMilestone((MilestoneViewHolder) holder, position);
        }

        public MilestoneViewHolder createMilestoneViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself; the parent is
            // passed only so the layout params resolve.
            View viewHolder = LayoutInflater.from(Activity_engineer_project_single.this).inflate(R.layout.item_milestone, parent, false);
            return new MilestoneViewHolder(viewHolder);
        }

        /**
         * Copies the three text fields of milestone position into the row; position ranges from 0
         * to milestones.size() minus 1.
         */
        public void bindMilestone(MilestoneViewHolder holder, int position) {
            Milestone2 model = milestones.get(position);
            holder.stepView.setText(model.getStep());
            holder.infoView.setText(model.getInfo());
            holder.checkedView.setText(model.getChecked());
        }

        @Override
        public int getItemCount() {
            return milestones.size();
        }
    }

    /**
     * Caches the row's views once per inflated row so binding avoids repeated findViewById calls.
     */
    private class MilestoneViewHolder extends RecyclerView.ViewHolder {
        TextView stepView, infoView, checkedView;
        Button checkButton;

        public MilestoneViewHolder(View v) {
            super(v);
            this.stepView = v.findViewById(R.id.textView_step);
            this.infoView = v.findViewById(R.id.textView_milestone_info);
            this.checkedView = v.findViewById(R.id.textView_user_checked);
            // Looked up and held, but bindMilestone never sets text or a click listener on this
            // button.
            this.checkButton = v.findViewById(R.id.button_check_milestone);
        }

    }

    /**
     * Holds one milestone row's three display strings; the fields are set only in the constructor.
     */
    private class Milestone2 {
        String step, info, checked;

        public Milestone2(String step, String info, String checked) {
            this.step = step;
            this.info = info;
            this.checked = checked;
        }

        public String getStep() {
            return step;
        }

        public String getInfo() {
            return info;
        }

        public String getChecked() {
            return checked;
        }
    }

    // adapter for category
    private class CategoryAdapter extends RecyclerView.Adapter {
        /**
         * Mirrors MilestoneAdapter: a raw adapter that creates CategoryViewHolder rows only, so
         * the cast in onBindViewHolder holds.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createCategoryViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCategory((CategoryViewHolder) holder, position);
        }

        public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
            // Inflates from the parent's context, while the milestone adapter uses the activity;
            // both resolve the same layouts here.
            View viewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_recycle_show_jobs, parent, false);
            return new CategoryViewHolder(viewHolder);
        }

        public void bindCategory(CategoryViewHolder holder, int position) {

            // The position indexes categories directly; getItemCount keeps it within 0 to
            // categories.length minus 1.
            holder.jobNameView.setText(categories[position]);
        }

        @Override
        public int getItemCount() {
            return categories.length;
        }
    }

    /**
     * Caches the single name view of one category row.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView jobNameView;

        public CategoryViewHolder(View v) {
            super(v);
            jobNameView = v.findViewById(R.id.selected_job_name);
        }
    }
}
