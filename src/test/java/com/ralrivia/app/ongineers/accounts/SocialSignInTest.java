/*
 * Runs sign-up and sign-in through Facebook, Google and LinkedIn without reaching their servers.
 * Robolectric shadows capture the Facebook callback and Graph request, which the test then
 * completes by hand. Google and LinkedIn get their account from FirebaseAuth.setNextUser and
 * LISessionManager.setNextAccount before the button is tapped. reachDashboard wraps every attempt
 * and clears preferences first, so the userID compared afterwards comes only from that attempt.
 * Each test signs up, then signs in or signs up again, and requires the same userID, which shows
 * the second pass found the stored account instead of creating another.
 */
package com.ralrivia.app.ongineers.accounts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.linkedin.platform.LISessionManager;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Login_Register.Login.LoginActivity;
import com.ralrivia.app.ongineers.Login_Register.Register.RegisterCustomerActivity;
import com.ralrivia.app.ongineers.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SocialSignInTest extends AccountsTest {

    /** Facebook's login screen and servers cannot be reached: the login starts nothing and the callback is kept. */
    @Implements(LoginManager.class)
    public static class FacebookLogin {
        /**
         * Static so that facebookSignIn can reach the callback the activity registered. It holds
         * the last one registered, so the activity must have registered it before facebookSignIn
         * calls it.
         */
        static FacebookCallback<LoginResult> callback;

        /**
         * Left empty so tapping the Facebook button opens no login screen; the test invokes the
         * callback itself.
         */
        @Implementation
        protected void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        }

        @Implementation
        protected void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> facebookCallback) {
            callback = facebookCallback;
        }
    }

    /** The Graph API request is kept instead of sent. */
    @Implements(GraphRequest.class)
    public static class FacebookGraph {
        /**
         * Static like the callback. It holds the latest request the app tried to run, and that
         * request's callback then receives the profile.
         */
        static GraphRequest request;
        /**
         * Robolectric injects the real GraphRequest this shadow is attached to, so the request the
         * app built, with its callback, can be kept.
         */
        @RealObject
        GraphRequest real;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            request = real;
            return null;
        }
    }

    /** Taps the Facebook button, then calls back as the SDK would: the login, then the profile from the Graph API. */
    private static void facebookSignIn(Activity activity, String id, String email) throws Exception {
        click(activity, R.id.facebook_image);
        // An access token for the given Facebook user id, with the null arguments left unset. The
        // login result grants the email permission and declines none.
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), id, null, null, null, null, null, null);
        FacebookLogin.callback.onSuccess(new LoginResult(token, Collections.singleton("email"), Collections.<String>emptySet()));
        JSONObject me = new JSONObject().put("id", id).put("email", email).put("first_name", "Hany").put("last_name", "Samir");
        // GraphResponse's constructor isn't public, so reflection builds the response, which
        // carries the profile both as raw text and as a JSONObject.
        Constructor<GraphResponse> response = GraphResponse.class.getDeclaredConstructor(GraphRequest.class,
                HttpURLConnection.class, String.class, JSONObject.class);
        response.setAccessible(true);
        FacebookGraph.request.getCallback().onCompleted(response.newInstance(FacebookGraph.request, null, me.toString(), me));
    }

    /**
     * A functional interface of its own because the sign-in steps throw checked exceptions, which
     * Runnable and Consumer don't allow.
     */
    interface SignIn {
        void on(Activity activity) throws Exception;
    }

    /** Signs in on a fresh screen of the type and waits for the dashboard to open. */
    private static void reachDashboard(Class<? extends Activity> screen, SignIn signIn) throws Exception {
        // Clearing first means a userID left by an earlier pass can't satisfy the checks that
        // follow.
        prefs().edit().clear().commit();
        Activity activity = start(screen);
        // The register screen needs its customer button tapped first, as in the e-mail sign-up
        // tests.
        if (activity instanceof RegisterCustomerActivity) {
            click(activity, R.id.reg_customer_btn);
        }
        signIn.on(activity);
        started(activity, DashboardActivity.class);
    }

    @Test
    @Config(shadows = {FacebookLogin.class, FacebookGraph.class})
    public void facebookSignUpThenSignIn() throws Exception {
        reachDashboard(RegisterCustomerActivity.class, a -> facebookSignIn(a, "fb-hany", "hany@example.com"));
        String id = prefs().getString("userID", "");
        assertEquals("Hany Samir", prefs().getString("userNAME", ""));
        // The stored picture is built from the Facebook id; the profile JSON above carries no
        // picture.
        assertEquals("https://graph.facebook.com/fb-hany/picture?type=large", prefs().getString("userIMAGE", ""));

        // Signing in with the same Facebook id from the login screen must give back the first
        // pass's userID.
        reachDashboard(LoginActivity.class, a -> facebookSignIn(a, "fb-hany", "hany@example.com"));
        assertEquals(id, prefs().getString("userID", ""));
    }

    /** Taps the Google button and answers the sign-in screen it opens as Google would, for a Firebase user. */
    private static void googleSignIn(Activity activity, String uid, String email) {
        // Sets the Firebase user, with its uid, name, email and photo, whose values the tests
        // expect the app to store.
        FirebaseAuth.setNextUser(new FirebaseUser(uid, "Mona Adel", email, Uri.parse("http://img.example/mona.png")));
        click(activity, R.id.google_image);
        // The tap starts the Google sign-in screen for a result. Answering that intent with
        // RESULT_OK and an account extra completes the sign-in.
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault()));
    }

    @Test
    public void googleSignInOfAKnownEmailOpensTheDashboard() throws Exception {
        int id = signUp("mona@example.com", "+201001112223");
        // A new uid whose email was already registered by e-mail sign-up is expected to find that
        // account. The name and role asserted below come from it, not from the Firebase user.
        reachDashboard(LoginActivity.class, a -> googleSignIn(a, "g-mona", "mona@example.com"));
        assertEquals(String.valueOf(id), prefs().getString("userID", ""));
        assertEquals("Sara Ali", prefs().getString("userNAME", ""));
        assertEquals("user", prefs().getString("user", ""));
    }

    @Test
    public void googleSignInOfAnUnknownAccountOpensSignUp() {
        // No reachDashboard here: an unknown account is sent to sign-up with a toast, and no
        // userID is stored.
        LoginActivity login = start(LoginActivity.class);
        googleSignIn(login, "g-new", "new@example.com");

        next(login, RegisterCustomerActivity.class);
        assertEquals("You can register here ..", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString("userID", ""));
    }

    @Test
    public void googleSignUpStoresTheUserOnceAndSignsInAfter() throws Exception {
        reachDashboard(RegisterCustomerActivity.class, a -> googleSignIn(a, "g-mona", "mona@example.com"));
        String id = prefs().getString("userID", "");
        assertEquals("Mona Adel", prefs().getString("userNAME", ""));
        assertEquals("http://img.example/mona.png", prefs().getString("userIMAGE", ""));

        // Signing up again with the same Google account only toasts and keeps the first id.
        reachDashboard(RegisterCustomerActivity.class, a -> googleSignIn(a, "g-mona", "mona@example.com"));
        assertEquals("You are already registered before .", ShadowToast.getTextOfLatestToast());
        assertEquals(id, prefs().getString("userID", ""));

        // The same uid with a different email still reaches the first account.
        reachDashboard(LoginActivity.class, a -> googleSignIn(a, "g-mona", "other@example.com"));
        assertEquals(id, prefs().getString("userID", ""));
    }

    /** Taps the LinkedIn button, with the profile the LinkedIn API returns for the account. */
    private static void linkedinSignIn(Activity activity) throws Exception {
        // Sets the LinkedIn profile for the next account; the keys use LinkedIn's hyphenated field
        // names.
        LISessionManager.setNextAccount(new JSONObject().put("id", "li-mona").put("emailAddress", "mona@example.com")
                .put("first-name", "Mona").put("last-name", "Adel").put("public-profile-url", "http://li.example/mona"));
        click(activity, R.id.linkedin_image);
    }

    @Test
    public void linkedinSignUpThenSignIn() throws Exception {
        reachDashboard(RegisterCustomerActivity.class, SocialSignInTest::linkedinSignIn);
        String id = prefs().getString("userID", "");
        assertEquals("Mona Adel", prefs().getString("userNAME", ""));
        assertEquals("mona@example.com", prefs().getString("userEMAIL", ""));
        // The session is marked in preferences as a LinkedIn login.
        assertEquals("linkedin", prefs().getString("login_type", ""));

        reachDashboard(LoginActivity.class, SocialSignInTest::linkedinSignIn);
        // The second pass comes from the login screen and must find the same account.
        assertEquals(id, prefs().getString("userID", ""));
    }
}
