/*
 * Builds a vertical list of buttons, one per AppConfig.LanguageType constant, each labelled with
 * the constant's name. Tapping a button maps its label back to the enum, saves it as the language
 * preference, constructs AppConfig with that language and the release constants, records the click
 * for analytics and advances the shared StateMachine. onCreate must look up parent_ll before
 * setLanguageSelData runs, because the buttons are added to it. onStart and onStop report the
 * activity's visibility to Google Analytics.
 */
package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.englishedge.elarning.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;

public class LanguageActivity extends BaseUI {
    private String TAG = "LanguageActivity";

    private LinearLayout parent_ll = null;

    /************************************
     * onCreate
     ***************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_activity);

        // Singletons are stored in fields inherited from BaseUI; the click handlers later use
        // mStateMachine and mElogger.
        mElogger = LLogger.getInstance();
        mStateMachine = StateMachine.getInstance();
        mElogger.setTag(TAG);
        getWidgedID();
        setLanguageSelData();

    }

    private void getWidgedID() {
        parent_ll = (LinearLayout) findViewById(R.id.parent_ll);
    }

    private void setLanguageSelData() {
        logDebug("Inside setLanguageSelData()");
        // Clearing first means that calling this again replaces the buttons instead of appending
        // duplicates.
        parent_ll.removeAllViews();
        parent_ll.removeAllViewsInLayout();
        setScnNameAtGoogleAnalyticDashBoard("LanguageActivity");
        AppConfig.LanguageType lanArray[] = AppConfig.LanguageType.values();
        if(lanArray==null){
            logError("Inside setLanguageSelData() : lanArray is null.");
            return;
        }
        for(int i =0,total=lanArray.length;i<total;i++){
            Button btn = new Button(mContext);
            // Each button spans the full width, with its height taken from the dim_40dp resource
            // converted to pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)mResources.getDimension(R.dimen.dim_40dp));
            btn.setLayoutParams(params);
            btn.setBackground(mResources.getDrawable(R.drawable.lang_sel_shape));
            // The first button gets no top margin and every later one gets 30 pixels, so three
            // languages give top margins 0, 30 and 30.
            if(i!=0){
                params.setMargins(0,30,0,0);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label was set from the enum's name(), so valueOf recovers the constant.
                    // A label that does not exactly match a constant name would make valueOf throw
                    // IllegalArgumentException.
                    Button btn = (Button)v;
                    String sel = (String)btn.getText();
                    AppConfig.LanguageType lanType = AppConfig.LanguageType.valueOf(sel);
                    AppUtility elearningApp = new AppUtility(mContext, mElogger);
                    // The preference is saved before AppConfig is rebuilt with the chosen
                    // language.
                    elearningApp.saveLanguagePreference(lanType);
                    new AppConfig(mContext, lanType, ReleaseConstant.APP_TYPE,ReleaseConstant.COURSE_CODE);
                    setClickAtGoogleAnalyticDashBoard("InstructionActivity", "setLanguageSelData()",sel);
                    mStateMachine.nextState(LanguageActivity.this, 25, true, 29);
                }
            });
            btn.setText(lanArray[i].name());
            parent_ll.addView(btn);
        }


        logDebug("Exit setLanguageSelData()");
    }

    /*************************************************
     * onStart
     **************************************************/
    @Override
    public void onStart() {
        super.onStart();
        // Analytics failures are caught and logged so the lifecycle call still completes.
        try {
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        } catch (Exception e) {
            logError("Inside onStart() Exception : " + e);
        }
    }

    /*************************************************
     * onStop
     **************************************************/
    @Override
    protected void onStop() {
        super.onStop();
        try {
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        } catch (Exception e) {
            logError("Inside onStop() Exception : " + e);
        }
    }
}
