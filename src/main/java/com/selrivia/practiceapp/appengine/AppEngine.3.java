/*
 * Persists course content parsed into JSONHandler's static lists into the device database, and
 * sends two server requests whose results reach the UI through BaseUI.notifyUI. Both save methods
 * first call getInfoList(2, null): if it returns rows, each bean is looked up by its edge ID and
 * then updated or inserted one at a time; if not, whole lists are inserted in bulk, and a failed
 * insert calls deleteRow on the tables written before it. The chapter save's rollback also covers
 * the course, catalogue and scenario tables, so it treats them as one batch written before it. The
 * static mAppEngine and mNetwork, plus mContext and mAppEngHandler, must be set before the methods
 * that use them run.
 */
package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Handler;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.GoalRequest;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TrackSyncTimeBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.JSONHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ties database writes, preference storage and server requests together; its results go out
 * through return values or BaseUI.notifyUI codes, never through exceptions.
 */
public class AppEngine {

    /**
     * Shared static instance; the course update path calls updateRow and inserIntoDb through it,
     * so it must be assigned before that path runs.
     */
    public static AppEngine mAppEngine;
    /**
     * Each network method checks it for null before use and reports -10001 when it is missing.
     */
    public static Network mNetwork;
    /**
     * setTnCAccepted dereferences it without a check, so it must be non-null before that call.
     */
    private Handler mAppEngHandler = null;
    /**
     * Needed only when a practice bean of catType 22 or 25 is saved, because those beans are
     * written to SharedPreferences.
     */
    private Context mContext = null;

