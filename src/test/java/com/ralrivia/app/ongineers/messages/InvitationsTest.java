/*
 * Covers the invitations screen from both sides. An engineer sees the invitations sent to him,
 * with confirm and decline buttons. Answering changes the invite, the project, its engineers and
 * the owner's notifications. A customer sees the invitations she sent, may only cancel them and
 * can open the project. The maps the store returns are the stored rows: tests read results from
 * them and change a row by putting into its map.
 */
package com.ralrivia.app.ongineers.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static backend.Store.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InvitationsTest extends MessagesBase {

    /**
     * The owner is copied from the project, and every invite starts as pending.
     */
    private Map<String, Object> invite(Map<String, Object> project, Map<String, Object> eng) {
        return backend.store.insert("invites", row("project_id", project.get("id"), "owner_id", project.get("owner_id"),
                "eng_id", eng.get("id"), "message", "Join us", "state", "pending", "created_at", "2019-05-02 10:00:00"));
    }

    @Test
    public void engineerAcceptsOrDeclinesInvitations() {
        Map<String, Object> ann = user("Ann", "user"), bob = user("Bob", "eng");
        Map<String, Object> villa = project(ann, "Villa", 4), shop = project(ann, "Shop", 4), barn = project(ann, "Barn", 4);
        Map<String, Object> accepted = invite(villa, bob), declined = invite(shop, bob), stale = invite(barn, bob);
        // Bob is invited to all three projects, so his list shows three rows.
        RecyclerView list = open(Activity_Invitations.class, bob, R.id.recyclerView, 3).findViewById(R.id.recyclerView);
        View first = item(list, 0);
        // For the engineer, the title is the inviting owner's name and the info is the project's
        // title.
        assertEquals("Ann", text(first, R.id.textView_title));
        assertEquals("Villa", text(first, R.id.textView_info));
        assertEquals(View.VISIBLE, first.findViewById(R.id.confirm_request_btn).getVisibility());

        View second = item(list, 1);
        // Both taps before either answer: each answer removes its own row.
        first.findViewById(R.id.confirm_request_btn).performClick();
        second.findViewById(R.id.decline_request_btn).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        // Accepting marks the invite accept, moves the project to ongoing, adds Bob to its
        // engineers and notifies Ann.
        assertEquals("accept", accepted.get("state"));
        assertEquals("ongoing", villa.get("state"));
        assertEquals(1, backend.store.filter("project_engineers", "eng_id", bob.get("id")).size());
        assertEquals("accept", backend.store.filter("notifications", "user_id", ann.get("id")).get(0).get("type"));
        // Declining marks the invite cancel and leaves the project in request.
        assertEquals("cancel", declined.get("state"));
        assertEquals("request", shop.get("state"));
        assertEquals("Barn", text(item(list, 0), R.id.textView_info));

        // An invitation the customer withdrew meanwhile can no longer be accepted.
        stale.put("state", "cancel");
        View last = item(list, 0);
        last.findViewById(R.id.confirm_request_btn).performClick();
        // The wait ends when the button is enabled again after the refusal.
        await(() -> last.findViewById(R.id.confirm_request_btn).isEnabled());
        assertEquals(list.getContext().getString(R.string.please_try_again_in_a_second), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("request", barn.get("state"));
    }

    @Test
    public void customerSeesSentInvitationsCancelsOnlyAndOpensTheProject() {
        Map<String, Object> ann = user("Ann", "user"), bob = user("Bob", "eng"), carl = user("Carl", "eng");
        Map<String, Object> villa = project(ann, "Villa", 4);
        invite(villa, bob);
        Map<String, Object> toCarl = invite(villa, carl);
        Activity_Invitations screen = open(Activity_Invitations.class, ann, R.id.recyclerView, 2);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View second = item(list, 1);
        // For the customer, the title is the invited engineer's name and the confirm button is
        // hidden.
        assertEquals("Carl", text(second, R.id.textView_title));
        assertEquals(View.GONE, second.findViewById(R.id.confirm_request_btn).getVisibility());

        opensProject(screen, second, villa);

        // The customer's decline cancels the invite and notifies the engineer, and no one joins
        // the project.
        second.findViewById(R.id.decline_request_btn).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("cancel", toCarl.get("state"));
        assertEquals("cancel", backend.store.filter("notifications", "user_id", carl.get("id")).get(0).get("type"));
        assertTrue(backend.store.filter("project_engineers", "project_id", villa.get("id")).isEmpty());
    }
}
