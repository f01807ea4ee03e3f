/*
 * Checks the navigation drawer that the dashboard and the other screens share: its items for each
 * role, the header showing the stored user, where each item leads, and the header picture picked
 * from the gallery and uploaded. nav finds the drawer in any activity's view tree, and tap presses
 * items and records what each one started, so one string comparison checks a whole menu in order.
 * The picture tests serve a PNG through PickedImageProvider and feed its URI back as the gallery's
 * answer. The last test gives many screens a URI they can't turn into a file and expects each one
 * to refuse it the same way.
 */
package com.ralrivia.app.ongineers.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrivia.app.ongineers.AboutActivity;
import com.ralrivia.app.ongineers.ContactUs.Contact_UsActivity;
import com.ralrivia.app.ongineers.Dashboard.Activity_blog_study_single;
import com.ralrivia.app.ongineers.Dashboard.Activity_engineer_project_single;
import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Inbox.InboxActivity;
import com.ralrivia.app.ongineers.Invitations.Activity_Invitations;
import com.ralrivia.app.ongineers.Notifications.NotificationsActivity;
import com.ralrivia.app.ongineers.Profile.ActivityCertificateSingle;
import com.ralrivia.app.ongineers.Profile.Activity_see_profile;
import com.ralrivia.app.ongineers.Profile.ProfileActivity;
import com.ralrivia.app.ongineers.Project.ActivityAddMilestones;
import com.ralrivia.app.ongineers.Project.ActivityReport;
import com.ralrivia.app.ongineers.Project.ActivitySeeMyProject_single;
import com.ralrivia.app.ongineers.Project.ActivitySeeMyProjects;
import com.ralrivia.app.ongineers.Project.Activity_Engineer_see_project;
import com.ralrivia.app.ongineers.Project.CreateProjectActivity;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Requests.ActivityRequests;
import com.ralrivia.app.ongineers.blog.ActivityBlog;
import com.ralrivia.app.ongineers.case_study.ActivityCaseStudy;
import com.ralrivia.app.ongineers.settings.Activity_settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends SignedInTest {

    private static DashboardActivity open() {
        // Setup plus an idle main looper, so the drawer header holds the stored user before it is
        // read.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    /**
     * A depth-first search of the view tree that returns the first NavigationView it meets, or
     * null when there is none. It works on any activity's decor view, so the same check runs on
     * screens whose layouts differ.
     */
    private static NavigationView nav(View view) {
        if (view instanceof NavigationView) {
            return (NavigationView) view;
        }
        // The ViewGroup test sits in the loop condition, so a leaf view ends the loop at once and
        // the method falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NavigationView found = nav(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps each item and returns the screens they opened, "-" for none. */
    private static String tap(Activity activity, int... items) {
        StringBuilder opened = new StringBuilder();
        // Throws if the activity has no drawer; everyDrawerScreenShowsTheStoredUser checks for
        // null before it taps.
        Menu menu = nav(activity.getWindow().getDecorView()).getMenu();
        for (int item : items) {
            // Each tap consumes the next started activity, so an item that starts nothing shows as
            // - rather than repeating the previous screen.
            menu.performIdentifierAction(item, 0);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // getShortClassName gives the class relative to the app package. For example, tapping
            // the about item and then one that starts nothing yields ".AboutActivity -".
            opened.append(next == null ? "-" : next.getComponent().getShortClassName()).append(' ');
        }
        return opened.toString().trim();
    }

    @Test
    public void engineerDrawer() {
        signIn("eng", "Eva", "eva@example.com");
        DashboardActivity dashboard = open();
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        // Twelve items and no customer ones: the engineer and customer menus use distinct ids.
        assertEquals(12, nav.getMenu().size());
        assertNull(nav.getMenu().findItem(R.id.customer_home));
        // The first item's title is styled text, with a font span that starts at its first
        // character.
        assertTrue(((Spanned) nav.getMenu().getItem(0).getTitle()).getSpans(0, 1, TypefaceSpan.class).length == 1);
        assertEquals("Eva", ((TextView) nav.getHeaderView(0).findViewById(R.id.ongineer_name_textView)).getText().toString());
        assertEquals("eva@example.com", ((TextView) nav.getHeaderView(0).findViewById(R.id.ongineer_email_textView)).getText().toString());

        // Every item, in menu order, must open its screen; home restarts the dashboard. Sign-out
        // comes last because it leads to the login screen and clears the stored user.
        assertEquals(".Dashboard.DashboardActivity .Profile.ProfileActivity .Inbox.InboxActivity"
                        + " .Notifications.NotificationsActivity .Invitations.Activity_Invitations .Requests.ActivityRequests"
                        + " .blog.ActivityBlog .library.ActivityLibrary .settings.Activity_settings .AboutActivity"
                        + " .ContactUs.Contact_UsActivity .Login_Register.Login.LoginActivity",
                tap(dashboard, R.id.engineer_home, R.id.engineer_profile, R.id.engineer_messages,
                        R.id.engineer_notifications, R.id.engineer_invitations, R.id.engineer_apply_job, R.id.engineer_blog,
                        R.id.engineer_library, R.id.engineer_settings, R.id.engineer_about_us, R.id.engineer_contact_us,
                        R.id.engineer_sign_out));
        // Sign-out removed the stored userID.
        assertEquals("", prefs().getString("userID", ""));
    }

    @Test
    public void customerDrawer() {
        signIn("user", "Carl", "carl@example.com");
        DashboardActivity dashboard = open();
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        assertEquals(12, nav.getMenu().size());
        assertNull(nav.getMenu().findItem(R.id.engineer_home));
        assertEquals("Carl", ((TextView) nav.getHeaderView(0).findViewById(R.id.customer_name_textView)).getText().toString());
        assertEquals("carl@example.com", ((TextView) nav.getHeaderView(0).findViewById(R.id.customer_email_textView)).getText().toString());

        assertEquals(".Dashboard.DashboardActivity .Profile.ProfileActivity .Inbox.InboxActivity .Notifications.NotificationsActivity"
                        + " .Invitations.Activity_Invitations .Project.ActivitySeeMyProjects .blog.ActivityBlog"
                        + " .Requests.ActivityRequests .settings.Activity_settings .AboutActivity",
                tap(dashboard, R.id.customer_home, R.id.customer_profile, R.id.customer_messages,
                        R.id.customer_notifications, R.id.customer_invitations, R.id.customer_my_projects, R.id.customer_blog,
                        R.id.customer_requests, R.id.customer_settings, R.id.customer_about_us));
        // Contact is tapped apart from the rest so its intent can be checked for the customer's
        // email extra.
        nav.getMenu().performIdentifierAction(R.id.customer_contact_us, 0);
        assertEquals("carl@example.com", shadowOf(dashboard).getNextStartedActivity().getStringExtra("email"));
        // The same drawer, built on the profile screen, still opens the inbox.
        assertEquals(".Inbox.InboxActivity",
                tap(Robolectric.buildActivity(ProfileActivity.class).setup().get(), R.id.customer_messages));
    }

    @Test
    public void everyDrawerScreenShowsTheStoredUser() {
        // Screens expected to carry the drawer; both roles are checked on each one.
        Class<?>[] screens = {AboutActivity.class, Contact_UsActivity.class, ActivityBlog.class, ActivityCaseStudy.class,
                Activity_engineer_project_single.class, InboxActivity.class, NotificationsActivity.class,
                Activity_Invitations.class, ActivityRequests.class, Activity_settings.class, ProfileActivity.class,
                ActivitySeeMyProjects.class, CreateProjectActivity.class};
        for (String type : new String[]{"user", "eng"}) {
            // The second pass expects the engineer's name, so this signIn must replace the stored
            // user.
            signIn(type, "Name " + type, type + "@example.com");
            for (Class<?> screen : screens) {
                if (type.equals("eng") && screen == ActivitySeeMyProjects.class) {
                    continue; // the customers' own projects, with the customer header only
                }
                Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
                NavigationView nav = nav(activity.getWindow().getDecorView());
                int home = type.equals("user") ? R.id.customer_home : R.id.engineer_home;
                int name = type.equals("user") ? R.id.customer_name_textView : R.id.ongineer_name_textView;
                // A missing drawer gives -1 instead of a NullPointerException, so the failure
                // message names the screen and role.
                assertEquals(screen + " " + type, 12, nav == null ? -1 : nav.getMenu().size());
                // Home from any screen leads back to the dashboard.
                assertEquals(screen + " " + type, ".Dashboard.DashboardActivity", tap(activity, home));
                assertEquals(screen + " " + type, "Name " + type,
                        ((TextView) nav.getHeaderView(0).findViewById(name)).getText().toString());
            }
        }
    }

    /** Puts a 2x2 PNG in the gallery and returns its bytes. */
    private static byte[] galleryPicture() throws Exception {
        // The PNG is decoded from Base64, and PickedImageProvider.picture is pointed at a temp
        // file holding it before the provider is registered.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4UKwNRAwQCgAuqgY55F7OwgAAAABJRU5ErkJggg==");
        PickedImageProvider.picture = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(PickedImageProvider.picture)) {
            out.write(png);
        }
        // Registered under the authority gallery.test, the one used in the content URIs the tests
        // return as the picked image.
        Robolectric.setupContentProvider(PickedImageProvider.class, "gallery.test");
        return png;
    }

    @Test
    public void headerPictureIsUploadedAndServed() throws Exception {
        signIn("eng", "Eva", "eva@example.com");
        byte[] png = galleryPicture();
        DashboardActivity dashboard = open();
        NavigationView nav = dashboard.findViewById(R.id.nav_view);

        nav.getHeaderView(0).performClick();
        // The header tap starts a chooser for a result; the actual pick intent is wrapped in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        // Answering the chooser with a content URI from the provider starts the upload.
        shadowOf(dashboard).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/1")));
        await(() -> ShadowToast.shownToastCount() > 0 && "update successfully".equals(ShadowToast.getTextOfLatestToast()));
        String url = prefs().getString("userIMAGE", "");
        assertTrue(url.startsWith("http://localhost:" + backend.port() + "/uploads/"));
        // ISO-8859-1 maps each byte to one char, so comparing the strings compares the bytes
        // exactly.
        assertEquals(new String(png, StandardCharsets.ISO_8859_1), download(url));

        // With the user gone from the store the same upload must fail. Toasts are reset first so
        // the earlier success message can't match.
        backend.store.table("users").clear();
        ShadowToast.reset();
        shadowOf(dashboard).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/1")));
        await(() -> "Image Not Changed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void headerPictureWithoutAFilePathIsNotUploaded() throws Exception {
        signIn("user", "Carl", "carl@example.com");
        // Registers the provider so the content URI below names a known authority.
        galleryPicture();
        // Every screen here is expected to handle the picked-picture result in the same way.
        Class<?>[] screens = {DashboardActivity.class, AboutActivity.class, Contact_UsActivity.class, ActivityBlog.class,
                ActivityCaseStudy.class, Activity_engineer_project_single.class, InboxActivity.class,
                NotificationsActivity.class, Activity_Invitations.class, ActivityRequests.class, Activity_settings.class,
                ProfileActivity.class, ActivitySeeMyProjects.class, CreateProjectActivity.class, ActivityReport.class,
                ActivitySeeMyProject_single.class, Activity_Engineer_see_project.class, ActivityAddMilestones.class,
                ActivityCertificateSingle.class, Activity_blog_study_single.class, Activity_see_profile.class};
        // What the screens opened from a list are handed.
        Intent extras = new Intent().putExtra("ProjectID", "1").putExtra("projectID", "1").putExtra("project_title", "")
                .putExtra("blogId", "1").putExtra("TYPE_KEY", "user").putExtra("NAME_KEY", "Eva").putExtra("IMAGE_KEY", "");
        // onActivityResult is protected, so reflection invokes it directly on each screen, without
        // starting any picker.
        Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onActivityResult.setAccessible(true);
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), extras).setup().get();
            // Reset for each screen, so the message checked is the one this screen showed.
            ShadowToast.reset();
            // Request code 1010 with a URI whose path is document; every screen must answer it
            // with the toast asserted below.
            onActivityResult.invoke(activity, 1010, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://gallery.test/document")));
            assertEquals(screen.getName(), "unable to load image", ShadowToast.getTextOfLatestToast());
        }
    }
}
