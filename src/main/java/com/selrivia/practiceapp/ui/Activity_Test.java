/*
 * Shows the level test's entry screen in BaseUI's frame and starts LTETerstActivity from its start
 * button. It finishes itself at that point, so leaving the test does not come back here.
 * Activity_Test_land extends it, hiding back and overriding onBackPressed.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.llooger.LLogger;

/*
 * "Test your English" entry: explains the level test and starts it (LTETerstActivity).
 */
public class Activity_Test extends BaseUI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mElogger = LLogger.getInstance();
        mView = mInflater.inflate(R.layout.activity_test_entry, null);
        base_ll.addView(mView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        header_tv.setText(getString(R.string.APPNAME));
        edit_btn.setVisibility(View.GONE);
        reset_view.setVisibility(View.GONE);
        share_btn.setVisibility(View.GONE);
        home_btn.setVisibility(View.GONE);
        // The button calls onBackPressed rather than finish, so a subclass override of
        // onBackPressed also decides what this header button does.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.test_start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Test.this, LTETerstActivity.class));
                finish();
            }
        });
    }
}
