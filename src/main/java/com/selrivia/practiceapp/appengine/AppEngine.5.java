/*
 * Runs the app's background engine: a dedicated looper thread takes numbered messages and turns
 * each into a server call, a file or parse job, or a local cleanup. Requests from the UI carry a
 * request bean and start a network method. Replies from those calls come back through the same
 * handler and are turned into an EngineResponse sent to BaseUI under the same code. The login
 * reply, code 1, is the largest path: it parses the package list into beans, deduplicates them
 * against earlier entries and stored rows, writes six tables in a fixed order, then saves the user
 * and session preferences. Handler fields hold the latest request of each kind, and the login
 * reply reads the credentials captured when the login request was handled.
 */
package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selrivia.practiceapp.adurobeans.AduroCourseDldNotiFyReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroChapterContentDldResp;
import com.selrivia.practiceapp.adurobeans.AudroChapterDldReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroFCMRegReq;
import com.selrivia.practiceapp.adurobeans.AudroGetWordReqBean;
import com.selrivia.practiceapp.adurobeans.AudroPkgReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.ForgotPassReq;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.adurobeans.GetGoal;
import com.selrivia.practiceapp.adurobeans.GetGoalRequest;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.adurobeans.GoalRequest;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.PushAnsReq;
import com.selrivia.practiceapp.adurobeans.PushAnswerAttemptReq;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.adurobeans.ResetPasswordReq;
import com.selrivia.practiceapp.adurobeans.SaveProfileReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReq;
import com.selrivia.practiceapp.adurobeans.WebinarCancelBooking;
import com.selrivia.practiceapp.adurobeans.WebinarRequest;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.AppUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Owns the sync manager, logger, context and the handler of the engine thread; every message the
 * engine handles goes through that handler.
 */
public class AppEngine {

	/**
	 * Shared static instance; the login reply calls queryTable and inserIntoDb through it rather
	 * than through the enclosing instance.
	 */
	public static AppEngine mAppEngine;
	private SyncManger mSyncManger = null;

	private Handler mAppEngHandler = null;

	/**
	 * Set from the login request in case 0 and read again when the reply arrives in case 1, so the
	 * request must be handled before its reply.
	 */
	private String loginId = "";
	private String password = "";

	private Context mContext = null;
	private LLogger mElogger = null;


	/**
	 * Session token from the latest successful login reply; it is also saved under the "token"
	 * preference key. It stays empty until a reply with "retVal.token" is parsed.
	 */
	public static String token = "";

	/**
	 * Each field keeps the last request of its kind and is overwritten by the next one. Codes 50
	 * and 53 both write addPackageCodeReq, and codes 41 and 57 both write courseValidateReq.
	 */
	private AduroLoginReq loginReq = null;
	private AduroCourseDldNotiFyReq courseDldReq = null;
	private AudroValidateCourseDldReq courseValidateReq = null;
	private AudroAddPAckageCodeReq addPackageCodeReq = null;
	private AudroChapterDldReq chapterContentDldReq = null;

