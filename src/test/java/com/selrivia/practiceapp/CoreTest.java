package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.VisitorInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.utility.JSONHandler;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import stubserver.Content;

/** Issue 3: the engine's modules and its table calls. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    private AppEngine engine;
    private Context app;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshProcess();
        app = RuntimeEnvironment.getApplication();
        engine = AppEngine.getInstance();
        // init gives true only when AppModuleMgr handed it all four modules.
        assertTrue(engine.init(app));
    }

    @Test
    public void rowsStoredAndReadBack() {
        VisitorInfoBean v = new VisitorInfoBean();
        v.setVisit_date("2024-05-06");
        v.setIs_synch(1);
        v.setWriteTime(new DateBean(1714953600123L));
        ArrayList<BaseBean> rows = new ArrayList<>();
        rows.add(v);
        assertEquals(1, engine.inserIntoDb(DeviceTableType.Visitor_Entry_table, rows));
        assertEquals(1, engine.queryTable(DeviceTableType.Visitor_Entry_table, null,
                "visit_date = \"2024-05-06\" and is_synch = 1 and writeTime = 1714953600123",
                null, null, null, null).size());
        assertNull(engine.queryTable(DeviceTableType.Visitor_Entry_table, null,
                "visit_date = \"2024-05-07\"", null, null, null, null));
        assertNull(engine.getInfoList(0, null));
    }

    /** Practice rows of a chapter are found by their exercise, so parsing stores their XML. */
    @Test
    public void chapterPracticesJoinTheirExercise() throws Exception {
        Content content = new Content();
        assertTrue(new JSONHandler(1).parseCourse(content.course("PRAC101").getJSONObject("course"), app));
        assertTrue(engine.saveCourseDatafromJSON());
        assertTrue(new JSONHandler(9).parseChapter(new JSONObject(content.chapter("PRAC101", "3001")), app));
        assertTrue(engine.saveChapterDatafromJSON());
        FileUtils.copyDirectory(new File("stubs/server/content/PRAC101/course/ch1"),
                new File(AppConfig.SDCARD_ROOTPATH + "PracticeApp/PRAC101/course/ch1"));
        ServerProtocolTest.Recorder ui = AppDriver.launch(ServerProtocolTest.Recorder.class, null);
        engine.addEvFrPracParse("3001");
        assertEquals(100, ui.reply(6).arg1);
        assertNotNull(engine.getInfoList(11, "pracEdgeID = '4021'"));
    }
}
