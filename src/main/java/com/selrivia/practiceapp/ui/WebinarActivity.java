/*
 * Sets up a webinar screen by inflating its layout into the inherited base_ll container and then
 * fetching the logger, AppEngine and StateMachine singletons. Widget lookup and listener wiring
 * sit in separate helpers, and these must run in order after the layout is in place.
 */
package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;

public class WebinarActivity extends BaseUI{

    //Widgets
    private Button back_btn = null;

    private EditText search_view = null;
    private RecyclerView mRecyclerView;
    private TextView upcoming_tab;
    private TextView recorded_tab;


    /**
     * One listener instance is shared by back_btn and both tabs through setListener, so any
     * handling must tell them apart by view id.
     */
    View.OnClickListener mCListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
        }


    };

    //OTHER VARIABLE
    private AppUtility mAppUtility = null;

    private String TAG = "WebinarActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If inflating or adding the layout throws, onCreate returns at once, so the logger tag,
        // the singleton references and mAppUtility are never set up for this instance.
        try {
            //LAYOUT INITIALISATION
            mView = mInflater.inflate(R.layout.webinar_activity,null);
            base_ll.addView(mView);
        }catch(Exception e){
            e.printStackTrace();
            return;
        }

        mElogger = LLogger.getInstance();
        // The tag is set before the first logDebug call so that call already carries this screen's
        // name.
        mElogger.setTag(TAG);
        logDebug("Inside onCreate()");

        //REFERENCE
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();
        // AppUtility is built after mElogger is fetched so it gets the logger rather than null.
        mAppUtility = new AppUtility(mContext,mElogger);


    }

    /**
     * Must run after the layout is inflated into base_ll; before that, findViewById returns null
     * for these ids.
     */
    private void getWidgedID(){

        back_btn  = (Button) findViewById(R.id.back_btn);
        search_view = (EditText) findViewById(R.id.search_text_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.user_list);
        upcoming_tab = (TextView) findViewById(R.id.upcoming_tab);
        recorded_tab = (TextView) findViewById(R.id.recorded_tab);

    }

    /**
     * Depends on getWidgedID having run first, because calling setOnClickListener on a null widget
     * throws.
     */
    private void setListener(){
        back_btn.setOnClickListener(mCListener);
        upcoming_tab.setOnClickListener(mCListener);
        recorded_tab.setOnClickListener(mCListener);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