	// Worker thread whose handler processes queued engine requests and server responses.
	public class LoopThread extends Thread
	{
		/**
		 * Prepares a Looper for this thread, creates the engine handler on it and then loops.
		 * mAppEngHandler stays null until this point in run executes, so messages can only be
		 * posted after the thread has started and reached it.
		 */
		@Override
		public void run() {
			logDebug("Inside Looper : run()");
			Looper.prepare();
			mAppEngHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Request codes store the bean and call a network or worker method. Reply
					// codes 1, 42 and 48 build an EngineResponse and report to BaseUI under the
					// same code. A return inside a case ends only the current message; the looper
					// keeps running.
					switch (msg.what) {
					// The login request: the credentials are kept in fields because the reply
					// handler in case 1 needs them to save the user.
					case 0:
					{
						loginReq = (AduroLoginReq)msg.obj;
						loginId = loginReq.getParam().getLogin();
						password = loginReq.getParam().getPassword();
						networkAuthenticate(loginReq);

						break;
					}

					// The login reply. Any parse failure reports -10023, any failed table insert
					// or user save reports -10000, and full success reports 100 with the raw reply
					// JSON attached.
					case 1: {

						EngineResponse resp = new EngineResponse();
						long userCurrentLoginTime;
						JSONObject mLoginResp = null;
						try {
							mLoginResp = (JSONObject) msg.obj;
							Log.d("mLoginResp", "mLoginResp received");

							// A null reply, for example from a failed network call, is reported at
							// once as -10023 and nothing is written.
							if(mLoginResp == null)
							{
								resp.respCode = -10023;
								BaseUI.notifyUI(1, -1, resp);
								return;
							}

							// getJSONObject and getString throw when "retVal" or "token" is
							// missing, and the outer catch turns that into -10023.
							token = mLoginResp.getJSONObject("retVal").getString("token");

							SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences",
									Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString("token", token);

							// When the server omits "master_mode", master mode defaults to true.
							if(mLoginResp.getJSONObject("retVal").has("master_mode")) {
								editor.putBoolean("masterMode",mLoginResp.getJSONObject("retVal").getBoolean("master_mode"));
							}else {
								editor.putBoolean("masterMode", true);
							}
							// When the server omits "is_accepted", the flag defaults to 1.
							if(mLoginResp.getJSONObject("retVal").has("is_accepted")) {
								editor.putInt("isAccepted",mLoginResp.getJSONObject("retVal").getInt("is_accepted"));
							}
							else {
								editor.putInt("isAccepted", 1);
							}

							// This editor is kept open after apply; later "<edgeID>_level" entries
							// are written through the same editor, and each one is applied
							// separately.
							editor.apply();

							// The login time is taken here but saved only after every table write
							// and the user save succeed, so a failed login never records it.
							userCurrentLoginTime = new Date().getTime();
							JSONArray mCoursArray;
							BaseBean temBaseBean;

							mCoursArray = mLoginResp.getJSONObject("retVal").getJSONArray("packageInfo");

							if( mCoursArray == null)
							{
								resp.respCode = -10023;
								BaseUI.notifyUI(1, -1, resp);
								return;
							}

							// One timestamp is shared by every product and course bean built from
							// this reply.
							DateBean writeTime = new DateBean();
							writeTime.setLongDate(new Date().getTime());

							// Rows are gathered in memory first and written only after the whole
							// package list has parsed, so a malformed package leaves every table
							// untouched.
							ArrayList<BaseBean> db_productInfo = new ArrayList<BaseBean>();
							ArrayList<BaseBean> db_packagCourseMapping = new ArrayList<BaseBean>();
							ArrayList<BaseBean> db_packageCategoryMapping = new ArrayList<>();
							ArrayList<BaseBean> db_categoryCourseMapping = new ArrayList<>();
							ArrayList<BaseBean> db_courseTable = new ArrayList<BaseBean>();
							ArrayList<BaseBean> db_category = new ArrayList<>();
							try{
								if (mCoursArray != null) {
									int len = mCoursArray.length();
									// With two or more packages the user is flagged as a student;
									// a single package leaves any earlier "isStudent" value as it
									// was.
									if(len>1){
										SharedPreferences mPreferences = mContext
												.getSharedPreferences("MyPreferences",
														Context.MODE_PRIVATE);
										SharedPreferences.Editor prefEditor = mPreferences.edit();
										prefEditor.putInt("isStudent",1);
										prefEditor.apply();
									}


									// Each array entry is one package: product fields at the top
									// level and a "courses" array of categories, each holding its
									// courses under CourseArr.courseData.
									for (int c = 0; c < mCoursArray.length(); c++) {
										JSONObject siginleProductJsonObject;
										try{
											siginleProductJsonObject = mCoursArray.getJSONObject(c);

											// The first package's code becomes the licence key,
											// both in ReleaseConstant and in preferences.
											if(c==0){
												ReleaseConstant.Static_Licence_Key = siginleProductJsonObject.getString("package_code");

												SharedPreferences mPreferences = mContext
														.getSharedPreferences("MyPreferences",
																Context.MODE_PRIVATE);
												SharedPreferences.Editor prefEditor = mPreferences.edit();

												// write license key in shared preferences
												prefEditor.putString("LicenseKey", siginleProductJsonObject.getString("package_code"));
												prefEditor.apply();
											}

											// The WILEY "license" preference comes from the second
											// package when there are several, otherwise from the
											// only one. For example, with packages A and B it is
											// set to B at c == 1; with only A it is set to A at c
											// == 0.
											if (ReleaseConstant.APP_TYPE
													.equals(AppConfig.ApplicationType.WILEY)) {
												if (mCoursArray.length() > 1){
													if (c == 1) {
														SharedPreferences mPreferences = mContext
																.getSharedPreferences("MyPreferences",
																		Context.MODE_PRIVATE);
														SharedPreferences.Editor prefEditor = mPreferences.edit();

														// write license key in shared preferences
														prefEditor.putString("license", siginleProductJsonObject.getString("package_code"));
														prefEditor.apply();
													}
												} else {
													if (c == 0) {
														SharedPreferences mPreferences = mContext
																.getSharedPreferences("MyPreferences",
																		Context.MODE_PRIVATE);
														SharedPreferences.Editor prefEditor = mPreferences.edit();

														// write license key in shared preferences
														prefEditor.putString("license", siginleProductJsonObject.getString("package_code"));
														prefEditor.apply();
													}
												}
											}

											// Every product is stored with isBlock 1 and type 0. A
											// missing key such as "device_status" throws, which
											// aborts the entire reply through the catch below.
											temBaseBean = new ProductInfoBean();
											((ProductInfoBean)temBaseBean).setDuration_in_days(siginleProductJsonObject.getString("duration_in_days"));
											((ProductInfoBean)temBaseBean).setIsBlock(1);
											((ProductInfoBean)temBaseBean).setPackage_code(siginleProductJsonObject.getString("package_code"));
											((ProductInfoBean)temBaseBean).setProduct_name(siginleProductJsonObject.getString("product"));
											((ProductInfoBean)temBaseBean).setProduct_code(siginleProductJsonObject.getString("product_code"));
											((ProductInfoBean)temBaseBean).setDevice_status(siginleProductJsonObject.getString("device_status"));
											((ProductInfoBean)temBaseBean).setPlatform_status(siginleProductJsonObject.getString("platform_status"));
											((ProductInfoBean)temBaseBean).setType(0);
											((ProductInfoBean)temBaseBean).setWriteTime(writeTime);

											JSONArray categoryArray = siginleProductJsonObject.getJSONArray("courses");
											if(categoryArray!=null){
												for(int i=0;i<categoryArray.length();i++){
													CategoryBean categoryBean = new CategoryBean();
													JSONObject tempCategory = categoryArray.getJSONObject(i);
													PackageCategoryMapBean packageCategoryMapBean= new PackageCategoryMapBean();

													// A category is skipped if it was already gathered
													// earlier in this reply; the lookup that follows
													// also skips it when the table already holds that
													// categoryID.
													boolean categoryExists =false;
													for(int k=0;k<db_category.size();k++) {
														String selectionClause = "categoryID = " + DatabaseUtils.sqlEscapeString(tempCategory.getString("categoryID"));
														mAppEngine.queryTable(DeviceTableType.Category_Table, null, selectionClause, null, null, null, null);
														CategoryBean tempCategoryBean = (CategoryBean) db_category.get(k);
														if(tempCategoryBean.getCategoryID()!= null && tempCategoryBean.getCategoryID().equals(tempCategory.getString("categoryID"))){
															categoryExists= true;
															break;
														}
													}

													String selClause = "categoryID = " + DatabaseUtils.sqlEscapeString(tempCategory.getString("categoryID"));
													ArrayList<BaseBean> lCourse = mAppEngine.queryTable(DeviceTableType.Category_Table, null, selClause, null, null, null, null);
													// queryTable returning null is treated as "no stored
													// row", so a category is added only when it is new
													// both in this reply and in the database.
													if(!categoryExists && lCourse == null) {
														categoryBean.setCategoryID(tempCategory.getString("categoryID"));
														categoryBean.setCategoryName(tempCategory.getString("categoryName"));
														db_category.add(categoryBean);
                                                    }




													JSONObject tempCourseData = tempCategory.getJSONObject("CourseArr");

													/*
													 * insert table; category course edge
													 * */
													if (tempCourseData.has("courseData") && tempCourseData.get("courseData") != null && !tempCourseData.getString("courseData").equalsIgnoreCase("null")) {
														JSONArray courseArray =  tempCourseData.getJSONArray("courseData");
														if(courseArray!= null){
															for(int s=0;s<courseArray.length();s++){
																JSONObject courseObject= courseArray.getJSONObject(s);
																CategoryCourseMapBean categoryCourseMapBean= new CategoryCourseMapBean();

																// Courses are deduplicated by edgeID against this
																// reply only; a course listed under two categories
																// or packages is added once, and its mappings are
																// still recorded for each.
																boolean insert_flag = true;
																for(int d=0;d<db_courseTable.size();d++) {
																	CourseBean tempCourse = (CourseBean)db_courseTable.get(d);
																	if (tempCourse.getcEdgeID().equals(courseObject.getString("edgeID"))) {
																		insert_flag = false;
																		continue;
																	}

																}


																if(insert_flag) {
																	CourseBean courseBean = new CourseBean();
																	courseBean.setAction("0");
																	courseBean.setcEdgeID(courseObject.getString("edgeID"));
																	courseBean.setCurrentVersion(0);
																	courseBean.setData(courseObject.getString("courseID"));
																	courseBean.setDesc(courseObject.getString("desc"));
																	courseBean.setName(courseObject.getString("name"));
																	courseBean.setImgPath(courseObject.getString("imgPath"));


																	// The optional level text is saved per course under
																	// the key edgeID plus "_level", for example
																	// "12_level" for edgeID "12".
																	if(courseObject.has("level_text")) {
																		editor.putString(courseObject.getString("edgeID")+"_level", courseObject.getString("level_text"));
																		editor.apply();
																	}
																	courseBean.setWriteTime(writeTime);

																	db_courseTable.add(courseBean);
																}
																/*
																 * insert table;  pacakeCouse Mapping ;
																 * */
																PackageCourseMapBean packageCourseMapBean = new PackageCourseMapBean();
																// A package-course pair is added only if it is not
																// already gathered in this reply and not already
																// stored, matched on both package_code and cEdgeID.
																boolean packageData = true;
																for(int p=0;p<db_packagCourseMapping.size();p++) {
																	PackageCourseMapBean temPackageCourceBean = (PackageCourseMapBean)db_packagCourseMapping.get(p);
																	if(temPackageCourceBean.getPackage_code().equals(siginleProductJsonObject.getString("package_code")) && temPackageCourceBean.getcEdgeID().equals(courseObject.getString("edgeID"))) {
																		packageData = false;
																		break;
																	}
																}
																String selPackageCourseMapInfoClause = "package_code = " + DatabaseUtils.sqlEscapeString(siginleProductJsonObject.getString("package_code")) + " And "+ "cEdgeID" + "=" + DatabaseUtils.sqlEscapeString(courseObject.getString("edgeID"));
																ArrayList<BaseBean> lIdpackpageCourseInfo = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, selPackageCourseMapInfoClause, null, null, null, null);
																if(packageData && lIdpackpageCourseInfo == null)
																{
																	packageCourseMapBean.setPackage_code(siginleProductJsonObject.getString("package_code"));
																	packageCourseMapBean.setcEdgeID(courseObject.getString("edgeID"));
																	db_packagCourseMapping.add(packageCourseMapBean);
																}
																/*
																 * insert table; category cource
																 * */
																boolean ctegoryMap = true;
																// Category-course pairs follow the same rule,
																// matched on categoryID and cEdgeID.
																for(int categoryCourse=0;categoryCourse<db_categoryCourseMapping.size();categoryCourse++) {
																	CategoryCourseMapBean tempCategoryCourseMapBean = (CategoryCourseMapBean)db_categoryCourseMapping.get(categoryCourse);
																	if(tempCategoryCourseMapBean.getCategoryID().equals(tempCategory.getString("categoryID")) && tempCategoryCourseMapBean.getcEdgeID().equals(courseObject.getString("edgeID"))) {
																		ctegoryMap = false;
																		break;
																	}
																}
																String selCategroyCourseMapInfoClause = "categoryID = " + DatabaseUtils.sqlEscapeString(tempCategory.getString("categoryID")) + " And "+ "cEdgeID" + "=" + DatabaseUtils.sqlEscapeString(courseObject.getString("edgeID"));
																ArrayList<BaseBean> lIdCategorytCourseInfo = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, selCategroyCourseMapInfoClause, null, null, null, null);
																if(ctegoryMap && lIdCategorytCourseInfo == null)
																{
																	categoryCourseMapBean.setCategoryID(tempCategory.getString("categoryID"));
																	categoryCourseMapBean.setcEdgeID(courseObject.getString("edgeID"));
																	db_categoryCourseMapping.add(categoryCourseMapBean);
																}

															}
														}
													}else{
														// For WILEY, when the second package has a category
														// without course data, "license" is reset to the
														// first package's code and "isStudent" to 0,
														// overriding the values written earlier for that
														// login.
														if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)){
															if(mCoursArray.length()>1&&c==1){
																// failures here are ignored and do not abort the login
																try {
																	JSONObject tempObject = mCoursArray.getJSONObject(0);
																	SharedPreferences mPreferences = mContext
																			.getSharedPreferences("MyPreferences",
																					Context.MODE_PRIVATE);
																	SharedPreferences.Editor prefEditor = mPreferences.edit();

																	prefEditor.putString("license", tempObject.getString("package_code"));
																	prefEditor.putInt("isStudent", 0);
																	prefEditor.apply();
																} catch (Exception ignored) {
																}
															}
														}
													}

													// Gathered entries with a null category or package
													// code are skipped during matching, so they never
													// block a new pair.
													boolean categoryPackage = true;
													for(int k=0;k<db_packageCategoryMapping.size();k++) {
														PackageCategoryMapBean tempCategoryPackage = (PackageCategoryMapBean) db_packageCategoryMapping.get(k);
														if(tempCategoryPackage.getCategoryID()==null){
															continue;
														}
														if(tempCategoryPackage.getPackage_code() ==null){
															continue;
														}
														if(tempCategoryPackage.getCategoryID().equals(tempCategory.getString("categoryID"))&& tempCategoryPackage.getPackage_code().equals(siginleProductJsonObject.getString("package_code"))){
															categoryPackage = false;
															break;
														}
													}
													String selCategoryPackageMapInfoClause = "package_code = " + DatabaseUtils.sqlEscapeString(siginleProductJsonObject.getString("package_code")) + " And "+ "categoryID" + " =" + DatabaseUtils.sqlEscapeString(tempCategory.getString("categoryID"));
													ArrayList<BaseBean> lIdpackpageCategoryInfo = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, selCategoryPackageMapInfoClause, null, null, null, null);
													if(categoryPackage && lIdpackpageCategoryInfo == null)
													{
														packageCategoryMapBean.setCategoryID(tempCategory.getString("categoryID"));
														packageCategoryMapBean.setPackage_code(siginleProductJsonObject.getString("package_code"));
														db_packageCategoryMapping.add(packageCategoryMapBean);
													}

												}
											}



										}catch (Exception e){
											resp.respCode = -10023;
											BaseUI.notifyUI(1, -1, resp);
											return;
										}

										// The product bean is added only after all of its
										// categories and courses have parsed.
										db_productInfo.add(temBaseBean);
									}


								}
							}catch (Exception e){
								resp.respCode = -10023;
								BaseUI.notifyUI(1, -1, resp);
								return;
							}


