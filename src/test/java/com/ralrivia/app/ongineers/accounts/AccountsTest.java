/*
 * Base of the accounts tests, adding to BackendTest a granted location permission and helpers that
 * start screens with Robolectric. Other helpers follow the intent one screen started into the
 * next, click and then run the looper, read snackbars and the "user" preferences, and create or
 * log in users through the app's own Retrofit interfaces. The HTTP helpers call synchronously on
 * the test thread, so users exist before a screen is built.
 */
package com.ralrivia.app.ongineers.accounts;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrivia.app.ongineers.BackendTest;
import com.ralrivia.app.ongineers.Interfaces.LoginAPI;
import com.ralrivia.app.ongineers.Interfaces.RegisterUser;
import com.ralrivia.app.ongineers.Models.Login.LoginModel;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the accounts tests: screens started as their callers start them, users put in over HTTP. */
public abstract class AccountsTest extends BackendTest {

    /** Location granted before, so the sign-up screen asks for nothing. */
    @Before
    public void freshDevice() {
        // Granted in each test's setup, so it holds for every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits for the screen from to start another, checks that one is a type and returns its intent. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        // peek waits without consuming; get then consumes, so each start is seen once.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Building the screen from the started intent passes on its extras as the caller set them.
        return start(type, started(from, type));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs work the click handler posted before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the snackbar on show, once the one before it has gone. */
    static String snackbar(Activity activity) {
        // One second of looper time lets an earlier snackbar hide and the new one show; returns
        // null when none is displayed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static Retrofit api() {
        // Built on each call, so it reads the current BaseURL, including an override from
        // answerEveryRequestWith.
        return new Retrofit.Builder().baseUrl(APIHelper.BaseURL).addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** A customer signed up over the backend's HTTP API; returns the id. */
    static int signUp(String email, String mobile) throws IOException {
        // Name, password, gender and the "0" argument are fixed; body() is null on a non-2xx
        // answer, so the chain throws here.
        return api().create(RegisterUser.class).registerCustomer(email, "Sara Ali", "secret1", null, mobile, "0", "female")
                .execute().body().getResponse().get(0).getId();
    }

    static LoginModel login(String email, String password) throws IOException {
        // Synchronous; returns the parsed body, or null on an HTTP error.
        return api().create(LoginAPI.class).checkUserLogin(email, password, null).execute().body();
    }
}
