/*
 * Provides a search screen that, depending on the stored user type, lists either matching projects
 * or matching engineers returned by the backend. onCreate wires the views, builds both adapters
 * and calls loadCategories, which fills the shared jobs list behind the category spinner. A
 * search, started from the button or by pulling to refresh, clears the current result list and
 * calls searchProjects or searchEngineers, whose Retrofit callbacks append rows and then notify
 * the adapter. Engineers and their job lists are kept in two parallel lists read by index from the
 * nested adapters, and each engineer row holds its own horizontal job list. A map overlay with a
 * draggable marker and GPS or network updates writes the latitude and longitude fields, and
 * setLocationName turns a point into an area label.
 */
package com.ralrivia.app.ongineers.Search;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ralrivia.app.ongineers.Custom.RegisterCustomSpinnerAdapter;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Interfaces.Search.GetSearchJobsAPI;
import com.ralrivia.app.ongineers.Interfaces.UserFavEngAPI;
import com.ralrivia.app.ongineers.Models.Favorites.User_Favorite_Eng.UserFavEng;
import com.ralrivia.app.ongineers.Models.Search.Category;
import com.ralrivia.app.ongineers.Models.Search.Eng.GetEngSearchModel;
import com.ralrivia.app.ongineers.Models.Search.Eng.Project;
import com.ralrivia.app.ongineers.Models.Search.GetSearchCategoriesModel;
import com.ralrivia.app.ongineers.Models.Search.Job;
import com.ralrivia.app.ongineers.Models.Search.User.Engineer;
import com.ralrivia.app.ongineers.Models.Search.User.UserSearchModel;
import com.ralrivia.app.ongineers.Profile.Activity_see_profile;
import com.ralrivia.app.ongineers.Project.Activity_Engineer_see_project;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.shared.Shared;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The activity is its own location listener, its own click handler for the area label and the OK
 * and search buttons, and its own map-ready callback, so all of these read and write the same
 * fields below.
 */
public class SearchActivity extends AppCompatActivity implements LocationListener, View.OnClickListener, OnMapReadyCallback {

    RecyclerView recyclerView;
    /**
     * Both adapters are created in onCreate, but only the one chosen by userType is attached to
     * recyclerView; the other is never shown.
     */
    SearchActivity.ProjectAdapter projectAdapter;
    SearchActivity.EngineerAdapter engineerAdapter;

    /**
     * Holds the geocoder result of the latest setLocationName call; only its first entry is read.
     */
    List<Address> addresses;

    SwipeRefreshLayout swipeRefresh;

    /**
     * Refreshed from the GPS provider state on each check_GPS call; when it is false, the settings
     * dialog is shown and no updates are requested.
     */
    boolean gpsEnabled = false;
    /**
     * Set when check_GPS registers for updates, and cleared by the first onLocationChanged that
     * follows.
     */
    boolean locationRequested = false;
    int mode = 1;



    Typeface typeface;
    FrameLayout searchLayout;
    FrameLayout mapLayout;
    TextView noResultText;
    Spinner categorySpinner;


    TextView areaText;
    ProgressBar progressBar;

    /**
     * Read once in onCreate. The value "user" selects engineer search, and any other value selects
     * project search, both in the listeners and in the choice of adapter.
     */
    String userType;
    /**
     * Sent as the searching user's id in engineer searches and in favorite requests.
     */
    String userId;

    Button searchButton;

    Button okButton;

    int savedMode;
    EditText searchText;
    EditText experienceText;

    /**
     * Coordinates of the chosen point. When both are 0, onMapReady and searchEngineers treat this
     * as "no location yet", so a real fix at exactly 0,0 is handled the same way.
     */
    double latitude;
    double longitude;

    /**
     * Assigned in onMapReady, which arrives asynchronously after getMapAsync. Until then it is
     * null, which is why onPause and the OK button check it before use.
     */
    GoogleMap map;
    SupportMapFragment mapFragment;

    RegisterCustomSpinnerAdapter categoryAdapter;
    /**
     * Category entries for the spinner. categoryAdapter was built on this exact list instance, so
     * it must be changed in place and never reassigned. Spinner positions index straight into it.
     */
    List<Job> jobs;

    LocationManager locationManager;

    // Utils
    APIHelper apiHelper = new APIHelper();

    // engineers & projects
    ArrayList<Project> projects = new ArrayList<>();
    /**
     * Rows of the engineer list. searchEngineers appends to it, and each new search clears it
     * first.
     */
    ArrayList<Engineer> engineers = new ArrayList<>();
    /**
     * Job lists per engineer, kept in step with engineers: entry i belongs to engineer i. Both are
     * cleared together and appended together, and setupJobsList reads this list by the engineer
     * row's position.
     */
    List<List<UserSearchModel.Jop>> engineerJobs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the enter and leave animations used for the transition into this activity.
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        setContentView(R.layout.activity_search);

