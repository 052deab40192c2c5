package com.selrivia.practiceapp;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.Activity_B2CLanding;
import com.selrivia.practiceapp.ui.SplashActivity;

import org.robolectric.shadows.ShadowDialog;

/** Gives a test a logged-in user, reached through the app's own start and login screens. */
public final class Accounts {

    private Accounts() {
    }

    /**
     * Creates the account on the stand-in server (and sells it the package, if given), starts
     * the app from the launcher, opens the login screen from the landing's sign-in button, logs
     * in there and returns the landing the login leads to.
     */
    static Activity loginAs(String email, String mobile, String password, String soldPackageCodeOrNull)
            throws Exception {
        AppDriver.server().store().addUser("Test", "User", email, mobile, password, "91");
        if (soldPackageCodeOrNull != null) {
            AppDriver.server().recordSale(email, soldPackageCodeOrNull);
        }
        Activity login = openLogin();
        submit(login, email, password);
        return AppDriver.followTo(login, Activity_B2CLanding.class);
    }

    /** Logs a new user in, with the pack sold to them and added on the landing as the app adds it. */
    static Activity_B2CLanding ownerOfPack(String email, String mobile, String pack) throws Exception {
        Activity_B2CLanding landing = (Activity_B2CLanding) loginAs(email, mobile, "secret1", pack);
        landing.addPackageCode(pack);
        AppDriver.waitUntil(() -> pack.equals(ReleaseConstant.Static_Licence_Key));
        return landing;
    }

    /** Starts the app from the launcher and opens the login screen from the landing's sign-in button. */
    static Activity openLogin() throws Exception {
        Activity landing = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null),
                Activity_B2CLanding.class);
        ((ViewGroup) landing.findViewById(R.id.sign_view)).getChildAt(0).performClick();
        return AppDriver.follow(landing);
    }

    /** Presses Log out on the landing, confirms it, and returns the guest landing it restarts to. */
    static Activity logOut(Activity landing) throws Exception {
        landing.findViewById(R.id.logout_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        return AppDriver.follow(landing);
    }

    /** Logs out, then logs the same account in again from the guest landing's sign-in button. */
    static Activity_B2CLanding logOutAndIn(Activity landing, String email, String password) throws Exception {
        Activity guest = logOut(landing);
        ((ViewGroup) guest.findViewById(R.id.sign_view)).getChildAt(0).performClick();
        Activity login = AppDriver.follow(guest);
        submit(login, email, password);
        return AppDriver.followTo(login, Activity_B2CLanding.class);
    }

    /** Types the user name and password into the login screen and presses its login button. */
    static void submit(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.username_text)).setText(user);
        ((EditText) login.findViewById(R.id.password_text)).setText(password);
        login.findViewById(R.id.cancel_tv).performClick();
    }
}
