/*
 * The HTTP helper calls the running test backend synchronously on the test thread. signUp builds
 * on it and reads the new id from the JSON reply. signIn writes the same preference keys that the
 * screens read, so it must run before an activity is built.
 */
package com.ralrivia.app.ongineers.profile;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonParser;
import com.ralrivia.app.ongineers.BackendTest;

import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Accounts made through the backend's HTTP API, a signed-in user in the "user" preferences, and
 * the fragment of a given class in a screen's pager.
 */
public abstract class ProfileTestBase extends BackendTest {

    /** A GET without fields, else a form POST. */
    protected String call(String path, String... fields) throws Exception {
        // Fields are read as name/value pairs, two at a time. An odd count makes the last pair
        // read past the end of the array and throw.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request.Builder request = new Request.Builder().url("http://localhost:" + backend.port() + path);
        // Only a call with fields becomes a POST. The call blocks until the body has been read as
        // a string.
        return new OkHttpClient().newCall((fields.length == 0 ? request : request.post(form.build())).build())
                .execute().body().string();
    }

    /** Signs up a customer ("user") or an engineer ("eng") with the jobs 1 and 2; returns the id. */
    protected int signUp(String type, String name, String email) throws Exception {
        String body = call("/api/registerSave_" + type, "email", email, "password", "secret1", "user_name", name,
                "gender", "male", "mobile", "0100" + email.length(), "about_me", "About " + name, "jobs", "{\"0\":\"1\",\"1\":\"2\"}");
        // The id comes from the first element of the reply's "response" array.
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("response").get(0)
                .getAsJsonObject().get("id").getAsInt();
    }

    /** What the login screen keeps for a signed-in user. */
    protected void signIn(int id, String name, String email, String type) {
        // commit writes the preferences synchronously, so an activity built straight afterwards
        // already sees the signed-in user.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("userID", String.valueOf(id)).putString("userNAME", name).putString("userEMAIL", email)
                .putString("userIMAGE", "").putString("user", type).putString("hr", "0").putString("gender", "male")
                .commit();
    }

    /**
     * Returns the first attached fragment of the given class. The test fails with an
     * AssertionError when none is attached, for example when its pager page was never created.
     */
    protected static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