        // Hands the bundled font asset to Calligrapher for this activity, and also loads the same
        // asset into the typeface field.
        new Calligrapher(this).setFont(this, "fonts/roboto_medium.otf", true);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");

        AppBarLayout appBarLayout_toolbar = (AppBarLayout) findViewById(R.id.new_toolbar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's own title is blanked because the screen name is shown in the separate
        // toolbar_activity_name text view.
        toolbar.setTitle("");

        TextView activity_name = (TextView) appBarLayout_toolbar.findViewById(R.id.toolbar_activity_name);
        activity_name.setText(getResources().getString(R.string.search));

        setSupportActionBar(toolbar);
        // Shows the up arrow. Its tap arrives as android.R.id.home in onOptionsItemSelected, which
        // routes it to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        userType = Shared.GetUserType(SearchActivity.this);
        userId = Shared.GetUserId(SearchActivity.this);


        noResultText = (TextView) findViewById(R.id.no_result_textView);
        searchLayout = (FrameLayout) findViewById(R.id.frame_search);
        mapLayout = (FrameLayout) findViewById(R.id.frame_map);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        jobs = new ArrayList<>();
        // The adapter gets the still-empty jobs list here; loadCategories fills that same list
        // later and calls notifyDataSetChanged.
        categoryAdapter = new RegisterCustomSpinnerAdapter(getApplicationContext(), jobs);

        categorySpinner = (Spinner) findViewById(R.id.spinner_category);
        areaText = (TextView) findViewById(R.id.textView_Area);
        // Starting label. setLocationName replaces it with a "country - locality" text once a
        // point has been geocoded.
        areaText.setText("Area");

        okButton = (Button) findViewById(R.id.button_map_ok);
        searchButton = (Button) findViewById(R.id.button_search);

        areaText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        projectAdapter = new SearchActivity.ProjectAdapter();
        engineerAdapter = new SearchActivity.EngineerAdapter();

        searchText = (EditText) findViewById(R.id.search_editText);
        experienceText = (EditText) findViewById(R.id.experience_editText);
        if (userType.equals("user")) {
            areaText.setVisibility(View.GONE);
            experienceText.setVisibility(View.GONE);
        } else {
            areaText.setVisibility(View.GONE);
            experienceText.setVisibility(View.GONE);
        }


        categorySpinner.setAdapter(categoryAdapter);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map loads asynchronously; onMapReady receives it later, and the map field stays null
        // until then.
        mapFragment.getMapAsync(this);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh repeats the search with the current spinner and text inputs, using the
        // same steps as the search button in onClick.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Old rows are cleared first because the search callbacks append to the lists
                // instead of replacing them. Without this step a refresh would duplicate every
                // result. For engineers, both parallel lists are cleared so their indexes stay
                // aligned.
                if (userType.equals("user")) {
                    engineers.clear();
                    engineerJobs.clear();
                    engineerAdapter.notifyDataSetChanged();
                } else {
                    projects.clear();
                    projectAdapter.notifyDataSetChanged();
                }

                // A search is refused at spinner position 0, and also while the category list is
                // empty, for example before loadCategories has answered. No request is sent in
                // that case, so the refresh spinner has to be stopped here.
                if (categorySpinner.getSelectedItemPosition() != 0 && jobs.size() > 0) {
                    searchLayout.setVisibility(View.GONE);
                    searchLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_to_up));

                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_from_down));

                    if (!userType.equals("user"))   // project
                    {
                        searchProjects();
                    } else // engineer
                    {
                        searchEngineers();
                    }
                } else {
                    Toast.makeText(SearchActivity.this, getString(R.string.pleaseSelectCategory), Toast.LENGTH_SHORT).show();
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        // recyclerView is assigned after the refresh listener is registered. This works because
        // the listener only reads the field when a refresh actually happens, which is after
        // onCreate has finished.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager1);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so item
        // changes do not force a relayout of the list view itself.
        recyclerView.setHasFixedSize(true);

        // Only one adapter is attached: userType "user" shows engineers, and every other value
        // shows projects.
        if (userType.equals("user")) {
            recyclerView.setAdapter(engineerAdapter);
        } else {
            recyclerView.setAdapter(projectAdapter);
        }

        // load search layout
        searchLayout.setVisibility(View.VISIBLE);
        // The search form slides in on start; the results list stays hidden until a search is
        // accepted.
        searchLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_from_up));

        // load categories
        loadCategories();

    }

    // * start code of loading projects
    private void searchProjects() {
        // When offline, the method returns without sending a request or changing any view.
        if (isConnectingToInternet.isConnectingToInternet(this)) {
            progressBar.setVisibility(View.VISIBLE);
            String category_id;
            int spinnerPosition = categorySpinner.getSelectedItemPosition();
            // Position 0, or -1 when nothing is selected, sends an empty category id. Otherwise
            // the spinner position indexes jobs directly; for example, position 3 holding a job
            // with id 12 sends "12".
            if (categorySpinner.getSelectedItemPosition() <= 0) {
                category_id = "";
            } else {
                category_id = String.valueOf(jobs.get(spinnerPosition).getId());
            }

            // A new OkHttp client and Retrofit instance are built for every call, with Gson
            // turning the JSON body into a GetEngSearchModel.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder().baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build()).build();

            GetSearchJobsAPI service = retrofit.create(GetSearchJobsAPI.class);
            String searchName = searchText.getText().toString();

            // Sends the text from searchText together with the category id. Retrofit's enqueue
            // runs the request in the background and delivers the callbacks on the Android main
            // thread, so the views can be touched inside them.
            Call call = service.GetEngSearchResult(searchName, category_id);
            call.enqueue(new retrofit2.Callback<GetEngSearchModel>() {
                @Override
                public void onResponse(Call<GetEngSearchModel> call, Response<GetEngSearchModel> response) {
                    progressBar.setVisibility(View.GONE);

                    // Rows are added only when the HTTP response is successful and the body's
                    // status code is 0. In every other case only the refresh spinner is stopped,
                    // and the list stays as it was cleared before the call.
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {
                            // Each project in the response becomes a new Project holding its id,
                            // title, body, country and city, appended to projects in response
                            // order.
                            for (int i = 0; i < response.body().getProjects().size(); i++) {
                                int projectId = response.body().getProjects().get(i).getId();
                                String projectDescription = response.body().getProjects().get(i).getBody();
                                String projectTitle = response.body().getProjects().get(i).getTitle();

                                String location_countryname = response.body().getProjects().get(i).getCountry_name();
                                String location_cityname = response.body().getProjects().get(i).getCity_name();

                                // build Project object
                                Project proj = new Project(projectId, projectTitle, projectDescription, location_countryname, location_cityname);

                                // add Project object to list of projects
                                projects.add(proj);
                            }

                            // The list is shown and the adapter notified once, after the whole
                            // loop, rather than once per item.
                            recyclerView.setVisibility(View.VISIBLE);
                            projectAdapter.notifyDataSetChanged();
                            swipeRefresh.setRefreshing(false);

                        } else {
                            swipeRefresh.setRefreshing(false);
                        }
                    } else {
                        swipeRefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call<GetEngSearchModel> call, Throwable t) {
                    // On a network or parsing failure, both indicators stop and the list stays
                    // empty.
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                }
            });

        }
    }

    // * end code of loading projects

    // * start code of loading engineers
    private void searchEngineers() {
        // Uses the same connection guard, category-id lookup and per-call Retrofit setup as
        // searchProjects.
        if (isConnectingToInternet.isConnectingToInternet(this)) {
            progressBar.setVisibility(View.VISIBLE);
            String category_id;
            int spinnerPosition = categorySpinner.getSelectedItemPosition();
            if (categorySpinner.getSelectedItemPosition() <= 0) {
                category_id = "";
            } else {
                category_id = String.valueOf(jobs.get(spinnerPosition).getId());
            }

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder().baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build()).build();

            GetSearchJobsAPI service = retrofit.create(GetSearchJobsAPI.class);
            boolean locationIsDefault;

            String lat;
            String lng;

            if (latitude == 0 && longitude == 0) {
                locationIsDefault = true;
                lat = "";
                lng = "";
            } else {
                locationIsDefault = false;
                lat = String.valueOf(latitude);
                lng = String.valueOf(longitude);
            }
            System.out.println("category_id : " + category_id);
            // The engineer request carries only userId and the category id.
            Call call = service.GetUserSearchResult(userId, category_id);
            call.enqueue(new retrofit2.Callback<UserSearchModel>() {
                @Override
                public void onResponse(Call<UserSearchModel> call, Response<UserSearchModel> response) {
                    progressBar.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {

                            // A status 0 response with an empty engineer list shows the no-result
                            // text in place of the list.
                            if (response.body().getEngineers().size() > 0) {


                                // If an earlier search left the no-result text showing, it is
                                // swapped back for the list here.
                                if (!recyclerView.isShown()) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    if (noResultText.isShown())
                                        noResultText.setVisibility(View.GONE);
                                }

                                // Each engineer in the response is flattened into an Engineer
                                // model. This includes the favorite flag, which bindEngineerHolder
                                // reads as 1 for favorite, and the feedback value that drives the
                                // rating bar.
                                for (int i = 0; i < response.body().getEngineers().size(); i++) {
                                    String engineerName = response.body().getEngineers().get(i).getUserName();
                                    String engineerEmail = response.body().getEngineers().get(i).getEmail();
                                    String engineerAbout_me = response.body().getEngineers().get(i).getAboutMe();
                                    String engineerImage = response.body().getEngineers().get(i).getImage();
                                    float engineerRate = response.body().getEngineers().get(i).getValueFeedback();

                                    int user_id = response.body().getEngineers().get(i).getId();
                                    int fav_or_not = response.body().getEngineers().get(i).getFav();

                                    String eng_location_countryName = response.body().getEngineers().get(i).getCountryName();
                                    String eng_location_cityName = response.body().getEngineers().get(i).getCityName();

                                    // build Engineer object
                                    Engineer eng = new Engineer(user_id, engineerName, engineerImage, engineerAbout_me, engineerEmail, engineerRate, fav_or_not, eng_location_countryName, eng_location_cityName);

                                    // keep the engineer's jobs at the same index as the engineer
                                    engineerJobs.add(response.body().getEngineers().get(i).getJops());
                                    // add Engineer object to list of engineers
                                    engineers.add(eng);

                                }


                                // The spinner is stopped and the adapter notified once, after both
                                // parallel lists have been filled.
                                swipeRefresh.setRefreshing(false);
                                engineerAdapter.notifyDataSetChanged();
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                noResultText.setVisibility(View.VISIBLE);
                                noResultText.setText(R.string.no_match_search_result);
                                swipeRefresh.setRefreshing(false);
                            }

                        }
                        // Status 15 gets the same no-result view as an empty list. This check
                        // comes after the status-0 branch, and the two can never both match one
                        // response.
                        if (response.body().getStatusCode() == 15) {
                            recyclerView.setVisibility(View.GONE);
                            noResultText.setVisibility(View.VISIBLE);
                            noResultText.setText(R.string.no_match_search_result);
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserSearchModel> call, Throwable t) {
                    // A failed request hides both indicators and leaves the list cleared.
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                }
            });
        }
    }

    // * end code of loading engineers

    private void loadCategories() {
        // When offline, categories are never loaded. jobs then stays empty, and every search is
        // refused with the select-category toast.
        if (isConnectingToInternet.isConnectingToInternet(this)) {

            progressBar.setVisibility(View.VISIBLE);

            // build http client
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            // build retrofit
            Retrofit retrofit = new Retrofit.Builder().baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build()).build();

            // initialize services
            GetSearchJobsAPI service = retrofit.create(GetSearchJobsAPI.class);
            // The category request takes no parameters. Which list is read from the response
            // depends on the user type.
            Call call = service.getSearchCategories();
            call.enqueue(new retrofit2.Callback<GetSearchCategoriesModel>() {
                @Override
                public void onResponse(Call<GetSearchCategoriesModel> call, Response<GetSearchCategoriesModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {
                            // Reads the user type again from Shared instead of the field. "user"
                            // reads getJobs() and other types read getCategories(); both are
                            // turned into Job(id, name) entries appended to the same jobs list.
                            if (Shared.GetUserType(getApplicationContext()).equals("user")) {
                                for (int i = 0; i < response.body().getJobs().size(); i++) {
                                    int id = response.body().getJobs().get(i).getId();
                                    int parent_id = response.body().getJobs().get(i).getParentId();
                                    String name = response.body().getJobs().get(i).getName();

                                    // add job object to list of jobs
                                    jobs.add(new Job(id, name));
                                }
                            } else {
                                for (int i = 0; i < response.body().getCategories().size(); i++) {
                                    int id = response.body().getCategories().get(i).getId();
                                    String name = response.body().getCategories().get(i).getName();


                                    // add category object to list of jobs
                                    jobs.add(new Job(id, name));
                                }

                            }

                            // Notifying the adapter makes the spinner show the entries just
                            // appended to its backing list.
                            categoryAdapter.notifyDataSetChanged();
                        }
                    }

                    // hide progress bar
                    progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<GetSearchCategoriesModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);

                }
            });
        }

    }

    /**
     * Requires locationManager, which the area tap in onClick assigns just before calling this
     * method.
     */
    public void check_GPS() {
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnabled) {
            // GPS provider is disabled
            showSettingsAlert();
        } else {
            // Either fine or coarse permission is enough. With neither, nothing is requested and
            // no permission prompt is shown, so the coordinates keep their old values.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationRequested = true;
                // A minimum time of 0 and a minimum distance of 0 ask for every update. Both the
                // GPS and network providers feed onLocationChanged, and whichever fix arrives last
                // wins.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
            }
        }
    }

    /**
     * Function to show settings alert dialog
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog.setTitle(getResources().getString(R.string.gps_settings));

        // Setting Dialog Message
        alertDialog.setMessage(getResources().getString(R.string.gps_is_not_enabled));

        // On pressing Settings button
        alertDialog.setPositiveButton(getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location-source settings; no result is awaited, so location is
                // only requested again from a later area tap.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton(getResources().getString(R.string.skip), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Skipping closes the dialog, and no location is requested.
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Reverse-geocodes the point into at most one address and writes a "country - locality" label
     * into areaText.
     */
    public void setLocationName(double latitude, double longitude) {
        Geocoder geocoder;


        geocoder = new Geocoder(this, Locale.getDefault());
        // Preset to an empty list so that an IOException from the lookup leaves size 0, in which
        // case the label is not changed.
        addresses = new ArrayList<>();
        try {
            // Geocoder.getFromLocation runs synchronously, so the calling thread waits for the
            // lookup to finish.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (addresses.size() > 0) {
            String address = addresses.get(0).getLocality();
            String locationName = addresses.get(0).getCountryName();

                // A missing locality falls back to "Unknown". For example, country "France" with a
                // null locality shows "France - Unknown", and locality "Lyon" shows "France -
                // Lyon".
                if (TextUtils.isEmpty(address)) {
                    areaText.setText(locationName + " - " + "Unknown");
                } else {
                    areaText.setText(locationName + " - " + address);
                }


        }


    }

    // * start favorite Engineer function
    public void fav_eng(String eng_id) {
        // When offline, no request is sent and no message appears; the heart icon the caller
        // already changed stays as it is.
        if (isConnectingToInternet.isConnectingToInternet(SearchActivity.this)) {

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder().baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
            UserFavEngAPI service = retrofit.create(UserFavEngAPI.class);
            // Sends insertNewFav with the current user and the engineer id. The adapter makes this
            // same call whether the toggle was turned on or off.
            Call call = service.insertNewFav(userId, eng_id);
            call.enqueue(new retrofit2.Callback<UserFavEng>() {
                @Override
                public void onResponse(Call<UserFavEng> call, Response<UserFavEng> response) {
                    if (response.isSuccessful()) {
                        // Only status 0 gives visible feedback, in the form of a toast.
                        if (response.body().getStatusCode() == 0) {
                            Toast.makeText(SearchActivity.this, "Engineer Added to Your Favorite list", Toast.LENGTH_SHORT).show();
                        }
                        if (response.body().getStatusCode() == 25) {
                        }
                        if (response.body().getStatusCode() == 21) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserFavEng> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the fields assigned in onCreate.
        if (v == areaText) {
            // The location manager is obtained only here. Before the first area tap it is null, so
            // onPause and the OK button skip their cleanup.
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            check_GPS();
            // The map overlay opens whether check_GPS found GPS enabled or showed the settings
            // dialog.
            mapLayout.setVisibility(View.VISIBLE);
            mapLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_from_up));
        } else if (v == okButton) {
            mapLayout.setVisibility(View.GONE);
            mapLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_to_up));
            // Updates stop and the map is cleared only once both the manager and the map exist;
            // the coordinates picked so far stay in latitude and longitude.
            if (locationManager != null && map != null) {
                locationManager.removeUpdates(SearchActivity.this);
                map.clear();
            }
        } else if (v == searchButton) {
            // The search button runs the same clear-then-search steps as pull-to-refresh, for the
            // same reason: the callbacks only append.
            if (userType.equals("user")) {
                engineers.clear();
                engineerJobs.clear();
                engineerAdapter.notifyDataSetChanged();
            } else {
                projects.clear();
                projectAdapter.notifyDataSetChanged();
            }

            // The search is refused at position 0 or while no categories are loaded. Unlike
            // pull-to-refresh, there is no refresh spinner to reset here.
            if (categorySpinner.getSelectedItemPosition() != 0 && jobs.size() > 0) {
                searchLayout.setVisibility(View.GONE);
                searchLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_to_up));

                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_from_down));

                if (!userType.equals("user"))   // project
                {
                    searchProjects();
                } else // engineer
                {
                    searchEngineers();
                }
            } else {
                Toast.makeText(this, getString(R.string.pleaseSelectCategory), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        savedMode = mode;

        // Location updates stop when the activity pauses, so this listener gets no fixes while it
        // is in the background. The map's markers are also removed.
        if (locationManager != null && map != null) {
            locationManager.removeUpdates(SearchActivity.this);
            map.clear();
        }


    }

    @Override
    protected void onResume() {
        // Updates removed in onPause are not restarted here; they begin again only from the next
        // area tap through check_GPS.
        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // Back first closes the map overlay if it is open, without leaving the screen.
        if (mapLayout.isShown()) {
            mapLayout.setVisibility(View.GONE);
            mapLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_to_up));
        } else {
            // If the no-result text is showing, back returns to the search form instead of
            // leaving. If results or the search form are showing, back leaves the activity with a
            // slide transition.
            if (recyclerView.isShown() || noResultText.isShown()) {
                if (noResultText.isShown()) {
                    noResultText.setVisibility(View.GONE);
                    noResultText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_to_down));
                    searchLayout.setVisibility(View.VISIBLE);
                    searchLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_from_up));
                } else {
                    super.onBackPressed();

                    // Called after super.onBackPressed so that the finishing activity uses these
                    // exit animations.
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }

            } else {
                super.onBackPressed();

                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // Returning true makes the inflated menu appear in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow behaves exactly like back, so it also closes the map overlay or the
        // no-result view first.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.search_ongineer) {
            // The search menu item toggles the search form in and out with a slide.
            if (!searchLayout.isShown()) {
                searchLayout.setVisibility(View.VISIBLE);
                searchLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_from_up));
            } else {
                searchLayout.setVisibility(View.GONE);
                searchLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_to_up));
            }
        }

        // Returns true for every item, including ids not handled above.
        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Clears any markers left from earlier use before the map is set up again.
        map.clear();

        // Without either location permission, the method returns before placing a marker or
        // installing the drag listener.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A marker is placed only when a point is already known (not 0,0). This callback comes
        // once, so a fix that arrives later does not add a marker here.
        if (latitude != 0 || longitude != 0) {
            LatLng lng = new LatLng(latitude, longitude);


            // The marker is draggable so the user can move the point; the camera then animates to
            // it at zoom 15 with a 30-degree tilt.
            googleMap.addMarker(new MarkerOptions().position(lng).title("")).setDraggable(true);
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(lng)
                    .zoom(15)
                    .tilt(30)
                    .build()));
        }

        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {

            }

            @Override
            public void onMarkerDrag(Marker marker) {

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Stopping updates at the end of a drag keeps later GPS or network fixes from
                // overwriting the point the user dragged to. This needs locationManager, which the
                // area tap sets.
                locationManager.removeUpdates(SearchActivity.this);
                latitude = marker.getPosition().latitude;
                longitude = marker.getPosition().longitude;
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix from either provider overwrites the coordinates; the map marker is not moved
        // here.
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        // The first fix after check_GPS clears the flag that check_GPS set.
        if (locationRequested) {
            locationRequested = false;
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

        // When a provider is switched on, updates from both GPS and network are requested again,
        // provided either permission is held; the inner check repeats the outer one.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
            }
        }


    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    /**
     * Renders the activity's projects list by position. It reads that list directly, so any code
     * that changes projects must notify this adapter afterwards.
     */
    private class ProjectAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindProjectHolder((ProjectViewHolder) holder, position);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createProjectHolder(parent, viewType);
        }

        public ProjectViewHolder createProjectHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and attachToRoot false gives the card the RecyclerView's
            // layout params without adding it to the parent; the RecyclerView attaches it itself.
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cardview_fragment_projects, parent, false);
            ProjectViewHolder viewHolder = new ProjectViewHolder(view);

            return viewHolder;
        }

        public void bindProjectHolder(final ProjectViewHolder holder, int position) {
            Project proj = projects.get(position);

            holder.titleText.setText(proj.getTitle());
            holder.descriptionText.setText(proj.getBody());


            // A null or empty country shows "Location Not Exist"; otherwise the text is "country /
            // city", for example "Egypt / Cairo".
            if (TextUtils.isEmpty(proj.getCountry_name())) {
                holder.locationText.setText("Location Not Exist");
            } else {
                holder.locationText.setText(proj.getCountry_name() + " / " + proj.getCity_name());
            }


            // The holder keeps the bound project's id and title. The click handler takes the title
            // from here but looks up the id in projects by adapter position.
            holder.projectId = proj.getId();
            holder.projectTitle = proj.getTitle();


        }

        @Override
        public int getItemCount() {
            return projects.size();
        }
    }

    /**
     * Holds one project card's views plus the id and title from its latest bind; recycled holders
     * get both replaced on the next bind.
     */
    private class ProjectViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView descriptionText;
        TextView locationText;
        int projectId;
        String projectTitle;

        public ProjectViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.textView_title);
            descriptionText = (TextView) itemView.findViewById(R.id.textView_description);
            locationText = (TextView) itemView.findViewById(R.id.textView_location);

            // The click listener is installed once per holder in the constructor, so it must look
            // up the data at click time rather than capture a particular project.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row being removed has no position and does nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(view.getContext(), Activity_Engineer_see_project.class);
                    // The project id is passed as a String by joining it to an empty string.
                    intent.putExtra("ProjectID", "" + projects.get(getAdapterPosition()).getId());
                    intent.putExtra("project_title", projectTitle);
                    view.getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Renders engineers by position. Each bind also rebuilds the nested job list and replaces
     * every click listener, because holders are reused for other engineers.
     */
    private class EngineerAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindEngineerHolder((EngineerViewHolder) holder, position);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createEngineerHolder(parent, viewType);
        }

        public EngineerViewHolder createEngineerHolder(ViewGroup parent, int viewType) {
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cardview_fragment_engineers, parent, false);
            EngineerViewHolder viewHolder = new EngineerViewHolder(view);

            return viewHolder;
        }

        /**
         * Fills a recycled holder completely from engineers.get(position), so no state from the
         * engineer it showed before remains.
         */
        public void bindEngineerHolder(final EngineerViewHolder holder, final int position) {

            // define engineer layer
            final Engineer eng = engineers.get(position);

            // set engineer name
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Names are parsed as HTML, so entities and simple tags in them are rendered. From
                // API 24 the flag argument is required, and legacy mode keeps the older parsing.
                holder.nameText.setText(Html.fromHtml(eng.getUserName(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.nameText.setText(Html.fromHtml(eng.getUserName()));
            }

            // load image and set it
            if (eng.getImage() == null || "null".equals(eng.getImage()) || eng.getImage().equals("")) {
                // Loading an empty source with a placeholder replaces any picture left from a
                // recycled row and shows ic_eng.
                Glide.with(SearchActivity.this).load("").fitCenter().placeholder(R.drawable.ic_eng).into(holder.imageView);
            } else {
                Glide.with(SearchActivity.this).load(eng.getImage()).fitCenter().into(holder.imageView);
            }


            // load rate
            holder.engineerId = eng.getId();
            // The feedback value from the response is shown directly as the rating.
            holder.ratingBar.setRating(eng.getValueFeedback());

            if (TextUtils.isEmpty(eng.getCountry_name())) {
                holder.locationText.setText("Location Not Exist");
            } else {
                holder.locationText.setText(eng.getCountry_name() + " / " + eng.getCity_name());
            }


            // check if this engineer is favorite or not

            if (eng.getFav() == 1) {
                // A fav value of 1 means favorite, shown as a full checked heart; any other value
                // gives an empty unchecked heart. Setting both the icon and the checked state on
                // every bind resets what a recycled holder was showing.
                holder.favButton.setBackgroundResource(R.drawable.ic_heart_full);
                holder.favButton.setChecked(true);
            } else {
                holder.favButton.setBackgroundResource(R.drawable.ic_heart);
                holder.favButton.setChecked(false);
            }


            // get engineer jobs
            // load jobs to recycler

            setupJobsList(holder, position);


            // A ToggleButton flips its checked state before onClick runs, so the branch follows
            // the new state: unchecked shows the empty heart, checked shows the full one. Both
            // branches send the same fav_eng request with the holder's engineerId.
            holder.favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!holder.favButton.isChecked()) {
                        holder.favButton.setChecked(false);
                        // call favorite engineer
                        fav_eng(String.valueOf(holder.engineerId));

                        holder.favButton.setBackgroundResource(R.drawable.ic_heart);

                    } else {
                        holder.favButton.setChecked(true);
                        // call favorite engineer
                        fav_eng(String.valueOf(holder.engineerId));
                        holder.favButton.setBackgroundResource(R.drawable.ic_heart_full);
                    }
                }
            });

            // A row tap opens the engineer's profile. NAME_KEY takes the rendered name text, which
            // is the name after HTML parsing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), Activity_see_profile.class);
                    intent.putExtra("TYPE_KEY", "user");
                    intent.putExtra("EMAIL_KEY", eng.getEmail());
                    intent.putExtra("ID_KEY", eng.getId());
                    intent.putExtra("NAME_KEY", holder.nameText.getText().toString());
                    intent.putExtra("FAV_KEY", eng.getFav());
                    intent.putExtra("IMAGE_KEY", eng.getImage());
                    intent.putExtra("RATE_KEY", eng.getValueFeedback());

                    // From Lollipop on, the image and name become shared elements. The transition
                    // names come from string resources and must match those on the profile
                    // screen's views.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        Pair<View, String> imagePair = Pair.create((View) holder.imageView, getString(R.string.transitionEngImage));
                        Pair<View, String> namePair = Pair.create((View) holder.nameText, getString(R.string.transitionEngName));

                        // create the shared element transition for the image and name
                        ActivityOptionsCompat options = ActivityOptionsCompat
                                .makeSceneTransitionAnimation((Activity) holder.itemView.getContext(), imagePair, namePair);
                        SearchActivity.this.startActivity(intent, options.toBundle());
                    } else {
                        SearchActivity.this.startActivity(intent);
                    }
                }
            });

            // The listener of the holder's earlier bind goes, so a tap opens only this engineer.
            holder.jobsRecycler.removeOnItemTouchListener(holder.jobsClickListener);
            // A tap on any job entry opens the same profile as a row tap, with the same extras and
            // transition; the tapped job's position1 is not used.
            holder.jobsRecycler.addOnItemTouchListener(holder.jobsClickListener = new RecyclerItemClickListener(getApplicationContext(), holder.jobsRecycler, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position1) {
                    Intent intent = new Intent(getApplicationContext(), Activity_see_profile.class);
                    intent.putExtra("TYPE_KEY", "user");
                    intent.putExtra("EMAIL_KEY", eng.getEmail());
                    intent.putExtra("ID_KEY", eng.getId());
                    intent.putExtra("NAME_KEY", holder.nameText.getText().toString());
                    intent.putExtra("FAV_KEY", eng.getFav());
                    intent.putExtra("IMAGE_KEY", eng.getImage());
                    intent.putExtra("RATE_KEY", eng.getValueFeedback());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        Pair<View, String> imagePair = Pair.create((View) holder.imageView, getString(R.string.transitionEngImage));
                        Pair<View, String> namePair = Pair.create((View) holder.nameText, getString(R.string.transitionEngName));

                        ActivityOptionsCompat options = ActivityOptionsCompat
                                .makeSceneTransitionAnimation((Activity) holder.itemView.getContext(), imagePair, namePair);
                        SearchActivity.this.startActivity(intent, options.toBundle());

                    } else {
                        SearchActivity.this.startActivity(intent);
                    }
                }

                @Override
                public void onLongItemClick(View view, int position) {

                }
            }));

        }

        /**
         * Each bind gets a new horizontal layout manager and a new JobAdapter.
         * engineerJobs.get(position) depends on engineerJobs staying index-aligned with engineers.
         */
        private void setupJobsList(final EngineerViewHolder holder, int position) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            holder.jobsRecycler.setLayoutManager(layoutManager);
            holder.jobsRecycler.setHasFixedSize(true);
            SearchActivity.JobAdapter jobAdapter = new SearchActivity.JobAdapter(holder, engineerJobs.get(position));
            holder.jobsRecycler.setAdapter(jobAdapter);
        }

        @Override
        public int getItemCount() {
            return engineers.size();
        }
    }

    /**
     * Views of one engineer card, plus the id and the job-list listener from its latest bind.
     */
    private class EngineerViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView imageView;
        TextView locationText;
        final ToggleButton favButton;
        /**
         * Set on each bind and read by the favorite toggle's click handler; it is 0 only before
         * the first bind.
         */
        int engineerId = 0;
        RatingBar ratingBar;
        RecyclerView jobsRecycler;
        /**
         * The touch listener most recently added to jobsRecycler, kept so the next bind can remove
         * it. It is null before the first bind.
         */
        RecyclerItemClickListener jobsClickListener;

        public EngineerViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.eng_name_textView);
            imageView = (ImageView) itemView.findViewById(R.id.profile_img);
            locationText = (TextView) itemView.findViewById(R.id.eng_location);
            favButton = (ToggleButton) itemView.findViewById(R.id.toggleButton);
            ratingBar = (RatingBar) itemView.findViewById(R.id.eng_ratingBar);
            jobsRecycler = (RecyclerView) itemView.findViewById(R.id.recyclerView_eng_job);
        }
    }

    /**
     * Lists one engineer's job entries. Its jobs field shadows the activity's jobs list, so inside
     * this class jobs means the engineer's entries, not the spinner categories.
     */
    private class JobAdapter extends RecyclerView.Adapter {

        EngineerViewHolder holder;
        List<UserSearchModel.Jop> jobs;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createJobHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindJobHolder((JobViewHolder) holder, position);

        }


        public JobAdapter(EngineerViewHolder holder, List<UserSearchModel.Jop> jobs) {
            this.holder = holder;
            this.jobs = jobs;
        }


        public JobViewHolder createJobHolder(ViewGroup parent, int viewType) {
            // Inflates from the parent's context, again without attaching, so the horizontal list
            // can lay the row out itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_recycle_show_jobs, parent, false);
            JobViewHolder viewHolder = new JobViewHolder(view);

            return viewHolder;
        }


        public void bindJobHolder(JobViewHolder holder, int position) {
            // Each row shows only the name of the job at that position in this engineer's list.
            holder.jobNameText.setText(jobs.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return jobs.size();
        }


    }

    /**
     * Holds the single name view of one job row, found once in the constructor and reused for each
     * bind.
     */
    private class JobViewHolder extends RecyclerView.ViewHolder {
        TextView jobNameText;

        public JobViewHolder(View itemView) {
            super(itemView);
            jobNameText = (TextView) itemView.findViewById(R.id.selected_job_name);
        }
    }
}
