/*
 * Each test starts from AppDriver.freshProcess and a newly initialised AppEngine singleton, then
 * drives the engine's table calls directly, without any screen. One visitor row is inserted and
 * read back by the three values written into it. The same query with a date that matches nothing,
 * and getInfoList(0, null), both give null, not an empty list, so callers of these calls must
 * check for null.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.VisitorInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The engine's modules and its table calls. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * The AppEngine singleton, fetched again in setUp after each fresh process.
     */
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
        // The write time is set as a millisecond count, and the query below matches it with the
        // plain string "1714953600123".
        v.setWriteTime(new DateBean(1714953600123L));
        ArrayList<BaseBean> rows = new ArrayList<>();
        rows.add(v);
        // One bean is passed, so inserIntoDb is expected to return 1, the count of rows written.
        assertEquals(1, engine.inserIntoDb(DeviceTableType.Visitor_Entry_table, rows));
        assertEquals(1, engine.queryTable(DeviceTableType.Visitor_Entry_table, null,
                "visit_date = ? and is_synch = ? and writeTime = ?",
                new String[]{"2024-05-06", "1", "1714953600123"}, null, null, null).size());
        // A date with no stored row makes queryTable return null rather than a list of size zero.
        assertNull(engine.queryTable(DeviceTableType.Visitor_Entry_table, null,
                "visit_date = ?", new String[]{"2024-05-07"}, null, null, null));
        assertNull(engine.getInfoList(0, null));
    }
}
