package com.selrivia.practiceapp.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.RecyclerViewShareAdapter;
import com.selrivia.practiceapp.adurobeans.AduroCourseDldNotiFyReq;
import com.selrivia.practiceapp.adurobeans.DldNotiFyParam;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.JumbleConversationBean;
import com.selrivia.practiceapp.beans.VisitorInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.jsinterface.FilePath;
import com.selrivia.practiceapp.jsinterface.GamePath;
import com.selrivia.practiceapp.jsinterface.GameScore;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.jsinterface.McqDashBoardArray;
import com.selrivia.practiceapp.jsinterface.ProgressBarState;
import com.selrivia.practiceapp.jsinterface.TestScore;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.LinearLayoutManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseUI extends FragmentActivity {

    // Screen name of the activity
    public String mScreenName = "";

    // A instance of AppEngine
    protected static AppEngine mAppEngine;
    // ID of the current module
    public String moduleID = null;
    // Path of the current module
    public String modulePath = null;
    // ID of the current scenario
    public String scnID = null;
    // Edge ID of the current item
    public String edgeID = null;
    // Temporarily stored context
    protected Context mContext = null;
    // For baselayout of activity
    protected LinearLayout base_ll = null;
    // Temporary view to inflate
    protected View mView = null;
    // For Layout Inflate of activity
    protected LayoutInflater mInflater = null;
    // Share button of activity header
    protected ImageButton share_btn = null;
    // Home button of activity header
    protected ImageButton home_btn = null;
    // Logger instance
    protected LLogger mElogger = null;
    // For state machine object
    protected StateMachine mStateMachine = null;
    // For maintaining the state of current activity status
    protected ActivityState mActivityState = null;
    // Temporary bean object to send data according to requirement
    protected BaseBean mbaseBean = null;
    // Temporary BaseBean arraylist obj which is used for catagory type and many
    // more
    protected ArrayList<BaseBean> mbaseBeanList = null;
    // A combine respose for Engine response of particular request
    protected EngineResponse mEngResp = null;
    // A handler for progbarhandler
    protected Handler mProgBarHandler = null;
    // A handler for audioProgbarhandler
    protected Handler mAudioProgHandler = null;
    // Runnable method to update ProgressBar of practice activity status'
    protected Runnable mRunnable = null;
    // For recording audio
    protected MediaRecorder mRecorder = null;
    // Header layout of base_layout.
    protected RelativeLayout header_layout = null;
    // a custom webview for html content preview
    protected WebView web_view = null;
    // For the Reset at Practice activity
    protected TextView reset_view = null;
    // LinearLayout of repeatscreen for record audio
    protected LinearLayout audiorec_ll = null;
    // LinearLayout of repeatscreen for send button
    protected LinearLayout sendaudio_ll = null;
    // Resources instance for Drawable changing
    protected Resources mResources = null;
    // Progressdialog obj times to show the progress
    protected ProgressDialog mProgressDialog = null;
    protected ProgressDialog mPdialog = null;
    protected ProgressDialog mPdialogAccept = null;
    // Custom video view instance
    protected CustomVideoView videoview = null;
    // LinearLayout of base_layout.To Show video
    protected LinearLayout videoview_ll = null;
    protected Drawable blue_img = null;
    protected Drawable one_img = null;
    protected Drawable two_img = null;
    protected Drawable three_img = null;
    protected Drawable four_img = null;
    protected Drawable five_img = null;
    protected Drawable six_img = null;
    protected Drawable seven_img = null;
    protected Drawable eight_img = null;
    protected Drawable nine_img = null;
    protected Drawable ten_img = null;
    protected Drawable blank_img = null;
    protected TextView video_tv = null;
    protected ImageView back_btn = null;
    protected ImageButton edit_btn = null;
    protected TextView header_tv = null;
    protected Button next_btn = null;
    protected TextView cancel_fullimage_tv = null;
    protected TextView ok_fullimage_tv = null;
    protected ConversationBean mConvTblBean = null;
    protected JumbleConversationBean jmbleTblBean = null;
    protected String recAudioFileName = "record";
    protected String recAudioFilePath = null;
    protected String recVideoFileName = "video";
    protected String recVideoFilePath = null;
    protected boolean isProgerssRunning = false;
    protected Resources res = null;
    // Current step of the progress bar animation
    protected int progressStatus = -1;
    protected String exerciseID = null;
    protected String tempPath = null;
    protected String tempCoursePath = null;
    protected long startTime = 0;
    protected long endTime = 0;
    protected int instructionType = 0;
    protected int excerciseType = 0;
    protected int seqPVideoNo = 0;
    protected int playSeqNo = 0;
    protected boolean playExpertQuesVideo = false;
    protected boolean isRestartApp = false;
    protected boolean isModuleDirNA = false;
    protected int frontFacingCameraID = -100;
    protected int backfCameraID = -100;
    protected int width = 0;
    protected int height = 0;
    protected int result = 0;
    protected int increment = 0;
    protected boolean IS_AUTO_UPDATE = false;
    protected boolean progressUpdateType = true;
    protected boolean isPlayExpertVideo = false;
    protected boolean isBackPress = false;
    protected boolean isMenuPress = false;
    protected boolean isContinuePress = false;
    protected boolean isShowAlert = false;
    protected int cameraId = -1;
    public ProgressBar progressBar;
    public TextView tv_progress;
    public AlertDialog downloadalertDialog;
    protected TextView download_cancelBtn;

    /**
     * Method is invoked whenever UI needs to be updated after any Asynchronous
     * Task.
     *
     * @param what    Type of object in the message.
     * @param arg1    Additional data.
     * @param resp    EngineResponse instance of the asynchronous operation.
     */
    public static boolean notifyUI(int what, int arg1, EngineResponse resp) {
        if ((AppEngine.mUIHandler != null) && (resp != null)) {
            if ((what > EventType.MAXEVENT) || (what < 0))
                return true;

            Message msg = new Message();
            msg.what = what;
            msg.arg1 = resp.respCode;
            msg.arg2 = arg1;
            msg.obj = resp.mObject;

            // Notify the server once the course download has completed
            if (resp.respCode == 100 && what == 42) {
                AduroCourseDldNotiFyReq dldNotiFyReq = new AduroCourseDldNotiFyReq();
                DldNotiFyParam dldNotiFyParam = new DldNotiFyParam();
                dldNotiFyParam.setCourse_code(AppConfig.COURSE_CODE);
                dldNotiFyReq.setParam(dldNotiFyParam);
                dldNotiFyReq.setDecree("user_course_signup");
                dldNotiFyReq.setToken(AppEngine.token);
                AppEngine.mAppEngine.completeDownloadNotify(dldNotiFyReq);
            }
            AppEngine.mUIHandler.sendMessage(msg);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Method is invoked whenever UI needs to be updated after file openration.
     *
     * @param what Type of object in the message.
     * @param resp Engine_respose instance of the asynchronous operation.
     */
    public static boolean notifyUI(int what, EngineResponse resp) {
        if ((AppEngine.mUIHandler != null) && (resp != null)) {
            if ((what > EventType.MAXEVENT) || (what < 0))
                return true;

            Message msg = new Message();
            msg.what = what;
            msg.arg1 = resp.respCode;
            msg.arg2 = resp.fileSize;
            msg.obj = resp.mObject;

            AppEngine.mUIHandler.sendMessage(msg);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Method is called when user wants to copy files and directories, It copy
     * only bytes from source file to destination file.
     *
     * @param src                   Source file
     * @param dest                  Destination file
     * @throws IOException          This class thrown when an exceptional I/O has
     *                              occurred.
     */
    public static void copyFolder(File src, File dest) throws IOException {

        if (src.isDirectory()) {

            // if directory not exists, create it
            if (!dest.exists()) {
                dest.mkdir();
                System.out.println("Directory copied from " + src + "  to " + dest);
            }

            // list all the directory contents
            String files[] = src.list();

            for (String file : files) {
                // construct the src and dest file structure
                File srcFile = new File(src, file);
                File destFile = new File(dest, file);
                // recursive copy
                copyFolder(srcFile, destFile);
            }

        }
        else {
            // if file, then copy it
            // Use bytes stream to support all file types
            InputStream inputStream = new FileInputStream(src);
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(dest);

                byte[] buffer = new byte[1024];

                int length;
                // copy the file content in bytes
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            } finally {
                try {
                    inputStream.close();
                } finally {
                    if (outputStream != null)
                        outputStream.close();
                }
            }
            System.out.println("File copied from " + src + " to " + dest);
        }
    }

    // Checks whether the screen size is large or bigger
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLarge(Context context) {
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    public static boolean isxLarge(Context context) {
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
    }

    @SuppressLint("NewApi") @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);

        /** Update the status bar color. */
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        }
        // Assigning view to the base_layout.xml
        setContentView(R.layout.base_layout);
        // Assigning id to base_ll
        base_ll = (LinearLayout) findViewById(R.id.base_ll);

        // Assigning id to header_layout
        header_layout = (RelativeLayout) findViewById(R.id.header);
        // Getting the layout inflater instance
        mInflater = LayoutInflater.from(this);
        // Getting instance of APPEngine
        mAppEngine = AppEngine.getInstance();
        // Setting the objects,current activity and Application Context
        res = getResources();
        StateMachine.mCurActivity = this;
        mContext = this;
        mResources = getResources();
        mEngResp = new EngineResponse();

        // Creating progressdialog object with title
        createProgressDialog(mContext, "");

        // Searching the id of buttons and textviews
        home_btn = (ImageButton) findViewById(R.id.home_btn);
        share_btn = (ImageButton) findViewById(R.id.share_btn);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        edit_btn = (ImageButton) findViewById(R.id.edit_btn);
        header_tv = (TextView) findViewById(R.id.header_tv);
        reset_view = (TextView) findViewById(R.id.reset);

        // Setting the theme
        setUITheme();
    }

    /**
     * Method is called to set the theme of all base activities.
     */
    private void setUITheme() {
        // Setting the base and header background colour
        base_ll.setBackgroundColor(Color.parseColor(AppConfig.BACKGROUND_COLOR));
        header_layout.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        header_tv.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        reset_view.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        edit_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        home_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        share_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        back_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
    }

    @Override
    /**
     * called every time the activity is resumed.
     */
    protected void onResume() {
        super.onResume();
        // Assigning opt state of current class
        StateMachine.mCurActivity = this;

        // Entry for User visit if not already done
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = dateFormat.format(date);
        String caluse = "visit_date = \"" + today + "\"";
        ArrayList<BaseBean> visitorList = mAppEngine.queryTable(DeviceTableType.Visitor_Entry_table, null, caluse, null, null, null, null);
        if (visitorList == null || visitorList.size() <= 0) {

            visitorList = new ArrayList<BaseBean>();
            VisitorInfoBean visitorInfoBean = new VisitorInfoBean();
            visitorInfoBean.setIs_synch(0);
            visitorInfoBean.setVisit_date(today);
            visitorInfoBean.setWriteTime(new DateBean(date.getTime()));
            visitorList.add(visitorInfoBean);
            mAppEngine.inserIntoDb(DeviceTableType.Visitor_Entry_table, visitorList);
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("notification-received"));

        // Sets the context
        mContext = this;
    }

    @Override
    /**
     * Called when activity is destroyed
     */
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    /**
     * called when activtiy is stop
     */
    protected void onStop() {
        super.onStop();
    }

    @Override
    /**
     * called when activtiy is paused, unregisters the notification receiver
     */
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Method is invoked to print the error messages.
     *
     * @param msg Message to be printed in file.
     */
    public void logError(String msg) {
        if (mElogger != null)
            mElogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
    }

    /**
     * Method used to create the progress dialog.
     */
    protected void createProgressDialog(Context context, String msg) {
        if ((context == null) || (msg == null))
            return;
        try {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage(msg);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        } catch (Exception e) {
            logError("Inside createProgressDialog() Exception : " + e);
        }
    }

    /**
     * Method is called when progress dialog needs to be dismissed.
     */
    protected void progDialogDismiss() {
        try {
            if ((isProgerssRunning) && (mProgressDialog != null)) {
                mProgressDialog.dismiss();
                isProgerssRunning = false;// to chedck progess running or not
            }
        } catch (Exception e) {
            logError("Inside progDialogDismiss() Exception : " + e);
        }
    }

    /**
     * Method is called when progress dialog needs to be showed.
     *
     * @param text Text to be shown when dialog is visible.
     */
    protected void progDialogShow(String text) {
        try {
            if ((!isProgerssRunning) && (mProgressDialog != null)) {
                mProgressDialog.show();
                if (text != null)
                    mProgressDialog.setMessage(text);
                isProgerssRunning = true;// to check progress running or not
            }
        } catch (Exception e) {
            logError("Inside progDialogShow() Exception : " + e);
        }
    }

    /**
     * Method is called when create Custom progress dialog.
     *
     * @param msg Text to be shown when dialog is visible.
     */

    protected void showIncrProgressBar(final String msg, final int fileSize) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(BaseUI.this, R.style.CustomAlertDialog);
        View mView = LayoutInflater.from(BaseUI.this).inflate(R.layout.alertdialoge, null, false);
        final TextView textViewsize = (TextView) mView.findViewById(R.id.tv_size);
        TextView textViewyes = (TextView) mView.findViewById(R.id.tv_yes);
        TextView textViewlater = (TextView) mView.findViewById(R.id.tv_later);
        textViewsize.setText("Size: " + fileSize / 1024 + "MB");
        mBuilder.setView(mView);
        final AlertDialog alertDialog1 = mBuilder.create();


        textViewyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownloadDialoge(msg, fileSize);
                alertDialog1.dismiss();

            }
        });

        textViewlater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });
        alertDialog1.setCancelable(false);

        alertDialog1.show();
    }

    private void showDownloadDialoge(String msg, int fileSize) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(BaseUI.this, R.style.CustomAlertDialog);
        View mView = LayoutInflater.from(BaseUI.this).inflate(R.layout.alertdialogeaccepts, null, false);
        tv_progress = (TextView) mView.findViewById(R.id.tv_progress);
        download_cancelBtn = (TextView) mView.findViewById(R.id.tv_cancel);
        progressBar = (ProgressBar) mView.findViewById(R.id.progressbar);
        progressBar.setProgress(0); // Main Progress
        progressBar.setMax(fileSize / 1024); // Maximum Progress
        downloadNowScnZip();
        mBuilder.setView(mView);
        downloadalertDialog = mBuilder.create();
        download_cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                createCustomDialogwithType(getString(R.string.APPNAME), getString(R.string.DOWNLOAD_CNL_MSG), "cancel");

            }
        });


        downloadalertDialog.setCancelable(false);

        downloadalertDialog.show();
    }


    /**
     * Method is called when progress bar needs to be dismissed.
     */
    protected void dismissIncrProgressBar() {
        if (downloadalertDialog != null)
            downloadalertDialog.dismiss();
    }

    /**
     * Method is called to handle the messages or responses send via Handler.
     *
     * @param msg Message object
     */
    public void handleMessage(Message msg) {
        // Download progress increment
        if (msg.what == EventType.PROGRESS_INCREMENT) {
            try {
                double curFSize = ((double) msg.arg1) + 0.0;
                double totalSize = ((double) msg.arg2);
                final double perCent = (curFSize / totalSize) * 100.0;
                int mperCent = (int) Math.round(perCent);

                if (mperCent > 0) {
                    progressBar.setMax(100);
                    progressBar.setProgress(mperCent);
                    tv_progress.setText(String.valueOf(mperCent)+" %");

                }
            } catch (Exception e) {
                logError("Inside handleMessage() PROGRESS_INCREMENT : Exception : " + e);
            }
        }
    }

    /**
     * This method is invoked when response received from server. it checkes the
     * respCode
     *
     * @param what
     * @param arg1
     * @param respCode respCode of EngResponse.
     * @return true or false
     */
    protected boolean checkResponse(int what, int arg1, int respCode) {
        switch (respCode) {
            case 100:
                logDebug("Inside checkResponse() : ServerResponseCode is Success : respCode : " + respCode);
                return true;

            case -10032:
                logError("Inside checkResponse() : Network not availabe : respCode : " + respCode);
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.COURSE_FILE_NA));
                return false;

            case -10030:
                logError("Inside checkResponse() SD_SIZE_NOT_AVAILABLE : " + respCode);
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showToastMsg(getString(R.string.SD_SIZE_NOT_AVAILABLE));
                return false;

            case -10010:
                logError("Inside checkResponse() : File not found : respCode : " + respCode);
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                if (arg1 == 10) {
                    createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.COURSE_FILE_NA));
                } else {
                    showCustomAlert(arg1);
                }
                return false;

            case -10012:
                logError("Inside checkResponse() : URL_CONN_NOT_FOUND : respCode : " + respCode);
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showCustomAlert(arg1);
                return false;

            case -10023:
                logError("Inside checkResponse() : Response not found : respCode : " + respCode);
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showCustomAlert(arg1);
                return false;

            case -10009:
                logError("Inside checkResponse() : Invalid url : respCode : " + respCode);
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.SERVER_URL_EMSG));
                return false;

            case -10008:
                logError("Inside checkResponse() : NET_EXCEPION : respCode : " + respCode);
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showCustomAlert(arg1);
                return false;

            case -10007:
                logError("Inside checkResponse() : Network not availabe : respCode : " + respCode);
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                return false;

            case -10027:
                logError("Inside checkResponse() : LOGIN_FAILED: respCode : " + respCode);
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.LP_INVALID_PWD));
                return false;

            case -10029:
                logError("Inside checkResponse() : Invalid url : respCode : " + respCode);
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.LP_INVALID_PWD));
                return false;

            case -10001:
                logError("Inside checkResponse() : Network obj is null. : respCode : " + respCode);
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showToastMsg(getString(R.string.NW_EMSG));
                return false;

            case -10014:
                logDebug("Inside checkResponse() : Connection Outputstream not found : respCode : " + respCode);
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showCustomAlert(arg1);
                return false;

            case -10015:
                logError("Inside checkResponse() :  Connection Intutstream not found : respCode : " + respCode);
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showCustomAlert(arg1);
                return false;

            case -10003:
                logError("Inside checkResponse() : CONNECTION_TIME_OUT : respCode : " + respCode);
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showCustomAlert(arg1);
                return false;

            case -10004:
                logError("Inside checkResponse() : Socket timeout : respCode : " + respCode);
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showCustomAlert(arg1);
                return false;
            case -10000:
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                        showToastMsg("Please Try Again.");
                    }
                });

                return false;
            default:
                logError("Inside checkResponse() : defult : respCode not match : respCode : " + respCode);
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showCustomAlert(arg1);
                return false;
        }
    }

    // Shows the generic network error alert
    private void showCustomAlert(int arg1) {
        createCustomAlert(getString(R.string.ERROR), getString(R.string.NW_EMSG));
    }

    /**
     * Method is called to show the details of exception alert.
     *
     * @param txt Text to be shown in alert dialog.
     */
    protected void showAlertMsg(String txt) {
        if (txt == null) {
            mElogger.info("Inside showAlertMsg() : txt is null.");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.ERROR));
        builder.setMessage(txt);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Method is called to show Toast Message.
     *
     * @param message To be shown
     */
    protected void showToastMsg(String message) {
        if (mContext == null)
            System.out.print("Inside showToastMsg() : mContext is null.");
        if (message == null)
            return;
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Method is called to show Toast Message - 'Please Wait'.
     */
    protected void pleaseWaitToast() {
        Toast.makeText(mContext, getString(R.string.PLEASE_WAIT), Toast.LENGTH_SHORT).show();
    }

    /**
     * Method is used to create directory in device SD Card.
     *
     * @param path Absolute path of the directory.
     */
    protected boolean createDirectory(String path) {
        boolean retFlag = false;
        File file = new File(path);
        retFlag = file.exists();
        if (!retFlag)
            retFlag = file.mkdir();
        return retFlag;
    }

    protected boolean isDirectoryEmpty(String path) {
        boolean retFlag = false;
        File file = new File(path);
        if (file.isDirectory()) {
            int length = file.list().length;
            if (length <= 0)
                retFlag = true;
        }
        return retFlag;
    }

    /**
     * Method is used to create directory(n subdirectory) in device SD Card.
     *
     * @param filePath Absolute path of the file.
     */
    protected boolean createDirectoryForFile(String filePath) {
        boolean success = false;
        File file = new File(filePath);
        String brfirstfile = file.getParent();
        File file2 = new File(brfirstfile);
        success = file2.mkdirs();
        return success;
    }

    /**
     * Method is used to get incoming intent with set data(Activity state) in
     * this activity.
     *
     * @return ActivityState class instance.
     */
    protected ActivityState getActivityState() {
        logDebug("Inside getActivityState()");
        Object obj = IntentHelper.getObjectForKey("intentdata");
        if ((obj == null) || (((ActivityState) obj).baseBean == null) || (((ActivityState) obj).moduleID == null)) {
            logError("Inside getActivityState() : mActivityState  is null.");
            return null;
        }
        ActivityState mActivityState = (ActivityState) obj;
        // Exit Point
        logDebug("Exit getActivityState()");
        return mActivityState;
    }

    /**
     * Method is used to get moduleID from incoming activitystate in this
     * activity.
     *
     * @return String, (String) moduleID.
     */
    protected String getModuleID() {
        logDebug("Inside getModuleID()");
        if (mActivityState == null) {
            logError("Inside getModuleID() : mActivityState  is null.");
            return null;
        }
        String retStr = mActivityState.moduleID;
        // Exit Point
        logDebug("Exit getModuleID() : moduleID : " + retStr);
        return retStr;
    }

    /**
     * Method is used to get the ExerciseBean of the given edgeID from database.
     *
     * @return ExerciseBean, or null if not found.
     */

    protected ExerciseBean getExerciseTableBean(String edgeID) {
        logDebug("Inside getExerciseTableBean()");
        if (edgeID == null) {
            logError("Inside getExerciseTableBean() : exerciseID is null.");
            return null;
        }
        ExerciseBean exerciseBean;
        try {
            String selection = "exEdgeID" + " " + " = \"" + edgeID + "\"";
            ArrayList<BaseBean> mEXist = mAppEngine.getInfoList(8, selection);
            if ((mEXist == null) || (mEXist.size() <= 0)) {
                logError("Inside getExerciseTableBean() : mEXist is null.");
                return null;
            }
            exerciseBean = (ExerciseBean) mEXist.get(0);
        } catch (Exception e) {
            logError("Inside getExerciseTableBean() : Exception " + e);
            return null;
        }
        // Exit Point
        logDebug("Exit getExerciseTableBean()");
        return exerciseBean;
    }

    /**
     * Method is user to get activityState from incoming intent and complete the
     * concept data scario's arraylist.
     *
     * @return boolean, true if success.
     */

    protected boolean setExerciseTypeList(String edgeID) {
        logDebug("Inside getExerciseTypeList : exrciseType : " + excerciseType);
        String selection = null;
        if (edgeID == null) {
            logError("Inside setExerciseTypeList : id is null.");
            return false;
        }

        switch (excerciseType) {
            case 6:
                logDebug("Inside getExerciseTypeList() : CONCEPT_XML : " + excerciseType);
                selection = "pracEdgeID" + " = \"" + edgeID + "\"";
                mbaseBeanList = mAppEngine.getInfoList(11, selection);
                break;

            case 8:
                logDebug("Inside getExerciseTypeList() : PRACTICE_XML : " + excerciseType);
                selection = "pracEdgeID" + " = \"" + edgeID + "\"";
                mbaseBeanList = mAppEngine.getInfoList(11, selection);
                break;

            default:
                logError("Inside setExerciseTypeList : exrciseType not match. " + excerciseType);
                return false;
        }

        if ((mbaseBeanList == null) || (mbaseBeanList.size() <= 0)) {
            logError("Inside setExerciseTypeList : mbaseBeanList is null.");
            return false;
        }
        // Exit Point
        logDebug("Exit setExerciseTypeList : exrciseType : " + excerciseType);
        return true;
    }

    /**
     * Method is used to put the ActivityState data class in the BlackBoard for the
     * next different view.
     *
     * @param id ID of the module.
     * @return boolean.
     */
    protected boolean sendDataScenarioActivity(String id) {
        if (id == null) {
            logError("Inside sendDataScenarioActivity() : moduleID is null.");
            return false;
        }
        // Initializes the activitystate object simply to hold the dm obj
        ActivityState activityState = new ActivityState();
        // assigning id of the current module
        activityState.moduleID = id;
        // Putting current object to the blackboard
        IntentHelper.addObjectForKey("intentdata", activityState);
        return true;
    }

    /**
     * Method is used ProgressBar timer thread start for each exercise which
     * is in progress.
     */
    protected void updateProgressBarStatus() {
        logDebug("Inside updateProgressBarStatus()");
        if (mProgBarHandler == null)
            mProgBarHandler = new Handler();// making constructer call to handeler

        if (mEngResp == null)
            mEngResp = new EngineResponse();// if mEngResp found null making
        // object of it

        mRunnable = new Runnable() {
            @Override
            public void run() {
                progressStatus++;
                if (progressStatus > 9) {
                    progressStatus = -1;
                }

                if (progressUpdateType) {
                    notifyUI(28, -1, mEngResp);
                } else {
                    notifyUI(30, -1, mEngResp);
                }

                if (mProgBarHandler != null)
                    mProgBarHandler.postDelayed(this, 200);
            }
        };
        mProgBarHandler.postDelayed(mRunnable, 200);
        logDebug("Exit updateProgressBarStatus()");
    }

    /**
     * Method is called by user activity to show the progress images according to
     * score any handler defined in BaseUI class.
     *
     * @param status Number of progress of user recording(0 to 10).
     */
    protected void updateProgressBarImg(int status, LinearLayout progressBar_ll) {
        if (progressBar_ll == null) {
            logError("Inside updateProgressBarImg() : progressBar_ll is null.");
            return;
        }
        progressBar_ll.removeAllViews();
        progressBar_ll.invalidate();
        switch (status) {
            case 0:
                progressBar_ll.setBackgroundDrawable(one_img);
                break;

            case 1:
                progressBar_ll.setBackgroundDrawable(one_img);
                break;

            case 2:
                progressBar_ll.setBackgroundDrawable(two_img);
                break;

            case 3:
                progressBar_ll.setBackgroundDrawable(three_img);
                break;

            case 4:
                progressBar_ll.setBackgroundDrawable(four_img);
                break;

            case 5:
                progressBar_ll.setBackgroundDrawable(five_img);
                break;

            case 6:
                progressBar_ll.setBackgroundDrawable(six_img);
                break;

            case 7:
                progressBar_ll.setBackgroundDrawable(seven_img);
                break;

            case 8:
                progressBar_ll.setBackgroundDrawable(eight_img);
                break;

            case 9:
                progressBar_ll.setBackgroundDrawable(nine_img);
                break;

            case 10:
                progressBar_ll.setBackgroundDrawable(ten_img);
                break;
            default:
                progressBar_ll.setBackgroundDrawable(blue_img);
                break;

        }
    }

    /**
     * Method is called by user activity to start the recording of user speech of
     * particular response text.
     *
     * @param filePath Absolute path of the file name.
     */
    protected void startRecording(String filePath) {
        logDebug("Inside startRecording()");
        if (filePath == null)
            return;
        if (mRecorder == null) {
            try {
                mRecorder = new MediaRecorder();
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// set
                // the
                // audio
                // source
                // to
                // microphone
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);// setting
                // the
                // output
                // file
                // format
                // to
                // a
                // MediaRecorder
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);// set
                // the
                // audio
                // encoder
                // to
                // default
                mRecorder.setOutputFile(filePath);// specify the file name to
                // record the audio
                try {
                    mRecorder.prepare();
                } catch (IllegalStateException e) {
                    logError("Inside startRecording() : IllegalStateException : " + e);
                    mRecorder.release();
                    mRecorder = null;
                    return;
                } catch (IOException e) {
                    logError("Inside startRecording() : IOException : " + e);
                    mRecorder.release();
                    mRecorder = null;
                    return;
                }
                mRecorder.start();// records audio
            } catch (Exception e) {
                logError("Inside startRecording() : Exception : " + e);
            }
        }
        logDebug("Exit startRecording()");
    }

    /**
     * This method is called when stops the recording, release it.
     */
    protected void stopRecording() {
        logDebug("Inside stopRecording()");
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception e) {
                logError("Inside stopRecording()");
            } finally {
                mRecorder.release();
                mRecorder = null;
            }
        }
        logDebug("Exit stopRecording()");

    }

    /**
     * This method is used to get the text segments of the given textID from
     * database.
     *
     * @param textid
     * @return ArrayList<BaseBean> which we want to extract.
     */
    protected ArrayList<BaseBean> getTextSegmentList(String textid) {
        logDebug("Inside getTextSegmentList()");
        if ((textid == null) || (textid.length() <= 0))
            return null;
        ArrayList<BaseBean> textSegmentList = null;
        try {
            String selection = "textID" + " = \"" + textid + "\"";
            textSegmentList = mAppEngine.getInfoList(16, selection);
        } catch (Exception e) {
            logError("Inside getTextSegmentList() Exception : " + e);
        }
        // Exit Point
        logDebug("Exit getTextSegmentList()");
        return textSegmentList;
    }

    /**
     * Method is called by user activity to show the smile images according to
     * score any handler defined in BaseUI class.
     *
     * @param score Credit score of particular concept or practice or assessment or
     *              Expert
     * @return int, status of smile image: 0 red, 1 yellow, 2 green, -1 none.
     */
    protected int getSmileStatus(int score) {
        logDebug("Inside getSmileStatus()");
        int status = -1;
        if ((score > 0) && (score < 5)) {
            status = 0;
        } else if ((score >= 5) && (score <= 6)) {
            status = 1;
        } else if (score > 6) {
            status = 2;
        }
        // Exit Point
        logDebug("Exit getSmileStatus()");
        return status;
    }

    /**
     * Method is called to get the user device screen size category.
     *
     * @return
     */
    public int getScreenSize() {
        return getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }


    /**
     * Method is called to get the user device screen density in dpi.
     *
     * @return
     */
    public int getDPILabel() {
        return getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Method is called to get the user device screen height in pixels.
     *
     * @return
     */
    public int getScreenHeightDimen(Context ctxt) {
        Context mcontext = ctxt;
        return mcontext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Method is called to get the user device screen width in pixels.
     *
     * @return
     */
    public int getScreenWidthDimen(Context ctxt) {
        Context mcontext = ctxt;
        return mcontext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Method is called to get the user device screen orientation.
     *
     * @return
     */
    @SuppressWarnings("deprecation")
    public int getscrOrientation() {
        Display getOrient = getWindowManager().getDefaultDisplay();
        int orientation = getOrient.getOrientation();
        // Sometimes you may get undefined orientation Value is 0
        // simple logic solves the problem compare the screen
        // X,Y Co-ordinates and determine the Orientation in such cases
        if (orientation == Configuration.ORIENTATION_UNDEFINED) {
            Configuration config = getResources().getConfiguration();
            orientation = config.orientation;

            if (orientation == Configuration.ORIENTATION_UNDEFINED) {
                // if height and widht of screen are equal then
                // it is square orientation
                if (getOrient.getWidth() == getOrient.getHeight()) {
                    orientation = Configuration.ORIENTATION_SQUARE;
                } else {
                    // if widht is less than height than it is portrait
                    if (getOrient.getWidth() < getOrient.getHeight()) {
                        orientation = Configuration.ORIENTATION_PORTRAIT;
                    } else {
                        // if it is not any of the above it
                        // will defineitas landscape
                        orientation = Configuration.ORIENTATION_LANDSCAPE;
                    }
                }
            }
        }
        return orientation; // return value 1 is portrait and 2 is Landscape
        // Mode
    }


    /**
     * Method used to set the text style.
     *
     * @return
     */
    protected Typeface getOswaldStyle() {
        return Typeface.createFromAsset(getAssets(), "font/Oswald-Regular.otf");
    }

    protected Typeface getHelveticalStyle() {
        return Typeface.createFromAsset(getAssets(), "font/HelveticaNeueLTCom-Lt.ttf");
    }

    /**
     * Method used to set the text style.
     *
     * @return
     */
    protected Typeface getOswaldBoldStyle() {
        return Typeface.createFromAsset(getAssets(), "font/Oswald-Bold.otf");
    }

    /**
     * Method used to set the text style.
     *
     * @return
     */
    protected Typeface getTimesStyle() {
        return Typeface.createFromAsset(getAssets(), "font/TIMES.TTF");
    }

    protected Typeface getTimesBoldStyle() {
        return Typeface.createFromAsset(getAssets(), "font/TIMESBD.TTF");
    }

    /**
     * Method is called for set JS Interface between Java code to java script to
     * show the content in custom webview.
     *
     * @param reqStr Absolute of index file of javascript content.
     */
    protected void setJSInterface(final String reqStr) {
        logDebug("Inside setJSInterface()");
        if (reqStr == null || web_view == null) {
            logError("Inside setJSInterface() : reqStr is null.");
            return;
        }
        try {
            this.runOnUiThread(new Runnable() {
                public void run() {
                }
            });
            JSInterface jsInterface = new JSInterface(this);
            web_view.addJavascriptInterface(jsInterface, "JSInterface");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            web_view.setBackgroundColor(Color.TRANSPARENT);
            web_view.getSettings().setPluginState(WebSettings.PluginState.ON);
            web_view.getSettings().setJavaScriptEnabled(true);
            web_view.getSettings().setDomStorageEnabled(true);
            web_view.getSettings().setAllowContentAccess(true);
            web_view.requestFocusFromTouch();
            web_view.getSettings().setAllowFileAccess(true);
            web_view.getSettings().setAllowContentAccess(true);
            try {
                web_view.getSettings().setAllowFileAccessFromFileURLs(true);
            } catch (Exception ex) {
                logError("Inside setJSInterface() Exception :  " + ex);
            }
            web_view.setWebChromeClient(new WebChromeClient());

            web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            // Setting the default font size of the webview
            int fontSizeP = (int) mResources.getDimension(R.dimen.font_sze);
            web_view.getSettings().setDefaultFontSize(fontSizeP);


            web_view.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                        if (view == null) {
                            logError("Inside setJSInterface() :view is null ");
                            return false;
                        }
                        logDebug("Inside setJSInterface() : url " + url);
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else {

                        return false;
                    }
                }

                @SuppressLint("NewApi")
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                    Log.d("Facebook-WebView", "Webview loading URL: " + url);
                    super.onPageStarted(view, url, favicon);
                    progDialogShow(getString(R.string.PLEASE_WAIT));
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progDialogDismiss();
                }

            });

            web_view.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            web_view.setLongClickable(false);
            logDebug("Inside setJSInterface() : reqStr :  " + reqStr);
            web_view.loadUrl(reqStr);// loading content in the webview
        } catch (Exception e) {
            logError("Inside setJSInterface() : Exception : " + e);
        }
        // Exit Point
        logDebug("Exit setJSInterface()");
    }

    /**
     * Method to show the coustom alert details.
     *
     * @param title   Text to show at title bar.
     * @param content Text to show at showing the details of alert..
     */
    protected void createCustomAlert(final String title, final String content) {
        try {
            /* Sets the alert custom dialog */
            View dialogue = LayoutInflater.from(this).inflate(R.layout.custom_alert, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
            final AlertDialog alert = builder.create();
            // Objectt for Custom dialog
            alert.setView(dialogue);
            Window window = alert.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Setting the positiion of this customalert dialog
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            alert.setCancelable(false);

            // Finding id of textview and button
            TextView dialog_header_tv = (TextView) dialogue.findViewById(R.id.alert_header_tv);
            // Sets header text and text
            dialog_header_tv.setText(title);
            TextView dialog_tv = (TextView) dialogue.findViewById(R.id.alert_tv);
            dialog_tv.setText(content);
            // Holds the text of ok button caption
            String ok = getString(R.string.OK);
            // ok button
            TextView ok_btn = (TextView) dialogue.findViewById(R.id.ok_btn);
            ok_btn.setText(ok);
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleCustomAlert(alert);
                }
            });
            // To show custom alert.
            alert.show();
        } catch (Exception e) {
            logError("Inside createCustomAlert() : Exception " + e);
        }
    }

    protected void createCustomDialogwithoutButton(final String title, final String content) {
        try {

            /** To sets the Custom alert dialog */
            View dialogue = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
            final AlertDialog alert = builder.create();
            // Object of Custom Dialog
            alert.setView(dialogue);
            alert.setCancelable(false);
            Window window = alert.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Position of the Custom alert dialog
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);

            LinearLayout bottom_sep = (LinearLayout) dialogue.findViewById(R.id.bottom_sep);
            bottom_sep.setVisibility(View.INVISIBLE);
            TextView dialog_header_tv = (TextView) dialogue.findViewById(R.id.dialog_header_tv);
            dialog_header_tv.setText(title);
            TextView dialog_tv = (TextView) dialogue.findViewById(R.id.dialog_tv);
            dialog_tv.setText(content);
            Button yesBtn = (Button) dialogue.findViewById(R.id.yes_btn);
            yesBtn.setVisibility(View.INVISIBLE);
            LinearLayout yesLL = (LinearLayout) dialogue.findViewById(R.id.yesBtnBack);
            yesLL.setBackgroundColor(Color.WHITE);
            Button noCBtn = (Button) dialogue.findViewById(R.id.no_btn);
            noCBtn.setVisibility(View.INVISIBLE);
            alert.show();
        } catch (Exception e) {
            logError("Inside createCustomDialog() : Exception " + e);
        }
    }

    /**
     * Method to show the coustom dialog details.
     *
     * @param title   Text to show at title bar.
     * @param content Text to show at showing the details of alert..
     */
    protected void createCustomDialog(final String title, final String content) {
        try {
            // Holds the text of yes button caption
            String yes = getString(R.string.YES);
            // Holds the text of no button caption
            String no = getString(R.string.NO);
            /** To sets the Custom alert dialog */
            View dialogue = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
            final AlertDialog alert = builder.create();
            // Object of Custom Dialog
            alert.setView(dialogue);
            alert.setCancelable(false);
            Window window = alert.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Position of the Custom alert dialog
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);

            TextView dialog_header_tv = (TextView) dialogue.findViewById(R.id.dialog_header_tv);
            dialog_header_tv.setText(title);
            TextView dialog_tv = (TextView) dialogue.findViewById(R.id.dialog_tv);
            dialog_tv.setText(content);
            Button yesBtn = (Button) dialogue.findViewById(R.id.yes_btn);
            yesBtn.setText(yes);
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleCustomDialog(alert);
                }
            });
            Button noCBtn = (Button) dialogue.findViewById(R.id.no_btn);
            noCBtn.setText(no);
            noCBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    handleCustomDialogClickFrNoBtn();
                }
            });
            // to show the custom dialog
            alert.show();
        } catch (Exception e) {
            logError("Inside createCustomDialog() : Exception " + e);
        }
    }

    /**
     * Method to show the coustom dialog details.
     *
     * @param title   Text to show at title bar.
     * @param content Text to show at showing the details of alert..
     */
    protected AlertDialog createCustomDialogwithType(final String title, final String content, final String type) {
        try {
            // Holds the text of yes button caption
            String yes = getString(R.string.YES);
            // Holds the text of no button caption
            String no = getString(R.string.NO);
            /** To sets the Custom alert dialog */
            View dialogue = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
            final AlertDialog alert = builder.create();
            // Object of Custom Dialog
            alert.setView(dialogue);
            alert.setCancelable(false);
            Window window = alert.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Position of the Custom alert dialog
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);

            TextView dialog_header_tv = (TextView) dialogue.findViewById(R.id.dialog_header_tv);
            dialog_header_tv.setText(title);
            TextView dialog_tv = (TextView) dialogue.findViewById(R.id.dialog_tv);
            dialog_tv.setText(content);
            Button yesBtn = (Button) dialogue.findViewById(R.id.yes_btn);
            yesBtn.setText(yes);
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleCustomDialog(alert, type, "yes");
                }
            });
            Button noCBtn = (Button) dialogue.findViewById(R.id.no_btn);
            noCBtn.setText(no);
            noCBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    handleCustomDialog(alert, type, "no");
                }
            });

            if (type.equalsIgnoreCase("update")) {
                yesBtn.setText("Update Now");
                noCBtn.setText("Update Later");
            }
            // to show the custom dialog
            alert.show();
            return alert;
        } catch (Exception e) {
            logError("Inside createCustomDialog() : Exception " + e);
        }
        return null;
    }

    /**
     * Method is called to handle when user press yes button of custom alert
     * dialog.
     *
     * @param alert For the alertDialog
     */
    protected void handleCustomDialog(final AlertDialog alert) {
        return;
    }

    /**
     * Method is called to handle when user press yes button of custom alert
     * dialog.
     *
     * @param alert For the alertDialog
     */
    protected void handleCustomDialog(final AlertDialog alert, String type, String ans) {
        return;
    }

    protected void handleCustomDialogClickFrNoBtn() {
        return;
    }

    /**
     * Method is called to handle when user press ok button of custom alert dialog.
     */
    protected void handleCustomAlert(final AlertDialog alert) {
        return;
    }

    // Method is used by practice activity to check if Front facing
    // camera is available in this device.
    protected boolean isFrontCameraAvailable() {
        logDebug("Inside isFrontCameraAvailable()");
        boolean result = false;
        int numCameras = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            numCameras = Camera.getNumberOfCameras();
            if (numCameras < 0) {
                showToastMsg("Camera not found on this device");
                return result;
            }
            Camera.CameraInfo camInfo = new Camera.CameraInfo();
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, camInfo);
                if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    result = true;
                    this.cameraId = i;
                    break;
                }
            }
            // Exit Point
            logDebug("Exit isFrontCameraAvailable()");
            return result;
        } else {
            showToastMsg("Build version is less than GINGERBREAD");
            return false;
        }
    }

    /**
     * Method is called to rename the video file name when practice user start
     * recording, used for make file in .mp4 format.
     *
     * @param fileObj to rename the file in .mp4 format
     * @return String Absolute path of renamed file.
     */
    protected String videoFileDecrypt(File fileObj) {
        if (fileObj == null) {
            logError("Inside videoFileDecrypt() : fileObj is null.");
            return null;
        }
        String fbspAbslFilePath = null;
        String filePath = fileObj.getParent();
        String fileName = fileObj.getName();
        File javaFileObj = new File(filePath, fileName);
        File appFileObj = new File(filePath, fileName + ".mp4");
        javaFileObj.renameTo(appFileObj);
        fbspAbslFilePath = appFileObj.getAbsolutePath();
        return fbspAbslFilePath;
    }

    /**
     * Method is called to rename the .mp4 file back to its name without
     * extension.
     *
     */
    protected String videoFileEncrypt(File fileObj) {
        if (fileObj == null) {
            logError("Inside videoFileEncrypt() : fileObj is null.");
            return null;
        }
        String fbspAbslFilePath = null;
        String filePath = fileObj.getParent();
        String fileName = fileObj.getName();
        File appFileObj = new File(filePath, fileName);
        File javaFileObj = new File(filePath, fileName.replace(".mp4", ""));
        appFileObj.renameTo(javaFileObj);
        fbspAbslFilePath = javaFileObj.getAbsolutePath();
        return fbspAbslFilePath;
    }

    /**
     * Method is called to rename the audio file name when practice user start
     * recording, used for make file in .mp3 format.
     *
     * @param fileObj For the file object
     * @return String Absolute path of renamed file.
     */
    protected String audioFileDecrypt(File fileObj) {
        if (fileObj == null) {
            logError("Inside audioFileDecrypt() : fileObj is null.");
            return null;
        }
        String filePath = fileObj.getParent();
        String fileName = fileObj.getName();
        File javaFileObj = new File(filePath, fileName);
        File appFileObj = new File(filePath, fileName + ".mp3");
        javaFileObj.renameTo(appFileObj);
        return appFileObj.getAbsolutePath();
    }

    /**
     * Method is called to rename the .mp3 file back to its name without
     * extension.
     *
     */
    protected String audioFileEncrypt(File fileObj) {
        if (fileObj == null) {
            logError("Inside audioFileDecrypt() : fileObj is null.");
            return null;
        }
        String filePath = fileObj.getParent();
        String fileName = fileObj.getName();
        File javaFileObj = new File(filePath, fileName);
        File appFileObj = new File(filePath, fileName.replace(".mp3", ""));
        javaFileObj.renameTo(appFileObj);
        return appFileObj.getAbsolutePath();
    }

    /**
     * Method is called to check if Course folder structure is available in
     * SD Card.
     *
     * @return boolean, true for success
     */
    protected boolean isCourseStructureAvailable() {
        String filePath = AppConfig.PRAC_APP_COURSE_DIR_PATH;
        File fileObj = new File(filePath);
        return fileObj.exists(); // checking for availability
    }

    /**
     * Method is called to check if Module folder structure is available in
     * SD Card.
     *
     * @return boolean, true for success
     */
    protected boolean isModuleStructureAvailable(String cpath) {
        if (cpath == null) {
            return false;
        }

        File mCFile = new File(cpath);
        return mCFile.exists(); // checking for availability
    }

    /**
     * This method is called to check whether the email id is valid.
     *
     * @param email For the Email
     * @return boolean, true for success
     */
    protected boolean isEmailValid(String email) {
        boolean isValid = false;
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    protected void shareUrlSocialSide() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.SHARE_APP_URL);
        startActivity(Intent.createChooser(sharingIntent, "Share Interview Edge link !"));
    }

    protected void shareImage() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        String imagePath = Environment.getExternalStorageDirectory() + "/myImage.png";
        File image = new File(imagePath);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        startActivity(Intent.createChooser(sharingIntent, "Share Image!"));
    }

    /**
     * This method returns "Please wait" msg.
     */
    protected String getPleaseWaitMsg() {
        return getString(R.string.PLEASE_WAIT);
    }

    /**
     * Hook invoked when user chooses to download the course later.
     */
    protected void downloadLater() {
    }

    /**
     * Method is called to fetch what version of the course is available in
     * Database & what is the latest version of the course from server. for App
     * update.
     */
    protected void downloadUpdatedConent() {
        logDebug("Inside downloadUpdatedConent()");
        CourseBean mCBean = null;
        ArrayList<BaseBean> mCList = mAppEngine.getInfoList(2, null);
        if ((mCList == null) || (mCList.size() <= 0)) {
            logError("Inside downloadUpdatedConent() : mCList is null.");
            return;
        }
        mCBean = (CourseBean) mCList.get(0);
        if (mCBean == null) {
            logError("Inside downloadUpdatedConent() : mCBean is null.");
            return;
        }
        int curVer = mCBean.getCurrentVersion();
        int upVer = mCBean.getUpdateVersion();
        if (curVer == upVer) {
            logDebug("Inside downloadUpdatedConent() curVer : " + curVer + " upVer : " + upVer);
            return;
        } else if (curVer < upVer) {
            logDebug("Inside downloadUpdatedConent() curVer : " + curVer + " upVer : " + upVer);
            IS_AUTO_UPDATE = true;
        }
        // Exit Point.
        logDebug("Exit downloadUpdatedConent()");
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Get extra data included in the Intent
            String message = intent.getStringExtra("message");
            // displaying notification in dialog box
            String yes = getString(R.string.YES);
            String no = getString(R.string.NO);
            LayoutInflater li = LayoutInflater.from(mContext);
            View dialogue = li.inflate(R.layout.custom_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.CustomAlertDialog);
            final AlertDialog alert = builder.create();
            alert.setView(dialogue);
            alert.setCancelable(false);
            Window window = alert.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);

            TextView dialog_header_tv = (TextView) dialogue.findViewById(R.id.dialog_header_tv);
            dialog_header_tv.setText(intent.getStringExtra("title"));
            TextView dialog_tv = (TextView) dialogue.findViewById(R.id.dialog_tv);
            dialog_tv.setText(message);
            Button yesBtn = (Button) dialogue.findViewById(R.id.yes_btn);
            yesBtn.setText(yes);
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    Intent notificationIntent = new Intent(mContext, Notification_WebView.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationIntent.putExtra("url", intent.getStringExtra("url"));
                    notificationIntent.putExtra("title", intent.getStringExtra("title"));
                    startActivity(notificationIntent);
                }
            });
            Button noCBtn = (Button) dialogue.findViewById(R.id.no_btn);
            noCBtn.setText(no);
            noCBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            alert.show();
        }
    };

    protected void setScnNameAtGoogleAnalyticDashBoard(String acName) {
        logDebug("Inside setScnNameAtGoogleAnalyticDashBoard()");
        if (acName == null) {
            logError("Inside setScnNameAtGoogleAnalyticDashBoard() : screenName is null.");
            return;
        }
        try {
            SharedPreferences sp = this.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            String screenName = acName;
            if (sp != null) {
                String langType = sp.getString("langType", null);
                screenName = acName + "_" + langType + "_Android";
            }

            this.getApplication();
        } catch (Exception e) {
            logError("Inside setScnNameAtGoogleAnalyticDashBoard() Exception : " + e);
        }
        logDebug("Inside setScnNameAtGoogleAnalyticDashBoard()");
    }

    protected void setClickAtGoogleAnalyticDashBoard(String category, String action, String lable) {
        logDebug("Inside setClickAtGoogleAnalyticDashBoard()");
        try {
            SharedPreferences sp = this.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            String catName = category;
            if (sp != null) {
                String laType = sp.getString("langType", null);
                catName = category + "_" + laType + "_Android";
            }

            this.getApplication();
        } catch (Exception e) {
            logError("Inside setClickAtGoogleAnalyticDashBoard() Exception : " + e);
        }
        logDebug("Inside setClickAtGoogleAnalyticDashBoard()");
    }

    /**
     * Method is used to dump the User & Course Data from the device tables.
     */
    protected void deleteTableRows() {
        logDebug("Inside deleteTableRows()");
        // table rows deleted
        mAppEngine.deleteRow(DeviceTableType.UserInfoTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.HonorTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
        mAppEngine.deleteRow(DeviceTableType.AssesmentTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.CatLogContentTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.ScenarioTable_UPdate, null, null);
        mAppEngine.deleteRow(DeviceTableType.ExerciseTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.ActiviyTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.PracticeTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.ConversationTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.QuestionTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.AnswerTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.TextSegmentTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.GameTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.PullIrTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.VocabWordTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.VocabularyTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.TrackingTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.TrackSyncTime, null, null);
        // Exit Point
        logDebug("Exit deleteTableRows()");
    }

    protected void showShareDialog() {
        /* Sets the Custom alert dialog */
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        final AlertDialog alertDialog1 = builder.create();
        View toolForDialog = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
        alertDialog1.setView(toolForDialog);
        alertDialog1.setCancelable(true);
        RecyclerView recycleView = (RecyclerView) toolForDialog.findViewById(R.id.share_link_rv);
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Items of the share list
        List<String> itemList = new ArrayList<String>();
        itemList.add(getString(R.string.SHARETITLE));
        itemList.add("Facebook");
        itemList.add("Google+");
        itemList.add("Gmail");
        itemList.add("Twitter");
        itemList.add("WhatsApp");

        RecyclerViewShareAdapter adapter = new RecyclerViewShareAdapter(this, itemList, mElogger, alertDialog1);
        recycleView.setAdapter(adapter);
        Window window = alertDialog1.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        alertDialog1.show();
    }

    public void checkExpirey() {
        ArrayList<BaseBean> mCList = mAppEngine.getInfoList(0, null);
        if ((mCList != null) && (mCList.size() > 0)) {
            SharedPreferences sp = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            Long startDate = sp.getLong("CurrentLoginTime", 0);
            int limit = sp.getInt("ExpiryinDay", 0);
            // Current date
            Date d = new Date();
            // Count in days
            Long diff = (d.getTime() - startDate) / (1000 * 60 * 60 * 24);
            if ((diff >= limit) && (limit > -1)) {
                createCustomDialogwithoutButton("Alert", "Your license is expired. Please contact to Admin!!!");
            }
        }
    }

    /**
     * Method is called to show the detailed informative & customize messages at
     * dialog box to user.
     *
     * @param title   Head the Custom alert dialog
     * @param content Main tittle of custom alert dialog.
     * @param type    Text of the yes button
     * @param type1   Text of the no button
     */
    protected void createCustomDialogwithCustomButton(final String title, final String content, final String type, final String type1) {
        try {
            // Holds the text of yes button caption
            String yes = getString(R.string.YES);
            // Holds the text of no button caption
            String no = getString(R.string.NO);
            /** To sets the Custom alert dialog */
            View dialogue = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
            final AlertDialog alert = builder.create();
            // Object of Custom Dialog
            alert.setView(dialogue);
            alert.setCancelable(false);
            Window window = alert.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Position of the Custom alert dialog
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);

            TextView dialog_header_tv = (TextView) dialogue.findViewById(R.id.dialog_header_tv);
            dialog_header_tv.setText(title);
            TextView dialog_tv = (TextView) dialogue.findViewById(R.id.dialog_tv);
            dialog_tv.setText(content);
            Button yesBtn = (Button) dialogue.findViewById(R.id.yes_btn);
            yesBtn.setText(type);
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleCustomDialog(alert);
                }
            });
            Button noCBtn = (Button) dialogue.findViewById(R.id.no_btn);
            noCBtn.setText(type1);
            noCBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    handleCustomDialogClickFrNoBtn();
                }
            });
            alert.show();
        } catch (Exception e) {
            logError("Inside createCustomDialog() : Exception " + e);
        }
    }

    public void mcqSetting() {

    }

    public void showMcqCatalog() {

    }

    public void startMcqPractice(McqDashBoardArray mcqDashBoardArray) {

    }

    public void handleGameResp(GameScore gameScore) {

    }

    public void handleAssesmentScore(TestScore testScore) {

    }

    public void handleHtmlResp(HtmlResponse htmlResponse) {

    }

    public void handleProgessBarResp(ProgressBarState barState) {

    }

    public void logInfo(String msg) {

    }

    public void logDebug(String msg) {

    }

    public void handleGamePath(GamePath gamePath) {

    }

    class ConversationMarks {

        protected int noOfSentences = 0;
        protected int noOfRedSmile = 0;
        protected int noOfYellow = 0;
        protected int noOfGreenSmile = 0;
    }

    public String getVocabWordArray() {
        return null;
    }

    private void setTranscript(String type) {
    }

    public void fileRemoveFromSdCard(FilePath filepath) {

    }

    public void startScn(DashBoardScnArray scn) {

    }

    protected void downloadNowScnZip() {

    }

    protected void handleProgressDialog(int what, DialogInterface progessDialog) {

    }
}
