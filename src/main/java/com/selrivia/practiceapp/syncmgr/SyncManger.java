package com.selrivia.practiceapp.syncmgr;

import android.content.Context;

import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.TrackSyncTimeBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends the learner's stored progress to the server.
 * <p>
 * TrackSyncTime holds the time progress was last in step with the server (saveCourseData writes
 * one when a course is first stored, every successful sync replaces the rows with its own time).
 * A sync takes the TrackingTable rows that ended after the earliest of those times and posts them
 * with decree "syncComponentCompletion" through Network.sendServerReq("service.php", ...), the
 * app's usual encrypted request. On a SUCCESS reply TrackSyncTime is replaced by one row holding
 * the time the sync started, so rows written while the request was on its way go with the next
 * sync.
 * <p>
 * init (engine code 17) starts a timer that syncs at once and then every SYNC_INTERVAL_MS; log out
 * calls StopTimer, clears timer and initFlag, and runs a last syncWithServer itself.
 */
public class SyncManger {

    private static final String TAG = "SyncManger";
    private static final long SYNC_INTERVAL_MS = 5 * 60 * 1000L;

    private static SyncManger mSyncManger = null;

    /** True while the sync timer is running. */
    public boolean initFlag = false;

    /** The sync timer, null while stopped. */
    public Timer timer = null;

    private Context mContext = null;
    private LLogger mElogger = null;

    private SyncManger() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards. A non-null
     * context replaces the stored one (its application context is kept).
     */
    public static synchronized SyncManger getInstance(Context context) {
        if (mSyncManger == null) {
            mSyncManger = new SyncManger();
        }
        if (context != null) {
            Context appContext = context.getApplicationContext();
            mSyncManger.mContext = (appContext != null) ? appContext : context;
        }
        return mSyncManger;
    }

    /**
     * Starts the sync timer unless it is already running.
     *
     * @return true when the timer runs
     */
    public synchronized boolean init() {
        mElogger = LLogger.getInstance();
        if (initFlag && timer != null) {
            return true;
        }
        timer = new Timer(TAG, true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                syncWithServer();
            }
        }, 0, SYNC_INTERVAL_MS);
        initFlag = true;
        return true;
    }

    /**
     * Cancels the sync timer; a sync already running completes.
     */
    public synchronized void StopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Sends the tracking rows written since the last sync and records the sync time on success.
     * Blocks until the server has replied. Does nothing without a context, an initialised engine,
     * a network connection, a session token (AppEngine.token), or new rows.
     */
    public synchronized void syncWithServer() {
        if (mElogger == null) {
            mElogger = LLogger.getInstance();
        }
        Network network = AppEngine.mNetwork;
        if (mContext == null || network == null) {
            logError("Inside syncWithServer() : context or network not initialized.");
            return;
        }
        if (!network.isNetworkAvailable()) {
            return;
        }
        // The engine's session token: log out clears the preferences before its last sync.
        String token = AppEngine.token;
        if (token == null || token.length() == 0) {
            return;
        }

        AppEngine engine = AppEngine.getInstance();
        long syncTime = new Date().getTime();
        long lastSyncTime = getLastSyncTime(engine);

        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        ArrayList<BaseBean> trackList = engine.queryTable(DeviceTableType.TrackingTable, null, null, null, null, null, null);
        if (trackList != null) {
            for (BaseBean bean : trackList) {
                TrackingBean tBean = (TrackingBean) bean;
                long endTime = longDate(tBean.getEndTime());
                if (endTime > lastSyncTime) {
                    rows.add(toParam(tBean, endTime));
                }
            }
        }
        if (rows.isEmpty()) {
            return;
        }

        Map<String, Object> req = new LinkedHashMap<String, Object>();
        req.put("decree", Audro.AudroDecree.syncComponentCompletion.name());
        req.put("token", token);
        req.put("platform", ReleaseConstant.PLATFORM);
        req.put("appVersion", ReleaseConstant.APP_VERSION);
        req.put("param", rows);

        try {
            String reqStr = new ObjectMapper().writeValueAsString(req);
            NetworkResponse netResp = network.sendServerReq("service.php", reqStr);
            if (netResp.netRespCode != 100 || netResp.respStr == null) {
                logError("Inside syncWithServer() : no reply, code " + netResp.netRespCode);
                return;
            }
            JSONObject obj = new JSONObject(netResp.respStr);
            if (!"SUCCESS".equals(obj.optString("retCode"))) {
                logError("Inside syncWithServer() : retCode " + obj.optString("retCode"));
                return;
            }
        } catch (Exception e) {
            logError("Inside syncWithServer() : Exception : " + e);
            return;
        }

        TrackSyncTimeBean syncBean = new TrackSyncTimeBean();
        DateBean dateBean = new DateBean();
        dateBean.setLongDate(syncTime);
        syncBean.setWriteTime(dateBean);
        ArrayList<BaseBean> syncList = new ArrayList<BaseBean>();
        syncList.add(syncBean);
        engine.deleteRow(DeviceTableType.TrackSyncTime, null, null);
        if (engine.inserIntoDb(DeviceTableType.TrackSyncTime, syncList) <= 0) {
            logError("Inside syncWithServer() : TrackSyncTime not inserted.");
        }
    }

    /**
     * Earliest time in TrackSyncTime, or 0 (send everything) when the table is empty.
     */
    private long getLastSyncTime(AppEngine engine) {
        ArrayList<BaseBean> list = engine.queryTable(DeviceTableType.TrackSyncTime, null, null, null, null, null, null);
        long last = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                long t = longDate(((TrackSyncTimeBean) list.get(i)).getWriteTime());
                if (i == 0 || t < last) {
                    last = t;
                }
            }
        }
        return last;
    }

    private static Map<String, Object> toParam(TrackingBean tBean, long endTime) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("course_code", tBean.getCourseCD());
        row.put("package_code", tBean.getPackage_code());
        row.put("module_id", tBean.getModuleID());
        row.put("chapter_id", tBean.getScenarioID());
        row.put("edge_id", tBean.getEdgeID());
        row.put("track_type", tBean.getTrackType());
        row.put("is_complete", tBean.isComplete() ? 1 : 0);
        row.put("start_time", longDate(tBean.getStartTime()));
        row.put("end_time", endTime);
        row.put("usage_score", tBean.getUsageScore());
        return row;
    }

    private static long longDate(DateBean dateBean) {
        return (dateBean == null) ? 0 : dateBean.getLongDate();
    }

    private void logError(String msg) {
        if (mElogger != null) {
            mElogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + TAG + " : " + msg);
        }
    }
}
