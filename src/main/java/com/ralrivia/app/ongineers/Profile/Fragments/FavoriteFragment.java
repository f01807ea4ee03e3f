/*
 * Lists the current user's favorite engineers in a RecyclerView and lets the user open a profile,
 * invite an engineer to a project, start a chat, or toggle the favorite. onCreateView reads the
 * user id from the "user" preferences, attaches the adapter to the engFavs list and starts
 * loadFavorites, whose asynchronous response fills that list and refreshes the adapter. Row
 * buttons lead to the adapter's helpers: showProjectPicker fills the shared projects list through
 * loadUserProjects and hands the chosen project to sendInvite, and openChat asks the server
 * whether a chat already exists. The holder's heart toggle calls fav_eng. Every request builds its
 * own Retrofit client and is queued asynchronously.
 */
package com.ralrivia.app.ongineers.Profile.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ralrivia.app.ongineers.Custom.FontChangeCrawler;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Inbox.ActivityInboxSingle;
import com.ralrivia.app.ongineers.Interfaces.AddInviteAPI;
import com.ralrivia.app.ongineers.Interfaces.CheckChatExistAPI;
import com.ralrivia.app.ongineers.Interfaces.GetFavoritesEngAPI;
import com.ralrivia.app.ongineers.Interfaces.GetUSERProjectsOngoingAndArchivedAPI;
import com.ralrivia.app.ongineers.Interfaces.UserFavEngAPI;
import com.ralrivia.app.ongineers.Models.Chat.CheckChat.CheckIfMessagesModel;
import com.ralrivia.app.ongineers.Models.Favorites.GetFavorites.EngFav;
import com.ralrivia.app.ongineers.Models.Favorites.GetFavorites.GetFavoriteDataModel;
import com.ralrivia.app.ongineers.Models.Favorites.User_Favorite_Eng.UserFavEng;
import com.ralrivia.app.ongineers.Models.Invites.AddInviteModel;
import com.ralrivia.app.ongineers.Models.Projects.GetProjects.User.GetUserProjetcsModel;
import com.ralrivia.app.ongineers.Models.Projects.GetProjects.User.PureProject;
import com.ralrivia.app.ongineers.Profile.Activity_see_profile;
import com.ralrivia.app.ongineers.Profile.adapter.AdapterDialogList;
import com.ralrivia.app.ongineers.Project.CreateProjectActivity;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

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
 * Shows the engineers the current user has added to favorites
 */
public class FavoriteFragment extends Fragment {

    // Properties

    Adapter_Recycle_Favorite adapter = new Adapter_Recycle_Favorite();
    RecyclerView recyclerView;
    SharedPreferences prefs;
    /**
     * Read from the "user" preferences under "userID", and empty when that key is absent; sent
     * with the favorites list request and the favorite toggle request.
     */
    String currentUserId;
    /**
     * Holds the same preference value as currentUserId, read a second time in onCreateView; used
     * for the project list, the invite and the chat check.
     */
    String userId;
    ProgressBar progressBar;
    TextView statusText, messageText;
    /**
     * Backing list for the adapter, read by onBindViewHolder and getItemCount; recreated empty on
     * each onCreateView and filled only by the loadFavorites callback.
     */
    ArrayList<EngFav> engFavs;
    APIHelper apiHelper = new APIHelper();
    /**
     * Projects shown in the invite dialog; cleared at the start of every loadUserProjects, so a
     * dialog row index i maps to projects.get(i) of the most recent load.
     */
    ArrayList<PureProject> projects = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates with an inflater taken from the activity rather than the parameter;
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        LayoutInflater inflater1 = LayoutInflater.from(getActivity());
        View view = inflater1.inflate(R.layout.fragment_favorite, container, false);

        // get current user shared preferences and get user id
        prefs = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        currentUserId = prefs.getString("userID", "");

        // init arrayList of favorites engineers
        engFavs = new ArrayList<>();

