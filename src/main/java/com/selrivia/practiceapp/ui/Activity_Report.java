/*
 * Shows a vertical list of report entries. onCreate reads the "id" string extra from the launching
 * Intent and passes it, with this activity, to a ReportAdapter that feeds the question_list
 * RecyclerView.
 */
package com.selrivia.practiceapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.ReportAdapter;
import com.selrivia.practiceapp.utility.LinearLayoutManager;

public class Activity_Report extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        RecyclerView question_list=(RecyclerView)findViewById(R.id.question_list);
        Intent intent=getIntent();
        String id  = intent.getStringExtra("id");
        // The id is null when the Intent carries no "id" extra, and it is passed on unchecked.
        ReportAdapter mAdapter=new ReportAdapter(id,Activity_Report.this);
        question_list.setLayoutManager(new LinearLayoutManager(this));
        question_list.setAdapter(mAdapter);
    }

}
