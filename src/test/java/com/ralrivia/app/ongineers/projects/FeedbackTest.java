/*
 * Checks the feedback screen a customer uses to rate a project's engineers. send() sets the rating
 * and text, presses send and returns the dialog that appears once the server replies. That dialog
 * either says there is no engineer or lists the engineers to choose from. Choosing an engineer
 * sends the feedback, and a second feedback for the same engineer on the same project is refused.
 */
package com.ralrivia.app.ongineers.projects;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrivia.app.ongineers.ActivityFeedback;
import com.ralrivia.app.ongineers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FeedbackTest extends ProjectsTestBase {

    private ActivityFeedback activity;

    /** Rates, writes and sends; returns the engineer picker once its reply has shown it. */
    private Dialog send(float rating, String text) {
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(rating);
        ((EditText) activity.findViewById(R.id.editText_write_feedback)).setText(text);
        // Keeps the last dialog so the wait can detect a newly shown one.
        final Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.button_send_feedback).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void customerRatesEngineerOnce() throws Exception {
        String owner = signUp("user", "Sara");
        String eng = signUp("eng", "Omar");
        String project = addProject(owner, "Villa");
        signIn(owner, "Sara", "user");
        activity = Robolectric.buildActivity(ActivityFeedback.class, new Intent().putExtra("project_id", project))
                .setup().get();

        // With neither a rating nor any text, both warning toasts appear and no dialog opens, so
        // nothing is sent.
        activity.findViewById(R.id.button_send_feedback).performClick();
        assertTrue(ShadowToast.showedToast("Please Add Rating") && ShadowToast.showedToast("Please Add Your FeedBack"));
        assertNull(ShadowDialog.getLatestDialog());
        // Before anyone has joined, the dialog shows the no-engineer message.
        TextView none = (TextView) send(4, "Great work").findViewById(R.id.msg_no_eng);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("No engineers to give feedback on", none.getText().toString());

        join(owner, eng, project, 1);
        // Once an engineer has joined, choosing them sends the feedback.
        ListView engineers = (ListView) send(4, "Great work").findViewById(R.id.listview);
        assertEquals(1, engineers.getAdapter().getCount());
        engineers.performItemClick(null, 0, 0);
        await(() -> "Your FeedBack Send Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send, the rating bar and the text box are cleared.
        assertEquals(0f, ((RatingBar) activity.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals("", ((EditText) activity.findViewById(R.id.editText_write_feedback)).getText().toString());

        ((ListView) send(2, "Late").findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // Choosing the same engineer again gives the failure toast, so an engineer can be rated
        // only once per project.
        await(() -> "Your FeedBack Not Send Please Try Again Later".equals(ShadowToast.getTextOfLatestToast()));
    }
}
