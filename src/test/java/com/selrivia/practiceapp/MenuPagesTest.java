/*
 * Drives the app under Robolectric through the landing screen's floating menu and checks where
 * each item leads. FAQ and About load packaged asset pages that must really exist, About's share
 * button offers a send intent carrying the app link, and Feedback refuses an empty message before
 * handing the text to a mail app. A notification opens its page, with the saved login token added
 * only for the app's own server. The language picker is launched directly, and a pick must be
 * saved, its properties loaded and sign-up follow. The menu helper reaches the landing from the
 * launcher before each tap, and prefs reads the same preferences file the app writes.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.github.clans.fab.FloatingActionButton;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.Activity_AboutUS;
import com.selrivia.practiceapp.ui.Activity_B2CLanding;
import com.selrivia.practiceapp.ui.Activity_B2CSignUp;
import com.selrivia.practiceapp.ui.Activity_FAQ;
import com.selrivia.practiceapp.ui.FeedBackActivity;
import com.selrivia.practiceapp.ui.LanguageActivity;
import com.selrivia.practiceapp.ui.Notification_WebView;
import com.selrivia.practiceapp.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The landing menu's FAQ, About, Feedback, sharing, notifications, language. */
@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one begins from AppDriver's fresh-process state rather
        // than whatever an earlier test left.
        AppDriver.freshProcess();
    }

    @Test
    public void faqFromTheMenuLoadsItsAssetPage() throws Exception {
        Activity faq = AppDriver.followTo(menu("FAQ"), Activity_FAQ.class);
        // The shadow WebView records the URL it was asked to load without rendering it, so the
        // test can compare the exact address.
        String url = shadowOf((WebView) faq.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("file:///android_asset/Interviewprep/src/faq/toi_faq.html", url);
        // Stripping the prefix leaves the asset path, for example
        // "Interviewprep/src/faq/toi_faq.html"; open throws if no such asset is packaged, which
        // fails the test.
        faq.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    @Test
    public void aboutFromTheMenuShowsAndSharesTheAppLink() throws Exception {
        Activity about = AppDriver.followTo(menu("About us"), Activity_AboutUS.class);
        String url = shadowOf((WebView) about.findViewById(R.id.about_web_view)).getLastLoadedUrl();
        // Only checks that the loaded About page exists among the assets, without fixing its path.
        about.getAssets().open(url.substring("file:///android_asset/".length())).close();

        about.findViewById(R.id.share_btn).performClick();
        // Share starts a chooser that wraps the real send intent, so the inner intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.englishedge.elarning",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackFromTheMenuGoesToAMailAppAndNotEmpty() throws Exception {
        Activity form = AppDriver.followTo(menu("Feedback"), FeedBackActivity.class);
        form.findViewById(R.id.feedback_send_btn).performClick();
        assertEquals("Please write your feedback.", ShadowToast.getTextOfLatestToast());
        // With the field empty the click only shows the toast and starts no activity.
        assertNull(shadowOf(form).getNextStartedActivity());

        ((EditText) form.findViewById(R.id.feedback_et)).setText("Great course");
        form.findViewById(R.id.feedback_send_btn).performClick();
        // The mail intent is also wrapped in a chooser, so it is unpacked the same way.
        Intent mail = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Great course", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void notificationAtStartOpensItsPageWithTheUsersToken() throws Exception {
        // Logs in with no pack code; the login must leave a non-empty token under "token" for the
        // URL checks below.
        Activity landing = Accounts.loginAs("nia@example.com", "9876500012", "secret1", null);
        String token = prefs().getString("token", "");
        assertTrue(token.length() > 0);
        // A notification received while a screen is up is offered in a dialog that opens its page.
        LocalBroadcastManager.getInstance(landing).sendBroadcast(new Intent("notification-received")
                .putExtra("url", "http://events.example/quiz").putExtra("message", "New quiz"));
        // The broadcast reaches the receiver through the main looper, so idling lets it run and
        // show the dialog.
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        Intent opened = shadowOf(landing).getNextStartedActivity();
        assertEquals(Notification_WebView.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://events.example/quiz", opened.getStringExtra("url"));

        // The token read before is still expected below, so the saved preferences carry across
        // this restart.
        AppDriver.freshProcess();
        String event = AppConfig.SERVER_IP + "/event?id=7";
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("event_url", event).putExtra("event_title", "Webinar");
        Activity page = AppDriver.follow(AppDriver.launch(SplashActivity.class, tap));
        assertTrue(page instanceof Notification_WebView);
        assertEquals("Webinar", ((TextView) page.findViewById(R.id.header_tv)).getText().toString());
        // The event URL already has a query ("?id=7"), so the token is joined with "&token=".
        assertEquals(event + "&token=" + token,
                shadowOf((WebView) page.findViewById(R.id.notification_web_view)).getLastLoadedUrl());
        // A page on another host opens without the token.
        AppDriver.freshProcess();
        // Reuses the same tap intent and replaces only the URL, so the title stays "Webinar".
        tap.putExtra("event_url", "http://events.example/ev?id=7");
        page = AppDriver.follow(AppDriver.launch(SplashActivity.class, tap));
        assertEquals("http://events.example/ev?id=7",
                shadowOf((WebView) page.findViewById(R.id.notification_web_view)).getLastLoadedUrl());
    }

    /**
     * The picker (state 29, where a start with no saved language goes), launched as the state
     * machine launches it: in this build the splash saves English before it checks, so no menu
     * leads here. A pick is saved, its language file loaded, and the sign-up (state 25) follows.
     */
    @Test
    public void pickedLanguageIsSavedAndLoaded() throws Exception {
        // Runs the normal start once, so the splash has saved its settings before the picker is
        // launched on its own.
        AppDriver.followTo(AppDriver.launch(SplashActivity.class, null), Activity_B2CLanding.class);
        Activity picker = AppDriver.launch(LanguageActivity.class, null);
        ViewGroup buttons = picker.findViewById(R.id.parent_ll);
        View bengali = null;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Each child of the button list is read as a TextView, and the one labelled Bengali is
            // kept.
            if ("Bengali".equals(((TextView) buttons.getChildAt(i)).getText().toString())) {
                bengali = buttons.getChildAt(i);
            }
        }
        bengali.performClick();
        assertEquals("Bengali", prefs().getString("langType", null));
        assertNotNull(AppConfig.mProperties);
        assertTrue(AppConfig.mProperties.size() > 0);
        assertTrue(AppDriver.follow(picker) instanceof Activity_B2CSignUp);
    }

    /** Opens the landing from the launcher and taps its menu item with the given label. */
    private static Activity menu(String label) throws Exception {
        Activity landing = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null),
                Activity_B2CLanding.class);
        // Children that are not FloatingActionButton are skipped, and items are matched on their
        // label text, not their id.
        ViewGroup menu = landing.findViewById(R.id.menu_green);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (item instanceof FloatingActionButton && label.equals(((FloatingActionButton) item).getLabelText())) {
                item.performClick();
            }
        }
        return landing;
    }

    private static SharedPreferences prefs() {
        // Same file name and mode as the app, so values the app saved are visible here.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }
}
