/*
 * Plays a list of conversation videos one after another, resuming from a saved position. onCreate
 * inflates the layout into the base container, binds widgets, wires the back button and the
 * completion listener, and loads the list, current index and seek time from the ActivityState
 * stored under "intentdata" in IntentHelper. Playback starts in onResume through getVideoPath and
 * playVideoView, and each completed clip advances the index and plays the next. The playable copy
 * comes from videoFileDecrypt, its path is kept in tempPath, and that path is passed to
 * videoFileEncrypt on pause and before switching clips. Leaving stores the index and position in a
 * fresh ActivityState and asks the state machine to move on.
 */
package com.selrivia.practiceapp.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;

import java.io.File;
import java.util.ArrayList;

public class VideoActivity extends BaseUI {
    /**
     * Only written into the saved-state bundle as true; the shown code never reads it back.
     */
    private final String KEY = "LANDSCAPE";
    private String TAG = "VideoActivity";
    /**
     * mConvDataCount indexes into this list; mConvDataObj holds the entry last fetched by
     * getVideoPath.
     */
    private ArrayList<ConversationData> mConvDataList = null;
    private ConversationData mConvDataObj = null;
    private int mConvDataCount = 0;

    private Button back_btn = null;

    /**
     * Set by onRestart so that the next onResume leaves the screen instead of replaying.
     */
    private boolean isActivityRestart = false;

