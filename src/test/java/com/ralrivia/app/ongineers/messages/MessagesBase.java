/*
 * Helpers for the messages tests. user and project insert rows into the backend store and return
 * them with their ids. signIn writes the preferences the app reads for the current user, and open
 * signs in, starts a screen and waits for its list. item lays a list out so that a row can be read
 * or tapped.
 */
package com.ralrivia.app.ongineers.messages;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrivia.app.ongineers.BackendTest;
import com.ralrivia.app.ongineers.Project.Activity_Engineer_see_project;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import static backend.Store.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Users, projects and the signed-in user for the messages area's tests. */
abstract class MessagesBase extends BackendTest {

    /**
     * The email is the lower-cased name at a fixed domain; the jobs given become a list, which is
     * empty when none are passed.
     */
    Map<String, Object> user(String name, String type, Integer... jobs) {
        return backend.store.insert("users", row("email", name.toLowerCase() + "@example.com", "password", "secret",
                "name", name, "type", type, "image", "", "gender", "male", "hr", "0", "about", "About " + name,
                "jobs", Arrays.asList(jobs), "created_at", "2019-05-01 09:00:00"));
    }

    Map<String, Object> project(Map<String, Object> owner, String title, Integer... jobs) {
        // Every project starts in state request, with country, city and experience ids all 1.
        return backend.store.insert("projects", row("owner_id", owner.get("id"), "title", title,
                "description", "Details of " + title, "country_id", 1, "city_id", 1, "experience_id", 1,
                "eng_num", "2", "jobs", Arrays.asList(jobs), "state", "request", "created_at", "2019-05-01 09:00:00"));
    }

    /** Stores the user as the login screen does. */
    static void signIn(Map<String, Object> user) {
        // The name, email and type are cast to String, so the user map must hold strings there.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
                .putString("userID", String.valueOf(user.get("id"))).putString("userNAME", (String) user.get("name"))
                .putString("userEMAIL", (String) user.get("email")).putString("userIMAGE", "")
                .putString("user", (String) user.get("type")).putString("hr", "0").putString("gender", "male").commit();
    }

    /** Starts the screen as the user and waits until its list holds count rows. */
    <T extends Activity> T open(Class<T> screen, Map<String, Object> user, int listId, int count) {
        // Signs in before the activity is built, so the screen starts as this user.
        signIn(user);
        T activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(listId);
        await(() -> list.getAdapter().getItemCount() == count);
        return activity;
    }

    /** Row i of the list, laid out as on screen. */
    static View item(RecyclerView list, int i) {
        // A list that was never measured has no rows; an exact 1080 by 1920 size makes it lay out
        // the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Returns null for a row that lies outside the laid-out area.
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** Taps the card and checks that it opens the project; returns the intent. */
    static Intent opensProject(Activity screen, View card, Map<String, Object> project) {
        card.performClick();
        // Throws NullPointerException below if the tap started nothing.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_Engineer_see_project.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(project.get("id")), next.getStringExtra("ProjectID"));
        return next;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
