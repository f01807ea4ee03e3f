/*
 * Checks the customer's project list. It first shows the empty message, then, after a refresh,
 * three projects in different states: one whose only milestone is finished, one with a joined
 * engineer and one still open. Rows come newest first, and tapping a row opens the detail screen
 * for that project.
 */
package com.ralrivia.app.ongineers.projects;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Project.ActivitySeeMyProjects;
import com.ralrivia.app.ongineers.Project.Activity_Engineer_see_project;
import com.ralrivia.app.ongineers.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyProjectsTest extends ProjectsTestBase {

    @Test
    public void customerListsOpenOngoingAndArchivedProjects() throws Exception {
        String owner = signUp("user", "Sara");
        String eng = signUp("eng", "Omar");
        signIn(owner, "Sara", "user");
        ActivitySeeMyProjects activity = Robolectric.buildActivity(ActivitySeeMyProjects.class).setup().get();
        final TextView empty = (TextView) activity.findViewById(R.id.textView27);
        // The progress bar going away marks the end of the first load; only after that is the
        // empty message meaningful.
        await(() -> activity.findViewById(R.id.progressBar4).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("You don't have any Projects", empty.getText().toString());

        String office = addProject(owner, "Office");
        join(owner, eng, office, 1);
        addMilestones(owner, office, eng, "Design");
        finishMilestone(owner, eng, 1);
        String shop = addProject(owner, "Shop");
        join(owner, eng, shop, 2);
        addProject(owner, "Villa");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swiperefresh);
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called directly, the same call a swipe gesture would make.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView_fragment_project);
        // Three child views mean the refreshed list has bound all three projects.
        await(() -> list.getChildCount() == 3);
        assertEquals(View.GONE, empty.getVisibility());
        // The expected order is the reverse of creation.
        String[] titles = {"Villa", "Shop", "Office"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.textView_title)).getText().toString());
        }
        // The location line joins country and city with a slash.
        assertEquals("Egypt / Cairo", ((TextView) list.getChildAt(1).findViewById(R.id.textView_location)).getText().toString());

        // Tapping the middle row must start the detail screen with that project's id and title as
        // extras.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Engineer_see_project.class.getName(), intent.getComponent().getClassName());
        assertEquals(shop, intent.getStringExtra("ProjectID"));
        assertEquals("Shop", intent.getStringExtra("project_title"));
    }
}
