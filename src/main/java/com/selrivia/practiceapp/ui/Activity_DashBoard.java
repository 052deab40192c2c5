/*
 * Runs the dashboard screen of a course app: it picks the course for the learner's stored level,
 * downloads and registers course and chapter content, switches the bottom-navigation fragments and
 * handles the side menu, daily goal and logout. Work starts in onCreate, either from a stored last
 * topic through checkCourseCode or through a bookmark request, and most steps then continue
 * asynchronously in handleMessage. Each message's what code routes it to the next step, such as
 * course check, course delete, chapter content, file download, parse, goal or bookmark. Those
 * steps share state in fields (scnID, scnPath, scnZipPath, scnZipPathUrl, isUpdate,
 * mZipDownloadFlag) and in the "MyPreferences" shared preferences. The order matters: a chapter
 * runs startScn, chkPurchase, chkScnData, downloadNowScnZip, then case 48, case 8, case 6 and
 * finally sendDataToScnActivity.
 */
package com.selrivia.practiceapp.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.github.clans.fab.FloatingActionMenu;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.AudroChapterContentDldResp;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.ChapterContentResponse;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.GetGoal;
import com.selrivia.practiceapp.adurobeans.GetGoalRequest;
import com.selrivia.practiceapp.adurobeans.GoalRequest;
import com.selrivia.practiceapp.adurobeans.LoginParam;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.AppModuleMgr;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.selrivia.practiceapp.utility.ZipUitilty;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is reached again by other screens through the static mInstance and
 * getActivityInstance. Network and database work goes through the shared AppEngine, and its
 * results come back as Message objects to handleMessage.
 */
public class Activity_DashBoard extends BaseUI {
    /**
     * Static and assigned in onCreate from AppEngine.getInstance(). Every query and request method
     * below depends on it, so they can only run after onCreate has executed at least once.
     */
    protected static AppEngine mAppEngine;
    private AppUtility mAppUtility;
    private boolean IS_APP_RESTART = false;
    /**
     * Holds the relative data path read from the scenario row in chkPurchase. chkScnData then
     * prefixes it with SDCARD_ROOTPATH, and sendDataToScnActivity passes the absolute form on as
     * the module path.
     */
    private String scnPath;
    private String scnZipPath;
    /**
     * Holds the zip URL path from the scenario row. Case 48 keeps only its file name to build
     * scnZipPath, the local download target under PRAC_APP_COURSE_DIR_PATH. Case 8 extracts that
     * file and deleteScnZip removes it.
     */
    private String scnZipPathUrl;
    /**
     * Serves as the download target in downloadNowScnZip when isAssisment is set. The same path is
     * extracted in the arg2 49 branch of case 8 and removed by deleteAssismentZip.
     */
    private String assismentPath;
    /**
     * Set to true only when a parse reply reports arg1 100 in case 6, and kept true by startScn's
     * else branch. Every failure path and every download request resets it to false, and startScn
     * returns early while it is false.
     */
    boolean mZipDownloadFlag = false;
    /**
     * Parsed from the row's zipsize text. A value below 1024 is raised to 1256, and a parse
     * failure keeps the previous value. chkScnData passes it to the progress bar divided by 1024,
     * except for AIS updates. For example, "2048000" gives a bar maximum of 2000, and "500" gives
     * 1256/1024 = 1.
     */
    private int mScnZipSize;
    private String zipsize;
    /**
     * Holds the chapter JSON string taken from the case 48 reply. insertChapterInfo parses it only
     * after the chapter zip has downloaded in case 8.
     */
    private String chapterComponent;
    /**
     * Set to false while the floating menu is expanded and back to true when it collapses.
     */
    private boolean isClickable = true;
    private Dialog mAlertDialog;
    /**
     * When true, chkScnData downloads again even if the chapter folder exists, and success paths
     * reset the stored row's action to "0". downloadLater clears it.
     */
    private boolean isUpdate;
    private boolean isAssisment;
    /**
     * Static and overwritten by each onCreate, so it refers to the most recently created
     * dashboard. The goal reply branches use it as the toast context.
     */
    static Activity_DashBoard mInstance;
    /**
     * Read once in onCreate and replaced by case 72 when the bookmark names a known course.
     * OpenCourse uses it to pick the course to open.
     */
    private int mSelectedLevel;
    private ProgressDialog mLogoutProgress;
    private FloatingActionMenu mMenu;
    private Fragment fragment;
    /**
     * The toggle listener flips on this field, not on the opened argument. This keeps the layout
     * changes paired even if the two fall out of step.
     */
    private boolean isExpend = false;
    private FrameLayout shadowView;

    private Spinner timeSpinnner;
    private TextView setGoal;
    /**
     * A 1-based duration id, position + 1, sent as the duration id of the set_goal request.
     */
    private int timeID;
    private int chosenTime;
    private int weekId;
    private boolean isNew;
    /**
     * Filled only by setGetSpinnerData. Case 69 indexes it with duration_id - 1, so that reply
     * expects the spinner data to have been built already.
     */
    private ArrayList timeList;
    private Spinner weekSpinner;
    private ArrayList weekList;

