/*
 * Shows a pull-to-refresh list of blog posts fetched from the server, and opens a single post when
 * a row is tapped. onCreateView builds the views and the adapter, then calls loadBlogs. loadBlogs
 * sends an asynchronous Retrofit request and, on status 0, refills the shared blogs list and tells
 * the adapter. The swipe listener empties the list and calls loadBlogs again. BlogAdapter and
 * BlogViewHolder read that same list by position, so the list and the adapter must only change
 * together.
 */
package com.ralrivia.app.ongineers.Dashboard.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Custom.FontChangeCrawler;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Dashboard.Activity_blog_study_single;
import com.ralrivia.app.ongineers.Interfaces.BlogsApi;
import com.ralrivia.app.ongineers.Models.Blogs.Blogs;
import com.ralrivia.app.ongineers.Models.Blogs.BlogsModel;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.bumptech.glide.Glide;
import com.google.firebase.iid.FirebaseInstanceId;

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
 * A simple {@link Fragment} subclass.
 * Use the {@link BlogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BlogFragment extends Fragment {

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String param1;
    private String param2;

    /**
     * Rows of the list: getItemCount, bindBlog and the row click all index into it, so every
     * change must be followed by notifyDataSetChanged before the RecyclerView asks for rows again.
     */
    ArrayList<Blogs> blogs = new ArrayList<>();
    APIHelper apiHelper = new APIHelper();
    BlogFragment.BlogAdapter adapter;
    ProgressBar progressBar;
    TextView messageView;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Holds the id of the post being copied in the current step of the response loop. It is reused
     * for each post.
     */
    int currentBlogId;
    /**
     * Read by onButtonPressed, which does nothing while it is null; onDetach sets it back to null.
     */
    private OnFragmentInteractionListener listener;

    public BlogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BlogFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static BlogFragment newInstance(String param1, String param2) {
        // Storing the strings as arguments rather than fields lets them survive the fragment being
        // recreated, when onCreate reads them back.
        BlogFragment fragment = new BlogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional here. A fragment made by the empty constructor without
        // setArguments skips this block, and both params stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_blog, container, false);
        // Unlike onCreate, this does not check for null, so the fragment must have an arguments
        // Bundle before its view is made. ViewPagerAdapter sets one on each fragment it creates.
        String user_email = this.getArguments().getString("email");
        String access_token = FirebaseInstanceId.getInstance().getToken();
        System.out.println("access : " + access_token);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // The old rows are cleared and notified first, so they vanish at once.
        // setRefreshing(false) runs right after the request is queued, not when it finishes, so
        // the swipe spinner stops while the progress bar and message view still show the load.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                blogs.clear();
                adapter.notifyDataSetChanged();
                loadBlogs();
                swipeRefresh.setRefreshing(false);
            }
        });
        // The adapter is created before the first loadBlogs call, because the response handler
        // calls adapter.notifyDataSetChanged. A swipe can only come after the view is shown, so
        // the listener above also finds it set.
        adapter = new BlogAdapter();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_fragment_blog);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This tells RecyclerView that item changes do not resize the list view itself, so it can
        // skip a full layout pass on each change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar2);
        messageView = (TextView) view.findViewById(R.id.textView25);
        // The loading text stays until a response, a failure or the offline branch replaces or
        // hides it.
        messageView.setText(getResources().getString(R.string.loading));
        loadBlogs();
        return view;
    }

    /**
     * Fetches posts and puts them in blogs. Retrofit on Android runs the callback on the main
     * thread, so views are touched directly. A successful response with status 0 or 15, or a
     * network failure, changes the screen. Other codes and HTTP errors leave the loading state as
     * it is.
     */
    public void loadBlogs() {
        // Connectivity is checked first: online starts a request, offline only updates the
        // message.
        if (isConnectingToInternet.isConnectingToInternet(getContext())) {
            // A fresh OkHttpClient and Retrofit instance are built on every load. Gson turns the
            // JSON reply into a BlogsModel, and the base URL comes from the static
            // APIHelper.BaseURL.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            Retrofit.Builder builder = new Retrofit.Builder();
            Retrofit retrofit = builder.baseUrl(APIHelper.BaseURL).
                    addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build
                            ();
            BlogsApi api = retrofit.create(BlogsApi.class);
            Call<BlogsModel> call = api.getBlogs();
            // enqueue returns at once, so loadBlogs ends before any data arrives. The screen is
            // updated only in the callbacks below.
            call.enqueue(new Callback<BlogsModel>() {
                @Override
                public void onResponse(Call<BlogsModel> call, Response<BlogsModel> response) {
                    // A fragment that has left its screen has no views or resources to fill.
                    if (!isAdded()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        // Status 0 replaces the list with the server's posts, and status 15 shows
                        // the no-posts text. Any other status makes no change.
                        if (response.body().getStatusCode() == 0) {
                            // Cleared here too, so two refreshes in flight do not both append.
                            blogs.clear();
                            for (int i = 0; i < response.body().getBlogs().size(); i++) {
                                currentBlogId = response.body().getBlogs().get(i).getId();
                                // Each field passes through Html.fromHtml to turn server HTML into
                                // plain text. For example, "Q&amp;A" becomes "Q&A". The image URL
                                // goes through the same step, so entities in it are decoded too.
                                String ownerId = "", title = "", image = "", body = "";
                                // From API 24 (N), the two-argument fromHtml with legacy mode is
                                // used; older devices use the one-argument form. Both return a
                                // Spanned, which String.valueOf turns into plain text.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    ownerId = String.valueOf(Html.fromHtml(response.body().getBlogs()
                                            .get(i).getOwnerId(), Html.FROM_HTML_MODE_LEGACY));
                                    title = String.valueOf(Html.fromHtml(response.body().getBlogs()
                                            .get(i).getTitle(), Html.FROM_HTML_MODE_LEGACY));
                                    image = String.valueOf(Html.fromHtml(response.body().getBlogs().get(i).getImage(),Html.FROM_HTML_MODE_LEGACY));
                                    body = String.valueOf(Html.fromHtml(response.body().getBlogs().get(i).getBody(),Html.FROM_HTML_MODE_LEGACY));
                                }else {
                                    ownerId = String.valueOf(Html.fromHtml(response.body().getBlogs()
                                            .get(i).getOwnerId()));
                                    title = String.valueOf(Html.fromHtml(response.body().getBlogs()
                                            .get(i).getTitle()));
                                    image = String.valueOf(Html.fromHtml(response.body().getBlogs().get(i).getImage()));
                                    body = String.valueOf(Html.fromHtml(response.body().getBlogs().get(i).getBody()));
                                }
                                // Posts are added in server order, so adapter position i shows the
                                // i-th post of the response.
                                Blogs newBlog = new Blogs(currentBlogId, ownerId, title, image, body);
                                blogs.add(newBlog);
                            }
                            // All rows are redrawn, then the spinner and message are hidden so
                            // only the list shows.
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.INVISIBLE);
                            messageView.setVisibility(View.INVISIBLE);

                        } else if (response.body().getStatusCode() == 15) {
                            // Both branches hide the spinner and set the no-posts text. Only the
                            // first also makes the message visible, which is needed after a
                            // status-0 load had hidden it. For example, a load shows posts and
                            // hides the message; a swipe then clears the list, and a status-15
                            // reply finds the message INVISIBLE and shows it again.
                            if (messageView.getVisibility() == View.INVISIBLE) {
                                messageView.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.INVISIBLE);
                                messageView.setText(getResources().getString(R.string
                                        .there_is_no_blog_posts_yet));
                            } else {
                                progressBar.setVisibility(View.INVISIBLE);
                                messageView.setText(getResources().getString(R.string.there_is_no_blog_posts_yet));
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<BlogsModel> call, Throwable t) {
                    // The same guard as in onResponse: without it, getResources would fail once
                    // the fragment is detached.
                    if (!isAdded()) {
                        return;
                    }
                    // Any network or parsing failure ends loading and shows the request-problem
                    // text.
                    progressBar.setVisibility(View.INVISIBLE);
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(getResources().getString(R.string.We_have_an_problem_with_your_request));
                }
            });
        } else {
            // Offline: no request is made and the text is shown, even if an earlier load hid the
            // message view.
            progressBar.setVisibility(View.INVISIBLE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(getResources().getString(R.string.it_seem_that_you_are_not_connected_to_internet));
        }
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        // Forwards to the host only while a listener is set.
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The listener is not set here, so it stays null unless set elsewhere.
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener keeps the fragment from holding its detached host.
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so getView is non-null. Calligrapher sets roboto_medium on
        // the activity, FontChangeCrawler walks this fragment's view tree, and
        // CalligraphyConfig.initDefault sets the same font as Calligraphy's app-wide default.
        Calligrapher calligrapher = new Calligrapher(getContext());
        calligrapher.setFont(getActivity(), "fonts/roboto_medium.otf", true);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getActivity().getAssets(), "fonts/roboto_medium.otf");
        fontChanger.replaceFonts((ViewGroup) this.getView());
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath).build());
    }

    /**
     * Callback that a host can implement to receive URIs from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Looks up the row's image, title and info views once, so binding does not repeat
     * findViewById.
     */
    private class BlogViewHolder extends RecyclerView.ViewHolder {
        TextView title, info;
        ImageView image;

        public BlogViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageView);
            title = (TextView) itemView.findViewById(R.id.textView_title);
            info = (TextView) itemView.findViewById(R.id.textView_info);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row being removed has no position and does nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position is read at click time, so it matches the current blogs list
                    // even after a refresh. The id is sent as a String under "blogId".
                    Intent intent = new Intent(getActivity().getApplicationContext(), Activity_blog_study_single.class);
                    intent.putExtra("blogId", String.valueOf(blogs.get(getAdapterPosition()).getId()));
                    getActivity().startActivity(intent);
                }
            });
        }

    }

    /**
     * A raw RecyclerView.Adapter, so onBindViewHolder receives the base ViewHolder type and must
     * cast it.
     */
    private class BlogAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates BlogViewHolder; there is
            // one view type.
            bindBlog((BlogViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public BlogViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself. The parent is
            // still passed so the row's layout params are applied.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.cardview_fragment_blog, parent, false);
            return new BlogViewHolder(view);
        }

        public void bindBlog(BlogViewHolder holder, int position) {
            Blogs blog = blogs.get(position);
            holder.title.setText(blog.getTitle());
            holder.info.setText(blog.getBody());
            // Glide loads the decoded image URL into the row in the background, tied to the
            // activity's lifecycle.
            Glide.with(getActivity()).load(blog.getImage()).into(holder.image);
        }

        @Override
        public int getItemCount() {
            // The count follows blogs directly, so it drops to 0 as soon as a refresh clears the
            // list.
            return blogs.size();
        }
    }

}
