/*
 * Shows the result screen after an assessment. Per-skill correct and total counts come from the
 * launching Intent, while time stamps and the stored skill list come from the "MyPreferences"
 * SharedPreferences; together they fill the score, progress, time and a two-column per-skill grid.
 * onCreate runs initView before setData, because setData writes into the views that initView looks
 * up. Button handlers then open a remediation screen with per-skill percentages, retake through
 * MeproLanding, move to the next topic, or post a new level in updateLevelTask. After a successful
 * post, an LTI score request is queued, and handleMessage saves the reply as "LTE_Score", which
 * setData reads on a later visit.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.Mepro_Score_Adapter;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.adurobeans.UpdateLevelReq;
import com.selrivia.practiceapp.adurobeans.UpdateLevelReqParam;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.utility.AppUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mepro_Score_Activity extends BaseUI {
    Button btn_remediatiopn, btn_retake, btn_continue;
    ProgressBar progressBar;
    RecyclerView rcv_skillList;
    private String edgeId;
    /**
     * Scratch field reused as the loop variable by both skill loops in setData, so it only holds
     * the last skill id read.
     */
    private int id;
    /**
     * Overwritten in setData by getStringExtra, which yields null when the launching Intent
     * carries no "remediationEdgeId".
     */
    private String mRemediationEdgeId = "";
    private SharedPreferences sharedPreferences;
    TextView tv_name, tv_question,tv_time, tv_score,tv_progressbar,tv_level,tv_levelText;
    AppUtility mAppUtility;
    /**
     * mAssesmentType is read from the Intent in setData: 2, 3 and 4 get their own handling, and
     * any other value is shown as a level test. mUserPerc and mCurrentLevel are set in setData and
     * read later by ContinueClick and updateLevelTask.
     */
    private int mAssesmentType = 0, mUserPerc, mPassingMark, mSelectedLevel,mCurrentLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpro__score_);
        // Order matters: setData dereferences the view fields, which are null until initView has
        // run.
        initView();
        setData();
    }

    public void initView() {
        rcv_skillList = (RecyclerView) findViewById(R.id.rcv_skill);
        tv_question = (TextView) findViewById(R.id.tv_question);
        tv_time=(TextView)findViewById(R.id.tv_time);
        tv_name =(TextView) findViewById(R.id.tv_name);
        progressBar=(ProgressBar)findViewById(R.id.progressbar);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_progressbar=(TextView) findViewById(R.id.tv_progressbar);
        tv_level=(TextView) findViewById(R.id.header_tv);
        tv_levelText=(TextView) findViewById(R.id.tv_level);
        btn_remediatiopn=(Button)findViewById(R.id.btn_remediation1);
        btn_retake=(Button)findViewById(R.id.btn_remediation);
        btn_continue=(Button)findViewById(R.id.btn_continue);
        // Built here so setData can read the user name from it.
        mAppUtility = new AppUtility(this, LLogger.getInstance());
    }

    public void setData() {
        Intent intent=getIntent();
        // Every count extra defaults to 0 when absent, so a missing skill simply contributes
        // zeros.
        int TotalCount=intent.getIntExtra("TotalCount",0);
        int TotalCorrectAnswerCount=intent.getIntExtra("TotalCorrectAnswerCount",0);
        int mTotalListningQuestion=intent.getIntExtra("mTotalListningQuestion",0);
        int mTotalWritingQuestion=intent.getIntExtra("mTotalWritingQuestion",0);
        int mTotatlReadingquestion=intent.getIntExtra("mTotatlReadingquestion",0);
        int mTotalSpeakingQuestion=intent.getIntExtra("mTotalSpeakingQuestion",0);
        int mTotalVocabQuestion=intent.getIntExtra("mTotalVocabQuestion",0);
        int mVocabQuestion=intent.getIntExtra("mVocabQuestion",0);
        int mTotalGrammerQuestion=intent.getIntExtra("mTotaGrammarQuestion",0);
        int mGrammerQuestion=intent.getIntExtra("mGrammarQuestion",0);
        int mSpeakingQuestion=intent.getIntExtra("mSpeakingQuestion",0);
        int mWritingQuestion=intent.getIntExtra("mWritingQuestion",0);
        int mReadingAttamptQuestion= intent.getIntExtra("mReadingAttamptQuestion",0);
        int mListningQuestion=intent.getIntExtra("mListningQuestion",0);
        int TotalQuestionCount=intent.getIntExtra("TotalQuestionCount",0);
        intent.getStringExtra("timerDuration");
        intent.getStringExtra("timerProgress");
        intent.getStringExtra("timerVisibility");
        mRemediationEdgeId=intent.getStringExtra("remediationEdgeId");
        // Defaults to -1 when absent, which falls through to the "Level Test" title.
        mAssesmentType=intent.getIntExtra("mAssesmentType",-1);
        edgeId=intent.getStringExtra("edgeid");
        sharedPreferences=getSharedPreferences("MyPreferences",MODE_PRIVATE);
        // The level is stored as a string; the default "-1" parses to -1, which sends the code
        // below to LTE_Score.
        mSelectedLevel = Integer.parseInt(sharedPreferences.getString("selectedLevel", "-1"));
        mCurrentLevel = 0;
        String lteScore = sharedPreferences.getString("LTE_Score", "");
        // A positive stored level wins. Otherwise user_current_level is taken from the LTE_Score
        // JSON, but only when that JSON has a "score" key. If LTE_Score cannot be parsed, the
        // empty catch swallows the exception and the level stays 0.
        try {
            if (mSelectedLevel > 0)
                mCurrentLevel = mSelectedLevel;
            else {
                JSONObject jsonObject = new JSONObject(lteScore);
                if (jsonObject.has("score")) {
                    mCurrentLevel = jsonObject.getInt("user_current_level");
                }
            }
        } catch (Exception e) {
        }
        // Both stamps are keyed by edgeId; missing keys read as 0, giving a duration of 0 and the
        // text "0:00".
        long startTime = sharedPreferences.getLong(edgeId + "_startTime", 0);
        long endTime = sharedPreferences.getLong(edgeId + "_endTime", 0);

        // toSeconds truncates: 125400 ms becomes 125 s.
        int time = (int) TimeUnit.MILLISECONDS.toSeconds(endTime - startTime);

        int minutes = time / 60;
        int seconds = time % 60;


        // Seconds are zero-padded. For example, 125 s shows as "2:05".
        tv_time.setText(minutes+":"+(seconds < 10 ? "0" : "")+seconds);
        // Header shows the level resolved above, e.g. "Level 3", or "Level 0" when neither source
        // supplied one.
        tv_level.setText("Level "+mCurrentLevel);
        // Raw counts, e.g. "14/20", before any percentage is taken.
        tv_question.setText(TotalCorrectAnswerCount+"/"+TotalQuestionCount);
        // mPassingMark ends up 0 on every branch below, so each later ">= mPassingMark" test takes
        // the pass path for any non-negative percentage.
        mPassingMark = 0;
        if (mAssesmentType == 2) {
            tv_levelText.setText("Level " + mCurrentLevel + ": Quiz Test Score");
            TextView tv_pageTitle = (TextView) findViewById(R.id.textView65);
            tv_pageTitle.setText("Quiz");
            mPassingMark = 0;
        }
        else if (mAssesmentType == 3) {
            TextView tv_pageTitle = (TextView) findViewById(R.id.textView65);
            tv_pageTitle.setText("Review Test");
            mPassingMark = 0;
        }
        else {
            TextView tv_pageTitle = (TextView) findViewById(R.id.textView65);
            tv_pageTitle.setText("Level Test");
            mPassingMark = 0;
        }
        // Review test: a pass shows review_pass and hides img_decs; otherwise the retake image is
        // shown instead. Both paths hide btn_remediatiopn.
        if (mAssesmentType == 3) {
            tv_levelText.setText("Level " + mCurrentLevel + ": Review Test Score");
            // Integer division truncates: 7 correct of 9 gives 700 / 9 = 77.
            int perValue = TotalCorrectAnswerCount * 100 / TotalQuestionCount;
            if (perValue >= mPassingMark) {
                TextView tvDecs = (TextView) findViewById(R.id.tv_decs);
                tvDecs.setText("You've unlocked the next Module! Continue with your learning journey");
                findViewById(R.id.review_pass).setVisibility(View.VISIBLE);
                findViewById(R.id.img_decs).setVisibility(View.GONE);
                btn_remediatiopn.setVisibility(View.GONE);
            }
            else {
                TextView tvDecs = (TextView) findViewById(R.id.tv_decs);
                tvDecs.setText("Retake the review test, improve your score & get access to rest of the learning modules");
                findViewById(R.id.review_pass).setVisibility(View.GONE);
                findViewById(R.id.img_decs).setVisibility(View.VISIBLE);
                ImageView imgSearch = (ImageView) findViewById(R.id.img_decs);
                imgSearch.setImageResource(R.drawable.test_reaatempt);
                btn_remediatiopn.setText("Retake Test");
                btn_remediatiopn.setVisibility(View.GONE);
            }
        }
        // Level test: both outcomes show img_decs, with level_up on a pass and test_reaatempt
        // otherwise.
        if (mAssesmentType == 4) {
            tv_levelText.setText("Level " + mCurrentLevel + ": Level Test Score");
            int perValue = TotalCorrectAnswerCount * 100 / TotalQuestionCount;
            if (perValue >= mPassingMark) {
                TextView tvDecs = (TextView) findViewById(R.id.tv_decs);
                tvDecs.setText("Congratulations! You’ve made it to the next level");
                findViewById(R.id.review_pass).setVisibility(View.GONE);
                findViewById(R.id.img_decs).setVisibility(View.VISIBLE);
                ImageView imgSearch = (ImageView) findViewById(R.id.img_decs);
                imgSearch.setImageResource(R.drawable.level_up);
                btn_remediatiopn.setVisibility(View.GONE);
            }
            else {
                TextView tvDecs = (TextView) findViewById(R.id.tv_decs);
                tvDecs.setText("Retake the review test, improve your score & get access to rest of the levels");
                findViewById(R.id.review_pass).setVisibility(View.GONE);
                findViewById(R.id.img_decs).setVisibility(View.VISIBLE);
                ImageView imgSearch = (ImageView) findViewById(R.id.img_decs);
                imgSearch.setImageResource(R.drawable.test_reaatempt);
                btn_remediatiopn.setText("Retake Test");
                btn_remediatiopn.setVisibility(View.GONE);
            }
        }

        // Progress uses TotalCount against TotalQuestionCount, e.g. 15 of 20 gives 75.
        int progresCount=TotalCount*100/TotalQuestionCount;
        progressBar.setProgress(progresCount);
        // Same truncating formula as above; 17 of 20 shows "85%".
        tv_score.setText(TotalCorrectAnswerCount*100/TotalQuestionCount+"%");
        SharedPreferences prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Saves the displayed text including the percent sign, e.g. "85%", under "<edgeId>_score".
        editor.putString(edgeId+"_score", tv_score.getText().toString());
        editor.apply();
        // The label colour switches at 70: progress 69 gets Black and 70 gets White.
        if(progresCount<70)
        {
            tv_progressbar.setTextColor(getResources().getColor(R.color.Black));
        }
        else
        {
            tv_progressbar.setTextColor(getResources().getColor(R.color.White));
        }
        // Cached for ContinueClick, which compares it with mPassingMark on a level test.
        mUserPerc = TotalCorrectAnswerCount * 100 / TotalQuestionCount;
        tv_progressbar.setText(progresCount+"% Completed");
        tv_name.setText(mAppUtility.getUserName());
        btn_remediatiopn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A review test just closes this screen; other types open MeproRemediation.
                    if (mAssesmentType == 3) {
                        finish();
                    }
                    else {
                        // Skills are stored per edgeId as a JSON array. A missing or malformed
                        // value throws, and the catch below logs it without navigating.
                        JSONArray jsonArray = new JSONArray(sharedPreferences.getString(edgeId + "_skills", null));
                        Intent intent = new Intent(Mepro_Score_Activity.this, MeproRemediation.class);
                        // Each skill_id from 1 to 6 adds an extra "<id>_percentage". A zero
                        // correct count or a zero total gives 0 without dividing; for example,
                        // listening 3 of 4 gives "1_percentage" = 75. Ids outside 1 to 6 add no
                        // extra.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            id = jsonObject.getInt("skill_id");
                            if (id == 1) {
                                if (mListningQuestion == 0 || mTotalListningQuestion == 0)
                                    intent.putExtra(id + "_percentage", 0);
                                else
                                    intent.putExtra(id + "_percentage", mListningQuestion * 100 / mTotalListningQuestion);
                            } else if (id == 2) {
                                if (mSpeakingQuestion == 0 || mTotalSpeakingQuestion == 0)
                                    intent.putExtra(id + "_percentage", 0);
                                else
                                    intent.putExtra(id + "_percentage", mSpeakingQuestion * 100 / mTotalSpeakingQuestion);
                            } else if (id == 3) {
                                if (mReadingAttamptQuestion == 0 || mTotatlReadingquestion == 0)
                                    intent.putExtra(id + "_percentage", 0);
                                else
                                    intent.putExtra(id + "_percentage", mReadingAttamptQuestion * 100 / mTotatlReadingquestion);
                            } else if (id == 4) {
                                if (mWritingQuestion == 0 || mTotalWritingQuestion == 0)
                                    intent.putExtra(id + "_percentage", 0);
                                else
                                    intent.putExtra(id + "_percentage", mWritingQuestion * 100 / mTotalWritingQuestion);
                            } else if (id == 5) {
                                if (mVocabQuestion == 0 || mTotalVocabQuestion == 0)
                                    intent.putExtra(id + "_percentage", 0);
                                else
                                    intent.putExtra(id + "_percentage", mVocabQuestion * 100 / mTotalVocabQuestion);
                            } else if (id == 6) {
                                if (mGrammerQuestion == 0 || mTotalGrammerQuestion == 0)
                                    intent.putExtra(id + "_percentage", 0);
                                else
                                    intent.putExtra(id + "_percentage", mGrammerQuestion * 100 / mTotalGrammerQuestion);
                            }
                        }
                        // The remediation screen gets the same edge ids this screen received.
                        intent.putExtra("edgeid", edgeId);
                        intent.putExtra("mRemediationEdgeId", mRemediationEdgeId);
                        startActivity(new Intent(intent));
                    }
                } catch (Exception e) {
                    Log.d("TAG", "onClick: " + e.getMessage());
                }
            }
        });

        // Builds a two-column grid from the same stored skill array the remediation button reads.
        try {
            JSONArray jsonArray = new JSONArray(sharedPreferences.getString(edgeId +"_skills", null));
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
            rcv_skillList.setLayoutManager(mLayoutManager);
            // h1 maps skill id to correct count and h2 maps skill id to total, so the adapter can
            // pair them per row. Skill ids outside 1 to 6 get no entry in either map.
            HashMap<Integer, Integer> h1 = new HashMap<>();
            HashMap<Integer, Integer> h2 = new HashMap<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                id = jsonObject.getInt("skill_id");
                if (id == 1) {
                    // for Listening
                    h1.put(id, mListningQuestion);
                    h2.put(id, mTotalListningQuestion);
                }
                else if (id == 2) {
                    // for Speaking
                    h1.put(id, mSpeakingQuestion);
                    h2.put(id, mTotalSpeakingQuestion);
                }
                else if (id == 3) {
                    // for Reading
                    h1.put(id,mReadingAttamptQuestion);
                    h2.put(id,mTotatlReadingquestion);
                }
                else if (id == 4) {
                    // for Writing
                    h1.put(id,mWritingQuestion);
                    h2.put(id,mTotalWritingQuestion);
                }
                else if (id == 5) {
                    // for Vocabulary
                    h1.put(id,mVocabQuestion);
                    h2.put(id,mTotalVocabQuestion);
                }
                else if (id == 6) {
                    // for Grammer
                    h1.put(id,mGrammerQuestion);
                    h2.put(id,mTotalGrammerQuestion);
                }
            }
            final Mepro_Score_Adapter meproScoreAdapter = new Mepro_Score_Adapter(jsonArray,h1,h2);
            rcv_skillList.setAdapter(meproScoreAdapter);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the activity's normal back handling. The View parameter matches the signature
     * Android needs for click handlers declared in layouts.
     */
    public void goBack(View view){
        onBackPressed();
    }

    /**
     * Finds the catalogue row for edgeId and checks its stored question count. A count of "0"
     * shows a toast and stays here; otherwise it relaunches MeproLanding with that row's data and
     * finishes this screen.
     */
    public void RetakeTest(View view) {

        // The edge id is wrapped in double quotes inside the where clause.
        String where = "catContEdgeID" + " = \"" + edgeId + "\"";
        ArrayList<BaseBean> beanList = BaseUI.mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null,
                where, null, null, null, null);

        // Only the first matching row is used.
        CatLogContentBean bean = (beanList != null) ? (CatLogContentBean) beanList.get(0) : null;

        // The count is stored as a string under "<edgeId>_total_ques", and a missing key reads as
        // "0".
        String quesCount = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).
                getString(bean.getCatContEdgeID() + "_total_ques", "0");
        if (quesCount.equalsIgnoreCase("0")) {
            Toast.makeText(mContext, "The content of this quiz is not available.", Toast.LENGTH_LONG).show();
        }
        else {
            Intent intent = new Intent(view.getContext(), MeproLanding.class);
            intent.putExtra("edgeId", bean.getCatContEdgeID());
            intent.putExtra("title", bean.getName());
            intent.putExtra("assesType", "" + bean.getmAssesmentType());
            intent.putExtra("remediation_id", bean.getmREmediationEdgeId());
            view.getContext().startActivity(intent);
            finish();
        }
    }


    /**
     * A level test always returns from its own branch. Other types look up the next topic and open
     * either a chapter list or MeproLanding, or finish when there is none.
     */
    public void ContinueClick(View view) {
        if (mAssesmentType == 4) {
            if (mUserPerc >= mPassingMark) {
                sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The level is stored as a string and parsed back in setData. For example, "3"
                // becomes "4". When nothing was stored, the level read from LTE_Score is used.
                editor.putString("selectedLevel", "" + (mCurrentLevel + 1));
                editor.apply();

                // Reveals the level-up popup over a shadow view and shows the same incremented
                // level that was just saved.
                findViewById(R.id.shadow_view).setVisibility(View.VISIBLE);
                findViewById(R.id.level_popup).setVisibility(View.VISIBLE);
                TextView tvLevelCount = (TextView) findViewById(R.id.level_count);
                tvLevelCount.setText("Level " + (mCurrentLevel + 1));
            }
            else {
                finish();
            }
            return;
        }

        // The lookup is keyed by the current edgeId; null means there is no next topic and the
        // screen simply closes.
        JSONObject nextTopic = AppUtility.getNextTopic(edgeId);
        if (nextTopic != null) {
            try {
                // A module_type of 4 opens a chapter list and records it as the last topic; every
                // other type goes to MeproLanding. Any JSON or number-parsing failure in this
                // block is swallowed by the empty catch, and the activity stays open.
                int moduleType = nextTopic.getInt("module_type");
                if (moduleType == 4) {
                    SharedPreferences prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("last_topic_name", nextTopic.getString("name"));
                    // The topic id is stored as an int parsed from its string form, e.g. "12"
                    // becomes 12.
                    editor.putInt("last_topic_id", Integer.parseInt(nextTopic.getString("id")));
                    editor.apply();

                    Intent nextIntent = new Intent(this, Activity_Mepro_chaplist.class);
                    nextIntent.putExtra("id", nextTopic.getString("id"));
                    nextIntent.putExtra("name", nextTopic.getString("name"));
                    // "desc" is optional and is passed as an empty string when absent.
                    if (nextTopic.has("desc"))
                        nextIntent.putExtra("desc", nextTopic.getString("desc"));
                    else
                        nextIntent.putExtra("desc", "");
                    startActivity(nextIntent);
                    finish();
                }
                else {
                    // Here asses_type and remediation_id must be present, since getString throws
                    // for a missing key.
                    Intent intent = new Intent(mContext, MeproLanding.class);
                    intent.putExtra("edgeId", nextTopic.getString("id"));
                    intent.putExtra("title", nextTopic.getString("name"));
                    intent.putExtra("assesType", nextTopic.getString("asses_type"));
                    intent.putExtra("remediation_id", nextTopic.getString("remediation_id"));
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
            }
        }
        else {
            finish();
        }
    }

    /**
     * The dialog shown here is dismissed either in onPostExecute on failure or in handleMessage
     * once the score reply arrives.
     */
    public void UpdateLevel(View view) {
        createProgressDialog(mContext, "Please wait...");
        mProgressDialog.show();
        new updateLevelTask().execute(null, null, null);
    }

    /**
     * doInBackground has three outcomes: null for any failure, the string "no network" when no
     * network is available, or the server's retVal text, which onPostExecute parses again.
     */
    private class updateLevelTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            // With no logger instance, the task reports a generic failure.
            if (LLogger.getInstance() == null) {
                return null;
            }

            Network mNetwork = AppEngine.mNetwork;
            if (mNetwork == null || !mNetwork.isNetworkAvailable())
                return "no network";

            final ObjectMapper mapper = new ObjectMapper();
            final EngineResponse engResp = new EngineResponse();
            final UpdateLevelReq updateLevelReq = new UpdateLevelReq();
            updateLevelReq.setAppVersion(ReleaseConstant.APP_VERSION);
            updateLevelReq.setDeviceId(ReleaseConstant.DEVICE_ID);
            updateLevelReq.setPlatform(ReleaseConstant.PLATFORM);
            // The session token comes from preferences and is empty when none was saved.
            updateLevelReq.setToken(getSharedPreferences("MyPreferences", MODE_PRIVATE).getString("token", ""));
            updateLevelReq.setDecree("update_visiting_level");
            UpdateLevelReqParam updateLevelReqParam = new UpdateLevelReqParam();
            // This sends the same mCurrentLevel + 1 that ContinueClick writes to "selectedLevel".
            // The field itself is never incremented, so the two stay equal.
            updateLevelReqParam.setVisiting_level("" + (mCurrentLevel + 1));
            updateLevelReq.setParam(updateLevelReqParam);
            try {
                // Sends the request, serialised to JSON by Jackson, to "service.php" and keeps the
                // response text.
                engResp.resStr = mNetwork.sendServerReq("service.php", mapper.writeValueAsString(updateLevelReq)).respStr;

                // A failed send leaves resStr null, this method returns null, and onPostExecute
                // shows the generic failure toast.
                if (engResp.resStr == null)
                    return null;

                JSONObject jsonObj1 = new JSONObject(engResp.resStr);
                // retCode must equal "SUCCESS", ignoring case. A missing retCode makes getString
                // throw, and the catch falls through to return null.
                String retCode = jsonObj1.getString("retCode");
                if (retCode == null || !retCode.equalsIgnoreCase("SUCCESS"))
                    return null;

                // Only the retVal part travels back to the UI thread, as a string.
                return jsonObj1.getString("retVal").toString();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Failures close the screen and then dismiss the dialog.
            if (s == null) {
                showToastMsg("Something went wrong. Please try again in sometime.");
                finish();
                progDialogDismiss();
                return;
            }

            if (s.equalsIgnoreCase("no network")) {
                showToastMsg("Please check your network connection or try again later.");
                finish();
                progDialogDismiss();
                return;
            }

            try {
                // The retVal text must itself be a JSON object with "retCode" and an object
                // "retVal". Otherwise the catch cancels the dialog and nothing more happens.
                JSONObject jsonObj1 = new JSONObject(s);
                jsonObj1.getString("retCode");
                jsonObj1.getJSONObject("retVal");

                // Builds a profile-style request with the get_lti_score decree and queues it with
                // the app engine. The dialog stays up, and on this path it is cancelled in
                // handleMessage.
                GetProfileReq getProfileReq = new GetProfileReq();
                getProfileReq.setAppVersion(ReleaseConstant.APP_VERSION);
                getProfileReq.setPlatform(ReleaseConstant.PLATFORM);
                getProfileReq.setDeviceId(ReleaseConstant.DEVICE_ID);
                getProfileReq.setToken(mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                        .getString("token", ""));
                getProfileReq.setDecree(Audro.AudroDecree.get_lti_score.name());
                getProfileReq.setParam(null);
                mAppEngine.addEvFrGetLTIScore(getProfileReq);
            } catch (Exception e) {
                mProgressDialog.cancel();
                return;
            }
        }
    }

    /**
     * The superclass handles the message first. Only messages whose what is 64 are processed here,
     * after checkResponse validates them against arg1.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 64) {
            if (!checkResponse(64, 64, msg.arg1)) {
                logError("Inside handleMessage() :LOGIN_RESP failed. ");
                mProgressDialog.cancel();
                return;
            }

            try {
                JSONObject score = (JSONObject) msg.obj;
                SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Saves the reply's JSON text as "LTE_Score". setData reads user_current_level
                // from it on a later visit whenever no positive "selectedLevel" is stored. Any
                // failure here is swallowed, and the dialog is still cancelled below.
                editor.putString("LTE_Score", "" + ((JSONObject) msg.obj).toString());
                editor.apply();
            } catch (Exception e) {
            }

            // The dialog is cancelled here after a successful response, and before the early
            // return of a failed checkResponse.
            mProgressDialog.cancel();
        }
    }
}
