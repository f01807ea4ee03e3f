/*
 * Exercises the project form for creating and editing a project as a signed-in customer.
 * openForm() builds the activity and waits for the country and experience spinners to fill from
 * their replies. selectPlace() picks a country, waits for that country's cities to load, then
 * picks a city. A submission with any field missing must show a snackbar and store nothing, while
 * a complete one publishes, closes the form and opens the project list.
 */
package com.ralrivia.app.ongineers.projects;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrivia.app.ongineers.Project.ActivitySeeMyProjects;
import com.ralrivia.app.ongineers.Project.Activity_Engineer_see_project;
import com.ralrivia.app.ongineers.Project.CreateProjectActivity;
import com.ralrivia.app.ongineers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CreateProjectTest extends ProjectsTestBase {

    private CreateProjectActivity activity;
    /**
     * Shared by openForm() and selectPlace(); the edit test reads its own city spinner into a
     * local instead.
     */
    private Spinner country, city;

    private void openForm() throws Exception {
        String owner = signUp("user", "Sara");
        signIn(owner, "Sara", "user");
        activity = Robolectric.buildActivity(CreateProjectActivity.class).setup().get();
        country = (Spinner) activity.findViewById(R.id.spinner_country);
        city = (Spinner) activity.findViewById(R.id.spinner_city);
        final Spinner experience = (Spinner) activity.findViewById(R.id.spinner_projectexp);
        // Four entries in each spinner means their data has arrived; going on before that would
        // fill a half-loaded form.
        await(() -> country.getCount() == 4 && experience.getCount() == 4);
    }

    private void text(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Ticks or unticks the first category in the categories dialog. */
    private void toggleFirstCategory() {
        // Opens the categories dialog from the image button.
        activity.findViewById(R.id.imageViewSelectCategories).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        final RecyclerView categories = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        // The categories arrive asynchronously, so without this wait the row at position 0 would
        // not exist yet.
        await(() -> categories.getChildCount() > 0);
        assertEquals(6, categories.getAdapter().getItemCount());
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.findViewById(R.id.button_ok).performClick();
    }

    private static void select(Spinner spinner, int position) {
        // Idling the main looper lets any listener posted by the selection run before the next
        // step.
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void selectPlace(int countryPosition, int cityPosition) {
        select(country, countryPosition);
        // Three cities show that the chosen country's list has loaded; selecting a city earlier
        // would pick from the previous list.
        await(() -> city.getCount() == 3);
        select(city, cityPosition);
    }

    private void assertRefused() {
        activity.findViewById(R.id.add_Project_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The snackbar text is looked up by its view id, snackbar_text.
        assertEquals("Please check your project information !",
                ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        // Advancing the main looper five seconds lets the snackbar go away, and the null check
        // confirms it is gone. Each call then sees its own snackbar rather than the one left by
        // the previous refusal.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(activity.findViewById(R.id.snackbar_text));
    }

    @Test
    public void customerPublishesProject() throws Exception {
        openForm();
        text(R.id.project_title_editText, "Villa");
        text(R.id.editText_description, "Two rooms");
        toggleFirstCategory();
        selectPlace(1, 2);
        activity.findViewById(R.id.add_Project_btn).performClick();
        // Publishing finishes the form activity, so the wait is on isFinishing; the next started
        // activity must be the project list.
        await(activity::isFinishing);
        assertEquals(ActivitySeeMyProjects.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Your Project successfully published. ", ShadowToast.getTextOfLatestToast());
        // The stored project is read back to check that the spinner positions became the expected
        // country, city and first category names.
        JsonObject project = call("/api/project/1/1").getAsJsonObject("response");
        assertEquals("Villa", project.get("title").getAsString());
        assertEquals("Egypt", project.get("countryName").getAsString());
        assertEquals("Alexandria", project.get("cityName").getAsString());
        assertEquals("Civil Engineering", project.getAsJsonArray("categories").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void formRefusesEachMissingField() throws Exception {
        openForm();
        // The title is left empty here; each later step makes the broken field valid again and
        // breaks exactly one other field.
        text(R.id.editText_description, "Two rooms");
        toggleFirstCategory();
        selectPlace(1, 1);
        assertRefused();
        text(R.id.project_title_editText, "Villa");
        text(R.id.editText_description, "");
        assertRefused();
        text(R.id.editText_description, "Two rooms");
        // A second toggle unticks the category, so this refusal is for having no category.
        toggleFirstCategory();
        assertRefused();
        // The category is ticked again, then city position 0 is chosen, and next country position
        // 0. Both are refused, so position 0 in these spinners counts as no choice.
        toggleFirstCategory();
        select(city, 0);
        assertRefused();
        select(city, 1);
        select(country, 0);
        assertRefused();
        // None of the refused attempts may have reached the server.
        assertEquals(0, call("/api/user_project/1").getAsJsonArray("pureProjects").size());

        // Choosing a country reloads its cities, so a city is picked again before the submission
        // succeeds.
        selectPlace(2, 1);
        activity.findViewById(R.id.add_Project_btn).performClick();
        await(() -> shadowOf(activity).getNextStartedActivity() != null);
        assertEquals("Amman", call("/api/project/1/1").getAsJsonObject("response").get("cityName").getAsString());
    }

    @Test
    public void customerEditsProjectFromDetail() throws Exception {
        String owner = signUp("user", "Sara");
        String project = addProject(owner, "Villa");
        signIn(owner, "Sara", "user");
        // The edit path starts from the detail screen's edit menu item. The form is built from the
        // intent that item started, so it opens pre-filled with the stored project.
        final Activity_Engineer_see_project detail = ProjectDetailTest.open(project);
        shadowOf(detail).clickMenuItem(R.id.edit_project);
        activity = Robolectric.buildActivity(CreateProjectActivity.class, shadowOf(detail).getNextStartedActivity())
                .setup().get();
        final Spinner city = (Spinner) activity.findViewById(R.id.spinner_city);
        // The city list loads after the country, so waiting for its selected position shows the
        // pre-fill has finished.
        await(() -> city.getSelectedItemPosition() == 1);
        assertEquals("Villa", ((EditText) activity.findViewById(R.id.project_title_editText)).getText().toString());
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner_country)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner_projectexp)).getSelectedItemPosition());
        // The required-engineers spinner holds strings, so its selected item is compared with "2".
        assertEquals("2", ((Spinner) activity.findViewById(R.id.spinner_required_eng)).getSelectedItem());

        text(R.id.project_title_editText, "Villa and garden");
        activity.findViewById(R.id.add_Project_btn).performClick();
        // Editing shows the same toast as publishing. Only the title changes, and the saved city
        // and single category are kept.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your Project successfully published. ", ShadowToast.getTextOfLatestToast());
        JsonObject saved = call("/api/project/" + owner + "/" + project).getAsJsonObject("response");
        assertEquals("Villa and garden", saved.get("title").getAsString());
        assertEquals("Cairo", saved.get("cityName").getAsString());
        assertEquals(1, saved.getAsJsonArray("categories").size());
    }
}
