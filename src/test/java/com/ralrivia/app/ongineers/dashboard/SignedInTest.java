/*
 * Base for the dashboard tests. signIn adds a user to the backend and writes the same preferences
 * the app reads. pullToRefresh calls a SwipeRefreshLayout's listener directly, and download reads
 * a whole URL body as text.
 */
package com.ralrivia.app.ongineers.dashboard;

import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralrivia.app.ongineers.BackendTest;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import static backend.Store.row;

/** Tests of screens a signed-in user reaches. */
abstract class SignedInTest extends BackendTest {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
    }

    /** Adds a user to the backend and stores it as the login screen does; type "user" is a customer. */
    int signIn(String type, String name, String email) {
        Map<String, Object> user = backend.store.insert("users", row("email", email, "password", "secret",
                "name", name, "type", type, "image", ""));
        prefs().edit().putString("user", type).putString("userID", String.valueOf(user.get("id")))
                .putString("userNAME", name).putString("userEMAIL", email).putString("userIMAGE", "").commit();
        // Assumes the store gives ids as Integer; any other type throws ClassCastException.
        return (Integer) user.get("id");
    }

    /** What the layout's refresh gesture calls. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Reads the private listener field by reflection; a renamed field throws
        // NoSuchFieldException, and a layout with no listener throws NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static String download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the whole stream one token, and ISO-8859-1 maps each byte to
            // one char; an empty body throws NoSuchElementException.
            return new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next();
        }
    }
}
