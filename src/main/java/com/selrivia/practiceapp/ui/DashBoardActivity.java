package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adurobeans.AudroChapterContentDldResp;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.dashboardSlider.CardFragment;
import com.selrivia.practiceapp.dashboardSlider.DashboardCardFragmentPagerAdapter;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.selrivia.practiceapp.utility.ZipUitilty;
import com.selrivia.practiceapp.vocabslider.ShadowTransformer;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * This activity shows the course dashboard: one card per chapter of the current course
 * (AppConfig.COURSE_EDGEID), or of the topic given in the "id" extra. Starting a card downloads
 * the chapter when its content is not on disk (getChapterMultiComponent, then the zip), parses it
 * and opens ScenarioActivity; an assessment card opens the assessment screen.
 */
public class DashBoardActivity extends BaseUI {

    private String TAG = "DASHBOARD_ACTIVITY";
    /** Largest card elevation as a multiple of the resting one; CardFragment reads it. */
    public static int MAX_ELEVATION_FACTOR = 8;
    private ViewPager mViewPager = null;
    private DashboardCardFragmentPagerAdapter mCardAdapter = null;
    private AppUtility mAppUtility = null;
    // Topic whose chapters are shown (MEPRO/WILEY); 0 shows the whole course
    private int mTopicId = 0;
    // Chapter content: relative path from the row, then absolute once checked
    private String scnPath = null;
    // Zip name on the server and its local copy
    private String scnZipPathUrl = null;
    private String scnZipPath = null;
    private String assismentPath = null;
    private int mScnZipSize = 0;
    // The chapter JSON of the last getChapterMultiComponent reply
    private String chapterComponent = null;
    private boolean isUpdate = false;
    private boolean isNew = false;
    private boolean isAssisment = false;
    // False while a chapter is being fetched, so a second card does not start another download
    private boolean mZipDownloadFlag = true;

    /**
     * Scales by display density, so 2 dp at density 2.0 gives 4.0 px.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen that found the course folder gone sends "EXIT" with a cleared task.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }
        try {
            mView = mInflater.inflate(R.layout.activity_dash_board, null);
            base_ll.addView(mView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        logDebug("Inside onCreate()");
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();
        mAppUtility = new AppUtility(this, mElogger);

        Intent prevIntent = getIntent();
        if (prevIntent.hasExtra("id")) {
            try {
                mTopicId = Integer.parseInt(prevIntent.getStringExtra("id"));
            } catch (NumberFormatException e) {
                logError("Inside onCreate() : topic id is not a number : " + e);
            }
        } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)) {
            // Continue after a test and Home on a chapter page name no topic: show the one holding the chapter
            // left. A course test is a topic of its own, which its state names as moduleID.
            ActivityState state = (ActivityState) IntentHelper.getObjectForKey("intentdata");
            String topic = state == null ? null : state.moduleID;
            ArrayList<BaseBean> rows = topic == null || state.scenarioID == null ? null : mAppEngine.queryTable(
                    DeviceTableType.ScenarioTable_UPdate, null, "scnEdgeID = ?", new String[]{state.scenarioID},
                    null, null, null);
            if (rows != null && !rows.isEmpty()) {
                topic = ((ScenarioBean) rows.get(0)).getCatContEdgeID();
            }
            if (topic != null) {
                mTopicId = Integer.parseInt(topic);
            }
        }
        if (prevIntent.getStringExtra("name") != null) {
            header_tv.setText(prevIntent.getStringExtra("name"));
        } else {
            header_tv.setText(AppConfig.COURSE_NAME);
        }
        edit_btn.setVisibility(View.GONE);
        reset_view.setVisibility(View.GONE);

        mViewPager = (ViewPager) findViewById(R.id.dashboard_pager);
        if (isTablet(this)) {
            MAX_ELEVATION_FACTOR = 15;
        } else {
            MAX_ELEVATION_FACTOR = 8;
        }
        back_btn.setOnClickListener(mClickListener);
        home_btn.setOnClickListener(mClickListener);
        share_btn.setOnClickListener(mClickListener);
        setScnNameAtGoogleAnalyticDashBoard("DashBoardActivity");
        logDebug("Exit onCreate()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cards are rebuilt on every resume so scores and update marks changed in a chapter
        // show on return.
        if (mViewPager != null) {
            setChapterCards();
        }
    }

    /**
     * Fills the pager with the chapter cards and goes back to the card last started.
     */
    private void setChapterCards() {
        logDebug("Inside setChapterCards()");
        mCardAdapter = new DashboardCardFragmentPagerAdapter(getSupportFragmentManager(),
                dpToPixels(2, this), this, mTopicId);
        ShadowTransformer mShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
        mShadowTransformer.enableScaling(true);
        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mShadowTransformer);
        mViewPager.setOffscreenPageLimit(3);

