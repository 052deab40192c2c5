/*
 * Runs the landing screen, which has two tabs: a category catalog and a "My Course" list. It also
 * has a floating menu for packages, profile, FAQ, feedback and logout. A course tap goes through
 * checkCourseCode, which opens a course already on the device, offers an update, or sends a
 * download check. The server's reply comes back in handleMessage and leads to a delete step, then
 * to navigation. Adding or switching a package code rebuilds the local package, course, category
 * and mapping rows and reloads the course list. The field dldCourseCode and the static
 * ReleaseConstant flags carry state between these asynchronous steps and across activity
 * instances.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.github.clans.fab.FloatingActionMenu;
import com.selrivia.practiceapp.adapter.B2CMyCourseAdapter;
import com.selrivia.practiceapp.adapter.CategoryAdapter;
import com.selrivia.practiceapp.adurobeans.AddPackageCodeParam;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionResp;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.CourseValidateParam;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.PackageInfoAudro;
import com.selrivia.practiceapp.adurobeans.VersionCheckCourseReqParam;
import com.selrivia.practiceapp.adurobeans.VersionCourseAudro;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.AppModuleMgr;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.FixedCourseBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.JSONHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on members inherited from BaseUI (mAppEngine, mStateMachine, mElogger, mContext, the
 * progress dialog helpers and the custom alert helpers). The asynchronous AppEngine requests made
 * here are answered through the overridden handleMessage, which switches on msg.what and reads the
 * outcome code from msg.arg1.
 */
public class Activity_B2CLanding extends BaseUI {

    /**
     * Catalog tab list. It and my_course_view are toggled together, so exactly one of the two tabs
     * is visible after any tab switch.
     */
    RecyclerView mCategory_List;
    /**
     * Static handle to the most recently created instance, set in onCreate and handed out by
     * getActivityInstance. It is not cleared when the activity finishes.
     */
    private static Activity_B2CLanding mInstance;

    private String courseCode = null;
    private boolean isUpdate = false;
    /**
     * Tracks the floating menu's expanded state inside the toggle listener. The listener flips
     * this flag itself instead of reading the listener's opened argument.
     */
    private boolean isExpend = false;
    /**
     * Cleared while the floating menu is expanded. checkCourseCode ignores every course tap while
     * this is false, so the list behind the shadow overlay cannot start a course.
     */
    private boolean isClickable = true;
    /**
     * True when getInfoList(0, null) returned at least one row in onCreate. It decides the sign-in
     * view, the menu buttons, the My Course tab and whether checkCourseCode does anything.
     */
    private boolean isLogin = false;
    private RecyclerView mRecyclerView;
    private FloatingActionMenu mMenu;
    private LinearLayout my_course_view;

    /**
     * The course code last picked in checkCourseCode. Later steps read it: the download reply
     * (case 42), the delete reply (case 39), Update_Predefine_SP, and the update path in
     * handleCustomDialog. It must stay unchanged between the request and its reply.
     */
    private String dldCourseCode;
    private FrameLayout shadowView;
    private AppUtility mAppUtility = null;
    private boolean isCancelUpdateRequest = false;
    /**
     * Spinner created by clearApplicationData and dismissed in onSuccessLogout. onSuccessLogout
     * must therefore only run after clearApplicationData has assigned it.
     */
    private ProgressDialog mLogoutProgress = null;

