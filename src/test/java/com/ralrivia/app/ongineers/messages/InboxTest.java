/*
 * Covers the inbox list and the single conversation screen. chat inserts a conversation between
 * two users with a first message from the first user, and message appends more. The tests then
 * sign in as one user, open a screen and compare its rows, its extras and the stored messages.
 * Refreshes go through the swipe layout's listener, read by reflection because this class does not
 * extend SignedInTest.
 */
package com.ralrivia.app.ongineers.messages;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Inbox.ActivityInboxSingle;
import com.ralrivia.app.ongineers.Inbox.InboxActivity;
import com.ralrivia.app.ongineers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import static backend.Store.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InboxTest extends MessagesBase {

    /**
     * user_a is the sender of the first message, and the returned map carries the id the store
     * assigned.
     */
    private Map<String, Object> chat(Map<String, Object> a, Map<String, Object> b, String text, String time) {
        Map<String, Object> chat = backend.store.insert("chats", row("user_a", a.get("id"), "user_b", b.get("id")));
        message(chat, a, text, time);
        return chat;
    }

    private void message(Map<String, Object> chat, Map<String, Object> from, String text, String time) {
        backend.store.insert("messages", row("chat_id", chat.get("id"), "sender_id", from.get("id"), "text", text,
                "created_at", time));
    }

    @Test
    public void offlineInboxStopsLoading() {
        // Going offline before the screen starts means the progress bar is hidden and the toast
        // shown during setup, with no wait.
        signIn(user("Ann", "user"));
        setOnline(false);
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        assertEquals(View.GONE, inbox.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(inbox.getString(R.string.it_seem_that_you_are_not_connected_to_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inboxListsConversationsRefreshesAndOpensOne() throws Exception {
        Map<String, Object> ann = user("Ann", "user"), bob = user("Bob", "eng"), carl = user("Carl", "eng");
        Map<String, Object> chat = chat(bob, ann, "Hello Ann", "2019-05-02 10:30:00");

        // Carl is in no conversation yet, so his inbox shows the empty text.
        signIn(carl);
        InboxActivity empty = Robolectric.buildActivity(InboxActivity.class).setup().get();
        TextView emptyText = empty.findViewById(R.id.textView37);
        await(() -> emptyText.getVisibility() == View.VISIBLE);
        // The text is matched exactly as the screen shows it, spaces included.
        assertEquals(" You don't have any Massages Yet ", emptyText.getText().toString());

        // Ann sees one conversation, and its row names the other party, Bob, not herself.
        InboxActivity inbox = open(InboxActivity.class, ann, R.id.messages_list, 1);
        RecyclerView list = inbox.findViewById(R.id.messages_list);
        View row = item(list, 0);
        assertEquals("Bob", text(row, R.id.sender_name_textView));
        assertEquals("Hello Ann", text(row, R.id.last_message_textView));
        // Only the time of day from created_at is shown, here 10:30.
        assertEquals("10:30", text(row, R.id.message_time_textView));

        // Adds a newer conversation for Ann, started by Carl.
        chat(carl, ann, "Hi from Carl", "2019-05-03 08:00:00");
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(inbox.findViewById(R.id.swiperefresh))).onRefresh();
        await(() -> list.getAdapter().getItemCount() == 2);
        // The newer conversation comes first, so after the refresh Carl is row 0 and Bob is row 1.
        assertEquals("Carl", text(item(list, 0), R.id.sender_name_textView));

        item(list, 1).performClick();
        Intent next = shadowOf(inbox).getNextStartedActivity();
        assertEquals(ActivityInboxSingle.class.getName(), next.getComponent().getClassName());
        // The row hands on the chat id, the other user's id and the other user's name as string
        // extras.
        assertEquals(String.valueOf(chat.get("id")), next.getStringExtra("MessageID"));
        assertEquals(String.valueOf(bob.get("id")), next.getStringExtra("another_ID"));
        assertEquals("Bob", next.getStringExtra("Namee"));

        // A row of the list a refresh has just cleared opens nothing.
        View cleared = item(list, 0);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(inbox.findViewById(R.id.swiperefresh))).onRefresh();
        cleared.performClick();
        assertNull(shadowOf(inbox).getNextStartedActivity());
    }

    @Test
    public void conversationShowsBothSidesSendsAndShowsTimeOnTap() {
        Map<String, Object> ann = user("Ann", "user"), bob = user("Bob", "eng");
        // Forty copies of a sentence make a message long enough to wrap.
        String hello = "Good morning Ann, " + String.join(" ", Collections.nCopies(40, "the roof needs another beam."));
        Map<String, Object> chat = chat(bob, ann, hello, "2019-05-02 10:30:00");
        // Ann answers with the same text, so both sides of the list hold a long message.
        message(chat, ann, hello, "2019-05-02 10:31:00");
        signIn(ann);
        Intent intent = new Intent().putExtra("MessageID", String.valueOf(chat.get("id")))
                .putExtra("another_ID", String.valueOf(bob.get("id"))).putExtra("Namee", "Bob");
        ActivityInboxSingle screen = Robolectric.buildActivity(ActivityInboxSingle.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("Bob", ((TextView) screen.findViewById(R.id.toolbar_activity_name)).getText().toString());
        // Type 1 marks the other party's message, and type 0 marks the signed-in user's.
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(0, list.getAdapter().getItemViewType(1));

        View first = list.getAdapter().getView(0, null, list);
        for (int row = 0; row < 2; row++) {  // a long message wraps inside a 320 px row, on either side
            View laidOut = list.getAdapter().getView(row, null, list);
            // An exact width of 320 with an unspecified height lets the row grow as tall as the
            // wrapped text needs.
            laidOut.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            laidOut.layout(0, 0, 320, laidOut.getMeasuredHeight());
            View message = laidOut.findViewById(R.id.textView_message), bubble = (View) message.getParent();
            // The offsets add up because the message's left and right are relative to its bubble;
            // both edges must fall inside the 320 px row.
            assertTrue(bubble.getLeft() + message.getLeft() >= 0 && bubble.getLeft() + message.getRight() <= 320);
        }
        TextView time = first.findViewById(R.id.textView_time);
        // The time stays hidden until its message is tapped.
        assertEquals(View.INVISIBLE, time.getVisibility());
        first.findViewById(R.id.textView_message).performClick();
        assertEquals(View.VISIBLE, time.getVisibility());
        // Shown as month and day with a 12-hour clock.
        assertEquals("05-02 10:30 AM", time.getText().toString());

        EditText input = screen.findViewById(R.id.editText_message);
        input.setText("By button");
        // button7 sends the message, which comes back as a third row, and the field is emptied.
        screen.findViewById(R.id.button7).performClick();
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("", input.getText().toString());
        input.setText("By keyboard");
        // The keyboard's send action sends the same way.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> list.getAdapter().getCount() == 4);
        assertEquals("By keyboard", text(list.getAdapter().getView(3, null, list), R.id.textView_message));
        // There are four stored messages, and the fourth is sent as the signed-in user, Ann.
        assertEquals(4, backend.store.filter("messages", "chat_id", chat.get("id")).size());
        assertEquals(ann.get("id"), backend.store.filter("messages", "chat_id", chat.get("id")).get(3).get("sender_id"));

        // An empty message sent from the keyboard is refused by the server.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The previous send emptied the field; the refusal comes back as a toast and adds no row.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Sorry.. We Can't Send your message right now .. please try again later", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getAdapter().getCount());
    }
}
