/*
 * Runs a question list that is loaded once and walked by index. onCreate takes the ActivityState
 * from IntentHelper, loadQuestions resolves and parses the question file, and showQuestion builds
 * the adapter for each question's type. The adapters call back into this screen through
 * selectedAnswer, checkAnswer, isAnswer and isSelectedM, which fill the per-question state that
 * showQuestion resets. nextQuestion scores that state, appends one answer record to mFinalAnswers
 * and tallies totals per skill. After the last question, showScore stores the state back in
 * IntentHelper and hands the results to the score screen.
 */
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
import com.selrivia.practiceapp.adapter.AssismentRightSideRecylerAdapter;
import com.selrivia.practiceapp.adapter.FbAdapter;
import com.selrivia.practiceapp.adapter.MCQImageAdapter;
import com.selrivia.practiceapp.adapter.MMCQAdapter;
import com.selrivia.practiceapp.adapter.McqAudioAdapter;
import com.selrivia.practiceapp.adapter.McqQuestionAdapter;
import com.selrivia.practiceapp.adurobeans.AssismentAnswersBean;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.DateBean;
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
import java.util.HashMap;

/*
 * This activity runs an assessment or MCQ practice (states 18 and 28), one question at a time.
 * ActivityState.assesmentID names a practice row (its data is the question file) or, for a
 * course assessment, a catalogue row (its data is a folder holding ASSESMENT_FILE). The question
 * file is {"questions":[{"uid","type","content","media","options":[{"content","is_correct",
 * "media"}]}]}, type 1 single choice, 2 multiple choice, 3 image options, 4 audio options; media
 * paths are relative to AppConfig.SDCARD_ROOTPATH. Type 5 is fill-in-the-blank: each option is one
 * blank, {"uniqid","content"} with content the expected text. Type 6 is matching: the options
 * {"content"} are the left column and "matches":[{"content","position"}] the right-hand column in
 * the order shown, position naming the index of the left option it belongs to; the rows are
 * dragged into place. On these two kinds the first Next marks the rows right or wrong and the
 * second moves on. A question may name its skill, "skill_id" 1 listening ... 6 grammar. After the
 * last question the answers go to Activity_AssesmentScore, or for a MEPRO quiz, review test or
 * level test (mAssesmentType 2, 3 or 4, set by MeproLanding) the attempt is saved as
 * Activity_AssesmentScore saves one and the counts go to Mepro_Score_Activity.
 */
