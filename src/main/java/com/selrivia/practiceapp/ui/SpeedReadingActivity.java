package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/*
 * Speed reading practice (state 39), reached from the chapter screens with event 38. The
 * "intentdata" ActivityState names the practice row by assesmentID (exerciseType 2); its data is
 * a JSON file under AppConfig.SDCARD_ROOTPATH holding the reading settings the fragment reads
 * ("sentance", "isParagaph", "mMaxScale", "mMinScale", "scale_range" {"scale":[{"range"}]},
 * "instruction", "word_count") and the "questions" that AssismentActivityNative asks afterwards.
 */
public class SpeedReadingActivity extends BaseUI {

    private String TAG = "SPEED_READING_ACTIVITY";
    private ActivityState mAState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mView = mInflater.inflate(R.layout.activity_speed_reading, null);
            base_ll.addView(mView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();
        header_tv.setText(AppConstant.SPEED_PRACNAME);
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

        mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        JSONObject reading = null;
        if (mAState != null && mAState.assesmentID != null) {
            reading = readPractice(mAState.assesmentID);
        }
        if (reading == null) {
            logError("Inside onCreate() : no speed reading data.");
            createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.COURSE_FILE_NA));
            return;
        }
        // A restored activity already holds its fragment.
        if (savedInstanceState != null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("sentance", reading.optString("sentance"));
        bundle.putInt("isParagaph", reading.optInt("isParagaph"));
        bundle.putInt("mMaxScale", reading.optInt("mMaxScale"));
        bundle.putInt("mMinScale", reading.optInt("mMinScale"));
        bundle.putString("scale_range", reading.optString("scale_range"));
        bundle.putString("instruction", reading.optString("instruction"));
        bundle.putInt("word_count", reading.optInt("word_count"));
        speed_fragment fragment = new speed_fragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.speed_reading_container, fragment).commit();
    }

    /**
     * Reads the JSON file of the speed reading practice whose pracEdgeID is given; null if the
     * row or the file is missing.
     */
    private JSONObject readPractice(String pracEdgeId) {
        String[] args = {pracEdgeId};
        ArrayList<BaseBean> mPList = mAppEngine.queryTable(DeviceTableType.PracticeTable, null, "pracEdgeID = ?", args,
                null, null, null);
        if (mPList == null || mPList.size() <= 0) {
            return null;
        }
        PracticeBean mPBean = (PracticeBean) mPList.get(0);
        File file = new File(AppConfig.SDCARD_ROOTPATH + mPBean.getData());
        try {
            return new JSONObject(FileUtils.readFileToString(file, "UTF-8"));
        } catch (Exception e) {
            logError("Inside readPractice() : " + file + " : " + e);
            return null;
        }
    }

    /**
     * Called by speed_fragment when the reading ends or the user starts the quiz: opens the
     * questions of the same practice in AssismentActivityNative (event 28). This screen is
     * finished, so a countdown still running in the fragment finds no activity afterwards.
     */
    public void openMCQ() {
        IntentHelper.addObjectForKey("intentdata", mAState);
        mStateMachine.nextState(this, 28, true, 39);
    }
}
