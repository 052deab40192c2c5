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
package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroChapterDldReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionResp;
import com.selrivia.practiceapp.adurobeans.AudroGetWordReqBean;
import com.selrivia.practiceapp.adurobeans.PushAnsReq;
import com.selrivia.practiceapp.adurobeans.PushAnswerAttemptReq;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.FileEncDec;
import com.selrivia.practiceapp.xmlhandler.ParserXmlHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** This class contains the general functionality of the engine.
*/
@SuppressWarnings("unused")
public class AppEngine{

	/**
	 * Public and never assigned by the methods here; while it is false, inserIntoDb returns -1,
	 * updateRow and deleteRow return false and queryTable returns null.
	 */
	public boolean 					initFlag = false;			// Initialization flag;
	/**
	 * Queue the request methods post into; most of them log and drop the request when it is null
	 * instead of failing later.
	 */
	private Handler 				mAppEngHandler = null;		// Engine thread handler.
	private String 					TAG = "APPENGINE";			// TAG for class
	/**
	 * Passed with mElogger to every AppUtility created in saveCoursePrefData.
	 */
	private Context 				mContext = null;			// Application Context.
	/**
	 * Used directly by queryTable, so a null logger there throws inside its try block and is
	 * turned into a null result.
	 */
	private  LLogger 				mElogger = null;			// Logger Object.
	/**
	 * Static, so the database and network objects are shared by every AppEngine instance rather
	 * than owned by one.
	 */
	public static Database 			mDatabase;					// DataBase Object.
	public static Network			mNetwork;					// Network Object;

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
					xmlReader.parse(new InputSource(is));
				}else{
					FileInputStream is = new FileInputStream(file.getAbsolutePath());
					xmlReader.parse(new InputSource(is));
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
				xmlReader.parse(new InputSource(is1));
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
					xmlReader.parse(new InputSource(is));
					// delete un encrypt file
					file2 = new File(outPutFile);
					if(file2 != null && file2.exists()){
						if(!file2.delete()){
							logError("Inside parsingXML() : VOCABULARY_XML : outPutFile not deleted. : "+outPutFile);
						}
					}
				}else{
					FileInputStream is = new FileInputStream(file2.getAbsolutePath());
					xmlReader.parse(new InputSource(is));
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
	 * @param packageHandler is handler of package which have to update.
	 * @param size is size of byte read on every time.
	 */
	public void incrementProgressBar(int packageHandler, int size){

		// respCode carries the package handler rather than a result code, and fileSize carries the
		// bytes of this single read; no running total is kept here, so the UI must add them up.
		EngineResponse resp = new EngineResponse();
		resp.respCode = packageHandler;
		resp.fileSize = size;

		BaseUI.notifyUI(35, resp);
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

	
}
