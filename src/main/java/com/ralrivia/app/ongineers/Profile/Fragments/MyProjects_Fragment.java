/*
 * Shows the signed-in account's projects as one list, choosing the endpoint from the "USER_TYPE"
 * argument. onCreateView reads that argument and the stored user id, makes empty lists, and starts
 * one asynchronous Retrofit request. Its callback copies every item of each returned group into
 * ongoingProjects, rebinds the RecyclerView to OngoingProjectsAdapter, and switches the progress
 * bar and empty message. Tapping a row opens the project screen with that row's post id and title.
 * Fonts are applied in onActivityCreated, once the view tree exists.
 */
package com.ralrivia.app.ongineers.Profile.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.Custom.FontChangeCrawler;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Interfaces.GetENGProjectsOngoingAndArchivedAPI;
import com.ralrivia.app.ongineers.Interfaces.GetUSERProjectsOngoingAndArchivedAPI;
import com.ralrivia.app.ongineers.Models.Projects.GetProjects.Eng.Archived;
import com.ralrivia.app.ongineers.Models.Projects.GetProjects.Eng.GetEngProjetcsModel;
import com.ralrivia.app.ongineers.Models.Projects.GetProjects.Eng.Ongoing;
import com.ralrivia.app.ongineers.Models.Projects.GetProjects.User.GetUserProjetcsModel;
import com.ralrivia.app.ongineers.Project.Activity_Engineer_see_project;
import com.ralrivia.app.ongineers.Project.CreateProjectActivity;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.shared.Shared;

import java.util.ArrayList;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Also acts as the click listener for addButton, which onCreateView registers with this.
 */
public class MyProjects_Fragment extends Fragment implements View.OnClickListener {
    private String firstParam;
    private String secondParam;

    /**
     * Only cleared in onDetach and read in onButtonPressed; when it is null, onButtonPressed does
     * nothing.
     */
    private MyProjects_Fragment.OnFragmentInteractionListener listener;
    String[] certificateTitles = {" American University Certificate 1 ", " American University Certificate 2 "};
    String placeholderText = "It is a good idea to think of your PC as an office. It stores files, programs, pictures.";
    RecyclerView recyclerView;
    Button addButton;
    /**
     * Reads archivedProjects, while the loaders put every returned item, archived ones included,
     * into ongoingProjects.
     */
    ArchivedProjectsAdapter archivedAdapter = new ArchivedProjectsAdapter();
    APIHelper apiHelper = new APIHelper();
    /**
     * Either "user", which selects the user endpoint, or any other value, which selects the
     * engineer endpoint.
     */
    String userType;

    /**
     * Backs ongoingAdapter and holds all rows shown, whichever endpoint filled it. Row positions
     * index straight into this list.
     */
    ArrayList<Ongoing> ongoingProjects;
    ArrayList<Archived> archivedProjects;

    OngoingProjectsAdapter ongoingAdapter = new OngoingProjectsAdapter();
    /**
     * Sent as the path or query id of both project requests. It is read once per view creation.
     */
    String userId;

    TextView emptyMessageView;
    ProgressBar progressBar;

    public MyProjects_Fragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment my_projects_fragment.
     */
    public static MyProjects_Fragment newInstance(String param1, String param2) {
        MyProjects_Fragment fragment = new MyProjects_Fragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional here, so both fields stay null when the fragment was built
        // without a Bundle.
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_projects, container, false);

        progressBar = view.findViewById(R.id.progressBar13);
        // Arguments must exist and hold a non-null "USER_TYPE". Otherwise this line or the equals
        // call below throws a NullPointerException.
        userType = getArguments().getString("USER_TYPE");
        emptyMessageView = view.findViewById(R.id.textView30);

        userId = Shared.GetUserId(getActivity());


        // The lists must exist before a loader runs, because each loader clears them and its
        // callback appends to them.
        ongoingProjects = new ArrayList<>();
        archivedProjects = new ArrayList<>();


        addButton = view.findViewById(R.id.button_add);
        // The add button starts hidden and nothing in this class shows it again. Its click handler
        // still opens CreateProjectActivity if it becomes visible.
        addButton.setVisibility(View.GONE);

