/*
 * Records one spoken answer and ties the file to that answer. The answer line comes from the
 * shared ActivityState, and the front camera preview opens in onResume and is freed in onPause.
 * The record button toggles between startRec and stopAndSave, with isRecording as the switch. A
 * recording that stops cleanly has its relative path written to the matching AnswerTable row and
 * to the in-memory line. A failed or abandoned recording has its file deleted. Every exit path
 * releases the recorder before the camera, so the camera is re-locked before it is released.
 */
package com.selrivia.practiceapp.ui;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;

import java.io.File;
import java.util.ArrayList;

/*
 * This activity records the user's answer in the role-play "enact" mode. VideoViewActivity hands
 * it the answer line (ActivityState.mConvDataObj) and the answer's number (seqNo); the recording
 * (video with the front camera when AppConstant.IS_REC_VIDEO is set, else audio only) is saved in
 * the chapter's media folder (AppConstant.SELECTED_MEDIA_PATH) and its path, relative to
 * AppConfig.SDCARD_ROOTPATH, is stored on the answer row for the review mode. Closing the screen
 * returns to the video screen, which plays on.
 */
public class CameraActivity extends BaseUI {

    /**
     * Tag handed to the shared logger in onCreate so this screen's log lines can be told apart.
     */
    private String TAG = "CAMERA_ACTIVITY";
    private ActivityState mAState = null;
    private Camera mCamera = null;
    private CameraSurfaceView mPreview = null;
    private Button mRecordBtn = null;
    /**
     * True only between a successful start() and the next releaseRecorder; the button, onPause and
     * onBackPressed all branch on it.
     */
    private boolean isRecording = false;
    /**
     * Overwritten in onCreate from AppConstant.IS_REC_VIDEO, and set to false later if the camera
     * cannot be opened.
     */
    private boolean isVideoRec = true;
    // Path of the recording relative to SDCARD_ROOTPATH
    private String mRecPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the layout cannot be inflated, onCreate returns early, leaving the recorder and
            // camera untouched.
            mView = mInflater.inflate(R.layout.activity_camera, null);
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

