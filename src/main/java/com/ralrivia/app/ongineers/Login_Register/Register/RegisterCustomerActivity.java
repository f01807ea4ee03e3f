/*
 * Registers a customer on one screen by switching three frames (user type, registration form,
 * email) and sending four sign-up paths to the same end. The email path runs inside onClick: it
 * checks that fields are filled, validates email and phone, requires a gender, and applies a phone
 * length and prefix rule. Then checkEmailAvailability asks the server whether the email or mobile
 * is taken, and only status 39 goes on to registerCustomer. Google, Facebook and LinkedIn each
 * collect a profile through their SDK and pass it to registerSocialUser. A success from either
 * backend call writes user keys into the prefs file, starts DashboardActivity and finishes this
 * activity.
 */
package com.ralrivia.app.ongineers.Login_Register.Register;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Interfaces.RegisterUSersSocial;
import com.ralrivia.app.ongineers.Interfaces.RegisterUser;
import com.ralrivia.app.ongineers.Login_Register.Login.LoginActivity;
import com.ralrivia.app.ongineers.Models.Register.RegisterUserDataModel;
import com.ralrivia.app.ongineers.Models.Register.Social.RegisterUserSocialDataModel;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.api.ApiClient;
import com.ralrivia.app.ongineers.api.models.ModelValidateEmail;
import com.ralrivia.app.ongineers.shared.Shared;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

import java.util.Arrays;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Registration screen for customers. Three frames act as steps (user type, registration form,
 * email) and are switched by visibility. It offers email sign-up plus Google, Facebook and LinkedIn sign-in.
 * Every successful path stores the user in the "user" preferences and opens DashboardActivity.
 */
