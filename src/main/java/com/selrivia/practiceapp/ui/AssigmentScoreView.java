/*
 * Shows one graded assignment from JSON passed in the "response" extra: its name, the learner's
 * response text, the teacher's feedback, and the grade over the total. setData reads every field
 * with strict getters before setting any view. A missing key or a non-numeric grade therefore
 * throws JSONException, which onCreate only prints, and all views stay unfilled. The "got it" and
 * back handlers both just navigate back.
 */
package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.englishedge.elarning.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AssigmentScoreView extends AppCompatActivity {
    Button btn_gotit;
    TextView tv_assignmentname,tv_comment,tv_description,tv_scoregain,tv_totalscore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assisment_score_view);
        initView();
        try {
            setData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        tv_assignmentname  = findViewById(R.id.tv_assignmentname);
        tv_comment  = findViewById(R.id.tv_comment);
        tv_description  = findViewById(R.id.tv_description);
        tv_scoregain  = findViewById(R.id.tv_scoregain);
        tv_totalscore  = findViewById(R.id.tv_totalscore);

    }

    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * For teacher_grade 7 and total_grade 10, the two score views show "7" and "/10".
     */
    public void setData() throws JSONException {
        String response = getIntent().getStringExtra("response");
        JSONObject assisment_Ans = new JSONObject(response);
        int teacher_grade = assisment_Ans.getInt("teacher_grade");
        int total_grade = assisment_Ans.getInt("total_grade");
        String teacher_feedback = assisment_Ans.getString("teacher_feedback");
        String response_text = assisment_Ans.getString("response_text");
        tv_assignmentname.setText(assisment_Ans.getString("assignment_name"));
        tv_description.setText(response_text);
        tv_comment.setText(teacher_feedback);
        tv_scoregain.setText(teacher_grade+"");
        tv_totalscore.setText("/"+total_grade);
    }

    public void gotit(View view) {
        onBackPressed();
    }
}
