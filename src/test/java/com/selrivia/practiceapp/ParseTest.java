/*
 * Checks, under Robolectric, that the app's parsing turns a stub server's course reply into
 * database rows and a conversation XML file into its in-memory conversation model. setUp resets
 * process state through AppDriver and initialises the AppEngine singleton against the test
 * application, and both tests go through that engine. The first test parses the course JSON with
 * JSONHandler, saves it through the engine and queries the course, catalogue and scenario tables.
 * The second copies stub content under the SD card root, parses it and reads the result back from
 * AppConstant.mConversationList.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.selrivia.practiceapp.xmlhandler.Conversation;
import com.selrivia.practiceapp.xmlhandler.RenderUnitData;
import com.selrivia.practiceapp.xmlhandler.TextSegment;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.Content;

/** Course replies and conversation XML as the app reads them. */
@RunWith(RobolectricTestRunner.class)
public class ParseTest {

    /**
     * Shared engine singleton, fetched after the fresh process so each test sees the instance
     * initialised in setUp.
     */
    private AppEngine engine;
    /**
     * Test application context, needed by both engine.init and JSONHandler.parseCourse.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshProcess();
        app = RuntimeEnvironment.getApplication();
        engine = AppEngine.getInstance();
        // The tests query the engine's tables, so setUp fails here rather than later if
        // initialisation reports false.
        assertTrue(engine.init(app));
    }

    @Test
    public void courseReplyBecomesCourseAndCatalogueRows() throws Exception {
        // courseCheck's retVal.courseArr is this text; Activity_B2CLanding parses its "course".
        String courseArr = new Content().course("PRAC101").toString();
        // Only the nested "course" object is handed to the parser, matching what the landing
        // screen passes, not the whole reply.
        assertTrue(new JSONHandler(1).parseCourse(new JSONObject(courseArr).getJSONObject("course"), app));
        // Parsing alone only collects the data; the rows queried below exist only after this save.
        assertTrue(engine.saveCourseDatafromJSON());
        // Course rows are keyed by cEdgeID, here 1001 from the stub course, and get(0) assumes
        // exactly that row came back.
        CourseBean course = (CourseBean) engine.queryTable(DeviceTableType.CourseTable_UPdate, null, "cEdgeID = ?",
                new String[]{"1001"}, null, null, null).get(0);
        assertEquals("Everyday Workplace English", course.getName());
        assertEquals(1, course.getCurrentVersion());
        // Within course 1001 the catalogue row with catType 3 is read as the test and is checked
        // for its zip path, which is relative to the course code.
        CatLogContentBean test = (CatLogContentBean) engine.queryTable(DeviceTableType.CatLogContentTable, null,
                "catEdgeID = ? and catType = ?", new String[]{"1001", "3"}, null, null, null).get(0);
        assertEquals("PRAC101/assessment1.zip", test.getZipurl());
        // catType 4 picks the module row of the same course.
        CatLogContentBean module = (CatLogContentBean) engine.queryTable(DeviceTableType.CatLogContentTable, null,
                "catEdgeID = ? and catType = ?", new String[]{"1001", "4"}, null, null, null).get(0);
        assertEquals("At the Office", module.getName());
        // The stub course lists two scenarios under catalogue entry 2001, so exactly two scenario
        // rows must carry that catContEdgeID.
        assertEquals(2, engine.queryTable(DeviceTableType.ScenarioTable_UPdate, null, "catContEdgeID = ?",
                new String[]{"2001"}, null, null, null).size());
    }

    @Test
    public void conversationXmlReadIntoModel() throws Exception {
        // parsingXML reads from disk, so the stub chapter, media folder included, is copied to the
        // same relative path under the SD card root first.
        FileUtils.copyDirectory(new File("stubs/server/content/PRAC101/course/ch1"),
                new File(AppConfig.SDCARD_ROOTPATH + "PracticeApp/PRAC101/course/ch1"));
        // The root and the relative path go in separately, and the relative part reappears in the
        // parsed media paths.
        assertTrue(engine.parsingXML(AppConfig.SDCARD_ROOTPATH, "PracticeApp/PRAC101/course/ch1/conversation.xml", 8));
        // The parsed conversations land in a static list rather than a return value, and index 0
        // is taken as this file's conversation.
        Conversation conv = AppConstant.mConversationList.get(0);
        assertEquals(90, conv.getIdealTime());
        RenderUnitData q = conv.getmConvUnitList().get(0).getmQuestion().get(0);
        // Media paths come back as the XML's relative directory plus the media name, without the
        // SD card root.
        assertEquals("PracticeApp/PRAC101/course/ch1/media/q1.mp4", q.getVideo());
        TextSegment seg = q.getmRenderText().getmSegList().get(0);
        // The first text segment keeps its trailing space because the next word is a separate
        // clickable part.
        assertEquals("How was your first ", seg.getSimpleStr());
        // The clickable word sits on the segment's mRClick with its vocabulary id and shown value.
        assertEquals("v101", seg.getmRClick().getVocabId());
        assertEquals("week", seg.getmRClick().getValue());
        assertEquals("PracticeApp/PRAC101/course/ch1/media/a1.mp4",
                conv.getmConvUnitList().get(0).getmAnswer().get(0).getVideo());
    }
}
