/*
 * Lists the components of one chapter and sends a tapped component to the next screen according to
 * its type. onCreate takes the ActivityState stored under "intentdata" in IntentHelper, keeps its
 * module, scenario and path ids and shows the level title, and onResume turns the scenario JSON
 * into one flat list for ComponentAdapter. handleHtmlResp builds a new ActivityState for the
 * tapped item, stores it under "intentdata" and asks the StateMachine for the next state; several
 * types first look up the practice record by its uid to set a display name in AppConstant. Leaving
 * by onBack or the back key saves the chapter's completion with saveChapterStatus and sets
 * Activity_Mepro_chaplist.isClosedChapter.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.ComponentAdapter;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.jsinterface.ConvertBeanToJson;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.LinearLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the components of the selected chapter.
 * 
 */
public class Activity_CompList extends BaseUI {
	
	/**
	 * Latest created instance, set in onCreate before the ClosedScreen check, so it can also point
	 * at an instance that finished at once.
	 */
	static Activity_CompList mInstance;
	private RecyclerView mRecyclerView;
	private ComponentAdapter mAdapter;
	/**
	 * While true, onCreate and onResume finish the screen straight away; onBack and onBackPressed
	 * set it back to false.
	 */
	public static boolean ClosedScreen=false;
	private ActivityState mAState = null;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mInstance=this;
		// Returns before setContentView, so no view or field below is set up for this instance.
		if(ClosedScreen==true)
		{
			this.finish();
			return;
		}
		
			// Each opening of the list writes "isStart" as false into MyPreferences; apply saves
			// it in the background.
			SharedPreferences mSharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
			SharedPreferences.Editor mSharedPrefsEditor = mSharedPreferences.edit();
			mSharedPrefsEditor.putBoolean("isStart", false);
			mSharedPrefsEditor.apply();
		
		setContentView(R.layout.activity_component_list);
		// Reads the state the previous screen stored under "intentdata"; if none is stored, the
		// reads of mAState below throw.
		mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
		
		mStateMachine = StateMachine.getInstance();
		mRecyclerView = findViewById(R.id.topic_view);
		
		mAppEngine = AppEngine.getInstance();
		moduleID = mAState.moduleID;
		scnID = mAState.scenarioID;
		//Get selected component name
		SharedPreferences spUserDetail = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
		// The level is kept as a string: a missing value gives -1 and a non-numeric one throws
		// NumberFormatException. For "2" the header is the R.string.level text formatted with "2",
		// then "- " and last_topic_name.
		int level = Integer.parseInt(spUserDetail.getString("selectedLevel", "-1"));
		TextView levelTV = findViewById(R.id.level_tv);
		levelTV.setText(getString(R.string.level, level+"")+"- "+spUserDetail.getString("last_topic_name", ""));
		modulePath = mAState.modulePath;
		
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(ClosedScreen==true)
		{
			this.finish();
			return;
		}
		
