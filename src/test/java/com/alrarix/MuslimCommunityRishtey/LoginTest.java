package com.alrarix.MuslimCommunityRishtey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.alrarix.MuslimCommunityRishtey.HomePagepackage.HomePageActivity;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.LoginActivity;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.RegistrationActivity01;

import org.junit.Test;

/** The start: the launcher's login form against the stand-in server. */
public class LoginTest extends AppRun {

    /**
     * The email is checked before the password. With both fields empty only the email message
     * shows, and after typing an email the password message replaces it.
     */
    @Test
    public void emptyFieldGetsItsMessageAndStays() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.card_login);
        assertEquals("Please Enter Email Id ..!", snackbar(login));
        type(login, R.id.editEmail, "amina@example.com");
        click(login, R.id.card_login);
        assertEquals("Please Enter Password ..!", snackbar(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void goodPairWritesLoginDetailsAndOpensHome() {
        // login drives the form and returns the activity it used, which is cast here to reach its
        // preferences.
        LoginActivity login = (LoginActivity) login("amina@example.com", "pass123");
        SharedPreferences pref = login.getSharedPreferences("LoginDetails", 0);
        assertEquals("MR1001", pref.getString("uniq_ID", null));
        assertEquals("amina@example.com", pref.getString("email_ID", null));
        assertEquals("Female", pref.getString("gender", null));
        // IDs and lastlogin are only required to be non-empty, because their values come from the
        // server.
        assertFalse(pref.getString("IDs", "").isEmpty());
        assertFalse(pref.getString("lastlogin", "").isEmpty());
        assertNotNull(next(login, HomePageActivity.class));
        // logged in already: the launcher goes straight home
        LoginActivity again = start(LoginActivity.class, null);
        // isFinishing right after start shows the activity left without showing the form.
        assertTrue(again.isFinishing());
        next(again, HomePageActivity.class);
    }

    @Test
    public void wrongPairShowsTheServersMessage() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.editEmail, "amina@example.com");
        type(login, R.id.editPassword, "wrong");
        click(login, R.id.card_login);
        // The refusal arrives asynchronously, so the snackbar is polled for before its text is
        // compared.
        waitFor("the answer", () -> snackbar(login) != null);
        assertEquals("Invalid Email Id or Password", snackbar(login));
        assertFalse(login.isFinishing());
        // A refused login must not leave a member id in LoginDetails.
        assertEquals(null, login.getSharedPreferences("LoginDetails", 0).getString("uniq_ID", null));
    }

    @Test
    public void registerLinkOpensSignUp() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.txtRegister);
        next(login, RegistrationActivity01.class);
    }
}
