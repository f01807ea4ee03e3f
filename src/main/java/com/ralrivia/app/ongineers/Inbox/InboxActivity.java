/*
 * Shows the signed-in account's chat list inside a navigation drawer whose menu, header views and
 * icon depend on the stored user type: "user" is treated as a customer and any other value as an
 * engineer. onCreate loads fonts, the toolbar, stored account values and the drawer, then binds an
 * empty `chats` list to MessagesAdapter. onResume fills that list through getUserAllChatMessages,
 * and the swipe gesture refills it the same way. Tapping the drawer header opens an image picker;
 * onActivityResult previews the picked image and resolves its file path, and uploadImage posts
 * that file and stores the returned image URL. `chats` is shared between the adapter and the fetch
 * callback, and `userType` decides which header views every later step touches.
 */
package com.ralrivia.app.ongineers.Inbox;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.AboutActivity;
import com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Inbox.Adapter.MessagesAdapter;
import com.ralrivia.app.ongineers.Interfaces.AllChatAPI;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Models.Chat.AllChatModel;
import com.ralrivia.app.ongineers.Models.Chat.Chat;
import com.ralrivia.app.ongineers.Notifications.NotificationsActivity;
import com.ralrivia.app.ongineers.Profile.ProfileActivity;
import com.ralrivia.app.ongineers.Project.ActivitySeeMyProjects;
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

