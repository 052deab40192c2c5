package com.selrivia.practiceapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.DashBoardActivity;
import com.selrivia.practiceapp.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Job 13, BEC build: login, then the Preliminary package's courses and one course's chapters. */
@RunWith(RobolectricTestRunner.class)
public class BecBuildTest {

    @Before
    public void setUp() throws Exception {
        ReleaseConstant.APP_TYPE = AppConfig.ApplicationType.BEC;
        ReleaseConstant.isB2C = false;
        AppDriver.freshProcess();
    }

    @Test
    public void loginLeadsToThePackageCourses() throws Exception {
        AppDriver.server().store().addUser("Test", "User", "bec@example.com", "9000000033", "secret1", "91");
        AppDriver.server().recordSale("bec@example.com", "E69FA03F3A");
        Activity login = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null), Activity_B2CLogin.class);
        Accounts.submit(login, "bec@example.com", "secret1");
        Activity home = AppDriver.follow(login);
        AppDriver.waitUntil(() -> AppDriver.texts(home).contains("Preliminary"));
        // The Preliminary card opens the courses of its package.
        home.findViewById(R.id.prem_view).performClick();
        Activity courses = AppDriver.follow(home);
        assertTrue(AppDriver.texts(courses).toString(),
                AppDriver.texts(courses).contains("Everyday Workplace English (PRAC101)"));
        // The course is checked with the server, downloaded and opened to its chapters.
        RecyclerView list = courses.findViewById(R.id.course_code_rv);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.child_ll).performClick();
        List<String> chapters = AppDriver.texts(AppDriver.followTo(courses, DashBoardActivity.class));
        assertTrue(chapters.toString(), chapters.containsAll(Arrays.asList("Meeting a New Colleague", "Asking for Help")));
    }
}
