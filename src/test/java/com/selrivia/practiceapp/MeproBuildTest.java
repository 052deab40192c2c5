package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_DashBoard;
import com.selrivia.practiceapp.ui.AssismentActivityNative;
import com.selrivia.practiceapp.ui.Mepro_Score_Activity;
import com.selrivia.practiceapp.ui.SpeedReadingActivity;
import com.selrivia.practiceapp.ui.Activity_Mepro_Intro;
import com.selrivia.practiceapp.ui.Activity_TestScore;
import com.selrivia.practiceapp.ui.Activity_Test_land;
import com.selrivia.practiceapp.ui.SplashActivity;
import com.selrivia.practiceapp.utility.AppUtility;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StandInServer;
import stubserver.Store;

/**
 * MEPRO build: login, level test, score, then the dashboard of the user's course with the
 * time spent and its learning modules (a quiz and its result, a speed reading practice); live
 * classes; a new phone. The PTEA build: the score above level 1, for two users of its pack.
 */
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
                .put("course_code", "CRS-859").put("chapter_id", "3591").put("edge_id", "3591")
                .put("is_complete", 1).put("start_time", now - 3725000).put("end_time", now));
        Activity login = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null), Activity_B2CLogin.class);
        Activity dash = levelTestToDashboard(login, "mepro@example.com");
        List<String> texts = AppDriver.texts(dash);
        assertTrue(texts.toString(), texts.contains("At the Office"));
        assertTrue(texts.toString(), texts.contains("Meeting a New Colleague"));
        // The time spent the server computes from the synced progress.
        AppDriver.waitUntil(() -> "02".equals(((TextView) dash.findViewById(R.id.total_min)).getText().toString()));
        assertEquals("05", ((TextView) dash.findViewById(R.id.total_sec)).getText().toString());
        // Start opens the chapter list of the topic the course begins with.
        dash.findViewById(R.id.continue_btn).performClick();
        Activity start = AppDriver.follow(dash);
        List<String> chapters = AppDriver.texts(start);
        assertTrue(chapters.toString(), chapters.containsAll(Arrays.asList("Meeting a New Colleague", "Asking for Help")));
        start.onBackPressed();
        AppDriver.idle();
        // With a score every learning module is open, and the quiz after the first module starts.
        dash.findViewById(R.id.learning_item).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.texts(dash).toString(), AppDriver.texts(dash).contains("At the Office"));
        assertTrue(AppDriver.shown(dash, R.id.lockView).isEmpty());
        AppDriver.shown(dash, R.id.parentView).get(0).performClick();
        Activity landing = AppDriver.follow(dash);
        assertTrue(AppDriver.texts(landing).contains("Get ready for a Quiz!"));
        landing.findViewById(R.id.btn_startQuiz).performClick();
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick(); // download it
        Activity quiz = AppDriver.follow(landing);
        assertTrue(quiz instanceof AssismentActivityNative);
        // Two of three right: one of the two vocabulary questions and the grammar one, read a while.
        for (int option : new int[]{0, 1, 1}) {
            Thread.sleep(400);
            AppDriver.shown(quiz, R.id.parent).get(option).performClick();
            quiz.findViewById(R.id.assisment_next_btn).performClick();
            AppDriver.idle();
        }
        Activity result = AppDriver.follow(quiz);
        assertTrue(result instanceof Mepro_Score_Activity);
        List<String> counts = AppDriver.texts(result);
        assertTrue(counts.toString(), counts.containsAll(Arrays.asList("2/3", "66%", "Vocabulary", "50%", "Grammar", "100%")));
        assertNotEquals("0:00", ((TextView) result.findViewById(R.id.tv_time)).getText().toString());
        // The attempt is kept: its answers reach the server and the quiz counts as complete.
        Store.User user = AppDriver.server().store().findUser("mepro@example.com");
        AppDriver.waitUntil(() -> user.answers.size() == 3);
        assertEquals(1, AppUtility.isCompleteComp("2592"));
        // Remediation: the vocabulary skill (below 60%) opens its chapter of the quiz's review module.
        result.findViewById(R.id.btn_remediation1).performClick();
        Activity remediation = AppDriver.follow(result);
        ((RecyclerView) remediation.findViewById(R.id.rcv_remediationon)).getChildAt(0).performClick();
        Activity review = AppDriver.follow(remediation);
        assertEquals(1, AppDriver.shown(review, R.id.parent_ll).size());
        assertTrue(AppDriver.texts(review).toString(), AppDriver.texts(review).contains("Words at Work"));
        AppDriver.shown(review, R.id.parent_ll).get(0).performClick();
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        Activity reviewChapter = AppDriver.follow(review);
        assertTrue(AppDriver.texts(reviewChapter).contains("Words at Work: Speed Reading"));
        reviewChapter.finish();
        review.finish();
        remediation.finish();
        AppDriver.idle();
        // Retake opens the quiz's landing again.
        result.findViewById(R.id.btn_remediation).performClick();
        Activity retake = AppDriver.follow(result);
        assertTrue(AppDriver.texts(retake).contains("Get ready for a Quiz!"));
        retake.finish();
        landing.finish();
        AppDriver.idle();
        assertTrue(secondChapterSpeedReading(dash)[2] instanceof SpeedReadingActivity);
    }

    /**
     * Opens the speed reading practice that ends the first module's second chapter, from the
     * dashboard's learning modules; the chapter is downloaded first. Returns the chapter list, the
     * chapter and the practice.
     */
    private static Activity[] secondChapterSpeedReading(Activity dash) throws Exception {
        AppDriver.waitUntil(() -> AppDriver.texts(dash).contains("At the Office"));
        dash.findViewById(R.id.learning_item).performClick();
        AppDriver.idle();
        AppDriver.shown(dash, R.id.child_ll).get(0).performClick();
        Activity chapterList = AppDriver.follow(dash);
        AppDriver.shown(chapterList, R.id.parent_ll).get(1).performClick();
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        Activity components = AppDriver.follow(chapterList);
        RecyclerView list = components.findViewById(R.id.topic_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.idle();
        List<View> items = AppDriver.shown(components, R.id.comp_view);
        items.get(items.size() - 1).performClick();
        return new Activity[]{chapterList, components, AppDriver.follow(components)};
    }

    /**
     * A user who took the level test in an earlier session does the speed reading of the first
     * module's second chapter and logs out, which syncs it. On a new phone the login leads straight
     * to the dashboard, which resumes at that chapter, books a live class and cancels the booking;
     * its Start then opens that chapter.
     */
    @Test
    public void liveClassIsBookedAndCancelled() throws Exception {
        AppDriver.newPhone();
        StandInServer server = AppDriver.server();
        Store.User user = server.store().addUser("Test", "User", "live@example.com", "9000000032", "secret1", "91");
        server.recordSale("live@example.com", "MEPRO00002");
        takeLevelTest(server.store().newToken(user), "1", "0", "0", "0", "0");
        Activity login = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null), Activity_B2CLogin.class);
        Accounts.submit(login, "live@example.com", "secret1");
        Activity first = AppDriver.followTo(login, Activity_DashBoard.class);
        // The practice's questions, Continue, Back to the dashboard and Log out, which syncs them.
        Activity[] done = secondChapterSpeedReading(first);
        // The slider's thumb stands at the lowest speed, which its label shows.
        assertEquals("100", ((TextView) done[2].findViewById(R.id.word_duration_tv)).getText().toString());
        assertEquals(0, ((SeekBar) done[2].findViewById(R.id.seekBar)).getProgress());
        done[2].findViewById(R.id.start_quiz_btn).performClick();
        Activity question = AppDriver.follow(done[2]);
        for (int i = 0; i < 2; i++) {
            AppDriver.shown(question, R.id.parent).get(0).performClick();
            question.findViewById(R.id.assisment_next_btn).performClick();
            AppDriver.idle();
        }
        Activity score = AppDriver.follow(question);
        score.findViewById(R.id.continue_btn).performClick();
        AppDriver.idle();
        assertTrue(score.isFinishing());
        done[1].finish();
        done[0].finish();
        AppDriver.idle();
        ((Activity_DashBoard) first).logout(null);
        AppDriver.followTo(first, Activity_B2CLogin.class);
        AppDriver.newPhone();
        login = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null), Activity_B2CLogin.class);
        Accounts.submit(login, "live@example.com", "secret1");
        Activity dash = AppDriver.followTo(login, Activity_DashBoard.class);
        AppDriver.waitUntil(() -> AppDriver.texts(dash).contains("Asking for Help"));
        dash.findViewById(R.id.livesession_item).performClick();
        Activity classes = AppDriver.follow(dash);
        AppDriver.waitUntil(() -> AppDriver.texts(classes).contains("Small Talk at Work"));
        // Enroll: the classes host books the user, and the list shows the booking and one seat fewer.
        classInDialog(classes, R.id.tv_joinnow, "Enroll Now");
        AppDriver.waitUntil(() -> AppDriver.shown(classes, R.id.joinedImage).size() == 1);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("You are booked into Small Talk at Work"));
        assertEquals("19", ((TextView) AppDriver.shown(classes, R.id.currentuser_count).get(0)).getText().toString());
        classInDialog(classes, R.id.tv_cancelbooking, "Join Now");
        AppDriver.waitUntil(() -> AppDriver.shown(classes, R.id.joinedImage).isEmpty());
        assertEquals("20", ((TextView) AppDriver.shown(classes, R.id.currentuser_count).get(0)).getText().toString());
        // A search narrows the list, and its first row books the class that it shows.
        ((EditText) classes.findViewById(R.id.searchView)).setText("polite");
        AppDriver.idle();
        classInDialog(classes, R.id.tv_joinnow, "Enroll Now");
        AppDriver.waitUntil(() -> AppDriver.shown(classes, R.id.joinedImage).size() == 1);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("You are booked into Polite Requests"));
        // The past class is listed with its recording.
        classes.findViewById(R.id.tv_recorded).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.texts(classes).contains("Writing Clear Emails"));
        classes.finish();
        AppDriver.idle();
        dash.findViewById(R.id.continue_btn).performClick();
        Activity chapter = AppDriver.follow(dash);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick(); // download it
        assertTrue(AppDriver.texts(AppDriver.follow(chapter)).contains("Asking for Help: Speed Reading"));
    }

    /**
     * PTEA build: two users bought its pack; each scores level 6, above the levels of the pack's
     * course, and Continue opens the course at the build's fallback level 5. Each has a phone.
     */
    @Test
    public void pteaScoreAboveLevelOneContinuesToTheDashboardForTwoUsers() throws Exception {
        ReleaseConstant.APP_TYPE = AppConfig.ApplicationType.PTEA;
        String[] users = {"ptea1@example.com", "ptea2@example.com"};
        for (int i = 0; i < users.length; i++) {
            AppDriver.server().store().addUser("Test", "User", users[i], "900000004" + i, "secret1", "91");
            AppDriver.server().recordSale(users[i], "A8353B8F29");
        }
        for (String email : users) {
            AppDriver.newPhone();
            Activity login = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null), Activity_B2CLogin.class);
            List<String> dash = AppDriver.texts(levelTestToDashboard(login, email));
            assertTrue(dash.toString(), dash.containsAll(Arrays.asList("Level 5", "At the Office")));
        }
    }

    /**
     * Logs in a user without a level test result, answers three of its five questions right (level
     * 6), and continues from the score through the intro to the dashboard of the course.
     */
    private static Activity levelTestToDashboard(Activity login, String email) throws Exception {
        Accounts.submit(login, email, "secret1");
        Activity land = AppDriver.followTo(login, Activity_Test_land.class);
        land.findViewById(R.id.test_start_btn).performClick();
        Activity test = AppDriver.follow(land);
        // The page the app loads is the portal's test.
        WebView web = test.findViewById(R.id.test_view);
        String page = get(shadowOf(web).getLastLoadedUrl());
        Matcher token = Pattern.compile("name=\"token\" value=\"([^\"]*)\"").matcher(page);
        assertTrue(page, token.find());
        // The page ends by loading its close=yes link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, takeLevelTest(token.group(1), "1", "1", "0", "0", "0"));
        Activity score = AppDriver.followTo(test, Activity_TestScore.class);
        // 10 + 80 * 3 / 5 on the test's scale, in the band of level 6.
        AppDriver.waitUntil(() -> "58".equals(((TextView) score.findViewById(R.id.getscore_tv)).getText().toString()));
        assertEquals("Based on your score, you can directly jump to Level 6",
                ((TextView) score.findViewById(R.id.textView15)).getText().toString());
        ((Activity_TestScore) score).openNext(null);
        Activity intro = AppDriver.followTo(score, Activity_Mepro_Intro.class);
        ((Activity_Mepro_Intro) intro).openTopicList(null);
        Activity dash = AppDriver.follow(intro);
        AppDriver.waitUntil(() -> AppDriver.texts(dash).size() > 3);
        return dash;
    }

    /** Opens the first upcoming class and presses a button of its dialog, whose main button shows this label. */
    private static void classInDialog(Activity classes, int button, String label) {
        ((RecyclerView) classes.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(label, ((TextView) dialog.findViewById(R.id.tv_joinnow)).getText().toString());
        dialog.findViewById(button).performClick();
        AppDriver.idle();
    }

    /**
     * Answers the portal's level test as its page would post it (one option index per question)
     * and returns the page's closing link.
     */
    private static String takeLevelTest(String token, String... answers) throws Exception {
        StringBuilder form = new StringBuilder("token=" + token);
        for (int i = 0; i < answers.length; i++) {
            form.append("&q").append(i + 1).append('=').append(answers[i]);
        }
        URL submit = new URL(AppDriver.server().baseUrl() + "/lti/lti-submit.php");
        HttpURLConnection c = (HttpURLConnection) submit.openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        Matcher close = Pattern.compile("href=\"([^\"]*close=yes)\"").matcher(read(c));
        assertTrue(close.find());
        return new URL(submit, close.group(1)).toString();
    }

    private static String get(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
