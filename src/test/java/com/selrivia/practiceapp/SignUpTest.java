/*
 * Drives sign-up end to end under Robolectric, starting from AppDriver.freshProcess() each time
 * and reaching the sign-up form through the landing and login screens. The first test reads the
 * captcha and each OTP from the StandInServer. It accepts the terms, rejects a wrong code, runs
 * the resend countdown up to its limit, then verifies with the last code and checks the landing
 * screen, the single stored user and the saved token. The second test submits one bad form after
 * another and expects a toast each time, with no screen started and no OTP issued. The helpers
 * share nothing but the activity passed to them.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.ui.Activity_B2CLanding;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_B2CSignUp;
import com.selrivia.practiceapp.ui.Activity_OTP;
import com.selrivia.practiceapp.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import stubserver.StandInServer;

/** Sign up with the form, the captcha and the OTP, and land logged in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * JUnit runs this before each test, so every test begins with AppDriver.freshProcess() and
     * does not build on an earlier test's screens.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.freshProcess();
    }

    /** Starts the app and goes landing -> Sign in -> Sign up, and waits for the captcha. */
    private Activity_B2CSignUp openSignUp() throws Exception {
        Activity landing = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null), Activity_B2CLanding.class);
        clickText(landing, "Sign in");
        Activity login = AppDriver.followTo(landing, Activity_B2CLogin.class);
        login.findViewById(R.id.save_tv).performClick();
        // The cast holds only if save_tv on the login screen starts Activity_B2CSignUp directly;
        // anything else fails here with a ClassCastException.
        Activity_B2CSignUp signUp = (Activity_B2CSignUp) AppDriver.follow(login);
        TextView captcha = signUp.findViewById(R.id.captcha_text);
        // Once the captcha view has text, server.lastCaptcha() belongs to this form, which both
        // tests need before they call fill.
        AppDriver.waitUntil(() -> captcha.getText().length() > 0);
        return signUp;
    }

    private static void clickText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Android's findViewsWithText matches views whose text contains the string, ignoring case,
        // and the first match is clicked; no match throws IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    /**
     * Every field is set on each call, so a later call replaces all six values, the captcha
     * included, rather than only the ones that differ.
     */
    private static void fill(Activity a, String name, String email, String mobile, String pwd, String confirm,
                             String captcha) {
        ((EditText) a.findViewById(R.id.first_name_text)).setText(name);
        ((EditText) a.findViewById(R.id.email_text)).setText(email);
        ((EditText) a.findViewById(R.id.mobile_text)).setText(mobile);
        ((EditText) a.findViewById(R.id.password_text)).setText(pwd);
        ((EditText) a.findViewById(R.id.confirm_password_text)).setText(confirm);
        ((EditText) a.findViewById(R.id.captcha_input)).setText(captcha);
    }

    /** Submits the form and waits for the toast it answers with; the screen must start nothing. */
    private static String refused(Activity a) throws Exception {
        // Clearing first keeps the wait below from being satisfied by a toast left from an earlier
        // submit, so the returned text is this click's answer.
        ShadowToast.reset();
        a.findViewById(R.id.signup_btn).performClick();
        AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A refused form must not navigate, so no activity may have been started by the click.
        assertNull(shadowOf(a).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signUpWithCaptchaAndOtpLandsLoggedIn() throws Exception {
        StandInServer server = AppDriver.server();
        Activity_B2CSignUp signUp = openSignUp();
        // The terms open from the link and are accepted there.
        signUp.findViewById(R.id.agree_tv).performClick();
        // agree_tv opens the terms and agree_txt_btn accepts them there, which is why this test
        // never ticks iagree_cb.
        signUp.findViewById(R.id.agree_txt_btn).performClick();
        fill(signUp, "Asha", "asha@example.com", "9876543210", "secret1", "secret1",
                server.lastCaptcha());
        signUp.findViewById(R.id.signup_btn).performClick();

        // A valid form with the server's captcha must start the OTP screen and have the server
        // issue a code for the email.
        Activity otp = AppDriver.follow(signUp);
        assertTrue(otp instanceof Activity_OTP);
        String first = server.lastOtp("asha@example.com");
        assertNotNull(first);
        EditText code = otp.findViewById(R.id.otp_text);

        // A wrong code is refused and the screen stays.
        ShadowToast.reset();
        // Picks a code sure to differ from the real one: 222222 if the real code is 111111, else
        // 111111.
        code.setText(first.equals("111111") ? "222222" : "111111");
        otp.findViewById(R.id.verify_btn).performClick();
        AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The OTP is not valid.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());

        // Resend works only after each countdown, and twice at most; the last code registers.
        TextView resend = otp.findViewById(R.id.resend_otp);
        // A resend before the countdown ends must leave the server's code unchanged.
        resend.performClick();
        assertEquals(first, server.lastOtp("asha@example.com"));
        for (int i = 0; i < 2; i++) {
            String before = server.lastOtp("asha@example.com");
            // Advancing the main looper 121 seconds lets the countdown run out, so the next click
            // is accepted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
            resend.performClick();
            // Each accepted resend must produce a code different from the one before it.
            AppDriver.waitUntil(() -> !before.equals(server.lastOtp("asha@example.com")));
        }
        // After two resends the link text changes to this message, showing the limit is reached.
        AppDriver.waitUntil(() -> resend.getText().toString().equals("You cannot request another OTP now."));
        String last = server.lastOtp("asha@example.com");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        resend.performClick();
        // A third resend, even after a full countdown, is refused with the maximum-attempts text.
        assertEquals("You have reached the maximum number of attempts.", resend.getText().toString());
        // Only the newest code is entered, so success shows the last issued code is the one that
        // registers.
        code.setText(last);
        otp.findViewById(R.id.verify_btn).performClick();

        Activity landing = AppDriver.follow(otp);
        assertTrue(landing instanceof Activity_B2CLanding);
        // The missing Sign in link is how the landing screen shows the user is logged in.
        assertFalse(AppDriver.texts(landing).contains("Sign in"));
        ArrayList<BaseBean> users = AppEngine.getInstance().getInfoList(0, null);
        // Exactly one user is stored locally, and its login id is the mobile number, not the
        // email.
        assertEquals(1, users.size());
        assertEquals("9876543210", ((UserInfoBean) users.get(0)).getLoginid());
        String token = landing.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("token", "");
        // getString defaults to "" here, so a missing token fails the length check.
        assertTrue(token.length() > 0);
    }

    @Test
    public void formChecksStopBeforeTheOtp() throws Exception {
        Activity_B2CSignUp signUp = openSignUp();
        String captcha = AppDriver.server().lastCaptcha();
        // An empty first name is the first check.
        fill(signUp, "", "bo@example.com", "", "secret1", "secret1", captcha);
        assertEquals("Please enter your first name.", refused(signUp));
        fill(signUp, "Bo", "bo@", "", "secret1", "secret1", captcha);
        assertEquals("Please enter a valid email address.", refused(signUp));
        // Both "bo@" and "b" are rejected as emails.
        fill(signUp, "Bo", "b", "", "secret1", "secret1", captcha);
        assertEquals("Please enter a valid email address.", refused(signUp));
        fill(signUp, "Bo", "bo@example.com", "", "secret1", "secret2", captcha);
        assertEquals("The passwords do not match.", refused(signUp));
        // The password and its confirmation are compared as typed, spaces included.
        fill(signUp, "Bo", "bo@example.com", "", "secret1 ", "secret1 ", captcha);
        // Matching passwords with a trailing space pass the password check, so the next refusal
        // comes from the unticked terms.
        assertEquals("Please accept the terms and conditions.", refused(signUp));
        fill(signUp, "Bo", "bo@example.com", "", "secret1", "secret1", captcha);
        assertEquals("Please accept the terms and conditions.", refused(signUp));

        ((CheckBox) signUp.findViewById(R.id.iagree_cb)).setChecked(true);
        // Prefixing "x" makes the captcha wrong while every other field is valid.
        fill(signUp, "Bo", "bo@example.com", "", "secret1", "secret1", "x" + captcha);
        assertEquals("The captcha code is not correct.", refused(signUp));
        assertFalse(signUp.isFinishing());
        assertNull(AppDriver.server().lastOtp("bo@example.com"));
        // A wrong captcha keeps the screen open, issues no OTP for the email and empties the
        // captcha field.
        assertEquals("", ((EditText) signUp.findViewById(R.id.captcha_input)).getText().toString());
    }
}
