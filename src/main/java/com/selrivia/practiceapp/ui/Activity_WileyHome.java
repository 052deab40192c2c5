/*
 * Drives the home screen of the course app. On creation it reads the stored license key and checks
 * the local package tables, then either sends a package request to the server or shows the course
 * list at once. Server replies arrive in handleMessage, keyed by msg.what. Depending on the reply
 * it writes packages, courses, categories and their mappings into the local database, opens the
 * topic screen after a course download, or merges update flags into preferences and rebuilds the
 * list. When the user picks a course, checkCourseCode routes it to a download, an update prompt or
 * the topic screen, and dldCourseCode carries the chosen code across those asynchronous steps. The
 * navigation drawer opens other screens and starts logout, which clears preferences, may sync in
 * the background and finally drops all tables.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.WileyCourseAdapter;
import com.selrivia.practiceapp.adurobeans.AddPackageCodeParam;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionResp;
import com.selrivia.practiceapp.adurobeans.AudroFCMRegReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.FCMParam;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.PackageInfoAudro;
import com.selrivia.practiceapp.adurobeans.VersionCheckCourseReqParam;
import com.selrivia.practiceapp.adurobeans.VersionCourseAudro;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.AppModuleMgr;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.FixedCourseBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.selrivia.practiceapp.utility.LinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the screen's views, the course code being processed and a static handle to itself. It
 * receives drawer menu taps through the NavigationView listener interface.
 */
public class Activity_WileyHome extends BaseUI implements NavigationView.OnNavigationItemSelectedListener {

    VideoView videoView;
    ImageView img_play;
    boolean isPlayingVideo = false;
    /**
     * Compared with the id carried by a finished-download broadcast in onDownloadComplete; the
     * video plays only when they match.
     */
    private long downloadID;
    RecyclerView mCourseList;
    static Activity_WileyHome mInstance;
    /**
     * Code of the course last picked in checkCourseCode. The update dialog, the DELETE_COURSE
     * reply and Update_Predefine_SP read it after their round trips, so a new pick before a reply
     * arrives replaces the value those steps use.
     */
    private String dldCourseCode;
    private AppUtility mAppUtility;
    /**
     * Created in clearApplicationData and dismissed in onSuccessLogout, so onSuccessLogout must
     * only run after clearApplicationData has set it.
     */
    private ProgressDialog mLogoutProgress;
    private DrawerLayout drawer;
    private ImageView mMenuCloseImage;
    private ImageView mMenuUserImage;
    /**
     * Gate for checkCourseCode: while false, a course pick does nothing. It is set to true in
     * onCreate.
     */
    private boolean isClickable;
    private String courseCode;

    /**
     * Resolves one fixed video file inside a hidden folder on external storage. getVideoFile
     * returns null instead of a File when the file is absent, so isVideoExist is the check to make
     * before using the path.
     */
    private static class VideoUtil {
        static final String FILE_NAME = "signup.mp4";
        static final String FOLDER_NAME = ".wiley";
        /**
         * Built once, when this nested class is first loaded, from the external storage root at
         * that moment.
         */
        static final String FOLDER_PATH = (Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FOLDER_NAME);

        static void createFolderIfNotExist() {
            File folder = new File(FOLDER_PATH);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }

        static File getVideoFile() {
            File file = new File(FOLDER_PATH, FILE_NAME);
            if (!file.exists()) {
                return null;
            }
            return file;
        }

        static boolean isVideoExist() {
            return getVideoFile() != null;
        }
    }

