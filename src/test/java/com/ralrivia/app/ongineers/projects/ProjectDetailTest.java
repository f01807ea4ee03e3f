/*
 * Walks the project detail screen through the roles and states a project goes through: open,
 * ongoing and finished. open() starts the screen for a project id and waits until its progress bar
 * is gone, and other tests reuse it. The single action button changes its label and target with
 * the signed-in user and the project state. In the tests shown, the edit and add-milestone menu
 * items appear only for the owner while the project is open.
 */
package com.ralrivia.app.ongineers.projects;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrivia.app.ongineers.ActivityFeedback;
import com.ralrivia.app.ongineers.Project.ActivityNewReport;
import com.ralrivia.app.ongineers.Project.Activity_Engineer_see_project;
import com.ralrivia.app.ongineers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProjectDetailTest extends ProjectsTestBase {

    /**
     * Static and package-private so the add-milestone and create-project tests can reach the
     * screen the same way. Each call builds a fresh activity, which is how these tests reload the
     * screen after a change.
     */
    static Activity_Engineer_see_project open(String projectId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Engineer_see_project.class)
                .putExtra("ProjectID", projectId).putExtra("project_title", "");
        final Activity_Engineer_see_project activity = Robolectric.buildActivity(Activity_Engineer_see_project.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.progressBar6).getVisibility() == View.GONE);
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean menuShown(Activity_Engineer_see_project activity, int id) {
        // Whether a toolbar menu item is visible shows whether the action is offered to the
        // signed-in user.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).isVisible();
    }

    /** The milestone rows once the list has them. */
    private static RecyclerView milestones(Activity_Engineer_see_project activity, final int count) {
        // The milestone rows fill in after their reply, so the wait is for the given number of
        // child rows.
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView_milestone);
        await(() -> list.getChildCount() == count);
        return list;
    }

    @Test
    public void engineerRequestsOpenProject() throws Exception {
        String owner = signUp("user", "Sara");
        String eng = signUp("eng", "Omar");
        String project = addProject(owner, "Villa");
        signIn(eng, "Omar", "eng");
        Activity_Engineer_see_project activity = open(project);
        View screen = activity.findViewById(R.id.drawer_layout);
        assertEquals("Villa", text(screen, R.id.textView_project_name));
        assertEquals("Sara", text(screen, R.id.textView_user_name));
        assertEquals("Egypt / Cairo", text(screen, R.id.textView_location));
        final Button button = (Button) activity.findViewById(R.id.request_project_btn);
        assertEquals("Request", button.getText().toString());
        assertTrue(button.isShown() && button.isEnabled());
        // An engineer sees neither the edit item nor the add-milestone item.
        assertFalse(menuShown(activity, R.id.edit_project) || menuShown(activity, R.id.menu_add_milestone));

        button.performClick();
        // The button is disabled after a request. Reopening the screen shows it still disabled, so
        // the request is remembered by the server and not only in the view.
        await(() -> !button.isEnabled());
        assertEquals(activity.getString(R.string.request_send_successfully), ShadowToast.getTextOfLatestToast());
        assertFalse(((Button) open(project).findViewById(R.id.request_project_btn)).isEnabled());

        signIn(owner, "Sara", "user");
        activity = open(project);
        // For the owner the request button is hidden, and the invite counter reads 0 / 2.
        assertEquals(View.GONE, activity.findViewById(R.id.request_project_btn).getVisibility());
        assertEquals("0 / 2 Invite", text(activity.findViewById(R.id.drawer_layout), R.id.textView_invite));
        assertTrue(menuShown(activity, R.id.edit_project) && menuShown(activity, R.id.menu_add_milestone));
    }

    @Test
    public void engineerReportsOnOngoingProject() throws Exception {
        String owner = signUp("user", "Sara");
        String eng = signUp("eng", "Omar");
        String project = addProject(owner, "Villa");
        join(owner, eng, project, 1);
        signIn(owner, "Sara", "user");
        // Once an engineer has joined, the owner's button also reads Report.
        assertEquals("Report", ((Button) open(project).findViewById(R.id.request_project_btn)).getText().toString());
        signIn(eng, "Omar", "eng");
        Activity_Engineer_see_project activity = open(project);
        Button button = (Button) activity.findViewById(R.id.request_project_btn);
        assertEquals("Report", button.getText().toString());
        assertTrue(button.isShown());

        button.performClick();
        // Report starts the report screen with the id in the extra projectID, a different key from
        // the ProjectID used to open this screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityNewReport.class.getName(), intent.getComponent().getClassName());
        assertEquals(project, intent.getStringExtra("projectID"));
        final ActivityNewReport report = Robolectric.buildActivity(ActivityNewReport.class, intent).setup().get();
        report.findViewById(R.id.button_send_report).performClick();
        // Empty report fields are refused before anything is sent.
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
        ((TextView) report.findViewById(R.id.editText_report)).setText("Walls are up");
        ((TextView) report.findViewById(R.id.editText_help)).setText("Need the roof plan");
        report.findViewById(R.id.button_send_report).performClick();
        // A report that is sent successfully closes the report screen.
        await(report::isFinishing);
        assertEquals("Your Report Send Successfully", ShadowToast.getTextOfLatestToast());

        // A report for an id the server does not know fails with the error toast and leaves the
        // screen open.
        final ActivityNewReport lost = Robolectric.buildActivity(ActivityNewReport.class,
                new Intent().putExtra("projectID", "99")).setup().get();
        ((TextView) lost.findViewById(R.id.editText_report)).setText("Walls are up");
        ((TextView) lost.findViewById(R.id.editText_help)).setText("Need the roof plan");
        lost.findViewById(R.id.button_send_report).performClick();
        await(() -> "Your Report Not Send Please Try Again Later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(lost.isFinishing());
    }

    @Test
    public void milestoneIsFinishedByBothSides() throws Exception {
        String owner = signUp("user", "Sara");
        String omar = signUp("eng", "Omar");
        String adel = signUp("eng", "Adel");
        String project = addProject(owner, "Villa");
        join(owner, omar, project, 1);
        join(owner, adel, project, 2);
        addMilestones(owner, project, omar, "Design");
        addMilestones(owner, project, adel, "Wiring");

        signIn(owner, "Sara", "user");
        // The owner sees both milestones; confirming one the engineer has not started gives a
        // warning toast.
        final RecyclerView all = milestones(open(project), 2);
        View design = all.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Design", text(design, R.id.textView_step));
        design.findViewById(R.id.button_check_milestone).performClick();
        await(() -> "May Be Engineer Not Begin Milestone".equals(ShadowToast.getTextOfLatestToast()));

        signIn(omar, "Omar", "eng");
        // An engineer sees only the milestone assigned to them, together with its start checkbox.
        View mine = milestones(open(project), 1).getChildAt(0);
        assertEquals("Design", text(mine, R.id.textView_step));
        final View start = mine.findViewById(R.id.checkBox);
        assertTrue(start.isShown());
        start.performClick();
        // Ticking start disables the box at once. The wait below polls the API until the milestone
        // has a startDate, after which a reopened screen no longer shows the checkbox.
        assertFalse(start.isEnabled());
        final View finish = mine.findViewById(R.id.button_check_milestone);
        await(() -> call("/api/milestone/1/" + project).getAsJsonArray("milestones").get(0)
                .getAsJsonObject().has("startDate"));
        assertFalse(milestones(open(project), 1).getChildAt(0).findViewById(R.id.checkBox).isShown());
        // The finish button is the one taken from the first screen instance, before it was
        // reopened.
        finish.performClick();
        await(() -> !finish.isEnabled());

        signIn(owner, "Sara", "user");
        design = milestones(open(project), 2).findViewHolderForAdapterPosition(0).itemView;
        // The owner now sees the engineer's finished mark; confirming it disables the button, and
        // after reopening the row reads Finished.
        assertEquals("Engineer Checked it as Finished", text(design, R.id.textView_user_checked));
        final View confirm = design.findViewById(R.id.button_check_milestone);
        confirm.performClick();
        await(() -> !confirm.isEnabled());
        RecyclerView list = milestones(open(project), 2);
        design = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Finished", text(design, R.id.textView_user_checked));
        // With only one of the two milestones finished, the project stays ongoing.
        assertEquals("ongoing", call("/api/project/1/" + project).getAsJsonObject("response").get("stateType").getAsString());

        // The finished row reused for the unfinished one, as scrolling does.
        list.getAdapter().onBindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        // Binding position 1 into the finished row's holder must reset the status text, the button
        // and the double-check icon. Otherwise a recycled row would carry the other milestone's
        // state.
        assertEquals("Wiring", text(design, R.id.textView_step));
        assertEquals("", text(design, R.id.textView_user_checked));
        assertTrue(design.findViewById(R.id.button_check_milestone).isEnabled());
        assertEquals(View.VISIBLE, design.findViewById(R.id.button_check_milestone).getVisibility());
        assertEquals(View.GONE, design.findViewById(R.id.imageView_double_checked).getVisibility());
    }

    @Test
    public void finishedProjectIsArchived() throws Exception {
        String owner = signUp("user", "Sara");
        String eng = signUp("eng", "Omar");
        String other = signUp("eng", "Adel");
        String project = addProject(owner, "Villa");
        join(owner, eng, project, 1);
        addMilestones(owner, project, eng, "Design");
        // With its only milestone finished, the owner's button reads Feed Back and the edit and
        // add-milestone items are hidden.
        finishMilestone(owner, eng, 1);

        signIn(owner, "Sara", "user");
        Activity_Engineer_see_project activity = open(project);
        Button button = (Button) activity.findViewById(R.id.request_project_btn);
        assertEquals("Feed Back", button.getText().toString());
        assertFalse(menuShown(activity, R.id.edit_project) || menuShown(activity, R.id.menu_add_milestone));
        button.performClick();
        // Feed Back starts the feedback screen with the id in the extra project_id.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityFeedback.class.getName(), intent.getComponent().getClassName());
        assertEquals(project, intent.getStringExtra("project_id"));

        signIn(eng, "Omar", "eng");
        // The engineer who worked on the project sees no action button.
        assertEquals(View.GONE, open(project).findViewById(R.id.request_project_btn).getVisibility());
        signIn(other, "Adel", "eng");
        // A different engineer still sees Request, but pressing it only shows the completed toast
        // and the button stays enabled.
        final Button request = (Button) open(project).findViewById(R.id.request_project_btn);
        assertEquals("Request", request.getText().toString());
        request.performClick();
        await(() -> "This project is Completed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(request.isEnabled());
    }
}
