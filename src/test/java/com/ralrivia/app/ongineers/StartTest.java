/*
 * Checks splash routing and the email login against the backend. Without stored preferences the
 * splash opens login after its delay. With a stored user it opens the dashboard exactly once.
 * Logging in stores the server's id, type and name in the "user" preferences, and a wrong password
 * shows a snackbar instead.
 */
package com.ralrivia.app.ongineers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Login_Register.Login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static backend.Store.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends BackendTest {

    /**
     * Consumes the started intent, so a second call reports only a further start.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void freshInstallOpensLoginAfterTheSplashDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), next(splash));
    }

    @Test
    public void storedUserOpensTheDashboard() throws Exception {
        // An activity that is not set up serves only as a context, so the preferences are written
        // before the splash reads them.
        SharedPreferences prefs = Robolectric.buildActivity(SplashActivity.class).get().getSharedPreferences("user", 0);
        // commit writes synchronously, so the values are in place when the next splash is created.
        prefs.edit().putString("userID", "1").putString("userNAME", "Ann").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(DashboardActivity.class.getName(), next(splash));
        // Waiting for the splash thread to end, then finding no further start, proves the
        // dashboard is opened only once.
        splash.splashThread.join();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void emailLoginChecksThePasswordAndStoresTheUser() {
        // insert returns the row with its generated id, which is later compared with the stored
        // userID.
        Map<String, Object> user = backend.store.insert("users", row("email", "ann@example.com", "password", "secret",
                "name", "Ann", "type", "eng", "image", "", "gender", "female", "hr", "0"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sign_in_email).performClick();
        ((EditText) login.findViewById(R.id.email_editText)).setText("ann@example.com");
        EditText password = (EditText) login.findViewById(R.id.password_editText);

        password.setText("wrong");
        login.findViewById(R.id.email_login).performClick();
        // A wrong password ends in a snackbar, not a new screen; await polls until it appears.
        await(() -> login.findViewById(R.id.snackbar_text) != null);
        assertEquals(login.getString(R.string.invalid_password),
                ((TextView) login.findViewById(R.id.snackbar_text)).getText().toString());

        password.setText("secret");
        login.findViewById(R.id.email_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(), next(login));
        SharedPreferences prefs = login.getSharedPreferences("user", 0);
        // The id is stored as a string, so the row's value is converted before comparing.
        assertEquals(String.valueOf(user.get("id")), prefs.getString("userID", ""));
        assertEquals("eng", prefs.getString("user", ""));
        assertEquals("Ann", prefs.getString("userNAME", ""));
    }
}
