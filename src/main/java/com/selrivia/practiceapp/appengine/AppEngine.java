/*
 * Acts as a single shared engine that connects the app's modules and turns UI requests into
 * numbered messages for a background handler. init must run once before anything else: it gets the
 * state machine, database, network and sync manager from AppModuleMgr in that order, stops at the
 * first one that is missing, then creates the UI handler and starts a LoopThread. Each request
 * method then wraps its argument in a Message, whose what code names the operation, and posts it
 * to mAppEngHandler, so callers never wait for the work. Results reach the screen through
 * mUIHandler, which passes each message to whatever activity StateMachine currently holds.
 */

/*
 * Acts as the app's central engine, offering asynchronous requests, database access, content XML
 * parsing and a course version check. The request methods wrap a bean in a Message with a fixed
 * what code and post it to mAppEngHandler, so the work runs wherever that handler is bound and
 * each call returns at once. Database calls go through the static mDatabase and are refused while
 * initFlag is false, and getInfoList turns an integer list type into a DeviceTableType plus an
 * optional sort order before calling queryTable. parsingXML refills static lists in AppConstant
 * from files on disk, decrypting to a temporary copy when ReleaseConstant.APP_CONTENT_ENC is set.
 * checkUpdate_Course sends a JSON request through mNetwork and reports every outcome to
 * BaseUI.notifyUI with code 45 and a result code in an EngineResponse.
 */

/*
 * Persists course content parsed into JSONHandler's static lists into the device database, and
 * sends two server requests whose results reach the UI through BaseUI.notifyUI. Both save methods
 * first call getInfoList(2, null): if it returns rows, each bean is looked up by its edge ID and
 * then updated or inserted one at a time; if not, whole lists are inserted in bulk, and a failed
 * insert calls deleteRow on the tables written before it. The chapter save's rollback also covers
 * the course, catalogue and scenario tables, so it treats them as one batch written before it. The
 * static mAppEngine and mNetwork, plus mContext and mAppEngHandler, must be set before the methods
 * that use them run.
 */

/*
 * Sends the app's requests to the server and reports their outcomes to the UI. Each private
 * request method checks its input and mNetwork, turns the request bean into JSON with a Jackson
 * ObjectMapper, and passes the string to mNetwork.sendServerReq with a callback. The method
 * returns before the reply arrives. The callback parses the body with org.json, fills an
 * EngineResponse and posts it through BaseUI.notifyUI. Replies are judged by their retCode field,
 * with details read from retVal. The static mNetwork and mDatabase and the fields mContext and
 * mAppEngHandler must be set before the methods that use them, and the two push-answer methods
 * clear local tables once the server answers SUCCESS.
 */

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

/*
 * Builds local practice data and runs three server calls for a course. pracParseXml walks
 * scenario, exercise and practice records fetched through getInfoList with quoted where-clauses.
 * It saves conversation or vocabulary XML only when no stored row exists yet, and reports one
 * result to BaseUI with code 6. The three network methods share one pattern: serialize the request
 * with Jackson, send it through the shared mNetwork, parse the reply with org.json, then either
 * notify BaseUI with an error code or hand the parsed response on. Course validation and chapter
 * content replies go to mAppEngHandler, while the report URL reply goes straight to BaseUI.
 */

/*
 * Serializes request beans to JSON with a Jackson ObjectMapper, sends them through the static
 * Network, and turns each server reply into a result code for the UI. Every handler in LoopThread
 * runs the same path: it validates its input, checks connectivity, sends the JSON, and parses the
 * reply in an ApiResponse callback. Results go to BaseUI.notifyUI with a first argument that is
 * fixed per handler (0, 40, 22 or 3), or for a successful login to mAppEngHandler as message 1.
 * mNetwork must be set before any handler runs, and mAppEngHandler and mContext must be set before
 * replies arrive.
 */

/*
 * Sends the app's forgot-password, registration, goal, bookmark and webinar requests to the server
 * and reports each outcome to the UI. Every operation in LoopThread follows the same path: check
 * the request and the shared static Network, serialize the request bean to JSON with a Jackson
 * ObjectMapper, and pass it to Network.sendServerReq. Its ApiResponse callback then fills an
 * EngineResponse, which goes to BaseUI.notifyUI under a first argument specific to that operation.
 * Failures are reported through negative respCode values rather than thrown exceptions.
 * Registration alone sends a successful result to the engine handler instead of the UI.
 */

/*
 * Turns profile, OTP, profile-save, goal and webinar cancel-booking request beans into JSON, sends
 * them through the shared static Network and reports each outcome to BaseUI.notifyUI as an
 * EngineResponse. Every request method follows the same path: check the bean, check that mNetwork
 * is set and reports a network, serialise with a Jackson ObjectMapper, and pass the string to
 * sendServerReq with an anonymous ApiResponse callback. Each call creates its own EngineResponse,
 * which the callback fills later. The profile and OTP methods parse retCode and retVal from the
 * reply, while the goal and cancel-booking methods pass the raw reply string on.
 */

/*
 * Runs an engine's background work on a worker thread: it sends JSON requests through the shared
 * Network, saves user records, downloads a zip, and stores a parsed conversation xml in the device
 * tables. Each request method builds one EngineResponse, sets its respCode from a guard check, a
 * serializer failure or the server reply, and posts it through BaseUI.notifyUI with a fixed first
 * argument per operation. The save methods write through the static mAppEngine with inserIntoDb,
 * so mAppEngine and mNetwork must be assigned before the thread's methods run. saveConvXml also
 * depends on parsingXML having filled the shared AppConstant.mConversationList, which it clears
 * after a completed save.
 */

/*
 * Runs inside a worker thread nested in AppEngine and does two jobs against the shared static
 * database: turning a parsed vocabulary XML into word rows, and taking apart a downloaded course.
 * The vocabulary import leaves parsing to the engine's parsingXML. It then reads the result from
 * the static AppConstant.mVocabularyList and clears that field after a successful insert, so a
 * parse must come before each read. Course removal walks the catalog tree from the top: course,
 * catalog entries, scenarios, exercises and practices. At each level it deletes dependent rows
 * before their parent rows, then reports to the UI through BaseUI.notifyUI with code 39 and an
 * EngineResponse. A failed individual delete is only logged, and the walk carries on.
 */

package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import com.selrivia.practiceapp.adurobeans.AduroCourseDldNotiFyReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.AudroChapterDldReq;
import com.selrivia.practiceapp.adurobeans.AudroPkgReq;
import com.selrivia.practiceapp.adurobeans.AudroResp;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.ForgotPassReq;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.adurobeans.GetGoal;
import com.selrivia.practiceapp.adurobeans.GetGoalRequest;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.adurobeans.GoalRequest;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.adurobeans.ResetPasswordReq;
import com.selrivia.practiceapp.adurobeans.SaveProfileReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReq;
import com.selrivia.practiceapp.adurobeans.WebinarCancelBooking;
import com.selrivia.practiceapp.adurobeans.WebinarRequest;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import java.util.ArrayList;
import android.util.Log;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionResp;
import com.selrivia.practiceapp.adurobeans.AudroGetWordReqBean;
import com.selrivia.practiceapp.adurobeans.PushAnsReq;
import com.selrivia.practiceapp.adurobeans.PushAnswerAttemptReq;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.FileEncDec;
import com.selrivia.practiceapp.xmlhandler.ParserXmlHandler;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TrackSyncTimeBean;
import com.selrivia.practiceapp.utility.JSONHandler;
import java.util.Date;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.json.JSONException;
import org.json.JSONObject;
import com.selrivia.practiceapp.adurobeans.AudroFCMRegReq;
import com.selrivia.practiceapp.adurobeans.FCMParam;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import org.json.JSONArray;
import android.os.Looper;
import com.selrivia.practiceapp.adurobeans.AudroChapterContentDldResp;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.adurobeans.ChapterContentResponse;
import com.selrivia.practiceapp.adurobeans.CourseValidateParam;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.QuestionBean;
import com.selrivia.practiceapp.beans.TextSegmentBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.network.Connectivity;
import com.selrivia.practiceapp.xmlhandler.Conversation;
import com.selrivia.practiceapp.xmlhandler.ConversationUnit;
import com.selrivia.practiceapp.xmlhandler.RenderClick;
import com.selrivia.practiceapp.xmlhandler.RenderText;
import com.selrivia.practiceapp.xmlhandler.RenderUnitData;
import com.selrivia.practiceapp.xmlhandler.TextSegment;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.xmlhandler.VocabUnit;
import com.selrivia.practiceapp.xmlhandler.Vocabulary;

public class AppEngine 
{
	/**
	 * init gives this tag to the logger, so every entry this class logs carries it.
	 */
	private String TAG = "APPENGINE";	
	
	/**
	 * Static so other classes can use the network module once init has cast and stored it. It
	 * stays null if init returns before that step.
	 */
	public static Network 		mNetwork 	= null;
	private SyncManger 			mSyncManger = null;
	public static Database    	mDatabase 	= null;
	/**
	 * Static UI-side handler built by createHandler. It stays null until init has obtained all
	 * four modules.
	 */
	public static Handler		mUIHandler 	= null;
	private AppModuleMgr		mAppModuleMgr = null;
	public StateMachine 		mStateMachine = null;
	
	/**
	 * Shared static session token that starts empty. Nothing in this class writes to it.
	 */
	public static  String token        		= "";
	private  AudroAddPackageResp	mValidateCourseResp	= null;

	/**
	 * Set true only at the end of a fully successful init. Any early return leaves it false, so
	 * init can be called again.
	 */
	public boolean initFlag 					= false;
	/**
	 * Every request method posts to this handler. While it is null, each of them logs an error and
	 * drops the request instead of throwing.
	 */
	private volatile Handler 	mAppEngHandler 			= null;
	private Context     mContext				= null;
	
	private String loginId = "";
	private String password = "";
	private LLogger		mElogger 			= null;

	private AduroLoginReq				loginReq				= null;
	private AduroCourseDldNotiFyReq		courseDldReq			= null;
	private AudroValidateCourseDldReq	courseValidateReq		= null;
	private AudroAddPAckageCodeReq		addPackageCodeReq		= null;
	private AudroChapterDldReq			chapterContentDldReq	= null;
	AduroLoginResp						mLoginResp				= null;
	AudroResp							mAResp					= null;

	/**
	 * Private, so the only instance is the one getInstance creates.
	 */
	private AppEngine() 
	{
	}

	public static AppEngine mAppEngine = null;


	/**
	 * Creates the instance on the first call and returns that same object afterwards. Creating it
	 * does not initialise it; init must still be called.
	 */
	public static AppEngine  getInstance() 
	{
		if(mAppEngine == null) 	
		{
			mAppEngine = new AppEngine();
		} 
		return mAppEngine;
	}
	
