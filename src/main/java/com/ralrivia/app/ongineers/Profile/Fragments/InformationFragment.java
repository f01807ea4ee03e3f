/*
 * Shows a profile summary for the signed-in account: mobile number, ongoing, canceled and
 * completed project counts, a feedback rating and, for engineers with coordinates, a static map.
 * onCreateView reads the account type and id from Shared, then calls loadUserInfo for type "user"
 * and loadEngInfo otherwise. Each loader builds a Retrofit client, enqueues one request and fills
 * the same views in its callback, with an API 24+ path and an older path that differ only in the
 * Html.fromHtml overload. onActivityCreated then restyles the inflated views with one font, and
 * newInstance stores two strings that onCreate reads back.
 */
package com.ralrivia.app.ongineers.Profile.Fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.Custom.FontChangeCrawler;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Interfaces.GetEngInfo;
import com.ralrivia.app.ongineers.Interfaces.GetUserInfo;
import com.ralrivia.app.ongineers.Models.Profile.Engineer.EngInfoModel;
import com.ralrivia.app.ongineers.Models.Profile.User.UserInfoModel;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.shared.Shared;
import com.bumptech.glide.Glide;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link InformationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InformationFragment extends Fragment {
    /**
     * Key for the first argument; the second uses the literal "param2", which newInstance and
     * onCreate must both spell the same way.
     */
    private static final String ARG_PARAM1 = "param1";

    View rootView;
    ImageView mapImageView;
    String userId;
    /**
     * Compared against "user" to pick which endpoint fills the views.
     */
    String userType;
    TextView mobileNumberView;
    TextView ongoingProjectsView;
    TextView canceledProjectsView;
    TextView completedProjectsView;
    private String mParam1;
    private String mParam2;
    RatingBar ratingBar;
    ProgressBar loadingBar;
    /**
     * Cleared in onDetach; onButtonPressed forwards only while it is non-null.
     */
    private OnFragmentInteractionListener listener;

    public InformationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment InformationFragment.
     */
    public static InformationFragment newInstance(String param1, String param2) {
        InformationFragment fragment = new InformationFragment();
        Bundle args = new Bundle();
        // Both strings go into the argument Bundle so they survive the fragment being recreated,
        // and onCreate reads them back under the same keys.
        args.putString(ARG_PARAM1, param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment is made with the bare constructor, so the
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_information, container, false);

        mapImageView = (ImageView) rootView.findViewById(R.id.map_imageView);
        ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
        userType = Shared.GetUserType(getActivity());
        // Both loaders send this stored id, so the screen always describes the signed-in account,
        // whatever the fragment's arguments hold.
        userId = Shared.GetUserId(getActivity());
        loadingBar = (ProgressBar) rootView.findViewById(R.id.progressBar9);
        mobileNumberView = (TextView) rootView.findViewById(R.id.mobile_number_textView);
        ongoingProjectsView = (TextView) rootView.findViewById(R.id.ongoing_projects);
        canceledProjectsView = (TextView) rootView.findViewById(R.id.canceled_project);
        completedProjectsView = (TextView) rootView.findViewById(R.id.completed_project);

        // Only the exact string "user" takes the user endpoint; every other type, including a
        // null-free unknown value, takes the engineer endpoint.
        if (userType.equals("user")) {
            loadUserInfo();
        } else {
            loadEngInfo();
        }
        return rootView;
    }

    /**
     * Forwards the given Uri to the host listener if one is set; with no listener the call does
     * nothing.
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
        // Dropping the reference stops this fragment from calling into a host it no longer belongs
        // to.
        listener = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fills the views from the engineer endpoint; with no connection no request is made and
     * loadingBar keeps its layout visibility.
     */
    private void loadEngInfo() {
        if (isConnectingToInternet.isConnectingToInternet(getContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
            GetEngInfo GetInfo = retrofit.create(GetEngInfo.class);
            // userId is already a String, so valueOf passes it through unchanged.
            Call<EngInfoModel> call = GetInfo.getEngInfo(String.valueOf(userId));
            call.enqueue(new Callback<EngInfoModel>() {
                @Override
                public void onResponse(Call<EngInfoModel> call, Response<EngInfoModel> response) {
                    // A fragment that has left its screen has no activity to load images into.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {

                            // Html.fromHtml(String, int) exists from API 24 (N); older devices use
                            // the one-argument form, and the two branches otherwise set the same
                            // views the same way.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                mobileNumberView.setText(Html.fromHtml(response.body().getEngData().getMobile(), Html.FROM_HTML_MODE_LEGACY));
                                // Each count is joined to a suffix word with a space before
                                // rendering, e.g. an ongoing count of 3 yields "3" followed by the
                                // suffix.
                                ongoingProjectsView.setText(Html.fromHtml(response.body().getInform().getOngoing() + " " + "Projetcs", Html.FROM_HTML_MODE_LEGACY));
                                canceledProjectsView.setText(Html.fromHtml(response.body().getInform().getCancel() + " " + "Projetcs", Html.FROM_HTML_MODE_LEGACY));
                                completedProjectsView.setText(Html.fromHtml(response.body().getInform().getArchived() + " " + "Projetcs", Html.FROM_HTML_MODE_LEGACY));
                                ratingBar.setRating(response.body().getInform().getValueFeedback());
                                // The map appears only when both latitude and longitude are
                                // non-empty; otherwise mapImageView keeps whatever visibility the
                                // layout gave it.
                                if(!response.body().getEngData().getLat().isEmpty() && !response.body().getEngData().getLong().isEmpty()) {
                                    mapImageView.setVisibility(View.VISIBLE);
                                    // Builds a Google Static Maps request centred on the
                                    // coordinates with a red marker at the same point, zoom 13 and
                                    // a 400x200 pixel image.
                                    String mapImageViewURL = "https://maps.googleapis.com/maps/api/staticmap?center=" + response.body().getEngData().getLat() + "," + response.body().getEngData().getLong() + "&zoom=13&size=400x200&&markers=color:red%7Clabel:%7C" + response.body().getEngData().getLat() + "," + response.body().getEngData().getLong() + "&key=YOUR_GOOGLE_MAPS_API_KEY";
                                    // fitCenter scales the map image to fit inside the view while
                                    // keeping its proportions.
                                    Glide.with(getActivity())
                                            .load(mapImageViewURL)
                                            .fitCenter()
                                            .into(mapImageView);
                                }
                            } else {
                                // Same steps as the branch above, using the one-argument fromHtml
                                // for pre-API-24 devices.
                                mobileNumberView.setText(Html.fromHtml(response.body().getEngData().getMobile()));
                                ongoingProjectsView.setText(Html.fromHtml(response.body().getInform().getOngoing() + " " + "Projetcs"));
                                canceledProjectsView.setText(Html.fromHtml(response.body().getInform().getCancel() + " " + "Projetcs"));
                                completedProjectsView.setText(Html.fromHtml(response.body().getInform().getArchived() + " " + "Projetcs"));
                                ratingBar.setRating(response.body().getInform().getValueFeedback());
                                if(!response.body().getEngData().getLat().isEmpty() && !response.body().getEngData().getLong().isEmpty()) {
                                    mapImageView.setVisibility(View.VISIBLE);
                                    String mapImageViewURL = "https://maps.googleapis.com/maps/api/staticmap?center=" + response.body().getEngData().getLat() + "," + response.body().getEngData().getLong() + "&zoom=13&size=400x200&&markers=color:red%7Clabel:%7C" + response.body().getEngData().getLat() + "," + response.body().getEngData().getLong() + "&key=YOUR_GOOGLE_MAPS_API_KEY";
                                    Glide.with(getActivity())
                                            .load(mapImageViewURL)
                                            .fitCenter()
                                            .into(mapImageView);
                                }
                            }
                            // Hidden on a status-0 response or a network failure. Other codes
                            // leave it visible.
                            loadingBar.setVisibility(View.GONE);
                        }
                    }


                }

                @Override
                public void onFailure(Call<EngInfoModel> call, Throwable t) {
                    // A detached fragment has no activity for the toast, so the failure is dropped
                    // and loadingBar is left alone.
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    loadingBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Fills the views from the user endpoint; unlike loadEngInfo it shows the mobile number as
     * plain text, always hides the map and reports non-zero status codes.
     */
    private void loadUserInfo() {
        if (isConnectingToInternet.isConnectingToInternet(getContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
            GetUserInfo GetInfo = retrofit.create(GetUserInfo.class);
            Call<UserInfoModel> call = GetInfo.getUserInfo(String.valueOf(userId));
            call.enqueue(new Callback<UserInfoModel>() {
                @Override
                public void onResponse(Call<UserInfoModel> call, Response<UserInfoModel> response) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // The mobile view is made visible explicitly before the number is
                                // set, and the number is not passed through fromHtml.
                                mobileNumberView.setVisibility(View.VISIBLE);
                                mobileNumberView.setText(response.body().getUserData().getMobile());
                                ongoingProjectsView.setText(Html.fromHtml(response.body().getInform().getOngoing() + " " + "Projetcs", Html.FROM_HTML_MODE_LEGACY));
                                canceledProjectsView.setText(Html.fromHtml(response.body().getInform().getCancel() + " " + "Projetcs", Html.FROM_HTML_MODE_LEGACY));
                                completedProjectsView.setText(Html.fromHtml(response.body().getInform().getArchived() + " " + "Projetcs", Html.FROM_HTML_MODE_LEGACY));
                                ratingBar.setRating(response.body().getInform().getValueFeedback());
                                // This branch has no coordinates to show, so the map view is
                                // hidden.
                                mapImageView.setVisibility(View.GONE);
                            } else {
                                mobileNumberView.setVisibility(View.VISIBLE);
                                mobileNumberView.setText(response.body().getUserData().getMobile());
                                ongoingProjectsView.setText(Html.fromHtml(response.body().getInform().getOngoing() + " " + "Projetcs"));
                                canceledProjectsView.setText(Html.fromHtml(response.body().getInform().getCancel() + " " + "Projetcs"));
                                completedProjectsView.setText(Html.fromHtml(response.body().getInform().getArchived() + " " + "Projetcs"));
                                ratingBar.setRating(response.body().getInform().getValueFeedback());
                                mapImageView.setVisibility(View.GONE);

                            }
                            loadingBar.setVisibility(View.GONE);
                        } else {
                            // Any non-zero status code shows a generic "Error" toast and still
                            // hides the progress bar; an unsuccessful HTTP response reaches
                            // neither branch and changes nothing.
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                            loadingBar.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserInfoModel> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    // The exception's message is shown as is, and the progress bar is hidden so it
                    // does not spin after the failure.
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    loadingBar.setVisibility(View.GONE);
                }
            });
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so getView() below already returns the inflated layout that the
        // font is applied to.
        super.onActivityCreated(savedInstanceState);
        Calligrapher calligrapher = new Calligrapher(getContext());
        // Applies the font asset to the host activity's views.
        calligrapher.setFont(getActivity(), "fonts/roboto_medium.otf", true);
        final FontChangeCrawler fontChanger = new FontChangeCrawler(getActivity().getAssets(), "fonts/roboto_medium.otf");
        // Walks this fragment's view tree and swaps in the same font; the root view must be a
        // ViewGroup for this cast to hold.
        fontChanger.replaceFonts((ViewGroup) this.getView());
        // Sets the process-wide default font path, so views inflated afterwards through
        // Calligraphy also get this font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri that onButtonPressed forwards.
         */
        void onFragmentInteraction(Uri uri);
    }
}
