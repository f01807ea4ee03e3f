/*
 * Drives the settings screen under Robolectric as a signed-in customer and checks its password,
 * email and profile forms against the backend. Each test opens the activity, looks up one form
 * fragment, fills its EditTexts and presses save, then waits for a specific toast. Results are
 * then checked in two places: on screen, in the drawer header or the stored email, and through a
 * direct API login.
 */
package com.ralrivia.app.ongineers.profile;

import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.settings.Activity_settings;
import com.ralrivia.app.ongineers.settings.Fragments.EditProfileFragment;
import com.ralrivia.app.ongineers.settings.Fragments.Fragment_changepassword;
import com.ralrivia.app.ongineers.settings.Fragments.fragment_change_email;
import com.ralrivia.app.ongineers.shared.Shared;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends ProfileTestBase {
    /**
     * Set by open() and read by header(), so any test that checks the drawer header must call
     * open() first.
     */
    Activity_settings activity;

    /**
     * The account must be signed in before setup() creates the activity, so the screen is built
     * for a logged-in user. setup() runs the full lifecycle up to resume, and the instance is kept
     * in activity as well as returned.
     */
    private Activity_settings open() throws Exception {
        int user = signUp("user", "Sara", "sara@user.test");
        signIn(user, "Sara", "sara@user.test", "user");
        return activity = Robolectric.buildActivity(Activity_settings.class).setup().get();
    }

    private void fill(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Clears the toast record before the click, so a toast with the same text left by an earlier
     * save cannot satisfy the wait. The wait then polls until the latest toast equals the expected
     * text.
     */
    private void save(View page, final String toast) {
        ShadowToast.reset();
        page.findViewById(R.id.button_save).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads a TextView from the first header view of the navigation drawer; the tests use it to
     * confirm that a saved change reached the header.
     */
    private String header(int id) {
        return ((TextView) ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(id)).getText().toString();
    }

    @Test
    public void changePasswordChecksOldAndConfirmation() throws Exception {
        View page = fragment(open(), Fragment_changepassword.class).getView();
        // The first attempt has a wrong old password with matching new and confirm fields; the
        // second has the right old password but a mismatched confirmation. Both give the same
        // toast, so the message does not tell the two failures apart.
        fill(page, R.id.editText_old_password, "wrong");
        fill(page, R.id.editText_new_password, "newpass");
        fill(page, R.id.editText_confirm_password, "newpass");
        save(page, "Password does not match");
        fill(page, R.id.editText_old_password, "secret1");
        fill(page, R.id.editText_confirm_password, "other");
        save(page, "Password does not match");
        // The change goes through only once the old password is right and both new fields match.
        fill(page, R.id.editText_confirm_password, "newpass");
        save(page, "Password Changed Successfully");
        // Logging in through the API with the new password and getting statusCode 0 shows the
        // server stored it, not only that the screen reported success.
        assertTrue(call("/api/login", "email", "sara@user.test", "password", "newpass").contains("\"statusCode\":0"));
    }

    @Test
    public void changeEmailRefusesTakenAndUpdatesHeader() throws Exception {
        // A second account is registered first so its email is already taken when the form tries
        // to move to it.
        signUp("eng", "Omar", "omar@eng.test");
        View page = fragment(open(), fragment_change_email.class).getView();
        fill(page, R.id.editText_current_email, "sara@user.test");
        fill(page, R.id.editText_new_email, "omar@eng.test");
        fill(page, R.id.editText_password, "secret1");
        save(page, "Sorry, the new email already exists");
        fill(page, R.id.editText_new_email, "sara@new.test");
        save(page, "Email changed successfully");
        // After a successful change, the new email must appear both in the drawer header and in
        // the email stored locally for the user.
        assertEquals("sara@new.test", header(R.id.customer_email_textView));
        assertEquals("sara@new.test", Shared.GetUserEmail(activity));

        // With the network switched off, the same form must show the not-connected message and
        // hide its progress bar again, so a failed save does not leave the spinner running.
        setOnline(false);
        fill(page, R.id.editText_current_email, "sara@new.test");
        fill(page, R.id.editText_new_email, "sara@other.test");
        fill(page, R.id.editText_password, "secret1");
        save(page, activity.getString(R.string.it_seem_that_you_are_not_connected_to_internet));
        assertEquals(View.GONE, page.findViewById(R.id.progressBar11).getVisibility());
    }

    @Test
    public void editProfileSavesNameAndAbout() throws Exception {
        open();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The profile form is page 2 of the ViewPager, and that page is selected just above so its
        // fragment is created. By default a ViewPager only builds the current page and its
        // neighbours, so without this the fragment would not exist.
        View page = fragment(activity, EditProfileFragment.class).getView();
        // Saving the untouched form is refused with the fill-in-all-fields toast.
        save(page, "Please fill in all fields");
        fill(page, R.id.editText_user_name, "Sara Ali");
        fill(page, R.id.editText_about_me, "Villa owner");
        ((CheckBox) page.findViewById(R.id.user_type_checkbox)).setChecked(true);
        // The user-type box was ticked just above; the later login reply reports this as hr equal
        // to "1".
        save(page, "Profile Updated Successfully");
        assertEquals("Sara Ali", header(R.id.customer_name_textView));
        String login = call("/api/login", "email", "sara@user.test", "password", "secret1");
        // The whole login reply is the assertion message, so a failure shows what the server
        // returned.
        assertTrue(login, login.contains("\"userName\":\"Sara Ali\"") && login.contains("\"hr\":\"1\""));
    }
}
