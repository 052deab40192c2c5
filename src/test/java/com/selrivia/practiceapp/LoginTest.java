/*
 * Tests of logging in and out against the stub server. Users log in through Accounts or by
 * submitting the login screen. A logged-in landing hides sign_view and shows the logout button; a
 * guest landing shows sign_view. Bad input is refused with a toast before any request, and a wrong
 * password with an alert dialog. A relaunch after a fresh process keeps the login, and logging out
 * clears the stored token.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.ui.Activity_B2CLanding;
import com.selrivia.practiceapp.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in and log out: log in through the login screen, log out to the guest landing. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.freshProcess();
    }

    @Test
    public void loginShowsTheSoldPackageAndItsCourses() throws Exception {
        // The last argument names the package sold to this user; it shows in the pack dialog
        // below.
        Activity landing = Accounts.loginAs("asha@example.com", "9876543210", "secret1", "PKG-J10");
        assertEquals(View.GONE, landing.findViewById(R.id.sign_view).getVisibility());
        assertNotEquals(View.GONE, landing.findViewById(R.id.logout_button).getVisibility());

        landing.findViewById(R.id.my_pack_button).performClick();
        AppDriver.idle();
        // The pack dialog lists each sold package as a radio button, its code then its name in
        // brackets.
        RadioGroup packs = ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup);
        assertEquals("PKG-J10 (Everyday Workplace English Pack)", ((RadioButton) packs.getChildAt(0)).getText());
        ShadowDialog.getLatestDialog().dismiss();

        ((View) landing.findViewById(R.id.mycourse_icon).getParent()).performClick();
        AppDriver.idle();
        // Showing my courses hides the category list and puts the sold course's title on screen.
        assertEquals(View.GONE, landing.findViewById(R.id.category_list).getVisibility());
        assertTrue(AppDriver.texts(landing).contains("Everyday Workplace English"));
    }

    @Test
    public void loginScreenRefusesBadInputAndWrongPassword() throws Exception {
        // The user is added straight to the stub server's store, so logging in needs no sign-up.
        AppDriver.server().store().addUser("Ravi", "K", "ravi@example.com", "9876500001", "secret1", "91");
        Activity login = Accounts.openLogin();

        // An empty user name is refused with a toast, and no activity starts.
        Accounts.submit(login, "", "secret1");
        assertEquals("Please enter your user name.", ShadowToast.getTextOfLatestToast());
        Accounts.submit(login, "ravi@example.com", "abc");
        // A three-letter password gets the password toast, so the form refuses it before sending.
        assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast());

        Accounts.submit(login, "ravi@example.com", "wrong12");
        // The form passes, but the server refuses the wrong password; its alert arrives later, so
        // the test waits for it.
        AppDriver.waitUntil(() -> alertText().equals("Invalid user name or password."));
        // No activity was started, so the user stays on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        login.onBackPressed();
        // Back from the login screen leads to the guest landing, with sign_view shown.
        Activity landing = AppDriver.follow(login);
        assertTrue(landing instanceof Activity_B2CLanding);
        assertEquals(View.VISIBLE, landing.findViewById(R.id.sign_view).getVisibility());
    }

    @Test
    public void relaunchStaysLoggedInAndLogoutReturnsToTheGuestLanding() throws Exception {
        Accounts.loginAs("meena@example.com", "9876500002", "secret1", null);
        // The fresh process drops in-memory state, so staying logged in below must come from what
        // was stored.
        AppDriver.freshProcess();
        Activity landing = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null), Activity_B2CLanding.class);
        assertEquals(View.GONE, landing.findViewById(R.id.sign_view).getVisibility());

        Activity guest = Accounts.logOut(landing);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.sign_view).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.logout_button).getVisibility());
        // getString's default is "", so this passes whether the token key is removed or set empty.
        assertEquals("", guest.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("token", ""));
    }

    private static String alertText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(R.id.alert_tv);
        // An empty string stands for no dialog or no alert_tv, so the wait above can compare text
        // without null checks.
        return t == null ? "" : t.getText().toString();
    }
}
