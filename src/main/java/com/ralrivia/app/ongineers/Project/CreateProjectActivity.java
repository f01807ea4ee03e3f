/*
 * Lets a signed-in user fill in a project (title, description, categories, number of engineers,
 * experience, country and city) and send it to the backend. It sends a new project, or an update
 * to an existing one when the launching intent carries a "parcelable" extra. onCreate wires the
 * views and starts asynchronous Retrofit loads of countries, experiences and categories. Their
 * callbacks fill the shared lists behind the spinners and the category dialog, and picking a
 * country starts a city load. Spinner listeners, dialog rows and onClick write shared fields
 * (selectedCategories, selectedCityIdHolder, title) that submitProject reads later, so onClick
 * must set title before submitting. The drawer, built per user type, also lets the user pick and
 * upload a new profile picture through onActivityResult and uploadImage.
 */
package com.ralrivia.app.ongineers.Project;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.AboutActivity;
import com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity;
import com.ralrivia.app.ongineers.Custom.CountriesSpinnerAdapter;
import com.ralrivia.app.ongineers.Custom.HideKeyboard;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Inbox.InboxActivity;
import com.ralrivia.app.ongineers.Interfaces.AddProject;
import com.ralrivia.app.ongineers.Interfaces.GetCities;
import com.ralrivia.app.ongineers.Interfaces.GetCountries;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Models.Countries.Cities.City;
import com.ralrivia.app.ongineers.Models.Countries.Cities.GetCityModel;
import com.ralrivia.app.ongineers.Models.Countries.GetCountriesModel;
import com.ralrivia.app.ongineers.Models.Projects.AddProject.AddProjectSpinnerData;
import com.ralrivia.app.ongineers.Models.Projects.ProjectDetail.Category;
import com.ralrivia.app.ongineers.Notifications.NotificationsActivity;
import com.ralrivia.app.ongineers.Profile.ProfileActivity;
import com.ralrivia.app.ongineers.Project.models.ModelContries;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Requests.ActivityRequests;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.Var;
import com.ralrivia.app.ongineers.api.ApiClient;
import com.ralrivia.app.ongineers.api.models.ModelExperience;
import com.ralrivia.app.ongineers.api.models.ModelImageUpdate;
import com.ralrivia.app.ongineers.api.models.ModelUpdateProject;
import com.ralrivia.app.ongineers.blog.ActivityBlog;
import com.ralrivia.app.ongineers.change_font_nav_drawer.Change_font_NavigationView;
import com.ralrivia.app.ongineers.library.ActivityLibrary;
import com.ralrivia.app.ongineers.settings.Activity_settings;
import com.ralrivia.app.ongineers.shared.Shared;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The activity is itself the click listener for the submit button and the item listener for the
 * navigation drawer.
 */
public class CreateProjectActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {

    EditText titleEditText, descriptionEditText;
    ConstraintLayout parentLayout, categoriesLayout;
    Typeface typeface;
    String userType, userId, userEmail, userName, userImage;
    View headerView;
    ImageView engineerProfileImage, customerProfileImage;
    TextView engineerNameText, engineerEmailText, customerNameText, customerEmailText, categoriesCountText;
    String imagePath;
    Button addProjectButton;
    ImageView selectCategoriesImage;
    /**
     * Single adapter over categories, created when the field is set up so loadCategories can
     * notify it before any dialog attaches it. Every dialog opened by showCategoriesDialog reuses
     * this same instance.
     */
    CategoriesAdapter categoriesListAdapter = new CategoriesAdapter();
    RecyclerView selectedItemsRecycler;
    /**
     * Shows selectedCategories under the categories header. It reads the field on every call, so
     * replacing the list in edit mode is picked up without re-attaching the adapter.
     */
    SelectedCategoriesAdapter selectedAdapter = new SelectedCategoriesAdapter();
    Spinner experienceSpinner, engineersSpinner, countrySpinner, citySpinner;
    /**
     * title is filled by onClick just before submitProject reads it. experienceId, countryId and
     * cityId hold the saved ids from the edit intent and stay null for a new project, which the
     * listeners treat as id 0.
     */
    String title, projectId, experienceId, cityId, countryId;
    /**
     * Each flag stays true until its spinner's listener finds the saved id from the edit intent in
     * the loaded list. While a flag is true, that listener tries to match the saved id instead of
     * recording the user's pick.
     */
    boolean experienceInitialized = true, countryInitialized = true, cityInitialized = true;
    ArrayList<Category> categories = new ArrayList<>();
    /**
     * Labels "1" to "100" for the required-engineers spinner, so position p means p + 1 engineers.
     */
    List<String> engineerCounts = new ArrayList<>();
    List<ModelExperience.Experience> experiences = new ArrayList<>();
    /**
     * These are the same list objects given to countriesAdapter and citiesAdapter. The load
     * methods therefore refill them in place and then notify or re-attach the adapter.
     */
    List<ModelContries> countries = new ArrayList<>();
    List<ModelContries> cities = new ArrayList<>();
    CountriesSpinnerAdapter countriesAdapter, citiesAdapter;
    /**
     * Last country id the user picked; it is used only to request that country's cities.
     */
    int selectedCountryId;
    /**
     * City id sent with the project. 0 means there is no usable city, and onClick refuses to
     * submit while it is 0.
     */
    int selectedCityIdHolder = 0;
    /**
     * Categories ticked in the dialog. submitProject sends each one by id, and the header shows
     * their count as " Categories ( n )".
     */
    ArrayList<Category> selectedCategories = new ArrayList<>();
    ArrayList<Category> categoryBuffer = new ArrayList<>();
    /**
     * Validation message created by onClick; the text watchers dismiss it as soon as the title or
     * description changes.
     */
    Snackbar snackbar;
    ScrollView scrollView;
    APIHelper apiHelper = new APIHelper();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        setContentView(R.layout.activity_create_project);

