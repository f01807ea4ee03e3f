/*
 * Covers the blog and case-study lists and the single detail screen that both open. tapFirst waits
 * for a list to fill, taps its first card and returns the intent it starts. showPost then hands
 * that intent to the detail screen and waits until loading ends or the screen closes itself. The
 * other tests drive reloads through pullToRefresh after editing the backend store, going offline
 * or stopping the backend.
 */
package com.ralrivia.app.ongineers.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Dashboard.Activity_blog_study_single;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.blog.ActivityBlog;
import com.ralrivia.app.ongineers.case_study.ActivityCaseStudy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static backend.Store.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostsTest extends SignedInTest {

    /** Taps the first card of the list once it shows count cards; returns the screen it opens. */
    private static Intent tapFirst(Activity activity, int list, final int count) {
        final RecyclerView cards = activity.findViewById(list);
        await(() -> cards.getAdapter().getItemCount() == count);
        // Runs pending main-thread work so the first row is laid out and has a view holder before
        // it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Both lists must open the same detail class.
        assertEquals(Activity_blog_study_single.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Activity_blog_study_single showPost(Intent intent) {
        final Activity_blog_study_single post = Robolectric.buildActivity(Activity_blog_study_single.class, intent).setup().get();
        // A post that fails to load closes the screen instead of hiding the bar, so waiting on the
        // bar alone would not succeed for it.
        await(() -> post.findViewById(R.id.progressBar5).getVisibility() == View.GONE || post.isFinishing());
        return post;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void engineerBlogTabOpensAPost() {
        signIn("eng", "Eva", "eva@example.com");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The engineer's dashboard shows the blog list in a fragment, and its first card is post
        // 1.
        Intent open = tapFirst(dashboard, R.id.recyclerView_fragment_blog, 3);
        assertEquals("1", open.getStringExtra("blogId"));

        Activity_blog_study_single post = showPost(open);
        assertEquals("Writing a clear project brief", text(post, R.id.textView_title));
        // The title is shown both in the body and in the toolbar.
        assertEquals("Writing a clear project brief", text(post, R.id.toolbar_activity_name));
        assertTrue(text(post, R.id.textView_description).startsWith("State the goal, the site"));
    }

    @Test
    public void blogScreenRefreshesAndSaysWhenThereAreNoPosts() throws Exception {
        signIn("user", "Carl", "carl@example.com");
        ActivityBlog blog = Robolectric.buildActivity(ActivityBlog.class).setup().get();
        final RecyclerView cards = blog.findViewById(R.id.recyclerView_fragment_blog);
        await(() -> cards.getAdapter().getItemCount() == 3);

        // Adds a fourth blog post, so after the refresh the list grows from 3 to 4.
        backend.store.insert("posts", row("type", "blog", "ownerId", "1", "title", "Site safety", "image", "", "body", "Helmets"));
        pullToRefresh((SwipeRefreshLayout) blog.findViewById(R.id.swiperefresh));
        await(() -> cards.getAdapter().getItemCount() == 4);

        // With no posts left, a refresh empties the list and shows the no-posts message in its
        // place.
        backend.store.table("posts").clear();
        pullToRefresh((SwipeRefreshLayout) blog.findViewById(R.id.swiperefresh));
        final TextView message = blog.findViewById(R.id.textView25);
        await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(blog.getString(R.string.there_is_no_blog_posts_yet), message.getText().toString());
        assertEquals(0, cards.getAdapter().getItemCount());
    }

    @Test
    public void blogScreenRefreshedTwiceOrWithoutAnswerSaysSo() throws Exception {
        signIn("user", "Carl", "carl@example.com");
        ActivityBlog blog = Robolectric.buildActivity(ActivityBlog.class).setup().get();
        final RecyclerView cards = blog.findViewById(R.id.recyclerView_fragment_blog);
        final TextView message = blog.findViewById(R.id.textView25);
        SwipeRefreshLayout swipe = blog.findViewById(R.id.swiperefresh);
        await(() -> cards.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        // Kept from before the refresh so it can be tapped after the list is cleared.
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        pullToRefresh(swipe);
        // A card of the list just cleared opens nothing.
        card.performClick();
        assertNull(shadowOf(blog).getNextStartedActivity());
        // A second refresh while the first may still be running; the half second lets both answers
        // arrive, and a count of exactly 3 shows they did not add up to 6.
        pullToRefresh(swipe);
        Thread.sleep(500);
        await(() -> cards.getAdapter().getItemCount() > 0);
        assertEquals(3, cards.getAdapter().getItemCount());
        // The message view stays INVISIBLE, not GONE, while posts are shown.
        assertEquals(View.INVISIBLE, message.getVisibility());

        // Offline, the refresh shows the no-connection message at once, with no wait.
        setOnline(false);
        pullToRefresh(swipe);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(blog.getString(R.string.it_seem_that_you_are_not_connected_to_internet), message.getText().toString());

        setOnline(true);
        // With the backend stopped, the request fails and the screen shows its problem message.
        backend.stop();
        pullToRefresh(swipe);
        await(() -> message.getText().toString().equals(blog.getString(R.string.We_have_an_problem_with_your_request)));
    }

    @Test
    public void caseStudiesOpenInTheSharedDetailScreen() {
        signIn("eng", "Eva", "eva@example.com");
        ActivityCaseStudy studies = Robolectric.buildActivity(ActivityCaseStudy.class).setup().get();
        Intent open = tapFirst(studies, R.id.recyclerView_fragment_case_study, 3);
        // Case studies use the same blogId extra, and the first one has id 4.
        assertEquals("4", open.getStringExtra("blogId"));
        assertEquals("A villa extension in four milestones", text(showPost(open), R.id.textView_title));

        // No post 99 exists, so the screen closes itself and toasts the problem message.
        Activity_blog_study_single missing = showPost(new Intent().putExtra("blogId", "99"));
        assertTrue(missing.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(missing.getString(R.string.We_have_an_problem_with_your_request)));

        // A failed connection, unlike a missing post, leaves the screen open.
        backend.stop();
        assertFalse(showPost(new Intent().putExtra("blogId", "4")).isFinishing());
    }
}
