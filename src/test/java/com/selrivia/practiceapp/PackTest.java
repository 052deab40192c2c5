/*
 * Exercises adding a course pack by its code through the landing screen's dialog, against sales
 * recorded on AppDriver's server, and switching packs in the my-packs dialog. The active pack is
 * read back from "LicenseKey" in the app's preferences, or from ReleaseConstant. addPack fills and
 * confirms the add dialog and then idles. alertText polls because server replies arrive
 * asynchronously. The tests cover unsold, sold, empty, duplicate, blocked and expired codes.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.Activity_B2CLanding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Add a course pack by its code (the purchase check stays), list the packs, switch. */
@RunWith(RobolectricTestRunner.class)
public class PackTest {

    private static final String EMAIL = "ravi@example.com";

    @Before
    public void setUp() throws Exception {
        AppDriver.freshProcess();
    }

    @Test
    public void unsoldCodeIsRefusedSoldCodeIsAddedListedAndMadeActive() throws Exception {
        // The login adds PKG-A13 as the first pack, which becomes the active licence key.
        Activity landing = Accounts.loginAs(EMAIL, "9811111111", "secret1", "PKG-A13");

        // No sale of PKG-B13 is recorded yet, so it is refused and the key stays PKG-A13.
        addPack(landing, "PKG-B13");
        assertEquals("The package code PKG-B13 is not valid.", alertText());
        assertEquals("PKG-A13", licenceKey(landing));

        AppDriver.server().recordSale(EMAIL, "PKG-B13");
        addPack(landing, "PKG-B13");
        // The course description appears only after the server's reply is handled; by then the
        // newly added pack is active.
        AppDriver.waitUntil(() -> AppDriver.texts(landing)
                .contains("Short practice chapters for speaking and writing at work."));
        assertEquals("PKG-B13", licenceKey(landing));
        // Both packs hold the same course: my courses shows it once.
        assertEquals(1, Collections.frequency(AppDriver.texts(landing), "Everyday Workplace English"));

        landing.findViewById(R.id.my_pack_button).performClick();
        AlertDialog packs = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup group = packs.findViewById(R.id.radioGroup);
        // The dialog lists the newly added pack first and the earlier one second, with the active
        // pack checked.
        RadioButton added = (RadioButton) group.getChildAt(0);
        RadioButton first = (RadioButton) group.getChildAt(1);
        assertEquals("PKG-B13 (Everyday Workplace English Pack)", added.getText().toString());
        assertTrue(added.isChecked());
        assertEquals("PKG-A13 (Everyday Workplace English Pack)", first.getText().toString());
        first.setChecked(true);
        // The positive button applies whichever radio is checked; idling lets the switch finish
        // before the key is read.
        packs.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals("PKG-A13", licenceKey(landing));
    }

    @Test
    public void dialogRefusesEmptyAndAlreadyAddedCodes() throws Exception {
        Activity landing = Accounts.loginAs(EMAIL, "9811111111", "secret1", "PKG-A13");

        // A code of spaces only is treated as empty and refused with a toast, not an alert.
        addPack(landing, "  ");
        assertEquals("Please enter the course pack code.", ShadowToast.getTextOfLatestToast());

        addPack(landing, "PKG-A13");
        assertEquals("This course pack has already been added.", alertText());
    }

    @Test
    public void blockedCodeIsRefusedWithServersMessageExpiredPackIsListedButNotMadeActive() throws Exception {
        String email = "kiran@example.com";
        AppDriver.server().store().addUser("Test", "User", email, "9811111113", "secret1", "91");
        AppDriver.server().recordSale(email, "PKG-C13");
        // The third argument sets the sale's state, here expired and below blocked.
        AppDriver.server().recordSale(email, "PKG-E13", "expired");
        Activity login = Accounts.openLogin();
        Accounts.submit(login, email, "secret1");
        Activity landing = AppDriver.followTo(login, Activity_B2CLanding.class);

        // Recorded after login, so the blocked code meets only the add dialog.
        AppDriver.server().recordSale(email, "PKG-X13", "blocked");
        addPack(landing, "PKG-X13");
        assertEquals("The package code PKG-X13 has been blocked. Please contact the administrator.", alertText());

        landing.findViewById(R.id.my_pack_button).performClick();
        AlertDialog packs = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioButton expired = (RadioButton) ((RadioGroup) packs.findViewById(R.id.radioGroup)).getChildAt(0);
        assertEquals("PKG-E13 (Everyday Workplace English Pack)", expired.getText().toString());
        expired.setChecked(true);
        packs.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals("This course pack has expired.", ShadowToast.getTextOfLatestToast());
        // Choosing the expired pack is refused, so the static key stays on PKG-C13, the pack that
        // was active.
        assertEquals("PKG-C13", ReleaseConstant.Static_Licence_Key);
    }

    /** Presses "add course pack", types the code into the dialog and presses OK. */
    private static void addPack(Activity landing, String code) {
        landing.findViewById(R.id.add_pack_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_course_code)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    /** Waits for the app's alert and returns its text. */
    private static String alertText() throws Exception {
        // A one-element array lets the lambda hand back the dialog it found, since it cannot
        // assign a local.
        final Dialog[] alert = new Dialog[1];
        // A dialog without alert_tv does not count, so polling goes on until the app's alert is
        // the latest shown dialog.
        AppDriver.waitUntil(() -> (alert[0] = ShadowDialog.getLatestDialog()) != null
                && alert[0].isShowing() && alert[0].findViewById(R.id.alert_tv) != null);
        return ((TextView) alert[0].findViewById(R.id.alert_tv)).getText().toString();
    }

    private static String licenceKey(Activity a) {
        // Returns an empty string when no key has been saved.
        return a.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("LicenseKey", "");
    }
}
