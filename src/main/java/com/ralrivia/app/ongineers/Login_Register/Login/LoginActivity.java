/*
 * Runs the sign-in screen: an email and password form plus Facebook, Google and LinkedIn sign-in,
 * shown through three frames that are swapped between a login-type chooser, the email form and a
 * "logging in" view. The email path checks the fields and posts the credentials and the Firebase
 * instance token to the backend with Retrofit. On status 0 it writes the profile into the "user"
 * SharedPreferences and opens the dashboard. Each social path first gets an email and an id from
 * its provider, then hands them to checkSocialUserExists, which either stores the profile and
 * opens the dashboard or sends the user to registration. Provider results come back through
 * onActivityResult, which must forward them to the Facebook and LinkedIn SDKs.
 */
package com.ralrivia.app.ongineers.Login_Register.Login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Forget_Reset_Password.Forget_PasswordActivity;
import com.ralrivia.app.ongineers.Interfaces.CheckUserSocialExistsAPI;
import com.ralrivia.app.ongineers.Interfaces.LoginAPI;
import com.ralrivia.app.ongineers.Login_Register.Register.RegisterCustomerActivity;
import com.ralrivia.app.ongineers.Models.Login.CheckSocial.ChecUserSocialExistModel;
import com.ralrivia.app.ongineers.Models.Login.LoginModel;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.shared.Shared;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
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
 * Registers itself as the click listener for most views and as the GoogleApiClient connection
 * callback, so onClick dispatches by comparing the clicked view against the fields below.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    APIHelper apiHelper = new APIHelper();
    /**
     * Set from the Facebook login result in handleLoginResult.
     */
    String facebookAccessToken;
    /**
     * The LinkedIn profile fields are filled in onApiSuccess and read right after by
     * onLinkedinProfileReceived, so they hold the most recent LinkedIn profile only.
     */
    String linkedinEmail;
    String linkedinId;
    String linkedinFirstName;
    String linkedinLastName;
    String linkedinPublicProfileUrl;
    /**
     * Field selector for the LinkedIn profile request; onApiSuccess reads the id, name, profile
     * URL and email keys from its JSON reply.
     */
    String linkedinRequestUrl = "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,public-profile-url,picture-url,email-address,picture-urls::(original))";
    ProgressDialog progressDialog;
    /**
     * "user" preferences; a non-empty "userID" entry is what onCreate takes as an existing
     * session.
     */
    SharedPreferences userPreferences;
    Button loginButton, emailSignInButton, emailLoginButton;
    EditText emailEditText, passwordEditText;
    TextView forgotPasswordTextView, signUpLink, createAccountTextView, signUpTextView, termsTextView;
    /**
     * Must exist before the Facebook button registers its callback, and onActivityResult passes
     * every result to it.
     */
    CallbackManager callbackManager;
    Snackbar snackbar;
    GoogleApiClient googleApiClient;
    Button googleLoginButton;
    LoginButton facebookLoginButton;
    ImageView linkedinImage;
    private FirebaseAuth firebaseAuth;
    Typeface robotoTypeface;
    /**
     * Only one of these frames is meant to be visible at a time; onBackPressed decides what Back
     * does by which one is shown.
     */
    FrameLayout chooseLoginTypeFrame, emailLoginTypeFrame, loggingFrame;
    ProgressBar facebookLoadingBar;
    ImageView backImageView;

    /**
     * Divides px by the density ratio and then adds 6. Example: at densityDpi 320 the ratio is
     * 320/160 = 2, so 60 px gives 30 + 6 = 36.
     */
    public static float convertPixelsToDp(float px, Context context) {
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT) + 6;
    }

    /**
     * The email-address scope is needed because onApiSuccess reads "emailAddress" from the profile
     * reply.
     */
    private static Scope buildLinkedinScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.W_SHARE, Scope.R_EMAILADDRESS);
    }

    /**
     * Hides the soft keyboard attached to the given view's window.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Order matters here: the callback manager, the Google client and Firebase Auth are all
     * created before any button can start a login that uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

        setContentView(R.layout.activity_login);

        // Created before any click, so the Facebook login started in onClick has a manager to
        // report to.
        callbackManager = CallbackManager.Factory.create();
        // Reads the Firebase instance token for the log; Login fetches it again when it sends the
        // request.
        String token = FirebaseInstanceId.getInstance().getToken();

        System.out.println("token : " + token);

        // Applies the font to the activity's view tree; the typeface is also loaded as a field.
        new Calligrapher(this).setFont(this, "fonts/roboto_medium.otf", true);
        robotoTypeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");

        chooseLoginTypeFrame = (FrameLayout) findViewById(R.id.chooseLoginType_frame);
        emailLoginTypeFrame = (FrameLayout) findViewById(R.id.emailLoginType_frame);
        loggingFrame = (FrameLayout) findViewById(R.id.logging_frame);

        backImageView = (ImageView) findViewById(R.id.imageView14);
        // The back arrow on the email form returns to the login-type chooser.
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailLoginTypeFrame.setVisibility(View.GONE);
                chooseLoginTypeFrame.setVisibility(View.VISIBLE);
            }
        });


        // Sets the default font that Calligraphy applies to views inflated later.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        userPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);

        // A stored user ID means someone is already signed in, so the activity closes. An empty
        // default means no one has signed in. finish() does not return from onCreate, so the setup
        // below still runs.
        if (!userPreferences.getString("userID", "").isEmpty())
            finish();

        termsTextView = (TextView) findViewById(R.id.textView44);
        // Turns the two policy phrases in the footer text into tappable links.
        makeTermsClickable(termsTextView);

        facebookLoadingBar = (ProgressBar) findViewById(R.id.facebook_loading);


        signUpTextView = (TextView) findViewById(R.id.signnn_up_textview);
        // Both sign-up texts open registration and finish this activity, so Back from registration
        // does not come back to the login screen.
        signUpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent registerIntent = new Intent(LoginActivity.this, RegisterCustomerActivity.class);
                startActivity(registerIntent);
                finish();
            }
        });

        userPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);

        createAccountTextView = (TextView) findViewById(R.id.textView47);
        createAccountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent registerActivity = new Intent(LoginActivity.this, RegisterCustomerActivity.class);
                startActivity(registerActivity);
                finish();

            }
        });

        signUpLink = (TextView) findViewById(R.id.signn_up_textview);
        // These views are handled in the shared onClick below instead of in their own listeners.
        signUpLink.setOnClickListener(this);

        forgotPasswordTextView = (TextView) findViewById(R.id.forgot_textView);
        forgotPasswordTextView.setOnClickListener(this);

        emailEditText = (EditText) findViewById(R.id.email_editText);
        passwordEditText = (EditText) findViewById(R.id.password_editText);

        // Hides the keyboard when a field loses focus, for example when the user taps the other
        // field.
        emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });

        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });

        emailLoginButton = (Button) findViewById(R.id.email_login);
        emailSignInButton = (Button) findViewById(R.id.sign_in_email);
        loginButton = (Button) findViewById(R.id.login_btn);
        // All three login buttons go through onClick, which tells them apart by identity.
        loginButton.setOnClickListener(this);
        emailSignInButton.setOnClickListener(this);
        emailLoginButton.setOnClickListener(this);


        // requestIdToken is needed because firebaseAuthWithGoogle passes the account's ID token to
        // GoogleAuthProvider; without it the account would carry no token to exchange.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // The client carries both location and Google Sign-In; this activity gets its connection
        // callbacks.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Connecting here lets startGoogleSignIn build its intent from this client.
        googleApiClient.connect();

        // Initialize Firebase Auth
        firebaseAuth = FirebaseAuth.getInstance();

        // The Facebook LoginButton is routed through onClick, which starts the login by hand
        // through LoginManager.
        facebookLoginButton = (LoginButton) findViewById(R.id.facebook_image);
        facebookLoginButton.setOnClickListener(this);

        linkedinImage = (ImageView) findViewById(R.id.linkedin_image);
        linkedinImage.setOnClickListener(this);

        googleLoginButton = (Button) findViewById(R.id.google_image);
        googleLoginButton.setOnClickListener(this);

    }

    /**
     * Exchanges the Google ID token for a Firebase credential and signs in to Firebase. On success
     * it checks the user with the backend. Only the email and the Firebase user's uid are sent,
     * with the type "google".
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d("Google +", "firebaseAuthWithGoogle:" + acct.getId());

        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d("Google +", "signInWithCredential:success");
                            // Read after the task succeeds, when the current user has just been
                            // set by this sign-in.
                            FirebaseUser user = firebaseAuth.getCurrentUser();

                            String refreshedToken = FirebaseInstanceId.getInstance().getToken();

                            String username = user.getDisplayName();
                            String email = user.getEmail();
                            String id = user.getUid();
                            String profileUrl = String.valueOf(user.getPhotoUrl());

                            checkSocialUserExists(email, id, "google");

                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w("Google +", "signInWithCredential:failure", task.getException());
                            // On failure only a toast is shown, and the chooser stays as it was.
                            Toast.makeText(getApplicationContext(), "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Each branch compares the clicked view by reference. The checks are separate ifs, but a view
     * matches at most one of them.
     */
    @Override
    public void onClick(View v) {
        if (v == signUpLink) {
            startActivity(new Intent(this, RegisterCustomerActivity.class));
            finish();

        }

        if (v == forgotPasswordTextView)
            startActivity(new Intent(this, Forget_PasswordActivity.class));


        // Swaps the chooser for the email form; onBackPressed and the back arrow reverse this.
        if (v == emailSignInButton) {

            chooseLoginTypeFrame.setVisibility(View.GONE);
            emailLoginTypeFrame.setVisibility(View.VISIBLE);

        }
        // Checks run in this order: empty email, empty password, email format, then password again
        // before calling Login. Example: "ab@c" is not empty but has no '.', so it reaches the
        // final else and shows the "correct email" message.
        if (v == loginButton) {

            Drawable errorIcon = ContextCompat.getDrawable(this, R.drawable.ic_error);
            Drawable emailIcon = ContextCompat.getDrawable(this, R.drawable.ic_email_iicon);
            // setCompoundDrawables draws a drawable only within its bounds. The error icon is
            // fixed at 60 by 60 px, and the email icon uses its own size.
            errorIcon.setBounds(0, 0, 60, 60);
            emailIcon.setBounds(0, 0, emailIcon.getIntrinsicWidth(), emailIcon.getIntrinsicHeight());


            // A new dialog is made on every click. Login's callbacks dismiss whichever one this
            // field holds.
            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage(getResources().getString(R.string.loading));

            if (TextUtils.isEmpty(emailEditText.getText())) {

                emailEditText.setCompoundDrawables(emailIcon, null, errorIcon, null);

                // The snackbar is indefinite, so the message stays until another snackbar replaces
                // it or it is dismissed.
                snackbar = Snackbar.make(v, "Please insert Valid Email !", Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.snack_bar_background_color));
                TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                tv.setTextColor(Color.WHITE);
                snackbar.show();
            } else if (TextUtils.isEmpty(passwordEditText.getText())) {

                passwordEditText.setCompoundDrawables(emailIcon, null, errorIcon, null);

                snackbar = Snackbar.make(v, "Please insert Password !", Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.snack_bar_background_color));
                TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                tv.setTextColor(Color.WHITE);
                snackbar.show();

            } else if (validateEmail(emailEditText.getText().toString())) {


                if (!TextUtils.isEmpty(passwordEditText.getText())) {
                    progressDialog.show();
                    Login();
                } else {

                    passwordEditText.setCompoundDrawables(emailIcon, null, errorIcon, null);
                    snackbar = Snackbar.make(v, getResources().getString(R.string.please_enter_password), Snackbar.LENGTH_INDEFINITE);
                    snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.snack_bar_background_color));
                    TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    tv.setTextColor(Color.WHITE);
                    snackbar.show();

                }
            } else {

                emailEditText.setCompoundDrawables(emailIcon, null, errorIcon, null);
                snackbar = Snackbar.make(v, getResources().getString(R.string.please_enter_correct_email), Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.snack_bar_background_color));
                TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                tv.setTextColor(Color.WHITE);
                snackbar.show();

            }

        }
        // Same flow as the login button, except that an empty password is caught only after the
        // email format has passed.
        if (v == emailLoginButton) {

            Drawable errorIcon = ContextCompat.getDrawable(this, R.drawable.ic_error);
            Drawable emailIcon = ContextCompat.getDrawable(this, R.drawable.ic_email_iicon);
            Drawable passwordIcon = ContextCompat.getDrawable(this, R.drawable.ic_icon_password);
            errorIcon.setBounds(0, 0, 60, 60);
            emailIcon.setBounds(0, 0, emailIcon.getIntrinsicWidth(), emailIcon.getIntrinsicHeight());
            passwordIcon.setBounds(0, 0, passwordIcon.getIntrinsicWidth(), passwordIcon.getIntrinsicHeight());


            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage(getResources().getString(R.string.loading));

            if (TextUtils.isEmpty(emailEditText.getText())) {

                emailEditText.setCompoundDrawables(emailIcon, null, errorIcon, null);

                snackbar = Snackbar.make(v, "Please insert Valid Email !", Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.snack_bar_background_color));
                TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                tv.setTextColor(Color.WHITE);
                snackbar.show();
            } else if (validateEmail(emailEditText.getText().toString())) {

                if (!TextUtils.isEmpty(passwordEditText.getText())) {
                    progressDialog.show();
                    Login();
                } else {

                    emailEditText.setCompoundDrawables(passwordIcon, null, errorIcon, null);
                    snackbar = Snackbar.make(v, getResources().getString(R.string.please_enter_password), Snackbar.LENGTH_INDEFINITE);
                    snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.snack_bar_background_color));
                    TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    tv.setTextColor(Color.WHITE);
                    snackbar.show();

                }
            } else {

                emailEditText.setCompoundDrawables(emailIcon, null, errorIcon, null);
                snackbar = Snackbar.make(v, getResources().getString(R.string.please_enter_correct_email), Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.snack_bar_background_color));
                TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                tv.setTextColor(Color.WHITE);
                snackbar.show();

            }

        }
        // Switches to the logging frame, then starts a Facebook login that asks for profile and
        // email. The callback below restores the chooser on cancel or error.
        if (v == facebookLoginButton) {

            chooseLoginTypeFrame.setVisibility(View.GONE);
            loggingFrame.setVisibility(View.VISIBLE);

            // The email permission is what lets the profile request below return an "email" field.
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));

            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {

                @Override
                public void onSuccess(Object o) {
                    handleLoginResult((LoginResult) o);
                }

                // Uses the new access token to request the user's own profile, then passes its
                // email and id to checkSocialUserExists with the type "facebook".
                public void handleLoginResult(final LoginResult loginResult) {
                    facebookAccessToken = loginResult.getAccessToken().getToken();
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(final JSONObject object, GraphResponse response) {

                            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                            String facebookAccessToken = loginResult.getAccessToken().getToken();

                            try {

                                // getString throws JSONException when the key is missing, for
                                // example when no email was shared. The exception is only printed,
                                // so the backend check does not run.
                                String email = object.getString("email");
                                String id = object.getString("id");
                                String username = object.getString("first_name") + " " + object.getString("last_name");
                                String profileUrl = "https://graph.facebook.com/" + id + "/picture?type=large";

                                checkSocialUserExists(email, id, "facebook");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Limits the profile reply to these fields; the callback reads email, id and
                    // both name parts.
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id,first_name,last_name,email,gender");
                    request.setParameters(parameters);
                    // Runs off the main thread, and the callback above fires when the profile
                    // arrives.
                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                    // On cancel or error the chooser comes back and the logging frame is hidden.
                    Log.d("FB Cancelled", "Login attempt cancelled.");
                    chooseLoginTypeFrame.setVisibility(View.VISIBLE);
                    loggingFrame.setVisibility(View.GONE);
                }

                @Override
                public void onError(FacebookException e) {
                    e.printStackTrace();
                    Log.d("FB Failed", "Login attempt failed.");
                    chooseLoginTypeFrame.setVisibility(View.VISIBLE);
                    loggingFrame.setVisibility(View.GONE);

                }
            });

        }

        if (v == linkedinImage) {

            linkedinLogin();

        }
        if (v == googleLoginButton) {
            startGoogleSignIn();
        }
    }

    /**
     * Request code 9001 is the value onActivityResult matches to pick out the Google sign-in
     * result.
     */
    private void startGoogleSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, 9001);
    }

    /**
     * Every result is handed first to the Facebook callback manager and the LinkedIn session
     * manager, because both of their login flows return through this method. Without these calls
     * their listeners would never fire.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        LISessionManager.getInstance(getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);

        if (requestCode == 9001) {

            // When the result is not a success nothing is shown, and the user stays where they
            // were.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {

                firebaseAuthWithGoogle(result.getSignInAccount());
            }

        }
        // data can be null, for example when the started activity was cancelled, so getExtras is
        // checked only after the null check.
        if (data != null && data.getExtras() != null)
            System.out.println("result Activity" + data.getExtras().getString("email"));
        System.out.println("result Activity" + data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * True whenever the Facebook SDK holds a current access token, whether or not the backend
     * knows the user.
     */
    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }

    /**
     * Starts a LinkedIn session with the scopes above. On success it fetches the profile from
     * linkedinRequestUrl, stores the fields, and passes the email and id to the backend check with
     * the type "linkedin".
     */
    public void linkedinLogin() {


        LISessionManager.getInstance(getApplicationContext()).init(this, buildLinkedinScope(), new AuthListener() {
            @Override
            public void onAuthSuccess() {
                Toast.makeText(LoginActivity.this, "Success", Toast.LENGTH_SHORT).show();

                com.linkedin.platform.APIHelper apiHelper = com.linkedin.platform.APIHelper.getInstance(getApplicationContext());
                apiHelper.getRequest(getApplicationContext(), linkedinRequestUrl, new ApiListener() {
                    @Override
                    public void onApiSuccess(ApiResponse result) throws JSONException {

                        JSONObject jsonObject = result.getResponseDataAsJson();

                        // The email key is camel-cased while the others are hyphenated. Any
                        // missing key makes getString throw JSONException out of onApiSuccess
                        // before onLinkedinProfileReceived runs.
                        linkedinEmail = jsonObject.getString("emailAddress");
                        linkedinId = jsonObject.getString("id");
                        linkedinFirstName = jsonObject.getString("first-name");
                        linkedinLastName = jsonObject.getString("last-name");
                        linkedinPublicProfileUrl = jsonObject.getString("public-profile-url");

                        onLinkedinProfileReceived();
                    }

                    // An API error here leaves the screen as it is, with no message.
                    @Override
                    public void onApiError(LIApiError error) {

                    }
                });
            }

            @Override
            public void onAuthError(LIAuthError error) {
                // On an auth error only a short toast is shown.
                Toast.makeText(LoginActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        }, true);
    }

    /**
     * Depends on onApiSuccess having just set the LinkedIn fields.
     */
    private void onLinkedinProfileReceived() {
        checkSocialUserExists(linkedinEmail, linkedinId, "linkedin");
    }

    /**
     * Only checks that the text is not empty and contains an '@' and a '.' somewhere. Example:
     * "a.b@c" passes even though the dot comes before the '@'.
     */
    public boolean validateEmail(String email) {
        return ((!TextUtils.isEmpty(email)) && email.contains("@") && email.contains("."));
    }

    /**
     * Builds a Retrofit client for each call and sends the typed email, the password and the
     * Firebase token. It acts on the returned status code: 0 stores the session and opens the
     * dashboard, 2 marks the email field, and 7 marks the password field.
     */
    public void Login() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // The icons are prepared before the call is queued so the async callbacks can use them to
        // mark fields.
        Drawable errorIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_error);
        errorIcon.setBounds(0, 0, 60, 60);
        Drawable emailIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_email_iicon);
        emailIcon.setBounds(0, 0, emailIcon.getIntrinsicWidth(), emailIcon.getIntrinsicHeight());
        Drawable passwordIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_icon_password);
        passwordIcon.setBounds(0, 0, passwordIcon.getIntrinsicWidth(), passwordIcon.getIntrinsicHeight());

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIHelper.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();


        LoginAPI loginAPI = retrofit.create(LoginAPI.class);

        Call<LoginModel> responseBodyCall = loginAPI.checkUserLogin(emailEditText.getText().toString(), passwordEditText.getText().toString(), FirebaseInstanceId.getInstance().getToken());

        // Retrofit on Android delivers these callbacks on the main thread, so they can update
        // views and dismiss the dialog directly.
        responseBodyCall.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {

                // An HTTP error carries no body to read a status from.
                if (!response.isSuccessful()) {
                    progressDialog.dismiss();
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.We_have_an_problem_with_your_request), Toast.LENGTH_SHORT).show();
                    return;
                }
                int statusCode = response.body().getStatusCode();

                // Status 0 is taken as success, and the first entry of the response list is used
                // as the signed-in user.
                if (statusCode == 0) {

                    String userID = String.valueOf(response.body().getResponse().get(0).getId());
                    String userNAME = String.valueOf(response.body().getResponse().get(0).getUserName());
                    String userEMAIL = String.valueOf(response.body().getResponse().get(0).getEmail());
                    String userROLE = String.valueOf(response.body().getResponse().get(0).getTypeRole());
                    String userIMAGE = String.valueOf(response.body().getResponse().get(0).getImage());
                    String gender = response.body().getResponse().get(0).getGender();
                    String hr = response.body().getResponse().get(0).getHR();


                    Intent dashboardIntent = new Intent(LoginActivity.this, DashboardActivity.class);
                    // Writes the same "userID" key that onCreate checks, so the next launch closes
                    // this screen at once.
                    SharedPreferences.Editor editor = userPreferences.edit();
                    editor.putString("user", userROLE);
                    editor.putString("userID", userID);
                    editor.putString("userEMAIL", userEMAIL);
                    editor.putString("userNAME", userNAME);
                    Shared.updateHr(getApplicationContext(), hr);
                    Shared.updateGender(getApplicationContext(), gender);

                    // String.valueOf on a null image gives the text "null", so that text is stored
                    // as an empty string instead.
                    if (userIMAGE.equals("null"))
                        userIMAGE = "";

                    editor.putString("userIMAGE", userIMAGE);

                    // apply updates the in-memory preferences at once, so the dashboard started
                    // next can already read these values.
                    editor.apply();

                    System.out.println("image : " + userIMAGE);
                    progressDialog.dismiss();
                    startActivity(dashboardIntent);
                    finish();
                }
                // Status 2 puts the error icon on the email field and shows the invalid-email
                // message.
                if (statusCode == 2) {

                    emailEditText.setCompoundDrawables(emailIcon, null, errorIcon, null);
                    snackbar = Snackbar.make(emailEditText, getResources().getString(R.string.invalid_email), Snackbar.LENGTH_INDEFINITE);
                    snackbar.getView().setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.snack_bar_background_color));
                    TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    tv.setTextColor(Color.WHITE);
                    snackbar.show();
                    progressDialog.dismiss();
                }
                // Status 7 marks the password field instead.
                if (statusCode == 7) {

                    passwordEditText.setCompoundDrawables(passwordIcon, null, errorIcon, null);
                    snackbar = Snackbar.make(passwordEditText, getResources().getString(R.string.invalid_password), Snackbar.LENGTH_INDEFINITE);
                    snackbar.getView().setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.snack_bar_background_color));
                    TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    tv.setTextColor(Color.WHITE);
                    snackbar.show();
                    progressDialog.dismiss();
                }


            }

            // A network or conversion failure shows the same invalid-email message as status 2 and
            // closes the dialog.
            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {

                emailEditText.setCompoundDrawables(emailIcon, null, errorIcon, null);
                snackbar = Snackbar.make(emailEditText, getResources().getString(R.string.invalid_email), Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.snack_bar_background_color));
                TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                tv.setTextColor(Color.WHITE);
                snackbar.show();

                progressDialog.dismiss();

            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // The granted branch for request code 100 takes no action.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                }
            }
        }
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Returns early when neither location permission is held; otherwise nothing further happens on
     * connect.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }


    /**
     * Asks the backend whether a social account is known, sending the provider email, id and type.
     * Status 18 stores the profile and opens the dashboard. Status 11 signs out of Facebook and
     * opens registration with a "toast" extra. With no connection, or on a failed call, nothing
     * happens.
     */
    private void checkSocialUserExists(String userEmail, String userId, final String type) {

        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();

            CheckUserSocialExistsAPI checkUserSocialExistsAPI = retrofit.create(CheckUserSocialExistsAPI.class);
            checkUserSocialExistsAPI.CheckUser(userEmail, userId, type)
                    .enqueue(new Callback<ChecUserSocialExistModel>() {
                        @Override
                        public void onResponse(Call<ChecUserSocialExistModel> call, Response<ChecUserSocialExistModel> response) {

                            if (response.isSuccessful()) {

                                // Status 18 is the branch that treats the social account as known.
                                if (response.body().getStatusCode() == 18) {


                                    // Each entry writes the same keys and starts the dashboard, so
                                    // with several entries the last write is the one kept.
                                    for (int i = 0; i < response.body().getResponse().size(); i++) {

                                        String userId = String.valueOf(response.body().getResponse().get(i).getId());
                                        String userNAME = String.valueOf(response.body().getResponse().get(i).getUserName());
                                        String userEMAIL = String.valueOf(response.body().getResponse().get(i).getEmail());
                                        String roleType = String.valueOf(response.body().getResponse().get(i).getRole_type());
                                        String userIMAGE = String.valueOf(response.body().getResponse().get(i).getImage());

                                        SharedPreferences.Editor editor = userPreferences.edit();
                                        editor.putString("user", roleType);
                                        editor.putString("userID", userId);
                                        editor.putString("userEMAIL", userEMAIL);
                                        editor.putString("userNAME", userNAME);
                                        if (userIMAGE.equals("null"))
                                            userIMAGE = "";

                                        editor.putString("userIMAGE", userIMAGE);
                                        editor.putString("login_type", "facebook");
                                        editor.apply();

                                        Intent i1 = new Intent(getApplicationContext(), DashboardActivity.class);
                                        startActivity(i1);
                                        finish();

                                    }
                                } else if (response.body().getStatusCode() == 11) {

                                    Intent alreadyExistIntent = new Intent(getApplicationContext(), RegisterCustomerActivity.class);
                                    // Signs out of Facebook before registration opens, so the next
                                    // Facebook attempt starts a new login.
                                    LoginManager.getInstance().logOut();
                                    alreadyExistIntent.putExtra("toast", "toast");
                                    startActivity(alreadyExistIntent);
                                    finish();


                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ChecUserSocialExistModel> call, Throwable t) {

                        }
                    });

        }


    }

    /**
     * Back from the email form returns to the chooser. From the chooser it sends the task to the
     * background and finishes. From the logging frame it uses the default behaviour.
     */
    @Override
    public void onBackPressed() {

        if (emailLoginTypeFrame.isShown()) {

            chooseLoginTypeFrame.setVisibility(View.VISIBLE);
            emailLoginTypeFrame.setVisibility(View.GONE);

        } else if (chooseLoginTypeFrame.isShown()) {
            moveTaskToBack(true);
            finish();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Finds the two policy phrases in the footer string and makes each one open a page in the
     * browser. Both phrases must appear in the string with exactly this case, because indexOf
     * returns -1 otherwise and setSpan rejects a negative start.
     */
    private void makeTermsClickable(TextView tv) {

        String termsText = getString(R.string.login_bottom);

        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(termsText);

        ClickableSpan termsClick = new ClickableSpan() {

            @Override
            public void onClick(View textView) {

                Intent termsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/terms"));
                startActivity(termsIntent);

            }
        };

        ClickableSpan privacyClick = new ClickableSpan() {

            @Override
            public void onClick(View textView) {

                Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/privacy"));
                startActivity(privacyIntent);
            }

        };

        // Matching is case-sensitive. Example: if "payments terms of service" (25 characters)
        // starts at index 10, its span covers 10 up to 35.
        String term = "payments terms of service";
        String privacy = "privacy policy";

        ssBuilder.setSpan(
                termsClick, // Span to add
                termsText.indexOf(term), // Start of the span (inclusive)
                termsText.indexOf(term) + term.length(), // End of the span (exclusive)
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Do not extend the span when text add later

        ssBuilder.setSpan(
                privacyClick, // Span to add
                termsText.indexOf(privacy), // Start of the span (inclusive)
                termsText.indexOf(privacy) + privacy.length(), // End of the span (exclusive)
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Do not extend the span when text add later

        tv.setText(ssBuilder);
        // Without LinkMovementMethod the text view would not pass taps to the ClickableSpans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