    /**
     * Sets up the views and the drawer, then chooses a start path from the license key. With no
     * PackageInfo row for the key, the add-package request is sent. If package-to-course rows
     * already exist for it, the course list is built at once. Otherwise package info is fetched.
     * The replies that carry AudroAddPackageResp objects are handled in handleMessage cases 51 and
     * 52.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__wiley_home);
        this.mAppUtility = new AppUtility(mContext, LLogger.getInstance());
        this.videoView = (VideoView) findViewById(R.id.videoview);
        this.drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View navHeader = navigationView.getHeaderView(0);
        TextView username = (TextView) navHeader.findViewById(R.id.name);
        this.mMenuUserImage = (ImageView) navHeader.findViewById(R.id.user_image);
        this.mMenuCloseImage = (ImageView) navHeader.findViewById(R.id.close_menu);
        username.setText(this.mAppUtility.getUserName());
        this.mMenuCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_WileyHome.this.drawer.closeDrawer(GravityCompat.START);
            }
        });
        // Static handle returned by getActivityInstance. It points to the most recently created
        // instance, or is null once that instance is destroyed.
        mInstance = this;
        this.mContext = this;
        // Enables checkCourseCode for this instance.
        this.isClickable = true;
        this.mCourseList = (RecyclerView) findViewById(R.id.course_list);
        this.mStateMachine = StateMachine.getInstance();
        this.mAppEngine.addEvFrSyncStart();
        // MyPreferences in private mode (0) is the shared store for this screen: langType,
        // isStudent, license and token are all read from it.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", 0);
        String lanType = sharedPreferences.getString("langType", null);
        sharedPreferences.getInt("isStudent", 0);
        // The assignment entry stays visible only when isStudent is exactly 1. A missing key reads
        // as 0 and hides the entry.
        if (sharedPreferences.getInt("isStudent", 0) != 1) {
            navigationView.getMenu().findItem(R.id.nav_assignment).setVisible(false);
        }
        sharedPreferences.getString("signinState", "null");
        // langType must already be stored. Enum valueOf throws NullPointerException for a null
        // name and IllegalArgumentException for an unknown one, so this screen cannot start
        // without a valid language value.
        new AppConfig(this.mContext, AppConfig.LanguageType.valueOf(lanType), ReleaseConstant.APP_TYPE, AppConfig.COURSE_CODE);
        // A stored license takes priority; otherwise the built-in default key is used. Either way
        // the result goes into the static ReleaseConstant field that the queries below and later
        // requests read.
        if (sharedPreferences.getString("license", null) != null) {
            ReleaseConstant.Static_Licence_Key = sharedPreferences.getString("license", null);
        } else {
            ReleaseConstant.Static_Licence_Key = "WILEYEDU01";
        }
        // A null result from queryTable is taken to mean the key has no local package row. The key
        // passes through sqlLiteral, so a quote inside it stays part of the value and does not end
        // the WHERE clause.
        if (this.mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, "package_code = " + sqlLiteral(ReleaseConstant.Static_Licence_Key), null, null, null, null) == null) {
            addPackageCodeAPI(ReleaseConstant.Static_Licence_Key);
        } else if (this.mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, "package_code = " + sqlLiteral(ReleaseConstant.Static_Licence_Key), null, null, null, null) != null) {
            StartNextScree();
        } else {
            getPackageInfoAPI(ReleaseConstant.Static_Licence_Key);
        }
        // The list is shown and the video hidden whichever path ran above. The adapter itself is
        // attached later, by InitializeAdapter.
        this.mCourseList.setVisibility(View.VISIBLE);
        this.videoView.setVisibility(View.GONE);
    }

    /**
     * Only dismisses the dialog; a null dialog is ignored.
     */
    @Override
    protected void handleCustomAlert(AlertDialog mAlertDialog) {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    public void TestEnglish(View view) {
        startActivity(new Intent(this, Activity_Test.class));
    }

    public static Activity_WileyHome getActivityInstance() {
        return mInstance;
    }

    /**
     * Routes a course pick. If getInfoList(0) returns nothing, the state machine is advanced
     * instead. If the course table has no row whose data equals cCode, or that row's version is
     * below 1, the course is downloaded. A row with action "2" prompts for an update, and the
     * answer comes back through handleCustomDialog. Any other row gets its course folder created
     * and opens the topic screen. Example: a row at version 3 with action "0" goes straight to
     * topics.
     */
    public void checkCourseCode(String cCode) {
        if (this.isClickable) {
            logDebug("Inside checkCourseCode()");
            this.dldCourseCode = cCode;
            String lanType = getSharedPreferences("MyPreferences", 0).getString("langType", null);
            // Rebuilds AppConfig for the picked code. The same langType requirement as in onCreate
            // applies here.
            new AppConfig(this.mContext, AppConfig.LanguageType.valueOf(lanType), ReleaseConstant.APP_TYPE, cCode);
            ArrayList<BaseBean> list = this.mAppEngine.getInfoList(0, null);
            if (list == null || list.size() <= 0) {
                this.mStateMachine.nextState(this, 25, true, 32);
            } else {
                ArrayList<BaseBean> arrayList = this.mAppEngine.getInfoList(2, "data = " + sqlLiteral(cCode));
                if (arrayList == null || arrayList.size() <= 0) {
                    progDialogShow("Please wait...");
                    AppUtility.downloadCourse(cCode, this.mContext);
                } else {
                    CourseBean mCourseBean = (CourseBean) arrayList.get(0);
                    // COURSE_NAME and COURSE_EDGEID are static fields, so the screens opened next
                    // read the picked course from them.
                    AppConfig.COURSE_NAME = mCourseBean.getName();
                    AppConfig.COURSE_EDGEID = mCourseBean.getcEdgeID();
                    // The package handlers below store new courses with version 0, so a course
                    // added by them is downloaded the first time it is picked.
                    if (mCourseBean.getCurrentVersion() < 1) {
                        progDialogShow("Please wait...");
                        AppUtility.downloadCourse(cCode, this.mContext);
                    } else if (mCourseBean.getAction().equalsIgnoreCase("2")) {
                        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                            createCustomDialogwithType("Update", "Do you want to update chapter now!!!", "update");
                        } else {
                            createCustomDialogwithType(getString(R.string.CONTENT_UPDATE), getString(R.string.UPDATE_MSG), "update");
                        }
                    } else {
                        progDialogShow(getPleaseWaitMsg());
                        // Creates the per-course folder under APP_ROOT_DIR if it is missing. The
                        // wait dialog shown just above is dismissed once the topic screen has been
                        // launched.
                        new File(AppConfig.APP_ROOT_DIR + File.separator + this.dldCourseCode + File.separator + "course").mkdirs();
                        startActivity(new Intent(this.mContext, Activity_Wiley_topic.class));
                        progDialogDismiss();
                    }
                }
            }
            logDebug("Exit checkCourseCode()");
        }
    }

