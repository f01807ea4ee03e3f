package com.ralrivia.app.ongineers.accounts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SocialSignInTest extends AccountsTest {

    /** Taps the Google button and answers the sign-in screen it opens as Google would, for a Firebase user. */
    private static void googleSignIn(Activity activity, String uid, String email) {
        FirebaseAuth.setNextUser(new FirebaseUser(uid, "Mona Adel", email, Uri.parse("http://img.example/mona.png")));
        click(activity, R.id.google_image);
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault()));
    }

    @Test
    public void googleSignInOfAKnownEmailOpensTheDashboard() throws Exception {
        int id = signUp("mona@example.com", "+201001112223");
        LoginActivity login = start(LoginActivity.class);
        googleSignIn(login, "g-mona", "mona@example.com");

        started(login, DashboardActivity.class);
        assertEquals(String.valueOf(id), prefs().getString("userID", ""));
        assertEquals("Sara Ali", prefs().getString("userNAME", ""));
        assertEquals("user", prefs().getString("user", ""));
    }

    @Test
    public void googleSignInOfAnUnknownAccountOpensSignUp() {
        LoginActivity login = start(LoginActivity.class);
        googleSignIn(login, "g-new", "new@example.com");

        next(login, RegisterCustomerActivity.class);
        assertEquals("You can register here ..", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString("userID", ""));
    }

    @Test
    public void googleSignUpStoresTheUserOnceAndSignsInAfter() throws Exception {
        RegisterCustomerActivity register = start(RegisterCustomerActivity.class);
        click(register, R.id.reg_customer_btn);
        googleSignIn(register, "g-mona", "mona@example.com");
        started(register, DashboardActivity.class);
        String id = prefs().getString("userID", "");
        assertEquals("Mona Adel", prefs().getString("userNAME", ""));
        assertEquals("http://img.example/mona.png", prefs().getString("userIMAGE", ""));

        prefs().edit().clear().commit();
        register = start(RegisterCustomerActivity.class);
        click(register, R.id.reg_customer_btn);
        googleSignIn(register, "g-mona", "mona@example.com");
        started(register, DashboardActivity.class);
        assertEquals("You are already registered before .", ShadowToast.getTextOfLatestToast());
        assertEquals(id, prefs().getString("userID", ""));

        prefs().edit().clear().commit();
        LoginActivity login = start(LoginActivity.class);
        googleSignIn(login, "g-mona", "other@example.com");
        started(login, DashboardActivity.class);
        assertEquals(id, prefs().getString("userID", ""));
    }

    @Test
    public void linkedinSignInGoesOnToCheckSocial() throws Exception {
        int id = signUp("mona@example.com", "+201001112223");
        LISessionManager.setNextAccount(new JSONObject().put("id", "li-mona").put("emailAddress", "mona@example.com")
                .put("first-name", "Mona").put("last-name", "Adel").put("public-profile-url", "http://li.example/mona"));
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.linkedin_image);

        started(login, DashboardActivity.class);
        assertEquals(String.valueOf(id), prefs().getString("userID", ""));
    }
}
