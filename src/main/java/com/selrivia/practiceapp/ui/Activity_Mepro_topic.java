/*
 * Shows the course topics in a RecyclerView filled by MeproTopicAdapter, plus a floating action
 * menu with profile and logout actions. The menu toggle listener flips isExpend and isClickable
 * together, so topic taps sent to openChapterList are ignored while the menu is open and a shadow
 * overlay is visible. Logout goes from a confirmation dialog to clearApplicationData, which stops
 * syncing, deletes stored chapters and clears preferences. It then either syncs with the server on
 * a background task or goes straight on, and both paths end in onSuccessLogout, which drops the
 * database tables and opens the login screen.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.github.clans.fab.FloatingActionMenu;
import com.selrivia.practiceapp.adapter.MeproTopicAdapter;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.LinearLayoutManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class Activity_Mepro_topic extends BaseUI {

    private RecyclerView mRecyclerView;
    Window window;
    private FloatingActionMenu mMenu;
    /**
     * Tracks whether the floating menu is expanded; the toggle listener decides open or close from
     * this flag, not from the listener's own argument.
     */
    private boolean isExpend = false;
    private int menuDefaultHeight;
    private int menuDefaultWidth;
    static Activity_Mepro_topic mInstance;
    private FrameLayout shadowView;
    /**
     * Gate for openChapterList: false while the menu is expanded, so a tap on a topic behind the
     * overlay opens nothing.
     */
    private boolean isClickable = true;
    /**
     * Created in clearApplicationData and dismissed in onSuccessLogout, so onSuccessLogout must
     * only run after clearApplicationData has set it.
     */
    private ProgressDialog mLogoutProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_mepro);
        mRecyclerView = (RecyclerView) findViewById(R.id.topic_view);
        // Static handle to the most recently created instance; getActivityInstance returns null
        // until the first onCreate and again once that instance is destroyed.
        mInstance = this;
        ((TextView) findViewById(R.id.header_tv)).setText(AppConfig.COURSE_NAME);
        ConstraintLayout.LayoutParams recyclerParams = (ConstraintLayout.LayoutParams) mRecyclerView.getLayoutParams();
        mRecyclerView.setLayoutParams(recyclerParams);
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mlayoutManager);

        MeproTopicAdapter mAdapter = new MeproTopicAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mMenu = (FloatingActionMenu) findViewById(R.id.menu_green);
        window = getWindow();
        // The translucent status flag is cleared so that the status bar colour set below is the
        // one drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //set FLAG to draw status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //set the color of status bar
        window.setStatusBarColor(Color.parseColor("#04708f"));

        // The menu's size from the layout is recorded before any toggle changes its width.
        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mMenu.getLayoutParams();
        menuDefaultHeight = params.height;
        menuDefaultWidth = params.width;
        mMenu.setIconAnimated(true);
        mMenu.getMenuIconView().setImageResource(R.drawable.menu);
        shadowView = (FrameLayout) findViewById(R.id.shadowView);
        FloatingActionMenu mmMenu = (FloatingActionMenu) findViewById(R.id.menu_green);
        mmMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) mMenu.getLayoutParams();
                // The branch follows isExpend, so it and the real menu state must stay in step; if
                // the menu changes state without this listener running, the next toggle will pick
                // the wrong branch.
                if (!isExpend) { //opened
                    mMenu.getMenuIconView().setImageResource(R.drawable.x_new);
                    isClickable = false;
                    isExpend = true;
                    ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) mMenu.getLayoutParams();
                    // Wrapping content lets the expanded menu items fit inside the menu view.
                    params1.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    mMenu.setLayoutParams(params1);
                    shadowView.setVisibility(View.VISIBLE);
                } else { //close
                    mMenu.getMenuIconView().setImageResource(R.drawable.menu);
                    isExpend = false;
                    isClickable = true;

                    ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) mMenu.getLayoutParams();
                    // Collapsing sets a fixed width of 100 pixels, since layout params widths are
                    // in pixels.
                    params1.width = 100;

                    mMenu.setLayoutParams(params1);
                    shadowView.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Gives other code the live topic screen, or null when none has been created or the last one
     * was destroyed.
     */
    public static Activity_Mepro_topic getActivityInstance() {
        return mInstance;
    }

    @Override
    protected void onDestroy() {
        // Cleared only when this is the stored instance, so a newer instance created before an
        // older one is destroyed keeps its reference.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Saves the chosen topic as the last topic and opens its chapter list, passing id and name as
     * string extras. The id must be a numeric string: "12" is stored as int 12, while a
     * non-numeric id or a missing key throws, the exception is swallowed, the edits are never
     * applied and no screen opens.
     */
    public void openChapterList(JSONObject mjsonObject) {

        if (isClickable) {
            try {
                SharedPreferences prefs = getSharedPreferences(
                        "MyPreferences", Context.MODE_PRIVATE);

                android.content.SharedPreferences.Editor editor = prefs
                        .edit();
                editor.putString("last_topic_name", mjsonObject.getString("name"));
                editor.putInt("last_topic_id", Integer.parseInt(mjsonObject.getString("id")));
                editor.apply();

                Intent intent = new Intent(Activity_Mepro_topic.this, Activity_Mepro_chaplist.class);
                intent.putExtra("id", mjsonObject.getString("id"));
                intent.putExtra("name", mjsonObject.getString("name"));
                startActivity(intent);
            } catch (Exception er) {


            }

        }


    }

    /**
     * Starts the profile screen and closes the menu with animation.
     */
    public void openProfile(View view) {
        startActivity(new Intent(this, Activity_Profile.class));
        mMenu.close(true);

    }


    /**
     * Builds a non-cancellable confirmation dialog, so the user has to pick one of its three
     * buttons. Yes logs out and syncs when online, the without button logs out with no sync, and
     * no just dismisses.
     */
    public void logout(View view) {
        final View dialogViews = LayoutInflater.from(this).inflate(R.layout.custom_dialog_logout, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).create();
        alertDialog.setView(dialogViews);
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;

        window.setAttributes(wlp);
        // A transparent window background leaves only the custom layout visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button yesBtn = (Button) dialogViews.findViewById(R.id.yes_btn);
        Button noBtn = (Button) dialogViews.findViewById(R.id.no_btn);
        Button withoutSaveAnswerBtn = (Button) dialogViews.findViewById(R.id.without_btn);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                clearApplicationData(true);
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        withoutSaveAnswerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearApplicationData(false);
                alertDialog.dismiss();
            }
        });


        alertDialog.show();
    }

    /**
     * Logout sequence: show a spinner, stop the shared sync timer, delete every stored chapter,
     * wipe preferences, put the language back to English, then finish with or without a server
     * sync depending on isInternet and the network.
     */
    public void clearApplicationData(boolean isInternet) {
        mLogoutProgress = new ProgressDialog(mContext);
        mLogoutProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLogoutProgress.setMessage(getString(R.string.PLEASE_WAIT));
        mLogoutProgress.setCancelable(false);
        mLogoutProgress.show();
        // The timer is stopped and its fields reset on the shared SyncManger instance, so periodic
        // syncing does not carry on after logout.
        SyncManger.getInstance(mContext).StopTimer();
        SyncManger.getInstance(mContext).timer = null;
        SyncManger.getInstance(mContext).initFlag = false;
        ArrayList<BaseBean> mChapterList = mAppEngine.getInfoList(7, null);
        if (mChapterList != null && mChapterList.size() > 0) {
            int size = mChapterList.size();

            for (int i = 0; i < size; i++) {

                // Each entry is cast to ScenarioBean, so the list returned here must hold only
                // that type or the loop throws.
                ScenarioBean scenario = (ScenarioBean) mChapterList.get(i);
                AppUtility mAppUtility = new AppUtility(mContext, mElogger);
                mAppUtility.deleteChapter(mAppUtility.getChapterDir(scenario.getScnEdgeID()), scenario.getScnEdgeID(), 0);

            }
        }
        SharedPreferences prefs = getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = prefs
                .edit();
        // commit writes synchronously, so the preferences are empty before the language preference
        // is saved again just below.
        editor.clear();
        editor.commit();
        AppUtility mAppUtil = new AppUtility(mContext, mElogger);
        mAppUtil.saveLanguagePreference(AppConfig.LanguageType.English);
        // The server sync runs only when a network object exists, reports the network as
        // available, and the user chose to sync; every other case logs out at once.
        if (AppEngine.mNetwork != null && AppEngine.mNetwork.isNetworkAvailable() && isInternet) {
            new AsyncTaskRunner().execute("yes");
        } else {
            onSuccessLogout();
        }


    }

    /**
     * The activity is finished before the login screen starts, so back navigation does not return
     * to the topic list.
     */
    private void onSuccessLogout() {
        AppEngine.mDatabase.dropAllTable();
        mLogoutProgress.dismiss();
        Intent intent = new Intent(Activity_Mepro_topic.this, Activity_B2CLogin.class);
        finish();
        startActivity(intent);
    }

    //Async Task that syncs with the server before completing logout
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private String resp;

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread, so the server sync does not block the UI while the spinner
            // is showing.
            SyncManger.getInstance(mContext).syncWithServer();
            return "";

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after the sync returns, where dismissing the dialog and
            // starting an activity are allowed.
            onSuccessLogout();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }

}
