package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.MCQImageAdapter;
import com.selrivia.practiceapp.adapter.MMCQAdapter;
import com.selrivia.practiceapp.adapter.McqAudioAdapter;
import com.selrivia.practiceapp.adapter.McqQuestionAdapter;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.LinearLayoutManager;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/*
 * This activity runs an assessment or MCQ practice (states 18 and 28), one question at a time.
 * ActivityState.assesmentID names a practice row (its data is the question file) or, for a
 * course assessment, a catalogue row (its data is a folder holding ASSESMENT_FILE). The question
 * file is {"questions":[{"uid","type","content","media","options":[{"content","is_correct",
 * "media"}]}]}, type 1 single choice, 2 multiple choice, 3 image options, 4 audio options; media
 * paths are relative to AppConfig.SDCARD_ROOTPATH. After the last question the answers go to
 * Activity_AssesmentScore.
 */
public class AssismentActivityNative extends BaseUI implements McqQuestionAdapter.SelectedAnswer,
        MMCQAdapter.SelectedAnswer, MCQImageAdapter.SelectedAnswer, McqAudioAdapter.SelectedAnswer,
        McqAudioAdapter.PlayAudio {

    private String TAG = "ASSISMENT_ACTIVITY";
    /** Question file inside a course assessment's folder. */
    public static final String ASSESMENT_FILE = "assessment.json";
    private ActivityState mAState = null;
    private JSONArray mQuestions = new JSONArray();
    private JSONArray mFinalAnswers = new JSONArray();
    private int mQuesIndex = 0;
    private int mCorrectCount = 0;
    private JSONObject mSelected = null;
    private ArrayList<JSONObject> mMultiSelected = new ArrayList<JSONObject>();
    private RecyclerView mOptionList = null;
    private TextView mQuestionView = null;
    private TextView mCountView = null;
    private Button mNextBtn = null;
    private MediaPlayer mPlayer = null;
    private long mStartDate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mView = mInflater.inflate(R.layout.activity_assisment_native, null);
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
        mQuestionView = (TextView) findViewById(R.id.assisment_question_tv);
        mCountView = (TextView) findViewById(R.id.assisment_count_tv);
        mOptionList = (RecyclerView) findViewById(R.id.assisment_option_rv);
        mOptionList.setLayoutManager(new LinearLayoutManager(this));
        mNextBtn = (Button) findViewById(R.id.assisment_next_btn);
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });

        mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        if (mAState == null || mAState.assesmentID == null || !loadQuestions()) {
            logError("Inside onCreate() : no questions for the assessment.");
            createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.COURSE_FILE_NA));
            return;
        }
        mStartDate = new Date().getTime();
        showQuestion();
    }

    /**
     * Reads the question file of the practice or course assessment named by assesmentID.
     */
    private boolean loadQuestions() {
        String filePath = null;
        String name = null;
        String[] args = {mAState.assesmentID};
        ArrayList<BaseBean> mPList = mAppEngine.queryTable(DeviceTableType.PracticeTable, null, "pracEdgeID = ?", args,
                null, null, null);
        if (mPList != null && mPList.size() > 0) {
            PracticeBean mPBean = (PracticeBean) mPList.get(0);
            filePath = AppConfig.SDCARD_ROOTPATH + mPBean.getData();
            name = mPBean.getName();
        } else {
            ArrayList<BaseBean> mCList = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null,
                    "catContEdgeID = ?", args, null, null, null);
            if (mCList == null || mCList.size() <= 0) {
                return false;
            }
            CatLogContentBean mCBean = (CatLogContentBean) mCList.get(0);
            filePath = AppConfig.SDCARD_ROOTPATH + mCBean.getData();
            name = mCBean.getName();
        }
        header_tv.setText(name);
        File file = new File(filePath);
        if (file.isDirectory()) {
            file = new File(file, ASSESMENT_FILE);
        }
        try {
            mQuestions = new JSONObject(FileUtils.readFileToString(file, "UTF-8")).getJSONArray("questions");
        } catch (Exception e) {
            logError("Inside loadQuestions() : " + file + " : " + e);
            return false;
        }
        return mQuestions.length() > 0;
    }

    private void showQuestion() {
        JSONObject question = mQuestions.optJSONObject(mQuesIndex);
        if (question == null) {
            return;
        }
        mSelected = null;
        mMultiSelected = new ArrayList<JSONObject>();
        mCountView.setText((mQuesIndex + 1) + "/" + mQuestions.length());
        mQuestionView.setText(question.optString("content"));
        JSONArray options = question.optJSONArray("options");
        if (options == null) {
            options = new JSONArray();
        }
        String arrayType = "options";
        switch (question.optInt("type", 1)) {
            case 2:
                mOptionList.setAdapter(new MMCQAdapter(arrayType, options, this, new ArrayList<JSONObject>()));
                break;
            case 3:
                mOptionList.setAdapter(new MCQImageAdapter(arrayType, options, this, null));
                break;
            case 4:
                mOptionList.setAdapter(new McqAudioAdapter(arrayType, options, this, this, null));
                break;
            default:
                mOptionList.setAdapter(new McqQuestionAdapter(arrayType, options, this, null, mAState.exerciseType));
                break;
        }
        if (mQuesIndex == mQuestions.length() - 1) {
            mNextBtn.setText(getString(R.string.SUBMIT));
        }
    }

    @Override
    public void selectedAnswer(int position, JSONObject answer) {
        mSelected = answer;
        if (answer != null && !mMultiSelected.contains(answer)) {
            mMultiSelected.add(answer);
        }
    }

    @Override
    public void unselectedAnswer(int position, JSONObject answer) {
        mMultiSelected.remove(answer);
    }

    @Override
    public void playAudio(String audio) {
        stopAudio();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(audio);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            logError("Inside playAudio() : " + audio + " : " + e);
            stopAudio();
        }
    }

    private void stopAudio() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Scores the current question (a multiple choice one is right only when exactly the right
     * options are chosen) and moves on, or ends the test after the last one.
     */
    private void nextQuestion() {
        JSONObject question = mQuestions.optJSONObject(mQuesIndex);
        if (question == null) {
            return;
        }
        boolean isMulti = question.optInt("type", 1) == 2;
        if ((isMulti && mMultiSelected.isEmpty()) || (!isMulti && mSelected == null)) {
            showToastMsg("Please select an answer.");
            return;
        }
        boolean isCorrect;
        StringBuilder given = new StringBuilder();
        if (isMulti) {
            int rightCount = 0;
            JSONArray options = question.optJSONArray("options");
            for (int i = 0; options != null && i < options.length(); i++) {
                if (options.optJSONObject(i).optBoolean("is_correct")) {
                    rightCount++;
                }
            }
            isCorrect = (mMultiSelected.size() == rightCount);
            for (JSONObject option : mMultiSelected) {
                isCorrect = isCorrect && option.optBoolean("is_correct");
                given.append(given.length() > 0 ? "," : "").append(option.optString("content"));
            }
        } else {
            isCorrect = mSelected.optBoolean("is_correct");
            given.append(mSelected.optString("content"));
        }
        if (isCorrect) {
            mCorrectCount++;
        }
        try {
            JSONObject answer = new JSONObject();
            answer.put("question_id", question.optString("uid", String.valueOf(mQuesIndex + 1)));
            answer.put("isCorrect", isCorrect ? "1" : "0");
            answer.put("givenAns", given.toString());
            answer.put("time", new Date().getTime());
            answer.put("es_text", "");
            answer.put("media_file", "");
            mFinalAnswers.put(answer);
        } catch (JSONException e) {
            logError("Inside nextQuestion() : " + e);
        }
        stopAudio();
        mQuesIndex++;
        if (mQuesIndex < mQuestions.length()) {
            showQuestion();
        } else {
            showScore();
        }
    }

    private void showScore() {
        IntentHelper.addObjectForKey("intentdata", mAState);
        Intent intent = new Intent(this, Activity_AssesmentScore.class);
        intent.putExtra("type", mAState.exerciseType);
        intent.putExtra("TotalCorrectAnswerCount", mCorrectCount);
        intent.putExtra("TotalCount", mQuestions.length());
        intent.putExtra("TotalQuestionCount", mQuestions.length());
        intent.putExtra("mAssesmentType", mAState.mAssesmentType);
        intent.putExtra("AssesmentId", mAState.assesmentID);
        intent.putExtra("ScnId", mAState.scenarioID);
        intent.putExtra("ModuleId", mAState.moduleID);
        intent.putExtra("ModulePath", mAState.modulePath);
        intent.putExtra("startDate", mStartDate);
        intent.putExtra("FinalAnswerJSON", mFinalAnswers.toString());
        intent.putExtra("timerVisibility", View.GONE);
        startActivity(intent);
        finish();
    }

    @Override
    protected void handleCustomAlert(android.support.v7.app.AlertDialog alert) {
        if (alert != null) {
            alert.dismiss();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        stopAudio();
        finish();
    }
}
