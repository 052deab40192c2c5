/*
 * Shows the user's placement score and level, then sends them into the course for that level.
 * onCreate reads a cached score JSON from the "MyPreferences" file. It asks the app engine for a
 * fresh one when the cache is empty, has no "score" key or fails to parse; handleMessage case 64
 * caches and displays any score JSON it receives. openNext looks for the licence key in the local
 * package tables, then either calls StartNextScree or requests package data, which cases 51 and 52
 * write to the database before they call StartNextScree. StartNextScree picks a course code for
 * mLevel, and checkCourseCode opens that course, offers an update, or calls downloadCourse; cases
 * 42 and 39 then parse and save the course and call startScreen. mLevel, dldCourseCode, shre and
 * the static ReleaseConstant and AppConfig fields carry state between these steps.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adurobeans.AddPackageCodeParam;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.AudroFCMRegReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.CourseValidateParam;
import com.selrivia.practiceapp.adurobeans.FCMParam;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.PackageInfoAudro;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.AppModuleMgr;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.FixedCourseBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.JSONHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseUI, which supplies the fields and helpers used without declaration here: mAppEngine,
 * mStateMachine, mContext, mElogger, mProgressDialog, progDialogShow/Dismiss, createCustomAlert
 * and checkResponse.
 */
public class Activity_TestScore extends BaseUI {

    /**
     * Kept as a field so that openPopup and closePopup can change the status bar colour after
     * onCreate has run.
     */
    Window window;
    /**
     * These defaults stay in place until a score JSON with a "score" key is read. dldCourseCode is
     * set only in checkCourseCode. handleMessage cases 39 and 42, handleCustomDialog, updateCourse
     * and Update_Predefine_SP all read it later.
     */
    String mUserName="User",mMessage="",mScore="Advanced Score",mCEFERScore="B1",dldCourseCode;
    /**
     * Set in onCreate and set again in StartNextScree. Every request builder reads the "token"
     * value through it, so none of them may run before onCreate.
     */
    SharedPreferences shre;

