/*
 * Lists the archived projects of the profile being viewed, using the engineer projects endpoint.
 * onCreateView picks the id from the arguments: "engID" when USER_TYPE is "user", "userID"
 * otherwise. It then binds EducationAdapter and starts one asynchronous request. The callback
 * copies only the archived group into archivedProjects and ignores ongoing ones. It then refreshes
 * the adapter and switches the progress bar and empty message. Fonts are applied in
 * onActivityCreated.
 */
package com.ralrivia.app.ongineers.Profile.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Custom.FontChangeCrawler;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Interfaces.GetENGProjectsOngoingAndArchivedAPI;
import com.ralrivia.app.ongineers.Models.Projects.GetProjects.Eng.Archived;
import com.ralrivia.app.ongineers.Models.Projects.GetProjects.Eng.GetEngProjetcsModel;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;

import java.util.ArrayList;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SeeEducationFragment extends Fragment {
    EducationAdapter educationAdapter = new EducationAdapter();
    APIHelper apiHelper = new APIHelper();
    String userType;
    /**
     * Holds the id of the profile whose projects are requested, taken from the arguments. It is
     * sent as a String.
     */
    int targetId;

    TextView emptyMessageView;
    ProgressBar progressBar;
    /**
     * Backs EducationAdapter. It is cleared before each load and filled only from the response's
     * archived group.
     */
    ArrayList<Archived> archivedProjects;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_see_education, container, false);


        archivedProjects = new ArrayList<>();


        // The Bundle must exist and hold a non-null "USER_TYPE", or the equals call below throws.
        Bundle bundle = getArguments();
        userType = bundle.getString("USER_TYPE");


        if (userType.equals("user")) {
            // Bundle.getInt returns 0 when the key is missing, so a missing id leads to a request
            // for "0" instead of an error.
            targetId = bundle.getInt("engID");
        } else {
            targetId = bundle.getInt("userID");
        }

        emptyMessageView = view.findViewById(R.id.textView34);
        progressBar = view.findViewById(R.id.progressBar14);


        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_profile_fragment_eduacation);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter is set before the load, so the empty list is bound at once and later
        // notifications redraw it.
        recyclerView.setAdapter(educationAdapter);

        loadEducationProjects();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so getView() is non-null for the font crawler. The
        // Calligraphy default set below is global and is reset each time this runs.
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
     * With no connection, no request is made and the progress bar stays as the layout sets it.
     */
    private void loadEducationProjects() {
        archivedProjects.clear();
        educationAdapter.notifyDataSetChanged();

        if (isConnectingToInternet.isConnectingToInternet(getActivity())) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build();

            GetENGProjectsOngoingAndArchivedAPI getProjects = retrofit.create(GetENGProjectsOngoingAndArchivedAPI.class);


            // For example, targetId 42 is sent as "42" through the same getEngProjects method that
            // MyProjects_Fragment uses.
            Call<GetEngProjetcsModel> call = getProjects.getEngProjects(String.valueOf(targetId));

            call.enqueue(new Callback<GetEngProjetcsModel>() {
                @Override
                public void onResponse(Call<GetEngProjetcsModel> call, Response<GetEngProjetcsModel> response) {

                    if (response.isSuccessful()) {
                        // Only status code 0 on a successful response changes the screen. For any
                        // other status or HTTP error, the progress bar stays visible and no
                        // message is shown.
                        if (response.body().getStatusCode() == 0) {

                            // Each archived item is copied into a new Archived with title, body,
                            // post id, country and city, in server order.
                            for (int i = 0; i < response.body().getProjects().getArchived().size(); i++) {

                                String title = response.body().getProjects().getArchived().get(i).getTitle();
                                String project_body = response.body().getProjects().getArchived().get(i).getProject_body();
                                String postId = response.body().getProjects().getArchived().get(i).getPostId();
                                String country_name = response.body().getProjects().getArchived().get(i).getCountry_name();
                                String city_name = response.body().getProjects().getArchived().get(i).getCity_name();

                                archivedProjects.add(new Archived(title, project_body, postId, country_name, city_name));
                            }

                            educationAdapter.notifyDataSetChanged();

                            progressBar.setVisibility(View.GONE);

                            // For example, 0 archived items gives size 0 and shows the empty
                            // message, while 3 items give 3 rows and hide it.
                            if (archivedProjects.size() <= 0) {

                                emptyMessageView.setVisibility(View.VISIBLE);
                                emptyMessageView.setText("You don't have any Archived Projects");
                            } else {
                                emptyMessageView.setVisibility(View.GONE);
                            }

                        }
                    }


                }

                @Override
                public void onFailure(Call<GetEngProjetcsModel> call, Throwable t) {
                    // A failure only hides the progress bar, leaving the list and the empty
                    // message as they were.
                    progressBar.setVisibility(View.GONE);
                }
            });

        }
    }


    /**
     * Rows are created from the shared cardview_fragment_projects layout and have no click
     * handler, so tapping a row does nothing.
     */
    private class EducationAdapter extends RecyclerView.Adapter {


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindEducationViewHolder((EducationViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createEducationViewHolder(parent, viewType);
        }

        EducationViewHolder createEducationViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = layoutInflater.inflate(R.layout.cardview_fragment_projects, parent, false);

            return new EducationViewHolder(view);
        }

        /**
         * Shows the title and project body of the Archived item at this position. Position is
         * always below getItemCount, which reads the same list.
         */
        void bindEducationViewHolder(EducationViewHolder holder, int position) {
            Archived project = archivedProjects.get(position);

            holder.titleView.setText(project.getTitle());
            holder.descriptionView.setText(project.getProject_body());
        }

        @Override
        public int getItemCount() {
            return archivedProjects.size();
        }
    }

    /**
     * Caches the title and description views so binding does not look them up again on each
     * scroll.
     */
    private class EducationViewHolder extends RecyclerView.ViewHolder {


        TextView titleView;
        TextView descriptionView;

        public EducationViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.textView_title);
            descriptionView = itemView.findViewById(R.id.textView_description);

        }
    }

}
