package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that shows a vocabulary practice in a web view and records its usage
 * in the tracking table. It inherits BaseUI, so as to get its lifecycle &
 * message handling methods.
 */
public class VocabularyActivity extends BaseUI {

	private String TAG = "VOCABULARY_ACTIVITY";

	private String pracEdgeID = null;

	private Button btn_continue;

	/**
	 * This method is called for performing some initialization while the
	 * activity is created, It calls getWidgetId() for fetching the widget
	 * object and setListner() to give them functionality as well. It also calls
	 * setVocabData() to read the intent data and set the header text.
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			mView = mInflater.inflate(R.layout.vocabulary_activity, null);
			base_ll.addView(mView);

			btn_continue = (Button) mView.findViewById(R.id.btn_continue);

			if (ReleaseConstant.APP_TYPE
					.equals(AppConfig.ApplicationType.MEPRO)) {
				btn_continue.setVisibility(View.VISIBLE);
			}else{

				btn_continue.setVisibility(View.GONE);
			}
			View view=findViewById(R.id.header);
			// Color.parseColor throws on a malformed color string, which lands in the catch above
			// and ends onCreate early.
			view.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));

		} catch (Exception e) {
			e.printStackTrace();
			// Returning here skips all setup below, including the engine, the state machine, the
			// widget lookup and the intent data.
			return;
		}

		// The tag is set before the first logDebug so that every message from this screen carries
		// it.
		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);
		logDebug("Inside onCreate()");

		// It is available for this class to communicate with the app engine
		mAppEngine = AppEngine.getInstance();
		mStateMachine = StateMachine.getInstance();

		// Initialize all the view object
		getWidgetId();
		setListner();

		// If the intent data is incomplete, pracEdgeID stays null and startTime is not set, so
		// userVocabTrack later skips tracking.
		if (!setVocabData()) {
			logDebug("Inside onCreate(): Error in setVocabData()");
			return;
		}

		// Set the start time of the activity
		startTime = (new Date()).getTime();

		logDebug("Exit onCreate()");
	}

	/**
	 * This method is responsible for getting all the widgets for particular
	 * screen to show the data using that widget.
	 */
	private void getWidgetId() {

		logDebug("Inside getWidgetId()");

		header_tv = (TextView) findViewById(R.id.header_tv);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		share_btn = (ImageButton) findViewById(R.id.share_btn);
		home_btn = (ImageButton) findViewById(R.id.home_btn);
		web_view = (WebView) findViewById(R.id.web_view);

		logDebug("Exit getWidgetId()");
	}

	/**
	 * This method sets the header text to the vocabulary practice name.
	 */
	private void setVocabularyText() {
		header_tv.setText(AppConstant.VOCAB_PRACNAME);
	}

	/**
	 * This method is used to set the listener to all the widget object, It set
	 * the listener for all the widget.
	 */
	private void setListner() {

		logDebug("Inside setListner()");

		back_btn.setOnClickListener(mClickListener);
		home_btn.setOnClickListener(mClickListener);
		share_btn.setOnClickListener(mClickListener);

		logDebug("Exit setListner()");
	}

	/**
	 * This method hides the home button, sets the header text and reads the
	 * intent data passed by the previous screen. It returns false if that data
	 * is incomplete.
	 */
	private boolean setVocabData() {

		logDebug("Inside setVocabData()");

		// INVISIBLE keeps the space in the header, and an invisible button receives no clicks even
		// though it has a listener.
		home_btn.setVisibility(View.INVISIBLE);

		setVocabularyText();

		setScnNameAtGoogleAnalyticDashBoard("VocabularyActivity");
		// Get the data from previous activity && set it the
		// parameter variables
		ActivityState mAState = (ActivityState) IntentHelper
				.getObjectForKey("intentdata");

		// Validate the intent data
		if (mAState == null || mAState.id == null || mAState.moduleID == null
				|| mAState.scenarioID == null) {
			// modulePath is not checked here. openNextComp refuses to navigate if it is null.
			logError("Inside setVocabData() : mAState  is null.");
			return false;
		}

		// Update the parameter;
		moduleID = mAState.moduleID;
		scnID = mAState.scenarioID;
		pracEdgeID = mAState.id;
		// edgeID must equal pracEdgeID because openNextComp matches component uids against edgeID.
		edgeID = pracEdgeID;
		modulePath = mAState.modulePath;
		logDebug("Exit setVocabData()");
		return true;
	}

