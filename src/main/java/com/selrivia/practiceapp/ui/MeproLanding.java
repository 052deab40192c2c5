/*
 * Shows the landing screen for one assessment (a quiz, a review test or a level step), filling it
 * from shared preferences and the catalogue table, and starts the assessment when the button is
 * pressed. The button builds slider items with getSliderContent, publishes them to
 * CardFragment.mSliderContent and passes the first item to startScn on StateMachine.mCurActivity.
 * For a type-3 item, startScn finds the incomplete catalogue row and stores an ActivityState under
 * "intentdata". It then either shows a download progress bar, when the extracted data is missing
 * or flagged for update, or moves the state machine on directly. handleMessage finishes a download
 * by extracting the zip at assismentPath, deleting it, resetting the row's action to "0" and
 * moving on the same way. startScn must run before downloadNowScnZip and handleMessage, because it
 * sets assismentPath, scnID and isUpdate, which they read.
 */
package com.selrivia.practiceapp.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.Mepro_Landing_Adapter;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.dashboardSlider.CardFragment;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.DashBoardReq;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.ZipUitilty;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeproLanding extends BaseUI {
    RecyclerView rcv_skillList;
    Button startQuiz;
    TextView tv_level, tv_title, tv_heading, mTotalTime, mTotalQustion;
    /**
     * Static, so it is shared by every instance; setData assigns it, and startScn reassigns it
     * only when it is still null.
     */
    protected static AppEngine mAppEngine;
    protected StateMachine mStateMachine = null;
    protected ActivityState mActivityState = null;
    private int mCurrentLevel;
    private String edgeID, title;
    /**
     * Local path of the downloaded zip: the course directory plus the zip's file name. It stays
     * null until startScn reaches a catalogue row with non-empty data, and downloadNowScnZip,
     * handleMessage and deleteAssismentZip all read it.
     */
    private String assismentPath = null;
    /**
     * Reset on every startScn call; isUpdate both forces a download and picks the update message
     * for the progress bar.
     */
    private boolean isUpdate = false, isNew = false;
    /**
     * Expected zip size in bytes, read from preferences; the progress bar receives it divided by
     * 1024.
     */
    private int mScnZipSize;
    private String chapterComponent = null;
    private boolean mZipDownloadFlag = false;
    private boolean isAssisment = false;
    private AlertDialog mAlertDialog = null;
    private AppUtility mAppUtility;
    /**
     * Stays 0 unless the intent's assesType is "2", "3" or "4", each of which sets -1; a negative
     * value hides the attempts label.
     */
    private int mTotalAttemptAllowed = 0;
    private int mTotalTimeAttempt = 0;
    /**
     * Allowed minus attempted; for example an allowance of -1 with 2 recorded attempts gives -3.
     */
    private int mTotalAttepmtLeft = 0;
    /**
     * Edge ID of the catalogue row chosen in startScn, which handleMessage later uses to find the
     * row to mark as done.
     */
    private String scnID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mepro_landing);
        // initView must run first, because setData writes into the views it looks up.
        initView();
        setData();

    }

    public void initView() {
        rcv_skillList = findViewById(R.id.rcv_skill);
        startQuiz = findViewById(R.id.btn_startQuiz);
        mTotalTime = findViewById(R.id.tv_time);
        mTotalQustion = findViewById(R.id.tv_question);
        tv_level = findViewById(R.id.header_tv);
        tv_title = findViewById(R.id.tv_title);
        tv_heading = findViewById(R.id.tv_heading);
    }

    public void setData() {
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();
        mAppUtility = new AppUtility(mContext, mElogger);
        SharedPreferences pref = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        long globlaStartTime= pref.getLong("startTime",0);
        long globalEndTime =pref.getLong("endTime",0);
        // The difference in milliseconds becomes whole seconds and then whole minutes by integer
        // division; for example 150000 ms gives 150 s and then 2 minutes. The stored assessment
        // duration replaces this text further down.
        int minutes = (int) TimeUnit.MILLISECONDS.toSeconds(globalEndTime - globlaStartTime) / 60;
        mTotalTime.setText(minutes+" minutes");
        String jsonLteData = pref.getString("LTE_Score", "");
        // The attempt count is kept per item under "<edgeId>_AttemptedCount" and is 0 when never
        // written.
        mTotalTimeAttempt = pref.getInt(getIntent().getStringExtra("edgeId")+"_AttemptedCount",0);
        // The default "-1" means no level was chosen, so the level then comes from the stored LTE
        // score.
        int selectedLevel=  Integer.parseInt(pref.getString("selectedLevel", "-1"));
        try {
            // A positive selected level wins. Otherwise user_current_level is read from the
            // LTE_Score JSON, but only when that JSON has a "score" key. An empty string or
            // malformed JSON throws, the exception is swallowed, and mCurrentLevel stays 0, shown
            // as "Level 0". For example, {"score":40,"user_current_level":3} gives "Level 3".
            if(selectedLevel>0){
              mCurrentLevel = selectedLevel;
            }else {
                JSONObject obj = new JSONObject(jsonLteData);
                if (obj.has("score")) {
                    mCurrentLevel = obj.getInt("user_current_level");
                }
            }

        } catch (Exception e) {

        }
        // Type "3" is the review test, "2" the quiz and "4" the level step; all three set the
        // allowance to -1, and any other value leaves it at 0.
        if (getIntent().getStringExtra("assesType").equalsIgnoreCase("3")) {
            mTotalAttemptAllowed = -1;
            tv_heading.setText("Time to take the Review test");
            findViewById(R.id.tv_attempted).setVisibility(View.VISIBLE);

        } else if (getIntent().getStringExtra("assesType").equalsIgnoreCase("2")) {
            tv_heading.setText("Get ready for a Quiz!");
            mTotalAttemptAllowed = -1;
        } else if (getIntent().getStringExtra("assesType").equalsIgnoreCase("4")) {
            tv_heading.setText("One more step to move to the next level!");
            findViewById(R.id.tv_attempted).setVisibility(View.VISIBLE);
            mTotalAttemptAllowed = -1;
        }
        tv_level.setText("Level " + mCurrentLevel);
        edgeID = getIntent().getStringExtra("edgeId");
        title = getIntent().getStringExtra("title");
        mTotalAttepmtLeft = mTotalAttemptAllowed - mTotalTimeAttempt;
        ((TextView) findViewById(R.id.tv_attempted)).setText("No. of attemptes left: " + mTotalAttepmtLeft);
        // Because types 2, 3 and 4 all set a negative allowance, the attempts label ends up
        // invisible for them, even after being made visible above.
        if (mTotalAttemptAllowed < 0)
            findViewById(R.id.tv_attempted).setVisibility(View.INVISIBLE);
        tv_title.setText(title);
        String searchField = "catContEdgeID = \"" + edgeID + "\"";
        ArrayList<BaseBean> contentlist = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, searchField, null, null, null, null);
        // The skill list is a JSON array stored under "<edgeID>_skills"; without it the grid gets
        // no adapter.
        String assismentJson = pref.getString(edgeID + "_skills", null);
        if (contentlist != null && contentlist.size() > 0) {
            CatLogContentBean contentBean = (CatLogContentBean) contentlist.get(0);
            contentBean.getSkillQuesJson();
        }
        String assismentTotalClues = pref.getString(edgeID + "_total_ques", null);
        int assismentDuration = pref.getInt(edgeID + "_duration", 0);
        mTotalTime.setText(assismentDuration + " minutes");
        mTotalQustion.setText(assismentTotalClues + " Questions");
        // Lays out the skills two per row.
        rcv_skillList.setLayoutManager(new GridLayoutManager(this, 2));
        if (assismentJson != null) {
            try {
                JSONArray jsonArray = new JSONArray(assismentJson);
                rcv_skillList.setAdapter(new Mepro_Landing_Adapter(jsonArray));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Greys the button only when a positive allowance is used up; for example an allowance of
        // 3 with 3 attempts leaves 0, so the button turns grey.
        if(mTotalAttemptAllowed>0 && mTotalAttepmtLeft<1){
            startQuiz.setBackgroundTintList(ContextCompat.getColorStateList(mContext,R.color.Grey));
        }
        startQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same limit blocks starting for types "3" and "4"; every other case builds
                // the slider list and starts it. The attempt count used here is the one read when
                // setData ran.
                if(mTotalAttemptAllowed>0 && (getIntent().getStringExtra("assesType").equalsIgnoreCase("3")|| getIntent().getStringExtra("assesType").equalsIgnoreCase("4")) && (mTotalAttemptAllowed-mTotalTimeAttempt)  <1){

                }else {

                    // The slider list is published to CardFragment before use, and the first item
                    // is started when getSliderContent returned at least one item.
                    CardFragment.mSliderContent = getSliderContent();
                    if (!CardFragment.mSliderContent.isEmpty()) {
                        StateMachine.mCurActivity.startScn(CardFragment.mSliderContent.get(0));
                    }
                }


            }
        });
    }


    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Only items of type 3 are acted on; any other type, like a null item, returns after the flags
     * are reset.
     */
    @Override
    public void startScn(final DashBoardScnArray dashBoardScnArray) {
        if (LLogger.getInstance() != null) {
            LLogger.getInstance().setTag("DashBoardActivity");
        }

        if (mAppEngine == null) {
            mAppEngine = AppEngine.getInstance();
        }

        if (mStateMachine == null) {
            mStateMachine = StateMachine.getInstance();
        }

        // The flags are reset before the null check, so state from an earlier call never carries
        // over.
        isUpdate = false;
        isNew = false;
        mZipDownloadFlag = false;
        isAssisment = false;
        if (dashBoardScnArray == null) {
            return;
        }

        if (dashBoardScnArray.getType() == 3) {

            isAssisment = true;
            // Action "2" marks an update, which forces a re-download even when the extracted data
            // exists; "1" marks a new item. A row never downloaded has no action yet.
            if ("2".equalsIgnoreCase(dashBoardScnArray.getAction())) {
                isUpdate = true;
            } else if ("1".equalsIgnoreCase(dashBoardScnArray.getAction())) {
                isNew = true;
            } else {
                isUpdate = false;
                isNew = false;
            }

            setClickAtGoogleAnalyticDashBoard("CatlogActivity", "handleHtmlResp()", "Assisment");
            ActivityState activityState = new ActivityState();
            activityState.assesmentID = dashBoardScnArray.getUid();
            activityState.exerciseType = 0;
            activityState.mRemediationEdgeId = getIntent().getStringExtra("remediation_id");
            // assesType arrives as a string extra and is stored as an int.
            activityState.mAssesmentType = Integer.parseInt(getIntent().getStringExtra("assesType"));
            // Matches only incomplete (isComp "0") catalogue rows of type 3 with the item's uid;
            // the first match is used.
            final String searchQuery = "catContEdgeID = \"" + dashBoardScnArray.getUid()
                    + "\" and isComp = \"0\" and catType = \"3\"";

            final ArrayList<BaseBean> catLogContList = mAppEngine.getInfoList(4, searchQuery);
            // With no match, nothing is stored and the screen does not move on.
            if (catLogContList == null || catLogContList.size() <= 0) {
                // do nothing
            } else {
                final CatLogContentBean catLogContBean = (CatLogContentBean) catLogContList.get(0);
                activityState.moduleID = catLogContBean.getCatContEdgeID();
                activityState.scnName = catLogContBean.getName();
                scnID = catLogContBean.getCatContEdgeID();
                // The state is stored only after a matching row fills in the module ID and name.
                IntentHelper.addObjectForKey("intentdata", activityState);
                final String zipUrl = catLogContBean.getZipurl();
                // The global download URL is the server plus "/view/course_data/" plus the row's
                // zip url; for example "a/b.zip" gives SERVER_IP + "/view/course_data/a/b.zip".
                AppConfig.AUDRO_SCN_ZIP_URL = AppConfig.SERVER_IP + "/view/course_data/" + zipUrl;

                // A row whose data column is empty gets neither a download nor navigation.
                if (!(catLogContBean.getData().equals(""))) {
                    File file = new File(zipUrl);
                    // Only the zip's file name is kept, so "a/b.zip" is stored at
                    // PRAC_APP_COURSE_DIR_PATH/b.zip.
                    assismentPath = AppConfig.PRAC_APP_COURSE_DIR_PATH + File.separator
                            + file.getName();
                    // dbScnDir is where the extracted data should be; its existence decides
                    // whether a download is needed.
                    final String dbScnDir = AppConfig.SDCARD_ROOTPATH
                            + catLogContBean.getData();
                    File zip = new File(dbScnDir);

                    SharedPreferences pref = getSharedPreferences("MyPreferences", MODE_PRIVATE);
                    // The size is read from "<id>_size" and defaults to "5126". Values under 1024
                    // become 1256, so the progress maximum (size / 1024) is at least 1: 5126 gives
                    // 5, and 1256 gives 1.
                    mScnZipSize = Integer.parseInt(pref.getString(catLogContBean.getCatContEdgeID() + "_size", "5126"));
                    if (mScnZipSize < 1024) {
                        mScnZipSize = 1256;
                    }

                    // Download when the data is missing, or when the row is flagged as an update
                    // even though the data exists.
                    if (!(zip.exists()) || isUpdate) {

                        // The progress bar is shown through runOnUiThread, so this method can be
                        // called from off the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isUpdate) {
                                    showIncrProgressBar(getString(R.string.UPDATE_MSG),
                                            (int) (mScnZipSize / 1024));
                                } else {
                                    showIncrProgressBar(getString(R.string.DOWNLOAD_MSG),
                                            (int) (mScnZipSize / 1024));
                                }


                            }
                        });

                        mZipDownloadFlag = false;

                    } else {
                        if (mAlertDialog != null) {
                            mAlertDialog.dismiss();
                        }

                        // The data is already present, so the state machine moves on with the same
                        // arguments handleMessage uses after a successful download.
                        mStateMachine.nextState(this, 18,
                                true, 3);
                    }
                }
            }

        }
    }

    /**
     * Builds slider items for the catalogue rows matching edgeID, in row order. A type-3 row gives
     * a single item; any other row gives one item per scenario row stored under its own edge ID.
     * An empty or missing result gives an empty list, which the click handler checks before
     * starting.
     */
    private ArrayList<DashBoardScnArray> getSliderContent() {
        // Counts non-null scenarios across all modules, so under AIS the numbering carries on from
        // one module to the next.
        int moduleCount = 0;
        final String searchQuery = "catContEdgeID = \"" + edgeID + "\"";

        ArrayList<BaseBean> moduleList = mAppEngine.getInfoList(4, searchQuery);
        ArrayList<DashBoardScnArray> scnList = new ArrayList<DashBoardScnArray>();

        if (moduleList == null || moduleList.size() <= 0) {
            return scnList;
        }

        int moduleCnt = moduleList.size();
        DashBoardReq dashboardReq = new DashBoardReq();
        dashboardReq.setScnArray(scnList);
        for (int i = 0; i < moduleCnt; i++) {
            CatLogContentBean catLogContentBean = (CatLogContentBean) moduleList.get(i);
            if (catLogContentBean == null) {
                continue;
            }
            if (catLogContentBean.getCatType() == 3) {
                // Assisment case
                DashBoardScnArray sliderItem = new DashBoardScnArray();
                sliderItem.setUid(catLogContentBean.getCatContEdgeID());
                sliderItem.setName(catLogContentBean.getName());
                sliderItem.setType(catLogContentBean.getCatType());
                sliderItem.setAction(catLogContentBean.getAction());
                sliderItem.setTopicName(""); // No Topic name
                String moduleDataPath = AppConfig.SDCARD_ROOTPATH + catLogContentBean.getData();
                File file = new File(moduleDataPath);
                // A score is computed only when the extracted data exists on storage; otherwise
                // the item shows 0.
                if (file.exists()) {
                    float mAvgScore = getScnScore(catLogContentBean.getCatContEdgeID());
                    sliderItem.setIrData(mAvgScore);
                } else {
                    sliderItem.setIrData(0);
                }
                scnList.add(sliderItem);
            } else {
                // i.e  it contains series of Scenario
                String searchQueryScenario = "catContEdgeID = \""
                        + catLogContentBean.getCatContEdgeID() + "\"";

                ArrayList<BaseBean> scenarioArrayList = mAppEngine.getInfoList(7
                        , searchQueryScenario);

                if (scenarioArrayList == null || scenarioArrayList.size() <= 0) {
                    continue;
                }

                int scenarioCnt = scenarioArrayList.size();
                for (int j = 0; j < scenarioCnt; j++) {
                    ScenarioBean scenarioBean = (ScenarioBean) scenarioArrayList.get(j);
                    if (scenarioBean == null) {
                        continue;
                    }
                    // Under AIS, the second scenario found overall is shown as "Module 2", with
                    // the scenario's name as its description.
                    moduleCount++;
                    DashBoardScnArray sliderItem = new DashBoardScnArray();
                    sliderItem.setModuleId(catLogContentBean.getCatContEdgeID());
                    sliderItem.setUid(scenarioBean.getScnEdgeID());
                    sliderItem.setName(scenarioBean.getName());
                    sliderItem.setDesc(scenarioBean.getDesc());
                    sliderItem.setTopicName(catLogContentBean.getName());
                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                        String module = "Module " + moduleCount;
                        sliderItem.setName(module);
                        sliderItem.setDesc(scenarioBean.getName());
                    } else {
                        sliderItem.setName(scenarioBean.getName());
                        sliderItem.setDesc(scenarioBean.getDesc());
                    }

                    // The scenario's score comes from its first exercise's first practice; see
                    // getScnIR.
                    float irAvgValue = getScnIR(scenarioBean.getScnEdgeID());

                    sliderItem.setIrData(irAvgValue);
                    sliderItem.setAction(scenarioBean.getAction());
                    scnList.add(sliderItem);

                    // Buy option is shown only for scenarios without a zip url.
                    if ((scenarioBean.getZipurl() == null || scenarioBean.getZipurl().equals("")) && ReleaseConstant.SHOW_BUY_OPTION) {
                        sliderItem.setShowBuyOption(true);
                    } else {
                        sliderItem.setShowBuyOption(false);
                    }

                    //Here we check for chapterUnlock in JSON String.
                    SharedPreferences preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
                    // UnlockChapter is a JSON array of scenario IDs that overrides the zip-url
                    // rule. An empty string clears the buy option. A non-empty array clears it
                    // only when the ID is found; for ["s1","s2"], "s2" ends false and "s3" ends
                    // true. When isAllUnlock is set or the array is empty, the zip-url result
                    // stands. A parse error keeps the value set so far.
                    String unlockeChapter = preferences.getString("UnlockChapter", "");
                    if (!unlockeChapter.equalsIgnoreCase("")) {
                        try {
                            JSONArray jsonArray = new JSONArray(unlockeChapter);
                            if (jsonArray.length() > 0 && !ReleaseConstant.isAllUnlock) {

                                for (int k = 0; k < jsonArray.length(); k++) {
                                    if (scenarioBean.getScnEdgeID().equalsIgnoreCase(jsonArray.getString(k))) {
                                        sliderItem.setShowBuyOption(false);
                                        break;
                                    } else {

                                        sliderItem.setShowBuyOption(true);

                                    }

                                }

                            }
                        } catch (Exception e) {

                        }

                    } else {
                        sliderItem.setShowBuyOption(false);
                    }


                }
            }

        }
        return scnList;
    }

    /**
     * Percentage of correct answers for a uid. It first looks at table-23 rows, where ansUid "1"
     * marks a correct answer; for example 8 rows with 6 correct give 75.0. When there are no rows,
     * it counts entries in the quesSynchData JSON instead.
     */
    private float getScnScore(String uid) {
        try {
            if (uid == null || uid == "") {
                return 0;
            }

            String searchQuery = "edgeId=\"" + uid + "\"";

            ArrayList<BaseBean> scnQuesArray = mAppEngine.getInfoList(23, searchQuery);

            if (scnQuesArray != null && scnQuesArray.size() > 0) {
                String searchQueryForCorrect = "edgeId=\"" + uid + "\" and ansUid=\"1\"";
                ArrayList<BaseBean> scnQuesArrayForCorrect = mAppEngine.getInfoList(23,
                        searchQueryForCorrect);
                float correctAns = scnQuesArrayForCorrect.size();
                float allQues = scnQuesArray.size();
                float scoreInPerc = (float) (100 * correctAns) / allQues;
                return scoreInPerc;
            } else {
                float totalQues = 0f;
                float totalCorrectAns = 0f;
                SharedPreferences pref = getSharedPreferences("MyPreferences", MODE_PRIVATE);
                String dataResult = pref.getString("quesSynchData", "");
                if (dataResult == null || dataResult == "") {
                    return 0;
                }
                JSONArray jsonArray = new JSONArray(dataResult);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    // An entry counts only when its package_code equals the static licence key and
                    // its test_uniqid equals uid; for example 4 such entries with one ans_uniqid
                    // "1" give 25.0.
                    Object lickeyval = object.get("package_code");

                    if (lickeyval.equals(ReleaseConstant.Static_Licence_Key)) {
                        String testUID = object.getString("test_uniqid");
                        if (testUID.equals(uid)) {
                            totalQues = totalQues + 1;
                            String ansUID = object.getString("ans_uniqid");
                            if (ansUID.equals("1")) {
                                totalCorrectAns = totalCorrectAns + 1;
                            }
                        }


                    }
                }

                float scoreInPerc = 0;
                // With no matching entries the result stays 0 instead of dividing by zero, which
                // in float would give NaN.
                if (totalQues == 0) {

                } else {
                    scoreInPerc = (float) (100 * totalCorrectAns) / (float) totalQues;
                }
                return scoreInPerc;
            }
        } catch (Exception e) {
            // Any exception, such as a JSON entry missing one of the keys read above, makes the
            // score 0.
            return 0;
        }

    }

    /**
     * Follows a chain: from the scenario to its first exercise (catType "8"), then to that
     * exercise's first practice (catType "21"), and returns getScnScore for the practice's edge
     * ID. Any missing link, or an empty or null scenario ID, gives 0.
     */
    private float getScnIR(String scnId) {
        if (scnId != null && scnId.length() > 0) {

            //1. Find the exercise from exercise table belonging to the given scenario for evaluation.
            String searchExQuery = "scnEdgeID=\"" + scnId + "\" and catType=\"8\"";
            ArrayList<BaseBean> exerciseArrayList = mAppEngine.getInfoList(8, searchExQuery);
            if (exerciseArrayList == null || exerciseArrayList.size() <= 0) {
                return 0;
            }

            ExerciseBean exerciseBean = (ExerciseBean) exerciseArrayList.get(0);
            if (exerciseBean == null) {
                return 0; // Exercise not found.
            }

            //2. Find the practice from the exercise found above.
            String practiceQuery = "exEdgeID=\"" + exerciseBean.getExEdgeID() + "\" and catType=\"21\"";
            ArrayList<BaseBean> practiceArrayList = mAppEngine.getInfoList(10, practiceQuery);

            if (practiceArrayList == null || practiceArrayList.size() <= 0) {
                return 0;
            }

            PracticeBean practiceBean = (PracticeBean) practiceArrayList.get(0);
            return getScnScore(practiceBean.getPracEdgeID());
        } else {

            return 0;
        }
    }

    /**
     * Builds the google analytics event name for a dashboard click; no event is sent from here.
     *
     * @param className : name of the class it is describing where the given event occurred.
     * @param methodName   : name of the method it is describing where the given event occurred.
     * @param label    : details of the action it is describing the given event
     */
    @Override
    protected void setClickAtGoogleAnalyticDashBoard(String className, String methodName, String label) {
        try {
            String prefName = "MyPreferences";
            SharedPreferences prefs = this.getSharedPreferences(prefName, MODE_PRIVATE);
            String langType = "Unknown";

            if (prefs != null) {
                // With no "langType" key the value is null, so "CatlogActivity" becomes
                // "CatlogActivity_null_Android". Any exception is swallowed.
                langType = prefs.getString("langType", null);
                className = className + "_" + langType + "_Android";
            }

            getApplication();

        } catch (Exception e) {

        }
    }

    @Override
    protected void downloadNowScnZip() {

        // Uses the assismentPath that startScn set; it is null when startScn did not reach a
        // catalogue row with data.
        mAppEngine.downloadFileReq(assismentPath,
                3, 0);
        mZipDownloadFlag = false;

    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        ZipUitilty mZipUtility = new ZipUitilty();
        // Only messages with what equal to 8 are handled here; the base class sees every message
        // first.
        if (msg.what == 8) {

            try {
                logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ");

                // A result code of -10034 removes any partial zip, closes the progress bar and
                // ends the download attempt.
                if (msg.arg1 == -10034) {
                    deleteAssismentZip();
                    dismissIncrProgressBar();
                    mZipDownloadFlag = false;
                    return;
                }

                // A response that checkResponse rejects removes the zip and stops without
                // extracting or navigating.
                if (!checkResponse(8,
                        11, msg.arg1)) {
                    logDebug("Inside handleMessage() : File not download. ");
                    deleteAssismentZip();
                    mZipDownloadFlag = false;
                    return;
                }

                // Extracts into the course directory, where the zip itself was stored.
                boolean unzipResult = mZipUtility.getZipExtract(
                        AppConfig.PRAC_APP_COURSE_DIR_PATH,
                        assismentPath);

                // On extraction failure a toast is shown, and the dialogs are closed on the UI
                // thread before returning.
                if (!unzipResult) {
                    mZipDownloadFlag = false;
                    logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ : "
                            + "scenario.zip not extract");
                    showToastMsg("Unable to download assisment from the server. Please try later."
                            + "\n\n");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progDialogDismiss();
                            dismissIncrProgressBar();
                        }
                    });

                    return;
                }
                // Once extraction succeeds the zip file is no longer needed, so it is removed.
                deleteAssismentZip();
                String searchQuery = "catContEdgeID = \""
                        + scnID + "\"";

                // Setting the row's action to "0" makes it neither new ("1") nor an update ("2"),
                // so a later startScn does not force a re-download while the data exists.
                final ArrayList<BaseBean> catLogList = mAppEngine.getInfoList(4, searchQuery);
                final ArrayList<BaseBean> updateCatLogList = new ArrayList<BaseBean>();
                final CatLogContentBean catLogBean = (CatLogContentBean) catLogList.get(0);
                catLogBean.setAction("0");
                updateCatLogList.add(catLogBean);
                mAppUtility.update_courseUpdates_Pref(catLogBean.getCatContEdgeID());
                mAppEngine.updateRow(DeviceTableType.CatLogContentTable, (ArrayList<BaseBean>)updateCatLogList, searchQuery, null);
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });

                // Runs only after the row update and the dialog dismissals above have been issued.
                mStateMachine.nextState(this, 18, true, 3);

            } catch (Exception e) {
                // Any exception, such as finding no catalogue row for scnID, is logged, and the
                // exit log line is still written.
                logError("Inside handleMessage() FILE_DOWNLOAD_REQ "
                        + ": Exception : " + e);
            }

            logDebug("Exit handleMessage() : FILE_DOWNLOAD_REQ");
        }
    }

    /**
     * A null path is logged and ignored, a missing file is skipped silently, and a failed delete
     * is logged with the path.
     */
    private void deleteAssismentZip() {
        if (assismentPath == null) {
            logError("Inside  deleteScnZip() : "
                    + "scnZipPath is null.");
            return;
        }

        File file = new File(assismentPath);
        if (file.exists()) {
            if (!file.delete()) {
                logError("Inside deleteScnZip() : "
                        + "zip not deleted" + assismentPath);
            }
        }
    }


}
