/*
 * Checks that progress recorded by the app reaches the StandInServer's Store. Chapter completions
 * are sent at the next app start and again at log out. Assessment answers are pushed from the
 * score screen and then removed from the local TestTable. Each test creates a user who owns PACK
 * through Accounts.ownerOfPack. The Store.User lists completions and answers fill as the server
 * receives data, so assertions on them wait with AppDriver.waitUntil.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.TrackSyncTimeBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.ui.Activity_AssesmentScore;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.Store;

/** Progress the app records goes to the server, and answers are pushed. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * The pack code sold to both test users and expected back as package_code on pushed answers.
     */
    private static final String PACK = "PRAC-K1";

    @Before
    public void setUp() throws Exception {
        AppDriver.freshProcess();
    }

    @Test
    public void chapterProgressReachesTheServerOnceAtTheNextStart() throws Exception {
        Activity_B2CLanding landing = Accounts.ownerOfPack("sync1@example.com", "9876511001", PACK);
        landing.checkCourseCode("PRAC101");
        Activity dash = AppDriver.followTo(landing, DashBoardActivity.class);
        // The second start view opens a chapter, and tv_yes confirms the dialog that follows.
        AppDriver.shown(dash, R.id.startView).get(1).performClick();
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        ScenarioActivity scn = AppDriver.followTo(dash, ScenarioActivity.class);
        // Leaving the chapter with Back is what makes it record progress locally.
        scn.onBackPressed();

        // The next start of the app syncs what the chapter recorded.
        Store.User user = AppDriver.server().store().findUser("sync1@example.com");
        AppDriver.freshProcess();
        Activity_B2CLanding relaunched = AppDriver.followTo(AppDriver.launch(SplashActivity.class, null),
                Activity_B2CLanding.class);
        AppDriver.waitUntil(() -> !user.completions.isEmpty());
        JSONObject row = user.completions.get(0);
        // Exactly one completion arrives, for PRAC101, with track_type 5 and is_complete 1.
        assertEquals(1, user.completions.size());
        assertEquals("PRAC101", row.getString("course_code"));
        assertEquals(5, row.getInt("track_type"));
        assertEquals(1, row.getInt("is_complete"));

        // Once the sync time is recorded, a second sync sends nothing.
        SyncManger.getInstance(RuntimeEnvironment.getApplication()).syncWithServer();
        ArrayList<BaseBean> synced = AppEngine.getInstance().queryTable(DeviceTableType.TrackSyncTime,
                null, null, null, null, null, null);
        assertEquals(1, synced.size());
        // One TrackSyncTime row exists, and its write time is no earlier than the synced row's
        // end_time.
        assertTrue(((TrackSyncTimeBean) synced.get(0)).getWriteTime().getLongDate() >= row.getLong("end_time"));
        // The first completion must still be the same object, not one replaced by a resend.
        assertSame(row, user.completions.get(0));

        // The chapter (its card, last started, comes first) played again just before Log out goes
        // with the log out's last sync.
        relaunched.checkCourseCode("PRAC101");
        dash = AppDriver.followTo(relaunched, DashBoardActivity.class);
        // Index 0 here, unlike 1 before: the card started last comes first.
        AppDriver.shown(dash, R.id.startView).get(0).performClick();
        AppDriver.followTo(dash, ScenarioActivity.class).onBackPressed();
        AppDriver.idle();
        dash.onBackPressed();
        Accounts.logOut(AppDriver.follow(dash));
        // Log out sends the replayed chapter, making a second completion, again with track_type 5.
        assertEquals(2, user.completions.size());
        assertEquals(5, user.completions.get(1).getInt("track_type"));
    }

    @Test
    public void assessmentAnswersArePushedAndThenClearedLocally() throws Exception {
        Activity_B2CLanding landing = Accounts.ownerOfPack("sync2@example.com", "9876511002", PACK);
        // The score screen as the assessment opens it after two questions, one answered right.
        ActivityState state = new ActivityState();
        // The ActivityState goes under "intentdata" in IntentHelper, as the assessment would leave
        // it before opening the score screen.
        state.moduleID = "3002";
        state.scenarioID = "3002";
        state.assesmentID = "4150";
        IntentHelper.addObjectForKey("intentdata", state);
        // Two answers: q1 right ("1") and q2 wrong ("0"), matching the counts of 1 correct out of
        // 2 in the extras below.
        String answers = new JSONArray()
                .put(answer("q1", "1")).put(answer("q2", "0")).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_AssesmentScore.class)
                .putExtra("TotalCorrectAnswerCount", 1).putExtra("TotalCount", 2).putExtra("TotalQuestionCount", 2)
                .putExtra("mAssesmentType", -1).putExtra("AssesmentId", "4150").putExtra("ScnId", "3002")
                .putExtra("ModuleId", "3002").putExtra("FinalAnswerJSON", answers);
        Activity score = AppDriver.launch(Activity_AssesmentScore.class, intent);
        score.findViewById(R.id.continue_btn).performClick();

        Store.User user = AppDriver.server().store().findUser("sync2@example.com");
        // Both answers must reach the server after Continue.
        AppDriver.waitUntil(() -> user.answers.size() == 2);
        // The question_id sent as "q1" arrives as ques_uniqid, tagged with the user's pack.
        assertEquals("q1", user.answers.get(0).getString("ques_uniqid"));
        assertEquals(PACK, user.answers.get(0).getString("package_code"));
        // queryTable returns null rather than an empty list once the pushed answers are cleared,
        // so the wait checks for null.
        AppDriver.waitUntil(() -> AppEngine.getInstance().queryTable(DeviceTableType.TestTable,
                null, null, null, null, null, null) == null);
    }

    /**
     * Builds one answer entry as FinalAnswerJSON expects it; only question_id and isCorrect differ
     * between entries.
     */
    private static JSONObject answer(String questionId, String isCorrect) throws Exception {
        return new JSONObject().put("question_id", questionId).put("isCorrect", isCorrect)
                .put("givenAns", "a").put("time", 1L).put("es_text", "").put("media_file", "");
    }
}