	@Override
	protected void onResume() {
		logDebug("Inside onResume()");
		super.onResume();

		setJSInterface("file:///android_asset/Interviewprep/src/vocabPractice/VocabPractice.html");

		// Both flags are cleared on every resume, so handleCustomAlert takes neither branch unless
		// one is set again.
		isRestartApp = false;
		isModuleDirNA = false;

		logDebug("Exit onResume()");


		SharedPreferences prefs =getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
		String LTEscore = prefs.getString("LTE_Score", "");
		// selectedLevel must hold an integer string, with "-1" when unset. parseInt is not guarded
		// here.
		String levelObj = prefs.getString("selectedLevel", "-1");
		int level =Integer.parseInt(levelObj);

		// A level of 0 or below falls back to the LTE_Score JSON. user_current_level is read only
		// when a "score" key exists. An empty or invalid string, or a missing user_current_level,
		// leaves level at 0. For example, {"score":70,"user_current_level":3} gives 3.
		if (level<=0){
			level=0;
			try {
				JSONObject obj = new JSONObject(LTEscore);
				if(obj.has("score")){
					level=obj.getInt("user_current_level");
				}else{
					level=0;
				}
			}catch (Exception e){

			}
		}
		TextView levelTxt=((TextView)findViewById(R.id.level_tv));
		// The header shows the level string filled with the level number, then "- ", then
		// last_topic_name, which is empty if it was never stored.
		levelTxt.setText(getString(R.string.level,level+"")+"- "+prefs.getString("last_topic_name",""));


		// The level text is shown only for MEPRO builds, matching the continue button in onCreate.
		if (!ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.MEPRO)){
			findViewById(R.id.level_tv).setVisibility(View.GONE);

		}else{
			findViewById(R.id.level_tv).setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void onBackPressed() {

		logDebug("Inside onBackPressed()");

		// Update the intent data
		ActivityState mAStat = new ActivityState();
		mAStat.moduleID = moduleID;
		mAStat.scenarioID = scnID;
		mAStat.modulePath = modulePath;
		IntentHelper.addObjectForKey("intentdata", mAStat);
		// Usage is recorded before the transition, so leaving by the device back key is tracked
		// the same way as the back button.
		userVocabTrack();
		setClickAtGoogleAnalyticDashBoard("VocabularyActivity", "onBackPressed()",
				"Device BackPress");
		// This is the same transition as the back button in mClickListener, so keep the two in
		// sync.
		mStateMachine.nextState(this, 11, true, 16);
		logDebug("Exit onBackPressed()");
	}

	/**
	 * Run when the Activity becomes visible to the user.
	 */
	@Override
	public void onStart() {
		super.onStart();
		try {
			// Report the activity start to Google Analytics
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		} catch (Exception e) {
			logError("Inside onStart() Exception : " + e);
		}
	}

	/**
	 * Run when the Activity leaves the foreground.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Stop the analytics activity created in onStart method
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		} catch (Exception e) {
			logError("Inside onStop() Exception : " + e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		logDebug("Inside onPause()");
		logDebug("Exit onPause()");
	}

	@Override
	public void handleHtmlResp(HtmlResponse mCLResp) {

		logDebug("Inside handleHtmlResp()");

		if (mCLResp == null) {
			logError("Inside handleHtmlResp() : mCLResp is null.");
			return;
		}

		String vocabWordId = mCLResp.getUid();
		logDebug("Inside vocabWordId : " + vocabWordId);

		// Update the intent data
		ActivityState mEASta = new ActivityState();
		// The word id becomes id and the practice id becomes exerciseID for the word screen. No
		// usage row is written when a word is opened.
		mEASta.id = vocabWordId;
		mEASta.exerciseID = pracEdgeID;
		mEASta.modulePath = modulePath;
		mEASta.scenarioID = scnID;
		mEASta.moduleID = moduleID;
		IntentHelper.addObjectForKey("intentdata", mEASta);
		mStateMachine.nextState(this, 17, false,
				16);
		logDebug("Exit handleHtmlResp()");
	}

	/**
	 * This method is responsible for setting the usage status and score to the
	 * Tracking table.
	 */
	private void userVocabTrack() {

		logDebug("Inside userVocabTrack()");

		// Validate the id
		if (moduleID == null || scnID == null || pracEdgeID == null) {
			logError("Inside userVocabTrack() : id is null.");
			return;
		}

		// Get all the component list
		String whereQuery = "edgeID =\"" + pracEdgeID
				+ "\"";

		ArrayList<BaseBean> mCompList = mAppEngine.getInfoList(
				13, whereQuery);

		// Get the complete component list
		whereQuery = "edgeID =\"" + pracEdgeID + "\" and "
				+ "isComp = \"1\"";

		ArrayList<BaseBean> mCompCompList = mAppEngine.getInfoList(
				13, whereQuery);

		// Mark the component status. if all components are completed then mark
		// it as 'C' otherwise 'NC'
		String activityStatus = "";
		// Compares all component rows for this practice with the completed ones (isComp "1"). Five
		// of five gives "C", three of five gives "NC". If both lists are empty, 0 equals 0 and the
		// status is "C".
		if (mCompCompList != null && mCompCompList.size() == mCompList.size())
			activityStatus = "C";
		else
			activityStatus = "NC";

		AppUtility.saveComponentStatus(pracEdgeID, activityStatus, "");
		logDebug("Inside userVocabTrack() : pracEdgeID : " + pracEdgeID);

		// Set the End time of the activity
		endTime = (new Date()).getTime();

		ArrayList<BaseBean> trackingList = new ArrayList<BaseBean>();

		TrackingBean mTrack = new TrackingBean();
		mTrack.setModuleID(moduleID);
		mTrack.setScenarioID(scnID);
		mTrack.setEdgeID(pracEdgeID);
		mTrack.setCourseCD(AppConfig.COURSE_CODE);
		mTrack.setPackage_code(ReleaseConstant.Static_Licence_Key);
		mTrack.setTrackType(10);
		// The tracking row is always marked complete with a usage score of 4, whatever
		// activityStatus was computed above.
		mTrack.setComplete(true);
		mTrack.setStartTime(new DateBean(startTime));
		mTrack.setEndTime(new DateBean(endTime));
		mTrack.setUsageScore(4F);

		trackingList.add(mTrack);

		mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, trackingList);

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		logDebug("AppConstant.mConvList.size() msg.what : " + msg.what);
	}