public class RegisterCustomerActivity
        extends AppCompatActivity
        implements View.OnClickListener,GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{

    /**
     * The strings are parsed as ARGB, so "#88ffffff" is white with alpha 0x88, roughly half
     * opaque, and the first entry is fully opaque orange. pickColor reads the second entry.
     */
    public static final int[] COLORS = new int[] {
            Color.parseColor("#f0732b"), // orange
            Color.parseColor("#88ffffff")};


    /**
     * Holds the same two values as COLORS. pickColor reads index 0 and paidpickColor reads both
     * indexes.
     */
    public static final int[] COLORS1 = new int[] {
            Color.parseColor("#f0732b"), // orange
            Color.parseColor("#88ffffff")};


    /**
     * customerButton reveals the registration frame, ongineerButton hands off to
     * RegisterEngineerActivity, and nextButton starts the email sign-up validation chain.
     */
    Button customerButton,ongineerButton,nextButton;

    // inputUser
    EditText userNameField,emailField,passwordField,phoneField;
    /**
     * The back image and onBackPressed both work out the current step from isShown on these
     * frames, so only one of them should be visible at a time.
     */
    FrameLayout userTypeFrame,ongineerRegFrame,emailFrame;

    String userType;

    /**
     * Opened in onCreate as the private "user" file. Both the email and the social success
     * callbacks write into it, so they rely on onCreate having run.
     */
    SharedPreferences prefs;

    /**
     * Holds the most recent validation snackbar. All of them use LENGTH_INDEFINITE, so each stays
     * on screen until the user dismisses it or a newer snackbar replaces it.
     */
    Snackbar snackbar;
    ImageView backImage;


    /**
     * These are the scopes requested when the LinkedIn session starts. The email-address scope is
     * what lets the profile call return the emailAddress key that onApiSuccess reads.
     */
    private static Scope getLinkedinScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.W_SHARE,Scope.R_EMAILADDRESS);
    }

    // Linkedin
    String linkedinClientId = "YOUR_CLIENT_ID";

    int linkedinRequestCode = 999;

    /**
     * Field selector for the LinkedIn profile endpoint. onApiSuccess later reads id, first-name,
     * last-name, public-profile-url and emailAddress from the JSON it returns.
     */
    String linkedinApiUrl = "https://api.linkedin.com/v1/people/~:(" +
            "id," +
            "first-name," +
            "last-name," +
            "public-profile-url," +
            "picture-url," +
            "email-address," +
            "picture-urls::(original))";


    // Google +
    private FirebaseAuth firebaseAuth;

    /**
     * Built and connected in onCreate. The Google branch of onClick passes it to getSignInIntent.
     */
    GoogleApiClient googleApiClient;

    // flag
    boolean isSocialLoginPending = false;
    boolean isSocialLoginDone = false;
    /**
     * Written only in linkedinLogin's onApiSuccess, immediately before they are passed to
     * registerSocialUser.
     */
    String linkedinEmail,linkedinId,linkedinFirstName,linkedinLastName,linkedinProfileUrl;

    // facebook

    CallbackManager callbackManager;

    /**
     * Its clicks are handled in onClick, which starts the Facebook login through LoginManager and
     * registers the result callback there.
     */
    LoginButton facebookButton;
    ImageView linkedinImage;
    Button googleButton;
    Button loginButton;
    Button emailBackButton;


    /**
     * Stays null until a gender radio button changes. The next button will not continue while it
     * is null or empty. It holds "male" or "female" and is sent to registerCustomer.
     */
    String gender = null;
    /**
     * Set to "1" or "0" from user_type_checkbox. It is sent with the registration and stored
     * through Shared.updateHr after a success.
     */
    String userTypeCode;
    /**
     * Set from the id of the last entry in a successful registration response. Because it is a
     * field, it keeps its earlier value if that list is empty.
     */
    Integer userId;
    Typeface typeface;
    CheckBox userTypeCheckBox;
    RadioButton maleRadioButton,femaleRadioButton;

    private APIHelper apiHelper = new APIHelper();

    /**
     * Static so any context can be passed in. onCreate calls it when the launching intent carries
     * a non-empty "toast" extra.
     */
    public static void showRegisterHereToast(Context mContext){
        Toast.makeText(mContext, "You can register here ..", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // facebook
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        setContentView(R.layout.activity_customer_register);
        // CallBack Manager
        callbackManager = CallbackManager.Factory.create();

        // hasExtra is checked first because getStringExtra returns null for a missing key, and
        // isEmpty would then throw.
        if(getIntent().hasExtra("toast") && !getIntent().getStringExtra("toast").isEmpty()) {
            showRegisterHereToast(getApplicationContext());
        }
        // Calligrapher changes the font of views that are already inflated, so it has to come
        // after setContentView.
        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);
        typeface=Typeface.createFromAsset(getAssets(),"fonts/roboto_medium.otf");

        // Sets the default font that Calligraphy applies to views inflated from now on.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        FirebaseInstanceId.getInstance().getToken();

        // google
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // The options above ask for an ID token using default_web_client_id.
        // firebaseAuthWithGoogle later exchanges that token for a Firebase credential. This
        // activity receives the client's connection callbacks.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Connects during onCreate, before any click can ask the client for a sign-in intent.
        googleApiClient.connect();
        firebaseAuth = FirebaseAuth.getInstance();
        backImage = (ImageView) findViewById(R.id.imageView8);
        backImage.setOnClickListener(this);

        facebookButton = (LoginButton) findViewById(R.id.facebook_image);
        // These permissions match the ones requested again in onClick. The Graph callback relies
        // on the email permission because it calls getString("email"), which throws when the key
        // is absent.
        facebookButton.setReadPermissions("email", "public_profile");
        facebookButton.setOnClickListener(this);

        linkedinImage = (ImageView) findViewById(R.id.linkedin_image);
        linkedinImage.setOnClickListener(this);

        googleButton = (Button) findViewById(R.id.google_image);
        googleButton.setOnClickListener(this);

        loginButton = (Button) findViewById(R.id.button4);
        loginButton.setOnClickListener(this);

        emailBackButton = (Button) findViewById(R.id.button10);
        emailBackButton.setOnClickListener(this);
        userTypeCheckBox=(CheckBox)this.findViewById(R.id.user_type_checkbox);
        prefs = getSharedPreferences("user",MODE_PRIVATE);
        // The default "0" matches an unchecked checkbox. The listener below only runs when the
        // checked state actually changes.
        userTypeCode=("0");
        userTypeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                if (check){
                    userTypeCode = "1";
                }else{
                    userTypeCode = "0";
                }
            }
        });
        maleRadioButton=(RadioButton)this.findViewById(R.id.male_radioButton);
        femaleRadioButton=(RadioButton)this.findViewById(R.id.female_radioButton);
        // Keeps the two radio buttons exclusive by hand. Worked example: with female checked,
        // checking male sets gender to "male", then unchecks female. Female's listener then fires
        // with false and sets "male" again, so the final value is "male".
        maleRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                if(check) {
                    gender=("male");
                    femaleRadioButton.setChecked(false);
                }else   {
                    gender=("female");
                }
            }
        });
        // Mirrors the male listener. Checking female sets "female" and unchecks male, whose
        // listener fires with false and also sets "female".
        femaleRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                if(check) {
                    gender=("female");
                    maleRadioButton.setChecked(false);

                }else {
                    gender=("male");
                }
            }
        });
        // Permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {

            // Asks only when fine location is not granted and no rationale is due. Request code
            // 100 is the one onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION
                    , Manifest.permission.ACCESS_NETWORK_STATE}, 100);
        }
        // Buttons
        customerButton  = (Button) findViewById(R.id.reg_customer_btn);
        ongineerButton  = (Button) findViewById(R.id.reg_ongineer_btn);
        nextButton      = (Button) findViewById(R.id.reg_next);
        customerButton.setOnClickListener(this);
        ongineerButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        userNameField   = (EditText) findViewById(R.id.reg_user_name);
        emailField      = (EditText) findViewById(R.id.reg_email);
        passwordField   = (EditText) findViewById(R.id.reg_password);
        phoneField      = (EditText) findViewById(R.id.reg_phone_number);

        // Three frames, one per step. onClick and onBackPressed switch between them by visibility
        // only, without starting another activity.
        userTypeFrame   = (FrameLayout)findViewById(R.id.frame_user_type);
        ongineerRegFrame= (FrameLayout)findViewById(R.id.frame_ongineer_reg);
        emailFrame= (FrameLayout)findViewById(R.id.frame_email_user);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    /**
     * Handles results from both the Facebook and Google sign-in flows. Google results are
     * identified by request code 9001.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to the Facebook CallbackManager first. This is how the
        // FacebookCallback registered in onClick receives the login outcome.
        callbackManager.onActivityResult(requestCode,resultCode,data);

        // Google +
        if (requestCode == 9001) {
            // 9001 matches startActivityForResult in the Google branch of onClick. If sign-in was
            // cancelled or failed, isSuccess is false and nothing further happens.
            GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (googleSignInResult.isSuccess()) {
                GoogleSignInAccount account = googleSignInResult.getSignInAccount();//Extract the account for firebase credential
                firebaseAuthWithGoogle(account);
            }
        }
        // The extras are only read after checking for null, because a cancelled activity can
        // return a null Intent.
        if (data != null && data.getExtras() != null) {
            System.out.println("result Activity"+data.getExtras().getString("email"));
        }
        // String concatenation turns a null Intent into the text "null", so this line does not
        // throw.
        System.out.println("result Activity"+data);
    }
    /**
     * Exchanges the Google account's ID token for a Firebase credential and signs in to Firebase.
     * On success it sends the Firebase user's details to registerSocialUser with type "google". On
     * failure it only logs.
     */
    private void firebaseAuthWithGoogle(final GoogleSignInAccount acct) {
        Log.d("Google +", "firebaseAuthWithGoogle:" + acct.getId());
        // Only the ID token is used. The access-token argument is passed as null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        //obtenemos credenciales
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this,
                        new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    Log.d("Google +", "signInWithCredential:success");

                                    // Read inside the success branch, where the sign-in that just
                                    // finished has set the current user.
                                    final FirebaseUser user = firebaseAuth.getCurrentUser();
                                    String tokenFirebase = FirebaseInstanceId.getInstance().getToken();
                                    String name         = user.getDisplayName();
                                    String email        = user.getEmail();
                                    String uid          = user.getUid();
                                    // The Firebase provider id goes into the provider parameter,
                                    // while the literal "google" is sent as the type and later
                                    // stored as login_type.
                                    String provider     = user.getProviderId();
                                    // String.valueOf turns a missing photo Uri into the text
                                    // "null" rather than a null reference.
                                    String picture      = String.valueOf(user.getPhotoUrl());

                                    registerSocialUser(email, uid, name, provider, picture, "google", tokenFirebase);

                                }else{
                                    Log.w("Google +", "signInWithCredential:failure", task.getException());
                                }
                            }
                        });
    }
    /**
     * POST /api/social_user: status 0 (new) and 18 (known) store the user with the given
     * login_type and open the dashboard.
     */
    private void registerSocialUser(String email, String uid, String name, String provider, String picture,
                                    final String type, String tokenFirebase) {
        // Without a connection the method returns with no request and no message.
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            // Builds a new Retrofit instance on every call, using APIHelper.BaseURL and Gson to
            // convert the response.
            Retrofit retrofit = new Retrofit.Builder().
                    baseUrl(APIHelper.BaseURL).addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
            RegisterUSersSocial registerUSersSocial = retrofit.create(RegisterUSersSocial.class);

            registerUSersSocial.RegisterUSersSocial(
                            email,
                            uid,
                            name,
                            provider,
                            picture,
                            type,
                            tokenFirebase
                    )
                    .enqueue(new Callback<RegisterUserSocialDataModel>() {
                        @Override
                        public void onResponse(Call<RegisterUserSocialDataModel> call, final Response<RegisterUserSocialDataModel> response1) {
                            if (response1.isSuccessful()) {
                                // Status 0 (newly registered) and status 18 (registered
                                // before) both store the returned profile and open the
                                // dashboard. Status 18 also shows a toast first. Any other
                                // status, an unsuccessful response or a failure leaves the
                                // user on this screen with no message.
                                if (response1.body().getStatusCode() == 0 || response1.body().getStatusCode() == 18) {
                                    if (response1.body().getStatusCode() == 18) {
                                        Toast.makeText(RegisterCustomerActivity.this, "You are already registered before .", Toast.LENGTH_SHORT).show();
                                    }

                                    // Start as null and stay null if the response list is empty.
                                    String email = null;
                                    String image = null;
                                    String userNameStr = null;
                                    String userIDStr = null;
                                    // Each pass overwrites the four values, so only the last entry
                                    // in the list is kept. For a list of two users, the second
                                    // one's email, image, name and id are stored.
                                    for (int i = 0; i < response1.body().getResponse().size(); i++) {
                                        email = response1.body().getResponse().get(i).getEmail();
                                        image = response1.body().getResponse().get(i).getImage();
                                        userNameStr = response1.body().getResponse().get(i).getUserName();
                                        userIDStr = String.valueOf(response1.body().getResponse().get(i).getId());

                                    }
                                    // Same keys as the email path.
                                    // login_type records which provider was used.
                                    SharedPreferences.Editor prefsEditor=prefs.edit();
                                    prefsEditor.putString("user", "user");
                                    // userIDStr is a String, so String.valueOf resolves to the
                                    // Object overload. When the list was empty this stores the
                                    // text "null".
                                    prefsEditor.putString("userID", String.valueOf(userIDStr));
                                    prefsEditor.putString("userEMAIL", email);
                                    prefsEditor.putString("userNAME", userNameStr);
                                    prefsEditor.putString("userIMAGE",image);
                                    prefsEditor.putString("login_type", type);
                                    prefsEditor.apply();
                                    Intent registerIntent = new Intent(getApplicationContext(), DashboardActivity.class);
                                    startActivity(registerIntent);
                                    // Finishing here means Back on the dashboard does not return
                                    // to this registration screen.
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<RegisterUserSocialDataModel> call, Throwable t) {
                        }
                    });
        }
    }
    // Validating Email & Phone
    boolean isValidEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
    private boolean isValidPhone(String phone){
        // Patterns.PHONE accepts a wide range of formats. The length and prefix checks in onClick
        // narrow it down afterwards.
        return Patterns.PHONE.matcher(phone).matches();
    }
    /**
     * Returns transparent 0 for any value of 6 or more. Otherwise value 3 returns orange
     * (COLORS1[0]) and every other value returns half-opaque white (COLORS[1]). For example, 3
     * gives orange, 2 gives white and 7 gives 0.
     */
    public  final int pickColor(int value) {
        if (value >= 6) return 0;
        return value == 3 ? COLORS1[0] : COLORS[1];
    }
    /**
     * Uses the opposite mapping to pickColor. Value 3 returns half-opaque white (COLORS1[1]), any
     * other value below 6 returns orange, and 6 or more returns 0.
     */
    public  final int paidpickColor(int value) {
        if (value >= 6) return 0;
        return value == 3 ? COLORS1[1] : COLORS1[0];
    }
    @Override
    public void onClick(View view) {
        // This branch and the ongineerButton branch form one if/else. Every later check is a
        // separate if, and the view is compared by identity against each stored widget.
        if (view == customerButton) {
            userType = "user";

            userTypeFrame.setVisibility(View.GONE);
            ongineerRegFrame.setVisibility(View.VISIBLE);

        } else if (view == ongineerButton) {
            Intent registerEngineerIntent=new Intent(RegisterCustomerActivity.this, RegisterEngineerActivity.class);
            startActivity(registerEngineerIntent);
            finish();

        }
        // Checks run in this order: all fields filled, email format, gender chosen,
        // Patterns.PHONE, length, then prefix. Only the first failure is reported, and only a full
        // pass reaches the server check.
        if (view == nextButton){
            String email=emailField.getText().toString();
                    // TextUtils.isEmpty is true only for length zero, so a field holding just
                    // spaces gets past this check.
                    if(TextUtils.isEmpty(userNameField.getText()) ||
                            TextUtils.isEmpty(emailField.getText()) ||
                            TextUtils.isEmpty(passwordField.getText()) ||
                            TextUtils.isEmpty(phoneField.getText())  ) {
                        Toast.makeText(this, "Please, Fill all data ..", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        if (!isValidEmail(email)) {
                            Drawable errorIcon = ContextCompat.getDrawable(this, R.drawable.ic_error);
                            Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_email_iicon);
                            // setCompoundDrawables uses the bounds already set on each drawable.
                            // The error icon is fixed at 60 by 60 pixels and the field icon keeps
                            // its intrinsic size.
                            errorIcon.setBounds(0, 0, 60, 60);
                            icon.setBounds(0, 0, icon.getIntrinsicWidth(),
                                    icon.getIntrinsicHeight());
                            emailField.setCompoundDrawables(icon, null, errorIcon, null);
                            snackbar = Snackbar.make(view, "Please insert Valid Email !", Snackbar.LENGTH_INDEFINITE);
                            snackbar.getView().setBackgroundColor(ContextCompat
                                    .getColor(this, R.color.snack_bar_background_color));
                            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text))
                                    .setTextColor(Color.WHITE);
                            snackbar.show();
                        } else {
                            // Stops here until a radio button has set gender, because
                            // registerCustomer sends it and Shared.updateGender stores it.
                            if (gender == null || gender.isEmpty()) {
                                snackbar = Snackbar.make(view, Html.fromHtml("Select Your gender"),
                                        Snackbar.LENGTH_INDEFINITE);
                                snackbar.getView().setBackgroundColor(ContextCompat
                                        .getColor(this, R.color.snack_bar_background_color));
                                snackbar.show();
                            } else {

                                String phoneNumber = phoneField.getText().toString();
                                if (!isValidPhone(phoneNumber)) {
                                    Drawable errorIcon = ContextCompat.getDrawable(this, R.drawable.ic_error);
                                    Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_phone_icon);
                                    errorIcon.setBounds(0, 0, 60, 60);
                                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                    phoneField.setCompoundDrawables(icon, null, errorIcon, null);
                                    snackbar = Snackbar.make(view, "insert phone number in International format !", Snackbar.LENGTH_INDEFINITE);
                                    snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.snack_bar_background_color));
                                    snackbar.show();
                                } else {
                                    // Worked example: "+201234567890" has 13 characters and starts
                                    // with "+", so it reaches checkEmailAvailability.
                                    // "01234567890" has 11 characters and gets the country-code
                                    // message. "2012345678901" is long enough but gets the prefix
                                    // message.
                                    if (phoneNumber.length() >= 13) {
                                        if (phoneNumber.startsWith("00") || phoneNumber.startsWith("+")) {
                                            // The view is passed on so that hideKeyboard can later
                                            // use its window token.
                                            checkEmailAvailability(view);

                                        } else {
                                            Drawable errorIcon = ContextCompat.getDrawable(this, R.drawable.ic_error);
                                            Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_phone_icon);
                                            errorIcon.setBounds(0, 0, 60, 60);
                                            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                            phoneField.setCompoundDrawables(icon, null, errorIcon, null);
                                            snackbar = Snackbar.make(view, Html.fromHtml("Phone Number must start with <u>00</u> or <u>+</u> !"), Snackbar.LENGTH_INDEFINITE);

                                            snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.snack_bar_background_color));
                                            snackbar.show();
                                        }

                                    } else {
                                        Drawable errorIcon = ContextCompat.getDrawable(this, R.drawable.ic_error);
                                        Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_phone_icon);
                                        errorIcon.setBounds(0, 0, 60, 60);
                                        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                        phoneField.setCompoundDrawables(icon, null, errorIcon, null);
                                        snackbar = Snackbar.make(view, "Please insert Valid Phone Number with Country Code !", Snackbar.LENGTH_INDEFINITE);
                                        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.snack_bar_background_color));
                                        snackbar.show();
                                    }
                                }
                            }
                        }
                    }
        }

        // Steps back one frame: email frame to form, form to user type. On the user-type frame it
        // opens LoginActivity and finishes.
        if(view==backImage) {
            if (emailFrame.isShown()) {
                ongineerRegFrame.setVisibility(View.VISIBLE);
                emailFrame.setVisibility(View.GONE);
            } else if (ongineerRegFrame.isShown()) {
                ongineerRegFrame.setVisibility(View.GONE);
                userTypeFrame.setVisibility(View.VISIBLE);
            } else {

                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        }
        // Starts the Facebook login with public_profile and email, then registers the callback.
        // The callback runs later, when onActivityResult forwards the result through
        // callbackManager.
        if(view==facebookButton){
            // Start Sign in
            LoginManager.getInstance()
                    .logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
            LoginManager.getInstance().registerCallback
                    (callbackManager,

                            new FacebookCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    handleLoginResult((LoginResult) o);
                                }

                                public void handleLoginResult(final LoginResult loginResult) {
                                    loginResult.getAccessToken().getToken();

                                    GraphRequest request = GraphRequest.newMeRequest(
                                            loginResult.getAccessToken(),
                                            new GraphRequest.GraphJSONObjectCallback() {
                                                @Override
                                                public void onCompleted(JSONObject object, GraphResponse response) {

                                                    // The Firebase token is read when the Graph call
                                                    // completes and is sent to the backend with the
                                                    // profile.
                                                    String fbToken = FirebaseInstanceId.getInstance().getToken();

                                                    // The Facebook access token goes into the provider
                                                    // parameter of registerSocialUser.
                                                    String token = loginResult.getAccessToken().getToken();//Extract token for backend

                                                    try {
                                                        // getString throws JSONException when a key is
                                                        // missing, for example email when the user declined
                                                        // it. The catch below then only prints the trace, so
                                                        // nothing is registered.
                                                        String email = object.getString("email");
                                                        String id = object.getString("id");
                                                        String name = object.getString("first_name") + " " + object.getString("last_name");
                                                        // The picture URL is built from the Facebook id
                                                        // rather than read from the Graph response.
                                                        String picture = "https://graph.facebook.com/" + id + "/picture?type=large";//Generate url for backend

                                                        registerSocialUser(email, id, name, token, picture, "facebook", fbToken);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                    Bundle parameters = new Bundle();
                                    // The registration code reads only id, first_name, last_name
                                    // and email from this field list.
                                    parameters.putString("fields", "id,first_name,last_name,email,gender");
                                    request.setParameters(parameters);
                                    request.executeAsync();

                                }

                                @Override
                                public void onCancel() {
                                    Log.d("FB Cancelled", "Login attempt cancelled.");

                                }

                                @Override
                                public void onError(FacebookException e) {
                                    e.printStackTrace();
                                    Log.d("FB Failed", "Login attempt failed.");
                                }


                            });
        }
        // Starts the LinkedIn session. The profile fetch and registration happen in
        // linkedinLogin's callbacks.
        if(view==linkedinImage){
            linkedinLogin();
        }
        // Leaves registration for LoginActivity and finishes, so Back does not return here.
        if (view == loginButton){
            Intent registerIntent = new Intent(this, LoginActivity.class);
            startActivity(registerIntent);
            finish();
        }
        // Moves from the registration form to the email frame.
        if (view == emailBackButton){
            ongineerRegFrame.setVisibility(View.GONE);
            emailFrame.setVisibility(View.VISIBLE);
        }
        if(view==googleButton){
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            // The request code must stay 9001 to match the check in onActivityResult.
            startActivityForResult(signInIntent, 9001);        // Google Plus
        }

    }

    /**
     * Shows a dialog whose positive button opens the system location settings screen. The negative
     * button just dismisses the dialog.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Set the Alert Dialog Title
        alertDialog.setTitle(getResources().getString(R.string.gps_settings));
        // Set the Alert Dialog Message
        alertDialog.setMessage(getResources().getString(R.string.gps_is_not_enabled));
        alertDialog.setPositiveButton(getResources().getString(R.string.settings),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
        alertDialog.setNegativeButton(getResources().getString(R.string.skip),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }
    /**
     * Sends the email and phone text to the validation endpoint. Status 39 continues to
     * registerCustomer and hides the keyboard. Status 40 shows a toast about whichever value is
     * already taken. Any other status, an unsuccessful response or a failure gives no feedback.
     */
    private void checkEmailAvailability(final View view) {
        String email,mobile;
        email=emailField.getText().toString();
        mobile=phoneField.getText().toString();
        Call<ModelValidateEmail> call = ApiClient.Builder()
                .validateEmail(email,mobile);
        call.enqueue(new Callback<ModelValidateEmail>() {
            @Override
            public void onResponse(Call<ModelValidateEmail> call, Response<ModelValidateEmail> response) {
                if (response.isSuccessful()){
                    // The body is read only after isSuccessful, which is the only case where
                    // Retrofit fills it from the converter.
                    if (response.body().getStatusCode() == 39) {
                        registerCustomer();
                        hideKeyboard(view);
                    }else if (response.body().getStatusCode() == 40) {
                        if (!TextUtils.isEmpty(response.body().getEmail())) {
                            Toast.makeText(RegisterCustomerActivity.this, "Your Email Already Exist", Toast.LENGTH_SHORT).show();
                        } else if (!TextUtils.isEmpty(response.body().getMobile())) {

                            Toast.makeText(RegisterCustomerActivity.this, "Your Mobile Already Exist", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelValidateEmail> call, Throwable t) {

            }
        });
    }

    /**
     * Runs only after checkEmailAvailability returns 39. It posts the form, and on status 0 it
     * stores the user, saves gender and the user-type code through Shared, and opens the
     * dashboard. Without a connection it does nothing and shows no dialog.
     */
    private void registerCustomer() {

        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {

            // progress dialog
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Registering ....");
            progressDialog.setTitle("Sign Up Your Account");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

            // The Firebase token is read at submit time and sent with the registration.
            String tokenFirebase = FirebaseInstanceId.getInstance().getToken();

            SharedPreferences.Editor prefsEditor=prefs.edit();

            // This key is written before the server answers, so it stays set even when
            // registration fails.
            prefsEditor.putString("user","user");
            prefsEditor.apply();

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();

            RegisterUser registerUser = retrofit.create(RegisterUser.class);
            final String email = emailField.getText().toString();
            final String userName = userNameField.getText().toString();
            // Arguments are passed by position, so their order has to match the
            // RegisterUser.registerCustomer declaration: email, name, password, token, phone, user
            // type, gender.
            registerUser.registerCustomer(
                            email,
                            userName,
                            passwordField.getText().toString(),
                            tokenFirebase,
                            phoneField.getText().toString(),
                            userTypeCode,
                            gender
                    )
                    .enqueue(new Callback<RegisterUserDataModel>() {
                        @Override
                        public void onResponse(Call<RegisterUserDataModel> call, final Response<RegisterUserDataModel> response) {
                            // Only status 0 counts as success. Any other status, or an
                            // unsuccessful response, hides the dialog and shows the generic
                            // problem message.
                            if (response.isSuccessful() && response.body().getStatusCode() == 0) {

                                // Keeps the id of the last entry. If the list is empty, userId
                                // keeps its earlier value and may be stored as "null".
                                for (int i = 0; i < response.body().getResponse().size(); i++) {
                                    userId = response.body().getResponse().get(i).getId();
                                }
                                Intent registerIntent = new Intent(getApplicationContext(), DashboardActivity.class);
                                // The id is passed both as the Intent extra "ID", as an Integer,
                                // and as the userID preference, as a String.
                                registerIntent.putExtra("ID", userId);

                                SharedPreferences.Editor prefsEditor = prefs.edit();
                                prefsEditor.putString("userID", String.valueOf(userId));
                                prefsEditor.putString("userEMAIL", email);
                                prefsEditor.putString("userNAME", userName);
                                // The email path has no picture, so userIMAGE is stored as an
                                // empty string.
                                prefsEditor.putString("userIMAGE", "");
                                prefsEditor.apply();

                                System.out.println("------------------ " + gender + "    " + userTypeCode);

                                // Saved through Shared after the preferences, using the values
                                // that were current when the answer arrived.
                                Shared.updateGender(getApplicationContext(), gender);
                                Shared.updateHr(getApplicationContext(), userTypeCode);


                                progressDialog.hide();


                                startActivity(registerIntent);
                                finish();
                            } else {
                                progressDialog.hide();
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.We_have_an_problem_with_your_request), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<RegisterUserDataModel> call, Throwable t) {
                            // A network or conversion failure only closes the dialog and shows no
                            // message.
                            progressDialog.hide();
                        }
                    });

        }
    }



    /**
     * Mirrors the back image in the other direction of testing: user type goes to LoginActivity,
     * form goes to user type, email goes to form. If no frame is shown, it also falls back to
     * LoginActivity.
     */
    @Override
    public void onBackPressed() {
        if (userTypeFrame.isShown()){
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        } else if (ongineerRegFrame.isShown()){
            ongineerRegFrame.setVisibility(View.GONE);
            userTypeFrame.setVisibility(View.VISIBLE);

        } else if (emailFrame.isShown()){
            emailFrame.setVisibility(View.GONE);
            ongineerRegFrame.setVisibility(View.VISIBLE);

        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }

    }



    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                return;
            }
        }
    }

    /**
     * Starts a LinkedIn session with the scopes above. On success it fetches the profile, stores
     * the values in the linkedin fields and signs the account up with type "linkedin".
     */
    public void linkedinLogin(){

        // The profile request and registration run only inside onAuthSuccess, so a failed
        // authorisation sends nothing and shows nothing.
        LISessionManager.getInstance(getApplicationContext()).init(RegisterCustomerActivity.this, getLinkedinScope(), new AuthListener() {
            @Override
            public void onAuthSuccess() {
                // Authentication was successful.  You can now do
                // other calls with the SDK.
                com.linkedin.platform.APIHelper apiHelper = com.linkedin.platform.APIHelper.getInstance(getApplicationContext());

                apiHelper.getRequest(getApplicationContext(), linkedinApiUrl, new ApiListener() {
                    @Override
                    public void onApiSuccess(ApiResponse apiResponse) throws JSONException {
                        // getString throws for any missing key. onApiSuccess declares
                        // JSONException, so the throw leaves the callback before
                        // registerSocialUser is called.
                        JSONObject response = apiResponse.getResponseDataAsJson();

                        linkedinEmail = response.getString("emailAddress");
                        linkedinId = response.getString("id");
                        linkedinFirstName = response.getString("first-name");
                        linkedinLastName = response.getString("last-name");
                        linkedinProfileUrl = response.getString("public-profile-url");
                        // LinkedIn sends null as the provider, joins first and last name with a
                        // space, and uses the public profile URL as the picture argument.
                        registerSocialUser(linkedinEmail, linkedinId, linkedinFirstName + " " + linkedinLastName, null,
                                linkedinProfileUrl, "linkedin", FirebaseInstanceId.getInstance().getToken());

                    }

                    @Override
                    public void onApiError(LIApiError liApiError) {

                    }
                });

            }

            @Override
            public void onAuthError(LIAuthError error) {
            }
        }, true);
    }

    /**
     * Requests id, email, name and a large picture for the given token, starts a token refresh,
     * and reads picture.data.url from the result. A JSONException only prints its stack trace.
     */
    public void graphRequest(AccessToken accessToken){
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            AccessToken.refreshCurrentAccessTokenAsync();
                            JSONObject picture = object.getJSONObject("picture");
                            JSONObject data = picture.getJSONObject("data");
                            data.getString("url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,email,first_name,last_name,picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();

    }

    /**
     * Hides the soft keyboard for the window that holds the given view. It is called after
     * registerCustomer has started.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
