/*
 * Lets the user build a list of project milestones, each a title and a description, send them to
 * one engineer picked from the project's ongoing engineers, and change their own profile picture
 * from the navigation drawer. The floating button opens an entry dialog that appends to the shared
 * milestones list, which the RecyclerView adapter and each row's close button also read and edit.
 * The add button opens an engineer dialog that stays hidden until loadEngineers gets a reply and
 * calls showEngineerList; picking an engineer turns the list into JSON for submitMilestones.
 * Tapping the drawer header starts an image pick, and onActivityResult resolves a file path for
 * uploadProfileImage.
 */
package com.ralrivia.app.ongineers.Project;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.AboutActivity;
import com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity;
import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Inbox.InboxActivity;
import com.ralrivia.app.ongineers.Interfaces.AddMilestonesAPI;
import com.ralrivia.app.ongineers.Interfaces.GetRequests_InvitesAPI;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Models.Milestones.AddMilestonesModel;
import com.ralrivia.app.ongineers.Models.Milestones.GetRequests_Invites.GetRequestsInvitesModel;
import com.ralrivia.app.ongineers.Models.Milestones.GetRequests_Invites.Invite;
import com.ralrivia.app.ongineers.Notifications.NotificationsActivity;
import com.ralrivia.app.ongineers.Profile.ProfileActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActivityAddMilestones extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Drives the milestone RecyclerView and is notified after every change to the milestones list.
     */
    MilestoneAdapter adapter;
    /**
     * Rows in the order they were added; the same order is used when the JSON is built for
     * submission.
     */
    ArrayList<Milestone> milestones;
    RecyclerView recyclerView;
    Button floatingAddButton, addMilestoneButton;
    SharedPreferences userPreferences;
    /**
     * Read from the "user" preferences and sent with both the engineer lookup and the milestone
     * submission. The drawer and the image upload use the ids read through Shared instead.
     */
    String userId;
    String projectId;
    /**
     * Refilled on every engineer lookup and read by position in AdapterListViewShowEng and in the
     * item click handler.
     */
    ArrayList<Invite> engineers;
    /**
     * The views in this field and the next are rebound each time createDialogSelectEng builds a
     * dialog, so showEngineerList always fills the newest one.
     */
    TextView noEngineersMessage;
    ListView engineersList;
    AdapterListViewShowEng engineersAdapter;
    /**
     * The JSON text built when an engineer is picked.
     */
    String milestonesJson;
    ImageView ongineerProfileImage, customerProfileImage;
    Typeface typeface;
    TextView customerName, customerEmail, ongineerName, ongineerEmail;
    /**
     * A userType of "user" selects the customer menu, header and image views; any other value
     * selects the engineer ones.
     */
    String userType, currentUserId, userEmail, userName, userImage;
    View headerView;
    /**
     * File path of the picked image, or null when it can't be resolved; uploadProfileImage reads
     * it.
     */
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_milestones);
        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");

        Intent intent = getIntent();
        // getStringExtra gives null when the caller set no "projectID" extra, and that value is
        // then sent to the server as it is.
        projectId = intent.getStringExtra("projectID");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView toolbarName = toolbar.findViewById(R.id.toolbar_activity_name);
        toolbarName.setText(getResources().getString(R.string.add_milestone));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // These must be read before setupNavigationDrawer, which branches on userType and
        // userImage and shows the name and email.
        userType = Shared.GetUserType(this);
        currentUserId = Shared.GetUserId(this);
        userEmail = Shared.GetUserEmail(this);
        userName = Shared.GetUserName(this);
        userImage = Shared.GetUserImage(this);

        setupNavigationDrawer(toolbar);

        // Both lists exist before any adapter that reads them is attached or called.
        milestones = new ArrayList<>();
        engineers = new ArrayList<>();

        userPreferences = getSharedPreferences("user", MODE_PRIVATE);
        userId = userPreferences.getString("userID", "");

        adapter = new MilestoneAdapter();
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Auto-measure, together with nested scrolling turned off below, lets the list size itself
        // to its rows instead of scrolling on its own.
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        floatingAddButton = findViewById(R.id.button_floating_add);
        // Opens the entry dialog; a milestone is added only when its OK button is pressed with
        // both fields filled.
        floatingAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialogAddMilestone();
            }
        });

        addMilestoneButton = findViewById(R.id.button_add_milestone);
        // Starts the engineer lookup; the picked engineer's click is what sends the milestones.
        addMilestoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialogSelectEng();
            }
        });

        // Made once and reused for every engineer dialog. loadEngineers notifies it before each
        // request, so it has to exist before the add button can be tapped.
        engineersAdapter = new AdapterListViewShowEng(getApplicationContext());

    }

    /**
     * Builds the engineer dialog but does not show it; showEngineerList shows it after a
     * successful HTTP reply. When offline, on a failed call or on an HTTP error, it never appears.
     */
    public void createDialogSelectEng() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_eng);
        engineersList = dialog.findViewById(R.id.listview);
        noEngineersMessage = dialog.findViewById(R.id.msg_no_eng);

        System.out.println("userID : " + userId + " projectID :" + projectId);

        loadEngineers(userId, projectId, dialog);
    }

    /**
     * Sets up the drawer toggle, the menu and header for the user's role, the header text and
     * picture, and the header tap that starts the image picker.
     */
    private void setupNavigationDrawer(Toolbar toolbar) {
        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));

        // Customers get the customer menu, and the layout's header is swapped for the customer
        // header. Engineers get a cleared menu refilled from the engineer menu and keep the
        // existing header.
        if (userType.equals("user")) {
            navigationView.inflateMenu(R.menu.customer_menu);
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
            navigationView.addHeaderView(LayoutInflater.from
                    (this).inflate(R.layout.nav_header_customer, null));
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));

        } else {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.engineer_menu);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor("#f0732b")));
        }
        Change_font_NavigationView navigationFont = new Change_font_NavigationView(this, "fonts/roboto_medium.otf");
        navigationFont.apply(navigationView);

        navigationView.setNavigationItemSelectedListener(this);

        // A null tint list keeps the icons' own colours instead of tinting them with the item
        // colour.
        navigationView.setItemIconTintList(null);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");

        // For customers, header index 0 is the customer header added above, because the original
        // was removed. Views for both roles are looked up, but only the current role's are used
        // below.
        headerView = navigationView.getHeaderView(0);
        ongineerProfileImage = headerView.findViewById(R.id.ongineer_profile_img);
        customerProfileImage = headerView.findViewById(R.id.customer_profile_img);
        ongineerName = headerView.findViewById(R.id.ongineer_name_textView);
        customerName = headerView.findViewById(R.id.customer_name_textView);
        ongineerEmail = headerView.findViewById(R.id.ongineer_email_textView);
        customerEmail = headerView.findViewById(R.id.customer_email_textView);

        if (userType.equals("user")) {
            customerName.setTypeface(typeface);
            customerEmail.setTypeface(typeface);
            customerName.setText(userName);
            customerEmail.setText(userEmail);
        } else {
            ongineerName.setTypeface(typeface);
            ongineerEmail.setTypeface(typeface);
            ongineerName.setText(userName);
            ongineerEmail.setText(userEmail);
        }

        // With no stored image, Glide is given an empty path and the role's placeholder drawable
        // is set instead.
        if (userImage.equals("")) {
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
        } else {
            if (userType.equals("user")) {
                Glide.with(getApplicationContext())
                        .load(userImage)
                        .fitCenter()
                        .into(customerProfileImage);
            } else {
                Glide.with(getApplicationContext())
                        .load(userImage)
                        .fitCenter()
                        .into(ongineerProfileImage);
            }
        }

        // The header tap asks for any image with request code 1010, the same code onActivityResult
        // checks for before handling the result.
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

    /**
     * Does nothing when offline. Otherwise it empties the engineer list, asks the server for the
     * project's requests and invites, and copies each ongoing entry into an Invite.
     */
    private void loadEngineers(String userId, String projectId, final Dialog dialog) {

        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {

            // Clearing first keeps entries from an earlier dialog out of this one; the adapter is
            // told at once because it may still be attached to a previous list.
            engineers.clear();
            engineersAdapter.notifyDataSetChanged();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // A new Retrofit client is built for every lookup.
            Retrofit retrofit = new Retrofit
                    .Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build();

            GetRequests_InvitesAPI getRequests_invitesAPI = retrofit.create(GetRequests_InvitesAPI.class);

            Call<GetRequestsInvitesModel> call = getRequests_invitesAPI.GetRequests_InvitesAPI(userId, projectId);

            System.out.println(" id : " + userId + "  " + projectId);

            call.enqueue(new retrofit2.Callback<GetRequestsInvitesModel>() {
                @Override
                public void onResponse(Call<GetRequestsInvitesModel> call, Response<GetRequestsInvitesModel> response) {
                    if (response.isSuccessful()) {

                        // Status 0 copies the ongoing entries, and any other status shows the
                        // dialog with the empty list. For example, status 0 with two ongoing
                        // entries gives two rows, while any other status gives the "no engineers"
                        // message.
                        if (response.body().getStatusCode() == 0) {
                            if (response.body().getOngoing().size() > 0) {
                                for (int x = 0; x < response.body().getOngoing().size(); x++) {

                                    String id = response.body().getOngoing().get(x).getEngId();
                                    String name = response.body().getOngoing().get(x).getEngName();
                                    String image = response.body().getOngoing().get(x).getEngImage();

                                    System.out.println("id " + id + " name : " + name + "  image : " + image);

                                    // Only the id, name and image of each ongoing entry are kept.
                                    engineers.add(new Invite(id, name, image));

                                }
                            }

                            showEngineerList(dialog);

                        } else {

                            showEngineerList(dialog);
                        }

                    } else {

                        // An HTTP error only shows a toast; the dialog is never shown.
                        Toast.makeText(ActivityAddMilestones.this, "Error", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<GetRequestsInvitesModel> call, Throwable t) {

                    Toast.makeText(ActivityAddMilestones.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });

        }
    }

    /**
     * Attaches the shared adapter to the dialog's list, shows either the engineers or the "no
     * engineers" text, and then shows the dialog full width.
     */
    private void showEngineerList(final Dialog dialog) {

        // The JSON object is created once per dialog. Because the dialog is dismissed after the
        // first pick, it is filled once.
        final JSONObject milestonesJsonObject = new JSONObject();

        engineersList.setAdapter(engineersAdapter);
        if (engineers.size() <= 0) {
            noEngineersMessage.setVisibility(View.VISIBLE);
            engineersList.setVisibility(View.GONE);
            noEngineersMessage.setText(getString(R.string.msg_no_eng));
        } else {
            noEngineersMessage.setVisibility(View.GONE);
            engineersList.setVisibility(View.VISIBLE);
            engineersAdapter.notifyDataSetChanged();
            engineersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Each title becomes a key with its description as value. A repeated title
                    // overwrites the earlier one: rows "Design"/"A" and "Design"/"B" give
                    // {"Design":"B"}. An empty milestone list gives "{}", which is still
                    // submitted.
                    for (int i = 0; i < milestones.size(); i++) {
                        try {
                            milestonesJsonObject.put(milestones.get(i).getTitle(), milestones.get(i).getDescription());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // position indexes the engineers list directly because the adapter's rows
                    // follow that list one to one.
                    String engId = engineers.get(position).getEngId();

                    milestonesJson = milestonesJsonObject.toString();

                    submitMilestones(engId, milestonesJson);
                    dialog.dismiss();
                }
            });
        }
        // The width is changed after show(), starting from a copy of the window's current
        // attributes so its other settings stay as they are.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Caches a row's name and picture views for AdapterListViewShowEng.
     */
    private class EngineerViewHolder {
        TextView nameView;
        ImageView imageView;
    }

    /**
     * List adapter for the engineer dialog, backed by the activity's engineers list; it holds no
     * data of its own.
     */
    public class AdapterListViewShowEng extends BaseAdapter {

        Context context;

        public AdapterListViewShowEng(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return engineers.size();
        }

        @Override
        public Object getItem(int position) {
            return engineers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id because the entries carry no numeric id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            EngineerViewHolder holder;

            // A new row is inflated and tagged with a fresh holder only when there is no recycled
            // view to reuse.
            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.dialog_show_eng, parent, false);

                holder = new EngineerViewHolder();
                convertView.setTag(holder);

            } else {
                holder = (EngineerViewHolder) convertView.getTag();
            }

            // The views are looked up again on every call, so a recycled row only saves the
            // inflation.
            holder.nameView = convertView.findViewById(R.id.textView_title);
            holder.imageView = convertView.findViewById(R.id.imageView);

            Invite engineer = engineers.get(position);
            holder.nameView.setText(engineer.getEngName());

            // Loads the engineer's picture with the context given to the constructor, which
            // onCreate sets to the application context.
            Glide.with(context)
                    .load(engineer.getEngImage())
                    .centerCrop()
                    .into(holder.imageView);

            return convertView;
        }
    }

    /**
     * Does nothing when offline. Otherwise it posts the user id, project id, chosen engineer id
     * and milestone JSON, and reacts only to a successful HTTP reply.
     */
    private void submitMilestones(String engineerId, String milestones) {

        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {

            OkHttpClient.Builder client = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit
                    .Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client.build())
                    .build();

            AddMilestonesAPI addMilestonesAPI = retrofit.create(AddMilestonesAPI.class);

            // Here milestones is the JSON parameter, which hides the list field of the same name.
            Call<AddMilestonesModel> call = addMilestonesAPI.AddMilestonesAPI(userId, projectId, engineerId, milestones);

            call.enqueue(new retrofit2.Callback<AddMilestonesModel>() {
                @Override
                public void onResponse(Call<AddMilestonesModel> call, Response<AddMilestonesModel> response) {
                    if (response.isSuccessful()) {

                        // Status 0 empties the local list so the submitted rows disappear;
                        // statuses 15 and 21 show a toast, and any other status does nothing.
                        if (response.body().getStatusCode() == 0) {

                            Toast.makeText(ActivityAddMilestones.this, "Milestones Added Successfully to your project .", Toast.LENGTH_SHORT).show();

                            // The list is reached through ActivityAddMilestones.this because the
                            // parameter named milestones hides the field.
                            ActivityAddMilestones.this.milestones.clear();
                            adapter.notifyDataSetChanged();
                        }

                        if (response.body().getStatusCode() == 15) {

                            System.out.println("response : " + response.body().getMessage());

                            Toast.makeText(ActivityAddMilestones.this, "Sorry we have problem with your request. please try again later", Toast.LENGTH_SHORT).show();
                        }

                        if (response.body().getStatusCode() == 21) {

                            Toast.makeText(ActivityAddMilestones.this, "Sorry we have problem with your request. please try again in a moment", Toast.LENGTH_SHORT).show();

                        }
                    }
                }

                @Override
                public void onFailure(Call<AddMilestonesModel> call, Throwable t) {

                }
            });

        }
    }

    /**
     * Shows a full-width dialog with title and description fields; OK appends a Milestone only
     * when both are filled in.
     */
    public void createDialogAddMilestone() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_milestone);

        final EditText title = dialog.findViewById(R.id.editText_title);
        final EditText description = dialog.findViewById(R.id.editText_description);

        Button ok = dialog.findViewById(R.id.button_ok);
        Button cancel = dialog.findViewById(R.id.button_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String titleValue = title.getText().toString();
                String descriptionValue = description.getText().toString();
                // When either field is empty nothing is added, but the dialog still closes, so the
                // input is dropped without a message.
                if (!TextUtils.isEmpty(titleValue) && !TextUtils.isEmpty(descriptionValue)) {
                    // New milestones are always created with type 0.
                    milestones.add(new Milestone(titleValue, descriptionValue, 0));
                    adapter.notifyDataSetChanged();
                }

                dialog.dismiss();
            }
        });

        // Touching outside does not close the dialog, so typed text isn't lost by a stray tap.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts like Back. Every item is reported as handled because true
        // is returned in all cases.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Shows each Milestone in a card with title and description fields and a close icon.
     */
    private class MilestoneAdapter extends RecyclerView.Adapter<MilestoneViewHolder> {

        @Override
        public MilestoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = getApplicationContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            View view = inflater.inflate(R.layout.cardview_add_milestone, parent, false);

            return new MilestoneViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MilestoneViewHolder holder, int position) {
            // The fields are filled from the Milestone object. Submission also reads those
            // objects, so it sends the values entered in the add dialog.
            Milestone milestone = milestones.get(position);
            holder.titleInput.setText(milestone.getTitle());
            holder.descriptionInput.setText(milestone.getDescription());
        }

        @Override
        public int getItemCount() {
            return milestones.size();
        }
    }

    /**
     * Holds a card's views and wires its close icon to remove that row.
     */
    private class MilestoneViewHolder extends RecyclerView.ViewHolder {

        EditText titleInput, descriptionInput;
        ImageView closeButton;

        public MilestoneViewHolder(View itemView) {
            super(itemView);
            titleInput = itemView.findViewById(R.id.editText_title);
            descriptionInput = itemView.findViewById(R.id.editText_description);
            closeButton = itemView.findViewById(R.id.imageView_close);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row being removed has no position and does nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int pos = getAdapterPosition();
                    // The position is read again after the check and removes the matching list
                    // entry; notifyDataSetChanged then redraws every row.
                    milestones.remove(pos);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * A title and description pair; the title becomes the JSON key when submitting.
     */
    private class Milestone {
        String title, description;
        int type;

        public Milestone(String title, String description, int type) {
            this.title = title;
            this.description = description;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the image pick started from the header (code 1010) that returned OK with a
        // content URI.
        if (requestCode == 1010 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri imageUri = data.getData();
            // The path comes from the MediaStore DATA column of the returned URI.
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(imageUri, filePath, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePath[0]);
                // The path stays null if the cursor has no first row or no DATA column, and a
                // toast is then shown.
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

            try {

                // A preview is decoded from the URI whether or not a file path was found, then set
                // on the current role's header image.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                // Both sides are forced to 400 pixels, so the aspect ratio is not kept: an 800×400
                // image is squeezed to 400×400.
                bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                if (userType.equals("user")) {
                    customerProfileImage.setImageBitmap(bitmap);
                } else {
                    ongineerProfileImage.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The upload runs even when decoding the preview threw IOException, because that
            // exception is caught above, but only with a file path.
            if (imagePath != null) {
                uploadProfileImage();
            }
        }
    }

    /**
     * Sends the file at imagePath, named "user_image" in a multipart part, together with the user
     * id as a plain-text part, through the shared ApiClient instead of a new Retrofit client. It
     * expects imagePath to be non-null, which onActivityResult checks.
     */
    private void uploadProfileImage() {

        File file = new File(imagePath);

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part partImage = MultipartBody.Part.createFormData("user_image", file.getName(), requestFile);


        Call<ModelImageUpdate> call = ApiClient.Builder().updateImage(
                RequestBody.create(MediaType.parse("text/plain"), Shared.GetUserId(this)), partImage);
        call.enqueue(new retrofit2.Callback<ModelImageUpdate>() {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response) {
                if (response.isSuccessful()) {
                    // On status 0 the returned image URL is passed to Shared.UpdateUserImage, and
                    // the header picture is reloaded from that URL in place of the local preview.
                    if (response.body().getStatusCode() == 0) {

                        Toast.makeText(getApplicationContext(), "update successfully", Toast.LENGTH_SHORT).show();

                        String image = response.body().getUser().getImage();

                        Shared.UpdateUserImage(getApplicationContext(), image);

                        if (userType.equals("user")) {
                            Glide.with(getApplicationContext())
                                    .load(image)
                                    .fitCenter()
                                    .into(customerProfileImage);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(image)
                                    .fitCenter()
                                    .into(ongineerProfileImage);
                        }
                    } else {
                        // A non-zero status and an HTTP error give the same "Image Not Changed"
                        // toast, and the preview stays in place.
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
     * Opens the screen for the tapped drawer item.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int item_id = item.getItemId();
        // Engineer and customer ids are tested in two separate chains; an item has a single id, so
        // at most one branch runs. Most choices finish this activity, while blog, library, about
        // and contact open on top of it.
        if (item_id == R.id.engineer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else if (item_id == R.id.engineer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        } else if (item_id == R.id.engineer_messages) {
            startActivity(new Intent(this, InboxActivity.class));
            finish();
        } else if (item_id == R.id.engineer_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
            finish();
        } else if (item_id == R.id.engineer_invitations) {
            startActivity(new Intent(this, Activity_Invitations.class));
            finish();
        } else if (item_id == R.id.engineer_apply_job) {
            startActivity(new Intent(this, ActivityRequests.class));
            finish();
        } else if (item_id == R.id.engineer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));
        } else if (item_id == R.id.engineer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            finish();
        } else if (item_id == R.id.engineer_library) {
            startActivity(new Intent(this, ActivityLibrary.class));
        } else if (item_id == R.id.engineer_sign_out) {
            Var.signOut(this);
        } else if (item_id == R.id.engineer_about_us) {

            startActivity(new Intent(this, AboutActivity.class));
        } else if (item_id == R.id.engineer_contact_us) {
            startActivity(new Intent(this, Contact_UsActivity.class));
        }

        // Customer items: My Projects opens the project list, and Contact Us also passes the
        // user's email as an "email" extra.
        if (item_id == R.id.customer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else if (item_id == R.id.customer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        } else if (item_id == R.id.customer_messages) {
            // customer messages open nothing here
        } else if (item_id == R.id.customer_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
            finish();
        } else if (item_id == R.id.customer_invitations) {
            startActivity(new Intent(this, Activity_Invitations.class));
            finish();
        } else if (item_id == R.id.customer_my_projects) {
            startActivity(new Intent(this, ActivitySeeMyProjects.class));
            finish();
        } else if (item_id == R.id.customer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));
        } else if (item_id == R.id.customer_requests) {
            startActivity(new Intent(this, ActivityRequests.class));
            finish();
        } else if (item_id == R.id.customer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            finish();
        } else if (item_id == R.id.customer_sign_out) {
            Var.signOut(this);
        } else if (item_id == R.id.customer_about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (item_id == R.id.customer_contact_us) {
            Intent intent = new Intent(this, Contact_UsActivity.class);
            intent.putExtra("email", userEmail);
            startActivity(intent);
        }

        // The drawer is closed only when it is open. Returning false leaves the tapped item
        // unselected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        }
        return false;
    }
}
