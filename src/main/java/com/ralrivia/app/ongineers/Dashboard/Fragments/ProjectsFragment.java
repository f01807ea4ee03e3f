/*
 * Shows a dashboard tab whose content depends on the account type passed in the fragment
 * arguments. Accounts of type "user" see a container of shortcut buttons that open search or
 * project creation. Every other type gets a paged, pull-to-refresh list of projects:
 * loadAllProjects fetches one page at a time and appends it to the shared projects list, and the
 * adapter's scroll listener asks for the next page near the end of the list. A server call to
 * create the user's CV is also fired on every view creation. An engineer list adapter with a
 * favorite toggle is included, and its taps go to the server through fav_eng.
 */
package com.ralrivia.app.ongineers.Dashboard.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ralrivia.app.ongineers.Custom.FontChangeCrawler;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Dashboard.Fragments.Interface.OnLoadMoreListener;
import com.ralrivia.app.ongineers.Interfaces.ProjectsApi;
import com.ralrivia.app.ongineers.Interfaces.UserFavEngAPI;
import com.ralrivia.app.ongineers.Login_Register.Login.LoginActivity;
import com.ralrivia.app.ongineers.Models.Favorites.User_Favorite_Eng.UserFavEng;
import com.ralrivia.app.ongineers.Models.Projects.AllProjetcs.GetAllProjects;
import com.ralrivia.app.ongineers.Models.Projects.Engineer;
import com.ralrivia.app.ongineers.Models.Projects.GetProjectsModel;
import com.ralrivia.app.ongineers.Models.Projects.Project;
import com.ralrivia.app.ongineers.Profile.Activity_see_profile;
import com.ralrivia.app.ongineers.Project.Activity_Engineer_see_project;
import com.ralrivia.app.ongineers.Project.CreateProjectActivity;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Search.SearchActivity;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.api.ApiClient;
import com.ralrivia.app.ongineers.api.models.CreateCV;
import com.ralrivia.app.ongineers.shared.Shared;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ProjectsFragment extends Fragment implements View.OnClickListener {


    APIHelper apiHelper = new APIHelper();

    private String param1;
    private String param2;
    private OnFragmentInteractionListener listener;
    /**
     * Backing list shared by reference with ProjectsAdapter, so rows appended here appear after
     * notifyDataSetChanged; the refresh handler clears it before reloading page 0.
     */
    ArrayList<Project> projects = new ArrayList<>();
    /**
     * Backing list read by EngineersAdapter for both its item count and its bound rows.
     */
    ArrayList<Engineer> engineers = new ArrayList<>();
    ProgressBar progressBar;
    TextView statusText;
    String email, userId, userType;
    RecyclerView recyclerView;
    ProjectsAdapter projectsAdapter;
    EngineersAdapter engineersAdapter = new EngineersAdapter();
    SwipeRefreshLayout swipeRefresh;
    /**
     * Number of the next page to ask for. It starts at 0, returns to 0 on refresh, and is advanced
     * only after a page's rows have been appended.
     */
    int pageNumber = 0;
    RelativeLayout searchLayout, addProjectLayout;
    Button firstButton, secondButton;
    ConstraintLayout projectsContainer, userContainer;

    public ProjectsFragment() {
    }

    /**
     * Stores the two values under "param1" and "param2", which onCreate copies back into fields;
     * onCreateView reads different keys ("email", "id", "type") from the same arguments bundle.
     */
    public static ProjectsFragment newInstance(String param1, String param2) {
        ProjectsFragment fragment = new ProjectsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    /**
     * Expects the arguments to hold "email", "id" and "type". The views and click listeners are
     * wired before the type decides which container and adapter are used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_projects, container, false);

        searchLayout = view.findViewById(R.id.search_relative);
        addProjectLayout = view.findViewById(R.id.add_project_relative);
        searchLayout.setOnClickListener(this);
        addProjectLayout.setOnClickListener(this);
        projectsContainer = view.findViewById(R.id.projects_container);
        userContainer = view.findViewById(R.id.user_container);
        firstButton = view.findViewById(R.id.button2);
        secondButton = view.findViewById(R.id.button6);

        final Bundle bundle = this.getArguments();
        email = bundle.getString("email");
        userId = bundle.getString("id");
        userType = bundle.getString("type");
        // Runs before the empty-id check, so the CV request is sent even when the fragment then
        // redirects to login; its callbacks return early once getActivity() is null.
        createUserCv();
        // An empty id sends the user to LoginActivity and finishes the host activity, but the rest
        // of this method still runs on the detached view.
        if (userId.isEmpty()) {
            Intent i = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(i);
            getActivity().finish();
        }

        progressBar = view.findViewById(R.id.progressBar4);
        statusText = view.findViewById(R.id.textView27);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging before the reload, so the page-0 answer passes the page check in
                // loadAllProjects and is appended to an empty list.
                pageNumber = 0;
                projects.clear();
                // The adapter exists only for non-"user" types, so this null check keeps the
                // refresh gesture harmless for "user" accounts.
                if (projectsAdapter != null) {
                    projectsAdapter.notifyDataSetChanged();
                }
                loadAllProjects(String.valueOf(pageNumber));
                // The spinner is stopped right after the request is queued, not when the answer
                // arrives.
                swipeRefresh.setRefreshing(false);
            }
        });

        recyclerView = view.findViewById(R.id.recyclerView_fragment_project);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The layout manager must be set before ProjectsAdapter is built, because its constructor
        // casts recyclerView.getLayoutManager() to LinearLayoutManager.
        recyclerView.setHasFixedSize(true);

        // "user" accounts get only the shortcut container and no adapter. Any other type gets the
        // project list and an immediate request for page 0.
        if (userType.equals("user")) {
            userContainer.setVisibility(View.VISIBLE);
        } else {
            projectsAdapter = new ProjectsAdapter(recyclerView, projects);
            projectsContainer.setVisibility(View.VISIBLE);
            userContainer.setVisibility(View.GONE);
            recyclerView.setAdapter(projectsAdapter);
            loadAllProjects(String.valueOf(pageNumber));
        }

        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);


        // Uses the same type test as above, because projectsAdapter is still null for "user"
        // accounts and registering the listener would fail.
        if (!userType.equals("user")) {
            projectsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // The page request runs 2000 ms after the scroll trigger, on the main thread
                    // through a Handler created there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAllProjects(String.valueOf(pageNumber));
                            projectsAdapter.notifyDataSetChanged();
                            // Clears the adapter's loading flag as soon as the request is queued,
                            // not on its answer. Further scrolling can therefore ask for the same
                            // page again, and loadAllProjects then drops the repeated page.
                            projectsAdapter.resetLoading();
                        }
                    }, 2000);
                }
            });
        }

        return view;
    }

    /**
     * Asks the server to create a CV for the id stored in Shared, not the id from the arguments.
     * Toasts appear only while Shared reports a first run.
     */
    private void createUserCv() {
        ApiClient.Builder()
                .createCV(Shared.GetUserId(getActivity()))
                .enqueue(new Callback<CreateCV>() {
                    @Override
                    public void onResponse(Call<CreateCV> call, Response<CreateCV> response) {
                        // The host activity may have finished (an empty user id) before the answer.
                        if (getActivity() == null) {
                            return;
                        }

                        // setFirstTime is called before the response is examined, whether the
                        // answer succeeded or not. A non-zero status code and an HTTP error both
                        // show the same failure toast.
                        if (Shared.isFirstTime(getActivity())) {
                            Shared.setFirstTime(getActivity());
                            if (response.isSuccessful()) {

                                if (response.body().getStatusCode() == 0) {
                                    Toast.makeText(getActivity(), "Your CV Created", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "Error : Create CV Failed", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(getActivity(), "Error : Create CV Failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Shows two toasts, a fixed failure message and the throwable's own message.
                    // Unlike onResponse, this does not check the first-run flag.
                    @Override
                    public void onFailure(Call<CreateCV> call, Throwable t) {
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), "Error : Create CV Failed", Toast.LENGTH_SHORT).show();
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches the account's projects in one request with no paging and appends every returned item
     * to the shared list. Only non-"user" types send it, and an unsuccessful HTTP answer or a
     * transport failure changes nothing on screen.
     */
    public void loadProjects() {
        if (isConnectingToInternet.isConnectingToInternet(getContext())) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(APIHelper.BaseURL).addConverterFactory(GsonConverterFactory.create()).client(clientBuilder.build()).build();
            ProjectsApi projectsApi = retrofit.create(ProjectsApi.class);
            if (!userType.equals("user")) {
                projectsApi.getProjects(userId).enqueue(new Callback<GetProjectsModel>() {
                    @Override
                    public void onResponse(Call<GetProjectsModel> call, Response<GetProjectsModel> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getStatusCode() == 0) {
                                // response.body() is read again for every field. Title, image and
                                // body pass through Html.fromHtml and String.valueOf, so entities
                                // and tags become plain text.
                                for (int i = 0; i < response.body().getProjects().size(); i++) {

                                    int id = response.body().getProjects().get(i).getId();
                                    String ownerId = response.body().getProjects().get(i).getOwnerId();
                                    String title = String.valueOf(Html.fromHtml(response.body().getProjects().get(i).getTitle()));
                                    String image = String.valueOf(Html.fromHtml(response.body().getProjects().get(i).getImage()));
                                    String body = String.valueOf(Html.fromHtml(response.body().getProjects().get(i).getBody()));
                                    String dateline = response.body().getProjects().get(i).getDateline();

                                    String experience = response.body().getProjects().get(i).getExperience();
                                    String engNum = response.body().getProjects().get(i).getEngNum();
                                    String cityName = response.body().getProjects().get(i).getCityName();
                                    String countryName = response.body().getProjects().get(i).getCountryName();

                                    projects.add(new Project(id, ownerId, title, image, body, dateline, experience, engNum, countryName, cityName));
                                }
                                projectsAdapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.INVISIBLE);
                                statusText.setVisibility(View.INVISIBLE);
                            } else if (response.body().getStatusCode() == 15) {
                                if (statusText.getVisibility() == View.INVISIBLE) {
                                    statusText.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.INVISIBLE);
                                    statusText.setText("There is no Project posts yet");
                                } else {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    statusText.setText("There is no Project posts yet");
                                }
                            } else {
                                // Any other status code sets the message text without changing its
                                // visibility, so it shows only if the status text is already
                                // visible.
                                progressBar.setVisibility(View.INVISIBLE);
                                statusText.setText("There is no Project posts yet");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetProjectsModel> call, Throwable t) {

                    }
                });
            }
        } else {
            // When offline, no request is built, and the offline message replaces whatever the
            // status text held.
            progressBar.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("It seem that you'r not connected to internet");
        }
    }

    /**
     * Requests page pag_num of all projects and appends it. The caller passes
     * String.valueOf(pageNumber), and the answer is matched against pageNumber as it stands when
     * the answer arrives. For example, page "0" is appended and advances pageNumber to 1, so a
     * later answer for "0" is ignored.
     */
    public void loadAllProjects(String pag_num) {
        // Each call builds its own OkHttp client and Retrofit instance. When offline, the progress
        // bar is hidden and the message is shown.
        if (isConnectingToInternet.isConnectingToInternet(getContext())) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(APIHelper.BaseURL).addConverterFactory(GsonConverterFactory.create()).client(clientBuilder.build()).build();
            ProjectsApi projectsApi = retrofit.create(ProjectsApi.class);
            if (!userType.equals("user")) {

                projectsApi.getAllProjects(userId, pag_num).enqueue(new Callback<GetAllProjects>() {
                    @Override
                    public void onResponse(Call<GetAllProjects> call, Response<GetAllProjects> response) {
                        // A page that was already appended, or asked for before a refresh, is
                        // dropped, so a second request for it adds no duplicate rows.
                        if (!pag_num.equals(String.valueOf(pageNumber))) {
                            return;
                        }
                        // An unsuccessful HTTP answer has no else branch, so the progress bar and
                        // status text stay as they were.
                        if (response.isSuccessful()) {
                            if (response.body().getStatusCode() == 0) {
                                int foundProject = response.body().getFoundProject();

                                // With pageNumber 4 and foundProject 3, nothing is appended and
                                // pageNumber is not advanced. With pageNumber 3 and foundProject 3
                                // the page is still appended.
                                if (pageNumber > foundProject) {
                                    call.cancel();
                                } else {
                                    for (int i = 0; i < response.body().getProjects().size(); i++) {
                                        String dateline = null;
                                        int id = response.body().getProjects().get(i).getId();
                                        String ownerId = response.body().getProjects().get(i).getOwnerId();
                                        String title = String.valueOf(Html.fromHtml(response.body().getProjects().get(i).getTitle()));
                                        String image = String.valueOf(Html.fromHtml(response.body().getProjects().get(i).getImage()));
                                        String body = String.valueOf(Html.fromHtml(response.body().getProjects().get(i).getDescription()));
                                        String cityName = response.body().getProjects().get(i).getCityName();
                                        String countryName = response.body().getProjects().get(i).getCountryName();
                                        // The dateline may be null in the response. It then stays
                                        // null in the Project, and otherwise it is converted with
                                        // toString().
                                        if (response.body().getProjects().get(i).getDateline() != null) {
                                            dateline = response.body().getProjects().get(i).getDateline().toString();
                                        }
                                        String experience = response.body().getProjects().get(i).getExperience();
                                        String engNum = response.body().getProjects().get(i).getEngNum();
                                        projects.add(new Project(id, ownerId, title, image, body, dateline, experience, engNum, countryName, cityName));
                                    }
                                    projectsAdapter.notifyDataSetChanged();
                                    progressBar.setVisibility(View.INVISIBLE);
                                    statusText.setVisibility(View.INVISIBLE);

                                    // Advanced only here, after rows were appended. Status 15,
                                    // other codes and the cancelled case leave it unchanged, so
                                    // the next scroll asks for the same page.
                                    pageNumber++;
                                }

                            } else if (response.body().getStatusCode() == 15) {
                                if (statusText.getVisibility() == View.INVISIBLE) {
                                    statusText.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.INVISIBLE);
                                    statusText.setText("There is no Project posts yet");
                                } else {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    statusText.setText("There is no Project posts yet");
                                }
                            } else {
                                progressBar.setVisibility(View.INVISIBLE);
                                statusText.setText("There is no Project posts yet");
                            }
                        }
                    }

                    // A transport failure leaves the list, the progress bar and the status text
                    // untouched. The adapter's loading flag was already cleared by the load-more
                    // runnable.
                    @Override
                    public void onFailure(Call<GetAllProjects> call, Throwable t) {

                    }
                });
            }

        } else {
            progressBar.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("It seem that you'r not connected to internet");
        }
    }

    /**
     * Forwards the Uri only while a listener is set. onAttach does not assign one and onDetach
     * clears it, so the call is otherwise a no-op.
     */
    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Applies the font three ways: Calligrapher on the host activity, FontChangeCrawler over this
     * fragment's view tree, and a default CalligraphyConfig for views inflated later. The view
     * exists by now because onCreateView has returned.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //changing fonts
        new Calligrapher(getContext()).setFont(getActivity(), "fonts/roboto_medium.otf", true);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getActivity().getAssets(), "fonts/roboto_medium.otf");
        fontChanger.replaceFonts((ViewGroup) this.getView());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    /**
     * The search layout and firstButton both open SearchActivity. The add-project layout and
     * secondButton both open CreateProjectActivity. The two tests are independent ifs on distinct
     * fields.
     */
    @Override
    public void onClick(View v) {
        if (v == searchLayout || v == firstButton) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        }
        if (v == addProjectLayout || v == secondButton) {
            startActivity(new Intent(getActivity(), CreateProjectActivity.class));
        }
    }

    /**
     * Sends the same insertNewFav request for both adding and removing, and the toast is chosen
     * from the returned status code. Nothing is sent when offline, and an unsuccessful HTTP answer
     * or failure shows nothing.
     */
    public void fav_eng(String eng_id) {
        if (isConnectingToInternet.isConnectingToInternet(getContext())) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(APIHelper.BaseURL).addConverterFactory(GsonConverterFactory.create()).client(clientBuilder.build()).build();
            UserFavEngAPI userFavEngAPI = retrofit.create(UserFavEngAPI.class);
            userFavEngAPI.insertNewFav(userId, eng_id).enqueue(new Callback<UserFavEng>() {
                @Override
                public void onResponse(Call<UserFavEng> call, Response<UserFavEng> response) {
                    if (response.isSuccessful()) {
                        // Status 0 shows the added toast, 25 the removed toast and 21 the
                        // not-saved toast. Any other code shows nothing.
                        if (response.body().getStatusCode() == 0) {
                            Toast.makeText(getContext(), "Added To Your Favorite List", Toast.LENGTH_SHORT).show();

                        }
                        if (response.body().getStatusCode() == 25) {
                            Toast.makeText(getContext(), "Removed From  Your Favorite List", Toast.LENGTH_SHORT).show();
                        }
                        if (response.body().getStatusCode() == 21) {
                            Toast.makeText(getContext(), "NOT SAVED", Toast.LENGTH_SHORT).show();

                        }
                    }
                }

                @Override
                public void onFailure(Call<UserFavEng> call, Throwable t) {

                }
            });
        }
    }


    /**
     * Raw-typed adapter over the fragment's engineers list. It casts every holder to
     * EngineerViewHolder, because createEngineerViewHolder always builds one whatever the view
     * type.
     */
    private class EngineersAdapter extends RecyclerView.Adapter{

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
            bindEngineer((EngineerViewHolder) viewHolder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createEngineerViewHolder(viewGroup, i);
        }

        @Override
        public int getItemCount() {
            return engineers.size();
        }
        public EngineerViewHolder createEngineerViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.cardview_fragment_engineers, viewGroup, false);

            return new EngineerViewHolder(view);
        }

        /**
         * Fills one engineer card and attaches click handlers that capture this row's Engineer and
         * holder. Favorite changes are applied locally at once, without waiting for the server's
         * answer.
         */
        public void bindEngineer(final EngineerViewHolder holder, int i) {
            final Engineer engineer = engineers.get(i);

            // From API 24 the two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY is used, and
            // older releases use the one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.nameText.setText(Html.fromHtml(engineer.getUserName(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.nameText.setText(Html.fromHtml(engineer.getUserName()));
            }


            // Only the literal text "null" counts as a missing image and gets the ic_eng
            // placeholder. A Java null image goes through the first branch.
            if (!"null".equals(engineer.getImage())) {
                Glide.with(getActivity())
                        .load(engineer.getImage())
                        .fitCenter()
                        .into(holder.avatar);
            } else {
                Glide.with(getActivity())
                        .load("")
                        .fitCenter()
                        .placeholder(R.drawable.ic_eng)
                        .into(holder.avatar);
            }

            // The id is kept on the holder for the favorite click. A fav value of exactly 1 shows
            // the filled heart and checks the toggle, and any other value shows the empty heart.
            holder.engineerId = engineer.getId();
            holder.ratingBar.setRating(engineer.getValueFeedback());
            //show whether the engineer is already a favorite

            if (engineer.getFav() == 1) {
                holder.favoriteButton.setBackgroundResource(R.drawable.ic_heart_full);
                holder.favoriteButton.setChecked(true);
            } else {
                holder.favoriteButton.setBackgroundResource(R.drawable.ic_heart);
                holder.favoriteButton.setChecked(false);
            }

            //on item clicked goto see eng profile
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile with TYPE_KEY "user". NAME_KEY is taken from the displayed
                    // text, which has already been through Html.fromHtml.
                    Intent i = new Intent(getActivity(), Activity_see_profile.class);
                    i.putExtra("TYPE_KEY", "user");
                    i.putExtra("ID_KEY", engineer.getId());
                    i.putExtra("NAME_KEY", holder.nameText.getText().toString());
                    i.putExtra("FAV_KEY", engineer.getFav());

                    getContext().startActivity(i);
                }
            });

            //favorite button clicked
            holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A ToggleButton flips its checked state before this listener runs, so
                    // isChecked() is already the new state. Both branches send the same request
                    // and differ only in the local fav value and the icon.
                    if (holder.favoriteButton.isChecked() == false) {
                        holder.favoriteButton.setChecked(false);
                        fav_eng(String.valueOf(holder.engineerId));
                        engineer.setFav(0);
                        holder.favoriteButton.setBackgroundResource(R.drawable.ic_heart);
                    } else {
                        holder.favoriteButton.setChecked(true);
                        fav_eng(String.valueOf(holder.engineerId));
                        engineer.setFav(1);
                        holder.favoriteButton.setBackgroundResource(R.drawable.ic_heart_full);

                    }
                }
            });
        }
    }

    /**
     * Adapter over the fragment's shared projects list that also drives paging. Its scroll
     * listener raises onLoadMore and then blocks further calls until resetLoading is called.
     */
    private class ProjectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * A null entry in projectList maps to TYPE_LOADING and is shown with the loading layout.
         * Every other entry is a project card.
         */
        private final int TYPE_PROJECT = 0;
        private final int TYPE_LOADING = 1;
        ArrayList<Project> projectList;
        private int lastVisiblePosition, totalItemCount;
        private boolean loading;
        private OnLoadMoreListener loadMoreListener;
        /**
         * Number of rows from the end at which the next page is requested.
         */
        private int visibleThreshold = 5;


        public ProjectsAdapter(RecyclerView recyclerView, ArrayList<Project> projectList) {
            this.projectList = projectList;
            // This cast needs the RecyclerView to already have a LinearLayoutManager, and the
            // listener keeps using that same manager for its counts.
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // With 10 items and the last visible position 6, 10 <= 6 + 5, so the listener
                    // fires. With the last visible position 4 it does not, because 10 > 9.
                    if (!loading && totalItemCount <= (lastVisiblePosition + visibleThreshold)) {
                        // End has been reached
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // Set after the listener is called, which is safe because onLoadMore only
                        // posts a delayed task. It stays true until resetLoading runs.
                        loading = true;
                    }
                }
            });
        }

        public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than 0 or 1 returns a null holder. getItemViewType produces only
            // those two values.
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_PROJECT) {
                View itemView = layoutInflater.inflate(R.layout.cardview_fragment_projects, parent, false);
                holder = new ProjectViewHolder(itemView);
            } else if (viewType == TYPE_LOADING) {
                View loadingView = layoutInflater.inflate(R.layout.item_loading, parent, false);
                holder = new LoadingViewHolder(loadingView);
            }

            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            return projectList.get(position) == null ? TYPE_LOADING : TYPE_PROJECT;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            if (holder instanceof ProjectViewHolder) {
                Project project = projectList.get(i);
                ((ProjectViewHolder) holder).titleText.setText(project.getTitle());
                ((ProjectViewHolder) holder).projectId = project.getId();
                ((ProjectViewHolder) holder).projectTitle = project.getTitle();
                ((ProjectViewHolder) holder).descriptionText.setText(project.getBody());


                // TextUtils.isEmpty treats null as empty, so the fallback shows only when both
                // parts are null or empty. Otherwise both are joined, for example country "A" and
                // an empty city give "A / ", and a null country with city "C" gives "null / C".
                if (TextUtils.isEmpty(project.getCountryName()) && TextUtils.isEmpty(project.getCityName())) {
                    ((ProjectViewHolder) holder).locationText.setText("Location Not Exist");
                } else {
                    ((ProjectViewHolder) holder).locationText.setText(project.getCountryName() + " / " + project.getCityName());
                }
            } else if (holder instanceof LoadingViewHolder) {
                ((LoadingViewHolder) holder).loadingIndicator.setIndeterminate(true);
            }

        }

        @Override
        public int getItemCount() {
            // A null projectList is reported as zero rows rather than failing.
            return projectList == null ? 0 : projectList.size();
        }

        /**
         * Called by the fragment's load-more runnable so the next scroll near the end can trigger
         * another page.
         */
        public void resetLoading() {
            loading = false;
        }

    }

    /**
     * Holds the spinner of the loading row; onBindViewHolder sets it to indeterminate.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar loadingIndicator;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            loadingIndicator = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }

    }

    /**
     * The click handler is attached once at creation and reads projectId and projectTitle when
     * tapped. It therefore opens whichever project was bound to the holder last, as the ids are
     * refreshed on every bind.
     */
    private class ProjectViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView descriptionText;
        TextView locationText;
        int projectId;
        String projectTitle;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textView_title);
            descriptionText = itemView.findViewById(R.id.textView_description);
            locationText = itemView.findViewById(R.id.textView_location);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(v.getContext(), Activity_Engineer_see_project.class);
                    // The id is passed as a String under "ProjectID", together with the title
                    // under "project_title".
                    intent.putExtra("ProjectID", String.valueOf(projectId));
                    intent.putExtra("project_title", projectTitle);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Callback type that a host can implement to receive Uris from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private class EngineerViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView avatar;
        RatingBar ratingBar;
        final ToggleButton favoriteButton;
        /**
         * Set from the bound engineer on each bind and sent as the id in fav_eng.
         */
        int engineerId = 0;

        public EngineerViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.eng_name_textView);
            avatar = itemView.findViewById(R.id.profile_img);
            favoriteButton = itemView.findViewById(R.id.toggleButton);
            ratingBar = itemView.findViewById(R.id.eng_ratingBar);
        }
    }

}