		ConvertBeanToJson cl = new ConvertBeanToJson(Activity_CompList.this);
		// The ids come from StateMachine.mCurActivity cast to BaseUI, not from this instance's own
		// fields.
		String strChapList=cl.getScnJsonStr(((BaseUI) StateMachine.mCurActivity).moduleID, ((BaseUI)StateMachine.mCurActivity).scnID); 
		
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);

		// Starts empty and fills only as parsing succeeds, so on any JSON error the adapter still
		// gets the items collected so far, or "[]".
		JSONArray jsonArray = new JSONArray();
		try {
			JSONArray jArray = new JSONObject(strChapList).getJSONArray("capArray");
			TextView chapter_name = (TextView) findViewById(R.id.chap_name);
			chapter_name.setText(new JSONObject(strChapList).getString("name"));
			((TextView) findViewById(R.id.header_tv)).setText(new JSONObject(strChapList).getString("name"));
			// Flattens all chapters: a capArray of two entries whose contentArray holds two and
			// three items gives five rows, in that order.
			for(int i = 0; i < jArray.length(); i++){
				JSONArray temp = jArray.getJSONObject(i).getJSONArray("contentArray");
				for(int j = 0; j < temp.length(); j++)
					jsonArray.put(temp.getJSONObject(j));
			}
		} catch (Exception e) {
			logError("Inside onResume() : " + e.getMessage());
		}
		// A new adapter is built on each resume from the freshly read JSON.
		mAdapter = new ComponentAdapter(this, jsonArray.toString());
		mRecyclerView.setAdapter(mAdapter);
		System.out.print(strChapList);
	}


	/**
	 * On back.
	 *
	 * @param view the view
	 */
	public void onBack(View view)
	{
		// finish only asks for the screen to close, so the status save after it still runs.
		this.finish();
		ClosedScreen=false;		
		saveChapterStatus();
		Activity_Mepro_chaplist.isClosedChapter = true;
	}
	
	/**
	 * Can return null before any instance was created, or an instance that has already finished.
	 */
	public static Activity_CompList getActivityInstance() {
		return mInstance;
	}

	@Override
	public void onBackPressed() {
		// Same bookkeeping as onBack, run after the default back handling.
		super.onBackPressed();
		ClosedScreen=false;	
		saveChapterStatus();
		Activity_Mepro_chaplist.isClosedChapter = true;
	}


	/**
	 * Handle html_resp_the structure to state machine for react according to data.
	 *
	 * @param mCLResp component details.
	 */
	public void handleHtmlResp(JSONObject mCLResp) {
		try {
			logDebug("Inside handleHtmlResp()");
			if (mCLResp == null) {
				logError("Inside handleHtmlResp() : mCLResp is null.");
				return;
			}
			// "id" is for scnID and excerciseID corresponding to the different type
			String id = mCLResp.getString("uid");
			// The uid and all three ids from onCreate must be present; any null ends the call with
			// no navigation. A missing "uid" key throws JSONException, which the outer catch
			// takes.
			if (id == null || moduleID == null || scnID == null || modulePath == null) {
				logError("Inside handleHtmlResp() : id is null.");
				return;
			}

			// Each case fills in its own fields and, where it navigates, stores this object under
			// "intentdata" before nextState so the next screen can read it.
			ActivityState mState = new ActivityState();
			mState.moduleID = moduleID;
			mState.scenarioID = scnID;

			switch (mCLResp.getInt("type")) {

			case 6: // concept
				// The uid serves as both exerciseID and id.
				mState.exerciseID = id;
				mState.id = id;
				mState.enactScn = 6;
				mState.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mState);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Cocept");
				mStateMachine.nextState(Activity_CompList.this, 13,
						false, 12);
				break;
			case 7: // activity
				mState.exerciseID = id;
				mState.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mState);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Activity");
				mStateMachine.nextState(Activity_CompList.this, 4, false,
						12);
				break;
			case 8: // practice

				/*
				 * Getting path of PRACTICE Component and setting its path and then nextState
				 * if path is not null.
				 */
				String mPath = null;
				// Looks up the practice by uid and catType 8, which also sets
				// AppConstant.SELECTED_MEDIA_PATH; a null result stops here without navigating.
				mPath = setSelScenarioDirPath(id, 8);
				if (mPath == null) {
					logError("Inside handleHtmlResp() PRACTICE : error in setSelScenarioDirPath()");
					return;
				}
				mState.id = id;
				mState.modulePath = modulePath;
				String whereQuery = "pracEdgeID" + " = " + "\"" + id
						+ "\"";
				// The name lookup uses the uid alone; a null list, an empty list or a null first
				// bean all fall back to "Role-Play".
				ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10, whereQuery);


				if (mPList != null) {
					if(mPList.size() > 0){
						PracticeBean mPBean=(PracticeBean) mPList.get(0);
						if (mPBean != null)
							AppConstant.EC_PRACNAME = mPBean.getName();
						else
							AppConstant.EC_PRACNAME = "Role-Play";
					}else {
						AppConstant.EC_PRACNAME = "Role-Play";
					}
				}else {
					AppConstant.EC_PRACNAME = "Role-Play";
				}

				/*
				 * Setting id for role play practice in IntentHelper
				 */
				IntentHelper.addObjectForKey("intentdata", mState);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Scenario Practice");
				mStateMachine.nextState(Activity_CompList.this, 5, false,
						12);
				break;
			case 21: // MCQ practice

				mState.assesmentID = id;
				mState.modulePath = modulePath;
				mState.exerciseType = 1;
				IntentHelper.addObjectForKey("intentdata", mState);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");
				// ReleaseConstant.MCQ_PRACTICE picks the direct state; otherwise the dashboard
				// path below is taken.
				if(ReleaseConstant.MCQ_PRACTICE) {
					mStateMachine.nextState(Activity_CompList.this, 23, false,
							12);
				}else {

					AppConstant.MCQDASHBOARD_MCQEDGEID = id;
					String whereQueryParsing = "pracEdgeID" + " = " + "\"" + id
							+ "\"";
					ArrayList<BaseBean> mCLEdgeList = mAppEngine.getInfoList(10, whereQueryParsing);

					// Stays null when no record is found, and then no navigation happens below; a
					// record with empty data also blocks it.
					PracticeBean mMpPBean = null;

					if (mCLEdgeList != null) {
						if (mCLEdgeList.size() > 0) {
							mMpPBean = (PracticeBean) mCLEdgeList.get(0);
							if (mMpPBean != null)
								AppConstant.MCQDASHBOARD_PRACNAME = mMpPBean.getName();
							else
								AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";

						} else {
							AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
						}
					}else {
						AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
					}
					// Bridgestone: the quiz may be attempted only once
					if(mMpPBean!=null && !mMpPBean.getData().equals(""))
					{
						if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE)){
							SharedPreferences spUserDetail = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
							// The uid key in MyPreferences holding "true" means the quiz is
							// recorded as taken; then only a toast shows.
							String value = spUserDetail.getString(id, "false");

							if(value.equalsIgnoreCase("true")){
								Toast.makeText(Activity_CompList.this, "You can only attempt quiz one time.", Toast.LENGTH_SHORT).show();
							}else{
								mStateMachine.nextState(Activity_CompList.this, 28, false,
										12);
							}

						}else{
							mStateMachine.nextState(Activity_CompList.this, 28, false,
									12);
						}
					}
				}

				break;
			case 22: // games

				// Comp_Name is stored only when a practice record is found; with no record the
				// case does nothing more.
				mState.id = id;
				mState.modulePath = modulePath;

				setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");




				String whereQueryParsing = "pracEdgeID" + " = " + "\"" + id
						+ "\"";
				ArrayList<BaseBean> mCLEdgeList = mAppEngine.getInfoList(10, whereQueryParsing);

				PracticeBean mPBeans = null;

				if (mCLEdgeList != null) {
				    if(mCLEdgeList.size() > 0){
						mPBeans = (PracticeBean) mCLEdgeList.get(0);
						mState.gameEdgeID = mPBeans.getPracEdgeID();
						if (mPBeans != null && mPBeans.getName() != null)
							IntentHelper.addObjectForKey("Comp_Name", mPBeans.getName());
						else
							IntentHelper.addObjectForKey("Comp_Name", "Games");
					}
				}
				if(mPBeans!=null)
				{
					SharedPreferences spUserDetail = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
					// A per-practice flag "<pracEdgeID>_interactive_html" chooses the screen: 0 or
					// absent goes through the state machine, and any other value opens
					// Activity_WebView_Data with the HTML saved under "<pracEdgeID>_data".
					int isInteractiveFlag = spUserDetail.getInt(mPBeans.getPracEdgeID()+ "_interactive_html", 0);
					if(isInteractiveFlag == 0){
						IntentHelper.addObjectForKey("intentdata", mState);
						mStateMachine.nextState(Activity_CompList.this, 7,
								false, 12);
					}else{
						// This path uses a plain intent, so "intentdata" is not updated for it.
						Intent intent = new Intent(Activity_CompList.this, Activity_WebView_Data.class);
						intent.putExtra("Data", spUserDetail.getString(mPBeans.getPracEdgeID()+ "_data", ""));
						intent.putExtra("name", mPBeans.getName());
						startActivity(intent);
					}
				}
				break;
			case 23: // speed reading

				// Like the dashboard path of MCQ practice, this navigates only when a record with
				// non-empty data is found, with "Speed Reading" as the fallback name.
				mState.assesmentID = id;
				mState.modulePath = modulePath;
				mState.exerciseType = 2;
				IntentHelper.addObjectForKey("intentdata", mState);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Speed Reading Practice");
				AppConstant.SPEED_EDGEID = id;
				String whereQueryReading = "pracEdgeID" + " = " + "\"" + id
						+ "\"";
				ArrayList<BaseBean> mCLList = mAppEngine.getInfoList(10, whereQueryReading);

				PracticeBean mReadingBean = null;

				if (mCLList != null) {
					if(mCLList.size() > 0){
						mReadingBean = (PracticeBean) mCLList.get(0);
						if (mReadingBean != null)
							AppConstant.SPEED_PRACNAME = mReadingBean.getName();
						else
							AppConstant.SPEED_PRACNAME = "Speed Reading";
					}else {
						AppConstant.SPEED_PRACNAME = "Speed Reading";
					}

				}else {
					AppConstant.SPEED_PRACNAME = "Speed Reading";
				}

				if(mReadingBean!=null && !mReadingBean.getData().equals(""))
					mStateMachine.nextState(Activity_CompList.this,38,false,12);

				break;


			case 10: // vocabulary practice

				// Same path lookup as the practice case but with catType 10; a null result stops
				// without navigating.
				if(setSelScenarioDirPath(id, 10)==null)
				{
					logError("Inside handleHtmlResp() VOCAB_PRACTICE_XML : error in setSelScenarioDirPath()");
					return;
				}

				String whereQueryVacab = "pracEdgeID" + " = " + "\"" + id
						+ "\"";
				ArrayList<BaseBean> mVocabList = mAppEngine.getInfoList(10, whereQueryVacab);

				PracticeBean mmPBean = null;

				if (mVocabList != null) {
					if(mVocabList.size() > 0){
						mmPBean = (PracticeBean) mVocabList.get(0);
						if (mmPBean != null)
							AppConstant.VOCAB_PRACNAME = mmPBean.getName();
						else
							AppConstant.VOCAB_PRACNAME = "Vocabulary";
					}else {
						AppConstant.VOCAB_PRACNAME = "Vocabulary";
					}
				}else {
					AppConstant.VOCAB_PRACNAME = "Vocabulary";
				}


				mState.id = id;
				mState.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mState);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Vocabulary Practice");
				mStateMachine.nextState(Activity_CompList.this, 16, false,
						12);

				break;
			case 24: // vocabulary worksheet
				// No lookup: goes straight to the next state with the uid and path.
				mState.id = id;

				mState.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mState);
				mStateMachine.nextState(Activity_CompList.this, 39, false,
						12);

				break;
			case 25: // extra resources

				// Navigates only when a practice record for the uid exists; its name goes to
				// Comp_Name.
				mState.id = id;

				mState.modulePath = modulePath;

				setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "RESOURCE");


				String whereQueryResource = "pracEdgeID" + " = " + "\"" + id
						+ "\"";
				ArrayList<BaseBean> mResourceList = mAppEngine.getInfoList(10, whereQueryResource);

				PracticeBean mResPBean = null;

				if (mResourceList != null) {
					if(mResourceList.size() > 0){
						mResPBean = (PracticeBean) mResourceList.get(0);
						mState.gameEdgeID = mResPBean.getPracEdgeID();
						if (mResPBean != null && mResPBean.getName() != null)
							IntentHelper.addObjectForKey("Comp_Name", mResPBean.getName());
						else
							IntentHelper.addObjectForKey("Comp_Name", "Resources");
					}
				}
				if(mResPBean != null){
					IntentHelper.addObjectForKey("intentdata", mState);
					mStateMachine.nextState(Activity_CompList.this, 44, false,
							12);
				}

				break;
			case 26: // simulator

				// Uses its own ActivityState so exerciseID can come from the scenario's exercise
				// rather than the uid.
				ActivityState mStateSPractice = new ActivityState();

				// Takes the first exercise of this scenario with catType 8; no list, an empty list
				// or a null exEdgeID ends the call.
				String meepEdgeId = "scnEdgeID = " + "\"" + scnID + "\"" + " and "
						+ "catType" + " = " + "\"" + 8
						+ "\"";
				ArrayList<BaseBean> mmExList = mAppEngine.getInfoList(8,
						meepEdgeId);
				ExerciseBean mMeePBean = null;


				if(mmExList != null){
					if(mmExList.size() > 0){
						mMeePBean =(ExerciseBean) mmExList.get(0);

						if (mMeePBean.getExEdgeID() == null) {
							logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
							return;
						}


						String mSimuPracQuery = "pracEdgeID" + " = " + "\"" + id
								+ "\"";
						// Reuses the mPList variable declared under case 8, whose scope is the
						// whole switch block. The name is set only when a record is found;
						// otherwise AppConstant.EC_PRACNAME keeps whatever an earlier tap left.
						mPList = mAppEngine.getInfoList(10,
								mSimuPracQuery);
						if (mPList != null) {
							if(mPList.size() > 0){
								PracticeBean mmSimPBean = (PracticeBean) mPList.get(0);
								if (mmSimPBean != null)
									AppConstant.EC_PRACNAME = mmSimPBean.getName();
								else
									AppConstant.EC_PRACNAME = "Conversation";
							}
						}

						mStateSPractice.exerciseID = mMeePBean.getExEdgeID();
					}else {
						logError("Inside handleHtmlResp() : mEXList is null.");
						return;
					}
				}else {
					logError("Inside handleHtmlResp() : mEXList is null.");
					return;
				}

				mStateSPractice.moduleID = moduleID;
				mStateSPractice.scenarioID = scnID;
				mStateSPractice.id = id;
				mStateSPractice.enactScn = 26;
				mStateSPractice.modulePath = modulePath;
				mStateSPractice.isVideo = false;


				IntentHelper.addObjectForKey("intentdata", mStateSPractice);
				setClickAtGoogleAnalyticDashBoard("InstructionActivity", "handleHtmlResp()", "WATCH_OBSERVE");
				mStateMachine.nextState(Activity_CompList.this,13,false,6);
				break;

			default:
				// Unknown types are only logged.
				logDebug("Inside handleHtmlResp() : default");
			} /* Switch Statement Ends Here */

			logDebug("Exit handleHtmlResp()");
		} catch (Exception e) {
		    // Any exception, such as a missing key or an unexpected bean class, ends the call with
		    // its message printed and no navigation.
		    System.out.print(e.getMessage());
        }
	}

	/**
	 * Sets the selected scenario directory path based on its type.
	 *
	 * @param id the id
	 * @param catType the cat type
	 * @return the content directory path
	 */
	private String setSelScenarioDirPath(String id, int catType) {

		logDebug("Inside setSelScenarioDirPath() ");
		if (id == null) {
			logError("Inside setSelScenarioDirPath() : id is null.");
			return null;
		}

		// Matches on both the uid and the component type, so a record of another type under the
		// same uid is not used.
		String whereQuery = "pracEdgeID" + " = " + "\"" + id + "\""
				+ " and " + "catType" + " = " + "\"" + catType + "\"";
		ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10, whereQuery);
		if (mPList == null) {
			logError("Inside setSelScenarioDirPath() : mPList is null.");
			return null;
		}

		if(mPList.size() > 0){
			PracticeBean mPBean = (PracticeBean) mPList.get(0);
			if (mPBean == null || mPBean.getData() == null) {
				logError("Inside setSelScenarioDirPath() : mPBean is null.");
				return null;
			}

			int k = 0;
			String path = "";
			String[] args = mPBean.getData().split("/");
			if (args == null || args.length <= 0) {
				logError("Inside setSelScenarioDirPath() : args is null.");
				return null;
			}

			// Keeps every segment but the last, each followed by "/": data "media/scn1/index.xml"
			// gives "media/scn1/". With no "/" in the data the path is "", which is not null and
			// so still lets the caller go on.
			for (k = 0; k < args.length - 1; k++)
				path = path + args[k] + "/";

			logDebug("Inside setSelScenarioDirPath() path : " + path);
			// The result is also kept in AppConstant.SELECTED_MEDIA_PATH, so each later lookup
			// overwrites it.
			AppConstant.SELECTED_MEDIA_PATH = path;
			logDebug("Exit setSelScenarioDirPath(). ");
			return path;
		}else {
			logError("Inside setSelScenarioDirPath() : mPList is null.");
			return null;
		}
	}

	/**
	 * Save chapter status.
	 */
	private void saveChapterStatus(){
		// This check only logs; the query below still runs with the value as it is.
		if (scnID == null || scnID.length() < 0) {
			logError("Inside getContentArray() : scnID is null.");
		}

		String scnEdgeID = "scnEdgeID" + " =" + "\"" + scnID
				+ "\"";
		// Loads every exercise of the scenario; with none found nothing is saved.
		ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(8,
				scnEdgeID);

		// Starts as "C" and becomes "NC" as soon as one counted component is incomplete; the
		// checks in both branches keep it "NC" after that, whatever the order.
		String mChap_status = "C";

		if (mEXList != null && mEXList.size() > 0) {
			int k, j, m;
			int mCompCount = 0;
			int mTypeCount = 0;

			m = mEXList.size();
			for (j = 0; j < m; j++) {
				ExerciseBean mExBean = (ExerciseBean) mEXList.get(j);
				if (mExBean != null) {
					// catType 8 exercises count each linked practice, catType 6 exercises count
					// themselves, and other types are not counted.
					if (8 == mExBean.getCatType()) {
						String whereQuery = "exEdgeID"
								+ " =" + "\"" + mExBean.getExEdgeID() + "\"";
						ArrayList<BaseBean> mPList = mAppEngine.getInfoList(
								10, whereQuery);
						// A catType 8 exercise with no linked practice is skipped; the other
						// exercises are still counted.
						if (mPList == null || mPList.size() <= 0) {
							logError("Inside getContentArray() : mPList is null.");
							continue;
						}

						k = mPList.size();
						for (int i = 0; i < k; i++) {
							mTypeCount++;
							PracticeBean mPBean = (PracticeBean) mPList.get(i);
							// A component counts as complete only when AppUtility.isCompleteComp
							// returns 1.
							boolean isComp = AppUtility.isCompleteComp(mPBean
									.getPracEdgeID()) == 1;
							if (isComp) {
								mCompCount++;
								if (!mChap_status.equalsIgnoreCase("NC"))
									mChap_status = "C";
							} else {
								mChap_status = "NC";
							}
						}
					} else if (6 == mExBean.getCatType()) {
						mTypeCount++;
						boolean isComp = AppUtility.isCompleteComp(mExBean
								.getExEdgeID()) == 1;
						if (isComp) {
							mCompCount++;
							if (!mChap_status.equalsIgnoreCase("NC"))
								mChap_status = "C";
						} else {
							mChap_status = "NC";
						}
					}
				}
			}
			// no countable components: avoid dividing by zero
			String percent = mTypeCount == 0 ? "0" : mCompCount * 100 / mTypeCount + "";
			// The percent uses integer division: 3 of 4 complete saves "75" with "NC", and 2 of 3
			// saves "66".
			AppUtility.saveComponentStatus(scnID, mChap_status, percent);
		}
	}

}
