package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.Activity_AssesmentScore;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_WileyHome;
import com.selrivia.practiceapp.ui.AssigmentScoreView;
import com.selrivia.practiceapp.ui.AssismentActivityNative;
import com.selrivia.practiceapp.ui.DashBoardActivity;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubserver.Store;

/** WILEY build: login, terms, the topics of the user's course, and a student's assignments. */
@RunWith(RobolectricTestRunner.class)
public class WileyBuildTest {

    @Before
    public void setUp() throws Exception {
        ReleaseConstant.APP_TYPE = AppConfig.ApplicationType.WILEY;
        ReleaseConstant.isB2C = false;
        AppDriver.freshProcess();
    }

    @Test
    public void loginAndTermsLeadToTheCourseHome() throws Exception {
        Activity topicList = openCourse("wiley@example.com", "9000000032", "WILEY0001");
        List<String> topics = AppDriver.texts(topicList);
        assertTrue(topics.toString(), topics.containsAll(Arrays.asList("At the Office", "Workplace English Check")));
        // A topic opens its chapter list; Back from a chapter list finishes it.
        AppDriver.shown(topicList, R.id.child_ll).get(0).performClick();
        Activity chapters = AppDriver.follow(topicList);
        // Home on a chapter page shows that topic's two chapters again.
        AppDriver.shown(chapters, R.id.startView).get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        Activity chapter = AppDriver.followTo(chapters, ScenarioActivity.class);
        chapter.findViewById(R.id.home_btn).performClick();
        chapters = AppDriver.followTo(chapter, DashBoardActivity.class);
        assertEquals(2, AppDriver.shown(chapters, R.id.startView).size());
        chapters.onBackPressed();
        AppDriver.idle();
        assertNull(shadowOf(chapters).getNextStartedActivity());
        assertTrue(chapters.isDestroyed());
    }

    /** A student's assignment on the course assessment is graded by the server from the answers given. */
    @Test
    public void assignmentIsGradedFromTheAnswersGiven() throws Exception {
        // Two packs make the user a student, who has assignments.
        Activity topics = openCourse("student@example.com", "9000000033", "WILEY0002", "WILEY0003");
        AppDriver.shown(topics, R.id.child_ll).get(1).performClick();
        Activity dash = AppDriver.followTo(topics, DashBoardActivity.class);
        AppDriver.shown(dash, R.id.startView).get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        Activity test = AppDriver.followTo(dash, AssismentActivityNative.class);
        // The first and third answers right, the second wrong.
        for (int[] question : new int[][]{{1}, {1}, {0, 1}}) {
            for (int option : question) {
                List<View> options = AppDriver.shown(test, R.id.parent);
                options.addAll(AppDriver.shown(test, R.id.mmcq_option1));
                options.get(option).performClick();
                AppDriver.idle();
            }
            test.findViewById(R.id.assisment_next_btn).performClick();
            AppDriver.idle();
        }
        // The blanks filled wrong and the pairs left in their wrong order: each Next marks, then moves on.
        for (View blank : AppDriver.shown(test, R.id.fb_text)) {
            ((EditText) blank).setText("so");
        }
        for (int i = 0; i < 4; i++) {
            test.findViewById(R.id.assisment_next_btn).performClick();
            AppDriver.idle();
        }
        Activity score = AppDriver.followTo(test, Activity_AssesmentScore.class);
        score.findViewById(R.id.continue_btn).performClick();
        // Continue shows the tested topic's chapters again.
        Activity again = AppDriver.followTo(score, DashBoardActivity.class);
        assertEquals(1, AppDriver.shown(again, R.id.startView).size());
        Store.User user = AppDriver.server().store().findUser("student@example.com");
        AppDriver.waitUntil(() -> user.answers.size() == 5);

        // Later the app is opened again and the assignments opened from the menu.
        AppDriver.freshProcess();
        Activity home = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null), Activity_WileyHome.class);
        MenuItem item = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_assignment);
        assertTrue(item.isVisible());
        ((Activity_WileyHome) home).onNavigationItemSelected(item);
        Activity list = AppDriver.follow(home);
        AppDriver.waitUntil(() -> AppDriver.texts(list).contains("2/5"));
        ((RecyclerView) list.findViewById(R.id.rcv_assismentlist)).findViewHolderForAdapterPosition(0).itemView
                .performClick();
        Activity view = AppDriver.followTo(list, AssigmentScoreView.class);
        assertTrue(AppDriver.texts(view).toString(), AppDriver.texts(view).containsAll(Arrays.asList(
                "Polite requests at work", "2", "/5", "2 of 5 questions answered right.")));
    }

    /** Logs in with these packs sold, agrees to the terms and opens the course: its topic list. */
    private static Activity openCourse(String email, String mobile, String... packs) throws Exception {
        AppDriver.server().store().addUser("Test", "User", email, mobile, "secret1", "91");
        for (String pack : packs) {
            AppDriver.server().recordSale(email, pack);
        }
        Activity login = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null), Activity_B2CLogin.class);
        Accounts.submit(login, email, "secret1");
        AppDriver.waitUntil(() -> login.findViewById(R.id.terms_cond_ll).isShown());
        login.findViewById(R.id.agree_btn).performClick();
        Activity home = AppDriver.follow(login);
        AppDriver.waitUntil(() -> AppDriver.texts(home).contains("Everyday Workplace English"));
        // Opening the course checks it with the server and shows its topics.
        RecyclerView list = home.findViewById(R.id.course_list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parentView).performClick();
        return AppDriver.follow(home);
    }
}
