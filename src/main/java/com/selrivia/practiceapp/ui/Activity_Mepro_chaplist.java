/*
 * Shows the chapter list of one topic and takes a chosen chapter through to its player. It looks
 * up the chapter's scenario row and opens the chapter directly when its folder exists on storage;
 * otherwise it offers a download, requests the chapter content, downloads and extracts the zip,
 * parses it, and hands an ActivityState to the state machine. Engine and network replies arrive in
 * handleMessage keyed by msg.what, in the chain 48 (content), 8 (file download), 6 (parse). The
 * fields scnID, scnPath, scnZipPath, chapterComponent and mZipDownloadFlag carry state from one
 * step to the next. onResume reloads the list on an AsyncTask and, after a finished chapter, moves
 * on to the next chapter, topic or assessment.
 */
package com.selrivia.practiceapp.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.DashBoardAdapter;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.AudroChapterContentDldResp;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.ChapterContentResponse;
import com.selrivia.practiceapp.adurobeans.LoginParam;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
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

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on BaseUI, which supplies the inherited members used here without a declaration, such as
 * mAppEngine, mStateMachine, mContext, scnID, mPdialog and the progress-bar helpers, plus the
 * dialog callbacks overridden below.
 */
public class Activity_Mepro_chaplist extends BaseUI {
    private RecyclerView mRecyclerView;
    /**
     * Public and static, so other screens can see it; onCreate resets it to false each time this
     * screen is created.
     */
    public static boolean isClosedChapter = false;
    /**
     * JSON text of the chapter taken from the content reply (case 48); insertChapterInfo parses it
     * only after the zip has downloaded (case 8).
     */
    private String chapterComponent;
    /**
     * Holds the relative data path from the scenario row until chkScnData prefixes
     * AppConfig.SDCARD_ROOTPATH; the absolute form is passed on as ActivityState.modulePath.
     */
    private String scnPath;
    /**
     * Local target of the chapter zip, built in case 48 from the file name of scnZipPathUrl;
     * extracted in case 8 and removed by deleteScnZip after a parse or a failed download.
     */
    private String scnZipPath;
    /**
     * Server-relative zip path from the scenario row; chkPurchase appends it to SERVER_IP +
     * "/view/course_data/" to form AppConfig.AUDRO_SCN_ZIP_URL.
     */
    private String scnZipPathUrl;
    private String zipsize;
    /**
     * Parsed from zipsize and shown on the download prompt, divided by 1024 except for an AIS
     * update; values under 1024 are raised to 1256.
     */
    private int mScnZipSize;
    /**
     * Zip path used by the assessment branches: downloadNowScnZip, deleteAssismentZip and the arg2
     * == 49 branch of case 8.
     */
    private String assismentPath;
    /**
     * Set to the newest instance in onCreate and returned by getActivityInstance; it is never
     * cleared.
     */
    private static Activity_Mepro_chaplist mInstance;
    /**
     * One-shot request to open a chapter at once: onCreate starts chapter_edge_id from the intent
     * and resets the flag, so the next creation shows the list normally.
     */
    public static boolean isSkipScreen;
    private boolean isUpdate;
    private boolean isAssisment;
    private boolean isNew;
    /**
     * Gate checked by startScn. Every failed step and every queued download set it to false; a
     * successful parse (case 6) sets it to true.
     */
    boolean mZipDownloadFlag = false;
    private AppUtility mAppUtility;
    /**
     * Dismissed, when not null, before moving to a chapter or an assessment screen.
     */
    private Dialog mAlertDialog;
    /**
     * Together these select the chapters loaded by LoadChapList; the topic id also drives the
     * next-chapter and next-topic lookups in onResume. A null skill id means the intent had no
     * "skill_id".
     */
    private String mSkillid = "", mTopicEdgeId = "";
    /**
     * The next topic found in onResume; the "module" and "quiz" answers in handleCustomDialog read
     * its name, id, desc, asses_type and remediation_id.
     */
    private JSONObject mTopicObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        // The layout must be set before any findViewById below; the singletons are fetched before
        // the optional startScn at the end, which depends on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mepro_chaplist);
        isClosedChapter = false;
        mStateMachine = StateMachine.getInstance();
        mInstance = this;
        // Clears any chapter id left by an earlier use, so the onResume next-chapter lookup starts
        // from none until a chapter is opened.
        scnID = "";
        mAppEngine = AppEngine.getInstance();
        mAppUtility = new AppUtility(Activity_Mepro_chaplist.this, LLogger.getInstance());
        Intent prevIntent = getIntent();
        if (prevIntent.hasExtra("skill_id")) {
            mSkillid = prevIntent.getStringExtra("skill_id");
        } else {
            mSkillid = null;
        }
        // Without a topic id, the last topic id saved in preferences is used, and it defaults to
        // "0". Callers put the id as a String, except Fragment_dashboard which puts the saved int.
        if (prevIntent.hasExtra("id")) {
            // Concatenating with "" turns both a String and an Integer extra into text, e.g. the
            // int 12 becomes "12".
            mTopicEdgeId = "" + prevIntent.getExtras().get("id");
        } else {
            SharedPreferences mPref = getSharedPreferences("MyPreferences", 0);
            mTopicEdgeId = "" + mPref.getInt("last_topic_id", 0);
        }

