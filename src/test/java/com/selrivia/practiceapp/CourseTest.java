/*
 * Tests of the course flow for a user who owns pack PRAC-K1 or none. A test logs in through
 * Accounts, reaches DashBoardActivity for course PRAC101, starts a chapter with its startView
 * button and the tv_yes confirmation, and reads the ScenarioActivity's page data from the
 * WebView's JSInterface bridge. The course check refuses a course the user was not sold, with an
 * alert and no new screen. An update published on the stub server after a chapter download is
 * marked on the course row after a relaunch from SplashActivity and applied on open.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.ui.Activity_B2CLanding;
import com.selrivia.practiceapp.ui.DashBoardActivity;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.ui.SplashActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Opening a course, its chapter dashboard, a chapter download and its components. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /**
     * The pack Accounts.ownerOfPack sells the user; these tests expect it to hold course PRAC101.
     */
    private static final String PACK = "PRAC-K1";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each begins from a state reset through
        // AppDriver.freshProcess.
        AppDriver.freshProcess();
    }

    @Test
    public void ownedCourseOpensToAChapterAndItsComponents() throws Exception {
        Activity_B2CLanding landing = Accounts.ownerOfPack("ana@example.com", "9876500001", PACK);
        // The click handler is called directly, with null in place of a tapped view; idle lets the
        // course list fill before the row tap.
        landing.openMyCourse(null);
        AppDriver.idle();
        // Index 0 is the first shown course row, which opens the PRAC101 chapter dashboard.
        click(landing, R.id.child_ll, 0);
        Activity dash = AppDriver.followTo(landing, DashBoardActivity.class);
        List<String> cards = AppDriver.texts(dash);
        assertTrue(cards.toString(), cards.contains("Meeting a New Colleague") && cards.contains("Asking for Help"));

        // Index 1 is the second chapter card's start button, so the page opened below is named
        // "Asking for Help".
        click(dash, R.id.startView, 1);
        // Start first asks for confirmation; tv_yes accepts it, and the chapter is then fetched
        // and opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        Activity scn = AppDriver.followTo(dash, ScenarioActivity.class);
        JSONObject page = pageData(scn);
        assertEquals("Asking for Help", page.getString("name"));
        // The second entry of capArray holds the chapter's practice list, six items here, one of
        // them the role-play.
        JSONArray practice = page.getJSONArray("capArray").getJSONObject(1).getJSONArray("contentArray");
        assertEquals(6, practice.length());
        assertTrue(practice.toString(), practice.toString().contains("Asking for Help: Role-play"));

        // Log out drops the chapter's rows: after logging in again one Start downloads it anew.
        scn.onBackPressed();
        AppDriver.idle();
        // Back from the dashboard returns to the landing screen that AppDriver.follow hands to the
        // log-out step.
        dash.onBackPressed();
        Activity_B2CLanding again = Accounts.logOutAndIn(AppDriver.follow(dash), "ana@example.com", "secret1");
        // checkCourseCode opens the dashboard for PRAC101 directly, without going through the
        // course list.
        again.checkCourseCode("PRAC101");
        dash = AppDriver.followTo(again, DashBoardActivity.class);
        click(dash, R.id.startView, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals("Asking for Help", pageData(AppDriver.followTo(dash, ScenarioActivity.class)).getString("name"));
    }

    @Test
    public void courseNotSoldIsRefusedByTheCourseCheck() throws Exception {
        // A null pack means the new user was sold nothing, so any course row fails the course
        // check.
        Activity_B2CLanding landing = (Activity_B2CLanding) Accounts.loginAs("ben@example.com", "9876500002",
                "secret1", null);
        click(landing, R.id.parent_layout, 0);
        // The latest dialog must be showing and have alert_tv, so a dialog without that view does
        // not end the wait.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_tv) != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("This course is not part of your packages.",
                ((TextView) alert.findViewById(R.id.alert_tv)).getText().toString());
        // No activity was started, so the refused course never opens its dashboard.
        assertNull(shadowOf(landing).getNextStartedActivity());
    }

    @Test
    public void publishedUpdateIsMarkedAtLaunchAndDownloadedOnOpen() throws Exception {
        Activity_B2CLanding landing = Accounts.ownerOfPack("cy@example.com", "9876500003", PACK);
        landing.checkCourseCode("PRAC101");
        Activity dash = AppDriver.followTo(landing, DashBoardActivity.class);
        // Index 0 starts the first chapter, so one chapter is on disk before the update is
        // published.
        click(dash, R.id.startView, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        AppDriver.followTo(dash, ScenarioActivity.class);
        // The update is published after the download, so the copy on disk is now older than the
        // server's.
        AppDriver.server().publishUpdate("PRAC101");

        AppDriver.freshProcess();
        // After the fresh process the splash screen leads straight to the landing screen, as the
        // login is kept.
        Activity_B2CLanding relaunched = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null),
                Activity_B2CLanding.class);
        relaunched.openMyCourse(null);
        // The update marker appears only once the course list has been checked, so the test waits
        // for it.
        AppDriver.waitUntil(() -> !AppDriver.shown(relaunched, R.id.updateView).isEmpty());
        click(relaunched, R.id.child_ll, 0);
        // yes_btn accepts the update offer before the dashboard opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        dash = AppDriver.followTo(relaunched, DashBoardActivity.class);
        // The chapter already downloaded is marked for its content update.
        assertTrue(AppDriver.texts(dash).toString(), AppDriver.texts(dash).contains("Content Update"));
        // Updated: opening the course again goes straight to its chapters.
        relaunched.checkCourseCode("PRAC101");
        // A second open of the updated course reaches the dashboard with no update offer in
        // between.
        AppDriver.followTo(relaunched, DashBoardActivity.class);
    }

    /** The JSON the chapter page renders: what its script gets from the bridge's initialise(12). */
    private static JSONObject pageData(Activity scn) throws Exception {
        // The bridge is read back from the WebView, where it is registered under the name
        // "JSInterface".
        WebView web = scn.findViewById(R.id.web_view);
        JSInterface bridge = (JSInterface) shadowOf(web).getJavascriptInterface("JSInterface");
        // initialise(12) returns an object whose "json" field is URL-encoded; it is decoded, then
        // parsed as the page's JSON.
        return new JSONObject(Uri.decode(new JSONObject(bridge.initialise(12)).getString("json")));
    }

    /** Taps the index-th shown view with the given id (a course row, a chapter card's start button). */
    private static void click(Activity a, int id, int index) {
        // AppDriver.shown gives the shown views with this id in order; idle runs the work the
        // click posts.
        AppDriver.shown(a, id).get(index).performClick();
        AppDriver.idle();
    }
}
