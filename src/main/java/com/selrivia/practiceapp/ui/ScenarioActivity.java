/*
 * Shows a scenario dashboard and routes the user from it to the practice screens. onCreate reads
 * the scenario, module and module path from the "intentdata" key of IntentHelper and notes the
 * visit start time. onResume hands a bundled asset page to setJSInterface, and messages from that
 * page arrive in handleHtmlResp. handleHtmlResp stores a new ActivityState under the same key and
 * asks the shared StateMachine for the next state. Leaving by the back button, the device back key
 * or home first runs four writes in the same order: the resume chapter in course preferences, a
 * tracking row, per-scenario scores in ScnScoreTable, and a chapter completion status. Folder
 * checks in onResume set two flags that decide what handleCustomAlert does once its alert is
 * answered.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.ScnScoreBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.VisitorInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.ConvertBeanToJson;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/*
 * This activity is used to show Scenario Dashboard.
 */
public class ScenarioActivity extends BaseUI {
    private String TAG = "SCENARIO_ACTIVITY";
    /**
     * Scenario handoff read in setScenarioData; handleHtmlResp declares a local of the same name,
     * so that method never changes this field.
     */
    private ActivityState mAState = null;
    private String vocabularyZip = null;
    private boolean isVocabulary = true;
    private String vocabWordEdgeID[] = null;
    /**
     * Root layout that takes the per-scenario background colour saved in preferences.
     */
    private RelativeLayout parent_layout = null;

    /**
     * Builds the screen in a fixed order: inflate into the base container, look up views, theme
     * and wire them, then read the handoff, since setScenarioData sets the header text and paints
     * parent_layout. A failure at any step makes onCreate return early, leaving the activity open
     * with only the earlier steps done.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mView = mInflater.inflate(R.layout.scenario_activity, null);
            base_ll.addView(mView);
        } catch (Exception e) {
            // An inflation failure is only printed; returning here skips view lookup, theming,
            // listeners and the handoff.
            e.printStackTrace();
            return;
        }
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        logDebug("Inside onCreate()");
        mAppEngine = AppEngine.getInstance();

        mStateMachine = StateMachine.getInstance();


        // The lookup has to come first because setUITheme and setListner call methods on the views
        // it assigns and would throw NullPointerException on unset fields.
        getWidgetId();
        setUITheme();
        setListner();
        if (!setScenarioData()) {
            logError("Inside onCreate() : error in setScenarioData()");
            return;
        }
        logDebug("Exit onCreate()");
    }

    /**
     * Assigns the header buttons, title and WebView inherited from BaseUI, plus parent_layout, all
     * from the inflated scenario layout.
     */
    private void getWidgetId() {
        logDebug("Inside getWidgetId()");
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        share_btn = (ImageButton) findViewById(R.id.share_btn);
        home_btn = (ImageButton) findViewById(R.id.home_btn);
        header_tv = (TextView) findViewById(R.id.header_tv);
        web_view = (WebView) findViewById(R.id.web_view);
        // The WebView keeps no DOM storage and no cache, so each page load reads fresh content;
        // images load on their own and mixed content is always allowed.
        web_view.getSettings().setDomStorageEnabled(false);
        web_view.getSettings().setAppCacheEnabled(false);
        web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_view.getSettings().setLoadsImagesAutomatically(true);
        web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        parent_layout = (RelativeLayout) findViewById(R.id.parent_layout);
        logDebug("Exit getWidgetId()");
    }