    /**
     * Position in milliseconds for the next start; playVideoView resets it to 0, so only the first
     * clip after a restore seeks.
     */
    private int seekTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mView = mInflater.inflate(R.layout.video_activity, null);
            base_ll.addView(mView);
        } catch (Exception e) {
            e.printStackTrace();
            // When inflation fails, no widgets are bound, so listeners and data are never set up.
            return;
        }

        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        logDebug("Inside onCreate()");

        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();

        // Widgets must be found before setListner, which uses back_btn and videoview; data is only
        // loaded here, and playback waits for onResume.
        getWidgetId();
        setListner();
        setVideoScreenData();
        logDebug("Activity Life Cycle :  onCreate()");
        logDebug("Exit onCreate()");
    }// End onCreate()

    /**
     * Function initialize video data for the screen
     *
     * @return : boolean
     */
    private boolean setVideoScreenData() {
        logDebug("Inside setVideoScreenData()");

        share_btn.setVisibility(View.GONE);
        home_btn.setVisibility(View.GONE);

        setVideoText();
        setScnNameAtGoogleAnalyticDashBoard(TAG);

        // Incremented on each creation and reset to 0 on the restart and error exits.
        AppConstant.HOME_COUNTER = AppConstant.HOME_COUNTER + 1;

        ActivityState mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        // A missing or empty list leaves mConvDataList null, so getVideoPath later returns null
        // and nothing plays.
        if (mAState != null && mAState.mConvDataList != null && mAState.mConvDataList.size() > 0) {
            mConvDataList = mAState.mConvDataList;
            mConvDataCount = mAState.mConvDataCount;
            seekTime = mAState.seekTime;
            logDebug("Inside onSaveInstanceState() seekTime : " + seekTime);
        } else {
            logError("Inside setVideoScreenData() : mAState is null.");
            return false;
        }

        logDebug("Exit setVideoScreenData()");
        return true;
    }//End setVideoScreenData()

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        logDebug("Activity Life Cycle :  onSaveInstanceState()");

        // The snapshot goes to IntentHelper rather than the bundle: if the screen is recreated at
        // 12000 ms, setVideoScreenData reads 12000 and playVideoView seeks there.
        ActivityState mAState = new ActivityState();
        mAState.mConvDataList = mConvDataList;
        mAState.mConvDataCount = mConvDataCount;
        mAState.seekTime = videoview.getCurrentPosition();
        logDebug("Inside onSaveInstanceState() : " + mAState.seekTime);
        outState.putBoolean(KEY, true);
        IntentHelper.addObjectForKey("intentdata", mAState);
    }//End onSaveInstanceState()


    /**
     * Function get widget id
     */
    private void getWidgetId() {
        logDebug("Inside getWidgetId()");
        header_tv = (TextView) findViewById(R.id.header_tv);
        back_btn = (Button) findViewById(R.id.back_btn);
        share_btn = (ImageButton) findViewById(R.id.share_btn);
        home_btn = (ImageButton) findViewById(R.id.home_btn);
        videoview = (CustomVideoView) findViewById(R.id.videoview);
        logDebug("Exit getWidgetId()");
    }// End getWidgetId()

    /**
     * Function initialize listner
     */
    private void setListner() {
        logDebug("Inside setListner()");
        back_btn.setOnClickListener(mClickListener);
        setOnVideoCompletionListener();
        logDebug("Exit setListner()");
    }// End setListner()

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when returning from the stopped state, e.g. after the app was sent
        // to the background.
        this.isActivityRestart = true;
        logDebug("Activity Life Cycle :  onRestart()");
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        } catch (Exception e) {
            logError("Inside onStart() Exception : " + e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        } catch (Exception e) {
            logError("Inside onStop() Exception : " + e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a restart, playback is not resumed; the screen resets HOME_COUNTER and moves to
        // the next state instead.
        if (isActivityRestart) {
            AppConstant.HOME_COUNTER = 0;
            mStateMachine.nextState(this,
                    13, true,
                    24);
        } else {
            playVideoView(getVideoPath());
        }
        logDebug("Activity Life Cycle :  onResume()");
    }

    @Override
    public void onBackPressed() {
        logDebug("Activity Life Cycle :  onBackPressed()");

        // Unlike onSaveInstanceState, only the index and position are stored, not the list.
        ActivityState mAState = new ActivityState();
        mAState.mConvDataCount = mConvDataCount;
        mAState.seekTime = videoview.getCurrentPosition();
        IntentHelper.addObjectForKey("intentdata", mAState);

        setClickAtGoogleAnalyticDashBoard(TAG, "onBackPressed()", "Device BackPress");
        mStateMachine.nextState(this,
                13, true,
                24);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The temporary playback file is handed back to videoFileEncrypt before pausing.
        if (tempPath != null)
            videoFileEncrypt(new File(tempPath));
        // The position is captured only while playing; if the video is already paused, seekTime
        // keeps its earlier value.
        if (videoview != null && videoview.isPlaying()) {
            seekTime = videoview.getCurrentPosition();
            videoview.pause();
        }
        logDebug("Activity Life Cycle :  onPause()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logDebug("Activity Life Cycle :  onDestroy()");
    }//End onDestroy()

    /**
     * Function set video expert text
     */
    private void setVideoText() {
    }


    protected String getVideoPath() {
        logDebug("Ionside getVideoPath()");
        String videoFilePath = null;
        try {
            if (mConvDataList != null && mConvDataList.size() > 0) {
                // Past the last clip this throws. With 3 clips, completing the third sets the
                // count to 3, get(3) throws, and the catch below navigates away and returns null.
                mConvDataObj = mConvDataList.get(mConvDataCount);
                videoFilePath = mConvDataObj.getVideoPath();

                // Before switching clips, the previous clip's temporary file goes to
                // videoFileEncrypt.
                if (tempPath != null)
                    videoFileEncrypt(new File(tempPath));
            } else {
                logError("Inside getVideoPath() : mConvDataList is null.");
                return null;
            }
        } catch (Exception e) {
            logError("Inside getVideoPath() Exception : " + e);
            AppConstant.HOME_COUNTER = 0;
            mStateMachine.nextState(this,
                    13, true,
                    24);
        }
        logDebug("Exit getVideoPath()");
        return videoFilePath;
    }// End getVideoPath()

    /**
     * Function play video
     *
     * @param videoFilePath : String
     */
    protected void playVideoView(String videoFilePath) {
        logDebug("Inside playVideoView()");
        if (videoFilePath == null) {
            logError("Inside playVideoView() : videoPath is null.");
            return;
        }
        // Stored paths are relative to AppConfig.SDCARD_ROOTPATH; the result is trimmed before the
        // existence check.
        String videoPath = AppConfig.SDCARD_ROOTPATH + videoFilePath;
        logDebug("Inside playVideoView() : videoPath : " + videoPath);

        File videoPathFile = new File(videoPath.trim());
        if (!videoPathFile.exists()) {
            logError("Inside playVideoView() : videoFilePath not exit. : " + videoPath);
            return;
        }
        // The returned path is what actually plays; tempPath remembers it for the encrypt calls in
        // onPause and getVideoPath.
        String pathRename = videoFileDecrypt(videoPathFile);
        tempPath = pathRename;
        logDebug("Inside playVideoView() : pathRename : " + pathRename);
        if (videoview != null && pathRename != null) {
            isPlayExpertVideo = true;
            videoview.setVideoPath(pathRename);
            videoview.requestFocus();
            logDebug("Inside playVideoView() : seekTime : " + seekTime);
            // The seek happens before start, and the reset afterwards makes later clips start from
            // 0.
            videoview.seekTo(seekTime);
            videoview.start();
            seekTime = 0;
        } else {
            logError("Inside playVideoView() : videoview is null. ");
            return;
        }
        logDebug("Exit playVideoView()");
    }// End playVideoView()

    /**
     * Function initialize video complete event
     */
    private void setOnVideoCompletionListener() {
        logDebug("Inside setOnVideoCompletionListener()");
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Each completion advances the index and plays the next clip; the chain ends when
                // getVideoPath runs past the list.
                videoview.stopPlayback();
                logDebug("Exit setOnVideoCompletionListener() videoview : onCompletion()");
                mConvDataCount = mConvDataCount + 1;
                playVideoView(getVideoPath());
            }
        });
        logDebug("Exit setOnVideoCompletionListener()");
    }// setOnVideoCompletionListener()

    /*==========================================================
     * Click Listner
	 *==========================================================
	 */
    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only back_btn is handled, doing the same as onBackPressed except for the analytics
            // label.
            switch (v.getId()) {
                case R.id.back_btn:
                    ActivityState mAState = new ActivityState();
                    mAState.mConvDataCount = mConvDataCount;
                    mAState.seekTime = videoview.getCurrentPosition();
                    IntentHelper.addObjectForKey("intentdata", mAState);

                    setClickAtGoogleAnalyticDashBoard(TAG, "back_btn", "Back");
                    mStateMachine.nextState(VideoActivity.this,
                            13, true,
                            24);

                    break;

                default:
                    break;
            }
        }
    };

}