        // Calligrapher applies the Roboto Medium asset to this activity's views, and
        // CalligraphyConfig registers the same asset as the default font path.
        new Calligrapher(this).setFont(this, "fonts/roboto_medium.otf", true);


        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        parentLayout = findViewById(R.id.parentCreateProjetcLayout);

        AppBarLayout appBarLayout = findViewById(R.id.new_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView titleTextView = appBarLayout.findViewById(R.id.toolbar_activity_name);
        titleTextView.setText(getResources().getString(R.string.title_dashboard));

        titleTextView.setTextColor(Color.WHITE);
        // The dashboard title set just above is overwritten here, and in edit mode it is
        // overwritten again with "Edit Project".
        titleTextView.setText(getString(R.string.title_activity_create_project));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        categoriesCountText = findViewById(R.id.textView_categories);
        // Shows 0 at first. Edit mode and row taps in the dialog rewrite this text with the new
        // size.
        categoriesCountText.setText(" Categories ( " + selectedCategories.size() + " )");

        // Fills engineerCounts with "1".."100" in order; the edit branch below relies on that
        // order when it turns a stored count into a position.
        engineerCounts.clear();

        for (int i = 1; i <= 100; i++) {
            engineerCounts.add(i + "");
        }

        scrollView = findViewById(R.id.scrollView);

        // Tapping empty space in the form hides the soft keyboard.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyboard.hideKeyboard(v,
                        getApplicationContext());
            }
        });
        // Touches also hide the keyboard. Returning false leaves the event unconsumed, so the
        // click listener above still runs.
        parentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                HideKeyboard.hideKeyboard(v,
                        getApplicationContext());
                return false;
            }
        });

        // These stored user values must be read before setupDrawer runs, because it branches on
        // userType and fills the header with the name, email and image.
        userType = Shared.GetUserType(CreateProjectActivity.this);
        userId = Shared.GetUserId(CreateProjectActivity.this);
        userEmail = Shared.GetUserEmail(CreateProjectActivity.this);
        userName = Shared.GetUserName(CreateProjectActivity.this);
        userImage = Shared.GetUserImage(CreateProjectActivity.this);

        setupDrawer(toolbar);

        experienceSpinner = findViewById(R.id.spinner_projectexp);
        engineersSpinner = findViewById(R.id.spinner_required_eng);
        countrySpinner = findViewById(R.id.spinner_country);
        citySpinner = findViewById(R.id.spinner_city);

        // The adapters are attached before loadCountries runs, so the callback's
        // notifyDataSetChanged has a spinner to refresh.
        countriesAdapter = new CountriesSpinnerAdapter(this, countries);
        citiesAdapter = new CountriesSpinnerAdapter(this, cities);
        countrySpinner.setAdapter(countriesAdapter);
        citySpinner.setAdapter(citiesAdapter);

        engineersSpinner.setAdapter(new EngineersAdapter(engineerCounts));
        experienceSpinner.setAdapter(new ExperienceAdapter(experiences));

        // Both loads are asynchronous. The spinner listeners below only see real items once these
        // callbacks have filled the lists.
        loadCountries();
        loadExperiences();

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                System.out.println("city" + cities.get(position).getId());


                //check to see the project case
                if (cityInitialized) {


                    // Matching branch: the saved city id from the edit intent, or 0 when there is
                    // none, is looked up in the loaded cities. On a match the spinner moves there
                    // and the flag is cleared, so later events take the else branch. Example:
                    // cityId "42" with cities holding ids [10, 42] selects position 1.
                    int cityID;
                    if (!TextUtils.isEmpty(cityId)) {

                        cityID = Integer.valueOf(cityId);

                    } else {

                        cityID = 0;
                    }


                    for (int i = 0; i < cities.size(); i++) {

                        if (cityID == cities.get(i).getId()) {

                            ModelContries holder = cities.get(i);
                            int pos = cities.indexOf(holder);
                            citySpinner.setSelection(pos);

                            cityInitialized = false;

                            break;

                        }

                    }

                } else {

                    // Once the saved city has been matched, each pick records its id for
                    // submission. The "Please Choose Another country" placeholder has id 0, which
                    // onClick rejects.
                    selectedCityIdHolder = cities.get(position).getId();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                //check to see the project case
                if (countryInitialized) {

                    // Same matching as the city listener, but on the saved country id: countryId
                    // "3" with countries holding ids [1, 3, 5] moves the spinner to position 1.
                    int countryID;
                    if (!TextUtils.isEmpty(countryId)) {
                        countryID = Integer.valueOf(countryId);

                    } else {

                        countryID = 0;
                    }

                    for (int i = 0; i < countries.size(); i++) {

                        if (countryID == countries.get(i).getId()) {


                            ModelContries holder = countries.get(i);
                            int pos = countries.indexOf(holder);


                            // If this changes the position, the resulting selection event arrives
                            // after the flag below is cleared. It therefore takes the else branch,
                            // which loads that country's cities.
                            countrySpinner.setSelection(pos);

                            countryInitialized = false;

                            break;

                        }

                    }
                } else {


                    // A picked id of 0 skips the city request. Any other id clears the current
                    // cities and reloads them for the new country.
                    selectedCountryId = countries.get(position).getId();

                    if (selectedCountryId != 0) {
                        loadCities(selectedCountryId);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        experienceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // This listener has only the matching branch. Later picks need no recording here,
                // because submitProject reads the spinner's selected item directly.
                if (experienceInitialized) {

                    int savedExperienceId;

                    if (!TextUtils.isEmpty(experienceId)) {
                        savedExperienceId = Integer.valueOf(experienceId);

                    } else {

                        savedExperienceId = 0;
                    }

                    // Example: experienceId "2" with experiences holding ids [1, 2, 3] selects
                    // position 1 and clears experienceInitialized.
                    for (int i = 0; i < experiences.size(); i++) {

                        if (savedExperienceId == experiences.get(i).getId()) {


                            ModelExperience.Experience experience = experiences.get(i);
                            int pos = experiences.indexOf(experience);
                            experienceSpinner.setSelection(pos);

                            experienceInitialized = false;

                            break;

                        }

                    }


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // categories is replaced with a new empty list. CategoriesAdapter reads the field on every
        // call, so it follows the new list.
        categories = new ArrayList<>();
        categoriesLayout = findViewById(R.id.constraint_categories);
        addProjectButton = findViewById(R.id.add_Project_btn);
        selectCategoriesImage = findViewById(R.id.imageViewSelectCategories);
        selectedItemsRecycler = findViewById(R.id.recyclerView_selectedItems);

        selectedItemsRecycler.setHasFixedSize(true);
        selectedItemsRecycler.setLayoutManager(new LinearLayoutManager(CreateProjectActivity.this));
        selectedItemsRecycler.setAdapter(selectedAdapter);


        // Categories arrive asynchronously; a dialog opened from the image shows whatever has been
        // loaded by then.
        loadCategories();


        // Tapping the categories header toggles the selected-categories list between shown and
        // gone.
        categoriesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedItemsRecycler.isShown()) {
                    selectedItemsRecycler.setVisibility(View.GONE);
                } else {
                    selectedItemsRecycler.setVisibility(View.VISIBLE);
                }
            }
        });

        selectCategoriesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showCategoriesDialog();
            }
        });


        descriptionEditText = findViewById(R.id.editText_description);
        titleEditText = findViewById(R.id.project_title_editText);

        // The activity's onClick handles this button: it validates the form and then calls
        // submitProject.
        addProjectButton.setOnClickListener(this);

        // Any edit to the title dismisses a visible validation snackbar; the same check runs in
        // both onTextChanged and afterTextChanged.
        titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (snackbar != null && snackbar.isShown()) {

                    snackbar.dismiss();
                }
            }
        });

        // Edit mode: the launching intent supplies the project's categories and saved values as
        // strings. The same "parcelable" check in submitProject chooses update over insert.
        if (getIntent().hasExtra("parcelable")) {

            titleTextView.setText("Edit Project");
            // Replaces the selected list with the project's categories. The selected adapter and
            // the dialog's checkboxes read this field, so both show these entries.
            selectedCategories = getIntent().getParcelableArrayListExtra("parcelable");

            // These ids are only matched later, when each spinner's listener runs after its list
            // has loaded.
            experienceId = getIntent().getExtras().getString("experienceID");
            countryId = getIntent().getExtras().getString("countryID");
            cityId = getIntent().getExtras().getString("cityID");

            categoriesCountText.setText(" Categories ( " + selectedCategories.size() + " )");
            // Turns the stored count into a position in engineerCounts: "5" becomes index 4.
            engineersSpinner.setSelection(Integer.parseInt(getIntent().getExtras().getString("numberEngineers")) - 1);
            titleEditText.setText(getIntent().getExtras().getString("title"));
            descriptionEditText.setText(getIntent().getExtras().getString("description"));
            // projectId is sent with the update call in submitProject.
            projectId = getIntent().getExtras().getString("id");
            addProjectButton.setText("Edit Project");
        }

        // Editing the description dismisses the validation snackbar in the same way as the title
        // watcher.
        descriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (snackbar != null && snackbar.isShown()) {

                    snackbar.dismiss();
                }
            }
        });
    }


    /**
     * Builds the drawer for the current user type and binds its header to the stored user.
     * Customers get customer_menu and a customer header that replaces header 0. Other users get
     * engineer_menu and keep the header from the layout. The header then shows the name and email,
     * plus the stored image or a placeholder icon. Tapping it opens an image picker whose result
     * comes back to onActivityResult with request code 1010.
     */
    private void setupDrawer(Toolbar toolbar) {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();


        final NavigationView navigationView = findViewById(R.id.nav_view);


        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));

        // Only the exact value "user" counts as a customer; any other value gets the engineer menu
        // and header.
        if (userType.equals("user")) {
            navigationView.inflateMenu(R.menu.customer_menu);
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
            navigationView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.nav_header_customer, null));
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        } else {
            // The menu is cleared first so the engineer items are the only ones shown.
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.engineer_menu);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        }

        new Change_font_NavigationView(this, "fonts/roboto_medium.otf").apply(navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colours instead of tinting them.
        navigationView.setItemIconTintList(null);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");
        headerView = navigationView.getHeaderView(0);

        // All six header views are looked up, but only the set matching the user type is written
        // below.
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
        // An empty stored image URL loads "" with a placeholder for the user type, so the header
        // shows ic_user or ic_eng instead of a picture.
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

        // The header opens a chooser for any image; 1010 is the request code onActivityResult
        // checks for.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                        1010);

            }
        });


    }

    /**
     * Handles only a picker result (1010) that succeeded and carries a URI. It resolves the URI to
     * a file path through the MediaStore DATA column and shows a scaled preview in the header
     * straight away. It uploads only when a file path was found.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010 && resultCode == RESULT_OK && data != null && data.getData() != null) {

            Uri picturePath = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver()
                    .query(picturePath, filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // The path stays null when the cursor is empty or has no DATA column; the toast
                // below then tells the user, and the upload is skipped.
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
                // The preview is decoded from the URI itself, so it can appear even when no file
                // path was found. An IOException only skips the preview.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picturePath);
                // Scaled to exactly 400 by 400 pixels whatever the source's proportions, with
                // filtering on.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                if (userType.equals("user")) {
                    customerProfileImage.setImageBitmap(scaledBitmap);
                } else {
                    engineerProfileImage.setImageBitmap(scaledBitmap);

                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // the provider may not expose a file path for the picked image
            if (imagePath != null) {
                uploadImage();
            }

        }
    }

    /**
     * Sends the file at imagePath as a multipart part named "user_image", with the user id as a
     * plain-text part. On status 0 the returned image URL is saved through Shared.UpdateUserImage
     * and loaded into the header, replacing the local preview. Any other status or HTTP error
     * shows "Image Not Changed", and a network failure shows the exception's message.
     */
    private void uploadImage() {
        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("user_image", file.getName(), requestBody);
        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), Shared.GetUserId(this));
        Call<ModelImageUpdate> call = ApiClient.Builder().updateImage(user_id, imagePart);
        call.enqueue(new Callback<ModelImageUpdate>() {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();
                        String userImage = response.body().getUser().getImage();
                        Shared.UpdateUserImage(getApplicationContext(), userImage);
                        if (userType.equals("user")) {
                            Glide.with(getApplicationContext()).load(userImage).fitCenter().into(customerProfileImage);
                        } else {
                            Glide.with(getApplicationContext()).load(userImage).fitCenter().into(engineerProfileImage);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Image Not Changed",
                                Toast.LENGTH_SHORT).show();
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
     * Two separate if-chains run, one over engineer item ids and one over customer item ids; each
     * resource id is distinct, so at most one branch acts. Most targets call finish() so this
     * screen leaves the back stack. Blog, library, about, contact and sign-out do not, so Back can
     * return here. The drawer is closed afterwards if it is open, and returning false leaves the
     * item unhighlighted.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {


        int itemId = menuItem.getItemId();

        if (itemId == R.id.engineer_home) {
            startActivity(new Intent(CreateProjectActivity.this, DashboardActivity.class));
            finish();
        } else if (itemId == R.id.engineer_profile) {
            startActivity(new Intent(CreateProjectActivity.this, ProfileActivity.class));
            finish();
        } else if (itemId == R.id.engineer_messages) {
            startActivity(new Intent(CreateProjectActivity.this, InboxActivity.class));
            finish();
        } else if (itemId == R.id.engineer_notifications) {
            startActivity(new Intent(CreateProjectActivity.this, NotificationsActivity.class));
            finish();

        } else if (itemId == R.id.engineer_invitations) {

            startActivity(new Intent(CreateProjectActivity.this, Activity_Invitations.class));
            finish();
        } else if (itemId == R.id.engineer_apply_job) {
            startActivity(new Intent(CreateProjectActivity.this, ActivityRequests.class));

            finish();

        } else if (itemId == R.id.engineer_blog) {
            startActivity(new Intent(CreateProjectActivity.this, ActivityBlog.class));

        } else if (itemId == R.id.customer_requests) {
            startActivity(new Intent(CreateProjectActivity.this, ActivityRequests.class));

            finish();

        } else if (itemId == R.id.engineer_library) {
            startActivity(new Intent(CreateProjectActivity.this, ActivityLibrary.class));
        } else if (itemId == R.id.engineer_settings) {
            startActivity(new Intent(CreateProjectActivity.this, Activity_settings.class));

            finish();

        } else if (itemId == R.id.engineer_sign_out) {
            Var.signOut(CreateProjectActivity.this);
        } else if (itemId == R.id.engineer_about_us) {
            startActivity(new Intent(CreateProjectActivity.this, AboutActivity.class));
        } else if (itemId == R.id.engineer_contact_us) {
            startActivity(new Intent(CreateProjectActivity.this, Contact_UsActivity.class));
        }


        if (itemId == R.id.customer_home) {
            startActivity(new Intent(CreateProjectActivity.this, DashboardActivity.class));
            finish();
        } else if (itemId == R.id.customer_profile) {
            startActivity(new Intent(CreateProjectActivity.this, ProfileActivity.class));
            finish();
        } else if (itemId == R.id.customer_messages) {
            // messages item has no action for customers

        } else if (itemId == R.id.customer_notifications) {
            startActivity(new Intent(CreateProjectActivity.this, NotificationsActivity.class));
            finish();

        } else if (itemId == R.id.customer_invitations) {
            startActivity(new Intent(CreateProjectActivity.this, Activity_Invitations.class));
            finish();

        } else if (itemId == R.id.customer_my_projects) {

            startActivity(new Intent(CreateProjectActivity.this, ActivitySeeMyProjects.class));

            finish();

        } else if (itemId == R.id.customer_blog) {
            startActivity(new Intent(CreateProjectActivity.this, ActivityBlog.class));

        } else if (itemId == R.id.customer_settings) {
            startActivity(new Intent(CreateProjectActivity.this, Activity_settings.class));
            finish();

        } else if (itemId == R.id.customer_sign_out) {

            Var.signOut(CreateProjectActivity.this);

        } else if (itemId == R.id.customer_about_us) {
            startActivity(new Intent(CreateProjectActivity.this, AboutActivity.class));
        } else if (itemId == R.id.customer_contact_us) {
            // Only the customer contact item passes the user's email as the "email" extra; the
            // engineer item sends none.
            Intent intent = new Intent(this ,Contact_UsActivity.class);
            intent.putExtra("email",userEmail);
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        }
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permission, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                }
                break;
        }
    }

    /**
     * Clears the countries and refreshes the spinner before fetching, so old entries disappear
     * even when offline; with no connection the method stops there. A new Retrofit client is built
     * on each call against APIHelper.BaseURL. On status 0 with a non-empty list, each country is
     * copied into a ModelContries(name, id) and the adapter is notified. Other statuses, HTTP
     * errors and failures leave the list empty with no message.
     */
    private void loadCountries() {

        countries.clear();

        countriesAdapter.notifyDataSetChanged();

        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build();

            GetCountries countriesAPI = retrofit.create(GetCountries.class);

            Call<GetCountriesModel> countriesCall = countriesAPI.getCountry();

            countriesCall.enqueue(new Callback<GetCountriesModel>() {
                @Override
                public void onResponse(@NonNull Call<GetCountriesModel> call, @NonNull Response<GetCountriesModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {

                            if (response.body().getCountries().size() > 0) {

                                for (int i = 0; i < response.body().getCountries().size(); i++) {

                                    String countryName = response.body().getCountries().get(i).getName();
                                    int id = response.body().getCountries().get(i).getId();
                                    countries.add(new ModelContries(countryName, id));

                                }

                                // Notifying once after the loop refreshes the spinner, which then
                                // fires its listener so the edit-mode country match can run.
                                countriesAdapter.notifyDataSetChanged();


                            }

                        }


                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetCountriesModel> call, @NonNull Throwable t) {

                }
            });


        }


    }

    /**
     * Follows the same pattern as loadCountries, keyed by the picked country's id. On status 0 the
     * cities are appended and the adapter is re-attached to the spinner so it rebuilds its rows.
     */
    private void loadCities(int countryId) {

        cities.clear();

        citiesAdapter.notifyDataSetChanged();

        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build();

            GetCities citiesAPI = retrofit.create(GetCities.class);

            Call<GetCityModel> citiesCall = citiesAPI.getCities(countryId);

            citiesCall.enqueue(new Callback<GetCityModel>() {
                @Override
                public void onResponse(@NonNull Call<GetCityModel> call, @NonNull Response<GetCityModel> response) {
                    if (response.isSuccessful()) {

                        if (response.body().getStatusCode() == 0) {

                            List<City> foundCities = response.body().getCities();

                            if (foundCities.size() > 0) {

                                for (int i = 0; i < response.body().getCities().size(); i++) {

                                    String cityName = response.body().getCities().get(i).getName();
                                    int id = response.body().getCities().get(i).getId();

                                    cities.add(new ModelContries(cityName, id));

                                }

                                citySpinner.setAdapter(citiesAdapter);

                            }


                        } else {


                            // Status 15 shows a single placeholder row with id 0. Whether the user
                            // picks it or the spinner selects it, selectedCityIdHolder becomes 0,
                            // and onClick will not submit with it.
                            if (response.body().getStatusCode() == 15) {

                                cities.add(new ModelContries("Please Choose Another country", 0));

                                citiesAdapter.notifyDataSetChanged();

                            }

                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetCityModel> call, @NonNull Throwable t) {
                }
            });

        }

    }

    /**
     * Uses the shared ApiClient instead of building a new Retrofit instance.
     */
    private void loadExperiences() {
        Call<ModelExperience> call = ApiClient.Builder().getExperience();
        call.enqueue(new Callback<ModelExperience>() {
            @Override
            public void onResponse(Call<ModelExperience> call, Response<ModelExperience> response) {
                if (response.isSuccessful()) {

                    if (response.body().getStatusCode() == 0) {
                        // The field now points at the server's list. A new ExperienceAdapter is
                        // needed because the old one still holds the earlier empty list. The
                        // experience listener then matches the saved id against this new list.
                        experiences = response.body().getExperiences();
                        experienceSpinner.setAdapter(new ExperienceAdapter(experiences));

                    }
                }
            }

            @Override
            public void onFailure(Call<ModelExperience> call, Throwable t) {

            }
        });
    }


    /**
     * The up arrow behaves like Back. Every item, handled or not, is reported as consumed by
     * returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                onBackPressed();


                break;

        }


        return true;

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Sends the form when a connection is reported and does nothing otherwise. Category ids are
     * packed into a JSON object keyed by their index, and the experience and engineer count come
     * from the spinners' current items. Edit mode calls updateProject with projectId and stays on
     * the screen after success. A new project goes through insertNewProject and, on success, opens
     * ActivitySeeMyProjects and finishes. Status 15 shows a retry message; other non-zero statuses
     * show the raw code.
     */
    private void submitProject() {

        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build();

            AddProject addProjectAPI = retrofit.create(AddProject.class);


            JSONObject categoriesJSONObject = new JSONObject();

            try {
                // Example: selected ids 7 then 12 give {"0":"7","1":"12"}. The object is sent in
                // its string form.
                for (int i = 0; i < selectedCategories.size(); i++) {

                    int category_id = selectedCategories.get(i).getId();

                    categoriesJSONObject.put(String.valueOf(i), String.valueOf(category_id));

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The cast relies on ExperienceAdapter.getItem returning Experience objects.
            // engineersSpinner yields the label string, so position 2 sends "3".
            ModelExperience.Experience experience = (ModelExperience.Experience) experienceSpinner.getSelectedItem();
            String numEng = (String) engineersSpinner.getSelectedItem();

            if (getIntent().hasExtra("parcelable")) {

                // title and selectedCityIdHolder must already have been set by onClick; the
                // description is read straight from its EditText.
                Call<ModelUpdateProject> call = ApiClient.Builder().updateProject(userId, selectedCityIdHolder, title,
                        descriptionEditText.getText().toString(), experience.getId(), numEng, 0, categoriesJSONObject.toString(), projectId);
                call.enqueue(new Callback<ModelUpdateProject>() {
                    @Override
                    public void onResponse(Call<ModelUpdateProject> call, Response<ModelUpdateProject> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getStatusCode() == 0) {

                                Toast.makeText(CreateProjectActivity.this,
                                        "Your Project successfully published. ",
                                        Toast.LENGTH_SHORT).show();


                            } else {

                                if (response.body().getStatusCode() == 15) {
                                    Toast.makeText(CreateProjectActivity.this,
                                            "Your Project didn't Update. please try again in a moment ",
                                            Toast.LENGTH_SHORT).show();
                                    addProjectButton.setEnabled(true);
                                } else {
                                    Toast.makeText(CreateProjectActivity.this,
                                            "" + response.body().getStatusCode(), Toast.LENGTH_SHORT).show();
                                }
                            }


                        }
                    }

                    @Override
                    public void onFailure(Call<ModelUpdateProject> call, Throwable t) {

                    }
                });

            } else {


                // Besides the fields the update call shares (city, title, description, experience
                // id, engineer count, category JSON), the insert call sends two fixed decimal
                // values and the string "0".
                Call<com.ralrivia.app.ongineers.Models.Projects.AddProject.AddProject> call = addProjectAPI.insertNewProject(userId, selectedCityIdHolder, title,
                        descriptionEditText.getText().toString(), experience.getId(), 30.25212, 31.25252, numEng, "0", categoriesJSONObject.toString());

                call.enqueue(new Callback<com.ralrivia.app.ongineers.Models.Projects.AddProject.AddProject>() {
                    @Override
                    public void onResponse(@NonNull Call<com.ralrivia.app.ongineers.Models.Projects.AddProject.AddProject> call,
                                           @NonNull Response<com.ralrivia.app.ongineers.Models.Projects.AddProject.AddProject> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getStatusCode() == 0) {

                                Toast.makeText(CreateProjectActivity.this,
                                        "Your Project successfully published. ",
                                        Toast.LENGTH_SHORT).show();
                                addProjectButton.setEnabled(true);

                                // A successful new project leads to the project list, and finish()
                                // removes this screen from the back stack.
                                Intent intent = new Intent(getApplicationContext(), ActivitySeeMyProjects.class);
                                startActivity(intent);

                                finish();


                            } else {

                                if (response.body().getStatusCode() == 15) {
                                    Toast.makeText(CreateProjectActivity.this,
                                            "Your Project didn't save. please try again in a moment ",
                                            Toast.LENGTH_SHORT).show();
                                    addProjectButton.setEnabled(true);
                                } else {
                                    Toast.makeText(CreateProjectActivity.this,
                                            "" + response.body().getStatusCode(), Toast.LENGTH_SHORT).show();
                                }
                            }


                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<com.ralrivia.app.ongineers.Models.Projects.AddProject.AddProject> call,
                                          @NonNull Throwable t) {


                        addProjectButton.setEnabled(true);

                    }
                });


            }
        }
    }


    /**
     * Empties the category list first, then fetches categories when a connection is reported. A
     * non-2xx response shows the not-connected message, and a network failure is silent.
     */
    private void loadCategories() {

        if (categoriesListAdapter != null) {
            categories.clear();
            categoriesListAdapter.notifyDataSetChanged();

        }


        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build();

            AddProject addProjectAPI = retrofit.create(AddProject.class);

            Call<AddProjectSpinnerData> call = addProjectAPI.getPostsCategory();

            call.enqueue(new Callback<AddProjectSpinnerData>() {
                @Override
                public void onResponse(Call<AddProjectSpinnerData> call, Response<AddProjectSpinnerData> response) {

                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {
                            for (int i = 0; i < response.body().getCategories().size(); i++) {

                                int category_id = response.body().getCategories().get(i).getId();
                                String category_name = response.body().getCategories().get(i).getName();
                                categories.add(new Category(category_id, category_name));
                            }


                            // All returned categories are appended, then the first is dropped
                            // before the adapter is notified. A response of [A, B, C] therefore
                            // lists only B and C in the dialog.
                            categories.remove(0);
                            if (categoriesListAdapter != null) {
                                categoriesListAdapter.notifyDataSetChanged();

                            }

                        }


                        if (response.body().getStatusCode() == 15) {
                            // Status 15 adds one "no data" row with id 1, shown in the dialog like
                            // a normal category.
                            categories.add(new Category(1, getResources().getString(R.string.no_data_available)));
                            if (categoriesListAdapter != null) {
                                categoriesListAdapter.notifyDataSetChanged();

                            }

                        }


                    } else {

                        Toast.makeText(CreateProjectActivity.this, getResources().getString(R.string.it_seem_that_you_are_not_connected_to_internet), Toast.LENGTH_SHORT).show();

                    }


                }

                @Override
                public void onFailure(Call<AddProjectSpinnerData> call, Throwable t) {

                }
            });
        }
    }


    /**
     * Opens a full-screen dialog listing the categories through the shared categoriesListAdapter.
     * Ticks are written to selectedCategories as each row is tapped, not when the dialog closes.
     */
    private void showCategoriesDialog() {

        final Dialog dialog = new Dialog(CreateProjectActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_categories);

        RecyclerView dialogRecycler = dialog.findViewById(R.id.recyclerView);
        dialogRecycler.setLayoutManager(new LinearLayoutManager(
                CreateProjectActivity.this));

        dialogRecycler.setHasFixedSize(true);

        dialogRecycler.setAdapter(categoriesListAdapter);

        Button okButton = dialog.findViewById(R.id.button_ok);
        Button cancelButton = dialog.findViewById(R.id.button_cancel);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                // OK refreshes the selected list under the header so it shows the ticks just made.
                selectedAdapter.notifyDataSetChanged();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel only closes the dialog. Ticks already made stay in selectedCategories,
                // and the list under the header is not refreshed.
                dialog.dismiss();


            }
        });


        dialog.show();

        // After show(), the window's current attributes are copied and set to MATCH_PARENT in both
        // directions so the dialog fills the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

    }

    /**
     * Validates the form before submitting. It needs a non-empty title and description, at least
     * one category, a country position other than 0, and a non-zero city id. The first country in
     * the list therefore counts as no choice. On failure a snackbar appears over the scroll view,
     * and the text watchers dismiss it when either field changes.
     */
    @Override
    public void onClick(View view) {

        if (view == addProjectButton) {

            // title must be set here, because submitProject reads this field rather than the
            // EditText.
            title = titleEditText.getText().toString();


            if (!TextUtils.isEmpty(title) && selectedCategories.size() > 0 && countrySpinner.getSelectedItemPosition() != 0 && selectedCityIdHolder != 0 &&
                    !TextUtils.isEmpty(descriptionEditText.getText().toString())) {


                submitProject();

            } else {

                snackbar = Snackbar.make(scrollView, "Please check your project information !",
                        Snackbar.LENGTH_SHORT);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(CreateProjectActivity.this
                        , R.color.snack_bar_background_color));
                TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar.show();
                addProjectButton.setEnabled(true);


            }
        }
    }

    /**
     * Read-only list of the chosen category names. It reads selectedCategories on every call and
     * is refreshed by the dialog's OK button.
     */
    private class SelectedCategoriesAdapter extends RecyclerView.Adapter {


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            SelectedCategoryHolder selectedCategoryHolder = (SelectedCategoryHolder) holder;
            bindHolder(selectedCategoryHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createHolder(parent, viewType);
        }

        public SelectedCategoryHolder createHolder(ViewGroup parent, int viewType) {

            View view = getLayoutInflater()
                    .inflate(R.layout.recyclerview_selected_categories_project, parent, false);
            return new SelectedCategoryHolder(view);
        }


        public void bindHolder(final SelectedCategoryHolder holder, final int position) {

            holder.textView.setText(selectedCategories.get(position).getName());


        }


        @Override
        public int getItemCount() {
            return selectedCategories.size();
        }
    }

    private class SelectedCategoryHolder extends RecyclerView.ViewHolder {


        TextView textView;

        public SelectedCategoryHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView);


        }
    }

    /**
     * Rows for every loaded category, each with a checkbox showing whether it is in
     * selectedCategories. Tapping a row toggles it and updates the count header at once.
     */
    private class CategoriesAdapter extends RecyclerView.Adapter {


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            CategoryHolder categoryHolder = (CategoryHolder) holder;
            bindHolder(categoryHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createHolder(parent, viewType);
        }

        public CategoryHolder createHolder(ViewGroup parent, int viewType) {

            View view = getLayoutInflater()
                    .inflate(R.layout.recyclerview_cateories, parent, false);
            return new CategoryHolder(view);
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView only reuses a
         * view for the same position. Each bound checkbox and click listener therefore stays with
         * its row.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public void bindHolder(final CategoryHolder holder, final int position) {

            String categoryName = categories.get(position).getName();

            holder.textView.setText(categoryName);


            final Category category = categories.get(position);

            // contains relies on Category.equals. Rows added on tap are new Category objects, so
            // whether they are found here, and by indexOf when unticked, depends on how Category
            // defines equality.
            if (selectedCategories.contains(category)) {

                holder.checkBox.setChecked(true);
            } else {

                holder.checkBox.setChecked(false);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unticking removes the matching entry. Ticking appends a copy built from the
                    // category at the holder's current adapter position. Either way the header is
                    // rewritten; for example, going from 2 to 3 shows " Categories ( 3 )".
                    if (holder.checkBox.isChecked()) {

                        holder.checkBox.setChecked(false);
                        holder.textView.getText().toString();
                        selectedCategories.remove(selectedCategories.indexOf(category));

                        categoriesCountText.setText(" Categories ( "
                                + selectedCategories.size()
                                + " )");


                    } else {
                        holder.checkBox.setChecked(true);

                        selectedCategories.add(new Category(categories.get
                                (holder.getAdapterPosition()).getId(),
                                categories.get(holder.getAdapterPosition()).getName()));

                        categoriesCountText.setText(" Categories ( "
                                + selectedCategories.size()
                                + " )");

                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {


        TextView textView;
        CheckBox checkBox;

        public CategoryHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView);
            checkBox = itemView.findViewById(R.id.checkBox);

        }
    }

    /**
     * Spinner adapter over the engineer-count labels. getItem returns the label string, which
     * submitProject sends as the count.
     */
    private class EngineersAdapter extends BaseAdapter {

        List<String> items;

        public EngineersAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SpinnerRowHolder holder;

            if (convertView == null) {

                convertView = getLayoutInflater().inflate(
                        R.layout.spinner_rows, parent, false);

                holder = new SpinnerRowHolder();
                convertView.setTag(holder);

            } else {
                holder = (SpinnerRowHolder) convertView.getTag();
            }
            // The label view is looked up again on every call, so the holder only carries it from
            // this line to the next.
            holder.labelText = convertView.findViewById(R.id.job_name_textView);
            holder.labelText.setText(items.get(position));
            return convertView;

        }

        private class SpinnerRowHolder {
            private TextView labelText;
        }


    }

    /**
     * Spinner adapter over the list it was given. getItem returns the Experience object that
     * submitProject casts to read its id, and each row shows getExperienceNumber().
     */
    private class ExperienceAdapter extends BaseAdapter {

        List<ModelExperience.Experience> experiences;

        public ExperienceAdapter(List<ModelExperience.Experience> experiences) {
            this.experiences = experiences;
        }

        @Override
        public int getCount() {
            return experiences.size();
        }

        @Override
        public Object getItem(int i) {
            return experiences.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ExperienceRowHolder holder;

            if (convertView == null) {

                convertView = getLayoutInflater().inflate(
                        R.layout.spinner_rows, parent, false);

                holder = new ExperienceRowHolder();
                convertView.setTag(holder);

            } else {
                holder = (ExperienceRowHolder) convertView.getTag();
            }
            // As in EngineersAdapter, the label is looked up again on each call, whether or not
            // the row view was reused.
            holder.labelText = convertView.findViewById(R.id.job_name_textView);
            holder.labelText.setText(experiences.get(position).getExperienceNumber());
            return convertView;

        }

        private class ExperienceRowHolder {
            private TextView labelText;
        }


    }
}
