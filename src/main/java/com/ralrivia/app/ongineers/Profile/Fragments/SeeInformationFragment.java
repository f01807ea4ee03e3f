/*
 * Shows the information tab of a profile by reading USER_TYPE and an id from the fragment
 * arguments, choosing one of two endpoints and filling text views, a rating bar and optional
 * images from the asynchronous reply. When USER_TYPE is "user", the id comes from "engID" and goes
 * to GetEngInfo. Otherwise it comes from "userID" and goes to GetUserInfo. Views are bound in
 * onCreateView before the request starts, because the Retrofit callbacks write straight into these
 * fields. Fonts are applied later in onActivityCreated, once the view tree exists.
 */
package com.ralrivia.app.ongineers.Profile.Fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Custom.FontChangeCrawler;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Interfaces.GetEngInfo;
import com.ralrivia.app.ongineers.Interfaces.GetUserInfo;
import com.ralrivia.app.ongineers.Models.Profile.Engineer.EngInfoModel;
import com.ralrivia.app.ongineers.Models.Profile.User.UserInfoModel;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.bumptech.glide.Glide;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SeeInformationFragment  extends Fragment {
    /**
     * Decides both which argument key holds the id and which endpoint is called; "user" means the
     * profile shown is looked up as an engineer.
     */
    String userType;

    ImageView mapImage;
    ImageView cvImage;
    RatingBar ratingBar;

    APIHelper apiHelper=new APIHelper();




    /**
     * Id of the profile being shown, sent as a decimal string; Bundle.getInt yields 0 when the key
     * is absent.
     */
    int profileId;
    TextView mobileText , aboutText ,ongoingText,canceledText ,completedText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view= inflater.inflate(R.layout.fragment_information,container,false);

        mapImage=view.findViewById(R.id.map_imageView);
        cvImage=view.findViewById(R.id.cv_image);
        ratingBar=view.findViewById(R.id.ratingBar);

        // Callers must set arguments containing USER_TYPE; with a null bundle or a missing key the
        // equals call below throws.
        Bundle bundle =getArguments();
        userType=bundle.getString("USER_TYPE");


        // The comparison is exact and case-sensitive, so any other value, such as "User" or "eng",
        // falls to the userID branch.
        if(userType.equals("user")) {

            profileId=bundle.getInt("engID");
        }else {
            profileId=bundle.getInt("userID");

        }


        // Assigned before either request starts so both callbacks can hide it; the field itself is
        // declared lower down, next to loadUserInfo.
        progressBar=view.findViewById(R.id.progressBar9);

        mobileText=view.findViewById(R.id.mobile_number_textView);
        aboutText=view.findViewById(R.id.abut_textView);
        ongoingText=view.findViewById(R.id.ongoing_projects);
        canceledText=view.findViewById(R.id.canceled_project);
        completedText=view.findViewById(R.id.completed_project);

            // Repeats the same USER_TYPE test to start the matching request, after every view
            // field above has been bound.
            if (userType.equals("user")) {

                loadEngInfo();
            } else {
                loadUserInfo();
            }

        return view;
    }

    /**
     * Builds a fresh Retrofit client on each call and sends no request at all when there is no
     * connection, leaving every view as the layout inflated it.
     */
    private void loadEngInfo(){

        if(isConnectingToInternet.isConnectingToInternet(getContext())){

            OkHttpClient.Builder httpClient=new OkHttpClient.Builder();


            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();

            GetEngInfo getEngInfo=retrofit.create(GetEngInfo.class);
            // For example, profileId 42 is sent as "42"; Retrofit on Android delivers the callback
            // on the main thread, so views can be touched directly.
            getEngInfo.getEngInfo(String.valueOf(profileId)).enqueue(new Callback<EngInfoModel>() {
                @Override
                public void onResponse(Call<EngInfoModel> call, Response<EngInfoModel> response) {
                    if(response.isSuccessful()){
                        if(response.body().getStatusCode() == 0){
                            //0 =Success
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

                                // Text fields may carry HTML markup; on API 24 and above the
                                // two-argument fromHtml with legacy mode is used, and below it the
                                // one-argument form that older platforms provide.
                                mobileText.setText(Html.fromHtml(response.body().getEngData().getMobile(),Html.FROM_HTML_MODE_LEGACY));
                                aboutText.setText(Html.fromHtml(response.body().getEngData().getAboutMe(),Html.FROM_HTML_MODE_LEGACY));
                                // Each count is concatenated with a fixed suffix before HTML
                                // parsing, so an ongoing count of 3 renders as "3" followed by
                                // that word.
                                ongoingText.setText(Html.fromHtml(response.body().getInform().getOngoing()+" Projetcs",Html.FROM_HTML_MODE_LEGACY));
                                canceledText.setText(Html.fromHtml(response.body().getInform().getCancel()+" Projetcs",Html.FROM_HTML_MODE_LEGACY));
                                completedText.setText(Html.fromHtml(response.body().getInform().getArchived() +" Projetcs",Html.FROM_HTML_MODE_LEGACY));
                                ratingBar.setRating(response.body().getInform().getValueFeedback());

                                // The map is shown only when both coordinates are non-empty
                                // strings; otherwise the image keeps its layout visibility.
                                if(!response.body().getEngData().getLat().isEmpty() &&
                                        !response.body().getEngData().getLong().isEmpty() ){
                                    mapImage.setVisibility(View.VISIBLE);

                                    // Builds a Google Static Maps request centred on the
                                    // coordinates at zoom 13 and 400x200 pixels, with a red marker
                                    // on the same point. %7C is the URL-encoded '|' separator, so
                                    // lat "30.0" and long "31.2" give center=30.0,31.2 and the
                                    // same pair after the marker style.
                                    String mapUrl="https://maps.googleapis.com/maps/api/staticmap?center="+ response.body().getEngData().getLat()+ "," + response.body().getEngData().getLong()+ "&zoom=13&size=400x200&&markers=color:red%7Clabel:%7C"+  response.body().getEngData().getLat()+ "," + response.body().getEngData().getLong()+ "&key=YOUR_MAPS_API_KEY";

                                    // getActivity returns null once the fragment is detached,
                                    // which can happen before a slow reply arrives, so the image
                                    // load is skipped in that case.
                                    if(getActivity()!=null){
                                        Glide.with(getActivity()).load(mapUrl).fitCenter().into(mapImage);

                                    }
                                }
                                // TextUtils.isEmpty treats both null and "" as no CV, so the image
                                // stays as laid out.
                                if(!TextUtils.isEmpty(response.body().getEngData().getCv_image())) {
                                    cvImage.setVisibility(View.VISIBLE);
                                    if(getActivity()!=null){

                                        Glide.with(getActivity()).load(response.body().getEngData().getCv_image()).fitCenter().into(cvImage);

                                    }
                                }

                            }else {
                                // Pre-API-24 path using the one-argument fromHtml; the map
                                // handling matches the branch above.
                                mobileText.setText(Html.fromHtml(response.body().getEngData().getMobile()));
                                aboutText.setText(Html.fromHtml(response.body().getEngData().getAboutMe()));
                                ongoingText.setText(Html.fromHtml(response.body().getInform().getOngoing() +" Projetcs"));
                                canceledText.setText(Html.fromHtml(response.body().getInform().getCancel() +" Projetcs"));
                                completedText.setText(Html.fromHtml(response.body().getInform().getArchived()+" Projetcs"));

                                if(!response.body().getEngData().getLat().isEmpty() &&
                                        !response.body().getEngData().getLong().isEmpty() ){
                                    mapImage.setVisibility(View.VISIBLE);


                                    String mapUrl="https://maps.googleapis.com/maps/api/staticmap?center="+ response.body().getEngData().getLat()+ "," + response.body().getEngData().getLong()+ "&zoom=13&size=400x200&&markers=color:red%7Clabel:%7C"+  response.body().getEngData().getLat()+ "," + response.body().getEngData().getLong()+ "&key=YOUR_MAPS_API_KEY";


                                    if(getActivity()!=null){
                                        Glide.with(getActivity()).load(mapUrl).fitCenter().into(mapImage);

                                    }

                                }
                                // On this path only null counts as missing: an empty string still
                                // makes the image visible and is passed to Glide, while null sets
                                // it INVISIBLE.
                                if(response.body().getEngData().getCv_image()!=null){
                                    cvImage.setVisibility(View.VISIBLE);
                                    if(getActivity()!=null){

                                        Glide.with(getActivity()).load(response.body().getEngData().getCv_image()).fitCenter().into(cvImage);

                                    }
                                }else{

                                    cvImage.setVisibility(View.INVISIBLE);
                                }
                            }

                            // The spinner is hidden after a status-0 response or a failure.
                            progressBar.setVisibility(View.GONE);
                        }else if(response.body().getStatusCode()==15 ){
                        }
                    }
                }

                @Override
                public void onFailure(Call<EngInfoModel> call, Throwable t) {
                    // On a network or parsing failure only the spinner is hidden; the text views
                    // keep their layout defaults.
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Shared by onCreateView, which binds it, and by the callbacks of both loaders, which hide it.
     */
    ProgressBar progressBar;
    /**
     * Same request flow as loadEngInfo, but for a plain user profile, whose reply fills only the
     * about text, the project counts and the rating.
     */
    private void loadUserInfo(){

        if(isConnectingToInternet.isConnectingToInternet(getContext())){

            OkHttpClient.Builder httpClient=new OkHttpClient.Builder();


            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();

            GetUserInfo userInfo=retrofit.create(GetUserInfo.class);
            userInfo.getUserInfo(String.valueOf(profileId)).enqueue(new Callback<UserInfoModel>() {
                @Override
                public void onResponse(Call<UserInfoModel> call, Response<UserInfoModel> response) {
                    if(response.isSuccessful()){
                        if (response.body().getStatusCode() == 0) {
                            //0 =Success
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

                                // The mobile row and the map are hidden for this profile type in
                                // both SDK branches.
                                mobileText.setVisibility(View.GONE);
                                aboutText.setText(Html.fromHtml(response.body().getUserData().getAboutMe(),Html.FROM_HTML_MODE_LEGACY));
                                ongoingText.setText(Html.fromHtml(response.body().getInform().getOngoing() +" Projetcs",Html.FROM_HTML_MODE_LEGACY));
                                canceledText.setText(Html.fromHtml(response.body().getInform().getCancel()  +" Projetcs",Html.FROM_HTML_MODE_LEGACY));
                                completedText.setText(Html.fromHtml(response.body().getInform().getArchived() +" Projetcs",Html.FROM_HTML_MODE_LEGACY));
                                ratingBar.setRating(response.body().getInform().getValueFeedback());

                                mapImage.setVisibility(View.GONE);
                            }else {
                                mobileText.setVisibility(View.GONE);
                                aboutText.setText(Html.fromHtml(response.body().getUserData().getAboutMe()));
                                ongoingText.setText(Html.fromHtml(response.body().getInform().getOngoing() +" Projetcs"));
                                canceledText.setText(Html.fromHtml(response.body().getInform().getCancel()  +" Projetcs"));
                                completedText.setText(Html.fromHtml(response.body().getInform().getArchived() +" Projetcs"));
                                ratingBar.setRating(response.body().getInform().getValueFeedback());
                                mapImage.setVisibility(View.GONE);
                            }
                            progressBar.setVisibility(View.GONE);

                        }
                    }
                }

                @Override
                public void onFailure(Call<UserInfoModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView is non-null here; Calligrapher sets the font across
        // the activity, and FontChangeCrawler walks this fragment's own view tree.
        Calligrapher calligrapher = new Calligrapher(getContext());
        calligrapher.setFont(getActivity(), "fonts/roboto_medium.otf", true);


        FontChangeCrawler fontChanger = new FontChangeCrawler(getActivity().getAssets(), "fonts/roboto_medium.otf");
        // The cast requires the fragment's root view to be a ViewGroup.
        fontChanger.replaceFonts((ViewGroup) this.getView());

        // Sets the default font path that Calligraphy uses when inflating views, and names the
        // fontPath attribute it reads.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }
}
