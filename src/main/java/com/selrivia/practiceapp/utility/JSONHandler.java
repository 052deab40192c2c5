/*
 * Turns JSON descriptions of a course and of a chapter into bean objects collected in static
 * lists, and writes extra per-item values into the "MyPreferences" shared preferences. The
 * constructor flag decides which static lists are replaced with empty ones: 1 for course parsing
 * and 9 for chapter parsing. parseCourse then fills the course, catalog and scenario lists and the
 * course preference bean, while parseChapter fills the exercise and practice lists. Every bean
 * built by one instance carries the same writeTime, taken when that instance was constructed. Both
 * parse methods return false on null input or a parse failure, and they keep any beans and
 * preferences already written before the failure.
 */
package com.selrivia.practiceapp.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHandler {

	/**
	 * The lists are static, so they are shared by all instances; each parse call appends to them,
	 * and only the constructor flag replaces them.
	 */
	public static ArrayList<BaseBean> mCourseList;
	public static ArrayList<BaseBean> mCatLogList;
	public static ArrayList<BaseBean> mScnList;
	public static ArrayList<BaseBean> mExList;
	public static ArrayList<BaseBean> mPracList;
	public static ArrayList<BaseBean> mCompSeqList;
	/**
	 * Created empty by the flag-1 constructor, then replaced by a fresh bean on each parseCourse
	 * call.
	 */
	public static CoursePrefBean mCPrefBean;
	private String TAG = "JSON HANDLER";
	/**
	 * Copied unchanged into every catalog content bean built by parseCourse.
	 */
	private String packageCode = "";
	/**
	 * Starts true per instance and is cleared by the first assessment or module component that
	 * parseCourse handles.
	 */
	private boolean preAssesment = true;
	/**
	 * One timestamp per instance, so every bean from a single parse batch records the same write
	 * time.
	 */
	private DateBean writeTime = null;

	/**
	 * Flag 1 prepares the course lists and flag 9 prepares the chapter lists; any other value
	 * replaces no list. Build the matching flag before calling a parse method, because static
	 * fields default to null until assigned.
	 */
	public JSONHandler(int flag) {
		if (flag == 1) {
			mCourseList = new ArrayList<BaseBean>();
			mCatLogList = new ArrayList<BaseBean>();
			mScnList = new ArrayList<BaseBean>();
			mCPrefBean = new CoursePrefBean();
		} else if (flag == 9) {
			mExList = new ArrayList<BaseBean>();

			mPracList = new ArrayList<BaseBean>();
		}

		// Milliseconds since the epoch at construction time, not at parse time.
		writeTime= new DateBean();
		writeTime.setLongDate(new Date().getTime());

	}

	/**
	 * Reads the course fields, the "catlog" components and the scenarios nested under each module.
	 * It returns true when all of them parse. It returns false for a null object or any
	 * JSONException, and beans added before the exception stay in the lists.
	 */
	public boolean parseCourse(JSONObject aJsonObject,Context context) {
		if (aJsonObject != null) {
			try {
				CourseBean cb = new CourseBean();

				// Parsing Course Data...

				String whereClause = "cEdgeID" + " = "
						+ DatabaseUtils.sqlEscapeString(aJsonObject.getString("edgeId"));

				// Looks up an already stored course with the same edge id, so the stored image
				// path can be kept. sqlEscapeString quotes and escapes the id inside the where
				// clause.
				ArrayList<BaseBean> imgReturnList = AppEngine.mAppEngine.getInfoList(
						2, whereClause);

				CourseBean cb2 = null;
				// A non-null result is expected to hold at least one bean, because the first
				// element is read without a size check.
				if (imgReturnList != null) {
					cb2 = (CourseBean) imgReturnList.get(0);
				}
				String imgOldPath = null;
				// The stored image path takes priority. For example, if a course is already stored
				// with path A and the JSON says B, the bean keeps A, and B is used only for a
				// course that is not yet stored.
				if (cb2 != null) {
					imgOldPath = cb2.getImgPath();
				} else {
					imgOldPath = aJsonObject.getString("imgPath");
				}

				cb.setcEdgeID(aJsonObject.getString("edgeId"));
				cb.setName(aJsonObject.getString("name"));
				cb.setData(AppConfig.COURSE_CODE);// the course code being opened
				cb.setImgPath(imgOldPath);
				cb.setDesc(aJsonObject.getString("description"));
				cb.setCurrentVersion(aJsonObject.getInt("version"));
				cb.setWriteTime(writeTime);
				mCourseList.add(cb);
				// Each call replaces the shared preference bean, so only the last parsed course's
				// values remain.
				mCPrefBean = new CoursePrefBean();
				mCPrefBean.setcEdgeId(aJsonObject.getString("edgeId"));// course
																		// id
				mCPrefBean.setDuration(aJsonObject.getLong("duration"));// course
																		// data
				mCPrefBean.setPackage_code(ReleaseConstant.Static_Licence_Key); // static
																				// data

				if (mScnList != null && mScnList.size() > 0) {
					// mScnList is filled further down in this method. Right after a flag-1
					// construction it is empty, so the scenario id is set only from scenarios
					// added by an earlier call.
					ScenarioBean sbTemp = (ScenarioBean) mScnList.get(0);
					mCPrefBean.setScnEdgeId(sbTemp.getScnEdgeID());
				}

				// Parsing Catlog Data...

				JSONObject catlogJsonObjectInCourse = (JSONObject) aJsonObject
						.get("catlog");
				// Each component is handled by its componentType, compared without case. Types
				// other than assessment and module are skipped.
				JSONArray catComArray = (JSONArray) catlogJsonObjectInCourse
						.get("catComponent");
				// Numbers the modules that count as topics, starting at 1. Assessments do not
				// advance it.
				int moduleCount = 1;
				for (int j = 0; j < catComArray.length(); j++) {
					JSONObject catComJsonObj = (JSONObject) catComArray.get(j);
					String catComType = catComJsonObj.getString("componentType");
					if (catComType.equalsIgnoreCase("assessment")) {
						CatLogContentBean jsonCatLogCompBean = new CatLogContentBean();
						jsonCatLogCompBean.setCatEdgeID(aJsonObject.getString("edgeId")); // course		edge id							
						jsonCatLogCompBean.setCatContEdgeID(catComJsonObj.getString("edgeId")); // catlog content edge id
						jsonCatLogCompBean.setCatType(3);								
						// Values this bean does not hold are stored in preferences under keys that
						// begin with the component's edge id, such as "<edgeId>_skills".
						SharedPreferences.Editor editor = context.
								getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit(); 								
						// The assessment type is -1 when the key is absent.
						if(catComJsonObj.has("assessment_type") && catComJsonObj.getString("assessment_type") != null){
							jsonCatLogCompBean.setmAssesmentType(catComJsonObj.getInt("assessment_type"));
							}else{
								jsonCatLogCompBean.setmAssesmentType(-1);
							}							
						jsonCatLogCompBean.setSkillQuesJson(catComJsonObj.getString("no_of_skill_ques"));	
						// The skills array is stored as its JSON text. A missing "skills",
						// "ttl_ques_to_show" or "no_of_skill_ques" key throws, and the whole parse
						// returns false.
						editor.putString(catComJsonObj.getString("edgeId") + "_skills", catComJsonObj.getJSONArray("skills").toString());						
						editor.putString(catComJsonObj.getString("edgeId") + "_total_ques", catComJsonObj.getString("ttl_ques_to_show"));
						if(catComJsonObj.has("duration")){
						// edgeId is read as a string, as for the other keys of this component.
						editor.putInt(catComJsonObj.getString("edgeId") + "_duration", catComJsonObj.getInt("duration"));
						}else{
							// A missing duration is stored as 0, so readers of "<edgeId>_duration"
							// always find an int.
							editor.putInt(catComJsonObj.getString("edgeId") + "_duration", 0);
						}						
						// apply writes asynchronously. The editor is applied again after the image
						// key is added below.
						editor.apply();								
						jsonCatLogCompBean.setName(catComJsonObj.getString("name"));
						jsonCatLogCompBean.setData(catComJsonObj.getString("data"));
						jsonCatLogCompBean.setZipurl(catComJsonObj.getString("zipurl"));
						jsonCatLogCompBean.setZipsize(catComJsonObj.getInt("zipsize"));				
						jsonCatLogCompBean.setTopic_type(0);							
						// A missing remediation id becomes an empty string rather than null.
						if(catComJsonObj.has("remediation_edge_id") ){
							jsonCatLogCompBean.setmREmediationEdgeId(catComJsonObj.getString("remediation_edge_id"));
						}else{
							jsonCatLogCompBean.setmREmediationEdgeId("");	
						}						
						// The thumbnail key is required, and its value is stored under
						// "<edgeId>_image".
						editor.putString(catComJsonObj.getString("edgeId") + "_image", ""+catComJsonObj.getString("thumnailImg"));
						editor.apply();
						
						jsonCatLogCompBean.setPackageCode(packageCode);
						jsonCatLogCompBean.setLock(false);
						// Here the first component gets unlocked and later ones get locked, but
						// the isLocked check below replaces this value in every case.
						if(preAssesment){
							 jsonCatLogCompBean.setLock(false);
							 preAssesment = false;
						   }else{
							 jsonCatLogCompBean.setLock(true);
						   }							
						   // The final lock state is the component's "isLocked" value when
						   // present, otherwise false.
						   if(catComJsonObj.has("isLocked")) {
						   jsonCatLogCompBean.setLock(catComJsonObj.getBoolean("isLocked")); 
						   }else{
							jsonCatLogCompBean.setLock(false); 
						   }
						jsonCatLogCompBean.setWriteTime(writeTime);
						mCatLogList.add(jsonCatLogCompBean);
					} else if (catComType.equalsIgnoreCase("module")) {
						/*catlog content bean*/
						CatLogContentBean jsonCatLogCompBean = new CatLogContentBean();
						jsonCatLogCompBean.setCatEdgeID(aJsonObject.getString("edgeId"));
						jsonCatLogCompBean.setCatContEdgeID(catComJsonObj.getString("edgeId"));
						// A module additionally needs a "description" and a "scenario" array, and
						// it gets no remediation id.
						jsonCatLogCompBean.setCatType(4);							
						jsonCatLogCompBean.setName(catComJsonObj.getString("name"));
						jsonCatLogCompBean.setData(catComJsonObj.getString("data"));	
						jsonCatLogCompBean.setDesc(catComJsonObj.getString("description"));						
						SharedPreferences settings = null;
						settings = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = null;
						editor = settings.edit();
						// Only modules with topic_type 1, or with no topic_type, get a
						// "<edgeId>_moduleCount" entry. Example: modules with no topic_type, then
						// topic_type 2, then topic_type 1 get counts 1, none, and 2.
						if(catComJsonObj.has("topic_type")){
							jsonCatLogCompBean.setTopic_type(catComJsonObj.getInt("topic_type"));
							if(catComJsonObj.getInt("topic_type") == 1){
								editor.putInt(catComJsonObj.getString("edgeId") + "_moduleCount", moduleCount);
								moduleCount = moduleCount+1;
							}
						}else{
							jsonCatLogCompBean.setTopic_type(0);
							editor.putInt(catComJsonObj.getString("edgeId") + "_moduleCount", moduleCount);
							moduleCount = moduleCount+1;
						}
						
						// The lock below uses the same rule as for assessments.
						jsonCatLogCompBean.setmREmediationEdgeId("");						
						jsonCatLogCompBean.setPackageCode(packageCode);
						editor.putString(catComJsonObj.getString("edgeId") + "_image", ""+catComJsonObj.getString("thumnailImg"));
						editor.apply();						
						jsonCatLogCompBean.setLock(false);
						if(preAssesment){
							 jsonCatLogCompBean.setLock(false);
							 preAssesment = false;
						   }else{
							 jsonCatLogCompBean.setLock(true);
						   }							
						   if(catComJsonObj.has("isLocked")) {
							   jsonCatLogCompBean.setLock(catComJsonObj.getBoolean("isLocked")); 
						   }else{
							   jsonCatLogCompBean.setLock(false); 
						   }
						jsonCatLogCompBean.setWriteTime(writeTime);						
						mCatLogList.add(jsonCatLogCompBean);						

						// Each scenario becomes a ScenarioBean tied to this module through the
						// module's edge id.
						JSONArray scenarioArray = (JSONArray) catComJsonObj.get("scenario");

						for (int i = 0; i < scenarioArray.length(); i++) {
							JSONObject scenarioObject = (JSONObject) scenarioArray.get(i);
							ScenarioBean scenarioBean = new ScenarioBean();
							scenarioBean.setScnEdgeID(scenarioObject.getString("edgeId"));
							scenarioBean.setCatContEdgeID(catComJsonObj.getString("edgeId"));
							// The four scenario display values go to their own editor. If any key
							// is missing, the exception is swallowed before apply, so none of the
							// four are saved and parsing continues.
							try{								
								SharedPreferences.Editor editorScen = settings.edit();
								editorScen.putString(scenarioObject.getString("edgeId") + "_bgcolor", ""+scenarioObject.getString("bgcolor")); 
								editorScen.putString(scenarioObject.getString("edgeId") + "_duration", ""+scenarioObject.getString("duration"));
								editorScen.putString(scenarioObject.getString("edgeId") + "_quesCount", ""+scenarioObject.getString("quesCount"));
								editorScen.putString(scenarioObject.getString("edgeId") + "_thumnailImg", ""+scenarioObject.getString("thumnailImg"));
								editorScen.apply();							
							}catch(Exception e){} 
							// These fields are required. A missing one throws JSONException, and
							// the method returns false.
							scenarioBean.setmSkillType(scenarioObject.getString("chapterSkill"));
							scenarioBean.setName(scenarioObject.getString("name"));
							scenarioBean.setData(scenarioObject.getString("data"));
							scenarioBean.setZipurl(scenarioObject.getString("zipurl"));
							// The zip size is kept as a string here, while catalog components read
							// it with getInt.
							scenarioBean.setZipsize(scenarioObject.getString("zipsize"));
							scenarioBean.setDesc(scenarioObject.getString("description"));
							scenarioBean.setWriteTime(writeTime);
							mScnList.add(scenarioBean);
						}
						
					}

				}
			} catch (JSONException e) {
				// Preferences already applied and beans already added are kept on failure.
				return false;
			}
		}else{
			return false;
		}
		return true;
	}

	/**
	 * Builds exercise beans from the concepts and practice beans from the practice section of one
	 * chapter. It returns true when everything parses and false for null input or any exception.
	 * Missing "concept" or "practice" keys, and missing practice kinds, are tolerated and simply
	 * produce no beans.
	 */
	public boolean parseChapter(JSONObject aJsonObject,Context context) {
		if (aJsonObject != null) {
			try {
				// The component is required. Without it the cast or lookup fails and the method
				// returns false.
				JSONObject componentJsonObj = (JSONObject) aJsonObject
						.get("component");
				// One editor collects the game settings. It is applied after each game and once
				// more at the end.
				SharedPreferences.Editor coursePref = context.
						getSharedPreferences("MyPreferences", 
								Context.MODE_PRIVATE).edit(); 
				if (componentJsonObj != null) {

					JSONArray conceptArray = null;
					JSONObject practiceJsonObj = null;

					try {
						// The server may send one concept either as a single object or as an
						// array, and a lone object is wrapped in a one-element array. If the key
						// is missing, the exception is swallowed and conceptArray stays null.
						if (componentJsonObj.get("concept") instanceof JSONArray) {
							conceptArray = componentJsonObj
									.getJSONArray("concept");
						} else {
							conceptArray = new JSONArray();
							conceptArray.put(componentJsonObj
									.getJSONObject("concept"));
						}
					} catch (JSONException e1) {

					}
					JSONArray scenarioPracArray = null;
					JSONArray mcqPracArray = null;
					JSONArray vocabsPracArray = null;
					JSONArray gamesPracArray = null;
					JSONArray speedReadingPracArray = null;
					JSONArray speechRecognitionPracArray = null;
					JSONArray resourcesPracArray = null;
					JSONArray conversationPracArray = null;

					// Without a "practice" object, practiceJsonObj and every practice array stay
					// null, so no practice beans are built.
					try {
						practiceJsonObj = (JSONObject) componentJsonObj
								.get("practice");

						// Each practice kind below uses the same rule as concepts: accept an array
						// or wrap a single object, and leave the array null when the key is
						// absent.
						try {
							if (practiceJsonObj.get("scenario_practice") instanceof JSONArray) {
								scenarioPracArray = practiceJsonObj
										.getJSONArray("scenario_practice");
							} else {
								scenarioPracArray = new JSONArray();
								scenarioPracArray.put(practiceJsonObj
										.getJSONObject("scenario_practice"));
							}
						} catch (JSONException e1) {

						}

						try {
							if (practiceJsonObj.get("mcq_practice") instanceof JSONArray) {
								mcqPracArray = practiceJsonObj
										.getJSONArray("mcq_practice");
							} else {
								mcqPracArray = new JSONArray();
								mcqPracArray.put(practiceJsonObj
										.getJSONObject("mcq_practice"));
							}
						} catch (JSONException e1) {

						}

						try {
							if (practiceJsonObj.get("vocab_practice") instanceof JSONArray) {
								vocabsPracArray = practiceJsonObj
										.getJSONArray("vocab_practice");
							} else {
								vocabsPracArray = new JSONArray();
								vocabsPracArray.put(practiceJsonObj
										.getJSONObject("vocab_practice"));
							}
						} catch (JSONException e1) {

						}

						try {
							if (practiceJsonObj.get("games_practice") instanceof JSONArray) {
								gamesPracArray = practiceJsonObj
										.getJSONArray("games_practice");
							} else {
								gamesPracArray = new JSONArray();
								gamesPracArray.put(practiceJsonObj
										.getJSONObject("games_practice"));
							}
						} catch (JSONException e1) {

						}

						try {
							if (practiceJsonObj.get("speed_reading_practice") instanceof JSONArray) {
								speedReadingPracArray = practiceJsonObj
										.getJSONArray("speed_reading_practice");
							} else {
								speedReadingPracArray = new JSONArray();
								speedReadingPracArray
										.put(practiceJsonObj
												.getJSONObject("speed_reading_practice"));
							}
						} catch (JSONException e1) {

						}

						try {
							if (practiceJsonObj.get("speech_recognition") instanceof JSONArray) {
								speechRecognitionPracArray = practiceJsonObj
										.getJSONArray("speech_recognition");
							} else {
								speechRecognitionPracArray = new JSONArray();
								speechRecognitionPracArray
										.put(practiceJsonObj
												.getJSONObject("speech_recognition"));
							}
						} catch (JSONException e1) {

						}

						try {
							if (practiceJsonObj.get("resources_practice") instanceof JSONArray) {
								resourcesPracArray = practiceJsonObj
										.getJSONArray("resources_practice");
							} else {
								resourcesPracArray = new JSONArray();
								resourcesPracArray.put(practiceJsonObj
										.getJSONObject("resources_practice"));
							}
						} catch (JSONException e1) {

						}

						try {
							if (practiceJsonObj.get("conversation_practice") instanceof JSONArray) {
								conversationPracArray = practiceJsonObj
										.getJSONArray("conversation_practice");
							} else {
								conversationPracArray = new JSONArray();
								conversationPracArray.put(practiceJsonObj
										.getJSONObject("conversation_practice"));
							}
						} catch (JSONException e1) {

						}

					} catch (JSONException e) {

					}
					// Concepts without "comp_sequence" are numbered by their position starting at
					// 1.
					int exSeq = 1;
					if (conceptArray != null) {

						for (int i = 0; i < conceptArray.length(); i++) {
							JSONObject conceptObject = conceptArray
									.getJSONObject(i);
							ExerciseBean exBean = new ExerciseBean();
							exBean.setExEdgeID(conceptObject.getString("edgeId"));
							exBean.setScnEdgeID(aJsonObject.getString("edgeId"));
							exBean.setCatType(6);
							exBean.setName(conceptObject.getString("name"));
							exBean.setData(conceptObject.getString("data"));

							// An explicit comp_sequence wins, but exSeq still advances. For
							// example, three concepts where only the second has comp_sequence 7
							// get 1, 7, 3.
							if (conceptObject.has("comp_sequence")) {
								exBean.setSequence(conceptObject
										.getInt("comp_sequence"));
							} else {
								exBean.setSequence(exSeq);
							}
							if(conceptObject.has("thumbnailImg"))
							{
								exBean.setmThumbnailURL(conceptObject.getString("thumbnailImg"));
							}
							else
							{
								exBean.setmThumbnailURL("");
							}
							
							exSeq++;
							exBean.setWriteTime(writeTime);
							mExList.add(exBean);
						}
					}
					// practice sequence numbers continue after the concepts
					int prSeq = exSeq;
					// One container bean with sequence -1 stands for the whole practice section.
					// Its scene id is the chapter's edge id.
					if (practiceJsonObj != null) {
						ExerciseBean exBean = new ExerciseBean();
						exBean.setExEdgeID(practiceJsonObj.getString("edgeId"));
						exBean.setScnEdgeID(aJsonObject.getString("edgeId"));
						exBean.setCatType(8);
						exBean.setName("Practice");
						exBean.setSequence(-1);
						exBean.setWriteTime(writeTime);
						mExList.add(exBean);
					}

					// Practice kinds are processed in this order: scenario, conversation, mcq,
					// vocab, speed reading, speech recognition, resources, games. prSeq keeps
					// counting across all of them. For example, with two concepts, one scenario
					// practice and two mcq items, none with comp_sequence, they get 3, 4 and 5.
					if (scenarioPracArray != null) {

						for (int i = 0; i < scenarioPracArray.length(); i++) {
							JSONObject scenarioPracObj = scenarioPracArray
									.getJSONObject(i);
							PracticeBean pBean = new PracticeBean();
							// Every practice bean points to the practice container's edge id, not
							// to the chapter's.
							pBean.setScnEdgeID(practiceJsonObj
									.getString("edgeId"));
							pBean.setPracEdgeID(scenarioPracObj
									.getString("edgeId"));
							pBean.setCatType(8);
							pBean.setName(scenarioPracObj.getString("name"));
							pBean.setData(scenarioPracObj.getString("data"));
							pBean.setWriteTime(writeTime);
							if (scenarioPracObj.has("thumbnailImg")) {
								pBean.setmThumbnailURL(scenarioPracObj
										.getString("thumbnailImg"));
							} else {
								pBean.setmThumbnailURL("");
							}

							if (scenarioPracObj.has("comp_sequence")) {
								pBean.setSequence(scenarioPracObj
										.getInt("comp_sequence"));
							} else {
								pBean.setSequence(prSeq);
							}
							prSeq++;

							// A scenario practice needs "watch", "enact" and "review" objects,
							// each with an edge id. Without them the parse fails and returns
							// false.
							JSONObject watchObj = (JSONObject) scenarioPracObj
									.get("watch");
							JSONObject enactObj = (JSONObject) scenarioPracObj
									.get("enact");
							JSONObject reviewObj = (JSONObject) scenarioPracObj
									.get("review");
							pBean.setWatchEdgeID(watchObj.getString("edgeId"));
							pBean.setEnactEdgeID(enactObj.getString("edgeId"));
							pBean.setReviewEdgeID(reviewObj.getString("edgeId"));

							mPracList.add(pBean);
						}
					}
					// Conversation items are handled like mcq items, with their own category
					// value.
					if (conversationPracArray != null) {

						for (int i = 0; i < conversationPracArray.length(); i++) {
							JSONObject mcqPracObj = conversationPracArray
									.getJSONObject(i);
							PracticeBean pBean = new PracticeBean();
							pBean.setScnEdgeID(practiceJsonObj
									.getString("edgeId"));
							pBean.setPracEdgeID(mcqPracObj.getString("edgeId"));
							pBean.setCatType(26);
							pBean.setName(mcqPracObj.getString("name"));
							pBean.setData(mcqPracObj.getString("data"));
							if (mcqPracObj.has("thumbnailImg")) {
								pBean.setmThumbnailURL(mcqPracObj
										.getString("thumbnailImg"));
							} else {
								pBean.setmThumbnailURL("");

							}
							if (mcqPracObj.has("comp_sequence")) {
								pBean.setSequence(mcqPracObj
										.getInt("comp_sequence"));
							} else {
								pBean.setSequence(prSeq);
							}
							prSeq++;
							pBean.setDesc("");
							pBean.setWriteTime(writeTime);
							mPracList.add(pBean);

						}

					}
					if (mcqPracArray != null) {

						for (int i = 0; i < mcqPracArray.length(); i++) {
							JSONObject mcqPracObj = mcqPracArray
									.getJSONObject(i);
							PracticeBean pBean = new PracticeBean();
							pBean.setScnEdgeID(practiceJsonObj
									.getString("edgeId"));
							pBean.setPracEdgeID(mcqPracObj.getString("edgeId"));
							pBean.setCatType(21);
							pBean.setName(mcqPracObj.getString("name"));
							if (mcqPracObj.has("thumbnailImg")) {
								pBean.setmThumbnailURL(mcqPracObj
										.getString("thumbnailImg"));
							} else {
								pBean.setmThumbnailURL("");

							}
							if (mcqPracObj.has("comp_sequence")) {
								pBean.setSequence(mcqPracObj
										.getInt("comp_sequence"));
							} else {
								pBean.setSequence(prSeq);
							}
							prSeq++;
							// Data is read after the sequence is set. A missing "data" key still
							// aborts the whole parse.
							pBean.setData(mcqPracObj.getString("data"));
							pBean.setDesc("");
							pBean.setWriteTime(writeTime);
							mPracList.add(pBean);

						}

					}

					// Vocab items need name and data but no thumbnail.
					if (vocabsPracArray != null) {

						for (int i = 0; i < vocabsPracArray.length(); i++) {
							JSONObject vocabsPracObj = vocabsPracArray
									.getJSONObject(i);
							PracticeBean pBean = new PracticeBean();
							pBean.setScnEdgeID(practiceJsonObj
									.getString("edgeId"));
							pBean.setPracEdgeID(vocabsPracObj
									.getString("edgeId"));
							pBean.setCatType(10);
							pBean.setName(vocabsPracObj.getString("name"));

							if (vocabsPracObj.has("comp_sequence")) {
								pBean.setSequence(vocabsPracObj
										.getInt("comp_sequence"));
							} else {
								pBean.setSequence(prSeq);
							}
							if (vocabsPracObj.has("thumbnailImg")) {
								pBean.setmThumbnailURL(vocabsPracObj
										.getString("thumbnailImg"));
							} else {
								pBean.setmThumbnailURL("");

							}

							prSeq++;
							pBean.setData(vocabsPracObj.getString("data"));
							pBean.setDesc("");
							pBean.setWriteTime(writeTime);
							mPracList.add(pBean);
						}

					}

					if (speedReadingPracArray != null) {

						for (int i = 0; i < speedReadingPracArray.length(); i++) {
							JSONObject vocabsPracObj = speedReadingPracArray
									.getJSONObject(i);
							PracticeBean pBean = new PracticeBean();
							pBean.setScnEdgeID(practiceJsonObj
									.getString("edgeId"));
							pBean.setPracEdgeID(vocabsPracObj
									.getString("edgeId"));
							pBean.setCatType(23);
							pBean.setName(vocabsPracObj.getString("name"));
							pBean.setData(vocabsPracObj.getString("data"));
							if (vocabsPracObj.has("comp_sequence")) {
								pBean.setSequence(vocabsPracObj
										.getInt("comp_sequence"));

							} else {
								pBean.setSequence(prSeq);
							}
							if (vocabsPracObj.has("thumbnailImg")) {
								pBean.setmThumbnailURL(vocabsPracObj
										.getString("thumbnailImg"));
							} else {
								pBean.setmThumbnailURL("");

							}
							
							prSeq++;
							
							pBean.setDesc("");
							pBean.setWriteTime(writeTime);
							mPracList.add(pBean);
						}
					}
					if (speechRecognitionPracArray != null) {
						for (int i = 0; i < speechRecognitionPracArray.length(); i++) {
							JSONObject speechRecognitionPracArrayObj = speechRecognitionPracArray
									.getJSONObject(i);
							PracticeBean pBean = new PracticeBean();
							pBean.setScnEdgeID(practiceJsonObj
									.getString("edgeId"));
							pBean.setPracEdgeID(speechRecognitionPracArrayObj
									.getString("edgeId"));
							pBean.setCatType(24);
							pBean.setName(speechRecognitionPracArrayObj
									.getString("name"));

							// For speech recognition the whole item object is stored as JSON text
							// in data, rather than a "data" field.
							pBean.setData(speechRecognitionPracArrayObj
									.toString());
							if (speechRecognitionPracArrayObj
									.has("comp_sequence")) {
								pBean.setSequence(speechRecognitionPracArrayObj
										.getInt("comp_sequence"));

							} else {
								pBean.setSequence(prSeq);
							}
							if (speechRecognitionPracArrayObj
									.has("thumbnailImg")) {
								pBean.setmThumbnailURL(speechRecognitionPracArrayObj
										.getString("thumbnailImg"));
							} else {
								pBean.setmThumbnailURL("");

							}
							
							prSeq++;

							pBean.setDesc("");
							pBean.setWriteTime(writeTime);
							mPracList.add(pBean);
						}
					}

					if (resourcesPracArray != null) {
						for (int i = 0; i < resourcesPracArray.length(); i++) {
							JSONObject resrcPracArrayObj = resourcesPracArray
									.getJSONObject(i);
							PracticeBean pBean = new PracticeBean();
							pBean.setScnEdgeID(practiceJsonObj
									.getString("edgeId"));
							pBean.setPracEdgeID(resrcPracArrayObj
									.getString("edgeId"));
							pBean.setCatType(25);
							pBean.setName(resrcPracArrayObj.getString("name"));
							if (resrcPracArrayObj.has("comp_sequence")) {
								pBean.setSequence(resrcPracArrayObj
										.getInt("comp_sequence"));

							} else {
								pBean.setSequence(prSeq);
							}
							if (resrcPracArrayObj.has("thumbnailImg")) {
								pBean.setmThumbnailURL(resrcPracArrayObj
										.getString("thumbnailImg"));
							} else {
								pBean.setmThumbnailURL("");

							}
							  
							prSeq++;
							// "file_array" is required. When it is non-empty it becomes the data;
							// otherwise the "data" key is used.
							if (resrcPracArrayObj.getString("file_array") != null
									&& !resrcPracArrayObj.getString(
											"file_array").equalsIgnoreCase("")) {
								pBean.setData(resrcPracArrayObj
										.getString("file_array"));
							} else {
								pBean.setData(resrcPracArrayObj
										.getString("data"));
							}
							pBean.setDesc("");
							pBean.setWriteTime(writeTime);
							mPracList.add(pBean);
						}
					}

					if (gamesPracArray != null) {
						for (int i = 0; i < gamesPracArray.length(); i++) {
							JSONObject gamesPracArrayObj = gamesPracArray
									.getJSONObject(i);
							PracticeBean pBean = new PracticeBean();
							pBean.setScnEdgeID(practiceJsonObj
									.getString("edgeId"));
							pBean.setPracEdgeID(gamesPracArrayObj
									.getString("edgeId"));
							pBean.setCatType(22);
							pBean.setName(gamesPracArrayObj.getString("name"));
							// "interactive_html" is required here because getInt throws when the
							// key is missing. A value of 0 puts the "game" array JSON into data.
							// Any other value stores "scenario_description" in preferences under
							// "<edgeId>_data" and leaves the bean's data unset.
							int isHtmlInside = gamesPracArrayObj
									.getInt("interactive_html");
							if (isHtmlInside == 0) {
								// GAME JSON is in data..
								pBean.setData(gamesPracArrayObj.getJSONArray(
										"game").toString());
							} else {
								// Saving game data in Shared Preference
								coursePref
										.putString(
												gamesPracArrayObj
														.getString("edgeId")
														+ "_data",
												gamesPracArrayObj
														.getString("scenario_description"));
							}
							if (gamesPracArrayObj.has("thumbnailImg")) {
								pBean.setmThumbnailURL(gamesPracArrayObj
										.getString("thumbnailImg"));
							} else {
								pBean.setmThumbnailURL("");
							}
							// Records the game's interactive flag under
							// "<edgeId>_interactive_html", defaulting to 0 when absent.
							if (gamesPracArrayObj.has("interactive_html")) {
								coursePref.putInt(
										gamesPracArrayObj.getString("edgeId")
												+ "_interactive_html",
										gamesPracArrayObj
												.getInt("interactive_html"));
							} else {
								coursePref.putInt(
										gamesPracArrayObj.getString("edgeId")
												+ "_interactive_html", 0);
							}
							// Applied per game, so settings for earlier games are saved even if a
							// later game fails to parse.
							coursePref.apply();
							if (gamesPracArrayObj.has("comp_sequence")) {
								pBean.setSequence(gamesPracArrayObj
										.getInt("comp_sequence"));

							} else {
								pBean.setSequence(prSeq);
							}
							  
							prSeq++;
							pBean.setDesc("");							
							pBean.setWriteTime(writeTime);
							mPracList.add(pBean);
						}
					}
				}
				// Applies any edits still pending on the editor once all components are processed.
				coursePref.apply(); 
			} catch (Exception e) {
				// Catches every exception, including failed casts and unset lists, so callers only
				// see false. Beans added before the failure remain in the static lists.
				return false;
			}
		} else {
			return false;
		}
		return true;

	}


}
