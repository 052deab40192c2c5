/*
 * The question list is built once in the constructor. It comes from a database query, or, only
 * when that query returns null, from a JSON array saved in shared preferences. Binding then reads
 * every item as a TestTableBean, numbers it by position and marks it correct or incorrect from its
 * answer id.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Report of the latest attempt of one assessment: one row per question of the TestTable rows
 * with that edgeId, licence key and the highest attempt_id, showing the question number, the
 * answer given and whether it was right. Once the server has taken the answers (pushanswer), those
 * rows are gone and the rows come from the tracking it returned (preference quesSynchData): the
 * answers of this test under the licence key, which carry no given answer.
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportHolder> {

    private ArrayList<BaseBean> mQuestionList = new ArrayList<BaseBean>();
    private Context mContext;

    public ReportAdapter(String id, Context context) {
        mContext = context;
        // With a null id the list stays empty and neither source is read.
        if (id == null) {
            return;
        }
        // The subquery finds the largest attempt_id among this test's rows under the licence key,
        // so only the latest attempt's rows match. For example, with attempts 1 and 2 stored, only
        // attempt 2's rows are listed. The id and key appear twice in args because both the outer
        // and inner WHERE use them.
        String where = "edgeId = ? AND package_code = ? AND attempt_id = (SELECT MAX(attempt_id) FROM TestTable"
                + " WHERE edgeId = ? AND package_code = ?)";
        String[] args = {id, ReleaseConstant.Static_Licence_Key, id, ReleaseConstant.Static_Licence_Key};
        ArrayList<BaseBean> rows = AppEngine.getInstance().queryTable(DeviceTableType.TestTable, null, where, args,
                null, null, null);
        // Any non-null result becomes the list as returned, and only null falls through to the
        // synced copy.
        if (rows != null) {
            mQuestionList = rows;
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        try {
            // The "[]" default yields no rows when nothing has been saved.
            JSONArray synced = new JSONArray(prefs.getString("quesSynchData", "[]"));
            for (int i = 0; i < synced.length(); i++) {
                JSONObject answer = synced.getJSONObject(i);
                // An entry is kept only when both its package code and its test id match.
                // optString gives an empty string for a missing key, so entries lacking either key
                // fail the match.
                if (ReleaseConstant.Static_Licence_Key.equals(answer.optString("package_code"))
                        && id.equals(answer.optString("test_uniqid"))) {
                    TestTableBean testBean = new TestTableBean();
                    testBean.setQueUid(answer.optString("ques_uniqid"));
                    // The answer id goes into AnsUid, which binding compares with "1". The given
                    // answer is never set on this path, so its column shows blank.
                    testBean.setAnsUid(answer.optString("ans_uniqid"));
                    mQuestionList.add(testBean);
                }
            }
        } catch (Exception e) {
            // A parse error stops the loop, but entries already added stay in the list.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_item, parent, false);
        return new ReportHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportHolder holder, int position) {
        // The cast relies on every item being a TestTableBean: the fallback path adds only those,
        // and the query path is expected to return them for TestTable.
        TestTableBean testBean = (TestTableBean) mQuestionList.get(position);
        // Numbering follows list position, so the first row reads "Q1" whatever its question id.
        holder.mQuestionView.setText("Q" + (position + 1));
        String given = testBean.getGiven_ans();
        holder.mAnswerView.setText(given != null ? given : "");
        // Only the exact string "1" counts as correct. Any other value, including null, shows
        // "Incorrect".
        boolean isCorrect = "1".equals(testBean.getAnsUid());
        holder.mResultView.setText(isCorrect ? "Correct" : "Incorrect");
        // Both values are opaque ARGB colours: green for correct, red for incorrect.
        holder.mResultView.setTextColor(isCorrect ? 0xff2e7d32 : 0xffc62828);
    }

    @Override
    public int getItemCount() {
        return mQuestionList.size();
    }

    static class ReportHolder extends RecyclerView.ViewHolder {
        TextView mQuestionView, mAnswerView, mResultView;

        ReportHolder(View itemView) {
            super(itemView);
            mQuestionView = (TextView) itemView.findViewById(R.id.report_question_tv);
            mAnswerView = (TextView) itemView.findViewById(R.id.report_answer_tv);
            mResultView = (TextView) itemView.findViewById(R.id.report_result_tv);
        }
    }
}
