/*
 * Lists course topics through WileyTopicAdapter and hosts a navigation drawer whose items open
 * FAQ, about, help desk, profile, assignment, performance, guide and logout screens. Tapping a
 * topic leads to openChapterList, which records the topic in the "MyPreferences" store and opens
 * DashBoardActivity. Logout goes through a confirm dialog, handleCustomDialog and
 * clearApplicationData, which stops syncing, deletes chapter directories and wipes preferences.
 * When online it syncs with the server on a background task before onSuccessLogout drops the
 * database and opens the login screen.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.WileyTopicAdapter;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.LinearLayoutManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class Activity_Wiley_topic extends BaseUI implements
                                                NavigationView.OnNavigationItemSelectedListener
        {
    private RecyclerView mRecyclerView;
    Window window;
    private ProgressDialog           mLogoutProgress;
    private DrawerLayout             drawer;
    /**
     * Checked by openChapterList before it stores the topic and navigates. It starts true.
     */
    private boolean                  isClickable      = true;
    /**
     * Assigned in onCreate and returned by getActivityInstance, so it refers to the most recently
     * created instance of this screen.
     */
    static Activity_Wiley_topic      mInstance;
    private ImageView                mMenuCloseImage;
    private ImageView                mMenuUserImage;




    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiley_topic);

        mRecyclerView = (RecyclerView) findViewById(R.id.topic_view);

        mInstance = this;

        findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.course_page_header_main_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.relativeLayout).setBackgroundColor(0xFF000000);
        ((TextView)findViewById(R.id.header_tv)).setText(AppConfig.COURSE_NAME);
        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) mRecyclerView.getLayoutParams();

        mRecyclerView.setLayoutParams(params1);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // status bar isn't translucent, which is why both flag changes come before it.
        window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(Color.parseColor("#000000"));

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        AppUtility appUtility = new AppUtility(this, LLogger.getInstance());


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View headerLayout = navigationView.getHeaderView(0);
        TextView user_name = (TextView) headerLayout.findViewById(R.id.name);
        mMenuUserImage = (ImageView)headerLayout.findViewById(R.id.user_image);
        mMenuCloseImage = (ImageView)headerLayout.findViewById(R.id.close_menu);
        user_name.setText(appUtility.getUserName());

        SharedPreferences preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // The assignment menu item is hidden unless isStudent is exactly 1. A missing key reads as
        // 0 and also hides it.
        int is_student =  preferences.getInt("isStudent",0);
        if(is_student != 1){
            MenuItem menu_assignment = navigationView.getMenu().findItem(R.id.nav_assignment);
            menu_assignment.setVisible(false);
        }

        mMenuCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(GravityCompat.START);
            }
        });

    }

    public static Activity_Wiley_topic getActivityInstance(){
        return mInstance;
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // A fresh adapter on every resume rebuilds the topic list each time the screen returns to
        // the front.
        WileyTopicAdapter wileyTopicAdapter = new WileyTopicAdapter(this);
        mRecyclerView.setAdapter(wileyTopicAdapter);
    }

    /**
     * The topic's "id" string must parse as an integer. For an id such as "12a", parseInt throws
     * before apply, so nothing is saved and no screen opens, because the exception is swallowed.
     * The stored last_topic_name is the value Activity_WebView_Data shows in its header.
     */
    public void openChapterList(JSONObject topic)
    {
        if (isClickable)
        {
            try
            {
                SharedPreferences preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("last_topic_name",topic.getString("name"));
                editor.putInt("last_topic_id",Integer.parseInt(topic.getString("id")));
                editor.apply();
                Intent mIntent = new Intent(this, DashBoardActivity.class);
                mIntent.putExtra("id", topic.getString("id"));
                mIntent.putExtra("name", topic.getString("name"));
                startActivity(mIntent);
            }
            catch (Exception e)
            {
            }
        }
    }

    public void logout(View view)
    {
        // The "logout" type string is what handleCustomDialog matches on when the user answers.
        createCustomDialogwithType("Logout", "Are you sure?", "logout");
    }

    @Override
    protected void handleCustomDialog(AlertDialog aDailog, String aDialogType, String respFlag)
    {
        super.handleCustomDialog(aDailog, aDialogType, respFlag);
        // Both comparisons ignore case. Any other dialog type or answer only dismisses the dialog.
        if (aDialogType.equalsIgnoreCase("logout") &&  respFlag.equalsIgnoreCase("yes"))
        {
            /*logout*/
            aDailog.dismiss();
            // A null network object counts as online here. clearApplicationData then checks again
            // and, finding it null, logs out without syncing.
            if ( AppEngine.mNetwork != null && !AppEngine.mNetwork.isNetworkAvailable()  ) // no network available
            {
                clearApplicationData(false);
            }
            else
                clearApplicationData(true);
        }
        else
        {
            aDailog.dismiss();
        }

    }



    public void clearApplicationData(boolean aIsOnline)
    {
        // The spinner can't be cancelled and is dismissed only in onSuccessLogout, so it stays up
        // until logout completes on either the offline or the online path.
        mLogoutProgress = new ProgressDialog(mContext);
        mLogoutProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLogoutProgress.setMessage(getString(R.string.PLEASE_WAIT));
        mLogoutProgress.setCancelable(false);
        mLogoutProgress.show();

        // Before any data is removed, the sync timer is stopped and the sync manager's timer
        // reference and initFlag are reset.
        SyncManger.getInstance(mContext).StopTimer();
        SyncManger.getInstance(mContext).timer           = null;
        SyncManger.getInstance(mContext).initFlag        = false;
        ArrayList<BaseBean> resSet      = mAppEngine.getInfoList( 7 ,null );

        // Each returned entry is cast to ScenarioBean, and the chapter directory found from its
        // scnEdgeID is deleted.
        if ( resSet != null && resSet.size()>0 )
        {
            int count = resSet.size();
            for ( int i=0; i<count ; i++)
            {
                ScenarioBean dBean = (ScenarioBean)resSet.get(i);
                AppUtility chapterUtility = new AppUtility(mContext , mElogger);
                chapterUtility.deleteChapter(chapterUtility.getChapterDir(dBean.getScnEdgeID()), dBean.getScnEdgeID() , 0);
            }
        }

        SharedPreferences preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // commit writes synchronously, so the wipe is complete before the English language
        // preference is saved on the next lines.
        editor.clear();
        editor.commit();
        AppUtility appUtility = new AppUtility(mContext, mElogger);
        appUtility.saveLanguagePreference(AppConfig.LanguageType.English);

        // The server sync happens only when a network object exists, reports connectivity, and
        // online logout was requested. Otherwise logout finishes at once on the calling thread.
        if ( AppEngine.mNetwork == null || !AppEngine.mNetwork.isNetworkAvailable() ||
             !aIsOnline  ) // no network or offline logout requested
        {
            onSuccessLogout();
            return;
        }
        new AsyncTaskRunner().execute("yes");
    }

    /**
     * Runs syncWithServer off the main thread, then finishes logout in onPostExecute on the main
     * thread, where dismissing the dialog and starting the login screen are allowed.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private String resp;
        @Override
        protected String doInBackground(String... params)
        {
            SyncManger.getInstance(mContext).syncWithServer();
            resp = "";
            return resp;
        }


        @Override
        protected void onPostExecute(String result) {

            onSuccessLogout();


        }


        @Override
        protected void onPreExecute() {
        }


        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

    public void goBack(View view)
    {
        finish();
    }

    /**
     * Must run only after clearApplicationData, which creates mLogoutProgress. finish is called
     * before the login activity starts, so this screen leaves the back stack.
     */
    private void onSuccessLogout()
    {

        //Clear DB
        // call dropAllTable() method to clear entire DB
        AppEngine.mDatabase.dropAllTable();
        mLogoutProgress.dismiss();
        Intent welcomeScreenIntent = new Intent(this, Activity_B2CLogin.class);
        finish();
        startActivity(welcomeScreenIntent);
    }

            /**
             * Each handler ignores its View argument, so null is passed. The drawer closes for
             * every item, and returning false leaves the tapped item unhighlighted.
             */
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();

                if (id == R.id.nav_faq) {

                    openFaq(null);
                } else if (id == R.id.nav_aboutus){

                    openAboutUs(null);
                } else if (id == R.id.nav_helpdesk){

                    openFeedbackForm(null);
                } else if (id == R.id.nav_logout) {

                    logout(null);
                } else if (id == R.id.nav_my_profile){

                    openProfile(null);

                } else if (id == R.id.nav_assignment) {

                    openAssignment(null);

                } else if (id == R.id.nav_myPerformance) {
                    openMyPerformance(null);
                }else if (id == R.id.nav_zoomguide) {

                  openZoomGuide(null);
                }

                drawer.closeDrawer(GravityCompat.START);
                return false;
            }

        public void openFaq(View view){
            Intent in = new Intent(this, Activity_FAQ.class);
            startActivity(in);
        }

        public void openAssignment(View view){
            Intent in = new Intent(this, AssigmentActivityList.class);
            startActivity(in);
        }

        public void openMyPerformance(View view){
            Intent in = new Intent(this, ProfileActivity.class);
            startActivity(in);
        }

        public void openProfile(View view){

            Intent in = new Intent(this, Activity_Profile.class);
            startActivity(in);


        }

        /**
         * Blocks only when the network state is known to be unavailable. A null network object
         * lets the form open.
         */
        public void openFeedbackForm(View view){

            Network mNetwork = AppEngine.mNetwork;
            if (mNetwork != null && !mNetwork.isNetworkAvailable())
            {
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG) );

                return;
            }
            Intent in = new Intent(this, FeedBackActivity.class);
            startActivity(in);

        }
        public void openAboutUs(View view){
            Intent in = new Intent(this, WileyAboutUs.class);
            startActivity(in);
        }

        /**
         * Passes the display title and PDF file name to Activity_PDF as extras.
         */
        public void openZoomGuide(View view){

        Intent in = new Intent(mContext, Activity_PDF.class);
                in.putExtra("course_name", "Zoom Guide");
                in.putExtra("file_name","Zoom.pdf");

       startActivity(in);
    }

            /**
             * Toggles the drawer on the start edge: it closes the drawer when open and opens it
             * otherwise.
             */
            public void openCloseDrawer(View view){
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);

                }
    }
}