    /**
     * Returns the instance stored by the last onCreate, or null if no instance has been created
     * yet in this process.
     */
    public static Activity_B2CLanding getActivityInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b2c_landing);
        mCategory_List = (RecyclerView) findViewById(R.id.category_list);
        my_course_view = (LinearLayout) findViewById(R.id.my_course_view);
        // Published before any list or menu is wired, so code reaching the activity through
        // getActivityInstance sees this instance from this point on.
        mInstance = Activity_B2CLanding.this;
        mElogger = LLogger.getInstance();
        mAppEngine = AppEngine.getInstance();
        mAppUtility = new AppUtility(Activity_B2CLanding.this, mElogger);
        mRecyclerView = (RecyclerView) findViewById(R.id.course_list_rv);
        mStateMachine = StateMachine.getInstance();
        mMenu = (FloatingActionMenu) findViewById(R.id.menu_green);
        shadowView = (FrameLayout) findViewById(R.id.shadowView);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        mRecyclerView.setLayoutParams(lp);
        // Loads the icon font from assets and applies it to the two tab icon TextViews. Their text
        // is rendered as glyphs from this font, not as ordinary letters.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");
        final TextView txSocial = (TextView) findViewById(R.id.mycourse_icon);
        txSocial.setTypeface(font);
        final TextView txStat = (TextView) findViewById(R.id.home_icon);
        txStat.setTypeface(font);
        // Reset on every create. Only the My Course paths (openMyCourse, the restore in onResume,
        // package add or switch) set it back to true, and opneB2C sets it to false.
        ReleaseConstant.isAllUnlock = false;
        // Login state comes from whether the table behind getInfoList(0, null) has any row. An
        // empty or null result leaves the sign-in view showing and hides logout, pack list and
        // add-pack buttons. Only a logged-in start sends the version check in checkUpdates.
        ArrayList<BaseBean> infoList = mAppEngine.getInfoList(0, null);
        if (infoList != null && infoList.size() > 0) {
            isLogin = true;
            checkUpdates();
            findViewById(R.id.sign_view).setVisibility(View.GONE);
            findViewById(R.id.logout_button).setVisibility(View.VISIBLE);
            findViewById(R.id.my_pack_button).setVisibility(View.VISIBLE);
            findViewById(R.id.add_pack_button).setVisibility(View.VISIBLE);
        } else {
            isLogin = false;
            findViewById(R.id.sign_view).setVisibility(View.VISIBLE);
            findViewById(R.id.account_button).setVisibility(View.GONE);
            findViewById(R.id.logout_button).setVisibility(View.GONE);
            findViewById(R.id.my_pack_button).setVisibility(View.GONE);
            findViewById(R.id.add_pack_button).setVisibility(View.GONE);
        }
        // For MEPRO and PTEA builds the account button is shown even when the logged-out branch
        // above has just hidden it.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA)) {
            findViewById(R.id.account_button).setVisibility(View.VISIBLE);
        }
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.LanApp)) {
            findViewById(R.id.header).setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mCategory_List.setLayoutManager(layoutManager);
        CategoryAdapter adapter = new CategoryAdapter(this);
        mCategory_List.setAdapter(adapter);

        final RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mMenu.getLayoutParams();
        mMenu.setIconAnimated(true);
        mMenu.getMenuIconView().setImageResource(R.drawable.menu_new);
        FloatingActionMenu menuGreen = (FloatingActionMenu) findViewById(R.id.menu_green);
        // Expanding widens the menu to wrap its content, swaps the icon, shows the shadow overlay
        // and blocks course taps. Collapsing restores a fixed width and the original icon and
        // re-enables taps.
        menuGreen.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (!isExpend) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMenu.getLayoutParams();
                    // -2 is LayoutParams.WRAP_CONTENT, so the menu grows to fit its expanded
                    // items.
                    lp.width = -2;
                    mMenu.setLayoutParams(lp);
                    mMenu.getMenuIconView().setImageResource(R.drawable.x);
                    isClickable = false;
                    isExpend = true;
                    shadowView.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMenu.getLayoutParams();
                    // Collapsed width is a fixed 100 pixels, because LayoutParams widths are in
                    // raw pixels.
                    lp.width = 100;
                    mMenu.setLayoutParams(lp);
                    mMenu.getMenuIconView().setImageResource(R.drawable.menu_new);
                    isExpend = false;
                    isClickable = true;
                    shadowView.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // An "isBlock" preference equal to "no" (case-insensitive) shows an alert with no buttons
        // and cancelable set to false. Nothing shown here dismisses it, so it stays over the
        // screen on every resume while the preference holds that value.
        SharedPreferences mPrefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String isBlock = mPrefs.getString("isBlock", "");

        if (isBlock.equalsIgnoreCase("no")) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
            builder1.setTitle("Alert");
            builder1.setMessage("Your account is deactivated. Please contact your institute administrator.").setCancelable(false);
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
        // Re-applies the sign-in view visibility on every resume, because isLogin is fixed at
        // creation while the view could have changed in between.
        if (isLogin) {
            findViewById(R.id.sign_view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sign_view).setVisibility(View.VISIBLE);
        }
        // ReleaseConstant.isMyCourseVisible is static, so the tab chosen before leaving is
        // restored here. If the flag is set but the user is not logged in, neither tab's
        // visibility is changed by this block.
        if (ReleaseConstant.isMyCourseVisible) {
            if (isLogin) {
                ReleaseConstant.isAllUnlock = true;
                my_course_view.setVisibility(View.VISIBLE);
                mCategory_List.setVisibility(View.GONE);
                ReleaseConstant.isMyCourseVisible = true;
                final TextView txSocial = (TextView) findViewById(R.id.mycourse_icon);
                txSocial.setTextColor(Color.parseColor("#da4453"));
                final TextView txStat = (TextView) findViewById(R.id.home_icon);
                txStat.setTextColor(Color.parseColor("#53575f"));
                final TextView tSocial_name = (TextView) findViewById(R.id.my_course_title);
                tSocial_name.setTextColor(Color.parseColor("#da4453"));
                final TextView tSocial_title = (TextView) findViewById(R.id.home_title);
                tSocial_title.setTextColor(Color.parseColor("#53575f"));
                InitializeAdapter();
            }
        } else {

            my_course_view.setVisibility(View.GONE);
            mCategory_List.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the state machine to the about screen's state and then closes the floating menu with
     * animation.
     */
    public void openAboutUs(View view) {
        mStateMachine.nextState(this, 35, false, 41);
        mMenu.close(true);
    }

    /**
     * Feedback needs a connection only when a Network object exists. If AppEngine.mNetwork is null
     * the form is opened without any connectivity check. If a Network exists and reports no
     * connection, an alert is shown and no navigation happens.
     */
    public void openFeedbackForm(View view) {
        Network mNetwork = AppEngine.mNetwork;
        if (null != mNetwork) {
            if (!mNetwork.isNetworkAvailable()) {
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
            } else {
                mStateMachine.nextState(this, 36, false, 41);
            }
        } else {
            mStateMachine.nextState(this, 36, false, 41);
        }

        mMenu.close(true);
    }

    /**
     * Navigates first, then clears both lists' child views and finishes. The landing screen is
     * therefore not kept on the back stack behind the login flow.
     */
    public void openLogin(View view) {
        mStateMachine.nextState(this, 0, false, 41);
        mRecyclerView.removeAllViews();
        mCategory_List.removeAllViews();
        finish();
    }

    /**
     * Closes the menu before starting the FAQ activity, so the menu is collapsed when the user
     * returns.
     */
    public void openFaq(View view) {
        mMenu.close(true);
        Intent intent = new Intent(this, Activity_FAQ.class);
        startActivity(intent);
    }

    /**
     * Switches to the My Course tab only for logged-in users. It marks the My Course icon and
     * title with the highlight color, mutes the home ones, unlocks all content and rebuilds the
     * course adapter. For logged-out users the tap does nothing.
     */
    public void openMyCourse(View view) {
        if (isLogin) {
            ReleaseConstant.isAllUnlock = true;
            my_course_view.setVisibility(View.VISIBLE);
            mCategory_List.setVisibility(View.GONE);
            ReleaseConstant.isMyCourseVisible = true;
            final TextView txSocial = (TextView) findViewById(R.id.mycourse_icon);
            txSocial.setTextColor(Color.parseColor("#da4453"));
            final TextView txStat = (TextView) findViewById(R.id.home_icon);
            txStat.setTextColor(Color.parseColor("#53575f"));
            final TextView tSocial_name = (TextView) findViewById(R.id.my_course_title);
            tSocial_name.setTextColor(Color.parseColor("#da4453"));
            final TextView tSocial_title = (TextView) findViewById(R.id.home_title);
            tSocial_title.setTextColor(Color.parseColor("#53575f"));
            InitializeAdapter();
        }

    }

    /**
     * Mirror of openMyCourse for the catalog tab: it highlights home, mutes My Course and clears
     * both static flags. It works whether or not the user is logged in.
     */
    public void opneB2C(View view) {

        ReleaseConstant.isAllUnlock = false;
        my_course_view.setVisibility(View.GONE);
        mCategory_List.setVisibility(View.VISIBLE);
        ReleaseConstant.isMyCourseVisible = false;
        final TextView txSocial = (TextView) findViewById(R.id.home_icon);
        txSocial.setTextColor(Color.parseColor("#da4453"));
        final TextView txStat = (TextView) findViewById(R.id.mycourse_icon);
        txStat.setTextColor(Color.parseColor("#53575f"));
        final TextView tSocial_name = (TextView) findViewById(R.id.home_title);
        tSocial_name.setTextColor(Color.parseColor("#da4453"));
        final TextView tSocial_title = (TextView) findViewById(R.id.my_course_title);
        tSocial_title.setTextColor(Color.parseColor("#53575f"));
    }

    /**
     * Rebuilds the My Course list with a fresh B2CMyCourseAdapter and a LinearLayoutManager from
     * the app's utility package. The RecyclerView changes are posted through runOnUiThread because
     * InitializeAddapterTask calls this from a background thread. The progress dialog is dismissed
     * at the end, so callers that showed one rely on this method to hide it.
     */
    private void InitializeAdapter() {
        mAppEngine.getInfoList(26, null);
        final com.selrivia.practiceapp.utility.LinearLayoutManager llm = new com.selrivia.practiceapp.utility.LinearLayoutManager(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setLayoutManager(llm);
            }
        });

        final B2CMyCourseAdapter fixedCourseAdapter = new B2CMyCourseAdapter(Activity_B2CLanding.this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setAdapter(fixedCourseAdapter);
            }
        });

        progDialogDismiss();
    }

    /**
     * Returns the percentage of a course's items that have recorded time. It counts items, not
     * minutes. Each catalog content row of type 3 counts as one item, and every scenario under any
     * other content row counts as one item. An item counts as finished when its tracked duration
     * for the current package key is above zero. A null or empty cEdgeId returns 0 straight away.
     */
    public float getCourseCompDuration(String cEdgeId) {
        float percentLearnt = 0, sumScnDuration = 0, sumItems = 0, sumFinishedItems = 0;
        if (cEdgeId != null && cEdgeId.length() > 0) {
            String criteria = "catEdgeID = \"" + cEdgeId + "\"";
            ArrayList<BaseBean> catContentRows = mAppEngine.getInfoList(4, criteria);
            if (catContentRows != null && catContentRows.size() > 0) {
                CatLogContentBean objCatLogCont = null;
                for (int index = 0, rowCount = catContentRows.size(); index < rowCount; index++) {
                    objCatLogCont = (CatLogContentBean) catContentRows.get(index);
                    if (objCatLogCont != null) {
                        // A type 3 row counts as an item even when it has no tracking row. It only
                        // adds to the finished count when a tracking row exists and
                        // getAssesmentDuration for that row's edgeID is above zero.
                        if (objCatLogCont.getCatType() == 3) {
                            criteria = "edgeID = \"" + objCatLogCont.getCatContEdgeID() + "\" AND package_code = \""
                                    + ReleaseConstant.Static_Licence_Key + "\"";
                            ArrayList<BaseBean> rs = mAppEngine.queryTable(DeviceTableType.TrackingTable, null, criteria, null, null, null, null);
                            sumItems++;
                            if (rs != null)
                                if (rs.size() > 0) {
                                    TrackingBean trackingBean = (TrackingBean) rs.get(0);
                                    float quizDuration = getAssesmentDuration(trackingBean.getEdgeID());
                                    sumScnDuration += quizDuration;
                                    if (quizDuration > 0) {
                                        sumFinishedItems++;
                                    }
                                }
                        } else {

                            // Other content rows are expanded into their scenarios through
                            // getInfoList(7) keyed by catContEdgeID. Each non-null scenario adds
                            // one item, and getScnDuration decides whether it counts as finished.
                            criteria = "catContEdgeID = \"" + objCatLogCont.getCatContEdgeID() + "\"";
                            ArrayList<BaseBean> scnRows = mAppEngine.getInfoList(7, criteria);
                            if (scnRows != null && scnRows.size() > 0) {
                                ScenarioBean objScn = null;
                                float scnDuration;
                                for (int scnIndex = 0, scnCount = scnRows.size(); scnIndex < scnCount; scnIndex++) {
                                    objScn = (ScenarioBean) scnRows.get(scnIndex);
                                    if (objScn != null) {
                                        sumItems++;
                                        scnDuration = getScnDuration(objScn.getScnEdgeID());
                                        sumScnDuration += scnDuration;
                                        if (scnDuration > 0) {
                                            sumFinishedItems++;
                                        }
                                    }
                                }
                            }
                        }


                    }

                }
            }
        } else {
            logError("Inside getCourseCompDuration() : cEdgeId is null.");
            return 0;
        }
        // If the summed minutes are exactly zero, percentLearnt stays 0, even when items exist.
        if (sumScnDuration == 0) {
            logError("Inside getCourseCompDuration() : sumScnDuration is zero");
        } else {
            // The percentage is only computed when the saved course list has an entry matching
            // this course and the current package key, both compared case-insensitively. With no
            // match, or no saved list, the method returns 0 although time was recorded.
            CourseListPref mCListPrefObj = new AppUtility(mContext, mElogger).getCourseListPrefObj();
            if (mCListPrefObj != null && mCListPrefObj.getmCPList() != null && mCListPrefObj.getmCPList().size() > 0) {
                ArrayList<CoursePrefBean> _mCPList = mCListPrefObj.getmCPList();
                CoursePrefBean _objCP = null;
                int size = _mCPList.size();
                for (int index = 0; index < size; index++) {
                    _objCP = _mCPList.get(index);
                    if (_objCP.getcEdgeId() != null && _objCP.getcEdgeId().equalsIgnoreCase(cEdgeId)
                            && _objCP.getPackage_code() != null && _objCP.getPackage_code().equalsIgnoreCase(ReleaseConstant.Static_Licence_Key)) {
                        if (_objCP.getDuration() == 0) {
                            // The sums are floats, so this is real division. For example, 3
                            // finished out of 4 items gives 3/4 × 100 = 75.0.
                            percentLearnt = ((sumFinishedItems / sumItems) * 100);
                        } else {
                            percentLearnt = ((sumFinishedItems / sumItems) * 100);
                        }
                        break;
                    }
                }
            } else {
                logError("Inside getCourseCompDuration() : mCListPrefObj is null.");
            }
        }

        return percentLearnt;
    }

    /**
     * Sums the tracked time of every tracking row for this scenario under the current package key
     * and returns it in minutes. Each row adds its end time minus its start time in milliseconds.
     * For example, rows lasting 90000 ms and 30000 ms total 120000 ms, which is 2.0 minutes. An
     * empty id or no rows gives 0.
     */
    private float getScnDuration(String scnEdgeId) {
        float scnDuration = 0;
        if (scnEdgeId != null && scnEdgeId.length() > 0) {
            String criteria = "edgeID = \"" + scnEdgeId + "\" AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
            ArrayList<BaseBean> rs = mAppEngine.queryTable(DeviceTableType.TrackingTable, null, criteria, null, null, null, null);
            if (rs != null && rs.size() > 0) {
                TrackingBean trackingBean = null;
                long startTime = 0, endTime = 0;
                for (int index = 0, count = rs.size(); index < count; index++) {
                    trackingBean = (TrackingBean) rs.get(index);
                    if (trackingBean != null) {
                        startTime = trackingBean.getStartTime().getLongDate();
                        endTime = trackingBean.getEndTime().getLongDate();
                        if (startTime != 0) {
                            endTime -= startTime;
                        }
                        scnDuration += endTime;
                    }
                }
                // 1000 × 60 = 60000 ms per minute. The division happens after the loop, so it
                // applies once to the summed milliseconds.
                scnDuration = scnDuration / (1000 * 60);
            }
        }
        return scnDuration;
    }

    /**
     * Same computation as getScnDuration, keyed by the assessment's edgeID and the current package
     * key. It returns the summed end-minus-start milliseconds of all matching tracking rows,
     * converted to minutes.
     */
    private float getAssesmentDuration(String edgeID) {
        float scnDuration = 0;
        if (edgeID != null && edgeID.length() > 0) {
            String criteria = "edgeID = \"" + edgeID + "\" AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
            ArrayList<BaseBean> rs = mAppEngine.queryTable(DeviceTableType.TrackingTable, null, criteria, null, null, null, null);
            if (rs != null && rs.size() > 0) {
                TrackingBean trackingBean = null;
                long startTime = 0, endTime = 0;
                for (int index = 0, count = rs.size(); index < count; index++) {
                    trackingBean = (TrackingBean) rs.get(index);
                    if (trackingBean != null) {
                        startTime = trackingBean.getStartTime().getLongDate();
                        endTime = trackingBean.getEndTime().getLongDate();
                        if (startTime != 0) {
                            endTime -= startTime;
                        }
                        scnDuration += endTime;
                    }
                }
                scnDuration = scnDuration / (1000 * 60);
            }
        }
        return scnDuration;
    }

    /**
     * Clears both lists, finishes, then ends the whole process with System.exit(0). Back from this
     * screen therefore never returns to an earlier activity, and the process restarts fresh next
     * launch.
     */
    @Override
    public void onBackPressed() {
        mRecyclerView.removeAllViews();
        mCategory_List.removeAllViews();
        finish();
        System.exit(0);
    }

    /**
     * Handles a course tap. Nothing happens while the menu is expanded or the user is logged out.
     * The code "vocab" launches a separate app instead. Any other code is recorded in
     * dldCourseCode and resolved against the local course table: a missing course or a course with
     * no installed version is downloaded, a course flagged for update gets a confirmation dialog,
     * and any other course opens at once.
     */
    public void checkCourseCode(String courseCode) {
        if (isClickable) {
            final boolean ISFORGEROUND = true;

            if (isLogin) {
                // Launches the external app by package name only if the package manager returns a
                // launch intent, that is, only if the app is installed. Otherwise the tap does
                // nothing.
                if (courseCode.equalsIgnoreCase("vocab")) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.selrivia.vocabularybuilder");
                    if (null != intent) {
                        startActivity(intent);
                    }
                } else {
                    logDebug("Inside checkCourseCode()");
                    dldCourseCode = courseCode;
                    SharedPreferences mPrefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    // A stored "langType" is required. Its value must name an
                    // AppConfig.LanguageType constant, because valueOf throws for any other
                    // string. The AppConfig constructed here receives the tapped course code.
                    if (mPrefs != null && mPrefs.getString("langType", null) != null) {
                        String langType = mPrefs.getString("langType", null);
                        AppConfig mAppConfig = new AppConfig(mContext, AppConfig.LanguageType.valueOf(langType), ReleaseConstant.APP_TYPE, courseCode);
                        ArrayList<BaseBean> infoList = mAppEngine.getInfoList(0, null);
                        if (infoList != null && infoList.size() > 0) {
                            String criteria = "data = \"" + courseCode + "\"";
                            ArrayList<BaseBean> _mCDetList = mAppEngine.getInfoList(2, criteria);
                            if (_mCDetList != null && _mCDetList.size() > 0) {
                                CourseBean courseBean = (CourseBean) _mCDetList.get(0);
                                AppConfig.COURSE_EDGEID = courseBean.getcEdgeID();
                                // A current version below 1 means nothing has been installed for
                                // this course, so it takes the same download path as a course
                                // missing from the table.
                                if (courseBean.getCurrentVersion() < 1) {

                                    downloadCourse(courseCode);
                                } else {
                                    // Action "2" asks the user first. The answer arrives in
                                    // handleCustomDialog with type "update": "yes" downloads again
                                    // through updateCourse, and "no" opens the installed copy.
                                    if (courseBean.getAction().equalsIgnoreCase("2")) {


                                        if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)){
                                            createCustomDialogwithType("Update","Do you want to update chapter now!!!", "update");
                                        }else {
                                            createCustomDialogwithType(getString(R.string.CONTENT_UPDATE), getString(R.string.UPDATE_MSG), "update");

                                        }
                                    } else {
                                        // Opening an installed course makes sure its "course"
                                        // folder exists under APP_ROOT_DIR/<code>/ and clears both
                                        // lists. It then moves the state machine on, with the
                                        // progress dialog shown only around this step.
                                        progDialogShow(getPleaseWaitMsg());
                                        File ff = new File(AppConfig.APP_ROOT_DIR + File.separator + dldCourseCode + File.separator + "course");
                                        AppConfig.COURSE_NAME = courseBean.getName();
                                        ff.mkdirs();
                                        mRecyclerView.removeAllViews();
                                        mCategory_List.removeAllViews();
                                        mStateMachine.nextState(this, 2, ISFORGEROUND, 32);
                                        progDialogDismiss();
                                    }
                                }
                            } else {
                                downloadCourse(courseCode);
                            }
                        } else {
                            mStateMachine.nextState(this, 25, ISFORGEROUND, 32);
                        }
                    } else {
                        mStateMachine.nextState(this, 29, ISFORGEROUND, 32);
                    }
                    logDebug("Exit checkCourseCode()");
                }
            }
        }
    }

    /**
     * Sends a "courseCheck" request with the course code, app version, current package key and the
     * stored token. An empty string is sent if no token is saved. The progress dialog stays up
     * until the reply is handled in handleMessage case 42, which reads an
     * AudroValidateCourseDldResp.
     */
    public void downloadCourse(String courseCode) {
        progDialogShow(getPleaseWaitMsg());
        CourseParam courseParam = new CourseParam();
        courseParam.setCourse_code(courseCode);
        courseParam.setAppVersion(ReleaseConstant.APP_VERSION);
        courseParam.setLicence_key(ReleaseConstant.Static_Licence_Key);
        AudroValidateCourseDldReq validateReq = new AudroValidateCourseDldReq();
        validateReq.setParam(courseParam);
        validateReq.setDecree("courseCheck");
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String refreshToken = sharedPreferences.getString("token", "");
        validateReq.setToken(refreshToken);
        mAppEngine.validateCourseDownload(validateReq);
    }

    /**
     * Chains the asynchronous replies. Case 42 parses a course and asks for a delete step, case 39
     * saves the course and opens it, case 45 applies version-check results, and cases 51 and 52
     * rebuild package data. Every path either dismisses the progress dialog or hands off to a step
     * that does. Unknown message types just dismiss it.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int msgType = msg.what;

        switch (msgType) {
            // After a successful token refresh, the version check is re-sent. A failed
            // checkResponse returns without dismissing the progress dialog.
            case 3:
                logDebug("Inside handleMessage() : FRESH_TOKEN_REQ");
                if (!checkResponse(3, 3, msg.arg1)) {
                    logError("Inside handleMessage() : FRESH_TOKEN_REQ");
                    return;
                }
                checkUpdates();
                break;
            case 42:
                logDebug("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                // Two specific negative codes carry a server message in the response's retVal. It
                // is shown under the course name, and no course data is parsed.
                if (msg.arg1 == -10032) {
                    CourseValidateParam retVal = ((AudroValidateCourseDldResp) msg.obj).getRetVal();
                    createCustomAlert(AppConfig.COURSE_NAME, retVal.getMsg());
                    progDialogDismiss();
                } else if (msg.arg1 == -10033) {
                    CourseValidateParam retVal = ((AudroValidateCourseDldResp) msg.obj).getRetVal();
                    createCustomAlert(AppConfig.COURSE_NAME, retVal.getMsg());
                    progDialogDismiss();
                } else {
                    if (!checkResponse(42, 42, msg.arg1)) {
                        logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                        progDialogDismiss();

                        return;
                    }

                    // The course payload is a JSON string inside retVal. Its "course" object
                    // supplies the name and description written into the FIX_COURSES preference
                    // before the content itself is parsed. A missing key throws JSONException,
                    // which is logged and dismisses the dialog.
                    String jsonObject = ((AudroValidateCourseDldResp) msg.obj).getRetVal().getCourseArr();
                    JSONHandler mJSONHandler = new JSONHandler(1);
                    try {
                        JSONObject jsonObj = new JSONObject(jsonObject);
                        JSONObject json = jsonObj.getJSONObject("course");
                        Update_Predefine_SP(json.getString("name"), json.getString("description"));

                        // Only a successful parse goes on to deleteCourse(dldCourseCode, 1). Its
                        // outcome returns as case 39, which keeps the progress dialog up until
                        // then.
                        if (mJSONHandler.parseCourse(json, mContext)) {
                            deleteCourse(dldCourseCode, 1);
                        } else {
                            progDialogDismiss();
                        }
                    } catch (JSONException e) {
                        logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP " + e.getMessage());
                        progDialogDismiss();
                    }
                }
                break;
            case 39:
                logDebug("Inside handleMessage() : DELETE_COURSE");
                if (!checkResponse(39, 39, msg.arg1)) {
                    logError("Inside handleMessage() : DELETE_COURSE");
                    return;
                }
                // A reply object whose string form is "1" saves the parsed course data. It then
                // opens the course and starts a sync event, and marks the course's chapters
                // through updateActiononChapters. Any other reply dismisses the dialog and deletes
                // the saved preference entry for dldCourseCode.
                if (msg.obj.toString().equals("1")) {
                    if (mAppEngine.saveCourseDatafromJSON()) {

                        final boolean ISFORGEROUND = true;
                        String criteria = "data = \"" + dldCourseCode + "\"";
                        ArrayList<BaseBean> _mCDetList = mAppEngine.getInfoList(2, criteria);
                        CourseBean courseBean = (CourseBean) _mCDetList.get(0);
                        AppConfig.COURSE_NAME = courseBean.getName();
                        mAppEngine.addEvFrSyncStart();
                        mAppUtility.updateActiononChapters(dldCourseCode);
                        File ff = new File(AppConfig.APP_ROOT_DIR + File.separator + dldCourseCode + File.separator + "course");

                        ff.mkdirs();


                        // The course folder is created before the state change so the next screen
                        // finds it. Both lists are cleared after navigating.
                        mStateMachine.nextState(this, 2, ISFORGEROUND, 32);
                        mRecyclerView.removeAllViews();
                        mCategory_List.removeAllViews();

                        progDialogDismiss();
                    } else {
                        progDialogDismiss();
                    }
                } else {
                    progDialogDismiss();
                    mAppUtility.delete_SharedPref(dldCourseCode);
                }
                break;
            // 100 is the success code here. On success the returned course list goes to JSON
            // through Jackson, has its chapter actions re-checked against local data, and is
            // merged into the "courseUpdate" preference. It is then written to the course table
            // and the list is rebuilt. On failure the list is rebuilt anyway; InitializeAdapter
            // dismisses the dialog, so the early return does not leave it showing.
            case 45:
                if (msg.arg1 == 100) {

                    List<VersionCourseAudro> updateCourseArray = ((AudroCheckVersionResp) msg.obj).getRetVal();

                    ObjectMapper mapper = new ObjectMapper();

                    try {

                        // Order matters: updateActionasPerChapterStatus must run on the server's
                        // list before update_SharedPref merges in older entries. An exception at
                        // any step skips the rest of the block, so the table and the adapter stay
                        // unchanged.
                        update_SharedPref(updateActionasPerChapterStatus(mapper.writeValueAsString(updateCourseArray)));
                        addUpdateActioninDb(updateCourseArray);
                        isCancelUpdateRequest = true;
                        InitializeAdapter();
                        System.out.println("");
                    } catch (Exception e) {
                        logError("Inside handleMessage() : CHECK_COURSE_UPDATE_RESP " + e.getMessage());
                    }

                } else {
                    logError("Inside handleMessage() : CHECK_COURSE_UPDATE_RESP");
                    InitializeAdapter();
                    return;
                }
                progDialogDismiss();
                break;
            // Reply to adding a package code. Two negative codes show an alert and stop. Code 100
            // converts every returned package into local rows. Any other code shows a retry
            // message.
            case 51:
                if (msg.arg1 == -10007) {
                    createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                    progDialogDismiss();
                    return;
                } else if (msg.arg1 == -10035) {
                    createCustomAlert(getString(R.string.APPNAME), msg.obj.toString());
                    progDialogDismiss();
                    return;
                } else if (msg.arg1 == 100) {

                    final AudroAddPackageResp packageBeanAudro = (AudroAddPackageResp) msg.obj;
                    long startTime = new Date().getTime();

                    List<PackageInfoAudro> packageInfolist = packageBeanAudro.getRetVal().getPackageInfo();
                    DateBean writeTime = new DateBean();
                    writeTime.setLongDate(new Date().getTime());
                    ArrayList<BaseBean> packageList = new ArrayList<>();
                    ArrayList<BaseBean> packageCourseMapList = new ArrayList<>();
                    ArrayList<BaseBean> categoryPackageMapList = new ArrayList<>();
                    ArrayList<BaseBean> categoryCourseMapList = new ArrayList<>();
                    ArrayList<BaseBean> courseList = new ArrayList<>();
                    ArrayList<BaseBean> categoryList = new ArrayList<>();
                    if (packageInfolist != null) {
                        for (int i = 0; i < packageInfolist.size(); i++) {
                            PackageInfoAudro packageInfoAudro = packageInfolist.get(i);

                            // The first package in the reply becomes the active license key, both
                            // in the static ReleaseConstant field and in the "LicenseKey"
                            // preference.
                            if (i == 0) {
                                ReleaseConstant.Static_Licence_Key = packageInfoAudro.getPackage_code();
                                SharedPreferences userDetails = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                userDetails.edit().putString("LicenseKey", packageInfoAudro.getPackage_code())
                                        .commit();
                            }

                            ProductInfoBean productInfoBean = new ProductInfoBean();
                            productInfoBean.setDuration_in_days(packageInfoAudro.getDuration_in_days());
                            // Packages added here are stored with isBlock 1 and type 0.
                            // showPackList treats isBlock 0 as deactivated, so a freshly added
                            // package counts as usable.
                            productInfoBean.setIsBlock(1);
                            productInfoBean.setPackage_code(packageInfoAudro.getPackage_code());
                            productInfoBean.setProduct_name(packageInfoAudro.getProduct());
                            productInfoBean.setProduct_code(packageInfoAudro.getProduct_code());
                            productInfoBean.setDevice_status(packageInfoAudro.getDevice_status());
                            productInfoBean.setPlatform_status(packageInfoAudro.getPlatform_status());
                            productInfoBean.setType(0);
                            productInfoBean.setWriteTime(writeTime);
                            // Each category in a package produces a CategoryBean, and nothing here
                            // checks for duplicate category ids. The course and mapping rows are
                            // gathered per course inside it.
                            ArrayList<FixedCourseBean.CategoryArr> categoryArrArrayList = (ArrayList<FixedCourseBean.CategoryArr>) packageInfoAudro.getCourses();
                            if (categoryArrArrayList != null) {
                                for (int j = 0; j < categoryArrArrayList.size(); j++) {
                                    PackageCategoryMapBean packageCategoryMapBean = new PackageCategoryMapBean();
                                    CategoryBean categoryBean = new CategoryBean();
                                    FixedCourseBean.CategoryArr categoryArr = categoryArrArrayList.get(j);
                                    categoryBean.setCategoryID(categoryArr.getCategoryID());
                                    categoryBean.setCategoryName(categoryArr.getCategoryName());
                                    categoryList.add(categoryBean);
                                    List<FixedCourseBean.CourseData> courseDataList = categoryArr.getCourseArr().getCourseData();
                                    for (int k = 0; courseDataList != null && k < courseDataList.size(); k++) {
                                        FixedCourseBean.CourseData courseData = courseDataList.get(k);
                                        CategoryCourseMapBean categoryCourseMapBean = new CategoryCourseMapBean();
                                        PackageCourseMapBean packageCourseMapBean = new PackageCourseMapBean();
                                        boolean isCheckC_Edge = true;
                                        // Linear scan so a course shared by several categories or
                                        // packages goes into courseList once, keyed by cEdgeID.
                                        // Example: edge ids A, B and then A again yield two
                                        // CourseBeans. The scan compares with equals and runs over
                                        // the whole list without stopping early.
                                        for (int l = 0; l < courseList.size(); l++) {
                                            CourseBean courseBean = (CourseBean) courseList.get(l);
                                            if (courseBean.getcEdgeID().equals(courseData.getEdgeID())) {
                                                isCheckC_Edge = false;
                                            }
                                        }

                                        // New courses start with action "0" and current version 0.
                                        // checkCourseCode later sees a version below 1 and
                                        // downloads them on first tap.
                                        if (isCheckC_Edge) {
                                            CourseBean courseBean = new CourseBean();
                                            courseBean.setAction("0");
                                            courseBean.setcEdgeID(courseData.getEdgeID());
                                            courseBean.setCurrentVersion(0);
                                            courseBean.setData(courseData.getCourseID());
                                            courseBean.setDesc(courseData.getDesc());
                                            courseBean.setName(courseData.getName());
                                            courseBean.setImgPath(courseData.getImgPath());
                                            courseBean.setWriteTime(writeTime);
                                            courseList.add(courseBean);

                                        }
                                        String criteria = "cEdgeID = \"" + courseData.getEdgeID()
                                                + "\" AND package_code = \"" + packageInfoAudro.getPackage_code() + "\"";
                                        ArrayList<BaseBean> rs = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, criteria, null, null, null, null);
                                        // A mapping row is only queued when queryTable returns
                                        // null. The code treats null, not an empty list, as "no
                                        // matching row", so existing mappings are not inserted
                                        // twice.
                                        if (rs == null) {
                                            packageCourseMapBean.setPackage_code(packageInfoAudro.getPackage_code());
                                            packageCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                            packageCourseMapList.add(packageCourseMapBean);
                                        }

                                        String categoryCouse = "categoryID = \"" + categoryArr.getCategoryID()
                                                + "\" AND cEdgeID = \"" + courseData.getEdgeID() + "\"";
                                        ArrayList<BaseBean> rsC = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, categoryCouse, null, null, null, null);
                                        if (rsC == null) {
                                            categoryCourseMapBean.setCategoryID(categoryArr.getCategoryID());
                                            categoryCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                            categoryCourseMapList.add(categoryCourseMapBean);
                                        }
                                    }

                                    String categoryCouse = "categoryID = \"" + categoryArr.getCategoryID()
                                            + "\" AND package_code = \"" + packageInfoAudro.getPackage_code() + "\"";
                                    ArrayList<BaseBean> rsC1 = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, categoryCouse, null, null, null, null);
                                    if (rsC1 == null) {
                                        packageCategoryMapBean.setCategoryID(categoryArr.getCategoryID());
                                        packageCategoryMapBean.setPackage_code(packageInfoAudro.getPackage_code());
                                        categoryPackageMapList.add(packageCategoryMapBean);
                                    }

                                }
                            }

                            packageList.add(productInfoBean);
                        }

                    }

                    // A failed insert of package info or courses aborts and dismisses the dialog.
                    // Failures for package-course mappings, categories or category-course mappings
                    // are only logged, and processing continues. A failed category-package insert
                    // aborts again.
                    if (mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table, packageList) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");
                        progDialogDismiss();
                        return;
                    } else {
                        if (mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, courseList) <= 0) {
                            logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                            progDialogDismiss();
                            return;
                        }
                        if (mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, packageCourseMapList) <= 0) {
                            logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");

                        }
                        if (mAppEngine.inserIntoDb(DeviceTableType.Category_Table, categoryList) <= 0) {
                            logError("Inside Category_Table() : not insert in Category_Table.");

                        }
                        if (mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, categoryCourseMapList) <= 0) {
                            logError("Inside Category_Table() : not insert in Category_Table.");

                        }if (mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, categoryPackageMapList) <= 0) {
                            logError("Inside Category_Table() : not insert in Category_Table.");
                            progDialogDismiss();
                            return;
                        }
                        // On success the screen switches to the My Course tab with the same
                        // highlight and unlock steps as openMyCourse. The list is then reloaded
                        // off the UI thread.
                        my_course_view.setVisibility(View.VISIBLE);
                        mCategory_List.setVisibility(View.GONE);
                        ReleaseConstant.isMyCourseVisible = true;
                        final TextView txSocial = (TextView) findViewById(R.id.mycourse_icon);
                        txSocial.setTextColor(Color.parseColor("#da4453"));
                        final TextView txStat = (TextView) findViewById(R.id.home_icon);
                        txStat.setTextColor(Color.parseColor("#53575f"));
                        final TextView tSocial_name = (TextView) findViewById(R.id.my_course_title);
                        tSocial_name.setTextColor(Color.parseColor("#da4453"));
                        final TextView tSocial_title = (TextView) findViewById(R.id.home_title);
                        tSocial_title.setTextColor(Color.parseColor("#53575f"));
                        ReleaseConstant.isAllUnlock = true;
                        new InitializeAddapterTask().execute();

                        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.LanApp)) {
                            new AppUtility(mContext, mElogger);
                        }
                    }
                } else {
                    createCustomAlert(getString(R.string.APPNAME), "Course Pack was not successful added in first attempt. Please try again after sometime.");
                    progDialogDismiss();
                }
                break;
            // Reply to the package info request. Code 100 builds the same rows as case 51, but
            // package info is updated in place instead of inserted. Device and platform status are
            // not copied onto the ProductInfoBean. No insert failure aborts; failures are only
            // logged.
            case 52:
                if (msg.arg1 == -10007) {
                    createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                    progDialogDismiss();
                    return;
                } else if (msg.arg1 == -10035) {
                    createCustomAlert(getString(R.string.APPNAME), msg.obj.toString());
                    progDialogDismiss();
                    return;
                } else if (msg.arg1 == 100) {

                    final AudroAddPackageResp packageBeanAudro = (AudroAddPackageResp) msg.obj;
                    long startTime = new Date().getTime();

                    List<PackageInfoAudro> packageInfolist = packageBeanAudro.getRetVal().getPackageInfo();
                    DateBean writeTime = new DateBean();
                    writeTime.setLongDate(new Date().getTime());
                    ArrayList<BaseBean> packageList = new ArrayList<>();
                    ArrayList<BaseBean> packageCourseMapList = new ArrayList<>();
                    ArrayList<BaseBean> categoryPackageMapList = new ArrayList<>();
                    ArrayList<BaseBean> categoryCourseMapList = new ArrayList<>();
                    ArrayList<BaseBean> courseList = new ArrayList<>();
                    ArrayList<BaseBean> categoryList = new ArrayList<>();
                    if (packageInfolist != null) {
                        for (int i = 0; i < packageInfolist.size(); i++) {
                            PackageInfoAudro packageInfoAudro = packageInfolist.get(i);

                            if (i == 0) {
                                ReleaseConstant.Static_Licence_Key = packageInfoAudro.getPackage_code();
                                SharedPreferences userDetails = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                userDetails.edit().putString("LicenseKey", packageInfoAudro.getPackage_code())
                                        .commit();
                            }

                            ProductInfoBean productInfoBean = new ProductInfoBean();
                            productInfoBean.setDuration_in_days(packageInfoAudro.getDuration_in_days());
                            productInfoBean.setIsBlock(1);
                            productInfoBean.setPackage_code(packageInfoAudro.getPackage_code());
                            productInfoBean.setProduct_name(packageInfoAudro.getProduct());
                            productInfoBean.setProduct_code(packageInfoAudro.getProduct_code());
                            productInfoBean.setType(0);
                            productInfoBean.setWriteTime(writeTime);
                            ArrayList<FixedCourseBean.CategoryArr> categoryArrArrayList = (ArrayList<FixedCourseBean.CategoryArr>) packageInfoAudro.getCourses();
                            if (categoryArrArrayList != null) {
                                for (int j = 0; j < categoryArrArrayList.size(); j++) {
                                    PackageCategoryMapBean packageCategoryMapBean = new PackageCategoryMapBean();
                                    CategoryBean categoryBean = new CategoryBean();
                                    FixedCourseBean.CategoryArr categoryArr = categoryArrArrayList.get(j);
                                    categoryBean.setCategoryID(categoryArr.getCategoryID());
                                    categoryBean.setCategoryName(categoryArr.getCategoryName());
                                    categoryList.add(categoryBean);
                                    List<FixedCourseBean.CourseData> courseDataList = categoryArr.getCourseArr().getCourseData();
                                    // Here a null course list skips the course loop through this
                                    // explicit check, while case 51 puts the same null test into
                                    // its loop condition.
                                    if (courseDataList != null) {
                                        for (int k = 0; k < courseDataList.size(); k++) {
                                            FixedCourseBean.CourseData courseData = courseDataList.get(k);
                                            CategoryCourseMapBean categoryCourseMapBean = new CategoryCourseMapBean();
                                            PackageCourseMapBean packageCourseMapBean = new PackageCourseMapBean();
                                            boolean isCheckC_Edge = true;
                                            for (int l = 0; l < courseList.size(); l++) {
                                                CourseBean courseBean = (CourseBean) courseList.get(l);
                                                if (courseBean.getcEdgeID().equals(courseData.getEdgeID())) {
                                                    isCheckC_Edge = false;
                                                }
                                            }

                                            if (isCheckC_Edge) {
                                                CourseBean courseBean = new CourseBean();
                                                courseBean.setAction("0");
                                                courseBean.setcEdgeID(courseData.getEdgeID());
                                                courseBean.setCurrentVersion(0);
                                                courseBean.setData(courseData.getCourseID());
                                                courseBean.setDesc(courseData.getDesc());
                                                courseBean.setName(courseData.getName());
                                                courseBean.setImgPath(courseData.getImgPath());
                                                courseBean.setWriteTime(writeTime);
                                                courseList.add(courseBean);

                                            }
                                            String criteria = "cEdgeID = \"" + courseData.getEdgeID()
                                                    + "\" AND package_code = \"" + packageInfoAudro.getPackage_code() + "\"";
                                            ArrayList<BaseBean> rs = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, criteria, null, null, null, null);
                                            if (rs == null) {
                                                packageCourseMapBean.setPackage_code(packageInfoAudro.getPackage_code());
                                                packageCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                                packageCourseMapList.add(packageCourseMapBean);
                                            }

                                            String categoryCouse = "categoryID = \"" + categoryArr.getCategoryID()
                                                    + "\" AND cEdgeID = \"" + courseData.getEdgeID() + "\"";
                                            ArrayList<BaseBean> rsC = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, categoryCouse, null, null, null, null);
                                            if (rsC == null) {
                                                categoryCourseMapBean.setCategoryID(categoryArr.getCategoryID());
                                                categoryCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                                categoryCourseMapList.add(categoryCourseMapBean);
                                            }
                                        }
                                    }

                                    String categoryCouse = "categoryID = \"" + categoryArr.getCategoryID()
                                            + "\" AND package_code = \"" + packageInfoAudro.getPackage_code() + "\"";
                                    ArrayList<BaseBean> rsC1 = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, categoryCouse, null, null, null, null);
                                    if (rsC1 == null) {
                                        packageCategoryMapBean.setCategoryID(categoryArr.getCategoryID());
                                        packageCategoryMapBean.setPackage_code(packageInfoAudro.getPackage_code());
                                        categoryPackageMapList.add(packageCategoryMapBean);
                                    }

                                }
                            }

                            packageList.add(productInfoBean);
                        }

                    }
                    // The update targets the row whose package_code matches the first package in
                    // the reply. It assumes the reply held at least one package, because get(0)
                    // throws on an empty list.
                    ProductInfoBean pbean = (ProductInfoBean) packageList.get(0);
                    String condition = "package_code = \"" + pbean.getPackage_code() + "\"";

                    mAppEngine.updateRow(DeviceTableType.PackageInfo_Table, packageList, condition, null);

                    if (mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, courseList) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");

                    }
                    if (mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, packageCourseMapList) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");

                    }
                    if (mAppEngine.inserIntoDb(DeviceTableType.Category_Table, categoryList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");

                    }
                    if (mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, categoryCourseMapList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");

                    }
                    if (mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, categoryPackageMapList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");

                    }
                    // Same tab switch and background reload as case 51. The progress dialog is
                    // dismissed by InitializeAddapterTask when it finishes.
                    my_course_view.setVisibility(View.VISIBLE);
                    mCategory_List.setVisibility(View.GONE);
                    ReleaseConstant.isMyCourseVisible = true;
                    final TextView txSocial = (TextView) findViewById(R.id.mycourse_icon);
                    txSocial.setTextColor(Color.parseColor("#da4453"));
                    final TextView txStat = (TextView) findViewById(R.id.home_icon);
                    txStat.setTextColor(Color.parseColor("#53575f"));
                    final TextView tSocial_name = (TextView) findViewById(R.id.my_course_title);
                    tSocial_name.setTextColor(Color.parseColor("#da4453"));
                    final TextView tSocial_title = (TextView) findViewById(R.id.home_title);
                    tSocial_title.setTextColor(Color.parseColor("#53575f"));
                    ReleaseConstant.isAllUnlock = true;
                    new InitializeAddapterTask().execute();

                } else {
                    createCustomAlert(getString(R.string.APPNAME), "Course Pack was not successful added in first attempt. Please try again after sometime.");
                    progDialogDismiss();
                }
                break;
            // Unhandled message types only dismiss the progress dialog.
            default:
                progDialogDismiss();
                break;
        }


    }

    /**
     * Merges a new update list into the "courseUpdate" preference under "updates". With nothing
     * stored, the new list is saved as is. Otherwise each stored course missing from the new list
     * is appended with action "0". For a course present in both, stored chapters missing from the
     * new course's chapters are appended to it. Example: stored course X with chapters c1 and c2,
     * new X with only c2, gives X with c2 then c1.
     */
    private void update_SharedPref(String courseUpdates) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE);
        String updateList = mPreferences.getString("updates", "");
        if (updateList == null || updateList.equals("")) {
            SharedPreferences mPrefs = mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = mPrefs.edit();
            prefsEditor.putString("updates", courseUpdates);
            prefsEditor.commit();
        } else {
            try {
                JSONArray oldUpdateList = new JSONArray(updateList);
                JSONArray newUpdateList = new JSONArray(courseUpdates);

                for (int i = 0; i < oldUpdateList.length(); i++) {
                    JSONObject oldcourse = (JSONObject) oldUpdateList.get(i);
                    boolean isCourseDectect = false;
                    for (int j = 0; j < newUpdateList.length(); j++) {
                        JSONObject newArray = (JSONObject) newUpdateList.get(j);
                        // Courses and chapters are matched by their "edgeId" values with equals.
                        // Chapters are appended to the new list's own chapter array, so the change
                        // is part of newUpdateList when it is saved.
                        if (newArray.get("edgeId").equals(oldcourse.get("edgeId"))) {
                            JSONArray oldcourseChapter = oldcourse.getJSONArray("chapters");

                            for (int k = 0; k < oldcourseChapter.length(); k++) {
                                boolean isChapterDectect = false;
                                List<JSONObject> chapters = new ArrayList<>();
                                JSONObject oldChapter = (JSONObject) oldcourseChapter.get(k);
                                JSONArray newArrayChapter = newArray.getJSONArray("chapters");
                                for (int l = 0; l < newArrayChapter.length(); l++) {
                                    JSONObject newChapters = (JSONObject) newArrayChapter.get(l);
                                    if (oldChapter.get("edgeId").equals(newChapters.get("edgeId"))) {
                                        isChapterDectect = true;
                                    }
                                }
                                if (!isChapterDectect) {
                                    newArrayChapter.put(oldChapter);
                                }
                            }
                            isCourseDectect = true;
                        }
                    }
                    // An old course the server no longer reports is kept, but its action is reset
                    // to "0".
                    if (!isCourseDectect) {
                        oldcourse.put("action", "0");
                        newUpdateList.put(oldcourse);
                    }
                }
                SharedPreferences mPrefs = mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = mPrefs.edit();
                prefsEditor.putString("updates", newUpdateList.toString());
                prefsEditor.commit();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /*
     * Re-evaluates each chapter marked with action "2" against the locally available
     * chapter data and sets its action to "2", "1" or "0" accordingly.
     */
    private String updateActionasPerChapterStatus(String courseUpdates) {
        // A chapter whose edgeId matches scenario rows is kept at "2" when exercise rows exist for
        // that scenario. With no exercise rows, its action becomes "1" if the first scenario's
        // action is "1" and "0" otherwise. A chapter with no scenario rows is checked against
        // catalog content: the first row's data path under SDCARD_ROOTPATH existing gives "2", a
        // missing file gives "0", and no content rows gives "1".
        if (courseUpdates != null && !courseUpdates.equals("")) {
            try {
                JSONArray allCourse = new JSONArray(courseUpdates);

                for (int i = 0; i < allCourse.length(); i++) {
                    JSONObject oldcourse = (JSONObject) allCourse.get(i);
                    JSONArray oldcourseChapter = oldcourse.getJSONArray("chapters");

                    for (int k = 0; k < oldcourseChapter.length(); k++) {
                        List<JSONObject> chapters = new ArrayList<>();
                        JSONObject oldChapter = (JSONObject) oldcourseChapter.get(k);
                        // Only chapters currently marked "2" are re-evaluated. Chapters with any
                        // other action pass through unchanged.
                        if (oldChapter.get("action").toString().equals("2")) {
                            String condition = "scnEdgeID = \"" + oldChapter.get("edgeId") + "\"";
                            ArrayList<BaseBean> scenarioList = mAppEngine.getInfoList(7, condition);
                            if (scenarioList != null) {
                                if (scenarioList.size() > 0) {
                                    String condition1 = "scnEdgeID = \"" + oldChapter.get("edgeId") + "\"";
                                    ArrayList<BaseBean> exerciseList = mAppEngine.getInfoList(8, condition1);
                                    if (exerciseList != null) {
                                        if (exerciseList.size() > 0) {
                                            oldChapter.put("action", "2");
                                        } else {
                                            ScenarioBean scenarioBean = (ScenarioBean) scenarioList.get(0);
                                            if (scenarioBean != null && "1".equals(scenarioBean.getAction())) {
                                                oldChapter.put("action", "1");
                                            } else {
                                                oldChapter.put("action", "0");
                                            }
                                        }
                                    } else {
                                        ScenarioBean scenarioBean = (ScenarioBean) scenarioList.get(0);
                                        if (scenarioBean != null && "1".equals(scenarioBean.getAction())) {
                                            oldChapter.put("action", "1");
                                        } else {
                                            oldChapter.put("action", "0");
                                        }
                                    }
                                } else {
                                    String condition1 = "catContEdgeID = \"" + oldChapter.get("edgeId") + "\"";
                                    ArrayList<BaseBean> couseList = mAppEngine.getInfoList(4, condition1);

                                    if (couseList != null) {
                                        if (couseList.size() > 0) {
                                            CatLogContentBean courseInfo = (CatLogContentBean) couseList.get(0);
                                            String path = AppConfig.SDCARD_ROOTPATH + courseInfo.getData();
                                            File file1 = new File(path);
                                            if (file1.exists()) {
                                                oldChapter.put("action", "2");
                                            } else {
                                                oldChapter.put("action", "0");
                                            }
                                        } else {
                                            oldChapter.put("action", "1");
                                        }

                                    } else {
                                        oldChapter.put("action", "1");
                                    }
                                }
                            } else {
                                String condition1 = "catContEdgeID = \"" + oldChapter.get("edgeId") + "\"";
                                ArrayList<BaseBean> couseList = mAppEngine.getInfoList(4, condition1);

                                if (couseList != null) {
                                    if (couseList.size() > 0) {
                                        CatLogContentBean courseInfo = (CatLogContentBean) couseList.get(0);
                                        String path = AppConfig.SDCARD_ROOTPATH + courseInfo.getData();
                                        File file1 = new File(path);
                                        if (file1.exists()) {
                                            oldChapter.put("action", "2");
                                        } else {
                                            oldChapter.put("action", "0");
                                        }
                                    } else {
                                        oldChapter.put("action", "1");
                                    }

                                } else {
                                    oldChapter.put("action", "1");
                                }
                            }

                        }
                    }
                }

                // Returns the edited array as a string. Empty or null input, or any exception
                // while parsing, gives the empty string instead.
                return allCourse.toString();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
        return "";
    }

    /**
     * Copies each returned course's action and version onto its local course row, matched by
     * cEdgeID. checkCourseCode reads that action to decide whether to offer an update.
     */
    private void addUpdateActioninDb(List<VersionCourseAudro> updateCourseArray) {
        for (int j = 0; j < updateCourseArray.size(); j++) {
            VersionCourseAudro courseBean = updateCourseArray.get(j);

            String action = courseBean.getAction();
            String criteria = "cEdgeID = \"" + courseBean.getEdgeId() + "\"";
            ArrayList<BaseBean> _mCDetList = mAppEngine.getInfoList(2, criteria);

            CourseBean courseBean1 = (CourseBean) _mCDetList.get(0);
            // The version arrives as a string and must parse as an int. Otherwise
            // NumberFormatException ends the loop, and case 45 catches and logs it.
            courseBean1.setUpdateVersion(Integer.parseInt(courseBean.getVersion()));
            courseBean1.setAction(action);
            ArrayList<BaseBean> courseBeanListnew = new ArrayList<BaseBean>();
            courseBeanListnew.add(courseBean1);
            mAppEngine.updateRow(DeviceTableType.CourseTable_UPdate, courseBeanListnew, criteria, null);
            System.out.println("");

        }
    }

    /**
     * Builds a version-check request from every local course with a current version above zero,
     * sending each course code with its version. Courses not yet installed (version 0) are left
     * out. The request is still sent, with an empty list, when the table returned rows but none
     * had a version. It is only skipped when the query returns null.
     */
    public void checkUpdates() {
        ArrayList<BaseBean> _mCDetList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, null, null, null, null, null);
        Log.d("checkUpdates", "checkUpdates: " + _mCDetList);
        List<VersionCheckCourseReqParam> codeList = new ArrayList<VersionCheckCourseReqParam>();
        if (_mCDetList != null) {
            CourseBean cInfo = null;
            for (int i = 0; i < _mCDetList.size(); i++) {
                VersionCheckCourseReqParam param = new VersionCheckCourseReqParam();

                cInfo = (CourseBean) _mCDetList.get(i);
                if (cInfo.getCurrentVersion() > 0) {
                    param.setCourse_code(cInfo.getData());
                    param.setVersion(cInfo.getCurrentVersion() + "");
                    codeList.add(param);
                }
            }

            AudroCheckVersionReq checkVresion = new AudroCheckVersionReq();
            checkVresion.setParam(codeList);
            checkVresion.setDecree("version");
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            String refreshToken = sharedPreferences.getString("token", "");
            checkVresion.setToken(refreshToken);
            mAppEngine.checkCourseUpdate(checkVresion);
            System.out.println(codeList);
        }
    }

    /**
     * Updates the saved FIX_COURSES JSON so the entry whose courseID equals dldCourseCode
     * (case-insensitive) carries the downloaded name and description. Each element is expected to
     * hold courseArr.courseData. The preference is only rewritten when it was non-empty, and any
     * exception leaves it untouched.
     */
    private void Update_Predefine_SP(String newName, String desc) {

        try {
            SharedPreferences mPrefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            String predefineCourse = mPrefs.getString("FIX_COURSES", "");
            if (predefineCourse != null && predefineCourse.length() > 0) {
                JSONArray jsonArray = new JSONArray(predefineCourse);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject courseArr = jsonArray.getJSONObject(i).getJSONObject("courseArr");

                    JSONArray courseData = courseArr.getJSONArray("courseData");
                    for (int k = 0; k < courseData.length(); k++) {

                        JSONObject courseJson = courseData.getJSONObject(k);
                        if (courseJson.getString("courseID").equalsIgnoreCase(dldCourseCode)) {
                            courseJson.put("name", newName);
                            courseJson.put("desc", desc);
                        }


                    }

                }
                SharedPreferences mPrefs1 = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = mPrefs1.edit();
                prefsEditor.putString("FIX_COURSES", jsonArray.toString());
                prefsEditor.commit();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog and queues a delete event for the given id and type. Type 1 is the
     * value used after a download. The result comes back through handleMessage case 39, which
     * dismisses the dialog.
     */
    public void deleteCourse(String edgeID, int type) {
        progDialogShow(getPleaseWaitMsg());
        mAppEngine.addEventFrCouseDelete(edgeID, type);
    }

    /**
     * Only asks for confirmation. The logout itself runs from handleCustomDialog when the "logout"
     * dialog is answered "yes".
     */
    public void logout(View view) {
        createCustomDialogwithType("Logout", "Are you sure?", "logout");


    }

    /**
     * Logs out in a fixed order. It shows a non-cancelable spinner and stops the sync timer. It
     * deletes the chapter folders of every scenario with action 2, wipes all "MyPreferences"
     * values including the token and license key, and saves English as the language. With
     * is_checkNW true and a connection available, one final sync runs in the background before
     * onSuccessLogout. Otherwise onSuccessLogout runs at once.
     */
    public void clearApplicationData(boolean is_checkNW) {
        mLogoutProgress = new ProgressDialog(mContext);
        mLogoutProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLogoutProgress.setCancelable(false);
        mLogoutProgress.setMessage(getString(R.string.PLEASE_WAIT));
        mLogoutProgress.show();


        // The timer is stopped and its reference and init flag are cleared, so the sync manager
        // can start fresh for the next login.
        SyncManger.getInstance(mContext).StopTimer();
        SyncManger.getInstance(mContext).timer = null;
        SyncManger.getInstance(mContext).initFlag = false;


        // Each matching scenario's folder is found through getChapterDir and deleted with type 0,
        // before the tables that describe them are dropped.
        ArrayList<BaseBean> scenarioList = mAppEngine.getInfoList(7, "action = 2");

        if (scenarioList != null && scenarioList.size() > 0) {
            int size = scenarioList.size();
            for (int index = 0; index < size; index++) {

                ScenarioBean scenarioBean = (ScenarioBean) scenarioList.get(index);

                AppUtility appUtility = new AppUtility(mContext, mElogger);
                String file = appUtility.getChapterDir(scenarioBean.getScnEdgeID());
                appUtility.deleteChapter(file, scenarioBean.getScnEdgeID(), 0);


            }


        }

        SharedPreferences userDetails = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit_new = userDetails.edit();
        edit_new.clear();
        edit_new.commit();
        AppUtility mAppUtility = new AppUtility(mContext, mElogger);
        // Clearing the preferences removes "langType" too. Saving English here keeps
        // checkCourseCode and addPackageCode from failing their langType check after logout.
        mAppUtility.saveLanguagePreference(AppConfig.LanguageType.English);

        Network mNetwork = AppEngine.mNetwork;
        // The final sync only runs when the caller asked for it and a Network object reports a
        // connection.
        if (mNetwork != null && mNetwork.isNetworkAvailable() && is_checkNW) {
            new AsyncTaskRunner().execute("yes");
        } else {
            onSuccessLogout();
        }


    }

    /**
     * Drops every table and clears the My Course flag. It then restarts this activity with its own
     * intent, so onCreate runs again and sees a logged-out state. Finally it dismisses the logout
     * spinner.
     */
    private void onSuccessLogout() {
        AppEngine.mDatabase.dropAllTable();
        ReleaseConstant.isMyCourseVisible = false;
        finish();
        Intent i = getIntent();
        startActivity(i);
        mLogoutProgress.dismiss();
    }

    /**
     * Lists every stored package as a radio option, pre-checking the one equal to the active
     * license key. On submit the chosen package is checked in a fixed order. A blocked, expired,
     * device-limited or platform-limited package shows a message. A package with no course
     * mappings is fetched from the server, and any other package becomes active and the My Course
     * tab reloads.
     */
    public void showPackList(View v) {
        mMenu.close(true);
        LayoutInflater li = LayoutInflater.from(this);
        final View promptsView = li.inflate(R.layout.my_package_list, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setView(promptsView);
        final RadioGroup radioGroup = (RadioGroup) promptsView.findViewById(R.id.radioGroup);
        final ArrayList<BaseBean> productInforow = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null);
        if (productInforow != null) {

            // Rows are added from last to first, so the most recently inserted package appears at
            // the top. Each button id is 100 plus its row index, so ids stay unique within the
            // dialog.
            for (int i = productInforow.size() - 1; i >= 0; i--) {
                ProductInfoBean productInfoBean = (ProductInfoBean) productInforow.get(i);
                String text = productInfoBean.getPackage_code();
                String product_name = productInfoBean.getProduct_name();
                RadioButton button = new RadioButton(this);
                // Cambridge builds show only the package code; other builds add the product name
                // in parentheses.
                if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)){
                    button.setText(text);
                }else{
                    button.setText(text +" (" +product_name+")");

                }

                int id = 100 + i;
                button.setId(id);
                button.setTag(productInfoBean);
                if (text.equals(ReleaseConstant.Static_Licence_Key)) {
                    button.setChecked(true);
                }
                radioGroup.addView(button);

            }


        }
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getString(R.string.SUBMIT), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        final int radioId = radioGroup.getCheckedRadioButtonId();
                        // getCheckedRadioButtonId returns -1 when nothing is checked, which falls
                        // through to the prompt alert at the end.
                        if (radioId >= 0) {

                            RadioButton btn = (RadioButton) promptsView.findViewById(radioId);
                            ProductInfoBean productInfoBean = (ProductInfoBean) btn.getTag();
                            if (productInfoBean != null) {
                                String pacLic = productInfoBean.getPackage_code();
                                String packageCodeWhere = "package_code = \"" + pacLic + "\"";
                                ArrayList<BaseBean> packCuraseList = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, packageCodeWhere, null, null, null, null);
                                // The first stored package row, used as the fallback active key
                                // when the chosen package cannot be used.
                                ProductInfoBean productInfoBeanSP = (ProductInfoBean) mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null).get(0);


                                // The checks run in this order: isBlock 0, then duration "0", then
                                // device status "0", then platform status "0". Only the first
                                // match's message is shown. In each of these branches the list is
                                // reloaded under the fallback key from the first stored row.
                                if (productInfoBean.getIsBlock() == 0) {
                                    progDialogShow(getPleaseWaitMsg());
                                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                                        Toast.makeText(getApplicationContext(),"Content deactivated. Please contact administrator.", 1).show();


                                    } else {
                                        Toast.makeText(getApplicationContext(), getString(R.string.MENU_DEACTIVTAED_MSG), 1).show();
                                    }
                                    ReleaseConstant.Static_Licence_Key = productInfoBeanSP.getPackage_code();
                                    SharedPreferences userDetails = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                    userDetails.edit().putString("LicenseKey", pacLic)
                                            .commit();
                                    new InitializeAddapterTask().execute();

                                } else if (productInfoBean.getDuration_in_days() != null && productInfoBean.getDuration_in_days().equals("0")) {
                                    progDialogShow(getPleaseWaitMsg());
                                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)){
                                        Toast.makeText(getApplicationContext(), "Content expired.", 1).show();

                                    }else {
                                        Toast.makeText(getApplicationContext(), getString(R.string.MENU_EXPIRE_MSG), 1).show();

                                    }

                                    ReleaseConstant.Static_Licence_Key = productInfoBeanSP.getPackage_code();
                                    SharedPreferences userDetails = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                    userDetails.edit().putString("LicenseKey", pacLic)
                                            .commit();
                                    new InitializeAddapterTask().execute();

                                } else if (productInfoBean.getDevice_status() != null && productInfoBean.getDevice_status().equals("0")) {
                                    progDialogShow(getPleaseWaitMsg());
                                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)){
                                        Toast.makeText(getApplicationContext(), "Device limit exceeded for this Content.", 1).show();

                                    }else {
                                        Toast.makeText(getApplicationContext(), getString(R.string.MENU_LIMIT_MSG), 1).show();

                                    }
                                    ReleaseConstant.Static_Licence_Key = productInfoBeanSP.getPackage_code();
                                    SharedPreferences userDetails = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                    userDetails.edit().putString("LicenseKey", pacLic)
                                            .commit();
                                    new InitializeAddapterTask().execute();
                                } else if (productInfoBean.getPlatform_status() != null && productInfoBean.getPlatform_status().equals("0")) {
                                    progDialogShow(getPleaseWaitMsg());
                                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)){
                                        Toast.makeText(getApplicationContext(), "You are not authorized to access content on this device.", 1).show();

                                    }else {
                                        Toast.makeText(getApplicationContext(), getString(R.string.MENU_AUTH_MSG), 1).show();

                                    }
                                    ReleaseConstant.Static_Licence_Key = productInfoBeanSP.getPackage_code();
                                    SharedPreferences userDetails = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                    userDetails.edit().putString("LicenseKey", pacLic)
                                            .commit();
                                    new InitializeAddapterTask().execute();
                                } else if (packCuraseList == null) {
                                    getPackageInfoAPI(pacLic);
                                } else {

                                    // A usable package with local mappings becomes the active key
                                    // in memory and in "LicenseKey". The screen then switches to
                                    // the My Course tab and the list is rebuilt in the background.
                                    progDialogShow(getPleaseWaitMsg());
                                    ReleaseConstant.Static_Licence_Key = pacLic;
                                    SharedPreferences userDetails = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                    userDetails.edit().putString("LicenseKey", pacLic)
                                            .commit();
                                    my_course_view.setVisibility(View.VISIBLE);
                                    mCategory_List.setVisibility(View.GONE);
                                    ReleaseConstant.isMyCourseVisible = true;
                                    final TextView txSocial = (TextView) findViewById(R.id.mycourse_icon);
                                    txSocial.setTextColor(Color.parseColor("#da4453"));
                                    final TextView txStat = (TextView) findViewById(R.id.home_icon);
                                    txStat.setTextColor(Color.parseColor("#53575f"));
                                    final TextView tSocial_name = (TextView) findViewById(R.id.my_course_title);
                                    tSocial_name.setTextColor(Color.parseColor("#da4453"));
                                    final TextView tSocial_title = (TextView) findViewById(R.id.home_title);
                                    tSocial_title.setTextColor(Color.parseColor("#53575f"));
                                    ReleaseConstant.isAllUnlock = true;
                                    new InitializeAddapterTask().execute();

                                }

                            } else {
                                if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)){
                                    createCustomAlert(getString(R.string.APPNAME), "Please select the another content");
                                }else {
                                    createCustomAlert(getString(R.string.APPNAME), getString(R.string.MENU_MCP_TEXT));
                                }
                            }
                        } else {
                            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)){
                                createCustomAlert(getString(R.string.APPNAME), "Please select the content");



                            }else {
                                createCustomAlert(getString(R.string.APPNAME), getString(R.string.MENU_MCP_TEXT));

                            }
                        }

                    }
                })
                .setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Closes a custom alert when it reports back; no further action is taken for plain alerts.
     */
    @Override
    protected void handleCustomAlert(AlertDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Requests details for a package already known on the device. It uses the "getpackageinfo"
     * decree with the code, app version, Android ID, platform and stored token. The reply is an
     * AudroAddPackageResp, the type read in handleMessage cases 51 and 52.
     */
    public void getPackageInfoAPI(String packageCode) {
        progDialogShow(getPleaseWaitMsg());

        AddPackageCodeParam addReq = new AddPackageCodeParam();
        addReq.setPackage_code(packageCode);
        addReq.setAppVersion(ReleaseConstant.APP_VERSION);
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        addReq.setDeviceId(android_id);
        addReq.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq addPAckageCodeReq = new AudroAddPAckageCodeReq();
        addPAckageCodeReq.setParam(addReq);
        addPAckageCodeReq.setDecree("getpackageinfo");
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String refreshToken = sharedPreferences.getString("token", "");
        addPAckageCodeReq.setToken(refreshToken);
        mAppEngine.getPackageCodeinfo(addPAckageCodeReq);

    }

    /**
     * Shows a dialog for entering a package code. The trimmed code is checked against the local
     * rows from getInfoList(27). An already-stored code shows an alert, a new one goes to
     * addPackageCode, and an empty entry shows a toast.
     */
    public void addCoursePack(View view) {
        mMenu.close(true);
        LayoutInflater li = LayoutInflater.from(this);
        final View promptsView = li.inflate(R.layout.add_course_code_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setView(promptsView);
        TextView titleTV = (TextView) promptsView.findViewById(R.id.tv_title);
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)){
            titleTV.setText("Enter Code");
        }else{
            titleTV.setText(getString(R.string.MENU_ACP));
        }

        final EditText et_course_code = (EditText) promptsView.findViewById(R.id.et_course_code);
        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String packageCode = et_course_code.getText().toString().trim();
                        if (packageCode.length() > 0) {
                            // The code comes from user input, so it is quoted through toSqlString
                            // before being put into the criteria text.
                            String criteria = "package_code = " + toSqlString(packageCode);
                            ArrayList<BaseBean> rs = mAppEngine.getInfoList(27, criteria);

                            if (rs != null && rs.size() > 0) {
                                createCustomAlert(getString(R.string.APPNAME), getString(R.string.ALRDY_ADDED_CONTENT));
                            } else {
                                addPackageCode(packageCode);
                            }
                        } else {
                            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)){
                                showToastMsg("Please enter the content.");



                            }else {
                                showToastMsg(getString(R.string.ENTER_CONTENT_PACK));

                            }
                        }

                    }
                })
                .setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Repeats the duplicate check after confirming a stored "langType" and at least one row from
     * getInfoList(0). Without rows the state machine moves on, and without a language it moves to
     * a different state; in both cases no request is sent. Only a new code reaches
     * addPackageCodeAPI.
     */
    public void addPackageCode(String packageCode) {
        logDebug("Inside addPackageCode()");
        SharedPreferences mPrefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        if (mPrefs != null && mPrefs.getString("langType", null) != null) {
            String langType = mPrefs.getString("langType", null);
            // langType must match an AppConfig.LanguageType constant, because valueOf throws
            // otherwise. The config is built with the package code in place of a course code.
            AppConfig mAppConfig = new AppConfig(mContext, AppConfig.LanguageType.valueOf(langType), ReleaseConstant.APP_TYPE, packageCode);
            ArrayList<BaseBean> infoList = mAppEngine.getInfoList(0, null);
            if (infoList != null && infoList.size() > 0) {
                String criteria = "package_code = " + toSqlString(packageCode);
                ArrayList<BaseBean> _mCDetList = mAppEngine.getInfoList(27, criteria);
                if (_mCDetList != null && _mCDetList.size() > 0) {
                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)){
                        createCustomAlert(getString(R.string.APPNAME), "Content already added");


                    }else {
                        createCustomAlert(getString(R.string.APPNAME), getString(R.string.ALRDY_ADDED_CONTENT));

                    }
                } else {
                    addPackageCodeAPI(packageCode);
                }
            } else {
                mStateMachine.nextState(this, 25, true, 32);
            }
        } else {
            mStateMachine.nextState(this, 29, true, 32);
        }

        logDebug("Exit addPackageCode()");
    }

    /**
     * Wraps a value in double quotes and doubles any quote inside it, so it stays a single literal
     * in the criteria text. Example: ab"c becomes "ab""c".
     */
    private static String toSqlString(String value) {
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }

    /**
     * Sends the "packageinfo" decree with the entered code, app version, Android ID, platform and
     * stored token. The progress dialog stays up until the reply is handled in handleMessage.
     */
    public void addPackageCodeAPI(String packageCode) {
        progDialogShow(getPleaseWaitMsg());

        AddPackageCodeParam addReq = new AddPackageCodeParam();
        addReq.setPackage_code(packageCode);
        addReq.setAppVersion(ReleaseConstant.APP_VERSION);
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        addReq.setDeviceId(android_id);
        addReq.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq addPAckageCodeReq = new AudroAddPAckageCodeReq();
        addPAckageCodeReq.setParam(addReq);
        addPAckageCodeReq.setDecree("packageinfo");
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
        String refreshToken = sharedPreferences.getString("token", "");
        addPAckageCodeReq.setToken(refreshToken);

        mAppEngine.addPackageCode(addPAckageCodeReq);

    }

    /**
     * Dismisses the dialog and then acts on its type and answer. For "update", "no" starts a sync
     * event and opens the installed course, while "yes" downloads it again if a connection exists.
     * For "logout", "yes" clears app data, running the final sync only when a connection is
     * reported. Anything else just closes the dialog.
     */
    @Override
    public void handleCustomDialog(AlertDialog alertDialog, String alerType, String action) {

        super.handleCustomDialog(alertDialog);


        if (alertDialog != null)
            alertDialog.dismiss();

        if (alerType.equalsIgnoreCase("update") && action.equalsIgnoreCase("no")) {
            mAppEngine.addEvFrSyncStart();
            final boolean ISFORGEROUND = true;
            mStateMachine.nextState(this, 2, ISFORGEROUND, 32);
        } else if (alerType.equalsIgnoreCase("update") && action.equalsIgnoreCase("yes")) {
            // The network module is fetched from AppModuleMgr here rather than from
            // AppEngine.mNetwork. When either lookup gives null, the network error alert is shown
            // and nothing is downloaded.
            AppModuleMgr mAppModuleMgrObj = AppModuleMgr.getInstance();
            Network mNetwork = null;
            Object netObj = mAppModuleMgrObj.getModuleObj(2, null);
            if (null != netObj) {

                mNetwork = (Network) netObj;
            } else {
                logError("init() : Network not initialized.");
            }
            if (null != mNetwork) {

                if (!mNetwork.isNetworkAvailable()) {
                    createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                    logError("Inside dowloadFile() : Network is not Available.");
                } else {
                    updateCourse(dldCourseCode);
                }
            } else {
                logError("Inside dowloadFile() : mNetwork obj is null.");
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));

            }

        } else if (alerType.equalsIgnoreCase("logout") && action.equalsIgnoreCase("yes")) {
            alertDialog.dismiss();

            // A null AppEngine.mNetwork still requests the final sync. clearApplicationData then
            // checks again and skips the sync because the Network object is missing.
            Network mNetwork = AppEngine.mNetwork;
            if (null != mNetwork) {
                if (!mNetwork.isNetworkAvailable()) {
                    clearApplicationData(false);

                } else {
                    clearApplicationData(true);
                }

            } else {
                clearApplicationData(true);
            }

        } else {
            alertDialog.dismiss();
        }
    }

    /**
     * Re-checks that a language is stored before downloading again. The AppConfig here is built
     * with dldCourseCode, while the download uses the passed courseCode. Called from
     * handleCustomDialog, the two are the same value.
     */
    public void updateCourse(String courseCode) {
        SharedPreferences mPrefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        if (mPrefs != null && mPrefs.getString("langType", null) != null) {
            String langType = mPrefs.getString("langType", null);
            AppConfig mAppConfig = new AppConfig(mContext, AppConfig.LanguageType.valueOf(langType), ReleaseConstant.APP_TYPE, dldCourseCode);

            downloadCourse(courseCode);
        } else {
            mStateMachine.nextState(this, 29, true, 32);
        }

    }

    /**
     * The profile activity is started in every branch whatever the network state, and the menu is
     * closed afterwards.
     */
    public void openProfile(View view) {
        Network mNetwork = AppEngine.mNetwork;
        if (null != mNetwork) {
            if (!mNetwork.isNetworkAvailable()) {
                String accountViewData = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("profile_data", null);

                Intent intent = new Intent(this, Activity_Profile.class);

                startActivity(intent);
            } else {
                Intent intent = new Intent(this, Activity_Profile.class);
                startActivity(intent);
            }

        } else {
            String accountViewData = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("profile_data", null);

            Intent intent = new Intent(this, Activity_Profile.class);

            startActivity(intent);
        }
        mMenu.close(true);

    }

    /**
     * Runs the final server sync off the UI thread during logout, then calls onSuccessLogout on
     * the UI thread once the sync returns.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private String resp;

        @Override
        protected String doInBackground(String... params) {


            SyncManger.getInstance(mContext).syncWithServer();

            return "";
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

    /**
     * Rebuilds the My Course list without blocking the UI thread. InitializeAdapter posts its
     * RecyclerView changes through runOnUiThread, and onPostExecute dismisses the progress dialog
     * once the rebuild finishes.
     */
    private class InitializeAddapterTask extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... params) {
            InitializeAdapter();


            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            progDialogDismiss();

        }
    }

}
