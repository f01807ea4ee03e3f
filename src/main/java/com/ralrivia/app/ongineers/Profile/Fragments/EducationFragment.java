/*
 * Shows the signed-in user's certificates in a list, reloading them from the server each time the
 * fragment resumes. onCreateView reads the user name and id from the "user" shared preferences and
 * links the RecyclerView to the inner adapter. That adapter reads the fragment's certificates
 * field directly. onResume empties that list and starts an asynchronous Retrofit request, whose
 * callback appends the results and refreshes the adapter. The add button opens
 * ActivityAddCertificate, and returning from it triggers onResume, so the list reloads.
 */
package com.ralrivia.app.ongineers.Profile.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.ralrivia.app.ongineers.Custom.FontChangeCrawler;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Interfaces.GetCertifications;
import com.ralrivia.app.ongineers.Models.Certificates.Certificate;
import com.ralrivia.app.ongineers.Models.Certificates.GetCertificationsModel;
import com.ralrivia.app.ongineers.Profile.ActivityAddCertificate;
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

/**
 * Registers itself as the add button's click listener, so onClick must tell which view was
 * pressed.
 */
public class EducationFragment extends Fragment implements View.OnClickListener {


    private String param1;
    private String param2;
    private OnFragmentInteractionListener listener;
    String[] sampleTitles = {" American University Certificate 1 ", " American University Certificate 2 ",};
    String sampleBody = "It is a good idea to think of your PC as an office. It stores files, programs, pictures.";
    /**
     * The adapter has no list of its own and reads the certificates field on every call, so that
     * field must be set in onCreateView before the RecyclerView asks for an item count.
     */
    CertificateAdapter adapter = new CertificateAdapter();
    APIHelper apiHelper = new APIHelper();
    Button addButton;
    ProgressBar progressBar;
    TextView emptyText;
    String userId, userName;

    /**
     * Shared between the network callback, which appends to it, and the adapter, which reads it;
     * it is replaced on each onCreateView.
     */
    ArrayList<Certificate> certificates;

    public EducationFragment() {
    }

