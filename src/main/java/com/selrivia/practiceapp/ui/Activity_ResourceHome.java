/*
 * Shows the resource files attached to one course component as a list, records the visit as a
 * tracking row when the user leaves, and can jump to the component that follows it. onCreate takes
 * the component IDs from the ActivityState registered in IntentHelper under "intentdata", reads
 * the resource list saved in preferences and hands it to ResourcesAdapter, while LaunchGame opens
 * one entry in Activity_Doc. onBack writes the tracking row using the start time taken in
 * onCreate, so onCreate must have run first. openNextComp finds the entry after edgeID in
 * AppUtility.mComponentList and routes to a screen chosen by that entry's type.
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
import com.selrivia.practiceapp.adapter.ResourcesAdapter;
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
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_ResourceHome extends BaseUI {
    /**
     * Static handle to the most recently created screen, returned by getActivityInstance;
     * onDestroy and onBack set it to null, so callers can get null back.
     */
    private static Activity_ResourceHome mInstance;
    private String mGameEdgeid = "";
    private String mScnEdgeid = "";
    private RecyclerView mRecyclerView;
    /**
     * Each element is a JSON object with "file" and "file_title", plus "type" when it is built
     * here from a plain string; LaunchGame reads the first two.
     */
    private JSONArray mResourceArray = null;
    private Button btn_continue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__resource_home);
        findViewById(R.id.header_layout).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        btn_continue = (Button) findViewById(R.id.btn_continue);
        // Only one configured application type shows the continue button; for all others it is set
        // to GONE, so it takes no layout space.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
            btn_continue.setVisibility(View.VISIBLE);
        } else {
            btn_continue.setVisibility(View.GONE);
        }
        // Starts empty so the fallback branch below can append a single entry when the stored
        // value is not a JSON array.
        mResourceArray = new JSONArray();
        mInstance = this;
        mStateMachine = StateMachine.getInstance();
        mActivityState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        mElogger = LLogger.getInstance();
        TextView txt_title = (TextView) findViewById(R.id.title_textview);

        // Comp_Name is registered before this screen opens; openNextComp's game and resource
        // branches set it from the next component's practice name.
        Object mCompName = IntentHelper.getObjectForKey("Comp_Name");

        if (mCompName != null) {
            txt_title.setText(mCompName.toString());
        } else {
            txt_title.setText("Game");
        }
        // Start of the visit; userGameTrack pairs it with the end time when the user leaves.
        startTime = new Date().getTime();
        mRecyclerView = (RecyclerView) findViewById(R.id.game_list_rv);

        mGameEdgeid = mActivityState.gameEdgeID;
        // edgeID is the inherited field that openNextComp matches against the component list to
        // find this component's position.
        edgeID = mGameEdgeid;
        mScnEdgeid = mActivityState.scenarioID;

        moduleID = mActivityState.moduleID;
        modulePath = mActivityState.modulePath;

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", 0);

        // The key is the game edge ID plus "_Resources", so game "g7" reads "g7_Resources"; an
        // empty result means nothing is stored, and the list is left with no adapter.
        String resourcelist = sharedPreferences.getString(mGameEdgeid + "_Resources", "");

        if (!resourcelist.equals("")) {
            try {
                try {
                    // A stored value such as [{"file":"a.pdf","file_title":"Intro"}] parses
                    // directly; a bare string such as "a.pdf" throws and falls to the catch below.
                    mResourceArray = new JSONArray(resourcelist.toString());
                } catch (JSONException t) {
                    // Not a JSON array: treat the stored value as a single PDF file
                    JSONObject add = new JSONObject();
                    // The single entry takes the screen title as its file_title and the whole
                    // stored string as its file URL.
                    add.put("file_title", mCompName.toString());
                    add.put("file", resourcelist);
                    add.put("type", "pdf");
                    mResourceArray.put(add);

                }

                // This LinearLayoutManager is the app's own utility class, not the support-library
                // one.
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
                mRecyclerView.setLayoutManager(mLayoutManager);

                ResourcesAdapter mAdapter = new ResourcesAdapter(this, mResourceArray);
                mRecyclerView.setAdapter(mAdapter);
            } catch (Exception v) {

                // Any failure while building the list is only printed; the screen stays open with
                // an empty list.
                System.out.println(v.getMessage());
            }
        }
        System.out.println("");
    }

    public static Activity_ResourceHome getActivityInstance() {
        return mInstance;
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points here, so a newer instance created
        // before this one is destroyed keeps its reference.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The base class handles back first, then onBack runs so the visit is still tracked and
        // the list released.
        super.onBackPressed();
        onBack(null);
    }

    public void onBack(View view) {
        // Tracking is written before finish so the recorded end time is the moment the user left.
        userGameTrack();
        mInstance = null;
        mResourceArray = null;
        finish();
    }

    public void LaunchGame(JSONObject resobj) {
        try {
            // Writes this screen's game and scenario IDs back into the shared state and registers
            // it again, so the screen opened next finds this component's IDs under "intentdata".
            mActivityState.gameEdgeID = mGameEdgeid;
            mActivityState.scenarioID = mScnEdgeid;
            IntentHelper.addObjectForKey("intentdata", mActivityState);

            Intent mDocviewer = new Intent(Activity_ResourceHome.this, Activity_Doc.class);
            // getString throws JSONException if "file" or "file_title" is missing; the catch below
            // logs it and no viewer opens.
            mDocviewer.putExtra("url", resobj.getString("file"));
            mDocviewer.putExtra("name", resobj.getString("file_title"));
            startActivity(mDocviewer);
        } catch (Exception e) {
            Log.e("Error on LaunchGame", e.getMessage());
        }
    }

    private void userGameTrack() {
        endTime = new Date().getTime();

        ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
        TrackingBean mTrackingBean = new TrackingBean();
        mTrackingBean.setModuleID(moduleID);
        mTrackingBean.setScenarioID(mScnEdgeid);
        mTrackingBean.setEdgeID(mGameEdgeid);
        mTrackingBean.setCourseCD(AppConfig.COURSE_CODE);
        // Each visit is recorded with track type 25 and as complete with usage score 0, no matter
        // which files were opened.
        mTrackingBean.setTrackType(25);
        mTrackingBean.setComplete(true);

        mTrackingBean.setStartTime(new DateBean(startTime));
        mTrackingBean.setPackage_code(ReleaseConstant.Static_Licence_Key);
        mTrackingBean.setEndTime(new DateBean(endTime));
        mTrackingBean.setUsageScore(0f);

        mList.add(mTrackingBean);
        // inserIntoDb returns a code, and zero or below counts as a failed insert; the failure is
        // only logged and does not stop the user from leaving.
        long insertCode = mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, mList);
        if (insertCode <= 0) {
            logError("Inside userMcqTrack() : TrackingTable data not inserted.");
        }
        logDebug("Exit userMcqTrack()");
    }

    /**
     * Takes a View so its signature matches a layout android:onClick handler; it opens the
     * component that follows this one in the course list.
     */
    public void openNextComp(View view) {
        try {
            logDebug("Inside handleHtmlResp()");
            String id = "";
            int typeInt = -1;

            // For example, with list [{uid "c1", type 6}, {uid "c2", type 25}] and edgeID "C1",
            // index 0 matches case-insensitively, giving id "c2" and typeInt 25, the resource
            // branch. If edgeID is the last entry or not in the list, nothing matches, typeInt
            // stays -1 and the default branch runs.
            JSONArray aryCompList = AppUtility.mComponentList;
            for (int i = 0; i < aryCompList.length(); i++) {
                if (aryCompList.getJSONObject(i).getString("uid").equalsIgnoreCase(edgeID) && (i + 1 < aryCompList.length())) {
                    id = aryCompList.getJSONObject(i + 1).getString("uid");
                    typeInt = aryCompList.getJSONObject(i + 1).getInt("type");
                    break;
                }
            }
            // A missing module ID, scenario ID or module path stops navigation with only a log
            // entry.
            if (id == null || moduleID == null || mScnEdgeid == null || modulePath == null) {
                logError("Inside handleHtmlResp() : id is null.");
                return;
            }
            // A new state is built rather than editing this screen's mActivityState, so fields
            // such as gameEdgeID carry over only where a branch sets them.
            ActivityState mActivityState = new ActivityState();
            mActivityState.moduleID = moduleID;
            mActivityState.scenarioID = mScnEdgeid;
            PracticeBean mPracBean = null;

            // Each branch fills the state fields its target screen reads, registers the state
            // under "intentdata" and then calls nextState; lookups use getInfoList(10, ...) with a
            // pracEdgeID filter and take the first row as a PracticeBean.
            switch (typeInt) {
                case 6://Cocept
                    // Concept entries carry the ID as both exerciseID and id, with enactScn set to
                    // 6.
                    mActivityState.exerciseID = id;
                    mActivityState.id = id;
                    mActivityState.enactScn = 6;
                    mActivityState.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Cocept");
                    mStateMachine.nextState(this, 13, true, 12);
                    break;
                case 7://Activity
                    mActivityState.exerciseID = id;
                    mActivityState.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Activity");
                    mStateMachine.nextState(this, 4, true, 12);
                    break;
                case 8://Scenario practice
                    mActivityState.id = id;
                    mActivityState.modulePath = modulePath;
                    // The ID is embedded in double quotes, so id "p9" gives the filter pracEdgeID
                    // = "p9".
                    String mPracwhere = "pracEdgeID = \"" + id + "\"";
                    ArrayList<BaseBean> mPracList = mAppEngine.getInfoList(10, mPracwhere);
                    if (mPracList != null && mPracList.size() > 0) {
                        mPracBean = (PracticeBean) mPracList.get(0);
                        if (mPracBean != null) {
                            // The practice name goes into a global in AppConstant for the next
                            // screen; an empty lookup falls back to "Role-Play".
                            AppConstant.EC_PRACNAME = mPracBean.getName();
                        } else {
                            AppConstant.EC_PRACNAME = "Role-Play";
                        }
                    } else {
                        AppConstant.EC_PRACNAME = "Role-Play";
                    }
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Scenario Practice");

                    mStateMachine.nextState(this, 5, true, 12);
                    break;
                case 10://Vocab Practice
                    mActivityState.id = id;
                    mActivityState.modulePath = modulePath;
                    String mVocWhere = "pracEdgeID = \"" + id + "\"";

                    ArrayList<BaseBean> mVocList = mAppEngine.getInfoList(10, mVocWhere);
                    if (mVocList != null && mVocList.size() > 0) {
                        mPracBean = (PracticeBean) mVocList.get(0);
                        if (mPracBean != null) {
                            AppConstant.VOCAB_PRACNAME = mPracBean.getName();
                        } else {
                            AppConstant.VOCAB_PRACNAME = "Vocabulary";
                        }
                    } else {
                        AppConstant.VOCAB_PRACNAME = "Vocabulary";
                    }
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Vocabulary Practice");

                    mStateMachine.nextState(this, 16, true, 12);
                    break;
                case 21://MCQ Practice
                    mActivityState.assesmentID = id;
                    mActivityState.modulePath = modulePath;
                    mActivityState.exerciseType = 1;

                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");

                    // With MCQ_PRACTICE on, state 23 opens and no lookup runs; otherwise the
                    // dashboard globals are set and state 28 opens only when the practice row has
                    // non-empty data.
                    if (ReleaseConstant.MCQ_PRACTICE) {
                        mStateMachine.nextState(this, 23, true, 12);
                    } else {
                        AppConstant.MCQDASHBOARD_MCQEDGEID = id;
                        String mPracwhere_mcq = "pracEdgeID = \"" + id + "\"";
                        ArrayList<BaseBean> mPracList_mcq = mAppEngine.getInfoList(10, mPracwhere_mcq);
                        if (mPracList_mcq != null && mPracList_mcq.size() > 0) {
                            mPracBean = (PracticeBean) mPracList_mcq.get(0);
                            if (mPracBean != null) {
                                AppConstant.MCQDASHBOARD_PRACNAME = mPracBean.getName();
                            } else {
                                AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                            }
                        } else {
                            AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                        }
                        if (mPracBean != null) {
                            if (!mPracBean.getData().equals("")) {
                                // For one configured application type, a preference stored under
                                // the practice ID as the string "true" marks the quiz as already
                                // taken, so the user sees a toast and stays here; a missing or
                                // other value parses to false.
                                if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE)) {
                                    SharedPreferences mSharedPreferences = getSharedPreferences("MyPreferences", 0);
                                    boolean b = Boolean.parseBoolean(mSharedPreferences.getString(id, "false"));
                                    if (b) {
                                        Toast.makeText(this, "You can only attempt quiz one time.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        mStateMachine.nextState(this, 28, true, 12);
                                    }
                                } else {
                                    mStateMachine.nextState(this, 28, true, 12);
                                }
                            }
                        }
                    }
                    break;

                // Game entry: the practice row's edge ID becomes gameEdgeID, and Comp_Name is set
                // for the next screen's title.
                case 22: {

                    mActivityState.id = id;
                    mActivityState.modulePath = modulePath;
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");

                    String gameWhere_game = "pracEdgeID = \"" + id + "\"";
                    ArrayList<BaseBean> mGameList_game = mAppEngine.getInfoList(10, gameWhere_game);
                    if (mGameList_game != null && mGameList_game.size() > 0) {
                        mPracBean = (PracticeBean) mGameList_game.get(0);
                        mActivityState.gameEdgeID = mPracBean.getPracEdgeID();
                        if (mPracBean != null && mPracBean.getName() != null) {
                            IntentHelper.addObjectForKey("Comp_Name", mPracBean.getName());
                        } else {
                            IntentHelper.addObjectForKey("Comp_Name", "Games");
                        }

                    }
                    if (mPracBean != null) {
                        SharedPreferences mSharedPreferences = getSharedPreferences("MyPreferences", 0);
                        // An int flag under the edge ID plus "_interactive_html" picks the route:
                        // 0, which is also the default when absent, goes through the state
                        // machine; any other value opens Activity_WebView_Data with the string
                        // stored under the edge ID plus "_data".
                        int value = mSharedPreferences.getInt(mPracBean.getPracEdgeID() + "_interactive_html", 0);
                        if (value == 0) {
                            IntentHelper.addObjectForKey("intentdata", mActivityState);
                            mStateMachine.nextState(this, 7, true, 12);

                        } else {


                            // This route starts the activity directly, skipping the state machine
                            // and without registering "intentdata".
                            Intent in = new Intent(Activity_ResourceHome.this, Activity_WebView_Data.class);
                            in.putExtra("Data", mSharedPreferences.getString(mPracBean.getPracEdgeID() + "_data", ""));
                            in.putExtra("name", mPracBean.getName());
                            startActivity(in);
                        }
                    }

                }
                break;

                case 23://Speed Practice
                    mActivityState.assesmentID = id;
                    mActivityState.modulePath = modulePath;
                    mActivityState.exerciseType = 2;

                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Speed Reading Practice");

                    // The speed practice ID and name go into AppConstant globals; state 38 opens
                    // only when the practice row has non-empty data, and otherwise nothing opens.
                    AppConstant.SPEED_EDGEID = id;
                    String mPracwhere_speed = "pracEdgeID = \"" + id + "\"";

                    ArrayList<BaseBean> mPracList_speed = mAppEngine.getInfoList(10, mPracwhere_speed);
                    if (mPracList_speed != null && mPracList_speed.size() > 0) {
                        mPracBean = (PracticeBean) mPracList_speed.get(0);
                        if (mPracBean != null) {
                            AppConstant.SPEED_PRACNAME = mPracBean.getName();
                        } else {
                            AppConstant.SPEED_PRACNAME = "Speed Reading";
                        }
                    } else {
                        AppConstant.SPEED_PRACNAME = "Speed Reading";
                    }

                    if (mPracBean != null) {
                        if (!mPracBean.getData().equals("")) {
                            mStateMachine.nextState(this, 38, true, 12);
                        }
                    }

                    break;
                case 24: //New Game screen
                    mActivityState.id = id;
                    mActivityState.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    mStateMachine.nextState(this, 39, true, 12);
                    break;

                // Resource entry: like the game branch, it sets gameEdgeID and Comp_Name, the same
                // values this activity's onCreate reads for its preferences key and title, and it
                // navigates only if a practice row was found.
                case 25://Resource Type
                    mActivityState.id = id;
                    mActivityState.modulePath = modulePath;
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "RESOURCE");

                    String mnewmodulewhere = "pracEdgeID = \"" + id + "\"";
                    mPracList = mAppEngine.getInfoList(10, mnewmodulewhere);
                    if (mPracList != null && mPracList.size() > 0) {
                        mPracBean = (PracticeBean) mPracList.get(0);
                        mActivityState.gameEdgeID = mPracBean.getPracEdgeID();
                        if (mPracBean != null && mPracBean.getName() != null) {
                            IntentHelper.addObjectForKey("Comp_Name", mPracBean.getName());
                        } else {
                            IntentHelper.addObjectForKey("Comp_Name", "Resources");
                        }
                    }
                    if (mPracBean != null) {
                        IntentHelper.addObjectForKey("intentdata", mActivityState);
                        mStateMachine.nextState(this, 44, true, 12);
                    }
                    break;
                case 26:
                    // Unlike the other branches, this one uses the inherited scnID rather than
                    // mScnEdgeid and takes the first exercise with catType 8 in that scenario; a
                    // missing exercise or exercise ID logs an error and returns without
                    // navigating.
                    ActivityState mState = new ActivityState();
                    String mExwhere = "scnEdgeID = \"" + scnID + "\" and catType = \"8\"";
                    ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(8, mExwhere);
                    if (mEXList != null && mEXList.size() > 0) {
                        ExerciseBean mExBean = (ExerciseBean) mEXList.get(0);
                        if (mExBean.getExEdgeID() == null) {
                            logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
                            return;
                        }

                        mPracwhere = "pracEdgeID = \"" + id + "\"";
                        mPracList = mAppEngine.getInfoList(10, mPracwhere);
                        if (mPracList != null && mPracList.size() > 0) {
                            mPracBean = (PracticeBean) mPracList.get(0);
                            if (mPracBean != null) {
                                AppConstant.EC_PRACNAME = mPracBean.getName();
                            } else {
                                AppConstant.EC_PRACNAME = "Conversation";
                            }
                        }

                        mState.exerciseID = mExBean.getExEdgeID();
                        mState.moduleID = moduleID;
                        mState.scenarioID = scnID;
                        mState.id = id;
                        mState.enactScn = 26;
                        mState.modulePath = modulePath;
                        mState.isVideo = false;

                        IntentHelper.addObjectForKey("intentdata", mState);
                        setClickAtGoogleAnalyticDashBoard("Activity_ResourceHome", "handleHtmlResp()", "WATCH_OBSERVE");


                        // Passes 6 as the last argument, where every other branch passes 12.
                        mStateMachine.nextState(this, 13, true, 6);
                    } else {
                        logError("Inside handleHtmlResp() : mEXList is null.");
                        return;
                    }
                    break;
                default:
                    // Any unknown type, including -1 when no next component exists, closes this
                    // screen and sets Activity_CompList.ClosedScreen.
                    finish();
                    Activity_CompList.ClosedScreen = true;
                    break;
            }
            logDebug("Exit handleHtmlResp()");
        } catch (Exception e) {
            // Any exception, such as a missing "uid" or "type" key, is printed and navigation
            // stops.
            System.out.print(e.getMessage());
        }

    }

}