							// Tables are written in a fixed order: products, courses,
							// package-course, categories, category-course and category-package. A
							// failure stops the later writes, and this code does not undo the
							// earlier ones.
							try {
								// A zero or negative insert result counts as failure only when the
								// list was not empty, so a reply with no products, for example,
								// moves on to the next table.
								if (mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table,db_productInfo) <= 0 && db_productInfo.size() > 0) {
									logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");

									resp.respCode = -10000;
									BaseUI.notifyUI(1, -1, resp);
									return;
								}
							}catch (Exception e){
								resp.respCode = -10023;
								BaseUI.notifyUI(1, -1, resp);
								return;
							}
							try{
								if (mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate,db_courseTable) <= 0 && db_courseTable.size() > 0) {
									logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");

									resp.respCode = -10000;
									BaseUI.notifyUI(1, -1, resp);
									return;
								}

								if (mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table,db_packagCourseMapping)<=0 && db_packagCourseMapping.size() > 0) {
									logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");

									resp.respCode = -10000;
									BaseUI.notifyUI(1, -1, resp);
									return;
								}

								// Insert data in Category table
								if (mAppEngine.inserIntoDb(DeviceTableType.Category_Table,db_category)<=0 && db_category.size() > 0) {
									logError("Inside Category_Table() : not insert in Category_Table.");

									resp.respCode = -10000;
									BaseUI.notifyUI(1, -1, resp);
									return;
								}

								// Insert data in Category_Course_Mapping_Table table
								if (mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table,db_categoryCourseMapping)<=0 && db_categoryCourseMapping.size() > 0) {
									logError("Inside Category_Table() : not insert in Category_Table.");

									resp.respCode = -10000;
									BaseUI.notifyUI(1, -1, resp);
									return;
								}

								// Insert data in Category_Package_Mapping_Table table
								if (mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table,db_packageCategoryMapping)<=0 && db_packageCategoryMapping.size() > 0) {
									logError("Inside Category_Table() : not insert in Category_Table.");

									resp.respCode = -10000;
									BaseUI.notifyUI(1, -1, resp);
									return;
								}
							}catch (Exception e){
								resp.respCode = -10023;
								BaseUI.notifyUI(1, -1, resp);
								return;
							}



							// The user is saved with the credentials captured in case 0 and the
							// display name from the reply; a false result reports -10000.
							if (!saveUserInfoFromAudro(loginId, password , mLoginResp.getJSONObject("retVal").getString("name"))) {
								logError("Inside Looper LOGIN_RESP : error in saveUserInfoFromAudro()");
								resp.respCode = -10000;
								BaseUI.notifyUI(1, -1, resp);
								return;
							}

							// The login time and the server's user_id are saved only after all
							// table writes and the user save have succeeded.
							SharedPreferences sharedPreferences2 = mContext.getSharedPreferences("MyPreferences",
									Context.MODE_PRIVATE);
							SharedPreferences.Editor editor2 = sharedPreferences2.edit();
							editor2.putLong("CurrentLoginTime", userCurrentLoginTime);
							editor2.putString("LoginId", mLoginResp.getJSONObject("retVal").getString("user_id"));
							editor2.apply();

							if("Predefined".equalsIgnoreCase("Multiple"))
							{
								ReleaseConstant.IS_SKIP_ADD_COUSRSE = false;
								SharedPreferences mPreferencesse = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
								SharedPreferences.Editor courseeditor = mPreferencesse.edit();
								courseeditor.putBoolean("SKIP_COURSE",false);
								courseeditor.putString("COURSE_CODE", "");
								courseeditor.apply();
							}else if("Predefined".equalsIgnoreCase("Predefined"))
							{
								ReleaseConstant.IS_SKIP_ADD_COUSRSE = false;
								ReleaseConstant.FIXED_COURSE_FLAG = true;

								SharedPreferences mPreferencesse = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
								SharedPreferences.Editor courseeditor = mPreferencesse.edit();
								courseeditor.putBoolean("SKIP_COURSE",false);
								courseeditor.putBoolean("FIXED_COURSE",true);
								courseeditor.putString("COURSE_CODE", "");
								courseeditor.commit();
							}

							// For LanApp builds, a push token already stored by AppUtility is sent
							// to the server again after each login, but only when it is non-empty.
							if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.LanApp)) {
								AppUtility appUtility = new AppUtility(mContext,mElogger);
								if(appUtility.getTokenFromPref()!=null && appUtility.getTokenFromPref().length()>0) {
									AppEngine.this.registerTokenonServer(appUtility.getTokenFromPref());
								}
							}

							// Success reports 100 with the full reply JSON, so the UI can read
							// fields this handler does not store.
							resp.mObject = mLoginResp;
							resp.respCode = 100;
							BaseUI.notifyUI(1, -1, resp);

							break;
						}catch (Exception e)
						{
							resp.respCode = -10023;
							BaseUI.notifyUI(1, -1, resp);
							return;
						}

					}
					// Starts the course download notification and keeps the request in
					// courseDldReq.
					case 40: {
						courseDldReq = (AduroCourseDldNotiFyReq)msg.obj;
						networkCourseDldNotify(courseDldReq);

						break;
					}

					case 41: {
						courseValidateReq = (AudroValidateCourseDldReq)msg.obj;
						networkValidateCourseDownload(courseValidateReq);

						break;
					}
					// Shares the courseValidateReq field with code 41 but calls
					// networkGetReportURL instead.
					case 57: {
						courseValidateReq = (AudroValidateCourseDldReq)msg.obj;
						networkGetReportURL(courseValidateReq);

						break;
					}

					// Reply to the course download check: the attached response bean is passed on
					// to the UI whatever the status.
					case 42: {
						EngineResponse resp = new EngineResponse();
						AudroValidateCourseDldResp mValidateCourseDldResp = (AudroValidateCourseDldResp)msg.obj;

						if(mValidateCourseDldResp == null)
						{
							resp.respCode = -10023;
							BaseUI.notifyUI(42, -1, resp);
							return;
						}

						// Status "1" maps to 100, "0" to -10032 and "2" to -10033. Any other
						// status sends no notification for this message.
						String STATUS = mValidateCourseDldResp.getRetVal().getStatus();
						logDebug("Inside Looper LOGIN_RESP : token :" + token);
						resp.mObject = msg.obj;
						if (STATUS.equals("1")) {
							logError("Inside Looper CAN_DOWNLOAD_COURSE_RESP : error in saveUserInfoFromAudro()");
							resp.respCode = 100;
							BaseUI.notifyUI(42, -1, resp);						} else if (STATUS.equals("0")) {
							logError("Inside Looper CAN_DOWNLOAD_COURSE_RESP : error in saveUserInfoFromAudro()");
							resp.respCode = -10032;
							BaseUI.notifyUI(42, -1, resp);
						} else if (STATUS.equals("2")) {
							logError("Inside Looper CAN_DOWNLOAD_COURSE_RESP : error in saveUserInfoFromAudro()");
							resp.respCode = -10033;
							BaseUI.notifyUI(42, -1, resp);
						}
						break;
					}
					// The message object is the base course path to parse.
					case 6: {
						logDebug("Inside Looper : PARSE_REQ");
						final String mBaseCoursePath = (String) msg.obj;
						pracParseXml(mBaseCoursePath);

						break;
					}
					// The content name travels in obj, the edge id in arg1 and the version id in
					// arg2.
					case 8: {

						logDebug("Inside  Looper : FILE_DOWNLOAD_REQ");
						final String mContentName = (String) msg.obj;
						final int mEdgeId = msg.arg1;
						final int mVersionId = msg.arg2;
						dowloadFile(mContentName, mEdgeId, mVersionId);

						break;
					}
					// Uses the login request bean to update the token.
					case 3: {
						AduroLoginReq bean = (AduroLoginReq) msg.obj;
						tokenUpdate(bean);
						break;
					}
					// Starts the sync manager on this thread.
					case 17: {

						mSyncManger.init();
						break;
					}
					// Replies at once with 100 under code 18 without doing any other work.
					case 18: {
						EngineResponse response = new EngineResponse();
						response.respCode = 100;
						BaseUI.notifyUI(18, -1, response);
						break;
					}
					// The selected course travels in obj and the student flag in arg1.
					case 39: {
						String course_selected = (String) msg.obj;
						int isStudent = msg.arg1;
						deleteCourse(course_selected, isStudent);
						break;
					}
					case 19: {
						ForgotPassReq forgotPass = (ForgotPassReq) msg.obj;
						forgotPassword(forgotPass);
						break;
					}
					case 20: {
						RegistrationReq registrationReq = (RegistrationReq) msg.obj;
						registration(registrationReq);
						break;
					}
					// Starts a chapter content download; its reply is handled as code 48.
					case 47: {
						chapterContentDldReq = (AudroChapterDldReq) msg.obj;
						networkChapterContentDld(chapterContentDldReq);
						break;
					}
					// Chapter content reply: a null bean reports -10023, status "1" reports 100,
					// and every other status reports -10000, with the bean attached in both status
					// cases.
					case 48: {
						EngineResponse resp = new EngineResponse();
						AudroChapterContentDldResp chapterContentDldResp = (AudroChapterContentDldResp)msg.obj;

						if(chapterContentDldResp == null)
						{
							resp.respCode = -10023;
							BaseUI.notifyUI(48, -1, resp);
							return;
						}

						String STATUS = chapterContentDldResp.getRetVal().getStatus();
						logDebug("Inside Looper LOGIN_RESP : token :" + token);
						resp.mObject = msg.obj;
						if (STATUS.equals("1")) {
							logError("Inside Looper DOWNLOAD_CHAPTER_CONTENT_RESP : error in " + chapterContentDldResp.getRetVal().getMsg());
							resp.respCode = 100;
							BaseUI.notifyUI(48, -1, resp);						} else {
							logError("Inside Looper DOWNLOAD_CHAPTER_CONTENT_RESP : error in saveUserInfoFromAudro()" + chapterContentDldResp.getRetVal().getMsg());
							resp.respCode = -10000;
							BaseUI.notifyUI(48, -1, resp);
						}
						break;
					}
					// Codes 50 and 53 share the same request field; 50 adds a package code and 53
					// fetches package codes.
					case 50: {
						addPackageCodeReq = (AudroAddPAckageCodeReq)msg.obj;
						AppEngine.this.addPackageCodeReq(addPackageCodeReq);

						break;
					}
					case 22: {
						AudroPkgReq prodID =(AudroPkgReq)msg.obj;
						buyPackageFrIPPApp(prodID);
						break;
					}
					case 53: {
						addPackageCodeReq = (AudroAddPAckageCodeReq)msg.obj;
						AppEngine.this.getPackageCodeReq(addPackageCodeReq);

						break;
					}

					case 54: {
						AudroFCMRegReq data = (AudroFCMRegReq)msg.obj;
						AppEngine.this.registerFCMToken(data);
						break;
					}
					case 55: {
						AudroGetWordReqBean data = (AudroGetWordReqBean)msg.obj;
						AppEngine.this.getWordofDayReq(data);
						break;
					}
					// Deletes the package folder APP_ROOT_DIR/<packageCode> on this thread, with
					// no reply to the UI.
					case 37: {
						String coursePackageCode = (String) msg.obj;
						String dirPath = AppConfig.APP_ROOT_DIR + File.separator + coursePackageCode;
						AppUtility mAppUtility = new AppUtility(AppEngine.this.mContext, mElogger);
						mAppUtility.deleteDirectory(new File(dirPath));
						break;
					}

					// Checks whether a newer version of the course exists, using the request bean.
					case 43: {
						AudroCheckVersionReq checkVersionReq = (AudroCheckVersionReq) msg.obj;
						AppEngine.this.checkUpdate_Course(checkVersionReq);
						break;
					}

					// Codes 59 to 73 each cast obj to their request bean and hand it to one
					// network method; a wrong bean type throws ClassCastException on this thread.
					case 59: {
						GenrateOTPReq genrateOTPReq = (GenrateOTPReq)msg.obj;
						genrateOTP(genrateOTPReq);
						break;
					}
					case 60: {
						VerifyOTPReq verifyOTPReq = (VerifyOTPReq)msg.obj;
						verifyOTP(verifyOTPReq);
						break;
					}
					case 61: {
						ResetPasswordReq resetPasswordReq = (ResetPasswordReq) msg.obj;
						ResetPassword(resetPasswordReq);
						break;
					}
					case 62: {
						GetProfileReq getProfileReq = (GetProfileReq) msg.obj;
						getProfileReq(getProfileReq);
						break;
					}
					case 63: {
						SaveProfileReq saveProfileReq = (SaveProfileReq)msg.obj;
						saveProfile(saveProfileReq);
						break;
					}
					case 64: {
						GetProfileReq getProfileReq = (GetProfileReq) msg.obj;
						getLTIScoreReq(getProfileReq);
						break;
					}
					case 65: {
						GoalRequest goalRequest = (GoalRequest) msg.obj;
						goalset(goalRequest);
						break;
					}
					case 66: {
						GetGoalRequest goalRequest = (GetGoalRequest) msg.obj;
						getGoalset(goalRequest);
						break;
					}
					case 67: {
						WebinarRequest webinarRequest = (WebinarRequest) msg.obj;
						getWebinarEventList(webinarRequest);
						break;
					}
					case 68: {
						WebinarCancelBooking webinarBook = (WebinarCancelBooking) msg.obj;
						webinarcancelBooking(webinarBook);
						break;
					}
					case 69: {
						GetGoal getGoal = (GetGoal) msg.obj;
						getsetGoal(getGoal);
						break;
					}
					// Codes 70 and 71 push answer data: 70 sends attempt records and 71 sends
					// answers.
					case 70: {
						PushAnswerAttemptReq pushAnswerAttemptReq = (PushAnswerAttemptReq) msg.obj;
						AppEngine.this.PushAnswerAttempted(pushAnswerAttemptReq);
						break;
					}
					case 71: {
						PushAnsReq pushAnsReq = (PushAnsReq) msg.obj;
						AppEngine.this.PushAnswerRequest(pushAnsReq);
						break;
					}
					// Codes 72 and 73 both take a GoalRequest: 72 fetches bookmarks and 73 records
					// acceptance of the terms.
					case 72: {
						GoalRequest goalRequest = (GoalRequest) msg.obj;
						getBookmarkReq(goalRequest);
						break;
					}
					case 73: {
						GoalRequest goalRequest = (GoalRequest) msg.obj;

						AppEngine.this.setTnCAccepted(goalRequest);
						break;
					}

					// Unknown codes are ignored.
					default:
						break;
					}
				}
			};
			// Blocks this thread and dispatches queued messages to the handler one at a time, so
			// the cases never run at the same time.
			Looper.loop();
		}


	}
}
