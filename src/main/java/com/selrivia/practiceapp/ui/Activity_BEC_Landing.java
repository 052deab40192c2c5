/*
 * Keeps a landing menu screen from moving on until the course catalogue for the current licence
 * key is stored on the device. ShowCourseList checks the local PackageInfo and package-course
 * tables, then either advances at once or sends one of two package requests through mAppEngine.
 * The replies arrive in handleMessage as message codes 51 and 52. Each reply is flattened into
 * lists of package, course, category and mapping beans, which are then written table by table, and
 * the first package in a reply becomes the new ReleaseConstant.Static_Licence_Key. The static
 * licence key and the "token" entry in MyPreferences are shared by every request built here, while
 * the remaining buttons open the test, about, resources and profile screens.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adurobeans.AddPackageCodeParam;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.AudroFCMRegReq;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.FCMParam;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.PackageInfoAudro;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.FixedCourseBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * mAppEngine, mContext and mStateMachine are not declared in this class, so they are inherited
 * from BaseUI, along with the progress dialog, alert, toast and logging helpers used throughout.
 */
public class Activity_BEC_Landing extends BaseUI {

    /**
     * Sets the layout, takes the shared StateMachine instance, sets the licence key and then asks
     * the engine to add a sync-start event. nextState in StartNextScree depends on mStateMachine
     * being assigned here before any button or reply can reach it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bak_menu);
        mStateMachine = StateMachine.getInstance();
        // ShowCourseList and both package requests read this static key, so it must be set before
        // any of them runs. Each onCreate also overwrites a key that an earlier reply stored in
        // the field, although the "LicenseKey" preference keeps that earlier value.
        ReleaseConstant.Static_Licence_Key="YOUR_LICENCE_KEY";
        mAppEngine.addEvFrSyncStart();
    }
    /**
     * Button handler that finds which step is missing for key K. A PackageInfo row for K plus a
     * package-course row for K means the data is already local, so the next screen opens. A
     * PackageInfo row without course mappings asks for package info again, and no PackageInfo row
     * at all sends the add-package request. Only a null query result counts as no rows here.
     */
    public void ShowCourseList(View view){
        // quoted turns the key into a quoted literal, so the clause reads package_code = "K" for
        // key K; the same clause text is rebuilt for the mapping table below.
        String where = "package_code" + " = " + quoted(ReleaseConstant.Static_Licence_Key);
        ArrayList<BaseBean> td = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, where, null, null, null, null);
        if(td != null) {
            String where1 = "package_code" + " = " + quoted(ReleaseConstant.Static_Licence_Key);
            ArrayList<BaseBean> tpd = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, where1, null, null, null, null);
            if(tpd != null) {
                StartNextScree();
            }else{
                getPackageInfoAPI(ReleaseConstant.Static_Licence_Key);
            }
        }else{
            addPackageCodeAPI(ReleaseConstant.Static_Licence_Key);
        }
    }
    /**
     * Builds the "getpackageinfo" request for the given code from the app version, the
     * Settings.Secure ANDROID_ID, the platform constant and the session token stored under "token"
     * in MyPreferences. The token is an empty string when nothing is stored. The progress dialog
     * shown here is not dismissed in this method; the branches of handleMessage do that once a
     * reply arrives.
     */
    public void getPackageInfoAPI(String packageCode) {
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam apcp = new AddPackageCodeParam();
        apcp.setPackage_code(packageCode);
        apcp.setAppVersion(ReleaseConstant.APP_VERSION);
        apcp.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        apcp.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq apc = new AudroAddPAckageCodeReq();
        apc.setParam(apcp);
        apc.setDecree("getpackageinfo");
        SharedPreferences sp = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String token_get = sp.getString("token", "");
        apc.setToken(token_get);
        mAppEngine.getPackageCodeinfo(apc);
    }
    /**
     * Has the same request shape as getPackageInfoAPI and differs only in the "packageinfo" decree
     * and in going through mAppEngine.addPackageCode. A change to the fields of one request
     * usually needs the same change in the other.
     */
    public void addPackageCodeAPI(String packageCode) {
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam apcp = new AddPackageCodeParam();
        apcp.setPackage_code(packageCode);
        apcp.setAppVersion(ReleaseConstant.APP_VERSION);
        apcp.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        apcp.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq apc = new AudroAddPAckageCodeReq();
        apc.setParam(apcp);
        apc.setDecree("packageinfo");
        SharedPreferences sp = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String token_get = sp.getString("token", "");
        apc.setToken(token_get);
        mAppEngine.addPackageCode(apc);
    }

    /**
     * Receives engine replies by msg.what, after the base class has seen the message. Codes 51 and
     * 52 share their arg1 handling: -10007 shows the language master's NW_EMSG text, -10035 shows
     * the text carried in msg.obj, 100 means msg.obj holds an AudroAddPackageResp to store, and
     * any other arg1 shows the couse_codes string. Any code other than 3, 51 and 52 only dismisses
     * the progress dialog.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Code 3 is checked with checkResponse. On failure the handler logs and returns; on
            // success nothing more happens here, not even a dialog dismissal.
            case 3:
                logDebug("Inside handleMessage() : FRESH_TOKEN_REQ");
                /** Here first check the response. If error then do the necessary process. */
                if (checkResponse(3, 3, msg.arg1) == false) {
                    logError("Inside handleMessage() : FRESH_TOKEN_REQ");
                    return;
                }
                break;
            // Reply that inserts fresh package data. Unlike code 52, it writes new PackageInfo
            // rows, copies device and platform status into them and may register the FCM token
            // before moving on.
            case 51:
                if (msg.arg1 == -10007) {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                } else if (msg.arg1 == -10035) {
                    // msg.obj must be non-null on this path, since toString is called on it
                    // directly.
                    createCustomAlert(ReleaseConstant.APPNAME, msg.obj.toString());
                    progDialogDismiss();
                } else
                if(msg.arg1==100){
                // For arg1 100 the object is cast straight to AudroAddPackageResp, and getRetVal()
                // is dereferenced with no null check, so this code must carry a populated
                // response.
                AudroAddPackageResp mAudroAddPackageResp=(AudroAddPackageResp)msg.obj;
                    Date curDate = new Date();
                    long dateMillis = curDate.getTime();
                    ArrayList<PackageInfoAudro> data = (ArrayList<PackageInfoAudro>)mAudroAddPackageResp.getRetVal().getPackageInfo();

                    // One DateBean is shared as the write time of every package and course row in
                    // this reply, so all rows of a batch carry the same timestamp.
                    DateBean currDateBean = new DateBean();
                    currDateBean.setLongDate(new Date().getTime());

                    // Six lists collect rows per table. None is written until the whole reply has
                    // been walked, so the existence checks in the loops see the tables as they
                    // were before this reply.
                    ArrayList<BaseBean> UserPackageList = new ArrayList<BaseBean>();
                    ProductInfoBean pInfo=null;

                    ArrayList<BaseBean> PackageCourseList=new ArrayList<BaseBean>();
                    PackageCourseMapBean  pcMapBean=null;

                    ArrayList<BaseBean> PackageCategoryList=new ArrayList<BaseBean>();
                    PackageCategoryMapBean  pcCategoryMapBean=null;

                    ArrayList<BaseBean> CategoryCourseMapList=new ArrayList<BaseBean>();
                    CategoryCourseMapBean ctCourseBean = null;

                    ArrayList<BaseBean> CourseList=new ArrayList<BaseBean>();
                    CourseBean cBean = null;

                    ArrayList<BaseBean> CategoryDataList = new ArrayList<BaseBean>();
                    CategoryBean categoryBean = null;

                    // Holds the where strings of package-course rows already queued in this batch;
                    // HashSet.add returning false is how a repeat pair is detected.
                    HashSet<String> queuedCourseMaps = new HashSet<String>();
                    if (data != null) {
                        for (int m = 0; m < data.size(); m++) {
                            PackageInfoAudro packageData = data.get(m);

                            // Only the first package decides the licence key. It replaces the
                            // static key and is saved as "LicenseKey" with commit, which writes
                            // synchronously before the loop goes on. With packages P1 and P2 in
                            // the reply, the key becomes P1, while P2 is still stored but never
                            // becomes the key.
                            if(m == 0){
                                ReleaseConstant.Static_Licence_Key = packageData.getPackage_code();

                                SharedPreferences sp = mContext.getSharedPreferences("MyPreferences",MODE_PRIVATE);
                                SharedPreferences.Editor Ed = sp.edit();
                                Ed.putString("LicenseKey", packageData.getPackage_code());
                                Ed.commit();
                            }

                            // Each package yields one ProductInfoBean with isBlock set to 1 and
                            // type 0. All such beans go into a single insert after the loops.
                            pInfo = new ProductInfoBean();
                            pInfo.setDuration_in_days(packageData.getDuration_in_days());
                            pInfo.setIsBlock(1);
                            pInfo.setPackage_code(packageData.getPackage_code());
                            pInfo.setProduct_name(packageData.getProduct());
                            pInfo.setProduct_code(packageData.getProduct_code());
                            pInfo.setDevice_status(packageData.getDevice_status());
                            pInfo.setPlatform_status(packageData.getPlatform_status());
                            pInfo.setType(0);
                            pInfo.setWriteTime(currDateBean);
                            UserPackageList.add(pInfo);

                            List<FixedCourseBean.CategoryArr> courseListData = packageData.getCourses();

                            // A package whose course list is null still gets its PackageInfo row
                            // but adds no categories, courses or mappings.
                            if (courseListData != null) {
                                for (int n = 0; n < courseListData.size(); n++) {

                                    // A fresh category bean and category-package bean are made per
                                    // category entry. The category row is queued for
                                    // Category_Table every time the entry appears, with no table
                                    // lookup, unlike the mapping rows below.
                                    pcCategoryMapBean = new PackageCategoryMapBean();
                                    categoryBean = new CategoryBean();

                                    FixedCourseBean.CategoryArr courseData = courseListData.get(n);

                                    categoryBean.setCategoryID(courseData.getCategoryID());
                                    categoryBean.setCategoryName(courseData.getCategoryName());
                                    CategoryDataList.add(categoryBean);

                                    // getCourseArr() and its course list are used without null
                                    // checks, so each category in the reply must carry them.
                                    List<FixedCourseBean.CourseData> ipCourseDataList = courseData.getCourseArr().getCourseData();

                                    for (int p = 0; p < ipCourseDataList.size(); p++) {
                                        FixedCourseBean.CourseData ipCourseData = ipCourseDataList.get(p);
                                        ctCourseBean = new CategoryCourseMapBean();
                                        pcMapBean = new PackageCourseMapBean();
                                        // Courses are deduplicated across the whole reply by
                                        // cEdgeID with a linear scan over CourseList, and the scan
                                        // does not stop at the first match, which leaves the
                                        // result unchanged. If packages A and B both list course
                                        // E1, only one CourseBean for E1 is queued, but each
                                        // package still gets its own package-course mapping.
                                        boolean isNewCourse=true;
                                       for(int i=0;i<CourseList.size();i++){
                                           if((((CourseBean)(CourseList.get(i))).getcEdgeID()).equals(ipCourseData.getEdgeID())){
                                           isNewCourse=false;
                                       }
                                       }

                                        // A new course row starts with action "0" and current
                                        // version 0. Its data field holds the course ID from the
                                        // reply, and cEdgeID is the key the scan above compares.
                                        if(isNewCourse){
                                            cBean = new CourseBean();
                                            cBean.setAction("0");
                                            cBean.setcEdgeID(ipCourseData.getEdgeID());
                                            cBean.setCurrentVersion(0);
                                            cBean.setData(ipCourseData.getCourseID());
                                            cBean.setDesc(ipCourseData.getDesc());
                                            cBean.setName(ipCourseData.getName());
                                            cBean.setImgPath(ipCourseData.getImgPath());
                                            cBean.setWriteTime(currDateBean);

                                            CourseList.add(cBean);
                                        }

                                        // A package-course row is queued only when the table has
                                        // none for this course and package. A pair already queued
                                        // from another category of the same package is not
                                        // queued again.
                                        String where1 = "cEdgeID" + " = " + quoted(ipCourseData.getEdgeID()) +" AND "+ "package_code" + " = " + quoted(packageData.getPackage_code());
                                        // A null result means no stored row for this course and
                                        // package, so only then can the pair be queued.
                                        ArrayList<BaseBean> dd = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, where1, null, null, null, null);
                                         if(dd == null && queuedCourseMaps.add(where1)){
                                                 pcMapBean.setPackage_code(packageData.getPackage_code());
                                                 pcMapBean.setcEdgeID(ipCourseData.getEdgeID());
                                                 PackageCourseList.add(pcMapBean);
                                         }

                                         // This pair is keyed by category ID and cEdgeID only,
                                         // with no package code. It is checked against the table
                                         // as it stood before this reply.
                                         String where = "categoryID" + " = " + quoted(courseData.getCategoryID()) + " AND " +  "cEdgeID" + " = " + quoted(ipCourseData.getEdgeID());
                                        ArrayList<BaseBean> tdCat = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, where, null, null, null, null);
                                        if(tdCat == null){
                                            ctCourseBean.setCategoryID(courseData.getCategoryID());
                                            ctCourseBean.setcEdgeID(ipCourseData.getEdgeID());
                                            CategoryCourseMapList.add(ctCourseBean);
                                        }
                                    }

                                    // Once all courses of a category are walked, the
                                    // category-package link is queued when the table has no row
                                    // for this category and package.
                                    String where12 = "categoryID" + " = " + quoted(courseData.getCategoryID()) + " AND " + "package_code" + " = " + quoted(packageData.getPackage_code());
                                    ArrayList<BaseBean> ddp = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, where12, null, null, null, null);
                                    if(ddp == null){
                                        pcCategoryMapBean.setCategoryID(courseData.getCategoryID());
                                        pcCategoryMapBean.setPackage_code(packageData.getPackage_code());
                                        PackageCategoryList.add(pcCategoryMapBean);
                                        }

                                }
                            }
                        }
                    }

                    /**Insert into PackageInfo */
                    long sqlResult = mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table, UserPackageList);
                    // Failure handling differs by table. A failed PackageInfo or course insert
                    // dismisses the dialog and stops before StartNextScree, while failures of the
                    // package-course, category and category-course inserts are only logged and the
                    // flow continues.
                    if (sqlResult > 0) {
                        // do nothing.
                    } else {
                        logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");
                        progDialogDismiss();
                        return;
                    }
                    /**Insert into course_data */
                    sqlResult = mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, CourseList);
                    // CourseTable_UPdate receives every course collected from the reply, since
                    // CourseList is built without a table lookup.
                    if (sqlResult > 0) {
                        // do nothing.
                    } else {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        progDialogDismiss();
                        return;
                    }

                    /**Insert into package Mapping  */
                    sqlResult = mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, PackageCourseList);
                    // A result of zero or less here is only logged, so the flow still reaches the
                    // next screen without these mappings.
                    if (sqlResult > 0) {
                        // do nothing.
                    } else {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");

                    }

                    /**Insert into category table  */
                    sqlResult = mAppEngine.inserIntoDb(DeviceTableType.Category_Table, CategoryDataList);
                    // Category rows are queued per occurrence with no lookup, and a failed insert
                    // is only logged.
                    if (sqlResult > 0) {
                        // do nothing.
                    } else {
                        logError("Inside Category_Table() : not insert in Category_Table.");

                    }


                      /**Insert into category-course mapping  */
                    sqlResult = mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, CategoryCourseMapList);
                    if (sqlResult > 0) {
                        // do nothing.
                    } else {
                        logError("Inside Category_Table() : not insert in Category_Table.");

                    }

                    /**Insert into category-package mapping  */
                    sqlResult = mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, PackageCategoryList);
                    // This is the only later insert that stops the flow. An empty
                    // PackageCategoryList, as when every link already exists, is accepted whatever
                    // the insert returns.
                    if (sqlResult > 0 || PackageCategoryList.isEmpty()) {
                        // do nothing.
                    } else {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                        progDialogDismiss();
                        return;
                    }

                    // Only LanApp builds register the FCM token, and only when the stored token is
                    // non-empty. This runs after the inserts, so the PackageInfo query in
                    // registerTokenonServer sees this reply's packages.
                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.LanApp)) {
                       AppUtility indexAppUtility = new AppUtility(mContext, mElogger);
                       String appToken= indexAppUtility.getTokenFromPref();
                       if(appToken!=null && appToken.length()>0){
                           registerTokenonServer(appToken);
                       }
                    }
                    // Reached only when the required inserts succeeded; the progress dialog is not
                    // dismissed on this path in this class.
                    StartNextScree();

                }else {
                    // Any arg1 other than -10007, -10035 and 100 ends here with the couse_codes
                    // message.
                    createCustomAlert(ReleaseConstant.APPNAME, getString(R.string.couse_codes));
                    progDialogDismiss();
                }
                break;
            // Reply that refreshes package data already on the device. It collects the same lists
            // as code 51, but it updates PackageInfo instead of inserting, leaves device and
            // platform status unset and never registers the FCM token.
            case 52:
                if (msg.arg1 == -10007) {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                } else if (msg.arg1 == -10035) {
                    createCustomAlert(ReleaseConstant.APPNAME, msg.obj.toString());
                    progDialogDismiss();
                } else
                if(msg.arg1==100){
                    AudroAddPackageResp mAudroAddPackageResp=(AudroAddPackageResp)msg.obj;
                    Date curDate = new Date();
                    long dateMillis = curDate.getTime();
                    ArrayList<PackageInfoAudro> data = (ArrayList<PackageInfoAudro>)mAudroAddPackageResp.getRetVal().getPackageInfo();

                    DateBean currDateBean = new DateBean();
                    currDateBean.setLongDate(new Date().getTime());

                    ArrayList<BaseBean> UserPackageList = new ArrayList<BaseBean>();
                    ProductInfoBean pInfo=null;

                    ArrayList<BaseBean> PackageCourseList=new ArrayList<BaseBean>();
                    PackageCourseMapBean  pcMapBean=null;

                    ArrayList<BaseBean> PackageCategoryList=new ArrayList<BaseBean>();
                    PackageCategoryMapBean  pcCategoryMapBean=null;

                    ArrayList<BaseBean> CategoryCourseMapList=new ArrayList<BaseBean>();
                    CategoryCourseMapBean ctCourseBean = null;

                    ArrayList<BaseBean> CourseList=new ArrayList<BaseBean>();
                    CourseBean cBean = null;

                    ArrayList<BaseBean> CategoryDataList = new ArrayList<BaseBean>();
                    CategoryBean categoryBean = null;

                    HashSet<String> queuedCourseMaps = new HashSet<String>();
                    if (data != null) {

                        for (int m = 0; m < data.size(); m++) {
                            PackageInfoAudro packageData = data.get(m);

                            // As in code 51, the first package replaces the static key and the
                            // "LicenseKey" preference.
                            if(m == 0){
                                ReleaseConstant.Static_Licence_Key = packageData.getPackage_code();

                                SharedPreferences sp = mContext.getSharedPreferences("MyPreferences",MODE_PRIVATE);
                                SharedPreferences.Editor Ed = sp.edit();
                                Ed.putString("LicenseKey", packageData.getPackage_code());
                                Ed.commit();
                            }

                            // These beans are not inserted; after the loops they feed the single
                            // updateRow call on PackageInfo.
                            pInfo = new ProductInfoBean();
                            pInfo.setDuration_in_days(packageData.getDuration_in_days());
                            pInfo.setIsBlock(1);
                            pInfo.setPackage_code(packageData.getPackage_code());
                            pInfo.setProduct_name(packageData.getProduct());
                            pInfo.setProduct_code(packageData.getProduct_code());
                            pInfo.setType(0);
                            pInfo.setWriteTime(currDateBean);
                            UserPackageList.add(pInfo);

                            List<FixedCourseBean.CategoryArr> courseListData = packageData.getCourses();

                            if (courseListData != null) {
                                for (int n = 0; n < courseListData.size(); n++) {

                                    pcCategoryMapBean = new PackageCategoryMapBean();
                                    categoryBean = new CategoryBean();

                                    FixedCourseBean.CategoryArr courseData = courseListData.get(n);

                                    categoryBean.setCategoryID(courseData.getCategoryID());
                                    categoryBean.setCategoryName(courseData.getCategoryName());
                                    CategoryDataList.add(categoryBean);

                                    List<FixedCourseBean.CourseData> ipCourseDataList = courseData.getCourseArr().getCourseData();

                                    for (int p = 0; p < ipCourseDataList.size(); p++) {
                                        FixedCourseBean.CourseData ipCourseData = ipCourseDataList.get(p);
                                        ctCourseBean = new CategoryCourseMapBean();
                                        pcMapBean = new PackageCourseMapBean();
                                        boolean isNewCourse=true;
                                        for(int i=0;i<CourseList.size();i++){
                                            if((((CourseBean)(CourseList.get(i))).getcEdgeID()).equals(ipCourseData.getEdgeID())){
                                                isNewCourse=false;
                                            }
                                        }

                                        if(isNewCourse){
                                            cBean = new CourseBean();
                                            cBean.setAction("0");
                                            cBean.setcEdgeID(ipCourseData.getEdgeID());
                                            cBean.setCurrentVersion(0);
                                            cBean.setData(ipCourseData.getCourseID());
                                            cBean.setDesc(ipCourseData.getDesc());
                                            cBean.setName(ipCourseData.getName());
                                            cBean.setImgPath(ipCourseData.getImgPath());
                                            cBean.setWriteTime(currDateBean);

                                            CourseList.add(cBean);
                                        }

                                        String where1 = "cEdgeID" + " = " + quoted(ipCourseData.getEdgeID()) +" AND "+ "package_code" + " = " + quoted(packageData.getPackage_code());
                                        ArrayList<BaseBean> dd = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, where1, null, null, null, null);
                                        // The same in-batch set as in code 51 keeps a course
                                        // listed in two categories of one package from being
                                        // queued twice.
                                        if(dd == null && queuedCourseMaps.add(where1)){
                                            pcMapBean.setPackage_code(packageData.getPackage_code());
                                            pcMapBean.setcEdgeID(ipCourseData.getEdgeID());
                                            PackageCourseList.add(pcMapBean);
                                        }

                                        String where = "categoryID" + " = " + quoted(courseData.getCategoryID()) + " AND " +  "cEdgeID" + " = " + quoted(ipCourseData.getEdgeID());
                                        ArrayList<BaseBean> tdCat = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, where, null, null, null, null);
                                        if(tdCat == null){
                                            ctCourseBean.setCategoryID(courseData.getCategoryID());
                                            ctCourseBean.setcEdgeID(ipCourseData.getEdgeID());
                                            CategoryCourseMapList.add(ctCourseBean);
                                        }
                                    }

                                    String where12 = "categoryID" + " = " + quoted(courseData.getCategoryID()) + " AND " + "package_code" + " = " + quoted(packageData.getPackage_code());
                                    ArrayList<BaseBean> ddp = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, where12, null, null, null, null);
                                    if(ddp == null){
                                        pcCategoryMapBean.setCategoryID(courseData.getCategoryID());
                                        pcCategoryMapBean.setPackage_code(packageData.getPackage_code());
                                        PackageCategoryList.add(pcCategoryMapBean);
                                    }

                                }
                            }
                        }
                    }
                    /**Update PackageInfo */
                    if (UserPackageList.isEmpty()) {
                        // break leaves the switch, so no course or mapping rows are written and
                        // the screen stays where it is.
                        createCustomAlert(ReleaseConstant.APPNAME, getString(R.string.couse_codes));
                        progDialogDismiss();
                        break;
                    }
                   String where = "package_code" + " = " + quoted(((ProductInfoBean) UserPackageList.get(0)).getPackage_code());
                   // When data was null or empty, the course code alert is shown above instead.
                   // All collected rows go to updateRow under the first package's code. The
                   // update result is not checked, so a missing PackageInfo row does not stop the
                   // flow.
                   mAppEngine.updateRow(DeviceTableType.PackageInfo_Table,UserPackageList,where, null);
                    /**Insert into course_data */
                     long sqlResult = mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, CourseList);
                    // From here on the inserts follow the same rules as code 51: a course failure
                    // stops the flow, and later failures other than category-package are only
                    // logged.
                    if (sqlResult > 0) {
                        // do nothing.
                    } else {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        progDialogDismiss();
                        return;
                    }

                    /**Insert into package Mapping  */
                    sqlResult = mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, PackageCourseList);
                    if (sqlResult > 0) {
                        // do nothing.
                    } else {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");

                    }

                    /**Insert into category table  */
                    sqlResult = mAppEngine.inserIntoDb(DeviceTableType.Category_Table, CategoryDataList);
                    if (sqlResult > 0) {
                        // do nothing.
                    } else {
                        logError("Inside Category_Table() : not insert in Category_Table.");

                    }


                    /**Insert into category-course mapping  */
                    sqlResult = mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, CategoryCourseMapList);
                    if (sqlResult > 0) {
                        // do nothing.
                    } else {
                        logError("Inside Category_Table() : not insert in Category_Table.");

                    }

                    /**Insert into category-package mapping  */
                    sqlResult = mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, PackageCategoryList);
                    if (sqlResult > 0 || PackageCategoryList.isEmpty()) {
                        // do nothing.
                    } else {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                        progDialogDismiss();
                        return;
                    }

                    // The success path ends here without the FCM token step that code 51 has.
                    StartNextScree();

                }else {
                    createCustomAlert(ReleaseConstant.APPNAME, getString(R.string.couse_codes));
                    progDialogDismiss();
                }

                break;
            default:
                // Unhandled codes only close the progress dialog and change no data.
                progDialogDismiss();
                break;
        }
    }
    /**
     * Registers the given FCM token with the server. The request carries platform "2", the static
     * DEVICE_ID rather than the ANDROID_ID used by the package requests, and the product codes of
     * every PackageInfo row, read with no where clause.
     */
    private void registerTokenonServer(String tokenValue) {
        FCMParam param = new FCMParam();
        param.setPlatform("2");
        param.setToken_value(tokenValue);
        param.setDeviceId(ReleaseConstant.DEVICE_ID);
        ArrayList<BaseBean> packageinfo = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null);

        ArrayList<String> proCodelist = new ArrayList<String>();
        if (packageinfo != null) {
            // The loop runs from last to first, so the product codes end up in reverse of the
            // query order; rows for products X, Y, Z give the list Z, Y, X. A null query result
            // leaves the list empty, and the request is still sent.
            for (int i = packageinfo.size() - 1; i >= 0; i--) {
                ProductInfoBean productInfoBean = (ProductInfoBean) packageinfo.get(i);
                proCodelist.add(productInfoBean.getProduct_code());
            }
        }
        param.setProduct_codes(proCodelist);

        AudroFCMRegReq mAudroFCMRegReq = new AudroFCMRegReq();
        SharedPreferences sp = mContext.getSharedPreferences("MyPreferences",MODE_PRIVATE);
        // The session token stored under "token" is separate from the FCM token passed in, and it
        // defaults to an empty string.
        String token = sp.getString("token","");
        mAudroFCMRegReq.setToken(token);
        mAudroFCMRegReq.setDecree("user_device_token");
        mAudroFCMRegReq.setParam(param);
        mAppEngine.registerFCMTokenReq(mAudroFCMRegReq);
    }
    /**
     * Builds a double-quoted literal for the where clauses and doubles any double quote inside, so
     * a"b becomes "a""b". String.valueOf turns a null value into the text null, which is then
     * quoted like any other text.
     */
    private static String quoted(Object value) {
        return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
    }
    /**
     * Hands control to the state machine with this activity and the fixed arguments 32, false and
     * 37. Every success path of ShowCourseList and of codes 51 and 52 ends here.
     */
    private void  StartNextScree(){
        mStateMachine.nextState(Activity_BEC_Landing.this,32,false, 37 );
    }

    @Override
    protected void handleCustomAlert(AlertDialog alert) {
        if (alert != null) {
            alert.dismiss();
        }
    }

    /**
     * This handler and the about and resources handlers below start their screens directly, with
     * no network or data check.
     */
    public void TestEnglish(View v){
        startActivity(new Intent(Activity_BEC_Landing.this,Activity_Test.class));
    }
    public void OpenAboutBec(View v){
        startActivity(new Intent(Activity_BEC_Landing.this,Activity_AboutBEC.class));
    }
    /**
     * The profile opens when AppEngine.mNetwork exists and reports a network, and a null network
     * object counts as offline. Offline, the "profile_data" preference decides: any stored value
     * opens the screen, while a missing value shows a toast.
     */
    public void openProfile(View v){
        Network nw  = AppEngine.mNetwork;
        if(nw != null && nw.isNetworkAvailable())
        {
           startActivity(new Intent(Activity_BEC_Landing.this,Activity_Profile.class));
        }
        else
        {
            // Offline: open the profile only if cached profile data exists
            SharedPreferences sp = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            String profileFileLocation = sp.getString("profile_data",null);
            if(profileFileLocation == null)
            {
                showToastMsg("Please check your network connection or try again later.");
            }
            else
            {
                startActivity(new Intent(Activity_BEC_Landing.this,Activity_Profile.class));
            }
        }
    }
    public void OpenBecResouses(View v){
        startActivity(new Intent(Activity_BEC_Landing.this,Activity_BEC_Resourses.class));
    }
}
