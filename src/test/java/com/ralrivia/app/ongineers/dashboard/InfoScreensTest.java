/*
 * Exercises four screens a signed-in user reaches: the book library, the contact form, the about
 * page and the sample project page. Each test seeds a user through signIn and builds the activity
 * with Robolectric. It then checks what the screen shows, the toasts it raises, the intents it
 * starts and the rows it leaves in the backend store. The library and contact tests wait on
 * answers from the local backend, so their assertions follow the waits rather than the clicks.
 */
package com.ralrivia.app.ongineers.dashboard;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrivia.app.ongineers.AboutActivity;
import com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity;
import com.ralrivia.app.ongineers.Dashboard.Activity_engineer_project_single;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.library.ActivityLibrary;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class InfoScreensTest extends SignedInTest {

    /**
     * Finds the view by id under the given parent and reads its text; it throws if the id is
     * absent there or the view is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void libraryDownloadsABookServedByTheBackend() throws Exception {
        signIn("eng", "Eva", "eva@example.com");
        ActivityController<ActivityLibrary> screen = Robolectric.buildActivity(ActivityLibrary.class).setup();
        ActivityLibrary library = screen.get();
        final RecyclerView books = library.findViewById(R.id.recyclerView);
        // The three books come from the backend, so the list stays empty until the answer arrives,
        // and the view holder lookup below needs the rows bound.
        await(() -> books.getAdapter().getItemCount() == 3);
        // Adapter position 1 is the second book, whose title and file are checked through the rest
        // of the test.
        View book = books.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Load units", text(book, R.id.textView));

        // The tap asks for storage permission first, and the request is read back from the shadow
        // activity instead of being shown.
        book.findViewById(R.id.button_download).performClick();
        String[] asked = shadowOf(library).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Feeds a denial back by hand; the request count of 1 checked later shows that this denial
        // enqueued nothing.
        library.onRequestPermissionsResult(2020, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied, Please allow to proceed !", ShadowToast.getTextOfLatestToast());

        // The screen is made anew (turned) while the permission is asked; the tapped book is still the one downloaded.
        library = screen.recreate().get();
        // This instance never saw the tap, yet granting here still enqueues the second book's
        // file.
        library.onRequestPermissionsResult(2020, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowDownloadManager downloads = shadowOf((DownloadManager) library.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        String url = shadowOf(downloads.getRequest(0)).getUri().toString();
        // The request points at the uploads path of the local backend, built from its port.
        assertEquals("http://localhost:" + backend.port() + "/uploads/load-units.txt", url);
        // Fetches the file itself, whose first line holds the book's title.
        assertEquals("Load units", download(url).split("\n")[0]);
    }

    @Test
    public void contactUsSendsTheMessageOrSaysWhatFailed() {
        signIn("user", "Carl", "carl@example.com");
        Contact_UsActivity contact = Robolectric.buildActivity(Contact_UsActivity.class).setup().get();
        EditText message = contact.findViewById(R.id.message_contact_us_editText);
        // An empty message is refused on the device, with an error set on the field.
        contact.findViewById(R.id.submit_btn).performClick();
        assertEquals(contact.getString(R.string.you_must_insert_your_message), message.getError().toString());

        message.setText("Please add a map of the site");
        contact.findViewById(R.id.submit_btn).performClick();
        final View success = contact.findViewById(R.id.successMessage_Relative);
        // The success panel becomes visible once the backend has answered, so the test waits for
        // it.
        await(() -> success.getVisibility() == View.VISIBLE);
        Map<String, Object> sent = backend.store.table("contacts").get(0);
        // Joins the stored email and message so one assertion checks both, including that the
        // email came from the signed-in user's preferences.
        assertEquals("carl@example.com Please add a map of the site", sent.get("email") + " " + sent.get("message"));
        assertEquals("", message.getText().toString());

        // Blanks the stored email and builds a fresh screen, which sends the message without it;
        // the backend's failure is shown as the toast Error.
        prefs().edit().putString("userEMAIL", "").commit();
        contact = Robolectric.buildActivity(Contact_UsActivity.class).setup().get();
        ((EditText) contact.findViewById(R.id.message_contact_us_editText)).setText("Hello");
        contact.findViewById(R.id.submit_btn).performClick();
        await(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        // Still the single row from the first send, so the refused request stored nothing.
        assertEquals(1, backend.store.table("contacts").size());
    }

    @Test
    public void contactUsClosesItsDialogOnAServerErrorOrOffline() throws Exception {
        signIn("user", "Carl", "carl@example.com");
        Contact_UsActivity contact = Robolectric.buildActivity(Contact_UsActivity.class).setup().get();
        ((EditText) contact.findViewById(R.id.message_contact_us_editText)).setText("Hello");
        // From here the backend answers every request with HTTP status 500.
        answerEveryRequestWith(500);
        contact.findViewById(R.id.submit_btn).performClick();
        // The progress dialog must be dismissed when the error arrives rather than left over the
        // screen.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        // Offline, the tap is answered at once: no dialog is left showing and the toast explains
        // why, with no wait needed.
        setOnline(false);
        contact.findViewById(R.id.submit_btn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(contact.getString(R.string.it_seem_that_you_are_not_connected_to_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsVersionYearsAndOpensItsLinks() {
        signIn("eng", "Eva", "eva@example.com");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View screen = about.getWindow().getDecorView();
        // The years line follows the device clock: in year N the screen shows N, a dash and N + 1.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("Version 0.18", text(screen, R.id.app_version));
        assertEquals(year + " - " + (year + 1) + " Sample Corp", text(screen, R.id.years_app));
        // getNextStartedActivity hands intents back in start order, so each tap is followed by its
        // own read.
        about.findViewById(R.id.textView32).performClick();
        Intent byline = shadowOf(about).getNextStartedActivity();
        about.findViewById(R.id.terms_textView).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        // Action and data are joined so one assertion checks both; each link opens as a view
        // intent.
        assertEquals(Intent.ACTION_VIEW + " https://www.sample-studio.example", byline.getAction() + " " + byline.getData());
        assertEquals(Intent.ACTION_VIEW + " http://sample-corp.example/terms", terms.getAction() + " " + terms.getData());
    }

    @Test
    public void sampleProjectScreenShowsItsSampleProject() {
        signIn("eng", "Eva", "eva@example.com");
        // Started without extras, the screen still fills its fields, with three milestones and
        // four categories.
        Activity_engineer_project_single project = Robolectric.buildActivity(Activity_engineer_project_single.class).setup().get();
        View screen = project.getWindow().getDecorView();
        assertEquals("Creative Outdoor Ads", text(screen, R.id.textView_project_name));
        assertEquals("Sam Harlow", text(screen, R.id.textView_user_name));
        assertEquals("5", text(screen, R.id.textView_number_member));
        assertEquals(3, ((RecyclerView) project.findViewById(R.id.recyclerView_milestone)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) project.findViewById(R.id.recyclerView_category)).getAdapter().getItemCount());
    }
}
