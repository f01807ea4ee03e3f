/*
 * Drives registration through the real screens against the test backend and checks both sides: the
 * values left in shared preferences and the account the backend then accepts at login.
 * customerForm walks from the login screen to the customer's form, fill types the four text
 * fields, and each test then taps the remaining controls and reads the toast, snackbar or next
 * screen. Preferences and the backend store persist across the steps of a test, so later
 * assertions see everything the earlier taps wrote.
 */
package com.ralrivia.app.ongineers.accounts;

import android.app.Activity;
import android.widget.Spinner;

import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Login_Register.Login.LoginActivity;
import com.ralrivia.app.ongineers.Login_Register.Register.RegisterCustomerActivity;
import com.ralrivia.app.ongineers.Login_Register.Register.RegisterEngineerActivity;
import com.ralrivia.app.ongineers.Models.Login.LoginModel;
import com.ralrivia.app.ongineers.Models.Login.Response;
import com.ralrivia.app.ongineers.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AccountsTest {

    /** The customer's e-mail form, reached from the login screen as a user would. */
    private RegisterCustomerActivity customerForm() {
        // The form is reached only through these taps, in this order, so a change to the sign-up
        // link or to either button on the way breaks every customer test.
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.signnn_up_textview);
        RegisterCustomerActivity register = next(login, RegisterCustomerActivity.class);
        click(register, R.id.reg_customer_btn);
        click(register, R.id.button10);
        return register;
    }

    /**
     * Name and password stay fixed so the tests vary only email and phone. Calling it again on the
     * same form is how the tests change the input between attempts.
     */
    private static void fill(Activity form, String email, String phone) {
        type(form, R.id.reg_user_name, "Omar Nabil");
        type(form, R.id.reg_email, email);
        type(form, R.id.reg_password, "secret1");
        type(form, R.id.reg_phone_number, phone);
    }

    @Test
    public void customerSignUpStoresTheUserAndOpensTheDashboard() throws Exception {
        RegisterCustomerActivity register = customerForm();
        fill(register, "omar@example.com", "+201001234567");
        click(register, R.id.male_radioButton);
        // The test expects ticking this box to store hr as "1", both in preferences and on the
        // backend's account.
        click(register, R.id.user_type_checkbox);
        click(register, R.id.reg_next);

        started(register, DashboardActivity.class);
        assertEquals("Omar Nabil", prefs().getString("userNAME", ""));
        assertEquals("omar@example.com", prefs().getString("userEMAIL", ""));
        assertEquals("user", prefs().getString("user", ""));
        assertEquals("1", prefs().getString("hr", ""));
        assertEquals("male", prefs().getString("gender", ""));
        // Logging in with the typed password shows the backend kept the account. Its id must equal
        // the userID stored at sign-up, so the app and the backend refer to the same user.
        Response stored = login("omar@example.com", "secret1").getResponse().get(0);
        assertEquals(prefs().getString("userID", ""), String.valueOf(stored.getId()));
        assertEquals("1", stored.getHR());
        assertEquals("user", stored.getTypeRole());
    }

    @Test
    public void customerFormChecksRefuseInOrder() {
        // Each attempt fixes the previous fault and brings in the next, so the messages also pin
        // down the order of the checks: empty field, email shape, gender, phone characters, phone
        // length, phone prefix. Only the empty-field message is a toast; the rest are snackbars.
        RegisterCustomerActivity register = customerForm();
        fill(register, "omar@example.com", "");
        click(register, R.id.reg_next);
        assertEquals("Please, Fill all data ..", ShadowToast.getTextOfLatestToast());

        fill(register, "omar.example.com", "+201001234567");
        click(register, R.id.reg_next);
        assertEquals("Please insert Valid Email !", snackbar(register));

        fill(register, "omar@example.com", "+201001234567");
        click(register, R.id.reg_next);
        assertEquals("Select Your gender", snackbar(register));

        // Gender is chosen only after its message has been seen, so the phone checks are reached
        // next.
        click(register, R.id.female_radioButton);
        fill(register, "omar@example.com", "call me");
        click(register, R.id.reg_next);
        assertEquals("insert phone number in International format !", snackbar(register));

        fill(register, "omar@example.com", "+2010012");
        click(register, R.id.reg_next);
        assertEquals("Please insert Valid Phone Number with Country Code !", snackbar(register));

        // Thirteen digits without 00 or + pass the length check and fail only on the prefix; the
        // engineer test shows that a 00 prefix is accepted.
        fill(register, "omar@example.com", "2010012345678");
        click(register, R.id.reg_next);
        assertEquals("Phone Number must start with 00 or + !", snackbar(register));
        // None of the refused attempts started another screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void takenEmailOrMobileIsRefused() throws Exception {
        // One account already exists. The two attempts reuse its email with a new phone, then its
        // phone with a new email.
        signUp("sara@example.com", "+201009876543");
        RegisterCustomerActivity register = customerForm();
        click(register, R.id.male_radioButton);

        fill(register, "sara@example.com", "+201001234567");
        click(register, R.id.reg_next);
        // The duplicate checks answer asynchronously, so the test polls for the toast instead of
        // reading it at once.
        await(() -> "Your Email Already Exist".equals(ShadowToast.getTextOfLatestToast()));

        fill(register, "omar@example.com", "+201009876543");
        click(register, R.id.reg_next);
        await(() -> "Your Mobile Already Exist".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void engineerSignUpPicksAJobAndOpensTheDashboard() throws Exception {
        // Unlike the customer tests, this starts on the register screen itself and switches to the
        // engineer form.
        RegisterCustomerActivity register = start(RegisterCustomerActivity.class);
        click(register, R.id.reg_ongineer_btn);
        RegisterEngineerActivity engineer = next(register, RegisterEngineerActivity.class);
        Spinner jobs = engineer.findViewById(R.id.reg_jobs_spinner);
        // The job list fills asynchronously; waiting for its six entries keeps setSelection below
        // from landing on an empty spinner.
        await(() -> jobs.getCount() == 6);

        fill(engineer, "omar@example.com", "00201001234567");
        type(engineer, R.id.reg_about_me, "Site engineer");
        click(engineer, R.id.reg_next);
        // Without a gender the form stops here, just as the customer form does.
        assertEquals("Select Your gender", snackbar(engineer));

        click(engineer, R.id.male_radioButton);
        jobs.setSelection(4);
        click(engineer, R.id.reg_next);
        started(engineer, DashboardActivity.class);
        assertEquals("eng", prefs().getString("user", ""));
        assertEquals("Omar Nabil", prefs().getString("userNAME", ""));
        LoginModel stored = login("omar@example.com", "secret1");
        assertEquals(prefs().getString("userID", ""), String.valueOf(stored.getResponse().get(0).getId()));
        assertEquals("eng", stored.getResponse().get(0).getTypeRole());
        // The test expects spinner position 4 to reach the backend's users row as job 5, the first
        // entry of its jobs list.
        assertEquals(5, ((List<?>) backend.store.find("users", "email", "omar@example.com").get("jobs")).get(0));
    }
}
