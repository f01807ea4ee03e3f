/*
 * Drives the email login form through its local checks in turn, then an unknown email, then a
 * server error. Each case asserts the message shown and that no other screen started. The unknown
 * email must also leave no userID stored.
 */
package com.ralrivia.app.ongineers.accounts;

import com.ralrivia.app.ongineers.Login_Register.Login.LoginActivity;
import com.ralrivia.app.ongineers.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class EmailLoginTest extends AccountsTest {

    @Test
    public void emptyOrMalformedEmailAndEmptyPasswordAreRefused() {
        LoginActivity login = start(LoginActivity.class);
        // Shows the email form before its fields are used.
        click(login, R.id.sign_in_email);

        click(login, R.id.login_btn);
        assertEquals("Please insert Valid Email !", snackbar(login));

        type(login, R.id.email_editText, "sara.example");
        type(login, R.id.password_editText, "secret1");
        click(login, R.id.login_btn);
        assertEquals("Please enter a correct email", snackbar(login));

        type(login, R.id.email_editText, "sara@example.com");
        type(login, R.id.password_editText, "");
        // The empty-password message is reached through email_login, the second login button.
        click(login, R.id.email_login);
        assertEquals("Please enter your password", snackbar(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unknownEmailShowsInvalidEmail() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.sign_in_email);
        type(login, R.id.email_editText, "nobody@example.com");
        type(login, R.id.password_editText, "secret1");
        click(login, R.id.login_btn);

        // Polled because the message follows the HTTP reply; each poll of snackbar() also runs a
        // second of looper time.
        await(() -> "Invalid email".equals(snackbar(login)));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", prefs().getString("userID", ""));
    }

    @Test
    public void serverErrorClosesTheDialogWithAMessage() throws Exception {
        // Every request now gets 500 with no body.
        answerEveryRequestWith(500);
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.sign_in_email);
        type(login, R.id.email_editText, "sara@example.com");
        type(login, R.id.password_editText, "secret1");
        click(login, R.id.login_btn);

        await(() -> "We have a problem with your request.".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be closed after the error, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
