/*
 * Drives the profile screen end to end against the stub server. Each test logs in fresh with
 * Accounts.loginAs and opens the profile from the landing screen through openProfile, which waits
 * until the fetched details fill the name field. The tests then edit the form and check the
 * server's Store, the local database or the screen. editVerifyNewEmailAndSave sends a changed
 * email through the OTP screen before saving and reopens the profile to check the round trip.
 * formChecksAndOfflineCopy collects validation toasts with refused, then cuts the network to show
 * the cached copy. galleryPhotoIsSavedAndShown returns a generated PNG as the gallery picker's
 * result.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.Activity_OTP;
import com.selrivia.practiceapp.ui.Activity_Profile;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import stubserver.Store;

/** The profile screen shows, edits and saves the user's details and verifies a new email by OTP. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every login starts from AppDriver's fresh-process state.
        AppDriver.freshProcess();
    }

    /** Opens the profile from the landing's account button and waits for the details to fill it. */
    private static Activity_Profile openProfile(Activity landing) throws Exception {
        // The account button on the landing screen is the only way in that the tests use, so the
        // landing activity must still be alive when this helper is called again.
        landing.findViewById(R.id.account_button).performClick();
        // follow yields the activity the click started, cast here because only the profile screen
        // is expected.
        Activity_Profile profile = (Activity_Profile) AppDriver.follow(landing);
        EditText name = profile.findViewById(R.id.full_name);
        // The details are filled in asynchronously, so callers must not read the form before this
        // wait; it relies on the account having a non-empty first name.
        AppDriver.waitUntil(() -> name.getText().length() > 0);
        return profile;
    }

    @Test
    public void editVerifyNewEmailAndSave() throws Exception {
        Activity landing = Accounts.loginAs("asha@example.com", "9876543210", "secret1", null);
        Activity_Profile profile = openProfile(landing);
        // Before any edit the email field shows the address the account logged in with.
        assertEquals("asha@example.com", ((EditText) profile.findViewById(R.id.email_text)).getText().toString());

        ((EditText) profile.findViewById(R.id.full_name)).setText("Asha Rao");
        ((Spinner) profile.findViewById(R.id.gender_spinner)).setSelection(2);
        ((EditText) profile.findViewById(R.id.email_text)).setText("asha.rao@example.com");
        // The changed email is verified before saving, and the verify button opens the OTP screen.
        profile.findViewById(R.id.verified_email).performClick();
        Activity otp = AppDriver.follow(profile);
        assertTrue(otp instanceof Activity_OTP);
        ((EditText) otp.findViewById(R.id.otp_text)).setText(AppDriver.server().lastOtp("asha.rao@example.com"));
        otp.findViewById(R.id.verify_btn).performClick();
        // Verification ends by finishing the OTP screen, which is the signal that the server
        // accepted the code.
        AppDriver.waitUntil(otp::isFinishing);
        // The system resumes the screen under the finished one.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);

        // Save only succeeds after the email check above, and a successful save finishes the
        // screen, so the wait below marks the save as done.
        profile.findViewById(R.id.save_btn).performClick();
        AppDriver.waitUntil(profile::isFinishing);
        // The user is looked up by mobile number because the email has just changed.
        Store.User user = AppDriver.server().store().findUser("9876543210");
        assertEquals("Asha Rao", user.firstName);
        assertEquals("asha.rao@example.com", user.email);
        // Gender index 2 from the spinner arrives on the server as the string "2".
        assertEquals("2", user.profile.get("gender"));
        // A list left untouched saves its "not chosen" entry.
        assertEquals("", user.profile.get("age_range"));
        // The local user row is updated too, not only the server's copy.
        UserInfoBean row = (UserInfoBean) AppEngine.getInstance().getInfoList(0, null).get(0);
        assertEquals("Asha Rao", row.getUserName());

        // Reopening from the same landing fetches again and shows that all three edits round-trip,
        // with the stored "2" displayed as "Female".
        Activity_Profile again = openProfile(landing);
        assertEquals("Asha Rao", ((EditText) again.findViewById(R.id.full_name)).getText().toString());
        assertEquals("asha.rao@example.com", ((EditText) again.findViewById(R.id.email_text)).getText().toString());
        assertEquals("Female", ((TextView) again.findViewById(R.id.gender_text)).getText().toString());
    }

    /** Presses save (or a verify button) and returns the toast it answers with; nothing is sent. */
    private static String refused(Activity_Profile profile, int button) throws Exception {
        // Clears earlier toasts so the text returned is this click's, or null if the click showed
        // none.
        ShadowToast.reset();
        profile.findViewById(button).performClick();
        AppDriver.idle();
        // A refused click keeps the screen open; a save that went through would finish it.
        assertFalse(profile.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void formChecksAndOfflineCopy() throws Exception {
        Activity landing = Accounts.loginAs("ravi@example.com", "9876500001", "secret1", null);
        Activity_Profile profile = openProfile(landing);
        EditText name = profile.findViewById(R.id.full_name);
        EditText email = profile.findViewById(R.id.email_text);
        EditText phone = profile.findViewById(R.id.mobile_text);
        // A single space counts as no first name, so the name check trims or rejects blank text.
        name.setText(" ");
        // Checks run in order name, mobile, email, and each later case first repairs the earlier
        // field so only one check fails at a time.
        assertEquals("Please enter your first name.", refused(profile, R.id.save_btn));
        name.setText("Ravi");
        // Two digits fail the mobile check.
        phone.setText("12");
        assertEquals("Please enter valid mobile no.", refused(profile, R.id.save_btn));
        phone.setText("9876500001");
        // "ravi@" has no domain, and the same email check guards the verify button as well as
        // save.
        email.setText("ravi@");
        assertEquals("Please enter a valid email address.", refused(profile, R.id.save_btn));
        assertEquals("Please enter a valid email address.", refused(profile, R.id.verified_email));
        // Leaves this form by its later button before the offline copy is opened.
        profile.findViewById(R.id.later_btn).performClick();

        // Offline, the copy cached by the last fetch fills the form, not the server's newer name.
        AppDriver.server().store().findUser("9876500001").firstName = "Ravindra";
        ConnectivityManager cm = (ConnectivityManager) landing.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the active network and the Wi-Fi entry makes the app see no connection at
        // all.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Activity_Profile offline = openProfile(landing);
        // "Test" is the name cached by the earlier fetch, shown instead of the server's changed
        // "Ravindra".
        assertEquals("Test", ((EditText) offline.findViewById(R.id.full_name)).getText().toString());
        assertEquals("ravi@example.com", ((EditText) offline.findViewById(R.id.email_text)).getText().toString());
    }

    @Test
    public void galleryPhotoIsSavedAndShown() throws Exception {
        Activity landing = Accounts.loginAs("mina@example.com", "9876500002", "secret1", null);
        Activity_Profile profile = openProfile(landing);
        ImageView pic = profile.findViewById(R.id.image_btn);
        // The drawable before picking is kept so the check below can show a new one replaced it.
        Drawable before = pic.getDrawable();
        profile.findViewById(R.id.image_btn).performClick();
        // The photo source dialog's gallery entry must start a pick intent rather than open the
        // camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_tv).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 300 by 300 PNG gives the app real image bytes to decode and save.
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registering the stream makes the content resolver return these bytes when the app opens
        // the picked URI.
        shadowOf(profile.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the gallery's answer to the pick intent, which triggers the save and display.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The photo is written to the fixed path AppConfig.USER_PIC, so a non-empty file there
        // shows it was saved.
        assertTrue(new File(AppConfig.USER_PIC).length() > 0);
        // A different drawable object on the image button shows the picked photo replaced the
        // earlier one.
        assertNotSame(before, pic.getDrawable());
    }
}
