/*
 * Acts as a single shared engine that connects the app's modules and turns UI requests into
 * numbered messages for a background handler. init must run once before anything else: it gets the
 * state machine, database, network and sync manager from AppModuleMgr in that order, stops at the
 * first one that is missing, then creates the UI handler and starts a LoopThread. Each request
 * method then wraps its argument in a Message, whose what code names the operation, and posts it
 * to mAppEngHandler, so callers never wait for the work. Results reach the screen through
 * mUIHandler, which passes each message to whatever activity StateMachine currently holds.
 */
package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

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
	private Handler 	mAppEngHandler 			= null;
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
    	// Returns as soon as the LoopThread has been started, without waiting for it to run.
    	logDebug("Inside startLooper()");
    	new LoopThread().start();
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
	}


}
