/*
 * Tests the signed-in user's own profile screen. Accounts, a CV and a project are made through the
 * HTTP API, and preferences are set for the signed-in user before each activity is built. The
 * tests check that an engineer gets four pages ending in CV and that a customer gets three pages
 * with Favorite. They also cover CV view and download, the projects list (including its behaviour
 * when the backend is down or returns errors), and adding a certificate. Each list screen reloads
 * on pause and resume.
 */
package com.ralrivia.app.ongineers.profile;

import android.app.DownloadManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Profile.ActivityAddCertificate;
import com.ralrivia.app.ongineers.Profile.ProfileActivity;
import com.ralrivia.app.ongineers.Profile.Fragments.EducationFragment;
import com.ralrivia.app.ongineers.Profile.Fragments.FragmentCv;
import com.ralrivia.app.ongineers.Profile.Fragments.InformationFragment;
import com.ralrivia.app.ongineers.Profile.Fragments.MyProjects_Fragment;
import com.ralrivia.app.ongineers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OwnProfileTest extends ProfileTestBase {

    @Test
    public void engineerSeesOwnProfileWithFourTabs() throws Exception {
        int eng = signUp("eng", "Omar", "omar@eng.test");
        signIn(eng, "Omar", "omar@eng.test", "eng");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        assertEquals("Omar", ((TextView) activity.findViewById(R.id.textView_name)).getText().toString());
        assertEquals("omar@eng.test", ((TextView) activity.findViewById(R.id.textView_email)).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // An engineer's pager has four pages, with the CV page last, at index 3.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("CV", pager.getAdapter().getPageTitle(3));
        final TextView mobile = (TextView) fragment(activity, InformationFragment.class).getView()
                .findViewById(R.id.mobile_number_textView);
        await(() -> mobile.getText().toString().equals("0100" + "omar@eng.test".length()));
    }

    @Test
    public void engineerViewsAndDownloadsOwnCv() throws Exception {
        int eng = signUp("eng", "Omar", "omar@eng.test");
        signIn(eng, "Omar", "omar@eng.test", "eng");
        // Creates the CV on the server before the profile is built, so that the CV page finds it
        // when it loads.
        call("/api/create_cv", "current_id", String.valueOf(eng));
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(3);
        final View cv = fragment(activity, FragmentCv.class).getView();
        await(() -> cv.findViewById(R.id.progressBar).getVisibility() == View.GONE);

        cv.findViewById(R.id.button_viewCV).performClick();
        // Viewing starts an intent whose data ends with the uploaded file path, built from the
        // engineer's id.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/uploads/cv_" + eng + ".pdf"));
        cv.findViewById(R.id.button_downloadCV).performClick();
        // Downloading enqueues exactly one request with the system DownloadManager.
        assertEquals(1, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void customerProfileHasFavouritesTab() throws Exception {
        int user = signUp("user", "Sara", "sara@user.test");
        signIn(user, "Sara", "sara@user.test", "user");
        // Creates one project owned by the customer, which the projects fragment is expected to
        // list.
        call("/api/addproject", "current_id", String.valueOf(user), "city_id", "1", "title", "Villa", "description", "A villa",
                "experience", "2", "long", "30.25", "lat", "31.25", "eng_num", "2", "mobile", "0", "jobs", "{\"0\":\"1\"}");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Favorite", pager.getAdapter().getPageTitle(2));
        final View projects = fragment(activity, MyProjects_Fragment.class).getView();
        await(() -> projects.findViewById(R.id.progressBar13).getVisibility() == View.GONE);
        // With at least one project, the empty-list text stays hidden.
        assertEquals(View.GONE, projects.findViewById(R.id.textView30).getVisibility());
        assertEquals(1, ((RecyclerView) projects.findViewById(R.id.recyclerView_profile_fragment_myproject))
                .getAdapter().getItemCount());

        // A new profile built after the backend stops must still hide its progress bar once its
        // request fails.
        backend.stop();
        final View unanswered = fragment(Robolectric.buildActivity(ProfileActivity.class).setup().get(),
                MyProjects_Fragment.class).getView();
        await(() -> unanswered.findViewById(R.id.progressBar13).getVisibility() == View.GONE);
    }

    @Test
    public void engineerProjectsTabStopsLoadingOnAServerError() throws Exception {
        int eng = signUp("eng", "Omar", "omar@eng.test");
        signIn(eng, "Omar", "omar@eng.test", "eng");
        // Every request gets HTTP 500, so the projects page is expected to stop loading and show
        // an "Error" toast.
        answerEveryRequestWith(500);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        final View projects = fragment(activity, MyProjects_Fragment.class).getView();
        await(() -> projects.findViewById(R.id.progressBar13).getVisibility() == View.GONE);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addedCertificateShowsOnProfile() throws Exception {
        int eng = signUp("eng", "Omar", "omar@eng.test");
        signIn(eng, "Omar", "omar@eng.test", "eng");
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        ((ViewPager) profile.get().findViewById(R.id.viewPager)).setCurrentItem(1);
        EducationFragment education = fragment(profile.get(), EducationFragment.class);
        final TextView empty = (TextView) education.getView().findViewById(R.id.textView38);
        await(() -> empty.getText().toString().equals("You Don't have any certificates yet"));

        education.getView().findViewById(R.id.button_add).performClick();
        // The add screen is built from the intent that the profile queued, so it receives whatever
        // extras the profile passed.
        ActivityAddCertificate add = Robolectric.buildActivity(ActivityAddCertificate.class,
                shadowOf(profile.get()).getNextStartedActivity()).setup().get();
        // Saving with empty fields is refused with a toast, and the screen stays open.
        add.findViewById(R.id.button_save).performClick();
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.editText_title)).setText("PMP");
        ((EditText) add.findViewById(R.id.editText_description)).setText("Project management");
        add.findViewById(R.id.button_save).performClick();
        // A successful save finishes the add screen, and the test waits for that before returning
        // to the profile.
        await(add::isFinishing);

        // Pausing and resuming the profile makes the education list load again, which picks up the
        // new certificate.
        profile.pause().resume();
        final RecyclerView list = (RecyclerView) education.getView().findViewById(R.id.recyclerView_profile_fragment_eduacation);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Child views are checked separately from the adapter count, because layout follows the
        // data.
        await(() -> list.getChildCount() == 1 && empty.getVisibility() == View.GONE);

        // Clearing the table directly, then resuming again, must bring back the empty text.
        backend.store.table("certificates").clear();
        profile.pause().resume();
        await(() -> list.getChildCount() == 0 && empty.getVisibility() == View.VISIBLE);

        // Once the backend is stopped, the reload fails and the empty view shows the
        // request-problem text instead.
        backend.stop();
        profile.pause().resume();
        await(() -> empty.getText().toString().equals("We have a problem with your request."));
    }
}