	@Override
	protected void handleCustomAlert(AlertDialog customAlert) {

		// The dialog is dismissed in every case. isRestartApp takes priority over isModuleDirNA.
		if (customAlert != null)
			customAlert.dismiss();

		if (isRestartApp) {
			Intent mIntent = new Intent();
			mIntent = new Intent(VocabularyActivity.this,
					DashBoardActivity.class);
			mIntent.putExtra("EXIT", true);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(mIntent);
		} else if (isModuleDirNA) {
			mStateMachine.nextState(this, 10, true,
					16);
		}

	}

	/**
	 * Tracks the usage of this screen and opens the component that follows it
	 * in the component list.
	 */
	public void openNextComp(View view){
		try {
			logDebug("Inside handleHtmlResp()");
			String nextComp = "";
			int nextType = 0;
			userVocabTrack();
			// The usage row is written before the next component is looked up, so it is saved even
			// when there is no next component or navigation fails below.
			JSONArray mCompList = AppUtility.mComponentList;
			// Finds the entry whose uid matches edgeID, ignoring case, and takes the entry after
			// it. For example, with [A type 10, B type 6] and edgeID A, nextComp is B and nextType
			// is 6. If edgeID is last or absent, nextComp stays "" and nextType 0, so the switch
			// reaches default.
			for (int i = 0; i < mCompList.length(); i++) {
				JSONObject obj = mCompList.getJSONObject(i);
				if (obj.getString("uid").equalsIgnoreCase(edgeID)) {
					if ((i + 1) < mCompList.length()) {
						JSONObject nextObj = mCompList.getJSONObject(i + 1);
						nextComp = nextObj.getString("uid");
						nextType = nextObj.getInt("type");
						break;

					}


				}
			}
			// nextComp starts as "" and is never null here, so a missing next component is handled
			// by the default branch, not by this check.
			if(nextComp == null||moduleID == null || scnID == null || modulePath == null) {
				logError("Inside handleHtmlResp() : id is null.");
				return;
			}
			// Update the intent data
			ActivityState mAState = new ActivityState();
			mAState.moduleID = moduleID;
			mAState.scenarioID = scnID;

			// Each branch stores its ActivityState under "intentdata" before nextState, because
			// the next screen reads its ids from there. Branches 21, 22, 23 and 25 may end without
			// a transition, leaving this screen open.
			switch (nextType) {
				case 10: {
					// Get the practice name from the practice table
					String whereQueryVocab = "pracEdgeID = \"" + nextComp
							+ "\"";

					ArrayList<BaseBean> mVocabList = mAppEngine.getInfoList(
							10, whereQueryVocab);

					if (mVocabList != null && mVocabList.size() > 0) {

						PracticeBean mVocabBean = (PracticeBean) mVocabList.get(0);

						// The name goes into the static VOCAB_PRACNAME before the transition
						// because setVocabularyText reads it when the next vocabulary screen is
						// created.
						if (mVocabBean != null)
							AppConstant.VOCAB_PRACNAME = mVocabBean.getName();
						else
							AppConstant.VOCAB_PRACNAME = "Vocabulary";

					} else {
						AppConstant.VOCAB_PRACNAME = "Vocabulary";
					}

					mAState.id = nextComp;
					mAState.modulePath = modulePath;
					IntentHelper.addObjectForKey("intentdata", mAState);
					setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Vocabulary Practice");
					mStateMachine.nextState(this, 16, true, 12);
					break;
				}
				case 6:
					mAState.exerciseID = nextComp;
					mAState.id = nextComp;
					mAState.enactScn = 6;
					mAState.modulePath = modulePath;
					IntentHelper.addObjectForKey("intentdata", mAState);
					setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Cocept");
					mStateMachine.nextState(this, 13, true, 12);
					break;
				case 7:
					mAState.exerciseID = nextComp;
					mAState.modulePath = modulePath;
					IntentHelper.addObjectForKey("intentdata", mAState);
					setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Activity");
					mStateMachine.nextState(this, 4, true, 12);
					break;
				case 8:
					mAState.id = nextComp;
					mAState.modulePath = modulePath;

					// Get the practice name from the practice table
					String whereQuery = "pracEdgeID = \"" + nextComp
							+ "\"";

					ArrayList<BaseBean> mPMList = mAppEngine.getInfoList(
							10, whereQuery);

					if (mPMList != null && mPMList.size() > 0) {

						PracticeBean mPrBean = (PracticeBean) mPMList.get(0);

						if (mPrBean != null)
							AppConstant.EC_PRACNAME = mPrBean.getName();
						else
							AppConstant.EC_PRACNAME = "Role-Play";

					} else {
						AppConstant.EC_PRACNAME = "Role-Play";
					}

					IntentHelper.addObjectForKey("intentdata", mAState);
					setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Scenario Practice");
					mStateMachine.nextState(this, 5, true,
							12);

					break;
				case 21: {
					mAState.assesmentID = nextComp;
					mAState.modulePath = modulePath;
					mAState.exerciseType = 1;
					IntentHelper.addObjectForKey("intentdata", mAState);
					setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");
					// MCQ_PRACTICE chooses between two MCQ flows. The other flow needs a practice
					// row with non-empty data before it leaves this screen.
					if (ReleaseConstant.MCQ_PRACTICE)
						mStateMachine.nextState(this, 23, true, 12);
					else {
						PracticeBean mPrBean = null;
						AppConstant.MCQDASHBOARD_MCQEDGEID = nextComp;
						// Get the practice name from the practice table
						String whereQuerys = "pracEdgeID = \"" + nextComp
								+ "\"";

						ArrayList<BaseBean> mPMLists = mAppEngine.getInfoList(
								10, whereQuerys);

						if (mPMLists != null && mPMLists.size() > 0) {

							mPrBean = (PracticeBean) mPMLists.get(0);

							if (mPrBean != null)
								AppConstant.MCQDASHBOARD_PRACNAME = mPrBean.getName();
							else
								AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";

						} else {
							AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
						}

						if (mPrBean != null && !mPrBean.getData().equals("")) {


							// In BRIDGESTONE builds, a stored "true" under the component id blocks
							// a second attempt with a toast, and no transition happens.
							if (ReleaseConstant.APP_TYPE
									.equals(AppConfig.ApplicationType.BRIDGESTONE)) {
								SharedPreferences settings = getSharedPreferences("MyPreferences", 0);
								String mcqStatus = settings.getString(nextComp, "false");

								if (mcqStatus.equalsIgnoreCase("true")) {

									Toast.makeText(VocabularyActivity.this,"You can only attempt quiz one time.",Toast.LENGTH_SHORT).show();
								} else {
									mStateMachine.nextState(this, 28, true, 12);
								}


							} else {
								mStateMachine.nextState(this, 28, true, 12);
							}
						}
					}
					break;
				}
				case 22: {
					// Update the intent data
					mAState.id = nextComp;
					mAState.modulePath = modulePath;
					setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");

					PracticeBean mPrBean = null;
					// Get the practice name from the practice table
					String whereQuerys = "pracEdgeID = \"" + nextComp
							+ "\"";

					ArrayList<BaseBean> mPMLists = mAppEngine.getInfoList(
							10, whereQuerys);

					if (mPMLists != null && mPMLists.size() > 0) {

						mPrBean = (PracticeBean) mPMLists.get(0);
						mAState.gameEdgeID = mPrBean.getPracEdgeID();
						if (mPrBean != null && mPrBean.getName() != null) {

							IntentHelper.addObjectForKey("Comp_Name",
									mPrBean.getName());
						} else {

							IntentHelper.addObjectForKey("Comp_Name", "Games");
						}
					}
					if (mPrBean != null) {
						SharedPreferences settings = getSharedPreferences("MyPreferences", 0);
						// A non-zero "<pracEdgeID>_interactive_html" means the html was saved
						// under "<pracEdgeID>_data". That branch opens it directly and does not
						// update "intentdata".
						int htmlOpenOrNot = settings.getInt(
								mPrBean.getPracEdgeID() + "_interactive_html",
								0);

						if (htmlOpenOrNot == 0) {
							IntentHelper.addObjectForKey("intentdata",
									mAState);
							mStateMachine.nextState(this,
									7,
									true, 12);
						} else {
							// The game html was saved before, show it directly
							Intent intent = new Intent(VocabularyActivity.this,
									Activity_WebView_Data.class);
							intent.putExtra("Data", settings.getString(
									mPrBean.getPracEdgeID() + "_data", ""));
							intent.putExtra("name", mPrBean.getName());
							startActivity(intent);
						}
					}
					break;
				}
				case 23: {
					mAState.assesmentID = nextComp;
					mAState.modulePath = modulePath;
					mAState.exerciseType = 2;
					IntentHelper.addObjectForKey("intentdata", mAState);
					setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Speed Reading Practice");
					AppConstant.SPEED_EDGEID = nextComp;

					PracticeBean mPrBean = null;
					// Get the practice name from the practice table
					String whereQuerys = "pracEdgeID = \"" + nextComp
							+ "\"";

					ArrayList<BaseBean> mPMLists = mAppEngine.getInfoList(
							10, whereQuerys);

					if (mPMLists != null && mPMLists.size() > 0) {

						mPrBean = (PracticeBean) mPMLists.get(0);

						if (mPrBean != null)
							AppConstant.SPEED_PRACNAME = mPrBean.getName();
						else
							AppConstant.SPEED_PRACNAME = "Speed Reading";

					} else {
						AppConstant.SPEED_PRACNAME = "Speed Reading";
					}

					if (mPrBean != null && !mPrBean.getData().equals("")) {
						mStateMachine.nextState(this, 38, true, 12);
					}
					break;
				}
				case 24:
					mAState.id=nextComp;
					mAState.modulePath=modulePath;
					IntentHelper.addObjectForKey("intentdata", mAState);
					mStateMachine.nextState(this, 39,true, 12);
					break;
				case 25:
					mAState.id=nextComp;
					mAState.modulePath=modulePath;
					setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "RESOURCE");
					PracticeBean mPrBean = null;
					// Get the practice name from the practice table
					String whereQuerys =      "pracEdgeID = \""
							+ nextComp + "\"";

					ArrayList<BaseBean> mPMLists = mAppEngine.getInfoList(
							10, whereQuerys);

					if (mPMLists != null && mPMLists.size() > 0) {

						mPrBean = (PracticeBean) mPMLists.get(0);
						mAState.gameEdgeID = mPrBean.getPracEdgeID();

						if (mPrBean != null && mPrBean.getName() != null) {
							IntentHelper.addObjectForKey("Comp_Name",mPrBean.getName());
						} else {

							IntentHelper.addObjectForKey("Comp_Name", "Resources");
						}
					}
					if (mPrBean != null) {
						IntentHelper.addObjectForKey("intentdata", mAState);
						mStateMachine.nextState(this, 44, true,
								12);
					}
					break;
				case 26:
					ActivityState mEnactStata = new ActivityState();

					// Needs an exercise of catType 8 in the current scenario, and only the first
					// row is used. If there is none, or its exercise id is null, this returns
					// without leaving the screen.
					String whereQuery1 = "scnEdgeID = \"" + scnID+ "\" and " + "catType"
							+ " = \"" + "8"
							+ "\"";

					ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(
							8, whereQuery1);

					//Validate the list
					if(mEXList == null || mEXList.size() == 0){
						logError("Inside handleHtmlResp() : mEXList is null.");
						return;
					}

					ExerciseBean mExBean = (ExerciseBean) mEXList.get(0);

					if(mExBean.getExEdgeID() == null){
						logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
						return;
					}
					String whereQuery3 = "pracEdgeID = \"" + nextComp+ "\"";

					ArrayList<BaseBean> mPMList1 = mAppEngine.getInfoList(
							10, whereQuery3);

					if (mPMList1 != null && mPMList1.size() > 0) {

						PracticeBean mPrBean1 = (PracticeBean) mPMList1.get(0);

						if (mPrBean1 != null)
							AppConstant.EC_PRACNAME = mPrBean1.getName();
						else
							AppConstant.EC_PRACNAME = "Conversation";

					}

					mEnactStata.exerciseID = mExBean.getExEdgeID();
					mEnactStata.moduleID   = moduleID;
					mEnactStata.scenarioID = scnID;
					mEnactStata.id         = nextComp;
					mEnactStata.enactScn   = 26;
					mEnactStata.modulePath = modulePath;
					mEnactStata.isVideo    = false;

					IntentHelper.addObjectForKey("intentdata", mEnactStata);
					setClickAtGoogleAnalyticDashBoard("VocabularyActivity", "handleHtmlResp()", "WATCH_OBSERVE");
					mStateMachine.nextState(this,13,
							true, 6);
					break;
				default:
					// Also reached when this component is the last one in the list or is not in it
					// at all.
					Activity_CompList.ClosedScreen=true;
					finish();
					break;
			}

			logDebug("Exit handleHtmlResp()");
		}
		catch(Exception e)
		{
			// Any exception here ends navigation and the screen stays as it is. The usage row has
			// already been written by then.
			System.out.print(e.getMessage());

		}
	}
	/**
	 * This click listener is being used for giving functionality to button or
	 * image button. The back button records the usage and goes back, the home
	 * button goes home and the share button shares the page.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// This mirrors onBackPressed, so keep the two in sync.
			case R.id.back_btn:
				// Update the global intent data
				ActivityState mAState = new ActivityState();
				mAState.moduleID = moduleID;
				mAState.scenarioID = scnID;
				mAState.modulePath = modulePath;

				IntentHelper.addObjectForKey("intentdata", mAState);
				userVocabTrack();
				setClickAtGoogleAnalyticDashBoard("VocabularyActivity",
						"back_btn", "Back");
				mStateMachine.nextState(VocabularyActivity.this,
						11, true, 16);

				break;

			// Unlike back, home writes no usage row.
			case R.id.home_btn:
				setClickAtGoogleAnalyticDashBoard("VocabularyActivity",
						"home_btn", "Home");
				mStateMachine.nextState(VocabularyActivity.this,
						9, true, 16);
				break;
			case R.id.share_btn:
				shareUrlSocialSide();
				break;
			}
		}
	};
}