    /**
     * The keys "param1" and "param2" must match the ones onCreate reads back.
     */
    public static EducationFragment newInstance(String param1, String param2) {
        EducationFragment fragment = new EducationFragment();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_education, container, false);
        addButton = (Button) view.findViewById(R.id.button_add);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar12);
        emptyText = (TextView) view.findViewById(R.id.textView38);
        // A fresh list per view; because the adapter reads the field, it sees the new list without
        // being rebuilt.
        certificates = new ArrayList<>();
        // Both values default to an empty string when missing, so a request can still be sent with
        // an empty user id.
        SharedPreferences user = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userName = user.getString("user", "");
        userId = user.getString("userID", "");
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recyclerView_profile_fragment_eduacation);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(linearLayoutManager);
        list.setHasFixedSize(true);
        list.setAdapter(adapter);
        addButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading is skipped when the stored name is the literal "user". Clearing and notifying
        // before fetching removes old rows at once, and stops a reload (for example after adding a
        // certificate) from doubling the entries.
        if (!userName.equals("user")) {
            certificates.clear();
            adapter.notifyDataSetChanged();
            fetchCertificates();
        }
    }

    private void fetchCertificates() {
        // With no connection, nothing is sent and the screen is left as it is.
        if (isConnectingToInternet.isConnectingToInternet(getActivity())) {
            // A new client and Retrofit instance are built on every fetch; the request is keyed
            // only by userId.
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client.build())
                    .build();

            GetCertifications getCertifications = retrofit.create(GetCertifications.class);
            Call<GetCertificationsModel> call = getCertifications.getEngInfo(userId);
            // enqueue runs the request in the background and delivers the callbacks later, after
            // onResume has already returned.
            call.enqueue(new Callback<GetCertificationsModel>() {
                @Override
                public void onResponse(Call<GetCertificationsModel> call, Response<GetCertificationsModel> response) {
                    // The UI changes only for an HTTP success whose body has status code 0; any
                    // other response changes nothing on screen.
                    if (response.isSuccessful() && response.body().getStatusCode() == 0) {
                        if (response.body().getCertificates().size() > 0) {
                            // Copies title, image and body into new Certificate objects. If three
                            // are returned, the list grows from 0 to 3, and the adapter is
                            // notified once after the loop.
                            for (int i = 0; i < response.body().getCertificates().size(); i++) {
                                String title = response.body().getCertificates().get(i).getTitle();
                                String image = response.body().getCertificates().get(i).getImage();
                                String body = response.body().getCertificates().get(i).getBody();
                                certificates.add(new Certificate(title, image, body));
                            }
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                            emptyText.setVisibility(View.GONE);
                        } else {
                            // The message is shown again, even if an earlier load hid it.
                            progressBar.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setText("You Don't have any certificates yet");
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetCertificationsModel> call, Throwable t) {
                    // getResources needs an attached fragment; the callback can arrive after the
                    // fragment has been detached.
                    if (!isAdded()) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(getResources().getString(R.string.We_have_an_problem_with_your_request));
                }
            });
        }
    }


    /**
     * Forwards only while a listener is set; onDetach clears it.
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same font file is applied three ways: Calligrapher on the activity,
        // FontChangeCrawler on this fragment's view tree, and a process-wide Calligraphy default.
        new Calligrapher(getContext()).setFont(getActivity(), "fonts/roboto_medium.otf", true);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getActivity().getAssets(), "fonts/roboto_medium.otf");

        // getView is non-null here because onActivityCreated runs after onCreateView has returned
        // the view.
        fontChanger.replaceFonts((ViewGroup) this.getView());
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }

    @Override
    public void onClick(View view) {
        // Identity comparison works because the add button is the only view registered with this
        // listener.
        if (view == addButton) {
            Intent intent = new Intent(getActivity(), ActivityAddCertificate.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Raw adapter type, so the holder is cast to CertificateViewHolder when binding.
     */
    private class CertificateAdapter extends RecyclerView.Adapter {


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCertificate((CertificateViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return buildHolder(parent, viewType);
        }

        /**
         * Inflates with the parent so layout params resolve, but does not attach, because
         * RecyclerView adds the view itself; viewType is ignored, so every row uses the same card
         * layout.
         */
        public CertificateViewHolder buildHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater)
                    getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.cardview_fragment_education, parent, false);
            return new CertificateViewHolder(view);
        }

        private boolean isFirstItem(int position) {
            return position == 0;
        }

        /**
         * Gives view type 0 to the first row and 1 to the rest; both types get identical holders.
         */
        @Override
        public int getItemViewType(int position) {
            return isFirstItem(position) ? 0 : 1;
        }


        /**
         * Both branches set the same two texts, so every row shows title and body alike; the image
         * value is not displayed.
         */
        public void bindCertificate(CertificateViewHolder certificateViewHolder, int position) {
            Certificate certificate = certificates.get(position);
            if (position == 0) {

                certificateViewHolder.titleView.setText(certificate.getTitle());
                certificateViewHolder.infoView.setText(certificate.getBody());
            } else if (!isFirstItem(position)) {
                certificateViewHolder.titleView.setText(certificate.getTitle());
                certificateViewHolder.infoView.setText(certificate.getBody());
            }
        }


        @Override
        public int getItemCount() {
            // Count tracks the shared list, so clearing it in onResume empties the list on screen
            // after notifyDataSetChanged.
            return certificates.size();
        }
    }

    /**
     * Looks up the two text views once per inflated card so rebinding does not search the view
     * tree again.
     */
    private class CertificateViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, infoView;

        public CertificateViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.textView_title);
            infoView = (TextView) itemView.findViewById(R.id.textView_info);

        }
    }

    /**
     * Callback a host can implement to receive a Uri from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
