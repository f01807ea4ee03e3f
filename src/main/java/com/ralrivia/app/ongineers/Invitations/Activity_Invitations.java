/*
 * Shows the signed-in account's invitations in a swipe-to-refresh list on a screen with a
 * navigation drawer, and lets the account change the profile picture in the drawer header.
 * onCreate reads the account's type, id, name, e-mail and image from Shared. It builds the drawer
 * through setupNavigationMenu, attaches InvitesAdapter to the list and calls loadInvitations.
 * loadInvitations picks one of two Retrofit endpoints by account type and appends to the invites
 * list that the adapter reads. Each row's accept and decline buttons post a status change and
 * remove the invite from that list on success. Tapping the drawer header opens an image picker;
 * onActivityResult previews the chosen image and hands it to uploadProfileImage.
 */
package com.ralrivia.app.ongineers.Invitations;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.AboutActivity;
import com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Inbox.InboxActivity;
import com.ralrivia.app.ongineers.Interfaces.ChangeTypeINVITEREQUESTModel_API;
import com.ralrivia.app.ongineers.Interfaces.GetEngInvitations;
import com.ralrivia.app.ongineers.Interfaces.GetUserInvitations;
import com.ralrivia.app.ongineers.Models.Invites.GetInvites.Eng.GetEngInvitesModel;
import com.ralrivia.app.ongineers.Models.Invites.GetInvites.Invite;
import com.ralrivia.app.ongineers.Models.Invites.GetInvites.User.GetUserInvitesModel;
import com.ralrivia.app.ongineers.Models.invite_requests.ChangeTypeINVITEREQUESTModel;
import com.ralrivia.app.ongineers.Notifications.NotificationsActivity;
import com.ralrivia.app.ongineers.Profile.ProfileActivity;
import com.ralrivia.app.ongineers.Project.ActivitySeeMyProjects;
import com.ralrivia.app.ongineers.Project.Activity_Engineer_see_project;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Requests.ActivityRequests;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.Var;
import com.ralrivia.app.ongineers.api.ApiClient;
import com.ralrivia.app.ongineers.api.models.ModelImageUpdate;
import com.ralrivia.app.ongineers.blog.ActivityBlog;
import com.ralrivia.app.ongineers.change_font_nav_drawer.Change_font_NavigationView;
import com.ralrivia.app.ongineers.library.ActivityLibrary;
import com.ralrivia.app.ongineers.settings.Activity_settings;
import com.ralrivia.app.ongineers.shared.Shared;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * One activity serves both account types. Every branch compares userType with "user" and treats
 * any other value as an engineer. That comparison decides the drawer menu, which header views are
 * filled, which invitations endpoint is called, and whether each row shows an accept button.
 */
