/*
 * Checks how a customer adds milestones to a project and hands them to an engineer. The test
 * reaches the milestone screen from the project detail menu and builds a list through the add
 * dialog. It then opens the engineer picker, whose content depends on whether any engineer has
 * joined the project. Finally it reads the saved milestones back from the API.
 */
package com.ralrivia.app.ongineers.projects;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ralrivia.app.ongineers.Project.ActivityAddMilestones;
import com.ralrivia.app.ongineers.Project.Activity_Engineer_see_project;
import com.ralrivia.app.ongineers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddMilestonesTest extends ProjectsTestBase {

    private ActivityAddMilestones activity;

    private void add(String title, String description) {
        // The floating button opens the add dialog, which then becomes the latest dialog that the
        // following lines fill in.
        activity.findViewById(R.id.button_floating_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.editText_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.editText_description)).setText(description);
        dialog.findViewById(R.id.button_ok).performClick();
        // Idling the main looper runs the work posted by OK, so the adapter count is current when
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The engineer picker, once its reply has shown it. */
    private Dialog pickEngineer() {
        // Keeps the current dialog so the wait can tell when a new one appears; the picker is
        // shown only after the server reply arrives.
        final Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.button_add_milestone).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void customerGivesMilestonesToEngineer() throws Exception {
        String owner = signUp("user", "Sara");
        String eng = signUp("eng", "Omar");
        String project = addProject(owner, "Villa");
        signIn(owner, "Sara", "user");
        Activity_Engineer_see_project detail = ProjectDetailTest.open(project);
        shadowOf(detail).clickMenuItem(R.id.menu_add_milestone);
        // The activity is built from the intent that the detail screen started, so it gets the
        // extras the menu action put in.
        activity = Robolectric.buildActivity(ActivityAddMilestones.class, shadowOf(detail).getNextStartedActivity())
                .setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);

        add("Design", "Draw the plans");
        // A milestone with an empty title is not added, which is why three add() calls leave only
        // two items.
        add("", "No title");
        add("Wiring", "Lay the cables");
        assertEquals(2, list.getAdapter().getItemCount());
        // The close icon on the first row removes that milestone, leaving only the second one.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView_close).performClick();
        assertEquals(1, list.getAdapter().getItemCount());

        Dialog picker = pickEngineer();
        // Before any engineer has joined, the picker shows the no-engineer message instead of a
        // list.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.msg_no_eng).getVisibility());
        assertEquals(activity.getString(R.string.msg_no_eng), ((TextView) picker.findViewById(R.id.msg_no_eng)).getText().toString());
        picker.dismiss();

        join(owner, eng, project, 1);
        // After one engineer joins, the picker lists exactly that engineer.
        ListView engineers = (ListView) pickEngineer().findViewById(R.id.listview);
        assertEquals(1, engineers.getAdapter().getCount());
        engineers.performItemClick(null, 0, 0);
        await(() -> "Milestones Added Successfully to your project .".equals(ShadowToast.getTextOfLatestToast()));
        // After assignment the local list is cleared, and the server holds only the remaining
        // milestone, tagged with the chosen engineer's id.
        assertEquals(0, list.getAdapter().getItemCount());
        JsonArray saved = call("/api/milestone/" + owner + "/" + project).getAsJsonArray("milestones");
        assertEquals(1, saved.size());
        assertEquals("Wiring", saved.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals(eng, saved.get(0).getAsJsonObject().get("eng_id").getAsString());
    }
}