        // call views
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar8);
        statusText = (TextView) view.findViewById(R.id.textView23);
        messageText = (TextView) view.findViewById(R.id.textView_message);

        // get userId from shared preferences
        userId = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("userID", "");

        // init recycler view
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_favorite);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that content changes don't change the list's own size, so adapter
        // updates need no relayout of the parent.
        recyclerView.setHasFixedSize(true);
        // The adapter is attached while engFavs is still empty, so the list starts blank and fills
        // only when the callback calls notifyDataSetChanged.
        recyclerView.setAdapter(adapter);

        // Call favorite function
        loadFavorites();

        return view;
    }

    /**
     * List all favorite engineers
     */
    private void loadFavorites() {
        // Offline, no request is made: only the status text changes and the progress bar stays
        // visible.
        if (isConnectingToInternet.isConnectingToInternet(getActivity())) {

            OkHttpClient.Builder client = new OkHttpClient.Builder();

            // Builds a new Retrofit for this call, with the shared base URL and Gson mapping the
            // JSON body to GetFavoriteDataModel.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client.build())
                    .build();

            GetFavoritesEngAPI service = retrofit.create(GetFavoritesEngAPI.class);
            Call<GetFavoriteDataModel> call = service.getFavEng(currentUserId);
            // enqueue runs the request off the main thread, and Retrofit on Android delivers
            // onResponse and onFailure on the main thread, so the callback can touch views
            // directly.
            call.enqueue(new Callback<GetFavoriteDataModel>() {
                @Override
                public void onResponse(Call<GetFavoriteDataModel> call, Response<GetFavoriteDataModel> response) {
                    if (response.isSuccessful()) {
                        // Status 0 with entries fills the list. Status 0 with none puts the empty
                        // message in messageText, and status 15 puts the same message in
                        // statusText. Any other status, an unsuccessful HTTP response or a failure
                        // leaves the progress bar showing.
                        if (response.body().getStatusCode() == 0) {
                            if (response.body().getEngFavs().size() > 0) {
                                for (int x = 0; x < response.body().getEngFavs().size(); x++) {
                                    String id = String.valueOf(response.body().getEngFavs().get(x).getId());
                                    String name = response.body().getEngFavs().get(x).getUserName();
                                    String description = response.body().getEngFavs().get(x).getAboutMe();
                                    // A null image is stored as an empty string so
                                    // onBindViewHolder can call isEmpty and show the placeholder;
                                    // e.g. image null → "" → ic_eng drawable.
                                    String imgLink = response.body().getEngFavs().get(x).getImage() == null ? "" : response.body().getEngFavs().get(x).getImage();

                                    // add value to the empty array list
                                    engFavs.add(new EngFav(id, name, imgLink, description));
                                }
                                // make sure to remove progress bar when done
                                progressBar.setVisibility(View.GONE);
                                statusText.setVisibility(View.GONE);

                                // notify adapter
                                adapter.notifyDataSetChanged();

                            } else {
                                // if no case
                                progressBar.setVisibility(View.GONE);
                                messageText.setText(getResources().getString(R.string.you_do_not_liked_any_engineers));
                            }
                        } else if (response.body().getStatusCode() == 15) {
                            // if no case
                            progressBar.setVisibility(View.GONE);
                            statusText.setText(getResources().getString(R.string.you_do_not_liked_any_engineers));
                        }

                    }
                }

                @Override
                public void onFailure(Call<GetFavoriteDataModel> call, Throwable t) {

                }
            });

        } else {
            statusText.setText(getResources().getString(R.string.it_seem_that_you_are_not_connected_to_internet));
        }
    }


    /**
     * Sends the user and engineer ids to the favorite endpoint and reports the outcome in a toast.
     * The same request is used both to add and to remove, and the returned status tells which
     * happened: 0 added, 25 removed, 21 saving error. Nothing is sent offline, and engFavs isn't
     * changed afterwards, so an engineer removed here stays on screen until the list is loaded
     * again.
     */
    public void fav_eng(String eng_id) {

        if (isConnectingToInternet.isConnectingToInternet(getActivity())) {

            OkHttpClient.Builder client = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client.build())
                    .build();

            UserFavEngAPI service = retrofit.create(UserFavEngAPI.class);
            Call<UserFavEng> call = service.insertNewFav(currentUserId, eng_id);
            call.enqueue(new Callback<UserFavEng>() {
                @Override
                public void onResponse(Call<UserFavEng> call, Response<UserFavEng> response) {
                    if (response.isSuccessful()) {

                        // show fav successfully
                        if (response.body().getStatusCode() == 0) {
                            Toast.makeText(getActivity(), "Add To Favorite", Toast.LENGTH_SHORT).show();
                        }
                        // This check stands apart from the status 0 branch, while 21 is its else;
                        // since each status is a single value, at most one of the three toasts
                        // shows.
                        if (response.body().getStatusCode() == 25) {
                            Toast.makeText(getActivity(), "Remove From Favorite", Toast.LENGTH_SHORT).show();
                        }
                        // show error 21
                        else if (response.body().getStatusCode() == 21) {
                            Toast.makeText(getActivity(), "Saving Error", Toast.LENGTH_SHORT).show();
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
     * Runs after onCreateView has returned, so getView() is non-null when the font crawler walks
     * it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Change font for all views in this fragment to roboto medium
        final Calligrapher mCalligrapher = new Calligrapher(getContext());
        // The same roboto medium asset is applied in three ways: Calligrapher on the activity,
        // FontChangeCrawler on this fragment's view tree, and a Calligraphy default for views
        // inflated later.
        mCalligrapher.setFont(getActivity(), "fonts/roboto_medium.otf", true);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getActivity().getAssets(), "fonts/roboto_medium.otf");
        fontChanger.replaceFonts((ViewGroup) this.getView());
        // initDefault stores a static default, so it also applies to views outside this fragment
        // whose context is wrapped by Calligraphy.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());

    }

    /**
     * Binds engFavs rows and handles the row actions: opening the profile, inviting to a project
     * and opening a chat; the heart toggle is handled in the view holder.
     */
    public class Adapter_Recycle_Favorite extends RecyclerView.Adapter<ViewHolder_Recycle_Favorite> {

        @Override
        public ViewHolder_Recycle_Favorite onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.cardview_fragment_favorite, parent, false);
            return new ViewHolder_Recycle_Favorite(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder_Recycle_Favorite holder, int position) {
            // Each bind reads the current element and stores its id in the holder. Holders are
            // recycled, and the toggle listener set in the constructor reads engId only when
            // clicked, so it must be refreshed here.
            final EngFav engFav = engFavs.get(position);
            holder.nameText.setText(engFav.getUserName());
            holder.engId = engFav.getId();
            // if no image
            if (engFav.getImage().isEmpty())
                Glide.with(getActivity()).load("").placeholder(R.drawable.ic_eng).into(holder.engImage);
            else
                Glide.with(getActivity()).load(engFav.getImage()).into(holder.engImage);

            // set each item like state
            holder.favoriteToggle.setBackgroundResource(R.drawable.ic_heart_full);

            // A row click opens the profile screen with the engineer's data; the name comes from
            // the bound TextView, which holds the same getUserName value.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), Activity_see_profile.class);
                    intent.putExtra("TYPE_KEY", "user");
                    intent.putExtra("EMAIL_KEY", engFav.getEmail());
                    intent.putExtra("ID_KEY", engFav.getId());
                    intent.putExtra("NAME_KEY", holder.nameText.getText().toString());
                    // add to favorite constant
                    intent.putExtra("FAV_KEY", 1);
                    intent.putExtra("IMAGE_KEY", engFav.getImage());

                    // Shared-element transitions need API 21. The image and name views are paired
                    // with the transition names from string resources so the profile screen can
                    // animate them. Older devices just start the activity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Pair p1 = Pair.create(holder.engImage, getString(R.string.transitionEngImage));
                        Pair p2 = Pair.create(holder.nameText, getString(R.string.transitionEngName));
                        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                getActivity(), p1, p2);
                        startActivity(intent, activityOptionsCompat.toBundle());
                    } else {
                        startActivity(intent);
                    }
                }
            });

            holder.inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProjectPicker(engFav.getId());
                }
            });

            holder.chatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the fragment's userId as the current user and the engineer id as a
                    // String; the name argument is used only when the server reports that no chat
                    // exists.
                    openChat(userId,String.valueOf(engFav.getId()), engFav.getUserName());

                }
            });

        }

        /**
         * This method will display all user projects
         * @param engId engineer id
         */
        private void showProjectPicker(final int engId) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_list);
            ListView listView = (ListView) dialog.findViewById(R.id.listView);
            ProgressBar dialogProgress = (ProgressBar) dialog.findViewById(R.id.progressBar17);

            TextView textView = (TextView) dialog.findViewById(R.id.textView);
            // Starts the asynchronous project load before the list gets its click listener; until
            // the response arrives the list has no adapter, so no item click can index projects.
            loadUserProjects(textView, listView, dialogProgress);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes the shared projects list filled by loadUserProjects. The
                    // id was stored as a String, so it is parsed back; e.g. project 42 → "42" →
                    // 42.
                    int userProjectId = Integer.parseInt(projects.get(i).getId());
                    sendInvite(userProjectId, engId);
                    // The dialog closes as soon as the invite is queued; its result appears later
                    // as a toast.
                    dialog.dismiss();
                }
            });
            Button button = (Button) dialog.findViewById(R.id.button_add);
            // The add button opens project creation without closing the dialog, and the dialog's
            // list isn't reloaded afterwards.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), CreateProjectActivity.class);
                    startActivity(intent);
                }
            });

            // The window size is set after show so the dialog spans the screen width. copyFrom
            // keeps the other current attributes, so only the width and height change.
            dialog.show();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        /**
         * Fills projects with the user's projects and binds them to the dialog's list through
         * AdapterDialogList. The list is cleared first so repeated dialogs don't add to earlier
         * entries. Offline, a non-zero status or a failure leaves the dialog's progress bar
         * spinning over an empty list.
         */
        private void loadUserProjects(final TextView textView, final ListView listView, final ProgressBar progressBar) {
            projects.clear();
            if (isConnectingToInternet.isConnectingToInternet(getActivity())) {

                OkHttpClient.Builder client = new OkHttpClient.Builder();

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(APIHelper.BaseURL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client.build())
                        .build();

                GetUSERProjectsOngoingAndArchivedAPI service = retrofit.create(GetUSERProjectsOngoingAndArchivedAPI.class);
                Call<GetUserProjetcsModel> call = service.getUserProjects(userId);
                call.enqueue(new Callback<GetUserProjetcsModel>() {
                    @Override
                    public void onResponse(Call<GetUserProjetcsModel> call, Response<GetUserProjetcsModel> response) {
                        // body() is read only after isSuccessful, where Retrofit provides the
                        // converted body.
                        if (response.isSuccessful() && response.body().getStatusCode() == 0) {
                            if (response.body().getPureProjects().size() > 0) {
                                for (int x = 0; x < response.body().getPureProjects().size(); x++) {
                                    // Read data from GetUserProjetcsModel
                                    String id, title, description, country, city;
                                    id = String.valueOf(response.body().getPureProjects().get(x).getProjectId());
                                    title = response.body().getPureProjects().get(x).getTitle();
                                    description = response.body().getPureProjects().get(x).getDescription();
                                    country = response.body().getPureProjects().get(x).getCountryName();
                                    city = response.body().getPureProjects().get(x).getCityName();

                                    // Only id, title, description, country and city are copied
                                    // into each new PureProject; the project id is kept as a
                                    // String.
                                    projects.add(new PureProject(id, title, description, country, city));
                                }
                                // Set adapter to dialog list view
                                AdapterDialogList adapter = new AdapterDialogList(getActivity(), projects);
                                listView.setAdapter(adapter);

                                progressBar.setVisibility(View.GONE);

                            } else {
                                // With no projects, the dialog's text view is made visible with a
                                // message and the spinner is hidden.
                                textView.setVisibility(View.VISIBLE);
                                textView.setText("No Projects");
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetUserProjetcsModel> call, Throwable t) {

                    }
                });

            }
        }

        /**
         * This method will send invite to selected engineer
         * @param projectId project id
         * @param engId engineer id
         */
        private void sendInvite(int projectId, int engId) {
            if (isConnectingToInternet.isConnectingToInternet(getActivity())) {
                OkHttpClient.Builder client = new OkHttpClient.Builder();

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(APIHelper.BaseURL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client.build())
                        .build();

                AddInviteAPI service = retrofit.create(AddInviteAPI.class);
                // Sends the inviting user, the project and the engineer as string ids, with the
                // localized invite message as the text.
                Call<AddInviteModel> call = service.AddInviteAPI(
                        userId,
                        String.valueOf(projectId),
                        String.valueOf(engId),
                        getResources().getString(R.string.i_invite_you_to_take_this_project)
                );
                call.enqueue(new Callback<AddInviteModel>() {
                    @Override
                    public void onResponse(Call<AddInviteModel> call, Response<AddInviteModel> response) {
                        if (response.isSuccessful()) {
                            // show invite send successfully
                            if (response.body().getStatusCode() == 0) {
                                Toast.makeText(getActivity(),
                                        getResources().getString(R.string.invite_send_successfully),
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Statuses 2 and 11 show the same error message, and 21 reports that
                            // the request wasn't saved. Any other status shows nothing.
                            if (response.body().getStatusCode() == 2) {
                                Toast.makeText(getActivity(),
                                        getResources().getString(R.string.we_found_error_in_your_request),
                                        Toast.LENGTH_SHORT).show();
                            }
                            if (response.body().getStatusCode() == 21) {
                                Toast.makeText(getActivity(),
                                        getResources().getString(R.string.Your_request_not_saved),
                                        Toast.LENGTH_SHORT).show();
                            }
                            if (response.body().getStatusCode() == 11) {
                                Toast.makeText(getActivity(),
                                        getResources().getString(R.string.we_found_error_in_your_request),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AddInviteModel> call, Throwable t) {

                    }
                });
            } else {
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.it_seem_that_you_are_not_connected_to_internet),
                        Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * If a chat between the two users exists, opens ActivityInboxSingle with its chat id, the other user's id and name.
         * If it does not exist (status 15), opens ActivityInboxSingle with the other user's id and name only.
         * @param currentUserId current user id
         * @param anotherId another user id
         * @param anotherName another user name
         */
        private void openChat(String currentUserId, final String anotherId, final String anotherName) {
            if (isConnectingToInternet.isConnectingToInternet(getActivity())) {
                OkHttpClient.Builder client = new OkHttpClient.Builder();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(APIHelper.BaseURL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client.build())
                        .build();

                CheckChatExistAPI service = retrofit.create(CheckChatExistAPI.class);
                // The ids are sent in the order current user, then other user.
                Call<CheckIfMessagesModel> call = service.checkChat(currentUserId, anotherId);
                call.enqueue(new Callback<CheckIfMessagesModel>() {
                    @Override
                    public void onResponse(Call<CheckIfMessagesModel> call, Response<CheckIfMessagesModel> response) {
                        if (response.isSuccessful()) {
                            // If chat is exist
                            if (response.body().getStatusCode() == 0) {
                                // Prepare the chat request .
                                String chatId = response.body().getChatId().toString();
                                // When the chat exists, the name shown comes from the server's
                                // other-user data, not from the anotherName argument.
                                String anotherUser = response.body().getAnotherUserData().getUserName();
                                // open single chat
                                Intent intent = new Intent(getActivity(), ActivityInboxSingle.class);
                                // MessageID is sent only in this branch; for a new chat the intent
                                // carries just the other user's id and name.
                                intent.putExtra("MessageID", chatId);
                                intent.putExtra("another_ID", anotherId);
                                intent.putExtra("Namee", anotherUser);
                                startActivity(intent);
                            }
                            // chat not exist
                            else if (response.body().getStatusCode() == 15) {
                                Intent intent = new Intent(getActivity(), ActivityInboxSingle.class);
                                intent.putExtra("another_ID", anotherId);
                                intent.putExtra("Namee", anotherName);
                                startActivity(intent);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<CheckIfMessagesModel> call, Throwable t) {
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The size of engFavs, which is zero until the loadFavorites callback adds entries.
            return engFavs.size();
        }

    }




    /**
     * Caches one row's views and the id of the engineer bound to it.
     */
    public class ViewHolder_Recycle_Favorite extends RecyclerView.ViewHolder {

        CircleImageView engImage;
        TextView nameText, descriptionText;
        ToggleButton favoriteToggle;
        Button inviteButton, chatButton;
        /**
         * Set on every onBindViewHolder and read by the toggle listener when it is clicked.
         */
        int engId;

        public ViewHolder_Recycle_Favorite(final View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.textView_name);
            descriptionText = (TextView) itemView.findViewById(R.id.textView_description);
            favoriteToggle = (ToggleButton) itemView.findViewById(R.id.toggleButton_favorite);
            engImage = (CircleImageView) itemView.findViewById(R.id.fav_eng_circleImageView);
            inviteButton = (Button) itemView.findViewById(R.id.button_invite);
            chatButton = (Button) itemView.findViewById(R.id.button_messages);


            // Both branches send the same fav_eng request, and the server decides whether it adds
            // or removes. The branch only picks the heart image from the toggle's new state:
            // checked shows ic_heart, unchecked shows ic_heart_full.
            favoriteToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (favoriteToggle.isChecked()) {
                        fav_eng(String.valueOf(engId));
                        favoriteToggle.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_heart));
                    } else {
                        fav_eng(String.valueOf(engId));
                        favoriteToggle.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_heart_full));
                    }
                }
            });
        }
    }

}
