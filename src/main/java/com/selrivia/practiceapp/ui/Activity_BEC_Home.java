/*
 * Home screen that shows course banners and a floating menu, and opens the FAQ, about, feedback,
 * profile, test and resource screens. It also handles logout and course-pack activation. Tapping a
 * course card sets the static licence key. If that package and its course mappings are already
 * stored, the state machine advances at once; otherwise a package request goes out through the app
 * engine and the reply is processed in handleMessage. There the reply's packages, categories and
 * courses become bean lists, are checked against stored rows using escaped where clauses, and are
 * written to device tables before navigation. Logout deletes chapters and preferences, optionally
 * syncs on a background task, then drops every table.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.englishedge.elarning.R;
import com.github.clans.fab.FloatingActionMenu;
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
import com.selrivia.practiceapp.beans.FixedCourseBean.CategoryArr;
import com.selrivia.practiceapp.beans.FixedCourseBean.CourseData;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Uses the inherited mAppEngine, mContext, mElogger and mStateMachine fields; handleMessage
 * consumes the AudroAddPackageResp replies carried in msg.obj.
 */
public class Activity_BEC_Home extends BaseUI{


	/**
	 * The floating menu whose open state isExpend mirrors; the FAQ, about, feedback and profile
	 * actions close it with animation.
	 */
	private FloatingActionMenu mMenu;
	/**
	 * Overlay shown while the menu is open and hidden again when it closes.
	 */
	private FrameLayout shadowView;
	private CardView mPremView,mVintageView;