        // The load is only enqueued here. Retrofit runs the callback later on the main thread,
        // after recyclerView below has been assigned, so the callback can use it.
        if (userType.equals("user")) {

            loadUserProjects();

        } else {

            loadEngineerProjects();
        }

        addButton.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recyclerView_profile_fragment_myproject);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(ongoingAdapter);

        return view;
    }


    /**
     * Fetches the engineer's projects for userId and flattens the ongoing and archived groups into
     * ongoingProjects. With no connection, no request is made and the progress bar and empty
     * message keep their layout state.
     */
    private void loadEngineerProjects() {

        // Clearing and notifying first makes the list empty before the asynchronous result
        // arrives. This also keeps a repeated load from adding duplicate rows.
        ongoingProjects.clear();
        ongoingAdapter.notifyDataSetChanged();
        archivedProjects.clear();
        archivedAdapter.notifyDataSetChanged();

        if (isConnectingToInternet.isConnectingToInternet(getActivity())) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // A new client and Retrofit instance is built on every call. Gson turns the JSON body
            // into GetEngProjetcsModel, resolved against APIHelper.BaseURL.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build();

            GetENGProjectsOngoingAndArchivedAPI getProjects = retrofit.create(GetENGProjectsOngoingAndArchivedAPI.class);


            // Only the request's shape is defined here; enqueue runs it off the main thread and
            // delivers the result to the callback.
            Call<GetEngProjetcsModel> call = getProjects.getEngProjects(userId);

            call.enqueue(new Callback<GetEngProjetcsModel>() {
                @Override
                public void onResponse(Call<GetEngProjetcsModel> call, Response<GetEngProjetcsModel> response) {
                    // A fragment that has left its screen has no activity for a toast.
                    if (getActivity() == null) {
                        return;
                    }

                    if (response.isSuccessful()) {
                        // Only status code 0 fills the list. Any other code leaves the list empty,
                        // hides the progress bar and shows an error.
                        if (response.body().getStatusCode() == 0) {


                            // Each server item is copied field by field into a new Ongoing. For
                            // example, 2 ongoing and 1 archived items give 3 rows: the two ongoing
                            // ones first, then the archived one.
                            for (int i = 0; i < response.body().getProjects().getOngoing().size(); i++) {

                                String title = response.body().getProjects().getOngoing().get(i).getTitle();
                                String project_body = response.body().getProjects().getOngoing().get(i).getProject_body();
                                String postId = response.body().getProjects().getOngoing().get(i).getPostId();
                                String country_name = response.body().getProjects().getOngoing().get(i).getCountry_name();
                                String city_name = response.body().getProjects().getOngoing().get(i).getCity_name();

                                ongoingProjects.add(new Ongoing(title,project_body,postId,country_name,city_name));


                            }


                            // Archived projects are shown in the same list as the ongoing ones
                            for (int i = 0; i < response.body().getProjects().getArchived().size(); i++) {

                                String title = response.body().getProjects().getArchived().get(i).getTitle();
                                String project_body = response.body().getProjects().getArchived().get(i).getProject_body();
                                String postId = response.body().getProjects().getArchived().get(i).getPostId();
                                String country_name = response.body().getProjects().getArchived().get(i).getCountry_name();
                                String city_name = response.body().getProjects().getArchived().get(i).getCity_name();

                                ongoingProjects.add(new Ongoing(title,project_body,postId,country_name,city_name));



                            }



                            // The adapter is set again before the notify, so the list shows
                            // ongoingAdapter's data even if another adapter was attached
                            // meanwhile.
                            recyclerView.setAdapter(ongoingAdapter);
                            ongoingAdapter.notifyDataSetChanged();

                            progressBar.setVisibility(View.GONE);

                            // The check runs after both loops. With 0 ongoing and 0 archived
                            // items, the size is 0, so the message appears; any item hides it.
                            if (ongoingProjects.size() <= 0) {

                                emptyMessageView.setVisibility(View.VISIBLE);
                                emptyMessageView.setText("You don't have any Ongoing Projects");
                            } else {
                                emptyMessageView.setVisibility(View.GONE);
                            }


                        } else {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-2xx HTTP status is handled the same way as a non-zero status code:
                        // a generic toast and a hidden progress bar.
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }


                }

                @Override
                public void onFailure(Call<GetEngProjetcsModel> call, Throwable t) {
                    // A network or conversion failure only hides the progress bar. No toast
                    // appears and the list stays empty, so no activity check is needed here.
                    progressBar.setVisibility(View.GONE);
                }
            });

        }
    }


    /**
     * Fetches a regular user's projects for userId. The rows are built in this order: pure
     * projects, then ongoing, then archived, all in ongoingProjects.
     */
    private void loadUserProjects() {
        ongoingProjects.clear();
        ongoingAdapter.notifyDataSetChanged();
        archivedProjects.clear();
        archivedAdapter.notifyDataSetChanged();

        if (isConnectingToInternet.isConnectingToInternet(getActivity())) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build();

            GetUSERProjectsOngoingAndArchivedAPI getProjects = retrofit.create(GetUSERProjectsOngoingAndArchivedAPI.class);


            Call<GetUserProjetcsModel> call = getProjects.getUserProjects(userId);

            call.enqueue(new Callback<GetUserProjetcsModel>() {
                @Override
                public void onResponse(Call<GetUserProjetcsModel> call, Response<GetUserProjetcsModel> response) {
                    if (getActivity() == null) {
                        return;
                    }

                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {
                            // Pure projects are added before the emptiness check, so their count
                            // is already in ongoingProjects.size() there. The numeric project id
                            // is turned into a String to fit Ongoing's postId.
                            for (int i = 0; i < response.body().getPureProjects().size(); i++) {
                                String title = response.body().getPureProjects().get(i).getTitle();
                                String postId = String.valueOf(response.body().getPureProjects().get(i).getProjectId());
                                String body = response.body().getPureProjects().get(i).getDescription();
                                String countryName = response.body().getPureProjects().get(i).getCountryName();
                                String cityName = response.body().getPureProjects().get(i).getCityName();

                                ongoingProjects.add(new Ongoing(title, body, postId, countryName, cityName));
                            }

                            // Pure, ongoing and archived projects all count; the empty message
                            // shows only when there are none of any kind.
                            if (ongoingProjects.size() + response.body().getProjects().getOngoing().size() + response.body().getProjects().getArchived().size() > 0) {

                                for (int i = 0; i < response.body().getProjects().getOngoing().size(); i++) {

                                    String title = response.body().getProjects().getOngoing().get(i).getTitle();
                                    String body = response.body().getProjects().getOngoing().get(i).getBody();
                                    String postId = response.body().getProjects().getOngoing().get(i).getPostId();
                                    String countryName = response.body().getProjects().getOngoing().get(i).getCountryName();
                                    String cityName = response.body().getProjects().getOngoing().get(i).getCityName();

                                    ongoingProjects.add(new Ongoing(title, body, postId, countryName, cityName));


                                }


                                for (int i = 0; i < response.body().getProjects().getArchived().size(); i++) {

                                    String title = response.body().getProjects().getArchived().get(i).getTitle();
                                    String body = response.body().getProjects().getArchived().get(i).getBody();
                                    String postId = response.body().getProjects().getArchived().get(i).getPostId();
                                    String countryName = response.body().getProjects().getArchived().get(i).getCountryName();
                                    String cityName = response.body().getProjects().getArchived().get(i).getCityName();

                                    ongoingProjects.add(new Ongoing(title, body, postId, countryName, cityName));


                                }


                                // The adapter is reattached and notified once, after all three
                                // groups are in, so the list redraws a single time.
                                recyclerView.setAdapter(ongoingAdapter);
                                ongoingAdapter.notifyDataSetChanged();

                                progressBar.setVisibility(View.GONE);
                                emptyMessageView.setVisibility(View.GONE);
                            } else {

                                emptyMessageView.setVisibility(View.VISIBLE);
                                emptyMessageView.setText("You don't have any Ongoing Projects");
                                progressBar.setVisibility(View.GONE);

                            }


                        } else {
                            // A non-zero status code shows the server's own message and hides the
                            // empty message. Any pure projects already added stay in the list, but
                            // the adapter is not notified about them here.
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                            progressBar.setVisibility(View.GONE);
                            emptyMessageView.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }


                }

                @Override
                public void onFailure(Call<GetUserProjetcsModel> call, Throwable t) {
                    // Unlike the engineer loader, a failure here shows the throwable's message as
                    // a toast. The activity check keeps the toast from running without a context.
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            });

        }


    }

    /**
     * Forwards the Uri to the listener only when one is set; onDetach sets it back to null.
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

    @Override
    public void onClick(View view) {

        if (view == addButton) {
            Intent intent = new Intent(getActivity(), CreateProjectActivity.class);
            // The intent is started through the fragment's context rather than
            // startActivityForResult, so no result comes back to this fragment.
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so getView() returns the inflated tree and replaceFonts
        // can walk all its children. Calligrapher also applies the font across the whole activity.
        new Calligrapher(getContext()).setFont(getActivity(), "fonts/roboto_medium.otf", true);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getActivity().getAssets(), "fonts/roboto_medium.otf");
        fontChanger.replaceFonts((ViewGroup) this.getView());

        // Calligraphy config
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    /**
     * The host implements this to receive the Uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Caches the card's title, description and location views so binding does not look them up
     * again on each scroll.
     */
    private class ArchivedProjectViewHolder extends RecyclerView.ViewHolder {


        TextView titleView;
        TextView descriptionView;
        TextView locationView;

        public ArchivedProjectViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.textView_title);
            descriptionView = itemView.findViewById(R.id.textView_description);
            locationView = itemView.findViewById(R.id.textView_location);
        }
    }

    /**
     * The raw RecyclerView.Adapter type means each override casts the holder. This is valid only
     * because onCreateViewHolder always returns an ArchivedProjectViewHolder.
     */
    private class ArchivedProjectsAdapter extends RecyclerView.Adapter {


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindArchivedViewHolder((ArchivedProjectViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createArchivedViewHolder(parent, viewType);
        }

        ArchivedProjectViewHolder createArchivedViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false lets the RecyclerView attach and recycle the card
            // itself, while the parent still supplies layout params.
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = layoutInflater.inflate(R.layout.cardview_fragment_projects_profile, parent, false);

            return new ArchivedProjectViewHolder(view);
        }

        /**
         * Shows the title and body of the Archived item at this position. The location view is not
         * set.
         */
        void bindArchivedViewHolder(ArchivedProjectViewHolder holder, int position) {
            Archived project = archivedProjects.get(position);

            holder.titleView.setText(project.getTitle());
            holder.descriptionView.setText(project.getBody());
        }

        @Override
        public int getItemCount() {
            return archivedProjects.size();
        }
    }

    /**
     * Caches the title and description views of the ongoing card layout.
     */
    private class OngoingProjectViewHolder extends RecyclerView.ViewHolder {


        TextView titleView;
        TextView descriptionView;

        public OngoingProjectViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.textView_title);
            descriptionView = itemView.findViewById(R.id.textView_description);
        }
    }

    private class OngoingProjectsAdapter extends RecyclerView.Adapter {


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindOngoingViewHolder((OngoingProjectViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createOngoingViewHolder(parent, viewType);
        }

        /**
         * Uses the cardview_fragment_projects layout, which differs from the archived adapter's
         * cardview_fragment_projects_profile layout.
         */
        OngoingProjectViewHolder createOngoingViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = layoutInflater.inflate(R.layout.cardview_fragment_projects, parent, false);

            return new OngoingProjectViewHolder(view);
        }

        /**
         * The final local lets the click listener keep this row's item. The listener is replaced
         * on each bind, so a recycled holder opens the item it now shows.
         */
        void bindOngoingViewHolder(OngoingProjectViewHolder holder, int position) {
           final Ongoing ongoing = ongoingProjects.get(position);

            holder.titleView.setText(ongoing.getTitle());
            holder.descriptionView.setText(ongoing.getProject_body());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(v.getContext(), Activity_Engineer_see_project.class);
                    // The post id goes under "ProjectID" and the title under "project_title";
                    // Activity_Engineer_see_project reads them by these keys.
                    intent.putExtra("ProjectID",String.valueOf(ongoing.getPostId()));
                    intent.putExtra("project_title",ongoing.getTitle());
                    v.getContext().startActivity(intent);
                }
            });



        }

        @Override
        public int getItemCount() {
            // Reads ongoingProjects live, so any change to the list must be followed by a notify
            // call before the next layout.
            return ongoingProjects.size();
        }
    }
}