    /**
     * Returns false only when existing rows are found but the course list is null, or when a bulk
     * insert fails on the first-load path. Failed single-row updates or inserts are only logged
     * and still return true.
     */
    public boolean saveCourseDatafromJSON() {
        logDebug("Inside saveCourseData() ");

        boolean rv = true;
        ArrayList<BaseBean> mCDL = JSONHandler.mCourseList;
        ArrayList<BaseBean> mCAL = JSONHandler.mCatLogList;
        ArrayList<BaseBean> mSCNL = JSONHandler.mScnList;
        // Runs before any check, so the preference bean is saved even when the method later
        // returns false.
        saveCoursePrefData(JSONHandler.mCPrefBean);

        // The result only decides between the per-row upsert path and the bulk insert path; its
        // contents are not used.
        ArrayList<BaseBean> tempList = getInfoList(2, null);
        if (tempList != null && tempList.size() > 0) {
            // Returns before any table is touched and before the JSONHandler statics are cleared,
            // so the parsed data stays available.
            if (mCDL == null) {
             return false;
            } else {
                int courseListSize = mCDL.size();
                for (int i = 0; i < courseListSize; i++) {
                    CourseBean mCB = (CourseBean) mCDL.get(i);
                    if (mCB == null)
                        continue;
                    // sqlEscapeString quotes the value and doubles embedded quotes, so edge ID 42
                    // becomes the filter cEdgeID = '42'; the same string is used for both the
                    // lookup and the update.
                    String queryStr = "cEdgeID = " + DatabaseUtils.sqlEscapeString(String.valueOf(mCB.getcEdgeID()));
                    // One lookup per bean decides update versus insert, so a bean whose edge ID is
                    // already stored is overwritten rather than duplicated.
                    ArrayList<BaseBean> tempLCB = getInfoList(2, queryStr);
                    if (tempLCB != null && tempLCB.size() > 0) {
                        // Wraps the single bean because updateRow and inserIntoDb take lists.
                        ArrayList<BaseBean> updateCList = new ArrayList<BaseBean>();
                        updateCList.add(mCB);
                        // A false result is logged and the loop moves on to the next course.
                        if (!mAppEngine.updateRow(DeviceTableType.CourseTable_UPdate, updateCList, queryStr, null)) {
                            logError("Inside saveCourseData() : course data not update at at conent update.");
                        }
                    } else {
                        ArrayList<BaseBean> courseList = new ArrayList<BaseBean>();
                        courseList.add(mCB);
                        if (mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, courseList) <= 0) {
                            logError("Inside saveCourseData() : course data not inserted .");
                        }
                    }
                }
            }
            // Update or insert catlog content rows
            int catContSize = mCAL.size();
            // Unlike the course list, mCAL is read without a null check here, so the parser must
            // leave it non-null whenever course rows already exist.
            for (int i = 0; i < catContSize; i++) {
                CatLogContentBean mCCB = (CatLogContentBean) mCAL.get(i);
                if (mCCB == null)
                    continue;
                // Catalogue rows are matched on catContEdgeID, built the same quoted way as the
                // course filter.
                String queryStr = "catContEdgeID = "
                        + DatabaseUtils.sqlEscapeString(String.valueOf(mCCB.getCatContEdgeID()));
                ArrayList<BaseBean> tempLCC = getInfoList(4,
                        queryStr);
                if (tempLCC != null && tempLCC.size() > 0) {
                    ArrayList<BaseBean> catLogList = new ArrayList<BaseBean>();
                    catLogList.add(mCCB);
                    // A failed update is logged only; the remaining catalogue beans are still
                    // processed.
                    if (!updateRow(DeviceTableType.CatLogContentTable, catLogList,
                            queryStr, null)) {
                        logError("Inside saveCourseData() : CatLogContentTable data not update at conent update.");
                    }
                } else {
                    ArrayList<BaseBean> catLogList = new ArrayList<BaseBean>();
                    catLogList.add(mCCB);
                    if (inserIntoDb(DeviceTableType.CatLogContentTable, catLogList) <= 0) {
                        logError("Inside saveCourseData() : CatLogContentTable data not inserted at conent update.");
                    }
                }
            }
            // Update or insert Scenario table rows
            int scnListSize = mSCNL.size();
            // mSCNL must also be non-null on this path; null entries are skipped.
            for (int i = 0; i < scnListSize; i++) {
                ScenarioBean scB = (ScenarioBean) mSCNL.get(i);
                if (scB == null)
                    continue;
                // Scenario rows are matched on scnEdgeID.
                String queryStr = "scnEdgeID = " + DatabaseUtils.sqlEscapeString(String.valueOf(scB.getScnEdgeID()));
                ArrayList<BaseBean> tempLSNC = getInfoList(7, queryStr);
                if (tempLSNC != null && tempLSNC.size() > 0) {
                    ArrayList<BaseBean> scnList = new ArrayList<BaseBean>();
                    scnList.add(scB);
                    // Update and insert failures here are logged and do not change the return
                    // value.
                    if (!updateRow(DeviceTableType.ScenarioTable_UPdate, scnList, queryStr, null)) {
                        logError("Inside saveCourseData() : ScenarioTable data not update at conent update.");
                    }
                } else {
                    ArrayList<BaseBean> scnList = new ArrayList<BaseBean>();
                    scnList.add(scB);
                    if (inserIntoDb(DeviceTableType.ScenarioTable_UPdate, scnList) <= 0) {
                        logError("Inside saveCourseData() : ScenarioTable data not inserted at conent update.");
                    }
                }
            }
        } else {
            // First-load path: the whole course list goes in one call, and a result of zero or
            // less returns false before the other tables are written.
            if (inserIntoDb(DeviceTableType.CourseTable_UPdate, mCDL) <= 0) {
                logError("Inside saveCourseData() : course data not inserted.");
                rv = false;
                return rv;
            } else {
                // The size test means an empty catalogue list is not a failure: with 0 beans, a
                // result of 0 satisfies the first test but not the second, so the flow continues.
                if (inserIntoDb(DeviceTableType.CatLogContentTable, mCAL) <= 0 && mCAL.size() > 0) {
                    logError("Inside saveCourseData() : CatLogContentTable data not inserted.");
                    // deleteRow is called on the course table with null selection before returning
                    // false.
                    deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
                    rv = false;
                    return rv;
                } else {
                    // A scenario insert failure calls deleteRow on both the course and catalogue
                    // tables; an empty scenario list passes as in the catalogue step.
                    if (inserIntoDb(DeviceTableType.ScenarioTable_UPdate, mSCNL) <= 0 && mSCNL.size() > 0) {
                        logError("Inside saveCourseData() : ScenarioTable data not inserted.");
                        deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
                        deleteRow(DeviceTableType.CatLogContentTable, null, null);
                        rv = false;
                        return rv;
                    } else {
                        //Save last write time
                        TrackSyncTimeBean mWrBean = new TrackSyncTimeBean();
                        // The write time is stored as epoch milliseconds from new Date(), and only
                        // on the first-load path once all three inserts succeed.
                        DateBean mDtBean = new DateBean();
                        mDtBean.setLongDate(new Date().getTime());
                        mWrBean.setWriteTime(mDtBean);

                        ArrayList<BaseBean> mWrBeanList = new ArrayList<BaseBean>();
                        mWrBeanList.add(mWrBean);
                        // A failure here is logged only; the method still returns true.
                        if (inserIntoDb(DeviceTableType.TrackSyncTime, mWrBeanList) <= 0) {
                            logError("Inside saveCourseData() : TrackSyncTime not inserted.");
                        }
                    }
                }
            }
        }

