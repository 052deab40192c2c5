/*
 * Builds JSON strings for the app's web pages from course data read through the shared AppEngine:
 * a dashboard, a profile with durations, scores and a badge, a module catalog, a chapter's concept
 * and practice sections, vocabulary word states, MCQ and assessment launch data, and instruction
 * steps. Each builder queries numbered lists with where clauses, fills a request object and
 * serializes it with a Jackson ObjectMapper, logging failures and returning an empty string or
 * null. Completion checks nest: a module asks its scenarios and games, a scenario its exercises,
 * an exercise its practices, mostly ending in lookups of list 17 keyed by edge ID and the static
 * licence key. MCQ scores come from stored answer rows, or from synced answers kept in
 * SharedPreferences when no rows exist.
 */
package com.selrivia.practiceapp.jsinterface;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.GameBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.FileEncDec;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConvertBeanToJson {

	/**
	 * Context used to open the "MyPreferences" SharedPreferences, read string resources and build
	 * AppUtility helpers.
	 */
	private Context mContext = null;
	private LLogger mElogger=null;
	/**
	 * Source of the list and table queries made throughout this class.
	 */
	private AppEngine mAppEngine = null;
	
	public ConvertBeanToJson(Context context) {
		super();
		mContext = context;
		mElogger=LLogger.getInstance();
		// Copies the static AppEngine reference once, at construction; if that static is still
		// null here, this field stays null even after the static is assigned later.
		mAppEngine = AppEngine.mAppEngine;
	}
	
	/**
	 * This method to log error data.
	 * */
	public void logError(String msg) {
		// Prefixes each error with "APPNAME_", the configured course name and the course code
		// before the message.
		mElogger.error("APPNAME_"+AppConfig.COURSE_NAME
				+"_"+AppConfig.COURSE_CODE
				+" : "+msg);
	}

	/**
	 * Debug logging is disabled.
	 * */
	public void logDebug(String msg) {
	}
	
	/**
	 * Builds one dashboard entry per catalog row of catType 3 and one per scenario under each
	 * other catalog row, in catalog order, then adds the configured colours. Returns "" when the
	 * course has no catalog rows or serialization fails.
	 */
	String getDashBoardJsonString() {
		logDebug("Inside getDashBoardJsonString()");
		String json = "";
		// Limits the catalog to the configured course edge ID; the same variable is reused below
		// for the per-module scenario queries.
		String mWhereClause = "catEdgeID = \"" + AppConfig.COURSE_EDGEID
				+ "\"";
		ArrayList<BaseBean> mList = mAppEngine.getInfoList(
				4, mWhereClause);

		if (mList != null && mList.size() > 0) {

			int len = mList.size();

			DashBoardReq dBReq = new DashBoardReq();
			ArrayList<DashBoardScnArray> dashBoardArray = new ArrayList<DashBoardScnArray>();

			dBReq.setScnArray(dashBoardArray);

			for (int i = 0; i < len; i++) {
				DashBoardScnArray dBSArray = null;

				CatLogContentBean mBean = (CatLogContentBean) mList.get(i);

				if (mBean != null) {

					// catType 3 rows become a single entry with no scenarios; the profile and
					// catalog builders also treat this value as an assessment.
					if(mBean.getCatType() == 3) {
						dBSArray = new DashBoardScnArray();
						dBSArray.setUid(mBean.getCatContEdgeID());
						dBSArray.setName(mBean.getName());
						dBSArray.setType(mBean.getCatType());
						dBSArray.setAction(mBean.getAction());
						
						// The score is read only if the row's data file exists under the SD card
						// root; a missing file gives 0 without querying any answers.
						String filePath = AppConfig.SDCARD_ROOTPATH + mBean.getData();
						File mFile = new File(filePath);
						if(mFile.exists()) {
							dBSArray.setIrData(getScnScore(mBean.getCatContEdgeID()));
						} else {
							dBSArray.setIrData((float) 0);
						}
						dashBoardArray.add(dBSArray);
					} else {				
						// Any other catType is treated as a module whose scenarios, read from list
						// 7 as ScenarioBean, each become their own entry carrying the module's ID.
						mWhereClause = "catContEdgeID = \"" + mBean.getCatContEdgeID()
								+ "\"";
						ArrayList<BaseBean> mScnList = mAppEngine
								.getInfoList(7,
										mWhereClause);

						if (mScnList != null && mScnList.size() > 0) {
							int scnLen = mScnList.size();

							for (int j = 0; j < scnLen; j++) {
								ScenarioBean scnBean = (ScenarioBean) mScnList.get(j);

								if (scnBean != null) {
									dBSArray = new DashBoardScnArray();
									dBSArray.setModuleId(mBean.getCatContEdgeID());
									dBSArray.setUid(scnBean.getScnEdgeID());
									dBSArray.setName(scnBean.getName());
									dBSArray.setDesc(scnBean.getDesc());
									// getScnIR yields a percentage from the scenario's first
									// exercise's MCQ practice, not the scaled marks value the
									// profile sums.
									dBSArray.setIrData(getScnIR(scnBean
											.getScnEdgeID()));
									dBSArray.setAction(scnBean.getAction());
									dashBoardArray.add(dBSArray);
									
									// Buying is offered only when the scenario has no zip URL and
									// the release flag allows it; a scenario with a zip URL never
									// shows the option.
									if (scnBean.getZipurl() == null
											|| scnBean.getZipurl().equals("")) 
									{
										if (ReleaseConstant.SHOW_BUY_OPTION) {
											dBSArray.setShowBuyOption(true);
										} else {
											dBSArray.setShowBuyOption(false);
										}
									} 
									else 
									{
										dBSArray.setShowBuyOption(false);
									}
								}
							}
						}
					}

				}
			}
			dBReq.setScnArray(dashBoardArray);
			// Update color code
			dBReq.setSTAR_COLOR(AppConfig.STAR_COLOR);
			dBReq.setWIDGET_BACK_COLOR(AppConfig.WIDGET_BACKGROUND_COLOR);
			dBReq.setWIDGET_BUTTON_BACK_COLOR(AppConfig.WIDGET_BUTTON_BACKGROUND_COLOR);
			dBReq.setWIDGET_BUTTON_TEXT_COLOR(AppConfig.WIDGET_BUTTON_TEXT_COLOR);
			dBReq.setWIDGET_TEXT_COLOR(AppConfig.WIDGET_TEXT_COLOR);
			dBReq.setBOTTOM_ICON_BACK_COLOR(AppConfig.DASHBOARD_BOTTOM_ICON_BACKGROUND_COLOR);
			dBReq.setBOTTOM_ICON_COLOR(AppConfig.DASHBOARD_BOTTOM_ICON);
			dBReq.setBOTTOM_TEXT_COLOR(AppConfig.BACKGROUND_IMAGE_TEXT_COLOR);

			// A failed serialization is only logged, leaving json as "", so callers see the same
			// result as for a course with no rows.
			ObjectMapper mapper = new ObjectMapper();
			try {
				json = mapper.writeValueAsString(dBReq);
			} catch (JsonGenerationException e) {
				logError("Inside getDashBoardJsonString() : JsonGenerationException : "
						+ e);
			} catch (JsonMappingException e) {
				logError("Inside getDashBoardJsonString() : JsonMappingException : " + e);
			} catch (IOException e) {
				logError("Inside getDashBoardJsonString() IOException : " + e);
			}
		}
		logDebug("Exit getDashBoardJsonString()");
		return json;
	}

	/**
	 * Builds the profile chart: one label and one duration in minutes per assessment and per
	 * scenario, a summed score, a course completion percentage and a badge number from 1 to 4.
	 */
	String getProfileJsonString() {
		logDebug("Inside getProfileJsonString()");
		float mIRScore = 0;
		String[] mSelectList = null;
		String mWhereClause = "catEdgeID = \"" + AppConfig.COURSE_EDGEID
				+ "\"";
		String[] mOrderByArgs = null;
		ArrayList<BaseBean> mList = mAppEngine.getInfoList(
				4, mWhereClause);
		// The two lists grow in step: every branch below that adds a label also adds exactly one
		// duration, possibly 0, so index i in both refers to the same item.
		ArrayList<String> listArr = new ArrayList<String>();
		ArrayList<Float> listDArr = new ArrayList<Float>();

		float mCourseTotalDuration = 0;
		int scnCount = 0;
		int assessmentCount = 0;
		if (mList != null && mList.size() > 0) {

			int len = mList.size();

			for (int i = 0; i < len; i++) {

				CatLogContentBean mBean = (CatLogContentBean) mList.get(i);

				if (mBean != null) {
					if(mBean.getCatType() == 3) {
						
						assessmentCount++;
						
						// Assessments and scenarios keep separate counters, so a two-scenario
						// module, then an assessment, then a one-scenario module are labelled C1,
						// C2, A1, C3, with M in place of C for the AIS app type.
						listArr.add("A" + assessmentCount);
						
						String filePath = AppConfig.SDCARD_ROOTPATH + mBean.getData();
						File mFile = new File(filePath);
						if(mFile.exists()) {
							mWhereClause = "edgeID = \"" + mBean.getCatContEdgeID()
									+ "\" AND package_code = \"" + ReleaseConstant.Static_Licence_Key+ "\"";
							ArrayList<BaseBean> list = mAppEngine
									.queryTable(DeviceTableType.TrackingTable, mSelectList,
											mWhereClause, mOrderByArgs, null, null, null);
							
							// The first tracking row only confirms that tracking exists;
							// getAssessmentDuration queries the same rows again and sums all of
							// them.
							if (list != null && list.size() > 0) {
								TrackingBean mTBean = (TrackingBean) list.get(0);
								float assessmentDuration = 
										(float) getAssessmentDuration(mTBean.getEdgeID());

								mCourseTotalDuration+=assessmentDuration;
								listDArr.add((Float) assessmentDuration);
							} else {
								listDArr.add((Float) (float) 0);
							}
						} else {
							listDArr.add((Float) (float) 0);
						}
					} else {
						
						mWhereClause = "catContEdgeID = \"" + mBean.getCatContEdgeID()
								+ "\"";
						ArrayList<BaseBean> mScnList = mAppEngine
								.getInfoList(7,
										mWhereClause);

						if (mScnList != null && mScnList.size() > 0) {
							int scnLen = mScnList.size();
							for (int j = 0; j < scnLen; j++) {
								ScenarioBean scnBean = (ScenarioBean) mScnList.get(j);

								if (scnBean != null) {
									scnCount++;
									if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {	
										listArr.add("M" + scnCount);			
									} else {
										listArr.add("C" + scnCount);
									}
									mWhereClause = "scnEdgeID = \"" + scnBean.getScnEdgeID()
											+ "\"";
									ArrayList<BaseBean> mETList = mAppEngine.getInfoList(
											8, mWhereClause);
									// A non-null exercise list, even an empty one, is enough for
									// the scenario's tracked time and score to be counted.
									if (mETList != null) {
										float scnDuration = getScnDuration(scnBean
												.getScnEdgeID());
	
										mCourseTotalDuration+=scnDuration;
										listDArr.add((Float) scnDuration);
	
										// Each scenario's scaled score is truncated before
										// summing, so scores of 3.8 and 2.5 add up to 5, not 6.3.
										mIRScore += (int) getScnIRProfile(scnBean.getScnEdgeID());
	
									} else {
										listDArr.add((Float) (float) 0);
									}
								}
							}
						}
					}
				}
			}
		}

		// With no items, the chart still receives one zero value instead of an empty array.
		float[] mScnNoArr = new float[] { 0 };

		if (listDArr.size() > 0) {
			mScnNoArr = new float[listDArr.size()];
			for (int i = 0; i < mScnNoArr.length; i++) {
				mScnNoArr[i] = listDArr.get(i);
			}
		}
		String[] mLabelArr = listArr.toArray(new String[listArr.size()]);
		logDebug("Inside getProfileJsonString() yourIRScore : " + mIRScore);
		ObjectMapper mapper = new ObjectMapper();
		ProfileReq profReq = new ProfileReq();

		profReq.setYourIR(mScnNoArr);

		// The average series is sent as a single zero.
		float[] avgIRArr = new float[] { 0 };
		profReq.setAvgIR(avgIRArr);
		profReq.setArray(mLabelArr);
		profReq.setFotterBackgroundColor(AppConfig.FOOTER_BACKGROUND_COLOR);
		profReq.setFotterTextColor(AppConfig.FOOTER_TEXT_ICON_COLOR);
		profReq.setIrData((int) mIRScore);
		profReq.setTotalDuration(mCourseTotalDuration);
		// Completion compares total tracked minutes with the stored course duration, capped at
		// 100.
		float overallPercentage = getCourseCompDuration(mCourseTotalDuration);
		profReq.setPercentage((int) overallPercentage);
		profReq.setIrPercData((int) overallPercentage);
		// Divides the summed score by scnCount times 5: 3 scenarios totalling 12 give 1200 / 15 =
		// 80. With no scenarios the score is also 0, and 0.0 / 0 is NaN, which fails every
		// comparison below, so the badge then rests on overallPercentage alone.
		double percentage = Math.ceil((int) mIRScore * 100)
				/ (scnCount * 5);

		// Set current chapter
		ScenarioBean mScnBean = getCurrentChapterName();
		// getCurrentChapterName blanks the name when the chapter's file is missing, which sends
		// this to the not-available string and leaves the current UID unset.
		if (mScnBean != null && mScnBean.getName() != null
				&& mScnBean.getName().length() > 0) {
			profReq.setCurrentChapter(mScnBean.getName());
			profReq.setCurrentUId(mScnBean.getScnEdgeID());
		} else {
			profReq.setCurrentChapter(mContext
					.getString(R.string.CURRENT_CHAP_NA));
		}

		// Either measure can earn a badge, and higher thresholds give lower numbers: a score of 80
		// with completion 60 gives badge 2, since neither exceeds 80 but 60 exceeds 50. The last
		// branch catches any remaining non-negative value, giving badge 4.
		if (percentage > 80 || Math.ceil(overallPercentage) > 80) {
			profReq.setBadgeNo(1);
		} else if (percentage > 50 || Math.ceil(overallPercentage) > 50) {
			profReq.setBadgeNo(2);
		} else if (percentage > 30 || Math.ceil(overallPercentage) > 30) {
			profReq.setBadgeNo(3);
		} else if (percentage >= 0 || Math.ceil(overallPercentage) >= 0) {
			profReq.setBadgeNo(4);
		}
		String json = "";
		try {
			json = mapper.writeValueAsString(profReq);
		} catch (JsonGenerationException e) {
			logError("Inside getProfileJsonString() : JsonGenerationException : " + e);
		} catch (JsonMappingException e) {
			logError("Inside getProfileJsonString() : JsonMappingException : " + e);
		} catch (IOException e) {
			logError("Inside getProfileJsonString() IOException : " + e);
		}
		logDebug("Exit getProfileJsonString()");
		return json;
	}

	/**
	 * This method to get course completion duration
	 * */
	private float getCourseCompDuration(float currentCourseDuration) {
		
		// Finds the stored course preference whose course edge ID matches, ignoring case, and
		// returns tracked minutes as a percentage of its duration; with no matching entry the
		// result stays 0.
		String courseEdegID = AppConfig.COURSE_EDGEID;
		
		float percentage = 0;
		/*Nothing done yet.*/
		if(currentCourseDuration == 0) {
			return percentage;
		}
		// The course list is read again through a new AppUtility on each call.
		AppUtility mAppUtil = new AppUtility(mContext, mElogger);
		CourseListPref mCLPrefOBj = mAppUtil.getCourseListPrefObj();
	
		if(mCLPrefOBj == null || mCLPrefOBj.getmCPList() == null 
				|| mCLPrefOBj.getmCPList().size() <= 0) {
			logError("Inside getCourseCompDuration() : mCListPrefObj is null.");	
			return percentage;
		} 
		ArrayList<CoursePrefBean> mCPList = mCLPrefOBj.getmCPList();
			
		int len = mCPList.size();
		CoursePrefBean mCPObj = null;
		for (int i = 0; i < len; i++) {
				mCPObj = mCPList.get(i);

				if (mCPObj.getcEdgeId() != null
						&& mCPObj.getcEdgeId().equalsIgnoreCase(
								courseEdegID)) {
					
					// A stored duration of 0 uses ReleaseConstant.COURSE_DURATION instead;
					// otherwise 30 tracked minutes against a stored 120 gives 25.
					if(mCPObj.getDuration() == 0) {
						/*Fall back to the default course duration if none is stored.*/
						percentage = currentCourseDuration / ReleaseConstant.COURSE_DURATION * 100;
					} else {
						percentage = currentCourseDuration / mCPObj.getDuration() * 100;
					}
					// 150 minutes against 120 would give 125, so the value is held at 100.
					if(percentage > 100)
						percentage = 100;
					break;
				}
		}
		return percentage;
	}

	/**
	 * Returns the scenario saved as current for this course and licence key, or null when the
	 * preferences are empty or no entry matches.
	 */
	private ScenarioBean getCurrentChapterName() {
		String scnID = AppConfig.COURSE_EDGEID;
		ScenarioBean mScnBean = null;
		// Only the configured course edge ID is checked for null here; no scenario ID is involved
		// yet.
		if (scnID == null) {
			logError("Inside getCurrentChapterName() : scnID is null.");
			return mScnBean;
		}
		AppUtility mAppUtil = new AppUtility(mContext, mElogger);
		CourseListPref mCLPrefOBj = mAppUtil.getCourseListPrefObj();
		if(mCLPrefOBj == null || mCLPrefOBj.getmCPList() == null 
				|| mCLPrefOBj.getmCPList().size() <= 0){ 
			logError("Inside getCurrentChapterName() : mCLPrefOBj is null.");	
			return mScnBean;
		}
		ArrayList<CoursePrefBean> mCPList = mCLPrefOBj.getmCPList();
		int len = mCPList.size();
		CoursePrefBean mCPObj = null;
		for (int i = 0; i < len; i++) {
			mCPObj = mCPList.get(i);
			if (mCPObj != null) {
				String c_edge_id = mCPObj.getcEdgeId();
				String pkg_code = mCPObj.getPackage_code();
				// An entry matches only if both its course edge ID and its package code equal the
				// configured ones, case ignored.
				if(c_edge_id != null
						&& c_edge_id.equalsIgnoreCase(AppConfig.COURSE_EDGEID)
						&& pkg_code != null 
						&& pkg_code.equalsIgnoreCase(ReleaseConstant.Static_Licence_Key)) {
					String mWhereClause = "scnEdgeID = \"" + mCPObj.getScnEdgeId()
							+ "\"";
					ArrayList<BaseBean> mList =  mAppEngine
							.getInfoList(7,
									mWhereClause);
					if(mList != null && mList.size() > 0) {
						mScnBean = (ScenarioBean) mList.get(0);
						
						String imgURL= AppConfig.SDCARD_ROOTPATH + mScnBean.getData();
						// If the scenario's data file is absent, name and ID are set to "" on the
						// returned bean so the profile shows the not-available text.
						if (!(new File(imgURL).exists())) {
							mScnBean.setName("");
							mScnBean.setScnEdgeID("");
						} 
					}
					// The first matching entry ends the search even when its scenario lookup found
					// nothing, in which case null is returned.
					return mScnBean;
				}
			}
		}
		return mScnBean;
	}

	/**
	 * Returns the scn IR score scaled to MAX_MCQ_MARKS, or 0 if the scn ID is empty.
	 */
	private float getScnIRProfile(String scnID) {
		float score = 0;

		if (scnID == null || scnID.length() <= 0) {
			return score;
		}
		score = getScnIR(scnID);
		// Converts the percentage to marks: 70 percent becomes 0.7 times MAX_MCQ_MARKS.
		score = (AppConfig.MAX_MCQ_MARKS * score) / 100;
		return score;
	}
	/**
	 * This method return scn IR score from its MCQ practice,
	 * otherwise return default score
	 * */
	private float getScnIR(String scnID) {
		float score=0;
		if(scnID == null || scnID.length()<= 0) {
			return score;
		}

		// Only the first exercise returned for the scenario with catType 8 is scored; any later
		// exercises are ignored.
		String mWhereClause = "scnEdgeID=\"" + scnID
				+ "\" and catType=\"" + 8
				+ "\"";

		ArrayList<BaseBean> practiceList = mAppEngine.getInfoList(
				8, mWhereClause);
		/** Get first exercise of the scn. */
		if(practiceList != null && practiceList.size() > 0) {
			ExerciseBean mExeBean = (ExerciseBean) practiceList.get(0);
			if(mExeBean == null) {
				return score;
			}
			ArrayList<BaseBean> pList;
			/** Get MCQ practice of the exercise. */
			mWhereClause = "exEdgeID=\"" + mExeBean.getExEdgeID()
					+ "\" and catType=\"" + 21
					+ "\"";
			// From that exercise only the first catType 21 practice counts, and its practice edge
			// ID keys the answer lookup; without such a practice the score stays 0.
			pList = mAppEngine.getInfoList(10,
					mWhereClause);
			if(pList != null && pList.size() > 0) {
				PracticeBean pBean = (PracticeBean) pList.get(0);
				score = getScnScore(pBean.getPracEdgeID());
				return score;
			}
		}
		return score;
	}

	/**
	 * This method returns the MCQ test score in percent.
	 * */
	private float getScnScore(String edgeID) {
		
		float avgScore = 0;
		try{
		if (edgeID != null && !edgeID.equalsIgnoreCase("")) {
			ArrayList<BaseBean> mList = null;
			/*Get answer from database.*/
			String mWhereCaluse = "edgeId=\"" + edgeID + "\"";
			// Counts all answer rows in list 23 for this ID, then re-queries those with ansUid "1"
			// as correct: 3 of 4 gives 75.0. When rows exist, this result is returned without
			// reading the preferences.
			mList = mAppEngine.getInfoList(23,
					mWhereCaluse);
			if (mList != null && mList.size() > 0) {
				int totalQCount = mList.size();
				mWhereCaluse = "edgeId=\"" + edgeID + "\" and ansUid=\"1\"";
				mList = mAppEngine.getInfoList(23,
						mWhereCaluse);
				int correctCount = mList.size();
				avgScore = (correctCount * 100.0F / totalQCount);
				return avgScore;
			}
			/*If database result is not found, use synced answers.*/
			SharedPreferences settings=null;
			// With no stored rows, the score falls back to the "quesSynchData" JSON array,
			// counting entries whose package_code equals the licence key and whose test_uniqid
			// equals this ID, with ans_uniqid "1" as correct.
			settings = mContext.getSharedPreferences(
					"MyPreferences", Context.MODE_PRIVATE);
			String ansStr = settings.getString("quesSynchData", "");
			if(ansStr.equalsIgnoreCase("")){
				return avgScore;
			}
			JSONArray jArratList = new JSONArray(ansStr);
			JSONObject	jSsonObject;
			int correctCount=0,totalQCount=0;
			for(int j=0;j<jArratList.length();j++){
					Object jObj=jArratList.get(j);
					jSsonObject=(JSONObject)jObj;
					
					if(jSsonObject.get("package_code").equals(ReleaseConstant.Static_Licence_Key)){
						if(jSsonObject.getString("test_uniqid").equals(edgeID)){
							totalQCount++;
							if(jSsonObject.getString("ans_uniqid").equals("1")){
								correctCount++;
							}
						}
					}
			}
			// No matching synced entries leave the score at 0 instead of dividing by zero.
			if(totalQCount != 0){
				avgScore = (correctCount * 100.0F / totalQCount) ;	
			}
		}
		}catch(Exception e){
			// Any exception, such as malformed JSON, an element that is not an object or a missing
			// key, is logged and scores 0.
			logError("Inside getScnScore() : Exception : " + e);
			return 0;
		}
		return avgScore;
	}
	
	/**
	 * This method to get assessment completion time.
	 * */
	private double getAssessmentDuration(String edgeID) {
		double mTotalTime=0;
		String [] mSelectList=null;
		String mOrderBy=null;
		String mWhereClause=null;
		
		if(edgeID == null || edgeID.length() <= 0) {
			return mTotalTime;
		}
		// Sums every tracking row for this edge ID and licence key, not only the first.
		mWhereClause="edgeID = \""+edgeID+ "\" AND package_code = \"" + ReleaseConstant.Static_Licence_Key+ "\"";
		ArrayList<BaseBean> list=mAppEngine.queryTable(DeviceTableType.TrackingTable, mSelectList, mWhereClause, 
			null, null , null,  mOrderBy);		
		if(list!=null && list.size()>0){
		    int len= list.size();
	 		TrackingBean mTBean=null;
	 		
	 		for(int j=0;j <len;j++){
	 			mTBean=(TrackingBean)list.get(j);
	 			if(mTBean!=null) {
					
	 				long stime=mTBean.getStartTime().getLongDate();			
					long etime=mTBean.getEndTime().getLongDate();
					
					long mTimeInterval=0;				
					// A start time of 0 makes the end value count as the whole interval.
					if(stime!=0)
					{
						mTimeInterval=(etime)-(stime);  
					} else {
						mTimeInterval=(etime);  
					}
					mTotalTime+=mTimeInterval;
	 			}				
	 		}
		}
		 
		// Treats the sum as milliseconds and rounds minutes up: 90000 gives 1.5, then 2. No rows
		// give 0.
		mTotalTime=mTotalTime/(60*1000);   // check total time in min				
		mTotalTime=Math.ceil(mTotalTime);
		
		return mTotalTime;
	}
	/**
	 * This method to get time to add total watching time of exercise.
	 * */
	private float getScnDuration(String exCatID) {
		double mTotalTime=0;
		
		if(exCatID == null || exCatID.length() <= 0) {
			return (float) mTotalTime;
		}
		
		String [] mSelectList=null;
		String mOrderBy=null;
		String mWhereClause=null;	
		// Same computation as getAssessmentDuration, keyed by the scenario edge ID and returned as
		// float minutes rounded up.
		mWhereClause="edgeID = \""+exCatID+ "\" AND package_code = \"" + ReleaseConstant.Static_Licence_Key+ "\"";
		ArrayList<BaseBean> list=mAppEngine.queryTable(DeviceTableType.TrackingTable, mSelectList, mWhereClause, 
			null, null , null,  mOrderBy);		
		if(list!=null && list.size()>0){
		    int len= list.size();
	 		TrackingBean mTBean=null;
	 		
	 		for(int j=0;j <len;j++){
	 			mTBean=(TrackingBean)list.get(j);
	 			if(mTBean!=null) {
					
	 				long stime=mTBean.getStartTime().getLongDate();			
					long etime=mTBean.getEndTime().getLongDate();
					
					long mTimeInterval=0;				
					if(stime!=0)
					{
						mTimeInterval=(etime)-(stime);  
					} else {
						mTimeInterval=(etime);  
					}
					mTotalTime+=mTimeInterval;
	 			}				
	 		}
		}
		 
		mTotalTime=mTotalTime/(60*1000);   // check total time in min				
		mTotalTime=Math.ceil(mTotalTime);
		
		return (float) mTotalTime;
	}

	
	/**
	 * Builds the module catalog: each catalog row of the course becomes an entry with a completion
	 * flag, and non-assessment rows also carry their scenarios and games. Returns "" if the course
	 * has no rows.
	 */
	String getMCatLogJsonStr() {
		
		logDebug("Inside getMCatLogJsonStr()");
		String mWhereClause = "catEdgeID = \"" + AppConfig.COURSE_EDGEID
				+ "\"";
		ArrayList<BaseBean> mList = mAppEngine.getInfoList(
				4, mWhereClause);
		if (mList == null || mList.size() <= 0) {
			logError("Inside getMCatLogJsonStr() : mList is null.");
			return "";
		}
		int len = mList.size();
		CatLogContentBean mBean = null;
		String json = "";
		ArrayList<ModuleArray> mArr = new ArrayList<ModuleArray>();
		ModuleCatLogReq catLogReq = new ModuleCatLogReq();
		for (int i = 0; i < len; i++) {

			mBean = (CatLogContentBean) mList.get(i);

			if (mBean == null) {
				continue;
			} else {

				ModuleArray mArray = new ModuleArray();

				// catType 3 entries are checked as assessments and get an action but no scenario
				// list.
				if (mBean.getCatType() == 3) {
					
					mArray.setUid(mBean.getCatContEdgeID());
					mArray.setName(mBean.getName());
					mArray.setType(mBean.getCatType());
					// Both branches send the entry unlocked.
					mArray.setIsLock(0);
					mArray.setIsComp(isCompAssesment(mBean.getCatContEdgeID()));
					mArray.setAction(mBean.getAction());
					
				} else {
					
					mArray.setUid(mBean.getCatContEdgeID());
					mArray.setName(mBean.getName());
					mArray.setType(mBean.getCatType());
					mArray.setIsLock(0);
					mArray.setIsComp(isCompModule(mBean.getCatContEdgeID()));
					// The scenario list is set only when getScnArray returns a non-empty list;
					// otherwise that field is left unset.
					ArrayList<ScnArray> contentArray = getScnArray(mBean.getCatContEdgeID());
					if (contentArray != null && contentArray.size() > 0) {
						mArray.setScnArray(contentArray);
					}
				}
				
				mArr.add(mArray);
			}
		}
		ObjectMapper mapper = new ObjectMapper();
		catLogReq.setCourse(mArr);

		try {
			catLogReq.setWidget_Background(AppConfig.WIDGET_BACKGROUND_COLOR);
			catLogReq.setWidget_TextColor(AppConfig.WIDGET_TEXT_COLOR);

			json = mapper.writeValueAsString(catLogReq);
		} catch (JsonGenerationException e) {
			logError("Inside getMCatLogJsonStr() : JsonGenerationException : " + e);
		} catch (JsonMappingException e) {
			logError("Inside getMCatLogJsonStr() : JsonMappingException : " + e);
		} catch (IOException e) {
			logError("Inside getMCatLogJsonStr() IOException : " + e);
		}
		logDebug("Exit getMCatLogJsonStr()");
		return json;
	}
	
	/**
	 * Returns 1 when list 17 holds a row for this assessment with isComplete "1" under the licence
	 * key, else 0.
	 */
	private int isCompAssesment(String assesmentID) {
		
		if(assesmentID == null)
		{
			logError("Inside isCompAssesment() : assesmentID is null.");
			return 0;
		}
		
		String mWhereClause=null;
		
		mWhereClause = "edgeID = \"" + assesmentID
				+ "\" and isComplete = \"1\" AND package_code = \"" +
				ReleaseConstant.Static_Licence_Key+ "\"";
		ArrayList<BaseBean> list = mAppEngine.getInfoList(
				17, mWhereClause);
		
		if (list != null && list.size() > 0) {
			return 1;
		} else {
			return 0;
		}
	}
	
	/**
	 * This method to check course module complete or not type wise and vise versa.
	 * */
	public int isCompModule(String moduleID) {
		
		// Returns 1 only if every non-null scenario and every non-null game of the module is
		// complete; the first incomplete one returns 0 at once.
		if(moduleID == null)
		{
			logError("Inside isCompModule() : moduleID is null.");
			return 0;
		}
		
		String mWhereClause = "catContEdgeID = "
				+ DatabaseUtils.sqlEscapeString(moduleID);
		ArrayList<BaseBean> scnList = mAppEngine
				.getInfoList(7,
						mWhereClause);
		
		int flag = 0;
		if (scnList != null && scnList.size() > 0) {
			int scnLen = scnList.size();
			ScenarioBean scnBean = null;
			for (int j = 0; j < scnLen; j++) {
				scnBean = (ScenarioBean) scnList.get(j);
				
				if (scnBean == null) {
					continue;
				} else {
					if (isCompScn(scnBean.getScnEdgeID()) == 1) {
						flag = 1;
					} else {
						flag = 0;
						return flag;
					}
				}
			}
		} else {
			// A module with no scenarios counts as incomplete even if its games are done.
			logError("Inside isCompModule() : scnList is null.");
			return 0;
		}
		
		mWhereClause = "catContEdgeID = "
				+ DatabaseUtils.sqlEscapeString(moduleID);
		ArrayList<BaseBean> gameList = mAppEngine
				.getInfoList(6, mWhereClause);
		if (gameList != null && gameList.size() > 0) {
			int gameLen = gameList.size();
			GameBean gameBean = null;
			for (int j = 0; j < gameLen; j++) {
				gameBean = (GameBean) gameList.get(j);

				if (gameBean == null) {
					continue;
				} else {
					if (isCompGame(gameBean.getGameEdgeID()) == 1) {
						flag = 1;
					} else {
						flag = 0;
						return flag;
					}
				}
			}
		} else {
			// With no games, the result rests on the scenarios alone: 1 if all of them were
			// complete, and still 0 if every scenario bean was null.
			logError("Inside isCompModule() : mGList is null.");
			return flag;
		}
		return flag;
	}
	
	/**
	 * Returns 1 when the scenario's exercises and their practices pass their checks. An empty
	 * exercise list gives 0, and since flag holds the last check made, exercises of other catTypes
	 * alone leave it 0.
	 */
	private int isCompScn(String scnID) {
		
		if(scnID == null)
		{
			logError("Inside isCompScn() : scnID is null.");
			return 0;
		}
		
		ArrayList<BaseBean> mList = null;
		String mWhereClause = "scnEdgeID =\"" + scnID + "\"";
		int flag = 0;
		mList = mAppEngine
				.getInfoList(8,
						mWhereClause);
		if (mList != null && mList.size() > 0) {
			int len = mList.size();
			ExerciseBean mEXBean = null;
			PracticeBean pBean = null;
			for (int i = 0; i < len; i++) {
				mEXBean = (ExerciseBean) mList.get(i);
				if (mEXBean == null) {
					continue;
				} else {
					switch (mEXBean.getCatType()) {
					// catType 6 and 7 exercises go to isCompleteModule with their own type; 6
					// falls to its default branch, which needs only a tracking row under the
					// licence key.
					case 6:
					case 7:
						flag = isCompleteModule(mEXBean.getExEdgeID(),mEXBean.getCatType());
						if(flag==0){
							return flag;
						}
						break;
					case 8:
						// catType 8 exercises are complete only when each practice of catType 8 or
						// 10 under them passes: 8 checks watch, enact and review, 10 checks the
						// vocabulary words.
						mWhereClause = "exEdgeID =\""
								+ mEXBean.getExEdgeID() + "\" "
								+ " and catType in" +
								"(" + 8 + "," + 10 + ") ";
						ArrayList<BaseBean> mPList = mAppEngine
								.getInfoList(10,
										mWhereClause);
						if (mPList != null && mPList.size() > 0) {
							int pLen = mPList.size();
							for (int j = 0; j < pLen; j++) {
								pBean = (PracticeBean) mPList.get(j);
								if (pBean == null) {
									continue;
								} else {
									switch (pBean.getCatType()) 
									{
									case 8:
										flag = isCompScnPractice(pBean);
										if(flag==0){
											return flag;
										}
										break;
									case 10:
										flag = isCompleteModule(pBean.getPracEdgeID(),10);
										if(flag==0){
											return flag;
										}
										break;
									case 21:
										flag = isCompleteModule(pBean.getPracEdgeID(),21);
										if(flag==0){
											return flag;
										}
										break;
									}
								}
							}
						}
						break;
					default:
						break;
					}
				}
			}
		}
		return flag;
	}
	
	/**
	 * This method return complete assessment JSON string
	 * */
	String getAssesmentJsonStr(String assesmentID) {

		logDebug("Inside getAssesmentJsonStr()");
		// Returns null, not "", on every failure, unlike the module and scenario builders.
		String json = null;

		if (assesmentID == null) {
			logError("Inside getAssesmentJsonStr() : catLogEdgeID is null.");
			return json;
		}

		// Credentials come from the first row of list 0; without it no JSON is built.
		ArrayList<BaseBean> mLoginList = mAppEngine.getInfoList(
				0, null);
		if (mLoginList == null || mLoginList.size() <= 0) {
			logError("Inside getAssesmentJsonStr() : mLogin is null.");
			return json;
		}
		UserInfoBean	mUIBean=(UserInfoBean)mLoginList.get(0);
		
		if(mUIBean==null){
			logError("Inside getAssesmentJsonStr() : mUIBean is null.");
			return json;
		}
		
			// Only a catalog row with this ID, isComp "0" and catType "3" qualifies.
			String mWhereClause = "catContEdgeID = " + DatabaseUtils.sqlEscapeString(assesmentID)
					+ " and isComp = \"0\" and catType = \"" + "3"
					+ "\"";
			ArrayList<BaseBean> mList = mAppEngine
					.getInfoList(4,
							mWhereClause);
			if(mList.size() <= 0)
			{
				logError("Inside getAssesmentJsonStr() : catLogEdgeID is null.");
				return json;
			}
			CatLogContentBean	mBean = (CatLogContentBean)mList.get(0);
			if(mBean == null)
			{
				logError("Inside getAssesmentJsonStr() : catLogEdgeID is null.");
				return json;
			}
			
				AssesmentReq  aReq=new AssesmentReq();
				
			/*Add DPI label in JSON String.*/
				if(StateMachine.mCurActivity != null) {
					aReq.setDpi(StateMachine.mCurActivity.getDPILabel());
				}
				aReq.setUserName(mUIBean.getLoginid());
				aReq.setPassword(mUIBean.getPassword());
				SharedPreferences settings = mContext.getSharedPreferences(
						"MyPreferences", Context.MODE_PRIVATE);
				// A missing token is sent as "".
				String token = settings.getString("token", "");
				aReq.setToken(token);
					
				aReq.setEdgeId(mBean.getCatContEdgeID());
				File f = new File(AppConfig.SDCARD_ROOTPATH + mBean.getData());
				if (!f.exists()) {
					logError("Inside getAssesmentJsonStr() : "+f.getAbsolutePath()+" not found.");
					return json;
				}
				String filePath = f.getAbsolutePath();

				// With content encryption on, the file is decrypted to "temp_" plus its name in
				// the same folder and that copy's path is sent; a decryption IOException returns
				// null.
				if(ReleaseConstant.APP_CONTENT_ENC)
				{
					/*Decrypt content file to a temp file.*/
					String inPath = filePath;
					String outPath= f.getParent() + File.separator +
							"temp_"+f.getName();
					
					try {
						FileEncDec mFileEnc=new FileEncDec(inPath, outPath);
						mFileEnc.decrypt();
					} catch (IOException e) {
						logError("Inside getAssesmentJsonStr() : IOException : " + e);
						return json;
					}
					aReq.setPath(outPath);
				}else{
					aReq.setPath(filePath);
				}
				
				ObjectMapper mapper = new ObjectMapper();
				try {
					json = mapper.writeValueAsString(aReq);
				} catch (JsonGenerationException e) {
					logError("Inside getAssesmentJsonStr() : JsonGenerationException : " + e);
				} catch (JsonMappingException e) {
					logError("Inside getAssesmentJsonStr() : JsonMappingException : " + e);
				} catch (IOException e) {
					logError("Inside getAssesmentJsonStr() IOException : " + e);
				}
		logDebug("Exit getAssesmentJsonStr()");		
		return json;
	}
	
	/**
	 * Lists a module's scenarios as type 5 followed by its games as type 11, each with a
	 * completion flag; returns null when the module has no scenarios, even if it has games.
	 */
	private ArrayList<ScnArray> getScnArray(String catContId) {
		ArrayList<BaseBean> mList = null;

		// Get list of scn with given catContid
		String mWhereClause = "catContEdgeID = \"" + catContId + "\"";
		mList = mAppEngine.getInfoList(
				7, mWhereClause);

		if (mList != null && mList.size() > 0) {
			int len = mList.size();
			ScenarioBean mBean = null;
			ScnArray scnArray = null;
			ArrayList<ScnArray> mSBeanList = new ArrayList<ScnArray>();
			for (int i = 0; i < len; i++) {
				scnArray = new ScnArray();
				mBean = (ScenarioBean) mList.get(i);
				scnArray.setUid(mBean.getScnEdgeID());
				scnArray.setName(mBean.getName());
				// A missing or empty description falls back to the scenario name.
				if(mBean.getDesc() == null || mBean.getDesc().length() <= 0)
				{
					scnArray.setDesc(mBean.getName());
				}else{
					scnArray.setDesc(mBean.getDesc());
				}
				scnArray.setType(5);
				scnArray.setIsComp(isCompScn(mBean.getScnEdgeID()));
				scnArray.setAction(mBean.getAction());
				
				mSBeanList.add(scnArray);
				// Same buy-option rule as the dashboard: offered only without a zip URL and with
				// the release flag set.
				if (mBean.getZipurl() == null || mBean.getZipurl().equals("")) {
					if(ReleaseConstant.SHOW_BUY_OPTION) {
						scnArray.setShowBuyOption(true);
					} else {
						scnArray.setShowBuyOption(false);
					}
				} else {
					scnArray.setShowBuyOption(false);
				}
			}
			// Games are appended after all scenarios with the fixed description "Game".
			String mWhereClause1 = "catContEdgeID = \"" + catContId + "\"";
			ArrayList<BaseBean> mGList = mAppEngine
					.getInfoList(6, mWhereClause1);
			if (mGList != null && mGList.size() > 0) {
				int len1 = mGList.size();
				GameBean gaBean = null;
				for (int i = 0; i < len1; i++) {
					scnArray = new ScnArray();
					gaBean = (GameBean) mGList.get(i);
					scnArray.setUid(gaBean.getGameEdgeID());
					scnArray.setName(gaBean.getName());
					scnArray.setDesc("Game");
					scnArray.setType(11);
					scnArray.setIsComp(isCompGame(gaBean.getGameEdgeID()));
					
					mSBeanList.add(scnArray);
				}
			} else {
				logError("Inside getConceptArray() : gameList is null.");
			}
			return mSBeanList;
		} else {
			logError("Inside getConceptArray() : scnList is null.");
		}
		return null;
	}
	
	/**
	 * This method to check game complete or not.
	 * Note: This method only for game.
	 * @param scnID - passed game edge id.
	 * */
	private int isCompGame(String scnID) {
		if(scnID == null)
		{
			logError("Inside isCompGame() : scnID is null.");
			return 0;
		}
		
		String mWhereClause=null;
		
		// A game is complete when list 17 has a row for its ID with isComplete "1" under the
		// licence key.
		mWhereClause = "edgeID = " + DatabaseUtils.sqlEscapeString(scnID)
				+ " and isComplete = \"1\" AND package_code = \"" +
				ReleaseConstant.Static_Licence_Key+ "\"";
		ArrayList<BaseBean> mList = mAppEngine.getInfoList(
				17, mWhereClause);
		
		if (mList != null && mList.size() > 0) {
			return 1;
		} else {
			return 0;
		}
	}
	
	/**
	 * This method return complete scn JSON string
	 * */
	public String getScnJsonStr(String moduleEdgeID, String scnEdgeID) {
		
		// A null ID returns "" rather than null.
		if(moduleEdgeID == null)
		{
			logError("Inside getScnJsonStr() : moduleEdgeID is null.");
			return "";
		}
		
		if(scnEdgeID == null)
		{
			logError("Inside getScnJsonStr() : moduleEdgeID is null.");
			return "";
		}
		
		String json = "";
		ScnCatLogReq scnCLReq = new ScnCatLogReq();
		String mScnWhereClause = "catContEdgeID ="
				+ DatabaseUtils.sqlEscapeString(moduleEdgeID);
		ArrayList<BaseBean> mList = mAppEngine.getInfoList(4, mScnWhereClause);
		
			// The module must exist in list 4; only then is the scenario fetched, using its first
			// row.
			if (mList != null && mList.size() > 0) {
				scnCLReq.setUid(moduleEdgeID);
				ArrayList<CAPArray> mCAPArr = new ArrayList<CAPArray>();

				mScnWhereClause = "scnEdgeID ="
						+ DatabaseUtils.sqlEscapeString(scnEdgeID);
				ArrayList<BaseBean> scnList = mAppEngine.getInfoList(
						7, mScnWhereClause);
				if (scnList != null && scnList.size() > 0) {
					ScenarioBean mSBean=(ScenarioBean)scnList.get(0);
					String name = mSBean.getName();
					// A missing or empty name is sent as "NA".
					if (name != null && name.length() > 0) {
						scnCLReq.setName(name);
					} else {
						scnCLReq.setName("NA");
					}
					
					// Get scn Concept Information
					ArrayList<ContentArray> conArray = getContentArray(
							scnEdgeID, 6);
					// The concept section is added whenever getContentArray returns a list, which
					// may be empty; a null result drops the section.
					if (conArray != null) {
						CAPArray mCab = new CAPArray();
						// The section title comes from the loaded properties when that key is
						// present, else "Concept".
						if (AppConfig.mProperties != null
								&& AppConfig.mProperties
										.getProperty(Propertykey.SCN_PRAC_CONCEPT) != null) {
							mCab.setName(AppConfig.mProperties
									.getProperty(Propertykey.SCN_PRAC_CONCEPT));
						} else {
							mCab.setName("Concept");
						}
						mCab.setUid(scnEdgeID);
						mCab.setCapType("6");
						mCab.setContentArray(conArray);
						mCAPArr.add(mCab);
					}
					// Get scn Practice and Project Information
					ArrayList<ContentArray> conArray1 = getContentArray(
							scnEdgeID, 8);
					// The practice section is titled "Practice" and lists the practices under the
					// scenario's catType 8 exercises.
					if (conArray1 != null) {
						CAPArray mCab1 = new CAPArray();
						mCab1.setName("Practice");
						mCab1.setUid(scnEdgeID);
						mCab1.setCapType("8");
						mCab1.setContentArray(conArray1);
						mCAPArr.add(mCab1);
					}
					scnCLReq.setCapArray(mCAPArr);

					// Colour and icon settings are copied from AppConfig at call time.
					scnCLReq.setBackground_color_text_color(AppConfig.BACKGROUND_COLOR_TEXT_COLOR);
					scnCLReq.setComponent_icon_enable_bg_color(AppConfig.COMPONENT_ICON_ENABLE_BG_COLOR);
					scnCLReq.setConcept_enable_icon_color(AppConfig.CONCEPT_ICON_COLOR);
					scnCLReq.setQuiz_enable_icon_color(AppConfig.QUIZ_ICON_COLOR);
					scnCLReq.setGame_enable_icon_color(AppConfig.GAME_ICON_COLOR);
					scnCLReq.setRolePlay_enable_icon_color(AppConfig.ROLEPLAY_ICON_COLOR);
					scnCLReq.setVocab_enable_icon_color(AppConfig.VOCAB_ICON_COLOR);
					scnCLReq.setResourse_enable_icon_color(AppConfig.RESOURSE_ICON_COLOR);
					scnCLReq.setConv_enable_icon_color(AppConfig.CONV_ICON_COLOR);
					scnCLReq.setDisable_icon_bg_Color(AppConfig.CHAPTER_COMPONENT_ICON_DISABLE_BG_COLOR);
					scnCLReq.setDisable_icon_color(AppConfig.CHAPTER_COMPONENT_ICON_DISABLE_COLOR);

					ObjectMapper mapper = new ObjectMapper();
					try {
						json = mapper.writeValueAsString(scnCLReq);
					} catch (JsonGenerationException e) {
						logError("Inside getScnJsonStr() : JsonGenerationException : " + e);
					} catch (JsonMappingException e) {
						logError("Inside getScnJsonStr() : JsonMappingException : " + e);
					} catch (IOException e) {
						logError("Inside getScnJsonStr() IOException : " + e);
					}
					logDebug("Exit getScnJsonStr()");
					return json;
				} else {
					// A missing scenario is only logged and falls through to the final "".
					logError("Inside getScnJsonStr() : scnList is null.");
				}
			} else {
				logError("Inside getScnJsonStr() : mList is null.");
				return "";
			}
		return "";
	}
	
	/**
	 * This method to get array of practice and project using condition of 
	 * catType and ID of Scenario.
	 * @param scnID - Enter ScenarioID
	 * @param catType - Enter Category type
	 * */
	private ArrayList<ContentArray> getContentArray(String scnID,int catType) {
		
		ArrayList<ContentArray> mContArray = new ArrayList<ContentArray>();
		
		if(scnID == null || scnID.length() < 0)
		{
			logError("Inside getContentArray() : scnID is null.");
			return null;
		}
		
			// Fetches the scenario's exercises of the given catType; with none, null is returned.
			String mWhereClause = "scnEdgeID =" + DatabaseUtils.sqlEscapeString(scnID) + " "
					+ " and catType in" +
					"(" +catType+") ";
					
			ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(8, mWhereClause);
			if (mEXList != null && mEXList.size() > 0) {
				int len = mEXList.size();
				ExerciseBean mExBean = null;
				ContentArray mCont = null;
				PracticeBean mPBean = null;
				for (int i = 0; i < len; i++) {
					mExBean = (ExerciseBean) mEXList.get(i);
					if (mExBean == null) {
						continue;
					} else {
						if (8 == catType) {
							// For catType 8, each exercise's practices of the listed types are
							// gathered in turn into one shared list.
							String mWhereClause1 = "exEdgeID =\""
									+ mExBean.getExEdgeID() + "\" "
									+ " and catType in" +
									"(" +catType
											+",10,21,22,24,23,25,26) ";
							ArrayList<BaseBean> mPList = mAppEngine.getInfoList(
									10, mWhereClause1);
							if (mPList != null && mPList.size() > 0) {

								int len1 = mPList.size();
								for (int j = 0; j < len1; j++) 
								{
									mPBean = (PracticeBean) mPList.get(j);
									if (mPBean == null) {
										continue;
									} else {
										mCont = new ContentArray();
										mCont.setUid(mPBean.getPracEdgeID());
										mCont.setName(mPBean.getName());
										mCont.setDesc("");
										mCont.setSequence(mPBean.getSequence());
										mCont.setType(mPBean.getCatType());
										// Practice completion comes from
										// AppUtility.isCompleteComp.
										mCont.setIsComp(AppUtility.isCompleteComp(mPBean.getPracEdgeID()));

										mContext.getSharedPreferences(
												"MyPreferences",Context.MODE_PRIVATE);
										
										// Default thumbnail per practice type
										if(mPBean.getmThumbnailURL() == null)
										{
											// Types with no default image here, such as 22 and 24,
											// keep no thumbnail when the practice has no URL.
											if(mPBean.getCatType()== 21)
											{
												mCont.setmThumbnail(AppConfig.SERVER_IP+File.separator+"view/images/practice.png");
											}else if(mPBean.getCatType()==10){
												mCont.setmThumbnail(AppConfig.SERVER_IP+File.separator+"view/images/vocabulary.png");
											}else if(mPBean.getCatType()==11){
												mCont.setmThumbnail(AppConfig.SERVER_IP+File.separator+"view/images/game.png");
											}else if(mPBean.getCatType()==25){
												mCont.setmThumbnail(AppConfig.SERVER_IP+File.separator+"view/images/resources.png");
											}else if(mPBean.getCatType()==8){
												mCont.setmThumbnail(AppConfig.SERVER_IP+File.separator+"view/images/roleplay.png");
											}else if(mPBean.getCatType()==26){
												mCont.setmThumbnail(AppConfig.SERVER_IP+File.separator+"view/images/conversation.png");
											}else if(mPBean.getCatType()==23){
												mCont.setmThumbnail(AppConfig.SERVER_IP+File.separator+"view/images/speedreading.png");
											}
										}else{
											mCont.setmThumbnail(mPBean.getmThumbnailURL());
										}

										// Type 24 uses its practice data as description.
										if(mPBean.getCatType() == 8) {
										}else if(mPBean.getCatType() == 24) {
											// catType 24 uses its data as the description; other
											// types keep "".
											mCont.setDesc(mPBean.getData());
										}
										
										mContArray.add(mCont);
									}
								}
							} else {
								// One exercise without practices makes the whole method return
								// null, dropping items already gathered, so the caller omits the
								// practice section.
								logError("Inside getContentArray() : mPList is null.");
								return null;
							}
						} else if (7 == catType) {
							ContentArray mConArray = new ContentArray();
							mConArray.setUid(mExBean.getExEdgeID());
							mConArray.setName(mExBean.getName());
							if(mExBean.getDesc() == null) {
								mConArray.setDesc("");
							} else {
								mConArray.setDesc(mExBean.getDesc());
							}
							// catType 7 entries use tracking completion with trackType 7 and carry
							// no sequence or thumbnail.
							mConArray.setIsComp(isCompleteModule(mExBean.getExEdgeID(),catType));
							mConArray.setType(mExBean.getCatType());
							mContArray.add(mConArray);
						}
						else if (6 == catType) {
							ContentArray mConArray = new ContentArray();
							mConArray.setUid(mExBean.getExEdgeID());
							mConArray.setName(mExBean.getName());
							// Concept entries keep their sequence and fall back to the concept
							// image under the server address.
							mConArray.setSequence(mExBean.getSequence());
							if(mExBean.getmThumbnailURL() != null){
								mConArray.setmThumbnail(mExBean.getmThumbnailURL());
							}else{
								mConArray.setmThumbnail(AppConfig.SERVER_IP+File.separator+"view/images/concept.png");
							}
							if(mExBean.getDesc() == null)
							{
								mConArray.setDesc("");
							}else{
								mConArray.setDesc(mExBean.getDesc());
							}
							mConArray.setIsComp(AppUtility.isCompleteComp(mExBean.getExEdgeID()));
							mConArray.setType(mExBean.getCatType());
							mContArray.add(mConArray);
						}
					
					}
				}
				return mContArray;
			} else {
				logError("Inside getContentArray() : mEXList is null.");
				return null;
			}
	}

	/**
	 * This method to check come complete or not.
	 * Note: This method only for scn practice.
	 * @param mPBean - passed scn practice
	 * */
	private int isCompScnPractice(PracticeBean mPBean) {
		
		if(mPBean == null) {
			logError("Inside isCompScnPractice() : mPBean is null.");
			return 0;
		}
		
		String mWhereClause=null;
		ArrayList<BaseBean> mList;
		// A practice counts only when its watch, enact and review edge IDs each have a list 17 row
		// under the licence key, checked in that order and stopping at the first missing one;
		// isComplete is not tested here.
		mWhereClause = "edgeID = \"" + mPBean.getWatchEdgeID()
				+ "\" AND package_code = \""
				+ ReleaseConstant.Static_Licence_Key+ "\"";
		
		mList = mAppEngine.getInfoList(
				17, mWhereClause);
		if(mList != null && mList.size() > 0){
			mWhereClause = "edgeID = \"" + mPBean.getEnactEdgeID()
					+ "\" AND package_code = \""
					+ ReleaseConstant.Static_Licence_Key+ "\"";
			mList = mAppEngine.getInfoList(
					17, mWhereClause);
			if(mList != null && mList.size() > 0){
				mWhereClause = "edgeID = \"" + mPBean.getReviewEdgeID()
						+ "\" AND package_code = \""
						+ ReleaseConstant.Static_Licence_Key+ "\"";
				
				mList = mAppEngine.getInfoList(
						17, mWhereClause);
				if(mList != null && mList.size() > 0){
					return 1;
				}else{
					return 0;
				}
			}else{
				return 0;
			}
		}else{
			return 0;
		}		
	}

	/**
	 * Checks one item by catType: 10 looks at vocabulary rows, 7 at tracking rows with trackType 7
	 * and isComplete "1", and anything else at any tracking row.
	 */
	private int isCompleteModule(String edgeID,int catType){

		if(edgeID == null) {
			logError("Inside isCompVocabPractice() : pracEdgeID is null.");
			return 0;
		}

		String mWhereClause=null;
		ArrayList<BaseBean> mList;

		int flag=0;

		switch(catType){
		case 10:
			// Vocabulary counts as complete when list 13 has no row for this edge ID with isComp
			// "0", so an ID with no rows at all also gives 1.
			mWhereClause =
					"edgeID =\""+ edgeID+"\"" +" and isComp = \"0\"";
			mList = mAppEngine.getInfoList(13, mWhereClause);
			if (mList != null && mList.size() > 0) {
				flag=0;
			}else{
				flag=1;
			}
			break;
		case 7:
			mWhereClause = "edgeID = \"" + edgeID
					+ "\" and trackType = \"" 
					+ catType
					+ "\" and isComplete = \"1\" AND package_code = \"" +
					ReleaseConstant.Static_Licence_Key+ "\"";
			mList = mAppEngine.getInfoList(
					17, mWhereClause);
			if (mList != null && mList.size() > 0) {
				return 1;
			} else {
				return 0;
			}
		default:
			// The default needs only a tracking row for the edge ID and licence key, whatever its
			// isComplete value.
			mWhereClause = "edgeID = \"" + edgeID+ "\" AND package_code = \""
					+ ReleaseConstant.Static_Licence_Key+ "\"";
			mList = mAppEngine.getInfoList(17, mWhereClause);
			if (mList != null && mList.size() > 0) {
				flag=1;
			}
		}
		return flag;
	}
	
	/**
	 * 	This method is to create json string for vocab practice
	 * */
	String getVPracWordJsonStr(String pracEdgeID) {
		
		logDebug("Inside getVPracWordJsonStr()");
		
		String json = null;
		
		if(pracEdgeID == null)
		{
			logError("Inside getVPracWordJsonStr() : exerciseID is null.");
			return json;
		}
		
		// Lists every word row of list 13 for this practice; with none, null is returned.
		String mWhereClause = "edgeID = " + DatabaseUtils.sqlEscapeString(pracEdgeID);

		ArrayList<BaseBean> mVList = mAppEngine.getInfoList(13, mWhereClause);
		if (mVList != null && mVList.size() > 0) {
			VocabWordListReq vWordListReq = new VocabWordListReq();
			ArrayList<VocabPracticeWord> vPracWordList = new ArrayList<VocabPracticeWord>();
			int len = mVList.size();
			VocabWordBean mVWBean = null;
			for (int i = 0; i < len; i++) {
				mVWBean = (VocabWordBean) mVList.get(i);
				if (mVWBean != null) {
					VocabPracticeWord mVPracWord = new VocabPracticeWord();
					mVPracWord.setWordName(mVWBean.getWord());
					mVPracWord.setUid(mVWBean.getVocabWordID());
					
					// Words not yet completed are sent with status -1; completed ones get 0 to 3
					// from getVocabPracStatus.
					if(mVWBean.isComp()){
						mVPracWord.setStatus(getVocabPracStatus(mVWBean));
					}else{
						mVPracWord.setStatus(-1);
					}
					vPracWordList.add(mVPracWord);	
				}
			}
			vWordListReq.setVocabArray(vPracWordList);
			ObjectMapper mapper = new ObjectMapper();
			try {
				json = mapper.writeValueAsString(vWordListReq);
			} catch (JsonGenerationException e) {
				logError("Inside getVPracWordJsonStr() : JsonGenerationException : " + e);
			} catch (JsonMappingException e) {
				logError("Inside getVPracWordJsonStr() : JsonMappingException : " + e);
			} catch (IOException e) {
				logError("Inside getVPracWordJsonStr() IOException : " + e);
			}
			logDebug("Exit getVPracWordJsonStr()");
			return json;
		} else {
			logError("Inside getVPracWordJsonStr() : mVList is null.");
			return null;
		}
	}

	/**
	 * Maps a completed word to a status from its pronunciation score: 3 for no recording or a
	 * score of 0, 0 for 1 to 50, 1 for 51 to 60, 2 above 60, and -1 when the word row can't be
	 * found.
	 */
	private int getVocabPracStatus(VocabWordBean mVocabObj) {
		
		logDebug("Inside getVocabPracStatus()");
		
		int flag=-1;	
		
		if(mVocabObj == null) {
			logError("Inside getVocabPracStatus() : mVocabObj is null.");
			return flag;
		}
		// The word is re-read by its vocabWordID, using the first row, instead of the passed
		// bean's own fields.
		String mWhereClause = "vocabWordID  = \"" + mVocabObj.getVocabWordID() + "\"";

		ArrayList<BaseBean> mVWordList = mAppEngine.getInfoList(13, mWhereClause);
		if (mVWordList != null && mVWordList.size() > 0) {
			VocabWordBean mVWordObj = (VocabWordBean) mVWordList.get(0);
			if(mVWordObj == null) {
				logError("Inside getVocabPracStatus() : mVWordObj is null.");
				return flag;
			}
			
			String recWordAudioPath = mVWordObj.getRecWordAudioPath();	 
			if(recWordAudioPath == null) {
				logError("Inside getVocabPracStatus() : getRecWordAudioPath()  is null.");
				return 3;
			}
			int score=mVWordObj.getPscore();
			// Negative scores count by magnitude: -55 becomes 55, giving status 1.
			if(score<0){
				score=-score;
			}
			
			if(score == 0){
				flag=3;
			} else if(score <= 50 && score > 0){
				flag=0;
			}else if(score >50 && score <= 60){
				flag=1;
			}else {
				
				flag=2;
			}
			
			logDebug("Inside getVocabPracStatus()");
			
			return flag;
		} else {
			logError("Inside getVocabPracStatus() : mVWordList is null.");
			return flag;
		}
	}

	/**
	 * Same launch data as getAssesmentJsonStr, but for the first catType 21 practice with this ID,
	 * plus the maximum MCQ marks and an empty name; returns null on any failure.
	 */
	String getMcqJsonStr(String pracEdgeID) {
		
		logDebug("Inside getMcqJsonStr()");
		
		String json = null;
		
		if(pracEdgeID == null)
		{
			logError("Inside getMcqJsonStr() : pracEdgeID is null.");
			return json;
		}
		
		ArrayList<BaseBean> mLoginList = mAppEngine.getInfoList(
				0, null);
		if (mLoginList == null || mLoginList.size() <= 0) {
			logError("Inside getMcqJsonStr() : mLogin is null.");
			return json;
		}
		
		UserInfoBean mUIBean = (UserInfoBean) mLoginList.get(0);
		if (mUIBean == null) {
			logError("Inside getMcqJsonStr() : mUIBean is null.");
			return json;
		}
		String mWhereClause = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(pracEdgeID)
				+ " and catType = \"" + "21" //MCQ type
				+ "\"";
		ArrayList<BaseBean> mPList = mAppEngine.getInfoList(
				10, mWhereClause);

		if (mPList != null && mPList.size() > 0) {
			PracticeBean mPBean = (PracticeBean) mPList.get(0);
			if (mPBean == null) {
				logError("Inside getMcqJsonStr() : mPBean is null.");
				return json;
			}

			AssesmentReq aReq = new AssesmentReq();

			/*Add DPI label in JSON String.*/
			if(StateMachine.mCurActivity != null) {
				aReq.setDpi(StateMachine.mCurActivity.getDPILabel());
			}
			aReq.setUserName(mUIBean.getLoginid());
			aReq.setPassword(mUIBean.getPassword());
			SharedPreferences settings = mContext.getSharedPreferences(
					"MyPreferences", Context.MODE_PRIVATE);
			String token = settings.getString("token", "");
			aReq.setToken(token);
			aReq.setMax_mcq_marks(AppConfig.MAX_MCQ_MARKS);
			aReq.setName("");
			aReq.setEdgeId(pracEdgeID);
			File f = new File(AppConfig.SDCARD_ROOTPATH + mPBean.getData());
			if (!f.exists()) {
				logError("Inside getMcqJsonStr() : "+f.getAbsolutePath()+" not found.");
				return json;
			}
			String filePath = f.getAbsolutePath();

			// With encryption on, the decrypted copy "temp_" plus the file name is written beside
			// the original and its path is sent.
			if(ReleaseConstant.APP_CONTENT_ENC)
			{
				/*Decrypt content file to a temp file.*/
				String inPath = filePath;
				String outPath= f.getParent() + File.separator +
						"temp_"+f.getName();
				FileEncDec mFileEnc;
				try {
					mFileEnc = new FileEncDec(inPath, outPath);
					mFileEnc.decrypt();
				} catch (IOException e) {
					logError("Inside getMcqJsonStr() : IOException : " + e);
					return json;
				}
				aReq.setPath(outPath);	
			}else{
				aReq.setPath(filePath);
			}

			ObjectMapper mapper = new ObjectMapper();
			try {
				json = mapper.writeValueAsString(aReq);
			} catch (JsonGenerationException e) {
				logError("Inside getMcqJsonStr() : JsonGenerationException : " + e);
			} catch (JsonMappingException e) {
				logError("Inside getMcqJsonStr() : JsonMappingException : " + e);
			} catch (IOException e) {
				logError("Inside getMcqJsonStr() IOException : " + e);
			}
			logDebug("Exit getMcqJsonStr()");
			return json;
		} else {
			logError("Inside getMcqJsonStr() : mPList is null.");
			return null;
		}
	}
	
	/**
	 * Returns three instruction steps, uid 18, 19 and 20, for the practice's watch, enact and
	 * review IDs, each marked complete when list 17 has a row with that trackType, isComplete "1"
	 * and the licence key.
	 */
	String getInsructionJsonStr(String pracEdgeID) {
		
		String json = null;
		
		if(pracEdgeID == null)
		{
			logError("Inside getInsructionJsonStr() : pracEdgeID is null.");
			return json;
		}
		
		String mWhereClause = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(pracEdgeID);
		ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10, mWhereClause);
		
		if(mPList != null && mPList.size() > 0 ) {
			
			PracticeBean mPBean = (PracticeBean)mPList.get(0);
			if(mPBean == null) {
				logError("Inside getInsructionJsonStr() : pracEdgeID is null.");
				return json;
			}
			
			ObjectMapper mapper = new ObjectMapper();
			InstructionReq  iReq=new InstructionReq();
			ArrayList<Instruction> iList=new ArrayList<Instruction>();
			
			String mWhereClause1 = "edgeID = \"" + mPBean.getWatchEdgeID()
					+ "\" and trackType = \"" 
					+ "18"
					+ "\" and isComplete = \"1\" AND package_code = \"" +
					ReleaseConstant.Static_Licence_Key+ "\"";
			ArrayList<BaseBean> mList1 = mAppEngine.getInfoList(
							17, mWhereClause1);
			
			Instruction in=new Instruction();
			// The uid equals the trackType used in the query just above it.
			in.setUid("18");
			
			// Step names come from the loaded properties when present, else from the string
			// resources.
			if(AppConfig.mProperties!=null && AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_WATCH)!=null) {
				in.setName(AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_WATCH));
			}else{
				in.setName(mContext.getString(R.string.INSTRUCTION_WATCH));
			}
				
			if (mList1 != null && mList1.size() > 0) {
				in.setIsComplete(1);
			} else {
				in.setIsComplete(0);
			}
			
			iList.add(in);
			
			mWhereClause1 = "edgeID = \"" + mPBean.getEnactEdgeID()
					+ "\" and trackType = \"" 
					+ "19"
					+ "\" and isComplete = \"1\" AND package_code = \"" +
					ReleaseConstant.Static_Licence_Key+ "\"";
			ArrayList<BaseBean> mList2 = mAppEngine.getInfoList(
					17, mWhereClause1);
			
			in=new Instruction();
			in.setUid("19");
			
			if(AppConfig.mProperties!=null && AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_ENACT)!=null){
				in.setName(AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_ENACT));
			}else{
				in.setName(mContext.getString(R.string.INSTRUCTION_ENACT));
			}
			
			if (mList2 != null && mList2.size() > 0) {
				in.setIsComplete(1);
			} else {
				in.setIsComplete(0);
			}
			
			iList.add(in);
			
			mWhereClause1 = "edgeID = \"" + mPBean.getReviewEdgeID()
					+ "\" and trackType = \"" 
					+ "20"
					+ "\" and isComplete = \"1\" AND package_code = \"" +
					ReleaseConstant.Static_Licence_Key+ "\"";
			ArrayList<BaseBean> mList3 = mAppEngine.getInfoList(
					17, mWhereClause1);
			
			in=new Instruction();
			in.setUid("20");
			
			if(AppConfig.mProperties!=null && AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_REVIEW)!=null){
				in.setName(AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_REVIEW));
			}else{
				in.setName(mContext.getString(R.string.INSTRUCTION_REVIEW));
			}
				
			if (mList3 != null && mList3.size() > 0) {
				in.setIsComplete(1);
			} else {
				in.setIsComplete(0);
			}
			
			iList.add(in);
			
			iReq.setInstruction(iList);
			try {
				json = mapper.writeValueAsString(iReq);
			} catch (JsonGenerationException e) {
				logError("Inside getInsructionJsonStr() : JsonGenerationException : " + e);
			} catch (JsonMappingException e) {
				logError("Inside getInsructionJsonStr() : JsonMappingException : " + e);
			} catch (IOException e) {
				logError("Inside getInsructionJsonStr() IOException : " + e);
			}
			logDebug("Exit getInsructionJsonStr()");
			return json;
		} else {
			logError("Inside getInsructionJsonStr() : pracEdgeID is null.");
			return null;
		}
	}

	String getMcqCatalogJsonStr() {
		logDebug("Inside getMcqCatalogJsonStr()");
		ObjectMapper mapper = new ObjectMapper();
		String json = null;
		try {
			// Serializing an empty Java string yields JSON text of two quote characters, not an
			// empty string.
			json = mapper.writeValueAsString("");
		} catch (JsonGenerationException e) {
			logError("Inside getMcqCatalogJsonStr() : JsonGenerationException : " + e);
		} catch (JsonMappingException e) {
			logError("Inside getMcqCatalogJsonStr() : JsonMappingException : " + e);
		} catch (IOException e) {
			logError("Inside getMcqCatalogJsonStr() IOException : " + e);
		}
		logDebug("Exit getMcqCatalogJsonStr()");
		return json;
	}

	String getMcqPracticeJsonStr(String edgeID) {
		logDebug("Inside getMcqCatalogJsonStr()");
		String json = null;
		if(edgeID == null)
		{
			logError("Inside getMcqJsonStr() : edgeID is null.");
			return json;
		}

		ObjectMapper mapper = new ObjectMapper();
		try {
			// The edge ID is only checked for null; the output is the same two-quote JSON as the
			// catalog method.
			json = mapper.writeValueAsString("");
		} catch (JsonGenerationException e) {
			logError("Inside getMcqJsonStr() : JsonGenerationException : " + e);
		} catch (JsonMappingException e) {
			logError("Inside getMcqJsonStr() : JsonMappingException : " + e);
		} catch (IOException e) {
			logError("Inside getMcqJsonStr() IOException : " + e);
		}
		logDebug("Exit getMcqCatalogJsonStr()");
		return json;
	}
}
