package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ComponentCompBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.CameraActivity;
import com.selrivia.practiceapp.ui.InstructionActivity;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.ui.VideoViewActivity;
import com.selrivia.practiceapp.utility.AppUtility;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;


/** The chapter's role-play practice, watched, enacted and reviewed. */
@RunWith(RobolectricTestRunner.class)
public class RolePlayTest {

    private AppEngine engine;
    private ScenarioActivity chapter;

    /** Chapter 3001 of PRAC101 downloaded and parsed, and its screen open, as after the dashboard. */
    @Before
    public void setUp() throws Exception {
        chapter = Chapters.openChapter3001();
        engine = AppEngine.getInstance();
    }

    /**
     * Watch plays the question and the answer; enact plays the question and opens the recorder
     * for the user's answer, whose path lands on the answer row; review plays the question and
     * that recording. Each mode returns to the steps with its step done, and back on the chapter
     * the role-play is done.
     */
    @Test
    public void watchEnactReview() throws Exception {
        new JSInterface(chapter).setHtmlResp("{\"uid\":\"4011\",\"type\":8}");
        InstructionActivity steps = AppDriver.followTo(chapter, InstructionActivity.class);

        steps = play(steps, "18");
        assertTrue(steps(steps).contains("{\"uid\":\"18\",\"name\":\"Watch\",\"isComplete\":1}"));

        new JSInterface(steps).setHtmlResp("{\"uid\":\"19\",\"type\":19}");
        VideoViewActivity enact = AppDriver.followTo(steps, VideoViewActivity.class);
        CameraActivity camera = AppDriver.followTo(enact, CameraActivity.class);
        camera.findViewById(R.id.camera_record_btn).performClick();
        camera.findViewById(R.id.camera_record_btn).performClick();
        assertTrue(camera.isFinishing());
        ArrayList<BaseBean> rec = engine.getInfoList(15, "recAudioPath IS NOT NULL");
        assertEquals(1, rec.size());
        String recPath = ((AnswerBean) rec.get(0)).getRecAudioPath();
        assertEquals("PracticeApp/PRAC101/course/ch1/rec_A1_0.mp4", recPath);
        // A device's recorder leaves the file behind; the shadow one writes nothing.
        FileUtils.writeStringToFile(new File(AppConfig.SDCARD_ROOTPATH + recPath), "answer", "UTF-8");
        // The finished recorder uncovers the video screen, which resumes and plays on.
        steps = (InstructionActivity) AppDriver.follow(enact);
        assertTrue(steps(steps).contains("{\"uid\":\"19\",\"name\":\"Enact\",\"isComplete\":1}"));

        steps = play(steps, "20");
        assertTrue(steps(steps).contains("{\"uid\":\"20\",\"name\":\"Review\",\"isComplete\":1}"));
        steps.onBackPressed();
        Activity back = AppDriver.follow(steps);
        assertTrue(back instanceof ScenarioActivity);
        assertEquals("C", ((ComponentCompBean) engine.queryTable(DeviceTableType.Component_Comp_Table, null,
                "edge_id = ?", new String[]{"4011"}, null, null, null).get(0)).getCompletion());
        // The chapter's concept was begun and left, so leaving the chapter keeps it not complete.
        AppUtility.saveComponentStatus("4001", "NC", "0");
        back.onBackPressed();
        AppDriver.idle();
        assertEquals("NC", ((ComponentCompBean) engine.queryTable(DeviceTableType.Component_Comp_Table, null,
                "edge_id = ?", new String[]{"3001"}, null, null, null).get(0)).getCompletion());
    }

    /** Plays a step of the role-play through to its end, back to the steps screen. */
    private InstructionActivity play(InstructionActivity steps, String uid) throws Exception {
        new JSInterface(steps).setHtmlResp("{\"uid\":\"" + uid + "\",\"type\":" + uid + "}");
        Activity video = AppDriver.followTo(steps, VideoViewActivity.class);
        InstructionActivity back = (InstructionActivity) AppDriver.follow(video);
        assertNull(shadowOf(video).getNextStartedActivity()); // one end, one steps screen
        return back;
    }

    /** The steps as the steps page gets them. */
    private static String steps(InstructionActivity steps) throws Exception {
        return URLDecoder.decode(new JSInterface(steps).initialise(6), "UTF-8");
    }
}
