package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.view.View;

/*
 * MEPRO/PTEA landing after login while no level test score is stored: the level test is the way
 * on (its score screen adds the package and opens the course), so there is no back.
 */
public class Activity_Test_land extends Activity_Test {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        back_btn.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
