/*
 * Shows one blog entry, fetched by its id, inside a screen whose navigation drawer is built for
 * either a customer or an engineer, and lets the user replace their profile picture from the
 * drawer header. onCreate reads the "blogId" extra and the stored user fields, builds the drawer
 * with setupDrawer, then calls loadBlogDetails, which fills the title, body and image
 * asynchronously. Tapping the header starts an image pick with request code 1010; onActivityResult
 * resolves the picked file into the imagePath field, previews it, and then calls uploadImage,
 * which reads that field. The userType field, read once from preferences, decides in every method
 * which of the two header layouts is touched.
 */
package com.ralrivia.app.ongineers.Dashboard;

import android.content.Intent;
import android.content.SharedPreferences;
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
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Interfaces.Blog_API;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Models.Blogs.BlogSingle.GetBlogDetailsModel;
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
import com.ralrivia.app.ongineers.settings.Activity_settings;
import com.ralrivia.app.ongineers.shared.Shared;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;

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

public class Activity_blog_study_single extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    TextView titleView,descriptionView,toolbarTitle,hintView;
    ImageView blogImage,engineerProfileImage,customerProfileImage;
    ProgressBar progressBar;
    /**
     * imagePath is written only by onActivityResult and read by uploadImage, so it must be set
     * before each upload; blogId stays null when the launching intent has no "blogId" extra.
     */
    String detailId,blogId,userType, userId, userEmail, userName, userImage,imagePath;
    TextView engineerNameView, engineerEmailView,
            customerNameView, customerEmailView;
    Typeface typeface;
    View headerView;
    SharedPreferences prefs;
    /**
     * Supplies BaseURL for the Retrofit instance built in loadBlogDetails.
     */
    APIHelper apiHelper=new APIHelper();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_study_single);
        // Calligrapher sets the font on this activity's views, and the CalligraphyConfig default
        // below sets the font path that calligraphy uses when it is wrapped into a context.
        new Calligrapher(this).setFont(this, "fonts/roboto_medium.otf", true);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        if (getIntent().hasExtra("blogId")) {
            blogId=getIntent().getExtras().getString("blogId");
        }
        // The toolbar title is blanked because the visible title is the custom
        // toolbar_activity_name view, which loadBlogDetails fills with the blog title.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbarTitle=(TextView)toolbar.findViewById(R.id.toolbar_activity_name);

        // Every read uses "" as its default, so the later equals checks on userType and userImage
        // run even when nothing has been stored.
        prefs = getSharedPreferences("user", MODE_PRIVATE);
        userType = prefs.getString("user", "");
        userId = prefs.getString("userID", "");
        userEmail = prefs.getString("userEMAIL", "");
        userName = prefs.getString("userNAME", "");
        userImage = prefs.getString("userIMAGE", "");
        // setupDrawer must run after the preference fields are read, because it branches on
        // userType and shows userName, userEmail and userImage.
        setupDrawer(toolbar);
        detailId =getIntent().getExtras().getString("id");
        titleView =(TextView)findViewById(R.id.textView_title);
        descriptionView =(TextView)findViewById(R.id.textView_description);
        hintView =(TextView)findViewById(R.id.textView12);
        blogImage=(ImageView)findViewById(R.id.imageView);
        progressBar=(ProgressBar)findViewById(R.id.progressBar5);

        // The fetch is started last, once every view its callback writes to has been looked up.
        loadBlogDetails();

    }
    /**
     * Builds the drawer toggle, chooses the menu and header for the user's role, fills the header
     * with the stored name, email and picture, and makes the header open the image picker.
     */
    private void setupDrawer(Toolbar toolbar) {
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Only the exact value "user" selects the customer drawer; any other value, including the
        // "" default, gets the engineer menu. The customer branch swaps the layout's header for
        // nav_header_customer, while the engineer branch keeps the existing header and clears the
        // menu before inflating, so entries are not added twice.
        if (userType.equals("user")) {
            navigationView.inflateMenu(R.menu.customer_menu);
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
            View view = LayoutInflater.from(this).inflate(R.layout.nav_header_customer, null);
            navigationView.addHeaderView(view);
            ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#f0732b"));
            navigationView.setItemTextColor(colorStateList);
        } else {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.engineer_menu);
            ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#f0732b"));
            navigationView.setItemTextColor(colorStateList);
        }
        new Change_font_NavigationView(this, "fonts/roboto_medium.otf").apply(navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list lets each menu icon draw in its own colours instead of a uniform tint.
        navigationView.setItemIconTintList(null);
        typeface = Typeface.createFromAsset(getAssets(),
                "fonts/roboto_medium.otf");
        // Header 0 is the customer header added above for customers and the layout's own header
        // otherwise. All six views are looked up, but each later use of a name, email or picture
        // view is guarded by the same userType check, so only the current role's views are
        // dereferenced.
        headerView = navigationView.getHeaderView(0);
        engineerProfileImage = (ImageView) headerView.findViewById(R.id.ongineer_profile_img);
        customerProfileImage = (ImageView) headerView.findViewById(R.id.customer_profile_img);
        engineerNameView = (TextView) headerView.findViewById(R.id.ongineer_name_textView);
        customerNameView = (TextView) headerView.findViewById(R.id.customer_name_textView);
        engineerEmailView = (TextView) headerView.findViewById(R.id.ongineer_email_textView);
        customerEmailView = (TextView) headerView.findViewById(R.id.customer_email_textView);
        if (userType.equals("user")) {
            customerNameView.setTypeface(typeface);
            customerEmailView.setTypeface(typeface);
            customerNameView.setText(userName);
            customerEmailView.setText(userEmail);
        } else {
            engineerNameView.setTypeface(typeface);
            engineerEmailView.setTypeface(typeface);
            engineerNameView.setText(userName);
            engineerEmailView.setText(userEmail);
        }
        // With no stored picture, Glide loads an empty path so the role's placeholder icon
        // (ic_user or ic_eng) is what appears.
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
                        .into(engineerProfileImage);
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
                        .into(engineerProfileImage);
            }
        }
        // The chooser uses request code 1010, the only code onActivityResult acts on.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,"Select Picture"),1010);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, a cancelled pick, or a result without a URI are ignored
        // here.
        if (requestCode==1010 && resultCode == RESULT_OK && data != null && data.getData() != null)
        {
            Uri uri =data.getData();
            // Looks up the MediaStore DATA column for the picked URI to get a file path for the
            // upload. The path is null when the cursor has no rows, lacks the column, or the query
            // itself returns null, and a toast reports it in each case.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if(cursor!=null){
                int column_index = cursor.getColumnIndex(filePathColumn[0]);
                imagePath = cursor.moveToFirst() && column_index != -1 ? cursor.getString(column_index) : null;
                System.out.println("imagePath : " + imagePath);
                cursor.close();
                if (imagePath == null) {
                    Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
                }
            }else {
                imagePath = null;
                Toast.makeText(this, "unable to load image", Toast.LENGTH_SHORT).show();
            }
            // The preview is decoded straight from the URI, so it is shown even when no file path
            // was found. createScaledBitmap always yields 400x400, so an 800x600 picture is
            // squashed to a square, not cropped.
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                if(userType.equals("user")){
                    customerProfileImage.setImageBitmap(bitmap);
                }
                else {
                    engineerProfileImage.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after the preview, even if decoding failed; uploadImage itself returns early
            // when imagePath is null.
            uploadImage();
        }
    }
    /**
     * Sends imagePath as a multipart upload together with the user id, and on a status code of 0
     * stores and shows the picture URL returned by the server.
     */
    private void uploadImage(){
        // no file path could be resolved for the picked image
        if (imagePath == null) {
            return;
        }
        File file = new File(imagePath);
        // The file travels in the part named "user_image" under its own file name, and the user id
        // goes as a separate plain-text part.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),file);
        MultipartBody.Part body= MultipartBody.Part.createFormData("user_image",file.getName(),requestFile);
        RequestBody id=RequestBody.create(MediaType.parse("text/plain"), Shared.GetUserId(Activity_blog_study_single.this));
        // enqueue runs the request off the main thread; Retrofit delivers the callbacks on the
        // Android main thread, so they can touch views directly.
        Call<ModelImageUpdate> call= ApiClient.Builder().updateImage(id,body);
        call.enqueue(new Callback<ModelImageUpdate>() {
            @Override
            public void onResponse(Call<ModelImageUpdate> call, Response<ModelImageUpdate> response) {
                if(response.isSuccessful()){
                    // Only a status code of 0 counts as success. Any other code, like an
                    // unsuccessful HTTP response, shows "Image Not Changed" and leaves the local
                    // preview in place.
                    if(response.body().getStatusCode()==0){
                        Toast.makeText(getApplicationContext(),"update successfully",Toast.LENGTH_SHORT).show();
                        String url=response.body().getUser().getImage();
                        // Storing the returned URL through Shared keeps the new picture for later
                        // screens, and loading that URL replaces the local 400x400 preview.
                        Shared.UpdateUserImage(getApplicationContext(),url);
                        if(userType.equals("user")){
                            Glide.with(getApplicationContext())
                                    .load(url)
                                    .fitCenter()
                                    .into(customerProfileImage);
                        }
                        else {
                            Glide.with(getApplicationContext())
                                    .load(url)
                                    .fitCenter()
                                    .into(engineerProfileImage);
                        }
                    }
                    else {
                        Toast.makeText(getApplicationContext(),"Image Not Changed",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getApplicationContext(),"Image Not Changed",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelImageUpdate> call, Throwable t) {
                // Network or conversion failures show the throwable's message as the toast text.
                Toast.makeText(getApplicationContext(),t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Handles both roles' menus in two if chains run one after the other, so an id from either
     * menu is found whichever menu is inflated. Most destinations call finish() so back navigation
     * skips this screen, but library, blog, about us and contact us keep it on the stack.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.engineer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else if (id == R.id.engineer_profile) {
            startActivity(new Intent(this, com.ralrivia.app.ongineers.Profile.ProfileActivity.class));
            finish();
        } else if (id == R.id.engineer_messages) {
            startActivity(new Intent(this, com.ralrivia.app.ongineers.Inbox.InboxActivity.class));
            finish();
        } else if (id == R.id.engineer_notifications) {
            startActivity(new Intent(this, com.ralrivia.app.ongineers.Notifications.NotificationsActivity.class));
            finish();
        } else if (id == R.id.engineer_invitations) {
            startActivity(new Intent(this, Activity_Invitations.class));
            finish();
        }
        else if (id == R.id.engineer_library) {
            startActivity(new Intent(this, com.ralrivia.app.ongineers.library.ActivityLibrary.class));
        }
        else if (id == R.id.engineer_apply_job) {

            startActivity(new Intent(this, ActivityRequests.class));
            finish();
        }else if (id == R.id.engineer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));
        }
        else if (id == R.id.engineer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            finish();
        } else if (id == R.id.engineer_sign_out) {
            // Sign-out for both roles is delegated to Var.signOut, with no navigation here.
            Var.signOut(this);
        } else if (id == R.id.engineer_about_us) {
            startActivity(new Intent(this, com.ralrivia.app.ongineers.AboutActivity.class));
        } else if (id == R.id.engineer_contact_us) {
            startActivity(new Intent(this, com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity.class));
        }
        if (id == R.id.customer_home) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else if (id == R.id.customer_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        } else if (id == R.id.customer_messages) {
            // customer messages: nothing to open
        } else if (id == R.id.customer_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
            finish();
        } else if (id == R.id.customer_invitations) {
            startActivity(new Intent(this, Activity_Invitations.class));
            finish();
        } else if (id == R.id.customer_my_projects) {
            startActivity(new Intent(this, ActivitySeeMyProjects.class));
            finish();
        } else if (id == R.id.customer_blog) {
            startActivity(new Intent(this, ActivityBlog.class));
        }
        else if (id == R.id.customer_requests) {
            startActivity(new Intent(this, ActivityRequests.class));
            finish();
        } else if (id == R.id.customer_settings) {
            startActivity(new Intent(this, Activity_settings.class));
            finish();
        } else if (id == R.id.customer_sign_out) {
            Var.signOut(this);
        } else if (id == R.id.customer_about_us) {
            startActivity(new Intent(this, com.ralrivia.app.ongineers.AboutActivity.class));
        } else if (id == R.id.customer_contact_us) {
            Intent contactUsIntent = new Intent(this, com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity.class);
            // Only the customer contact entry passes the user's email to the contact screen; the
            // engineer entry sends no extra.
            contactUsIntent.putExtra("email",userEmail);
            startActivity(contactUsIntent);
        }

        // The drawer is closed after any item, including ones that matched nothing.
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawers();
        }
        // Returning false tells NavigationView not to show the tapped item as selected.
        return false;
    }


    /**
     * Fetches the blog entry for blogId and renders it, doing nothing but a toast when the
     * connectivity helper reports no connection. A new OkHttp client and Retrofit instance are
     * built on every call.
     */
    private void loadBlogDetails(){
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                    .baseUrl(apiHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build());
            Retrofit retrofit = retrofitBuilder.build();
            Blog_API blogApi = retrofit.create(Blog_API.class);
            Call<GetBlogDetailsModel> call = blogApi.getBlogSingle(blogId);
            call.enqueue(new Callback<GetBlogDetailsModel>() {
                @Override
                public void onResponse(Call<GetBlogDetailsModel> call, Response<GetBlogDetailsModel> response) {
                    // Only status codes 0 and 15 are handled. Any other code, or an unsuccessful
                    // HTTP response, changes nothing, so the progress bar and hint stay visible.
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 0) {
                            // From Android N the two-argument fromHtml is used with legacy mode,
                            // which keeps the older parsing the one-argument form applies on
                            // earlier versions. Title and body are rendered as HTML in both
                            // branches, and the title is also copied into the toolbar.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                // Android N and above
                                titleView.setText(Html.fromHtml(response.body().getResponse().getTitle(), Html.FROM_HTML_MODE_LEGACY));
                                descriptionView.setText(Html.fromHtml(response.body().getResponse().getBody(), Html.FROM_HTML_MODE_LEGACY));
                                toolbarTitle.setText(Html.fromHtml(response.body().getResponse().getTitle(), Html.FROM_HTML_MODE_LEGACY));

                            } else {

                                // before Android N
                                titleView.setText(Html.fromHtml(response.body().getResponse().getTitle()));
                                descriptionView.setText(Html.fromHtml(response.body().getResponse().getBody()));
                                toolbarTitle.setText(Html.fromHtml(response.body().getResponse().getTitle()));
                            }
                            Glide.with(getApplicationContext())
                                    .load(response.body().getResponse().getImage())
                                    .fitCenter()
                                    .into(blogImage);
                            // The progress bar and hint text are hidden only after a successful
                            // load with status code 0.
                            progressBar.setVisibility(View.GONE);
                            hintView.setVisibility(View.GONE);
                        }
                        else if (response.body().getStatusCode() == 15) {
                            Toast.makeText(Activity_blog_study_single.this, getResources().getString(R.string.We_have_an_problem_with_your_request) + " \n" + getResources().getString(R.string.please_try_again_in_a_second), Toast.LENGTH_SHORT).show();
                            Activity_blog_study_single.this.finish();
                            onBackPressed();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetBlogDetailsModel> call, Throwable t) {
                    // On a transport failure the spinner is hidden and the raw error message is
                    // shown, but the hint text stays visible.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(Activity_blog_study_single.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(Activity_blog_study_single.this, getResources().getString(R.string.it_seem_that_you_are_not_connected_to_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The toolbar's up arrow, enabled in onCreate, acts as the back button. Every item, including
     * ones not handled here, is reported as consumed by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home)
        {
            onBackPressed();
        }
        return true;
    }
}
