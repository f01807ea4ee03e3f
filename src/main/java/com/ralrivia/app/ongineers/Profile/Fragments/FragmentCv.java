/*
 * Shows an engineer's CV as an image and lets the user open or download the CV's PDF. onCreateView
 * binds the views, sends both buttons to onClick and reads the "engID" argument, then loadEngInfo
 * fetches the engineer record asynchronously through Retrofit. The response callback fills
 * cvPdfUrl and loads the CV image with Glide. onClick only has a real PDF address once that call
 * has succeeded; before then cvPdfUrl is null.
 */
package com.ralrivia.app.ongineers.Profile.Fragments;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Interfaces.GetEngInfo;
import com.ralrivia.app.ongineers.Models.Profile.Engineer.EngInfoModel;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.shared.Shared;
import com.bumptech.glide.Glide;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentCv extends Fragment implements View.OnClickListener {

    ImageView cvImage;
    ProgressBar progressBar;
    Button viewCvButton, downloadCvButton;
    /**
     * Set only by a successful status-0 response and read by both buttons; null until then.
     */
    String cvPdfUrl;
    int engId;
    /**
     * Id actually sent to the server: engId, or the signed-in user's id when engId is 0.
     */
    int engineerId;

    public FragmentCv() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View parentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cv, container, false);
        cvImage = (ImageView)parentView.findViewById(R.id.imageView);
        progressBar = (ProgressBar)parentView.findViewById(R.id.progressBar);
        viewCvButton = (Button) parentView.findViewById(R.id.button_viewCV);
        downloadCvButton = (Button) parentView.findViewById(R.id.button_downloadCV);
        viewCvButton.setOnClickListener(this);
        downloadCvButton.setOnClickListener(this);

        Bundle data = getArguments();
        try {
            // getInt returns 0 when the key is missing, and a null argument Bundle throws here and
            // is caught, so both cases end with engId 0 and load the signed-in user's CV.
            engId = data.getInt("engID");
        } catch (Exception e) {
            engId = 0;
        }
        loadEngInfo();

        return parentView;
    }


    private void loadEngInfo() {
        // With no connection nothing is requested, and the progress bar and image keep their
        // layout state.
        if (isConnectingToInternet.isConnectingToInternet(getActivity())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();

            GetEngInfo getInfoInterface = retrofit.create(GetEngInfo.class);
            // No engineer id passed in: show the signed-in user's own CV
            if (engId == 0) {
                // The stored user id must parse as an int, e.g. "17" gives 17.
                engineerId = Integer.parseInt(Shared.GetUserId(getActivity()));
            } else {
                engineerId = engId;
            }
            Call<EngInfoModel> call = getInfoInterface.getEngInfo("" + engineerId);
            call.enqueue(new Callback<EngInfoModel>() {
                @Override
                public void onResponse(Call<EngInfoModel> call, Response<EngInfoModel> response) {
                    if (response.isSuccessful()) {
                        // Only status code 0 hides the progress bar and stores the URLs; any other
                        // code or an unsuccessful HTTP response leaves the screen as it was.
                        if (response.body().getStatusCode() == 0) {
                            progressBar.setVisibility(View.GONE);
                            cvPdfUrl = response.body().getEngData().getCv_pdf();
                            String imageLink = response.body().getEngData().getCv_image();
                            System.out.println("imageLink : " + imageLink);
                            // The callback can arrive after the fragment has detached, when
                            // getActivity() is null and Glide has no context to bind to.
                            if (getActivity() != null) {
                                Glide.with(getActivity())
                                        .load(imageLink)
                                        .into(cvImage);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<EngInfoModel> call, Throwable t) {
                    // A fragment that has left its screen has no activity for a toast.
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        }
    }


    @Override
    public void onClick(View view) {
        // Both buttons share this listener, so they are told apart by reference.
        if (view == downloadCvButton) {
            try {
                // If the activity is gone or cvPdfUrl is still null, downloadCv throws
                // NullPointerException, which is caught here so the tap does nothing.
                downloadCv(cvPdfUrl);
            } catch (NullPointerException e) {
                e.getMessage();
            }
        } else if (view == viewCvButton) {
            // Opens the PDF in Google's online document viewer by appending cvPdfUrl, unchanged,
            // as the viewer's url parameter.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://docs.google.com/viewerng/viewer?url=" + cvPdfUrl)));
        }
    }

    private void downloadCv(String cvPdfUrl) throws NullPointerException {
        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(cvPdfUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType("application/*");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        manager.enqueue(request);
    }

}