    /**
     * Created in onCreate with this activity and the logger. It supplies the user name and the
     * chapter and shared-preference helpers.
     */
    private AppUtility mAppUtility = null;
    /**
     * The level used both to highlight a level view and to choose courses. It starts at 1 and is
     * replaced by the saved "selectedLevel" or by the score JSON's "user_current_level".
     */
    int mLevel=1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Let BaseUI finish its own setup before the layout is set and the singletons are fetched.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_score);
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();

        // The licence key is chosen from the app type before openNext or downloadCourse can read
        // it. Other app types keep whatever value is already there. Cases 51 and 52 of
        // handleMessage later overwrite it with the first package code they receive.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
            ReleaseConstant.Static_Licence_Key = "MEPRO00002";
        }else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA)) {
            ReleaseConstant.Static_Licence_Key = "A8353B8F29";
        }

        mContext = this;
        mElogger = LLogger.getInstance();
        mElogger.setTag("");
        mAppEngine = AppEngine.getInstance();
        mAppUtility = new AppUtility(this, mElogger);
        mUserName = mAppUtility.getUserName();
        window=getWindow();
        // The translucent flag is cleared and system-bar drawing is turned on; the colour set next
        // only takes effect once both are done. closePopup restores this same colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#04708f"));
        // Every preference read and write in this class uses this one private file.
        shre = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String score=shre.getString("LTE_Score", "");
        // An empty cached score, which is also the default when the key is absent, skips to the
        // final else branch and requests the score from the server.
        if(!score.equalsIgnoreCase(""))
        {
            try {
                    // A malformed string throws JSONException here, and the outer catch then sends
                    // the same score request as the other fallback paths.
                    JSONObject object=new JSONObject(score);
                        // Only a cached object with a "score" key is displayed. Without that key,
                        // the else branch requests the score again.
                        if(object.has("score")){
                            ((TextView)findViewById(R.id.getscore_tv)).setText(object.getString("score"));
                            // getString throws when "user_current_description" or
                            // "user_current_mapto" is missing. Control then falls to the outer
                            // catch, and the score is requested even though the score text is
                            // already shown.
                            mScore=object.getString("user_current_description");
                            mCEFERScore=object.getString("user_current_mapto");
                            mMessage = "Thank you for completing the test. Based on your score, you are at the " + mScore + " level on" +
                                    " GSE.";
                            ((TextView)findViewById(R.id.msg_tv)).setText(Html.fromHtml(mMessage));

                            // "selectedLevel" is written by StartNextScree; the default "-1" means
                            // none has been saved. A non-numeric stored value throws here, outside
                            // the inner try, and ends in the outer catch that requests the score.
                            int preLevel=Integer.parseInt(shre.getString("selectedLevel","-1"));
                            try
                            {
                                // A level the user already selected takes priority over the
                                // score's level. For example, a saved "4" and a user_current_level
                                // of 7 give mLevel 4.
                                if(preLevel>0)
                                {
                                    mLevel=preLevel;
                                }
                                else
                                {
                                    if(object.has("score")) {
                                        // getInt throws if the key is missing or not numeric. The
                                        // empty catch below then leaves mLevel at its earlier
                                        // value, 1 on a fresh activity.
                                        mLevel = object.getInt("user_current_level");
                                    }
                                }
                            }catch (Exception e){}

                            ((TextView)findViewById(R.id.textView15)).setText("Based on your score, you can directly jump to Level "+mLevel);


                            // Highlights exactly one of the ten level views with white text on the
                            // mepro colour. A level outside 1 to 10 leaves every view
                            // unhighlighted.
                            switch (mLevel){
                                case 1:
                                    ((TextView)findViewById(R.id.level1)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView)findViewById(R.id.level1)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 2:
                                    ((TextView)findViewById(R.id.level2)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView)findViewById(R.id.level2)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 3:
                                    ((TextView)findViewById(R.id.level3)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView)findViewById(R.id.level3)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 4:
                                    ((TextView)findViewById(R.id.level4)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView)findViewById(R.id.level4)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 5:
                                    ((TextView)findViewById(R.id.level5)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView)findViewById(R.id.level5)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 6:
                                    ((TextView)findViewById(R.id.level6)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView)findViewById(R.id.level6)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 7:
                                    ((TextView)findViewById(R.id.level7)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView)findViewById(R.id.level7)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 8:
                                    ((TextView)findViewById(R.id.level8)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView)findViewById(R.id.level8)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 9:
                                    ((TextView)findViewById(R.id.level9)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView)findViewById(R.id.level9)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 10:
                                    ((TextView)findViewById(R.id.level10)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView)findViewById(R.id.level10)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                            }
                            // With the default true, a missing "masterMode" key also takes this
                            // branch. The cached JSON is rewritten with user_current_level 100,
                            // after the screen has already used the real level. A later onCreate
                            // with no saved selectedLevel would read 100, which matches no case
                            // above.
                            if(shre.getBoolean("masterMode",true)==true) {
                                // This local variable shadows the field but opens the same
                                // preferences file, so the edit lands in the same store.
                                SharedPreferences shre = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = shre.edit();
                                object.remove("user_current_level");
                                object.put("user_current_level",100);
                                editor.putString("LTE_Score", object.toString());
                                editor.apply();
                            }
                    }
                    else
                        {
                            // Reached when the cached JSON parses but has no "score" key. The
                            // progress dialog stays open; case 64 of handleMessage cancels
                            // mProgressDialog after it handles a score JSON.
                            progDialogShow(getString(R.string.PLEASE_WAIT));
                            GetProfileReq obj = new GetProfileReq();
                            obj.setAppVersion(ReleaseConstant.APP_VERSION);
                            obj.setPlatform(ReleaseConstant.PLATFORM);
                            // ANDROID_ID is the per-device identifier sent as the device id in
                            // this request and in the package requests.
                            String deviceId = Settings.Secure.getString(getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            obj.setDeviceId(deviceId);
                            shre = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                            obj.setToken(shre.getString("token", ""));
                            // The decree string is the enum constant's name, so renaming the
                            // constant changes what is sent.
                            obj.setDecree(Audro.AudroDecree.get_lti_score.name());
                            obj.setParam(null);
                             // Queues the request with the app engine. onCreate returns without a
                             // score on screen, so the layout keeps whatever its defaults show.
                             mAppEngine.addEvFrGetLTIScore(obj);
                        }

            } catch (Exception e) {
                // Any exception from parsing, from the views or from the preference rewrite above
                // lands here. It sends the same score request as the other two fallback paths.
                progDialogShow(getString(R.string.PLEASE_WAIT));

                GetProfileReq obj = new GetProfileReq();
                obj.setAppVersion(ReleaseConstant.APP_VERSION);
                obj.setPlatform(ReleaseConstant.PLATFORM);
                String deviceId = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                obj.setDeviceId(deviceId);
                shre = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                obj.setToken(shre.getString("token", ""));
                obj.setDecree(Audro.AudroDecree.get_lti_score.name());
                obj.setParam(null);
                mAppEngine.addEvFrGetLTIScore(obj);
            }
        }
        else
        {
            // No cached score at all, such as on first launch, so the score is requested before
            // anything can be shown.
            progDialogShow(getString(R.string.PLEASE_WAIT));

            GetProfileReq obj = new GetProfileReq();
            obj.setAppVersion(ReleaseConstant.APP_VERSION);
            obj.setPlatform(ReleaseConstant.PLATFORM);
            String deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            obj.setDeviceId(deviceId);

            shre = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            obj.setToken(shre.getString("token", ""));
            obj.setDecree(Audro.AudroDecree.get_lti_score.name());
            obj.setParam(null);
            mAppEngine.addEvFrGetLTIScore(obj);
        }
    }
    /**
     * Called from the layout with the clicked view, which is unused. It shows the overlay and
     * switches the status bar to a different colour while the overlay is up.
     */
    public void openPopup(View v)
    {
        findViewById(R.id.popup_layout).setVisibility(View.VISIBLE);
        window.setStatusBarColor(Color.parseColor("#98000000"));
    }

    /**
     * Hides the overlay and puts back the status bar colour that onCreate set, keeping the two
     * popup handlers symmetric.
     */
    public void closePopup(View v)
    {
        findViewById(R.id.popup_layout).setVisibility(View.GONE);
        window.setStatusBarColor(Color.parseColor("#04708f"));
    }
    /**
     * Three outcomes, decided from local tables keyed by the licence key. With no package info
     * row, addPackageCodeAPI is called. With package info but no package-course map,
     * getPackageInfoAPI is called. With both present, StartNextScree runs at once. A null from
     * queryTable is treated as no rows.
     */
    public void openNext(View v)
    {
        String whereClause = "package_code = " + sqlLiteral(ReleaseConstant.Static_Licence_Key);
        ArrayList<BaseBean> pInfoList = mAppEngine.queryTable(
                DeviceTableType.PackageInfo_Table,
                null,
                whereClause,
                null, null,
                null, null);
        if (pInfoList != null) {
            // The where clause is rebuilt with the same key and reused against the package-course
            // map table.
            whereClause = "package_code = " + sqlLiteral(ReleaseConstant.Static_Licence_Key);
            pInfoList = mAppEngine.queryTable(
                    DeviceTableType.PackageCourseMapInfo_Table,
                    null,
                    whereClause,
                    null, null,
                    null, null);
            if (pInfoList != null) {

                StartNextScree();
            } else {
                getPackageInfoAPI(ReleaseConstant.Static_Licence_Key);
            }
        } else
            addPackageCodeAPI(ReleaseConstant.Static_Licence_Key);

        // The flag is saved at once on every path, before any network reply arrives, so it records
        // the button press rather than a completed setup.
        SharedPreferences shre = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shre.edit();
        editor.putBoolean("isScoreSubmit",true);
        editor.apply();
    }


    /**
     * Builds a "getpackageinfo" request for an already known package. Its reply follows the update
     * path of case 52 in handleMessage. The token comes from shre, so onCreate must already have
     * run.
     */
    public void getPackageInfoAPI(String packageCode) {
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam param = new AddPackageCodeParam();
        param.setPackage_code(packageCode);
        param.setAppVersion(ReleaseConstant.APP_VERSION);
        param.setDeviceId(Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));
        param.setPlatform(ReleaseConstant.PLATFORM);

        AudroAddPAckageCodeReq object = new AudroAddPAckageCodeReq();
        object.setParam(param);
        object.setDecree("getpackageinfo");
        object.setToken(shre.getString("token", ""));
        mAppEngine.getPackageCodeinfo(object);
    }

    /**
     * The same parameter set as getPackageInfoAPI but with the "packageinfo" decree and a
     * different engine call. It is used when no package info row exists locally.
     */
    public void addPackageCodeAPI(String packageCode) {
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam param = new AddPackageCodeParam();
        param.setPackage_code(packageCode);
        param.setAppVersion(ReleaseConstant.APP_VERSION);
        param.setDeviceId(Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));
        param.setPlatform(ReleaseConstant.PLATFORM);

        AudroAddPAckageCodeReq object = new AudroAddPAckageCodeReq();
        object.setParam(param);
        object.setDecree("packageinfo");
        object.setToken(shre.getString("token", ""));
        mAppEngine.addPackageCode(object);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);


        switch (msg.what) {
            // On a failed check this returns early. On success nothing more happens here, and the
            // dialog is neither shown nor dismissed.
            case 3:
                logDebug("Inside handleMessage() : FRESH_TOKEN_REQ");

                if (!checkResponse(3,
                        3,
                        msg.arg1)) {

                    logError("Inside handleMessage() : FRESH_TOKEN_REQ");
                    return;
                }
                break;
            // Handles a package reply by inserting package info and then filling the course,
            // category and mapping tables.
            case 51:
                // Shows the shared network error text and closes the dialog.
                if (msg.arg1 == -10007) {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                } else if (msg.arg1 == -10035) {
                    createCustomAlert(ReleaseConstant.APPNAME, msg.obj.toString());
                    progDialogDismiss();
                } else if (msg.arg1 == 100) {

                    AudroAddPackageResp res = (AudroAddPackageResp) msg.obj;
                    Date date = new Date();
                    long longDate = date.getTime();

                    ArrayList<PackageInfoAudro> pinfoList = (ArrayList<PackageInfoAudro>) res.getRetVal().getPackageInfo();
                    ArrayList<BaseBean> infoList = new ArrayList<>();
                    // One DateBean is shared as the write time of every product and course bean
                    // built from this reply, so all of them get the same timestamp.
                    DateBean wTime = new DateBean();
                    wTime.setLongDate(new Date().getTime());
                    ArrayList<BaseBean> packcatlist = new ArrayList<>();
                    ArrayList<BaseBean> catcourlist = new ArrayList<>();
                    ArrayList<BaseBean> cdlist = new ArrayList<>();
                    ArrayList<BaseBean> packcdlist = new ArrayList<>();
                    ArrayList<BaseBean> catlist = new ArrayList<>();
                    // With a null package list all six lists stay empty and the inserts below run
                    // on empty lists.
                    if (pinfoList != null) {
                        for (int i = 0; i < pinfoList.size(); i++) {
                            PackageInfoAudro pdocument = pinfoList.get(i);
                            // The first package in the reply becomes the licence key, both in the
                            // static field and under "LicenseKey". commit writes it synchronously,
                            // so it is on disk before the tables are filled.
                            if (i == 0) {
                                ReleaseConstant.Static_Licence_Key = pdocument.getPackage_code();
                                SharedPreferences shre = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = shre.edit();
                                editor.putString("LicenseKey", pdocument.getPackage_code());
                                editor.commit();

                            }
                            // Each package becomes one ProductInfoBean with isBlock fixed at 1 and
                            // type at 0. The device and platform status are copied over, which
                            // case 52 does not do.
                            ProductInfoBean pinfo = new ProductInfoBean();
                            pinfo.setDuration_in_days(pdocument.getDuration_in_days());
                            pinfo.setIsBlock(1);
                            pinfo.setPackage_code(pdocument.getPackage_code());
                            pinfo.setProduct_name(pdocument.getProduct());
                            pinfo.setProduct_code(pdocument.getProduct_code());
                            pinfo.setDevice_status(pdocument.getDevice_status());
                            pinfo.setPlatform_status(pdocument.getPlatform_status());
                            pinfo.setType(0);

                            pinfo.setWriteTime(wTime);

                            // Each category yields one CategoryBean and, if the database has no
                            // such link yet, one package-category map row.
                            ArrayList<FixedCourseBean.CategoryArr> clist = (ArrayList<FixedCourseBean.CategoryArr>) pdocument.getCourses();
                            for (int j = 0; j < clist.size(); j++) {
                                PackageCategoryMapBean pcmap = new PackageCategoryMapBean();
                                CategoryBean catbean = new CategoryBean();
                                FixedCourseBean.CategoryArr cat = clist.get(j);
                                catbean.setCategoryID(cat.getCategoryID());
                                catbean.setCategoryName(cat.getCategoryName());
                                // Categories are added with no check, so a category listed under
                                // two packages appears twice in catlist.
                                catlist.add(catbean);
                                List<FixedCourseBean.CourseData> list = cat.getCourseArr().getCourseData();
                                for (int k = 0; k < list.size(); k++) {
                                    FixedCourseBean.CourseData cData = list.get(k);
                                    CategoryCourseMapBean catcourmap = new CategoryCourseMapBean();
                                    PackageCourseMapBean pCoursemap = new PackageCourseMapBean();
                                    boolean isFlag = true;
                                    // Linear scan of the courses gathered so far. A course whose
                                    // edge ID is already in cdlist is not added again; for edge
                                    // IDs A, B, A across categories, cdlist ends as A, B.
                                    for (int a = 0; a < cdlist.size(); a++) {
                                        CourseBean bean = (CourseBean) cdlist.get(a);
                                        if (bean.getcEdgeID().equals(cData.getEdgeID())) {
                                            isFlag = false;
                                        }
                                    }
                                    if (isFlag) {
                                        // A new course starts at action "0" and version 0. With
                                        // currentVersion below 1, checkCourseCode will download
                                        // it.
                                        CourseBean bean = new CourseBean();
                                        bean.setAction("0");
                                        bean.setcEdgeID(cData.getEdgeID());
                                        bean.setCurrentVersion(0);
                                        bean.setData(cData.getCourseID());
                                        bean.setDesc(cData.getDesc());
                                        bean.setName(cData.getName());
                                        bean.setImgPath(cData.getImgPath());
                                        bean.setWriteTime(wTime);
                                        cdlist.add(bean);
                                    }
                                    // Values are quoted with sqlLiteral, so an ID containing an
                                    // apostrophe does not break the clause. Only the database is
                                    // checked here, not the rows already gathered in this loop.
                                    String where = "cEdgeID = " + sqlLiteral(cData.getEdgeID()) + " AND package_code = " + sqlLiteral(pdocument.getPackage_code());
                                    ArrayList<BaseBean> baseBeans = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, where, null, null, null, null);
                                    if (baseBeans == null) {
                                        pCoursemap.setPackage_code(pdocument.getPackage_code());
                                        pCoursemap.setcEdgeID(cData.getEdgeID());
                                        packcdlist.add(pCoursemap);
                                    }

                                    where = "categoryID = " + sqlLiteral(cat.getCategoryID()) + " AND cEdgeID = " + sqlLiteral(cData.getEdgeID());
                                    // The category-course link is queued only when the database
                                    // has no row for this pair.
                                    ArrayList<BaseBean> baseBeansa = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, where, null, null, null, null);
                                    if (baseBeansa == null) {
                                        catcourmap.setCategoryID(cat.getCategoryID());
                                        catcourmap.setcEdgeID(cData.getEdgeID());
                                        catcourlist.add(catcourmap);
                                    }
                                }
                                // Checked once per category, after its courses, for the
                                // package-category link.
                                String where = "categoryID = " + sqlLiteral(cat.getCategoryID()) + " AND package_code = " + sqlLiteral(pdocument.getPackage_code());
                                ArrayList<BaseBean> baseBeans = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, where, null, null, null, null);
                                if (baseBeans == null) {
                                    pcmap.setCategoryID(cat.getCategoryID());
                                    pcmap.setPackage_code(pdocument.getPackage_code());
                                    packcatlist.add(pcmap);
                                }
                            }
                            infoList.add(pinfo);
                        }
                    }
                    // Insert order is package info, courses, then the mappings. A failure on
                    // either of the first two returns at once; the middle three only log. The last
                    // insert decides whether the next screen opens. Each early return leaves the
                    // progress dialog up.
                    long ret = mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table, infoList);
                    if (ret <= 0) {
                        logError("Inside saveUserInfoFromAudro() :" +
                                " not insert in PackageInfoTable.");
                        return;
                    } else {
                        // Courses go into the CourseTable_UPdate table type, so this insert goes
                        // through that table type's insert path in the app engine.
                        ret = mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, cdlist);
                        if (ret <= 0) {
                            logError("Inside saveUserInfoFromAudro() :" +
                                    " not insert in CourseTable.");
                            return;
                        } else {
                            // A failure here is only logged, and the flow carries on to the
                            // category inserts.
                            ret = mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, packcdlist);
                            if (ret <= 0) {
                                logError("Inside saveUserInfoFromAudro() :" +
                                        " not insert in CourseTable.");
                            }
                            ret = mAppEngine.inserIntoDb(DeviceTableType.Category_Table, catlist);
                            if (ret <= 0) {
                                logError("Inside Category_Table() :" +
                                        " not insert in Category_Table.");
                            }
                            ret = mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, catcourlist);
                            if (ret <= 0) {
                                logError("Inside Category_Table() :" +
                                        " not insert in Category_Table.");
                            }

                            // Only this final mapping insert gates StartNextScree. If it fails,
                            // nothing further happens on screen.
                            ret = mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, packcatlist);
                            if (ret <= 0) {
                                logError("Inside Category_Table() :" +
                                        " not insert in Category_Table.");
                                return;
                            } else {
                                // Only the LanApp build registers the stored push token. It runs
                                // after the package rows exist, because registerTokenonServer
                                // reads product codes from the package table.
                                if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.LanApp)) {
                                    AppUtility appUtility = new AppUtility(mContext, mElogger);
                                    if (appUtility.getTokenFromPref() != null && appUtility.getTokenFromPref().length() > 0) {
                                        registerTokenonServer(appUtility.getTokenFromPref());
                                    }
                                }


                                StartNextScree();
                            }
                        }
                    }
                } else {
                    // Any other status shows a fixed retry message and closes the dialog.
                    createCustomAlert(ReleaseConstant.APPNAME, "Course Pack was not successful added in first attempt. Please try again after sometime.");
                    progDialogDismiss();
                }
                break;
            // Handles a package reply like case 51, with three differences: the package row is
            // updated rather than inserted, null course and category lists are skipped, and device
            // and platform status are not copied.
            case 52:

                if (msg.arg1 == -10007) {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                } else if (msg.arg1 == -10035) {
                    createCustomAlert(ReleaseConstant.APPNAME, msg.obj.toString());
                    progDialogDismiss();
                } else if (msg.arg1 == 100) {

                    AudroAddPackageResp res = (AudroAddPackageResp) msg.obj;
                    Date date = new Date();
                    long longDate = date.getTime();

                    ArrayList<PackageInfoAudro> pinfoList = (ArrayList<PackageInfoAudro>) res.getRetVal().getPackageInfo();
                    ArrayList<BaseBean> infoList = new ArrayList<>();
                    DateBean wTime = new DateBean();
                    wTime.setLongDate(new Date().getTime());
                    ArrayList<BaseBean> packcatlist = new ArrayList<>();
                    ArrayList<BaseBean> catcourlist = new ArrayList<>();
                    ArrayList<BaseBean> cdlist = new ArrayList<>();
                    ArrayList<BaseBean> packcdlist = new ArrayList<>();
                    ArrayList<BaseBean> catlist = new ArrayList<>();
                    if (pinfoList != null) {
                        for (int i = 0; i < pinfoList.size(); i++) {
                            PackageInfoAudro pdocument = pinfoList.get(i);
                            // As in case 51, the first package's code is stored synchronously as
                            // the licence key.
                            if (i == 0) {
                                ReleaseConstant.Static_Licence_Key = pdocument.getPackage_code();
                                SharedPreferences shre = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = shre.edit();
                                editor.putString("LicenseKey", pdocument.getPackage_code());
                                editor.commit();

                            }
                            ProductInfoBean pinfo = new ProductInfoBean();
                            pinfo.setDuration_in_days(pdocument.getDuration_in_days());
                            pinfo.setIsBlock(1);
                            pinfo.setPackage_code(pdocument.getPackage_code());
                            pinfo.setProduct_name(pdocument.getProduct());
                            pinfo.setProduct_code(pdocument.getProduct_code());
                            pinfo.setType(0);

                            pinfo.setWriteTime(wTime);

                            ArrayList<FixedCourseBean.CategoryArr> clist = (ArrayList<FixedCourseBean.CategoryArr>) pdocument.getCourses();
                            // A null category list gives a product bean with no courses, instead
                            // of stopping the loop.
                            if (clist != null) {
                                for (int j = 0; j < clist.size(); j++) {
                                    PackageCategoryMapBean pcmap = new PackageCategoryMapBean();
                                    CategoryBean catbean = new CategoryBean();
                                    FixedCourseBean.CategoryArr cat = clist.get(j);
                                    catbean.setCategoryID(cat.getCategoryID());
                                    catbean.setCategoryName(cat.getCategoryName());
                                    catlist.add(catbean);
                                    List<FixedCourseBean.CourseData> list = cat.getCourseArr().getCourseData();
                                    // A category with a null course list still gets its category
                                    // bean and its package link below.
                                    if (list != null) {
                                        for (int k = 0; k < list.size(); k++) {
                                            FixedCourseBean.CourseData cData = list.get(k);
                                            CategoryCourseMapBean catcourmap = new CategoryCourseMapBean();
                                            PackageCourseMapBean pCoursemap = new PackageCourseMapBean();
                                            boolean isFlag = true;
                                            for (int a = 0; a < cdlist.size(); a++) {
                                                CourseBean bean = (CourseBean) cdlist.get(a);
                                                if (bean.getcEdgeID().equals(cData.getEdgeID())) {
                                                    isFlag = false;
                                                }
                                            }
                                            if (isFlag) {
                                                CourseBean bean = new CourseBean();
                                                bean.setAction("0");
                                                bean.setcEdgeID(cData.getEdgeID());
                                                bean.setCurrentVersion(0);
                                                bean.setData(cData.getCourseID());
                                                bean.setDesc(cData.getDesc());
                                                bean.setName(cData.getName());
                                                bean.setImgPath(cData.getImgPath());
                                                bean.setWriteTime(wTime);
                                                cdlist.add(bean);
                                            }
                                            String where = "cEdgeID = " + sqlLiteral(cData.getEdgeID()) + " AND package_code = " + sqlLiteral(pdocument.getPackage_code());
                                            ArrayList<BaseBean> baseBeans = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, where, null, null, null, null);
                                            if (baseBeans == null) {
                                                pCoursemap.setPackage_code(pdocument.getPackage_code());
                                                pCoursemap.setcEdgeID(cData.getEdgeID());
                                                packcdlist.add(pCoursemap);
                                            }

                                            where = "categoryID = " + sqlLiteral(cat.getCategoryID()) + " AND cEdgeID = " + sqlLiteral(cData.getEdgeID());
                                            ArrayList<BaseBean> baseBeansa = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, where, null, null, null, null);
                                            if (baseBeansa == null) {
                                                catcourmap.setCategoryID(cat.getCategoryID());
                                                catcourmap.setcEdgeID(cData.getEdgeID());
                                                catcourlist.add(catcourmap);
                                            }
                                        }
                                    }

                                    String where = "categoryID = " + sqlLiteral(cat.getCategoryID()) + " AND package_code = " + sqlLiteral(pdocument.getPackage_code());
                                    ArrayList<BaseBean> baseBeans = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, where, null, null, null, null);
                                    if (baseBeans == null) {
                                        pcmap.setCategoryID(cat.getCategoryID());
                                        pcmap.setPackage_code(pdocument.getPackage_code());
                                        packcatlist.add(pcmap);
                                    }
                                }
                            }
                            infoList.add(pinfo);
                        }
                    }
                    // The update matches rows on the first package's code, while the whole
                    // infoList is passed to updateRow.
                    String where = "package_code = " + sqlLiteral(((ProductInfoBean) infoList.get(0)).getPackage_code());
                    mAppEngine.updateRow(DeviceTableType.PackageInfo_Table, infoList, where, null);
                    // From here the insert chain matches case 51 without the package info insert.
                    // A failed course insert returns; only the last mapping insert gates
                    // StartNextScree.
                    long ret = mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, cdlist);
                    if (ret <= 0) {
                        logError("Inside saveUserInfoFromAudro() :" +
                                " not insert in CourseTable.");
                        return;
                    } else {
                        ret = mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, packcdlist);
                        if (ret <= 0) {
                            logError("Inside saveUserInfoFromAudro() :" +
                                    " not insert in CourseTable.");
                        }
                        ret = mAppEngine.inserIntoDb(DeviceTableType.Category_Table, catlist);
                        if (ret <= 0) {
                            logError("Inside Category_Table() :" +
                                    " not insert in Category_Table.");
                        }
                        ret = mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, catcourlist);
                        if (ret <= 0) {
                            logError("Inside Category_Table() :" +
                                    " not insert in Category_Table.");
                        }

                        ret = mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, packcatlist);
                        if (ret <= 0) {
                            logError("Inside Category_Table() :" +
                                    " not insert in Category_Table.");
                            return;
                        } else {
                            StartNextScree();
                        }
                    }

                } else {
                    createCustomAlert(ReleaseConstant.APPNAME, "Course Pack was not successful added in first attempt. Please try again after sometime.");
                    progDialogDismiss();
                }
                break;
            // Follows deleteCourse. A payload of "1" continues into saving the course; anything
            // else removes that course's shared preference entry.
            case 39:
                logDebug("Inside handleMessage() : DELETE_COURSE");

                if (!checkResponse(39,
                        39,
                        msg.arg1)) {

                    logError("Inside handleMessage() : DELETE_COURSE");
                    return;
                }

                if (msg.obj.toString().equals("1")) {
                    // If saving fails, only the dialog is closed, and the user stays on this
                    // screen.
                    if (mAppEngine.saveCourseDatafromJSON()) {
                        // Course rows keep the course code in the "data" column, since case 51
                        // sets data from the course ID. The first match supplies the name used as
                        // the dialog title elsewhere.
                        String courseCode = "data = " + sqlLiteral(dldCourseCode);
                        ArrayList<BaseBean> cList = mAppEngine.getInfoList(2, courseCode);
                        if (cList != null) {
                            AppConfig.COURSE_NAME = ((CourseBean) cList.get(0)).getName();
                        }
                        mAppEngine.addEvFrSyncStart();
                        mAppUtility.updateActiononChapters(dldCourseCode);
                        // The course folder is APP_ROOT_DIR/<course code>/course. mkdirs returns
                        // false when the folder already exists, and the flow continues either way.
                        File myDir = new File(AppConfig.APP_ROOT_DIR + File.separator + dldCourseCode + File.separator
                                + "course");
                        boolean isSuccess = myDir.mkdirs();
                        startScreen();
                        progDialogDismiss();
                    } else {
                        progDialogDismiss();
                    }
                } else {
                    progDialogDismiss();
                    mAppUtility.delete_SharedPref(dldCourseCode);
                }
                break;
            // Handles the course download check. Two statuses carry a server message in the
            // response and are shown with the course name as title. Other failures go through
            // checkResponse.
            case 42:
                logDebug("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");


                if (msg.arg1 == -10032) {

                    // For -10032 and -10033, obj is still an AudroValidateCourseDldResp, so the
                    // message comes from its return value.
                    AudroValidateCourseDldResp audroValidateCourseDldResp = (AudroValidateCourseDldResp) msg.obj;
                    CourseValidateParam courseValidateParam = audroValidateCourseDldResp.getRetVal();
                    createCustomAlert(AppConfig.COURSE_NAME, courseValidateParam.getMsg());
                    progDialogDismiss();
                    return;
                } else if (msg.arg1 == -10033) {

                    AudroValidateCourseDldResp audroValidateCourseDldResp = (AudroValidateCourseDldResp) msg.obj;
                    CourseValidateParam validateParam = audroValidateCourseDldResp.getRetVal();
                    createCustomAlert(AppConfig.COURSE_NAME, validateParam.getMsg());
                    progDialogDismiss();
                    return;
                }
                if (!checkResponse(42,
                        42,
                        msg.arg1)) {

                    logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");

                    progDialogDismiss();
                    return;
                }
                AudroValidateCourseDldResp obj = (AudroValidateCourseDldResp) msg.obj;
                CourseValidateParam param = obj.getRetVal();

                // courseArr is a JSON string, not an object, so it is parsed here; its "course"
                // object holds edgeId, name and description.
                String courseObj = param.getCourseArr();
                JSONHandler jsonHandler = new JSONHandler(1);
                try {
                    JSONObject courseObjJson = new JSONObject(courseObj);
                    JSONObject jobj=courseObjJson.getJSONObject("course");
                    // COURSE_EDGEID is set before parsing, and startScreen later uses it to find
                    // the first topic.
                    AppConfig.COURSE_EDGEID=jobj.getString("edgeId");
                    String name=jobj.getString("name");
                    String description=jobj.getString("description");
                    // The stored name and description are refreshed before parseCourse runs, so
                    // they change even when parsing then fails.
                    Update_Predefine_SP(name,description);
                    boolean isCourseparse = jsonHandler.parseCourse(jobj, mContext);

                    if (isCourseparse) {
                        // A successful parse moves on to deleteCourse with id 1. The dialog stays
                        // open for the next step.
                        deleteCourse(dldCourseCode, 1);
                    } else {
                        progDialogDismiss();
                    }
                } catch (JSONException e) {
                    logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                    progDialogDismiss();
                    createCustomAlert(ReleaseConstant.APPNAME, "Course could not be opened. Please try again after sometime.");
                }

                break;
            // Handles a score JSON object. A failed check returns before the dialog is cancelled.
            case 64:
                if (!checkResponse(64,
                        64,
                        msg.arg1)) {

                    logError("Inside handleMessage() :LOGIN_RESP failed. ");
                    return;
                }
                try {
                    JSONObject respJson = (JSONObject) msg.obj;
                    SharedPreferences shre = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shre.edit();
                    // The whole reply is cached before its "score" key is checked. A reply without
                    // that key is cached too, and onCreate will request the score again next time.
                    editor.putString("LTE_Score", ((JSONObject)msg.obj).toString());

                    editor.apply();
                    if (respJson.has("score")) {
                            ((TextView) findViewById(R.id.getscore_tv)).setText(respJson.getString("score"));
                            mScore = respJson.getString("user_current_description");
                            mCEFERScore = respJson.getString("user_current_mapto");
                            // Unlike onCreate's text, this message includes the user name and the
                            // mapto value.
                            mMessage = "Congratulations " + mUserName + ", you have achieved an <b>" + mScore + " on GSE </b>and <b>" + mCEFERScore + " in CEFR</b>";
                            ((TextView) findViewById(R.id.msg_tv)).setText(Html.fromHtml(mMessage));
                            ((TextView) findViewById(R.id.textView15)).setText("Based on your score, you can directly jump to Level " + respJson.getInt("user_current_level"));
                            mLevel = respJson.getInt("user_current_level");
                            // Saved as a string. getInt throws if the key is missing, and the
                            // catch below then skips the rest.
                            editor.putString("Current_Level", "" + respJson.getInt("user_current_level"));
                            editor.apply();

                            switch (respJson.getInt("user_current_level")) {
                                case 1:
                                    ((TextView) findViewById(R.id.level1)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView) findViewById(R.id.level1)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 2:
                                    ((TextView) findViewById(R.id.level2)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView) findViewById(R.id.level2)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 3:
                                    ((TextView) findViewById(R.id.level3)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView) findViewById(R.id.level3)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 4:
                                    ((TextView) findViewById(R.id.level4)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView) findViewById(R.id.level4)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 5:
                                    ((TextView) findViewById(R.id.level5)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView) findViewById(R.id.level5)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 6:
                                    ((TextView) findViewById(R.id.level6)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView) findViewById(R.id.level6)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 7:
                                    ((TextView) findViewById(R.id.level7)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView) findViewById(R.id.level7)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 8:
                                    ((TextView) findViewById(R.id.level8)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView) findViewById(R.id.level8)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 9:
                                    ((TextView) findViewById(R.id.level9)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView) findViewById(R.id.level9)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                                case 10:
                                    ((TextView) findViewById(R.id.level10)).setTextColor(Color.parseColor("#ffffff"));
                                    ((TextView) findViewById(R.id.level10)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                    break;
                            }

                            // Same rewrite as in onCreate: the cached copy gets level 100 after
                            // the real level has been shown and stored in Current_Level.
                            if(shre.getBoolean("masterMode",true)==true) {
                                respJson.remove("user_current_level");
                                respJson.put("user_current_level", 100);
                                SharedPreferences.Editor editor1 = shre.edit();
                                editor1.putString("LTE_Score", respJson.toString());
                                editor1.apply();
                            }

                        }
                }catch (Exception e){

                }
                    // Reached after success and after a swallowed exception alike, so the dialog
                    // opened by onCreate's request closes either way.
                    mProgressDialog.cancel();
                    break;
            default:
                // Unhandled message types just close any open dialog.
                progDialogDismiss();
                break;

        }
    }
    /**
     * Sends the push token with platform "2" and the device id from ReleaseConstant. Product codes
     * come from every package info row, read in reverse order, so rows P1, P2, P3 give [P3, P2,
     * P1]; no rows gives an empty list.
     */
    private void registerTokenonServer(String tokenFromFirebase) {
        FCMParam params = new FCMParam();
        params.setPlatform("2");
        params.setToken_value(tokenFromFirebase);
        params.setDeviceId(ReleaseConstant.DEVICE_ID);
        ArrayList<BaseBean> packageList = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null);
        ArrayList<String> productCodeList = new ArrayList<>();
        if (packageList != null) {
            for (int i = packageList.size() - 1; i >= 0; i--) {
                ProductInfoBean infoBean = (ProductInfoBean) packageList.get(i);
                productCodeList.add(infoBean.getProduct_code());
            }
        }
        params.setProduct_codes(productCodeList);

        AudroFCMRegReq object = new AudroFCMRegReq();
        object.setToken(shre.getString("token", ""));
        object.setDecree("user_device_token");
        object.setParam(params);
        mAppEngine.registerFCMTokenReq(object);


    }

    /**
     * mId is passed through to the engine's delete event. handleMessage case 39 continues with a
     * "1" payload by saving the course.
     */
    public void deleteCourse(String currentCourseCode,int mId){
        progDialogShow(getPleaseWaitMsg());
        mAppEngine.addEventFrCouseDelete(currentCourseCode,mId);
    }

    /**
     * String.valueOf runs first, so a null value becomes the text null. sqlEscapeString then wraps
     * the text in single quotes and doubles any inner quote: O'Neil becomes 'O''Neil'.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    /**
     * Routes a course code to open, update or download. dldCourseCode is set first because every
     * later reply handler reads it.
     */
    public void checkCourseCode(String courseCode) {
        logDebug("Inside checkCourseCode()");
        dldCourseCode = courseCode;
        SharedPreferences settings =
                getSharedPreferences("MyPreferences",
                        Context.MODE_PRIVATE);
        // With no preferences, or no saved "langType", the state machine moves to state 29 instead
        // of opening a course.
        if (settings != null) {
            String langCode = settings.getString("langType", null);
            if (langCode != null) {
                //Create App Config file.
                AppConfig appConfig =
                        new AppConfig(mContext,
                                AppConfig.LanguageType.valueOf(langCode),
                                ReleaseConstant.APP_TYPE,courseCode);

                // With no entries from info list 0, the state machine goes to state 25 and no
                // course is opened.
                ArrayList<BaseBean> prList = mAppEngine.getInfoList(0, null);
                if (prList != null && prList.size() > 0) {
                    String courseCodeStr = "data = " + sqlLiteral(courseCode);
                    ArrayList<BaseBean> cList = mAppEngine.getInfoList(2, courseCodeStr);
                    if (cList != null && cList.size() > 0) {
                        CourseBean courseBean = (CourseBean) cList.get(0);
                        AppConfig.COURSE_EDGEID = courseBean.getcEdgeID();
                        // Version wins over action. A course at version 0 is always downloaded,
                        // even when its action is "2".
                        if (courseBean.getCurrentVersion() < 1) {
                            downloadCourse(courseCode);
                        } else if (courseBean.getAction().equalsIgnoreCase("2")) {

                           if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {

                               createCustomDialogwithType("Update", "Do you want to update chapter now!!!", "update");

                           } else {

                            createCustomDialogwithType(getString(R.string.CONTENT_UPDATE), getString(R.string.UPDATE_MSG), "update");
                        }
                        } else {
                            // An existing, current course: make sure its folder exists, set the
                            // course name, and open it straight away.
                            progDialogShow(getPleaseWaitMsg());
                            File myDir = new File(AppConfig.APP_ROOT_DIR + File.separator + dldCourseCode + File.separator
                                    + "course");
                            AppConfig.COURSE_NAME = courseBean.getName();
                            boolean isSuccess = myDir.mkdirs();
                            startScreen();
                            progDialogDismiss();
                        }


                    } else {
                        // No course row for this code, so it is downloaded.
                        downloadCourse(courseCode);
                    }

                } else {
                    mStateMachine.nextState(this, 25, true, 32);
                }
            } else {
                //Select Language
                mStateMachine.nextState(this, 29, true, 32);
            }

        } else {
            mStateMachine.nextState(this, 29, true, 32);
        }
        logDebug("Exit checkCourseCode()");
    }
    /**
     * Saves mLevel as "selectedLevel" and opens the first course code for it. With no codes for
     * mLevel, it falls back to level "5" for PTEA and to "1" otherwise, and saves that level
     * instead.
     */
    private void StartNextScree() {
        ArrayList<String> courseCodeList = AppUtility.GetCourseByLevel(""+mLevel);
        // The field is replaced with the same preferences file; getPackageInfoAPI,
        // addPackageCodeAPI, registerTokenonServer and downloadCourse then read it for the token.
        shre = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = shre.edit();
        editor.putString("selectedLevel", ""+mLevel);
        editor.apply();

        if (courseCodeList.size() > 0) {

            checkCourseCode(courseCodeList.get(0));
        } else {
            String Sel_level = "1";
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA)) {
                Sel_level = "5";
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
                Sel_level = "1";
            }
            ArrayList<String> courseCodeListSel = AppUtility.GetCourseByLevel(Sel_level);
            final SharedPreferences shre1 = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

            final SharedPreferences.Editor editor1 = shre1.edit();
            editor1.putString("selectedLevel", Sel_level);
            editor1.apply();
            // Only the first course code of the chosen level is opened.
            checkCourseCode(courseCodeListSel.get(0));
        }
    }
    /**
     * Only closes the alert; no state changes when it is acknowledged.
     */
    @Override
    protected void handleCustomAlert(AlertDialog mAlertDialog) {
        if(mAlertDialog!=null)
        {
            mAlertDialog.dismiss();
        }
    }
    @Override
    public void handleCustomDialog( AlertDialog mAlertDialog, String userInput, String btnPressed) {
        super.handleCustomDialog(mAlertDialog);
        String flg = userInput;
        if (mAlertDialog != null)
            mAlertDialog.dismiss();
        if (flg.equalsIgnoreCase("update") && btnPressed.equalsIgnoreCase("no")) {
            mAppEngine.addEvFrSyncStart();
            startScreen();

        } else if (flg.equalsIgnoreCase("update") && btnPressed.equalsIgnoreCase("yes")) {
            AppModuleMgr appModuleMgr = AppModuleMgr.getInstance();
            Network mNetwork = null;
            // Module 2 is cast to Network. A null module and a lost connection both show the
            // network message and stop before any request.
            Object obj = appModuleMgr.getModuleObj(2, null);
            if (obj != null)
                mNetwork = (Network) obj;
            else
                logError("init() : Network not initialized.");

            if (mNetwork == null) {
                logError("Inside dowloadFile() : mNetwork obj is null.");
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                return;
            } else if (!mNetwork.isNetworkAvailable()) {
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                logError("Inside dowloadFile() : Network is not Available.");
                return;
            }
            // Re-downloads the code saved by checkCourseCode.
            updateCourse(dldCourseCode);
        }
    }
    /**
     * FIX_COURSES holds a JSON array of categories, each with courseArr.courseData. Every entry
     * whose courseID matches dldCourseCode, ignoring case, gets the new name and desc. The whole
     * array is then saved with commit. An empty value skips this; errors are printed.
     */
    private void Update_Predefine_SP(String name,String description) {
        try
        {
            SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            String predefined_courses = pref.getString("FIX_COURSES", "");
            if (predefined_courses != null && predefined_courses.length() > 0) {
                JSONArray jarr = new JSONArray(predefined_courses);
                for(int i=0;i<jarr.length();i++) {
                    JSONObject jsonObject = jarr.getJSONObject(i);
                    JSONArray courseItems = jsonObject.getJSONObject("courseArr").getJSONArray("courseData");
                    for (int j = 0; j < courseItems.length(); j++) {
                        JSONObject object = courseItems.getJSONObject(j);
                        String obj = object.getString("courseID");
                        if (obj.equalsIgnoreCase(dldCourseCode)) {
                            object.put("name",name);
                            object.put("desc",description);
                        }
                    }
                }
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("FIX_COURSES", jarr.toString());
                editor.commit();
            }
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Merges course update records in the "courseUpdate" file. With nothing stored, the incoming
     * JSON is saved as it is. Otherwise the incoming array becomes the base and the stored entries
     * are merged into it.
     */
    private void update_SharedPref(String incomeJson) {
        SharedPreferences getShared = mContext.getSharedPreferences("courseUpdate",Context.MODE_PRIVATE);
        String oldVersionCourse = getShared.getString("updates", "");

        if(oldVersionCourse == null || oldVersionCourse.equals("")){
            SharedPreferences pref = mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("updates", incomeJson);
            editor.commit();
        }else{
            try{
                JSONArray ja = new JSONArray(oldVersionCourse);
                JSONArray jb = new JSONArray(incomeJson);
                for(int i=0; i < ja.length();i++)
                {
                    boolean isCourse = false;

                    JSONObject entry = (JSONObject) ja.get(i);

                    for(int j=0;j<jb.length();j++)
                    {

                        JSONObject areadyEntry = (JSONObject) jb.get(j);

                        // For an old course matching an incoming one by edgeId, any old chapter
                        // whose edgeId is missing is appended to the incoming chapters. Old A[c1,
                        // c2] and new A[c2] give A[c2, c1].
                        if(areadyEntry.get("edgeId").equals(entry.get("edgeId")))
                        {
                            isCourse = true ;
                            JSONArray arr = entry.getJSONArray("chapters");
                            for(int k=0; k < arr.length();k++)
                            {
                                ArrayList<String>  chaptersNew = new ArrayList<>();
                                JSONObject e = (JSONObject) arr.get(k);
                                JSONArray chapterAlready = areadyEntry.getJSONArray("chapters");
                                boolean isChapter = false;
                                for(int l=0; l < chapterAlready.length();l++)
                                {
                                    JSONObject c = (JSONObject) chapterAlready.get(l);
                                    if(e.get("edgeId").equals(c.get("edgeId")))
                                    {isChapter = true;}
                                }
                                if(!isChapter){
                                    chapterAlready.put(e);
                                }
                            }
                        }
                    }
                    // An old course missing from the incoming array is kept, with its action reset
                    // to "0".
                    if (!isCourse)
                    {
                        entry.put("action", "0");
                        jb.put(entry);
                    }

                }
                // The merged incoming array is saved. A parse error only prints its message, and
                // the stored value stays as it was.
                SharedPreferences pref = mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = pref.edit();
                editor1.putString("updates", jb.toString());
                editor1.commit();
            }catch (Exception e){
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * Sends a "courseCheck" request with the course code and the current licence key.
     * handleMessage case 42 handles the download check that follows.
     */
    public void downloadCourse(String courseCode) {
        progDialogShow(getPleaseWaitMsg());
        CourseParam param = new CourseParam();
        param.setCourse_code(courseCode);
        param.setAppVersion(ReleaseConstant.APP_VERSION);
        param.setLicence_key(ReleaseConstant.Static_Licence_Key);

        AudroValidateCourseDldReq object = new AudroValidateCourseDldReq();
        object.setParam(param);
        object.setDecree("courseCheck");
        object.setToken(shre.getString("token", ""));
        mAppEngine.validateCourseDownload(object);
    }
    /**
     * Rebuilds AppConfig for dldCourseCode and then downloads the given code. The only caller
     * passes dldCourseCode, so both refer to the same course.
     */
    public void updateCourse(String courseCode) {

        SharedPreferences settings =
                getSharedPreferences("MyPreferences",
                        Context.MODE_PRIVATE);

        String langCode = settings.getString("langType", null);
        AppConfig appConfig =
                new AppConfig(mContext,
                        AppConfig.LanguageType.valueOf(langCode),
                        ReleaseConstant.APP_TYPE,dldCourseCode);

        downloadCourse(courseCode);
    }
    /**
     * Resets the position and, on the first start of a course, records its first topic and first
     * chapter. It then opens the intro or the dashboard.
     */
    public void startScreen()
    {
        SharedPreferences preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor=preferences.edit();
        preferencesEditor.putInt("LastPosition",0);

        // A last_topic_id of 0 means no topic has been recorded, so the first catalogue row for
        // COURSE_EDGEID becomes the current topic.
        if(preferences.getInt("last_topic_id",0)==0) {
            preferencesEditor.putBoolean("isStart", true);
            String whereToken = "catEdgeID = " + sqlLiteral(AppConfig.COURSE_EDGEID);
            ArrayList<BaseBean> listTopic = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, whereToken, null, null, null, null);
            if(listTopic != null && listTopic.size()>0) {
                CatLogContentBean bean = ((CatLogContentBean) listTopic.get(0));

                preferencesEditor.putString("last_topic_name",bean.getName());
                // parseInt expects a numeric catalogue edge ID. The apply below makes the new
                // topic visible to later reads of preferences straight away.
                preferencesEditor.putInt("last_topic_id",Integer.parseInt(bean.getCatContEdgeID()));
                preferencesEditor.apply();

                // getChapterListbyTopic is called with a null first argument and this topic's edge
                // ID; the uid of the first chapter it returns becomes last_chap_id.
                ArrayList chapList = AppUtility.getChapterListbyTopic(null, bean.getCatContEdgeID());
                if(chapList.size()>0){
                    preferencesEditor.putString("last_chap_id", "" + ((DashBoardScnArray) chapList.get(0)).getUid());
                }
            }
        }
        else{
            preferencesEditor.putBoolean("isStart", false);
        }

        // The chapter saved a moment ago is not applied yet, so this read can still see "0". The
        // first chapter is then looked up again using the already applied topic id.
        if(preferences.getString("last_chap_id","0").equalsIgnoreCase("0")){
            ArrayList chapList = AppUtility.getChapterListbyTopic(null, ""+preferences.getInt("last_topic_id",0));
            if(chapList.size()>0){
                preferencesEditor.putString("last_chap_id", "" + ((DashBoardScnArray) chapList.get(0)).getUid());
            }
        }

        preferencesEditor.apply();

        // showIntro defaults to true, so the intro screen opens until that key is set false.
        // finish removes this screen from the back stack on both paths.
        if(preferences.getBoolean("showIntro",true)) {
            Intent intent=new Intent(Activity_TestScore.this,Activity_Mepro_Intro.class);
            startActivity(intent);
            finish();
        }else{
            Intent dashboardIntent = new Intent(Activity_TestScore.this, Activity_DashBoard.class);
            startActivity(dashboardIntent);
            finish();
        }
    }
}
