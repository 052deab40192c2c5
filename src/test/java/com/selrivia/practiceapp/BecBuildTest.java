package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** BEC build: login, then the Preliminary package's courses and one course's chapters. */
@RunWith(RobolectricTestRunner.class)
public class BecBuildTest {

    private static final String PRAC101 = "Everyday Workplace English (PRAC101)";
    private static final String PRAC102 = "Business Writing (PRAC102)";

    @Before
    public void setUp() throws Exception {
        ReleaseConstant.APP_TYPE = AppConfig.ApplicationType.BEC;
        ReleaseConstant.isB2C = false;
        AppDriver.freshProcess();
    }

    /** Logs in a new user who bought the Preliminary package; returns the home screen. */
    private static Activity home(String email, String mobile) throws Exception {
        AppDriver.server().store().addUser("Test", "User", email, mobile, "secret1", "91");
        AppDriver.server().recordSale(email, "E69FA03F3A");
        Activity login = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null), Activity_B2CLogin.class);
        Accounts.submit(login, email, "secret1");
        Activity home = AppDriver.follow(login);
        AppDriver.waitUntil(() -> AppDriver.texts(home).contains("Preliminary"));
        return home;
    }

    @Test
    public void loginLeadsToThePackageCourses() throws Exception {
        Activity home = home("bec@example.com", "9000000033");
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

    @Test
    public void eachPackListsItsOwnCoursesOnce() throws Exception {
        Activity home = home("bec2@example.com", "9000000034");
        // A second pack, sold later, is added from its card; it holds the first pack's course too.
        AppDriver.server().recordSale("bec2@example.com", "3DDAA2FA29");
        home.findViewById(R.id.vintage_view).performClick();
        Activity vantage = AppDriver.follow(home);
        assertEquals(Arrays.asList(PRAC101, PRAC102), courses(vantage));
        vantage.onBackPressed();
        AppDriver.idle();
        home.findViewById(R.id.prem_view).performClick();
        assertEquals(Arrays.asList(PRAC101), courses(AppDriver.follow(home)));
    }

    /** The course titles the list shows. */
    private static List<String> courses(Activity list) {
        List<String> out = new ArrayList<>(AppDriver.texts(list));
        out.retainAll(Arrays.asList(PRAC101, PRAC102));
        return out;
    }
}
