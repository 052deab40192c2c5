/*
 * Shows the result screen after a quiz, speed-reading or assessment run, built from answer counts
 * and a JSON answer array passed in the launching Intent, and offers retry, report and continue
 * actions. Continuing either skips saving (assessment type 0) or calls saveAttempt, which writes
 * an attempt row, per-question test rows, coin rows, a completion flag in preferences, a server
 * push and a tracking row before moving on. Screens hand state to each other through the
 * "intentdata" slot of IntentHelper, the StateMachine singleton and the static component list in
 * AppUtility. openNextComp finds the entry after this assessment in that list and branches on its
 * type. openReport repeats the attempt and test-row writes, without coins, component status or
 * tracking, and then opens the report.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.selrivia.practiceapp.adurobeans.CoinSynchBean;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.TestAttemptBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.CoinEventTypeDef;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_AssesmentScore extends BaseUI {

    /**
     * Overwritten in onCreate by the "AssesmentId" extra, which can be null; it is used as the
     * component id, the test and coin edge id and the preference key that records a finished test.
     */
    private String assesmentID = "";
    /**
     * Number of correct answers from the Intent; with TotalCount it gives the score, the heading
     * text and whether any component status is saved.
     */
    private int TotalCorrectAnswerCount = 0;
    /**
     * Number of questions scored, capped at 5 in onCreate for exercise type 2, so a speed-reading
     * run reporting 8 is scored out of 5.
     */
    private int TotalCount = 0;
    /**
     * Starts as an empty array so it stays usable when the "FinalAnswerJSON" extra is missing or
     * cannot be parsed as a JSON array.
     */
    private JSONArray mAssesmentData = new JSONArray();
    private TextView mMainHeading = null, mSubHeading = null, mCorrectAnsHeading = null;
    private DonutProgress mTimerProgress = null, mScoreProgress = null;
    /**
     * Exercise type from the "type" extra: 2 caps the count, leaves the headings at their layout
     * defaults and earns speed-reading coins, 1 earns quiz coins, and 0 selects the first
     * next-state branch and tracking type.
     */
    private int mExcerciseType = 0;
    /**
     * Assessment type from the Intent, -1 when absent; 0 makes submitScore move on without saving
     * anything, and the value is stored as the attempt's type_of_test.
     */
    private int mAssesmentType = -1;
    /**
     * Start time of the run, from the "startDate" extra; it becomes the tracking row's start time,
     * and a missing extra gives time 0.
     */
    private DateBean startDBean = null;
    /**
     * Raw JSON answer array; each element must carry question_id, isCorrect, time, es_text and
     * media_file, and may carry givenAns.
     */
    String mData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mElogger = LLogger.getInstance();
        setContentView(R.layout.assesment_score1);
        Intent mIntent = getIntent();

        TextView mCorrectAnswer = (TextView) findViewById(R.id.correct_answer),
                mTotalAnswer = (TextView) findViewById(R.id.total_answer),
                mAnswerText = (TextView) findViewById(R.id.add_courses_title_textview),
                mSubjectiveMsg = (TextView) findViewById(R.id.subjective_msg);
        mTimerProgress = (DonutProgress) findViewById(R.id.donut_progress);
        mScoreProgress = (DonutProgress) findViewById(R.id.score_progress);
        mCorrectAnsHeading = (TextView) findViewById(R.id.correct_answer_text);
        // Read before TotalCount is capped below, because the cap depends on it.
        mExcerciseType = mIntent.getIntExtra("type", 0);
        mMainHeading = (TextView) findViewById(R.id.main_message);
        mSubHeading = (TextView) findViewById(R.id.sub_message);
        TotalCorrectAnswerCount =  mIntent.getIntExtra("TotalCorrectAnswerCount", 0);
        TotalCount =  mIntent.getIntExtra("TotalCount", 0);
        mAssesmentType = mIntent.getIntExtra("mAssesmentType", -1);
        if (mExcerciseType == 2) {
            // Speed-reading runs are scored out of at most 5 questions; for example 7 becomes 5
            // while 3 stays 3.
            TotalCount = TotalCount > 5 ? 5 : TotalCount;
        }

        // The button styling has three branches: the app types listed here tint both buttons from
        // AppConfig colours, the next one tints them with a fixed colour resource, and all others
        // use the default quiz drawable for the continue button.
        if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)||ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)||ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA)){
            mCorrectAnswer.setTextColor(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));
            findViewById(R.id.continue_btn).setBackgroundResource(R.drawable.login_button_style_bec);
            findViewById(R.id.continue_btn).getBackground().setColorFilter(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR), PorterDuff.Mode.SRC_ATOP);

            findViewById(R.id.try_again).setBackgroundResource(R.drawable.secondary_button_bec);
            findViewById(R.id.try_again).getBackground().setColorFilter(Color.parseColor(AppConfig.SECENDORY_BUTTON_BG_COLOR), PorterDuff.Mode.SRC_ATOP);
            ((TextView) findViewById(R.id.try_again)).setTextColor(Color.parseColor(AppConfig.SECONDARY_BUTTON_TEXT_COLOR));

        }else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)){
            mCorrectAnswer.setTextColor(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));
            findViewById(R.id.continue_btn).setBackgroundResource(R.drawable.login_button_style_bec);
            findViewById(R.id.continue_btn).getBackground().setColorFilter(getResources().getColor(R.color.wiley_color), PorterDuff.Mode.SRC_ATOP);

            findViewById(R.id.try_again).setBackgroundResource(R.drawable.secondary_button_bec);
            findViewById(R.id.try_again).getBackground().setColorFilter(getResources().getColor(R.color.wiley_color), PorterDuff.Mode.SRC_ATOP);
            ((TextView) findViewById(R.id.try_again)).setTextColor(Color.parseColor(AppConfig.SECONDARY_BUTTON_TEXT_COLOR));
        }
        else {
            mCorrectAnswer.setTextColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
            findViewById(R.id.continue_btn).setBackgroundResource(R.drawable.quiz_button_enabled);
            findViewById(R.id.try_again).setBackgroundResource(R.drawable.secondary_button_bec);
            findViewById(R.id.try_again).getBackground().setColorFilter(Color.parseColor(AppConfig.SECENDORY_BUTTON_BG_COLOR), PorterDuff.Mode.SRC_ATOP);
            ((TextView) findViewById(R.id.try_again)).setTextColor(Color.parseColor(AppConfig.SECONDARY_BUTTON_TEXT_COLOR));
        }

        // These ids are later copied into ActivityState objects and database rows; any of them may
        // be null when the launching screen did not put the extra.
        assesmentID = mIntent.getStringExtra("AssesmentId");
        scnID = mIntent.getStringExtra("ScnId");
        moduleID = mIntent.getStringExtra("ModuleId");
        modulePath = mIntent.getStringExtra("ModulePath");
        // A missing extra gives a start time of 0, which is what the tracking row then records.
        startDBean = new DateBean(mIntent.getLongExtra("startDate", 0));
        findViewById(R.id.header_layout).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        mData = mIntent.getStringExtra("FinalAnswerJSON");
        // Keeps the state object the previous screen published, so retry and back can publish it
        // again for the assessment screen they relaunch.
        mActivityState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        // The timer donut is hidden unless the caller passes a visibility; the float progress is
        // truncated, so 62.9 is shown as "62".
        mTimerProgress.setVisibility(mIntent.getIntExtra("timerVisibility", View.GONE));
        mTimerProgress.setText(mIntent.getStringExtra("timerDuration"));
        mTimerProgress.setDonut_progress((int) mIntent.getFloatExtra("timerProgress", 0) + "");
        Log.d("edgeId: ", assesmentID + "," + scnID + "," + moduleID + "," + mExcerciseType + "," + AppConfig.COURSE_CODE);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        SharedPreferences myPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String LTE_Score = myPreferences.getString("LTE_Score", "");
        // A stored level above 0 wins; otherwise the level is read from the saved LTE_Score JSON.
        int selectedLevel = Integer.parseInt(myPreferences.getString("selectedLevel", "-1"));
        int user_current_level = 0;
        if (selectedLevel > 0) {
            user_current_level = selectedLevel;
        } else {
            try {
                // Reads user_current_level only when the object has a "score" key; empty or
                // invalid JSON, or a missing level key, lands in the catch and leaves the level at
                // 0.
                JSONObject jsonObject = new JSONObject(LTE_Score);
                if (jsonObject.has("score")) {
                    user_current_level = jsonObject.getInt("user_current_level");
                } else {
                    user_current_level = 0;
                }
            } catch (Exception e) {
                user_current_level = 0;
            }
        }
        // Only the app type tested here shows a "level N- topic" header; others hide it, and the
        // try ignores a layout without that view.
        if (!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO))
        {
            try {
                findViewById(R.id.header_tv).setVisibility(View.GONE);
            } catch (Exception e) {
            }
        } else {
            ((TextView) findViewById(R.id.header_tv)).setText(getString(R.string.level, "" + user_current_level) + "- " + myPreferences.getString("last_topic_name", ""));
        }
        tvTitle.setText("Score");
        // The donut score view is never shown; the score appears as the two count texts inside
        // score_layout.
        mScoreProgress.setVisibility(View.GONE);
        findViewById(R.id.score_layout).setVisibility(View.VISIBLE);
        if (TotalCount != mIntent.getIntExtra("TotalQuestionCount", 0) && mExcerciseType != 2) {
            mSubjectiveMsg.setVisibility(View.GONE);
        } else {
            mSubjectiveMsg.setVisibility(View.GONE);
        }
        if (TotalCorrectAnswerCount < 2) {
            mCorrectAnsHeading.setText(this.getString(R.string.MCQ_CORRECTANS));
        } else {
            mCorrectAnsHeading.setText(this.getString(R.string.MCQ_CORRECTANS));
        }
        try {
            // new JSONArray throws on null or invalid text; the catch keeps the empty array from
            // the field, so later loops simply run zero times.
            mAssesmentData = new JSONArray(mData);
        } catch (Exception e) {

        }

        mCorrectAnswer.setText(String.valueOf(TotalCorrectAnswerCount));
        mTotalAnswer.setText(String.valueOf(TotalCount));
        // Heading choice, skipped entirely for exercise type 2: no questions hides the headings
        // and score, 0 correct asks to try again, a partial score such as 3 of 5 asks for more,
        // and a full score such as 5 of 5 says well done.
        if (TotalCount == 0 && mExcerciseType != 2) {
            mMainHeading.setVisibility(View.GONE);
            mSubHeading.setVisibility(View.GONE);
            findViewById(R.id.score_layout).setVisibility(View.GONE);
        } else if (TotalCorrectAnswerCount == 0 && mExcerciseType != 2) {
            mMainHeading.setText(this.getString(R.string.MCQ_RPLAYT));
            mSubHeading.setText("Try again to get score");
        } else if (TotalCorrectAnswerCount != TotalCount && mExcerciseType != 2) {
            mMainHeading.setText(this.getString(R.string.MCQ_RPLAYT));
            mSubHeading.setText("Try to get more score");
        } else if (TotalCorrectAnswerCount == TotalCount && mExcerciseType != 2) {
            mMainHeading.setText(this.getString(R.string.MCQ_WELLDONE));
            mSubHeading.setText("Keep going");
        }
    }

    /**
     * Button handler that returns to the assessment screen with its intro, republishing the saved
     * state under "intentdata" and closing this screen.
     */
    public void onBack(View view){
        IntentHelper.addObjectForKey("intentdata", mActivityState);
        Intent intent = new Intent(Activity_AssesmentScore.this, AssismentActivityNative.class);
        intent.putExtra("isShowIntro", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        IntentHelper.addObjectForKey("intentdata", mActivityState);
        Intent intent = new Intent(Activity_AssesmentScore.this, AssismentActivityNative.class);
        intent.putExtra("isShowIntro", 1);
        startActivity(intent);
        finish();
    }

    /**
     * Continue button: assessment type 0 moves on without saving; every other type saves through
     * handleAssesmentScore. Any exception, including a JSON field missing from an answer, is only
     * printed and the user stays on this screen.
     */
    public void submitScore(View v) {
        try {
            if(mAssesmentType == 0) {
                if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO))
                    openNextComp(null);
                else
                    startAppActivity();

            }
            else
            {
                handleAssesmentScore();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Records the attempt through saveAttempt and then navigates through startAppActivity; the two
     * guards send the user to the next component or the dashboard with a zero-score tracking row
     * instead of saving test rows.
     */
    public void handleAssesmentScore() throws Exception {

        logDebug("Inside handleAssesmentScore() ");

        if (mAssesmentData == null) {

            logError("Inside handleAssesmentScore() : mAssScoreResp is null.");
            // Logs a tracking row with score 0 so the visit is still recorded even though no
            // attempt data is saved.
            userAssesmentTrack(this, 0, assesmentID, moduleID, mExcerciseType, startDBean);
            if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO))
                openNextComp(null);
            else {
                Intent iBoard = new Intent(Activity_AssesmentScore.this, DashBoardActivity.class);
                // CLEAR_TOP reuses an existing dashboard in the back stack and removes the screens
                // above it.
                iBoard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(iBoard);
            }

            return;
        }

        if (mAssesmentData == null || mAssesmentData.length() < 0) {

            logError("Inside handleAssesmentScore() : AssesmentData is null.");
            userAssesmentTrack(this, 0, assesmentID, moduleID, mExcerciseType, startDBean);
            if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO))
                openNextComp(null);
            else {
                Intent iBoard = new Intent(Activity_AssesmentScore.this, DashBoardActivity.class);
                iBoard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(iBoard);
            }
            return;
        }

        // Saving happens before navigation so the test rows, preference flag and tracking row
        // exist when the next screen reads them.
        saveAttempt(this, assesmentID, moduleID, scnID, mAssesmentType, mExcerciseType, TotalCount,
                TotalCorrectAnswerCount, mAssesmentData, startDBean);

        setClickAtGoogleAnalyticDashBoard("AssismentActivity", "handleAssesmentScore()", "Submit");
        startAppActivity();
        logDebug("Exit handleAssesmentScore()");
    }

    /**
     * Saves an attempt: the component status, the attempt with its per-question test rows and
     * coins, the push of the answers and a tracking row. Returns the score out of 5. A MEPRO
     * quiz, review test or level test, whose result is Mepro_Score_Activity, is saved here too.
     */
    static float saveAttempt(BaseUI ui, String assesmentID, String moduleID, String scnID, int mAssesmentType,
            int mExcerciseType, int TotalCount, int TotalCorrectAnswerCount, JSONArray mAssesmentData,
            DateBean startDBean) throws Exception {
        // Score out of 5 used for the test rows and tracking
        int assesmentScore = 0;
        // Score out of 5 as a float; it is 0 unless both counts are positive, so 0 correct and 0
        // questions both give 0 without dividing by zero.
        float achievedScore = 0;
        String completionStatus = "NC";

        if (TotalCount > 0 && TotalCorrectAnswerCount > 0) {

            // For 3 correct of 4, achievedScore is 3/4*5 = 3.75 and the percentage below is 300/4
            // = 75.
            achievedScore = ((float) TotalCorrectAnswerCount / TotalCount) * 5;
            // Integer division truncates the percentage, so 2 of 3 gives 66.
            assesmentScore = (int) ((TotalCorrectAnswerCount * 100) / TotalCount);
            completionStatus = "C";
        }

        // Component status is written only when at least one answer is correct; a run with 0
        // correct leaves any earlier status untouched.
        if (TotalCount > 0 && TotalCorrectAnswerCount > 0) {

            assesmentScore = (int) ((TotalCorrectAnswerCount * 100) / TotalCount);
            // Saved status is always "C" here with the percentage as text, for example "75".
            AppUtility.saveComponentStatus(assesmentID, completionStatus, assesmentScore + "");

        }

        ArrayList<BaseBean> mTestAttemptData = new ArrayList<BaseBean>();
        TestAttemptBean mTestAttemptBeanObj = new TestAttemptBean();
        // One attempt row per save; its id ties together the per-question test rows written below.
        mTestAttemptBeanObj.setPackage_code(ReleaseConstant.Static_Licence_Key);
        mTestAttemptBeanObj.setType_of_test(mAssesmentType);
        mTestAttemptBeanObj.setTest_uniqid(assesmentID);
        mTestAttemptBeanObj.setCourse_code(AppConfig.COURSE_CODE);
        mTestAttemptBeanObj.setDateMS(new DateBean((new Date()).getTime()));
        mTestAttemptData.add(mTestAttemptBeanObj);
        // Fallback attempt id when the insert fails or the query returns nothing; rows saved under
        // this fallback share id 1.
        int insertID = 1;
        if (mAppEngine.inserIntoDb(DeviceTableType.TestAttemptTable, mTestAttemptData) > 0) {

            // Takes the row with the highest attempt_id in the whole table as the one just
            // inserted.
            ArrayList<BaseBean> mTestAttemptData1 = mAppEngine.queryTable(DeviceTableType.TestAttemptTable, null, "attempt_id = (SELECT MAX(attempt_id) from TestAttemptTable)", null, null, null, null);
            if (mTestAttemptData1.size() > 0) {

                TestAttemptBean mTestAttemptBean = (TestAttemptBean) mTestAttemptData1.get(0);
                insertID = mTestAttemptBean.getAttempt_id();

            }

        }

        ArrayList<BaseBean> mTestData = new ArrayList<BaseBean>();
        int length = mAssesmentData.length();
        // Builds one test row per answer; a missing required key throws JSONException and aborts
        // the rest of saveAttempt, including the server push and tracking.
        for (int k = 0; k < length; k++) {

            JSONObject testData = (JSONObject) mAssesmentData.get(k);
            if (testData == null) {
                continue;
            }
            TestTableBean mTestBeanObj = new TestTableBean();
            mTestBeanObj.setEdgeId(assesmentID);
            mTestBeanObj.setTestUid(assesmentID);
            mTestBeanObj.setQueUid(testData.getString("question_id"));
            // The isCorrect flag is stored as the answer uid; a value of "1" also earns a coin
            // below.
            mTestBeanObj.setAnsUid(testData.getString("isCorrect"));
            mTestBeanObj.setPackage_code(ReleaseConstant.Static_Licence_Key);
            mTestBeanObj.setCourse_code(AppConfig.COURSE_CODE);
            mTestBeanObj.setAttempt_id(insertID);
            // Each row gets the truncated score out of 5, so 3.75 is stored as 3.
            mTestBeanObj.setScore((int) achievedScore);
            mTestBeanObj.setDateMS(testData.getLong("time"));
            try {
                // givenAns is optional; a missing key is stored as an empty string instead of
                // aborting the save.
                mTestBeanObj.setGiven_ans(testData.getString("givenAns"));
            } catch (Exception ex) {
                mTestBeanObj.setGiven_ans("");
            }
            mTestBeanObj.setEssay_answer(testData.getString("es_text"));
            mTestBeanObj.setAv_media_files(testData.getString("media_file"));
            // The row is added before the coin step, so a coin failure never drops a test row.
            mTestData.add(mTestBeanObj);
            try {
                // One coin per correct answer; the event type comes from the exercise type and the
                // question id is the event id, so 4 correct answers give 4 coin rows of 1 each.
                if (testData.getString("isCorrect").equalsIgnoreCase("1")) {
                    // Coin_Synch_Table inserting

                    CoinSynchBean mCoinSynchObj = new CoinSynchBean();
                    mCoinSynchObj.setTopic_edge_id(moduleID);
                    mCoinSynchObj.setComponent_edge_id(assesmentID);
                    if (mExcerciseType == 1) {
                        mCoinSynchObj.setEvent_type(CoinEventTypeDef.QUIZ_EVENT);
                    } else if (mExcerciseType == 2) {
                        mCoinSynchObj.setEvent_type(CoinEventTypeDef.SPEED_READING_EVENT);
                    } else {
                        // Assessment coins use the assessment id as the topic id instead of the
                        // module id.
                        mCoinSynchObj.setTopic_edge_id(assesmentID);
                        mCoinSynchObj.setEvent_type(CoinEventTypeDef.ASSESMENT_EVENT);
                    }
                    mCoinSynchObj.setEvent_id(testData.getString("question_id"));
                    mCoinSynchObj.setCoin(1);
                    // A missing scenario id is stored as an empty chapter id.
                    mCoinSynchObj.setChapter_edge_id(scnID == null ? "" : scnID);
                    mCoinSynchObj.setCourse_code(AppConfig.COURSE_CODE);
                    mCoinSynchObj.setWriteTime(new DateBean((new Date()).getTime()));
                    ArrayList<BaseBean> mCoinSynchData = new ArrayList<BaseBean>();
                    mCoinSynchData.add(mCoinSynchObj);
                    long id = mAppEngine.inserIntoDb(DeviceTableType.Coin_Synch_Table, mCoinSynchData);
                    Log.d("insertId", id + "");
                }
            } catch (Exception ex) {
            }
        }

        // Values are escaped and quoted through sqlLiteral; the attempt id is compared as a quoted
        // string.
        String whereClause = "edgeId = " + sqlLiteral(assesmentID) + " AND " +
                "package_code = " + sqlLiteral(ReleaseConstant.Static_Licence_Key) +
                " AND attempt_id = \"" + insertID + "\"";
        // Deleting rows with the same test, package and attempt id first means a repeated save
        // under one attempt id replaces rows instead of duplicating them.
        mAppEngine.deleteRow(DeviceTableType.TestTable, whereClause, null);
        if (mAppEngine.inserIntoDb(DeviceTableType.TestTable, mTestData) <= 0) {

            ui.logError("Inside handleAssesmentScore() : TestTable data not inserted.");
        } else {
            // The "true" flag under the assessment id is what openNextComp reads for one app type
            // to refuse a second quiz attempt; it is written only when the insert succeeds.
            SharedPreferences myPreferences = ui.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            SharedPreferences.Editor myEditor = myPreferences.edit();
            myEditor.putString(assesmentID, "true");
            myEditor.commit();
        }

        // The server push variant depends on the app type, and runs even when the test-row insert
        // failed.
        if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO))
            AppUtility.saveQuizonServer(ui);
        else
            AppUtility.saveQuizonServerWithoutAttempted(ui);
        // Calc score and send Assesment Tracking

        userAssesmentTrack(ui, achievedScore, assesmentID, moduleID, mExcerciseType, startDBean);
        // Returned so callers have the same float score that went into the tracking row.
        return achievedScore;
    }

    /**
     * Writes one completed tracking row with start time, current end time and score. A null
     * assessment or module id writes nothing and only logs.
     */
    private static void userAssesmentTrack(BaseUI ui, float score, String assesmentID, String moduleID,
            int mExcerciseType, DateBean startDBean) {

        ui.logDebug("Inside userAssesmentTrack()");

        if (assesmentID == null || moduleID == null) {

            ui.logError("Inside userAssesmentTrack() : assesmentID is null.");
            return;
        }

        ui.logDebug("Inside userAssesmentTrack() : assesmentID : " + assesmentID);

        long endTime;
        endTime = (new Date()).getTime();

        ArrayList<BaseBean> mTrackingData = new ArrayList<BaseBean>();
        TrackingBean mTrackingObj = new TrackingBean();
        mTrackingObj.setModuleID(moduleID);
        mTrackingObj.setEdgeID(assesmentID);
        mTrackingObj.setCourseCD(AppConfig.COURSE_CODE);
        // Exercise type 0 gets track type 3 and every other type gets 21.
        if (mExcerciseType == 0) {
            mTrackingObj.setTrackType(3);
        } else {
            mTrackingObj.setTrackType(21);
        }
        mTrackingObj.setComplete(true);
        mTrackingObj.setStartTime(startDBean);
        mTrackingObj.setEndTime(new DateBean(endTime));
        // Usage score is the float out of 5, for example 3.75, not the percentage.
        mTrackingObj.setUsageScore(score);
        mTrackingObj.setPackage_code(ReleaseConstant.Static_Licence_Key);
        mTrackingData.add(mTrackingObj);
        if (mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, mTrackingData) <= 0) {

            ui.logError("Inside userAssesmentTrack() : TrackingTable data not inserted.");
        }

        ui.logDebug("Exit userAssesmentTrack()");
    }

    /**
     * Navigation after saving: one app type goes to the next component in the list, the rest
     * rebuild a fresh ActivityState from the ids and let the StateMachine pick the next screen by
     * exercise type.
     */
    private void startAppActivity() {

        if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO))
        {
            openNextComp(null);
        }
        else {

            // A new state object is published so the next screen does not reuse the one this
            // screen received.
            ActivityState actStateObj = new ActivityState();
            actStateObj.moduleID = moduleID;
            actStateObj.scenarioID = scnID;
            actStateObj.modulePath = modulePath;
            IntentHelper.addObjectForKey("intentdata", actStateObj);
            mStateMachine = StateMachine.getInstance();
            if (mExcerciseType == 0) {
                mStateMachine.nextState(Activity_AssesmentScore.this, 2, true, 38);
            } else {
                mStateMachine.nextState(Activity_AssesmentScore.this, 11, true, 38);
            }
        }
    }

    /**
     * Report button: saves the attempt and test rows like saveAttempt, but without component
     * status, coins or tracking, and then opens the report for this assessment id. Here givenAns
     * is required, so a missing key jumps to the catch and the report is not opened.
     */
    public void openReport(View v) {
        try {

            float score = 0;
            if (TotalCount > 0 && TotalCorrectAnswerCount > 0) {

                // Same score out of 5 as saveAttempt, for example 4 of 5 gives 4.0, stored
                // truncated in each row.
                score = ((float) TotalCorrectAnswerCount / TotalCount) * 5;
            }
            ArrayList<BaseBean> mTestAttemptData = new ArrayList<BaseBean>();
            TestAttemptBean mTestAttemptBeanObj = new TestAttemptBean();
            mTestAttemptBeanObj.setPackage_code(ReleaseConstant.Static_Licence_Key);
            mTestAttemptBeanObj.setType_of_test(mAssesmentType);
            mTestAttemptBeanObj.setTest_uniqid(assesmentID);
            mTestAttemptBeanObj.setCourse_code(AppConfig.COURSE_CODE);
            mTestAttemptBeanObj.setDateMS(new DateBean((new Date()).getTime()));
            mTestAttemptData.add(mTestAttemptBeanObj);
            // Same fallback and highest-id lookup as in saveAttempt; each tap inserts another
            // attempt row.
            int insertID = 1;
            if (mAppEngine.inserIntoDb(DeviceTableType.TestAttemptTable, mTestAttemptData) > 0) {

                ArrayList<BaseBean> mTestAttemptData1 = mAppEngine.queryTable(DeviceTableType.TestAttemptTable, null, "attempt_id = (SELECT MAX(attempt_id) from TestAttemptTable)", null, null, null, null);
                if (mTestAttemptData1.size() > 0) {

                    TestAttemptBean mTestAttemptBean = (TestAttemptBean) mTestAttemptData1.get(0);
                    insertID = mTestAttemptBean.getAttempt_id();

                }

            }
            ArrayList<BaseBean> mTestData = new ArrayList<BaseBean>();
            int length = mAssesmentData.length();
            for (int k = 0; k < length; k++) {

                JSONObject testData = (JSONObject) mAssesmentData.get(k);
                if (testData == null) {
                    continue;
                }
                TestTableBean mTestBeanObj = new TestTableBean();
                mTestBeanObj.setEdgeId(assesmentID);
                mTestBeanObj.setTestUid(assesmentID);
                mTestBeanObj.setQueUid(testData.getString("question_id"));
                mTestBeanObj.setAnsUid(testData.getString("isCorrect"));
                mTestBeanObj.setPackage_code(ReleaseConstant.Static_Licence_Key);
                mTestBeanObj.setCourse_code(AppConfig.COURSE_CODE);
                mTestBeanObj.setScore((int) score);
                mTestBeanObj.setAttempt_id(insertID);
                mTestBeanObj.setDateMS(testData.getLong("time"));
                mTestBeanObj.setGiven_ans(testData.getString("givenAns"));
                mTestBeanObj.setEssay_answer(testData.getString("es_text"));
                mTestBeanObj.setAv_media_files(testData.getString("media_file"));
                mTestData.add(mTestBeanObj);

            }

            String whereClause = "edgeId = " + sqlLiteral(assesmentID) + " AND " +
                    "package_code = " + sqlLiteral(ReleaseConstant.Static_Licence_Key) +
                    " AND attempt_id = \"" + insertID + "\"";
            // Replaces any rows already saved for this test and attempt id before inserting.
            mAppEngine.deleteRow(DeviceTableType.TestTable, whereClause, null);
            if (mAppEngine.inserIntoDb(DeviceTableType.TestTable, mTestData) <= 0) {

                logError("Inside handleAssesmentScore() : TestTable data not inserted.");
            } else {
                SharedPreferences myPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
                SharedPreferences.Editor myEditor = myPreferences.edit();
                // Marks the assessment as attempted, the same flag saveAttempt writes.
                myEditor.putString(assesmentID, "true");
                myEditor.commit();
            }
            if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO))
                AppUtility.saveQuizonServer(mContext);
            else
                AppUtility.saveQuizonServerWithoutAttempted(mContext);
            Intent myIntent = new Intent(Activity_AssesmentScore.this, Activity_Report.class);
            myIntent.putExtra("id", assesmentID);
            startActivity(myIntent);

        } catch (Exception e) {

            System.out.println(e.getMessage());
        }
    }

    /**
     * Retry button, with the same effect as onBack: the saved state is republished and the
     * assessment screen is relaunched with its intro.
     */
    public void tryagain(View view) {
        IntentHelper.addObjectForKey("intentdata", mActivityState);
        Intent intent = new Intent(Activity_AssesmentScore.this, AssismentActivityNative.class);
        intent.putExtra("isShowIntro", 1);
        startActivity(intent);
        finish();
    }

    /**
     * Turns any value into a quoted SQL literal with inner single quotes doubled, so O'Neil
     * becomes 'O''Neil'; a null id becomes the literal 'null' through String.valueOf.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    /**
     * Finds the component after this assessment in the shared list, publishes the state it needs
     * and asks the StateMachine for its screen. When this id is last or not in the list, the type
     * stays 0 and the default branch closes this screen.
     */
    public void openNextComp(View v) {

        try {

            logDebug("Inside handleHtmlResp()");

            String nextCompId = "";
            int nextCompType = 0;
            mStateMachine = StateMachine.getInstance();
            JSONArray mComponentList = AppUtility.mComponentList;
            for (int i = 0; i < mComponentList.length(); i++) {
                JSONObject mComponentObj = mComponentList.getJSONObject(i);
                // Matches the uid case-insensitively; when the match is the last entry the loop
                // keeps scanning and the defaults stay.
                if (mComponentObj.getString("uid").equalsIgnoreCase(assesmentID)) {
                    if (i + 1 < mComponentList.length()) {
                        mComponentObj = mComponentList.getJSONObject(i + 1);
                        nextCompId = mComponentObj.getString("uid");
                        nextCompType = mComponentObj.getInt("type");
                        break;
                    }
                }
            }


            // Without a module or scenario id nothing is opened and the user stays on this screen.
            if (nextCompId == null || moduleID == null || scnID == null) {

                logError("Inside handleHtmlResp() : id is null.");
                return;
            }

            // Each case fills only the fields its screen reads on top of the module and scenario
            // ids.
            ActivityState actStateObj = new ActivityState();
            actStateObj.moduleID = moduleID;
            actStateObj.scenarioID = scnID;

            switch (nextCompType) {

                case 10: {

                    // The practice name shown by the next screen comes from the practice row with
                    // this edge id, with a fixed fallback when no row or a null row comes back.
                    String whereClause = "pracEdgeID = " + sqlLiteral(nextCompId);
                    ArrayList<BaseBean> mPracData = mAppEngine.getInfoList(10, whereClause);
                    if(mPracData!=null && mPracData.size()>0){
                        PracticeBean mPracObj = (PracticeBean) mPracData.get(0);
                        if (mPracObj != null) {
                            AppConstant.VOCAB_PRACNAME = mPracObj.getName();
                        }else{
                            AppConstant.VOCAB_PRACNAME = "Vocabulary";
                        }
                    }else{
                        AppConstant.VOCAB_PRACNAME = "Vocabulary";
                    }
                    actStateObj.id = nextCompId;
                    actStateObj.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", actStateObj);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Vocabulary Practice");
                    mStateMachine.nextState(Activity_AssesmentScore.this, 16, true, 12);
                    break;
                }
                // Concept-style component: the id goes into both exerciseID and id, and enactScn
                // is 6.
                case 6: {

                    actStateObj.exerciseID = nextCompId;
                    actStateObj.id = nextCompId;
                    actStateObj.enactScn = 6;
                    actStateObj.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", actStateObj);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Cocept");
                    mStateMachine.nextState(Activity_AssesmentScore.this, 13, true, 12);
                    break;
                }
                case 7: {

                    actStateObj.exerciseID = nextCompId;
                    actStateObj.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", actStateObj);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Activity");
                    mStateMachine.nextState(Activity_AssesmentScore.this, 4, true, 12);
                    break;
                }
                // Same practice-name lookup as the first case, with its own fallback name.
                case 8: {

                    actStateObj.id = nextCompId;
                    actStateObj.modulePath = modulePath;
                    String whereClause = "pracEdgeID = " + sqlLiteral(nextCompId);
                    ArrayList<BaseBean> mPracData = mAppEngine.getInfoList(10, whereClause);
                    if(mPracData!=null && mPracData.size()>0){
                        PracticeBean mPracObj = (PracticeBean) mPracData.get(0);
                        if (mPracObj != null) {
                            AppConstant.EC_PRACNAME = mPracObj.getName();
                        }else{
                            AppConstant.EC_PRACNAME = "Role-Play";
                        }
                    }else{
                        AppConstant.EC_PRACNAME = "Role-Play";
                    }
                    IntentHelper.addObjectForKey("intentdata", actStateObj);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Scenario Practice");
                    mStateMachine.nextState(Activity_AssesmentScore.this, 5, true, 12);
                    break;
                }
                // Marks the state as exercise type 1 so the answer screen sends its results back
                // here as a quiz.
                case 21: {

                    actStateObj.assesmentID = nextCompId;
                    actStateObj.modulePath = modulePath;
                    actStateObj.exerciseType = 1;
                    IntentHelper.addObjectForKey("intentdata", actStateObj);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");
                    // With the release flag on, one next state is used directly; otherwise the
                    // practice row must exist with non-empty data before anything opens.
                    if (ReleaseConstant.MCQ_PRACTICE) {
                        mStateMachine.nextState(Activity_AssesmentScore.this, 23, true, 12);
                    } else {
                        AppConstant.MCQDASHBOARD_MCQEDGEID = nextCompId;
                        String whereClause = "pracEdgeID = " + sqlLiteral(nextCompId);
                        ArrayList<BaseBean> mPracData = mAppEngine.getInfoList(10, whereClause);

                        PracticeBean mPracObj = null;

                        if(mPracData!=null && mPracData.size()>0){
                            mPracObj = (PracticeBean) mPracData.get(0);
                            if (mPracObj != null) {
                                AppConstant.MCQDASHBOARD_PRACNAME = mPracObj.getName();
                            } else {
                                AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                            }
                        }else{
                            AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                        }
                        if (mPracObj != null && !mPracObj.getData().equals("")) {
                            // For the app type tested here a quiz can be taken only once: the
                            // "true" flag written after a saved attempt blocks a second start with
                            // a toast.
                            if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE)){

                                SharedPreferences myPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
                                String check_status = myPreferences.getString(nextCompId, "false");
                                if (check_status.equalsIgnoreCase("true")) {
                                    Toast.makeText(Activity_AssesmentScore.this, "You can only attempt quiz one time.", Toast.LENGTH_SHORT).show();
                                } else {
                                    mStateMachine.nextState(Activity_AssesmentScore.this, 28, true, 12);
                                }
                            } else {
                                mStateMachine.nextState(Activity_AssesmentScore.this, 28, true, 12);
                            }
                        }
                    }
                    break;
                }
                // Game component: the name goes to IntentHelper under "Comp_Name" and the
                // preference "<id>_interactive_html" picks the route, 0 for the StateMachine
                // screen and anything else for a web view fed with the stored "<id>_data" HTML.
                case 22: {

                    actStateObj.id = nextCompId;
                    actStateObj.modulePath = modulePath;
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");
                    String whereClause = "pracEdgeID = " + sqlLiteral(nextCompId);
                    ArrayList<BaseBean> mPracData = mAppEngine.getInfoList(10, whereClause);
                    PracticeBean mPracObj = null;
                    if(mPracData!=null && mPracData.size()>0){
                        mPracObj = (PracticeBean) mPracData.get(0);
                        actStateObj.gameEdgeID = mPracObj.getPracEdgeID();
                        if(mPracObj!=null && mPracObj.getName()!=null)
                            IntentHelper.addObjectForKey("Comp_Name",mPracObj.getName());
                        else
                            IntentHelper.addObjectForKey("Comp_Name","Games");
                    }
                    if(mPracObj != null){

                        SharedPreferences myPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
                        int isInteractiveHtml = myPreferences.getInt(mPracObj.getPracEdgeID() + "_interactive_html", 0);
                        if (isInteractiveHtml == 0) {
                            // Only this route publishes the state under "intentdata"; the web view
                            // gets its data through Intent extras.
                            IntentHelper.addObjectForKey("intentdata", actStateObj);
                            mStateMachine.nextState(Activity_AssesmentScore.this, 7, true, 12);
                        } else {
                            Intent myIntent = new Intent(Activity_AssesmentScore.this, Activity_WebView_Data.class);
                            myIntent.putExtra("Data", myPreferences.getString(mPracObj.getPracEdgeID() + "_data", ""));
                            myIntent.putExtra("name", mPracObj.getName());
                            startActivity(myIntent);
                        }
                    }
                    break;
                }
                // Marks exercise type 2, so scores from this run are later capped at 5 questions
                // and earn speed-reading coins; it opens only when the practice row has data.
                case 23: {

                    actStateObj.assesmentID = nextCompId;
                    actStateObj.modulePath = modulePath;
                    actStateObj.exerciseType = 2;
                    IntentHelper.addObjectForKey("intentdata", actStateObj);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Speed Reading Practice");
                    AppConstant.SPEED_EDGEID = nextCompId;
                    String whereClause = "pracEdgeID = " + sqlLiteral(nextCompId);
                    ArrayList<BaseBean> mPracData = mAppEngine.getInfoList(10, whereClause);
                    PracticeBean mPracObj = null;
                    if(mPracData!=null && mPracData.size()>0){
                        mPracObj = (PracticeBean) mPracData.get(0);
                        if (mPracObj != null) {
                            AppConstant.SPEED_PRACNAME = mPracObj.getName();
                        } else {
                            AppConstant.SPEED_PRACNAME = "Speed Reading";
                        }
                    }else{
                        AppConstant.SPEED_PRACNAME = "Speed Reading";
                    }
                    if (mPracObj != null && !mPracObj.getData().equals("")) {

                        mStateMachine.nextState(Activity_AssesmentScore.this, 38, true, 12);
                    }
                    break;
                }

                case 24: {
                    actStateObj.id = nextCompId;
                    actStateObj.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", actStateObj);
                    mStateMachine.nextState(Activity_AssesmentScore.this, 39, true, 12);
                    break;
                }
                // Resource component; it opens only when a practice row is found for its id.
                case 25: {

                    actStateObj.id = nextCompId;
                    actStateObj.modulePath = modulePath;
                    String whereClause = null;
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "RESOURCE");
                    whereClause = "pracEdgeID = " + sqlLiteral(nextCompId);
                    PracticeBean mPracObj = null;
                    ArrayList<BaseBean> mPracData = mAppEngine.getInfoList(10, whereClause);
                    if(mPracData!=null && mPracData.size()>0){
                        mPracObj = (PracticeBean) mPracData.get(0);
                        actStateObj.gameEdgeID = mPracObj.getPracEdgeID();
                        if(mPracObj!=null && mPracObj.getName()!=null)
                            IntentHelper.addObjectForKey("Comp_Name",mPracObj.getName());
                        else
                            IntentHelper.addObjectForKey("Comp_Name","Resources");
                    }
                    if (mPracObj != null) {
                        IntentHelper.addObjectForKey("intentdata", actStateObj);
                        mStateMachine.nextState(Activity_AssesmentScore.this, 44, true, 12);
                    }
                    break;
                }
                // Opens the scenario's conversation exercise
                case 26: {

                    // Starts from a new state object, so the ids set before the switch are filled
                    // in again below.
                    actStateObj = new ActivityState();

                    // Finds the scenario's exercise row with catType 8; without one, or with a
                    // null exercise id, nothing opens.
                    String whereClause = "scnEdgeID = " + sqlLiteral(scnID)
                            + " and catType = \"8\"";
                    ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(8, whereClause);
                    if (mEXList == null || mEXList.size() <= 0) {

                        logError("Inside handleHtmlResp() : mEXList is null.");
                        return;
                    }

                    ExerciseBean mExBean = (ExerciseBean) mEXList.get(0);
                    if (mExBean.getExEdgeID() == null) {

                        logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
                        return;
                    }
                    String whereClause3 = "pracEdgeID = " + sqlLiteral(nextCompId);

                    ArrayList<BaseBean> mPracData = mAppEngine.getInfoList(10, whereClause3);
                    PracticeBean mPracObj;
                    // Without a practice row the name from the previous component stays in
                    // EC_PRACNAME.
                    if(mPracData!=null && mPracData.size()>0){
                        mPracObj = (PracticeBean) mPracData.get(0);
                        if (mPracObj != null) {
                            AppConstant.EC_PRACNAME = mPracObj.getName();
                        }else{
                            AppConstant.EC_PRACNAME = "Conversation";
                        }
                    }

                    actStateObj.exerciseID = mExBean.getExEdgeID();
                    actStateObj.moduleID = moduleID;
                    actStateObj.scenarioID = scnID;
                    actStateObj.id = nextCompId;
                    actStateObj.enactScn = 26;
                    actStateObj.modulePath = modulePath;
                    actStateObj.isVideo = false;
                    IntentHelper.addObjectForKey("intentdata", actStateObj);
                    setClickAtGoogleAnalyticDashBoard("InstructionActivity", "handleHtmlResp()", "WATCH_OBSERVE");
                    mStateMachine.nextState(Activity_AssesmentScore.this, 13, true, 6);
                    break;
                }
                // Reached for unknown types and when no next component exists; the flag on
                // Activity_CompList is set before this screen finishes.
                default:
                    Activity_CompList.ClosedScreen = true;
                finish();
                    break;
            }

            logDebug("Exit handleHtmlResp()");

        } catch (Exception e) {

            // Errors from the list or from any case are only printed, so a failed lookup leaves
            // the user on this screen.
            System.out.print(e.getMessage());
        }
    }
}