	/**
	 * Adds the course name and code from AppConfig in front of the text. Does nothing while
	 * mElogger is null, which is the case until init has fetched the logger.
	 */
	public void logError(String data) {
		if(null != mElogger)
		{
			mElogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + data);
		}
	}
	
	public boolean init(Context context)
	{
		System.out.println("BEC Inside AppEngine init");
		// A repeat call returns true at once and changes nothing, so a context passed on a later
		// call is ignored. The info call relies on mElogger, which an earlier successful init has
		// already set.
		if(initFlag)
		{
			mElogger.info("Inside init() :  AppEngine is already initialized ");
			return initFlag ;
		}
		
		// The logger must be fetched before any logError below, because logError does nothing
		// while mElogger is null.
		mElogger = LLogger.getInstance();
	
		if(mElogger == null)
		{
			System.out.println("Inside init() : AppEngine : Memory allocation is failed to ELogger.");
			return initFlag ;
		}
		
		mElogger.setTag(TAG);
					

		if(context == null)
		{
			logError("Inside init() : AppEngine : Context is null."  );
			return initFlag ;
		}
		mContext = context;
		// The session token outlives the process in the "token" preference.
		token = context.getSharedPreferences("MyPreferences", 0).getString("token", "");
		mAppModuleMgr = AppModuleMgr.getInstance();
		
		// When the module manager fails to initialise, the field is reset to null and init returns
		// false without touching any module.
		if(!mAppModuleMgr.init(context))
		{
			logError("Inside init() : Module manager not initialized." );
			mAppModuleMgr = null;
			return initFlag ;
		}
		
		// Module ids: 0 state machine, 1 database, 2 network, 3 sync manager
		Object stateObj = mAppModuleMgr.getModuleObj(0, null);
		
		if(stateObj != null)
		{
			mStateMachine = (StateMachine)stateObj;
		}
		else
		{
				logError("Inside init() : StateMachine  not initialized.");
				return initFlag ;
		}  
		
		// The lookups run in id order and each one returns early on null. For example, a missing
		// database leaves mStateMachine set while mNetwork and mSyncManger stay untouched.
		Object dbObj = mAppModuleMgr.getModuleObj(1, null);
		

		if(dbObj != null)
		{
			mDatabase = (Database) dbObj;
		}
		else
		{
		logError("init() : Database not initialized.");
		return initFlag ;
		}						
		
					
		Object obj = mAppModuleMgr.getModuleObj(2, null);

		if(obj != null)
		{
			mNetwork = (Network) obj;
		}
		else
		{
			logError("init() : Network not initialized." );
			return initFlag;
		}			

	
		// Only the sync manager lookup receives the context; the other three lookups pass null.
		Object object = mAppModuleMgr.getModuleObj(3, context);
				
		if(object != null)
		{
			mSyncManger = (SyncManger) object;
		}
		else
		{
		logError("init() : SyncManger not initialized." );
		return initFlag ;
		}  	
		
		
		// Runs only after all four modules were obtained. The handler is built on the thread that
		// calls init, because Handler's no-argument constructor binds to that thread's Looper.
		createHandler();
		startLooper();
		
		initFlag = true;
		return initFlag;
	}
	
	public void setTablePrimaryKey()
	{
		logDebug("Inside setTablePrimaryKey()");
		
		// Each lookup sets a Database counter to the last index of the returned list: a list of 5
		// entries gives 4, and a null or empty list gives -1. Ids 11, 14, 15, 16 and 12 feed the
		// conversation, question text, answer text, text segment and vocabulary counters, in that
		// order.
		ArrayList<BaseBean> infoList = mAppEngine.getInfoList(11, null);

		if(infoList != null && infoList.size() > 0)
			Database.CONVERSATION_ID = infoList.size() -1;
		else
			Database.CONVERSATION_ID = -1;
		
		logDebug("Inside setTablePrimaryKey() CONVERSATION_ID : " + Database.CONVERSATION_ID);
		
		infoList = mAppEngine.getInfoList(14, null);

		if(infoList != null && infoList.size() > 0)
			Database.QUE_TXT_ID = infoList.size() -1;
		else
			Database.QUE_TXT_ID = -1;
		
		logDebug("Inside setTablePrimaryKey() QUE_TXT_ID : " + Database.QUE_TXT_ID);
		
		infoList = mAppEngine.getInfoList(15, null);

		if(infoList != null && infoList.size() > 0)
			Database.ANS_TXT_ID = infoList.size() -1;
		else
			Database.ANS_TXT_ID = -1;
		
		logDebug("Inside setTablePrimaryKey() ANS_TXT_ID : " + Database.ANS_TXT_ID);
		
		infoList = mAppEngine.getInfoList(16, null);

		if(infoList != null && infoList.size() > 0)
			Database.TXT_SEG_ID = infoList.size() -1;
		else
			Database.TXT_SEG_ID = -1;
		
		logDebug("Inside setTablePrimaryKey() TXT_SEG_ID : " + Database.TXT_SEG_ID);
		
		infoList = mAppEngine.getInfoList(12, null);

		if(infoList != null && infoList.size() > 0)
			Database.VOCABULARY_ID = infoList.size() -1;
		else
			Database.VOCABULARY_ID = -1;
		
		logDebug("Inside setTablePrimaryKey() VOCABULARY_ID : " + Database.VOCABULARY_ID);
		
		logDebug("Exit setTablePrimaryKey()");

	}
	
	/**
	 * These four getters hand id creation to the database module. They throw NullPointerException
	 * if called before init has stored mDatabase.
	 */
	public String getConvID()
	{
		return mDatabase.createConvID();
	}
	public String getQuesTxtID()
	{
		return mDatabase.createQuestionID();
	}
	public String getAnsTxtID()
	{
		return mDatabase.createAnswerID();
	}
	public String getTxtSegID()
	{
		return mDatabase.createTextSegID();
	}
	
	private void createHandler()
	{
		// The message goes to the activity StateMachine holds when it is delivered, not when it is
		// sent. It is dropped if no activity is current. If the thread running init has no Looper,
		// Android throws here.
		mUIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) 
			{				
				if(StateMachine.mCurActivity != null)
				{
					StateMachine.mCurActivity.handleMessage(msg);
				}
			}
		};
	}

	private void startLooper()
    {
    	// Waits until the LoopThread has created mAppEngHandler, so requests made right after init
    	// are not dropped.
    	logDebug("Inside startLooper()");
    	new LoopThread().start();
    	while (mAppEngHandler == null) {
    		SystemClock.sleep(1);
    	}
    	logDebug("Exit startLooper()");
    }
    
	//Sign-in Request
	public void loginReq(AduroLoginReq _req)
	{
		logDebug("Inside loginReq()");
		if(mAppEngHandler == null)
		{
			logError("Inside loginReq() : mAppEngHandler is null.");
			return;
		}
		
		// obtainMessage first sets the label as msg.obj, and the next line replaces it with the
		// request, so the handler receives only the request object. Code 0 marks login.
		Message loopMsg = mAppEngHandler.obtainMessage(0, "Login Request");
		//Login Request
		loopMsg.obj = _req;
		mAppEngHandler.sendMessage(loopMsg);
		
		logDebug("Exit loginReq()");
	}
		public void addEvFrSyncComp()
		{
			logDebug("Inside addEvFrSyncComp()");
			if(mAppEngHandler == null)
			{
				logError("Inside addEvFrSyncComp() : mAppEngHandler is null.");
				return;
			}
			
			// No payload is attached, so obj keeps the label string. Code 18 marks sync completion
			// and pairs with code 17 from addEvFrSyncStart.
			Message loopMsg = mAppEngHandler.obtainMessage(18, "Sync Comp");
			
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit addEvFrSyncComp()");
		}
		
		public void addEvFrForgotPass(ForgotPassReq _req)
		{
			logDebug("Inside addEvFrForgotPass()");
			if(mAppEngHandler == null)
			{
				logError("Inside addEvFrForgotPass() : mAppEngHandler is null.");
				return;
			}
			
			// Code 19 carries the forgot-password request.
			Message loopMsg = mAppEngHandler.obtainMessage(19, "Forgot Password");
			loopMsg.obj = _req;
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit addEvFrForgotPass()");
		}		
		
		
		public void addEvFrRegistration(RegistrationReq _req)
		{
			logDebug("Inside addEvFrRegistration()");
			if(mAppEngHandler == null)
			{
				logError("Inside addEvFrRegistration() : mAppEngHandler is null.");
				return;
			}
			
			// Code 20 carries the registration request.
			Message loopMsg = mAppEngHandler.obtainMessage(20, "Registration");
			loopMsg.obj = _req;
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit addEvFrRegistration()");
		}
		
		public void addGoal(GoalRequest _req)
		{
			logDebug("Inside addEvFrRegistration()");
			if(mAppEngHandler == null)
			{
				logError("Inside addEvFrRegistration() : mAppEngHandler is null.");
				return;
			}
			
			// Code 65 carries the goal request. The goal, event-list, cancel-booking and bookmark
			// methods nearby share the same log text, so the handler tells them apart only by
			// their codes 65 to 69 and 72.
			Message loopMsg = mAppEngHandler.obtainMessage(65, "Registration");
			loopMsg.obj = _req;
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit addEvFrRegistration()");
		}
		public void getBookMark(GoalRequest _req)
		{
			logDebug("Inside getBookMark()");
			if(mAppEngHandler == null)
			{
				logError("Inside getBookMark() : mAppEngHandler is null.");
				return;
			}
			
			// Uses the same GoalRequest type as addGoal; only code 72, compared with 65, separates
			// the two operations.
			Message loopMsg = mAppEngHandler.obtainMessage(72, "getBookMark");
			loopMsg.obj = _req;
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit getBookMark()");
		}
		public void getGoal(GetGoalRequest _req)
		{
			logDebug("Inside addEvFrRegistration()");
			if(mAppEngHandler == null)
			{
				logError("Inside addEvFrRegistration() : mAppEngHandler is null.");
				return;
			}
			
			// Code 66 carries a GetGoalRequest.
			Message loopMsg = mAppEngHandler.obtainMessage(66, "Registration");
			loopMsg.obj = _req;
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit addEvFrRegistration()");
		}
		public void getSetGoal(GetGoal _req)
		{
			logDebug("Inside addEvFrRegistration()");
			if(mAppEngHandler == null)
			{
				logError("Inside addEvFrRegistration() : mAppEngHandler is null.");
				return;
			}
			
			// Code 69 carries a GetGoal object, a different type from getGoal's request.
			Message loopMsg = mAppEngHandler.obtainMessage(69, "Registration");
			loopMsg.obj = _req;
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit addEvFrRegistration()");
		}
		public void addEvrEventList(WebinarRequest _req)
		{
			logDebug("Inside addEvFrRegistration()");
			if(mAppEngHandler == null)
			{
				logError("Inside addEvFrRegistration() : mAppEngHandler is null.");
				return;
			}
			
			// Code 67 carries the webinar list request.
			Message loopMsg = mAppEngHandler.obtainMessage(67, "Registration");
			loopMsg.obj = _req;
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit addEvFrRegistration()");
		}
		public void webinarCancelBooking(WebinarCancelBooking  _req)
		{
			logDebug("Inside addEvFrRegistration()");
			if(mAppEngHandler == null)
			{
				logError("Inside addEvFrRegistration() : mAppEngHandler is null.");
				return;
			}
			
			// Code 68 carries the booking to cancel.
			Message loopMsg = mAppEngHandler.obtainMessage(68, "Registration");
			loopMsg.obj = _req;
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit addEvFrRegistration()");
		}
		
		public void addEvFrGenrateOTP(GenrateOTPReq _req)
		{
			logDebug("Inside addEvFrGenrateOTP()");
			if(mAppEngHandler == null)
			{
				logError("Inside addEvFrGenrateOTP() : mAppEngHandler is null.");
				return;
			}
			
			// Code 59 starts OTP generation; verification follows with code 60.
			Message loopMsg = mAppEngHandler.obtainMessage(59, "Genrate OTP");
			loopMsg.obj = _req;
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit addEvFrGenrateOTP()");
		}
		
		
		public void addEvFrSaveProfile(SaveProfileReq req)
		{
			logDebug("Inside addEvFrGenrateOTP()");
			if(mAppEngHandler == null)
			{
				logError("Inside addEvFrGenrateOTP() : mAppEngHandler is null.");
				return;
			}
			
			// Code 63 carries the profile to save, even though the label and logs say OTP.
			Message loopMsg = mAppEngHandler.obtainMessage(63, "Genrate OTP");
			loopMsg.obj = req;
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit addEvFrGenrateOTP()");
		}
		public void addEvFrVerifyOTP(VerifyOTPReq _req)
		{
			logDebug("Inside addEvFrVerifyOTP()");
			if(mAppEngHandler == null)
			{
				logError("Inside addEvFrVerifyOTP() : mAppEngHandler is null.");
				return;
			}
			
			// Code 60 carries the OTP verification request.
			Message loopMsg = mAppEngHandler.obtainMessage(60, "Genrate OTP");
			loopMsg.obj = _req;
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit addEvFrVerifyOTP()");
		}
		
		public void addEvFrGetProfile(GetProfileReq _req)
		{
			logDebug("Inside addEvFrGetProfile()");
			if(mAppEngHandler == null)
			{
				logError("Inside addEvFrGetProfile() : mAppEngHandler is null.");
				return;
			}
			
			// Code 62 requests profile details.
			Message loopMsg = mAppEngHandler.obtainMessage(62, "Get Profile Detail");
			loopMsg.obj = _req;
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit addEvFrGetProfile()");
		}
		
		
		public void addEvFrGetLTIScore(GetProfileReq _req)
		{
			logDebug("Inside addEvFrGetLTIScore()");
			if(mAppEngHandler == null)
			{
				logError("Inside addEvFrGetLTIScore() : mAppEngHandler is null.");
				return;
			}
			
			// Uses the same GetProfileReq type as addEvFrGetProfile; code 64 instead of 62 selects
			// the score request.
			Message loopMsg = mAppEngHandler.obtainMessage(64, "Get LTI Score");
			loopMsg.obj = _req;
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit addEvFrGetProfile()");
		}
		
		public void addEvFrResetPassword(ResetPasswordReq _req)
		{
			logDebug("Inside addEvFrResetPassword()");
			if(mAppEngHandler == null)
			{
				logError("Inside addEvFrResetPassword() : mAppEngHandler is null.");
				return;
			}
			
			// Code 61 carries the password reset request.
			Message loopMsg = mAppEngHandler.obtainMessage(61, "Reset Password");
			loopMsg.obj = _req;
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit addEvFrResetPassword()");
		}
		
		public void addEvFrSyncStart()
		{
			logDebug("Inside addEvFrSyncStart()");
			if(mAppEngHandler == null)
			{
				logError("Inside addEvFrSyncStart() : mAppEngHandler is null.");
				return;
			}
			
			// Code 17 has no payload, so obj stays the label string.
			Message loopMsg = mAppEngHandler.obtainMessage(17, "Sync Start");
			
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit addEvFrSyncStart()");
		}
		
		/**
		 * Posts a request to delete a course.
		 */
		public void addEventFrCouseDelete(String packageCode, int syncFlag)
		{
			logDebug("Inside addEventFrCouseDelete()");
			if(mAppEngHandler == null)
			{
				logError("Inside addEventFrCouseDelete() : mAppEngHandler is null.");
				return;
			}
			
			// Code 39. The package code string is carried as obj and the sync flag is passed
			// through unchanged in arg1, so the handler must read both.
			Message loopMsg = mAppEngHandler.obtainMessage(39, "Delete course code.");
			loopMsg.obj = packageCode;
			loopMsg.arg1 = syncFlag;
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit addEventFrCouseDelete()");
		}
		
	//Refresh Token
	public void refreshToken(AduroLoginReq _req)
	{
		logDebug("Inside refreshToken()");
		if(mAppEngHandler == null)
		{
			logError("Inside loginReq() : mAppEngHandler is null.");
			return;
		}
		
		// Code 3 uses the same AduroLoginReq type as login; only the code, 3 instead of 0,
		// separates a token refresh from a sign-in.
		Message loopMsg = mAppEngHandler.obtainMessage(3, "LFresh Token Request");
		
		loopMsg.obj = _req;
		mAppEngHandler.sendMessage(loopMsg);
		
		logDebug("Exit refreshToken()");
	}
	
	//Download complete notification
		public void completeDownloadNotify(AduroCourseDldNotiFyReq _req)
		{
			logDebug("Inside completeDownloadNotify()");
			if(mAppEngHandler == null)
			{
				logError("Inside completeDownloadNotify() : mAppEngHandler is null.");
				return;
			}
			
			// Code 40 reports that a course download finished.
			Message loopMsg = mAppEngHandler.obtainMessage(40, "Successfully Download Request");
			
			loopMsg.obj = _req;
			mAppEngHandler.sendMessage(loopMsg);
			
			logDebug("Exit completeDownloadNotify()");
		}
	
	
	//Package state request
	public void addEvFrPkgState(AudroPkgReq _pkgState)
	{
		logDebug("Inside addEvFrBuyPkg()");
		if(mAppEngHandler == null)
		{
			logError("Inside addEvFrBuyPkg() : mAppEngHandler is null.");
			return;
		}
		
		// Code 22 carries the package state request.
		Message loopMsg = mAppEngHandler.obtainMessage(22, "Pkg Stat");
		loopMsg.obj = _pkgState;
		mAppEngHandler.sendMessage(loopMsg);
		
		logDebug("Exit addEvFrBuyPkg()");
	}
	
	public void downloadFileReq(String _filePath, int _fileID, int _pkgID)
	{
		logDebug("Inside downloadFileReq()");
		if(mAppEngHandler == null)
		{
			logError("Inside downloadFileReq() : mAppEngHandler obj is null.");
			return;
		}
		
		// Three values travel in one message: the path as obj, the file id in arg1 and the package
		// id in arg2. Code 8 marks a file download.
		Message loopMsg = mAppEngHandler.obtainMessage(8, "File Download Req");
		loopMsg.obj = _filePath;
		loopMsg.arg1 = _fileID;
		loopMsg.arg2 = _pkgID;
		mAppEngHandler.sendMessage(loopMsg);
		
		logDebug("Exit downloadFileReq()");
	}

	
	/**
	 * This method is used to check for the availability of course for download.
	 * @param _req
	 */
	public void validateCourseDownload(AudroValidateCourseDldReq _req)
	{
		logDebug("Inside validateCourseDownload()");
		if(mAppEngHandler == null)
		{
			logError("Inside validateCourseDownload() : mAppEngHandler is null.");
			return;
		}
		
		// Code 41 asks whether the course can be downloaded.
		Message loopMsg = mAppEngHandler.obtainMessage(41, "Check for Course availability");
		
		loopMsg.obj = _req;
		mAppEngHandler.sendMessage(loopMsg);
		
		logDebug("Exit validateCourseDownload()");
	}
	
	/**
	 * This method is used to request the report URL.
	 * @param _req
	 */
	public void getReportURL(AudroValidateCourseDldReq _req)
	{
		logDebug("Inside getReportURL()");
		if(mAppEngHandler == null)
		{
			logError("Inside getReportURL() : mAppEngHandler is null.");
			return;
		}
		
		// Uses the same request type as validateCourseDownload; code 57 instead of 41 selects the
		// report URL.
		Message loopMsg = mAppEngHandler.obtainMessage(57, "get Report URL");
		
		loopMsg.obj = _req;
		mAppEngHandler.sendMessage(loopMsg);
		
		logDebug("Exit validateCourseDownload()");
	}					// Network Object;

	/**
	 * Queues the package-code request with what code 50; any result comes from whatever processes
	 * that message, not from this call.
	 */
	public void addPackageCode(AudroAddPAckageCodeReq obj){
		logDebug("Inside addPackageCode()");

		if(mAppEngHandler == null){
			logError("Inside addPackageCode() : mAppEngHandler is null.");
			return;
		}

		Message msg = mAppEngHandler.obtainMessage(50, "Add Package Code");
		// obtainMessage put the label string into obj; this replaces it, so the handler receives
		// the request bean and the label is lost.
		msg.obj = obj;
		mAppEngHandler.sendMessage(msg);

		logDebug("Exit addPackageCode()");
	}

	/**
	 * Queues the request with what code 55; as in the other request methods, nothing is sent when
	 * the handler is missing.
	 */
	public void getWordofDay(AudroGetWordReqBean obj){
		logDebug("Inside addPackageCode()");

		if(mAppEngHandler == null){
			logError("Inside addPackageCode() : mAppEngHandler is null.");
			return;
		}

		Message msg = mAppEngHandler.obtainMessage(55, "Get Word Req");
		msg.obj = obj;
		mAppEngHandler.sendMessage(msg);

		logDebug("Exit addPackageCode()");
	}
	/**
	 * Queues the attempt request with what code 70, distinct from the 71 used by PushAnswerReq.
	 */
	public void PushAnswerAttemptedReq(PushAnswerAttemptReq obj){
		logDebug("Inside PushAnswerAttemptedReq()");

		if(mAppEngHandler == null){
			logError("Inside PushAnswerAttemptedReq() : mAppEngHandler is null.");
			return;
		}

		Message msg = mAppEngHandler.obtainMessage(70, "PushAnswerAttemptedReq");
		msg.obj = obj;
		mAppEngHandler.sendMessage(msg);

		logDebug("Exit PushAnswerAttemptedReq()");
	}

	public void PushAnswerReq(PushAnsReq obj){
		logDebug("Inside PushAnswerReq()");

		if(mAppEngHandler == null){
			logError("Inside PushAnswerReq() : mAppEngHandler is null.");
			return;
		}

		Message msg = mAppEngHandler.obtainMessage(71, "PushAnswerReq");
		msg.obj = obj;
		mAppEngHandler.sendMessage(msg);

		logDebug("Exit PushAnswerReq()");
	}

	/**
	 * Takes the same bean type as addPackageCode but posts what code 53, so the handler tells the
	 * two requests apart only by that code.
	 */
	public void getPackageCodeinfo(AudroAddPAckageCodeReq obj){
		logDebug("Inside addPackageCode()");

		if(mAppEngHandler == null){
			logError("Inside addPackageCode() : mAppEngHandler is null.");
			return;
		}

		Message msg = mAppEngHandler.obtainMessage(53, "get Package Code");
		msg.obj = obj;
		mAppEngHandler.sendMessage(msg);

		logDebug("Exit addPackageCode()");
	}

	/**
	 * Queues the version-check request with what code 43.
	 */
	public void checkCourseUpdate(AudroCheckVersionReq obj){
		logDebug("Inside validateCourseDownload()");

		if(mAppEngHandler == null){
			logError("Inside validateCourseDownload() : mAppEngHandler is null.");
			return;
		}
		Message msg = mAppEngHandler.obtainMessage(43, "Check for Course update");
		msg.obj = obj;
		mAppEngHandler.sendMessage(msg);

		logDebug("Exit validateCourseDownload()");
	}

	/**
	 * Queues the chapter download request with what code 47.
	 */
	public void chapterContentDld(AudroChapterDldReq obj){
		logDebug("Inside validateCourseDownload()");

		if(mAppEngHandler == null){
			logError("Inside validateCourseDownload() : mAppEngHandler is null.");
			return;
		}
		Message msg = mAppEngHandler.obtainMessage(47, "Download chapter content");
		msg.obj = obj;
		mAppEngHandler.sendMessage(msg);

		logDebug("Exit validateCourseDownload()");
	}


	/** This methods initialize the value of evalution fragment data from practice screen.
	 * @param obj is Identification of module.
	 */
	public void addEvFrPracParse(String obj){
		// Only a null id is rejected; an empty string is still queued.
		if(obj == null){
			logError("Inside addEvFrPracParse() : moduleID is null.");
			return;
		}
		// Unlike the other request methods, obj here is the plain id string rather than a request
		// bean.
		Message msg = mAppEngHandler.obtainMessage(6, "Parsing data");
		msg.obj = obj;
		mAppEngHandler.sendMessage(msg);
		logDebug("Exit addEvFrPracParse()");
	}

	/** This method saves the course pref bean in the course pref file, unless one with the same Edge Id and the static licence key is stored.
	 * @param curCPrefBean is object of Edge Id and licence key.
	 */

	public void saveCoursePrefData(CoursePrefBean curCPrefBean){
		// An Edge id is required because it is the only key used to find an existing entry below.
		if(curCPrefBean == null || curCPrefBean.getcEdgeId() == null || curCPrefBean.getcEdgeId().length() <= 0){
			logError("Inside saveCoursePrefData() : curCPrefBean is null.");
			return;
		}

		// Holds the Edge id of the incoming bean, which the loop compares against each stored
		// bean.
		String curLicKey 				= curCPrefBean.getcEdgeId();
		AppUtility appUtility 			= new AppUtility(mContext, mElogger);
		// Loads the whole stored list; each call reads, changes and rewrites the complete
		// preference data.
		CourseListPref mCourseLst 		= appUtility.getCourseListPrefObj();;
		boolean tempFlag				= false;


		// With nothing stored yet, the new bean becomes the only entry with no duplicate check.
		if(mCourseLst == null || mCourseLst.getmCPList() == null || mCourseLst.getmCPList().size() <= 0){
			ArrayList<CoursePrefBean> mCPList	= new ArrayList<CoursePrefBean>();
			mCPList.add(curCPrefBean);

			mCourseLst = new CourseListPref();
			mCourseLst.setmCPList(mCPList);

		}else{
			ArrayList<CoursePrefBean> mCPList	= mCourseLst.getmCPList();
			CoursePrefBean mCPBean				= null;
			int count = mCPList.size();
			for(int i=0; i<count;i++){
				mCPBean = mCPList.get(i);
				// A stored bean counts as a match only when its Edge id equals the new one
				// ignoring case and its package code equals Static_Licence_Key ignoring case. For
				// example, a stored bean with the same Edge id but another package code does not
				// match, so the new bean is appended and the list then holds two beans with that
				// Edge id.
				if(mCPBean.getcEdgeId() != null && mCPBean.getcEdgeId().equalsIgnoreCase(curLicKey)
						&& mCPBean.getPackage_code() != null && mCPBean.getPackage_code().equalsIgnoreCase(ReleaseConstant.Static_Licence_Key)){
					tempFlag = true;
					// On a match the caller's bean is given the stored ScnEdgeId even though it is
					// not added to the list.
					curCPrefBean.setScnEdgeId(mCPBean.getScnEdgeId());
					break;
				}
			}

			if(!tempFlag){
				mCPList.add(curCPrefBean);
				mCourseLst.setmCPList(mCPList);
			}
		}

		// Writes the list back in every case that gets this far, including when a match left it
		// unchanged.
		appUtility.saveCoursePref(mCourseLst);
	}

	/** This method parsing the XML file
	 * @param filePath 		= Path of the folder of the xml file
	 * @param cEdgeId		= Name of the xml file
	 * @param parserType	= Type of xml to be parsed
	 * @return false when the file is missing or parsing failed.
	 */

	@SuppressWarnings("static-access")
	public boolean parsingXML(String filePath, String cEdgeId, int parserType){
		logDebug("Inside parsingXML() ");

		// Both parts are required because the file path is built by joining them.
		if(filePath == null){
			logError("Inside parsingXML() : filePath is null.");
			return false;
		}

		if(cEdgeId == null){
			logError("Inside parsingXML() : fileName is null.");
			return false;
		}

		ParserXmlHandler XMLHandler = null;
		try {
			SAXParserFactory saxPF 	= SAXParserFactory.newInstance();
			saxPF.setNamespaceAware(true);
			SAXParser saxParser 	= saxPF.newSAXParser();
			XMLReader xmlReader 	= saxParser.getXMLReader();

			// parserType picks both the handler type and which static list in AppConstant is reset
			// before parsing; the list is cleared first, so a failed parse leaves it empty or
			// partly filled.
			switch (parserType) {

			// Concept and practice files are parsed into the conversation list.
			case 8:
			// Types 8, 26 and 6 all share handler type 8 and the conversation list.
			case 26:
			case 6:
				AppConstant.mConversationList =  new ArrayList<>();

				XMLHandler = new ParserXmlHandler (8);
				xmlReader.setContentHandler(XMLHandler);

				// The folder and name are joined with no separator, so filePath must end with one;
				// "content/" + "c1.xml" gives "content/c1.xml", while "content" + "c1.xml" gives
				// "contentc1.xml".
				File file = new File(filePath+cEdgeId);
				if(!file.exists()){
					logError("Inside parsingXML() : CONCEPT_XML or PRACTICE : "+filePath+cEdgeId+" not found.");
					return false;
				}
				// With encrypted content the source is decrypted into "temp_" plus the file name
				// in the same folder, and that copy is what gets parsed.
				if(ReleaseConstant.APP_CONTENT_ENC){
					String inputFile = file.getAbsolutePath();
					String outPutFile = file.getParent() + File.separator + "temp_" + file.getName();
					FileEncDec mFEncDec = new FileEncDec(inputFile, outPutFile);
					mFEncDec.decrypt();
					logDebug("Inside parsingXML() : CONCEPT_XML or PRACTICE : inputFile : "+inputFile);
					logDebug("Inside parsingXML() : CONCEPT_XML or PRACTICE : outPutFile : "+outPutFile);
					FileInputStream is = new FileInputStream(outPutFile);
					try {
						xmlReader.parse(new InputSource(is));
					} finally {
						is.close();
						File tempFile = new File(outPutFile);
						if(tempFile.exists() && !tempFile.delete()){
							logError("Inside parsingXML() : CONCEPT_XML or PRACTICE : outPutFile not deleted. : "+outPutFile);
						}
					}
				}else{
					FileInputStream is = new FileInputStream(file.getAbsolutePath());
					try {
						xmlReader.parse(new InputSource(is));
					} finally {
						is.close();
					}
				}
				break;

			// Scenario files are always read directly, whatever APP_CONTENT_ENC says.
			case 5:
				AppConstant.mScenarioList =  new ArrayList<>();

				XMLHandler = new ParserXmlHandler (5);
				xmlReader.setContentHandler(XMLHandler);
				File file1 = new File(filePath+cEdgeId);
				if(!file1.exists()){
					logError("Inside parsingXML : SCENARIO_XML : "+filePath+cEdgeId+" not found.");
					return false;
				}
				logDebug("Inside parsingXML() : SCENARIO_XML : file.getPath() : "+file1.getPath());
				FileInputStream is1 = new FileInputStream(file1.getPath());
				try {
					xmlReader.parse(new InputSource(is1));
				} finally {
					is1.close();
				}
				break;

			case 10:
				AppConstant.mVocabularyList =  new ArrayList<>();

				XMLHandler = new ParserXmlHandler (10);
				xmlReader.setContentHandler(XMLHandler);

				File file2 = new File(filePath+cEdgeId);
				if(!file2.exists()){
					logError("Inside parsingXML : VOCABULARY_XML : "+filePath+cEdgeId+" not found.");
					return false;
				}
				if(ReleaseConstant.APP_CONTENT_ENC){
					String inputFile = file2.getAbsolutePath();
					String outPutFile = file2.getParent() + File.separator + "temp_" + file2.getName();
					FileEncDec mFEncDec = new FileEncDec(inputFile, outPutFile);
					mFEncDec.decrypt();
					logDebug("Inside parsingXML() : VOCABULARY_XML : inputFile : "+inputFile);
					logDebug("Inside parsingXML() : VOCABULARY_XML : outPutFile : "+outPutFile);
					FileInputStream is = new FileInputStream(outPutFile);
					try {
						xmlReader.parse(new InputSource(is));
					} finally {
						is.close();
					}
					// delete un encrypt file
					file2 = new File(outPutFile);
					if(file2 != null && file2.exists()){
						if(!file2.delete()){
							logError("Inside parsingXML() : VOCABULARY_XML : outPutFile not deleted. : "+outPutFile);
						}
					}
				}else{
					FileInputStream is = new FileInputStream(file2.getAbsolutePath());
					try {
						xmlReader.parse(new InputSource(is));
					} finally {
						is.close();
					}
				}
				break;

			// An unknown parserType resets no list and parses nothing, yet the method still
			// returns true.
			default:
				logError("Inside parsingXML() : mXmlType not found.");
			}
		}catch(Exception ex){
			logError("Inside parsingXML() : Exception : "+ex);
			return false;
		}
		logDebug("Exit parsingXML()");
		return true;
	}

	/** This method inserts the rows into the given table.
	 * @return result of the insert, -1 when the engine or DB is not initialized.
	 */

	public int inserIntoDb(DeviceTableType tableIndx, ArrayList<BaseBean> dataList){
		logDebug("Inside inserIntoDb()");
		if(!initFlag || mDatabase == null){
			logError("Inside inserIntoDb(): Either Engine or DataBase is not initialized");
			return -1;
		}
		logDebug("Exit inserIntoDb()");
		
		// Only prints to standard output for the course table; the insert below runs the same way
		// for every table.
		if(tableIndx.equals(DeviceTableType.CourseTable_UPdate)){
			System.out.print("Course Insert");
		}
		// Returns whatever insertRows reports; this method adds only the initialization check.
		return mDatabase.insertRows(tableIndx, dataList);
	}

	/** This method is used to update the data in Db
	 * @return value after updating the data in db return true/false.
	 */

	public boolean updateRow(DeviceTableType tableIndx, ArrayList<BaseBean> dataList, String whereClause, String[] whereArgs){
		logDebug("Inside updateRow()");

		if(!initFlag || mDatabase == null){
			logError("Inside updateRow(): Either Engine or DataBase is not initialized");
			return false;
		}
		logDebug("Exit updateRow()");
		if(tableIndx.equals(DeviceTableType.CourseTable_UPdate)){
			System.out.print("Course Insert");
		}
		// The where clause and arguments are passed unchanged, so any SQL they hold is interpreted
		// by Database.updateRows.
		return mDatabase.updateRows(tableIndx, dataList, whereClause, whereArgs);
	}

	/** This method deletes rows of a table in db
	 * @return value after deletion db return true/false.
	 */

	public boolean deleteRow(DeviceTableType tableIndx, String whereClause, String[] whereArgs){
		logDebug("Inside deleteRow()");

		if(!initFlag || mDatabase == null){
			logError("Inside deleteRow(): Either Engine or DataBase is not initialized");
			return false;
		}

		logDebug("Exit deleteRow()");

		// The where clause and arguments are passed to deleteRows without being checked here.
		return mDatabase.deleteRows(tableIndx, whereClause, whereArgs);
	}

	/** This method gets all the information of tables in list
	 * @param listType is the type of list.
	 * @param selsctStmnt is the selection of the query.
	 */

	public ArrayList<BaseBean> getInfoList(int listType, String selsctStmnt){
		logDebug("Inside getInfoList()");
		ArrayList<BaseBean> returnList = null;

		if(listType <= -1 && listType >= 29){
			return null;
		}

		// Each listType maps to one table, with selsctStmnt used as the selection; types 3 and 5
		// have no case and, like any other unknown value, fall to default and give null.
		try{
			switch (listType) {

			case 0:
				returnList = queryTable(DeviceTableType.UserInfoTable, null, selsctStmnt, null, null, null, null);
				break;

			case 27:
				returnList = queryTable(DeviceTableType.PackageInfo_Table, null, selsctStmnt, null, null, null, null);
				break;

			case 28:
				returnList = queryTable(DeviceTableType.Component_Comp_Table, null, selsctStmnt, null, null, null, null);
				break;

			case 1:
				returnList = queryTable(DeviceTableType.HonorTable, null, selsctStmnt, null, null, null, null);
				break;

			case 2:
				returnList = queryTable(DeviceTableType.CourseTable_UPdate, null, selsctStmnt, null, null, null, null);
				break;

			case 4:
				returnList = queryTable(DeviceTableType.CatLogContentTable, null, selsctStmnt, null, null, null, null);
				break;

			case 6:
				returnList = queryTable(DeviceTableType.GameTable, null, selsctStmnt, null, null, null, null);
				break;

			case 7:
				returnList = queryTable(DeviceTableType.ScenarioTable_UPdate, null, selsctStmnt, null, null, null, null);
				break;

			case 8:
				returnList = queryTable(DeviceTableType.ExerciseTable, null, selsctStmnt, null, null, null, null);
				break;

			case 9:
				returnList = queryTable(DeviceTableType.ActiviyTable, null, selsctStmnt, null, null, null, null);
				break;

			case 10:
				returnList = queryTable(DeviceTableType.PracticeTable, null, selsctStmnt, null, null, null, null);
				break;

			case 11:
				returnList = queryTable(DeviceTableType.ConversationTable, null, selsctStmnt, null, null, null, null);
				break;

			case 12:
				returnList = queryTable(DeviceTableType.VocabularyTable, null, selsctStmnt, null, null, null, null);
				break;

			case 13:
				returnList = queryTable(DeviceTableType.VocabWordTable, null, selsctStmnt, null, null, null, null);
				break;

			case 14:
				returnList = queryTable(DeviceTableType.QuestionTable, null, selsctStmnt, null, null, null, null);
				break;

			case 15:
				returnList = queryTable(DeviceTableType.AnswerTable, null, selsctStmnt, null, null, null, null);
				break;

			case 16:
				returnList = queryTable(DeviceTableType.TextSegmentTable, null, selsctStmnt, null, null, null, null);
				break;

			case 17:
				returnList = queryTable(DeviceTableType.TrackingTable, null, selsctStmnt, null, null, null, null);
				break;

			case 18:
				// Same table as type 17, but with "endTime desc" as the sort order so the newest
				// rows come first.
				returnList = queryTable(DeviceTableType.TrackingTable, null, selsctStmnt, null, null, null, "endTime desc");
				break;

			case 19:
				returnList = queryTable(DeviceTableType.PullIrTable, null, selsctStmnt, null, null, null, null);
				break;	

			case 20:
				returnList = queryTable(DeviceTableType.TrackSyncTime, null, selsctStmnt, null, null, null, null);
				break;

			case 21:
				returnList = queryTable(DeviceTableType.PurchaseTable, null, selsctStmnt, null, null, null, null);
				break;

			case 22:
				returnList = queryTable(DeviceTableType.ScreenInstTable, null, selsctStmnt, null, null, null, null);
				break;

			case 23:
				returnList = queryTable(DeviceTableType.TestTable, null, selsctStmnt, null, null, null, null);
				break;

			case 24:
				returnList = queryTable(DeviceTableType.ScnScoreTable, null, selsctStmnt, null, null, null, null);
				break;

			case 25:
				// Same table as type 24, sorted by writeTime with the newest first.
				returnList = queryTable(DeviceTableType.ScnScoreTable, null, selsctStmnt, null, null, null, "writeTime desc");
				break;

			case 26:
				// Same course table as type 2, sorted by writeTime with the newest first.
				returnList = queryTable(DeviceTableType.CourseTable_UPdate, null, selsctStmnt, null, null, null, "writeTime desc");
				break;

			default:
				logError("getInfoList(): Get unknown list type");
				break;
			}
		}catch(Exception e){
			// An exception from queryTable is only logged, so the caller sees the null that
			// returnList still holds.
			logError("getInfoList(): Exception "+e);
		}
		logDebug("Exit getInfoList()");
		return returnList;
	}

	/** This method query the information of tables in list
	 * @param tableIndx is the type of table.
	 * @return returnList of query, null on failure.
	 */

	public ArrayList<BaseBean> queryTable(DeviceTableType tableIndx, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder){
		ArrayList<BaseBean> returnList = null;
		try{
			// The check sits inside the try, so a missing engine, a missing database and a thrown
			// exception all give the same null result.
			if(!initFlag || mDatabase == null){
				mElogger.error("queryTable(): Either Engine or DataBase is not initialized");
				return returnList;
			}
			returnList =  mDatabase.queryTable(tableIndx, projection, selection, selectionArgs, groupBy, having, sortOrder);
		}catch(Exception e){
			returnList = null;
		}

		return returnList;
	}

	/** This method increment the size of downloaded course.
	 * @param downloadedKb is the number of KB downloaded so far.
	 * @param totalKb is the total size of the download in KB.
	 */
	public void incrementProgressBar(int downloadedKb, int totalKb){

		// respCode carries the KB downloaded so far rather than a result code, and fileSize carries
		// the total KB; the UI works out the percentage from the two.
		EngineResponse resp = new EngineResponse();
		resp.respCode = downloadedKb;
		resp.fileSize = totalKb;

		BaseUI.notifyUI(EventType.PROGRESS_INCREMENT, resp);
	}

	/**
	 * Reports every outcome to the UI with code 45 instead of returning a value; -10001 means a
	 * missing request or network object, -10007 no network, -10023 a missing or rejected reply,
	 * -10024 a request mapping failure and -10025 other failures.
	 */
	private void checkUpdate_Course(final AudroCheckVersionReq checkreq){
		logDebug("Inside networkAuthenticate()");

		// Final so the anonymous callback can fill in the same response object after this method
		// has returned.
		final EngineResponse engResp = new EngineResponse();

		if(checkreq == null){
			logError("Inside networkAuthenticate() : loginReq obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI(45, -1, engResp);
			return;
		}

		if(mNetwork == null){
			logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI(45, -1, engResp);
			return;
		}

		if(!mNetwork.isNetworkAvailable()){
			logError("Inside networkvalidateCourseDownload() : Network is not Available.");
			engResp.respCode = -10007;
			BaseUI.notifyUI(45, -1, engResp);
			return;
		}

		// Final so the callback can reuse the mapper to parse the reply.
		final ObjectMapper mapper = new ObjectMapper();
		try{
			final String reqStr = mapper.writeValueAsString(checkreq);
			logDebug("Inside networkAuthenticate() : reqStr :"+reqStr);

			// The reply arrives asynchronously, so the exit log below can run before onResponse or
			// onError.
			mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>(){

				@Override
				public void onResponse(NetworkResponse networkResponse) {

					try{
						// The network code copied here is overwritten on every path below, so it
						// never reaches the UI as the final respCode.
						engResp.respCode = networkResponse.netRespCode;
						engResp.resStr = networkResponse.respStr;

						if(engResp.resStr == null){
							engResp.respCode = -10023;
							BaseUI.notifyUI(45, -1, engResp);
							logError("Inside networkAuthenticate() : resStr is null");
							return;
						}
						logDebug("Inside networkAuthenticate() : resStr :"+engResp.resStr);
						AudroCheckVersionResp mLoginResp = mapper.readValue(engResp.resStr,AudroCheckVersionResp.class);

						if(mLoginResp == null){
							engResp.respCode = -10023;
							BaseUI.notifyUI(45, -1, engResp);
							logError("Inside networkAuthenticate() : mLoginResp is null");
							return;
						}

						if(mLoginResp.getRetCode() == null){
							engResp.respCode = -10023;
							BaseUI.notifyUI(45, -1, engResp);
							logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
							return;
						}

						// Success needs a retCode of "SUCCESS" ignoring case and a non-null
						// retVal; only then is respCode 100 and mObject the parsed reply.
						if(mLoginResp.getRetCode().equalsIgnoreCase("SUCCESS") && mLoginResp.getRetVal() != null){

							engResp.respCode = 100;
							engResp.mObject = mLoginResp;

							BaseUI.notifyUI(45, -1, engResp);
							Log.d(TAG, "checkUpdate_Course "+engResp.resStr);

						}else{
							engResp.respCode = -10023;
							BaseUI.notifyUI(45, -1, engResp);
							return;
						}
					}catch(Exception e){
						logError("Inside networkAuthenticate() : JsonGenerationException : "+e);
						engResp.respCode = -10025;
						BaseUI.notifyUI(45, -1, engResp);
					}

				}

				@Override
				public void onError(String response, int errorCode) {
					// The response text and errorCode are ignored; every network error becomes
					// -10025.
					engResp.respCode = -10025;
					BaseUI.notifyUI(45, -1, engResp);
				}});
		}catch(JsonMappingException e){
			logError("Inside networkAuthenticate() : JsonMappingException : "+e);
			engResp.respCode = -10024;
			BaseUI.notifyUI(45, -1, engResp);
		}catch(IOException e){
			logError("Inside networkAuthenticate() : IOException : "+e);
			engResp.respCode = -10025;
			BaseUI.notifyUI(45, -1, engResp);
		}

		logDebug("Exit networkAuthenticate()");
	}

    /**
     * Returns false only when existing rows are found but the course list is null, or when a bulk
     * insert fails on the first-load path. Failed single-row updates or inserts are only logged
     * and still return true.
     */
    public boolean saveCourseDatafromJSON() {
        logDebug("Inside saveCourseData() ");

        boolean rv = true;
        ArrayList<BaseBean> mCDL = JSONHandler.mCourseList;
        ArrayList<BaseBean> mCAL = JSONHandler.mCatLogList;
        ArrayList<BaseBean> mSCNL = JSONHandler.mScnList;
        // Runs before any check, so the preference bean is saved even when the method later
        // returns false.
        saveCoursePrefData(JSONHandler.mCPrefBean);

        // The result only decides between the per-row upsert path and the bulk insert path; its
        // contents are not used.
        ArrayList<BaseBean> tempList = getInfoList(2, null);
        if (tempList != null && tempList.size() > 0) {
            // Returns before any table is touched and before the JSONHandler statics are cleared,
            // so the parsed data stays available.
            if (mCDL == null) {
             return false;
            } else {
                int courseListSize = mCDL.size();
                for (int i = 0; i < courseListSize; i++) {
                    CourseBean mCB = (CourseBean) mCDL.get(i);
                    if (mCB == null)
                        continue;
                    // sqlEscapeString quotes the value and doubles embedded quotes, so edge ID 42
                    // becomes the filter cEdgeID = '42'; the same string is used for both the
                    // lookup and the update.
                    String queryStr = "cEdgeID = " + DatabaseUtils.sqlEscapeString(String.valueOf(mCB.getcEdgeID()));
                    // One lookup per bean decides update versus insert, so a bean whose edge ID is
                    // already stored is overwritten rather than duplicated.
                    ArrayList<BaseBean> tempLCB = getInfoList(2, queryStr);
                    if (tempLCB != null && tempLCB.size() > 0) {
                        // Wraps the single bean because updateRow and inserIntoDb take lists.
                        ArrayList<BaseBean> updateCList = new ArrayList<BaseBean>();
                        updateCList.add(mCB);
                        // A false result is logged and the loop moves on to the next course.
                        if (!mAppEngine.updateRow(DeviceTableType.CourseTable_UPdate, updateCList, queryStr, null)) {
                            logError("Inside saveCourseData() : course data not update at at conent update.");
                        }
                    } else {
                        ArrayList<BaseBean> courseList = new ArrayList<BaseBean>();
                        courseList.add(mCB);
                        if (mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, courseList) <= 0) {
                            logError("Inside saveCourseData() : course data not inserted .");
                        }
                    }
                }
            }
            // Update or insert catlog content rows
            int catContSize = mCAL.size();
            // Unlike the course list, mCAL is read without a null check here, so the parser must
            // leave it non-null whenever course rows already exist.
            for (int i = 0; i < catContSize; i++) {
                CatLogContentBean mCCB = (CatLogContentBean) mCAL.get(i);
                if (mCCB == null)
                    continue;
                // Catalogue rows are matched on catContEdgeID, built the same quoted way as the
                // course filter.
                String queryStr = "catContEdgeID = "
                        + DatabaseUtils.sqlEscapeString(String.valueOf(mCCB.getCatContEdgeID()));
                ArrayList<BaseBean> tempLCC = getInfoList(4,
                        queryStr);
                if (tempLCC != null && tempLCC.size() > 0) {
                    ArrayList<BaseBean> catLogList = new ArrayList<BaseBean>();
                    catLogList.add(mCCB);
                    // A failed update is logged only; the remaining catalogue beans are still
                    // processed.
                    if (!updateRow(DeviceTableType.CatLogContentTable, catLogList,
                            queryStr, null)) {
                        logError("Inside saveCourseData() : CatLogContentTable data not update at conent update.");
                    }
                } else {
                    ArrayList<BaseBean> catLogList = new ArrayList<BaseBean>();
                    catLogList.add(mCCB);
                    if (inserIntoDb(DeviceTableType.CatLogContentTable, catLogList) <= 0) {
                        logError("Inside saveCourseData() : CatLogContentTable data not inserted at conent update.");
                    }
                }
            }
            // Update or insert Scenario table rows
            int scnListSize = mSCNL.size();
            // mSCNL must also be non-null on this path; null entries are skipped.
            for (int i = 0; i < scnListSize; i++) {
                ScenarioBean scB = (ScenarioBean) mSCNL.get(i);
                if (scB == null)
                    continue;
                // Scenario rows are matched on scnEdgeID.
                String queryStr = "scnEdgeID = " + DatabaseUtils.sqlEscapeString(String.valueOf(scB.getScnEdgeID()));
                ArrayList<BaseBean> tempLSNC = getInfoList(7, queryStr);
                if (tempLSNC != null && tempLSNC.size() > 0) {
                    ArrayList<BaseBean> scnList = new ArrayList<BaseBean>();
                    scnList.add(scB);
                    // Update and insert failures here are logged and do not change the return
                    // value.
                    if (!updateRow(DeviceTableType.ScenarioTable_UPdate, scnList, queryStr, null)) {
                        logError("Inside saveCourseData() : ScenarioTable data not update at conent update.");
                    }
                } else {
                    ArrayList<BaseBean> scnList = new ArrayList<BaseBean>();
                    scnList.add(scB);
                    if (inserIntoDb(DeviceTableType.ScenarioTable_UPdate, scnList) <= 0) {
                        logError("Inside saveCourseData() : ScenarioTable data not inserted at conent update.");
                    }
                }
            }
        } else {
            // First-load path: the whole course list goes in one call, and a result of zero or
            // less returns false before the other tables are written.
            if (inserIntoDb(DeviceTableType.CourseTable_UPdate, mCDL) <= 0) {
                logError("Inside saveCourseData() : course data not inserted.");
                rv = false;
                return rv;
            } else {
                // The size test means an empty catalogue list is not a failure: with 0 beans, a
                // result of 0 satisfies the first test but not the second, so the flow continues.
                if (inserIntoDb(DeviceTableType.CatLogContentTable, mCAL) <= 0 && mCAL.size() > 0) {
                    logError("Inside saveCourseData() : CatLogContentTable data not inserted.");
                    // deleteRow is called on the course table with null selection before returning
                    // false.
                    deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
                    rv = false;
                    return rv;
                } else {
                    // A scenario insert failure calls deleteRow on both the course and catalogue
                    // tables; an empty scenario list passes as in the catalogue step.
                    if (inserIntoDb(DeviceTableType.ScenarioTable_UPdate, mSCNL) <= 0 && mSCNL.size() > 0) {
                        logError("Inside saveCourseData() : ScenarioTable data not inserted.");
                        deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
                        deleteRow(DeviceTableType.CatLogContentTable, null, null);
                        rv = false;
                        return rv;
                    } else {
                        //Save last write time
                        TrackSyncTimeBean mWrBean = new TrackSyncTimeBean();
                        // The write time is stored as epoch milliseconds from new Date(), and only
                        // on the first-load path once all three inserts succeed.
                        DateBean mDtBean = new DateBean();
                        mDtBean.setLongDate(new Date().getTime());
                        mWrBean.setWriteTime(mDtBean);

                        ArrayList<BaseBean> mWrBeanList = new ArrayList<BaseBean>();
                        mWrBeanList.add(mWrBean);
                        // A failure here is logged only; the method still returns true.
                        if (inserIntoDb(DeviceTableType.TrackSyncTime, mWrBeanList) <= 0) {
                            logError("Inside saveCourseData() : TrackSyncTime not inserted.");
                        }
                    }
                }
            }
        }

        // Clearing the statics on success stops a later call from writing the same parsed content
        // again; the early-return paths leave them set.
        JSONHandler.mCourseList = null;
        JSONHandler.mCatLogList = null;
        JSONHandler.mScnList = null;
        JSONHandler.mCPrefBean = null;

        logDebug("Exit saveCourseData() ");
        // Always returns true here; rv only matters on the early returns above.
        return true;
    }

    /**
     * Uses the same existence probe as the course save, so whether rows come back decides between
     * upsert and bulk insert for exercises and practice items. Returns false only when a bulk
     * insert fails on the first-load path.
     */
    public boolean saveChapterDatafromJSON() {
        logDebug("Inside saveCourseData() ");
        boolean rv = true;
        // mEXL is read without a null check on both paths, so it must be non-null; mPracL may be
        // null.
        ArrayList<BaseBean> mEXL = JSONHandler.mExList;
        ArrayList<BaseBean> mPracL = JSONHandler.mPracList;

        ArrayList<BaseBean> tempList = getInfoList(2, null);
        if (tempList != null && tempList.size() > 0) {
            // Update or insert Exercise table rows
            int exListSize = mEXL.size();
            // Exercise beans are upserted one at a time, keyed on exEdgeID; null entries are
            // skipped.
            for (int i = 0; i < exListSize; i++) {
                ExerciseBean exB = (ExerciseBean) mEXL.get(i);
                if (exB == null)
                    continue;
                String queryStr = "exEdgeID = " + DatabaseUtils.sqlEscapeString(String.valueOf(exB.getExEdgeID()));
                ArrayList<BaseBean> tempLEXC = getInfoList(8, queryStr);
                if (tempLEXC != null && tempLEXC.size() > 0) {
                    ArrayList<BaseBean> exList = new ArrayList<BaseBean>();
                    exList.add(exB);
                    // Failures are logged and the loop goes on, so the method still returns true.
                    if (!updateRow(DeviceTableType.ExerciseTable, exList, queryStr, null)) {
                        logError("Inside saveCourseData() : ExerciseTable data not update at conent update.");
                    }
                } else {
                    ArrayList<BaseBean> exList = new ArrayList<BaseBean>();
                    exList.add(exB);
                    if (inserIntoDb(DeviceTableType.ExerciseTable, exList) <= 0) {
                        logError("Inside saveCourseData() : ExerciseTable data not inserted at conent update.");
                    }
                }
            }
            // The practice list is optional; null or empty skips all practice handling.
            if (mPracL != null && mPracL.size() > 0) {
                int pracBSize = mPracL.size();
                for (int i = 0; i < pracBSize; i++) {
                    PracticeBean pracB = (PracticeBean) mPracL.get(i);
                    if (pracB == null)
                        continue;
                    // Practice rows are matched on pracEdgeID; for ID 7 the filter is pracEdgeID =
                    // '7'.
                    String queryStr = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(String.valueOf(pracB.getPracEdgeID()));

                    // The lookup runs before the payload is moved to preferences, so the
                    // update-or-insert choice still depends only on the edge ID.
                    ArrayList<BaseBean> tempLPRC = getInfoList(10, queryStr);

                    // Games and resources data is kept in shared preferences instead of the table
                    if (pracB.getCatType()==22)
                    {
                        // Writes to the private preferences file "MyPreferences" under the edge ID
                        // plus "_Games"; for ID 7 the key is 7_Games. apply() commits in the
                        // background.
                        SharedPreferences mSharedPreferences = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                        SharedPreferences.Editor mEditorSetting = mSharedPreferences.edit();
                        mEditorSetting.putString(pracB.getPracEdgeID()+"_"+"Games", pracB.getData());
                        mEditorSetting.apply();
                        // Clearing the data means the row saved below carries an empty payload,
                        // and the full content lives only in the preference entry.
                        pracB.setData("");
                    }

                    // Works like the branch above with a "_Resources" key suffix; since catType
                    // has one value, at most one branch runs per bean.
                    if (pracB.getCatType()==25)
                    {
                        SharedPreferences mSharedPreferences = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                        SharedPreferences.Editor mEditorSetting = mSharedPreferences.edit();
                        mEditorSetting.putString(pracB.getPracEdgeID()+"_"+"Resources", pracB.getData());
                        mEditorSetting.apply();
                        pracB.setData("");
                    }

                    // Both paths send the bean after any preference handling, so the row reflects
                    // the cleared data.
                    if (tempLPRC != null && tempLPRC.size() > 0) {
                        ArrayList<BaseBean> pracList = new ArrayList<BaseBean>();
                        pracList.add(pracB);
                        if (!updateRow(DeviceTableType.PracticeTable, pracList, queryStr, null)) {
                            logError("Inside saveCourseData() : PracticeTable data not update at conent update.");
                        }
                    } else {
                        ArrayList<BaseBean> pracList = new ArrayList<BaseBean>();
                        pracList.add(pracB);
                        if (inserIntoDb(DeviceTableType.PracticeTable, pracList) <= 0) {
                            logError("Inside saveCourseData() : PracticeTable data not inserted at conent update.");
                        }
                    }
                }
            }

        } else {
            // First-load path: an exercise insert failure with a non-empty list calls deleteRow on
            // the course, catalogue and scenario tables too, before returning false.
            if (inserIntoDb(DeviceTableType.ExerciseTable, mEXL) <= 0 && mEXL.size() > 0) {
                logError("Inside saveCourseData() : ExerciseTable data not inserted.");
                deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
                deleteRow(DeviceTableType.CatLogContentTable, null, null);
                deleteRow(DeviceTableType.ScenarioTable_UPdate, null, null);
                rv = false;
                return rv;
            } else {
                // Practice items are inserted only when present; a failure calls deleteRow on all
                // four earlier tables and returns false.
                if (mPracL != null && mPracL.size() > 0) {
                    if (inserIntoDb(DeviceTableType.PracticeTable, mPracL) <= 0) {
                        deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
                        deleteRow(DeviceTableType.CatLogContentTable, null, null);
                        deleteRow(DeviceTableType.ScenarioTable_UPdate, null, null);
                        deleteRow(DeviceTableType.ExerciseTable, null, null);
                        logError("Inside saveCourseData() : PracticeTable data not inserted");
                        rv = false;
                        return rv;
                    }
                }
            }
        }


        logDebug("Exit saveCourseData() ");
        return true;
    }

    /**
     * Sends the request and waits for sendServerReq to return its response, then reports every
     * outcome exactly once through notifyUI code 73 with a response code in engResp.
     */
    public void setTnCAccepted(GoalRequest mRegReq) {
        logDebug("Inside setTnCAccepted()");
        EngineResponse engResp = new EngineResponse();

        // Checks run in a fixed order: missing request, then missing network object (both -10001),
        // then no connectivity (-10007).
        if (mRegReq == null) {
            logError("Inside setTnCAccepted() : mRegReq obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(73, -1, engResp);
            return;
        }

        if (mNetwork == null) {
            logError("Inside setTnCAccepted() : mNetwork obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(73, -1, engResp);
            return;
        }

        if (!mNetwork.isNetworkAvailable()) {
            logError("Inside setTnCAccepted() : Network is not Available.");
            engResp.respCode = -10007;
            BaseUI.notifyUI(73, -1, engResp);
            return;
        }
        // A new ObjectMapper is made on every call, so no mapper state carries over between
        // requests.
        ObjectMapper oMap = new ObjectMapper();
        try {
            String reqStr = oMap.writeValueAsString(mRegReq);

            logDebug("Inside setTnCAccepted() : reqStr :" + reqStr);
            NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);
            // The network's own response code is kept unless the body is null, in which case it is
            // replaced with -10023.
            engResp.respCode = netResp.netRespCode;
            engResp.resStr = netResp.respStr;

            if (engResp.resStr == null) {
                engResp.respCode = -10023;
                BaseUI.notifyUI(73, -1, engResp);
                logError("Inside setTnCAccepted() : resStr is null");

                return;
            }

            // Dereferences mAppEngHandler, so it throws NullPointerException if that field was
            // never set.
            mAppEngHandler.obtainMessage(73, "Login Resp");
            // On success the raw response text is passed as mObject, so the UI does its own
            // parsing.
            engResp.mObject = engResp.resStr;
            BaseUI.notifyUI(73, -1, engResp);
        } catch (JsonGenerationException e) {
            logError("Inside setTnCAccepted() : JsonGenerationException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(73, -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside setTnCAccepted() : JsonMappingException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(73, -1, engResp);
        } catch (IOException e) {
            logError("Inside setTnCAccepted() : IOException : " + e);
            engResp.respCode = -10025;
            BaseUI.notifyUI(73, -1, engResp);
        }
        logDebug("Exit setTnCAccepted()");
    }

    /**
     * Returns as soon as the request is handed to sendServerReq; the result arrives later in
     * onResponse and goes to the UI under notifyUI code 51.
     */
    private void addPackageCodeReq(AudroAddPAckageCodeReq mLoginReq) {
        logDebug("Inside networkAuthenticate()");
        final EngineResponse engResp = new EngineResponse();
        // Because the field is replaced with a new bean here, a retCode that matches none of the
        // branches below leaves the checks looking at this fresh object rather than a parsed
        // reply.
        mValidateCourseResp = new AudroAddPackageResp();
        // Final so the anonymous callback can capture it along with engResp.
        final ObjectMapper mapper = new ObjectMapper();

        if (mLoginReq == null) {
            logError("Inside networkAuthenticate() : loginReq obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(51, -1, engResp);
            return;
        }

        if (mNetwork == null) {
            logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(51, -1, engResp);
            return;
        }

        if (!mNetwork.isNetworkAvailable()) {
            logError("Inside networkvalidateCourseDownload() : Network is not Available.");
            engResp.respCode = -10007;
            BaseUI.notifyUI(51, -1, engResp);
            return;
        }

        try {
            String reqStr = mapper.writeValueAsString(mLoginReq);
            logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);
            // The callback runs after this method has already logged its exit line.
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse netResp) {
                    // The network code is copied first and then overwritten on every path that
                    // follows.
                    engResp.respCode = netResp.netRespCode;
                    engResp.resStr = netResp.respStr;

                    if (engResp.resStr == null) {
                        engResp.respCode = -10023;
                        BaseUI.notifyUI(51, -1, engResp);
                        logError("Inside networkAuthenticate() : resStr is null");
                        return;
                    }
                    try {
                        // org.json reads retCode first so failure replies can be answered from
                        // retVal.msg without mapping the full bean; a missing key throws
                        // JSONException, which reports -10024.
                        JSONObject obj = new JSONObject(netResp.respStr);
                        // FAILURE, BLOCKED, EXISTS and EXPIRED are all handled alike: for
                        // {"retCode":"EXPIRED","retVal":{"msg":"m"}} the UI gets -10035 with "m"
                        // as mObject.
                        if (obj.get("retCode").equals("FAILURE")) {
                            engResp.respCode = -10035;
                            JSONObject obj1 = obj.getJSONObject("retVal");
                            engResp.mObject = obj1.get("msg");
                            BaseUI.notifyUI(51, -1, engResp);
                            return;
                        } else if (obj.get("retCode").equals("BLOCKED")) {
                            engResp.respCode = -10035;
                            JSONObject obj1 = obj.getJSONObject("retVal");
                            engResp.mObject = obj1.get("msg");
                            BaseUI.notifyUI(51, -1, engResp);
                            return;
                        } else if (obj.get("retCode").equals("EXISTS")) {
                            engResp.respCode = -10035;
                            JSONObject obj1 = obj.getJSONObject("retVal");
                            engResp.mObject = obj1.get("msg");
                            BaseUI.notifyUI(51, -1, engResp);
                            return;
                        } else if (obj.get("retCode").equals("EXPIRED")) {
                            engResp.respCode = -10035;
                            JSONObject obj1 = obj.getJSONObject("retVal");
                            engResp.mObject = obj1.get("msg");
                            BaseUI.notifyUI(51, -1, engResp);
                            return;
                        } else if (obj.get("retCode").equals("SUCCESS")) {
                            // Only a SUCCESS reply is mapped into AudroAddPackageResp with
                            // Jackson.
                            mValidateCourseResp = mapper.readValue(engResp.resStr, AudroAddPackageResp.class);
                        }
                        logDebug("Inside networkAuthenticate() : resStr :" + engResp.resStr);
                        // Reached only after a SUCCESS reply or an unmatched retCode; a null bean
                        // reports -10023.
                        if (mValidateCourseResp == null) {
                            engResp.respCode = -10023;
                            engResp.mObject = mValidateCourseResp;
                            BaseUI.notifyUI(51, -1, engResp);
                            logError("Inside networkAuthenticate() : mLoginResp is null");
                            return;
                        }
                        if (mValidateCourseResp.getRetCode() == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(51, -1, engResp);
                            logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
                            return;
                        }
                        // Success is reported as code 100 with the whole bean as mObject, but only
                        // when retVal is also present; otherwise -10023.
                        if (mValidateCourseResp.getRetCode().equalsIgnoreCase("SUCCESS")) {
                            if (mValidateCourseResp.getRetVal() != null) {
                                engResp.respCode = 100;
                                engResp.mObject = mValidateCourseResp;
                                BaseUI.notifyUI(51, -1, engResp);
                            } else {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(51, -1, engResp);
                            }
                        } else {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(51, -1, engResp);
                        }
                    } catch (JSONException e) {
                        logError("Inside registration() : JsonGenerationException : " + e);
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(51, -1, engResp);
                    } catch (JsonParseException e1) {
                        e1.printStackTrace();
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(51, -1, engResp);
                    } catch (JsonMappingException e1) {
                        e1.printStackTrace();
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(51, -1, engResp);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        engResp.respCode = -10025;
                        BaseUI.notifyUI(51, -1, engResp);
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                }
            });
        } catch (JsonGenerationException e) {
            // Serialisation errors occur before anything is sent, so these notifications come
            // synchronously from this method rather than from the callback.
            logError("Inside registration() : JsonGenerationException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(51, -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside registration() : JsonMappingException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(51, -1, engResp);
        } catch (IOException e) {
            logError("Inside registration() : IOException : " + e);
            engResp.respCode = -10025;
            BaseUI.notifyUI(51, -1, engResp);
        }
        logDebug("Exit networkAuthenticate()");

    }


    private void getPackageCodeReq(final AudroAddPAckageCodeReq obj) {

        logDebug("Inside getPackageCodeReq()");
        // Declared final because the anonymous callback captures it and fills it when the reply
        // comes, after this method has returned.
        final EngineResponse engResp = new EngineResponse();
        // Reset before any check so that a bean left from an earlier call is never used as this
        // call's result.
        mValidateCourseResp = new AudroAddPackageResp();

        //1. Check validity of the request object
        if (null == obj) {
            logError("Inside getPackageCodeReq() : loginReq obj is null.");
            // Every early failure posts under 52 with arg -1, so the UI gets an answer even when
            // no request is sent.
            engResp.respCode = -10001;
            BaseUI.notifyUI(52, -1, engResp);
            return;
        }

        //2. Check validity of the network object
        if (null == mNetwork) {
            logError("Inside getPackageCodeReq() : mNetwork obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(52, -1, engResp);
            return;
        }

        //3. Check for network availability
        if (mNetwork.isNetworkAvailable() == false) {
            logError("Inside getPackageCodeReq() : Network is not Available.");
            engResp.respCode = -10007;
            BaseUI.notifyUI(52, -1, engResp);
            return;
        }
        // Kept final so the callback can reuse the same mapper to turn a SUCCESS body back into an
        // AudroAddPackageResp.
        final ObjectMapper mapper = new ObjectMapper();
        try {
            //1. Convert request object to json string
            String reqStr = mapper.writeValueAsString(obj);
            logDebug("Inside getPackageCodeReq() : reqStr :"
                    + reqStr);

            //2. Send the json string to the networking layer; the result
            //is sent to BaseUI from the response callback
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse resp) {
                    // The network code and body are copied first, and each branch below then
                    // overwrites respCode with its own result.
                    engResp.respCode = resp.netRespCode;
                    engResp.resStr = resp.respStr;

                    //3. Check validity of response string
                    if (null == engResp.resStr) {
                        engResp.respCode = -10023;
                        BaseUI.notifyUI(52,
                                -1, engResp);
                        logError("Inside getPackageCodeReq() : resStr is null");
                        return;
                    }

                    try {
                        //4. Parse the response string
                        JSONObject jsonObject = null;
                        // This local obj hides the request parameter of the same name and holds
                        // the parsed reply. get throws JSONException when retCode is missing,
                        // which ends in the -10024 branch.
                        JSONObject obj = new JSONObject(resp.respStr);
                        // FAILURE, BLOCKED, EXISTS and EXPIRED are all handled the same way:
                        // respCode -10035 with mObject set to retVal.msg. For example,
                        // {"retCode":"EXPIRED","retVal":{"msg":"m"}} posts -10035 with "m". A
                        // missing retVal or msg throws JSONException instead.
                        if (obj.get("retCode").equals("FAILURE")) {
                            engResp.respCode = -10035;
                            jsonObject = obj.getJSONObject("retVal");
                            engResp.mObject = jsonObject.get("msg");
                            BaseUI.notifyUI(52,
                                    -1, engResp);
                            return;
                        } else if (obj.get("retCode").equals("BLOCKED")) {
                            engResp.respCode = -10035;
                            jsonObject = obj.getJSONObject("retVal");
                            engResp.mObject = jsonObject.get("msg");
                            BaseUI.notifyUI(52,
                                    -1, engResp);
                            return;
                        } else if (obj.get("retCode").equals("EXISTS")) {
                            engResp.respCode = -10035;
                            jsonObject = obj.getJSONObject("retVal");
                            engResp.mObject = jsonObject.get("msg");
                            BaseUI.notifyUI(52,
                                    -1, engResp);
                            return;
                        } else if (obj.get("retCode").equals("EXPIRED")) {
                            engResp.respCode = -10035;
                            jsonObject = obj.getJSONObject("retVal");
                            engResp.mObject = jsonObject.get("msg");
                            BaseUI.notifyUI(52,
                                    -1, engResp);
                            return;
                        } else if (obj.get("retCode").equals("SUCCESS")) {
                            // Only a SUCCESS reply is mapped into the bean. Any other retCode
                            // keeps the empty bean made at the start, and the checks below then
                            // decide what is posted.
                            mValidateCourseResp = mapper.readValue(engResp.resStr,
                                    AudroAddPackageResp.class);

                        }

                        logDebug("Inside getPackageCodeReq() : resStr :"
                                + engResp.resStr);

                        //6. Check validity of parsed resp object
                        if (null == mValidateCourseResp) {
                            engResp.respCode = -10023;
                            engResp.mObject = mValidateCourseResp;
                            BaseUI.notifyUI(52,
                                    -1, engResp);
                            logError("Inside getPackageCodeReq() : mLoginResp is null");
                            return;
                        }
                        //7. Check the return code
                        else if (mValidateCourseResp.getRetCode() == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(52,
                                    -1, engResp);
                            logError("Inside getPackageCodeReq() : mLoginResp.getRetVal() is null");
                            return;
                        } else if (mValidateCourseResp.getRetCode().equalsIgnoreCase("SUCCESS") == false
                                || mValidateCourseResp.getRetVal() == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(52,
                                    -1, engResp);
                            return;
                        } else {
                            engResp.respCode = 100;
                            engResp.mObject = mValidateCourseResp;
                            BaseUI.notifyUI(52,
                                    -1, engResp);
                        }

                    } catch (JSONException eg) {
                        logError("Inside getPackageCodeReq() : JsonGenerationException : " + eg);

                        engResp.respCode = -10024;
                        BaseUI.notifyUI(52,
                                -1, engResp);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(52, -1, engResp);
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(52, -1, engResp);
                    } catch (IOException e) {
                        e.printStackTrace();
                        engResp.respCode = -10025;
                        BaseUI.notifyUI(52, -1, engResp);
                    }

                }

                @Override
                public void onError(String s, int i) {
                }
            });
        } catch (JsonGenerationException eg) {
            logError("Inside getPackageCodeReq() : JsonGenerationException : " + eg);
            engResp.respCode = -10024;
            BaseUI.notifyUI(52,
                    -1, engResp);
        } catch (JsonMappingException em) {
            logError("Inside getPackageCodeReq() : JsonMappingException : " + em);
            engResp.respCode = -10024;
            BaseUI.notifyUI(52,
                    -1, engResp);

        } catch (IOException e) {
            logError("Inside getPackageCodeReq() : IOException : " + e);
            engResp.respCode = -10025;
            BaseUI.notifyUI(52,
                    -1, engResp);
        }
        logDebug("Exit getPackageCodeReq()");
    }

    /**
     * Public entry point that posts the request to mAppEngHandler as message 54 instead of sending
     * it on the caller's thread. Nothing is sent while the handler is null.
     */
    public void registerFCMTokenReq(AudroFCMRegReq obj) {
        logDebug("Inside loginReq()");

        if (null == mAppEngHandler) {
            logError("Inside loginReq() : mAppEngHandler is null.");
            return;
        }
        // obtainMessage stores the label string as msg.obj, and the next line replaces it with the
        // request bean, so the handler receives the bean.
        Message msg = mAppEngHandler.obtainMessage(54, "Login FCM Request");
        msg.obj = obj;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit loginReq()");
    }

    /**
     * Checks loginReq and mNetwork, serializes obj and sends it. Only the precondition and
     * serialization failures are reported to the UI.
     */
    private void registerFCMToken(AudroFCMRegReq obj) {

        logDebug("Inside registerFCMToken()");
        final EngineResponse engResp = new EngineResponse();


        //1. Check validity of the login object
        if (null == loginReq) {
            logError("Inside registerFCMToken() : loginReq obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(54, -1, engResp);
            return;
        }

        //2. Check validity of the network object
        if (null == mNetwork) {
            logError("Inside registerFCMToken() : mNetwork obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(54, -1, engResp);
            return;
        }

        //3. Check for network availability
        if (mNetwork.isNetworkAvailable() == false) {
            logError("Inside registerFCMToken() : Network is not Available.");
            engResp.respCode = -10007;
            BaseUI.notifyUI(54, -1, engResp);
            return;
        }
        // A JsonGenerationException or JsonMappingException here is caught before the broader
        // IOException, as in the other request methods.
        final ObjectMapper mapper = new ObjectMapper();
        try {
            //1. Convert request object to json string
            String reqStr = mapper.writeValueAsString(obj);
            logDebug("Inside registerFCMToken() : reqStr :"
                    + reqStr);

            //2. Send the json string to the networking layer; the response is ignored
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse resp) {

                }

                @Override
                public void onError(String s, int i) {

                }
            });
        } catch (JsonGenerationException eg) {
            logError("Inside registerFCMToken() : JsonGenerationException : " + eg);

            // Serialization failures are posted under 0 with the same -10024 and -10025 codes that
            // getPackageCodeReq uses.
            engResp.respCode = -10024;
            BaseUI.notifyUI(0,
                    -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside registerFCMToken() : JsonMappingException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(0,
                    -1, engResp);


        } catch (IOException e) {
            logError("Inside registerFCMToken() : IOException : " + e);
            engResp.respCode = -10025;
            BaseUI.notifyUI(0,
                    -1, engResp);
        }
        logDebug("Exit registerFCMToken()");
    }

    /**
     * Builds the FCM registration request from three sources and queues it through
     * registerFCMTokenReq. The tokenValue argument goes into FCMParam, while the "token" stored in
     * shared preferences becomes the request's own token.
     */
    private void registerTokenonServer(String tokenValue) {
        final FCMParam fcmParam = new FCMParam();
        // Fixed platform value, sent with the device id from ReleaseConstant.
        fcmParam.setPlatform("2");
        fcmParam.setToken_value(tokenValue);
        fcmParam.setDeviceId(ReleaseConstant.DEVICE_ID);

        //collect the product codes of all stored packages, last row first
        ArrayList<BaseBean> proInfo = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table,
                null, null, null, null, null,
                null);

        // Stays empty, and is still sent, when the query returns null or no rows.
        ArrayList<String> product_code = new ArrayList<String>();
        if (proInfo != null) {
            int size;
            // Walking the rows backwards reverses the query order: stored rows A, B, C give the
            // codes [C, B, A]. Each row is cast to ProductInfoBean, so a row of another BaseBean
            // type would throw ClassCastException.
            for (size = proInfo.size() - 1; size >= 0; size--) {
                ProductInfoBean obj = (ProductInfoBean) proInfo.get(size);

                product_code.add(obj.getProduct_code());
            }
        }
        fcmParam.setProduct_codes(product_code);

        AudroFCMRegReq obj = new AudroFCMRegReq();
        // Needs mContext to be set. When no token has been saved, the request carries an empty
        // string.
        SharedPreferences prf = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        obj.setToken(prf.getString("token", ""));
        obj.setDecree("user_device_token");
        obj.setParam(fcmParam);

        // Goes through the static mAppEngine rather than this object, so the message lands on that
        // instance's handler.
        mAppEngine.registerFCMTokenReq(obj);

    }


    //*logic to send Jobj to server for wordofDay*
    private void getWordofDayReq(final AudroGetWordReqBean obj) {
        logDebug("Inside networkAuthenticate()");
        // One response object is shared by every outcome of this request, including the one posted
        // from the callback.
        final EngineResponse engResp = new EngineResponse();

        //1. Check validity of the request object
        if (null == obj) {
            logError("Inside networkAuthenticate() : loginReq obj is null.");
            engResp.respCode = -10001;
            // Failures found before sending are posted under 51. Reply outcomes and serialization
            // failures are posted under 56.
            BaseUI.notifyUI(51, -1, engResp);
            return;
        }

        //2. Check validity of the network object
        if (null == mNetwork) {
            logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(51, -1, engResp);
            return;
        }

        //3. Check for network availability
        if (mNetwork.isNetworkAvailable() == false) {
            logError("Inside networkvalidateCourseDownload() : Network is not Available.");
            engResp.respCode = -10007;
            BaseUI.notifyUI(51, -1, engResp);
            return;
        }
        // Used only to serialize the request; the reply is read with org.json and is never mapped
        // to a bean.
        final ObjectMapper mapper = new ObjectMapper();
        try {
            //1. Convert request object to json string
            String reqStr = mapper.writeValueAsString(obj);
            logDebug("Inside networkAuthenticate() : reqStr :"
                    + reqStr);
            //2. Send the json string to the networking layer; the result
            //is sent to BaseUI from the response callback
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse resp) {
                    // These values stay in place when retCode is neither FAILURE nor SUCCESS. In
                    // that case the final notifyUI posts the raw network code and body with
                    // mObject unset.
                    engResp.respCode = resp.netRespCode;
                    engResp.resStr = resp.respStr;

                    //3. Check validity of response string
                    if (null == engResp.resStr) {
                        engResp.respCode = -10023;
                        BaseUI.notifyUI(51,
                                -1, engResp);
                        logError("Inside networkAuthenticate() : resStr is null");
                        return;
                    }

                    try {
                        //4. Parse the response string
                        JSONObject jsonObject = null;
                        JSONObject obj = new JSONObject(resp.respStr);
                        // On FAILURE the server message from retVal.msg is posted and the method
                        // returns. If retVal or msg is missing, the inner catch prints the error
                        // and control falls through to the final notifyUI, which still posts
                        // -10035.
                        if (obj.get("retCode").equals("FAILURE")) {
                            engResp.respCode = -10035;
                            try {
                                jsonObject = obj.getJSONObject("retVal");
                                engResp.mObject = jsonObject.get("msg");
                                BaseUI.notifyUI(56,
                                        -1, engResp);
                                return;
                            } catch (JSONException eg) {
                                eg.printStackTrace();
                            }

                        } else
                            try {
                                // On SUCCESS the whole parsed reply, not a typed bean, becomes
                                // mObject with respCode 100. It is posted by the notifyUI after
                                // the try block.
                                if (obj.get("retCode").equals("SUCCESS")) {
                                    engResp.respCode = 100;
                                    engResp.mObject = obj;
                                }
                            } catch (JSONException eg) {
                                eg.printStackTrace();
                            }
                    } catch (JSONException eg) {
                        logError("Inside registration() : JsonGenerationException : " + eg);

                        engResp.respCode = -10024;
                        BaseUI.notifyUI(56,
                                -1, engResp);
                        return;
                    }
                    // The single post for the SUCCESS and unrecognised-retCode paths. The FAILURE
                    // path reaches it only when its message could not be read.
                    BaseUI.notifyUI(56, -1, engResp);
                    logDebug("Inside networkAuthenticate() : resStr :"
                            + engResp.resStr);

                }

                @Override
                public void onError(String s, int i) {
                }
            });
        } catch (JsonGenerationException eg) {
            // Serialization errors are caught here, before anything is sent, and are posted under
            // 56.
            logError("Inside registration() : JsonGenerationException : " + eg);

            engResp.respCode = -10024;
            BaseUI.notifyUI(56,
                    -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside registration() : JsonMappingException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(56,
                    -1, engResp);


        } catch (IOException e) {
            logError("Inside registration() : IOException : " + e);
            engResp.respCode = -10025;
            BaseUI.notifyUI(56,
                    -1, engResp);
        }

        logDebug("Exit networkAuthenticate()");
    }


    //*logic to send Jobj to server for PushAnswerAttemmted*
    private void PushAnswerAttempted(PushAnswerAttemptReq obj) {
        logDebug("Inside PushAnswerAttempted()");
        final EngineResponse engResp = new EngineResponse();

        //1. Check validity of the request object
        if (null == obj) {
            logError("Inside PushAnswerAttempted() : loginReq obj is null.");
            engResp.respCode = -10001;
            return;
        }

        //2. Check validity of the network object
        if (null == mNetwork) {
            logError("Inside PushAnswerAttempted() : mNetwork obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(51, -1, engResp);
            return;
        }

        //3. Check for network availability
        if (mNetwork.isNetworkAvailable() == false) {
            // This branch and the null-request branch return after setting respCode without
            // calling BaseUI.notifyUI, while the null-network branch posts under 51.
            logError("Inside PushAnswerAttempted() : Network is not Available.");
            engResp.respCode = -10007;
            return;
        }
        final ObjectMapper mapper = new ObjectMapper();
        try {
            //1. Convert request object to json string
            String reqStr = mapper.writeValueAsString(obj);
            logDebug("Inside PushAnswerAttempted() : reqStr :"
                    + reqStr);

            //2. Send the json string to the networking layer; on success the
            //local attempt and test tables are cleared
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse resp) {
                    // respCode and mObject are set on SUCCESS, but this callback posts to the UI
                    // only when the body is null.
                    engResp.respCode = resp.netRespCode;
                    engResp.resStr = resp.respStr;

                    //3. Check validity of response string
                    if (null == engResp.resStr) {
                        engResp.respCode = -10023;
                        BaseUI.notifyUI(51,
                                -1, engResp);
                        logError("Inside PushAnswerAttempted() : resStr is null");
                        return;
                    }

                    try {
                        //4. Parse the response string
                        JSONObject obj = new JSONObject(resp.respStr);
                        // A FAILURE reply returns without touching either local table.
                        if (obj.get("retCode").equals("FAILURE")) {
                            return;

                        } else if (obj.get("retCode").equals("SUCCESS")) {

                            engResp.respCode = 100;
                            engResp.mObject = obj;

                            // The attempt rows are cleared before the test rows, and both
                            // deletions run only after the server has confirmed the push.
                            deleteRow(DeviceTableType.TestAttemptTable, null, null);
                            deleteRow(DeviceTableType.TestTable, null, null);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onError(String s, int i) {
                }
            });
        } catch (IOException e) {

        }

        logDebug("Exit networkAuthenticate()");

    }

    //*logic to send Jobj to server for PushAnswerRequest*
    private void PushAnswerRequest(PushAnsReq obj) {
        logDebug("Inside PushAnswerRequest()");
        final EngineResponse engResp = new EngineResponse();


        //1. Check validity of the request object
        if (null == obj) {
            logError("Inside PushAnswerRequest() : loginReq obj is null.");
            engResp.respCode = -10001;
            return;
        }

        //2. Check validity of the network object
        if (null == mNetwork) {
            logError("Inside PushAnswerRequest() : mNetwork obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(51, -1, engResp);
            return;
        }

        //3. Check for network availability
        if (mNetwork.isNetworkAvailable() == false) {
            logError("Inside PushAnswerRequest() : Network is not Available.");
            engResp.respCode = -10007;
            return;
        }
        // Used only to serialize the request; the reply is parsed with org.json.
        final ObjectMapper mapper = new ObjectMapper();
        try {
            //1. Convert request object to json string
            String reqStr = mapper.writeValueAsString(obj);
            logDebug("Inside PushAnswerRequest() : reqStr :"
                    + reqStr);

            //2. Send the json string to the networking layer; on success the
            //pushed test rows are removed and the tracking data is stored
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse resp) {
                    // Filled for the record, but apart from the null-body case this callback never
                    // posts engResp to the UI.
                    engResp.respCode = resp.netRespCode;
                    engResp.resStr = resp.respStr;

                    //3. Check validity of response string
                    if (null == engResp.resStr) {
                        engResp.respCode = -10023;
                        BaseUI.notifyUI(51,
                                -1, engResp);
                        logError("Inside PushAnswerRequest() : resStr is null");
                        return;
                    }

                    try {
                        //4. Parse the response string
                        JSONObject obj = new JSONObject(resp.respStr);
                        // A FAILURE reply leaves TestTable and the stored tracking data unchanged.
                        if (obj.get("retCode").equals("FAILURE")) {

                            return;

                        } else if (obj.get("retCode").equals("SUCCESS")) {
                            engResp.respCode = 100;
                            engResp.mObject = obj;
                            // Builds a SQL selection by string concatenation; for example, a
                            // licence key of K gives package_code = "K". Only the rows for that
                            // key are removed, unlike PushAnswerAttempted, which clears whole
                            // tables.
                            String testTblcolumnSelect = "package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
                            // Needs the static mDatabase to be set. The result is checked only
                            // after the preferences are written, so a failed delete is just
                            // logged.
                            Boolean success = mDatabase.deleteRows(DeviceTableType.TestTable, testTblcolumnSelect, null);

                            try {
                                //store the tracking array returned by the server
                                SharedPreferences sharedPref = mContext.getSharedPreferences("MyPreferences",
                                        Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();

                                // Throws if retVal or tracking is missing. The catch then swallows
                                // the error, so the earlier quesSynchData stays stored while the
                                // TestTable deletion has already happened.
                                JSONArray quesSynchArr = obj.getJSONObject("retVal").getJSONArray("tracking");
                                editor.putString("quesSynchData", quesSynchArr.toString());
                                // commit writes to storage synchronously on the callback's thread,
                                // and its boolean result is not checked.
                                editor.commit();
                            } catch (Exception e) {
                            }

                            if (success == false)
                                logError("Inside handleAudroResp() pushanswer : TestTable data not deletd.");

                        }

                    } catch (JSONException e) {
                        // Reached when the body is not a JSON object or has no retCode. Nothing is
                        // deleted and nothing is stored.
                        e.printStackTrace();
                    }


                }

                @Override
                public void onError(String s, int i) {
                }
            });
        } catch (IOException e) {

        }

        logDebug("Exit networkAuthenticate()");

    }

    /**
     * The body is empty, so debug messages are discarded. The string arguments, such as the
     * serialized request JSON, are still built before each call.
     */
    public void logDebug(String msg) {
    }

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

        /**
         * Validates the request, the network object and connectivity in that order. Each failure
         * sends exactly one notification on channel 0 and returns, so later checks never run on a
         * null request. A successful send leaves the outcome to the callback, and the method's own
         * return carries nothing.
         */
        private void networkAuthenticate(final AduroLoginReq loginReq) {
            logDebug("Inside networkAuthenticate()");

            // The callback captures this single instance, which is why it is final. Every UI
            // notification for this call, synchronous or from the callback, reuses the same
            // object.
            final EngineResponse engResp = new EngineResponse();

            if(loginReq == null) {
                logError("Inside networkAuthenticate() : loginReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(0, -1, engResp);
                return;
            }

            if (mNetwork == null) {
                logError("Inside networkAuthenticate() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(0, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside networkAuthenticate() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(0, -1, engResp);
                return;
            }

            final ObjectMapper objMapper = new ObjectMapper();
            String json = null;

            try {
                json = objMapper.writeValueAsString(loginReq);
                // Every branch that notifies the UI from here overwrites the copied netRespCode.
                // The HTTP-level code therefore never reaches the UI unchanged.
                mNetwork.sendServerReq(json, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse networkResponse) {
                        engResp.respCode = networkResponse.netRespCode;
                        engResp.resStr = networkResponse.respStr;

                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(0, -1, engResp);
                            logError("Inside networkAuthenticate() : resStr is null");
                            return;
                        }

                        Log.d(TAG, "networkAuthenticate: " + engResp.resStr);

                        try {
                            // The reply is parsed with org.json rather than Jackson, so the
                            // success message carries a raw JSONObject instead of a typed response
                            // bean.
                            JSONObject jObject = new JSONObject(engResp.resStr);

                            // org.json's getString throws JSONException when "retCode" is absent.
                            // A reply such as {"retVal":{}} therefore ends in the catch below with
                            // -10024 rather than in this branch.
                            if (jObject.getString("retCode") == null) {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(0, -1, engResp);
                                logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
                                return;
                            }

                            // The success reply is not sent to BaseUI here. It goes to
                            // mAppEngHandler as message what = 1, with the parsed JSONObject as
                            // obj, for that handler to process.
                            if (jObject.getString("retCode").equalsIgnoreCase("SUCCESS") && jObject.getString("retCode") != null) {
                                Message msg = mAppEngHandler.obtainMessage(1, "Login Resp");
                                msg.obj = jObject;
                                mAppEngHandler.sendMessage(msg);

                            } else if (jObject.getString("retCode").equalsIgnoreCase("LOGIN_FAILED")) {
                                logError("Inside networkAuthenticate() : LOGIN_FAILED");
                                engResp.respCode = -10027;
                                BaseUI.notifyUI(0, -1, engResp);
                            } else if (jObject.getString("retCode").equalsIgnoreCase("FAILURE")) {
                                logError("Inside networkAuthenticate() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
                                engResp.respCode = -10000;

                                // If retVal is not an object or lacks "msg", getJSONObject or
                                // getString throws JSONException. Control then moves to the catch
                                // with -10024, and no message text is delivered.
                                JSONObject jobj=jObject.getJSONObject("retVal");
                                String msg1=jobj.getString("msg");

                                engResp.mObject=msg1;
                                BaseUI.notifyUI(0, -1, engResp);
                            } else {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(0, -1, engResp);
                            }
                        } catch (JSONException jgExp) {
                            logError("Inside networkAuthenticate() : JsonGenerationException : " + jgExp);
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(0, -1, engResp);
                        }

                    }

                    @Override
                    public void onError(String errMsg, int respCode) {

                    }
                });
            } catch (JsonGenerationException jgExp) {
                logError("Inside networkAuthenticate() : JsonGenerationException : "+ jgExp);
                engResp.respCode = -10024;
                BaseUI.notifyUI(0, -1, engResp);
            } catch (JsonMappingException jmExp) {
                logError("Inside networkAuthenticate() : JsonMappingException : "+ jmExp);
                engResp.respCode = -10024;
                BaseUI.notifyUI(0, -1, engResp);
            } catch (IOException ioExp) {
                logError("Inside networkAuthenticate() : IOException : " + ioExp);
                engResp.respCode = -10025;
                BaseUI.notifyUI(0, -1, engResp);
            }
            logDebug("Exit networkAuthenticate()");
        }

        /**
         * Follows the same check, send and callback sequence as networkAuthenticate, but reports
         * on channel 40 and parses the reply with Jackson into AduroLoginResp.
         */
        private void networkCourseDldNotify(final AduroCourseDldNotiFyReq courseDldReq) {
            logDebug("Inside networkCourseDldNotify()");

            final EngineResponse engResp = new EngineResponse();

            if(courseDldReq == null) {
                logError("Inside networkCourseDldNotify() : courseDldReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(40, -1, engResp);
                return;
            }

            if (mNetwork == null) {
                logError("Inside networkCourseDldNotify() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(40, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside networkCourseDldNotify() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(40, -1, engResp);
                return;
            }

            final ObjectMapper objMapper = new ObjectMapper();
            String json = null;
            try {
                json = objMapper.writeValueAsString(courseDldReq);
                // Clears the shared field before sending. Until the reply is parsed, the field
                // does not still hold the result of an earlier request.
                mLoginResp = null;

                mNetwork.sendServerReq(json, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse networkResponse) {
                        engResp.respCode = networkResponse.netRespCode;
                        engResp.resStr = networkResponse.respStr;

                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(40, -1, engResp);
                            logError("Inside networkCourseDldNotify() : resStr is null");
                            return;
                        }

                        Log.d(TAG, "networkCourseDldNotify: " + engResp.resStr);

                        try {
                            // Jackson readValue throws on malformed JSON or unknown structure. The
                            // broad catch below turns any such failure into -10024.
                            mLoginResp = objMapper.readValue(engResp.resStr, AduroLoginResp.class);

                            if(mLoginResp == null) {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(40, -1, engResp);
                                logError("Inside networkCourseDldNotify() : mLoginResp is null");
                                return;
                            }

                            if (mLoginResp.getRetCode() == null) {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(40, -1, engResp);
                                logError("Inside networkCourseDldNotify() : mLoginResp.getRetVal() is null");
                                return;
                            }

                            // Success needs both retCode "SUCCESS" and a non-null retVal. For
                            // example, {"retCode":"SUCCESS"} with no retVal fails both later
                            // string tests and falls to the final else with -10023. A full success
                            // reaches the UI under 40 with the typed response as mObject.
                            if (mLoginResp.getRetCode().equalsIgnoreCase("SUCCESS") && mLoginResp.getRetVal() != null) {
                                engResp.mObject = mLoginResp;
                                BaseUI.notifyUI(40, -1, engResp);

                            } else if (mLoginResp.getRetCode().equalsIgnoreCase("LOGIN_FAILED")) {
                                logError("Inside networkCourseDldNotify() : LOGIN_FAILED");
                                engResp.respCode = -10027;
                                BaseUI.notifyUI(40, -1, engResp);
                            }else if (mLoginResp.getRetCode().equalsIgnoreCase("FAILED")) {
                                logError("Inside networkCourseDldNotify() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
                                engResp.respCode = -10031;
                                BaseUI.notifyUI(40, -1, engResp);
                            }else{
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(40, -1, engResp);
                            }
                        }catch(Exception e){
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(40, -1, engResp);
                        }

                    }

                    @Override
                    public void onError(String errMsg, int respCode) {

                    }
                });
            }
            catch (JsonGenerationException jgExp) {
                logError("Inside networkCourseDldNotify() : JsonGenerationException : "+ jgExp);
                engResp.respCode = -10024;
                BaseUI.notifyUI(40, -1, engResp);
            } catch (JsonMappingException jmExp) {
                logError("Inside networkCourseDldNotify() : JsonMappingException : "+ jmExp);
                engResp.respCode = -10024;
                BaseUI.notifyUI(40, -1, engResp);
            } catch (IOException ioExp) {
                logError("Inside networkCourseDldNotify() : IOException : " + ioExp);
                engResp.respCode = -10025;
                BaseUI.notifyUI(40, -1, engResp);
            }
            logDebug("Exit networkCourseDldNotify()");

        }

        /**
         * Sends a package request and reports on channel 22. Unlike the two methods above, every
         * outcome, success included, goes straight to BaseUI.
         */
        private void buyPackageFrIPPApp(final AudroPkgReq mABReq) {
            logDebug("Inside buyPackageFrIPPApp()");

            final EngineResponse engResp = new EngineResponse();

            if(mABReq == null) {
                logError("Inside buyPackageFrIPPApp() : mABReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(22, -1, engResp);
                return;
            }

            if (mNetwork == null) {
                logError("Inside buyPackageFrIPPApp() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(22, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside buyPackageFrIPPApp() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(22, -1, engResp);
                return;
            }

            final ObjectMapper objMapper = new ObjectMapper();
            String json = null;
            try {
                json = objMapper.writeValueAsString(mABReq);
                // The full request JSON is logged before sending.
                logDebug("Inside buyPackageFrIPPApp() : reqStr :"+ json);

                mNetwork.sendServerReq(json, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse networkResponse) {
                        engResp.respCode = networkResponse.netRespCode;
                        engResp.resStr = networkResponse.respStr;

                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(22, -1, engResp);
                            logError("Inside buyPackageFrIPPApp() : resStr is null");
                            return;
                        }logDebug("Inside buyPackageFrIPPApp() : resStr :"+ engResp.resStr);
                        try {
                            // Parses the reply into AudroResp. Its contents are not inspected, so
                            // any reply that parses is treated as success.
                            mAResp = objMapper.readValue(engResp.resStr, AudroResp.class);
                            if(mAResp == null) {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(22, -1, engResp);
                                logError("Inside buyPackageFrIPPApp() : mLoginResp is null");
                                return;
                            }engResp.respCode = 100;
                            engResp.mObject = mAResp;
                            BaseUI.notifyUI(22, -1, engResp);
                        } catch (IOException e) {
                            e.printStackTrace();
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(22, -1, engResp);
                        }
                    }

                    // A Network-reported error is mapped to -10024 on channel 22. The error
                    // message and code passed in are not forwarded.
                    @Override
                    public void onError(String errMsg, int respCode) {
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(22, -1, engResp);
                    }
                });
            }
            catch (JsonGenerationException jgExp) {
                logError("Inside buyPackageFrIPPApp() : JsonGenerationException : "+ jgExp);
                engResp.respCode = -10024;
                BaseUI.notifyUI(22, -1, engResp);
            } catch (JsonMappingException jmExp) {
                logError("Inside buyPackageFrIPPApp() : JsonMappingException : "+ jmExp);
                engResp.respCode = -10024;
                BaseUI.notifyUI(22, -1, engResp);
            } catch (IOException ioExp) {
                logError("Inside buyPackageFrIPPApp() : IOException : " + ioExp);
                engResp.respCode = -10025;
                BaseUI.notifyUI(22, -1, engResp);
            }
            logDebug("Exit buyPackageFrIPPApp()");

        }
        /**
         * Sends a login-type request and, on success, stores the returned token both in the static
         * token field and in shared preferences. It reports on channel 3.
         */
        private void tokenUpdate(final AduroLoginReq loginReq) {
            logDebug("Inside tokenUpdate()");

            final EngineResponse engResp = new EngineResponse();

            if(loginReq == null) {
                logError("Inside tokenUpdate() : loginReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(3, -1, engResp);
                return;
            }

            if (mNetwork == null) {
                logError("Inside tokenUpdate() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(3, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside tokenUpdate() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(3, -1, engResp);
                return;
            }

            final ObjectMapper objMapper = new ObjectMapper();
            String json = null;
            try {
                json = objMapper.writeValueAsString(loginReq);
                logDebug("Inside tokenUpdate() : reqStr :"+ loginReq);

                mNetwork.sendServerReq(json, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse networkResponse) {
                        engResp.respCode = networkResponse.netRespCode;
                        engResp.resStr = networkResponse.respStr;

                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(3, -1, engResp);
                            logError("Inside tokenUpdate() : resStr is null");
                            return;
                        }

                        Log.d(TAG, "networkCourseDldNotify: " + engResp.resStr);

                        try {
                            mLoginResp = objMapper.readValue(engResp.resStr, AduroLoginResp.class);

                            if(mLoginResp == null) {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(3, -1, engResp);
                                logError("Inside tokenUpdate() : mLoginResp is null");
                                return;
                            }

                            // This method checks retVal before retCode, the reverse of
                            // networkCourseDldNotify. A reply with retVal present but retCode null
                            // passes this check. It then reaches the else branch, because
                            // "SUCCESS".equalsIgnoreCase(null) is false, and reports -10023.
                            if (mLoginResp.getRetVal() == null) {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(3, -1, engResp);
                                logError("Inside tokenUpdate() : mLoginResp.getRetVal() is null");
                                return;
                            }

                            // Calling equalsIgnoreCase on the literal keeps a null retCode from
                            // throwing here.
                            if (mLoginResp != null && "SUCCESS".equalsIgnoreCase(mLoginResp.getRetCode()) && mLoginResp.getRetVal() != null) {
                                token = mLoginResp.getRetVal().getToken();
                                // apply() writes the token asynchronously. The in-memory static
                                // token is already updated before the UI is notified, while the
                                // disk copy may land later.
                                SharedPreferences settings = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor2 = settings.edit();
                                editor2.putString("token", token);
                                editor2.apply();
                                logDebug("Inside tokenUpdate() : token updated");
                                engResp.respCode = 100;
                                engResp.mObject = mLoginResp;
                                BaseUI.notifyUI(3, -1, engResp);
                            } else {
                                logError("Inside tokenUpdate() : mLoginRep is null.");
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(3, -1, engResp);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(3, -1, engResp);
                        }

                    }

                    // A Network-reported error is mapped to -10024 on channel 3, the same code
                    // used for serialization failures.
                    @Override
                    public void onError(String errMsg, int respCode) {
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(3, -1, engResp);
                    }
                });
            }
            catch (JsonGenerationException jgExp) {
                logError("Inside tokenUpdate() : JsonGenerationException : "+ jgExp);
                engResp.respCode = -10024;
                BaseUI.notifyUI(3, -1, engResp);
            } catch (JsonMappingException jmExp) {
                logError("Inside tokenUpdate() : JsonMappingException : "+ jmExp);
                engResp.respCode = -10024;
                BaseUI.notifyUI(3, -1, engResp);
            } catch (IOException ioExp) {
                logError("Inside tokenUpdate() : IOException : " + ioExp);
                engResp.respCode = -10025;
                BaseUI.notifyUI(3, -1, engResp);
            }
            logDebug("Exit tokenUpdate()");

        }

        /**
         * Sends a forgot-password request and reports under 19. Success means the reply parses
         * into an AudroResp with a non-null retVal; respCode then becomes 100 and mObject carries
         * the parsed AudroResp.
         */
        private void forgotPassword(ForgotPassReq mFPReq){
            logDebug("Inside forgotPassword()");
            EngineResponse engResp = new EngineResponse();
            // Cleared before sending, so a value left by an earlier call does not remain while
            // this request is pending.
            mAResp = null;
            // The precondition checks run in order. A missing request or a missing Network gives
            // -10001, and an unavailable network gives -10007; each check returns before anything
            // is serialized or sent.
            if (mFPReq == null) {
                logError("Inside forgotPassword() : mFPReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(19, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside forgotPassword() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(19, -1, engResp);
                return;
            }
            // Availability is checked on every call, so connectivity lost between requests is
            // caught before the request is sent.
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside forgotPassword() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(19, -1, engResp);
                return;
            }
            // Jackson turns the request bean into the JSON body. The callback captures this same
            // mapper to parse the reply.
            ObjectMapper mapper = new ObjectMapper();
            try {
                 String nextResponce = mapper.writeValueAsString(mFPReq);
                mNetwork.sendServerReq(nextResponce, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The network's own code is copied first and is kept unless a later check
                        // overrides it.
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        // A null body is reported as -10023, the same code used for a parsed reply
                        // that cannot be used.
                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(19, -1, engResp);
                            logError("Inside forgotPassword() : resStr is null");
                            return;
                        }
                        logDebug("Inside forgotPassword() : resStr :" + engResp.resStr);
                        try {
                            // Jackson maps the body onto AudroResp, and the result is stored in
                            // the shared field before it is checked. A reply whose retVal is null
                            // therefore still stays in mAResp.
                            mAResp = mapper.readValue(engResp.resStr,AudroResp.class);
                            if (mAResp == null) {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(19, -1, engResp);
                                logError("Inside forgotPassword() : mLoginResp is null");
                                return;
                            }
                            if (mAResp.getRetVal() == null) {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(19, -1, engResp);
                                logError("Inside forgotPassword() : mLoginResp.getRetVal() is null");
                                return;
                            }
                            // forgotPassword is the only operation that sets 100; the others leave
                            // the network's code in respCode on success.
                            engResp.respCode = 100;
                            engResp.mObject = mAResp;
                            BaseUI.notifyUI(19, -1, engResp);
                        } catch (IOException e) {
                            e.printStackTrace();
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(19, -1, engResp);
                        }
                    }

                    @Override
                    public void onError(String errStr, int errCode) {
                        // Any transport error becomes -10024 whatever errStr and errCode hold;
                        // neither is passed on to the UI.
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(19, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside forgotPassword() : JsonGenerationException : "+e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(19, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside forgotPassword() : JsonMappingException : "+e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(19, -1, engResp);
            } catch (IOException e) {
                logError("Inside forgotPassword() : IOException : "+e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(19, -1, engResp);
            }
            logDebug("Exit forgotPassword()");
        }

        /**
         * Sends a registration request. Failures go to the UI under 20, while a SUCCESS reply is
         * sent to the engine handler instead of the UI.
         */
        private void registration(RegistrationReq mRegReq){
            logDebug("Inside registration()");
            EngineResponse engResp = new EngineResponse();
            if (mRegReq == null) {
                logError("Inside registration() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(20, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside registration() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(20, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside registration() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(20, -1, engResp);
                return;
            }
            // MEPRO and PTEA builds identify the user by email, and every other app type by mobile
            // number; for example, a PTEA registration sets loginId to getEmail_id().
            // mRegReq.getParam() must be non-null, because it is used here without a check.
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA)) {
                loginId = mRegReq.getParam().getEmail_id();
            } else {
                loginId = mRegReq.getParam().getMobile();
            }
            // The credentials are stored before the request is sent, so they hold the attempted
            // values whatever the server later answers.
            password = mRegReq.getParam().getPassword();
            ObjectMapper mapper = new ObjectMapper();
            try {
                // The whole RegistrationReq, password included, is serialized as the request body.
                String nextResponce = mapper.writeValueAsString(mRegReq);

                mNetwork.sendServerReq(nextResponce, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(20, -1, engResp);
                            logError("Inside registration() : resStr is null");
                            return;
                        }
                        logDebug("Inside registration() : resStr :" + engResp.resStr);
                        try {
                            // The reply is read with org.json rather than Jackson. If the body is
                            // not a JSON object, or has no retCode key, the constructor or
                            // getString throws JSONException and control ends in the -10024
                            // handler below.
                            JSONObject mLoginResp = new JSONObject(engResp.resStr);
                            if (mLoginResp.getString("retCode") == null) {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(20, -1, engResp);
                                logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
                            } else if (mLoginResp.getString("retCode").equalsIgnoreCase("SUCCESS") && mLoginResp.getString("retCode") != null) {
                                // Successful registration continues with the login flow on the engine handler
                                Message msg = mAppEngHandler.obtainMessage(1, "Login Resp");
                                // The whole parsed JSONObject travels as msg.obj with what=1. It
                                // replaces the label string that obtainMessage had put in obj.
                                msg.obj = mLoginResp;
                                mAppEngHandler.sendMessage(msg);
                            } else {
                                // retCode values other than SUCCESS are matched without regard to
                                // case. LOGIN_FAILED gives -10027, FAILURE gives -10000 with the
                                // server message, and any other value gives -10023.
                                if (mLoginResp.getString("retCode").equalsIgnoreCase("LOGIN_FAILED")) {
                                    logError("Inside networkAuthenticate() : LOGIN_FAILED");
                                    engResp.respCode = -10027;
                                    BaseUI.notifyUI(20, -1, engResp);
                                } else if (mLoginResp.getString("retCode").equalsIgnoreCase("FAILURE")) {
                                    logError("Inside networkAuthenticate() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");


                                    engResp.respCode = -10000;
                                    // For FAILURE, the server's text at retVal.msg becomes mObject
                                    // so the UI can show it. If retVal or msg is absent this
                                    // throws JSONException, and the UI gets -10024 instead.
                                    String msgStr = mLoginResp.getJSONObject("retVal").getString("msg");
                                    engResp.mObject = msgStr;
                                    BaseUI.notifyUI(20, -1, engResp);
                                } else {
                                    engResp.respCode = -10023;
                                    BaseUI.notifyUI(20, -1, engResp);

                                }
                            }
                        } catch (JSONException e1) {
                            // This covers every JSON read in the callback, so a malformed SUCCESS
                            // or FAILURE reply is also reported as -10024.
                            logError("Inside registration() : JsonMappingException : " + e1);
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(20, -1, engResp);
                        }
                    }

                    @Override
                    public void onError(String errStr, int errCode) {
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(20, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside registration() : JsonGenerationException : "+e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(20, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside registration() : JsonMappingException : "+e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(20, -1, engResp);
            } catch (IOException e) {
                logError("Inside registration() : IOException : "+e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(20, -1, engResp);
            }
            logDebug("Exit registration()");
        }

        /**
         * Sends a goal-setting request and reports under 65. On a reply the raw body is left in
         * resStr and mObject stays unset, unlike getGoalset and getWebinarEventList, which also
         * copy the body into mObject.
         */
        private void goalset(GoalRequest mGRReq){
            logDebug("Inside goalrequest()");
            EngineResponse engResp = new EngineResponse();
            if (mGRReq == null) {
                logError("Inside goalrequest() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(65, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside goalrequest() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(65, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside goalrequest() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(65, -1, engResp);
                return;
            }

            // Each call creates its own mapper. mNetwork is the only object these operations share
            // when sending.
            ObjectMapper mapper = new ObjectMapper();
            try {
                String nextResponce = mapper.writeValueAsString(mGRReq);

                mNetwork.sendServerReq(nextResponce, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(65, -1, engResp);
                            logError("Inside goalrequest() : resStr is null");
                            return;
                        }
                        Message msg = mAppEngHandler.obtainMessage(65, "Login Resp");
                        msg.obj = engResp.resStr;
                        BaseUI.notifyUI(65, -1, engResp);
                    }

                    @Override
                    public void onError(String errStr, int errCode) {
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(65, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside goalrequest() : JsonGenerationException : "+e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(65, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside goalrequest() : JsonMappingException : "+e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(65, -1, engResp);
            } catch (IOException e) {
                logError("Inside goalrequest() : IOException : "+e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(65, -1, engResp);
            }
            logDebug("Exit goalrequest()");
        }

        /**
         * Sends a bookmark request using the GoalRequest bean and reports under 72. A non-null
         * reply body is passed to the UI as mObject, as a String.
         */
        private void getBookmarkReq(GoalRequest mGRReq){
            logDebug("Inside getBookmarkReq()");
            EngineResponse engResp = new EngineResponse();
            if (mGRReq == null) {
                logError("Inside getBookmarkReq() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(72, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside getBookmarkReq() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(72, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside getBookmarkReq() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(72, -1, engResp);
                return;
            }
            mAResp = null;
            ObjectMapper mapper = new ObjectMapper();
            try {
                String responce = mapper.writeValueAsString(mGRReq);

                mNetwork.sendServerReq(responce, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(72, -1, engResp);
                            logError("Inside getBookmarkReq() : resStr is null");
                            return;
                        }
                        mAppEngHandler.obtainMessage(65, "Login Resp");
                        // The UI receives the unparsed JSON text; whoever handles notifyUI 72 must
                        // parse it.
                        engResp.mObject = engResp.resStr;
                        BaseUI.notifyUI(72, -1, engResp);
                    }

                    @Override
                    public void onError(String errStr, int errCode) {
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(72, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside getBookmarkReq() : JsonGenerationException : "+e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(72, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside getBookmarkReq() : JsonMappingException : "+e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(72, -1, engResp);
            } catch (IOException e) {
                logError("Inside getBookmarkReq() : IOException : "+e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(72, -1, engResp);
            }
            logDebug("Exit goalrequest()");
        }

        /**
         * Fetches the saved goal with a GetGoalRequest and reports under 66, putting the raw reply
         * string in both resStr and mObject.
         */
        private void getGoalset(GetGoalRequest mGRReq){
            logDebug("Inside goalrequest()");
            EngineResponse engResp = new EngineResponse();
            if (mGRReq == null) {
                logError("Inside goalrequest() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(66, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside goalrequest() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(66, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside goalrequest() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(66, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String nextResponce = mapper.writeValueAsString(mGRReq);

                mNetwork.sendServerReq(nextResponce, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        // This follows the same null-body rule as the other operations: -10023 and
                        // an early return. mObject is therefore set only when a body arrived.
                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(66, -1, engResp);
                            logError("Inside goalrequest() : resStr is null");
                            return;
                        }
                        Message msg = mAppEngHandler.obtainMessage(66, "Get Goal");
                        msg.obj = engResp.resStr;
                        engResp.mObject = engResp.resStr;
                        BaseUI.notifyUI(66, -1, engResp);
                    }

                    @Override
                    public void onError(String errStr, int errCode) {
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(66, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside goalrequest() : JsonGenerationException : "+e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(66, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside goalrequest() : JsonMappingException : "+e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(66, -1, engResp);
            } catch (IOException e) {
                logError("Inside goalrequest() : IOException : "+e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(66, -1, engResp);
            }
            logDebug("Exit goalrequest()");
        }

        /**
         * Fetches the webinar event list and reports under 67. It mirrors getGoalset, including
         * the raw reply string in mObject and the -10001, -10007, -10023, -10024 and -10025
         * failure codes.
         */
        private void getWebinarEventList(WebinarRequest mGRReq){
            logDebug("Inside goalrequest()");
            EngineResponse engResp = new EngineResponse();
            if (mGRReq == null) {
                logError("Inside goalrequest() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(67, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside goalrequest() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(67, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside goalrequest() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(67, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String nextResponce = mapper.writeValueAsString(mGRReq);

                mNetwork.sendServerReq(nextResponce, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // On success, respCode holds the network layer's own code; only
                        // forgotPassword replaces it with 100.
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(67, -1, engResp);
                            logError("Inside goalrequest() : resStr is null");
                            return;
                        }
                        Message msg = mAppEngHandler.obtainMessage(67, "Login Resp");
                        msg.obj = engResp.resStr;
                        engResp.mObject = engResp.resStr;
                        BaseUI.notifyUI(67, -1, engResp);
                    }

                    @Override
                    public void onError(String errStr, int errCode) {
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(67, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside goalrequest() : JsonGenerationException : "+e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(67, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside goalrequest() : JsonMappingException : "+e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(67, -1, engResp);
            } catch (IOException e) {
                logError("Inside goalrequest() : IOException : "+e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(67, -1, engResp);
            }
            logDebug("Exit goalrequest()");
        }

        /**
         * Sends a GetProfileReq and reports with 62 as the first notifyUI argument on every path,
         * so each method's outcomes carry their own fixed code. The method returns once the
         * request is handed to the network, and the result arrives later through the callback.
         */
        private void getProfileReq(GetProfileReq req) {
            logDebug("Inside getProfileReq()");
            final EngineResponse engResp = new EngineResponse();

            // The guard order sets the result code: a null bean or a null Network both give
            // -10001, and only when both are present is availability checked, which gives -10007.
            if (req == null) {
                logError("Inside getProfileReq() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(62, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside getProfileReq() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(62, -1, engResp);
                return;
            }
            // Nothing is serialised or sent when the network is reported unavailable, so the UI
            // hears about it without waiting for a failed send.
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside getProfileReq() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(62, -1, engResp);
                return;
            }
            // A new mapper is built on every call, so no mapper state is shared between requests
            // or threads.
            ObjectMapper mapper = new ObjectMapper();
            try {
                // Jackson serialises the bean's properties to a JSON string. A failure here skips
                // sendServerReq and lands in the catch blocks below.
                String reqStr = mapper.writeValueAsString(req);
                logDebug("Inside getProfileReq() : reqStr :" + reqStr);
                // engResp is final because the anonymous callback captures it and writes its
                // result into that same object.
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The network code is copied first, but every later branch of this
                        // callback replaces it (-10023, 100, -10035, -10000 or -10024), so the UI
                        // never sees it from this method.
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        // A reply with no body is reported as -10023, and the callback returns
                        // before any parsing.
                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(62, -1, engResp);
                            logError("Inside getProfileReq() : resStr is null");
                            return;
                        }
                        logDebug("Inside getProfileReq() : resStr :" + engResp.resStr);
                        // Preset to the success code. The branches below overwrite it only when
                        // retCode is FAILURE, is unrecognised, or parsing throws.
                        engResp.respCode = 100;
                        try {

                            // A body that is not a JSON object makes this constructor throw
                            // JSONException, which the catch below turns into -10024.
                            JSONObject jsonobj = new JSONObject(engResp.resStr);

                            // GET the retCode from the json
                            String retCode = jsonobj.getString("retCode");
                            // The match ignores case, so "success" and "Success" are also
                            // accepted. A missing retCode makes getString throw, which also ends
                            // in -10024.
                            if (retCode.equalsIgnoreCase("SUCCESS")) {
                                // retVal must be a JSON object. If it is missing or of another
                                // type, getJSONObject throws and the success code becomes -10024.
                                engResp.mObject = jsonobj.getJSONObject("retVal");
                            } else if (retCode.equalsIgnoreCase("FAILURE")) {
                                engResp.respCode = -10035;
                                engResp.mObject = jsonobj.getJSONObject("retVal");
                            } else {
                                engResp.respCode = -10000;
                            }
                        } catch (Exception e) {
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(62, -1, engResp);
                            return;
                        }
                        BaseUI.notifyUI(62, -1, engResp);
                    }

                    // A transport failure ignores the error text and code it is given and always
                    // reports -10024.
                    @Override
                    public void onError(String error, int errorCode) {
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(62, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside getProfileReq() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(62, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside getProfileReq() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(62, -1, engResp);
            } catch (IOException e) {
                logError("Inside getProfileReq() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(62, -1, engResp);
            }
            logDebug("Exit getProfileReq()");
        }

        /**
         * Same flow as getProfileReq for a GenrateOTPReq, with 59 as the first notifyUI argument
         * on every path.
         */
        private void genrateOTP(GenrateOTPReq req) {
            logDebug("Inside genrateOTP()");
            final EngineResponse engResp = new EngineResponse();

            if (req == null) {
                logError("Inside genrateOTP() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(59, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside genrateOTP() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(59, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside genrateOTP() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(59, -1, engResp);
                return;
            }
            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(req);
                logDebug("Inside registration() : reqStr :" + reqStr);
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The network code is overwritten on every path below, as in
                        // getProfileReq.
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(59, -1, engResp);
                            logError("Inside genrateOTP() : resStr is null");
                            return;
                        }
                        logDebug("Inside genrateOTP() : resStr :" + engResp.resStr);
                        // Success stays at 100 only if retCode matches SUCCESS and retVal parses
                        // as an object.
                        engResp.respCode = 100;
                        try {

                            JSONObject jsonobj = new JSONObject(engResp.resStr);

                            // GET the retCode from the json
                            String retCode = jsonobj.getString("retCode");
                            if (retCode.equalsIgnoreCase("SUCCESS")) {
                                engResp.mObject = jsonobj.getJSONObject("retVal");
                               } else if (retCode.equalsIgnoreCase("FAILURE")) {
                                engResp.respCode = -10035;
                                engResp.mObject = jsonobj.getJSONObject("retVal");
                            } else {
                                engResp.respCode = -10000;
                            }
                        } catch (Exception e) {
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(59, -1, engResp);
                            return;
                        }
                        BaseUI.notifyUI(59, -1, engResp);
                    }

                    @Override
                    public void onError(String error, int errorCode) {
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(59, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside registration() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(59, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside registration() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(59, -1, engResp);
            } catch (IOException e) {
                logError("Inside registration() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(59, -1, engResp);
            }
            logDebug("Exit registration()");
        }

        /**
         * Same flow as getProfileReq for a VerifyOTPReq, with 60 as the first notifyUI argument on
         * every path.
         */
        private void verifyOTP(VerifyOTPReq req) {
            logDebug("Inside verifyOTP()");
            final EngineResponse engResp = new EngineResponse();

            if (req == null) {
                logError("Inside verifyOTP() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(60, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside verifyOTP() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(60, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside verifyOTP() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(60, -1, engResp);
                return;
            }
            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(req);
                // the request carries the OTP, so its content is not logged
                logDebug("Inside verifyOTP() : reqStr built");
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Parsing mirrors getProfileReq: a null body gives -10023, SUCCESS gives
                        // 100 with retVal, FAILURE gives -10035 with retVal, another retCode gives
                        // -10000, and a parse error gives -10024.
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(60, -1, engResp);
                            logError("Inside verifyOTP() : resStr is null");
                            return;
                        }
                        logDebug("Inside verifyOTP() : resStr :" + engResp.resStr);
                        engResp.respCode = 100;
                        try {

                            JSONObject jsonobj = new JSONObject(engResp.resStr);

                            // GET the retCode from the json
                            String retCode = jsonobj.getString("retCode");
                            // The match ignores case, and a missing or non-object retVal throws
                            // into the catch below.
                            if (retCode.equalsIgnoreCase("SUCCESS")) {
                                engResp.mObject = jsonobj.getJSONObject("retVal");
                            } else if (retCode.equalsIgnoreCase("FAILURE")) {
                                engResp.respCode = -10035;
                                engResp.mObject = jsonobj.getJSONObject("retVal");
                            } else {
                                engResp.respCode = -10000;
                            }
                        } catch (Exception e) {
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(60, -1, engResp);
                            return;
                        }
                        BaseUI.notifyUI(60, -1, engResp);
                    }

                    @Override
                    public void onError(String error, int errorCode) {
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(60, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside verifyOTP() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(60, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside verifyOTP() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(60, -1, engResp);
            } catch (IOException e) {
                logError("Inside verifyOTP() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(60, -1, engResp);
            }
            logDebug("Exit registration()");
        }

        /**
         * Same flow as getProfileReq for a SaveProfileReq, with 63 as the first notifyUI argument
         * on every path.
         */
        private void saveProfile(SaveProfileReq req) {
            logDebug("Inside genrateOTP()");
            final EngineResponse engResp = new EngineResponse();

            if (req == null) {
                logError("Inside genrateOTP() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(63, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside genrateOTP() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(63, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside genrateOTP() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(63, -1, engResp);
                return;
            }
            ObjectMapper mapper = new ObjectMapper();
            try {
                // The serialised bean is written to the debug log before sending.
                String reqStr = mapper.writeValueAsString(req);
                logDebug("Inside registration() : reqStr :" + reqStr);
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The network code is replaced on every path below, as in the other
                        // parsing methods.
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(63, -1, engResp);
                            logError("Inside genrateOTP() : resStr is null");
                            return;
                        }
                        logDebug("Inside genrateOTP() : resStr :" + engResp.resStr);
                        engResp.respCode = 100;
                        try {

                            JSONObject jsonobj = new JSONObject(engResp.resStr);

                            // GET the retCode from the json
                            String retCode = jsonobj.getString("retCode");
                            // SUCCESS keeps 100 and the retVal object. FAILURE gives -10035 and
                            // still keeps retVal, so the caller can read the server's details.
                            if (retCode.equalsIgnoreCase("SUCCESS")) {
                                engResp.mObject = jsonobj.getJSONObject("retVal");
                            } else if (retCode.equalsIgnoreCase("FAILURE")) {
                                engResp.respCode = -10035;
                                engResp.mObject = jsonobj.getJSONObject("retVal");
                            } else {
                                engResp.respCode = -10000;
                            }
                        } catch (Exception e) {
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(63, -1, engResp);
                            return;
                        }
                        BaseUI.notifyUI(63, -1, engResp);
                    }

                    @Override
                    public void onError(String error, int errorCode) {
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(63, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside registration() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(63, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside registration() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(63, -1, engResp);
            } catch (IOException e) {
                logError("Inside registration() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(63, -1, engResp);
            }
            logDebug("Exit registration()");
        }
        /**
         * Sends a GetGoal bean and reports with 69 as the first notifyUI argument. Unlike the
         * profile and OTP methods, it does not parse the reply.
         */
        private void getsetGoal(GetGoal req) {
            logDebug("Inside goalrequest()");
            final EngineResponse engResp = new EngineResponse();

            if (req == null) {
                logError("Inside goalrequest() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(69, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside goalrequest() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(69, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside goalrequest() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(69, -1, engResp);
                return;
            }
            ObjectMapper mapper = new ObjectMapper();
            try {
                // Unlike the other methods, this one does not log the serialised request.
                String reqStr = mapper.writeValueAsString(req);
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Here the network code is kept: on a non-null body, the UI receives
                        // response.netRespCode unchanged, not 100.
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        // A missing body still becomes -10023 before anything reads resStr.
                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(69, -1, engResp);
                            logError("Inside goalrequest() : resStr is null");
                            return;
                        }
                        mAppEngHandler.obtainMessage(69, "Login Resp").obj = engResp.resStr;
                        // mObject holds the raw reply String, not a parsed JSONObject, so
                        // receivers of 69 must parse it themselves.
                        engResp.mObject = engResp.resStr;
                        BaseUI.notifyUI(69, -1, engResp);
                    }

                    // Transport errors give -10024, the same code the parsing methods use for bad
                    // JSON.
                    @Override
                    public void onError(String error, int errorCode) {
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(69, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside goalrequest() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(69, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside goalrequest() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(69, -1, engResp);
            } catch (IOException e) {
                logError("Inside goalrequest() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(69, -1, engResp);
            }
            logDebug("Exit goalrequest()");
        }
        /**
         * Sends a WebinarCancelBooking bean and reports with 68 as the first notifyUI argument,
         * following the same unparsed-reply flow as getsetGoal.
         */
        private void webinarcancelBooking(WebinarCancelBooking req) {
            logDebug("Inside goalrequest()");
            final EngineResponse engResp = new EngineResponse();

            if (req == null) {
                logError("Inside goalrequest() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(68, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside goalrequest() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(68, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside goalrequest() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(68, -1, engResp);
                return;
            }
            ObjectMapper mapper = new ObjectMapper();
            try {
                // Serialised without logging, then sent with a callback that fills this call's
                // engResp.
                String reqStr = mapper.writeValueAsString(req);
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // As in getsetGoal, a non-null body leaves the network code as respCode.
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        // A null body is the only reply case that replaces the network code here,
                        // giving -10023.
                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(68, -1, engResp);
                            logError("Inside goalrequest() : resStr is null");
                            return;
                        }
                        mAppEngHandler.obtainMessage(68, "Login Resp").obj = engResp.resStr;
                        // The raw reply String goes to the UI in mObject, and no retCode check is
                        // made here.
                        engResp.mObject = engResp.resStr;
                        BaseUI.notifyUI(68, -1, engResp);
                    }

                    @Override
                    public void onError(String error, int errorCode) {
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(68, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside goalrequest() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(68, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside goalrequest() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(68, -1, engResp);
            } catch (IOException e) {
                logError("Inside goalrequest() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(68, -1, engResp);
            }
            logDebug("Exit goalrequest()");
        }

        /**
         * This method sends the LTI score request to the server and notifies the UI with the result.
        */

        private void getLTIScoreReq(final GetProfileReq getProfileReq){

            logDebug("Inside getLTIScoreReq()");

            // Declared final because the anonymous callback below fills in and posts this same
            // object; every outcome of this method is posted with first argument 64 and second
            // argument -1.
            final EngineResponse engResp = new EngineResponse();

            // Guards run in this order: null request, null network, then no connectivity; each one
            // sets a code, posts it and returns before serialization, so no server callback is
            // ever registered on these paths.
            if (getProfileReq == null) {
                logError("Inside getLTIScoreReq() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(64, -1, engResp);
                return;
            }

            if (mNetwork == null) {
                logError("Inside getLTIScoreReq() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(64, -1, engResp);
                return;
            }

            // A network object that exists but reports no connection is told apart from a missing
            // one by -10007 instead of -10001.
            if(!mNetwork.isNetworkAvailable()) {
                logError("Inside getLTIScoreReq() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(64, -1, engResp);
                return;
            }

            ObjectMapper objMapper = new ObjectMapper();

            String reqStr = null;
            try {
                // Jackson turns the request bean's properties into a JSON string; serialization
                // failures go to the catch clauses below rather than reaching the network.
                reqStr = objMapper.writeValueAsString(getProfileReq);

                logDebug("Inside getLTIScoreReq() : reqStr :" + reqStr);

                // The server outcome reaches the UI only through this callback's onResponse or
                // onError; the code after this call only logs.
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse resp) {

                        // The network code and body are copied first, but the code is replaced
                        // below in every path, so the UI never sees netRespCode itself.
                        engResp.respCode = resp.netRespCode;
                        engResp.resStr = resp.respStr;

                        // A missing body is reported as -10023, posted once, and the method
                        // returns before any JSON parsing.
                        if (engResp.resStr == null) {
                            // error
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(64, -1, engResp);
                            logError("Inside getLTIScoreReq() : resStr is null");
                            return;
                        }
                        logDebug("Inside getLTIScoreReq() : resStr :" + engResp.resStr);

                        // 100 is set as the working code before parsing; the branches below
                        // overwrite it for a failure reply, an unknown retCode or a parse error.
                        engResp.respCode = 100;

                        try {

                           JSONObject jobj = new JSONObject(engResp.resStr);

                            // retCode is compared case-insensitively, so "Success" and "SUCCESS"
                            // both take retVal as mObject. For
                            // {"retCode":"FAILURE","retVal":{...}} the code becomes -10035 and
                            // retVal is still attached, so the UI can read the server's detail.
                            // Any other retCode gives -10000 and leaves mObject null.
                            if (jobj.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                               engResp.mObject = jobj.getJSONObject("retVal");
                            } else if (jobj.getString("retCode").equalsIgnoreCase("FAILURE")) {
                                engResp.respCode = -10035;
                                engResp.mObject = jobj.getJSONObject("retVal");
                            } else {
                                engResp.respCode = -10000;
                            }
                        }catch (Exception e){
                            // Reached when the body is not valid JSON, has no retCode, or its
                            // retVal is not a JSON object; the code becomes -10024.
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(64, -1, engResp);
                            return;
                        }
                        // Posts whatever code and object the branches above left in engResp.
                        BaseUI.notifyUI(64, -1, engResp);
                    }

                    @Override
                    public void onError(String error, int errorCode) {
                        // A transport error discards the error text and errorCode; the UI only
                        // sees -10024.
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(64, -1, engResp);
                    }
                });

            }catch (JsonGenerationException e) {

                // JsonGenerationException and JsonMappingException both extend IOException in
                // Codehaus Jackson, so they must be caught before IOException or the later clauses
                // would not compile. Both give -10024, while other I/O failures give -10025.
                logError("Inside getLTIScoreReq() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(64, -1, engResp);

            } catch (JsonMappingException e) {

                logError("Inside getLTIScoreReq() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(64, -1, engResp);

            } catch (IOException e) {

                logError("Inside getLTIScoreReq() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(64, -1, engResp);

            }
            logDebug("Exit getLTIScoreReq()");
        }

        /**
         * This method sends the reset password request to the server and notifies the UI with the result.
         */

        private void ResetPassword(final ResetPasswordReq ResetPswdReq){

            logDebug("Inside ResetPassword()");

            // Same guard, serialize, send and translate flow as getLTIScoreReq, but every outcome
            // here is posted with first argument 61.
            final EngineResponse engResp = new EngineResponse();

            if (ResetPswdReq == null) {
                logError("Inside ResetPassword() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(61, -1, engResp);
                return;
            }

            if (mNetwork == null) {
                logError("Inside ResetPassword() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(61, -1, engResp);
                return;
            }

            if(!mNetwork.isNetworkAvailable()) {
                logError("Inside ResetPassword() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(61, -1, engResp);
                return;
            }

            ObjectMapper objMapper = new ObjectMapper();

            String reqStr = null;
            try {
                // The reset request bean is serialized with a fresh ObjectMapper; a failure lands
                // in the catch clauses below with the same code split as the LTI request.
                reqStr = objMapper.writeValueAsString(ResetPswdReq);

               logDebug("Inside ResetPassword() : reqStr :" + reqStr);

                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse resp) {

                        // As in the LTI callback, netRespCode is overwritten in every path and
                        // only the body decides the result.
                        engResp.respCode = resp.netRespCode;
                        engResp.resStr = resp.respStr;

                        if (engResp.resStr == null) {
                            // error
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(61, -1, engResp);
                            logError("Inside ResetPassword() : resStr is null");
                            return;
                        }
                        logDebug("Inside ResetPassword() : resStr :" + engResp.resStr);

                        // From here on, the retCode handling matches getLTIScoreReq: SUCCESS and
                        // FAILURE both attach retVal, FAILURE also sets -10035, and anything else
                        // sets -10000.
                        engResp.respCode = 100;

                        try {

                            JSONObject jobj = new JSONObject(engResp.resStr);

                            if (jobj.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                                engResp.mObject = jobj.getJSONObject("retVal");
                            } else if (jobj.getString("retCode").equalsIgnoreCase("FAILURE")) {
                                engResp.respCode = -10035;
                                engResp.mObject = jobj.getJSONObject("retVal");
                            } else {
                                engResp.respCode = -10000;
                            }
                        }catch (Exception e){
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(61, -1, engResp);
                            return;
                        }
                        BaseUI.notifyUI(61, -1, engResp);
                    }

                    @Override
                    public void onError(String error, int errorCode) {
                        // Any transport failure is reported only as -10024 under first argument
                        // 61.
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(61, -1, engResp);
                    }
                });

            }catch (JsonGenerationException e) {

                logError("Inside ResetPassword() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(61, -1, engResp);

            } catch (JsonMappingException e) {

                logError("Inside ResetPassword() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(61, -1, engResp);

            } catch (IOException e) {

                // A non-Jackson I/O failure during serialization is kept apart from the other
                // cases by -10025.
                logError("Inside ResetPassword() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(61, -1, engResp);

            }
            logDebug("Exit ResetPassword()");
        }
        /**
         * Saves the user info in the UserInfoTable.
         *
         * @param loginID login id of the user
         * @param password password of the user
         * @param userName name of the user
         * @return true if the user info was inserted
         */
        private boolean saveUserInfoFromAudro(String loginID, String password, String userName){

            logDebug("Inside saveUserInfoFromAudro()");

            // Only loginID and password are required; a null userName is stored as given. The
            // error message mentions loginID even when password is the null one.
            if(loginID == null || password == null){
                logError("Inside saveUserInfoFromAudro() : loginID is null.");
                return false;
            }

            UserInfoBean userInfoBean = new UserInfoBean();

            userInfoBean.setLoginid(loginID);
			userInfoBean.setPassword(password);
            // Course code, login type 1 and the screenInst flag are fixed values and do not come
            // from the arguments.
            userInfoBean.setCourseCode("");
			userInfoBean.setLoginType(1);
			userInfoBean.setUserName(userName);
            userInfoBean.setScreenInst(true);

            DateBean Datebean = new DateBean();
            // The write time is the current time in epoch milliseconds, wrapped in a DateBean.
            long millisecond = new Date().getTime();
            Datebean.setLongDate(millisecond);
            userInfoBean.setWriteTime(Datebean);

            ArrayList<BaseBean> userInfoBeanList = new ArrayList<BaseBean>();
			userInfoBeanList.add(userInfoBean);

            // inserIntoDb takes a list of BaseBean, so the single bean is wrapped in a one-element
            // list; a returned count of zero or less is treated as a failed insert.
            int insertCount = mAppEngine.inserIntoDb(DeviceTableType.UserInfoTable, userInfoBeanList);

            if(insertCount <= 0){
                logError("Inside saveUserInfoFromAudro() : not insert in UserInfoTable.");
                return false;
            }
            logDebug("Exit saveUserInfoFromAudro()");

            return true;
        }

        /**
         * Saves the user info in the UserInfoTable.
         *
         * @param loginID login id of the user
         * @param password password of the user
         * @param userName name of the user
         * @return true if the user info was inserted
         */
        private boolean saveProductInfoFromAudro(String loginID, String password, String userName){

            logDebug("Inside saveUserInfoFromAudro()");

            if(loginID == null || password == null){
                logError("Inside saveUserInfoFromAudro() : loginID is null.");
                return false;
            }

            // Builds and inserts the same UserInfoTable record, with the same fixed values, as
            // saveUserInfoFromAudro, and its log lines carry that method's name.
            UserInfoBean userInfoBean = new UserInfoBean();

            userInfoBean.setLoginid(loginID);
            userInfoBean.setPassword(password);
            userInfoBean.setCourseCode("");
            userInfoBean.setLoginType(1);
            userInfoBean.setUserName(userName);
            userInfoBean.setScreenInst(true);

            DateBean Datebean = new DateBean();
            long millisecond = new Date().getTime();
            Datebean.setLongDate(millisecond);
            userInfoBean.setWriteTime(Datebean);

            ArrayList<BaseBean> userInfoBeanList = new ArrayList<BaseBean>();
            userInfoBeanList.add(userInfoBean);

            // As above, a count of zero or less from the one-bean insert makes the method return
            // false.
            int insertCount = mAppEngine.inserIntoDb(DeviceTableType.UserInfoTable, userInfoBeanList);

            if(insertCount <= 0){
                logError("Inside saveUserInfoFromAudro() : not insert in UserInfoTable.");
                return false;
            }
            logDebug("Exit saveUserInfoFromAudro()");

            return true;
        }
        /**
         * This method is called to download a zip file from the server.
         *
         */
        private void dowloadFile(String path, int dowloadFileFrom, int source){

            logDebug("Inside dowloadFile()");

            // Not final because a successful download replaces this object with the EngineResponse
            // returned by downloadServerFile.
            EngineResponse engResp = new EngineResponse();

            // source is copied onto the response so the UI can tell which caller asked for the
            // download; the early error paths keep it.
            engResp.source = source;

            // A null path is reported with the same -10001 code and log text as a missing network.
            if(mNetwork == null || path == null) {
                logError("Inside dowloadFile() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(8, -1, engResp);
                return;
            }

            if(!mNetwork.isNetworkAvailable()){
                logError("Inside dowloadFile() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(8, -1, engResp);
                return;
            }

            // dowloadFileFrom picks the second notifyUI argument: 2 posts with 11 and 3 posts with
            // 49. Any other value downloads nothing, posts nothing and only logs the exit.
            if(dowloadFileFrom == 2){

                // Both branches download the same URL to path; in the Wi-Fi branch the returned
                // response keeps whatever source downloadServerFile put in it, while the other
                // branch copies source onto it.
                if(Connectivity.isConnectedWifi(mContext)){
                    engResp = mNetwork.downloadServerFile(AppConfig.AUDRO_SCN_ZIP_URL, path, true);

                }else if(mNetwork.isNetworkAvailable()){
                    engResp = mNetwork.downloadServerFile(AppConfig.AUDRO_SCN_ZIP_URL, path, true);
                    engResp.source = source;
                }else{
                    // Reached only if neither Wi-Fi nor isNetworkAvailable holds, even though
                    // availability was confirmed just above.
                    logError("Inside dowloadFile() : Network is not Available.");
                    engResp.respCode = -10007;
                    BaseUI.notifyUI(8, 11, engResp);
                    return;
                }
                // downloadServerFile hands back its result directly, so this post runs after the
                // download call has returned on this thread.
                BaseUI.notifyUI(8, 11, engResp);

            }else if(dowloadFileFrom == 3){

                // Same choice of branches as for source 2, with 49 as the second notifyUI
                // argument.
                if(Connectivity.isConnectedWifi(mContext)){
                    engResp = mNetwork.downloadServerFile(AppConfig.AUDRO_SCN_ZIP_URL, path, true);

                }else if(mNetwork.isNetworkAvailable()){
                    engResp = mNetwork.downloadServerFile(AppConfig.AUDRO_SCN_ZIP_URL, path, true);
                    engResp.source = source;
                }else{
                    logError("Inside dowloadFile() : Network is not Available.");
                    engResp.respCode = -10007;
                    BaseUI.notifyUI(8, 49, engResp);
                    return;
                }

                BaseUI.notifyUI(8, 49, engResp);
            }


            logDebug("Exit dowloadFile()");
        }

        /**
         * This method parses the conversation xml and saves its conversation units, questions,
         * answers and text segments in their tables.
         *
         */
        private boolean saveConvXml(String contentId, String path, int tag){

            logDebug("Inside saveConvXml()");

            // Both the content id and the path are required; either one null returns false before
            // any parsing.
            if(contentId == null || path == null){
                logError("Inside saveConvXml() : path is null.");
                return false;
            }

            ArrayList<Conversation> ConvList = null;

            ArrayList<ConversationUnit> mConversationUnitList = null;

            // Parses the file under AppConfig.SDCARD_ROOTPATH with the given tag. If parsing
            // fails, the method returns false before the shared conversation list is read.
            boolean isConvxmlParse =  mAppEngine.parsingXML(AppConfig.SDCARD_ROOTPATH, path, tag);
            if(!isConvxmlParse){
                logDebug("Inside saveConvXml() : " + path + "not parse.");
                return false;
            }

            // The conversations are read from the shared AppConstant.mConversationList, so this
            // depends on the parse above having stored its result there.
            ConvList = AppConstant.mConversationList;

            if(ConvList  != null && ConvList.size() > 0){

                // Only the first conversation is used; its units become rows and any further
                // conversations in the list are ignored.
                mConversationUnitList = ConvList.get(0).getmConvUnitList();

                if(mConversationUnitList != null && mConversationUnitList.size() > 0) {

                    int ConversationUnitListSize = mConversationUnitList.size();

                    logDebug("Inside saveConvXml() : size : " + ConversationUnitListSize);

                    ArrayList<BaseBean> convBeanList = new ArrayList<BaseBean>();
                    ArrayList<BaseBean> quesBeanList = new ArrayList<BaseBean>();
                    ArrayList<BaseBean> ansBeanList = new ArrayList<BaseBean>();
                    ArrayList<BaseBean> textSegBean = new ArrayList<BaseBean>();


                    // Example: two units, where the first has one question with three segments and
                    // two answers with one segment each, and the second has neither. This gives 2
                    // conversation beans, 1 question bean, 2 answer beans and 5 text segment
                    // beans.
                    for(int i = 0; i < ConversationUnitListSize; i++) {

                        ConversationBean convBean = new ConversationBean();

                        // Each unit gets a new id that links its question and answer rows through
                        // setConvUnitID.
                        String convID = getConvID();

                        logDebug("Inside saveConvXml() : convID : " + convID);

                        convBean.setPracEdgeID(contentId);
                        convBean.setConvUnitID(convID);
                        // Every unit row gets the first conversation's ideal time and the caller's
                        // tag as its category type.
                        convBean.setIdealTime(ConvList.get(0).getIdealTime());
                        convBean.setCatType(tag);

                        DateBean Datebean = new DateBean();
                        long millisecond = new Date().getTime();
                        Datebean.setLongDate(millisecond);
                        convBean.setWriteTime(Datebean);

                        convBeanList.add(convBean);

                        //get question
                        ArrayList<RenderUnitData> renderUnitQuestionList = mConversationUnitList.get(i).getmQuestion();

                        // A unit with a null or empty question list adds no question rows, but its
                        // conversation row is still saved.
                        if(renderUnitQuestionList != null && renderUnitQuestionList.size() > 0){

                            int quesListSize  = renderUnitQuestionList.size();

                            for(int j = 0; j < quesListSize; j++){

                                QuestionBean quesBean = new QuestionBean();

                                RenderText rText = renderUnitQuestionList.get(j).getmRenderText();

                                String videoPath = renderUnitQuestionList.get(j).getVideo();

                                // One text id per question is shared by all of that question's
                                // segment rows, so segments join their question on textID.
                                String questionTextID = getQuesTxtID();

                                String tagOfQuestion = renderUnitQuestionList.get(j).getTag();

                                // A question without RenderText still gets a question row, just
                                // with no segment rows.
                                if(rText != null){

                                    ArrayList<TextSegment> quesSegmentList = rText.getmSegList();

                                    if(quesSegmentList != null && quesSegmentList.size() > 0) {

                                        int quesSegmentListSize = quesSegmentList.size();

                                        for (int pos = 0; pos < quesSegmentListSize; pos++) {

                                            TextSegment tSegment = quesSegmentList.get(pos);

                                            // Null segments are skipped, so a segment list of
                                            // three with one null adds two segment rows.
                                            if(tSegment != null){

                                                TextSegmentBean tSegmentBean = new TextSegmentBean();

                                                String textSegID = getTxtSegID();

                                                tSegmentBean.setTextSegID(textSegID);
                                                tSegmentBean.setTextID(questionTextID);
                                                tSegmentBean.setSimpleText(tSegment.getSimpleStr());

                                                RenderClick renderClick = tSegment.getmRClick();

                                                // Click item id and click text are set only for
                                                // segments that carry a RenderClick; other segment
                                                // rows keep the bean's defaults.
                                                if(renderClick != null){

                                                    tSegmentBean.setClickItemId(renderClick.getVocabId());
                                                    tSegmentBean.setClickText(renderClick.getValue());
                                                }
                                                textSegBean.add(tSegmentBean);
                                            }
                                        }
                                    }
                                }
                                quesBean.setTextID(questionTextID);
                                quesBean.setConvUnitID(convID);
                                quesBean.setVideoPath(videoPath);
                                quesBean.setTag(tagOfQuestion);
                                // Every question starts as not complete.
                                quesBean.setComplete(false);
                                quesBeanList.add(quesBean);
                            }
                        }
                        //Get Answer

                        ArrayList<RenderUnitData> renderUnitAnsList = mConversationUnitList.get(i).getmAnswer();

                        // Answers follow the same pattern as questions, using getAnsTxtID for
                        // their text ids and a play path instead of a video path.
                        if(renderUnitAnsList != null && renderUnitAnsList.size() > 0){

                            int ansListSize  = renderUnitAnsList.size();

                            for(int l = 0; l < ansListSize; l++){

                                AnswerBean ansBean = new AnswerBean();

                                RenderText aText = renderUnitAnsList.get(l).getmRenderText();

                                String playPath = renderUnitAnsList.get(l).getVideo();

                                String tagOfAnswer = renderUnitAnsList.get(l).getTag();

                                // Each answer's text id is taken before its segments are read, so
                                // all of that answer's segment rows share it.
                                String ansTextID = getAnsTxtID();

                                if(aText != null){

                                    ArrayList<TextSegment> ansSegmentList = aText.getmSegList();

                                    if(ansSegmentList != null && ansSegmentList.size() > 0) {

                                        int ansSegmentListSize = ansSegmentList.size();

                                        for (int l0 = 0; l0 < ansSegmentListSize; l0++) {

                                            TextSegment tSegment = ansSegmentList.get(l0);

                                            if(tSegment != null){

                                                TextSegmentBean tSegmentBean = new TextSegmentBean();

                                                String textSegID = getTxtSegID();

                                                tSegmentBean.setTextSegID(textSegID);
                                                tSegmentBean.setTextID(ansTextID);
                                                tSegmentBean.setSimpleText(tSegment.getSimpleStr());

                                                RenderClick renderClick = tSegment.getmRClick();

                                                if(renderClick != null){
                                                    tSegmentBean.setClickItemId(renderClick.getVocabId());
                                                    tSegmentBean.setClickText(renderClick.getValue());
                                                }
                                                textSegBean.add(tSegmentBean);
                                            }
                                        }
                                    }
                                }
                                // An answer row is added even when its RenderText is null or has
                                // no segments.
                                ansBean.setTextID(ansTextID);
                                ansBean.setConvUnitID(convID);
                                ansBean.setPlayPath(playPath);
                                ansBean.setTag(tagOfAnswer);
                                // Every answer starts as not complete.
                                ansBean.setComplete(false);
                                ansBeanList.add(ansBean);
                            }
                        }
                    }
                    //Insert into DB
                    mAppEngine.inserIntoDb(DeviceTableType.ConversationTable, convBeanList);
                    // Rows are inserted only after every unit has been walked, table by table:
                    // conversations, then questions, answers and text segments; the counts of the
                    // first three inserts are not read.
                    mAppEngine.inserIntoDb(DeviceTableType.QuestionTable, quesBeanList);
                    mAppEngine.inserIntoDb(DeviceTableType.AnswerTable, ansBeanList);

                    // Only the text segment insert's count is kept and checked.
                    int textSegmentCount = mAppEngine.inserIntoDb(DeviceTableType.TextSegmentTable, textSegBean);

                    if(textSegmentCount <= 0){
                        logError("Inside saveConvXml() : not insert : " + textSegmentCount);
                        return true;
                    }

                }else {
                    // The conversation list was found but its first entry had no units; returns
                    // false and leaves the shared list as it is.
                    logError("Inside saveConvXml() : mScenarioUnitList is null.");
                    return false;
                }
            }else {
                // Also reached when the parse succeeded but left the shared list null or empty.
                logError("Inside saveConvXml() : mConvList is null.");
                return false;
            }
            // Clearing the shared list after a completed save means the next call sees only what
            // its own parse stores.
            AppConstant.mConversationList = null;

            logDebug("Exit saveConvXml()");

            return true;
        }

        /**
         * Returns true only when parsing succeeds, at least one vocabulary with at least one unit
         * exists, and the insert reports one or more rows. Every other path returns false before
         * the database is written.
         */
        private boolean saveVocabularyXml(PracticeBean pPracBean) {
            logDebug("Inside saveVocabularyXml()");
            if (pPracBean == null) {
                logError("Inside saveVocabularyXml() : xmlName is null.");
                return false;
            }
            // getData() names the XML file to parse under SDCARD_ROOTPATH. The parser leaves its
            // result in AppConstant.mVocabularyList, which the next lines read, so this call must
            // come first.
            if (!mAppEngine.parsingXML(AppConfig.SDCARD_ROOTPATH, pPracBean.getData(), 10)) {
                logDebug("Inside saveVocabularyXml() : " + pPracBean.getData() + " not parse.");
                return false;
            }
            // Only the first Vocabulary in the list is read. Any further entries in the same parse
            // result are ignored.
            ArrayList<Vocabulary> mVocabList = AppConstant.mVocabularyList;
            if (mVocabList == null || mVocabList.size() <= 0) {
                logError("Inside saveVocabularyXml() : mVocabList is null.");
                return false;
            }
            ArrayList<VocabUnit> mVocabUList = mVocabList.get(0).getmVocabUnitList();
            if (mVocabUList == null || mVocabUList.size() <= 0) {
                logError("Inside saveVocabularyXml() : mVocabUList is null.");
                return false;
            }
            int size = mVocabUList.size();
            logDebug("Inside saveVocabularyXml() : size : " + size);
            VocabUnit mVocabUnit = null;
            VocabWordBean mVocabWordBean = null;
            DateBean mDateBean = null;
            ArrayList<BaseBean> mUList = new ArrayList<>();
            // Null units are skipped, so mUList can be shorter than size. If every unit is null,
            // the insert below receives an empty list.
            for (int i = 0; i < size; i++) {
                mVocabUnit = mVocabUList.get(i);
                if (mVocabUnit != null) {
                    mVocabWordBean = new VocabWordBean();
                    // The id is lower-cased, so rows get the same key whatever case the XML uses.
                    // A unit whose id is null throws a NullPointerException here, and this method
                    // does not catch it.
                    mVocabWordBean.setVocabWordID(mVocabUnit.getVocabId().toLowerCase().toString());
                    mVocabWordBean.setWord(mVocabUnit.getWord());
                    // The practice's edge id is parsed into an int and stored on every word.
                    // deleteCourse later matches this value in the edgeID column of
                    // VocabWordTable. A non-numeric id throws NumberFormatException out of the
                    // method.
                    mVocabWordBean.setEdgeID(Integer.parseInt(pPracBean.getPracEdgeID()));
                    mVocabWordBean.setMeaning(mVocabUnit.getMeaning());
                    mVocabWordBean.setPronunciation(mVocabUnit.getPronunciation());
                    mVocabWordBean.setPartOfSpeech(mVocabUnit.getPartOfSpeech());
                    mVocabWordBean.setEtymologies(mVocabUnit.getEtymologies());
                    mVocabWordBean.setUsage(mVocabUnit.getUsage());
                    mVocabWordBean.setWordAudioPath(mVocabUnit.getVocabAudioPath());
                    mVocabWordBean.setWordImagePath(mVocabUnit.getVocabImagePath());
                    // A new DateBean is made for each word and stamped with the current time, so
                    // all rows from one import carry nearly the same write time.
                    mDateBean = new DateBean();
                    mDateBean.setLongDate(new Date().getTime());
                    mVocabWordBean.setWriteTime(mDateBean);
                    mUList.add(mVocabWordBean);
                }
            }
            // All words go to the database in one call. A result below 1 counts as failure, and in
            // that case mVocabularyList is left as it was.
            if (AppEngine.mDatabase.insertRows(DeviceTableType.VocabWordTable, mUList) < 1) {
                logError("Inside saveVocabularyXml() : not insert : ");
                return false;
            }
            // The shared parse result is cleared only after a successful insert, so a later call
            // cannot reuse stale units from this XML.
            AppConstant.mVocabularyList = null;
            logDebug("Exit saveVocabularyXml()");
            return true;
        }

        // dtype 0 also removes the course's own rows and its files; dtype 1 keeps them
        private void deleteCourse(String ccode, int dtype) {

            // One response object is built up front and sent on every exit path. mObject carries
            // dtype so the receiver can tell which kind of deletion finished.
            EngineResponse mResponse = new EngineResponse();
            mResponse.mObject = dtype;

            try {
                // A null code is reported as 100 for dtype 1 and as -10001 for dtype 0. Only a
                // full delete shows the missing code as an error.
                if (ccode == null) {
                    logError("Inside deleteCourse() : ccode is null.");
                    if (dtype == 1) {
                        mResponse.respCode = 100;
                    } else {
                        mResponse.respCode = -10001;
                    }
                    BaseUI.notifyUI(39, mResponse);
                    return;
                }

                // sqlEscapeString wraps the trimmed code in quotes and doubles any inner quote.
                // For example, ab'c becomes 'ab''c', so the value can sit directly in the where
                // clause.
                String where = "data = " + DatabaseUtils.sqlEscapeString(ccode.trim());
                // Info type 2 is looked up by its data column. Only the first matching row is used
                // as the course, and it is cast to CourseBean.
                ArrayList<BaseBean> mCList = getInfoList(2, where);
                if (mCList == null || mCList.size() <= 0) {
                    logError("Inside deleteCourse() : mCList is null.");
                    // Same split as above when no course row matches: dtype 1 reports 100, while
                    // dtype 0 reports -10000.
                    if (dtype == 1) {
                        mResponse.respCode = 100;
                    } else {
                        mResponse.respCode = -10000;
                    }
                    BaseUI.notifyUI(39, mResponse);
                    return;
                }
                CourseBean mCBean = (CourseBean) mCList.get(0);

                where = "catEdgeID = " + DatabaseUtils.sqlEscapeString(String.valueOf(mCBean
                        .getcEdgeID()));
                // The catalog rows are fetched before the catType 3 rows are deleted on the next
                // step. The list can therefore still hold those rows, and the loop below deletes
                // each one again by its catContEdgeID.
                ArrayList<BaseBean> mCATLog_List = mAppEngine.getInfoList(4, where);

                where = "catEdgeID = ? AND catType = \"3\"";
                // catType 3 rows for this course are removed for both dtype values, before any
                // scenario is visited.
                if (!deleteRow(DeviceTableType.CatLogContentTable, where,
                        new String[]{String.valueOf(mCBean.getcEdgeID())})) {
                    logError("Inside deleteCourse() : ASSISMENT data not deleted from " +
                               "CatLogContentTable.");
                }

                // A null catalog list skips the whole tree walk. The course-level step and the
                // success notification below still run.
                if (mCATLog_List == null) {
                    logError("Inside deleteCourse() : CATLOG_LIST is null.");
                } else {
                    // args and the size counters are declared once outside the loops. Each case
                    // below overwrites args with the id of the exercise or practice it is working
                    // on.
                    String[] args = null;
                    int cSize, sSize, exSize, pSize;
                    cSize = mCATLog_List.size();
                    for (int j = 0; j < cSize; j++) {
                        CatLogContentBean mCatLContentBean = (CatLogContentBean) mCATLog_List.get(j);
                        where = "catContEdgeID = " + DatabaseUtils.sqlEscapeString(
                                  String.valueOf(mCatLContentBean.getCatContEdgeID()));
                        ArrayList<BaseBean> mSList = mAppEngine.getInfoList(7, where);
                        // Scenario children are visited only for dtype 0. With dtype 1, only the
                        // catalog entry itself is removed at the end of this iteration.
                        if (mSList != null && mSList.size() > 0) {
                            if (dtype == 0) {
                                sSize = mSList.size();
                                for (int k = 0; k < sSize; k++) {
                                    ScenarioBean mSBean = (ScenarioBean) mSList.get(k);
                                    where = "scnEdgeID = " + DatabaseUtils.sqlEscapeString(
                                            String.valueOf(mSBean.getScnEdgeID()));
                                    // Exercises of one scenario are looked up by scnEdgeID. Each
                                    // one is dispatched on its catType, and null entries are
                                    // skipped.
                                    ArrayList<BaseBean> mExList = mAppEngine.getInfoList(8, where);
                                    if (mExList != null && mExList.size() > 0) {
                                        exSize = mExList.size();
                                        String newARGS = null;
                                        for (int l = 0; l < exSize; l++) {
                                            ExerciseBean mExBean = (ExerciseBean) mExList.get(l);
                                            if (mExBean != null) {
                                                // Cat types other than 6, 7 and 8 delete nothing in
                                                // this switch. They still reach the exercise row
                                                // delete further down.
                                                switch (mExBean.getCatType()) {
                                                    case 6:
                                                        // The exercise id goes into a one-element args
                                                        // array, and getNewArguments builds the IN fragment
                                                        // from it. The subqueries go from pracEdgeID to
                                                        // conversation units, from units to questions, and
                                                        // from questions to text segments.
                                                        args = new String[]{mExBean.getExEdgeID()};
                                                        newARGS = mDatabase.getNewArguments
                                                                (args);
                                                        where = "textID in (select textID from QuestionTable"
                                                                  + " where convUnitID in (select convUnitID from"
                                                                  + " ConversationTable where pracEdgeID in ("
                                                                  + newARGS + ")))";
                                                        // Rows are deleted starting from the leaves: text
                                                        // segments, then questions, answers and finally
                                                        // conversations. The earlier clauses look up ids
                                                        // through QuestionTable and ConversationTable, so
                                                        // those rows must still exist when the earlier
                                                        // clauses run.
                                                        if (!deleteRow(DeviceTableType.TextSegmentTable, where, args)) {
                                                            logError("Inside deleteCourse() : " +
                                                                       "TextSegmentTable data not deleted.");
                                                        }
                                                        where = "convUnitID in (select convUnitID from"
                                                                  + " ConversationTable where pracEdgeID in ("
                                                                  + newARGS + "))";
                                                        if (!deleteRow(DeviceTableType.QuestionTable, where, args)) {
                                                            logError("Inside deleteCourse() : " +
                                                                       "QuestionTable data not deleted.");
                                                        }
                                                        where = "convUnitID in (select convUnitID from"
                                                                  + " ConversationTable where pracEdgeID in ("
                                                                  + newARGS + "))";
                                                        if (!deleteRow(DeviceTableType.AnswerTable, where, args)) {
                                                            logError("Inside deleteCourse() : " +
                                                                       "AnswerTable data not deleted.");
                                                        }
                                                        where = "pracEdgeID in (" + newARGS + ")";
                                                        if (!deleteRow(DeviceTableType.ConversationTable, where, args)) {
                                                            logError("Inside deleteCourse() : " +
                                                                       "ConversationTable data not " + "deleted.");
                                                        }
                                                        break;
                                                    case 7:
                                                        where = "scnEdgeID = ?";
                                                        if (!deleteRow(DeviceTableType.ActiviyTable, where,
                                                                new String[]{mExBean.getExEdgeID()})) {
                                                            logError("Inside deleteCourse() : ActiviyTable " +
                                                                       "data not deleted.");
                                                        }
                                                        break;
                                                    case 8:
                                                        where = "exEdgeID = " + DatabaseUtils.sqlEscapeString(
                                                                  mExBean.getExEdgeID());
                                                        // Practices under a type-8 exercise are looked up by
                                                        // exEdgeID. Each one is dispatched on its own
                                                        // catType.
                                                        ArrayList<BaseBean> mPList = mAppEngine.getInfoList
                                                                (10, where);
                                                        if (mPList != null && mPList.size() > 0) {
                                                            pSize = mPList.size();
                                                            for (int m = 0; m < pSize; m++) {
                                                                PracticeBean pBean = (PracticeBean) mPList.get(m);
                                                                if (pBean != null) {
                                                                    switch (pBean.getCatType()) {
                                                                        case 8:
                                                                            // Same leaf-first order as the type-6 exercise case,
                                                                            // but the practice id is the key instead of the
                                                                            // exercise id.
                                                                            args = new String[]{pBean
                                                                                    .getPracEdgeID()};
                                                                            newARGS = mDatabase
                                                                                    .getNewArguments(args);
                                                                            where = "textID in (select textID from"
                                                                                      + " QuestionTable where convUnitID in"
                                                                                      + " (select convUnitID from"
                                                                                      + " ConversationTable where pracEdgeID in"
                                                                                      + " (" + newARGS + ")))";
                                                                            if (!deleteRow
                                                                                    (DeviceTableType.TextSegmentTable,
                                                                                            where, args)) {
                                                                                logError("Inside deleteCourse() : " +
                                                                                           "TextSegmentTable data " +
                                                                                           "not deleted.");
                                                                            }
                                                                            where = "convUnitID in (select convUnitID from"
                                                                                      + " ConversationTable where pracEdgeID in ("
                                                                                      + newARGS + "))";
                                                                            if (!deleteRow
                                                                                    (DeviceTableType.QuestionTable,
                                                                                            where, args)) {
                                                                                logError("Inside deleteCourse() : " +
                                                                                           "QuestionTable data not " +
                                                                                           "deleted.");
                                                                            }
                                                                            where = "convUnitID in (select convUnitID from"
                                                                                      + " ConversationTable where pracEdgeID in "
                                                                                      + "(" + newARGS + "))";
                                                                            if (!deleteRow
                                                                                    (DeviceTableType.AnswerTable,
                                                                                            where, args)) {
                                                                                logError("Inside deleteCourse() : " +
                                                                                           "AnswerTable data not " +
                                                                                           "deleted.");
                                                                            }
                                                                            where = "pracEdgeID in (" + newARGS +
                                                                                      ")";
                                                                            if (!deleteRow
                                                                                    (DeviceTableType.ConversationTable,
                                                                                            where, args)) {
                                                                                logError("Inside deleteCourse() : " +
                                                                                           "ConversationTable data not " +
                                                                                           "deleted.");
                                                                            }
                                                                            break;
                                                                        case 10:
                                                                            // Vocabulary words are matched on edgeID, which is
                                                                            // the column saveVocabularyXml fills from
                                                                            // getPracEdgeID. This step removes exactly the words
                                                                            // that import wrote.
                                                                            args = new String[]{pBean
                                                                                    .getPracEdgeID()};
                                                                            newARGS = mDatabase
                                                                                    .getNewArguments(args);
                                                                            where = "edgeID in  (" + newARGS + ")";
                                                                            if (!mAppEngine.deleteRow
                                                                                    (DeviceTableType.VocabWordTable,
                                                                                            where, args)) {
                                                                                logError("Inside deleteCourse() : " +
                                                                                           "VocabularyTable data not " +
                                                                                           "deleted.");
                                                                            }
                                                                            break;
                                                                    }
                                                                }
                                                                // The practice row is removed only after its
                                                                // dependent conversation or vocabulary rows, while
                                                                // its id is still needed for those lookups.
                                                                if (dtype == 0) {
                                                                    where = "pracEdgeID = ?";
                                                                    if (!deleteRow(DeviceTableType.PracticeTable, where,
                                                                            new String[]{pBean.getPracEdgeID()})) {
                                                                        logError("Inside deleteCourse() : " +
                                                                                   "PracticeTable data not deleted.");
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            logError("Inside deleteCourse() : mPList is null.");
                                                        }
                                                        break;
                                                }
                                            }
                                            // The exercise row is removed after whatever its
                                            // catType branch deleted, so every level is cleared
                                            // before its parent.
                                            if (dtype == 0) {
                                                where = "exEdgeID = ?";
                                                if (!deleteRow(DeviceTableType.ExerciseTable, where,
                                                        new String[]{mExBean.getExEdgeID()})) {
                                                    logError("Inside deleteCourse() : " +
                                                               "ExerciseTable data not deleted.");
                                                }
                                            }
                                        }
                                    } else {
                                        logError("Inside deleteCourse() : mExList is null.");
                                    }

                                    where = "scnEdgeID = ?";
                                    // The scenario's update row is deleted once its exercises have
                                    // been processed, on the same dtype 0 path.
                                    if (!deleteRow(DeviceTableType.ScenarioTable_UPdate, where,
                                            new String[]{String.valueOf(mSBean.getScnEdgeID())})) {
                                        logError("Inside deleteCourse() : ScenarioTable_UPdate " +
                                                   "data not deleted.");
                                    }
                                    // Tracking rows identify the scenario by the scenarioID
                                    // column, while score rows use scnEdgeID. Both use the same
                                    // scenario id as the bound argument.
                                    if (dtype == 0) {
                                        where = "scenarioID = ?";
                                        if (!deleteRow(DeviceTableType.TrackingTable, where,
                                                new String[]{String.valueOf(mSBean.getScnEdgeID())})) {
                                            logError("Inside deleteCourse() : TrackingTable " +
                                                       "data not deleted.");
                                        }
                                        where = "scnEdgeID = ?";
                                        if (!mAppEngine.deleteRow(DeviceTableType.ScnScoreTable, where,
                                                new String[]{String.valueOf(mSBean.getScnEdgeID())})) {
                                            logError("Inside deleteCourse() : Chapter Course data not deleted.");
                                        }
                                    }
                                }
                            }
                        } else {
                            logError("Inside deleteCourse() : mSList is null.");
                        }
                        where = "catContEdgeID = ?";
                        if (!deleteRow(DeviceTableType.CatLogContentTable, where,
                                new String[]{String.valueOf(mCatLContentBean.getCatContEdgeID())})) {
                            logError("Inside deleteCourse() : CatLogContentTable data not deleted.");
                        }
                    }
                }
                // Only a full delete removes the course row itself and the course's download
                // directory.
                if (dtype == 0) {
                    where = "cEdgeID = ?";
                    if (!deleteRow(DeviceTableType.CourseTable_UPdate, where,
                            new String[]{String.valueOf(mCBean.getcEdgeID())})) {
                        logError("Inside deleteCourse() : CourseTable_UPdate data not deleted.");
                    }

                    // The directory path joins APP_ROOT_DIR with ccode exactly as passed, not
                    // trimmed, unlike the value used in the course query.
                    String dir_path = AppConfig.APP_ROOT_DIR + File.separator + ccode;
                    File mFile = new File(dir_path);
                    new AppUtility(mContext, mElogger).deleteDirectory(mFile);
                }
                // Success is reported once the walk ends, however many individual deletes failed,
                // because those failures are only logged.
                mResponse.respCode = 100;
                BaseUI.notifyUI(39, mResponse);

            } catch (Exception e) {
                // Any exception ends the walk part-way and reports -10000 for both dtype values,
                // for example a ClassCastException from a row of an unexpected bean type. Deletes
                // already issued are not undone by this method.
                logError("Inside deleteCourse() Exception : " + e);
                mResponse.respCode = -10000;
                BaseUI.notifyUI(39, mResponse);
            }
        }

        /**
         * Gives code that holds a LoopThread access to the AppEngine instance that created it,
         * which may not be the same object as the static mAppEngine.
         */
        final AppEngine outerEngine() {
            return AppEngine.this;
        }
	}
}
