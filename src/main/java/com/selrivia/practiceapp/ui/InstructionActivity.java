/*
 * Shows a practice's instruction page in a WebView and moves the learner to the next screen
 * through the shared StateMachine. onResume calls setInstructionData, which reads the
 * ActivityState stored under "intentdata" in IntentHelper and fills moduleID, scnID, id, edgeID
 * and modulePath. handleHtmlResp, openNextComp and isRecordComplete all read those fields, so they
 * give useful results only after a successful resume. Each navigation path first stores a fresh
 * ActivityState under the same "intentdata" key and then calls nextState. The back paths and
 * openNextComp also save the component's completion status through isRecordComplete before they
 * leave.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.englishedge.elarning.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields used here but not declared in this class, such as mView, base_ll, mInflater, web_view,
 * header_tv, the image buttons, modulePath, edgeID and the isRestartApp and isModuleDirNA flags,
 * come through BaseUI, as do the logging, analytics and alert helpers.
 */
public class InstructionActivity extends BaseUI {

    private String TAG = "InstructionActivity";
    /**
     * Holds the last ActivityState read from IntentHelper and stays null until setInstructionData
     * finds one.
     */
    private ActivityState mAState = null;
    /**
     * Copied from the incoming ActivityState on every resume. handleHtmlResp does nothing while
     * any of the three is null.
     */
    private String moduleID = null, scnID = null, id = null;
    /**
     * First bound to the toggle in the activity layout, then rebound to the settings dialog's
     * toggle each time createToggleAlert runs.
     */
    private ToggleButton toggleButton1 = null;
    private TextView toggle_tv = null;
    private Button btn_continue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The instruction layout is inflated without a parent and appended to base_ll, which
            // supplies the shared frame around it.
            mView = mInflater.inflate(R.layout.instruction_activity, null);
            base_ll.addView(mView);
            btn_continue = (Button) mView.findViewById(R.id.btn_continue);
            // The continue button appears only when the build's APP_TYPE equals MEPRO. For every
            // other type it is set to GONE, so it takes no layout space.
            if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)){
                btn_continue.setVisibility(View.VISIBLE);
            }else{
                btn_continue.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If inflation throws, the logger, engine, state machine, widgets and listeners below
            // are never set up for this instance.
            return ;
        }
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        logDebug("Inside onCreate()");
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();
        // Order matters: widgets must be looked up before setListner and setInstructionText use
        // them, or those calls hit null references.
        getWidgetId();
        setListner();
        setInstructionText();
        logDebug("Exit onCreate()");
    }

    /**
     * Widget ID fetched
     */
    private void getWidgetId() {
        logDebug("Inside getWidgetId()");
        // These lookups search the whole activity hierarchy, which includes the layout added to
        // base_ll in onCreate.
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        share_btn = (ImageButton) findViewById(R.id.share_btn);
        home_btn = (ImageButton) findViewById(R.id.home_btn);
        toggleButton1 = (ToggleButton)findViewById(R.id.toggleButton1);
        web_view = (WebView) findViewById(R.id.web_view);
        header_tv = (TextView) findViewById(R.id.header_tv);
        logDebug("Exit getWidgetId()");
    }

    /**
     * Set header text and home button image
     */
    private void setInstructionText() {
        // The header shows the static EC_PRACNAME. openNextComp also overwrites it in cases 8 and
        // 26 just before it navigates away.
        header_tv.setText(AppConstant.EC_PRACNAME);
        setScnNameAtGoogleAnalyticDashBoard("InstructionActivity");

        // The home button gets the settings icon because mClickListener makes it open the
        // recording toggle dialog rather than go home.
        home_btn.setImageResource(R.drawable.setting);
    }

    /**
     * Set any listener into widget present in View
     */
    private void setListner() {
        logDebug("Inside setListner()");
        // Only these three buttons get listeners here. The toggle is wired inside
        // createToggleAlert.
        back_btn.setOnClickListener(mClickListener);
        home_btn.setOnClickListener(mClickListener);
        share_btn.setOnClickListener(mClickListener);
        logDebug("Exit setListner()");
    }

    /**
     * Set listener into widget which are present into View
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.back_btn) {
                // The back state carries only module, scenario and path, which are enough for the
                // previous screen to rebuild itself.
                ActivityState mActS = new ActivityState();
                mActS.moduleID = moduleID;
                mActS.scenarioID = scnID;
                mActS.modulePath = modulePath;
                IntentHelper.addObjectForKey("intentdata", mActS);
                setClickAtGoogleAnalyticDashBoard("InstructionActivity", "back_btn", "Back");
                // The completion status is saved before leaving, so pressing back still records
                // "C" or "NC" for this practice.
                isRecordComplete();
                // The on-screen back button and onBackPressed make the same nextState call, so
                // both lead to the same destination.
                mStateMachine.nextState(InstructionActivity.this, 11, true, 6);
            } else if (viewId == R.id.share_btn) {
                shareUrlSocialSide();
            } else if (viewId == R.id.home_btn) {
                createToggleAlert(AppConfig.COURSE_NAME, getString(R.string.SETTING));
                setClickAtGoogleAnalyticDashBoard("InstructionActivity", "home_btn", "Home");
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        logDebug("Inside onResume()");
        // Runs on every resume, so it picks up whatever ActivityState was stored last. A failure
        // is only logged, and the course checks below still run.
        if (!setInstructionData()) {
            logError("Inside onResume() : error in setInstructionData()");
        }
        // The flags chosen here tell handleCustomAlert what to do when the alert closes. A missing
        // course sets isRestartApp, and a missing module directory sets isModuleDirNA.
        if (!isCourseStructureAvailable()) {
            isRestartApp = true;
            createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.REMOVE_COURSE_DIR));
        } else if (!isModuleStructureAvailable(modulePath)) {
            isModuleDirNA = true;
            createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.REMOVE_COURSE_DIR));
        } else {
            // Both flags are cleared when everything is present, so a later alert does not act on
            // a stale flag from an earlier resume.
            isRestartApp = false;
            isModuleDirNA = false;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the framework's default finish does not happen and
        // the state machine alone decides where back leads. Unlike the back button, the analytics
        // event here is logged after the status is saved.
        ActivityState mActS = new ActivityState();
        mActS.moduleID = moduleID;
        mActS.scenarioID = scnID;
        mActS.modulePath = modulePath;
        IntentHelper.addObjectForKey("intentdata", mActS);
        isRecordComplete();
        setClickAtGoogleAnalyticDashBoard("InstructionActivity", "onBackPressed()", "Device BackPress");
        mStateMachine.nextState(InstructionActivity.this, 11, true, 6);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Analytics start and stop are wrapped in try blocks, so a failure there is logged and
            // the lifecycle continues.
            GoogleAnalytics.getInstance(InstructionActivity.this).reportActivityStart(InstructionActivity.this);
        } catch (Exception e) {
            logError("Inside onStart() Exception : " + e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            GoogleAnalytics.getInstance(InstructionActivity.this).reportActivityStop(InstructionActivity.this);
        } catch (Exception e) {
            logError("Inside onStop() Exception : " + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        logDebug("Inside onPause()");
    }

    /**
     * Setting Instruction Data From IntentHelper
     */
    private boolean setInstructionData() {
        logDebug("Inside setInstructionData()");
        // The screen that opens this one must have stored an ActivityState under "intentdata".
        // Every navigation from here overwrites that same key before calling nextState.
        mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        if (mAState == null) {
            logError("Inside setInstructionData() : mAState is null.");
            return false;
        }
        moduleID = mAState.moduleID;
        scnID = mAState.scenarioID;
        id = mAState.id;
        // edgeID is set to this practice's id because openNextComp uses it to find the current
        // entry in the component list.
        edgeID = id;
        modulePath = mAState.modulePath;
        // The same asset page is loaded for every module and scenario. Only the ids read above
        // differ between visits.
        String filePath = "file:///android_asset/Interviewprep/src/scenarioPractice/ScenarioPractice.html";
        setJSInterface(filePath);
        logDebug("Exit setInstructionData()");
        return true;
    }

    /**
     * Handle Html Response and calling the Next Activity according to it.
     */
    @Override
    public void handleHtmlResp(HtmlResponse mCLResp) {
        logDebug("Inside handleHtmlResp()");
        if (mCLResp == null) {
            logError("Inside handleHtmlResp() : mCLResp is null.");
            return;
        }
        if ((id == null) || (moduleID == null) || (scnID == null)) {
            logError("Inside handleHtmlResp() : id is null.");
            return;
        }
        // Selects rows of kind 8 whose scnEdgeID matches the current scenario and whose catType is
        // "8". For scnID "S1" the clause reads scnEdgeID = "S1" and catType = "8".
        String EXWhere = "scnEdgeID = \"" + scnID + "\" and catType = \"8\"";
        ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(8,EXWhere);
        if ((mEXList == null) || (mEXList.size() <= 0)) {
            logError("Inside handleHtmlResp() : mEXList is null.");
            return;
        }
        // Only the first matching exercise is used, and its edge id becomes exerciseID in every
        // branch below.
        ExerciseBean mExBean = (ExerciseBean) mEXList.get(0);
        if (mExBean.getExEdgeID() == null) {
            logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
            return;
        }
        logDebug("Inside handleHtmlResp() : " + mCLResp.getType());

        // Each handled type code builds an ActivityState whose enactScn equals the code and goes
        // to state 13 with 6. Any other code is only logged, and the screen stays put.
        switch (mCLResp.getType()) {
            case 20: {
                // Type 20 goes ahead only if at least one row of kind 10 for this practice has
                // isComp "1". Otherwise it shows the REC alert and stays on this screen.
                String recWhere = "pracEdgeID = \"" + id + "\" and isComp = \"1\"";
                ArrayList<BaseBean> mRecList = mAppEngine.getInfoList(10,recWhere);
                if ((mRecList != null) && (mRecList.size() > 0)) {
                    ActivityState mActS = new ActivityState();
                    mActS.moduleID = moduleID;
                    mActS.scenarioID = scnID;
                    mActS.exerciseID = mExBean.getExEdgeID();
                    mActS.id = id;
                    mActS.enactScn = 20;
                    mActS.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", mActS);
                    setClickAtGoogleAnalyticDashBoard("InstructionActivity", "handleHtmlResp()", "REVIEW");
                    mStateMachine.nextState(InstructionActivity.this, 13, true, 6);
                } else {
                    createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.REC));
                    return;
                }
                break;
            }
            case 19: {
                ActivityState mActS = new ActivityState();
                mActS.moduleID = moduleID;
                mActS.scenarioID = scnID;
                mActS.exerciseID = mExBean.getExEdgeID();
                mActS.id = id;
                mActS.enactScn = 19;
                mActS.modulePath = modulePath;
                // Types 19 and 18 set isVideo to false explicitly, while type 20 leaves the
                // ActivityState default.
                mActS.isVideo = false;
                IntentHelper.addObjectForKey("intentdata", mActS);
                setClickAtGoogleAnalyticDashBoard("InstructionActivity", "handleHtmlResp()", "ENACT_SCN");
                mStateMachine.nextState(InstructionActivity.this, 13, true, 6);
                break;
            }
            case 18: {
                ActivityState mActS = new ActivityState();
                mActS.moduleID = moduleID;
                mActS.scenarioID = scnID;
                mActS.exerciseID = mExBean.getExEdgeID();
                mActS.id = id;
                mActS.enactScn = 18;
                mActS.modulePath = modulePath;
                mActS.isVideo = false;
                IntentHelper.addObjectForKey("intentdata", mActS);
                setClickAtGoogleAnalyticDashBoard("InstructionActivity", "handleHtmlResp()", "WATCH_OBSERVE");
                mStateMachine.nextState(InstructionActivity.this, 13, true, 6);
                break;
            }
            default: {
                logDebug("Inside handleHtmlResp() : CatLogType not match.");
                break;
            }
        }
        logDebug("Exit handleHtmlResp()");
    }

    /**
     * Loads the conversation units of kind 11 for this practice with catType 8. For each unit it
     * queries rows of kind 15 that have neither a recorded audio path nor a video path. A unit
     * adds to recCount only when that query comes back null or empty. The status is "C" when
     * recCount is at least half the unit count, using integer division, and "NC" otherwise. With
     * no units it stays "C". Both outcomes are saved with "100".
     */
    private void isRecordComplete() {

        String mWherePract = "";
        mWherePract = "pracEdgeID = \"" + id + "\" and catType= 8";
        ArrayList mPracList;
        mPracList = mAppEngine.getInfoList(11, mWherePract);
        boolean isComp = true;
        if (mPracList != null && mPracList.size() > 0) {
            int recCount = 0;
            for (int i = 0; i < mPracList.size(); i++) {
                String mWhere = "convUnitID = \"" + ((ConversationBean)mPracList.get(i)).getConvUnitID() + "\" and recAudioPath IS NULL and recVideoPath IS NULL";
                ArrayList<BaseBean> mRecList = mAppEngine.getInfoList(15,mWhere);
                // The double negation skips the count whenever the query returns at least one row
                // with both recording paths NULL.
                if (!(mRecList == null || !(mRecList.size() > 0))) {
                    continue;
                }
                recCount++;
            }
            // Integer division rounds the threshold down. With 5 units the threshold is 5 / 2 = 2,
            // so 2 units without any such rows give "C" and 1 gives "NC". With 1 unit the
            // threshold is 0, so the result is always "C".
            if (recCount < (mPracList.size() / 2) ) {
                isComp = false;
            }
        }
        if(isComp){
            AppUtility.saveComponentStatus(id, "C", "100");
        }else {
            AppUtility.saveComponentStatus(id, "NC", "100");
        }
    }

    @Override
    protected void handleCustomAlert(AlertDialog dailog) {
        // The dialog is dismissed first. Then the flags set in onResume choose the follow-up, with
        // the restart check taking precedence. If neither flag is set, dismissing is all that
        // happens.
        if (dailog != null) {
            dailog.dismiss();
        }
        if (isRestartApp) {
            Intent intent = new Intent();
            intent = new Intent(this, DashBoardActivity.class);
            intent.putExtra("EXIT", true);
            // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so the
            // dashboard starts as the root of a new task, and the EXIT extra goes with it.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        } else if (isModuleDirNA) {
            // A missing module directory goes to state 10 instead of restarting the app.
            mStateMachine.nextState(this, 10, true, 6);
            return;
        }
    }

    /**
     * Builds a non-cancelable dialog from the toggle_alert layout, showing mess beside a toggle
     * that mirrors AppConstant.IS_REC_VIDEO.
     */
    private void createToggleAlert(String title, String mess) {
        try {
            String ok = getString(R.string.OK);
            View view = LayoutInflater.from(this).inflate(R.layout.toggle_alert, null);
            AlertDialog.Builder idd = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);

            final AlertDialog alertDialog = idd.create();
            alertDialog.setView(view);
            alertDialog.setCancelable(false);
            toggle_tv = (TextView) view.findViewById(R.id.toggle_tv);
            toggle_tv.setText(mess);

            // The field is rebound to the dialog's toggle so the click listener below reads the
            // button the user actually taps.
            toggleButton1 = (ToggleButton)view.findViewById(R.id.toggleButton1);
            if (AppConstant.IS_REC_VIDEO) {
                toggleButton1.setChecked(true);
            }else {
                toggleButton1.setChecked(false);
            }

            // Each tap writes the new state into the global IS_REC_VIDEO at once, so OK only
            // closes the dialog and there is nothing to confirm or cancel.
            toggleButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppConstant.IS_REC_VIDEO = toggleButton1.isChecked();
                }
            });

            TextView ok_btn = (TextView) view.findViewById(R.id.ok_btn);
            ok_btn.setText(ok);
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            logError("Inside createCustomAlert() : Exception " + e);
        }
    }

    /**
     * Takes a View so it can be used as a click handler. It finds the entry after the current
     * edgeID in AppUtility.mComponentList, matching uid without regard to case. It saves the
     * completion status and then routes on the next entry's "type". For example, with a list of
     * uid A of type 8 followed by uid B of type 6 and edgeID "A", it gets nextComp "B" and comp 6.
     */
    public void openNextComp(View view) {
        try {
            logDebug("Inside handleHtmlResp()");
            String nextComp = "";
            int comp = 0;
            JSONArray mCompList = AppUtility.mComponentList;
            // Find the component after the current one in the component list
            for (int i=0;i<mCompList.length();i++){
                JSONObject jsonObject = mCompList.getJSONObject(i);
                String id = jsonObject.getString("uid");

                if (id.equalsIgnoreCase(edgeID)){
                    // When the current entry is last, or edgeID is not found, nextComp stays ""
                    // and comp stays 0, which falls to the default branch.
                    if (i+1 < mCompList.length()) {
                        jsonObject = mCompList.getJSONObject(i+1);
                        nextComp = jsonObject.getString("uid");
                        comp = jsonObject.getInt("type");
                    }
                    break;
                }
            }

            if ((nextComp == null) || (moduleID == null) || (scnID == null)|| (modulePath == null)) {
                logError("Inside handleHtmlResp() : id is null.");
                return;
            }
            ActivityState mActS = new ActivityState();
            mActS.moduleID = moduleID;
            mActS.scenarioID = scnID;

            // The status is saved before the switch, so it is written even when the default branch
            // just finishes this screen.
            isRecordComplete();

            switch (comp) {
                // The default branch covers any type not listed below, including 0. It sets
                // Activity_CompList.ClosedScreen and finishes this activity without any state
                // change.
                default:
                    Activity_CompList.ClosedScreen = true;
                    finish();
                    break;
                // Type 6 uses the next uid as both exerciseID and id, sets enactScn to 6, and goes
                // to state 13 with 12.
                case 6:
                    mActS.exerciseID = nextComp;
                    mActS.id = nextComp;
                    mActS.enactScn = 6;
                    mActS.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", mActS);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Cocept");
                    mStateMachine.nextState(InstructionActivity.this, 13, true, 12);
                    break;

                // Type 7 passes the next uid only as exerciseID and goes to state 4.
                case 7:
                    mActS.exerciseID = nextComp;
                    mActS.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", mActS);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Activity");
                    mStateMachine.nextState(InstructionActivity.this, 4, true, 12);
                    break;

                // Type 10 sets VOCAB_PRACNAME from the first practice row of kind 10, falling back
                // to "Vocabulary", and then goes to state 16.
                case 10:
                    {
                        String mWherePract = "";
                        mWherePract = "pracEdgeID = \"" + nextComp + "\"";
                        ArrayList mPractList;
                        mPractList = mAppEngine.getInfoList(10, mWherePract);
                        if ((mPractList != null) && (mPractList.size() > 0)) {
                            PracticeBean practiceBean = (PracticeBean) mPractList.get(0);
                            if (practiceBean != null)
                                AppConstant.VOCAB_PRACNAME = practiceBean.getName();
                            else
                                AppConstant.VOCAB_PRACNAME = "Vocabulary";
                        } else {
                            AppConstant.VOCAB_PRACNAME = "Vocabulary";
                        }
                        mActS.id = nextComp;
                        mActS.modulePath = modulePath;
                        IntentHelper.addObjectForKey("intentdata", mActS);
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Vocabulary Practice");
                        mStateMachine.nextState(InstructionActivity.this, 16, true, 12);
                        break;
                    }
                // Type 8 sets EC_PRACNAME, the header shown by this screen, from the practice row
                // or "Role-Play", and goes to state 5.
                case 8:
                    {
                        mActS.id = nextComp;
                        mActS.modulePath = modulePath;
                        String mWherePract = "";
                        mWherePract = "pracEdgeID = \"" + nextComp + "\"";
                        ArrayList mPractList;
                        mPractList = mAppEngine.getInfoList(10, mWherePract);
                        if ((mPractList != null) && (mPractList.size() > 0)) {
                            PracticeBean practiceBean = (PracticeBean) mPractList.get(0);
                            if (practiceBean != null)
                                AppConstant.EC_PRACNAME = practiceBean.getName();
                            else
                                AppConstant.EC_PRACNAME = "Role-Play";
                        } else {
                            AppConstant.EC_PRACNAME = "Role-Play";
                        }
                        IntentHelper.addObjectForKey("intentdata", mActS);
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Scenario Practice");
                        mStateMachine.nextState(InstructionActivity.this, 5, true, 12);
                        break;
                    }
                // Type 21 goes straight to state 23 when MCQ_PRACTICE is on. Otherwise it stores
                // the id and name in the MCQDASHBOARD statics and goes to state 28 only if the
                // practice row has non-empty data.
                case 21:
                    mActS.assesmentID = nextComp;
                    mActS.modulePath = modulePath;
                    mActS.exerciseType = 1;
                    IntentHelper.addObjectForKey("intentdata", mActS);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");
                    if(ReleaseConstant.MCQ_PRACTICE) {
                        mStateMachine.nextState(InstructionActivity.this, 23, true, 12);
                    } else {
                        AppConstant.MCQDASHBOARD_MCQEDGEID = nextComp;

                        String mWherePract = "";
                        mWherePract = "pracEdgeID = \"" + nextComp + "\"";
                        ArrayList mPractList;
                        mPractList = mAppEngine.getInfoList(10, mWherePract);
                        PracticeBean practiceBean = null;
                        if ((mPractList != null) && (mPractList.size() > 0)) {
                            practiceBean = (PracticeBean) mPractList.get(0);
                            if (practiceBean != null)
                                AppConstant.MCQDASHBOARD_PRACNAME = practiceBean.getName();
                            else
                                AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                        } else {
                            AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                        }
                        if (practiceBean != null && !practiceBean.getData().equals("")) {
                            // In BRIDGESTONE builds a private "MyPreferences" entry keyed by the
                            // component uid blocks a second attempt. A stored value of "true" in
                            // any letter case shows the toast and stays here, while the default
                            // "false" lets it through.
                            if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE)) {
                                SharedPreferences preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                String val = preferences.getString(nextComp,"false");
                                if(val.equalsIgnoreCase("true")){
                                    Toast.makeText(InstructionActivity.this,"You can only attempt quiz one time.",Toast.LENGTH_SHORT).show();
                                }else {
                                    mStateMachine.nextState(InstructionActivity.this, 28, true, 12);
                                }
                            } else
                                mStateMachine.nextState(InstructionActivity.this, 28, true, 12);
                        }
                    }
                    break;
                // Type 22 puts the game name under "Comp_Name", with "Games" as the fallback. It
                // navigates only when a practice row exists and does nothing otherwise.
                case 22:
                    {
                        mActS.id = nextComp;
                        mActS.modulePath = modulePath;
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");

                        String mWherePract = "";
                        mWherePract = "pracEdgeID = \"" + nextComp + "\"";
                        ArrayList mPractList;
                        mPractList = mAppEngine.getInfoList(10, mWherePract);
                        PracticeBean practiceBean = null;
                        if ((mPractList != null) && (mPractList.size() > 0)) {
                            practiceBean = (PracticeBean) mPractList.get(0);
                            mActS.gameEdgeID = practiceBean.getPracEdgeID();
                            if (practiceBean != null && practiceBean.getName() != null)
                                IntentHelper.addObjectForKey("Comp_Name", practiceBean.getName());
                            else
                                IntentHelper.addObjectForKey("Comp_Name", "Games");
                        }
                        if (practiceBean != null) {
                            SharedPreferences preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                            // Games without stored interactive html go through the state machine
                            if (preferences.getInt(practiceBean.getPracEdgeID() + "_interactive_html", 0) == 0) {
                                IntentHelper.addObjectForKey("intentdata", mActS);
                                mStateMachine.nextState(InstructionActivity.this, 7, true, 12);
                            } else {
                                Intent mIn = new Intent(this, Activity_WebView_Data.class);
                                mIn.putExtra("Data", preferences.getString(practiceBean.getPracEdgeID() + "_data", ""));
                                mIn.putExtra("name", practiceBean.getName());
                                startActivity(mIn);
                            }
                        }
                        break;
                    }
                // Type 23 records SPEED_EDGEID and SPEED_PRACNAME, falling back to "Speed
                // Reading", and goes to state 38 only when the practice row has non-empty data.
                case 23:
                    mActS.assesmentID = nextComp;
                    mActS.modulePath = modulePath;
                    mActS.exerciseType = 2;
                    IntentHelper.addObjectForKey("intentdata", mActS);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Speed Reading Practice");
                    AppConstant.SPEED_EDGEID = nextComp;

                    String mWherePract = "";
                    mWherePract = "pracEdgeID = \"" + nextComp + "\"";
                    ArrayList mPractList;
                    mPractList = mAppEngine.getInfoList(10, mWherePract);
                    PracticeBean practiceBean = null;
                    if ((mPractList != null) && (mPractList.size() > 0)) {
                        practiceBean = (PracticeBean) mPractList.get(0);
                        if (practiceBean != null)
                            AppConstant.SPEED_PRACNAME = practiceBean.getName();
                        else
                            AppConstant.SPEED_PRACNAME = "Speed Reading";
                    } else {
                        AppConstant.SPEED_PRACNAME = "Speed Reading";
                    }
                    if (practiceBean != null && !practiceBean.getData().equals("")) {
                        mStateMachine.nextState(InstructionActivity.this, 38, true, 12);
                    }
                    break;
                // Type 24 passes the uid as id and goes to state 39 without any lookup.
                case 24:
                    mActS.id = nextComp;
                    mActS.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", mActS);
                    mStateMachine.nextState(InstructionActivity.this, 39, true, 12);
                    break;
                // mWherePract, mPractList and practiceBean were declared in case 23 and share the
                // switch block's scope, so here they are reassigned before use. Type 25 uses
                // "Resources" as the name fallback and goes to state 44 only when a practice row
                // exists.
                case 25:

                    mActS.id = nextComp;
                    mActS.modulePath = modulePath;
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "RESOURCE");

                    mWherePract = "";
                    mWherePract = "pracEdgeID = \"" + nextComp + "\"";
                    mPractList = null;
                    mPractList = mAppEngine.getInfoList(10, mWherePract);
                    practiceBean = null;
                    if ((mPractList != null) && (mPractList.size() > 0)) {
                        practiceBean = (PracticeBean) mPractList.get(0);
                        mActS.gameEdgeID = practiceBean.getPracEdgeID();
                        if (practiceBean != null && practiceBean.getName() != null)
                            IntentHelper.addObjectForKey("Comp_Name", practiceBean.getName());
                        else
                            IntentHelper.addObjectForKey("Comp_Name", "Resources");
                    }
                    if (practiceBean != null) {
                        IntentHelper.addObjectForKey("intentdata", mActS);
                        mStateMachine.nextState(InstructionActivity.this, 44, true, 12);
                    }
                    break;

                // Type 26 repeats handleHtmlResp's scenario exercise lookup and returns early when
                // it fails. It sets EC_PRACNAME from the practice row or "Conversation" and goes
                // to state 13 with 6 rather than 12. The local mAState here hides the field of the
                // same name.
                case 26:
                    ActivityState mAState = new ActivityState();

                    String wherePract = "";
                    wherePract = "scnEdgeID = \"" + scnID + "\" and catType = \"8\"";
                    ArrayList<BaseBean> mWherePractList = null;
                    mWherePractList = mAppEngine.getInfoList(8,wherePract);
                    if ((mWherePractList == null) || (mWherePractList.size() <= 0)) {
                        logError("Inside handleHtmlResp() : mEXList is null.");
                        return;
                    }
                    ExerciseBean mConExBean = (ExerciseBean) mWherePractList.get(0);
                    if (mConExBean.getExEdgeID() == null) {
                        logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
                        return;
                    }

                    wherePract = "pracEdgeID = \"" + nextComp + "\"";
                    mWherePractList = null;
                    mWherePractList = mAppEngine.getInfoList(10,wherePract);
                    if ((mWherePractList != null) && (mWherePractList.size() > 0)) {
                        PracticeBean mConPrBean = (PracticeBean) mWherePractList.get(0);
                        if (mConPrBean != null)
                            AppConstant.EC_PRACNAME = mConPrBean.getName();
                        else
                            AppConstant.EC_PRACNAME = "Conversation";
                    }
                    mAState.exerciseID = mConExBean.getExEdgeID();
                    mAState.moduleID = moduleID;
                    mAState.scenarioID = scnID;
                    mAState.id = nextComp;
                    mAState.enactScn = 26;
                    mAState.modulePath = modulePath;
                    mAState.isVideo = false;
                    IntentHelper.addObjectForKey("intentdata", mAState);
                    setClickAtGoogleAnalyticDashBoard("InstructionActivity", "handleHtmlResp()", "WATCH_OBSERVE");
                    mStateMachine.nextState(InstructionActivity.this, 13, true, 6);
                    break;
            }
            logDebug("Exit handleHtmlResp()");
        }catch (Exception e){
            System.out.print(e.getMessage());
        }
    }
}
