package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.ComponentCompBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.ui.VideoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;



/** The concept and conversation players move on, once, when a video ends. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private AppEngine engine;
    private ScenarioActivity chapter;

    /** Chapter 3001 of PRAC101 downloaded and parsed, and its screen open, as after the dashboard. */
    @Before
    public void setUp() throws Exception {
        chapter = Chapters.openChapter3001();
        engine = AppEngine.getInstance();
    }

    /**
     * Opens a component from the chapter page as its script does, and checks that the player
     * shows the question, moves on to the answer when the question's video ends, and goes back
     * to the chapter with the component done when the last video ends.
     */
    private void playsThrough(String uid, int type, String question, String answer) throws Exception {
        new JSInterface(chapter).setHtmlResp("{\"uid\":\"" + uid + "\",\"type\":" + type + "}");
        Activity player = AppDriver.followTo(chapter, VideoViewActivity.class);
        assertTrue(AppDriver.texts(player).contains(question));
        AppDriver.waitUntil(() -> AppDriver.texts(player).contains(answer));
        assertTrue(AppDriver.follow(player) instanceof ScenarioActivity);
        assertTrue(player.isFinishing());
        // Leaving the ended video pauses it; the pause must not end the video a second time.
        assertNull(shadowOf(player).getNextStartedActivity());
        String[] edge = {uid};
        assertEquals(1, engine.queryTable(DeviceTableType.TrackingTable, null, "edgeID = ?", edge,
                null, null, null).size());
        ComponentCompBean done = (ComponentCompBean) engine.queryTable(DeviceTableType.Component_Comp_Table, null,
                "edge_id = ?", edge, null, null, null).get(0);
        assertEquals("C", done.getCompletion());
    }

    @Test
    public void conceptPlaysOnToTheChapter() throws Exception {
        playsThrough("4001", 6, "When you meet someone at work, say your name and your  role",
                "Hello, I'm Priya. I work in accounts.");
    }

    /** The concept's answer tab plays the answer, not the question. */
    @Test
    public void conceptAnswerTabPlaysTheAnswer() throws Exception {
        new JSInterface(chapter).setHtmlResp("{\"uid\":\"4001\",\"type\":6}");
        Activity player = AppDriver.followTo(chapter, VideoViewActivity.class);
        Button answerTab = (Button) ((LinearLayout) player.findViewById(R.id.sel_video_ll)).getChildAt(1);
        assertEquals("answer", answerTab.getText().toString());
        answerTab.performClick();
        AppDriver.idle();
        assertTrue(AppDriver.texts(player).contains("Hello, I'm Priya. I work in accounts."));
    }

    @Test
    public void conversationPlaysOnToTheChapter() throws Exception {
        playsThrough("4021", 26, "How was your first  week", "It was busy, but everyone was very welcoming.");
    }
}
