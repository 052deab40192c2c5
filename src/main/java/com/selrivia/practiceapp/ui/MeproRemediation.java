/*
 * Shows a level's skills with their percentages for remediation and handles starting an assessment
 * scenario, downloading and unpacking its content when needed. onCreate calls initView and then
 * setData. setData reads the level and skill list from shared preferences and the percentages from
 * the launching intent. A skill tap opens the chapter list for each catalog row that matches the
 * remediation edge id. startScn publishes an ActivityState under "intentdata" and either moves the
 * state machine on at once or shows a progress bar. The download result then arrives in
 * handleMessage, which unpacks the zip, marks the row as handled and moves the state machine on.
 * startScn must run before downloadNowScnZip or handleMessage, because it sets assismentPath,
 * scnID and the update flags that both read.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.RemediationAdapter;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeproRemediation extends BaseUI {

    /**
     * Static, so every instance shares it; setData assigns it, and startScn fetches it again if it
     * is still null.
     */
    protected static AppEngine mAppEngine;
    Intent intent;
    /**
     * Remediation edge id from the intent; when it is an empty string, skill taps do nothing.
     */
    String mRemediationEdgeId;
    String edgeID;
    RecyclerView rcv_remediationon;
    TextView tv_level;
    /**
     * Taken from the "selectedLevel" preference when above zero, otherwise from the stored LTE
     * score JSON; stays 0 if neither gives a value.
     */
    private int mCurrentLevel;
    int skillid;
    private String scnID;
    /**
     * All four are cleared at the start of every startScn call. isUpdate and isNew come from the
     * scenario action, "2" and "1" respectively.
     */
    private boolean mZipDownloadFlag, isUpdate, isNew, isAssisment;
    /**
     * Local file the assessment zip is downloaded to. startScn sets it, downloadNowScnZip requests
     * it, and handleMessage extracts and then deletes it.
     */
    private String assismentPath;
    private AppUtility mAppUtility;
    /**
     * Zip size in bytes; the progress bar maximum is this value divided by 1024.
     */
    private int mScnZipSize;
    protected StateMachine mStateMachine = null;
    protected ActivityState mActivityState = null;
    private String chapterComponent = null;
    private AlertDialog mAlertDialog = null;

    /**
     * setContentView has to run before initView so findViewById finds the views, and initView has
     * to run before setData, which writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mepro_remediation);
        initView();
        setData();

    }

    public void initView() {
        rcv_remediationon = findViewById(R.id.rcv_remediationon);
        tv_level = findViewById(R.id.header_tv);
    }

    /**
     * Pulls the level, the skill list and the per-skill percentages together and wires the list
     * adapter whose tap callback opens chapter lists.
     */
    public void setData() {
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();
        mAppUtility = new AppUtility(mContext, mElogger);
        intent = getIntent();
        edgeID = intent.getStringExtra("edgeid");
        mRemediationEdgeId = intent.getStringExtra("mRemediationEdgeId");
        SharedPreferences mSharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String lteResp = mSharedPreferences.getString("LTE_Score", "");
        // The "-1" default means no level was selected, which sends the code to the LTE score path
        // below.
        int levelData = Integer.parseInt(mSharedPreferences.getString("selectedLevel", "-1"));
        try {
            if (levelData > 0) {
                mCurrentLevel = levelData;
            } else {
                // An empty "LTE_Score" string makes the JSONObject constructor throw; the empty
                // catch leaves mCurrentLevel at 0.
                JSONObject res = new JSONObject(lteResp);
                // user_current_level is read only when a "score" key exists; if it is missing,
                // getInt throws and the level stays as it was.
                if (res.has("score")) {
                    mCurrentLevel = res.getInt("user_current_level");
                }
            }
        } catch (Exception e) {

        }
        // No space is added, so level 3 shows as "Level3".
        tv_level.setText("Level" + mCurrentLevel);


        try {
            // Skills are stored under the edge id plus "_skills"; for edge id "E1" the key is
            // "E1_skills". A missing key yields an empty array and an empty list.
            JSONArray skills = new JSONArray(mSharedPreferences.getString(edgeID + "_skills", "[]"));
            JSONObject skill_percentage = new JSONObject();
            // Builds a JSON object of percentages keyed like the intent extras. For skill 12 it
            // reads extra "12_percentage", defaulting to 0, and stores it under the same key.
            for (int i = 0; i < skills.length(); i++) {
                int skill_id = skills.getJSONObject(i).getInt("skill_id");
                int percentage = intent.getIntExtra(skill_id + "_percentage", 0);
                skill_percentage.put(skill_id + "_percentage", percentage);
            }

            rcv_remediationon.setLayoutManager(new LinearLayoutManager(this));
            rcv_remediationon.setAdapter(new RemediationAdapter(skills, skill_percentage, new RemediationAdapter.OnclickListner() {
                @Override
                public void clickListner(int skillId) {
                    // The lookup below runs only when a remediation edge id was supplied.
                    if (!mRemediationEdgeId.equalsIgnoreCase("")) {


                        ArrayList<BaseBean> whereData = null;


                        // The id is embedded in double quotes inside the where text.
                        String where = "catContEdgeID = \"" + mRemediationEdgeId + "\"";
                        whereData = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, where, null, null, null, null);
                        if (whereData != null) {
                            // One chapter-list activity is started for each matching row. A row
                            // that fails, for example on the cast, is skipped without stopping the
                            // loop.
                            for (int i = 0; i < whereData.size(); i++) {
                                try {
                                    CatLogContentBean remediationDetail = (CatLogContentBean) whereData.get(i);
                                    Intent bookServ_chap = new Intent(MeproRemediation.this, Activity_Mepro_chaplist.class);
                                    bookServ_chap.putExtra("id", remediationDetail.getCatContEdgeID());
                                    bookServ_chap.putExtra("name", remediationDetail.getName());
                                    bookServ_chap.putExtra("desc", remediationDetail.getDesc());
                                    // The skill id is passed as a String, so the receiver must
                                    // read it with getStringExtra.
                                    bookServ_chap.putExtra("skill_id", "" + skillId);
                                    bookServ_chap.putExtra("remediation_edgeId", mRemediationEdgeId);
                                    startActivity(bookServ_chap);
                                } catch (Exception e) {
                                }

                            }
                        }
                    }
                }
            }));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes a View so it can serve as a click handler, and behaves exactly like the back button.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Only type 3 (assessment) scenarios do anything here. A null or other-type scenario just
     * resets the flags and returns.
     */
    @Override
    public void startScn(DashBoardScnArray scnArray) {

        if (LLogger.getInstance() != null) {
            LLogger.getInstance().setTag("DashBoardActivity");
        }

        if (mAppEngine == null) {
            mAppEngine = AppEngine.getInstance();
        }

        if (mStateMachine == null) {
            mStateMachine = StateMachine.getInstance();
        }

        // Flags are reset before the null check, so even a rejected call clears the state left by
        // a previous one.
        isUpdate = false;
        isNew = false;
        mZipDownloadFlag = false;
        isAssisment = false;

        if (scnArray == null) {
            return;
        }
        if (scnArray.getType() == 3) {
            isAssisment = true;
            // Action "2" marks an update and "1" marks new content; any other value leaves both
            // flags false.
            if (scnArray.getAction().equalsIgnoreCase("2")) {
                isUpdate = true;
            } else if (scnArray.getAction().equalsIgnoreCase("1")) {
                isNew = true;
            } else {
                isUpdate = false;
                isNew = false;
            }

            setClickAtGoogleAnalyticDashBoard("CatlogActivity", "handleHtmlResp()", "Assisment");
            ActivityState state = new ActivityState();
            state.assesmentID = scnArray.getUid();
            state.exerciseType = 0;
            state.skillID = skillid;
            state.mAssesmentType = 0;
            // Matches the scenario uid, isComp 0 and catType 3; the rows are treated as
            // CatLogContentBean below.
            String assesWhere = "catContEdgeID = \"" + scnArray.getUid() + "\" and isComp = \"" + 0 + "\" and catType = \"" + 3 + "\"";
            ArrayList<BaseBean> assesCatCont = mAppEngine.getInfoList(4, assesWhere);
            // With no matching row the method returns before publishing any state, so nothing is
            // stored under "intentdata".
            if (assesCatCont != null && assesCatCont.size() > 0) {
            } else {
                return;
            }

            CatLogContentBean assesBean = (CatLogContentBean) assesCatCont.get(0);
            state.moduleID = assesBean.getCatContEdgeID();
            state.scnName = assesBean.getName();
            scnID = assesBean.getCatContEdgeID();
            // Published before the download decision, so it is already in place whether the next
            // step is the immediate transition or the one made after a download.
            IntentHelper.addObjectForKey("intentdata", state);

            String zipURL = assesBean.getZipurl();
            // For a zip url "a/b.zip" this stores SERVER_IP + "/view/course_data/a/b.zip" in the
            // global AppConfig field.
            AppConfig.AUDRO_SCN_ZIP_URL = AppConfig.SERVER_IP + "/view/course_data/" + zipURL;

            // Empty data leaves the published state in place but neither downloads nor changes
            // state.
            if (assesBean.getData().equals("")) {
            } else {

                // Only the file name of the zip url is kept, so "a/b.zip" becomes the course
                // directory plus "/b.zip".
                File zipFileIns = new File(zipURL);
                assismentPath = AppConfig.PRAC_APP_COURSE_DIR_PATH + File.separator + zipFileIns.getName();
                // Whether this path exists on storage decides if the content must be downloaded
                // first.
                String path = AppConfig.SDCARD_ROOTPATH + assesBean.getData();
                File file = new File(path);
                mScnZipSize = assesBean.getZipsize();
                // Sizes under 1 KB are raised to 1256, so the progress maximum is at least 1. For
                // example, a size of 500 becomes 1256, and 1256 / 1024 = 1.
                if (mScnZipSize < 1024) {
                    mScnZipSize = 1256;
                }

                // This branch only shows the progress bar; downloadNowScnZip sends the request
                // itself.
                if (!file.exists() || isUpdate) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isUpdate) {
                                showIncrProgressBar(getString(R.string.UPDATE_MSG), mScnZipSize / 1024);
                            } else {
                                showIncrProgressBar(getString(R.string.DOWNLOAD_MSG), mScnZipSize / 1024);
                            }
                        }
                    });

                    mZipDownloadFlag = false;
                } else {
                    if (mAlertDialog != null) {
                        mAlertDialog.dismiss();
                    }
                    IntentHelper.addObjectForKey("intentdata", state);
                    // This is the same transition that handleMessage makes after a successful
                    // download.
                    mStateMachine.nextState(this, 18, false, 3);
                }
            }

        }
    }

    /**
     * Builds dashboard entries for the catalog rows of edgeID. A type 3 row becomes one entry,
     * scored when its data exists locally. Any other row expands into one entry per scenario, with
     * a score from getScnIR and a buy flag.
     */
    private ArrayList<DashBoardScnArray> getSliderContent() {


        String catConwhere = "catContEdgeID = \"" + edgeID + "\"";
        ArrayList<BaseBean> catCoNewData = mAppEngine.getInfoList(4, catConwhere);

        ArrayList<DashBoardScnArray> db_scnlist = new ArrayList<>();
        if (catCoNewData != null && catCoNewData.size() > 0) {
            int catconlen = catCoNewData.size();
            DashBoardReq db_req = new DashBoardReq();
            db_req.setScnArray(db_scnlist);
            // Counts across all rows and is never reset per row. If the first row has two
            // scenarios, they are "Module 1" and "Module 2", and the next row starts at "Module
            // 3".
            int moduleNumber = 0;
            for (int catcon = 0; catcon < catconlen; catcon++) {
                CatLogContentBean catContBn = (CatLogContentBean) catCoNewData.get(catcon);
                if (catContBn == null) {
                    continue;
                }
                if (catContBn.getCatType() == 3) {
                    DashBoardScnArray slidScn = new DashBoardScnArray();
                    slidScn.setUid(catContBn.getCatContEdgeID());
                    slidScn.setName(catContBn.getName());
                    slidScn.setType(catContBn.getCatType());
                    slidScn.setAction(catContBn.getAction());
                    slidScn.setTopicName("");
                    String path = AppConfig.SDCARD_ROOTPATH + catContBn.getData();
                    File file = new File(path);
                    if (file.exists()) {
                        slidScn.setIrData(getScnScore(catContBn.getCatContEdgeID()));
                    } else {
                        slidScn.setIrData(0);
                    }
                    db_scnlist.add(slidScn);
                } else {
                    String scnwhere = "catContEdgeID = \"" + catContBn.getCatContEdgeID() + "\"";
                    ArrayList<BaseBean> scnBeanList = mAppEngine.getInfoList(7, scnwhere);
                    if (scnBeanList != null && scnBeanList.size() > 0) {
                        int scnBeanlen = scnBeanList.size();
                        for (int scnbean = 0; scnbean < scnBeanlen; scnbean++) {
                            ScenarioBean scnbn = (ScenarioBean) scnBeanList.get(scnbean);
                            if (scnbn == null) {
                                continue;
                            }
                            moduleNumber++;
                            DashBoardScnArray slidScn = new DashBoardScnArray();
                            slidScn.setModuleId(catContBn.getCatContEdgeID());
                            slidScn.setUid(scnbn.getScnEdgeID());
                            slidScn.setName(scnbn.getName());
                            slidScn.setDesc(scnbn.getDesc());
                            slidScn.setTopicName(catContBn.getName());
                            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                                slidScn.setName("Module " + moduleNumber);
                                slidScn.setDesc(scnbn.getName());
                            } else {
                                slidScn.setName(scnbn.getName());
                                slidScn.setDesc(scnbn.getDesc());
                            }
                            slidScn.setIrData(getScnIR(scnbn.getScnEdgeID()));

                            slidScn.setAction(scnbn.getAction());
                            db_scnlist.add(slidScn);

                            // This first buy flag depends only on the zip url, but the unlock list
                            // below can override it.
                            if (scnbn.getZipurl() == null || scnbn.getZipurl().equals("")) {
                                if (ReleaseConstant.SHOW_BUY_OPTION) {
                                    slidScn.setShowBuyOption(true);
                                } else {
                                    slidScn.setShowBuyOption(false);
                                }
                            } else {
                                slidScn.setShowBuyOption(false);
                            }


                            // An empty "UnlockChapter" value turns the buy option off. A non-empty
                            // list keeps the flag above when isAllUnlock is set or the array is
                            // empty, and a parse error also keeps it.
                            String unlockList = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("UnlockChapter", "");
                            if (!unlockList.equalsIgnoreCase("")) {
                                try {
                                    JSONArray unLockChap = new JSONArray(unlockList);
                                    if (unLockChap.length() > 0) {
                                        if (ReleaseConstant.isAllUnlock) {

                                        } else {

                                            // Sets true on each mismatch and false with a break on
                                            // the first case-insensitive match. With ["S1","S2"]
                                            // and scenario "s2", the first pass sets true and the
                                            // second sets false and stops.
                                            for (int i = 0; i < unLockChap.length(); i++) {
                                                if (scnbn.getScnEdgeID().equalsIgnoreCase(unLockChap.getString(i))) {

                                                    slidScn.setShowBuyOption(false);
                                                    break;
                                                } else {
                                                    slidScn.setShowBuyOption(true);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {

                                }

                            } else {
                                slidScn.setShowBuyOption(false);
                            }
                        }
                    }

                }
            }
        }
        return db_scnlist;
    }


    /**
     * Returns the percent of correct answers for an edge id, taken from local answer rows if there
     * are any and otherwise from the synced answers in preferences. A null id returns 0, and any
     * exception returns what was computed so far.
     */
    private float getScnScore(String scnEdgeID) {
        float total_score = 0;
        try {
            if (scnEdgeID == null || scnEdgeID == "") {
                return total_score;
            }

            String qanDataWhere = "edgeId=\"" + scnEdgeID + "\"";
            ArrayList<BaseBean> qanDataList = mAppEngine.getInfoList(23, qanDataWhere);

            if (qanDataList != null && qanDataList.size() > 0) {
                // A row counts as correct when ansUid is "1".
                String qanDataWhere1 = "edgeId=\"" + scnEdgeID + "\" and ansUid=\"1\"";
                ArrayList<BaseBean> qanDataList1 = mAppEngine.getInfoList(23, qanDataWhere1);
                // Float division, so 1 correct out of 3 gives about 33.33 and 3 out of 4 gives 75.
                total_score = ((float) qanDataList1.size()) * 100 / (float) qanDataList.size();
            } else {
                SharedPreferences mSharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                String quesSynchData = mSharedPreferences.getString("quesSynchData", "");
                if (quesSynchData != null && quesSynchData != "") {
                    JSONArray qanRespArray = new JSONArray(quesSynchData);
                    int totalCorrectAns = 0;
                    int totalQues = 0;
                    for (int arryLeg = 0; arryLeg < qanRespArray.length(); arryLeg++) {
                        JSONObject eachObj = (JSONObject) qanRespArray.get(arryLeg);
                        // Only entries whose package_code equals the static licence key and whose
                        // test_uniqid equals the id are counted.
                        if (eachObj.get("package_code").equals(ReleaseConstant.Static_Licence_Key)) {
                            if (eachObj.getString("test_uniqid").equals(scnEdgeID)) {
                                totalQues++;
                                if (eachObj.getString("ans_uniqid").equals("" + 1)) {
                                    totalCorrectAns++;
                                }
                            }
                        }
                    }
                    // The guard avoids dividing by zero; with no matching entries the score stays
                    // 0.
                    if (totalQues != 0) {
                        total_score = totalCorrectAns * 100.0F / totalQues;
                    }
                }

            }
        } catch (Exception e) {

        }
        return total_score;
    }

    /**
     * Follows the scenario to its first exercise row (catType 8), then that exercise to its first
     * practice row (catType 21), and scores the practice id with getScnScore. A missing link
     * anywhere returns 0.
     */
    private float getScnIR(String scnEdgeID) {

        if (scnEdgeID != null && scnEdgeID.length() > 0) {
            String eswhere = "scnEdgeID=\"" + scnEdgeID + "\" and catType=\"" + 8 + "\"";
            ArrayList<BaseBean> exBeanList = mAppEngine.getInfoList(8, eswhere);
            if (exBeanList != null && exBeanList.size() > 0) {

            } else {
                return 0;
            }
            ExerciseBean exerciseBn = (ExerciseBean) exBeanList.get(0);
            if (exerciseBn != null) {
                String pracwhere = "exEdgeID=\"" + exerciseBn.getExEdgeID() + "\" and catType=\"" + 21 + "\"";
                ArrayList<BaseBean> pracBeanList = mAppEngine.getInfoList(10, pracwhere);
                if (pracBeanList != null && pracBeanList.size() > 0) {
                    PracticeBean pracBn = (PracticeBean) pracBeanList.get(0);
                    float irData = getScnScore(pracBn.getPracEdgeID());
                    return irData;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }

        } else {
            return 0;
        }
    }

    /**
     * Builds a screen name from the screen and the stored "langType"; "CatlogActivity" with "en"
     * gives "CatlogActivity_en_Android". It returns early if preferences are null and swallows any
     * exception, so it never interrupts startScn.
     */
    @Override
    protected void setClickAtGoogleAnalyticDashBoard(String screen, String className, String action) {
        try {
            SharedPreferences mSharedPref = getSharedPreferences("MyPreferences", MODE_PRIVATE);
            String lang;
            if (mSharedPref != null) {
                lang = mSharedPref.getString("langType", null);
            } else {
                return;
            }
            String screenName = screen + "_" + lang + "_Android";
            getApplication();
        } catch (Exception e) {

        }
    }

    /**
     * Depends on startScn having set assismentPath; the result comes back as message 8 in
     * handleMessage.
     */
    @Override
    protected void downloadNowScnZip() {

        mAppEngine.downloadFileReq(assismentPath, 3, 0);
        mZipDownloadFlag = false;

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        ZipUitilty zp = new ZipUitilty();

        switch (msg.what) {
            // Possible outcomes are a -10034 result, a failed response check, a failed extraction,
            // or success.
            case 8:

                //This message is receive when a file is downloaded that is in response to downloadFileReq
                try {
                    logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ");
                    // For this result code the partial zip is removed and the progress bar closed
                    // before returning.
                    if (msg.arg1 == -10034) {
                        deleteAssismentZip();

                        dismissIncrProgressBar();
                        mZipDownloadFlag = false;

                        return;
                    }

                    // A failed check removes the zip and stops without extracting.
                    if (!checkResponse(8, 11, msg.arg1)) {
                        logDebug("Inside handleMessage() : File not download. ");
                        deleteAssismentZip();

                        mZipDownloadFlag = false;
                        return;
                    }

                    //if file is not extract
                    if (!zp.getZipExtract(AppConfig.PRAC_APP_COURSE_DIR_PATH, assismentPath)) {
                        mZipDownloadFlag = false;
                        logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ : scenario.zip not extract");
                        showToastMsg("Unable to download assisment from the server. Please try later.\n\n");
                        // The dialogs are closed on the UI thread because this handler may not run
                        // on it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progDialogDismiss();
                                dismissIncrProgressBar();
                            }
                        });
                        return;
                    }
                    // The zip is removed once its contents are extracted into the course
                    // directory.
                    deleteAssismentZip();


                    // scnID was set by startScn. If no row matches it, get(0) throws, the catch
                    // logs it, and the state does not advance.
                    String catConwhere = "catContEdgeID = \"" + scnID + "\"";
                    ArrayList<BaseBean> updCatConData = mAppEngine.getInfoList(4, catConwhere);
                    ArrayList<BaseBean> updCatContBnList = new ArrayList<BaseBean>();

                    CatLogContentBean catlogBn = (CatLogContentBean) updCatConData.get(0);
                    // Action "0" matches neither "1" nor "2", so a later startScn with the file
                    // already present goes straight to the state transition.
                    catlogBn.setAction("0");
                    updCatContBnList.add(catlogBn);

                    mAppUtility.update_courseUpdates_Pref(catlogBn.getCatContEdgeID());

                    mAppEngine.updateRow(DeviceTableType.CatLogContentTable, updCatContBnList, catConwhere, null);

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
                    mStateMachine.nextState(this, 18, false, 3);


                } catch (Exception e) {
                    logError("Inside handleMessage() FILE_DOWNLOAD_REQ : Exception : " + e);
                }
                logDebug("Exit handleMessage() : FILE_DOWNLOAD_REQ");

                break;
        }
    }

    /**
     * A null path is logged and ignored, a missing file is left alone, and a failed delete is only
     * logged.
     */
    private void deleteAssismentZip() {

        if (assismentPath == null) {
            logError("Inside  deleteScnZip() : scnZipPath is null.");
            return;
        }

        File downFile = new File(assismentPath);
        if (downFile.exists()) {
            if (!downFile.delete()) {
                logError("Inside deleteScnZip() : zip not deleted" + assismentPath);
            }
        }

    }
}