    /**
     * Dialog answers arrive as a type and an action. For "update", "no" keeps the current content
     * and opens the topics, while "yes" downloads again if the Network module exists and reports a
     * connection. For "logout" with "yes", sync is requested unless the network is known to be
     * down; a null AppEngine.mNetwork counts as available. Every other pair only dismisses the
     * dialog.
     */
    @Override
    public void handleCustomDialog(AlertDialog mAlertDialog, String type, String action) {
        super.handleCustomDialog(mAlertDialog);
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        if (type.equalsIgnoreCase("update") && action.equalsIgnoreCase("no")) {
            this.mAppEngine.addEvFrSyncStart();
            startActivity(new Intent(this.mContext, Activity_Wiley_topic.class));
        } else if (type.equalsIgnoreCase("update") && action.equalsIgnoreCase("yes")) {
            AppModuleMgr mAppModuleMgr = AppModuleMgr.getInstance();
            Network mNetwork = null;
            // The object returned by getModuleObj(2, null) is cast to Network. A missing module
            // and a missing connection both end in the same network error alert below.
            Object mObj = mAppModuleMgr.getModuleObj(2, null);
            if (mObj != null) {
                mNetwork = (Network) mObj;
            } else {
                logError("init() : Network not initialized.");
            }
            if (mNetwork == null) {
                logError("Inside dowloadFile() : mNetwork obj is null.");
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
            } else if (!mNetwork.isNetworkAvailable()) {
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                logError("Inside dowloadFile() : Network is not Available.");
            } else {
                progDialogShow("Please wait...");
                // Downloads dldCourseCode again, the code last chosen in checkCourseCode.
                AppUtility.downloadCourse(this.dldCourseCode, this.mContext);
            }
        } else if (type.equalsIgnoreCase("logout") && action.equalsIgnoreCase("yes")) {
            mAlertDialog.dismiss();
            // A null network counts as online here, so clearApplicationData(true) runs in that
            // case; it checks the network again before it starts a sync.
            if (AppEngine.mNetwork == null || AppEngine.mNetwork.isNetworkAvailable()) {
                clearApplicationData(true);
            } else {
                clearApplicationData(false);
            }
        } else {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Dispatches engine replies by msg.what. msg.arg1 holds a result code and msg.obj the payload.
     * Every case returns before reaching the next case, and most failure branches dismiss the
     * progress dialog so the screen is not left blocked. The default case only dismisses the
     * dialog.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                logDebug("Inside handleMessage() : FRESH_TOKEN_REQ");
                if (!checkResponse(3, 3, msg.arg1)) {
                    logError("Inside handleMessage() : FRESH_TOKEN_REQ");
                    return;
                }
                return;
            // DELETE_COURSE reply. If the payload's text is "1", the course data is saved with
            // saveCourseDatafromJSON, the course name is refreshed, the chapter actions are
            // updated and the topic screen opens. Any other payload deletes the shared preferences
            // stored for dldCourseCode.
            case 39:
                logDebug("Inside handleMessage() : DELETE_COURSE");
                if (!checkResponse(39, 39, msg.arg1)) {
                    logError("Inside handleMessage() : DELETE_COURSE");
                    return;
                } else if (msg.obj.toString().equals("1")) {
                    if (this.mAppEngine.saveCourseDatafromJSON()) {
                        ArrayList<BaseBean> list = this.mAppEngine.getInfoList(2, "data = " + sqlLiteral(this.dldCourseCode));
                        if (list != null) {
                            // Only the first matching row supplies the course name.
                            AppConfig.COURSE_NAME = ((CourseBean) list.get(0)).getName();
                        }
                        this.mAppEngine.addEvFrSyncStart();
                        this.mAppUtility.updateActiononChapters(this.dldCourseCode);
                        new File(AppConfig.APP_ROOT_DIR + File.separator + this.dldCourseCode + File.separator + "course").mkdirs();
                        startActivity(new Intent(this.mContext, Activity_Wiley_topic.class));
                        progDialogDismiss();
                        return;
                    }
                    progDialogDismiss();
                    return;
                } else {
                    progDialogDismiss();
                    this.mAppUtility.delete_SharedPref(this.dldCourseCode);
                    return;
                }
            // CAN_DOWNLOAD_COURSE_RESP. Codes -10032 and -10033 show the server's message under
            // the course name. On success the "course" object is taken from the course JSON. Its
            // name and description are first written into FIX_COURSES, and if parseCourse then
            // succeeds, deleteCourse(dldCourseCode, 1) runs.
            case 42:
                logDebug("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                if (msg.arg1 == -10032) {
                    createCustomAlert(AppConfig.COURSE_NAME, ((AudroValidateCourseDldResp) msg.obj).getRetVal().getMsg());
                    progDialogDismiss();
                    return;
                } else if (msg.arg1 == -10033) {
                    createCustomAlert(AppConfig.COURSE_NAME, ((AudroValidateCourseDldResp) msg.obj).getRetVal().getMsg());
                    progDialogDismiss();
                    return;
                } else if (!checkResponse(42, 42, msg.arg1)) {
                    logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                    progDialogDismiss();
                    return;
                } else {
                    String courseJsonStr = ((AudroValidateCourseDldResp) msg.obj).getRetVal().getCourseArr();
                    JSONHandler mParse = new JSONHandler(1);
                    try {
                        // getJSONObject and getString throw JSONException when a key is missing.
                        // The catch turns that into a dismissed dialog with no alert.
                        JSONObject j = new JSONObject(courseJsonStr).getJSONObject("course");
                        Update_Predefine_SP(j.getString("name"), j.getString("description"));
                        if (mParse.parseCourse(j, this.mContext)) {
                            deleteCourse(this.dldCourseCode, 1);
                            return;
                        } else {
                            progDialogDismiss();
                            return;
                        }
                    } catch (JSONException mJE) {
                        progDialogDismiss();
                    }
                    return;
                }
            // Reply to the add-package request. Code -10007 shows the network error, -10035 shows
            // the payload text, 100 stores the packages, and any other code shows a retry message.
            // The storing path fills six lists in one pass over packages, categories and courses,
            // then inserts them table by table.
            case 51:
                if (msg.arg1 == -10007) {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                    return;
                } else if (msg.arg1 == -10035) {
                    createCustomAlert(ReleaseConstant.APPNAME, msg.obj.toString());
                    progDialogDismiss();
                    return;
                } else if (msg.arg1 == 100) {
                    List<PackageInfoAudro> mPackInfo = ((AudroAddPackageResp) msg.obj).getRetVal().getPackageInfo();
                    // One timestamp is shared by every product and course written from this reply.
                    DateBean mDownloadedPkgTime = new DateBean();
                    mDownloadedPkgTime.setLongDate(new Date().getTime());
                    ArrayList<BaseBean> mProductList = new ArrayList<>();
                    ArrayList<BaseBean> mPackageCourseList = new ArrayList<>();
                    ArrayList<BaseBean> mCategoryCourseList = new ArrayList<>();
                    ArrayList<BaseBean> mCategoryPackageMapList = new ArrayList<>();
                    ArrayList<BaseBean> mCourseList = new ArrayList<>();
                    ArrayList<BaseBean> mCategoryList = new ArrayList<>();
                    if (mPackInfo != null) {
                        for (int i = 0; i < mPackInfo.size(); i++) {
                            PackageInfoAudro mInfoAudro = mPackInfo.get(i);
                            // The first package becomes the license key in memory and is saved
                            // under LicenseKey. Later packages in the same reply do not change it.
                            if (i == 0) {
                                ReleaseConstant.Static_Licence_Key = mInfoAudro.getPackage_code();
                                SharedPreferences.Editor mPrefEdit = this.mContext.getSharedPreferences("MyPreferences", 0).edit();
                                mPrefEdit.putString("LicenseKey", mInfoAudro.getPackage_code());
                                mPrefEdit.commit();
                            }
                            ProductInfoBean mProduct = new ProductInfoBean();
                            mProduct.setDuration_in_days(mInfoAudro.getDuration_in_days());
                            // New products are written with isBlock 1 and type 0.
                            mProduct.setIsBlock(1);
                            mProduct.setPackage_code(mInfoAudro.getPackage_code());
                            mProduct.setProduct_name(mInfoAudro.getProduct());
                            mProduct.setProduct_code(mInfoAudro.getProduct_code());
                            mProduct.setDevice_status(mInfoAudro.getDevice_status());
                            mProduct.setPlatform_status(mInfoAudro.getPlatform_status());
                            mProduct.setType(0);
                            mProduct.setWriteTime(mDownloadedPkgTime);
                            List<FixedCourseBean.CategoryArr> categoryArrlist = mInfoAudro.getCourses();
                            if (categoryArrlist != null) {
                                for (int j = 0; j < categoryArrlist.size(); j++) {
                                    // Beans are built for every category, but each mapping bean is
                                    // only added to its list when the local query finds no
                                    // matching row.
                                    PackageCategoryMapBean mPackageCategoryMapBean = new PackageCategoryMapBean();
                                    CategoryBean mCategoryBean = new CategoryBean();
                                    FixedCourseBean.CategoryArr mCategoryArr = categoryArrlist.get(j);
                                    mCategoryBean.setCategoryID(mCategoryArr.getCategoryID());
                                    mCategoryBean.setCategoryName(mCategoryArr.getCategoryName());
                                    // Categories are added without a duplicate check, so a
                                    // category listed under two packages appears twice in
                                    // mCategoryList.
                                    mCategoryList.add(mCategoryBean);
                                    List<FixedCourseBean.CourseData> courselist = mCategoryArr.getCourseArr().getCourseData();
                                    if (courselist != null) {
                                        for (int k = 0; k < courselist.size(); k++) {
                                            FixedCourseBean.CourseData mCouesArr = courselist.get(k);
                                            CategoryCourseMapBean mCategoryCourseMapBean = new CategoryCourseMapBean();
                                            PackageCourseMapBean mPackageCourseMapBean = new PackageCourseMapBean();
                                            // Linear scan over the courses already collected from
                                            // this reply. A course that appears in several
                                            // categories or packages therefore yields one
                                            // CourseBean. Example: course X listed under
                                            // categories A and B of one package gives one
                                            // CourseBean and two category-course mapping beans,
                                            // (A, X) and (B, X).
                                            boolean noCourseExistence = true;
                                            for (int l = 0; l < mCourseList.size(); l++) {
                                                if (((CourseBean) mCourseList.get(l)).getcEdgeID().equals(mCouesArr.getEdgeID())) {
                                                    noCourseExistence = false;
                                                }
                                            }
                                            if (noCourseExistence) {
                                                CourseBean mCourseBean = new CourseBean();
                                                mCourseBean.setAction("0");
                                                mCourseBean.setcEdgeID(mCouesArr.getEdgeID());
                                                // Version 0 and action "0" mark a course as listed
                                                // but not yet downloaded.
                                                mCourseBean.setCurrentVersion(0);
                                                mCourseBean.setData(mCouesArr.getCourseID());
                                                mCourseBean.setDesc(mCouesArr.getDesc());
                                                mCourseBean.setName(mCouesArr.getName());
                                                mCourseBean.setImgPath(mCouesArr.getImgPath());
                                                mCourseBean.setWriteTime(mDownloadedPkgTime);
                                                mCourseList.add(mCourseBean);
                                            }
                                            // This check looks only at rows already in the
                                            // database. The same package and course pair repeated
                                            // within this reply is therefore added once per
                                            // occurrence.
                                            if (this.mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, "cEdgeID = " + sqlLiteral(mCouesArr.getEdgeID()) + " AND package_code = " + sqlLiteral(mInfoAudro.getPackage_code()), null, null, null, null) == null) {
                                                mPackageCourseMapBean.setPackage_code(mInfoAudro.getPackage_code());
                                                mPackageCourseMapBean.setcEdgeID(mCouesArr.getEdgeID());
                                                mPackageCourseList.add(mPackageCourseMapBean);
                                            }
                                            if (this.mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, "categoryID = " + sqlLiteral(mCategoryArr.getCategoryID()) + " AND cEdgeID = " + sqlLiteral(mCouesArr.getEdgeID()), null, null, null, null) == null) {
                                                mCategoryCourseMapBean.setCategoryID(mCategoryArr.getCategoryID());
                                                mCategoryCourseMapBean.setcEdgeID(mCouesArr.getEdgeID());
                                                mCategoryCourseList.add(mCategoryCourseMapBean);
                                            }
                                        }
                                    }
                                    if (this.mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, "categoryID = " + sqlLiteral(mCategoryArr.getCategoryID()) + " AND package_code = " + sqlLiteral(mInfoAudro.getPackage_code()), null, null, null, null) == null) {
                                        mPackageCategoryMapBean.setCategoryID(mCategoryArr.getCategoryID());
                                        mPackageCategoryMapBean.setPackage_code(mInfoAudro.getPackage_code());
                                        mCategoryPackageMapList.add(mPackageCategoryMapBean);
                                    }
                                }
                            }
                            mProductList.add(mProduct);
                        }
                    }
                    // Insert failures are treated differently. A result of 0 or less from the
                    // PackageInfo or Course insert stops here with the dialog dismissed. Failures
                    // of the package-course and category inserts are only logged. A failed
                    // category-package insert also stops, before the list is shown.
                    if (this.mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table, mProductList) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");
                        progDialogDismiss();
                        return;
                    } else if (this.mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, mCourseList) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        progDialogDismiss();
                        return;
                    } else if (this.mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, mPackageCourseList) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                    }
                    if (this.mAppEngine.inserIntoDb(DeviceTableType.Category_Table, mCategoryList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    if (this.mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, mCategoryCourseList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    if (this.mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, mCategoryPackageMapList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                        progDialogDismiss();
                        return;
                    }
                    // Only the LanApp type with a non-empty stored token registers that token with
                    // the server, together with the stored product codes.
                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.LanApp) && this.mAppUtility.getTokenFromPref() != null && this.mAppUtility.getTokenFromPref().length() > 0) {
                        registerTokenonServer(this.mAppUtility.getTokenFromPref());
                    }
                    progDialogDismiss();
                    // Builds the course list from the rows just stored.
                    StartNextScree();
                    return;
                } else {
                    createCustomAlert(ReleaseConstant.APPNAME, "Course Pack was not successful added in first attempt. Please try again after sometime.");
                    progDialogDismiss();
                    return;
                }
            // Reply to the package-info request. It builds the same lists as case 51, with two
            // differences: the PackageInfo row is updated by package code instead of inserted, and
            // device and platform status are not copied to the product.
            case 52:
                if (msg.arg1 == -10007) {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                    return;
                } else if (msg.arg1 == -10035) {
                    createCustomAlert(ReleaseConstant.APPNAME, msg.obj.toString());
                    progDialogDismiss();
                    return;
                } else if (msg.arg1 == 100) {
                    AudroAddPackageResp obj2 = (AudroAddPackageResp) msg.obj;
                    List<PackageInfoAudro> mPackInfo2 = obj2.getRetVal().getPackageInfo();
                    DateBean mDownloadedPkgTime5 = new DateBean();
                    mDownloadedPkgTime5.setLongDate(new Date().getTime());
                    ArrayList<BaseBean> mProductList2 = new ArrayList<>();
                    ArrayList<BaseBean> mPackageCourseList2 = new ArrayList<>();
                    ArrayList<BaseBean> mCategoryCourseList2 = new ArrayList<>();
                    ArrayList<BaseBean> mCategoryPackageMapList2 = new ArrayList<>();
                    ArrayList<BaseBean> mCourseList2 = new ArrayList<>();
                    ArrayList<BaseBean> mCategoryList2 = new ArrayList<>();
                    if (mPackInfo2 != null) {
                        for (int i2 = 0; i2 < mPackInfo2.size(); i2++) {
                            PackageInfoAudro mInfoAudro3 = mPackInfo2.get(i2);
                            if (i2 == 0) {
                                ReleaseConstant.Static_Licence_Key = mInfoAudro3.getPackage_code();
                                SharedPreferences.Editor mPrefEdit2 = this.mContext.getSharedPreferences("MyPreferences", 0).edit();
                                mPrefEdit2.putString("LicenseKey", mInfoAudro3.getPackage_code());
                                mPrefEdit2.commit();
                            }
                            ProductInfoBean mProduct2 = new ProductInfoBean();
                            mProduct2.setDuration_in_days(mInfoAudro3.getDuration_in_days());
                            mProduct2.setIsBlock(1);
                            mProduct2.setPackage_code(mInfoAudro3.getPackage_code());
                            mProduct2.setProduct_name(mInfoAudro3.getProduct());
                            mProduct2.setProduct_code(mInfoAudro3.getProduct_code());
                            mProduct2.setType(0);
                            mProduct2.setWriteTime(mDownloadedPkgTime5);
                            List<FixedCourseBean.CategoryArr> categoryArrlist2 = mInfoAudro3.getCourses();
                            if (categoryArrlist2 != null) {
                                for (int j3 = 0; j3 < categoryArrlist2.size(); j3++) {
                                    PackageCategoryMapBean mPackageCategoryMapBean2 = new PackageCategoryMapBean();
                                    CategoryBean mCategoryBean2 = new CategoryBean();
                                    FixedCourseBean.CategoryArr mCategoryArr2 = categoryArrlist2.get(j3);
                                    mCategoryBean2.setCategoryID(mCategoryArr2.getCategoryID());
                                    mCategoryBean2.setCategoryName(mCategoryArr2.getCategoryName());
                                    mCategoryList2.add(mCategoryBean2);
                                    List<FixedCourseBean.CourseData> courselist3 = mCategoryArr2.getCourseArr().getCourseData();
                                    for (int k2 = 0; k2 < courselist3.size(); k2++) {
                                        FixedCourseBean.CourseData mCouesArr2 = courselist3.get(k2);
                                        CategoryCourseMapBean mCategoryCourseMapBean2 = new CategoryCourseMapBean();
                                        PackageCourseMapBean mPackageCourseMapBean2 = new PackageCourseMapBean();
                                        boolean noCourseExistence2 = true;
                                        for (int l2 = 0; l2 < mCourseList2.size(); l2++) {
                                            if (((CourseBean) mCourseList2.get(l2)).getcEdgeID().equals(mCouesArr2.getEdgeID())) {
                                                noCourseExistence2 = false;
                                            }
                                        }
                                        if (noCourseExistence2) {
                                            CourseBean mCourseBean2 = new CourseBean();
                                            mCourseBean2.setAction("0");
                                            mCourseBean2.setcEdgeID(mCouesArr2.getEdgeID());
                                            mCourseBean2.setCurrentVersion(0);
                                            mCourseBean2.setData(mCouesArr2.getCourseID());
                                            mCourseBean2.setDesc(mCouesArr2.getDesc());
                                            mCourseBean2.setName(mCouesArr2.getName());
                                            mCourseBean2.setImgPath(mCouesArr2.getImgPath());
                                            mCourseBean2.setWriteTime(mDownloadedPkgTime5);
                                            mCourseList2.add(mCourseBean2);
                                        }
                                        if (this.mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, "cEdgeID = " + sqlLiteral(mCouesArr2.getEdgeID()) + " AND package_code = " + sqlLiteral(mInfoAudro3.getPackage_code()), null, null, null, null) == null) {
                                            mPackageCourseMapBean2.setPackage_code(mInfoAudro3.getPackage_code());
                                            mPackageCourseMapBean2.setcEdgeID(mCouesArr2.getEdgeID());
                                            mPackageCourseList2.add(mPackageCourseMapBean2);
                                        }
                                        if (this.mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, "categoryID = " + sqlLiteral(mCategoryArr2.getCategoryID()) + " AND " + "cEdgeID = " + sqlLiteral(mCouesArr2.getEdgeID()), null, null, null, null) == null) {
                                            mCategoryCourseMapBean2.setCategoryID(mCategoryArr2.getCategoryID());
                                            mCategoryCourseMapBean2.setcEdgeID(mCouesArr2.getEdgeID());
                                            mCategoryCourseList2.add(mCategoryCourseMapBean2);
                                        }
                                    }
                                    if (this.mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, "categoryID = " + sqlLiteral(mCategoryArr2.getCategoryID()) + " AND " + "package_code = " + sqlLiteral(mInfoAudro3.getPackage_code()), null, null, null, null) == null) {
                                        mPackageCategoryMapBean2.setCategoryID(mCategoryArr2.getCategoryID());
                                        mPackageCategoryMapBean2.setPackage_code(mInfoAudro3.getPackage_code());
                                        mCategoryPackageMapList2.add(mPackageCategoryMapBean2);
                                    }
                                }
                            }
                            mProductList2.add(mProduct2);
                        }
                    }
                    // The WHERE clause uses the package code of the first product built above.
                    this.mAppEngine.updateRow(DeviceTableType.PackageInfo_Table, mProductList2, "package_code = " + sqlLiteral(((ProductInfoBean) mProductList2.get(0)).getPackage_code()), null);
                    if (this.mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, mCourseList2) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        return;
                    } else if (this.mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, mPackageCourseList2) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                    }
                    if (this.mAppEngine.inserIntoDb(DeviceTableType.Category_Table, mCategoryList2) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    if (this.mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, mCategoryCourseList2) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    if (this.mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, mCategoryPackageMapList2) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                        return;
                    } else {
                        StartNextScree();
                        return;
                    }
                } else {
                    createCustomAlert(ReleaseConstant.APPNAME, "Course Pack was not successful added in first attempt. Please try again after sometime.");
                    progDialogDismiss();
                    return;
                }
            // CHECK_COURSE_UPDATE_RESP. Any code other than 100 still rebuilds the list from
            // stored data. On 100, the version list is serialised with Jackson, converted into
            // per-chapter actions, merged into the courseUpdate preferences and written to the
            // course table, and then the list is rebuilt. An exception anywhere in that chain is
            // swallowed and skips the rebuild, but the dialog is still dismissed below.
            case 45:
                if (msg.arg1 != 100) {
                    logError("Inside handleMessage() : CHECK_COURSE_UPDATE_RESP");
                    InitializeAdapter();
                    return;
                } else {
                    List<VersionCourseAudro> mAudroRESPOBJ = ((AudroCheckVersionResp) msg.obj).getRetVal();
                    try {
                        String mappedSharedPref = new ObjectMapper().writeValueAsString(mAudroRESPOBJ);
                        update_SharedPref(AppUtility.updateActionasPerChapterStatus(mappedSharedPref));
                        AppUtility.addUpdateActioninDb(mAudroRESPOBJ);
                        InitializeAdapter();
                    } catch (Exception e) {
                    }
                }
                progDialogDismiss();
                return;
            default:
                progDialogDismiss();
                return;
        }
    }

    /**
     * Rewrites FIX_COURSES, a JSON array of categories that each hold courseArr.courseData. Every
     * entry whose courseID matches dldCourseCode, ignoring case, gets the new name and desc. An
     * empty value is left alone. A parse error is printed and leaves the stored text unchanged.
     * Example: [{courseArr:{courseData:[{courseID:"ab1"}]}}] with code "AB1" gets both fields
     * replaced.
     */
    private void Update_Predefine_SP(String name, String desc) {
        try {
            SharedPreferences mAppPref = this.mContext.getSharedPreferences("MyPreferences", 0);
            String fixCourse = mAppPref.getString("FIX_COURSES", "");
            if (fixCourse != null) {
                if (fixCourse.length() > 0) {
                    JSONArray mJArr = new JSONArray(fixCourse);
                    for (int i = 0; i < mJArr.length(); i++) {
                        JSONArray courseDataArr = mJArr.getJSONObject(i).getJSONObject("courseArr").getJSONArray("courseData");
                        for (int j = 0; j < courseDataArr.length(); j++) {
                            JSONObject mCouserDataObj = courseDataArr.getJSONObject(j);
                            if (mCouserDataObj.getString("courseID").equalsIgnoreCase(this.dldCourseCode)) {
                                mCouserDataObj.put("name", name);
                                mCouserDataObj.put("desc", desc);
                            }
                        }
                    }
                    // The whole array is written back even when no entry matched.
                    SharedPreferences.Editor mPrefEdit = mAppPref.edit();
                    mPrefEdit.putString("FIX_COURSES", mJArr.toString());
                    mPrefEdit.commit();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Merges a new per-course action list into the "updates" string of the courseUpdate
     * preferences. The first time, the new list is stored as it is. After that, the new list is
     * the base. A stored course with the same edgeId adds any of its chapters that the new list
     * lacks. A stored course missing from the new list is appended with its action reset to "0".
     * Example: stored A with chapters 1 and 2, new A with chapter 2, gives A with chapters 2 and
     * 1.
     */
    private void update_SharedPref(String actionJsonString) {
        SharedPreferences mAppPref = this.mContext.getSharedPreferences("courseUpdate", 0);
        String response = mAppPref.getString("updates", "");
        if (response == null || response.equals("")) {
            SharedPreferences.Editor mPrefEdit = this.mContext.getSharedPreferences("courseUpdate", 0).edit();
            mPrefEdit.putString("updates", actionJsonString);
            mPrefEdit.commit();
            return;
        }
        try {
            JSONArray mJsonArrayPref = new JSONArray(response);
            JSONArray mjsonArrayObj = new JSONArray(actionJsonString);
            for (int i = 0; i < mJsonArrayPref.length(); i++) {
                JSONObject mJsonPref = (JSONObject) mJsonArrayPref.get(i);
                boolean isNewcourse2 = true;
                for (int j = 0; j < mjsonArrayObj.length(); j++) {
                    JSONObject mJsonObj = (JSONObject) mjsonArrayObj.get(j);
                    // Raw JSON values are compared with equals, so the number 5 and the string "5"
                    // do not match.
                    if (mJsonObj.get("edgeId").equals(mJsonPref.get("edgeId"))) {
                        isNewcourse2 = false;
                        JSONArray mChapjsonArrayPref = mJsonPref.getJSONArray("chapters");
                        for (int k = 0; k < mChapjsonArrayPref.length(); k++) {
                            JSONObject mChapPrefJsonObj = (JSONObject) mChapjsonArrayPref.get(k);
                            JSONArray mChapjsonArrayObj = mJsonObj.getJSONArray("chapters");
                            boolean chapterExists = false;
                            for (int l = 0; l < mChapjsonArrayObj.length(); l++) {
                                if (mChapPrefJsonObj.get("edgeId").equals(((JSONObject) mChapjsonArrayObj.get(l)).get("edgeId"))) {
                                    chapterExists = true;
                                }
                            }
                            if (!chapterExists) {
                                // The stored chapter object is appended unchanged and keeps all of
                                // its old fields.
                                mChapjsonArrayObj.put(mChapPrefJsonObj);
                            }
                        }
                    }
                }
                if (isNewcourse2) {
                    mJsonPref.put("action", "0");
                    mjsonArrayObj.put(mJsonPref);
                }
            }
            SharedPreferences.Editor mPrefEdit2 = mAppPref.edit();
            mPrefEdit2.putString("updates", mjsonArrayObj.toString());
            mPrefEdit2.commit();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Only rebuilds the course list adapter; both package reply handlers and onCreate finish
     * through here.
     */
    private void StartNextScree() {
        InitializeAdapter();
    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles any inner quote, so ab'c becomes
     * 'ab''c'. A null value becomes the quoted text 'null', because String.valueOf turns null into
     * that string.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Can be reached from handleMessage, so the view changes are posted through runOnUiThread,
     * which runs them at once when already on the UI thread. The two posts keep their order, so
     * the layout manager is set before the adapter. A new adapter is built on every call.
     */
    private void InitializeAdapter() {
        final LinearLayoutManager llm = new LinearLayoutManager(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity_WileyHome.this.mCourseList.setLayoutManager(llm);
            }
        });
        final WileyCourseAdapter fixedCourseAdapter = new WileyCourseAdapter(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity_WileyHome.this.mCourseList.setAdapter(fixedCourseAdapter);
            }
        });
        // Closes the wait dialog opened by checkCourseCode, by the package requests or by
        // deleteCourse.
        progDialogDismiss();
    }

    /**
     * Shows the wait dialog, then passes the course code and Callfrom to the engine unchanged. The
     * dialog is dismissed in handleMessage.
     */
    public void deleteCourse(String mCourseCode, int Callfrom) {
        progDialogShow(getPleaseWaitMsg());
        this.mAppEngine.addEventFrCouseDelete(mCourseCode, Callfrom);
    }

    /**
     * Builds a getpackageinfo request from the package code, the app version, the device's
     * ANDROID_ID, the platform and the stored session token, which is empty when none is stored.
     * addPackageCodeAPI builds the same request with the decree packageinfo and sends it through a
     * different engine method.
     */
    public void getPackageInfoAPI(String packageCode) {
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam mParam = new AddPackageCodeParam();
        mParam.setPackage_code(packageCode);
        mParam.setAppVersion(ReleaseConstant.APP_VERSION);
        mParam.setDeviceId(Settings.Secure.getString(getContentResolver(), "android_id"));
        mParam.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq mReq = new AudroAddPAckageCodeReq();
        mReq.setParam(mParam);
        mReq.setDecree("getpackageinfo");
        mReq.setToken(this.mContext.getSharedPreferences("MyPreferences", 0).getString("token", ""));
        this.mAppEngine.getPackageCodeinfo(mReq);
    }

    /**
     * Same request as getPackageInfoAPI but with decree packageinfo, sent through addPackageCode;
     * onCreate uses it when the key has no local package row.
     */
    public void addPackageCodeAPI(String packageCode) {
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam mParam = new AddPackageCodeParam();
        mParam.setPackage_code(packageCode);
        mParam.setAppVersion(ReleaseConstant.APP_VERSION);
        mParam.setDeviceId(Settings.Secure.getString(getContentResolver(), "android_id"));
        mParam.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq mReq = new AudroAddPAckageCodeReq();
        mReq.setParam(mParam);
        mReq.setDecree("packageinfo");
        mReq.setToken(this.mContext.getSharedPreferences("MyPreferences", 0).getString("token", ""));
        this.mAppEngine.addPackageCode(mReq);
    }

    /**
     * Sends the stored push token with platform "2" and the device id from ReleaseConstant. Every
     * stored product code is attached, collected from the last PackageInfo row to the first. With
     * no rows the code list is empty, but the request is still sent.
     */
    private void registerTokenonServer(String token) {
        FCMParam mParam = new FCMParam();
        mParam.setPlatform("2");
        mParam.setToken_value(token);
        mParam.setDeviceId(ReleaseConstant.DEVICE_ID);
        ArrayList<BaseBean> preProductlist = this.mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null);
        ArrayList<String> lPackdeCode = new ArrayList<>();
        if (preProductlist != null) {
            for (int i = preProductlist.size() - 1; i >= 0; i--) {
                lPackdeCode.add(((ProductInfoBean) preProductlist.get(i)).getProduct_code());
            }
        }
        mParam.setProduct_codes(lPackdeCode);
        AudroFCMRegReq mReq = new AudroFCMRegReq();
        mReq.setToken(this.mContext.getSharedPreferences("MyPreferences", 0).getString("token", ""));
        mReq.setDecree("user_device_token");
        mReq.setParam(mParam);
        this.mAppEngine.registerFCMTokenReq(mReq);
    }

    /**
     * Asks the server about newer versions of courses that have been downloaded. Only courses with
     * currentVersion above 0 are listed, each as its data code plus the version as text. Example:
     * rows at versions 0, 2 and 5 send two entries, "2" and "5". A null table result sends
     * nothing; rows that are all at version 0 still send an empty list.
     */
    public void checkUpdates() {
        ArrayList<BaseBean> courseTable = this.mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, null, null, null, null, null);
        List<VersionCheckCourseReqParam> mVersionCheckParamList = new ArrayList<>();
        if (courseTable != null) {
            for (int i = 0; i < courseTable.size(); i++) {
                VersionCheckCourseReqParam mParam = new VersionCheckCourseReqParam();
                CourseBean mCButil = (CourseBean) courseTable.get(i);
                if (mCButil.getCurrentVersion() > 0) {
                    mParam.setCourse_code(mCButil.getData());
                    mParam.setVersion(mCButil.getCurrentVersion() + "");
                    mVersionCheckParamList.add(mParam);
                }
            }
            AudroCheckVersionReq mReq = new AudroCheckVersionReq();
            mReq.setParam(mVersionCheckParamList);
            mReq.setDecree("version");
            mReq.setToken(getSharedPreferences("MyPreferences", 0).getString("token", ""));
            this.mAppEngine.checkCourseUpdate(mReq);
            System.out.println(mVersionCheckParamList);
        }
    }

    /**
     * Runs on every return to this screen, so the update check repeats each time another screen
     * closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkUpdates();
    }

    /**
     * Maps each drawer entry to its open method, passing a null View that none of these methods
     * read. The drawer closes for any item. Returning false means the item is not shown as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_faq) {
            openFaq(null);
        } else if (id == R.id.nav_aboutus) {
            openAboutUs(null);
        } else if (id == R.id.nav_helpdesk) {
            openFeedbackForm(null);
        } else if (id == R.id.nav_logout) {
            logout(null);
        } else if (id == R.id.nav_my_profile) {
            openProfile(null);
        } else if (id == R.id.nav_assignment) {
            openAssignment(null);
        } else if (id == R.id.nav_myPerformance) {
            openMyPerformance(null);
        } else if (id == R.id.nav_zoomguide) {
            openZoomGuide(null);
        }
        this.drawer.closeDrawer(GravityCompat.START);
        return false;
    }

    public void openAssignment(View view) {
        startActivity(new Intent(this, AssigmentActivityList.class));
    }

    public void openMyPerformance(View view) {
        startActivity(new Intent(this, ProfileActivity.class));
    }

    public void openFaq(View view) {
        startActivity(new Intent(this, Activity_FAQ.class));
    }

    public void openProfile(View view) {
        startActivity(new Intent(this, Activity_Profile.class));
    }

    /**
     * A null network is treated as available, the same rule logout uses.
     */
    public void openFeedbackForm(View View) {
        if (AppEngine.mNetwork == null || AppEngine.mNetwork.isNetworkAvailable()) {
            startActivity(new Intent(this, FeedBackActivity.class));
            return;
        }
        createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
    }

    public void openAboutUs(View v) {
        startActivity(new Intent(this, WileyAboutUs.class));
    }

    /**
     * Only asks for confirmation; the answer arrives in handleCustomDialog with type "logout".
     */
    public void logout(View View) {
        createCustomDialogwithType("Logout", "Are you sure?", "logout");
    }

    /**
     * The sync timer is stopped and its state reset, so a later login starts it afresh. Chapters
     * with action 2 are deleted from disk before the preferences are cleared. The server sync runs
     * only when doSync is set and the network is available. Otherwise logout finishes
     * at once.
     */
    public void clearApplicationData(boolean doSync) {
        // Style 0 is the spinner style. The dialog stays up until onSuccessLogout dismisses it.
        this.mLogoutProgress = new ProgressDialog(this.mContext);
        this.mLogoutProgress.setProgressStyle(0);
        this.mLogoutProgress.setMessage(getString(R.string.PLEASE_WAIT));
        this.mLogoutProgress.show();
        SyncManger.getInstance(this.mContext).StopTimer();
        SyncManger.getInstance(this.mContext).timer = null;
        SyncManger.getInstance(this.mContext).initFlag = false;
        // Scenario rows with action 2 each have their chapter directory, found by edge id,
        // deleted.
        ArrayList<BaseBean> list = this.mAppEngine.getInfoList(7, "action = 2");
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ScenarioBean scenario = (ScenarioBean) list.get(i);
                String chapterPath = this.mAppUtility.getChapterDir(scenario.getScnEdgeID());
                this.mAppUtility.deleteChapter(chapterPath, scenario.getScnEdgeID(), 0);
            }
            // Both branches clear the preferences and reset the language to English; they differ
            // only in the chapter deletion done first.
            SharedPreferences.Editor mPrefEdit = getSharedPreferences("MyPreferences", 0).edit();
            mPrefEdit.clear();
            mPrefEdit.commit();
            // Written after the clear, so the clear does not wipe it.
            new AppUtility(this.mContext, this.mElogger).saveLanguagePreference(AppConfig.LanguageType.English);
            if (AppEngine.mNetwork == null || !AppEngine.mNetwork.isNetworkAvailable() || !doSync) {
                onSuccessLogout();
            } else {
                // The sync runs on a background thread through AsyncTask; onSuccessLogout then
                // runs from onPostExecute on the UI thread.
                new AsyncTaskRunner().execute(new String[]{"yes"});
            }
        } else {
            SharedPreferences.Editor mPrefEdit2 = getSharedPreferences("MyPreferences", 0).edit();
            mPrefEdit2.clear();
            mPrefEdit2.commit();
            new AppUtility(this.mContext, this.mElogger).saveLanguagePreference(AppConfig.LanguageType.English);
            if (AppEngine.mNetwork == null || !AppEngine.mNetwork.isNetworkAvailable() || !doSync) {
                onSuccessLogout();
            } else {
                new AsyncTaskRunner().execute(new String[]{"yes"});
            }
        }
    }

    /**
     * Drops every local table, resets the course-visible flag, opens the login screen, closes the
     * wait dialog and finishes this activity.
     */
    private void onSuccessLogout() {
        AppEngine.mDatabase.dropAllTable();
        ReleaseConstant.isMyCourseVisible = false;
        startActivity(new Intent(this, Activity_B2CLogin.class));
        this.mLogoutProgress.dismiss();
        finish();
    }

    /**
     * Its string parameter is not read; doInBackground only runs the blocking sync. As a
     * non-static inner class it can call onSuccessLogout on the enclosing activity once the sync
     * returns.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        private String resp;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        @Override
        protected String doInBackground(String... params) {
            SyncManger.getInstance(Activity_WileyHome.this.mContext).syncWithServer();
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            Activity_WileyHome.this.onSuccessLogout();
        }
    }

    /**
     * Toggles the start-side drawer, so one control both opens and closes it.
     */
    public void openCloseDrawer(View view) {
        if (this.drawer.isDrawerOpen(GravityCompat.START)) {
            this.drawer.closeDrawer(GravityCompat.START);
            return;
        }
        this.drawer.openDrawer(GravityCompat.START);
    }

    /**
     * Clears the static handle only if it still points to this instance, so a newer instance that
     * has already replaced it keeps its handle. unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered, and that exception is swallowed.
     */
    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
        try {
            unregisterReceiver(this.onDownloadComplete);
        } catch (Exception e) {
        }
    }

    /**
     * Handles download-complete broadcasts. The id under extra_download_id, which is -1 when
     * absent, must equal downloadID. On a match the wait dialog closes and the video in the hidden
     * folder plays in videoView. If the file is missing, a short toast is shown instead.
     * Broadcasts for other downloads are ignored.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            long id = intent.getLongExtra("extra_download_id", -1);
            if (Activity_WileyHome.this.downloadID == id) {
                Log.d("onReceive", "onReceive: downloded" + VideoUtil.getVideoFile());
                Activity_WileyHome.this.progDialogDismiss();
                if (VideoUtil.isVideoExist()) {
                    Activity_WileyHome.this.videoView.setVideoPath(VideoUtil.getVideoFile().getAbsolutePath());
                    Activity_WileyHome.this.videoView.requestFocus();
                    Activity_WileyHome.this.videoView.start();
                    return;
                }
                Toast.makeText(ctx, "File No Exist", 0).show();
            }
        }
    };

    /**
     * Opens the PDF screen with a display title in course_name and the document name in file_name.
     */
    public void openZoomGuide(View view) {
        Intent mSleep = new Intent(this.mContext, Activity_PDF.class);
        mSleep.putExtra("course_name", "Zoom Guide");
        mSleep.putExtra("file_name", "Zoom.pdf");
        startActivity(mSleep);
    }
}