public class AssismentActivityNative extends BaseUI implements McqQuestionAdapter.SelectedAnswer,
        MMCQAdapter.SelectedAnswer, MCQImageAdapter.SelectedAnswer, McqAudioAdapter.SelectedAnswer,
        McqAudioAdapter.PlayAudio, FbAdapter.CheckAnswer, FbAdapter.IsAnswer,
        AssismentRightSideRecylerAdapter.Listener, AssismentRightSideRecylerAdapter.notifyTargetPosition,
        AssismentRightSideRecylerAdapter.dragToMainAdapterNotify, AssismentRightSideRecylerAdapter.isSelectdI {

    /**
     * onCreate also sets this as LLogger's single process-wide tag, so later lines from any class
     * carry it until someone calls setTag again.
     */
    private String TAG = "ASSISMENT_ACTIVITY";
    /** Question file inside a course assessment's folder. */
    public static final String ASSESMENT_FILE = "assessment.json";
    /**
     * Read from IntentHelper's "intentdata" key in onCreate, and stored back under the same key in
     * showScore for the score screen to read.
     */
    private ActivityState mAState = null;
    /**
     * Replaced by the file's questions array when loading succeeds; it stays empty when loading
     * fails.
     */
    private JSONArray mQuestions = new JSONArray();
    /**
     * Holds one record per scored question, in order. It is sent as the FinalAnswerJSON extra and
     * passed to saveAttempt.
     */
    private JSONArray mFinalAnswers = new JSONArray();
    /**
     * Index into mQuestions of the question on screen; reaching mQuestions.length() ends the test.
     */
    private int mQuesIndex = 0;
    private int mCorrectCount = 0;
    /**
     * The latest option reported by any choice adapter. showQuestion resets it to null for each
     * question.
     */
    private JSONObject mSelected = null;
    /**
     * Distinct options chosen on the current question; unselectedAnswer removes them and
     * showQuestion replaces the list.
     */
    private ArrayList<JSONObject> mMultiSelected = new ArrayList<JSONObject>();
    private RecyclerView mOptionList = null;
    private TextView mQuestionView = null;
    private TextView mCountView = null;
    private Button mNextBtn = null;
    /**
     * Player for the option audio now playing. Only one exists at a time, and stopAudio releases
     * it.
     */
    private MediaPlayer mPlayer = null;
    /**
     * Epoch milliseconds at which the questions finished loading; passed on as the startDate extra
     * and to saveAttempt.
     */
    private long mStartDate = 0;
    private LinearLayout mLeftColumn = null;
    private FbAdapter mFbAdapter = null;
    /** Fill-in-the-blank: the text typed into each blank, by its uniqid. */
    private HashMap<String, String> mFbAnswers = new HashMap<String, String>();
    /**
     * Adapter of the current matching question's right-hand column. Its custom list holds the
     * order in which the learner left the rows.
     */
    private AssismentRightSideRecylerAdapter mMatchAdapter = null;
    /**
     * The left column as beans, each with position equal to its option index, used when the
     * matching rows are marked.
     */
    private ArrayList<AssismentAnswersBean> mLeftList = new ArrayList<AssismentAnswersBean>();
    /** The rows of the current question are marked, and whether every row was right. */
    private boolean mMarked = false;
    private boolean mMarkedRight = true;
    /** Questions and right answers per skill_id (1 to 6), and Mepro_Score_Activity's extras for them. */
    private int[] mSkillCount = new int[7];
    /**
     * Index 0 of both arrays is unused, so a skill_id indexes them directly; the length of 7
     * matches the rows of SKILL_EXTRAS.
     */
    private int[] mSkillCorrect = new int[7];
    /**
     * Row i holds the extra names for skill i's total and right count. Row 0 is null and is
     * skipped, because showScore's loop starts at 1.
     */
    private static final String[][] SKILL_EXTRAS = {null, {"mTotalListningQuestion", "mListningQuestion"},
            {"mTotalSpeakingQuestion", "mSpeakingQuestion"}, {"mTotatlReadingquestion", "mReadingAttamptQuestion"},
            {"mTotalWritingQuestion", "mWritingQuestion"}, {"mTotalVocabQuestion", "mVocabQuestion"},
            {"mTotaGrammarQuestion", "mGrammarQuestion"}};

    /**
     * Adds the layout, wires the header and Next, then loads the questions. Without an
     * ActivityState, an assesmentID or a readable, non-empty question file, it shows the alert
     * instead; this screen's handleCustomAlert then finishes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mView = mInflater.inflate(R.layout.activity_assisment_native, null);
            base_ll.addView(mView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.printStackTrace();
            // Stops here because the view lookups below need the inflated layout.
            return;
        }
        mElogger = LLogger.getInstance();
        // Changes the tag for every later log line in the process, not only for this screen's
        // lines.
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
        mLeftColumn = (LinearLayout) findViewById(R.id.assisment_left_ll);
        mNextBtn = (Button) findViewById(R.id.assisment_next_btn);
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });

        // The caller stores the state under "intentdata" before starting this screen; reading it
        // here does not remove it.
        mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        // loadQuestions also sets the header title. It returns false when no row matches, when the
        // file cannot be read or parsed, or when the questions array is empty.
        if (mAState == null || mAState.assesmentID == null || !loadQuestions()) {
            logError("Inside onCreate() : no questions for the assessment.");
            createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.COURSE_FILE_NA));
            return;
        }
        // The start time, and for a MEPRO test the "<id>_startTime" preference, are set only after
        // the questions have loaded.
        mStartDate = new Date().getTime();
        keepMeproTime("_startTime");
        showQuestion();
    }

    /**
     * Reads the question file of the practice or course assessment named by assesmentID.
     */
    private boolean loadQuestions() {
        String filePath = null;
        String name = null;
        String[] args = {mAState.assesmentID};
        // The practice row is looked up first. The catalogue table decides only when no row has
        // pracEdgeID equal to assesmentID.
        ArrayList<BaseBean> mPList = mAppEngine.queryTable(DeviceTableType.PracticeTable, null, "pracEdgeID = ?", args,
                null, null, null);
        if (mPList != null && mPList.size() > 0) {
            PracticeBean mPBean = (PracticeBean) mPList.get(0);
            // The row's data is joined to SDCARD_ROOTPATH by plain string concatenation, with no
            // separator added.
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
        // A course assessment's data is a folder, so the fixed ASSESMENT_FILE inside it is read
        // instead. A practice's data names the file itself.
        if (file.isDirectory()) {
            file = new File(file, ASSESMENT_FILE);
        }
        try {
            // Any read or parse failure, including a missing "questions" key, is caught below and
            // fails the load.
            mQuestions = new JSONObject(FileUtils.readFileToString(file, "UTF-8")).getJSONArray("questions");
        } catch (Exception e) {
            logError("Inside loadQuestions() : " + file + " : " + e);
            return false;
        }
        // An empty array counts as a failure, so once loading succeeds there is always a question
        // at index 0.
        return mQuestions.length() > 0;
    }

    /**
     * Resets the per-question answer state, then builds the adapter for the question's type. Types
     * outside 2 to 6 get the single-choice adapter.
     */
    private void showQuestion() {
        JSONObject question = mQuestions.optJSONObject(mQuesIndex);
        if (question == null) {
            return;
        }
        // Cleared for every question, because nextQuestion reads whichever state belongs to the
        // question on screen.
        mSelected = null;
        mMultiSelected = new ArrayList<JSONObject>();
        mMarked = false;
        mFbAnswers = new HashMap<String, String>();
        // Hidden again for every question; only showMatching shows the left column.
        mLeftColumn.setVisibility(View.GONE);
        // The count is one-based: index 2 of 10 questions shows "3/10".
        mCountView.setText((mQuesIndex + 1) + "/" + mQuestions.length());
        mQuestionView.setText(question.optString("content"));
        JSONArray options = question.optJSONArray("options");
        if (options == null) {
            options = new JSONArray();
        }
        String arrayType = "options";
        // optInt defaults to 1, so a question with no type is shown as single choice.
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
            case 5:
                // The adapter gets the fresh mFbAnswers map. Typed blanks come back through
                // checkAnswer.
                mFbAdapter = new FbAdapter(this, options, this, false, mFbAnswers, mAState.exerciseType);
                mOptionList.setAdapter(mFbAdapter);
                break;
            case 6:
                showMatching(options, question.optJSONArray("matches"));
                break;
            default:
                mOptionList.setAdapter(new McqQuestionAdapter(arrayType, options, this, null, mAState.exerciseType));
                break;
        }
        // On the last question, Next reads SUBMIT; the screen ends after that press.
        if (mQuesIndex == mQuestions.length() - 1) {
            mNextBtn.setText(getString(R.string.SUBMIT));
        }
    }

    /** The left column as text rows beside the right-hand one, which AssismentRightSideRecylerAdapter shows. */
    private void showMatching(JSONArray options, JSONArray matches) {
        // Left beans take position i, the same numbering the right-hand rows' position field uses
        // for the left option they belong to.
        mLeftList = new ArrayList<AssismentAnswersBean>();
        // Rows from a previous matching question are removed before the new ones are added.
        mLeftColumn.removeAllViews();
        mLeftColumn.setVisibility(View.VISIBLE);
        for (int i = 0; i < options.length(); i++) {
            mLeftList.add(answerBean(options.optJSONObject(i).optString("content"), i));
            View row = mInflater.inflate(R.layout.assisment_rightside_text_item, mLeftColumn, false);
            ((TextView) row.findViewById(R.id.cardview)).setText(options.optJSONObject(i).optString("content"));
            mLeftColumn.addView(row);
        }
        ArrayList<AssismentAnswersBean> rightList = new ArrayList<AssismentAnswersBean>();
        // A missing matches array leaves the right-hand column empty.
        for (int i = 0; matches != null && i < matches.length(); i++) {
            rightList.add(answerBean(matches.optJSONObject(i).optString("content"),
                    matches.optJSONObject(i).optInt("position")));
        }
        // LEFT_SIDE is the adapter's text row layout.
        mMatchAdapter = new AssismentRightSideRecylerAdapter(this, rightList, AssismentRightSideRecylerAdapter.LEFT_SIDE,
                this, this, this, null, mAState.exerciseType);
        mOptionList.setAdapter(mMatchAdapter);
    }

    private static AssismentAnswersBean answerBean(String content, int position) {
        AssismentAnswersBean bean = new AssismentAnswersBean();
        bean.setContent(content);
        bean.setPosition(position);
        return bean;
    }

    /**
     * The first Next on a fill-in-the-blank or matching question: its rows show the answer marked,
     * and report through isAnswer / isSelectedM whether they are right as they bind again.
     */
    private void markAnswer(int type, JSONArray options) {
        // A blank counts as filled once checkAnswer has stored text under its uniqid. With 3
        // blanks and 2 entries, the toast shows and nothing is marked; a null options array also
        // shows the toast.
        if (type == 5 && (options == null || mFbAnswers.size() < options.length())) {
            showToastMsg("Please fill the field");
            return;
        }
        // mMarkedRight is reset to true before the adapters rebind, because isAnswer and
        // isSelectedM AND their results into it.
        mMarked = true;
        mMarkedRight = true;
        if (type == 5) {
            mFbAdapter.updDateAnswer(null, true, mFbAnswers, options);
            mFbAdapter.notifyDataSetChanged();
        } else {
            // Matching compares mLeftList with the right-hand rows in their current order, taken
            // from getCustomList.
            mMatchAdapter.checkAnswer(mLeftList, null, null, true, mMatchAdapter.getCustomList(), this);
        }
    }

    /**
     * The last text typed wins: a later edit of the same blank overwrites the earlier one.
     */
    @Override
    public void checkAnswer(String s, String uniqId) {
        mFbAnswers.put(uniqId, s);
    }

    /**
     * Any false result keeps mMarkedRight false until markAnswer resets it; results true, false,
     * true leave it false.
     */
    @Override
    public void isAnswer(String correct, boolean a) {
        mMarkedRight = mMarkedRight && a;
    }

    /**
     * Matching rows accumulate their results into mMarkedRight the same way.
     */
    @Override
    public void isSelectedM(boolean isSelected) {
        mMarkedRight = mMarkedRight && isSelected;
    }

    /** Only a drag out of a left-hand list (rcv_left) empties it; this screen's left column is not one. */
    @Override
    public void setEmptyList(boolean isEmpty) {
    }

    /** The adapter itself records which rows were placed; the marking reads that. */
    @Override
    public void notifytarget(int targetpositionorg, int fromposition) {
    }

    /**
     * Nothing to track here: the drop order is read from the adapter when the rows are marked and
     * scored.
     */
    @Override
    public void dragToMainAdapterNotifys(boolean b, int toPosition) {
    }

    /**
     * Every choice adapter reports here. mSelected keeps the latest option and mMultiSelected
     * collects distinct ones, so both scoring paths find their input.
     */
    @Override
    public void selectedAnswer(int position, JSONObject answer) {
        mSelected = answer;
        if (answer != null && !mMultiSelected.contains(answer)) {
            mMultiSelected.add(answer);
        }
    }

    /**
     * Removes the option from the multiple-choice selection only.
     */
    @Override
    public void unselectedAnswer(int position, JSONObject answer) {
        mMultiSelected.remove(answer);
    }

    /**
     * Stops any playing option first, so only one plays at a time. prepare() runs on the calling
     * thread, and any failure is logged and the player released.
     */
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

    /**
     * Does nothing when no player exists. It is called before each new audio, on Next, on back and
     * on destroy.
     */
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
        int type = question.optInt("type", 1);
        // Fill-in-the-blank and matching need two presses: the first only marks the rows and
        // returns, the second scores.
        boolean isMarked = type == 5 || type == 6;
        if (isMarked && !mMarked) {
            markAnswer(type, question.optJSONArray("options"));
            return;
        }
        boolean isMulti = type == 2;
        // Choice questions need a selection: at least one option for type 2, and a non-null
        // mSelected for any other choice type.
        if (!isMarked && ((isMulti && mMultiSelected.isEmpty()) || (!isMulti && mSelected == null))) {
            showToastMsg("Please select an answer.");
            return;
        }
        boolean isCorrect;
        StringBuilder given = new StringBuilder();
        // The marked result stands as the score. The given text joins the blanks in option order,
        // or the right-hand rows in their final order.
        if (isMarked) {
            isCorrect = mMarkedRight;
            JSONArray options = question.optJSONArray("options");
            for (int i = 0; type == 5 && i < options.length(); i++) {
                given.append(i > 0 ? ", " : "").append(mFbAnswers.get(options.optJSONObject(i).optString("uniqid")));
            }
            for (int i = 0; type == 6 && i < mMatchAdapter.getItemCount(); i++) {
                given.append(i > 0 ? ", " : "").append(mMatchAdapter.getCustomList().get(i).getContent());
            }
        } else if (isMulti) {
            // Right only when the number chosen equals the number of correct options and every
            // chosen option is correct. With correct options A and C, choosing A and C scores; A
            // alone, or A, B and C, does not.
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
            // Single choice uses the option's is_correct flag, which is false when absent.
            isCorrect = mSelected.optBoolean("is_correct");
            given.append(mSelected.optString("content"));
        }
        if (isCorrect) {
            mCorrectCount++;
        }
        // A skill_id outside 1 to 6, or a missing one (0), counts toward the overall totals only,
        // not toward any skill.
        int skill = question.optInt("skill_id");
        if (skill > 0 && skill < SKILL_EXTRAS.length) {
            mSkillCount[skill]++;
            mSkillCorrect[skill] += isCorrect ? 1 : 0;
        }
        try {
            JSONObject answer = new JSONObject();
            // uid falls back to the one-based question number, so index 3 gives "4".
            answer.put("question_id", question.optString("uid", String.valueOf(mQuesIndex + 1)));
            answer.put("isCorrect", isCorrect ? "1" : "0");
            answer.put("givenAns", given.toString());
            // The time at which Next scored the question, in epoch milliseconds.
            answer.put("time", new Date().getTime());
            answer.put("es_text", "");
            answer.put("media_file", "");
            mFinalAnswers.put(answer);
        } catch (JSONException e) {
            logError("Inside nextQuestion() : " + e);
        }
        // Audio stops before the next question or the score screen is shown.
        stopAudio();
        mQuesIndex++;
        if (mQuesIndex < mQuestions.length()) {
            showQuestion();
        } else {
            showScore();
        }
    }

    /**
     * Stores the state back through IntentHelper, starts the score screen that isMeproTest
     * chooses, then finishes so back does not return to the test.
     */
    private void showScore() {
        IntentHelper.addObjectForKey("intentdata", mAState);
        boolean isMepro = isMeproTest();
        Intent intent = new Intent(this, isMepro ? Mepro_Score_Activity.class : Activity_AssesmentScore.class);
        if (isMepro) {
            keepMeproTime("_endTime");
            try {
                // A failure to save the attempt is only logged; the score screen still opens.
                Activity_AssesmentScore.saveAttempt(this, mAState.assesmentID, mAState.moduleID, mAState.scenarioID,
                        mAState.mAssesmentType, mAState.exerciseType, mQuestions.length(), mCorrectCount, mFinalAnswers,
                        new DateBean(mStartDate));
            } catch (Exception e) {
                logError("Inside showScore() : " + e);
            }
            intent.putExtra("edgeid", mAState.assesmentID);
            intent.putExtra("remediationEdgeId", mAState.mRemediationEdgeId);
            // Starts at 1 to skip SKILL_EXTRAS' null row. Each skill sends its total and its right
            // count, both zero when no question named that skill.
            for (int i = 1; i < SKILL_EXTRAS.length; i++) {
                intent.putExtra(SKILL_EXTRAS[i][0], mSkillCount[i]);
                intent.putExtra(SKILL_EXTRAS[i][1], mSkillCorrect[i]);
            }
        }
        intent.putExtra("type", mAState.exerciseType);
        intent.putExtra("TotalCorrectAnswerCount", mCorrectCount);
        // TotalCount and TotalQuestionCount carry the same number.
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

    /** A MEPRO quiz, review test or level test (mAssesmentType 2, 3 or 4, set by MeproLanding). */
    private boolean isMeproTest() {
        // Both bounds are inclusive, so only types 2, 3 and 4 match.
        return mAState.mAssesmentType >= 2 && mAState.mAssesmentType <= 4;
    }

    /** A MEPRO test keeps when it started and ended, for its time on the result and quiz card. */
    private void keepMeproTime(String suffix) {
        // Stored under "<assesmentID>_startTime" or "<assesmentID>_endTime" in MyPreferences;
        // other tests store nothing.
        if (isMeproTest()) {
            getSharedPreferences("MyPreferences", MODE_PRIVATE).edit()
                    .putLong(mAState.assesmentID + suffix, new Date().getTime()).apply();
        }
    }

    /**
     * Any alert this screen raises ends it, after the dialog is dismissed when one is given.
     */
    @Override
    protected void handleCustomAlert(android.support.v7.app.AlertDialog alert) {
        if (alert != null) {
            alert.dismiss();
        }
        finish();
    }

    /**
     * Leaving in the middle of a test discards the answers: nothing is saved or scored.
     */
    @Override
    public void onBackPressed() {
        stopAudio();
        finish();
    }

    /**
     * Releases the player even when the screen ends by some other route.
     */
    @Override
    protected void onDestroy() {
        stopAudio();
        super.onDestroy();
    }
}
