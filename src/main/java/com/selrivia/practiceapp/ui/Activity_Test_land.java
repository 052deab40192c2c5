package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.englishedge.elarning.R;

/*
 * MEPRO/PTEA landing after login while no level test score is stored: take the level test, or
 * skip it and go to the dashboard.
 */
public class Activity_Test_land extends Activity_Test {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        back_btn.setVisibility(View.GONE);
        View skipBtn = findViewById(R.id.test_skip_btn);
        skipBtn.setVisibility(View.VISIBLE);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Test_land.this, Activity_DashBoard.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
