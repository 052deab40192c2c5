/*
 * Walks the forgot-password flow from the splash screen through landing, login, reset and OTP
 * screens, seeding accounts in the stub server's Store and reading the OTP it last sent. The
 * helpers build on each other: resetScreen reaches the reset screen, askForOtp submits an account
 * and follows to the OTP screen, and changePassword fills and submits the OTP form and returns the
 * next screen. awaitToast and alertText read what the app showed after a reply arrives. The tests
 * cover a successful change followed by logins with the old and the new password, each validation
 * message, and the resend countdown and its limit.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.ui.Activity_B2CLanding;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_ResetPassword;
import com.selrivia.practiceapp.ui.Activity_Reset_OTP;
import com.selrivia.practiceapp.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Forgot password, from the login screen through the OTP screen and back to login. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Before
    public void setUp() throws Exception {
        // Each test seeds its own account, so it starts from a fresh process with no login.
        AppDriver.freshProcess();
    }

    @Test
    public void resetsThePasswordAndLogsInWithTheNewOne() throws Exception {
        String email = "reset.user@example.com";
        // The account starts with password "oldpass1", so the change and the refused old login can
        // both be observed.
        AppDriver.server().store().addUser("Reset", "User", email, "9876500001", "oldpass1", "91");
        Activity otpScreen = askForOtp(resetScreen(), email);

        // The OTP comes from the stub server's record of the last code sent to this email.
        Activity next = changePassword(otpScreen, AppDriver.server().lastOtp(email), "newpass1", "newpass1");
        assertTrue(next instanceof Activity_B2CLogin);
        // Success returns to the login screen with a toast rather than logging in.
        assertEquals("Your password has been changed. Please log in.", ShadowToast.getTextOfLatestToast());

        type(next, R.id.username_text, email);
        type(next, R.id.password_text, "oldpass1");
        // On the login screen this click submits the typed credentials.
        next.findViewById(R.id.cancel_tv).performClick();
        String refused = next.getString(R.string.LP_INVALID_PWD);
        // The old password is refused by the server through the app's custom alert, so the test
        // polls its text instead of a toast.
        AppDriver.waitUntil(() -> refused.equals(alertText()));

        // Both fields are typed again before the second attempt with the new password.
        type(next, R.id.username_text, email);
        type(next, R.id.password_text, "newpass1");
        next.findViewById(R.id.cancel_tv).performClick();
        // Reaching the landing screen shows the new password logs in.
        assertNotNull(AppDriver.followTo(next, Activity_B2CLanding.class));
    }

    /** An empty or unknown account, passwords that differ and a wrong OTP each stop with their message. */
    @Test
    public void screenChecksShowTheirMessages() throws Exception {
        String email = "checks.user@example.com";
        AppDriver.server().store().addUser("Checks", "User", email, "9876500002", "oldpass1", "91");
        Activity reset = resetScreen();
        // An empty field is refused at once without a server call, so the toast is read with no
        // wait.
        reset.findViewById(R.id.reset).performClick();
        assertEquals("Please enter Email Id or Mobile No", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.username_text, "nobody@example.com");
        reset.findViewById(R.id.reset).performClick();
        // An unknown account is reported by the server, so this toast arrives asynchronously and
        // is awaited.
        awaitToast("No account is registered with nobody@example.com.");

        Activity otpScreen = askForOtp(reset, email);
        String otp = AppDriver.server().lastOtp(email);
        type(otpScreen, R.id.otp_tv, otp);
        type(otpScreen, R.id.password_text, "newpass1");
        type(otpScreen, R.id.confirm_password_text, "newpass2");
        // Different passwords are caught on the screen before any request, again with an immediate
        // toast.
        otpScreen.findViewById(R.id.reset_password).performClick();
        assertEquals(otpScreen.getString(R.string.password_not_matched), ShadowToast.getTextOfLatestToast());

        // Picks a code that can never match: if the sent OTP were "000000" it types "111111",
        // otherwise "000000".
        type(otpScreen, R.id.otp_tv, otp.equals("000000") ? "111111" : "000000");
        type(otpScreen, R.id.confirm_password_text, "newpass1");
        otpScreen.findViewById(R.id.reset_password).performClick();
        awaitToast("The OTP is not valid.");
        // A wrong OTP starts no screen, and the server's password stays "oldpass1".
        assertNull(shadowOf(otpScreen).getNextStartedActivity());
        assertEquals("oldpass1", AppDriver.server().store().findUser(email).password);
    }

    /** Resend comes after each countdown, twice at most, and the resent code is the one that counts. */
    @Test
    public void resendsTheOtpTwiceAfterTheCountdown() throws Exception {
        String mobile = "9876500003";
        AppDriver.server().store().addUser("Resend", "User", "resend.user@example.com", mobile, "oldpass1", "91");
        // Uses the mobile number instead of the email, so the reset works for either kind of
        // account name.
        Activity otpScreen = askForOtp(resetScreen(), mobile);
        TextView resend = otpScreen.findViewById(R.id.resend_otp);
        // Two resends are allowed, each only once its countdown has run out.
        for (int i = 0; i < 2; i++) {
            // Moves the main looper clock 121 seconds, past the countdown, so the link turns into
            // "RESEND OTP".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
            // The link's actual text is the failure message, so a still-running countdown shows
            // what it read.
            assertTrue(resend.getText().toString(), resend.getText().toString().contains("RESEND OTP"));
            resend.performClick();
            awaitToast("OTP sent successfully");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // After the second resend the next countdown ends in the limit message instead of the
        // link.
        assertEquals("You have reached the maximum limit for sending OTP request.", resend.getText().toString());

        // lastOtp now returns the second resent code, and it is accepted, so the newest code is
        // the one that counts.
        Activity next = changePassword(otpScreen, AppDriver.server().lastOtp(mobile), "newpass1", "newpass1");
        assertTrue(next instanceof Activity_B2CLogin);
        assertEquals("newpass1", AppDriver.server().store().findUser(mobile).password);
    }

    /** From the start: the landing's sign-in button, then the login screen's forgot-password link. */
    private static Activity resetScreen() throws Exception {
        // The splash screen starts with no intent and is followed to the landing screen as on a
        // real start.
        Activity landing = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null), Activity_B2CLanding.class);
        ((ViewGroup) landing.findViewById(R.id.sign_view)).getChildAt(0).performClick();
        Activity login = AppDriver.followTo(landing, Activity_B2CLogin.class);
        login.findViewById(R.id.forgot_password).performClick();
        // Each step follows the started activity, so a screen that fails to open fails the calling
        // test here.
        return AppDriver.followTo(login, Activity_ResetPassword.class);
    }

    /** Enters the account on the forgot-password screen and waits for the OTP screen. */
    private static Activity askForOtp(Activity reset, String account) throws Exception {
        type(reset, R.id.username_text, account);
        // The OTP screen opens only after the server confirms the account, hence followTo rather
        // than a direct check.
        reset.findViewById(R.id.reset).performClick();
        return AppDriver.followTo(reset, Activity_Reset_OTP.class);
    }

    /** Fills the OTP screen and submits; returns the screen that follows. */
    private static Activity changePassword(Activity otpScreen, String otp, String password, String confirm)
            throws Exception {
        type(otpScreen, R.id.otp_tv, otp);
        type(otpScreen, R.id.password_text, password);
        type(otpScreen, R.id.confirm_password_text, confirm);
        otpScreen.findViewById(R.id.reset_password).performClick();
        // Returns whatever screen the submit starts: the login screen on success.
        return AppDriver.follow(otpScreen);
    }

    /** The text of the app's custom alert (BaseUI.createCustomAlert) showing last, or null. */
    private static String alertText() {
        // Null before any dialog has been shown; dialogs without an alert_tv view also give null.
        TextView text = ShadowDialog.getLatestDialog() == null ? null
                : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_tv);
        return text == null ? null : text.getText().toString();
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Clearing first stops an older toast with the same text from satisfying the wait.
        ShadowToast.reset();
        AppDriver.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The id must name an EditText on that screen, or the cast fails.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