        // The state is passed through IntentHelper's key store rather than the Intent. Without it,
        // or without the answer line, there is nothing to name or save a recording for, so the
        // screen closes.
        mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        if (mAState == null || mAState.mConvDataObj == null) {
            logError("Inside onCreate() : mAState is null.");
            finish();
            return;
        }
        moduleID = mAState.moduleID;
        scnID = mAState.scenarioID;
        exerciseID = mAState.exerciseID;
        header_tv.setText(mAState.scnName);
        // Only the back control stays visible, so every way out goes through onBackPressed and its
        // cleanup.
        edit_btn.setVisibility(View.GONE);
        reset_view.setVisibility(View.GONE);
        share_btn.setVisibility(View.GONE);
        home_btn.setVisibility(View.GONE);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The info text is set here, but openCamera may still change it to audio if the camera
        // fails.
        isVideoRec = AppConstant.IS_REC_VIDEO;
        ((TextView) findViewById(R.id.camera_info_tv)).setText(isVideoRec
                ? "Your answer is recorded on video." : "Your answer is recorded as audio.");
        mRecordBtn = (Button) findViewById(R.id.camera_record_btn);
        mRecordBtn.setText("Record");
        mRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecording) {
                    stopAndSave();
                } else {
                    startRec();
                }
            }
        });
        logDebug("Exit onCreate()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened only in video mode and only when not already held. Because onPause
        // always releases it, coming back to the screen opens it again.
        if (isVideoRec && mCamera == null) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A recording cut short by leaving the screen is dropped.
        if (isRecording) {
            releaseRecorder();
            deleteRecording();
        }
        releaseCamera();
    }

    /**
     * Opens the front camera (else the first one) and shows its preview.
     */
    private void openCamera() {
        try {
            // Falls back to camera 0 when no front camera is found.
            if (!isFrontCameraAvailable()) {
                cameraId = 0;
            }
            mCamera = Camera.open(cameraId);
            // Rotates the preview by 90 degrees so it shows upright on a portrait screen.
            mCamera.setDisplayOrientation(90);
            mPreview = new CameraSurfaceView(this, mCamera);
            FrameLayout previewLayout = (FrameLayout) findViewById(R.id.camera_preview);
            previewLayout.removeAllViews();
            previewLayout.addView(mPreview);
        } catch (Exception e) {
            logError("Inside openCamera() : camera not opened : " + e);
            mCamera = null;
            // Without a camera the answer is recorded as audio.
            isVideoRec = false;
            ((TextView) findViewById(R.id.camera_info_tv)).setText("Your answer is recorded as audio.");
        }
    }

    /**
     * Starts recording into the chapter's media folder.
     */
    private void startRec() {
        logDebug("Inside startRec()");
        // The name joins the text id and the answer's number. For example, text id T12 with seqNo
        // 3 gives rec_T12_3.mp4 in video mode or rec_T12_3.m4a for audio, so a new take of the
        // same answer overwrites the earlier file.
        String fileName = "rec_" + mAState.mConvDataObj.getTextID() + "_" + mAState.seqNo
                + (isVideoRec ? ".mp4" : ".m4a");
        mRecPath = AppConstant.SELECTED_MEDIA_PATH + fileName;
        String absPath = AppConfig.SDCARD_ROOTPATH + mRecPath;
        // Makes sure the chapter's media folder exists before MediaRecorder opens the output file.
        createDirectoryForFile(absPath);
        try {
            mRecorder = new MediaRecorder();
            if (isVideoRec) {
                // MediaRecorder can only use the camera after the app unlocks it; releaseRecorder
                // locks it back.
                mCamera.unlock();
                mRecorder.setCamera(mCamera);
                // MediaRecorder needs this order: sources first, then the output format, then the
                // encoders, then the output file, then prepare and start. Calling them out of
                // order throws.
                mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                // The hint marks the clip to be rotated on playback: 270 degrees for the mirrored
                // front camera and 90 for a back camera, matching the portrait preview.
                mRecorder.setOrientationHint(isFrontCameraAvailable() ? 270 : 90);
                mRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());
            } else {
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mRecorder.setOutputFile(absPath);
            mRecorder.prepare();
            mRecorder.start();
            // Set only after start() succeeds, so a failed start leaves the button in record mode.
            isRecording = true;
            startTime = System.currentTimeMillis();
            mRecordBtn.setText("Stop");
        } catch (Exception e) {
            logError("Inside startRec() : Exception : " + e);
            // Frees the half-set-up recorder and re-locks the camera, so the user can press Record
            // again.
            releaseRecorder();
            showToastMsg("Unable to record. Please try again.");
        }
        logDebug("Exit startRec()");
    }

    /**
     * Stops the recording, stores its path on the answer row and goes back to the video screen.
     */
    private void stopAndSave() {
        logDebug("Inside stopAndSave()");
        boolean isSaved = false;
        try {
            // Calling stop() right after start() throws when no valid data was written. In that
            // case the file is deleted instead of being saved.
            mRecorder.stop();
            isSaved = true;
        } catch (RuntimeException e) {
            // stop() throws when nothing usable was recorded
            logError("Inside stopAndSave() : recording not stopped : " + e);
        }
        releaseRecorder();
        if (isSaved) {
            saveRecPath();
        } else {
            deleteRecording();
        }
        // Closes in both cases; the video screen underneath resumes.
        finish();
        logDebug("Exit stopAndSave()");
    }

    private void saveRecPath() {
        // The answer row is found by the line's text id, and only the first match is updated.
        String wCond = "textID = ?";
        String[] args = {mAState.mConvDataObj.getTextID()};
        ArrayList<BaseBean> mBeanList = mAppEngine.queryTable(DeviceTableType.AnswerTable, null, wCond, args,
                null, null, null);
        if (mBeanList == null || mBeanList.size() <= 0) {
            logError("Inside saveRecPath() : answer row not found.");
            return;
        }
        AnswerBean mABean = (AnswerBean) mBeanList.get(0);
        // The audio path is always set, even for a video file, since the .mp4 also holds the
        // sound. The video path is set only when the camera was used.
        mABean.setRecAudioPath(mRecPath);
        if (isVideoRec) {
            mABean.setRecVideoPath(mRecPath);
        }
        ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
        mList.add(mABean);
        if (!mAppEngine.updateRow(DeviceTableType.AnswerTable, mList, wCond, args)) {
            logError("Inside saveRecPath() : AnswerTable not updated.");
        }
        // Also stores the path on the in-memory line object, so the line carries it without
        // another database read.
        mAState.mConvDataObj.setRecPath(mRecPath);
    }

    private void releaseRecorder() {
        // Cleared first, so isRecording reads false even if release throws.
        isRecording = false;
        if (mRecorder != null) {
            // reset() before release() returns the recorder to its idle state before its resources
            // are freed.
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
        if (mCamera != null) {
            try {
                // Takes the camera back from MediaRecorder. If it was never unlocked, as when
                // start failed before unlock, the error is only logged.
                mCamera.lock();
            } catch (RuntimeException e) {
                logError("Inside releaseRecorder() : camera not locked : " + e);
            }
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Frees the camera for other apps. This runs on every pause and exit.
            mCamera.release();
            mCamera = null;
        }
    }

    private void deleteRecording() {
        // Clearing mRecPath afterwards makes a second call do nothing.
        if (mRecPath != null) {
            File file = new File(AppConfig.SDCARD_ROOTPATH + mRecPath);
            if (file.exists() && !file.delete()) {
                logError("Inside deleteRecording() : not deleted : " + mRecPath);
            }
            mRecPath = null;
        }
    }

    @Override
    public void onBackPressed() {
        // A recording in progress is discarded, not saved, when the user leaves this way.
        if (isRecording) {
            releaseRecorder();
            deleteRecording();
        }
        releaseCamera();
        finish();
    }
}
