/*
 * Lets the user pick one of two course packs and makes sure the pack's package, course and
 * category data are in the local database before the state machine moves on. A button press sets
 * ReleaseConstant.Static_Licence_Key, the state that every step shares. ShowCourseList checks the
 * local tables for that key and either moves on at once or sends one of two server requests.
 * handleMessage turns a successful reply into table rows, inserting the package row for message 51
 * and updating it for message 52, then moves on. Errors end in an alert.
 */
package com.selrivia.practiceapp.ui;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adurobeans.AddPackageCodeParam;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.PackageInfoAudro;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.FixedCourseBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class Activity_BEC_Categroy extends BaseUI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_selection);
        // Stored in a field so that StartNextScree can hand control to it once the local data is
        // ready.
        mStateMachine = StateMachine.getInstance();
    }

    /**
     * Takes a View so it can act as a click handler, choosing by view id. Each pack button sets
     * the shared licence key and a ScreenName value before calling ShowCourseList, because
     * ShowCourseList and the requests read the key from ReleaseConstant instead of taking it as a
     * parameter.
     */
    public void PerformAction(View view){
        switch (view.getId()){
            case R.id.vintage:
                ReleaseConstant.Static_Licence_Key = "VINTAGE_LICENCE_KEY";
                IntentHelper.addObjectForKey("ScreenName","Vintage");
                ShowCourseList();
                break;
            case R.id.preliminary:
                ReleaseConstant.Static_Licence_Key = "PRELIMINARY_LICENCE_KEY" ;
                IntentHelper.addObjectForKey("ScreenName","Preliminary");
                ShowCourseList();
                break ;

            // The back button just closes this screen; any other id is ignored.
            case R.id.back_btn:
                finish();
                break ;
            default:
                break;
        }
    }

    /**
     * Picks the next step from the local tables. No PackageInfo row for the key sends
     * addPackageCodeAPI. A package row with no package-course row sends getPackageInfoAPI. Both
     * present goes straight to StartNextScree. A null result from queryTable is taken to mean no
     * matching row. Example: a key stored earlier whose course map was never written leads to the
     * getpackageinfo request.
     */
    public void ShowCourseList(){
        // The key is quoted through sqlLiteral so the clause compares against the stored text; the
        // same clause is rebuilt unchanged for the second lookup.
        String whereClause = "package_code = " + sqlLiteral(ReleaseConstant.Static_Licence_Key) ;
        ArrayList<BaseBean> cursor = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table,null,whereClause,null,null,null,null);
        if(cursor != null){
            whereClause = "package_code = " + sqlLiteral(ReleaseConstant.Static_Licence_Key);
            cursor = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table,null,whereClause,null,null,null,null);
            if(cursor != null){
                StartNextScree();
            }else{
                getPackageInfoAPI(ReleaseConstant.Static_Licence_Key);
            }
        }else{
            addPackageCodeAPI(ReleaseConstant.Static_Licence_Key);
        }

    }

    /**
     * Builds a getpackageinfo request for a package that is already stored. The progress dialog is
     * shown first, and handleMessage dismisses it on its error paths.
     */
    public void getPackageInfoAPI(String code){
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam addPackageCodeParam = new AddPackageCodeParam();
        addPackageCodeParam.setPackage_code(code);
        addPackageCodeParam.setAppVersion(ReleaseConstant.APP_VERSION);
        // ANDROID_ID is sent as the device id, next to the app version and platform.
        addPackageCodeParam.setDeviceId(Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));
        addPackageCodeParam.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq addPackageCodeReq = new AudroAddPAckageCodeReq();
        addPackageCodeReq.setParam(addPackageCodeParam);
        String metaData = "getpackageinfo";
        addPackageCodeReq.setDecree(metaData);
        // Mode 0 is MODE_PRIVATE. The token is an empty string when none was saved under "token",
        // and the request is still sent with it.
        SharedPreferences sharedPreference = mContext.getSharedPreferences("MyPreferences", 0);
        String token = sharedPreference.getString("token", "");
        addPackageCodeReq.setToken(token);
        mAppEngine.getPackageCodeinfo(addPackageCodeReq);
    }

    /**
     * Same request shape as getPackageInfoAPI, but with the packageinfo decree and sent through
     * addPackageCode. ShowCourseList uses it when the key has no PackageInfo row at all.
     */
    public void addPackageCodeAPI(String code){
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam addPackageCodeParam = new AddPackageCodeParam();
        addPackageCodeParam.setPackage_code(code);
        addPackageCodeParam.setAppVersion(ReleaseConstant.APP_VERSION);
        addPackageCodeParam.setDeviceId(Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));
        addPackageCodeParam.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq addPackageCodeReq = new AudroAddPAckageCodeReq();
        addPackageCodeReq.setParam(addPackageCodeParam);
        String metaData = "packageinfo";
        addPackageCodeReq.setDecree(metaData);
        SharedPreferences sharedPreference = mContext.getSharedPreferences("MyPreferences", 0);
        String token = sharedPreference.getString("token", "");
        addPackageCodeReq.setToken(token);
        mAppEngine.addPackageCode(addPackageCodeReq);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 51:
                if(msg.arg1 == -10007){
                    String APPNAME = ReleaseConstant.APPNAME;
                    String ERROR_MSG = AppConfig.mLanguageMaster.NW_EMSG;
                    createCustomAlert(APPNAME, ERROR_MSG) ;
                    progDialogDismiss();
                    return;
                }else if(msg.arg1 == -10035){
                    String APPNAME = ReleaseConstant.APPNAME;
                    // Here msg.obj holds the message text itself, not a parsed reply, and it is
                    // shown as it is.
                    String ERROR_MSG = msg.obj.toString();
                    createCustomAlert(APPNAME, ERROR_MSG) ;
                    progDialogDismiss();
                    return;
                }else if(msg.arg1 == 100){
                    // On success msg.obj holds the parsed reply. Its package list can be null;
                    // then no beans are built and the package insert below receives an empty list.
                    AudroAddPackageResp audroAddPackageResp = (AudroAddPackageResp) msg.obj ;
                    ArrayList<PackageInfoAudro> mPackageInfoAudroArr = (ArrayList<PackageInfoAudro>) audroAddPackageResp.getRetVal().getPackageInfo();
                    // One timestamp is taken for the whole reply and shared by every product and
                    // course row written from it.
                    DateBean dateBean = new DateBean();
                    dateBean.setLongDate(new Date().getTime());
                    // One list per target table collects the rows, so every database write happens
                    // after the whole reply has been parsed.
                    ArrayList<BaseBean> mProductInfoBeansArr = new ArrayList<>();
                    ArrayList<BaseBean> mPackageCourseMapBeanList = new ArrayList<>();
                    ArrayList<BaseBean> mPackageCategoryMapBeanList = new ArrayList<>() ;
                    ArrayList<BaseBean> mCategoryCourseMapBeanList = new ArrayList<>() ;
                    ArrayList<BaseBean> mCourseBeanList = new ArrayList<>();
                    ArrayList<BaseBean> mCategoryBeanList = new ArrayList<>();
                    // Holds the where clauses of package-course pairs already queued from this
                    // reply; HashSet.add returns false for a repeat, and that is what filters them
                    // out.
                    HashSet<String> queuedCourseMaps = new HashSet<String>();
                    if(mPackageInfoAudroArr != null){
                        for(int i = 0 ; i < mPackageInfoAudroArr.size(); i++){
                            PackageInfoAudro packageInfoAudro = mPackageInfoAudroArr.get(i);
                            // Only the first package in the reply sets the shared licence key and
                            // the LicenseKey preference, so the key can differ from the one the
                            // button set. commit writes the preference synchronously before the
                            // loop goes on.
                            if(i == 0){
                                ReleaseConstant.Static_Licence_Key = packageInfoAudro.getPackage_code();
                                SharedPreferences sharedPreferenc = mContext.getSharedPreferences("MyPreferences", 0);
                                SharedPreferences.Editor editor = sharedPreferenc.edit();
                                editor.putString("LicenseKey",packageInfoAudro.getPackage_code());
                                editor.commit() ;
                            }
                            // Every package in the reply gets a product row with isBlock 1 and
                            // type 0, even one with no course list; such a package adds no
                            // categories or courses.
                            ProductInfoBean productInfoBean = new ProductInfoBean() ;
                            productInfoBean.setDuration_in_days(packageInfoAudro.getDuration_in_days());
                            productInfoBean.setIsBlock(1);
                            productInfoBean.setPackage_code(packageInfoAudro.getPackage_code());
                            productInfoBean.setProduct_name(packageInfoAudro.getProduct());
                            productInfoBean.setProduct_code(packageInfoAudro.getProduct_code());
                            productInfoBean.setDevice_status(packageInfoAudro.getDevice_status());
                            productInfoBean.setPlatform_status(packageInfoAudro.getPlatform_status());
                            productInfoBean.setType(0);
                            productInfoBean.setWriteTime(dateBean);
                            List<FixedCourseBean.CategoryArr> list = packageInfoAudro.getCourses();
                            ArrayList<FixedCourseBean.CategoryArr> categoryArr = (ArrayList<FixedCourseBean.CategoryArr>) list ;
                            if(list != null){
                                for(int j = 0 ; j < categoryArr.size(); j++){
                                    PackageCategoryMapBean packageCategoryMapBean = new PackageCategoryMapBean();
                                    // A category row is queued for each category entry as it
                                    // comes, with no lookup in the table or in the list.
                                    CategoryBean categoryBean = new CategoryBean() ;
                                    FixedCourseBean.CategoryArr arr = categoryArr.get(j) ;
                                    categoryBean.setCategoryID(arr.getCategoryID());
                                    categoryBean.setCategoryName(arr.getCategoryName());
                                    mCategoryBeanList.add(categoryBean);
                                    // Each course in the category yields at most one course row,
                                    // one package-course pair and one category-course pair.
                                    List<FixedCourseBean.CourseData> courses = arr.getCourseArr().getCourseData() ;
                                    for(int k = 0 ; k < courses.size(); k++){
                                        FixedCourseBean.CourseData courseData = courses.get(k);
                                        CategoryCourseMapBean categoryCourseMapBean = new CategoryCourseMapBean() ;
                                        PackageCourseMapBean packageCourseMapBean = new PackageCourseMapBean();
                                        boolean isNewCourse = true;
                                        // Linear scan over the courses queued so far. A cEdgeID
                                        // already seen in any package or category of this reply
                                        // marks the course as not new, so only its first
                                        // occurrence becomes a row. Example: course E1 listed
                                        // under categories A and B gives one course row but can
                                        // give two category-course pairs.
                                        for(int l = 0 ; l < mCourseBeanList.size(); l++){
                                            CourseBean gourseBean = (CourseBean) mCourseBeanList.get(l);
                                            if (gourseBean.getcEdgeID().equals(courseData.getEdgeID())) {
                                                isNewCourse = false;
                                            }
                                        }
                                        if (isNewCourse) {

                                            // Each new course is written with action "0" and
                                            // version 0; the reply's course id is stored through
                                            // setData.
                                            CourseBean courseBean = new CourseBean();
                                            courseBean.setAction("0");
                                            courseBean.setcEdgeID(courseData.getEdgeID());
                                            courseBean.setCurrentVersion(0);
                                            courseBean.setData(courseData.getCourseID());
                                            courseBean.setDesc(courseData.getDesc());
                                            courseBean.setName(courseData.getName());
                                            courseBean.setImgPath(courseData.getImgPath());
                                            courseBean.setWriteTime(dateBean);
                                            mCourseBeanList.add(courseBean);
                                        }

                                        // A package-course pair is queued only when the table has
                                        // no row for that cEdgeID and package_code. This keeps a
                                        // repeated reply from duplicating pairs that were already
                                        // stored. A pair already queued from another category of
                                        // the same package is not queued again.
                                        String whereClause = "cEdgeID = " + sqlLiteral(courseData.getEdgeID()) + " AND package_code = " + sqlLiteral(packageInfoAudro.getPackage_code());
                                        ArrayList<BaseBean> cursor = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, whereClause, null, null, null, null);
                                        if (cursor == null && queuedCourseMaps.add(whereClause)) {
                                            packageCourseMapBean.setPackage_code(packageInfoAudro.getPackage_code());
                                            packageCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                            mPackageCourseMapBeanList.add(packageCourseMapBean);
                                        }
                                        // This pair is checked only against the table, not against
                                        // pairs queued earlier from the same reply.
                                        String whereCoursecategoryMap = "categoryID = " + sqlLiteral(arr.getCategoryID())
                                                + " AND cEdgeID = " + sqlLiteral(courseData.getEdgeID());
                                        ArrayList<BaseBean> courseCategoryCursor = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, whereCoursecategoryMap, null, null, null, null);
                                        if(courseCategoryCursor == null){
                                            categoryCourseMapBean.setCategoryID(arr.getCategoryID());
                                            categoryCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                            mCategoryCourseMapBeanList.add(categoryCourseMapBean);
                                        }
                                    }
                                    // After all courses of the category, the category-package pair
                                    // is queued only when the table has no row for it; otherwise
                                    // the bean made at the top of the loop is dropped.
                                    String categoryWhere = "categoryID = " + sqlLiteral(arr.getCategoryID())
                                            + " AND package_code = " + sqlLiteral(packageInfoAudro.getPackage_code());
                                    ArrayList<BaseBean> cursorCategoryCourse = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, categoryWhere, null, null, null, null);
                                    if(cursorCategoryCourse == null){
                                        packageCategoryMapBean.setCategoryID(arr.getCategoryID());
                                        packageCategoryMapBean.setPackage_code(packageInfoAudro.getPackage_code());
                                        mPackageCategoryMapBeanList.add(packageCategoryMapBean);
                                    }
                                }
                            }
                            mProductInfoBeansArr.add(productInfoBean) ;
                        }
                    }
                    // Insert order matters for the early exits. If the package row or the course
                    // insert fails, the method returns before any mapping row is written and the
                    // next state is never reached. Failures of the package-course, category and
                    // category-course inserts are only logged. A failure of the last insert
                    // returns again; an empty list there (every pair already stored) is no failure.
                    long productInfo = mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table, mProductInfoBeansArr);
                    // A count of zero or less counts as a failed insert. The alert uses the
                    // course_pack text, the same text as the branch for an unknown arg1.
                    if(productInfo <= 0){
                        logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");
                        createCustomAlert(ReleaseConstant.APPNAME, getString(R.string.course_pack)) ;
                        progDialogDismiss();
                        return ;
                    }
                    long course = mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate,mCourseBeanList);
                    if(course <= 0){
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        createCustomAlert(ReleaseConstant.APPNAME, getString(R.string.course_pack)) ;
                        progDialogDismiss();
                        return ;
                    }
                    long packageCourseMapping = mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, mPackageCourseMapBeanList);
                    // Only logged. If the list is empty, as when every pair was already stored,
                    // the count may also be zero; either way the flow continues.
                    if(packageCourseMapping <= 0){
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                    }
                    long categoryTable = mAppEngine.inserIntoDb(DeviceTableType.Category_Table,mCategoryBeanList);
                    if(categoryTable <= 0){
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    long categoryCourseTable = mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table,mCategoryCourseMapBeanList);
                    if(categoryCourseTable <= 0){
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    long categoryPackageMapping = mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, mPackageCategoryMapBeanList);
                    if(categoryPackageMapping <= 0 && !mPackageCategoryMapBeanList.isEmpty()){
                        logError("Inside Category_Table() : not insert in Category_Table.");
                        createCustomAlert(ReleaseConstant.APPNAME, getString(R.string.course_pack)) ;
                        progDialogDismiss();
                        return ;
                    }
                    // Reached only when the package and course inserts returned a positive count
                    // and the category-package insert did too or had nothing to insert.
                    StartNextScree();

                }else {
                    String APPNAME = ReleaseConstant.APPNAME;
                    String ERROR_MSG = getString(R.string.course_pack) ;
                    createCustomAlert(APPNAME, ERROR_MSG) ;
                    progDialogDismiss();
                    return;
                }
                break;

            // Same parsing as case 51 with two differences: device and platform status are not
            // copied into the product row, and the package row is updated instead of inserted.
            // Failures here show the course_not_successful text instead of course_pack.
            case 52:
                if(msg.arg1 == -10007){
                    String APPNAME = ReleaseConstant.APPNAME;
                    String ERROR_MSG = AppConfig.mLanguageMaster.NW_EMSG;
                    createCustomAlert(APPNAME, ERROR_MSG) ;
                    progDialogDismiss();
                    return;
                }else if(msg.arg1 == -10035){
                    String APPNAME = ReleaseConstant.APPNAME;
                    String ERROR_MSG = msg.obj.toString();
                    createCustomAlert(APPNAME, ERROR_MSG) ;
                    progDialogDismiss();
                    return;
                }else if(msg.arg1 == 100){
                    AudroAddPackageResp audroAddPackageResp = (AudroAddPackageResp) msg.obj ;
                    ArrayList<PackageInfoAudro> mPackageInfoAudroArr = (ArrayList<PackageInfoAudro>) audroAddPackageResp.getRetVal().getPackageInfo();
                    DateBean dateBean = new DateBean();
                    dateBean.setLongDate(new Date().getTime());
                    ArrayList<BaseBean> mProductInfoBeansArr = new ArrayList<>();
                    ArrayList<BaseBean> mPackageCourseMapBeanList = new ArrayList<>();
                    ArrayList<BaseBean> mPackageCategoryMapBeanList = new ArrayList<>() ;
                    ArrayList<BaseBean> mCategoryCourseMapBeanList = new ArrayList<>() ;
                    ArrayList<BaseBean> mCourseBeanList = new ArrayList<>();
                    ArrayList<BaseBean> mCategoryBeanList = new ArrayList<>();
                    HashSet<String> queuedCourseMaps = new HashSet<String>();
                    if(mPackageInfoAudroArr != null){
                        for(int i = 0 ; i < mPackageInfoAudroArr.size(); i++){
                            PackageInfoAudro packageInfoAudro = mPackageInfoAudroArr.get(i);
                            if(i == 0){
                                ReleaseConstant.Static_Licence_Key = packageInfoAudro.getPackage_code();
                                SharedPreferences sharedPreferenc = mContext.getSharedPreferences("MyPreferences", 0);
                                SharedPreferences.Editor editor = sharedPreferenc.edit();
                                editor.putString("LicenseKey",packageInfoAudro.getPackage_code());
                                editor.commit() ;
                            }
                            ProductInfoBean productInfoBean = new ProductInfoBean() ;
                            productInfoBean.setDuration_in_days(packageInfoAudro.getDuration_in_days());
                            productInfoBean.setIsBlock(1);
                            productInfoBean.setPackage_code(packageInfoAudro.getPackage_code());
                            productInfoBean.setProduct_name(packageInfoAudro.getProduct());
                            productInfoBean.setProduct_code(packageInfoAudro.getProduct_code());
                            productInfoBean.setType(0);
                            productInfoBean.setWriteTime(dateBean);
                            List<FixedCourseBean.CategoryArr> list = packageInfoAudro.getCourses();
                            ArrayList<FixedCourseBean.CategoryArr> categoryArr = (ArrayList<FixedCourseBean.CategoryArr>) list ;
                            if(list != null){
                                for(int j = 0 ; j < categoryArr.size(); j++){
                                    PackageCategoryMapBean packageCategoryMapBean = new PackageCategoryMapBean();
                                    CategoryBean categoryBean = new CategoryBean() ;
                                    FixedCourseBean.CategoryArr arr = categoryArr.get(j) ;
                                    categoryBean.setCategoryID(arr.getCategoryID());
                                    categoryBean.setCategoryName(arr.getCategoryName());
                                    mCategoryBeanList.add(categoryBean);
                                    List<FixedCourseBean.CourseData> courses = arr.getCourseArr().getCourseData() ;
                                    for(int k = 0 ; k < courses.size(); k++){
                                        FixedCourseBean.CourseData courseData = courses.get(k);
                                        CategoryCourseMapBean categoryCourseMapBean = new CategoryCourseMapBean() ;
                                        PackageCourseMapBean packageCourseMapBean = new PackageCourseMapBean();
                                        boolean isNewCourse = true;
                                        for(int l = 0 ; l < mCourseBeanList.size(); l++){
                                            CourseBean gourseBean = (CourseBean) mCourseBeanList.get(l);
                                            if (gourseBean.getcEdgeID().equals(courseData.getEdgeID())) {
                                                isNewCourse = false;
                                            }
                                        }
                                        if (isNewCourse) {

                                            CourseBean courseBean = new CourseBean();
                                            courseBean.setAction("0");
                                            courseBean.setcEdgeID(courseData.getEdgeID());
                                            courseBean.setCurrentVersion(0);
                                            courseBean.setData(courseData.getCourseID());
                                            courseBean.setDesc(courseData.getDesc());
                                            courseBean.setName(courseData.getName());
                                            courseBean.setImgPath(courseData.getImgPath());
                                            courseBean.setWriteTime(dateBean);
                                            mCourseBeanList.add(courseBean);
                                        }

                                        String whereClause = "cEdgeID = " + sqlLiteral(courseData.getEdgeID()) + " AND package_code = " + sqlLiteral(packageInfoAudro.getPackage_code());
                                        ArrayList<BaseBean> cursor = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, whereClause, null, null, null, null);
                                        if (cursor == null && queuedCourseMaps.add(whereClause)) {
                                            packageCourseMapBean.setPackage_code(packageInfoAudro.getPackage_code());
                                            packageCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                            mPackageCourseMapBeanList.add(packageCourseMapBean);
                                        }
                                        String whereCoursecategoryMap = "categoryID = " + sqlLiteral(arr.getCategoryID())
                                                + " AND cEdgeID = " + sqlLiteral(courseData.getEdgeID());
                                        ArrayList<BaseBean> courseCategoryCursor = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, whereCoursecategoryMap, null, null, null, null);
                                        if(courseCategoryCursor == null){
                                            categoryCourseMapBean.setCategoryID(arr.getCategoryID());
                                            categoryCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                            mCategoryCourseMapBeanList.add(categoryCourseMapBean);
                                        }
                                    }
                                    String categoryWhere = "categoryID = " + sqlLiteral(arr.getCategoryID())
                                            + " AND package_code = " + sqlLiteral(packageInfoAudro.getPackage_code());
                                    ArrayList<BaseBean> cursorCategoryCourse = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, categoryWhere, null, null, null, null);
                                    if(cursorCategoryCourse == null){
                                        packageCategoryMapBean.setCategoryID(arr.getCategoryID());
                                        packageCategoryMapBean.setPackage_code(packageInfoAudro.getPackage_code());
                                        mPackageCategoryMapBeanList.add(packageCategoryMapBean);
                                    }
                                }
                            }
                            mProductInfoBeansArr.add(productInfoBean) ;
                        }
                    }
                    // With no package in the reply there is no package_code to build the update
                    // clause from, so the flow stops before get(0) is reached.
                    if(mProductInfoBeansArr.isEmpty()){
                        createCustomAlert(ReleaseConstant.APPNAME, getString(R.string.course_not_successful)) ;
                        progDialogDismiss();
                        return ;
                    }
                    // The package row already exists here, so it is updated instead of inserted
                    String whereClause = "package_code = " + sqlLiteral(((ProductInfoBean)mProductInfoBeansArr.get(0)).getPackage_code());
                    mAppEngine.updateRow(DeviceTableType.PackageInfo_Table, mProductInfoBeansArr, whereClause, null);
                    // From here only the course insert and the category-package insert can stop
                    // the flow; the other writes are only logged when they fail.
                    long course = mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate,mCourseBeanList);
                    if(course <= 0){
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        createCustomAlert(ReleaseConstant.APPNAME, getString(R.string.course_not_successful)) ;
                        progDialogDismiss();
                        return ;
                    }
                    long packageCourseMapping = mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, mPackageCourseMapBeanList);
                    if(packageCourseMapping <= 0){
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                    }
                    long categoryTable = mAppEngine.inserIntoDb(DeviceTableType.Category_Table,mCategoryBeanList);
                    if(categoryTable <= 0){
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    long categoryCourseTable = mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table,mCategoryCourseMapBeanList);
                    if(categoryCourseTable <= 0){
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    long categoryPackageMapping = mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, mPackageCategoryMapBeanList);
                    if(categoryPackageMapping <= 0 && !mPackageCategoryMapBeanList.isEmpty()){
                        logError("Inside Category_Table() : not insert in Category_Table.");
                        createCustomAlert(ReleaseConstant.APPNAME, getString(R.string.course_not_successful)) ;
                        progDialogDismiss();
                        return ;
                    }
                    // Reached only when the course insert returned a positive count and the
                    // category-package insert did too or had nothing to insert.
                    StartNextScree();

                }else {
                    String APPNAME = ReleaseConstant.APPNAME;
                    String ERROR_MSG = getString(R.string.course_not_successful) ;
                    createCustomAlert(APPNAME, ERROR_MSG) ;
                    progDialogDismiss();
                    return;
                }
                break;
            // Any other message only dismisses the progress dialog.
            default:
                progDialogDismiss();
        }
    }

    /**
     * Moves on through the state machine with fixed arguments. Both the early path in
     * ShowCourseList and each successful reply path end here.
     */
    private void StartNextScree() {
        mStateMachine.nextState(this, 32, true, 43);
    }

    /**
     * Turns a value into a quoted literal for a where clause. String.valueOf makes it text, and
     * sqlEscapeString wraps it in single quotes and doubles any quote inside, so a'b becomes
     * 'a''b'. A null value becomes the quoted text null, not SQL NULL.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
