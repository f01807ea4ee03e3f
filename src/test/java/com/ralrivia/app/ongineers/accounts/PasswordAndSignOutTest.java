/*
 * Covers the forgot-password screen reached from login and the drawer's sign-out. The forgot
 * screen is checked for an empty field, an unknown email and a registered one, reading each reply
 * from the latest dialog. Sign-out starts signed in three ways: the stored "user" preferences, a
 * Firebase user and a Facebook token. It must clear all three, open login and finish the
 * dashboard.
 */
package com.ralrivia.app.ongineers.accounts;

import android.app.Dialog;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Forget_Reset_Password.Forget_PasswordActivity;
import com.ralrivia.app.ongineers.Login_Register.Login.LoginActivity;
import com.ralrivia.app.ongineers.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PasswordAndSignOutTest extends AccountsTest {

    @Test
    public void forgotPasswordAnswersForEachAccount() throws Exception {
        // Registered over HTTP, so the backend knows this email.
        signUp("sara@example.com", "+201009876543");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.sign_in_email);
        click(login, R.id.forgot_textView);
        Forget_PasswordActivity forgot = next(login, Forget_PasswordActivity.class);

        click(forgot, R.id.forget_password_btn);
        // An empty email is refused as an error on the field itself.
        assertEquals("Insert your email", ((EditText) forgot.findViewById(R.id.forget_email_password_edittext)).getError());

        // Null before any dialog has been shown; otherwise the text of the latest dialog's
        // standard message view.
        Supplier<String> message = () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        };
        type(forgot, R.id.forget_email_password_edittext, "nobody@example.com");
        click(forgot, R.id.forget_password_btn);
        await(() -> "User not found".equals(message.get()));

        type(forgot, R.id.forget_email_password_edittext, "sara@example.com");
        click(forgot, R.id.forget_password_btn);
        await(() -> "We sent a link to your email to reset your password.".equals(message.get()));
    }

    @Test
    public void signOutClearsTheUserAndOpensLogin() throws Exception {
        int id = signUp("sara@example.com", "+201009876543");
        // The same keys a login stores, so the dashboard opens as for a signed-in customer.
        prefs().edit().putString("userID", String.valueOf(id)).putString("userNAME", "Sara Ali")
                .putString("userEMAIL", "sara@example.com").putString("userIMAGE", "").putString("user", "user")
                .putString("hr", "0").putString("gender", "female").commit();
        DashboardActivity dashboard = start(DashboardActivity.class);
        // The next sign-in yields this user, so getCurrentUser is non-null before sign-out.
        FirebaseAuth.setNextUser(new FirebaseUser("g-sara", "Sara Ali", "sara@example.com", Uri.EMPTY));
        FirebaseAuth.getInstance().signInWithCredential(null);
        // A current Facebook token, checked afterwards to be gone.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-sara",
                null, null, null, null, null, null));

        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        // Runs the menu item's action as a tap would, without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.customer_sign_out, 0);

        started(dashboard, LoginActivity.class);
        // The dashboard must finish, so Back does not return to it.
        assertTrue(dashboard.isFinishing());
        assertFalse(prefs().contains("userID"));
        assertFalse(prefs().contains("user"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(AccessToken.getCurrentAccessToken());
    }
}