    private String chosenDay = null;
    /**
     * Set by checkCourseCode and reused by handleCustomDialog and updateCourse when the learner
     * accepts a content update.
     */
    private String dldCourseCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_);
        // Clearing the static module reference makes the first startScreen call take its
        // initialisation branch (preferences, initView, fragment load) instead of calling
        // ResetAdapter on a module from an earlier dashboard.
        Learning_Module.mInstanse = null;
        mAppEngine = AppEngine.getInstance();
        mAppUtility = new AppUtility(this, LLogger.getInstance());
        mContext = this;
        SharedPreferences prefer = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        // The level is stored as text. The default "-1" parses to -1, and any stored text that is
        // not a number makes parseInt throw here.
        mSelectedLevel = Integer.parseInt(prefer.getString(getString(R.string.slecetedlevel), "-1"));
        mInstance = this;

        mMenu = (FloatingActionMenu) findViewById(R.id.menu_green);
        shadowView = (FrameLayout) findViewById(R.id.shadowView);
        mMenu.setIconAnimated(false);
        mMenu.getMenuIconView().setImageResource(R.drawable.menu_mepro);

        // When the menu expands, it widens to wrap content, shows the active icon and reveals the
        // shadow overlay. When it collapses, its width returns to a fixed 80 (layout params are in
        // pixels), the normal icon comes back and the overlay is hidden.
        mMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (!isExpend) {

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mMenu.getLayoutParams();
                    params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    mMenu.setLayoutParams(params);
                    mMenu.getMenuIconView().setImageResource(R.drawable.menu_active);
                    isClickable = false;
                    isExpend = true;
                    shadowView.setVisibility(View.VISIBLE);

                } else {

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mMenu.getLayoutParams();
                    params.width = 80;
                    mMenu.setLayoutParams(params);
                    mMenu.getMenuIconView().setImageResource(R.drawable.menu_mepro);
                    isExpend = false;
                    isClickable = true;
                    shadowView.setVisibility(View.GONE);
                }
            }
        });

        mStateMachine = StateMachine.getInstance();

        SharedPreferences pref = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        // A stored topic id above 0 means the learner has opened a topic before. The first course
        // code for the stored level (default "1") is checked directly, and an empty course list
        // does nothing. Otherwise a wait dialog is shown and a bookmark request is sent; case 72
        // stores its result and calls OpenCourse.
        if (pref.getInt("last_topic_id", -1) > 0) {
            ArrayList<String> lstArray = AppUtility.GetCourseByLevel(pref.getString(getString(R.string.slecetedlevel), "1"));
            if (lstArray != null && lstArray.size() > 0)
                checkCourseCode(lstArray.get(0));
        } else {
            progDialogShow("Please wait...");
            getBookMark();
        }
    }

    /**
     * Rebuilds the four duration choices (15, 30, 45, 60 minutes) and their listeners each time
     * the daily-goal popup opens. timeSpinnner and setGoal are assigned in initView, so this must
     * run after it.
     */
    private void setGetSpinnerData() {

        timeList = new ArrayList();
        timeList.add(15);
        timeList.add(30);
        timeList.add(45);
        timeList.add(60);

        ArrayAdapter<ArrayList> dataAdapter = new ArrayAdapter<>(this,
                com.facebook.R.layout.support_simple_spinner_dropdown_item, timeList);

        timeSpinnner.setAdapter(dataAdapter);

        timeSpinnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {

                // Example: choosing 45 at position 2 gives timeID 3 and chosenTime 45. The value
                // goes through string concatenation because timeList is a raw list of boxed
                // Integers.
                timeID = position + 1;
                chosenTime = Integer.parseInt(timeList.get(position) + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        setGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is saved locally before the request goes out, with WeekId fixed at 1.
                // callApi then sends goal id 1 with the chosen duration id, and the dashboard
                // fragment is reloaded so it can read the new values.
                SharedPreferences.Editor preferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();
                preferences.putInt("WeekId", 1);
                preferences.putInt("TimeId", timeID);
                preferences.putString("day", chosenDay);
                preferences.putInt("time",chosenTime);
                preferences.apply();
                preferences.commit();

                closePopup(view);
                callApi(1, timeID);

                loadFragment(new Fragment_dashboard());

            }
        });
    }

    /**
     * Called only from startScreen. It binds the goal popup views that setGetSpinnerData and
     * resetDailyGoal use, and shows the dashboard fragment first.
     */
    private void initView() {
        timeSpinnner = (Spinner) findViewById(R.id.time_interval_spinner);
        setGoal = (TextView) findViewById(R.id.tv_setgoal);
        fragment = new Fragment_dashboard();
        loadFragment(fragment);
    }

    /**
     * Replaces whatever fragment is in fragment_container. The transaction is committed
     * asynchronously, so the new fragment is not attached yet when this returns.
     */
    private boolean loadFragment(Fragment fragment) {
        //switching fragment
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        }
        return true;
    }

    public void openFragment(View v) {
        // currentLevel stays 0 unless the stored score JSON contains the score key, in which case
        // it is read from the user_current key. The empty default string fails to parse and is
        // silently caught.
        int currentLevel = 0;
        SharedPreferences prefer = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        int selectedLevel = Integer.parseInt(Objects.requireNonNull(
                prefer.getString(
                        getString(R.string.slecetedlevel), "-1")));
        String lte_Score = prefer.getString(getString(R.string.lte_score), "");
        JSONObject obj;
        try {
            obj = new JSONObject(lte_Score);
            if (obj.has(getString(R.string.score)))
                currentLevel = obj.getInt(getString(R.string.user_current));

        } catch (Exception e) {

        }
        // Tag "0" marks an unselected tab, so tapping the tab that is already selected (tag "1")
        // does nothing. Selecting a tab sets its tag to "1", resets the other three to "0", and
        // tints its icon and label with mepro_color while the rest turn grey.
        if (v.getTag().toString().equalsIgnoreCase("0")) {

            switch (v.getId()) {
                // The learning tab has no level check and always opens Learning_Module.
                case R.id.learning_item:
                    v.setTag("1");
                    findViewById(R.id.dashboard_item).setTag("0");
                    findViewById(R.id.my_performance_item).setTag("0");
                    findViewById(R.id.livesession_item).setTag("0");
                    ((android.widget.ImageView) findViewById(R.id.learning_icon)).setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_color)));
                    ((android.widget.ImageView) findViewById(R.id.dashboard_icon)).setImageTintList(ColorStateList.valueOf(Color.parseColor("#C7C7C7")));
                    ((android.widget.ImageView) findViewById(R.id.myperf_icon)).setImageTintList(ColorStateList.valueOf(Color.parseColor("#C7C7C7")));
                    ((android.widget.ImageView) findViewById(R.id.livesession_iv)).setImageTintList(ColorStateList.valueOf(Color.parseColor("#C7C7C7")));

                    ((android.widget.TextView) findViewById(R.id.learning_tv)).setTextColor(mContext.getResources().getColor(R.color.mepro_color));
                    ((android.widget.TextView) findViewById(R.id.dashoard_tv)).setTextColor(Color.parseColor("#C7C7C7"));
                    ((android.widget.TextView) findViewById(R.id.myperf_tv)).setTextColor(Color.parseColor("#C7C7C7"));
                    ((android.widget.TextView) findViewById(R.id.livesession_tv)).setTextColor(Color.parseColor("#C7C7C7"));
                    loadFragment(new Learning_Module());
                    break;
                case R.id.my_performance_item:
                    // Performance and dashboard open only when the chosen level is at or below the
                    // user's current level from the stored LTE score. If the score JSON is
                    // missing, malformed, or has no score key, currentLevel stays 0, so any level of 1
                    // or more is refused. For example, chosen level 3 with current level 2 shows
                    // the toast.
                    if (selectedLevel <= currentLevel) {
                        Fragment fragment = new Activity_Performance();
                        v.setTag("1");
                        findViewById(R.id.learning_item).setTag("0");
                        findViewById(R.id.dashboard_item).setTag("0");
                        findViewById(R.id.livesession_item).setTag("0");
                        ((android.widget.ImageView) findViewById(R.id.myperf_icon)).setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_color)));
                        ((android.widget.ImageView) findViewById(R.id.learning_icon)).setImageTintList(ColorStateList.valueOf(Color.parseColor("#C7C7C7")));
                        ((android.widget.ImageView) findViewById(R.id.dashboard_icon)).setImageTintList(ColorStateList.valueOf(Color.parseColor("#C7C7C7")));
                        ((android.widget.ImageView) findViewById(R.id.livesession_iv)).setImageTintList(ColorStateList.valueOf(Color.parseColor("#C7C7C7")));

                        ((android.widget.TextView) findViewById(R.id.myperf_tv)).setTextColor(mContext.getResources().getColor(R.color.mepro_color));
                        ((android.widget.TextView) findViewById(R.id.dashoard_tv)).setTextColor(Color.parseColor("#C7C7C7"));
                        ((android.widget.TextView) findViewById(R.id.learning_tv)).setTextColor(Color.parseColor("#C7C7C7"));
                        ((android.widget.TextView) findViewById(R.id.livesession_tv)).setTextColor(Color.parseColor("#C7C7C7"));
                        loadFragment(fragment);

                    } else {
                        Toast.makeText(mContext, getString(R.string.You_are_viewing_Level) + selectedLevel + getString(R.string.my_performance_data), Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.dashboard_item:

                    if (selectedLevel <= currentLevel) {
                        Fragment fragmentdashboard = new Fragment_dashboard();
                        v.setTag("1");
                        findViewById(R.id.learning_item).setTag("0");
                        findViewById(R.id.my_performance_item).setTag("0");
                        findViewById(R.id.livesession_item).setTag("0");
                        ((android.widget.ImageView) findViewById(R.id.dashboard_icon)).setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_color)));
                        ((android.widget.ImageView) findViewById(R.id.learning_icon)).setImageTintList(ColorStateList.valueOf(Color.parseColor("#C7C7C7")));
                        ((android.widget.ImageView) findViewById(R.id.myperf_icon)).setImageTintList(ColorStateList.valueOf(Color.parseColor("#C7C7C7")));
                        ((android.widget.ImageView) findViewById(R.id.livesession_iv)).setImageTintList(ColorStateList.valueOf(Color.parseColor("#C7C7C7")));

                        ((android.widget.TextView) findViewById(R.id.dashoard_tv)).setTextColor(mContext.getResources().getColor(R.color.mepro_color));
                        ((android.widget.TextView) findViewById(R.id.learning_tv)).setTextColor(Color.parseColor("#C7C7C7"));
                        ((android.widget.TextView) findViewById(R.id.myperf_tv)).setTextColor(Color.parseColor("#C7C7C7"));
                        ((android.widget.TextView) findViewById(R.id.livesession_tv)).setTextColor(Color.parseColor("#C7C7C7"));

                        loadFragment(fragmentdashboard);

                    } else {
                        Toast.makeText(mContext, getString(R.string.You_are_viewing_Level) + selectedLevel + getString(R.string.Toast_dsc), Toast.LENGTH_LONG).show();
                    }
                    break;
                // Starts the webinar screen without touching tags or tints, so the previously
                // selected tab stays highlighted.
                case R.id.livesession_item:

                    startActivity(new Intent(this, Webinar_Activity.class));

                    break;
            }
        }
    }

    public static Activity_DashBoard getActivityInstance() {
        return mInstance;
    }

    /**
     * Reads the level and score under R.string.selectedLevel and R.string.LTE_Score, then records
     * the topic as the last one only when the current level is at least the chosen level. Example:
     * current level 2 with chosen level 3 opens the chapter list without saving it.
     */
    public void openChapterList(JSONObject lstSecItems) {
        try {
            int currentLevel = 0;
            SharedPreferences prefer = getSharedPreferences("MyPreferences", MODE_PRIVATE);
            SharedPreferences.Editor mprefer = prefer.edit();
            int selectedLevel = Integer.parseInt(Objects.requireNonNull(
                    prefer.getString(
                            getString(R.string.selectedLevel), "-1")));
            String lte_Score = prefer.getString(getString(R.string.LTE_Score), "");
            JSONObject obj;
            try {
                obj = new JSONObject(lte_Score);
                if (obj.has(getString(R.string.score)))
                    currentLevel = obj.getInt(getString(R.string.user_current));

            } catch (Exception e) {

            }
            if (currentLevel >= selectedLevel) {
                mprefer.putString("last_topic_name", lstSecItems.getString("name"));
                // The id is saved as an int but passed to the next screen as text. If the id is
                // not an integer, parseInt throws, the outer catch swallows it, and the chapter
                // list never opens.
                mprefer.putInt("last_topic_id", Integer.parseInt(lstSecItems.getString("id")));
                mprefer.apply();
            }

            Intent openSecDetails = new Intent(this, Activity_Mepro_chaplist.class);
            openSecDetails.putExtra("id", lstSecItems.getString("id"));
            openSecDetails.putExtra("name", lstSecItems.getString("name"));
            // A topic without "desc" still gets an empty description extra, so the receiving
            // screen always finds the key.
            if (lstSecItems.has("desc")) {
                openSecDetails.putExtra("desc", lstSecItems.getString("desc"));
            } else {
                openSecDetails.putExtra("desc", "");
            }
            startActivity(openSecDetails);
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds the spinner, shows the popup and preselects the stored duration. TimeId is stored
     * 1-based, so a stored 3 selects position 2 (45 minutes).
     */
    public void resetDailyGoal(View view) {
        setGetSpinnerData();
        findViewById(R.id.dailygoal_parent).setVisibility(View.VISIBLE);
        SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        timeSpinnner.setSelection(pref.getInt("TimeId", 0)-1);

    }

    public void closePopup(View view) {
        findViewById(R.id.dailygoal_parent).setVisibility(View.GONE);
    }


    public void startScn(String scnEdgeId) {

        logDebug("Inside startScn()");

        // scnID is inherited from BaseUI, and every later step of the chapter flow (download,
        // parse, row updates) works on this value.
        this.scnID = scnEdgeId;

        if (scnID == null) {
            logError("Inside startScn() : selScnID is null.");
            return;
        }

        // A false check means the scenario row or its paths are absent, so any wait or progress UI
        // is cleared. A true check has already shown the download bar or started parsing inside
        // chkScnData.
        if (!chkPurchase(scnEdgeId)) {
            progDialogDismiss();
            dismissIncrProgressBar();
            return;
        } else {
            if (mZipDownloadFlag == false) {
                logDebug("Inside startScn() : scn zip is downloading");
                return;
            } else {
                mZipDownloadFlag = true;
            }
        }

        logDebug("Exit startScn()");
    }


    private boolean chkPurchase(String selModuleID) {
        logDebug("Inside chkPurchase()");
        if (selModuleID == null) {
            logError("Inside chkPurchase() : selModuleID is null.");
            mZipDownloadFlag = false;
            return false;
        }

        // sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so ids
        // containing an apostrophe still form a valid WHERE clause.
        String query = "scnEdgeID" + " = " + DatabaseUtils.sqlEscapeString(selModuleID);
        // Only the first matching row is used, and the result is read as a ScenarioBean.
        ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(7, query);
        if (mScnList != null && mScnList.size() > 0) {
            ScenarioBean mScnBean = (ScenarioBean) mScnList.get(0);
            if (mScnBean == null) {
                logError("Inside chkPurchase() : mScnBean is null.");
                mZipDownloadFlag = false;
                return false;
            }
            scnPath = mScnBean.getData();
            zipsize = mScnBean.getZipsize();
            try {
                mScnZipSize = Integer.parseInt(zipsize);
                if (mScnZipSize < 1024) {
                    mScnZipSize = 1256;
                }
            } catch (Exception e) {
                logError("Inside chkPurchase() : zipsize  is null." + e);
            }
            scnZipPathUrl = mScnBean.getZipurl();

            // Writes the full zip URL into a static AppConfig field, so the value stays set after
            // this screen is gone.
            AppConfig.AUDRO_SCN_ZIP_URL = AppConfig.SERVER_IP + "/view/course_data/" + scnZipPathUrl;

            // Empty paths stop here without chkScnData unless an update is in progress. In that
            // case chkScnData still runs, finds the empty values and resets the flag. Past this
            // point the method returns true whatever chkScnData did.
            if ((scnPath == null || scnPath.equals("") || scnZipPathUrl == null || scnZipPathUrl.equals("")) && isUpdate != true) {
                return false;
            }

            chkScnData(selModuleID);
        } else {
            logError("Inside chkPurchase() : mScnList is null.");
            mZipDownloadFlag = false;
            return false;
        }
        logDebug("Exit chkPurchase()");
        return true;
    }

    /**
     * Decides between downloading and opening. A folder that is absent, or any update, shows the
     * progress bar and waits for downloadNowScnZip. An existing folder goes straight to
     * addEvFrPracParse, whose result arrives as case 6.
     */
    private void chkScnData(String selModuleID) {

        logDebug("Inside chkScnData()");

        if (scnPath == null || scnZipPathUrl == null || scnPath.equals("") || scnZipPathUrl.equals("")) {
            logError("Inside chkScnData() : scnPath or scnZipPathUrl is null.");
            mZipDownloadFlag = false;
            return;
        }

        // chkPurchase reloads the relative path from the row before every call, so the root prefix
        // is added only once per attempt.
        scnPath = AppConfig.SDCARD_ROOTPATH + scnPath;

        logDebug("Inside chkScnData() : scnPath : " + scnPath);

        File file = new File(scnPath);
        if (!file.exists() || isUpdate == true) {
            logDebug("Inside chkScnData() : " + scnPath + " not exit.");

            // The bar is shown on the UI thread because this method can run from a message
            // handler. AIS updates pass the raw size while all other cases pass kilobytes, for
            // example 2048000 becomes 2000.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isUpdate == true) {
                        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                            showIncrProgressBar(getString(R.string.alertbox_data), mScnZipSize);
                        } else {
                            showIncrProgressBar(getString(R.string.UPDATE_MSG), mScnZipSize / 1024);
                        }
                    } else {
                        showIncrProgressBar(getString(R.string.DOWNLOAD_MSG), mScnZipSize / 1024);
                    }

                }
            });
            mZipDownloadFlag = false;
            return;
        } else {

            mAppEngine.addEvFrPracParse(selModuleID);
            logDebug("Exit chkScnData()");
        }
    }

    /**
     * Overrides BaseUI's hook. Assessments download their zip directly, while chapters first
     * request the chapter content, whose reply is case 48.
     */
    @Override
    protected void downloadNowScnZip() {
        if (isAssisment) {
            mAppEngine.downloadFileReq(assismentPath, 3, 0);
            mZipDownloadFlag = false;
        } else {
            mAppUtility.downloadChapterContent(AppConfig.COURSE_CODE, scnID);
        }
    }

    /**
     * Acts only while an update is pending. It clears isUpdate and then either parses the chapter
     * content already on disk (reply in case 6) or, for an assessment, dismisses the alert and
     * moves the state machine on with 18.
     */
    @Override
    protected void downloadLater() {
        if (isUpdate == true) {
            isUpdate = false;
            if (!isAssisment) {
                mAppEngine.addEvFrPracParse(scnID);
            } else {
                if (mAlertDialog != null)
                    mAlertDialog.dismiss();
                mStateMachine.nextState(this, 18, false, 3);
            }
        }
    }

    /**
     * Builds a non-cancelable three-button dialog. Buy and cancel only dismiss it. The "Active"
     * button logs in again with the stored login id and password through refreshToken, or shows an
     * alert when no user row exists.
     */
    protected void createPurchaseDialog(String headertext, String test) {
        try {

            String BUY_BTN_TXT = getString(R.string.BUY);
            String CANCEL_BTN_TXT = getString(R.string.CANCEL);
            View purchaseDialogView = null;
            AlertDialog mPurchaseDialog;

            LayoutInflater inflater = LayoutInflater.from(this.mContext);
            purchaseDialogView = inflater.inflate(R.layout.purchase_dialog,
                    null);
            mPurchaseDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).create();
            mPurchaseDialog.setView(purchaseDialogView);
            mPurchaseDialog.setCancelable(false);

            TextView header = ((TextView) purchaseDialogView.findViewById(R.id.dialog_header_tv));
            header.setText(headertext);
            TextView text = ((TextView) purchaseDialogView.findViewById(R.id.dialog_tv));
            text.setText(test);

            Button buyButton = ((Button) purchaseDialogView
                    .findViewById(R.id.google_buy_btn));
            buyButton.setText(BUY_BTN_TXT);
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPurchaseDialog.dismiss();

                }
            });

            Button audroBuyButton = ((Button) purchaseDialogView
                    .findViewById(R.id.audro_buy_btn));
            audroBuyButton.setText("Active");
            audroBuyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPurchaseDialog.dismiss();
                    AduroLoginReq audroLoginReq = new AduroLoginReq();
                    LoginParam objLoginParam = new LoginParam();
                    // The first row of list 0 is read as the stored UserInfoBean.
                    ArrayList<BaseBean> mList = mAppEngine.getInfoList(0, null);
                    UserInfoBean mUITBean;
                    if (mList != null && mList.size() > 0) {
                        mUITBean = (UserInfoBean) mList.get(0);
                        if (mUITBean == null) {
                            logError("Inside createPurchaseDialog(): mUITBean is null.");
                            createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.MCQ_RPLAYT));
                            return;
                        }
                        createProgressDialog(mContext, "");
                        objLoginParam.setLogin(mUITBean.getLoginid());
                        objLoginParam.setPassword(mUITBean.getPassword());
                        audroLoginReq.setDecree(Audro.AudroDecree.login.name());
                        audroLoginReq.setParam(objLoginParam);
                        progDialogShow(getPleaseWaitMsg());
                        mAppEngine.refreshToken(audroLoginReq);
                    } else {
                        logError("Inside createPurchaseDialog(): mUIList is null.");
                        createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.MCQ_RPLAYT));
                    }

                }
            });

            Button cancelButton = ((Button) purchaseDialogView
                    .findViewById(R.id.cancel_btn));
            cancelButton.setText(CANCEL_BTN_TXT);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPurchaseDialog.dismiss();

                }
            });
            mPurchaseDialog.show();
        } catch (Exception e) {
            logError("Inside createPurchaseDialog() : Exception " + e);
        }
    }

    /**
     * Clears the static ClosedScreen flag of Activity_CompList every time the dashboard comes back
     * to the foreground.
     */
    protected void onResume() {
        super.onResume();

        Activity_CompList.ClosedScreen = false;


    }

    /**
     * Routes each engine reply by msg.what. arg1 carries a result code and arg2 a sub type where
     * used. The ZipUitilty instance is used only by case 8.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ZipUitilty mUtility = new ZipUitilty();

        switch (msg.what) {

            // Case 6, logged as PARSE_REQ, ends the chapter flow. Both dialogs are dismissed on
            // the UI thread. arg1 100 deletes the zip, resets the row action to "0" for updates,
            // and opens the chapter. Any other value deletes the chapter folder and clears the
            // download flag. An empty row list throws at get(0) and is only logged.
            case 6:
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progDialogDismiss();
                            dismissIncrProgressBar();
                        }
                    });
                    logDebug("Inside handleMessage() : PARSE_REQ");
                    if (msg.arg1 == 100) {
                        mZipDownloadFlag = true;
                        deleteScnZip();
                        if (isUpdate || isNew) {
                            String query1 = "scnEdgeID" + " = " + DatabaseUtils.sqlEscapeString(scnID);
                            ArrayList<BaseBean> mScnList1 = mAppEngine.getInfoList(7, query1);
                            ArrayList<BaseBean> mList = new ArrayList<>();
                            ScenarioBean mScnBean = (ScenarioBean) mScnList1.get(0);
                            mScnBean.setAction("0");
                            mList.add(mScnBean);
                            mAppEngine.updateRow(DeviceTableType.ScenarioTable_UPdate, mList, query1, null);
                        }
                        sendDataToScnActivity();
                    } else {

                        String query1 = "scnEdgeID" + " = " + DatabaseUtils.sqlEscapeString(scnID);
                        ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(7, query1);
                        ScenarioBean mScnBean = (ScenarioBean) mScnList.get(0);
                        mAppUtility.deleteChapter(AppConfig.SDCARD_ROOTPATH + mScnBean.getData(), mScnBean.getScnEdgeID(), 0);
                        if (isUpdate || isNew) {
                            showToastMsg("Unable to download module catalog from the server. Please check your network connection and try later.\n\n");
                        }
                        mZipDownloadFlag = false;
                    }
                } catch (Exception e) {
                    logError("Inside handleMessage() PRAC_PARSE_REQ : Exception : " + e);
                }
                logDebug("Exit handleMessage() : PARSE_REQ");
                break;


            // Case 8, logged as FILE_DOWNLOAD_REQ, handles two branches: arg2 11 for scnZipPath
            // and arg2 49 for assismentPath. arg1 -10034 in either branch deletes the zip and
            // hides the bar silently. A failed checkResponse also deletes the zip, and for
            // chapters removes the chapter folder too.
            case 8:
                try {
                    logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ");
                    if (msg.arg2 == 11) {
                        if (msg.arg1 == -10034) {
                            deleteScnZip();
                            dismissIncrProgressBar();
                            mZipDownloadFlag = false;
                            return;
                        }

                        if (!checkResponse(msg.what, msg.arg2, msg.arg1)) {
                            logDebug("Inside handleMessage() : File not download. ");
                            deleteScnZip();
                            dismissIncrProgressBar();
                            String SchapterDir12 = mAppUtility.getChapterDir(scnID);
                            mAppUtility.deleteChapter(SchapterDir12, scnID, 0);
                            mZipDownloadFlag = false;
                            return;
                        }

                        // The neutral button of the base progress dialog is hidden once the
                        // download has succeeded and before the long extraction starts.
                        mPdialog.getButton(mPdialog.BUTTON_NEUTRAL).setVisibility(View.GONE);
                        // Must run before extraction. When the chapter JSON parses,
                        // insertChapterInfo deletes the existing chapter folder, so running it
                        // afterwards would remove the freshly extracted files.
                        insertChapterInfo();
                        if (!mUtility.getZipExtract(AppConfig.PRAC_APP_COURSE_DIR_PATH, scnZipPath)) {
                            mZipDownloadFlag = false;
                            logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ : scenario.zip not extract");
                            showToastMsg("Unable to download module catalog from the server. Please check your network connection and try later.\n\n");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progDialogDismiss();
                                    dismissIncrProgressBar();
                                }
                            });
                            String SchapterDir2 = mAppUtility.getChapterDir(scnID);
                            mAppUtility.deleteChapter(SchapterDir2, scnID, 0);
                            return;
                        } else {
                            // After a successful extraction the chapter is queued for parsing, and
                            // the outcome comes back as case 6.
                            mAppEngine.addEvFrPracParse(scnID);
                        }
                    } else if (msg.arg2 == 49) {
                        if (msg.arg1 == -10034) {
                            deleteAssismentZip();
                            dismissIncrProgressBar();
                            mZipDownloadFlag = false;
                            return;
                        }

                        // The assessment download is checked with sub type 11, the same as the
                        // chapter zip, rather than its own arg2.
                        if (!checkResponse(msg.what, 11, msg.arg1)) {
                            logDebug("Inside handleMessage() : File not download. ");
                            deleteAssismentZip();
                            mZipDownloadFlag = false;
                            return;
                        }

                        if (!mUtility.getZipExtract(AppConfig.PRAC_APP_COURSE_DIR_PATH, assismentPath)) {
                            mZipDownloadFlag = false;
                            logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ : scenario.zip not extract");
                            showToastMsg("Unable to download assisment from the server. Please try later.\n\n");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progDialogDismiss();
                                    dismissIncrProgressBar();
                                }
                            });
                            return;
                        } else {
                            // On success the zip is removed, and the content row matching scnID in
                            // list 4 is set to action "0" and saved. The course update preference
                            // is refreshed, and the state machine moves on with 18.
                            deleteAssismentZip();
                            String query1 = "catContEdgeID" + " = " + DatabaseUtils.sqlEscapeString(scnID);
                            ArrayList<BaseBean> mScnList1 = mAppEngine.getInfoList(4, query1);
                            ArrayList<BaseBean> mList = new ArrayList<>();
                            CatLogContentBean mBean = (CatLogContentBean) mScnList1.get(0);
                            mBean.setAction("0");
                            mList.add(mBean);
                            mAppUtility.update_courseUpdates_Pref(mBean.getCatContEdgeID());
                            mAppEngine.updateRow(DeviceTableType.CatLogContentTable, mList, query1, null);

                            if (mAlertDialog != null)
                                mAlertDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progDialogDismiss();
                                    dismissIncrProgressBar();
                                }
                            });
                            mStateMachine.nextState(this, 18, false, 3);
                        }


                    }


                } catch (Exception e) {
                    logError("Inside handleMessage() FILE_DOWNLOAD_REQ : Exception : " + e);
                }
                logDebug("Exit handleMessage() : FILE_DOWNLOAD_REQ");
                break;

            // Case 18, logged as SYNC_COMP. When the inherited IS_AUTO_UPDATE flag is set, this
            // does nothing; otherwise it calls BaseUI's downloadUpdatedConent.
            case 18:
                logDebug("Inside handleMessage() : SYNC_COMP ");
                if (IS_AUTO_UPDATE) {
                    logDebug("Inside handleMessage() : SYNC_COMP : Auto Content Dialog is showing.");
                } else {
                    downloadUpdatedConent();
                }

                break;
            // Case 39 answers deleteCourse. An obj of "1" saves the new course JSON, looks the
            // course up by code, records its name, starts a sync, updates chapter actions, creates
            // the course directory and reloads the screen. Any other obj clears the course's
            // shared preferences.
            case 39:
                logDebug("Inside handleMessage() : DELETE_COURSE");
                if (!checkResponse(msg.what, 39, msg.arg1)) {
                    logError("Inside handleMessage() : DELETE_COURSE");
                    return;
                }
                if (msg.obj.toString().equals("1")) {
                    if (mAppEngine.saveCourseDatafromJSON() == true) {
                        String query1 = "data" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(ReleaseConstant.COURSE_CODE));
                        ArrayList<BaseBean> courseList = mAppEngine.getInfoList(2, query1);
                        if (courseList != null && courseList.size() > 0) {
                            AppConfig.COURSE_NAME = ((CourseBean) courseList.get(0)).getName();
                            mAppEngine.addEvFrSyncStart();
                            mAppUtility.updateActiononChapters(ReleaseConstant.COURSE_CODE);
                            File courseDir2 = new File(AppConfig.APP_ROOT_DIR + File.separator + ReleaseConstant.COURSE_CODE + File.separator + "course");
                            courseDir2.mkdirs();

                        }

                        // Code to reload current screen
                        startScreen();
                        progDialogDismiss();
                    } else {
                        progDialogDismiss();
                    }
                } else {
                    progDialogDismiss();
                    mAppUtility.delete_SharedPref(ReleaseConstant.COURSE_CODE);
                }

                break;

            // Case 36 clears the auto-update flag, and the dialog is shown and then dismissed
            // right away.
            case 36:
                IS_AUTO_UPDATE = false;
                progDialogShow(getPleaseWaitMsg());
                progDialogDismiss();
                break;

            // Case 42 answers the courseCheck request from downloadCourse. The "course" object
            // inside courseArr is parsed, and on success the course is deleted and reinstalled
            // through case 39. A JSONException is swallowed, leaving the wait dialog shown by
            // downloadCourse on screen.
            case 42:
                logDebug("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                String courseARR = ((AudroValidateCourseDldResp) msg.obj).getRetVal().getCourseArr();
                JSONHandler mJSHandler = new JSONHandler(1);
                try {
                    JSONObject mJSONOBJ = new JSONObject(courseARR);
                    if (mJSHandler.parseCourse(mJSONOBJ.getJSONObject("course"), mContext)) {
                        deleteCourse(ReleaseConstant.COURSE_CODE, 1);
                    } else {
                        progDialogDismiss();
                    }
                } catch (JSONException e) {
                }
                break;
            case 48:

                logDebug("Inside handleMessage() : DOWNLOAD_CHAPTER_CONTENT_RESP");
                // arg1 -10032 carries a server message, which is shown in an alert instead of
                // starting a download.
                if (msg.arg1 == -10032) {
                    ChapterContentResponse retContentVal = ((AudroChapterContentDldResp) msg.obj).getRetVal();
                    createCustomAlert(AppConfig.COURSE_NAME, retContentVal.getMsg());
                    progDialogDismiss();
                } else {
                    if (!checkResponse(msg.what, 48, msg.arg1)) {
                        logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                        progDialogDismiss();
                        return;
                    }
                    chapterComponent = ((AudroChapterContentDldResp) msg.obj).getRetVal().getChapComponent();

                    // A non-empty chapter component starts the file download. Example: a
                    // scnZipPathUrl ending in "x/ch1.zip" gives PRAC_APP_COURSE_DIR_PATH +
                    // "/ch1.zip". The reply to downloadFileReq arrives as case 8.
                    if (chapterComponent != null && !chapterComponent.equals("")) {
                        File file = new File(scnZipPathUrl);
                        scnZipPath = AppConfig.PRAC_APP_COURSE_DIR_PATH + File.separator + file.getName();
                        mAppEngine.downloadFileReq(scnZipPath, 2, 0);
                        mZipDownloadFlag = false;
                        progDialogDismiss();
                    } else {
                        progDialogDismiss();
                        createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.COURSE_FILE_NA));
                    }
                }

                break;
            // Case 65: arg2 -10000 shows obj's text as a toast. A successful reply needs no
            // further action here.
            case 65:
                logDebug("Inside handleMessage()GoalReq");
                Log.d("Inside handleMessage()", "handleMessage:GoalREq");
                if (msg.arg2 == -10000) {
                    Toast.makeText(mInstance, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkResponse(msg.what, 65, msg.arg1)) {
                    logError("Inside handleMessage() : REGISTRATION");
                    return;
                }
                if (msg.arg1 != 100)
                    return;

                break;
            // Case 69 reads goal_id and duration_id from retVal and also requests today's daily
            // goal. The day comes from weekList at goal_id - 1 when goal_id is below 4, otherwise
            // index 0. The minutes come from timeList, so duration_id 2 stores 30.
            case 69:
                logDebug("Inside handleMessage()GoalReq");
                Log.d("Inside handleMessage()", "handleMessage:GoalREq");
                if (msg.arg2 == -10000) {
                    Toast.makeText(mInstance, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkResponse(msg.what, 69, msg.arg1)) {
                    logError("Inside handleMessage() : REGISTRATION");
                    return;
                }
                if (msg.arg1 != 100)
                    return;
                try {
                    JSONObject jsonObject_retVal = new JSONObject(msg.obj + "").getJSONObject("retVal");
                    if (jsonObject_retVal != null) {
                        getDailyGoal();
                        int goalId = jsonObject_retVal.getInt("goal_id");
                        int durationId = jsonObject_retVal.getInt("duration_id");
                        SharedPreferences.Editor preferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();
                        preferences.putInt("WeekId", goalId);
                        preferences.putInt("TimeId", durationId);

                        /*set daily goal Day*/
                        if((goalId-1)<3)
                            preferences.putString("day",weekList.get(goalId - 1)+"");
                        else
                            preferences.putString("day",weekList.get(0)+"");
                        /*set daily goal in Minutes*/
                        preferences.putInt("time",Integer.parseInt(timeList.get(durationId - 1)+""));
                        preferences.apply();
                        preferences.commit();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Case 66 stores the duration_mnt and streakCount values from retVal. A non-100 arg1
            // or a JSON error leaves the stored values as they were.
            case 66:
                logDebug("Inside handleMessage()GoalReq");
                Log.d("Inside handleMessage()", "handleMessage:GoalREq");
                if (msg.arg2 == -10000) {
                    Toast.makeText(mInstance, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkResponse(msg.what, 66, msg.arg1)) {
                    logError("Inside handleMessage() : REGISTRATION");
                    return;
                }
                if (msg.arg1 != 100)
                    return;
                try {
                    JSONObject jsonObject_retVal = new JSONObject(msg.obj + "").getJSONObject("retVal");
                    if (jsonObject_retVal != null) {

                            /*"retVal":{"duration_mnt":"30","streakCount":0}*/

                        int duration_mnt = jsonObject_retVal.getInt("duration_mnt");
                        int streakCount = jsonObject_retVal.getInt("streakCount");
                        SharedPreferences.Editor preferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();
                        preferences.putInt("duration_mnt", duration_mnt);
                        preferences.putInt("streakCount", streakCount);
                        preferences.apply();
                        preferences.commit();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Case 72 requires retCode SUCCESS (ignoring case) and a non-empty retVal. The first
            // entry's course code maps to a level, which is stored unless it is "-1", together
            // with the topic and chapter ids. OpenCourse runs in every outcome, including
            // exceptions, so a failed reply still opens the course for the current level.
            case 72:
                try {
                    if (msg.obj != null) {
                        JSONObject obj = new JSONObject(msg.obj.toString().trim());
                        if (obj.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                            JSONArray jsonArray = obj.getJSONArray("retVal");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                JSONObject jsonObj = jsonArray.getJSONObject(0);
                                String level = AppUtility.GetLevelbyCourseCode(jsonObj.getString("course_code"));
                                SharedPreferences.Editor mPrefer = getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();
                                if (!level.equalsIgnoreCase("-1")) {
                                    mPrefer.putString("selectedLevel", level);
                                    mSelectedLevel = Integer.parseInt(level);
                                }
                                mPrefer.putInt("last_topic_id", Integer.parseInt(jsonObj.getString("topic_edge_id")));
                                mPrefer.putString("last_chap_id", jsonObj.getString("chapter_edge_id") + "");
                                mPrefer.apply();
                            }
                        }
                    }
                    OpenCourse();
                } catch (Exception e) {
                    OpenCourse();
                }
                break;

        }
    }

    /**
     * Does nothing without a path. A failed delete is only logged, so a leftover zip can stay on
     * disk.
     */
    private void deleteScnZip() {
        if (scnZipPath == null) {
            logError("Inside  deleteScnZip() : scnZipPath is null.");
            return;
        }
        File file = new File(scnZipPath);
        if (file.exists()) {
            boolean isDelete = file.delete();
            if (!isDelete) {
                logError("Inside deleteScnZip() : zip not deleted" + scnZipPath);
            }
        }
    }

    private void deleteAssismentZip() {
        if (assismentPath == null) {
            logError("Inside  deleteScnZip() : scnZipPath is null.");
            return;
        }
        File file = new File(assismentPath);
        if (file.exists()) {
            boolean isDelete = file.delete();
            if (!isDelete) {
                logError("Inside deleteScnZip() : zip not deleted" + assismentPath);
            }
        }
    }


    /**
     * Shows a wait dialog and asks the engine to delete the course. The reply is handled in case
     * 39, which dismisses the dialog.
     */
    public void deleteCourse(String mCourseCode, int mDeviceID) {

        progDialogShow(getPleaseWaitMsg());
        mAppEngine.addEventFrCouseDelete(mCourseCode, mDeviceID);
    }

    /**
     * Builds the ActivityState for the chapter screen from the scenario row, scnID, the absolute
     * scnPath and the header text. It stores that state in IntentHelper under "intentdata", then
     * advances the state machine with 11. The state must be stored before nextState so the next
     * screen can read it.
     */
    private void sendDataToScnActivity() {
        String query1 = "scnEdgeID" + " = " + DatabaseUtils.sqlEscapeString(scnID);
        ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(7, query1);
        if (mScnList == null || mScnList.size() <= 0) {
            logError("Inside sendDataToScnActivity() : mScnList is null.");
            return;
        }

        if (scnPath == null) {
            logError("Inside sendDataToScnActivity() : mScnList is null.");
            return;
        }

        ActivityState mActivityState = new ActivityState();
        ScenarioBean mScnScnBean = (ScenarioBean) mScnList.get(0);
        mActivityState.moduleID = mScnScnBean.getCatContEdgeID();
        mActivityState.scenarioID = scnID;
        mActivityState.modulePath = scnPath;
        mActivityState.scnName = header_tv.getText().toString();
        IntentHelper.addObjectForKey("intentdata", mActivityState);
        logDebug("Inside handleHtmlResp() SCENARIO : " + scnID);

        AppUtility mUtility = new AppUtility(mContext, mElogger);
        mUtility.update_courseUpdates_Pref(scnID);

        if (mAlertDialog != null)
            mAlertDialog.dismiss();


        mStateMachine.nextState(this, 11, false, 3);
    }

    /**
     * Parses chapterComponent. On success it deletes the old chapter folder, saves the chapter
     * data and starts a sync. On failure it hides the bar and, for updates, resets the row action
     * to "0". The wait dialog is dismissed either way, except on a JSONException, which skips
     * everything.
     */
    private void insertChapterInfo() {
        JSONHandler mHandler = new JSONHandler(9);
        try {
            JSONObject object = new JSONObject(chapterComponent);
            boolean isTrue = mHandler.parseChapter(object, this);

            String query1 = "scnEdgeID" + " = " + DatabaseUtils.sqlEscapeString(scnID);
            ArrayList<BaseBean> mScnList1 = mAppEngine.getInfoList(7, query1);
            ScenarioBean mScnBean = (ScenarioBean) mScnList1.get(0);

            if (isTrue) {
                mAppUtility.deleteChapter(AppConfig.SDCARD_ROOTPATH + mScnBean.getData(), mScnBean.getScnEdgeID(), 0);
                if (mAppEngine.saveChapterDatafromJSON() == true) {
                    mAppEngine.addEvFrSyncStart();

                }

            } else {
                {
                    dismissIncrProgressBar();

                    if (isUpdate || isNew) {
                        String query11 = "scnEdgeID" + " = " + DatabaseUtils.sqlEscapeString(scnID);
                        ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(7, query11);
                        ArrayList<BaseBean> mList = new ArrayList<>();
                        ScenarioBean mBean = (ScenarioBean) mScnList.get(0);
                        mBean.setAction("0");
                        mList.add(mBean);
                        mAppEngine.updateRow(DeviceTableType.ScenarioTable_UPdate, mList, query11, null);
                    }
                }
            }
            progDialogDismiss();
        } catch (JSONException e) {
        }
    }

    /**
     * Lets BaseUI handle the dialog first, then dismisses it.
     */
    protected void handleCustomDialog(AlertDialog Dialog) {
        super.handleCustomDialog(Dialog);
        if (Dialog != null) {
            Dialog.dismiss();
        }
    }

    /**
     * Unlike handleCustomDialog, this does not call the superclass; it only dismisses the dialog.
     */
    protected void handleCustomAlert(AlertDialog Dialog) {
        if (Dialog != null) {
            Dialog.dismiss();
        }

    }

    public void openFaq(View view) {
        mMenu.close(true);
        Intent faqActivity = new Intent(this, Activity_FAQ.class);
        startActivity(faqActivity);
    }

    public void openFeedbackForm(View view) {

        Network mNetwork = AppEngine.mNetwork;

        // The alert appears only when a network object exists and reports no connection. A null
        // network object falls through and opens the feedback form.
        if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
            createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
        } else {
            Intent Feedback = new Intent(this, FeedBackActivity.class);
            startActivity(Feedback);
        }
        mMenu.close(true);
    }

    public void openAboutUs(View view) {
        Intent AboutUs = new Intent(this, Activity_AboutUS.class);
        startActivity(AboutUs);
        mMenu.close(true);
    }

    public void openProfile(View view) {
        Intent Profile = new Intent(this, Activity_Profile.class);
        startActivity(Profile);
        mMenu.close(true);
    }

    /**
     * A null network object passes true, but clearApplicationData checks the network again and
     * logs out without syncing in that case.
     */
    public void logout(View view) {

        Network mNetwork = AppEngine.mNetwork;

        if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
            clearApplicationData(false);
        } else {
            clearApplicationData(true);
        }
    }

    /**
     * Shows a non-cancelable spinner, stops the sync timer and resets the sync manager, and sets
     * the language back to English. Only with an available network and isToCallSync true does a
     * sync run on a background task before logout; otherwise logout happens at once.
     */
    public void clearApplicationData(boolean isToCallSync) {
        mLogoutProgress = new ProgressDialog(mContext);
        mLogoutProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLogoutProgress.setMessage(getString(R.string.PLEASE_WAIT));
        mLogoutProgress.setCancelable(false);
        mLogoutProgress.show();
        SyncManger.getInstance(mContext).StopTimer();
        SyncManger.getInstance(mContext).timer = null;
        SyncManger.getInstance(mContext).initFlag = false;

        mAppEngine.getInfoList(7, null);
        AppUtility mUtility = new AppUtility(mContext, mElogger);
        mUtility.saveLanguagePreference(AppConfig.LanguageType.English);
        if (AppEngine.mNetwork != null && AppEngine.mNetwork.isNetworkAvailable() && isToCallSync) {
            new AsyncTaskRunner().execute("yes");
        } else {
            onSuccessLogout();
        }


    }

    /**
     * Drops every database table, then replaces this screen with the login screen. mLogoutProgress
     * is created in clearApplicationData, so this must only be reached from there.
     */
    private void onSuccessLogout() {
        AppEngine.mDatabase.dropAllTable();
        mLogoutProgress.dismiss();
        Intent profile = new Intent(this, Activity_B2CLogin.class);
        finish();
        startActivity(profile);
    }

    /**
     * i becomes the goal id and j the duration id of a set_goal request. An absent token is sent
     * as an empty string.
     */
    public void callApi(int i, int j) {
        GoalRequest mBean = new GoalRequest();
        GoalRequest.Goalparams mParams = new GoalRequest.Goalparams();
        mParams.setDuration_id(j);
        mParams.setGoal_id(i);
        mBean.setDecree("set_goal");
        SharedPreferences mPrefer = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        mBean.setToken(mPrefer.getString("token", ""));
        mBean.setParam(mParams);
        mAppEngine.addGoal(mBean);
    }

    /**
     * Sends get_user_bookmark with no parameters and the stored token.
     */
    public void getBookMark() {
        GoalRequest mBean = new GoalRequest();
        mBean.setDecree("get_user_bookmark");
        SharedPreferences mPrefer = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        mBean.setToken(mPrefer.getString("token", ""));
        mBean.setParam(null);
        mAppEngine.getBookMark(mBean);
    }

    /**
     * The date is today's in yyyy-MM-dd form using the default locale, sent with the current
     * course code and the static licence key.
     */
    public void getDailyGoal() {
        GetGoalRequest mBean = new GetGoalRequest();
        GetGoalRequest.GetGoalRequestResponse mPara = new GetGoalRequest.GetGoalRequestResponse();
        mPara.setCourse_code(AppConfig.COURSE_CODE);
        mPara.setUnique_code(ReleaseConstant.Static_Licence_Key);
        mPara.setDate_time(new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        mBean.setDecree("get_daily_goal");
        SharedPreferences mPrefer = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        mBean.setToken(mPrefer.getString("token", ""));
        mBean.setParam(mPara);
        mAppEngine.getGoal(mBean);
    }

    public void getGoal() {
        GetGoal mBean = new GetGoal();
        mBean.setDecree("get_goal");
        SharedPreferences mPrefer = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        mBean.setToken(mPrefer.getString("token", ""));
        mAppEngine.getSetGoal(mBean);
    }

    /**
     * Requires a stored langType. LanguageType.valueOf throws on null or on text that matches no
     * enum name. With no course row, or with version below 1, the course is downloaded. Action "2"
     * asks about an update, answered in handleCustomDialog. Any other row opens the course
     * directly through startScreen.
     */
    public void checkCourseCode(String couseCode) {
        AppEngine mAppEngine = AppEngine.getInstance();
        dldCourseCode = couseCode;
        SharedPreferences mPref = this.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String mLangSelected = mPref.getString("langType", null);
        // Creating AppConfig with this code configures the app for that course before the database
        // lookup below.
        new AppConfig(mContext, AppConfig.LanguageType.valueOf(mLangSelected), ReleaseConstant.APP_TYPE, (dldCourseCode));
        String where = "data" + " = " + DatabaseUtils.sqlEscapeString(dldCourseCode);
        ArrayList<BaseBean> couserUITList;
        couserUITList = mAppEngine.getInfoList(2, where);
        if (couserUITList != null && couserUITList.size() > 0) {
            CourseBean mUITBean = ((CourseBean) couserUITList.get(0));
            AppConfig.COURSE_EDGEID = mUITBean.getcEdgeID();

            if (mUITBean.getCurrentVersion() < 1) {
                downloadCourse(dldCourseCode);
            } else {
                if (mUITBean.getAction().equalsIgnoreCase("2")) {
                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                        createCustomDialogwithType(getString(R.string.update), getString(R.string.update_description), getString(R.string.update));
                    } else {
                        createCustomDialogwithType(getString(R.string.CONTENT_UPDATE), getString(R.string.UPDATE_MSG), getString(R.string.update));
                    }
                } else {
                    progDialogShow(getPleaseWaitMsg());
                    File courseDir = new File(
                            AppConfig.APP_ROOT_DIR + File.separator + dldCourseCode + File.separator + "course");
                    AppConfig.COURSE_NAME = ((CourseBean) couserUITList.get(0)).getName();
                    courseDir.mkdirs();
                    // Code to reload current screen
                    startScreen();
                    progDialogDismiss();
                }

            }


        } else {
            downloadCourse(dldCourseCode);
        }
        logDebug("Exit checkCourseCode()");
    }

    /**
     * Sends courseCheck with the course code, app version, licence key and token. The reply
     * arrives as case 42.
     */
    public void downloadCourse(String couseCode) {
        progDialogShow(getPleaseWaitMsg());
        AudroValidateCourseDldReq audroValidateCourseDldReq = new AudroValidateCourseDldReq();
        CourseParam catLogParam = new CourseParam();
        catLogParam.setCourse_code(couseCode);
        catLogParam.setAppVersion(ReleaseConstant.APP_VERSION);
        catLogParam.setLicence_key(ReleaseConstant.Static_Licence_Key);
        audroValidateCourseDldReq.setParam(catLogParam);
        audroValidateCourseDldReq.setDecree("courseCheck");
        SharedPreferences mPrefer = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        audroValidateCourseDldReq.setToken(mPrefer.getString("token", ""));
        mAppEngine.validateCourseDownload(audroValidateCourseDldReq);
    }

    public void handleCustomDialog(AlertDialog Dialog, String key, String result) {
        super.handleCustomDialog(Dialog);
        if (Dialog != null) {
            Dialog.dismiss();
        }
        // For the "update" dialog, "no" syncs and opens the current content, while "yes" needs a
        // network module that reports a connection before it calls updateCourse. Other keys are
        // only dismissed.
        if (key.equalsIgnoreCase("update") && result.equalsIgnoreCase("no")) {
            mAppEngine.addEvFrSyncStart();
            startScreen();
        } else if (key.equalsIgnoreCase("update") && result.equalsIgnoreCase("yes")) {
            Network mNetwork=null;
            Object obj = AppModuleMgr.getInstance().getModuleObj(2, null);
            if (obj != null) {
                mNetwork = (Network) obj;
            } else {
                logError("init() : Network not initialized.");
            }
            if (mNetwork == null) {
                logError("Inside dowloadFile() : mNetwork obj is null.");
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                logError("Inside dowloadFile() : Network is not Available.");
                return;
            }

            updateCourse(dldCourseCode);
        }

    }

    /**
     * AppConfig is rebuilt from the field dldCourseCode while the download uses the parameter.
     * Both are the same value when called from handleCustomDialog.
     */
    public void updateCourse(String couseCode) {
        SharedPreferences mPref = this.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String mLangSelected = mPref.getString("langType", null);
        new AppConfig(mContext, AppConfig.LanguageType.valueOf(mLangSelected), ReleaseConstant.APP_TYPE, (dldCourseCode));
        downloadCourse(couseCode);
    }

    /**
     * Opens the first course for the current level. If that level has none, it falls back to level
     * 5 for PTEA and level 1 otherwise, stores that level and opens the fallback's first course.
     * An empty fallback list makes get(0) throw.
     */
    private void OpenCourse() {
        ArrayList<String> listarray = AppUtility.GetCourseByLevel(mSelectedLevel + "");
        if (listarray.size() > 0) {
            checkCourseCode(listarray.get(0));
        } else {
            String level = "1";
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA)) {
                level = "5";
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
                level = "1";
            }
            ArrayList<String> l_llistarray = AppUtility.GetCourseByLevel(level);
            SharedPreferences.Editor mPrefer = getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();
            mPrefer.putString("selectedLevel", level);
            mPrefer.apply();
            checkCourseCode(l_llistarray.get(0));
        }
    }

    /**
     * A live Learning_Module only refreshes its list. Otherwise LastPosition is reset to 0, and a
     * first run (last_topic_id 0) seeds the last topic and chapter from the first catalog entry of
     * COURSE_EDGEID. A stored topic without a name gets its name looked up instead, and initView
     * then loads the dashboard.
     */
    public void startScreen() {

        if (Learning_Module.mInstanse != null) {

            Learning_Module.mInstanse.ResetAdapter();

        } else {
            SharedPreferences pref = getSharedPreferences("MyPreferences", MODE_PRIVATE);
            SharedPreferences.Editor mPrefer = pref.edit();
            mPrefer.putInt("LastPosition", 0);
            if (pref.getInt("last_topic_id", 0) == 0) {
                mPrefer.putBoolean("isStart", true);

                String query = "catEdgeID" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(AppConfig.COURSE_EDGEID));
                ArrayList<BaseBean> mList = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, query, null, null, null, null);
                if (mList.size() > 0) {

                    CatLogContentBean mContentBean = ((CatLogContentBean) mList.get(0));
                    mPrefer.putString("last_topic_name", mContentBean.getName());
                    mPrefer.putInt("last_topic_id", Integer.parseInt(mContentBean.getCatContEdgeID()));
                    mPrefer.apply();

                    // Setting isStart, the topic, and the chapter id from the topic's first
                    // chapter together lets later screens start on that entry. The final apply
                    // below also saves the chapter id, which is added after the earlier apply.
                    ArrayList mListOfArray = AppUtility.getChapterListbyTopic(null, mContentBean.getCatContEdgeID());
                    if (mListOfArray.size() > 0) {
                        mPrefer.putString("last_chap_id", ((DashBoardScnArray) mListOfArray.get(0)).getUid() + "");
                    }
                }
            } else {
                if (pref.getString("last_topic_name", null) == null) {
                    // The int id is quoted directly rather than escaped, which is enough because
                    // an integer's text has no quote characters.
                    String query = "catContEdgeID" + " = " + "\"" + pref.getInt("last_topic_id", 0) + "\"";
                    ArrayList<BaseBean> mList = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, query, null, null, null, null);
                    if (mList != null && mList.size() > 0) {
                        mPrefer.putString("last_topic_name", ((CatLogContentBean) mList.get(0)).getName());
                        mPrefer.apply();
                    }
                }
            }
            mPrefer.apply();
            initView();
        }
    }


    public void chatbotOpen(View view) {

    }

    /**
     * Runs the server sync off the main thread during logout. onPostExecute logs out on the main
     * thread after the sync returns, whatever the result.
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
}