        // Clearing the statics on success stops a later call from writing the same parsed content
        // again; the early-return paths leave them set.
        JSONHandler.mCourseList = null;
        JSONHandler.mCatLogList = null;
        JSONHandler.mScnList = null;
        JSONHandler.mCPrefBean = null;

        logDebug("Exit saveCourseData() ");
        // Always returns true here; rv only matters on the early returns above.
        return true;
    }

    /**
     * Uses the same existence probe as the course save, so whether rows come back decides between
     * upsert and bulk insert for exercises and practice items. Returns false only when a bulk
     * insert fails on the first-load path.
     */
    public boolean saveChapterDatafromJSON() {
        logDebug("Inside saveCourseData() ");
        boolean rv = true;
        // mEXL is read without a null check on both paths, so it must be non-null; mPracL may be
        // null.
        ArrayList<BaseBean> mEXL = JSONHandler.mExList;
        ArrayList<BaseBean> mPracL = JSONHandler.mPracList;

        ArrayList<BaseBean> tempList = getInfoList(2, null);
        if (tempList != null && tempList.size() > 0) {
            // Update or insert Exercise table rows
            int exListSize = mEXL.size();
            // Exercise beans are upserted one at a time, keyed on exEdgeID; null entries are
            // skipped.
            for (int i = 0; i < exListSize; i++) {
                ExerciseBean exB = (ExerciseBean) mEXL.get(i);
                if (exB == null)
                    continue;
                String queryStr = "exEdgeID = " + DatabaseUtils.sqlEscapeString(String.valueOf(exB.getExEdgeID()));
                ArrayList<BaseBean> tempLEXC = getInfoList(8, queryStr);
                if (tempLEXC != null && tempLEXC.size() > 0) {
                    ArrayList<BaseBean> exList = new ArrayList<BaseBean>();
                    exList.add(exB);
                    // Failures are logged and the loop goes on, so the method still returns true.
                    if (!updateRow(DeviceTableType.ExerciseTable, exList, queryStr, null)) {
                        logError("Inside saveCourseData() : ExerciseTable data not update at conent update.");
                    }
                } else {
                    ArrayList<BaseBean> exList = new ArrayList<BaseBean>();
                    exList.add(exB);
                    if (inserIntoDb(DeviceTableType.ExerciseTable, exList) <= 0) {
                        logError("Inside saveCourseData() : ExerciseTable data not inserted at conent update.");
                    }
                }
            }
            // The practice list is optional; null or empty skips all practice handling.
            if (mPracL != null && mPracL.size() > 0) {
                int pracBSize = mPracL.size();
                for (int i = 0; i < pracBSize; i++) {
                    PracticeBean pracB = (PracticeBean) mPracL.get(i);
                    if (pracB == null)
                        continue;
                    // Practice rows are matched on pracEdgeID; for ID 7 the filter is pracEdgeID =
                    // '7'.
                    String queryStr = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(String.valueOf(pracB.getPracEdgeID()));

                    // The lookup runs before the payload is moved to preferences, so the
                    // update-or-insert choice still depends only on the edge ID.
                    ArrayList<BaseBean> tempLPRC = getInfoList(10, queryStr);

                    // Games and resources data is kept in shared preferences instead of the table
                    if (pracB.getCatType()==22)
                    {
                        // Writes to the private preferences file "MyPreferences" under the edge ID
                        // plus "_Games"; for ID 7 the key is 7_Games. apply() commits in the
                        // background.
                        SharedPreferences mSharedPreferences = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                        SharedPreferences.Editor mEditorSetting = mSharedPreferences.edit();
                        mEditorSetting.putString(pracB.getPracEdgeID()+"_"+"Games", pracB.getData());
                        mEditorSetting.apply();
                        // Clearing the data means the row saved below carries an empty payload,
                        // and the full content lives only in the preference entry.
                        pracB.setData("");
                    }

                    // Works like the branch above with a "_Resources" key suffix; since catType
                    // has one value, at most one branch runs per bean.
                    if (pracB.getCatType()==25)
                    {
                        SharedPreferences mSharedPreferences = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                        SharedPreferences.Editor mEditorSetting = mSharedPreferences.edit();
                        mEditorSetting.putString(pracB.getPracEdgeID()+"_"+"Resources", pracB.getData());
                        mEditorSetting.apply();
                        pracB.setData("");
                    }

                    // Both paths send the bean after any preference handling, so the row reflects
                    // the cleared data.
                    if (tempLPRC != null && tempLPRC.size() > 0) {
                        ArrayList<BaseBean> pracList = new ArrayList<BaseBean>();
                        pracList.add(pracB);
                        if (!updateRow(DeviceTableType.PracticeTable, pracList, queryStr, null)) {
                            logError("Inside saveCourseData() : PracticeTable data not update at conent update.");
                        }
                    } else {
                        ArrayList<BaseBean> pracList = new ArrayList<BaseBean>();
                        pracList.add(pracB);
                        if (inserIntoDb(DeviceTableType.PracticeTable, pracList) <= 0) {
                            logError("Inside saveCourseData() : PracticeTable data not inserted at conent update.");
                        }
                    }
                }
            }

        } else {
            // First-load path: an exercise insert failure with a non-empty list calls deleteRow on
            // the course, catalogue and scenario tables too, before returning false.
            if (inserIntoDb(DeviceTableType.ExerciseTable, mEXL) <= 0 && mEXL.size() > 0) {
                logError("Inside saveCourseData() : ExerciseTable data not inserted.");
                deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
                deleteRow(DeviceTableType.CatLogContentTable, null, null);
                deleteRow(DeviceTableType.ScenarioTable_UPdate, null, null);
                rv = false;
                return rv;
            } else {
                // Practice items are inserted only when present; a failure calls deleteRow on all
                // four earlier tables and returns false.
                if (mPracL != null && mPracL.size() > 0) {
                    if (inserIntoDb(DeviceTableType.PracticeTable, mPracL) <= 0) {
                        deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
                        deleteRow(DeviceTableType.CatLogContentTable, null, null);
                        deleteRow(DeviceTableType.ScenarioTable_UPdate, null, null);
                        deleteRow(DeviceTableType.ExerciseTable, null, null);
                        logError("Inside saveCourseData() : PracticeTable data not inserted");
                        rv = false;
                        return rv;
                    }
                }
            }
        }


        logDebug("Exit saveCourseData() ");
        return true;
    }

    /**
     * Sends the request and waits for sendServerReq to return its response, then reports every
     * outcome exactly once through notifyUI code 73 with a response code in engResp.
     */
    public void setTnCAccepted(GoalRequest mRegReq) {
        logDebug("Inside setTnCAccepted()");
        EngineResponse engResp = new EngineResponse();

        // Checks run in a fixed order: missing request, then missing network object (both -10001),
        // then no connectivity (-10007).
        if (mRegReq == null) {
            logError("Inside setTnCAccepted() : mRegReq obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(73, -1, engResp);
            return;
        }

        if (mNetwork == null) {
            logError("Inside setTnCAccepted() : mNetwork obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(73, -1, engResp);
            return;
        }

        if (!mNetwork.isNetworkAvailable()) {
            logError("Inside setTnCAccepted() : Network is not Available.");
            engResp.respCode = -10007;
            BaseUI.notifyUI(73, -1, engResp);
            return;
        }
        // A new ObjectMapper is made on every call, so no mapper state carries over between
        // requests.
        ObjectMapper oMap = new ObjectMapper();
        try {
            String reqStr = oMap.writeValueAsString(mRegReq);

            logDebug("Inside setTnCAccepted() : reqStr :" + reqStr);
            NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);
            // The network's own response code is kept unless the body is null, in which case it is
            // replaced with -10023.
            engResp.respCode = netResp.netRespCode;
            engResp.resStr = netResp.respStr;

            if (engResp.resStr == null) {
                engResp.respCode = -10023;
                BaseUI.notifyUI(73, -1, engResp);
                logError("Inside setTnCAccepted() : resStr is null");

                return;
            }

            // Dereferences mAppEngHandler, so it throws NullPointerException if that field was
            // never set.
            mAppEngHandler.obtainMessage(73, "Login Resp");
            // On success the raw response text is passed as mObject, so the UI does its own
            // parsing.
            engResp.mObject = engResp.resStr;
            BaseUI.notifyUI(73, -1, engResp);
        } catch (JsonGenerationException e) {
            logError("Inside setTnCAccepted() : JsonGenerationException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(73, -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside setTnCAccepted() : JsonMappingException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(73, -1, engResp);
        } catch (IOException e) {
            logError("Inside setTnCAccepted() : IOException : " + e);
            engResp.respCode = -10025;
            BaseUI.notifyUI(73, -1, engResp);
        }
        logDebug("Exit setTnCAccepted()");
    }

    private AudroAddPAckageCodeReq addPackageCodeReq = null;

    /**
     * Reset at the start of each addPackageCodeReq call and filled in by its callback, so
     * overlapping calls share this one field.
     */
    private AudroAddPackageResp mValidateCourseResp;

    /**
     * Returns as soon as the request is handed to sendServerReq; the result arrives later in
     * onResponse and goes to the UI under notifyUI code 51.
     */
    private void addPackageCodeReq(AudroAddPAckageCodeReq mLoginReq) {
        logDebug("Inside networkAuthenticate()");
        final EngineResponse engResp = new EngineResponse();
        // Because the field is replaced with a new bean here, a retCode that matches none of the
        // branches below leaves the checks looking at this fresh object rather than a parsed
        // reply.
        mValidateCourseResp = new AudroAddPackageResp();
        // Final so the anonymous callback can capture it along with engResp.
        final ObjectMapper mapper = new ObjectMapper();

        if (mLoginReq == null) {
            logError("Inside networkAuthenticate() : loginReq obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(51, -1, engResp);
            return;
        }

        if (mNetwork == null) {
            logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(51, -1, engResp);
            return;
        }

        if (!mNetwork.isNetworkAvailable()) {
            logError("Inside networkvalidateCourseDownload() : Network is not Available.");
            engResp.respCode = -10007;
            BaseUI.notifyUI(51, -1, engResp);
            return;
        }

        try {
            String reqStr = mapper.writeValueAsString(mLoginReq);
            logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);
            // The callback runs after this method has already logged its exit line.
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse netResp) {
                    // The network code is copied first and then overwritten on every path that
                    // follows.
                    engResp.respCode = netResp.netRespCode;
                    engResp.resStr = netResp.respStr;

                    if (engResp.resStr == null) {
                        engResp.respCode = -10023;
                        BaseUI.notifyUI(51, -1, engResp);
                        logError("Inside networkAuthenticate() : resStr is null");
                        return;
                    }
                    try {
                        // org.json reads retCode first so failure replies can be answered from
                        // retVal.msg without mapping the full bean; a missing key throws
                        // JSONException, which reports -10024.
                        JSONObject obj = new JSONObject(netResp.respStr);
                        // FAILURE, BLOCKED, EXISTS and EXPIRED are all handled alike: for
                        // {"retCode":"EXPIRED","retVal":{"msg":"m"}} the UI gets -10035 with "m"
                        // as mObject.
                        if (obj.get("retCode").equals("FAILURE")) {
                            engResp.respCode = -10035;
                            JSONObject obj1 = obj.getJSONObject("retVal");
                            engResp.mObject = obj1.get("msg");
                            BaseUI.notifyUI(51, -1, engResp);
                            return;
                        } else if (obj.get("retCode").equals("BLOCKED")) {
                            engResp.respCode = -10035;
                            JSONObject obj1 = obj.getJSONObject("retVal");
                            engResp.mObject = obj1.get("msg");
                            BaseUI.notifyUI(51, -1, engResp);
                            return;
                        } else if (obj.get("retCode").equals("EXISTS")) {
                            engResp.respCode = -10035;
                            JSONObject obj1 = obj.getJSONObject("retVal");
                            engResp.mObject = obj1.get("msg");
                            BaseUI.notifyUI(51, -1, engResp);
                            return;
                        } else if (obj.get("retCode").equals("EXPIRED")) {
                            engResp.respCode = -10035;
                            JSONObject obj1 = obj.getJSONObject("retVal");
                            engResp.mObject = obj1.get("msg");
                            BaseUI.notifyUI(51, -1, engResp);
                            return;
                        } else if (obj.get("retCode").equals("SUCCESS")) {
                            // Only a SUCCESS reply is mapped into AudroAddPackageResp with
                            // Jackson.
                            mValidateCourseResp = mapper.readValue(engResp.resStr, AudroAddPackageResp.class);
                        }
                        logDebug("Inside networkAuthenticate() : resStr :" + engResp.resStr);
                        // Reached only after a SUCCESS reply or an unmatched retCode; a null bean
                        // reports -10023.
                        if (mValidateCourseResp == null) {
                            engResp.respCode = -10023;
                            engResp.mObject = mValidateCourseResp;
                            BaseUI.notifyUI(51, -1, engResp);
                            logError("Inside networkAuthenticate() : mLoginResp is null");
                            return;
                        }
                        if (mValidateCourseResp.getRetCode() == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(51, -1, engResp);
                            logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
                            return;
                        }
                        // Success is reported as code 100 with the whole bean as mObject, but only
                        // when retVal is also present; otherwise -10023.
                        if (mValidateCourseResp.getRetCode().equalsIgnoreCase("SUCCESS")) {
                            if (mValidateCourseResp.getRetVal() != null) {
                                engResp.respCode = 100;
                                engResp.mObject = mValidateCourseResp;
                                BaseUI.notifyUI(51, -1, engResp);
                            } else {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(51, -1, engResp);
                            }
                        } else {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(51, -1, engResp);
                        }
                    } catch (JSONException e) {
                        logError("Inside registration() : JsonGenerationException : " + e);
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(51, -1, engResp);
                    } catch (JsonParseException e1) {
                        e1.printStackTrace();
                    } catch (JsonMappingException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                }
            });
        } catch (JsonGenerationException e) {
            // Serialisation errors occur before anything is sent, so these notifications come
            // synchronously from this method rather than from the callback.
            logError("Inside registration() : JsonGenerationException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(51, -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside registration() : JsonMappingException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(51, -1, engResp);
        } catch (IOException e) {
            logError("Inside registration() : IOException : " + e);
            engResp.respCode = -10025;
            BaseUI.notifyUI(51, -1, engResp);
        }
        logDebug("Exit networkAuthenticate()");

    }

}
