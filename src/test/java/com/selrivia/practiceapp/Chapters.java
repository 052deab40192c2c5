package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Message;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.utility.JSONHandler;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.Content;

/** A downloaded chapter, as the course dashboard leaves it, for the component tests. */
final class Chapters {

    private Chapters() {
    }

    /** A screen that only records what the engine reports to the current activity. */
    public static class Recorder extends BaseUI {
        final List<Message> got = new ArrayList<>();

        @Override
        public void handleMessage(Message msg) {
            got.add(Message.obtain(msg));
        }

        /** Waits for the engine's reply with code what, and takes it. */
        Message reply(int what) throws Exception {
            Message[] m = new Message[1];
            AppDriver.waitUntil(() -> {
                for (Message g : got) {
                    if (g.what == what) {
                        m[0] = g;
                    }
                }
                return m[0] != null;
            });
            got.remove(m[0]);
            return m[0];
        }
    }

    /**
     * Course PRAC101 and its chapter 3001 parsed and saved through the app's own JSONHandler and
     * engine, the course's files on disk, the chapter's practices parsed, and the chapter's screen
     * open with the data the dashboard hands it.
     */
    static ScenarioActivity openChapter3001() throws Exception {
        AppDriver.freshProcess();
        Context app = RuntimeEnvironment.getApplication();
        AppEngine engine = AppEngine.getInstance();
        assertTrue(engine.init(app));
        Content content = new Content();
        assertTrue(new JSONHandler(1).parseCourse(content.course("PRAC101").getJSONObject("course"), app));
        assertTrue(engine.saveCourseDatafromJSON());
        assertTrue(new JSONHandler(9).parseChapter(new JSONObject(content.chapter("PRAC101", "3001")), app));
        assertTrue(engine.saveChapterDatafromJSON());
        FileUtils.copyDirectory(new File("stubs/server/content/PRAC101/course"),
                new File(AppConfig.SDCARD_ROOTPATH + "PracticeApp/PRAC101/course"));
        Recorder ui = AppDriver.launch(Recorder.class, null);
        engine.addEvFrPracParse("3001");
        assertEquals(100, ui.reply(6).arg1);
        ActivityState s = new ActivityState();
        s.moduleID = "2001";
        s.scenarioID = "3001";
        s.modulePath = AppConfig.SDCARD_ROOTPATH + "PracticeApp/PRAC101/course/ch1";
        IntentHelper.addObjectForKey("intentdata", s);
        return AppDriver.launch(ScenarioActivity.class, null);
    }
}
