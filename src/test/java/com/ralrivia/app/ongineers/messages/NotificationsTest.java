/*
 * Tests the notifications screen against the in-memory backend store. Two notifications are seeded
 * for Ann: an older one from Bob that points at the Villa project, and a newer one from Carl with
 * no project. Carl is signed in first and sees only the empty-day message. Ann then sees both
 * rows, newest first, and only the row with a project opens anything. Last, the backend is
 * stopped, and the screen's progress bar must still hide.
 */
package com.ralrivia.app.ongineers.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Notifications.NotificationsActivity;
import com.ralrivia.app.ongineers.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static backend.Store.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends MessagesBase {

    @Test
    public void notificationsListNewestFirstAndOpenTheirProject() {
        Map<String, Object> ann = user("Ann", "user"), bob = user("Bob", "eng"), carl = user("Carl", "eng");
        Map<String, Object> villa = project(ann, "Villa", 4);
        // Dated a day before Carl's notification, so with newest-first ordering this row is
        // expected at position 1.
        backend.store.insert("notifications", row("user_id", ann.get("id"), "from_id", bob.get("id"), "type", "request",
                "post_id", villa.get("id"), "text", "Bob asks to join Villa", "created_at", "2019-05-02 10:00:00"));
        // A post_id of 0 gives the row no project, so tapping it is expected to start no activity.
        backend.store.insert("notifications", row("user_id", ann.get("id"), "from_id", carl.get("id"), "type", "message",
                "post_id", 0, "text", "Carl wrote", "created_at", "2019-05-03 11:00:00"));

        // Both notifications are addressed to Ann, so Carl has none and the screen falls back to
        // its message text.
        signIn(carl);
        NotificationsActivity none = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        TextView message = none.findViewById(R.id.notification_msg_textView);
        // The list loads asynchronously, so the check waits until some text has been set before
        // comparing it.
        await(() -> message.getText().length() > 0);
        assertEquals(none.getString(R.string.no_notification_today), message.getText().toString());

        NotificationsActivity screen = open(NotificationsActivity.class, ann, R.id.recyclerView_notification, 2);
        RecyclerView list = screen.findViewById(R.id.recyclerView_notification);
        // When rows exist, the message view is left empty.
        assertEquals("", ((TextView) screen.findViewById(R.id.notification_msg_textView)).getText().toString());
        View older = item(list, 1);
        assertEquals("Bob", text(older, R.id.textView_name));
        assertEquals("Bob asks to join Villa", text(older, R.id.textView_info));
        assertEquals("2019-05-02 10:00:00", text(older, R.id.textView_time));

        // Row 0 is Carl's newer notification, which has no project, so no next activity may be
        // queued.
        item(list, 0).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        opensProject(screen, older, villa);

        // With the backend down the load never succeeds, and the await requires the progress bar
        // to hide anyway.
        backend.stop();
        NotificationsActivity unanswered = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        await(() -> unanswered.findViewById(R.id.notification_progressBar).getVisibility() == View.GONE);
    }
}
