/*
 * Bridges a WebView page and the native app. Each @JavascriptInterface method is callable from
 * page script and does one of two things: it returns JSON text built from the database, string
 * resources, static AppConstant fields or content files, or it parses the JSON the page sends into
 * a small bean with the shared Jackson mapper and hands that bean to StateMachine.mCurActivity.
 * Most calls therefore need the current activity to be set before the page calls in, and several
 * cases read its edgeID, moduleID, scnID or mScreenName. Values the page stores, such as the
 * cookie, selected word, MCQ edge id and sound setting, live in static AppConstant fields and so
 * outlast this object.
 */
package com.selrivia.practiceapp.jsinterface;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.QueryTypes;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.FileEncDec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class JSInterface {
	/**
	 * Shared logger singleton; only logError writes through it, because logDebug has an empty
	 * body.
	 */
	protected LLogger mElogger = null;

	/**
	 * Context used for string resources, the asset manager, the alert dialog and starting the
	 * video viewer.
	 */
	private Context mContext = null;

	/**
	 * One Jackson mapper reused by every handler that parses page JSON; initialise builds its own
	 * local mapper for writing instead.
	 */
	private ObjectMapper mapper = null;

	public JSInterface(Context context) {
		mContext = context;
		mElogger = LLogger.getInstance();
		mapper = new ObjectMapper();
	}

	public void logError(String msg) {
		// Every error is prefixed with the course name and code, so the message boom is logged as
		// APPNAME_<COURSE_NAME>_<COURSE_CODE> : boom.
		mElogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
	}

	/**
	 * The body is empty, so every logDebug call in this class does nothing, though its string
	 * argument is still concatenated before the call.
	 */
	public void logDebug(String msg) {
		// debug logging is disabled
	}

	// checks that the file lies inside the content root folder
	private static boolean isInContentRoot(File file) throws IOException {
		// Both paths are canonicalised so that .. segments and symbolic links are resolved before
		// the comparison; for example, root/../other/a.xml becomes other/a.xml and fails the
		// prefix test.
		String basePath = new File(AppConfig.SDCARD_ROOTPATH).getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// The trailing separator stops a sibling folder such as /data/root2 from matching a base
		// of /data/root, while the equals test still accepts the root itself.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.equals(basePath) || filePath.startsWith(prefix);
	}

	// escapes double quotes so the value stays inside its quoted SQL literal
	private static String quoteSqlValue(String value) {
		// Doubles every double quote, so a"b becomes a""b. The result sits between double quotes
		// in the filters built in convXmlToString. A null value stays null.
		return value == null ? null : value.replace("\"", "\"\"");
	}

	/**
	 * Picks a ConvertBeanToJson builder by uiType, then returns that JSON percent-encoded and
	 * wrapped as the json property of a JsonString bean. Cases that need the current screen cast
	 * StateMachine.mCurActivity to BaseUI and return null if it is unset. Case 26 and unknown
	 * types leave jsonStr null, so they reach the null check below and return null, as does any
	 * serialisation failure.
	 */
	@JavascriptInterface
	public String initialise(int uiType) {
		logDebug("Inside initialise()");
		String jsonStr = null;
		ConvertBeanToJson json = new ConvertBeanToJson(mContext);
		switch (uiType) {

		case 3:
			jsonStr = json.getDashBoardJsonString();
			logDebug("Inside initialise() DASHBOARD_ACTIVITY : jsonStr : " + jsonStr);
			break;

		case 6: {
			if (StateMachine.mCurActivity == null) {
				logError("Inside initialise() INSTRUCTION_ACTIVITY : mCurActivity is null.");
				return null;
			}
			// The current screen's edgeID selects which instruction data is built.
			jsonStr = json.getInsructionJsonStr(((BaseUI) StateMachine.mCurActivity).edgeID);
			logDebug("Inside initialise() INSTRUCTION_ACTIVITY : jsonStr : " + jsonStr);
		}
			break;

		case 16: {
			if (StateMachine.mCurActivity == null) {
				logError("Inside initialise() VOCABULARY_ACTIVITY : mCurActivity is null.");
				return null;
			}
			jsonStr = json.getVPracWordJsonStr(((BaseUI) StateMachine.mCurActivity).edgeID);
			logDebug("Inside initialise() VOCABULARY_ACTIVITY : jsonStr : " + jsonStr);
		}

			break;

		case 12: {
			if (StateMachine.mCurActivity == null) {
				logError("Inside initialise() SCENARIO_ACTIVITY : mCurActivity is null.");
				return null;
			}
			// Scenario data is keyed by the module id and scenario id together rather than by
			// edgeID.
			jsonStr = json.getScnJsonStr(((BaseUI) StateMachine.mCurActivity).moduleID,
					((BaseUI) StateMachine.mCurActivity).scnID);
			logDebug("Inside initialise() SCENARIO_ACTIVITY : jsonStr : " + jsonStr);
		}
			break;

		case 18: {
			if (StateMachine.mCurActivity == null) {
				logError("Inside initialise() ASSIMENT_ACTIVITY : mCurActivity is null.");
				return null;
			}
			jsonStr = json.getAssesmentJsonStr(((BaseUI) StateMachine.mCurActivity).edgeID);
			logDebug("Inside initialise() ASSIMENT_ACTIVITY : jsonStr : " + jsonStr);
		}
			break;

		case 10:
			jsonStr = json.getMCatLogJsonStr();
			logDebug("Inside initialise() CATLOG_ACTIVITY : jsonStr : " + jsonStr);
			break;

		case 27:
			jsonStr = json.getMcqCatalogJsonStr();
			logDebug("Inside initialise() MCQ_CATALOG_ACTIVITY : jsonStr : " + jsonStr);
			break;

		// No builder is called in this case, so it always ends in the null return after the
		// switch.
		case 26: {
			logDebug("Inside initialise() MCQ_DASHBOARD_ACTIVITY : jsonStr : " + jsonStr);
		}
			break;
		case 28: {
			if (StateMachine.mCurActivity == null) {
				logError("Inside initialise() MCQ_PRACTICE_ACTIVITY : mCurActivity is null.");
				return null;
			}
			jsonStr = json.getMcqPracticeJsonStr(((BaseUI) StateMachine.mCurActivity).edgeID);
			logDebug("Inside initialise() MCQ_PRACTICE_ACTIVITY : jsonStr : " + jsonStr);
		}
			break;

		case 23: {
			if (StateMachine.mCurActivity == null) {
				logError("Inside initialise() MCQ_ACTIVITY : mCurActivity is null.");
				return null;
			}
			jsonStr = json.getMcqJsonStr(((BaseUI) StateMachine.mCurActivity).edgeID);
			logDebug("Inside initialise() MCQ_ACTIVITY : jsonStr : " + jsonStr);
		}
			break;
		case 30: {
			jsonStr = json.getProfileJsonString();
			logDebug("Inside initialise() PROFILE_ACTIVITY : jsonStr : " + jsonStr);
		}
			break;

		default:
			logDebug("Inside initialise() default : uiType not match");
			break;
		}

		if (jsonStr == null) {
			logError("Inside initialise() : msgToSend is null.");
			return null;
		}

		// Uri.encode's second argument lists extra characters to leave alone; everything outside
		// the unreserved set, such as braces, quotes and spaces, is percent-encoded, so the page
		// has to decode the json field before parsing it.
		String str = Uri.encode(jsonStr, "UTF-8");

		String jstr = null;
		// create JsonString and set values
		JsonString jsonString = new JsonString();
		// A fresh local mapper shadows the field of the same name; the shared field is not touched
		// here.
		ObjectMapper mapper = new ObjectMapper();
		jsonString.setJson(str);

		// Both Jackson exception types extend IOException, so they must be caught before it or the
		// code would not compile; any failure leaves jstr null.
		try {
			// set jstr to json string
			jstr = mapper.writeValueAsString(jsonString);
		} catch (JsonGenerationException jsge) {
			logError("Inside initialise() : JsonGenerationException : " + jsge);
		} catch (JsonMappingException jme) {
			logError("Inside initialise() : JsonMappingException : " + jme);
		} catch (IOException ioe) {
			logError("Inside initialise() IOException : " + ioe);
		}
		logDebug("Exit initialise()");
		return jstr;
	}

	/**
	 * Parses the page's reply into an HtmlResponse and passes it to the current activity's
	 * handleHtmlResp. A null argument is logged and ignored. Parse failures are only logged, and
	 * nothing is sent back to the page.
	 */
	@JavascriptInterface
	public void setHtmlResp(String jsonStr) {
		logDebug("Inside setHtmlResp() : " + jsonStr);

		try {
			if (jsonStr == null) {
				logError("Inside setHtmlResp() : hResp is null.");
				return;
			}
			// get HtmlResponse object from json string
			HtmlResponse hResp = mapper.readValue(jsonStr, HtmlResponse.class);
			// Needs StateMachine.mCurActivity to be set; this method does not check it.
			StateMachine.mCurActivity.handleHtmlResp(hResp);
		} catch (JsonParseException jpe) {
			logError("Inside setHtmlResp() : JsonParseException : " + jpe);
		} catch (JsonMappingException jme) {
			logError("Inside setHtmlResp() : JsonMappingException : " + jme);
		} catch (IOException ioe) {
			logError("Inside setHtmlResp() : IOException : " + ioe);
		}
		logDebug("Exit setHtmgetScnJsonStrlResp()");
	}

	/**
	 * Follows the same route as setHtmlResp, including the null guard, so menu replies reach the
	 * same handleHtmlResp method.
	 */
	@JavascriptInterface
	public void setMenuResp(String jsonStr) {
		logDebug("Inside setMenuResp()");

		try {
			if (jsonStr == null) {
				logError("Inside setMenuResp() : menuResp is null.");
				return;
			}
			// get HtmlResponse object from json string
			HtmlResponse hResp = mapper.readValue(jsonStr, HtmlResponse.class);
			StateMachine.mCurActivity.handleHtmlResp(hResp);
		} catch (JsonParseException jpe) {
			logError("Inside setMCatLogResp() : JsonParseException : " + jpe);
		} catch (JsonMappingException jme) {
			logError("Inside setMCatLogResp() : JsonMappingException : " + jme);
		} catch (IOException ioe) {
			logError("Inside setMCatLogResp() : IOException : " + ioe);
		}

		logDebug("Exit setMenuResp()");
	}

	/**
	 * Returns whatever the current activity's getVocabWordArray gives, unchanged, so that activity
	 * decides the format.
	 */
	@JavascriptInterface
	public String getGameWords() {
		return StateMachine.mCurActivity.getVocabWordArray();
	}

	/**
	 * The catalogue, scenario catalogue, instruction, vocabulary word list and webinar replies all
	 * follow this pattern: parse into HtmlResponse with the shared mapper, then forward to
	 * handleHtmlResp. This class does not tell them apart; the receiving activity does.
	 */
	@JavascriptInterface
	public void setMCatLogResp(String jsonStr) {
		logDebug("Inside setMCatLogResp()");

		try {
			// get HtmlResponse object from json string
			HtmlResponse hResp = mapper.readValue(jsonStr, HtmlResponse.class);
			StateMachine.mCurActivity.handleHtmlResp(hResp);
		} catch (JsonParseException jpe) {
			logError("Inside setMCatLogResp() : JsonParseException : " + jpe);
		} catch (JsonMappingException jme) {
			logError("Inside setMCatLogResp() : JsonMappingException : " + jme);
		} catch (IOException ioe) {
			logError("Inside setMCatLogResp() : IOException : " + ioe);
		}

		logDebug("Exit setMCatLogResp()");
	}

	@JavascriptInterface
	public void setScnCatLogResp(String jsonStr) {
		logDebug("Inside setScnCatLogResp()");

		try {
			// get HtmlResponse object from json string
			HtmlResponse hResp = mapper.readValue(jsonStr, HtmlResponse.class);
			StateMachine.mCurActivity.handleHtmlResp(hResp);
		} catch (JsonParseException jpe) {
			logError("Inside setScnCatLogResp() : JsonParseException : " + jpe);
		} catch (JsonMappingException jme) {
			logError("Inside setScnCatLogResp() : JsonMappingException : " + jme);
		} catch (IOException ioe) {
			logError("Inside setScnCatLogResp() : IOException : " + ioe);
		}

		logDebug("Exit setScnCatLogResp()");
	}

	@JavascriptInterface
	public void setInstructionResp(String jsonStr) {
		logDebug("Inside setInstructionResp()");

		try {
			// get HtmlResponse object from json string
			HtmlResponse hResp = mapper.readValue(jsonStr, HtmlResponse.class);
			StateMachine.mCurActivity.handleHtmlResp(hResp);
		} catch (JsonParseException jpe) {
			logError("Inside setInstructionResp() : JsonParseException : " + jpe);
		} catch (JsonMappingException jme) {
			logError("Inside setInstructionResp() : JsonMappingException : " + jme);
		} catch (IOException ioe) {
			logError("Inside setInstructionResp() : IOException : " + ioe);
		}

		logDebug("Exit setInstructionResp()");
	}

	@JavascriptInterface
	public void setVocabWordListResp(String jsonStr) {
		logDebug("Inside setVocabWordListResp()");

		try {
			// get HtmlResponse object from json string
			HtmlResponse hResp = mapper.readValue(jsonStr, HtmlResponse.class);
			StateMachine.mCurActivity.handleHtmlResp(hResp);
		} catch (JsonParseException jpe) {
			logError("Inside setVocabWordListResp() : JsonParseException : " + jpe);
		} catch (JsonMappingException jme) {
			logError("Inside setVocabWordListResp() : JsonMappingException : " + jme);
		} catch (IOException ioe) {
			logError("Inside setVocabWordListResp() : IOException : " + ioe);
		}

		logDebug("Exit setVocabWordListResp()");
	}

	/**
	 * Parses a GamePath bean and hands it to handleGamePath; errors are only logged.
	 */
	@JavascriptInterface
	public void setGamePath(String jsonStr) {
		logDebug("Inside setGamePath()");
		try {
			GamePath gamePath = mapper.readValue(jsonStr, GamePath.class);
			StateMachine.mCurActivity.handleGamePath(gamePath);
		} catch (JsonParseException jpe) {
			logError("Inside setGamePath() : JsonParseException : " + jpe);
		} catch (JsonMappingException jme) {
			logError("Inside setGamePath() : JsonMappingException : " + jme);
		} catch (IOException ioe) {
			logError("Inside setGamePath() : IOException : " + ioe);
		}
		logDebug("Exit setGamePath()");
	}

	/**
	 * Parses a GameScore and passes it to the activity's handleGameResp.
	 */
	@JavascriptInterface
	public void setGameScore(String jsonStr) {
		logDebug("Inside setGameScore()");
		try {
			GameScore gameScore = mapper.readValue(jsonStr, GameScore.class);
			StateMachine.mCurActivity.handleGameResp(gameScore);
		} catch (JsonParseException jpe) {
			logError("Inside setGameScore() : JsonParseException : " + jpe);
		} catch (JsonMappingException jme) {
			logError("Inside setGameScore() : JsonMappingException : " + jme);
		} catch (IOException ioe) {
			logError("Inside setGameScore() : IOException : " + ioe);
		}
		logDebug("Exit setGameScore()");
	}

	/**
	 * Parses a TestScore and passes it to handleAssesmentScore; the raw JSON also goes to
	 * logDebug, which discards it.
	 */
	@JavascriptInterface
	public void setAssissmentScore(String jsonStr) {
		logDebug("Inside setAssissmentScore() : mTestResp : " + jsonStr);
		try {
			TestScore testResp = mapper.readValue(jsonStr, TestScore.class);
			StateMachine.mCurActivity.handleAssesmentScore(testResp);
		} catch (JsonParseException jpe) {
			logError("Inside setAssissmentScore() : JsonParseException : " + jpe);
		} catch (JsonMappingException jme) {
			logError("Inside setAssissmentScore() : JsonMappingException : " + jme);
		} catch (IOException ioe) {
			logError("Inside setAssissmentScore() : IOException : " + ioe);
		}
		logDebug("Exit setAssissmentScore()");
	}

	@JavascriptInterface
	public void setWebinarResp(String jsonStr) {
		logDebug("Inside setWebinarResp()");

		try {
			// get HtmlResponse object from json string
			HtmlResponse hResp = mapper.readValue(jsonStr, HtmlResponse.class);
			StateMachine.mCurActivity.handleHtmlResp(hResp);
		} catch (JsonParseException jpe) {
			logError("Inside setWebinarResp() : JsonParseException : " + jpe);
		} catch (JsonMappingException jme) {
			logError("Inside setWebinarResp() : JsonMappingException : " + jme);
		} catch (IOException ioe) {
			logError("Inside setWebinarResp() : IOException : " + ioe);
		}

		logDebug("Exit setWebinarResp()");
	}

	/**
	 * Reads a ProgressBarState from the page and forwards it to handleProgessBarResp on the
	 * current activity.
	 */
	@JavascriptInterface
	public void activityStatus(String jsonStr) {
		logDebug("Inside  activityStatus()");
		try {
			ProgressBarState pBar = mapper.readValue(jsonStr, ProgressBarState.class);
			StateMachine.mCurActivity.handleProgessBarResp(pBar);
		} catch (JsonParseException jpe) {
			logError("Inside activityStatus() : JsonParseException : " + jpe);
		} catch (JsonMappingException jme) {
			logError("Inside activityStatus() : JsonMappingException : " + jme);
		} catch (IOException ioe) {
			logError("Inside activityStatus() : IOException : " + ioe);
		}
		logDebug("Exit activityStatus()");
	}

	/**
	 * Not annotated, so page script cannot call it. It shows a one-button dialog whose button has
	 * no listener, so a tap only dismisses it.
	 */
	public void openAndroidDialog() {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(mContext);
		dlgAlert.setTitle("DANGER!");
		dlgAlert.setMessage("You can do what you want!");
		dlgAlert.setPositiveButton("ON", null);
		dlgAlert.show();
	}

	/**
	 * Parses a FilePath bean and leaves the actual removal, and any handling of the path, to the
	 * current activity's fileRemoveFromSdCard.
	 */
	@JavascriptInterface
	public void fileRemoveFromSdCard(String jsonStr) {
		logDebug("Inside fileRemoveFromSdCard()");
		try {
			FilePath fPath = mapper.readValue(jsonStr, FilePath.class);
			StateMachine.mCurActivity.fileRemoveFromSdCard(fPath);
		} catch (JsonParseException jpe) {
			logError("Inside fileRemoveFromSdCard() : JsonParseException : " + jpe);
		} catch (JsonMappingException jme) {
			logError("Inside fileRemoveFromSdCard() : JsonMappingException : " + jme);
		} catch (IOException ioe) {
			logError("Inside fileRemoveFromSdCard() : IOException : " + ioe);
		}
		logDebug("Exit fileRemoveFromSdCard()");
	}

	/**
	 * The cookie lives in a static field, so it survives page reloads and is shared by every
	 * JSInterface instance until it is overwritten; readCookie returns it exactly as stored.
	 */
	@JavascriptInterface
	public void createCookie(String cookieStr) {
		AppConstant.cookieStr = cookieStr;
	}

	@JavascriptInterface
	public String readCookie() {
		return AppConstant.cookieStr;
	}

	/**
	 * The selected vocabulary word is held in a static field shared across pages and instances;
	 * setSelectedWord below overwrites it.
	 */
	@JavascriptInterface
	public String getSelectedWord() {
		return AppConstant.selectedVocabWord;
	}

	@JavascriptInterface
	public void setSelectedWord(String str) {
		AppConstant.selectedVocabWord = str;
	}

	/**
	 * Builds a JSON object of labels for the given uiType. Most labels come from string resources,
	 * some are fixed in code, and some are chosen by ReleaseConstant.APP_TYPE. Types 2, 5, 18, 23,
	 * 27 and any unknown type add nothing and return {}. A JSONException from put is passed on to
	 * the caller.
	 */
	@JavascriptInterface
	public String getScreenMsg(int uiType) throws JSONException {
		logDebug("Inside getScreenMsg()");
		JSONObject jObj = new JSONObject();
		switch (uiType) {

		case 6:
			jObj.put(Propertykey.INSTRUCTION_MSG_FR_VR, mContext.getString(R.string.INSTRUCTION_MSG_FR_VR));
			jObj.put(Propertykey.INSTRUCTION_STEP, mContext.getString(R.string.INSTRUCTION_STEP));
			break;

		case 16:
			jObj.put(Propertykey.VOCAB_MSG, mContext.getString(R.string.VOCAB_MSG));
			break;

		case 2:
			break;

		case 18:
			break;

		case 3:
			jObj.put(Propertykey.H_PROFILE, mContext.getString(R.string.H_PROFILE));
			// AIS builds use a fixed Module heading; every other app type takes the chapters
			// string resource.
			if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
				jObj.put(Propertykey.H_COURSE, "Module");
			} else {
				jObj.put(Propertykey.H_COURSE, mContext.getString(R.string.H_CHAPTERS));
			}
			jObj.put(Propertykey.H_PRO_OVER, "Overview");
			jObj.put("MDB_START", mContext.getString(R.string.CHAP_START));
			jObj.put("APP_TYPE", ReleaseConstant.APP_TYPE.toString());
			break;

		case 5:
			break;

		case 11:
			jObj.put(Propertykey.H_PROFILE, mContext.getString(R.string.H_PROFILE));
			if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
				jObj.put(Propertykey.H_COURSE, "Module");
			} else {
				jObj.put(Propertykey.H_COURSE, mContext.getString(R.string.H_CHAPTERS));
			}
			jObj.put(Propertykey.H_PRO_OVER, "Overview");
			jObj.put("APP_TYPE", ReleaseConstant.APP_TYPE.toString());
			break;

		case 23:
			break;

		case 27:
			break;

		case 26:
			jObj.put("MDB_REFRESH", "Refresh");
			jObj.put("MDB_START", mContext.getString(R.string.CHAP_START));
			jObj.put("MDB_HOME", "Home");
			jObj.put("MDB_MY_LESSION", "My Lession");
			jObj.put("MDB_SETTINGS", mContext.getString(R.string.SETTING));
			jObj.put("MDB_SOUND_SETTING", "Sound Setting");
			jObj.put(Propertykey.LP_OK, mContext.getString(R.string.OK));
			break;

		case 28:
			jObj.put(Propertykey.SUBMIT, mContext.getString(R.string.SUBMIT));
			jObj.put(Propertykey.NEXT, mContext.getString(R.string.NEXT));
			jObj.put("MCQ_RIGHT_ANS", "");
			jObj.put("MCQ_WRONG_ANS", "");
			jObj.put("MCQ_RIGHT_ANS_HAI", mContext.getString(R.string.MCQ_RIGHT_ANS_HAI));
			jObj.put(Propertykey.MAX_MCQ_MARKS, AppConfig.MAX_MCQ_MARKS);
			// Reads the current activity's screen name, so this case needs
			// StateMachine.mCurActivity to be set.
			jObj.put("screenName", StateMachine.mCurActivity.mScreenName);
			break;
			
		case 30:
			jObj.put(Propertykey.DB_PRO_COMP, mContext.getString(R.string.DB_PRO_COMP));
			jObj.put(Propertykey.DB_YOUR, mContext.getString(R.string.DB_YOUR));
			// GETMOREPOINTS and DB_YOUR are filled from resources first and then overwritten below
			// for AIS and BEC builds, because put replaces an existing key; other app types keep
			// the resource values.
			jObj.put(Propertykey.GETMOREPOINTS, mContext.getString(R.string.CURRENT_CHAP));
			jObj.put(Propertykey.IR, mContext.getString(R.string.IR));
			jObj.put(Propertykey.BADGE, mContext.getString(R.string.BADGE));
			jObj.put(Propertykey.COURSECOM, mContext.getString(R.string.COURSECOM));
			jObj.put("APP_TYPE",ReleaseConstant.APP_TYPE.toString());
			if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
				jObj.put(Propertykey.GETMOREPOINTS, "Current Module");
				jObj.put(Propertykey.DB_YOUR, "Time (min.)/Module");
			} else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
				jObj.put(Propertykey.GETMOREPOINTS, "Current Section");
				jObj.put(Propertykey.DB_YOUR,"Time (min.)/Section");
			}
			break;

		default:
			logDebug("Inside getScreenMsg() default : uiType not match");
			break;
		}

		String retStr = jObj.toString();
		logDebug("Inside getScreenMsg() retStr : " + retStr);
		logDebug("Exit getScreenMsg()");
		return retStr;
	}

	/**
	 * Looks up the content record for the current screen, reads the XML file that its data field
	 * points to under SDCARD_ROOTPATH, and returns that XML converted to JSON text. Screen names
	 * other than the two handled here leave mPList null and return null at the check below. A
	 * missing record, empty data, a missing file or any exception also gives null.
	 */
	@JavascriptInterface
	public String convXmlToString(String catContEdge) {
		String screenName = StateMachine.mCurActivity.mScreenName;
		logDebug("Inside convXmlToString()");
		String data = null;
		AppEngine engine = AppEngine.getInstance();

		ArrayList<BaseBean> mPList = null;

		if (screenName.equalsIgnoreCase("AssismentActivity")) {
			// On AssismentActivity this matches rows of list type 4 with this catContEdgeID,
			// isComp 0 and catType 3, and uses only the first match.
			mPList = engine.getInfoList(4,
					"catContEdgeID = \"" + quoteSqlValue(catContEdge) + "\" and isComp = \"0\" and catType = \"3\"");
			CatLogContentBean mPBean = (mPList == null || mPList.isEmpty()) ? null : (CatLogContentBean) mPList.get(0);
			if (mPBean == null) {
				logError("Inside getMcqJsonStr() : mPBean is null.");
				return null;
			}
			data = mPBean.getData();
		} else if (screenName.equalsIgnoreCase("McqPracticeActivity")) {
			mPList = engine.getInfoList(10,
					"pracEdgeID = \"" + quoteSqlValue(catContEdge) + "\" and catType = \"21\"");
			PracticeBean mPBean = (mPList == null || mPList.isEmpty()) ? null : (PracticeBean) mPList.get(0);
			if (mPBean == null) {
				logError("Inside getMcqJsonStr() : mPBean is null.");
				return null;
			}
			data = mPBean.getData();
		}

		if (mPList == null || mPList.size() <= 0) {
			logError("Inside getMcqJsonStr() : mPList is null.");
			return null;
		}

		if (data == null || data.length() <= 0) {
			logError("Inside convXmlToString() : path is null.");
			return null;
		}

		String str = null;
		File temp = null;
		FileReader fr = null;
		FileInputStream fis = null;
		// data is a path relative to the content root and is appended without a separator, so it
		// must start with one unless the root already ends with one.
		String path = AppConfig.SDCARD_ROOTPATH + data;
		logDebug("Inside convXmlToString() path : " + path);
		try {
			File xmlFile = new File(path);
			if (xmlFile.exists()) {
				// With encrypted content the file is decrypted into a sibling named temp_ plus the
				// original name, so a/b/q.xml becomes a/b/temp_q.xml. That copy is read instead,
				// and it is deleted on both the success path and the exception path.
				if (ReleaseConstant.APP_CONTENT_ENC) {
					String filepath = xmlFile.getParent() + File.separator + "temp_" + xmlFile.getName();
					temp = new File(filepath);
					FileEncDec fdecr = new FileEncDec(path, filepath);
					fdecr.decrypt();
					fr = new FileReader(filepath);
				} else {
					fr = new FileReader(path);
				}
				// fr is opened, but the text is read through fis; both are closed in finally, and
				// closeQuietly ignores the one left null.
				File xml = new File(temp != null ? temp.getPath() : path);
				fis = new FileInputStream(xml);
				// org.json's XML.toJSONObject turns elements into JSON objects and repeated
				// sibling elements into arrays.
				str = XML.toJSONObject(IOUtils.toString(fis)).toString();
			} else {
				logError("Inside convXmlToString() : xml file not available.");
				return null;
			}
		} catch (Exception e) {
			logError("Inside convXmlToString() Exception : " + e);
			if (temp != null && temp.exists()) {
				temp.delete();
			}
			return null;
		} finally {
			IOUtils.closeQuietly(fr);
			IOUtils.closeQuietly(fis);
		}
		if (temp != null && temp.exists()) {
			temp.delete();
		}

		logDebug("Inside convXmlToString() : " + str);
		logDebug("Exit convXmlToString()");
		return str;
	}

	/**
	 * Uses the same read path as convXmlToString but takes a full path from the page and returns
	 * the file text unconverted. A path outside the content root returns null before the file is
	 * opened or decrypted.
	 */
	@JavascriptInterface
	public String getXMLString(String path) {
		logDebug("Inside getXMLString() path : " + path);
		String str = null;
		FileReader fr = null;
		FileInputStream fis = null;
		File temp = null;
		try {
			File xmlFile = new File(path);
			if (!isInContentRoot(xmlFile)) {
				logError("Inside getXMLString() : path outside content folder.");
				return null;
			}
			if (xmlFile.exists()) {
				if (ReleaseConstant.APP_CONTENT_ENC) {
					String filepath = xmlFile.getParent() + File.separator + "temp_" + xmlFile.getName();
					temp = new File(filepath);
					FileEncDec fdecr = new FileEncDec(path, filepath);
					fdecr.decrypt();
					fr = new FileReader(filepath);
				} else {
					fr = new FileReader(path);
				}
				File xml = new File(temp != null ? temp.getPath() : path);
				fis = new FileInputStream(xml);
				str = IOUtils.toString(fis);
			} else {
				logError("Inside getXMLString() : xml file not available.");
				return null;
			}
		} catch (Exception e) {
			logError("Inside getXMLString() Exception : " + e);
			if (temp != null && temp.exists()) {
				temp.delete();
			}
			return null;
		} finally {
			IOUtils.closeQuietly(fr);
			IOUtils.closeQuietly(fis);
		}

		if (temp != null && temp.exists()) {
			temp.delete();
		}

		logDebug("Inside getXMLString() : " + str);
		logDebug("Exit getXMLString()");
		return str;
	}

	/**
	 * Parses a DashBoardScnArray for the chosen scenario and forwards it to the current activity;
	 * null or empty input is logged and ignored.
	 */
	@JavascriptInterface
	public void startScn(String scnDBObj) {
		logDebug("Inside startScn() : " + scnDBObj);
		if (scnDBObj == null || scnDBObj.length() <= 0) {
			logError("Inside startMcqPractice() : scnDBObj is null.");
			return;
		}
		try {
			// get DashBoardScnArray object from json string.
			DashBoardScnArray dab = mapper.readValue(scnDBObj, DashBoardScnArray.class);

			// transfer the calling function to current activity
			StateMachine.mCurActivity.startScn(dab);
		} catch (JsonParseException jpe) {
			logError("Inside startScn() : JsonParseException : " + jpe);
		} catch (JsonMappingException jme) {
			logError("Inside startScn() : JsonMappingException : " + jme);
		} catch (IOException ioe) {
			logError("Inside startScn() : IOException : " + ioe);
		}
		logDebug("Exit startScn()");
	}

	/**
	 * Parses the chosen MCQ practice from the page; null or empty input is logged and ignored.
	 */
	@JavascriptInterface
	public void startMcqPractice(String mcqDAStr) {
		logDebug("Inside startMcqPractice() : " + mcqDAStr);
		if (mcqDAStr == null || mcqDAStr.length() <= 0) {
			logError("Inside startMcqPractice() : mcqDAStr is null.");
			return;
		}

		try {
			// get McqDasBoardArray object from json string
			McqDashBoardArray mda = mapper.readValue(mcqDAStr, McqDashBoardArray.class);
			// The uid and practice name are stored before the activity is told to start, so code
			// that the start triggers can read them, and getMcqEdgeID returns this uid afterwards.
			AppConstant.MCQDASHBOARD_MCQEDGEID = mda.getUid();
			AppConstant.MCQDASHBOARD_PRACNAME = mda.getPracticeName();
			// transfer the calling function to current activity
			StateMachine.mCurActivity.startMcqPractice(mda);
		} catch (JsonParseException jpe) {
			logError("Inside startMcqPractice() : JsonParseException : " + jpe);
		} catch (JsonMappingException jme) {
			logError("Inside startMcqPractice() : JsonMappingException : " + jme);
		} catch (IOException ioe) {
			logError("Inside startMcqPractice() : IOException : " + ioe);
		}
		logDebug("Exit startMcqPractice()");
	}

	@JavascriptInterface
	public String getMcqEdgeID() {
		return AppConstant.MCQDASHBOARD_MCQEDGEID;
	}

	@JavascriptInterface
	public void showMcqCatalog() {
		logDebug("Inside showMcqCatalog() : ");
		// transfer the calling function to current activity
		StateMachine.mCurActivity.showMcqCatalog();
		logDebug("Exit showMcqCatalog()");
	}

	/**
	 * The sound setting is a plain int kept in a static field; this class puts no limits on its
	 * value.
	 */
	@JavascriptInterface
	public int getMcqSound() {
		return AppConstant.MCQDASHBOARD_SETTING;
	}

	@JavascriptInterface
	public void setMcqSound(int soundVal) {
		AppConstant.MCQDASHBOARD_SETTING = soundVal;
		logDebug("Inside setMcqSound() soundVal :  " + soundVal);
	}

	/**
	 * Returns the edge id from the GetMaxMcqEdgeId query with argument 21 when that query yields a
	 * row. Otherwise it returns the pracEdgeID of the first practice record with catType 21, and
	 * otherwise 0. Ids go through Integer.parseInt, so a non-numeric id throws, is logged, and
	 * leaves the result at 0.
	 */
	@JavascriptInterface
	public int getEdgeIDOfCompleteMcqPractice() {
		logDebug("Inside getEdgeIDOfCompleteMcqPractice() : ");
		int mcqEdgeID = 0;
		try {
			AppEngine engine = AppEngine.getInstance();
			ArrayList<BaseBean> list = null;

			String args[] = new String[1];
			args[0] = "21";

			list = AppEngine.mDatabase.rawQuery(QueryTypes.GetMaxMcqEdgeId, args);

			if (list == null || list.size() <= 0) {
				list = engine.getInfoList(10, "catType =\"21\"");
				if (list != null && list.size() > 0) {
					PracticeBean record = (PracticeBean) list.get(0);
					if (record == null) {
						return 0;
					}
					mcqEdgeID = Integer.parseInt(record.getPracEdgeID());
				}
			} else {
				TrackingBean record = (TrackingBean) list.get(0);
				if (record == null) {
					return 0;
				}
				mcqEdgeID = Integer.parseInt(record.getEdgeID());
			}
		} catch (Exception e) {
			logError("Inside getEdgeIDOfCompleteMcqPractice() Exception : " + e);
		}
		logDebug("Exit getEdgeIDOfCompleteMcqPractice() mcqEdgeID : " + mcqEdgeID);
		return mcqEdgeID;
	}

	/**
	 * Plays an asset sound once. The first 22 characters of path are dropped and the rest is
	 * opened from the app's assets, so path must be at least that long; a shorter non-empty string
	 * makes substring throw, and none of the catch blocks handles that.
	 */
	@JavascriptInterface
	public void playMusic(String path) {
		logDebug("Inside playMusic()");
		if (path == null || path.length() <= 0) {
			logError("Inside playMusic() : path is null.");
			return;
		}

		path = path.substring(22, path.length());
		// Each call makes a new player. It is released by the completion listener after playback,
		// or at once in a catch block if setup fails.
		MediaPlayer player = new MediaPlayer();
		AssetFileDescriptor afd = null;
		try {
			afd = mContext.getAssets().openFd(path);
			// The offset and length select this asset's bytes inside the packaged file that the
			// descriptor refers to.
			long arg1 = afd.getStartOffset();
			long arg2 = afd.getLength();
			player.setDataSource(afd.getFileDescriptor(), arg1, arg2);
			player.prepare();
			player.start();
			// when the media player completes its play , it will call this
			// call back function
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {

					// now that the sounds completes release the MediaPlayer
					mp.release();

				}
			});

		} catch (IllegalArgumentException e) {
			logError("Inside playMusic() IllegalArgumentException : " + e);
			player.release();
		} catch (IllegalStateException e) {
			logError("Inside playMusic() IllegalStateException : " + e);
			player.release();
		} catch (IOException e) {
			logError("Inside playMusic() IOException : " + e);
			player.release();
		} finally {
			// The descriptor is closed whether or not playback started.
			if (afd != null) {
				try {
					afd.close();
				} catch (IOException e) {
					logError("Inside playMusic() IOException : " + e);
				}
			}
		}
		logDebug("Exit playMusic()");
	}

	/**
	 * Returns the platform API level number so the page can branch on the Android version.
	 */
	@JavascriptInterface
	public int getAndroidOsVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Expects a JSON object with type, path1 and path2. Types 1 to 3 prefix only path1 with
	 * SDCARD_ROOTPATH, type 4 prefixes both, and any other type returns both as empty strings. For
	 * example, type 4 with a.mp3 and b.png gives root plus a.mp3 and root plus b.png. If parsing
	 * or a key lookup fails, the catch returns what was built so far, which is {}.
	 */
	@JavascriptInterface
	public String covertAbsolutePath(String path) {
		JSONObject jsonObj = new JSONObject();
		String returnedText = "";
		try {
			JSONObject obj = new JSONObject(path);
			int type = obj.getInt("type");
			String path1 = obj.getString("path1");
			String path2 = obj.getString("path2");
			switch (type) {
			case 1:
				jsonObj.put("path1", AppConfig.SDCARD_ROOTPATH + path1);
				jsonObj.put("path2", path2);
				break;
			case 2:
				jsonObj.put("path1", AppConfig.SDCARD_ROOTPATH + path1);
				jsonObj.put("path2", path2);
				break;
			case 3:
				jsonObj.put("path1", AppConfig.SDCARD_ROOTPATH + path1);
				jsonObj.put("path2", path2);
				break;
			case 4:
				path1 = AppConfig.SDCARD_ROOTPATH + path1;
				path2 = AppConfig.SDCARD_ROOTPATH + path2;
				jsonObj.put("path1", path1);
				jsonObj.put("path2", path2);
				break;
			default:
				jsonObj.put("path1", "");
				jsonObj.put("path2", "");
				break;
			}
			returnedText = jsonObj.toString();
		} catch (Exception ex) {
			Log.e("method covert", "" + ex.toString());
			returnedText = jsonObj.toString();
		}

		return returnedText;
	}

	/**
	 * Hands the given file path, as a file Uri typed video/mp4, to whatever installed app handles
	 * ACTION_VIEW.
	 */
	@JavascriptInterface
	public void startVideo(String str) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(new File(str)), "video/mp4");
		mContext.startActivity(i);
	}

	/**
	 * Always returns the fixed text Completed, whatever the state.
	 */
	@JavascriptInterface
	public String getMcqName() {
		return "Completed";
	}

}
