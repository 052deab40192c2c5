/*
 * Builds local practice data and runs three server calls for a course. pracParseXml walks
 * scenario, exercise and practice records fetched through getInfoList with quoted where-clauses.
 * It saves conversation or vocabulary XML only when no stored row exists yet, and reports one
 * result to BaseUI with code 6. The three network methods share one pattern: serialize the request
 * with Jackson, send it through the shared mNetwork, parse the reply with org.json, then either
 * notify BaseUI with an error code or hand the parsed response on. Course validation and chapter
 * content replies go to mAppEngHandler, while the report URL reply goes straight to BaseUI.
 */
package com.selrivia.practiceapp.appengine;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.selrivia.practiceapp.adurobeans.AudroChapterContentDldResp;
import com.selrivia.practiceapp.adurobeans.AudroChapterDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.ChapterContentResponse;
import com.selrivia.practiceapp.adurobeans.CourseValidateParam;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.ui.BaseUI;
import java.io.IOException;
import java.util.ArrayList;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class AppEngine {

	/**
	 * pracParseXml reaches getInfoList through this static reference for scenario, exercise and
	 * concept lookups, but through the enclosing instance for practice lookups. Both paths hit the
	 * same object only when this field holds that instance.
	 */
	public static AppEngine mAppEngine;
	/**
	 * Shared by all network methods, each of which checks it for null and for availability before
	 * sending anything.
	 */
	public static Network mNetwork;
	/**
	 * Successful course validation and chapter content replies are posted here with what 42 and
	 * 48, so it must be non-null by the time such a reply arrives.
	 */
	private Handler mAppEngHandler = null;
	private String TAG = "APPENGINE";

	public class LoopThread extends Thread {

		/**
		 * Wraps the value in double quotes and doubles any embedded quote, e.g. ab"c becomes
		 * "ab""c". A null value becomes the quoted text "null" through String.valueOf.
		 */
		private String quoteValue(String value) {
			return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
		}

		/**
		 * Every failure sends exactly one notifyUI(6) with -10000 and returns at once. Rows saved
		 * before the failure stay saved, and success (100) is sent only after all loops finish.
		 */
		private void pracParseXml(String scnEdgeId) {
			EngineResponse engResp;
			engResp = new EngineResponse();

			if (scnEdgeId == null) {
				logDebug("Inside pracParseXml() : scnID is null.");
				engResp.respCode = -10000;
				BaseUI.notifyUI(6, -1, engResp);
				return;
			}

			// For an id abc this gives scnEdgeID = "abc".
			String scnWhereClause = "scnEdgeID = "
					+ quoteValue(scnEdgeId);
			ArrayList<BaseBean> mScnList = AppEngine.mAppEngine
					.getInfoList(7, scnWhereClause);
			// Unlike an empty practice list further down, an empty scenario list counts as
			// failure.
			if (mScnList == null || mScnList.size() <= 0) {
				logDebug("Inside pracParseXml() : "
						+ "mScnList is null.");
				engResp.respCode = -10000;
				BaseUI.notifyUI(6, -1, engResp);
				return;
			}
			int scnListSize = mScnList.size();
			logDebug("Inside  pracParseXml() scnListSize : " + scnListSize);
			for (int i = 0; i < scnListSize; i++) {
				ScenarioBean scn = (ScenarioBean) mScnList.get(i);
				if (scn != null) {

					String exWhereClause = "scnEdgeID"
							+ " = " + quoteValue(scn.getScnEdgeID());
					ArrayList<BaseBean> mExList = AppEngine
							.mAppEngine.getInfoList(
									8, exWhereClause);
					// One scenario with no exercises aborts the whole run, even if earlier
					// scenarios were already processed.
					if (mExList == null || mExList.size() <= 0) {
						logDebug("Inside pracParseXml() : "
								+ "mExList is null.");
						engResp.respCode = -10000;
						BaseUI.notifyUI(6, -1, engResp);
						return;
					}
					int exListSize = mExList.size();
					logDebug("Inside pracParseXml() exListSize : " + exListSize);
					for(int j=0; j<exListSize; j++) {
						ExerciseBean exBean = (ExerciseBean) mExList.get(j);
						String exEdgeID = exBean.getExEdgeID();
						if(exBean != null) {
							int exType = exBean.getCatType();
							// 6: concept XML, 8: exercise holding practices
							switch(exType) {
							case 6: {
								logDebug("Inside pracParseXml() CONCEPT_XML : "+ exBean.getData());
								// The exercise's own edge ID is matched against the pracEdgeID
								// column of list 11, the same list practices use. The XML is
								// therefore saved only once and skipped on later runs.
								String convFilter = "pracEdgeID"+" = "+quoteValue(exBean.getExEdgeID());
								ArrayList<BaseBean> mConvList = AppEngine.mAppEngine.getInfoList(11, convFilter);

								if(mConvList == null || mConvList.size() <= 0) {
									// The save takes the edge ID, raw data and category type. A
									// false result aborts the run with -10000.
									boolean ret = saveConvXml(exBean.getExEdgeID(), exBean.getData(), exBean.getCatType());
									if(!ret) {
										logDebug("Inside pracParseXml() : " + "Error in  saveConvXml()");
										engResp.respCode = -10000;
										BaseUI.notifyUI(6, -1, engResp);
										return;
									}
								}
							}
							break;

							case 8: {
								// A null or empty practice list here is not an error; the exercise
								// is simply skipped.
								String pracWhereClause = "exEdgeID"
										+ " = " + quoteValue(exEdgeID);
								ArrayList<BaseBean> pList = AppEngine
										.mAppEngine.getInfoList(
												10,
												pracWhereClause);
								if (pList != null && pList.size() > 0) {
									int pListSize = pList.size();
									logDebug("Inside pracParseXml() pListSize : " + pListSize);
									for (int k = 0; k < pListSize; k++) {
										PracticeBean mPracBean = (PracticeBean) pList.get(k); 
										if (mPracBean != null) {
											int pracType = mPracBean.getCatType();
											// 8 and 26: conversation practice, 10: vocabulary practice
											switch(pracType) {
											// Both category values take the same path, with a
											// pracEdgeID lookup in list 11 before saving.
											case 8 :
											case 26: {
												logDebug("Inside pracParseXml() PRACTICE : " + mPracBean.getData());
												String convFilter = "pracEdgeID"+" = "+quoteValue(mPracBean.getPracEdgeID());
												ArrayList<BaseBean> mConvList = AppEngine.this.getInfoList(11, convFilter);

												if(mConvList == null || mConvList.size() <= 0) {
													boolean ret = saveConvXml(mPracBean.getPracEdgeID(), mPracBean.getData(), mPracBean.getCatType());
													if(!ret) {
														logDebug("Inside pracParseXml() PRACTICE : " + "Error in  saveConvXml()");
														engResp.respCode = -10000;
														BaseUI.notifyUI(6,
																-1, engResp);
														return;
													}	 	
												}
												break;
											}
											case 10: {
												logDebug("Inside pracParseXml() VOCAB_PRACTICE_XML : " + mPracBean.getData());
												// Vocabulary rows are looked up by an edgeID column
												// in list 13, so the whole PracticeBean is saved
												// only when no such row exists.
												String vocabFilter = "edgeID"+" = "+quoteValue(mPracBean.getPracEdgeID());
												ArrayList<BaseBean> mVocabList = AppEngine.this.getInfoList(13, vocabFilter);

												if(mVocabList == null || mVocabList.size() <= 0) {
													boolean ret = saveVocabularyXml(mPracBean);
													if(!ret) {
														logDebug("Inside pracParseXml() VOCAB_PRACTICE_XML : " + "Error in  saveVocabularyXml()");
														engResp.respCode = -10000;
														BaseUI.notifyUI(6,
																-1, engResp);
														return;
													}	
												}
												break;
											}
											// An unknown practice type is only logged, and the
											// loop continues with the next practice.
											default :
												logDebug("Inside pracParseXml() practice Type not match.");

											}
										}
									}
								}
							}
							break;
							// An unknown exercise type is likewise only logged, and processing
							// continues.
							default :
								logDebug("Inside pracParseXml() exType not match.");
					}
					}
					}
				}
			}
			// Reached only when every lookup and save above succeeded.
			engResp.respCode = 100;
			BaseUI.notifyUI(6, -1, engResp);
		}



		/**
		 * Pre-checks each notify code 42 and return before any request is sent: -10001 for a null
		 * request or missing network, -10007 when no network is available. The reply is handled in
		 * the callback passed to sendServerReq.
		 */
		private void networkValidateCourseDownload(AudroValidateCourseDldReq mValidateCourseDldReq) {
			logDebug("Inside networkAuthenticate()");
			System.out.println("COURSE DOWNLOAD>>>>>>>>>>>>>>>>>>>>>>");
			// Declared final so the anonymous callback can capture and fill these objects.
			final EngineResponse engResp = new EngineResponse();
			final AudroValidateCourseDldResp mValidateCourseResp = new AudroValidateCourseDldResp();
			if (mValidateCourseDldReq == null) {
				logError("Inside networkAuthenticate() : loginReq obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(42, -1,
						engResp);
				return;
			}

			if (mNetwork == null) {
				logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(42, -1,
						engResp);
				return;
			}
			if (mNetwork.isNetworkAvailable() == false) {
				logError("Inside networkvalidateCourseDownload() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(42, -1,
						engResp);
				return;
			}
			ObjectMapper lMapper = new ObjectMapper();
			String reqStr;
			try {
				// Serialization failures land in the catch blocks below. JsonMappingException must
				// be caught before IOException because it is a subclass, and the reverse order
				// would not compile.
				reqStr = lMapper.writeValueAsString(mValidateCourseDldReq);
				logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);

				mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {

					@Override
					public void onResponse(NetworkResponse mResponse) {
						// The network code is carried over first and then overwritten on any
						// failure path below.
						engResp.respCode = mResponse.netRespCode;
						engResp.resStr = mResponse.respStr;
						if (engResp.resStr == null) {
							engResp.respCode = -10023;
							BaseUI.notifyUI(42, -1,
									engResp);
							logError("Inside networkAuthenticate() : resStr is null");
							return;
						}


						try {
							// getString and getJSONObject throw JSONException when a key is
							// missing. A reply lacking retCode, retStat, retVal, course_code,
							// status or msg therefore ends as -10024.
							JSONObject jsonObject = new JSONObject(mResponse.respStr);
							mValidateCourseResp.setRetCode(jsonObject.getString("retCode"));
							mValidateCourseResp.setRetStat(jsonObject.getString("retStat"));
							CourseValidateParam param = new CourseValidateParam();
							JSONObject valObject = jsonObject.getJSONObject("retVal");
							param.setCourse_code(valObject.getString("course_code"));
							param.setStatus(valObject.getString("status"));
							param.setMsg(valObject.getString("msg"));
							// courseArr is read only when status equals "1" ignoring case, so a
							// reply with status "0" need not contain it and stores null.
							if(valObject.getString("status").equalsIgnoreCase("1"))
							{
								param.setCourseArr(valObject.getString("courseArr"));
							}
							else
							{
								param.setCourseArr(null);
							}
							mValidateCourseResp.setRetVal(param);
							logDebug("Inside networkAuthenticate() : resStr :"
									+ engResp.resStr);
						if (mValidateCourseResp == null) {
							engResp.respCode = -10023;
							engResp.mObject = mValidateCourseResp;
							BaseUI.notifyUI(0, -1,
									engResp);
							logError("Inside networkAuthenticate() : mLoginResp is null");
							return;
						}
						if (mValidateCourseResp.getRetCode() == null) {
							engResp.respCode = -10023;
							BaseUI.notifyUI(42, -1,
									engResp);
							logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
							return;
						}
						// Success needs retCode equal to SUCCESS in any case, e.g. "success"
						// passes and "FAIL" gives -10023.
						if (!mValidateCourseResp.getRetCode().equalsIgnoreCase("SUCCESS")
								|| mValidateCourseResp.getRetVal() == null) {
							engResp.respCode = -10023;
							BaseUI.notifyUI(42, -1,
									engResp);
							return;
						}
						// On success BaseUI is not notified here. The message is created with a
						// placeholder string, then its obj is replaced by the parsed response
						// before it is posted.
						Message msg = mAppEngHandler.obtainMessage(
								42, "Login Resp");
						msg.obj = mValidateCourseResp;
						mAppEngHandler.sendMessage(msg);
						Log.d(TAG, "networkValidateCourseDownload: " + engResp.resStr);
						} catch (JSONException e) {
							logError("Inside networkAuthenticate() : JsonGenerationException : " + e);
							engResp.respCode = -10024;
							BaseUI.notifyUI(42, -1,
									engResp);
							return;
						}
					}

					@Override
					public void onError(String errorMessage, int errorCode) {
					}
				});
			} catch (JsonMappingException e) {
				logError("Inside networkAuthenticate() : JsonMappingException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(42, -1,
						engResp);
			} catch (IOException e) {
				logError("Inside networkAuthenticate() : IOException : " + e);
				engResp.respCode = -10025;
				BaseUI.notifyUI(42, -1,
						engResp);
			}
			logDebug("Exit networkAuthenticate()");

		}



		/**
		 * Follows the same pre-checks and serialization as course validation but with code 58. It
		 * reports every outcome directly to BaseUI, and no handler message is posted.
		 */
		private void networkGetReportURL(AudroValidateCourseDldReq mReportReq) {
			logDebug("Inside networkGetReportURL()");
						final EngineResponse engResp = new EngineResponse();
			if (mReportReq == null) {
				logError("Inside networkGetReportURL() : validateCourseDldReq obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(58, -1,
						engResp);
				return;
			}

			if (mNetwork == null) {
				logError("Inside networkGetReportURL() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(58, -1,
						engResp);
				return;
			}
			if (mNetwork.isNetworkAvailable() == false) {
				logError("Inside networkGetReportURL() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(58, -1,
						engResp);
				return;
			}
			ObjectMapper lMapper = new ObjectMapper();
			String reqStr;
			try {
				reqStr = lMapper.writeValueAsString(mReportReq);
				logDebug("Inside networkGetReportURL() : reqStr :" + reqStr);

				mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {

					@Override
					public void onResponse(NetworkResponse mResponse) {
						engResp.respCode = mResponse.netRespCode;
						engResp.resStr = mResponse.respStr;
						if (engResp.resStr == null) {
							engResp.respCode = -10023;
							BaseUI.notifyUI(58, -1,
									engResp);
							logError("Inside networkGetReportURL() : resStr is null");
							return;
						}

						Log.d(TAG, "networkGetReportURL: " + engResp.resStr);
						try {
							JSONObject jsonObject = new JSONObject(mResponse.respStr);
							// With a success retCode, the retVal object itself becomes mObject
							// alongside code 100. A missing retVal throws and ends as -10024, and
							// any other retCode gives -10035.
							if(jsonObject.getString("retCode").equalsIgnoreCase("success"))
							{
								engResp.respCode =  100;
								engResp.mObject = jsonObject.getJSONObject("retVal");
								BaseUI.notifyUI(58, -1,
									engResp);
							}
							else
							{
								engResp.respCode =  -10035;
								engResp.mObject = null;
								BaseUI.notifyUI(58, -1,
										engResp);
							}
						} catch (JSONException e) {
							logError("Inside networkGetReportURL() : JsonGenerationException : " + e);
							engResp.respCode = -10024;
							BaseUI.notifyUI(58, -1,
									engResp);
							return;
						}
					}

					@Override
					public void onError(String errorMessage, int errorCode) {
					}
				});
			} catch (JsonMappingException e) {
				logError("Inside networkGetReportURL() : JsonMappingException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(58, -1,
						engResp);
			} catch (IOException e) {
				logError("Inside networkGetReportURL() : IOException : " + e);
				engResp.respCode = -10025;
				BaseUI.notifyUI(58, -1,
						engResp);
			}
			logDebug("Exit networkGetReportURL()");
		}


		/**
		 * Same request path as course validation. Failures after the request null check are
		 * notified with code 48, and success is posted to mAppEngHandler.
		 */
		private void networkChapterContentDld(AudroChapterDldReq mChapterContentReq) {
			logDebug("Inside networkAuthenticate()");
			final EngineResponse engResp = new EngineResponse();
			final AudroChapterContentDldResp mChapterContentdldResp = new AudroChapterContentDldResp();
			if (mChapterContentReq == null) {
				logError("Inside networkAuthenticate() : loginReq obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(47, -1,
						engResp);
				return;
			}

			if (mNetwork == null) {
				logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(48, -1,
						engResp);
				return;
			}
			
			if (mNetwork.isNetworkAvailable() == false) {
				logError("Inside networkvalidateCourseDownload() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(48, -1,
						engResp);
				return;
			}
			ObjectMapper lMapper = new ObjectMapper();
			String reqStr;
			try {
				reqStr = lMapper.writeValueAsString(mChapterContentReq);
				logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);

				mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {

					@Override
					public void onResponse(NetworkResponse mResponse) {
						engResp.respCode = mResponse.netRespCode;
						engResp.resStr = mResponse.respStr;
						if (engResp.resStr == null) {
							engResp.respCode = -10023;
							BaseUI.notifyUI(48, -1,
									engResp);
							logError("Inside networkAuthenticate() : resStr is null");
							return;
						}


						try {
							JSONObject jsonObject = new JSONObject(mResponse.respStr);
							mChapterContentdldResp.setRetCode(jsonObject.getString("retCode"));
							mChapterContentdldResp.setRetStat(jsonObject.getString("retStat"));
							ChapterContentResponse mChapContentResp = new ChapterContentResponse();
							JSONObject valObject = jsonObject.getJSONObject("retVal");
							mChapContentResp.setCourse_code(valObject.getString("course_code"));
							mChapContentResp.setStatus(valObject.getString("status"));
							mChapContentResp.setMsg(valObject.getString("msg"));
							// Unlike courseArr in course validation, chapComponent is read
							// unconditionally, so a reply without it ends as -10024.
							mChapContentResp.setChapComponent(valObject.getString("chapComponent"));
							mChapterContentdldResp.setRetVal(mChapContentResp);
							logDebug("Inside networkAuthenticate() : resStr :"
									+ engResp.resStr);
						if (mChapterContentdldResp == null) {
							engResp.respCode = -10023;
							engResp.mObject = mChapterContentdldResp;
							BaseUI.notifyUI(48, -1,
									engResp);
							logError("Inside networkAuthenticate() : mLoginResp is null");
							return;
						}
						if (mChapterContentdldResp.getRetCode() == null) {
							engResp.respCode = -10023;
							BaseUI.notifyUI(48, -1,
									engResp);
							logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
							return;
						}
						if (!mChapterContentdldResp.getRetCode().equalsIgnoreCase("SUCCESS")
								|| mChapterContentdldResp.getRetVal() == null) {
							engResp.respCode = -10023;
							BaseUI.notifyUI(48, -1,
									engResp);
							return;
						}
						// The placeholder obj is replaced by the parsed chapter response before
						// the message is posted with what 48.
						Message msg = mAppEngHandler.obtainMessage(
								48, "Login Resp");
						msg.obj = mChapterContentdldResp;
						mAppEngHandler.sendMessage(msg);
						} catch (JSONException e) {
							logError("Inside networkAuthenticate() : JsonGenerationException : " + e);
							engResp.respCode = -10024;
							BaseUI.notifyUI(48, -1,
									engResp);
							return;
						}
					}

					// A transport error reaches the UI as -10024 with code 48. The received
					// errorMessage and errorCode are not put into engResp.
					@Override
					public void onError(String errorMessage, int errorCode) {
						engResp.respCode = -10024;
						BaseUI.notifyUI(48, -1,
								engResp);
					}
				});
			} catch (JsonMappingException e) {
				logError("Inside networkAuthenticate() : JsonMappingException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(48, -1,
						engResp);
			} catch (IOException e) {
				logError("Inside networkAuthenticate() : IOException : " + e);
				engResp.respCode = -10025;
				BaseUI.notifyUI(48, -1,
						engResp);
			}
			logDebug("Exit networkAuthenticate()");

		}
		

	}

}
