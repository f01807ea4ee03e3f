/*
 * Starts the two project screens directly with a project id in the intent and checks what they
 * show against a project made through the backend. Each test signs up and signs in a customer
 * first, because the screens are built right after from what the preferences hold.
 */
package com.ralrivia.app.ongineers.projects;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Project.ActivityReport;
import com.ralrivia.app.ongineers.Project.ActivitySeeMyProject_single;
import com.ralrivia.app.ongineers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The two project screens no code starts, started with "ProjectID" as the detail screen is. */
public class UnlinkedScreensTest extends ProjectsTestBase {

    /**
     * This throws ClassCastException if the view with that id is not a TextView, and
     * NullPointerException if the activity has no such view.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void singleProjectShowsLoadedProject() throws Exception {
        String owner = signUp("user", "Sara");
        String project = addProject(owner, "Villa");
        signIn(owner, "Sara", "user");
        final ActivitySeeMyProject_single activity = Robolectric.buildActivity(ActivitySeeMyProject_single.class,
                new Intent().putExtra("ProjectID", project).putExtra("project_title", "")).setup().get();
        // The fields fill from the backend after setup, so the name is awaited before the other
        // fields are read.
        await(() -> text(activity, R.id.textView_project_name).equals("Villa"));
        assertEquals("Villa", text(activity, R.id.toolbar_activity_name));
        // The expected 2 is the eng_num that addProject sends.
        assertEquals("2", text(activity, R.id.textView_number_member));
        final RecyclerView categories = (RecyclerView) activity.findViewById(R.id.recyclerView_category);
        // One row is expected because addProject lists a single job, id 1.
        await(() -> categories.getChildCount() == 1);
        assertEquals("Civil Engineering", ((TextView) categories.getChildAt(0).findViewById(R.id.selected_job_name))
                .getText().toString());
    }

    @Test
    public void reportScreenShowsItsText() throws Exception {
        String owner = signUp("user", "Sara");
        signIn(owner, "Sara", "user");
        ActivityReport activity = Robolectric.buildActivity(ActivityReport.class,
                new Intent().putExtra("ProjectID", addProject(owner, "Villa"))).setup().get();
        assertEquals("Report", text(activity, R.id.toolbar_activity_name));
        // The expected text is a constant, not the project's own description "About Villa".
        assertEquals("cdwcwdcdscdscsc", text(activity, R.id.textView_description));
        activity.findViewById(R.id.button_edit).performClick();
        // The edit button's effect is checked only through the latest toast's text.
        assertEquals("edit", ShadowToast.getTextOfLatestToast());
    }
}