        TextView emptyView = (TextView) findViewById(R.id.dashboard_empty_tv);
        emptyView.setVisibility(mCardAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);

        SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        int lastPosition = prefs.getInt("LastPosition", 0);
        if (lastPosition < mCardAdapter.getCount()) {
            mViewPager.setCurrentItem(lastPosition);
        }
        logDebug("Exit setChapterCards()");
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_btn:
                case R.id.home_btn:
                    onBackPressed();
                    break;
                case R.id.share_btn:
                    shareUrlSocialSide();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        CardFragment.mSliderContent = null;
        // WILEY opens the chapter list over its topic list, which Back uncovers; the other builds
        // go back to the landing screen (event 32, the course list).
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)) {
            finish();
        } else {
            mStateMachine.nextState(this, 32, true, 3);
        }
    }

    /**
     * Called by a chapter card's start button. A locked chapter only tells so; an assessment card
     * opens the assessment; any other card opens its chapter, downloading it first when needed.
     */
    @Override
    public void startScn(DashBoardScnArray scn) {
        logDebug("Inside startScn()");
        if (scn == null || scn.getUid() == null) {
            logError("Inside startScn() : scn is null.");
            return;
        }
        if (!mZipDownloadFlag) {
            logDebug("Inside startScn() : scn zip is downloading");
            return;
        }
        // Locked chapters stay locked: the pack holding them has not been bought.
        if (scn.isShowBuyOption()) {
            createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.LOCKED));
            return;
        }
        scnID = scn.getUid();
        isUpdate = "2".equals(scn.getAction());
        isNew = "1".equals(scn.getAction());
        isAssisment = (scn.getType() == 3);
        if (isAssisment) {
            startAssisment(scn);
        } else if (!chkPurchase(scnID)) {
            progDialogDismiss();
            dismissIncrProgressBar();
        }
        logDebug("Exit startScn()");
    }

    /**
     * Reads the chapter row. A chapter without content path or zip url is not part of the bought
     * course and is refused.
     */
    private boolean chkPurchase(String selScnID) {
        logDebug("Inside chkPurchase()");
        ArrayList<BaseBean> mScnList = mAppEngine.queryTable(DeviceTableType.ScenarioTable_UPdate, null,
                "scnEdgeID = ?", new String[]{selScnID}, null, null, null);
        if (mScnList == null || mScnList.size() <= 0 || mScnList.get(0) == null) {
            logError("Inside chkPurchase() : mScnList is null.");
            createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.COURSE_FILE_NA));
            return false;
        }
        ScenarioBean mScnBean = (ScenarioBean) mScnList.get(0);
        scnPath = mScnBean.getData();
        scnZipPathUrl = mScnBean.getZipurl();
        mScnZipSize = getZipSize(mScnBean.getZipsize());
        if (scnPath == null || scnPath.equals("") || scnZipPathUrl == null || scnZipPathUrl.equals("")) {
            logError("Inside chkPurchase() : scnPath or scnZipPathUrl is empty.");
            createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.LOCKED));
            return false;
        }
        AppConfig.AUDRO_SCN_ZIP_URL = AppConfig.SERVER_IP + "/view/course_data/" + scnZipPathUrl;
        scnZipPath = AppConfig.PRAC_APP_COURSE_DIR_PATH + File.separator + new File(scnZipPathUrl).getName();
        chkScnData();
        logDebug("Exit chkPurchase()");
        return true;
    }

    /**
     * Content on disk with its component rows (and no update pending) is parsed and opened;
     * otherwise the download dialog is offered and downloadNowScnZip fetches it. Log out drops
     * the rows but keeps the folders.
     */
    private void chkScnData() {
        scnPath = AppConfig.SDCARD_ROOTPATH + scnPath;
        logDebug("Inside chkScnData() : scnPath : " + scnPath);
        if (!new File(scnPath).exists() || isUpdate || mAppEngine.queryTable(DeviceTableType.ExerciseTable, null,
                "scnEdgeID = ?", new String[]{scnID}, null, null, null) == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showIncrProgressBar(getString(isUpdate ? R.string.UPDATE_MSG : R.string.DOWNLOAD_MSG),
                            mScnZipSize / 1024);
                }
            });
        } else {
            mZipDownloadFlag = false;
            progDialogShow(getPleaseWaitMsg());
            mAppEngine.addEvFrPracParse(scnID);
        }
    }

    /**
     * An assessment card: opens the assessment when its folder is on disk, else offers its zip.
     */
    private void startAssisment(DashBoardScnArray scn) {
        ArrayList<BaseBean> mCatList = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null,
                "catContEdgeID = ? and catType = 3", new String[]{scn.getUid()}, null, null, null);
        if (mCatList == null || mCatList.size() <= 0 || mCatList.get(0) == null) {
            logError("Inside startAssisment() : mCatList is null.");
            return;
        }
        CatLogContentBean mCatBean = (CatLogContentBean) mCatList.get(0);
        ActivityState activityState = new ActivityState();
        activityState.assesmentID = mCatBean.getCatContEdgeID();
        activityState.moduleID = mCatBean.getCatContEdgeID();
        activityState.scnName = mCatBean.getName();
        activityState.exerciseType = 0;
        IntentHelper.addObjectForKey("intentdata", activityState);

        String zipUrl = mCatBean.getZipurl();
        if (mCatBean.getData() == null || mCatBean.getData().equals("") || zipUrl == null || zipUrl.equals("")) {
            createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.LOCKED));
            return;
        }
        AppConfig.AUDRO_SCN_ZIP_URL = AppConfig.SERVER_IP + "/view/course_data/" + zipUrl;
        assismentPath = AppConfig.PRAC_APP_COURSE_DIR_PATH + File.separator + new File(zipUrl).getName();
        SharedPreferences pref = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        mScnZipSize = getZipSize(pref.getString(mCatBean.getCatContEdgeID() + "_size", "5126"));
        if (!new File(AppConfig.SDCARD_ROOTPATH + mCatBean.getData()).exists() || isUpdate) {
            showIncrProgressBar(getString(isUpdate ? R.string.UPDATE_MSG : R.string.DOWNLOAD_MSG),
                    mScnZipSize / 1024);
        } else {
            mStateMachine.nextState(this, 18, false, 3);
        }
    }

    /**
     * Sizes under 1 KB are raised to 1256 bytes so the progress maximum in KB is at least 1.
     */
    private int getZipSize(String zipsize) {
        int size = 0;
        try {
            size = Integer.parseInt(zipsize);
        } catch (Exception e) {
            logError("Inside getZipSize() : zipsize is not a number : " + zipsize);
        }
        return (size < 1024) ? 1256 : size;
    }

    /**
     * "Yes" on the download dialog: an assessment zip is fetched directly, a chapter first asks
     * the server for its component JSON (reply 48).
     */
    @Override
    protected void downloadNowScnZip() {
        mZipDownloadFlag = false;
        if (isAssisment) {
            mAppEngine.downloadFileReq(assismentPath, 3, 0);
        } else {
            mAppUtility.downloadChapterContent(AppConfig.COURSE_CODE, scnID);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 48:
                logDebug("Inside handleMessage() : DOWNLOAD_CHAPTER_CONTENT_RESP");
                // A refused chapter carries the server's message.
                if ((msg.arg1 == -10032 || msg.arg1 == -10000) && msg.obj != null) {
                    mZipDownloadFlag = true;
                    dismissIncrProgressBar();
                    createCustomAlert(AppConfig.COURSE_NAME,
                            ((AudroChapterContentDldResp) msg.obj).getRetVal().getMsg());
                    return;
                }
                if (!checkResponse(msg.what, 48, msg.arg1)) {
                    logError("Inside handleMessage() : DOWNLOAD_CHAPTER_CONTENT_RESP");
                    mZipDownloadFlag = true;
                    return;
                }
                chapterComponent = ((AudroChapterContentDldResp) msg.obj).getRetVal().getChapComponent();
                if (chapterComponent != null && !chapterComponent.equals("")) {
                    mAppEngine.downloadFileReq(scnZipPath, 2, 0);
                } else {
                    mZipDownloadFlag = true;
                    dismissIncrProgressBar();
                    createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.COURSE_FILE_NA));
                }
                break;

            case 8:
                logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ");
                try {
                    if (msg.arg2 == 11) {
                        handleChapterZip(msg.arg1);
                    } else if (msg.arg2 == 49) {
                        handleAssismentZip(msg.arg1);
                    } else if (!checkResponse(msg.what, 11, msg.arg1)) {
                        mZipDownloadFlag = true;
                    }
                } catch (Exception e) {
                    mZipDownloadFlag = true;
                    logError("Inside handleMessage() FILE_DOWNLOAD_REQ : Exception : " + e);
                }
                break;

            case 6:
                logDebug("Inside handleMessage() : PARSE_REQ");
                progDialogDismiss();
                dismissIncrProgressBar();
                mZipDownloadFlag = true;
                try {
                    if (msg.arg1 == 100) {
                        deleteZip(scnZipPath);
                        if (isUpdate || isNew) {
                            setScnAction();
                        }
                        sendDataToScnActivity();
                    } else {
                        // A half-parsed chapter is removed so it is fetched again next time.
                        String chapterDir = mAppUtility.getChapterDir(scnID);
                        mAppUtility.deleteChapter(chapterDir, scnID, 0);
                        showToastMsg(getString(R.string.COURSE_FILE_NA));
                    }
                } catch (Exception e) {
                    logError("Inside handleMessage() PARSE_REQ : Exception : " + e);
                }
                break;

            case 18:
                logDebug("Inside handleMessage() : SYNC_COMP");
                if (!IS_AUTO_UPDATE) {
                    downloadUpdatedConent();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The chapter zip has arrived (or failed): store the chapter rows, unzip, then parse (reply 6).
     */
    private void handleChapterZip(int respCode) {
        if (respCode == -10034) {
            // Cancelled by the user
            deleteZip(scnZipPath);
            dismissIncrProgressBar();
            mZipDownloadFlag = true;
            return;
        }
        if (!checkResponse(8, 11, respCode)) {
            deleteZip(scnZipPath);
            mAppUtility.deleteChapter(mAppUtility.getChapterDir(scnID), scnID, 0);
            mZipDownloadFlag = true;
            return;
        }
        if (download_cancelBtn != null) {
            download_cancelBtn.setVisibility(View.GONE);
        }
        insertChapterInfo();
        ZipUitilty mZipUitilty = new ZipUitilty();
        if (!mZipUitilty.getZipExtract(AppConfig.PRAC_APP_COURSE_DIR_PATH, scnZipPath)) {
            logError("Inside handleChapterZip() : zip not extracted : " + scnZipPath);
            dismissIncrProgressBar();
            showToastMsg(getString(R.string.COURSE_FILE_NA));
            mAppUtility.deleteChapter(mAppUtility.getChapterDir(scnID), scnID, 0);
            mZipDownloadFlag = true;
            return;
        }
        mAppEngine.addEvFrPracParse(scnID);
    }

    /**
     * The assessment zip has arrived (or failed): unzip it, clear its update mark and open it.
     */
    private void handleAssismentZip(int respCode) {
        mZipDownloadFlag = true;
        if (respCode == -10034) {
            deleteZip(assismentPath);
            dismissIncrProgressBar();
            return;
        }
        if (!checkResponse(8, 11, respCode)) {
            deleteZip(assismentPath);
            return;
        }
        ZipUitilty mZipUitilty = new ZipUitilty();
        boolean extracted = mZipUitilty.getZipExtract(AppConfig.PRAC_APP_COURSE_DIR_PATH, assismentPath);
        deleteZip(assismentPath);
        dismissIncrProgressBar();
        if (!extracted) {
            showToastMsg(getString(R.string.COURSE_FILE_NA));
            return;
        }
        String query = "catContEdgeID = ?";
        String[] args = {scnID};
        ArrayList<BaseBean> mCatList = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, query, args,
                null, null, null);
        if (mCatList != null && mCatList.size() > 0) {
            CatLogContentBean mBean = (CatLogContentBean) mCatList.get(0);
            mBean.setAction("0");
            ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
            mList.add(mBean);
            mAppUtility.update_courseUpdates_Pref(mBean.getCatContEdgeID());
            mAppEngine.updateRow(DeviceTableType.CatLogContentTable, mList, query, args);
        }
        mStateMachine.nextState(this, 18, false, 3);
    }

    /**
     * Parses the chapter JSON of the reply and stores its rows, replacing the chapter's old ones.
     */
    private void insertChapterInfo() {
        JSONHandler mHandler = new JSONHandler(9);
        try {
            boolean isParsed = mHandler.parseChapter(new JSONObject(chapterComponent), this);
            if (isParsed) {
                mAppUtility.deleteChapter(scnPath, scnID, 0);
                if (mAppEngine.saveChapterDatafromJSON()) {
                    mAppEngine.addEvFrSyncStart();
                }
            } else {
                logError("Inside insertChapterInfo() : chapter JSON not parsed.");
            }
        } catch (JSONException e) {
            logError("Inside insertChapterInfo() : JSONException : " + e);
        }
    }

    /**
     * Marks the chapter as neither new nor updated any more.
     */
    private void setScnAction() {
        String query = "scnEdgeID = ?";
        String[] args = {scnID};
        ArrayList<BaseBean> mScnList = mAppEngine.queryTable(DeviceTableType.ScenarioTable_UPdate, null, query, args,
                null, null, null);
        if (mScnList != null && mScnList.size() > 0) {
            ScenarioBean mScnBean = (ScenarioBean) mScnList.get(0);
            mScnBean.setAction("0");
            ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
            mList.add(mScnBean);
            mAppEngine.updateRow(DeviceTableType.ScenarioTable_UPdate, mList, query, args);
        }
    }

    /**
     * Hands the chapter to ScenarioActivity (event 11) through IntentHelper "intentdata".
     */
    private void sendDataToScnActivity() {
        ArrayList<BaseBean> mScnList = mAppEngine.queryTable(DeviceTableType.ScenarioTable_UPdate, null,
                "scnEdgeID = ?", new String[]{scnID}, null, null, null);
        if (mScnList == null || mScnList.size() <= 0 || scnPath == null) {
            logError("Inside sendDataToScnActivity() : mScnList is null.");
            return;
        }
        ScenarioBean mScnBean = (ScenarioBean) mScnList.get(0);
        ActivityState mActivityState = new ActivityState();
        mActivityState.moduleID = mScnBean.getCatContEdgeID();
        mActivityState.scenarioID = scnID;
        mActivityState.modulePath = scnPath;
        mActivityState.scnName = mScnBean.getName();
        IntentHelper.addObjectForKey("intentdata", mActivityState);
        mAppUtility.update_courseUpdates_Pref(scnID);
        mStateMachine.nextState(this, 11, false, 3);
    }

    private void deleteZip(String zipPath) {
        if (zipPath == null) {
            return;
        }
        File file = new File(zipPath);
        if (file.exists() && !file.delete()) {
            logError("Inside deleteZip() : zip not deleted " + zipPath);
        }
    }

    /**
     * "Yes" on the cancel-download question stops the transfer.
     */
    @Override
    protected void handleCustomDialog(AlertDialog dialog, String type, String ans) {
        if (type.equals("cancel") && ans.equals("yes")) {
            Network.getInstance().CancelDownload();
            dismissIncrProgressBar();
            mZipDownloadFlag = true;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void handleCustomAlert(AlertDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