public class InboxActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    /**
     * Set only when the launching intent carries a "lastMessageID" extra; otherwise it stays null.
     */
    String lastMessageId;
    TextView emptyMessageView;

    RecyclerView messagesList;

    /**
     * This same instance is handed to MessagesAdapter, and the fetch code clears and appends to it
     * in place before notifying the adapter, so replacing the reference would leave the adapter
     * showing a different list.
     */
    ArrayList<Chat> chats;
    MessagesAdapter messagesAdapter;

    /**
     * The user fields come from Shared in onCreate; the chat fields are scratch values overwritten
     * for each chat in the fetch loop. otherUserId is still null when it is passed to the
     * MessagesAdapter constructor, and each Chat carries its own other-party id.
     */
    String otherUserId, userId, userType, userEmail, userName, userImage, chatImage, senderName, lastMessage, messageTime;
    int chatId;

    /**
     * Both pairs are looked up in the drawer header, but only the pair matching userType is read
     * or written.
     */
    ImageView ongineerProfileImage, customerProfileImage;
    TextView ongineerNameView, ongineerEmailView, customerNameView, customerEmailView;

    /**
     * Written in onActivityResult and read by uploadImage; a null value means no upload is
     * started.
     */
    String imagePath;
    View headerView;
    NavigationView navigationView;

    /**
     * Loaded in onCreate before setupDrawer runs, because setupDrawer applies it to the header's
     * name and email views.
     */
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);
        getIntent().getStringExtra("email");
        getIntent().getStringExtra("name");

        // Applies the Roboto font to this activity's views; CalligraphyConfig below sets the same
        // font as the global default for later inflation.
        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");

        if (getIntent().hasExtra("lastMessageID"))
            lastMessageId = getIntent().getStringExtra("lastMessageID");

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Holds the empty-state text that replaces the list when there are no chats.
        emptyMessageView = (TextView) findViewById(R.id.textView37);

        AppBarLayout appBar = findViewById(R.id.new_toolbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's own title is blanked so that only the custom toolbar_activity_name text
        // view shows the screen name.
        toolbar.setTitle("");
        TextView titleAppBar = (TextView) appBar.findViewById(R.id.toolbar_activity_name);
        titleAppBar.setText(getString(R.string.title_activity_inbox));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //initialise variables

        userType = Shared.GetUserType(InboxActivity.this);
        // These stored values, with userType read just above, must be loaded before setupDrawer,
        // which branches on userType and fills the header with name, email and image.
        userId = Shared.GetUserId(InboxActivity.this);
        userEmail = Shared.GetUserEmail(InboxActivity.this);
        userName = Shared.GetUserName(InboxActivity.this);
        userImage = Shared.GetUserImage(InboxActivity.this);

        setupDrawer(toolbar);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // chats and messagesAdapter are assigned further down in onCreate; this listener only
        // dereferences them when a refresh fires, after onCreate has finished. The spinner is
        // stopped at once because the progress bar covers the asynchronous load.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                chats.clear();
                messagesAdapter.notifyDataSetChanged();
                getUserAllChatMessages();
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        messagesList = (RecyclerView) findViewById(R.id.messages_list);

        // The adapter is attached here, empty, so the first fetch started by onResume has a list
        // to fill.
        chats = new ArrayList<>();
        messagesAdapter = new MessagesAdapter(this, chats, otherUserId);
        messagesList.setLayoutManager(new LinearLayoutManager(this));
        messagesList.setHasFixedSize(true);
        messagesList.setAdapter(messagesAdapter);
    }

    /**
     * Builds the drawer toggle, chooses the menu and header for the user type, fills the header
     * with the stored profile, and makes the header a button for changing the profile image.
     */
    private void setupDrawer(Toolbar toolbar) {


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer; syncState draws the icon for
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));

        // Any userType other than "user" takes the engineer branch. userType must be non-null,
        // since equals is called on it.
        if (userType.equals("user")) {//user
            navigationView.inflateMenu(R.menu.customer_menu);
            // The layout's header is removed and nav_header_customer is added, so header index 0
            // becomes the customer header; the engineer branch keeps the layout's own header.
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
            navigationView.getMenu().findItem(R.id.customer_messages).setChecked(true);

            View nav_header_customer = LayoutInflater.from(this).inflate(R.layout.nav_header_customer, null);
            navigationView.addHeaderView(nav_header_customer);

            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));


        } else {//engineer
            // The menu is cleared first so the engineer items are not appended to any items
            // already present.
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.engineer_menu);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
            navigationView.getMenu().findItem(R.id.engineer_messages).setChecked(true);

        }


        Change_font_NavigationView navigationFont = new Change_font_NavigationView(this, "fonts/roboto_medium.otf");
        navigationFont.apply(navigationView);

        navigationView.setNavigationItemSelectedListener(this);

        // A null tint list lets menu icons show in their own colours instead of the default tint.
        navigationView.setItemIconTintList(null);

        // Index 0 is the customer header in the customer branch because the original header was
        // removed above.
        headerView = navigationView.getHeaderView(0);


        // Only the views that exist in the current header resolve to non-null; the branches below
        // only use the pair for userType.
        ongineerProfileImage = headerView.findViewById(R.id.ongineer_profile_img);
        customerProfileImage = headerView.findViewById(R.id.customer_profile_img);

        ongineerNameView = headerView.findViewById(R.id.ongineer_name_textView);
        customerNameView = headerView.findViewById(R.id.customer_name_textView);

        ongineerEmailView = headerView.findViewById(R.id.ongineer_email_textView);
        customerEmailView = headerView.findViewById(R.id.customer_email_textView);


        if (userType.equals("user")) {
            customerNameView.setTypeface(typeface);
            customerEmailView.setTypeface(typeface);

            customerNameView.setText(userName);
            customerEmailView.setText(userEmail);
        } else {
            ongineerNameView.setTypeface(typeface);
            ongineerEmailView.setTypeface(typeface);

            ongineerNameView.setText(userName);
            ongineerEmailView.setText(userEmail);
        }

        // The outer if has no braces: the inner if/else is its whole body, so the later else pairs
        // with the empty-image test. With an empty image URL, Glide loads an empty string and the
        // placeholder stays visible, ic_user for customers and ic_eng for engineers.
        if (userImage.equals(""))
            if (userType.equals("user")) {
                Glide.with(getApplicationContext())
                        .load("")
                        .fitCenter()
                        .placeholder(R.drawable.ic_user)
                        .into(customerProfileImage);
            } else {
                Glide.with(getApplicationContext())
                        .load("")
                        .fitCenter()
                        .placeholder(R.drawable.ic_eng)
                        .into(ongineerProfileImage);
            }
        else
            if (userType.equals("user")) {
                Glide.with(getApplicationContext()).load(userImage).fitCenter().into(customerProfileImage);
            } else {
                Glide.with(getApplicationContext()).load(userImage).fitCenter().into(ongineerProfileImage);
            }

        // Request code 1010 must match the check in onActivityResult; the chooser lets the user
        // pick any app that returns an image.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);

                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1010);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick from the header chooser that returns a Uri is handled; every
        // other result is ignored.
        if ((requestCode == 1010) && (resultCode == Activity.RESULT_OK)
                && (null != data) && (null != data.getData())) {
            Uri selectedImage = data.getData();
            // The file path comes from the MediaStore DATA column. It is null when the query
            // returns no cursor, no row, or no such column, and a toast is shown in those cases.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imagePath = cursor.moveToFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                System.out.println("imagePath : " + imagePath);
                cursor.close();
                if (imagePath == null) {
                    Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
                }

            } else {
                imagePath = null;
                Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
            }

            // The preview is decoded from the Uri, not from the path, so it can appear even when
            // no path was found and no upload follows. It is scaled to 400x400 without keeping the
            // aspect ratio. On an IOException the old header image stays.
            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(
                        this.getContentResolver(), selectedImage), 400, 400, true);
                if (userType.equals("user")) {//user
                    customerProfileImage.setImageBitmap(bitmap);
                } else {
                    ongineerProfileImage.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // the upload needs a file path on disk
            if (imagePath != null) {
                uploadImage();
            }
        }
    }

    //wrap a string value in a text/plain request body
    private RequestBody getMediaTypeToRequestBody(String slugName) {
        return RequestBody.create(MediaType.parse("text/plain"), slugName);
    }

    /**
     * Sends the user id as a text/plain part and the file at imagePath as the "user_image" form
     * part; imagePath must be non-null. A status code of 0 counts as success: the returned image
     * URL is saved through Shared and loaded into the header.
     */
    private void uploadImage() {

        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fileToUpload =
                MultipartBody.Part.createFormData("user_image", file.getName(), requestBody);


        Call<ModelImageUpdate> call = ApiClient.Builder().updateImage(getMediaTypeToRequestBody(Shared.GetUserId(InboxActivity.this)), fileToUpload);

        call.enqueue(new Callback<ModelImageUpdate>() {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response) {
                if (response.isSuccessful()) {
                    // A non-zero status and an HTTP error both show the same "Image Not Changed"
                    // toast; the header keeps the locally previewed bitmap.
                    if (response.body().getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();

                        String image = response.body().getUser().getImage();
                        Shared.UpdateUserImage(getApplicationContext(), image);

                        if (userType.equals("user")) {
                            Glide.with(getApplicationContext()).load(image).fitCenter().into(customerProfileImage);
                        } else {
                            Glide.with(getApplicationContext()).load(image).fitCenter().into(ongineerProfileImage);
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
                // A network or parsing failure shows the throwable's message and leaves Shared
                // unchanged.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both onResume and the swipe refresh call this, so the list is cleared first to keep repeated
     * calls from duplicating chats. The progress bar stays visible until the callback or the
     * offline branch hides it.
     */
    public void getUserAllChatMessages() {

        chats.clear();
        messagesAdapter.notifyDataSetChanged();

        progressBar.setVisibility(View.VISIBLE);

        // Offline, no request is sent, the cleared list stays empty and the bar is hidden.
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {


            // A new OkHttp client and Retrofit instance are built for every call, using
            // APIHelper.BaseURL and a Gson converter for the AllChatModel body.
            OkHttpClient.Builder oktHttpClient = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(oktHttpClient.build())
                    .build();

            AllChatAPI api = retrofit.create(AllChatAPI.class);

            Call<AllChatModel> call = api.getUserMessagesLists(userId);
            call.enqueue(new Callback<AllChatModel>() {
                @Override
                public void onResponse(Call<AllChatModel> call, Response<AllChatModel> response) {
                    // The bar is hidden for every HTTP response, successful or not.
                    progressBar.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        // Only status code 0 fills the list; any other status skips the loop and
                        // falls through to the size check below.
                        if (response.body().getStatusCode() == 0) {
                            if (response.body().getChats().size() > 0) {
                                for (int i = 0; i < response.body().getChats().size(); i++) {

                                    chatImage = response.body().getChats().get(i).getImage();
                                    senderName = response.body().getChats().get(i).getSenderName();
                                    lastMessage = response.body().getChats().get(i).getMessage();
                                    messageTime = response.body().getChats().get(i).getTime();
                                    chatId = response.body().getChats().get(i).getId();

                                    // When getUserTo matches userId the current user received the
                                    // chat, so the other party is the sender; otherwise it is the
                                    // recipient. For a chat from user 12 to this user, otherUserId
                                    // becomes "12".
                                    if (userId.equals(response.body().getChats().get(i).getUserTo()))
                                        otherUserId = String.valueOf(response.body().getChats().get(i).getUserFrom());
                                    else
                                        otherUserId = String.valueOf(response.body().getChats().get(i).getUserTo());

                                    // Chat takes name, message, image, time, id and other-party id
                                    // in that order.
                                    chats.add(new Chat(senderName, lastMessage, chatImage, messageTime, chatId, otherUserId));
                                }
                                messagesAdapter.notifyDataSetChanged();
                                emptyMessageView.setVisibility(View.GONE);
                                messagesList.setVisibility(View.VISIBLE);
                            } else {
                                emptyMessageView.setVisibility(View.VISIBLE);
                                messagesList.setVisibility(View.GONE);
                                emptyMessageView.setText(" You don't have any Massages Yet ");
                            }
                        }

                        // Visibility is decided again from the list size, so a non-zero status,
                        // which added nothing, also ends with the empty-state text.
                        if (chats.size() < 1){
                            emptyMessageView.setVisibility(View.VISIBLE);
                            messagesList.setVisibility(View.GONE);
                            emptyMessageView.setText(" You don't have any Massages Yet ");
                        }else {
                            emptyMessageView.setVisibility(View.GONE);
                            messagesList.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // The list was cleared at the start of the call, so an HTTP error normally
                        // leaves it empty and shows the empty-state text.
                        if (chats.size() < 1){
                            emptyMessageView.setVisibility(View.VISIBLE);
                            messagesList.setVisibility(View.GONE);
                            emptyMessageView.setText(" You don't have any Massages Yet ");
                        }else {
                            emptyMessageView.setVisibility(View.GONE);
                            messagesList.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AllChatModel> call, Throwable t) {
                    // On failure only the bar and a toast change; the empty view and the list keep
                    // whatever visibility they had before.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(InboxActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // The offline branch sends nothing; the list stays cleared and the empty-view
            // visibility is unchanged.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(InboxActivity.this, getResources().getString(R.string.it_seem_that_you_are_not_connected_to_internet), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Runs after onCreate and on every return to this screen, so the chat list is fetched again
     * each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserAllChatMessages();
    }

    /**
     * Two separate if chains handle engineer and customer ids; only ids from the inflated menu can
     * arrive. Most targets finish this activity, while library, blog, about and contact screens
     * keep it on the back stack. Returning false tells NavigationView not to mark the tapped item
     * as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        //engineer
        if (id == R.id.engineer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else if (id == R.id.engineer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        } else if (id == R.id.engineer_messages) {

        } else if (id == R.id.engineer_library) {
            startActivity(new Intent(this, ActivityLibrary.class));
        } else if (id == R.id.engineer_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
            finish();
        } else if (id == R.id.engineer_invitations) {
            startActivity(new Intent(this, Activity_Invitations.class));
            finish();
        } else if (id == R.id.engineer_apply_job) {

            Intent i = new Intent(this, ActivityRequests.class);
            startActivity(i);
            finish();

        } else if (id == R.id.engineer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));
        } else if (id == R.id.engineer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            finish();
        } else if (id == R.id.engineer_sign_out) {
            //Sign out
            Var.signOut(this);
        } else if (id == R.id.engineer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.engineer_contact_us) {
            startActivity(new Intent(this, Contact_UsActivity.class));
        }


        //customer
        if (id == R.id.customer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else if (id == R.id.customer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        } else if (id == R.id.customer_messages) {

        } else if (id == R.id.customer_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
            finish();
        } else if (id == R.id.customer_invitations) {
            startActivity(new Intent(this, Activity_Invitations.class));
            finish();
        } else if (id == R.id.customer_my_projects) {
            Intent i = new Intent(this, ActivitySeeMyProjects.class);
            startActivity(i);
            finish();
        } else if (id == R.id.customer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));
        } else if (id == R.id.customer_requests) {
            Intent i = new Intent(this, ActivityRequests.class);
            startActivity(i);
            finish();
        } else if (id == R.id.customer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            finish();
        } else if (id == R.id.customer_sign_out) {
            //Sign out
            Var.signOut(this);
        } else if (id == R.id.customer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.customer_contact_us) {
            // The customer contact screen receives the account email as the "email" extra; the
            // engineer entry sends none.
            Intent intent = new Intent(this, Contact_UsActivity.class);
            intent.putExtra("email", userEmail);
            startActivity(intent);
        }
        // The drawer is closed whenever it is open, including after sign-out and after the no-op
        // messages entry.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        }

        return false;
    }

    /**
     * Back first closes an open drawer and only leaves the screen when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }
}