public class Activity_Invitations extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * The drawer header has separate engineer and customer views. setupNavigationMenu looks up all
     * six from header 0 but only writes to the pair that matches the account type.
     */
    ImageView engineerProfileImage;
    ImageView customerProfileImage;
    TextView engineerNameText;
    TextView engineerEmailText;
    TextView customerNameText;
    TextView customerEmailText;
    View headerView;
    NavigationView navigationView;
    /**
     * Read once in onCreate, before setupNavigationMenu, loadInvitations or any InviteViewHolder
     * uses it. It must therefore be set before the list creates its first row.
     */
    String userType;
    /**
     * Built from the same asset path as the activity-wide font. It is set explicitly on the
     * header's name and e-mail text views.
     */
    Typeface typeface;
    String userName;
    String userId;
    String userEmail;
    String userImage;
    /**
     * Written by onActivityResult and read by uploadProfileImage. A null value means no file path
     * was found for the picked image, and no upload is sent.
     */
    String imagePath;

    SwipeRefreshLayout swipeRefresh;
    TextView messageText;

    ProgressBar loadingBar;

    /**
     * Backing list for InvitesAdapter. loadInvitations appends to it, the refresh listener clears
     * it, and accept and decline remove entries. Each change is followed by notifyDataSetChanged
     * so the rows match the list.
     */
    ArrayList<Invite> invites = new ArrayList<>();
    /**
     * Created when the activity is constructed. Because it is an inner class, it reads invites and
     * userType from this activity directly.
     */
    InvitesAdapter adapter = new InvitesAdapter();

    /**
     * The Shared values and the messageText and loadingBar lookups come first. setupNavigationMenu
     * needs userType, userName, userEmail and userImage, and loadInvitations needs userId and both
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__invitations);
        // Calligrapher applies the asset font to the views that setContentView just inflated.
        // CalligraphyConfig then registers the same path as the Calligraphy library's default
        // font.
        new Calligrapher(this).setFont(this, "fonts/roboto_medium.otf", true);
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/roboto_medium.otf");
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        userType = Shared.GetUserType(this);
        userId = Shared.GetUserId(this);
        userEmail = Shared.GetUserEmail(this);
        userName = Shared.GetUserName(this);
        userImage = Shared.GetUserImage(this);

        messageText = (TextView) findViewById(R.id.textView22);
        loadingBar = (ProgressBar) findViewById(R.id.progressBar7);

        AppBarLayout new_toolbar = (AppBarLayout) findViewById(R.id.new_toolbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The system title is blanked because the screen name is shown in the
        // toolbar_activity_name text view inside the custom app bar.
        toolbar.setTitle("");

        TextView text = (TextView) new_toolbar.findViewById(R.id.toolbar_activity_name);
        text.setText(getResources().getString(R.string.invitations));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer. syncState makes the icon
        // match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));

        setupNavigationMenu();

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // The list is emptied and redrawn before reloading, so the reload does not append a second
        // copy of the rows already shown. The refresh spinner is stopped straight away, because
        // loadInvitations only enqueues its request and returns before any data arrives.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                invites.clear();
                adapter.notifyDataSetChanged();
                loadInvitations();
                swipeRefresh.setRefreshing(false);
            }
        });

        RecyclerView invitesRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        invitesRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        invitesRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView's own size does not depend on how many invites it holds, so adapter
        // changes skip a full relayout of the list's bounds.
        invitesRecycler.setHasFixedSize(true);
        invitesRecycler.setAdapter(adapter);


        loadInvitations();

    }

    /**
     * For a "user" account it inflates the customer menu, removes the first header and adds
     * nav_header_customer. For any other type it clears the menu, inflates the engineer menu and
     * keeps the layout's header. In both cases the invitations item is checked, and header 0 is
     * then read to fill in the name, e-mail and picture. The header's click listener starts the
     * profile-picture flow.
     */
    private void setupNavigationMenu() {
        if (userType.equals("user")) {
            navigationView.inflateMenu(R.menu.customer_menu);
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
            navigationView.getMenu().findItem(R.id.customer_invitations).setChecked(true);
            View view = LayoutInflater.from(this).inflate(R.layout.nav_header_customer, null);
            navigationView.addHeaderView(view);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        } else {
            navigationView.getMenu().clear();
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
            navigationView.inflateMenu(R.menu.engineer_menu);
            navigationView.getMenu().findItem(R.id.engineer_invitations).setChecked(true);
        }
        Change_font_NavigationView font_navigationView = new Change_font_NavigationView(this, "fonts/roboto_medium.otf");
        font_navigationView.apply(navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list makes the menu icons appear in their own drawable colours instead of
        // being tinted with the item colour.
        navigationView.setItemIconTintList(null);

        headerView = navigationView.getHeaderView(0);

        engineerProfileImage = (ImageView) headerView.findViewById(R.id.ongineer_profile_img);
        customerProfileImage = (ImageView) headerView.findViewById(R.id.customer_profile_img);
        engineerNameText = (TextView) headerView.findViewById(R.id.ongineer_name_textView);
        customerNameText = (TextView) headerView.findViewById(R.id.customer_name_textView);
        engineerEmailText = (TextView) headerView.findViewById(R.id.ongineer_email_textView);
        customerEmailText = (TextView) headerView.findViewById(R.id.customer_email_textView);


        // Only the views for the current account type get the typeface and text. The other pair is
        // left untouched.
        if (userType.equals("user")) {
            customerNameText.setTypeface(typeface);
            customerEmailText.setTypeface(typeface);
            customerNameText.setText(userName);
            customerEmailText.setText(userEmail);
        } else {
            engineerNameText.setTypeface(typeface);
            engineerEmailText.setTypeface(typeface);
            engineerNameText.setText(userName);
            engineerEmailText.setText(userEmail);
        }
        // An empty stored image path takes the placeholder branch: ic_user for customers and
        // ic_eng for engineers. Otherwise the stored image is loaded into the view that matches
        // the account type.
        if (userImage.equals("")) {
            if (userType.equals("user")) {
                Glide.with(getApplicationContext()).load("").fitCenter().placeholder(R.drawable.ic_user).into(customerProfileImage);
            } else {
                Glide.with(getApplicationContext()).load("").fitCenter().placeholder(R.drawable.ic_eng).into(engineerProfileImage);
            }
        } else {
            if (userType.equals("user")) {
                Glide.with(getApplicationContext()).load(userImage).fitCenter().into(customerProfileImage);
            } else {
                Glide.with(getApplicationContext()).load(userImage).fitCenter().into(engineerProfileImage);
            }
        }
        // Tapping anywhere on the header opens a chooser for any image type. Request code 1010 is
        // the value that onActivityResult matches to recognise the result.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), 1010);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010 && resultCode == RESULT_OK && null != data && null != data.getData()) {
            Uri uriImage = data.getData();
            // The MediaStore DATA column is asked for because the upload needs a filesystem path
            // to build a File, not just the content Uri.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};


            Cursor cursor = getContentResolver().query(uriImage, filePathColumn, null, null, null);
            if (cursor != null) {
                // The file path from the MediaStore DATA column is stored in imagePath, which
                // uploadProfileImage reads. It is null when the provider has no such path.
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imagePath = cursor.moveToFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                System.out.println("imagePath : " + imagePath);
                cursor.close();
                if (imagePath == null) {
                    Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
                }
            } else {
                // With no cursor at all, imagePath is reset explicitly. This stops a path left
                // over from an earlier pick from being uploaded for this one.
                imagePath = null;
                Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
            }


            try {
                // The preview decodes the Uri itself, so it can appear even when no file path was
                // found. createScaledBitmap uses fixed sizes: a 1200 by 800 photo, for example, is
                // drawn at 400 by 400, so its aspect ratio is not kept.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uriImage);
                bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);

                if (userType.equals("user")) {
                    customerProfileImage.setImageBitmap(bitmap);
                } else {
                    engineerProfileImage.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The upload runs even if the bitmap step above failed, but only with a file path.
            if (imagePath != null) {
                uploadProfileImage();
            }
        }
    }

    /**
     * Requires imagePath to be non-null, which the only caller checks. The file is sent as the
     * user_image part of a multipart request, with the user id as a text/plain part. On status 0,
     * the image path returned by the server is stored through Shared.UpdateUserImage and reloaded
     * into the header, replacing the local preview. Any other status, or an unsuccessful HTTP
     * response, shows "Image Not Changed". A transport failure shows the exception's message.
     */
    private void uploadProfileImage() {
        File file = new File(imagePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part profileImage = MultipartBody.Part.createFormData("user_image", file.getName(), requestFile);
        // This local userId hides the field of the same name. It is read again from Shared and
        // wrapped as a plain-text request body.
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), Shared.GetUserId(this));
        Call<ModelImageUpdate> call = ApiClient.Builder().updateImage(userId, profileImage);
        // On Android, Retrofit runs enqueue callbacks on the main thread, so the toast and Glide
        // calls below can touch the views directly.
        call.enqueue(new Callback<ModelImageUpdate>() {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();
                        String newImagePath = response.body().getUser().getImage();
                        Shared.UpdateUserImage(getApplicationContext(), newImagePath);
                        if (userType.equals("user")) {
                            Glide.with(getApplicationContext()).load(newImagePath).fitCenter().into(customerProfileImage);
                        } else {
                            Glide.with(getApplicationContext()).load(newImagePath).fitCenter().into(engineerProfileImage);
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Image Not Changed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelImageUpdate> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Does nothing when isConnectingToInternet reports no connection. In that case the loading bar
     * stays visible and no message is set. Each call builds a fresh Retrofit instance on
     * APIHelper.BaseURL with a Gson converter. A "user" account fetches GetUserInvitations and any
     * other type fetches GetEngInvitations, both keyed by userId. Results are appended to invites
     * rather than replacing them, so a caller that wants a fresh list must clear it first, as the
     * refresh listener does.
     */
    private void loadInvitations() {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            Retrofit.Builder builder =
                    new Retrofit.Builder()
                            .baseUrl(APIHelper.BaseURL)
                            .addConverterFactory(GsonConverterFactory.create());

            Retrofit retrofit = builder.client(httpClient.build()).build();
            GetUserInvitations invitationsAPI = retrofit.create(GetUserInvitations.class);
            if (userType.equals("user")) {

                retrofit2.Call<GetUserInvitesModel> call = invitationsAPI.GetUserInvitations(userId);
                call.enqueue(new Callback<GetUserInvitesModel>() {
                    @Override
                    public void onResponse(Call<GetUserInvitesModel> call, Response<GetUserInvitesModel> response) {
                        if (response.isSuccessful()) {
                            // Status 0 with an empty list, and status 15, both show the no-invite
                            // message and hide the loading bar. Any other status, an unsuccessful
                            // HTTP response or a failure (whose callback is empty) leaves the
                            // loading bar showing and the message unchanged.
                            if (response.body().getStatusCode() == 0) {
                                if (response.body().getInvites().size() <= 0) {
                                    messageText.setText(getResources().getString(R.string.sorry_you_do_not_have_any_invite));
                                    loadingBar.setVisibility(View.GONE);
                                } else {
                                    for (int i = 0; i < response.body().getInvites().size(); i++) {
                                        // For customer invites, the other party's id comes from
                                        // the invite's user id field. The engineer branch below
                                        // reads its user-from field instead.
                                        String projectID = response.body().getInvites().get(i).getInvites().getPostId();
                                        String engineerID = response.body().getInvites().get(i).getInvites().getUserId();
                                        String engineerName = response.body().getInvites().get(i).getUserName();
                                        String engineerTitle;
                                        // On API 24 and up, the legacy-mode overload is used;
                                        // older versions fall back to the single-argument form.
                                        // Either way, markup is stripped to plain text, so a title
                                        // of "<b>Villa</b>" becomes "Villa".
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            engineerTitle = String.valueOf(Html.fromHtml(response.body().getInvites().get(i).getInvites().getTitle(), Html.FROM_HTML_MODE_LEGACY));
                                        } else {
                                            engineerTitle = String.valueOf(Html.fromHtml(response.body().getInvites().get(i).getInvites().getTitle()));
                                        }
                                        String engineerPic = response.body().getInvites().get(i).getUserImage();
                                        String inviteID = String.valueOf(response.body().getInvites().get(i).getInvites().getId());
                                        // Invites without a project id are skipped. The list can
                                        // therefore be shorter than the response, or even empty,
                                        // while the message text below is still hidden.
                                        if (projectID != null) {
                                            invites.add(new Invite(engineerName, engineerTitle, engineerPic, projectID, engineerID, inviteID));
                                        }
                                    }
                                    // A single notify after the loop redraws every appended row at
                                    // once, instead of once per invite.
                                    adapter.notifyDataSetChanged();
                                    messageText.setVisibility(View.GONE);
                                    loadingBar.setVisibility(View.GONE);
                                }
                            } else if (response.body().getStatusCode() == 15) {
                                messageText.setText(getResources().getString(R.string.sorry_you_do_not_have_any_invite));
                                loadingBar.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetUserInvitesModel> call, Throwable t) {

                    }
                });

            } else {
                GetEngInvitations getInvites = retrofit.create(com.ralrivia.app.ongineers.Interfaces.GetEngInvitations.class);
                retrofit2.Call<GetEngInvitesModel> call = getInvites.GetEngInvitations(userId);
                call.enqueue(new Callback<GetEngInvitesModel>() {
                    @Override
                    public void onResponse(Call<GetEngInvitesModel> call, Response<GetEngInvitesModel> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getStatusCode() == 0) {

                                // Same handling as the customer branch: an empty list shows the
                                // no-invite message, a non-empty one fills invites and hides both
                                // the message and the loading bar.
                                if (response.body().getInvites().size() <= 0) {
                                    messageText.setText(getResources().getString(R.string.sorry_you_do_not_have_any_invite));
                                    loadingBar.setVisibility(View.GONE);
                                } else if (response.body().getInvites().size() > 0) {
                                    for (int i = 0; i < response.body().getInvites().size(); i++) {
                                        String projectID = response.body().getInvites().get(i).getInvites().getPostId();
                                        String engineerID = response.body().getInvites().get(i).getInvites().getUserFrom();
                                        String engineerName = response.body().getInvites().get(i).getUserName();

                                        // The title starts empty so that, before API 24, a
                                        // zero-length title skips Html.fromHtml and is stored as
                                        // "".
                                        String engineerTitle = "";
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            engineerTitle = String.valueOf(Html.fromHtml(response.body().getInvites().get(i).getInvites().getTitle(), Html.FROM_HTML_MODE_LEGACY));
                                        } else {
                                            if (response.body().getInvites().get(i).getInvites().getTitle().length() > 0) {
                                                engineerTitle = String.valueOf(Html.fromHtml(response.body().getInvites().get(i).getInvites().getTitle()));
                                            }
                                        }
                                        String engineerPic = response.body().getInvites().get(i).getUserImage();
                                        String inviteID = String.valueOf(response.body().getInvites().get(i).getInvites().getId());
                                        if (projectID != null) {
                                            invites.add(new Invite(engineerName, engineerTitle, engineerPic, projectID, engineerID, inviteID));
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    messageText.setVisibility(View.GONE);
                                    loadingBar.setVisibility(View.GONE);
                                } else {
                                    messageText.setText(getResources().getString(R.string.sorry_you_do_not_have_any_invite));
                                    loadingBar.setVisibility(View.GONE);
                                }
                            } else if (response.body().getStatusCode() == 15) {
                                messageText.setText(getResources().getString(R.string.sorry_you_do_not_have_any_invite));
                                loadingBar.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetEngInvitesModel> call, Throwable t) {

                    }
                });
            }

        }
    }

    /**
     * The home button goes through onBackPressed, so an open drawer closes first. The method
     * returns true for every item, which marks them all as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }


    /**
     * A raw Adapter, so onBindViewHolder casts the holder it gets. getItemViewType returns the
     * position itself. Since RecyclerView only reuses a holder for a matching view type, each
     * position gets its own holder rather than sharing a recycled one.
     */
    private class InvitesAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateInviteHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because inflateInviteHolder is the only place holders are created.
            bindInvite((InviteViewHolder) holder, position);
        }

        public InviteViewHolder inflateInviteHolder(ViewGroup parent, int viewType) {
            View itemView;
            // Passing the parent with attach set to false gives the card its layout parameters
            // from the RecyclerView. The RecyclerView itself attaches the view.
            itemView = LayoutInflater.from(Activity_Invitations.this).inflate(R.layout.cardview_requests, parent, false);
            return new InviteViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return invites.size();
        }


        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Fills one card from the invite at the holder's position. Tapping the card opens
         * Activity_Engineer_see_project with that invite's project id and an empty project title.
         * The accept and decline buttons each send the invite's id to the changeType endpoint.
         */
        public void bindInvite(final InviteViewHolder holder, int position) {
            // This index is fixed when the row is bound. The accept and decline callbacks below
            // remove this row's invite, wherever it stands by then.
            final int adapterPosition = holder.getAdapterPosition();
            final Invite invite = invites.get(adapterPosition);
            System.out.println("name : " + invite.getEngName());
            // An empty or null engineer image falls back to the ic_eng placeholder. Otherwise the
            // stored image is loaded.
            if (!TextUtils.isEmpty(invite.getEngImage())) {
                Glide.with(Activity_Invitations.this).load( invite.getEngImage()).fitCenter().into(holder.engineerImage);
            } else {
                Glide.with(Activity_Invitations.this).load("").fitCenter().placeholder(R.drawable.ic_eng).into(holder.engineerImage);
            }

            holder.titleText.setText(invite.getEngName());
            holder.infoText.setText(invite.getEngAbout());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Activity_Invitations.this, Activity_Engineer_see_project.class);
                    intent.putExtra("project_title", "");
                    intent.putExtra("ProjectID", invite.getProjectId());
                    startActivity(intent);
                }
            });

            // The button is disabled before anything is sent, so repeated taps cannot post a
            // second accept while the first is in flight. With no connection it stays disabled and
            // nothing is sent. It is re-enabled on a network failure, or on a response that is
            // neither the accepted case nor status 11. After status 11, or an unsuccessful HTTP
            // response, it stays disabled.
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.confirmButton.setEnabled(false);
                    if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
                        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
                        Retrofit.Builder builder =
                                new Retrofit.Builder()
                                        .baseUrl(APIHelper.BaseURL)
                                        .addConverterFactory(GsonConverterFactory.create());
                        Retrofit retrofit = builder.client(httpClient.build()).build();
                        ChangeTypeINVITEREQUESTModel_API changeType = retrofit.create(ChangeTypeINVITEREQUESTModel_API.class);
                        retrofit2.Call<ChangeTypeINVITEREQUESTModel> call = changeType.changeType(userId, invite.getInviteID(), "accept");
                        call.enqueue(new Callback<ChangeTypeINVITEREQUESTModel>() {
                            @Override
                            public void onResponse(Call<ChangeTypeINVITEREQUESTModel> call, Response<ChangeTypeINVITEREQUESTModel> response) {
                                if (response.isSuccessful()) {

                                    // Success needs both status 0 and an accept flag of 1. Status
                                    // 0 with any other flag falls through to the last branch,
                                    // which shows the retry message and re-enables the button.
                                    if (response.body().getStatusCode().equals(0) && response.body().getAccept().equals(1)) {
                                        Toast.makeText(Activity_Invitations.this, "Accepted", Toast.LENGTH_LONG).show();
                                        invites.remove(invite);
                                        adapter.notifyDataSetChanged();
                                    } else if (response.body().getStatusCode().equals(11)) {
                                        Toast.makeText(Activity_Invitations.this, getString(R.string.please_try_again_in_a_second), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(Activity_Invitations.this, getString(R.string.please_try_again_in_a_second), Toast.LENGTH_LONG).show();
                                        holder.confirmButton.setEnabled(true);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ChangeTypeINVITEREQUESTModel> call, Throwable t) {
                                holder.confirmButton.setEnabled(true);
                            }
                        });

                    }
                }
            });
            // Decline does not disable its button. Instead, a progress dialog is shown that cannot
            // be dismissed by tapping outside it. Both callbacks dismiss it. Status 0 removes the
            // invite, status 2 does nothing, statuses 11 and 21 show the retry message, and any
            // other status, or an unsuccessful HTTP response, only closes the dialog. With no
            // connection, nothing happens.
            holder.declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
                        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
                        Retrofit.Builder builder =
                                new Retrofit.Builder()
                                        .baseUrl(APIHelper.BaseURL)
                                        .addConverterFactory(GsonConverterFactory.create());
                        Retrofit retrofit = builder.client(httpClient.build()).build();
                        ChangeTypeINVITEREQUESTModel_API changeType = retrofit.create(ChangeTypeINVITEREQUESTModel_API.class);
                        retrofit2.Call<ChangeTypeINVITEREQUESTModel> call = changeType.changeType(userId, invite.getInviteID(), "cancel");
                        final ProgressDialog dialog = new ProgressDialog(Activity_Invitations.this);
                        dialog.setMessage("Cancellation");
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        call.enqueue(new Callback<ChangeTypeINVITEREQUESTModel>() {
                            @Override
                            public void onResponse(Call<ChangeTypeINVITEREQUESTModel> call, Response<ChangeTypeINVITEREQUESTModel> response) {
                                dialog.dismiss();
                                if (response.isSuccessful()) {
                                    if (response.body().getStatusCode().equals(0)) {
                                        invites.remove(invite);
                                        adapter.notifyDataSetChanged();
                                    } else if (response.body().getStatusCode().equals(2)) {
                                    } else if (response.body().getStatusCode().equals(11)) {
                                        Toast.makeText(Activity_Invitations.this, getString(R.string.please_try_again_in_a_second), Toast.LENGTH_SHORT).show();
                                    } else if (response.body().getStatusCode().equals(21)) {
                                        Toast.makeText(Activity_Invitations.this, getString(R.string.please_try_again_in_a_second), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ChangeTypeINVITEREQUESTModel> call, Throwable t) {
                                dialog.dismiss();
                                // A transport failure shows the exception's message and leaves the
                                // invite in the list, so it can be declined again.
                                Toast.makeText(Activity_Invitations.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Looks up the card's views once, when the holder is created. For "user" accounts the confirm
     * button is hidden, so customers can only decline an invite.
     */
    private class InviteViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView infoText;

        ImageView engineerImage;

        LinearLayout invitationsLayout;

        Button confirmButton;
        Button declineButton;

        public InviteViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textView_title);
            infoText = itemView.findViewById(R.id.textView_info);

            engineerImage = itemView.findViewById(R.id.fav_eng_circleImageView);

            invitationsLayout = itemView.findViewById(R.id.linearlayout_invitations);
            confirmButton = itemView.findViewById(R.id.confirm_request_btn);
            declineButton = itemView.findViewById(R.id.decline_request_btn);
            if (userType.equals("user")) {
                confirmButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both id chains are checked on every tap, but only one menu is inflated for the account type,
     * so only one chain can match. The invitations items do nothing because this screen is already
     * showing. Home, profile, messages, notifications, settings, the engineer apply-job item, and
     * the customer projects and requests items all finish this activity. Blog, library, about and
     * contact keep it underneath the new screen. Returning false leaves the invitations item shown
     * as checked.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.engineer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            this.finish();
        } else if (id == R.id.engineer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            this.finish();
        } else if (id == R.id.engineer_messages) {
            startActivity(new Intent(this, InboxActivity.class));
            this.finish();
        } else if (id == R.id.engineer_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
            this.finish();
        } else if (id == R.id.engineer_invitations) {
        } else if (id == R.id.engineer_apply_job) {
            startActivity(new Intent(this, ActivityRequests.class));
            this.finish();
        } else if (id == R.id.engineer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));
        } else if (id == R.id.engineer_library) {
            startActivity(new Intent(this, ActivityLibrary.class));
        } else if (id == R.id.engineer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            this.finish();
        } else if (id == R.id.engineer_sign_out) {
            Var.signOut(this);
        } else if (id == R.id.engineer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.engineer_contact_us) {
            startActivity(new Intent(this, Contact_UsActivity.class));
        }

        if (id == R.id.customer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            this.finish();
        } else if (id == R.id.customer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            this.finish();
        } else if (id == R.id.customer_messages) {
            startActivity(new Intent(this, InboxActivity.class));
            this.finish();
        } else if (id == R.id.customer_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
            this.finish();
        } else if (id == R.id.customer_invitations) {
        } else if (id == R.id.customer_my_projects) {
            startActivity(new Intent(this, ActivitySeeMyProjects.class));
            this.finish();
        } else if (id == R.id.customer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));
        } else if (id == R.id.customer_requests) {
            startActivity(new Intent(this, ActivityRequests.class));
            this.finish();
        } else if (id == R.id.customer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            this.finish();
        } else if (id == R.id.customer_sign_out) {
            Var.signOut(this);
        } else if (id == R.id.customer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.customer_contact_us) {
            startActivity(new Intent(this, Contact_UsActivity.class));
        }


        // The drawer is closed after any item, including the ones that start no activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        }
        return false;
    }

    /**
     * Delegates to Var.signOut, which is the same call the two sign-out menu items make.
     */
    public void remove_user_data_from_sharedPreferences() {
        Var.signOut(this);
    }


    /**
     * An open drawer takes the back press and closes. Only when it is already closed does back
     * leave the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            super.onBackPressed();
        }

    }
}
