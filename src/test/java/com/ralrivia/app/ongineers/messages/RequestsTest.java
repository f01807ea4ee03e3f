/*
 * Tests the requests screen from both sides. Pending join requests are written straight into the
 * backend store. A project owner can accept or decline each request, and the test checks how the
 * server changes the request, project, engineer link and notification rows. An engineer sees only
 * his pending requests, can only cancel them, and can open the project. The assertions read the
 * same row maps that insert returned, so they observe what the server wrote into those rows.
 */
package com.ralrivia.app.ongineers.messages;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Requests.ActivityRequests;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static backend.Store.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RequestsTest extends MessagesBase {

    /**
     * Copies owner_id from the project so that the request belongs to the project's owner. It
     * returns the stored row so that later assertions can read its state after the screen acts on
     * it.
     */
    private Map<String, Object> request(Map<String, Object> project, Map<String, Object> eng) {
        return backend.store.insert("requests", row("project_id", project.get("id"), "eng_id", eng.get("id"),
                "owner_id", project.get("owner_id"), "state", "pending", "created_at", "2019-05-02 10:00:00"));
    }

    @Test
    public void customerAcceptsOrCancelsRequestsToHisProjects() {
        Map<String, Object> ann = user("Ann", "user"), bob = user("Bob", "eng"), carl = user("Carl", "eng");
        Map<String, Object> villa = project(ann, "Villa", 4);
        // Both requests share one created_at, and the test expects Bob's at position 0 and Carl's
        // at position 1.
        Map<String, Object> fromBob = request(villa, bob), fromCarl = request(villa, carl);
        ActivityRequests screen = open(ActivityRequests.class, ann, R.id.recyclerView, 2);
        // For a customer, the navigation drawer is expected to have the customer-requests entry
        // checked.
        assertTrue(((NavigationView) screen.findViewById(R.id.request_nav_view)).getMenu().findItem(R.id.customer_requests).isChecked());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View first = item(list, 0);
        assertEquals("Bob", text(first, R.id.textView_title));
        // The info text includes a leading space before "Request To".
        assertEquals(" Request To Villa", text(first, R.id.textView_info));

        View second = item(list, 1);
        // Both taps before either answer: each answer removes its own row.
        first.findViewById(R.id.confirm_request_btn).performClick();
        second.findViewById(R.id.decline_request_btn).performClick();
        // Both answers are done once the adapter is empty. Accepting marks Bob's request accept,
        // moves the project to ongoing, links Bob as its engineer and notifies him with type
        // accept. Declining marks Carl's request cancel and adds no link, which leaves exactly one
        // engineer row.
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("accept", fromBob.get("state"));
        assertEquals("ongoing", villa.get("state"));
        assertEquals(bob.get("id"), backend.store.find("project_engineers", "project_id", villa.get("id")).get("eng_id"));
        assertEquals("accept", backend.store.find("notifications", "user_id", bob.get("id")).get("type"));
        assertEquals("cancel", fromCarl.get("state"));
        assertEquals(1, backend.store.filter("project_engineers", "project_id", villa.get("id")).size());
    }

    @Test
    public void engineerSeesHisRequestsCancelsOnlyAndOpensTheProject() {
        Map<String, Object> ann = user("Ann", "user"), bob = user("Bob", "eng");
        Map<String, Object> villa = project(ann, "Villa", 4), shop = project(ann, "Shop", 4);
        Map<String, Object> mine = request(villa, bob);
        // Bob's request to Shop is already accepted, so only the pending Villa request should be
        // listed, which gives a count of 1.
        request(shop, bob).put("state", "accept");
        ActivityRequests screen = open(ActivityRequests.class, bob, R.id.recyclerView, 1);
        View first = item(screen.findViewById(R.id.recyclerView), 0);
        // For an engineer, the title shows the project owner's name instead of the requester's.
        assertEquals("Ann", text(first, R.id.textView_title));
        // Engineers cannot confirm their own requests, so the confirm button is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.confirm_request_btn).getVisibility());

        // The row is checked for opening the project before the decline, because the decline
        // removes the row.
        opensProject(screen, first, villa);

        first.findViewById(R.id.decline_request_btn).performClick();
        // The state change on the stored row is awaited first and the list emptying after it, so a
        // failure points to the step that did not happen.
        await(() -> "cancel".equals(mine.get("state")));
        await(() -> ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 0);
        // Cancelling sends the owner Ann a notification of type cancel, and no engineer is linked
        // to Villa.
        assertEquals("cancel", backend.store.find("notifications", "user_id", ann.get("id")).get("type"));
        assertTrue(backend.store.filter("project_engineers", "project_id", villa.get("id")).isEmpty());
    }
}