	/**
	 * Open state of the menu. The toggle listener flips this flag instead of reading its opened
	 * argument, so it must start false to match the closed menu.
	 */
	private boolean isExpend=false;
	private boolean isClickable=true;
	private ProgressDialog mLogoutProgress = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bec_home);
		// Singleton used by every navigation call below through nextState.
		mStateMachine = StateMachine.getInstance();
		this.mAppEngine.addEvFrSyncStart();


		AppConfig config = new AppConfig(this.mContext,  AppConfig.LanguageType.valueOf("English"),ReleaseConstant.APP_TYPE,AppConfig.COURSE_CODE);
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.mContext));
		// RGB_565 uses two bytes per pixel instead of four, NONE_SAFE scales down only images
		// larger than the maximum texture size, and each image fades in over 300 ms.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE_SAFE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		imageLoader.displayImage("assets://bec_home_banner.jpg", (ImageView)findViewById(R.id.banner_image), options);
		imageLoader.displayImage("assets://placeholder.png", (ImageView)findViewById(R.id.learning_service_image), options);
		imageLoader.displayImage("assets://preliminary.jpg", (ImageView)findViewById(R.id.preliminary_image), options);
		imageLoader.displayImage("assets://vantage.jpg", (ImageView)findViewById(R.id.vintage_image), options);

		mMenu=(FloatingActionMenu)findViewById(R.id.menu_green);
        shadowView = (FrameLayout)findViewById(R.id.shadowView);
		mPremView = (CardView)findViewById(R.id.prem_view);
		mVintageView = (CardView)findViewById(R.id.vintage_view);

		ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)mMenu.getLayoutParams();

		// Animates the menu icon on toggle; the icon itself is swapped by hand in the listener
		// below.
		mMenu.setIconAnimated(true);
		mMenu.getMenuIconView().setImageResource(R.drawable.menu_new);
		FloatingActionMenu menuGreen = (FloatingActionMenu) findViewById(R.id.menu_green);
		// Each toggle either expands or collapses depending on isExpend, so the branches must stay
		// exact mirrors of each other.
		menuGreen.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
			@Override
			public void onMenuToggle(boolean opened) {
				// Opening: cards lose elevation, the menu widens to fit its items, the icon
				// becomes a close mark and the shadow overlay appears.
				if (!isExpend){
					mPremView.setCardElevation(0);
					mVintageView.setCardElevation(0);
					ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)mMenu.getLayoutParams();
					// WRAP_CONTENT lets the expanded items set the menu width.
					params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
					mMenu.setLayoutParams(params);
					mMenu.getMenuIconView().setImageResource(R.drawable.x);
					isClickable=false;
					isExpend=true;
					shadowView.setVisibility(View.VISIBLE);
				} else{
					// Closing restores elevation 10 on both cards, undoing the zero set when the
					// menu opened.
					mPremView.setCardElevation(10);
					mVintageView.setCardElevation(10);
					ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)mMenu.getLayoutParams();
					// LayoutParams widths are in pixels, so 100 gives a different physical size on
					// screens of different density.
					params.width = 100;
					mMenu.setLayoutParams(params);
					mMenu.getMenuIconView().setImageResource(R.drawable.menu_new);
					isExpend=false;
					isClickable=true;
					shadowView.setVisibility(View.GONE);
				}
			}
		});


	}

	/**
	 * Closes the menu with animation, then starts the FAQ screen.
	 */
	public void openFaq(View view){
		mMenu.close(true);
		Intent intent=new Intent(this,Activity_FAQ.class);
		startActivity(intent);
	}
	/**
	 * Builds a three-button confirmation: Yes clears data after a server sync, No just closes, and
	 * the third clears data without the sync.
	 */
	public void logout(View view){

		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.custom_dialog_logout, null);

		final AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle).create();
		alertDialog.setView(dialogView);
		// Not cancelable, so the dialog only closes through one of the three buttons.
		alertDialog.setCancelable(false);
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		window.setAttributes(wlp);
		// Transparent window background lets the custom layout's own shape and corners show.
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		Button YesBtn = (Button) dialogView.findViewById(R.id.yes_btn);
		Button NoBtn = (Button) dialogView.findViewById(R.id.no_btn);
		Button withoutBtn = (Button) dialogView.findViewById(R.id.without_btn);


		YesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// true asks clearApplicationData to sync with the server before dropping tables,
				// if the network is available.
				clearApplicationData(true);

			}
		});

		NoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

			}
		});
		withoutBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// false skips the server sync, so tables are dropped immediately.
				clearApplicationData(false);
				alertDialog.dismiss();

			}
		});

		alertDialog.show();
	}


	/**
	 * Runs the logout sequence. It shows a blocking spinner, stops the sync timer, deletes
	 * downloaded chapters, wipes preferences, then drops tables either right away or after a
	 * background sync. The response flag together with network availability picks the path.
	 */
	public void clearApplicationData(boolean response) {

		// Kept in a field because onSuccessLogout dismisses it, possibly later from the
		// AsyncTask's completion callback.
		this.mLogoutProgress = new ProgressDialog(this.mContext);
		mLogoutProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mLogoutProgress.setMessage(getString(R.string.PLEASE_WAIT));
		mLogoutProgress.setCancelable(false);
		mLogoutProgress.show();

		// Stops the sync manager's timer and resets its timer and initFlag fields so the singleton
		// no longer holds the old session's schedule.
		SyncManger.getInstance(this.mContext).StopTimer();
		SyncManger.getInstance(this.mContext).timer=null;
		SyncManger.getInstance(this.mContext).initFlag=false;
		String whereClause="action = 2";

		// Rows of info type 7 with action = 2 are cast to ScenarioBean; each one's chapter
		// directory is found by its edge ID and deleted.
		ArrayList<BaseBean> updateReportListTemp = this.mAppEngine.getInfoList(7, whereClause);
		if(updateReportListTemp !=null && updateReportListTemp.size()>0){
			int updateSize = updateReportListTemp.size();
			for(int count = 0; count < updateSize; count++){
				ScenarioBean scenerio =(ScenarioBean) updateReportListTemp.get(count);
				AppUtility mAppUtility = new AppUtility(this.mContext, this.mElogger);
				String chapterId=scenerio.getScnEdgeID();
				String mChapterLocation=mAppUtility.getChapterDir(chapterId);
				mAppUtility.deleteChapter(mChapterLocation,chapterId,0);
			}
		}
		// Clearing MyPreferences removes every key this class reads or writes there, including
		// token, LicenseKey and profile_data.
		SharedPreferences.Editor editor = getSharedPreferences("MyPreferences", 0).edit();
		editor.clear();
		editor.commit();
		AppUtility mAppuntility = new AppUtility(this.mContext,this.mElogger);
		// Restores English as the language preference right after the wipe, so it does not stay
		// empty.
		mAppuntility.saveLanguagePreference(AppConfig.LanguageType.English);

		// Syncs only when a network object exists, it reports a connection and the user chose Yes;
		// otherwise it logs out locally at once.
		if(AppEngine.mNetwork!=null && AppEngine.mNetwork.isNetworkAvailable() && response) {
			new AsyncTaskRunner().execute("yes");
		}else{
			onSuccessLogout();
		}

	}

	/**
	 * Final logout step: drops all tables, advances the state machine and dismisses the spinner.
	 * It needs clearApplicationData to have created mLogoutProgress first.
	 */
	private
	void onSuccessLogout(){


		// Reached only after any sync has returned, so the sync still sees the local tables it
		// sends.
		AppEngine.mDatabase.dropAllTable();
		mStateMachine.nextState(this, 0,  true, 37);
		mLogoutProgress.dismiss();

	}

	/**
	 * Runs the logout sync off the main thread and returns to the main thread to finish logout.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, String> {

		private String resp;

		@Override

		protected String doInBackground(String... params) {
			// Blocking sync call on the background thread; its result is not inspected, and logout
			// continues whatever happens.
			SyncManger.getInstance(mContext).syncWithServer();


			return "";
		}

		@Override
		protected void onPostExecute(String result) {

			// Runs on the main thread once doInBackground returns, so the UI work in
			// onSuccessLogout is allowed here.
			onSuccessLogout();
		}

		@Override
		protected void onPreExecute() {


		}

		@Override
		protected void onProgressUpdate(String... values) {


		}
	}
	public void openAboutUs(View view){
		// Moves to the about screen through the state machine, then closes the menu.
		mStateMachine.nextState(this, 35, false, 37);
		mMenu.close(true);
	}
	public void openFeedbackForm(View view){
		// Shows the network alert only when a network object exists and reports no connection;
		// when mNetwork is null the feedback screen still opens.
		if (AppEngine.mNetwork!=null  && ! AppEngine.mNetwork.isNetworkAvailable()){
			this.createCustomAlert(this.getString(R.string.APPNAME), this.getString(R.string.NW_EMSG));
		}else{
			mStateMachine.nextState(this, 36, false, 37);
		}

		mMenu.close(true);
	}
	/**
	 * Both branches start the profile screen; the offline branch also reads the stored
	 * profile_data string.
	 */
	public void openProfile(View view){
		if (AppEngine.mNetwork!=null  && AppEngine.mNetwork.isNetworkAvailable()){
			Intent intent=new Intent(this,Activity_Profile.class);
			startActivity(intent);
		}else {
			SharedPreferences prefs = this.mContext.getSharedPreferences("MyPreferences", 0);
			String serializableObject = prefs.getString("profile_data", null);

			Intent intent=new Intent(this,Activity_Profile.class);
			startActivity(intent);
		}
		mMenu.close(true);
	}
	public void TestEnglish(View v){
		Intent intent=new Intent(this,Activity_Test.class);
		startActivity(intent);
	}
	public void OpenBecResouses(View view){
		Intent intent=new Intent(this,Activity_BEC_Resourses.class);
		startActivity(intent);
	}
	/**
	 * After the default back handling, System.exit(0) ends the whole process, not just this
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.exit(0);
	}

	@Override
	protected void handleCustomAlert(AlertDialog dialog) {
		if(dialog!=null){
			dialog.dismiss();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3:
			logDebug("Inside handleMessage() : FRESH_TOKEN_REQ");
			// When checkResponse fails, an error is logged and the method returns; on success it
			// falls to break with nothing more to do.
			if(checkResponse(3,3, msg.arg1)){

			}else{
				logError("Inside handleMessage() : FRESH_TOKEN_REQ");
				return;
			}
			break;
		case 51:
			// -10007 shows the language master's network error text, and -10035 shows the text
			// carried in msg.obj. Only arg1 equal to 100 is parsed as a package reply; anything
			// else gets a generic alert.
			if (msg.arg1 == -10007) {
				createCustomAlert(ReleaseConstant.APPNAME,
						AppConfig.mLanguageMaster.NW_EMSG);
				progDialogDismiss();
			} else if (msg.arg1 == -10035) {
				createCustomAlert(ReleaseConstant.APPNAME, msg.obj.toString());
				progDialogDismiss();
			} else if (msg.arg1 == 100) {
				AudroAddPackageResp packageCodeInfoReqRespBean = (AudroAddPackageResp) msg.obj;
				long time = new Date().getTime();

				// Package list from the reply; a null list skips all writes and shows the generic
				// error alert.
				ArrayList<PackageInfoAudro> packageInfo=(ArrayList<PackageInfoAudro>) packageCodeInfoReqRespBean.getRetVal().getPackageInfo();

				DateBean now=new DateBean();
				now.setLongDate(new Date().getTime());

				// One list per table, filled during the loops and written only after every package
				// has been walked.
				ArrayList<BaseBean> res=new ArrayList<BaseBean>(),
						pack=new ArrayList<BaseBean>(),
						catCourse=new ArrayList<BaseBean>(),
						packCourse=new ArrayList<BaseBean>(),
						courseArr=new ArrayList<BaseBean>(),
						category=new ArrayList<BaseBean>();
				// Where clauses of package-course pairs already queued in this reply, so a course
				// listed twice under one package yields a single map row.
				HashSet<String> queuedCourseMaps = new HashSet<String>();

				if (packageInfo!=null) {

					for (int i = 0; i < packageInfo.size(); i++) {
						PackageInfoAudro package_ =packageInfo.get(i);

						// The first package in the reply becomes the active licence key, both in
						// the static field and under LicenseKey in preferences.
						if (i==0){
							ReleaseConstant.Static_Licence_Key=package_.getPackage_code();
							Context context = this.mContext;
							SharedPreferences prefs = context.getSharedPreferences("MyPreferences", 0);
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("LicenseKey",package_.getPackage_code());
							editor.commit();
						}

						// One product row per package, written with isBlock 1 and type 0 and
						// stamped with the shared write time.
						ProductInfoBean one=new ProductInfoBean();
						one.setDuration_in_days(package_.getDuration_in_days());
						one.setIsBlock(1);
						one.setPackage_code(package_.getPackage_code());
						one.setProduct_name(package_.getProduct());
						one.setProduct_code(package_.getProduct_code());
						one.setDevice_status(package_.getDevice_status());
						one.setPlatform_status(package_.getPlatform_status());
						one.setType(0);
						one.setWriteTime(now);

						// Each category entry adds one CategoryBean without a stored-row check, so
						// a category listed under two packages is queued twice.
						ArrayList<CategoryArr> catList=(ArrayList<CategoryArr>) package_.getCourses();
						if (catList != null) {
							for (int j = 0; j < catList.size(); j++) {

								PackageCategoryMapBean packageCatMap=new PackageCategoryMapBean();
								CategoryBean categBean=new CategoryBean();
								CategoryArr catArr=catList.get(j);
								categBean.setCategoryID(catArr.getCategoryID());
								categBean.setCategoryName(catArr.getCategoryName());
								category.add(categBean);

								List<CourseData> CourseData=catArr.getCourseArr().getCourseData();
								for (int k = 0; k < CourseData.size(); k++) {

									CourseData CourseData_=CourseData.get(k);

									CategoryCourseMapBean categoryCourseMap=new CategoryCourseMapBean();
									PackageCourseMapBean packageCorsMap=new PackageCourseMapBean();
									// Linear scan over courses queued so far. For example, if
									// packages A and B both list edge ID C1, only A's pass adds a
									// CourseBean and B's pass finds it and skips.
									boolean isNewCourse=true;
									for (int k2 = 0; k2 < courseArr.size(); k2++) {
										CourseBean crsDetail=(CourseBean) courseArr.get(k2);
										if (crsDetail.getcEdgeID().equals(CourseData_.getEdgeID())){
											isNewCourse=false;
										}
									}
									if (isNewCourse){
										CourseBean crsDetail=new CourseBean();
										crsDetail.setAction("0");
										crsDetail.setcEdgeID(CourseData_.getEdgeID());
										crsDetail.setCurrentVersion(0);
										crsDetail.setData(CourseData_.getCourseID());
										crsDetail.setDesc(CourseData_.getDesc());
										crsDetail.setName(CourseData_.getName());
										crsDetail.setImgPath(CourseData_.getImgPath());
										crsDetail.setWriteTime(now);
										courseArr.add(crsDetail);

									}

									// Map rows are queued only when no matching row is already
									// stored or queued. Both values pass through sqlLiteral, so quotes
									// inside codes cannot end the literal.
									String whereClausePackCourse="cEdgeID = " + sqlLiteral(CourseData_.getEdgeID())+ " AND " + "package_code = " + sqlLiteral(package_.getPackage_code());
									// Example: package P listing course C1 in two categories
									// builds the same clause twice; the second HashSet add returns
									// false, so only one P–C1 row is queued.
									if (mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, whereClausePackCourse, null, null, null, null)==null && queuedCourseMaps.add(whereClausePackCourse)){

										packageCorsMap.setPackage_code(package_.getPackage_code());
										packageCorsMap.setcEdgeID(CourseData_.getEdgeID());
										packCourse.add(packageCorsMap);
									}
									String whereClausePackCAt="categoryID = " + sqlLiteral(catArr.getCategoryID())+ " AND " + "cEdgeID = " + sqlLiteral(CourseData_.getEdgeID());
									// The category-course pair is checked only against stored
									// rows, so the same pair met twice in one reply is queued
									// twice.
									if (mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, whereClausePackCAt, null, null, null, null)==null) {
										categoryCourseMap.setCategoryID(catArr.getCategoryID());
										categoryCourseMap.setcEdgeID(CourseData_.getEdgeID());

										catCourse.add(categoryCourseMap);
									}

								}

								// Checked once per category entry after its courses, pairing that
								// category with the current package.
								String whereClausePackCAt="categoryID = " + sqlLiteral(catArr.getCategoryID())+ " AND " + "package_code = " + sqlLiteral(package_.getPackage_code());
								if (mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, whereClausePackCAt, null, null, null, null)==null){
									packageCatMap.setCategoryID(catArr.getCategoryID());
									packageCatMap.setPackage_code(package_.getPackage_code());
									pack.add(packageCatMap);
								}

							}
						}
						// Added after its categories are walked, so res keeps the reply's package
						// order.
						res.add(one);

					}
					// Package rows go in first, then courses. A failure on either returns before
					// navigation. Failures on the course-package, category and category-course
					// inserts are only logged; a failure on the package-category insert returns
					// (an empty list, every pair already stored, is no failure).
					if (this.mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table, res) <= 0) {
						logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");
						createCustomAlert(ReleaseConstant.APPNAME, "There is some problem.Please try again after sometime.");
						progDialogDismiss();
						return;
					}if (this.mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, courseArr) <= 0) {
						logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
						createCustomAlert(ReleaseConstant.APPNAME, "There is some problem.Please try again after sometime.");
						progDialogDismiss();
						return;
					}if (this.mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, packCourse) <= 0) {
						logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
					}
					if (this.mAppEngine.inserIntoDb(DeviceTableType.Category_Table, category) <= 0) {
						logError("Inside Category_Table() : not insert in Category_Table.");
					}
					if (this.mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, catCourse) <= 0) {
						logError("Inside Category_Table() : not insert in Category_Table.");
					}
					if (this.mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, pack) <= 0 && !pack.isEmpty()) {
						logError("Inside Category_Table() : not insert in Category_Table.");
						createCustomAlert(ReleaseConstant.APPNAME, "There is some problem.Please try again after sometime.");
						progDialogDismiss();
						return;
					}

					// Only the LanApp build registers the saved push token, and only when the
					// token is non-empty; this uses the product codes just stored.
					if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.LanApp)) {
						AppUtility mAppUtility = new AppUtility(this.mContext, this.mElogger);
						String token1 = mAppUtility.getTokenFromPref();
						if (token1 != null && token1.length() > 0) {
							registerTokenonServer(token1);

						}
					}
					progDialogDismiss();
					// Dismisses the spinner before moving to the next state.
					StartNextScree();

				} else {
					createCustomAlert(
							ReleaseConstant.APPNAME,
							"There is some problem.Please try again after sometime.");
					progDialogDismiss();
				}

			} else {
				createCustomAlert(ReleaseConstant.APPNAME,
						"There is some problem.Please try again after sometime.");
				progDialogDismiss();
			}
			break;
		// Same parsing as code 51, except that device and platform status are not copied. The
		// stored package row is updated instead of inserted, and no push token is registered.
		case 52:
			if (msg.arg1 == -10007) {
				createCustomAlert(ReleaseConstant.APPNAME,
						AppConfig.mLanguageMaster.NW_EMSG);
				progDialogDismiss();
			} else if (msg.arg1 == -10035) {
				createCustomAlert(ReleaseConstant.APPNAME, msg.obj.toString());
				progDialogDismiss();
			} else if (msg.arg1 == 100) {
				AudroAddPackageResp packageCodeInfoReqRespBean = (AudroAddPackageResp) msg.obj;
				long time = new Date().getTime();

				ArrayList<PackageInfoAudro> packageInfo=(ArrayList<PackageInfoAudro>) packageCodeInfoReqRespBean.getRetVal().getPackageInfo();

				DateBean now=new DateBean();
				now.setLongDate(new Date().getTime());

				ArrayList<BaseBean> res=new ArrayList<BaseBean>(),
						pack=new ArrayList<BaseBean>(),
						catCourse=new ArrayList<BaseBean>(),
						packCourse=new ArrayList<BaseBean>(),
						courseArr=new ArrayList<BaseBean>(),
						category=new ArrayList<BaseBean>();
				HashSet<String> queuedCourseMaps = new HashSet<String>();

				if (packageInfo!=null) {

					for (int i = 0; i < packageInfo.size(); i++) {
						PackageInfoAudro package_ =packageInfo.get(i);

						if (i==0){
							ReleaseConstant.Static_Licence_Key=package_.getPackage_code();
							Context context = this.mContext;
							SharedPreferences prefs = context.getSharedPreferences("MyPreferences", 0);
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("LicenseKey",package_.getPackage_code());
							editor.commit();
						}

						ProductInfoBean one=new ProductInfoBean();
						one.setDuration_in_days(package_.getDuration_in_days());
						one.setIsBlock(1);
						one.setPackage_code(package_.getPackage_code());
						one.setProduct_name(package_.getProduct());
						one.setProduct_code(package_.getProduct_code());
						one.setType(0);
						one.setWriteTime(now);

						ArrayList<CategoryArr> catList=(ArrayList<CategoryArr>) package_.getCourses();
						if (catList != null) {
							for (int j = 0; j < catList.size(); j++) {

								PackageCategoryMapBean packageCatMap=new PackageCategoryMapBean();
								CategoryBean categBean=new CategoryBean();
								CategoryArr catArr=catList.get(j);
								categBean.setCategoryID(catArr.getCategoryID());
								categBean.setCategoryName(catArr.getCategoryName());
								category.add(categBean);

								List<CourseData> CourseData=catArr.getCourseArr().getCourseData();
								for (int k = 0; k < CourseData.size(); k++) {

									CourseData CourseData_=CourseData.get(k);

									CategoryCourseMapBean categoryCourseMap=new CategoryCourseMapBean();
									PackageCourseMapBean packageCorsMap=new PackageCourseMapBean();
									boolean isNewCourse=true;
									for (int k2 = 0; k2 < courseArr.size(); k2++) {
										CourseBean crsDetail=(CourseBean) courseArr.get(k2);
										if (crsDetail.getcEdgeID().equals(CourseData_.getEdgeID())){
											isNewCourse=false;
										}
									}
									if (isNewCourse){
										CourseBean crsDetail=new CourseBean();
										crsDetail.setAction("0");
										crsDetail.setcEdgeID(CourseData_.getEdgeID());
										crsDetail.setCurrentVersion(0);
										crsDetail.setData(CourseData_.getCourseID());
										crsDetail.setDesc(CourseData_.getDesc());
										crsDetail.setName(CourseData_.getName());
										crsDetail.setImgPath(CourseData_.getImgPath());
										crsDetail.setWriteTime(now);
										courseArr.add(crsDetail);

									}

									String whereClausePackCourse="cEdgeID = " + sqlLiteral(CourseData_.getEdgeID())+ " AND " + "package_code = " + sqlLiteral(package_.getPackage_code());
									if (mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, whereClausePackCourse, null, null, null, null)==null && queuedCourseMaps.add(whereClausePackCourse)){

										packageCorsMap.setPackage_code(package_.getPackage_code());
										packageCorsMap.setcEdgeID(CourseData_.getEdgeID());
										packCourse.add(packageCorsMap);
									}
									String whereClausePackCAt="categoryID = " + sqlLiteral(catArr.getCategoryID())+ " AND " + "cEdgeID = " + sqlLiteral(CourseData_.getEdgeID());
									if (mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, whereClausePackCAt, null, null, null, null)==null) {
										categoryCourseMap.setCategoryID(catArr.getCategoryID());
										categoryCourseMap.setcEdgeID(CourseData_.getEdgeID());

										catCourse.add(categoryCourseMap);
									}

								}

								String whereClausePackCAt="categoryID = " + sqlLiteral(catArr.getCategoryID())+ " AND " + "package_code = " + sqlLiteral(package_.getPackage_code());
								if (mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, whereClausePackCAt, null, null, null, null)==null){
									packageCatMap.setCategoryID(catArr.getCategoryID());
									packageCatMap.setPackage_code(package_.getPackage_code());
									pack.add(packageCatMap);
								}

							}
						}
						res.add(one);

					}
				}
				// Covers both a null and an empty package list, since res stays empty in either
				// case.
				if (res.isEmpty()) {
					createCustomAlert(ReleaseConstant.APPNAME, "Course Pack was not successful added in first attempt. Please try again after sometime.");
					progDialogDismiss();
					return;
				}
				// Keyed on the first package only. For example, if a reply holds packages P1 and
				// P2, the update targets rows whose package_code is P1.
				String whereClause = "package_code = " + sqlLiteral(((ProductInfoBean) res.get(0)).getPackage_code());

				// The update's result is not checked; only the later inserts can stop navigation.
				this.mAppEngine.updateRow(DeviceTableType.PackageInfo_Table, res, whereClause, null);

				// In this path the course insert is the first write whose failure returns with an
				// alert.
				if (this.mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, courseArr) <= 0) {
					logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
					createCustomAlert(ReleaseConstant.APPNAME, "Course Pack was not successful added in first attempt. Please try again after sometime.");
					progDialogDismiss();
					return;
				}if (this.mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, packCourse) <= 0) {
					logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
				}
				if (this.mAppEngine.inserIntoDb(DeviceTableType.Category_Table, category) <= 0) {
					logError("Inside Category_Table() : not insert in Category_Table.");
				}
				if (this.mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, catCourse) <= 0) {
					logError("Inside Category_Table() : not insert in Category_Table.");
				}
				// As in code 51, an empty list of package-category pairs counts as success; only a
				// failed non-empty insert stops navigation.
				if (this.mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, pack) <= 0 && !pack.isEmpty()) {
					logError("Inside Category_Table() : not insert in Category_Table.");
					createCustomAlert(ReleaseConstant.APPNAME, "Course Pack was not successful added in first attempt. Please try again after sometime.");
					progDialogDismiss();
					return;
				}

				progDialogDismiss();
				StartNextScree();

			} else {
				createCustomAlert(ReleaseConstant.APPNAME,
						"Course Pack was not successful added in first attempt. Please try again after sometime.");
				progDialogDismiss();
			}
			break;

		default:
			// Unhandled codes still dismiss the spinner so it cannot stay on screen.
			progDialogDismiss();
			break;
		}
	}
	/**
	 * Sends the push token with platform "2", this device's ID and the product code of every
	 * stored package row to the engine's registration call.
	 */
	private void registerTokenonServer(String token1) {
		FCMParam fcmParam = new FCMParam();
		fcmParam.setPlatform("2");
		fcmParam.setToken_value(token1);
		fcmParam.setDeviceId(ReleaseConstant.DEVICE_ID);

		ArrayList<BaseBean> courseList=this.mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null);
		ArrayList<String> codes=new ArrayList<String>();
		if(courseList!=null){
			int numOfCourses = courseList.size();
			// Walks the query result backwards, so stored rows A, B, C give codes [C, B, A].
			for(int i=numOfCourses-1;i>=0;i--){
				ProductInfoBean productInfo = (ProductInfoBean) courseList.get(i);
				codes.add(productInfo.getProduct_code());
			}
		}
		fcmParam.setProduct_codes(codes);

		AudroFCMRegReq audroFCMRegReq=new AudroFCMRegReq();
		SharedPreferences preference = this.mContext.getSharedPreferences("MyPreferences", 0);
		// Session token from preferences, sent as an empty string when none is saved.
		String token = preference.getString("token", "");
		audroFCMRegReq.setToken(token);
		audroFCMRegReq.setDecree("user_device_token");
		audroFCMRegReq.setParam(fcmParam);


		this.mAppEngine.registerFCMTokenReq(audroFCMRegReq);
	}

	private void StartNextScree() {

		mStateMachine.nextState(this, 32, false, 37);

	}

	/**
	 * Wraps the value in single quotes and doubles any embedded quote, so O'Neil becomes
	 * 'O''Neil'. A null value becomes the literal 'null' through String.valueOf.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}



	/**
	 * Requests package info for a code the device already stores; the spinner stays up until
	 * handleMessage dismisses it.
	 */
	public void getPackageInfoAPI(String productCode) {
		progDialogShow(getPleaseWaitMsg());

		AddPackageCodeParam packageCodeParam = new AddPackageCodeParam();
		packageCodeParam.setPackage_code(productCode);
		packageCodeParam.setAppVersion(ReleaseConstant.APP_VERSION);
		// The device ID is Android's secure ANDROID_ID setting for this device and user.
		packageCodeParam
				.setDeviceId(Settings.Secure
						.getString(getContentResolver(), "android_id"));
		packageCodeParam.setPlatform(ReleaseConstant.PLATFORM);

		AudroAddPAckageCodeReq packageCodeReq = new AudroAddPAckageCodeReq();
		packageCodeReq.setParam(packageCodeParam);
		packageCodeReq.setDecree("getpackageinfo");
		SharedPreferences preference = this.mContext.getSharedPreferences("MyPreferences", 0);
		String token = preference.getString("token", "");
		packageCodeReq.setToken(token);
		this.mAppEngine.getPackageCodeinfo(packageCodeReq);

	}

	/**
	 * Same request as getPackageInfoAPI but with the decree "packageinfo" and sent through
	 * addPackageCode, for a package not yet stored.
	 */
	public void addPackageCodeAPI(String productCode) {
		progDialogShow(getPleaseWaitMsg());

		AddPackageCodeParam packageCodeParam = new AddPackageCodeParam();
		packageCodeParam.setPackage_code(productCode);
		packageCodeParam.setAppVersion(ReleaseConstant.APP_VERSION);
		packageCodeParam
				.setDeviceId(Settings.Secure
						.getString(getContentResolver(), "android_id"));
		packageCodeParam.setPlatform(ReleaseConstant.PLATFORM);

		AudroAddPAckageCodeReq packageCodeReq = new AudroAddPAckageCodeReq();
		packageCodeReq.setParam(packageCodeParam);
		packageCodeReq.setDecree("packageinfo");
		SharedPreferences preference = this.mContext.getSharedPreferences("MyPreferences", 0);
		String token = preference.getString("token", "");
		packageCodeReq.setToken(token);
		this.mAppEngine.addPackageCode(packageCodeReq);
	}


	/**
	 * Sets the licence key from the tapped card and routes by what is stored: package and course
	 * mappings stored means the next screen, package only means getPackageInfoAPI, and no package
	 * means addPackageCodeAPI.
	 */
	public void openCourse(View v){
		// Any other view ID leaves the previous static key in place, so the lookups below use
		// whatever key was set last.
		switch (v.getId()){
			case R.id.prem_view:
					ReleaseConstant.Static_Licence_Key="E69FA03F3A";
				break;
			case R.id.vintage_view:
					ReleaseConstant.Static_Licence_Key="3DDAA2FA29";
				break;
		}
		// Open directly if the package and its courses are stored, otherwise fetch them from the server
		String whereClausePackCAt="package_code = " + sqlLiteral(ReleaseConstant.Static_Licence_Key);
		if (this.mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, whereClausePackCAt, null, null, null, null)!= null){
			whereClausePackCAt="package_code = " + sqlLiteral(ReleaseConstant.Static_Licence_Key);
			// Any stored mapping row for this package counts as complete; the course rows
			// themselves are not checked.
			if (this.mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, whereClausePackCAt, null, null, null, null)!=null){
				StartNextScree();
			}else {
				getPackageInfoAPI(ReleaseConstant.Static_Licence_Key);
			}
		}else {

			addPackageCodeAPI(ReleaseConstant.Static_Licence_Key);
		}
	}
}