    /**
     * Tints the three header icons, the header text and reset_view with one configured colour.
     * Color.parseColor throws IllegalArgumentException for a string it cannot read, so both
     * configured values must be colour strings such as "#RRGGBB".
     */
    private void setUITheme() {
        home_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        share_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        back_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        header_tv.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        reset_view.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        //this will changed status bar color if os version is lollipop or up
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Window.setStatusBarColor exists only from API 21, which is why this step sits behind
            // the Lollipop check.
            Window window = this.getWindow();
            window.setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        }
    }

    private void setScnText() {
        // The header shows the configured course name, not a name taken from the scenario.
        header_tv.setText(AppConfig.COURSE_NAME);
    }

    private void setListner() {
        logDebug("Inside setListner()");
        back_btn.setOnClickListener(mClickListener);
        home_btn.setOnClickListener(mClickListener);
        share_btn.setOnClickListener(mClickListener);
        logDebug("Exit setListner()");
    }

    /**
     * Validates the handoff before copying it: moduleID, scenarioID and modulePath must all be
     * non-null, otherwise it returns false with the fields untouched. On success it copies the
     * three values into the inherited fields, applies the saved background colour and stamps
     * startTime.
     */
    private boolean setScenarioData() {
        logDebug("Inside setScenarioData()");
        setScnText();
        mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        if (mAState == null || mAState.moduleID == null || mAState.scenarioID == null
                || mAState.modulePath == null) {
            logError("Inside setScenarioData() : mAState is null.");
            return false;
        }
        moduleID = mAState.moduleID;
        scnID = mAState.scenarioID;
        modulePath = mAState.modulePath;
        SharedPreferences mPrefs = mContext.getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        // Colours are stored per scenario under scnID + "_bgcolor"; the default "" stands for no
        // saved colour, and then the layout keeps its own background.
        String scnbg = mPrefs.getString(scnID + "_bgcolor", "");
        if (scnbg != "") {
            parent_layout.setBackgroundColor(Color.parseColor(scnbg));
        }
        setScnNameAtGoogleAnalyticDashBoard("ScenarioActivity");
        // startTime opens the visit interval that userScnTrack closes with endTime when the user
        // leaves.
        startTime = new Date().getTime();
        logDebug("Exit setScenarioData()");
        return true;
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen. It ensures a visitor row exists for today, hands the
        // catalog page path to setJSInterface and rechecks the course and module folders.
        super.onResume();
        logDebug("Inside onResume()");
        Date date = Calendar.getInstance().getTime();
        // The date is formatted as yyyy-MM-dd in the default locale and time zone, so visits at
        // 23:59 and 00:01 fall on different dates and each date gets its own row.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String visit_date = mDateFormat.format(date);
        String mFilter[] = {"visit_date = " + "\"" + visit_date + "\""};
        ArrayList<BaseBean> mVInfoList = mAppEngine.queryTable(DeviceTableType.Visitor_Entry_table,
                null, mFilter[0], null, null,
                null, null);
        // A row is written only when none matches today, so repeated resumes on one date add
        // nothing. The new row starts with is_synch 0 and carries the current time.
        if (mVInfoList == null || mVInfoList.size() <= 0) {
            ArrayList<BaseBean> mVBList = new ArrayList<BaseBean>();
            VisitorInfoBean mVBean = new VisitorInfoBean();
            mVBean.setIs_synch(0);
            mVBean.setVisit_date(visit_date);
            mVBean.setWriteTime(new DateBean(date.getTime()));
            mVBList.add(mVBean);

            mAppEngine.inserIntoDb(DeviceTableType.Visitor_Entry_table, mVBList);
        }
        String path = "file:///android_asset/Interviewprep/src/catlog/CAP.html";
        setJSInterface(path);
        //this is for checking directory should be exist
        if (!isCourseStructureAvailable()) {
            isRestartApp = true;
            createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mLanguageMaster.REMOVE_COURSE_DIR);
        } else if (!isModuleStructureAvailable(modulePath)) {
            isModuleDirNA = true;
            createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mLanguageMaster.REMOVE_COURSE_DIR);
        } else {
            isModuleDirNA = false;
            isRestartApp = false;
        }

        logDebug("Exit onResume()");
    }

    /**
     * Back and home run the same four saves, in the same order, before leaving. Back then
     * finishes, while home asks the state machine for state 2 with true and 12 as arguments. Share
     * only calls shareUrlSocialSide and leaves the screen open.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_btn:
                    saveCurrentChapter();
                    userScnTrack();
                    setUserIR();
                    saveChapterStatus();
                    finish();
                    break;
                case R.id.home_btn:
                    saveCurrentChapter();
                    userScnTrack();
                    setUserIR();
                    saveChapterStatus();
                    mStateMachine.nextState(ScenarioActivity.this, 2, true,
                            12);
                    break;
                case R.id.share_btn:
                    shareUrlSocialSide();
                    break;

            }
        }
    };

    @Override
    public void onBackPressed() {
        // Mirrors the header back button and adds an analytics click event before finish, so the
        // device key stores the same data as the header button.
        saveCurrentChapter();
        userScnTrack();
        setUserIR();
        saveChapterStatus();
        setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "onBackPressed()", "Device BackPress");
        finish();
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            // Analytics failures are only logged, so the activity start goes on even if reporting
            // throws.
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        } catch (Exception e) {
            logError("Inside onStart() Exception : " + e);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // As in onStart, a reporting failure is logged and does not affect the stop.
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        } catch (Exception e) {
            logError("Inside onStop() Exception : " + e);
        }

    }

    /*
     * This method set user aquired score or intellectual ratio for particular
     * scenario.
     */
    private void setUserIR() {
        // Reads the scenario rows matching scnID through getInfoList(7). For each one it sums the
        // usage scores of its tracking rows from getInfoList(18) with trackType "21". The sum
        // becomes scnIRTotal and scnIR becomes the mean over those rows. Example: scores 80, 60
        // and 40 give a total of 180 and a mean of 60. With no tracking rows both stay 0. Each
        // pair is then written through setScenarioScore.
        logDebug("Inside setUserIR()");
        float scnIR = 0;
        float scnIRTotal = 0;
        String filter = "scnEdgeID = \"" + scnID + "\"";
        ArrayList<BaseBean> mSList = mAppEngine.getInfoList(7, filter);
        System.out.println(scnID);
        if (mSList != null && mSList.size() > 0) {
            int sSize = mSList.size();
            for (int i = 0; i < sSize; i++) {
                ScenarioBean mSBean = (ScenarioBean) mSList.get(i);
                // Reset for each scenario, so one scenario's scores never carry into the next.
                scnIR = 0;
                int tSize = 0;
                if (mSBean != null) {
                    String filter1 = "scenarioID = \"" + mSBean.getScnEdgeID() + "\" and trackType = \"21\"";
                    ArrayList<BaseBean> mTList = mAppEngine.getInfoList(18, filter1);
                    if (mTList != null && mTList.size() > 0) {
                        tSize = mTList.size();
                        for (int k = 0; k < tSize; k++) {
                            TrackingBean mTBean = (TrackingBean) mTList.get(k);
                            if (mTBean != null) {
                                scnIR = scnIR + (float) mTBean.getUsageScore();
                            }
                        }
                    }

                }


                scnIRTotal = scnIR;
                logDebug("Inside setUserIR() scenario Ir : " + scnIRTotal);

                // Divides only when rows were found; with none, scnIR stays 0 instead of dividing
                // by zero.
                if (tSize != 0) {
                    int sessionCount = tSize;
                    scnIR = scnIR / sessionCount;
                }

                // The scenario's catContEdgeID is passed as the moduleID argument, and the mean
                // and the total travel separately.
                setScenarioScore(mSBean.getCatContEdgeID(), mSBean.getScnEdgeID(), scnIR, scnIRTotal);
            }
        }

        logDebug("Exit setUserIR()");
    }



    /*
     * This method set scenario user ir percentage and ir in scnScoreTable.
     */
    private void setScenarioScore(String moduleID, String scenarioID, float scnIR, float scnIRTotal) {
        // Writes one score per scenario. ir is the mean passed in. irPercenatge is the total
        // divided by the session count from getSessionCount, not by the number of tracking rows.
        // Example: a total of 180 with 4 sessions gives 45, while ir stays 60. A null scenarioID
        // is only logged, and the method carries on.
        if (scenarioID == null) {
            logError("Inside setScenarioScore() : scnEdgeID is null.");
        }
        float scnIRPercentage = 0;
        DateBean mDateBean = new DateBean();
        mDateBean.setLongDate(new Date().getTime());
        int sessionCount = getSessionCount(scenarioID);
        // With zero sessions the percentage stays 0 rather than dividing by zero.
        if (sessionCount != 0) {
            scnIRPercentage = scnIRTotal / sessionCount;
        } else {
            logError("Inside setScenarioScore() : sessionCount is 0");
        }

        String filter = "scnEdgeID = \"" + scenarioID + "\"";
        // Updates the first existing row for this scnEdgeID. With no match it inserts a new row
        // holding the module and scenario ids, so after the first save each scenario has a score
        // row.
        ArrayList<BaseBean> mSSList = mAppEngine.getInfoList(24, filter);
        if (mSSList != null && mSSList.size() > 0) {
            ScnScoreBean mSSBean = (ScnScoreBean) mSSList.get(0);
            mSSBean.setIr(scnIR);
            mSSBean.setIrPercenatge(scnIRPercentage);
            mSSBean.setWriteTime(mDateBean);
            ArrayList<BaseBean> irList = new ArrayList<BaseBean>();
            irList.add(mSSBean);
            if (!mAppEngine.updateRow(DeviceTableType.ScnScoreTable, irList, filter, null)) {
                logError("Inside setScenarioScore() : ScnScoreTable data not updated.");
            }
        } else {
            ArrayList<BaseBean> irList = new ArrayList<BaseBean>();
            ScnScoreBean mSSBean = new ScnScoreBean();
            mSSBean.setModuleID(moduleID);
            mSSBean.setScnEdgeId(scenarioID);
            mSSBean.setIr(scnIR);
            mSSBean.setIrPercenatge(scnIRPercentage);
            mSSBean.setWriteTime(mDateBean);
            irList.add(mSSBean);
            if (mAppEngine.inserIntoDb(DeviceTableType.ScnScoreTable, irList) <= 0) {
                logError("Inside setScenarioScore() : ScnScoreTable data not inserted.");
            }
        }

    }

    /*
     * This method used to get total session count.
     */
    private int getSessionCount(String scnEdgeID) {
        // Counts a scenario's sessions from its exercise rows. An exercise of catType 6 or 7
        // counts one. An exercise of catType 8 counts one for each of its practice rows whose
        // catType is 8, 10 or 21. Other types add nothing. Example: two catType 6 exercises plus
        // one catType 8 exercise whose practices have types 8, 10 and 22 give 2 + 2 = 4. It
        // returns 0 when the scenario has no exercises.
        String filter = "scnEdgeID = \"" + scnEdgeID + "\"";
        ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(8, filter);
        if (mEXList == null || mEXList.size() <= 0) {
            logError("Inside setScenarioScore() : mExList is null.");
            return 0;
        }
        int sessionCount = 0;
        int eExSize = mEXList.size();
        for (int i = 0; i < eExSize; i++) {
            ExerciseBean mEXBean = (ExerciseBean) mEXList.get(i);
            switch (mEXBean.getCatType()) {
                case 6:
                    sessionCount = sessionCount + 1;
                    break;
                case 7:
                    sessionCount = sessionCount + 1;
                    break;
                case 8:
                    String p2Filter = "exEdgeID = \"" + mEXBean.getExEdgeID() + "\"";
                    ArrayList<BaseBean> mPBList = mAppEngine.getInfoList(10, p2Filter);
                    if (mPBList != null && mPBList.size() > 0) {
                        int pSize = mPBList.size();
                        for (int j = 0; j < pSize; j++) {
                            PracticeBean mPBean = (PracticeBean) mPBList.get(j);
                            if (mPBean != null) {
                                switch (mPBean.getCatType()) {
                                    case 8:
                                        sessionCount = sessionCount + 1;
                                        break;
                                    case 10:
                                        sessionCount = sessionCount + 1;
                                        break;
                                    case 21:
                                        sessionCount = sessionCount + 1;
                                        break;
                                }
                            }
                        }
                    } else {
                        // A catType 8 exercise with no practice rows adds nothing to the count and
                        // is only logged.
                        logError("Inside setScenarioScore() : mPBList is null.");
                    }
                    break;
            }
        }
        return sessionCount;
    }

    /*
     * This method save user scn track in trackingTable.
     */
    private void userScnTrack() {
        // Records this visit as a completed tracking row of trackType 5 keyed by scnID. The row
        // has empty module and scenario ids, the configured course code and licence key, and a
        // zero usage score. Each call inserts a new row and updates nothing, so every leave adds
        // one.
        logDebug("Inside userScnTrack()");
        if (moduleID == null || scnID == null) {
            logError("Inside userScnTrack() : id is null.");
            return;
        }

        // endTime is taken here, so the interval runs from setScenarioData to the moment the user
        // leaves.
        endTime = new Date().getTime();

        ArrayList<BaseBean> mTList = new ArrayList<BaseBean>();
        TrackingBean mTBean = new TrackingBean();
        mTBean.setModuleID("");
        mTBean.setScenarioID("");
        mTBean.setEdgeID(scnID);
        mTBean.setCourseCD(AppConfig.COURSE_CODE);
        mTBean.setTrackType(5);
        mTBean.setComplete(true);
        mTBean.setStartTime(new DateBean(startTime));
        mTBean.setEndTime(new DateBean(endTime));
        mTBean.setPackage_code(ReleaseConstant.Static_Licence_Key);
        mTBean.setUsageScore(0.0F);
        mTList.add(mTBean);
        // Whole minutes, used only for the log: 150000 ms gives 2, since integer division drops
        // the remainder.
        long INTime = (endTime - startTime) / 60000L;
        logDebug("Inside userScnTrack() : time : " + INTime);

        if (mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, mTList) <= 0) {
            logError("Inside userScnTrack() : TrackingTable data not inserted.");
        }
        logDebug("Exit userScnTrack()");
    }


    /*
     * This method is call when user leaves through Back button or Home
     * button. It saves Course and chapter id along with package code in
     * shared Preference.
     */
    private void saveCurrentChapter() {
        // Saves which scenario to resume for this course. It scans the saved course list for the
        // first entry whose course id and package code both match, ignoring case, the configured
        // course and licence key. That entry gets scnID and the list is saved. If no entry
        // matches, a new one is appended and saved. Nothing is saved when the course id or scnID
        // is null, or when the saved list is missing or empty.
        logDebug("Inside saveCurrentChapter()");
        if (AppConfig.COURSE_EDGEID == null || scnID == null) {
            logError("Inside saveCurrentChapter() : scnID is null.");
            return;
        }
        AppUtility mUtilObj = new AppUtility(mContext, mElogger);
        CourseListPref mCLPrefOBj = mUtilObj.getCourseListPrefObj();
        // Because an empty list returns here, the append branch below only ever extends a list
        // that already holds at least one entry.
        if (mCLPrefOBj == null || mCLPrefOBj.getmCPList() == null || mCLPrefOBj.getmCPList().size() <= 0) {
            logError("Inside saveCurrentChapter() : mCLPrefOBj is null.");
            return;
        }
        boolean isId = false;
        ArrayList<CoursePrefBean> cList = mCLPrefOBj.getmCPList();
        if (cList != null) {
            int clistSize = cList.size();
            for (int i = 0; i < clistSize; i++) {
                CoursePrefBean mPBean = cList.get(i);
                if (mPBean != null) {
                    String cID = mPBean.getcEdgeId();
                    String pk = mPBean.getPackage_code();

                    if (cID != null && cID.equalsIgnoreCase(AppConfig.COURSE_EDGEID)) {
                        if (pk != null && pk.equalsIgnoreCase(ReleaseConstant.Static_Licence_Key)) {
                            isId = true;
                            cList.get(i).setScnEdgeId(scnID);
                            cList.get(i).setPackage_code(ReleaseConstant.Static_Licence_Key);
                            CourseListPref cLPref = new CourseListPref();
                            cLPref.setmCPList(mCLPrefOBj.getmCPList());
                            mUtilObj.saveCoursePref(cLPref);
                            logDebug("Inside saveCurrentChapter() : successfully updated");
                            // Stopping at the first match means any later entry for the same
                            // course and key keeps its old scenario.
                            break;

                        }
                    }
                }
            }

        }
        // isId stays false only when no entry matched both ids, so the course gets a fresh entry
        // with scnID and the licence key.
        if (!isId) {
            CoursePrefBean mCPObj = new CoursePrefBean();
            mCPObj.setPackage_code(ReleaseConstant.Static_Licence_Key);
            mCPObj.setcEdgeId(AppConfig.COURSE_EDGEID);
            mCPObj.setScnEdgeId(scnID);
            cList.add(mCPObj);
            CourseListPref cLPref = new CourseListPref();
            cLPref.setmCPList(cList);
            mUtilObj.saveCoursePref(cLPref);

        }
        logDebug("Exit saveCurrentChapter()");
    }

    /*
     * This method handle response comes from js . This method is called from
     * BaseactivityClass and resposible for changing flow of this Activity
     * user will be redirected to new Activity according to response type
     * recvied from Activity.
     */

    @Override
    public void handleHtmlResp(HtmlResponse mCLResp) {
        // Turns a page message into a screen change, with the message type choosing the target.
        // Most cases fill an ActivityState with the module, scenario, clicked id and modulePath,
        // store it under "intentdata" (the key setScenarioData reads its own handoff from), and
        // call nextState. Messages with a null uid, or that arrive while moduleID, scnID or
        // modulePath is null, are dropped. Unknown types are only logged.
        logDebug("Inside handleHtmlResp()");
        if (mCLResp == null) {
            logError("Inside handleHtmlResp() : mCLResp is null.");
            return;
        }
        String id = mCLResp.getUid();

        if (id == null || moduleID == null || scnID == null || modulePath == null) {
            logError("Inside handleHtmlResp() : id is null.");
            return;
        }
        // This local shadows the mAState field; only the local is filled and handed on.
        ActivityState mAState = new ActivityState();
        mAState.moduleID = moduleID;
        mAState.scenarioID = scnID;
        logDebug("Inside handleHtmlResp() : " + mCLResp.getType() + " id : " + id);
        switch (mCLResp.getType()) {

            case 7: // activity

                // For type 7 the clicked id travels as exerciseID.
                mAState.exerciseID = id;
                mAState.modulePath = modulePath;
                IntentHelper.addObjectForKey("intentdata", mAState);
                setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Activity");
                mStateMachine.nextState(this, 4, false,
                        12);
                break;
            case 6: // introduction / concept
                mAState.exerciseID = id;
                mAState.id = id;
                mAState.enactScn = 6;
                mAState.modulePath = modulePath;
                IntentHelper.addObjectForKey("intentdata", mAState);
                setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Cocept");
                mStateMachine.nextState(this, 13, false,
                        12);
                break;


            case 8: // scenario practice
                // Type 8 needs a practice row with this id and catType 8. setSelScenarioDirPath
                // stores that practice's folder in AppConstant.SELECTED_MEDIA_PATH, and a null
                // result aborts the navigation. The practice name, or "Role-Play" when no row is
                // found, goes into AppConstant.EC_PRACNAME.
                if (setSelScenarioDirPath(id, 8) == null) {
                    logError("Inside handleHtmlResp() PRACTICE : error in setSelScenarioDirPath()");
                    return;
                }
                mAState.id = id;
                mAState.modulePath = modulePath;
                // DatabaseUtils.sqlEscapeString wraps the id in single quotes and doubles any
                // quote inside it, so an id containing a quote still forms a valid filter.
                String p3Filter = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(id);
                ArrayList<BaseBean> e5PList = mAppEngine.getInfoList(10, p3Filter);
                if (e5PList != null && e5PList.size() > 0) {
                    PracticeBean mPBean = (PracticeBean) e5PList.get(0);
                    if (mPBean != null) {
                        AppConstant.EC_PRACNAME = mPBean.getName();
                    } else {
                        AppConstant.EC_PRACNAME = "Role-Play";
                    }
                } else {
                    AppConstant.EC_PRACNAME = "Role-Play";
                }
                IntentHelper.addObjectForKey("intentdata", mAState);
                setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()",
                        "Scenario Practice");

                mStateMachine.nextState(this, 5, false,
                        12);

                break;

            case 10: // vocabulary practice
                // Type 10 follows the same steps as type 8 with practice catType 10. The name goes
                // into VOCAB_PRACNAME, with "Vocabulary" as the fallback.
                if (setSelScenarioDirPath(id, 10) == null) {
                    logError("Inside handleHtmlResp() VOCAB_PRACTICE_XML : error in setSelScenarioDirPath()");
                    return;
                }
                String p4Filter = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(id);
                ArrayList<BaseBean> eEXList = mAppEngine.getInfoList(10, p4Filter);
                if (eEXList != null && eEXList.size() > 0) {
                    PracticeBean mPBean = (PracticeBean) eEXList.get(0);
                    if (mPBean != null) {
                        AppConstant.VOCAB_PRACNAME = mPBean.getName();
                    } else {
                        AppConstant.VOCAB_PRACNAME = "Vocabulary";
                    }
                } else {
                    AppConstant.VOCAB_PRACNAME = "Vocabulary";

                }
                mAState.id = id;
                mAState.modulePath = modulePath;
                IntentHelper.addObjectForKey("intentdata", mAState);
                setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Vocabulary Practice");

                mStateMachine.nextState(this, 16, false,
                        12);
                break;
            case 22: // games
                // Games navigate only when a practice row with this id exists. Its name, or
                // "Games", is stored under "Comp_Name", and gameEdgeID takes the practice's
                // pracEdgeID. With no row the click does nothing.
                mAState.id = id;
                mAState.scenarioID = scnID;
                mAState.modulePath = modulePath;
                setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Mcq Practice");
                String comp_Filter = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(id);
                ArrayList<BaseBean> mEList = mAppEngine.getInfoList(10, comp_Filter);
                // mPBean declared here stays in scope in later cases of the switch. Java carries
                // no assignment across case labels, so those cases set it to null before use.
                PracticeBean mPBean = null;
                if (mEList != null && mEList.size() > 0) {
                    mPBean = (PracticeBean) mEList.get(0);
                    mAState.gameEdgeID = mPBean.getPracEdgeID();


                    if (mPBean != null && mPBean.getName() != null) {
                        IntentHelper.addObjectForKey("Comp_Name", mPBean.getName());
                    } else {
                        IntentHelper.addObjectForKey("Comp_Name", "Games");
                    }
                }

                if (mPBean != null) {
                    IntentHelper.addObjectForKey("intentdata", mAState);
                    mStateMachine.nextState(this, 7, false, 12);

                }
                break;

            case 26: // watch and observe conversation
                // Builds a fresh ActivityState whose exerciseID is the first catType 8 exercise of
                // this scenario; with none, or with a null exEdgeID, nothing happens. It enters
                // state 13 with 6 as the last argument instead of the 12 used elsewhere, and logs
                // its analytics click under "InstructionActivity".
                ActivityState aState = new ActivityState();

                String assFilter = "scnEdgeID = \"" + scnID + "\" and catType = \"8\"";
                ArrayList<BaseBean> mEXList1 = mAppEngine.getInfoList(8, assFilter);
                if (mEXList1 == null || mEXList1.size() <= 0) {
                    logError("Inside handleHtmlResp() : mEXList is null.");
                    return;
                }
                ExerciseBean mExBean = (ExerciseBean) mEXList1.get(0);
                if (mExBean.getExEdgeID() == null) {
                    logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
                    return;
                }
                // p4Filter and e5PList reuse the variables declared in cases 10 and 8. When no
                // practice row is found, this case leaves EC_PRACNAME at whatever value it held
                // before.
                p4Filter = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(id);
                e5PList = mAppEngine.getInfoList(10, p4Filter);
                if (e5PList != null && e5PList.size() > 0) {
                    PracticeBean mPBean1 = (PracticeBean) e5PList.get(0);
                    if (mPBean1 != null) {
                        AppConstant.EC_PRACNAME = mPBean1.getName();
                    } else {
                        AppConstant.EC_PRACNAME = "Conversation";
                    }
                }
                //set modulePath
                aState.exerciseID = mExBean.getExEdgeID();
                aState.moduleID = moduleID;
                aState.scenarioID = scnID;
                aState.id = id;
                aState.enactScn = 26;
                aState.modulePath = modulePath;
                aState.isVideo = false;


                IntentHelper.addObjectForKey("intentdata", aState);
                setClickAtGoogleAnalyticDashBoard("InstructionActivity", "handleHtmlResp()", "WATCH_OBSERVE");

                mStateMachine.nextState(this, 13, false,
                        6);

                break;
            case 21: // mcq
                // When ReleaseConstant.MCQ_PRACTICE is set, state 23 is entered at once. Otherwise
                // the id and the practice name (or "Mcq Practice") go into AppConstant, and state
                // 28 is entered only when the practice row exists and its data is not empty.
                mPBean = null;
                mAState.assesmentID = id;
                mAState.modulePath = modulePath;
                mAState.exerciseType = 1;
                IntentHelper.addObjectForKey("intentdata", mAState);
                setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Mcq Practice");
                if (ReleaseConstant.MCQ_PRACTICE) {
                    mStateMachine.nextState(this, 23, false, 12);
                } else {
                    AppConstant.MCQDASHBOARD_MCQEDGEID = id;
                    String mcq_Packcode = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(id);
                    ArrayList<BaseBean> mMList = mAppEngine.getInfoList(10, mcq_Packcode);
                    if (mMList != null && mMList.size() > 0) {
                        mPBean = (PracticeBean) mMList.get(0);
                        if (mPBean != null) {
                            AppConstant.MCQDASHBOARD_PRACNAME = mPBean.getName();
                        } else {
                            AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                        }

                    } else {
                        AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                    }
                    if (mPBean != null && !mPBean.getData().equals("")) {
                        // For one configured application type, a preference stored under the
                        // practice id with the value "true" blocks another attempt with a toast. A
                        // missing key reads as "false". This code only reads that flag and never
                        // writes it.
                        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE)) {

                            // quiz may be attempted only once
                            SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                            String isLimitReached = prefs.getString(id, "false");
                            if (isLimitReached.equalsIgnoreCase("true")) {
                                Toast.makeText(ScenarioActivity.this, "You can only attempt quiz one time.", Toast.LENGTH_SHORT).show();
                            } else {
                                mStateMachine.nextState(this, 28, false, 12);
                            }
                        } else {
                            mStateMachine.nextState(this, 28, false, 12);
                        }
                    }
                }
                break;

            case 23: // speed reading
                // Speed reading stores the id in SPEED_EDGEID and the name, or "Speed Reading", in
                // SPEED_PRACNAME. It enters state 38 only when the practice row exists with
                // non-empty data. exerciseType is 2 here and 1 for MCQ.
                mPBean = null;
                mAState.assesmentID = id;

                mAState.modulePath = modulePath;
                mAState.exerciseType = 2;


                IntentHelper.addObjectForKey("intentdata", mAState);
                setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Speed Reading Practice");
                AppConstant.SPEED_EDGEID = id;
                String speedPackcode = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(id);
                ArrayList<BaseBean> mSList = mAppEngine.getInfoList(10, speedPackcode);
                if (mSList != null && mSList.size() > 0) {
                    mPBean = (PracticeBean) mSList.get(0);
                    if (mPBean != null) {
                        AppConstant.SPEED_PRACNAME = mPBean.getName();
                    } else {
                        AppConstant.SPEED_PRACNAME = "Speed Reading";
                    }
                } else {
                    AppConstant.SPEED_PRACNAME = "Speed Reading";
                }
                if (mPBean != null && !mPBean.getData().equals("")) {
                    mStateMachine.nextState(this, 38, false, 12);
                }
                break;

            case 24:
                // Type 24 needs no lookup; it stores the handoff and goes straight to state 39.
                mAState.id = id;
                mAState.modulePath = modulePath;
                IntentHelper.addObjectForKey("intentdata", mAState);
                mStateMachine.nextState(this, 39, false, 12);
                break;

            case 25: // resource
                // Resources follow the games pattern: navigation to state 44 needs a practice row,
                // and "Comp_Name" falls back to "Resources".
                mPBean = null;
                mAState.id = id;

                mAState.modulePath = modulePath;
                setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "RESOURCE");

                String resource_packcode = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(id);
                ArrayList<BaseBean> rEList = mAppEngine.getInfoList(10, resource_packcode);
                if (rEList != null && rEList.size() > 0) {
                    mPBean = (PracticeBean) rEList.get(0);
                    mAState.gameEdgeID = mPBean.getPracEdgeID();


                    if (mPBean != null && mPBean.getName() != null) {
                        IntentHelper.addObjectForKey("Comp_Name", mPBean.getName());
                    } else {
                        IntentHelper.addObjectForKey("Comp_Name", "Resources");
                    }
                }

                if (mPBean != null) {
                    IntentHelper.addObjectForKey("intentdata", mAState);
                    mStateMachine.nextState(this, 44, false, 12);

                }
                break;


            default:
                logDebug("Inside handleHtmlResp() : default");
        }
        logDebug("Exit handleHtmlResp()");

    }


    /**
     * Called once the alert raised in onResume is answered. isRestartApp takes priority:
     * DashBoardActivity starts with EXIT set and NEW_TASK plus CLEAR_TASK, which removes every
     * activity in the task, this one included. Otherwise, when the module folder is missing, it
     * tries to unlock the next locked catalog item and moves to state 10. With neither flag set,
     * only the dialog closes.
     */
    @Override
    protected void handleCustomAlert(AlertDialog mAlert) {

        if (mAlert != null) {
            mAlert.dismiss();
        }
        if (isRestartApp) {
            Intent intent = null;
            intent = new Intent();
            intent = new Intent(ScenarioActivity.this, DashBoardActivity.class);
            intent.putExtra("EXIT", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        } else if (isModuleDirNA) {
            unLockCatLogContent();
            mStateMachine.nextState(this, 10, true,
                    12);
            return;
        }

    }


    /*
     * This method set selected practice directory path
     */
    private String setSelScenarioDirPath(String id, int type) {
        // Returns the folder part of the practice's data path, with a trailing slash, and also
        // stores it in AppConstant.SELECTED_MEDIA_PATH. Example: "media/ch1/intro.xml" gives
        // "media/ch1/". Data without a "/" gives "", which is not null, so callers carry on. Null
        // comes back when id is null, when no practice has this id and catType, or when its data
        // is null.
        logDebug("Inside setSelScenarioDirPath() ");
        if (id == null) {
            logError("Inside setSelScenarioDirPath() : id is null.");
            return null;
        }
        String path = "";
        String pfilter = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(id) + " and catType = \"" + type + "\"";
        ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10, pfilter);
        if (mPList == null || mPList.size() <= 0) {
            logError("Inside setSelScenarioDirPath() : mPList is null.");
            return null;
        }
        PracticeBean mPBean = (PracticeBean) mPList.get(0);
        if (mPBean == null || mPBean.getData() == null) {
            logError("Inside setSelScenarioDirPath() : mPBean is null.");
            return null;
        }
        String[] args = mPBean.getData().split("/");
        if (args == null || args.length <= 0) {
            logError("Inside setSelScenarioDirPath() : args is null.");
            return null;
        }
        // The loop stops before the last segment, so the file name is dropped and every kept
        // segment ends in "/".
        for (int i = 0; i < args.length - 1; i++) {
            path = path + args[i] + "/";
        }
        logDebug("Inside setSelScenarioDirPath() path : " + path);
        AppConstant.SELECTED_MEDIA_PATH = path;
        logDebug("Exit setSelScenarioDirPath(). ");
        return path;
    }

    /*
     * This method unlocks the first locked catlog content once the module
     * is completed.
     */
    private boolean unLockCatLogContent() {
        // Unlocks one catalog item once a module is finished. When isCompModule returns non-zero,
        // the first row with isLock "1" from getInfoList(4) is unlocked, stamped with the current
        // time and written back, matched by its catContEdgeID. handleCustomAlert ignores the
        // returned value.
        logDebug("Inside unLockCatLogContent()");
        if (moduleID == null) {
            logError("Inside unLockCatLogContent() : moduleID is null.");
            return false;
        }
        ConvertBeanToJson convertBeanToJson = new ConvertBeanToJson(mContext);
        //this is set for checking module is complete or not
        int modulestatus = convertBeanToJson.isCompModule(moduleID);
        if (modulestatus == 0) {
            logError("Inside unLockCatLogContent() : module not completed.");
            return false;
        }
        String filter = "isLock = \"1\"";
        ArrayList<BaseBean> mCList = mAppEngine.getInfoList(4, filter);
        if (mCList == null || mCList.size() <= 0) {
            logError("Inside unLockCatLogContent() : mCList is null.");
            return false;
        }

        CatLogContentBean mCBean = (CatLogContentBean) mCList.get(0);
        if (mCBean == null) {
            logError("Inside unLockCatLogContent() : mCList is null.");
            return false;
        }

        mCBean.setLock(false);
        DateBean mDateBean = new DateBean();
        mDateBean.setLongDate(new Date().getTime());
        mCBean.setWriteTime(mDateBean);
        // The query list is cleared and reused as the one-row payload for updateRow.
        mCList.clear();
        mCList.add(mCBean);
        filter = "catContEdgeID = \"" + mCBean.getCatContEdgeID() + "\"";
        if (!mAppEngine.updateRow(DeviceTableType.CatLogContentTable, mCList, filter, null)) {
            logError("Inside unLockCatLogContent() : CatLogContentTable data not updated.");
        }
        logDebug("Exit unLockCatLogContent()");
        return false;
    }


    /*
     * This method save chapter status which are comming from multiple component like vocabulary ,conversation etc.
     * Chapter is completed only if all component of perticular chapter is completed.
     */
    private void saveChapterStatus() {

        // Derives a chapter status for scnID from its components. Each catType 6 exercise is one
        // component, and each practice row of a catType 8 exercise is one.
        // AppUtility.isCompleteComp returning 1 counts as complete and 0 as incomplete; any other
        // value changes neither count nor status. The status starts "NA" and turns "C" on a
        // complete component. Once it is "NC" it stays "NC", so one incomplete component marks the
        // whole chapter.
        if (scnID == null || scnID.length() < 0) {
            logError("Inside getContentArray() : scnID is null.");
        }
        String exFilter = "scnEdgeID =\"" + scnID + "\"";
        ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(8, exFilter);

        if (mEXList != null && mEXList.size() > 0) {
            int cCount = 0;
            int ecCount = 0;
            String chapterStatus = "NA";
            int exSize = mEXList.size();

            for (int i = 0; i < exSize; i++) {
                ExerciseBean mEXBean = (ExerciseBean) mEXList.get(i);
                if (mEXBean == null)
                    continue;
                if (8 == mEXBean.getCatType()) {
                    String pasCode = "exEdgeID =\"" + mEXBean.getExEdgeID() + "\"";

                    ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10, pasCode);
                    if (mPList == null || mPList.size() <= 0) {
                        logError("Inside getContentArray() : mPList is null.");
                        continue;
                    }
                    int pSize = mPList.size();
                    for (int j = 0; j < pSize; j++) {
                        ecCount++;
                        PracticeBean mPBean = (PracticeBean) mPList.get(j);
                        if (AppUtility.isCompleteComp(mPBean.getPracEdgeID()) == 1) {
                            cCount++;
                            if (!chapterStatus.equalsIgnoreCase("NC")) {
                                chapterStatus = "C";
                            }

                        } else if (AppUtility.isCompleteComp(mPBean.getPracEdgeID()) == 0) {
                            chapterStatus = "NC";
                        }

                        // For a practice of catType 8 the same completion check runs a second time
                        // and reaches the same status as the check above.
                        if (8 == mPBean.getCatType()) {
                            if (AppUtility.isCompleteComp(mPBean.getPracEdgeID()) == 1) {
                                if (!chapterStatus.equalsIgnoreCase("NC")) {
                                    chapterStatus = "C";
                                }

                            } else if (AppUtility.isCompleteComp(mPBean.getPracEdgeID()) == 0) {
                                chapterStatus = "NC";
                            }
                        }

                    }
                } else if (6 == mEXBean.getCatType()) {
                    ecCount++;
                    if (AppUtility.isCompleteComp(mEXBean.getExEdgeID()) == 1) {
                        cCount++;
                        if (!chapterStatus.equalsIgnoreCase("NC")) {
                            chapterStatus = "C";
                        }

                    } else if (AppUtility.isCompleteComp(mEXBean.getExEdgeID()) == 0) {
                        chapterStatus = "NC";
                    }
                }


            }
            // Both statuses are set only after ecCount was incremented, so the divisor is at least
            // 1. Example: 3 components with 2 complete save "NC" and 200 / 3 = 66 as a whole
            // percent.
            if (chapterStatus.equalsIgnoreCase("C") || chapterStatus.equalsIgnoreCase("NC")) {
                int x = cCount * 100;
                int y = ecCount;
                int chapterStatusScore = (x / y);
                AppUtility.saveComponentStatus(scnID, chapterStatus, "" + chapterStatusScore);

            }
        }
    }

    /*
     * This method is used for checking current practice is completed or Not.
     */
    private int isCompScnPractice(PracticeBean mPBean) {
        // Returns 1 only when getInfoList(17) has a row, under the configured licence key, for
        // each of the practice's watch, enact and review edge ids. It returns 0 as soon as one is
        // missing or when the practice is null.
        if (mPBean == null) {
            logError("Inside isCompScnPractice() : mPBean is null.");
            return 0;
        }
        String pk1Filter = "edgeID = \"" + mPBean.getWatchEdgeID() + "\" AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
        ArrayList<BaseBean> videoList = mAppEngine.getInfoList(17, pk1Filter);
        if (videoList == null || videoList.size() <= 0) {
            return 0;
        }
        pk1Filter = "edgeID = \"" + mPBean.getEnactEdgeID() + "\" AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
        ArrayList<BaseBean> enactList = mAppEngine.getInfoList(17, pk1Filter);
        if (enactList == null || enactList.size() <= 0) {
            return 0;
        }
        pk1Filter = "edgeID = \"" + mPBean.getReviewEdgeID() + "\" AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
        ArrayList<BaseBean> reviewList = mAppEngine.getInfoList(17, pk1Filter);
        if (reviewList == null || reviewList.size() <= 0) {
            return 0;
        }
        return 1;
    }
}
