/*
 * Shows the saved list of games for one game component and, when the user leaves, records the
 * component as completed and can move on to the next component of the course. onCreate takes the
 * component's IDs from the ActivityState that IntentHelper holds under "intentdata". It then
 * parses the JSON saved in "MyPreferences" under "<gameEdgeID>_Games" and gives the resulting
 * array to RecyclerViewGameAdapter together with this activity. LaunchGame opens one game entry in
 * Activity_GamePlayer. onBack and openNextComp both call userGameTrack before doing anything else.
 * openNextComp then finds the entry after this one in AppUtility.mComponentList and routes to a
 * screen by that entry's type through the StateMachine.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.RecyclerViewGameAdapter;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Activity_GameHome extends BaseUI {

    /**
     * Static handle to the live screen, set in onCreate and cleared in onBack, so
     * getActivityInstance returns null once the user has left through onBack; callers must check
     * for null.
     */
    private static Activity_GameHome mInstance;
    Button btn_continue;
    /**
     * Edge ID of this game component; it is the key for the preferences lookup, the ID in the
     * tracking row and the value searched for in the component list.
     */
    private String mGameEdgeid = "";
    private RecyclerView mRecyclerView;
    /**
     * Stays null until onCreate finds and parses saved game data; it is null again after onBack.
     */
    private JSONArray mGameArray = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_home);
        btn_continue =  (Button) findViewById(R.id.btn_continue);

        // The continue button is shown only when ReleaseConstant.APP_TYPE equals
        // AppConfig.ApplicationType.MEPRO; for every other type it is removed from the layout.
        if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
            btn_continue.setVisibility(View.VISIBLE);

        }else {
            btn_continue.setVisibility(View.GONE);
        }


        // Action Bar Header color
        View header = findViewById(R.id.header_layout);
        header.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));

        mInstance = this;
        mStateMachine = StateMachine.getInstance();
        // The previous screen must have stored an ActivityState under "intentdata"; its fields are
        // read straight away below, so a missing state throws during onCreate.
        mActivityState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        mElogger = LLogger.getInstance();
        TextView textview = (TextView)findViewById(R.id.title_textview);
        Object status = IntentHelper.getObjectForKey("Comp_Name");
        // The header title falls back to "Game" when no "Comp_Name" entry is held by IntentHelper.
        textview.setText(status!=null ? status.toString() : "Game");
        // Start of the session; userGameTrack pairs it with endTime to give the time span written
        // to the tracking table.
        startTime = (new java.util.Date()).getTime();
        mRecyclerView = (RecyclerView)findViewById(R.id.game_list_rv);
        mGameEdgeid = mActivityState.gameEdgeID;
        scnID = mActivityState.scenarioID;
        moduleID = mActivityState.moduleID;
        modulePath = mActivityState.modulePath;

        SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0); // 0 - for private mode
        // A missing key yields "", which skips the list setup completely, so the RecyclerView is
        // left without an adapter or layout manager.
        String gamedata = pref.getString(mGameEdgeid + "_Games", "");
        if(!gamedata.equals("")) {
            try {
                // nextValue returns the first JSON value in the string. A single object is wrapped
                // into a one-element array so the adapter is given an array either way; for
                // example {"title":"A"} becomes [{"title":"A"}].
                Object json = new JSONTokener(gamedata).nextValue();
                if (json instanceof JSONArray)
                    mGameArray = (JSONArray) json;
                else if (json instanceof JSONObject) {
                    mGameArray = new JSONArray();
                    mGameArray.put(json);
                }
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
                mRecyclerView.setLayoutManager(mLayoutManager);
                RecyclerViewGameAdapter mAdapter = new RecyclerViewGameAdapter(Activity_GameHome.this, mGameArray);
                mRecyclerView.setAdapter(mAdapter);
            }catch (Exception e){
                System.out.println(e.getMessage());
            }
        }
        System.out.println("");
    }

    public static Activity_GameHome getActivityInstance() {
        return mInstance;
    }

    @Override
    public void onBackPressed () {
        // super.onBackPressed finishes the activity; onBack still runs afterwards so the tracking
        // row is written on a hardware back press as well.
        super.onBackPressed();
        onBack(null);
    }

    /**
     * Takes a View so the layout can bind it as a click handler; onBackPressed passes null.
     */
    public void onBack(View Views){
        userGameTrack();
        mInstance = null;
        mGameArray = null;
        finish();
    }

    /**
     * Expects a "data" entry, a file path that Activity_GamePlayer appends to
     * AppConfig.SDCARD_ROOTPATH, and a "title" entry for the header. If either key is missing a
     * JSONException is logged and no screen is started.
     */
    public void LaunchGame(JSONObject json){
        try{
            Intent intent = new Intent(this, Activity_GamePlayer.class);
            intent.putExtra("url", json.getString("data"));
            intent.putExtra("name", json.getString("title"));
            startActivity(intent);
        }catch (Exception e){
            Log.e("Error on LaunchGame", e.getMessage());
        }
    }

    /**
     * Marks the component completed through saveComponentStatus with "C" and "100". It then
     * inserts one TrackingBean into TrackingTable with track type 22, complete set, a usage score
     * of 0 and the span from startTime to now. Every call adds a new row.
     */
    private void userGameTrack() {
        AppUtility.saveComponentStatus(mGameEdgeid, "C", "100");
        endTime = (new java.util.Date()).getTime();
        ArrayList<BaseBean> trackingBeanList = new ArrayList<BaseBean>();
        TrackingBean mTrackingBean = new TrackingBean();
        mTrackingBean.setModuleID(moduleID);
        mTrackingBean.setScenarioID(scnID);
        mTrackingBean.setEdgeID(mGameEdgeid);
        mTrackingBean.setCourseCD(AppConfig.COURSE_CODE);
        mTrackingBean.setTrackType(22);
        mTrackingBean.setComplete(true);
        mTrackingBean.setStartTime(new DateBean(startTime));
        mTrackingBean.setPackage_code( ReleaseConstant.Static_Licence_Key);
        mTrackingBean.setEndTime(new DateBean(endTime));
        mTrackingBean.setUsageScore(0.00f);
        trackingBeanList.add(mTrackingBean);
        // inserIntoDb returning zero or less is only logged; the caller still closes the screen or
        // navigates as usual.
        long isTrInsrtd = mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, trackingBeanList);
        if (isTrInsrtd <= 0)
            logError("Inside userMcqTrack() : TrackingTable data not inserted.");
        logDebug("Exit userMcqTrack()");
    }

    /**
     * Records tracking, then scans mComponentList for the entry whose "uid" equals mGameEdgeid,
     * ignoring case, and reads the "uid" and "type" of the entry after it. For example, with
     * [{uid:"A",type:22},{uid:"B",type:6}] and mGameEdgeid "a", edgeid becomes "B" and type 6
     * selects the concept branch. If this component is the last entry or is not found, edgeid
     * stays "" and the type stays 0, which reaches the default branch.
     */
    public void openNextComp(View Views){
        try {
            logDebug("Inside handleHtmlResp()");
            String edgeid = "";
            int componetType = 0;
            userGameTrack();
            JSONArray mComplist = AppUtility.mComponentList;
            for (int i = 0; i < mComplist.length(); i++) {
                JSONObject json = mComplist.getJSONObject(i);
                String uid = json.getString("uid");

                if (uid.equalsIgnoreCase(mGameEdgeid)) {
                    if (i + 1 < mComplist.length()) {
                        json = mComplist.getJSONObject(i + 1);
                        edgeid = json.getString("uid");
                        componetType = json.getInt("type");
                        break;
                    }
                }
            }

            // In practice only a null moduleID or scnID stops here, because edgeid starts as ""
            // and is reassigned only from getString.
            if (edgeid == null || (moduleID == null) || (scnID == null)) {
                logError("Inside handleHtmlResp() : id is null.");
                return;
            }

            // A new local state that hides the field of the same name; it carries the module and
            // scenario IDs to the next screen.
            ActivityState mActivityState = new ActivityState();
            mActivityState.moduleID = moduleID;
            mActivityState.scenarioID = scnID;
            ArrayList<BaseBean> mEXList = null;
            // Each branch stores its state under "intentdata" before calling nextState, because
            // the next screen reads it from there. The numeric arguments are passed to
            // StateMachine.nextState unchanged.
            switch (componetType) {
                case 10: // vocabulary
                {
                    // The display name comes from the first row of info list 10 whose pracEdgeID
                    // is the next component's ID; if there is no row, "Vocabulary" is used.
                    String whereCluase = "pracEdgeID = \"" + edgeid + "\"";
                    mEXList = mAppEngine.getInfoList(10, whereCluase);
                    if (mEXList != null && mEXList.size() > 0) {
                        PracticeBean mVocabPracBean = (PracticeBean) mEXList.get(0);
                        if (mVocabPracBean != null)
                            AppConstant.VOCAB_PRACNAME = mVocabPracBean.getName();
                        else
                            AppConstant.VOCAB_PRACNAME = "Vocabulary";
                    } else
                        AppConstant.VOCAB_PRACNAME = "Vocabulary";

                    mActivityState.id = edgeid;
                    mActivityState.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Vocabulary Practice");
                    mStateMachine.nextState(this, 16, true, 12);
                    break;
                }
                case 6: // concept
                {
                    mActivityState.exerciseID = edgeid;
                    mActivityState.id = edgeid;
                    mActivityState.enactScn = 6;
                    mActivityState.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Cocept");
                    mStateMachine.nextState(this, 13, true, 12);
                    break;
                }
                case 7: // activity
                {
                    mActivityState.exerciseID = edgeid;
                    mActivityState.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Activity");
                    mStateMachine.nextState(this, 4, true, 12);
                    break;
                }
                case 8: // scenario practice
                {
                    mActivityState.id = edgeid;
                    mActivityState.modulePath = modulePath;
                    String whereCluase = "pracEdgeID = \"" + edgeid + "\"";
                    mEXList = mAppEngine.getInfoList(10, whereCluase);
                    if (mEXList != null && mEXList.size() > 0) {
                        PracticeBean mEcpracticeBean = (PracticeBean) mEXList.get(0);
                        if (mEcpracticeBean != null)
                            AppConstant.EC_PRACNAME = mEcpracticeBean.getName();
                        else
                            AppConstant.EC_PRACNAME = "Role-Play";
                    } else
                        AppConstant.EC_PRACNAME = "Role-Play";
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Scenario Practice");
                    mStateMachine.nextState(this, 5, true, 12);
                    break;
                }
                case 26: // conversation
                {
                    ActivityState mEcActivityState = new ActivityState();
                    String whereCluase = "scnEdgeID = \"" + scnID + "\" and catType = \"8\"";
                    mEXList = mAppEngine.getInfoList(8, whereCluase);
                    if (mEXList != null && mEXList.size() > 0) {
                        ExerciseBean mExBean = (ExerciseBean) mEXList.get(0);
                        if (mExBean.getExEdgeID() == null) {
                            logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
                            return;
                        }
                        whereCluase = "pracEdgeID = \"" + edgeid + "\"";
                        mEXList = mAppEngine.getInfoList(10, whereCluase);
                        // EC_PRACNAME is changed only when a practice row is found, so otherwise
                        // it keeps whatever value an earlier screen set.
                        if (mEXList != null && mEXList.size() > 0) {
                            PracticeBean mEcpracticeBean = (PracticeBean) mEXList.get(0);
                            if (mEcpracticeBean != null)
                                AppConstant.EC_PRACNAME = mEcpracticeBean.getName();
                            else
                                AppConstant.EC_PRACNAME = "Conversation";
                        }

                        mEcActivityState.exerciseID = mExBean.getExEdgeID();
                        mEcActivityState.moduleID = moduleID;
                        mEcActivityState.scenarioID = scnID;
                        mEcActivityState.id = edgeid;
                        mEcActivityState.enactScn = 26;
                        mEcActivityState.modulePath = modulePath;
                        mEcActivityState.isVideo = false;
                        IntentHelper.addObjectForKey("intentdata", mEcActivityState);
                        setClickAtGoogleAnalyticDashBoard("InstructionActivity", "handleHtmlResp()", "WATCH_OBSERVE");
                        mStateMachine.nextState(this, 13,true,6);

                    } else {
                        logError("Inside handleHtmlResp() : mEXList is null.");
                        return;
                    }
                    break;
                }
                case 21: // mcq
                {
                    mActivityState.assesmentID = edgeid;
                    mActivityState.modulePath = modulePath;
                    mActivityState.exerciseType = 1;
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");
                    // With MCQ_PRACTICE set, the MCQ screen opens directly. Otherwise the
                    // dashboard route is taken, which needs a practice row with non-empty data;
                    // without one nothing opens and this screen stays.
                    if (ReleaseConstant.MCQ_PRACTICE) {
                        mStateMachine.nextState(this, 23, true, 12);
                    } else {
                        AppConstant.MCQDASHBOARD_MCQEDGEID = edgeid;
                        String whereCluase = "pracEdgeID = \"" + edgeid + "\"";
                        mEXList = mAppEngine.getInfoList(10, whereCluase);
                        PracticeBean mMcqQuizBean = null;
                        if (mEXList != null && mEXList.size() > 0) {
                            mMcqQuizBean = (PracticeBean) mEXList.get(0);
                            if (mMcqQuizBean != null)
                                AppConstant.MCQDASHBOARD_PRACNAME = mMcqQuizBean.getName();
                            else
                                AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                        } else
                            AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";

                        if (mMcqQuizBean != null && !mMcqQuizBean.getData().equals("")) {
                            // For one application type, a preference keyed by the component's edge
                            // ID that holds "true" blocks a second attempt with a toast, and the
                            // screen stays.
                            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE)) {
                                SharedPreferences pref = this.getSharedPreferences("MyPreferences", 0); // 0 - for private mode
                                Boolean isButtonLock = pref.getString(edgeid, "false").equalsIgnoreCase("true");

                                if (isButtonLock)
                                    Toast.makeText(this, "You can only attempt quiz one time.", Toast.LENGTH_SHORT).show();
                                else
                                    mStateMachine.nextState(this, 28, true, 12);
                            } else {
                                mStateMachine.nextState(this, 28, true, 12);

                            }
                        }
                    }
                    break;
                }
                case 23: // speed reading
                {
                    mActivityState.assesmentID = edgeid;
                    mActivityState.modulePath = modulePath;
                    mActivityState.exerciseType = 2;
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Speed Reading Practice");
                    AppConstant.SPEED_EDGEID = edgeid;
                    String whereCluase = "pracEdgeID = \"" + edgeid + "\"";
                    mEXList = mAppEngine.getInfoList(10, whereCluase);
                    PracticeBean mSpeedReadQuizBean = null;
                    if (mEXList != null && mEXList.size() > 0) {
                        mSpeedReadQuizBean = (PracticeBean) mEXList.get(0);
                        if (mSpeedReadQuizBean != null)
                            AppConstant.SPEED_PRACNAME = mSpeedReadQuizBean.getName();
                        else
                            AppConstant.SPEED_PRACNAME = "Speed Reading";
                    } else
                        AppConstant.SPEED_PRACNAME = "Speed Reading";

                    // Speed reading opens only when a practice row with non-empty data exists;
                    // otherwise the method ends and this screen remains.
                    if (mSpeedReadQuizBean != null && !mSpeedReadQuizBean.getData().equals("")) {
                        mStateMachine.nextState(this, 38, true, 12);
                    }
                    break;
                }
                case 24: // prediction
                {
                    mActivityState.id = edgeid;
                    mActivityState.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    mStateMachine.nextState(this, 39, true, 12);
                    break;
                }
                case 22: // game
                {
                    mActivityState.id = edgeid;
                    mActivityState.modulePath = modulePath;
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");
                    String whereCluase = "pracEdgeID = \"" + edgeid + "\"";
                    mEXList = mAppEngine.getInfoList(10, whereCluase);
                    PracticeBean mGamePracticeBean = null;
                    if (mEXList != null && mEXList.size() > 0) {
                        mGamePracticeBean = (PracticeBean) mEXList.get(0);
                        // gameEdgeID and "Comp_Name" are set here because a game home screen reads
                        // them in onCreate to load its saved list and title.
                        mActivityState.gameEdgeID = mGamePracticeBean.getPracEdgeID();
                        if (mGamePracticeBean != null && mGamePracticeBean.getName() != null) {
                            IntentHelper.addObjectForKey("Comp_Name", mGamePracticeBean.getName());

                        } else {

                            IntentHelper.addObjectForKey("Comp_Name", "Games");

                        }

                    }

                    if (mGamePracticeBean != null) {
                        SharedPreferences pref = this.getSharedPreferences("MyPreferences", 0); // 0 - for private mode
                        // A missing or zero "<pracEdgeID>_interactive_html" value opens the game
                        // list through the state machine. Any other value shows the HTML saved
                        // under "<pracEdgeID>_data" in Activity_WebView_Data, which bypasses the
                        // state machine.
                        int isEmbedded = pref.getInt(mGamePracticeBean.getPracEdgeID() + "_interactive_html", 0);
                        if (isEmbedded == 0) {
                            IntentHelper.addObjectForKey("intentdata", mActivityState);
                            mStateMachine.nextState(this, 7, true, 12);
                        } else {
                            Intent mIntent = new Intent(this, Activity_WebView_Data.class);
                            String resp_data = pref.getString(mGamePracticeBean.getPracEdgeID() + "_data", "");
                            mIntent.putExtra("Data", resp_data);
                            mIntent.putExtra("name", mGamePracticeBean.getName());
                            startActivity(mIntent);
                        }
                    }
                    break;
                }

                case 25: // resource
                {
                    mActivityState.id = edgeid;
                    mActivityState.modulePath = modulePath;
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "RESOURCE");
                    String whereCluase = "pracEdgeID = \"" + edgeid + "\"";
                    mEXList = mAppEngine.getInfoList(10, whereCluase);
                    PracticeBean mSourcePracticeBean = null;
                    if (mEXList != null && mEXList.size() > 0) {
                        mSourcePracticeBean = (PracticeBean) mEXList.get(0);
                        // Same lookup pattern as the game branch, with "Resources" as the fallback
                        // title. Navigation happens only when a practice row was found.
                        mActivityState.gameEdgeID = mSourcePracticeBean.getPracEdgeID();
                        if (mSourcePracticeBean != null && mSourcePracticeBean.getName() != null) {
                            IntentHelper.addObjectForKey("Comp_Name", mSourcePracticeBean.getName());

                        } else {

                            IntentHelper.addObjectForKey("Comp_Name", "Resources");

                        }

                    }

                    if (mSourcePracticeBean != null) {
                        IntentHelper.addObjectForKey("intentdata", mActivityState);
                        mStateMachine.nextState(this, 44, true, 12);
                    }
                    break;

                }
                default:
                {
                    // Reached for an unrecognised type and when there is no next component. It
                    // sets ClosedScreen on Activity_CompList and closes this screen.
                    Activity_CompList.ClosedScreen = true;
                    finish();
                    break;
                }
            }

            logDebug("Exit handleHtmlResp()");
        }catch (Exception e){
            System.out.print(e.getMessage());
        }
    }
}
