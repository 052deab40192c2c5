package com.selrivia.practiceapp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Job 13, WILEY build: login, terms, then the home screen of the user's course. */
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
        AppDriver.server().store().addUser("Test", "User", "wiley@example.com", "9000000032", "secret1", "91");
        AppDriver.server().recordSale("wiley@example.com", "WILEY0001");
        Activity login = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null), Activity_B2CLogin.class);
        Accounts.submit(login, "wiley@example.com", "secret1");
        AppDriver.waitUntil(() -> login.findViewById(R.id.terms_cond_ll).isShown());
        login.findViewById(R.id.agree_btn).performClick();
        Activity home = AppDriver.follow(login);
        AppDriver.waitUntil(() -> AppDriver.texts(home).contains("Everyday Workplace English"));
        // Opening the course checks it with the server and shows its topics.
        RecyclerView list = home.findViewById(R.id.course_list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parentView).performClick();
        Activity topicList = AppDriver.follow(home);
        List<String> topics = AppDriver.texts(topicList);
        assertTrue(topics.toString(), topics.containsAll(Arrays.asList("At the Office", "Workplace English Check")));
        // A topic opens its chapter list; Back from there uncovers the topics again.
        AppDriver.shown(topicList, R.id.child_ll).get(0).performClick();
        Activity chapters = AppDriver.follow(topicList);
        chapters.onBackPressed();
        AppDriver.idle();
        assertNull(shadowOf(chapters).getNextStartedActivity());
        assertTrue(chapters.isDestroyed());
    }
}
