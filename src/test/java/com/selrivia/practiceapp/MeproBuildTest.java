package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_DashBoard;
import com.selrivia.practiceapp.ui.Activity_Mepro_Intro;
import com.selrivia.practiceapp.ui.Activity_TestScore;
import com.selrivia.practiceapp.ui.Activity_Test_land;
import com.selrivia.practiceapp.ui.SplashActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubserver.Store;

/** Job 13, MEPRO build: login, level test, score, then the dashboard of the user's course with the time spent. */
@RunWith(RobolectricTestRunner.class)
public class MeproBuildTest {

    @Before
    public void setUp() throws Exception {
        ReleaseConstant.APP_TYPE = AppConfig.ApplicationType.MEPRO;
        ReleaseConstant.isB2C = false;
        AppDriver.freshProcess();
    }

    @Test
    public void levelTestLeadsToTheDashboardOfTheCourse() throws Exception {
        AppDriver.server().store().addUser("Test", "User", "mepro@example.com", "9000000031", "secret1", "91");
        AppDriver.server().recordSale("mepro@example.com", "MEPRO00002");
        // Progress synced before (as syncComponentCompletion stores it): 1 h 2 min 5 s in a chapter.
        long now = System.currentTimeMillis();
        AppDriver.server().store().findUser("mepro@example.com").completions.add(new JSONObject()
                .put("course_code", "PRAC101").put("chapter_id", "3001").put("edge_id", "3001")
                .put("is_complete", 1).put("start_time", now - 3725000).put("end_time", now));
        Activity login = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null), Activity_B2CLogin.class);
        Accounts.submit(login, "mepro@example.com", "secret1");
        Activity land = AppDriver.followTo(login, Activity_Test_land.class);
        land.findViewById(R.id.test_start_btn).performClick();
        Activity test = AppDriver.follow(land);
        // The level test page ends by loading a URL with close=yes.
        WebView web = test.findViewById(R.id.test_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://portal.example/lti/done.php?close=yes");
        Activity score = AppDriver.followTo(test, Activity_TestScore.class);
        ((Activity_TestScore) score).openNext(null);
        Activity intro = AppDriver.followTo(score, Activity_Mepro_Intro.class);
        ((Activity_Mepro_Intro) intro).openTopicList(null);
        Activity dash = AppDriver.follow(intro);
        AppDriver.waitUntil(() -> AppDriver.texts(dash).size() > 3);
        List<String> texts = AppDriver.texts(dash);
        assertTrue(texts.toString(), texts.contains("At the Office"));
        assertTrue(texts.toString(), texts.contains("Meeting a New Colleague"));
        // The time spent the server computes from the synced progress.
        AppDriver.waitUntil(() -> "02".equals(((TextView) dash.findViewById(R.id.total_min)).getText().toString()));
        assertEquals("05", ((TextView) dash.findViewById(R.id.total_sec)).getText().toString());
        // Start opens the chapter list of the topic the course begins with.
        dash.findViewById(R.id.continue_btn).performClick();
        List<String> chapters = AppDriver.texts(AppDriver.follow(dash));
        assertTrue(chapters.toString(), chapters.containsAll(Arrays.asList("Meeting a New Colleague", "Asking for Help")));
    }

    /** A user who logged in before opens the app on the dashboard, at the chapter synced last. */
    @Test
    public void dashboardResumesAtTheBookmark() throws Exception {
        AppDriver.server().store().addUser("Test", "User", "mepro2@example.com", "9000000034", "secret1", "91");
        AppDriver.server().recordSale("mepro2@example.com", "MEPRO00003");
        Store.User user = AppDriver.server().store().findUser("mepro2@example.com");
        user.visitingLevel = "1"; // as update_visiting_level stores it
        // Progress synced last: a chapter of the course's first topic.
        long now = System.currentTimeMillis();
        user.completions.add(new JSONObject()
                .put("course_code", "PRAC101").put("chapter_id", "3002").put("edge_id", "3002")
                .put("is_complete", 0).put("start_time", now - 60000).put("end_time", now));
        Activity login = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null), Activity_B2CLogin.class);
        Accounts.submit(login, "mepro2@example.com", "secret1");
        AppDriver.followTo(login, Activity_Test_land.class);
        // The app opened again: with the level test reply kept, it opens the dashboard.
        AppDriver.freshProcess();
        Activity dash = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null), Activity_DashBoard.class);
        AppDriver.waitUntil(() -> AppDriver.texts(dash).contains("Asking for Help"));
    }
}
