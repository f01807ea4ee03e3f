/*
 * Lists a profile's ongoing projects in a RecyclerView. onCreateView reads USER_TYPE and an id the
 * same way the information tab does, binds the empty-state text and spinner, attaches the inner
 * adapter and then calls loadProjects. loadProjects clears the shared list, fetches projects and
 * copies each ongoing entry into it. The adapter reads that same list on every count and bind, so
 * the list must exist before the adapter is attached, and each change to it is followed by
 * notifyDataSetChanged.
 */
package com.ralrivia.app.ongineers.Profile.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Custom.FontChangeCrawler;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Interfaces.GetENGProjectsOngoingAndArchivedAPI;
import com.ralrivia.app.ongineers.Models.Projects.GetProjects.Eng.GetEngProjetcsModel;
import com.ralrivia.app.ongineers.Models.Projects.GetProjects.Eng.Ongoing;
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

public class SeePortofolio_Fragment extends Fragment{

    /**
     * Backing list for the adapter; it is created in onCreateView and filled by the response
     * callback.
     */
    ArrayList<Ongoing> projects ;


    String userType;

    int profileId;
    TextView emptyText;
    ProgressBar progressBar;

    /**
     * Created along with the fragment, but it reads projects only when the RecyclerView asks,
     * which happens after onCreateView has created the list.
     */
    PortfolioAdapter adapter=new PortfolioAdapter();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

       // Inflates through the activity's inflater rather than the one passed in; attachToRoot
       // stays false.
       View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_portofolio,container,false);

        Bundle bundle =getArguments();

        userType=bundle.getString("USER_TYPE");


        if(userType.equals("user")) {

            profileId=bundle.getInt("engID");
        }else {
            profileId=bundle.getInt("userID");

        }

        emptyText=view.findViewById(R.id.textView35);
        progressBar=view.findViewById(R.id.progressBar15);

        // Must come before setAdapter, because the first layout pass calls getItemCount on this
        // list.
        projects =new ArrayList<>();

        RecyclerView mRecyclerView=view.findViewById(R.id.recyclerView_profile_fragment_eduacation);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView its own size does not depend on the adapter contents, so data
        // changes skip a full relayout.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        loadProjects();








        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Calligrapher calligrapher = new Calligrapher(getContext());
        calligrapher.setFont(getActivity(), "fonts/roboto_medium.otf", true);


        FontChangeCrawler fontChanger = new FontChangeCrawler(getActivity().getAssets(), "fonts/roboto_medium.otf");
        fontChanger.replaceFonts((ViewGroup) this.getView());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }

    /**
     * Caches the three text views of one project card so binding does not repeat findViewById.
     */
    class PortfolioViewHolder extends RecyclerView.ViewHolder{

        TextView titleText,locationText, descriptionText;


        public PortfolioViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textView_title);
            locationText = itemView.findViewById(R.id.textView_location);
            descriptionText = itemView.findViewById(R.id.textView_description);

        }
    }

    class PortfolioAdapter extends RecyclerView.Adapter<PortfolioViewHolder>{

        @Override
        public PortfolioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Takes the inflater from the activity's system service, so it needs the fragment to
            // be attached when rows are created.
            LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.cardview_fragment_projects, parent, false);
            return new PortfolioViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PortfolioViewHolder holder, int position) {
            // The position indexes the shared list directly, so it is only valid for the size last
            // reported through notifyDataSetChanged.
            Ongoing project =projects.get(position);

            holder.titleText.setText(project.getTitle());
            holder.descriptionText.setText(project.getProject_body());

            // Location is shown as "country / city", for example "Egypt" and "Cairo" give "Egypt /
            // Cairo".
            if(TextUtils.isEmpty(project.getCountry_name())){
                holder.locationText.setText(project.getCountry_name() +" / " + project.getCity_name());
            }else{
                holder.locationText.setText(project.getCountry_name() +" / " + project.getCity_name());
            }




        }

        @Override
        public int getItemCount() {
            // Returns 0 until the reply has been copied in, and again right after loadProjects
            // clears the list.
            return projects.size();
        }
    }

    /**
     * The list is cleared and the adapter notified first, so old rows disappear before the new
     * request starts.
     */
    private void loadProjects(){
        projects.clear();
        adapter.notifyDataSetChanged();


        // Without a connection no request is sent: the list stays empty and the spinner and empty
        // text keep their layout state.
        if(isConnectingToInternet.isConnectingToInternet(getActivity())){


            OkHttpClient.Builder httpClient=new OkHttpClient.Builder();

            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();

            GetENGProjectsOngoingAndArchivedAPI service=retrofit.create(GetENGProjectsOngoingAndArchivedAPI.class);
            // The id is sent as a decimal string, for example 7 becomes "7".
            service.getEngProjects(String.valueOf(profileId)).enqueue(new Callback<GetEngProjetcsModel>() {
                @Override
                public void onResponse(Call<GetEngProjetcsModel> call, Response<GetEngProjetcsModel> response) {
                    if(response.isSuccessful()){
                        if(response.body().getStatusCode() == 0){

                            // Only the ongoing group of the response is read; each entry is
                            // rebuilt as a new Ongoing with title, body, post id, country and
                            // city.
                            for(int i=0;i<response.body().getProjects().getOngoing().size();i++){

                                String title=response.body().getProjects().getOngoing().get(i).getTitle();
                                String project_body=response.body().getProjects().getOngoing().get(i).getProject_body();
                                String postId= response.body().getProjects().getOngoing().get(i).getPostId();
                                String country_name= response.body().getProjects().getOngoing().get(i).getCountry_name();
                                String city_name= response.body().getProjects().getOngoing().get(i).getCity_name();

                                projects.add(new Ongoing(title,project_body,postId,country_name,city_name));



                            }
                            // A single notify after the loop refreshes every added row at once.
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                            // With zero ongoing projects the empty-state text is shown with a
                            // fixed message; otherwise it is hidden.
                            if(projects.size()==0){
                                emptyText.setVisibility(View.VISIBLE);
                                emptyText.setText("You don't have any Ongoing Projects");
                            }else {
                                emptyText.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetEngProjetcsModel> call, Throwable t) {
                    // On failure only the spinner is hidden; the list stays as cleared by
                    // loadProjects.
                    progressBar.setVisibility(View.GONE);
                }
            });
        }

    }
}