        ((TextView) findViewById(R.id.header_tv)).setText(prevIntent.getStringExtra("name"));

        SharedPreferences prefs;
        String selectedLevel;
        int user_level;

        prefs = getSharedPreferences("MyPreferences", 0);
        selectedLevel = prefs.getString("selectedLevel", "-1");
        // The "-1" default makes the header read "Level -1" when no level has been chosen; a
        // stored value that is not a number would throw NumberFormatException here.
        user_level = Integer.parseInt(selectedLevel);

        ((TextView) findViewById(R.id.level_tv)).setText("Level " + user_level);

        // The description view is shown only for a non-empty desc extra and is removed from the
        // layout otherwise.
        if (prevIntent.getStringExtra("desc") != null && !prevIntent.getStringExtra("desc").equalsIgnoreCase("")) {
            ((TextView) findViewById(R.id.topic_desc)).setText(prevIntent.getStringExtra("desc"));
            (findViewById(R.id.topic_desc)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.topic_desc)).setText("");
            (findViewById(R.id.topic_desc)).setVisibility(View.GONE);
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.topic_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Runs before onResume, so the chapter lookup and any download prompt start while the list
        // is still loading in the background.
        if (isSkipScreen) {
            String currentModuleID = prevIntent.getStringExtra("chapter_edge_id");
            startScn(currentModuleID);
            isSkipScreen = false;
        }
    }// onCreate

    public void onBack(View view) {
        finish();
    }

    /**
     * scnID is stored first because every later step (download, parse, the DB updates,
     * sendDataToScnActivity) reads it, not the argument.
     */
    public void startScn(String id) {

        logDebug("Inside startScn()");
        scnID = id;
        String selScnID = scnID;
        if (selScnID == null) {
            logError("Inside startScn() : selScnID is null.");
            return;
        }
        // chkPurchase either opens the chapter, starts the download prompt, or fails; on failure
        // both progress indicators are closed here.
        if (!chkPurchase(selScnID)) {
            progDialogDismiss();
            dismissIncrProgressBar();
            return;
        }
        // A false flag, left by a pending download or a failed earlier step, ends the call here
        // with only a log line.
        if (!mZipDownloadFlag) {
            logDebug("Inside startScn() : scn zip is downloading");
            return;
        }
        mZipDownloadFlag = true;
        logDebug("Exit startScn()");
    }

    /**
     * Returns true when the scenario row exists and has both a data path and a zip URL (or
     * isUpdate is set); in that case it has already called chkScnData. Returns false for a null
     * id, a missing row, or empty paths without isUpdate.
     */
    private boolean chkPurchase(String selModuleID) {
        logDebug("Inside chkPurchase()");
        if (selModuleID == null) {
            logError("Inside chkPurchase() : selModuleID is null.");
            mZipDownloadFlag = false;
            return false;
        }
        // The id is quoted with doubled inner quotes by quoteValue before it goes into the where
        // clause.
        String where = "scnEdgeID = " + quoteValue(selModuleID);        // edge_id
        // of
        // scenario;
        ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(
                7, where);
        // Only the first matching row is used, even if more than one row matches the id.
        if (mScnList != null && mScnList.size() > 0) {
            ScenarioBean mScnBean = (ScenarioBean) mScnList.get(0);
            scnPath = mScnBean.getData();
            zipsize = mScnBean.getZipsize();
            try {
                // Example: "512" becomes 1256, "2048" stays 2048. A zipsize that does not parse
                // leaves mScnZipSize at its previous value and only logs.
                mScnZipSize = Integer.parseInt(zipsize);
                if (mScnZipSize < 1024) {
                    mScnZipSize = 1256;
                }
            } catch (Exception e) {
                logError("Inside chkPurchase() : zipsize  is null." + e);
            }
            scnZipPathUrl = mScnBean.getZipurl();
            // This global is set before the empty-path check, so it changes even when the method
            // then returns false.
            AppConfig.AUDRO_SCN_ZIP_URL = AppConfig.SERVER_IP + "/view/course_data/"
                    + scnZipPathUrl;
            // Without isUpdate, a row lacking either path counts as not available;
            // mZipDownloadFlag is not touched on this return.
            if (scnPath == null || scnPath.equals("")
                    || scnZipPathUrl == null || scnZipPathUrl.equals("")) {
                if (!isUpdate)
                    return false;
            }
            chkScnData(selModuleID);
            logDebug("Exit chkPurchase()");
            return true;
        } else {
            logError("Inside chkPurchase() : mScnList is null.");
            mZipDownloadFlag = false;
            return false;
        }
    }

    /**
     * Either opens the chapter from its existing folder or shows the download prompt; the prompt's
     * answer continues in downloadNowScnZip or downloadLater.
     */
    private void chkScnData(String selModuleID) {
        logDebug("Inside chkScnData()");

        if (scnPath == null || scnZipPathUrl == null || scnPath.equals("")
                || scnZipPathUrl.equals("")) {
            logError("Inside chkScnData() : scnPath or scnZipPathUrl is null.");
            mZipDownloadFlag = false;
            return;
        }

        // chkPurchase reloads scnPath from the row before each call, so the root prefix is added
        // once per lookup.
        scnPath = AppConfig.SDCARD_ROOTPATH + scnPath;
        logDebug("Inside chkScnData() : scnPath : " + scnPath);
        // An existing folder is opened directly unless an update was flagged, in which case the
        // prompt is shown even though the folder exists.
        if (new File(scnPath).exists() && !isUpdate) {
            sendDataToScnActivity();
            logDebug("Exit chkScnData()");
        } else {
            logDebug("Inside chkScnData() : " + scnPath + " not exit.");
            // The prompt touches views, so it is posted to the UI thread. Example: a
            // 2,048,000-byte zip is shown as 2000; the AIS update message passes the raw byte
            // count.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isUpdate) {
                        if (ReleaseConstant.APP_TYPE
                                .equals(AppConfig.ApplicationType.AIS)) {
                            showIncrProgressBar(
                                    "Do you want to update module now?",
                                    mScnZipSize);
                        } else {
                            showIncrProgressBar(
                                    getString(R.string.UPDATE_MSG),
                                    (mScnZipSize / 1024));
                        }
                    } else {
                        showIncrProgressBar(
                                getString(R.string.DOWNLOAD_MSG),
                                (mScnZipSize / 1024));
                    }
                }
            });

            // The flag stays false until the download and parse succeed in case 6.
            mZipDownloadFlag = false;
        }
    }

    @Override
    protected void downloadNowScnZip() {
        if (isAssisment) {
            mAppEngine.downloadFileReq(assismentPath,
                    3, 0);
            mZipDownloadFlag = false;
        } else {
            mAppUtility.downloadChapterContent(AppConfig.COURSE_CODE, scnID);

        }
    }

    @Override
    protected void downloadLater() {
        if (isUpdate) {
            isUpdate = false;
            if (!isAssisment) {
                mAppEngine.addEvFrPracParse(scnID);
            } else {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                mStateMachine.nextState(Activity_Mepro_chaplist.this,
                        18, false,
                        3);
            }
        }
    }

    /**
     * The buy and cancel buttons only close the dialog. "Active" signs in again with the first
     * stored user row and asks the engine to refresh the token. Any exception while building the
     * dialog is logged and no dialog is shown.
     */
    protected void createPurchaseDialog(String header, String message) {
        final String GOOGLE_PLAY_STR, CANCEL_STR;
        try {
            GOOGLE_PLAY_STR = getString(R.string.BUY);
            CANCEL_STR = getString(R.string.CANCEL);

            View v = LayoutInflater.from(mContext).inflate(R.layout.purchase_dialog, null);
            final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).create();
            alertDialog.setView(v);
            alertDialog.setCancelable(false);

            ((TextView) v.findViewById(R.id.dialog_header_tv)).setText(header);
            ((TextView) v.findViewById(R.id.dialog_tv)).setText(message);

            Button btn = (Button) v.findViewById(R.id.google_buy_btn);
            btn.setText(GOOGLE_PLAY_STR);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            Button btn1 = (Button) v.findViewById(R.id.audro_buy_btn);
            btn1.setText("Active");
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    AduroLoginReq m_login = new AduroLoginReq();
                    LoginParam param = new LoginParam();
                    String where = null;
                    // Read with a null where clause, and only the first row is used for the login
                    // and password.
                    ArrayList<BaseBean> mUIList = mAppEngine.getInfoList(0, where);
                    if (mUIList != null && mUIList.size() > 0) {
                        UserInfoBean mUITBean = (UserInfoBean) mUIList.get(0);
                        // A null first row shows an alert instead of starting a login.
                        if (mUITBean == null) {
                            logError("Inside createPurchaseDialog(): mUITBean is null.");
                            createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.MCQ_RPLAYT));
                            return;
                        }
                        // A wait dialog stays up while refreshToken runs; its reply is not handled
                        // in this class.
                        createProgressDialog(mContext, "");
                        param.setLogin(mUITBean.getLoginid());
                        param.setPassword(mUITBean.getPassword());
                        m_login.setDecree(Audro.AudroDecree.login.name());
                        m_login.setParam(param);
                        progDialogShow(getPleaseWaitMsg());
                        mAppEngine.refreshToken(m_login);
                    } else {
                        logError("Inside createPurchaseDialog(): mUIList is null.");
                        createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.MCQ_RPLAYT));
                    }
                }
            });

            Button btn2 = (Button) v.findViewById(R.id.cancel_btn);
            btn2.setText(CANCEL_STR);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            logError("Inside createPurchaseDialog() : Exception " + e);
        }
    }

    @Override
    protected void onResume() {
        // The chapter list is rebuilt on every resume, so progress changes made on other screens
        // show up when the user returns.
        super.onResume();

        new LoadChapList().execute(null, null, null);

        // sendDataToScnActivity clears ClosedScreen before leaving, so this branch runs only when
        // the chapter screen has set it again on closing.
        if (Activity_CompList.ClosedScreen) {
            String chapterid = AppUtility.getNextChapter(mTopicEdgeId, scnID);
            // An empty id means the current chapter was the last in this topic, so the next topic
            // is offered instead.
            if (chapterid.equalsIgnoreCase("")) {
                mTopicObj = AppUtility.getNextTopic(mTopicEdgeId);
                if (mTopicObj != null) {
                    try {
                        // module_type 4 offers the next module, answered as "module". Other topics
                        // are offered as an assessment ("quiz"), with the text chosen by
                        // asses_type 2, 3 or 4; any other asses_type gives empty text. A JSON
                        // error here means no dialog is shown.
                        if (mTopicObj.getInt("module_type") == 4) {
                            createCustomDialogwithType(((TextView) findViewById(R.id.level_tv)).getText().toString(),
                                    "You’ve reached the end of this module. " +
                                            "Would you like to continue with your learning journey with the next module?", "module");
                        } else {
                            String text = "";
                            if (mTopicObj.getString("asses_type").equalsIgnoreCase("2")) {
                                text = "You’ve reached the end of this module. " +
                                        "Would you like to continue with your learning journey with the next quiz?";
                            } else if (mTopicObj.getString("asses_type").equalsIgnoreCase("3")) {
                                text = "You’ve reached the end of this module. " +
                                        "Would you like to continue with your learning journey with the next review test?";
                            } else if (mTopicObj.getString("asses_type").equalsIgnoreCase("4")) {
                                text = "You’ve reached the end of this module. " +
                                        "Would you like to continue with your learning journey with the next level test?";
                            }
                            createCustomDialogwithType(((TextView) findViewById(R.id.level_tv)).getText().toString(), text, "quiz");
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // With no next topic, the screen closes.
                    finish();
                }
            } else {
                // The next chapter goes through the same lookup and download chain as a tap on the
                // list.
                startScn(chapterid);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Base handling runs first for every message, and then only the ids below are handled
        // here. The zip helper is created fresh for each message.
        super.handleMessage(msg);
        ZipUitilty mZipUitilty = new ZipUitilty();
        switch (msg.what) {
            case 42: { // course validation response
                logDebug("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                final AudroValidateCourseDldResp courseDldResp = (AudroValidateCourseDldResp) msg.obj;
                // The course array text must contain a "course" object. A successful parse leads
                // to deleteCourse with type 1, whose result arrives as case 39; a failed parse
                // only closes the wait dialog.
                final String course = courseDldResp.getRetVal().getCourseArr();
                final JSONHandler mJsHandler = new JSONHandler(1);
                try {
                    final JSONObject mCatJObj = new JSONObject(course);
                    JSONObject mCrsJObj = mCatJObj.getJSONObject("course");

                    if (mJsHandler.parseCourse(mCrsJObj, mContext)) {
                        deleteCourse(ReleaseConstant.COURSE_CODE, 1);
                    } else {
                        progDialogDismiss();
                    }
                } catch (final JSONException e) {
                }
                return;
            }
            case 39: { // course deleted
                logDebug("Inside handleMessage() : DELETE_COURSE");
                // checkResponse returns false for a failed reply, and the handler stops without
                // closing the wait dialog.
                final boolean status = checkResponse(
                        39,
                        39, msg.arg1);
                if (!status) {
                    logError("Inside handleMessage() : DELETE_COURSE");
                    return;
                }

                final String flag = msg.obj.toString();
                // "1" means the old course was removed. The course is then saved from the parsed
                // JSON, its name is loaded from the stored row, a sync starts and the course
                // folder is created. Any other value clears the course's shared preferences.
                if (flag.equals("1")) {
                    if (mAppEngine.saveCourseDatafromJSON()) {
                        String where = "data = \"" + ReleaseConstant.COURSE_CODE+ "\"";
                        final ArrayList<BaseBean> catCouList = mAppEngine.getInfoList(2, where);
                        if (catCouList != null && catCouList.size() > 0) {
                            final CourseBean cBean = (CourseBean) catCouList.get(0);
                            AppConfig.COURSE_NAME = cBean.getName();
                            mAppEngine.addEvFrSyncStart();
                            mAppUtility.updateActiononChapters(ReleaseConstant.COURSE_CODE);
                            String path = AppConfig.APP_ROOT_DIR + File.separator
                                    + ReleaseConstant.COURSE_CODE + File.separator
                                    + "course";
                            File mCourseDir = new File(path);
                            mCourseDir.mkdirs();
                        }
                        // Calls onResume directly to reload the list with the saved course data.
                        onResume();
                        progDialogDismiss();
                    } else {
                        progDialogDismiss();
                    }
                } else {
                    progDialogDismiss();
                    mAppUtility.delete_SharedPref(ReleaseConstant.COURSE_CODE);
                }
                return;
            }
            case 36: // auto content update
                // The auto-update flag is cleared so the next sync-completed message (case 18) can
                // go on to downloadUpdatedConent.
                IS_AUTO_UPDATE = false;
                progDialogShow(getPleaseWaitMsg());
                progDialogDismiss();
                return;
            case 18: // sync completed
                logDebug("Inside handleMessage() : SYNC_COMP ");
                if (IS_AUTO_UPDATE) {
                    logDebug("Inside handleMessage() : SYNC_COMP : Auto Content Dialog is showing.");
                    return;
                }

                downloadUpdatedConent();
                return;

            case 8: // file download response
                try {
                    logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ");
                    // arg2 tells which zip finished: 11 is the chapter zip and 49 the assessment
                    // zip. arg1 -10034 only removes the partial zip and closes the progress bar.
                    if (msg.arg2 == 11) {
                        if (msg.arg1 == -10034) {
                            deleteScnZip();
                            dismissIncrProgressBar();
                            mZipDownloadFlag = false;
                            return;
                        }

                        // A failed chapter download also deletes the chapter's folder, so the next
                        // tap starts again from chkScnData.
                        if (!checkResponse(8,
                                11, msg.arg1)) {
                            logDebug("Inside handleMessage() : File not download. ");
                            deleteScnZip();
                            dismissIncrProgressBar();
                            String chapterDir = mAppUtility
                                    .getChapterDir(scnID);
                            mAppUtility.deleteChapter(chapterDir, scnID, 0);
                            mZipDownloadFlag = false;
                            return;
                        }
                        download_cancelBtn.setVisibility(View.GONE);

                        // The chapter metadata from chapterComponent is stored before extraction.
                        // A failed extraction still deletes the chapter folder and closes both
                        // progress indicators.
                        insertChapterInfo();
                        if (!mZipUitilty.getZipExtract(
                                AppConfig.PRAC_APP_COURSE_DIR_PATH, scnZipPath)) {


                            mZipDownloadFlag = false;
                            logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ : scenario.zip not extract");
                            showToastMsg("Unable to download module catalog from the server. Please check your network connection and try later.\n\n");
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    progDialogDismiss();
                                    dismissIncrProgressBar();
                                }
                            });
                            String chapterDir = mAppUtility
                                    .getChapterDir(scnID);
                            mAppUtility.deleteChapter(chapterDir, scnID, 0);

                            return;
                        }

                        // Extraction succeeded, so the parse is queued; its result arrives as case
                        // 6.
                        mAppEngine.addEvFrPracParse(scnID);
                    } else if (msg.arg2 == 49) {
                        if (msg.arg1 == -10034) {
                            deleteAssismentZip();
                            dismissIncrProgressBar();
                            mZipDownloadFlag = false;
                            return;
                        }

                        if (!checkResponse(8,
                                11, msg.arg1)) {
                            logDebug("Inside handleMessage() : File not download. ");
                            deleteAssismentZip();

                            mZipDownloadFlag = false;
                            return;
                        }

                        if (!mZipUitilty.getZipExtract(
                                AppConfig.PRAC_APP_COURSE_DIR_PATH,
                                assismentPath)) {
                            mZipDownloadFlag = false;
                            logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ : scenario.zip not extract");
                            showToastMsg("Unable to download assisment from the server. Please try later.\n\n");
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    progDialogDismiss();
                                    dismissIncrProgressBar();

                                }
                            });
                            return;
                        }
                        // After extraction the assessment zip is removed, its content row is
                        // marked with action "0" and recorded in the course-update preference, and
                        // then the screen moves on.
                        deleteAssismentZip();
                        String where = "catContEdgeID = " + quoteValue(scnID); // edge_id
                        // of
                        // scenario;
                        ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(
                                4, where);

                        ArrayList<BaseBean> mAssisList = new ArrayList<BaseBean>();
                        // Takes the first matching content row; an empty result throws here and is
                        // caught by the outer catch, which only logs it.
                        CatLogContentBean cBean = (CatLogContentBean) mScnList
                                .get(0);
                        cBean.setAction("0");
                        mAssisList.add(cBean);
                        mAppUtility.update_courseUpdates_Pref(cBean
                                .getCatContEdgeID());
                        mAppEngine.updateRow(
                                DeviceTableType.CatLogContentTable, mAssisList,
                                where, null);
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
                        mStateMachine.nextState(Activity_Mepro_chaplist.this,
                                18,
                                false, 3);

                    }
                } catch (Exception e) {
                    logError("Inside handleMessage() FILE_DOWNLOAD_REQ : Exception : "
                            + e);
                }
                logDebug("Exit handleMessage() : FILE_DOWNLOAD_REQ");
                return;

            case 6: // chapter parse response
                try {
                    // Both progress indicators close whatever the parse result.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            progDialogDismiss();
                            dismissIncrProgressBar();
                        }
                    });
                    logDebug("Inside handleMessage() : PARSE_REQ");
                    // arg1 100 is success. The zip is removed, an updated or new chapter's row is
                    // marked with action "0", and the chapter opens.
                    if (msg.arg1 == 100) {
                        mZipDownloadFlag = true;
                        deleteScnZip();
                        if (isUpdate || isNew) {
                            // update DB with action
                            String where = "scnEdgeID = " + quoteValue(scnID);
                            ArrayList<BaseBean> mScnList = mAppEngine
                                    .getInfoList(
                                            7,
                                            where);
                            ArrayList<BaseBean> mScnUpdateList = new ArrayList<BaseBean>();
                            ScenarioBean mScnBean = (ScenarioBean) mScnList
                                    .get(0);
                            mScnBean.setAction("0");
                            mScnUpdateList.add(mScnBean);

                            mAppEngine.updateRow(
                                    DeviceTableType.ScenarioTable_UPdate,
                                    mScnUpdateList, where, null);
                        }

                        sendDataToScnActivity();

                    } else {
                        // Any other result deletes the chapter folder named by the stored row, so
                        // a broken extraction is not opened later from chkScnData.
                        String where = "scnEdgeID = " + quoteValue(scnID);
                        ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(
                                7, where);
                        ScenarioBean bean = (ScenarioBean) mScnList.get(0);
                        mAppUtility.deleteChapter(
                                AppConfig.SDCARD_ROOTPATH + bean.getData(),
                                bean.getScnEdgeID(), 0);
                        if (isUpdate || isNew) {
                            showToastMsg("Unable to download module catalog from the server. Please check your network connection and try later.\n\n");
                        }
                        mZipDownloadFlag = false;
                    }
                } catch (Exception e) {
                    logError("Inside handleMessage() PRAC_PARSE_REQ : Exception : "
                            + e);
                }
                logDebug("Exit handleMessage() : PARSE_REQ");
                return;

            case 48: // chapter content response
                logDebug("Inside handleMessage() : DOWNLOAD_CHAPTER_CONTENT_RESP");
                // arg1 -10032 shows the server's own message from the reply instead of a download.
                if (msg.arg1 == -10032) {

                    final AudroChapterContentDldResp chapterdldResp = (AudroChapterContentDldResp) msg.obj;
                    ChapterContentResponse chapterdld = chapterdldResp.getRetVal();
                    createCustomAlert(AppConfig.COURSE_NAME, chapterdld.getMsg());
                    progDialogDismiss();
                } else {

                    final boolean status = checkResponse(
                            48,
                            48,
                            msg.arg1);
                    if (!status) {
                        logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                        progDialogDismiss();
                        return;
                    }
                    final AudroChapterContentDldResp chapterdldResp = (AudroChapterContentDldResp) msg.obj;

                    chapterComponent = chapterdldResp.getRetVal()
                            .getChapComponent();
                    // Example: a zip URL of "a/b/ch1.zip" gives PRAC_APP_COURSE_DIR_PATH +
                    // "/ch1.zip" as the local target. The download result then comes back as case
                    // 8, which extracts this path.
                    if (chapterComponent != null && !chapterComponent.equals("")) {
                        String s = scnZipPathUrl;
                        File f = new File(s);
                        scnZipPath = AppConfig.PRAC_APP_COURSE_DIR_PATH
                                + File.separator + f.getName().toString();
                        mAppEngine.downloadFileReq(scnZipPath,
                                2, 0);
                        mZipDownloadFlag = false;
                        progDialogDismiss();
                    } else {
                        progDialogDismiss();
                        createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.COURSE_FILE_NA));
                    }
                }
                return;

            default:
                break;
        }
    }//handleMessage


    /**
     * Wraps the value in double quotes and doubles any quote inside it, e.g. ab"c becomes "ab""c".
     * A null value becomes the quoted text "null".
     */
    private static String quoteValue(String value) {
        return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
    }

    /**
     * A zip that is already gone counts as success; a delete that fails is only logged.
     */
    private void deleteScnZip() {
        if (scnZipPath == null) {
            logError("Inside  deleteScnZip() : scnZipPath is null.");
            return;
        }
        File fscnZip = new File(scnZipPath);
        if (fscnZip.exists() && !fscnZip.delete()) {
            logError("Inside deleteScnZip() : zip not deleted" + scnZipPath);
        }
    }

    private void deleteAssismentZip() {
        if (assismentPath == null) {
            logError("Inside  deleteScnZip() : scnZipPath is null.");
            return;
        }
        File fscnZip = new File(assismentPath);
        if (fscnZip.exists() && !fscnZip.delete()) {
            logError("Inside deleteScnZip() : zip not deleted" + assismentPath);
        }
    }

    /**
     * Shows the wait dialog before queuing the delete; the result arrives as case 39, which closes
     * it.
     */
    public void deleteCourse(String courseCode, final int deleteType) {
        progDialogShow(getPleaseWaitMsg());
        mAppEngine.addEventFrCouseDelete(courseCode, deleteType);
    }

    /**
     * Opens the current chapter. It reads the scenario row again, passes an ActivityState to the
     * next screen through IntentHelper under "intentdata", and marks the chapter in the
     * course-update preference. It returns without navigating when the row or scnPath is missing.
     */
    private void sendDataToScnActivity() {
        String where = "scnEdgeID = " + quoteValue(scnID);
        ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(
                7, where);
        if (mScnList == null || mScnList.size() <= 0 || scnPath == null) {
            logError("Inside sendDataToScnActivity() : mScnList is null.");
            return;
        }
        ScenarioBean mScnBean = (ScenarioBean) mScnList.get(0);
        ActivityState mActSt = new ActivityState();
        mActSt.moduleID = mScnBean.getCatContEdgeID();
        mActSt.scenarioID = scnID;
        mActSt.modulePath = scnPath;
        mActSt.scnName = ((TextView) findViewById(R.id.header_tv)).getText().toString();
        IntentHelper.addObjectForKey("intentdata", mActSt);
        logDebug("Inside handleHtmlResp() SCENARIO : " + scnID);
        AppUtility m_Au = new AppUtility(mContext, mElogger);
        m_Au.update_courseUpdates_Pref(scnID);

        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }

        SharedPreferences prefs;
        String selectedLevel;
        int user_level;
        String mLevelObj;
        JSONObject last_completed_level;
        int last_completed = 0;
        prefs = mContext.getSharedPreferences("MyPreferences", 0);
        selectedLevel = prefs.getString("selectedLevel", "-1");
        user_level = Integer.parseInt(selectedLevel);
        /*
          last completed chapter level
         */
        mLevelObj = prefs.getString("LTE_Score", "");
        // A missing or unparsable LTE_Score, or one without "score", leaves last_completed at 0.
        try {
            last_completed_level = new JSONObject(mLevelObj);
            if (last_completed_level.has("score")) {
                last_completed = last_completed_level.getInt("user_current_level");
            }
        } catch (Exception e) {

        }

        // Example: a stored user_current_level of 3 with selected level 2 saves last_chap_id,
        // while selected level 4 does not. With the "-1" default level, 0 >= -1 always saves.
        if (last_completed >= user_level) {
            SharedPreferences.Editor m_edit = prefs.edit();
            m_edit.putString("last_chap_id", "" + scnID);
            m_edit.apply();
        }

        // Cleared here so onResume ignores it until the chapter screen sets it on closing.
        Activity_CompList.ClosedScreen = false;
        mStateMachine.nextState(Activity_Mepro_chaplist.this, 11, false,
                3);
    }

    /**
     * Parses chapterComponent. On success the old chapter folder is deleted before extraction
     * writes the new one; the parsed data is saved, and a sync starts only if the save succeeds.
     * On failure an updated or new chapter's row is marked with action "0". A JSONException is
     * ignored, but the wait dialog is still closed when no exception occurs.
     */
    private void insertChapterInfo() {
        final JSONHandler mJsHandler = new JSONHandler(9);
        try {
            final JSONObject mCatJObj = new JSONObject(chapterComponent);
            boolean status = mJsHandler.parseChapter(mCatJObj, this);
            String where = "scnEdgeID = " + quoteValue(scnID);
            ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(
                    7, where);
            // Takes the first scenario row; an empty result throws, which is left to the caller's
            // catch in case 8.
            ScenarioBean bean = (ScenarioBean) mScnList.get(0);
            if (status) {
                mAppUtility.deleteChapter(AppConfig.SDCARD_ROOTPATH + bean.getData(), bean.getScnEdgeID(), 0);
                if (mAppEngine.saveChapterDatafromJSON()) {
                    mAppEngine.addEvFrSyncStart();
                }
            } else {
                dismissIncrProgressBar();
                if (isUpdate || isNew) {
                    // update DB with action
                    String where1 = "scnEdgeID = " + quoteValue(scnID);
                    ArrayList<BaseBean> mScnList1 = mAppEngine.getInfoList(
                            7, where1);
                    ArrayList<BaseBean> mScnUpdateList = new ArrayList<BaseBean>();
                    ScenarioBean mScnBean = (ScenarioBean) mScnList1.get(0);
                    mScnBean.setAction("0");
                    mScnUpdateList.add(mScnBean);
                    mAppEngine.updateRow(
                            DeviceTableType.ScenarioTable_UPdate,
                            mScnUpdateList, where1, null);
                }
            }
            progDialogDismiss();
        } catch (final JSONException e) {
        }
    }

    /*** Custom Alert Dialog */
    @Override
    protected void handleCustomDialog(AlertDialog dialog) {
        // Dismisses a one-argument dialog after the base handling.
        super.handleCustomDialog(dialog);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void handleCustomDialog(AlertDialog dialog, String action, String answer) {
        // Dispatches on the dialog's action and answer. "cancel"/"yes" stops the running download
        // and closes the progress dialog; unmatched pairs only close the dialog.
        if (action.equals("cancel") && answer.equals("yes")) {
            Network.getInstance().CancelDownload();
            mPdialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
            mPdialog.dismiss();
            dialog.dismiss();
        } else if (action.equalsIgnoreCase("module") && answer.equals("yes")) {

            try {
                SharedPreferences prefs = getSharedPreferences("MyPreferences", 0);
                SharedPreferences.Editor m_edit = prefs.edit();
                // The topic id is saved as an int, so an id that is not a number throws and the
                // catch just finishes the screen.
                m_edit.putString("last_topic_name", mTopicObj.getString("name"));
                m_edit.putInt("last_topic_id", Integer.parseInt(mTopicObj.getString("id")));
                m_edit.apply();

                // This screen's own intent is reused with the next topic's id, name and desc, so a
                // new copy of this screen opens on that topic; desc is set to "" when absent so
                // the new screen hides it.
                Intent prevIntent = getIntent();
                prevIntent.putExtra("id", mTopicObj.getString("id"));
                prevIntent.putExtra("name", mTopicObj.getString("name"));
                if (mTopicObj.has("desc")) {
                    prevIntent.putExtra("desc", mTopicObj.getString("desc"));
                } else {
                    prevIntent.putExtra("desc", "");
                }
                startActivity(prevIntent);
                finish();
            } catch (Exception e) {
                finish();
            }

        } else if (action.equalsIgnoreCase("quiz") && answer.equals("yes")) {

            try {
                SharedPreferences prefs = getSharedPreferences("MyPreferences", 0);
                SharedPreferences.Editor m_edit = prefs.edit();
                m_edit.putString("last_topic_name", mTopicObj.getString("name"));
                m_edit.putInt("last_topic_id", Integer.parseInt(mTopicObj.getString("id")));
                // last_chap_id is reset to "0" because the next step is an assessment rather than
                // a chapter; an exception here leaves the screen open.
                m_edit.putString("last_chap_id", "" + "0");
                m_edit.apply();

                Intent prevIntent = new Intent(mContext, MeproLanding.class);
                prevIntent.putExtra("edgeId", mTopicObj.getString("id"));
                prevIntent.putExtra("title", mTopicObj.getString("name"));
                prevIntent.putExtra("assesType", mTopicObj.getString("asses_type"));
                prevIntent.putExtra("remediation_id", mTopicObj.getString("remediation_id"));
                startActivity(prevIntent);
                finish();
            } catch (Exception e) {
            }

        } else if (action.equalsIgnoreCase("update") && answer.equalsIgnoreCase("yes")) {
            // An "update" answer continues the choice from the chkScnData prompt.
            downloadNowScnZip();
            dialog.dismiss();
        } else if (action.equalsIgnoreCase("update") && answer.equalsIgnoreCase("no")) {
            downloadLater();
            dialog.dismiss();
        } else
            dialog.dismiss();

    }

    @Override
    protected void handleCustomAlert(AlertDialog dialog) {

        // Only closes the dialog; nothing else happens after a plain alert.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns the most recently created instance, which may already have finished, since the field
     * is never cleared.
     */
    public static Activity_Mepro_chaplist getActivityInstance() {
        return mInstance;
    }

    /**
     * Loads the chapters off the UI thread and sets a new adapter on the UI thread each time
     * onResume runs.
     */
    private class LoadChapList extends AsyncTask<Void, Void, ArrayList<DashBoardScnArray>> {


        @Override
        protected ArrayList<DashBoardScnArray> doInBackground(Void... params) {
            // Uses the skill and topic ids read in onCreate; a null skill id is passed through as
            // it is.
            return AppUtility.getChapterListbyTopic(mSkillid, mTopicEdgeId);
        }

        @Override
        protected void onPostExecute(ArrayList<DashBoardScnArray> mChapterListArray) {
            DashBoardAdapter adapter = new DashBoardAdapter(mContext, "chapList", mChapterListArray);
            mRecyclerView.setAdapter(adapter);
        }
    }

}
