/*
 * Covers the dashboard each role sees: which tabs, panels and shortcuts appear, how the engineer's
 * project list pages and refreshes, the redirect when nobody is signed in, and the CV made on an
 * engineer's first visit. signIn, inherited, sets up the signed-in user and returns its id.
 * addProject writes rows straight into the backend store, so the app sees them only on its next
 * fetch. open builds the activity and drains the main looper before returning. A later signIn
 * switches the active user, while the earlier users' rows stay in the store.
 */
package com.ralrivia.app.ongineers.dashboard;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Login_Register.Login.LoginActivity;
import com.ralrivia.app.ongineers.Project.Activity_Engineer_see_project;
import com.ralrivia.app.ongineers.Project.CreateProjectActivity;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static backend.Store.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends SignedInTest {

    private Map<String, Object> addProject(int owner, String title) {
        // Every project gets the same location, experience and state; only owner and title vary.
        // The refresh test expects country 1 and city 2 to be shown as the location text asserted
        // there.
        return backend.store.insert("projects", row("owner_id", owner, "title", title, "description", "About " + title,
                "country_id", 1, "city_id", 2, "experience_id", 3, "eng_num", "2", "state", "request",
                "created_at", "2019-05-01 10:00:00"));
    }

    private static DashboardActivity open() {
        // setup runs create, start and resume; idling the main looper then runs whatever those
        // steps posted, so views are filled before the tests read them.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    private static String next(DashboardActivity activity) {
        // Reads and consumes the next started activity, and throws if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void customerGetsOnlyTheProjectsPanel() {
        signIn("user", "Carl", "carl@example.com");
        DashboardActivity dashboard = open();

        TabLayout tabs = dashboard.findViewById(R.id.tabLayout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Projects", tabs.getTabAt(0).getText().toString());
        // For a customer the user panel is shown and the projects panel is gone, matching the
        // single Projects tab.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.user_container).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.projects_container).getVisibility());
        dashboard.findViewById(R.id.search_relative).performClick();
        assertEquals(SearchActivity.class.getName(), next(dashboard));
        dashboard.findViewById(R.id.add_project_relative).performClick();
        assertEquals(CreateProjectActivity.class.getName(), next(dashboard));
        // This pair of buttons repeats the two shortcuts above, so both paths must open the same
        // screens.
        dashboard.findViewById(R.id.button2).performClick();
        assertEquals(SearchActivity.class.getName(), next(dashboard));
        dashboard.findViewById(R.id.button6).performClick();
        assertEquals(CreateProjectActivity.class.getName(), next(dashboard));
        assertNull(toolbarMenu(dashboard).findItem(R.id.search_ongineer));
    }

    private static Menu toolbarMenu(DashboardActivity dashboard) {
        return ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void engineerSearchesFromTheToolbar() {
        signIn("eng", "Eva", "eva@example.com");
        DashboardActivity dashboard = open();
        assertTrue(toolbarMenu(dashboard).performIdentifierAction(R.id.search_ongineer, 0));
        assertEquals(SearchActivity.class.getName(), next(dashboard));
    }

    @Test
    public void engineerPagesOpenProjectsUntilTheFoundCount() {
        // A customer posts the projects, then the test switches to an engineer, who is the one
        // shown the list.
        int owner = signIn("user", "Carl", "carl@example.com");
        for (int i = 1; i <= 25; i++) {
            addProject(owner, "Project " + i);
        }
        signIn("eng", "Eva", "eva@example.com");
        DashboardActivity dashboard = open();
        TabLayout tabs = dashboard.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(dashboard.getString(R.string.blogs), tabs.getTabAt(0).getText().toString());
        assertEquals("Projects", tabs.getTabAt(1).getText().toString());

        final RecyclerView list = dashboard.findViewById(R.id.recyclerView_fragment_project);
        // The first page holds 10. Each scroll to the end asks for the next page, giving 20 and
        // then all 25. The third scroll must add nothing, since every found project is already
        // loaded.
        await(() -> list.getAdapter().getItemCount() == 10);
        for (final int shown : new int[]{20, 25, 25}) {
            list.scrollBy(0, 100000);
            // Two seconds of looper time lets any delayed load started by the scroll run before
            // polling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            await(() -> list.getAdapter().getItemCount() >= shown);
        }
        // A last idle and an exact count catch a page requested past the found count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(25, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent card = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Activity_Engineer_see_project.class.getName(), card.getComponent().getClassName());
        // The first card is the newest project: the 25th insert, expected under id 25, with its
        // title passed along.
        assertEquals("25", card.getStringExtra("ProjectID"));
        assertEquals("Project 25", card.getStringExtra("project_title"));
    }

    @Test
    public void pullToRefreshShowsAProjectPostedMeanwhile() throws Exception {
        int owner = signIn("user", "Carl", "carl@example.com");
        signIn("eng", "Eva", "eva@example.com");
        DashboardActivity dashboard = open();
        final TextView status = dashboard.findViewById(R.id.textView27);
        // The list starts empty because the customer has posted nothing yet.
        await(() -> status.getText().toString().equals("There is no Project posts yet"));

        // Added after the first load, so only the refresh can bring it in.
        addProject(owner, "Garage roof");
        pullToRefresh((SwipeRefreshLayout) dashboard.findViewById(R.id.projects_container).findViewById(R.id.swiperefresh));
        final RecyclerView list = dashboard.findViewById(R.id.recyclerView_fragment_project);
        await(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Garage roof", ((TextView) card.findViewById(R.id.textView_title)).getText().toString());
        assertEquals("Egypt / Alexandria", ((TextView) card.findViewById(R.id.textView_location)).getText().toString());
        // Once a project is listed the empty message is hidden, as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, status.getVisibility());
    }

    @Test
    public void noSignedInUserGoesToLogin() {
        // Built without signIn and without idling: the redirect to login and the finish happen
        // during setup itself.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(dashboard));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void firstDashboardMakesTheCvOnce() throws Exception {
        int id = signIn("eng", "Eva", "eva@example.com");
        open();
        // The CV is made in the background; waiting for the first toast fixes its timing.
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Your CV Created", ShadowToast.getTextOfLatestToast());
        String cv = download("http://localhost:" + backend.port() + "/uploads/cv_" + id + ".pdf");
        // The downloaded file must be a PDF that holds the user's name and email as text strings,
        // and its file name carries the id that signIn returned.
        assertTrue(cv.startsWith("%PDF") && cv.contains("(Eva) '") && cv.contains("(eva@example.com) '"));

        open();
        // Half a second is given for any second CV attempt to toast; the count staying at 1 shows
        // a second dashboard makes none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void cvOfAnUnknownUserFails() {
        // Preferences name an engineer whose id the backend store doesn't hold, so creating the CV
        // fails.
        prefs().edit().putString("user", "eng").putString("userID", "99").commit();
        open();
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Error : Create CV Failed", ShadowToast.getTextOfLatestToast());
    }
}
