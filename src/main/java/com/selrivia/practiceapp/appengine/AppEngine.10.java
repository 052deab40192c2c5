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
package com.selrivia.practiceapp.appengine;

import android.content.Context;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.adurobeans.ResetPasswordReq;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.QuestionBean;
import com.selrivia.practiceapp.beans.TextSegmentBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.Connectivity;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.xmlhandler.Conversation;
import com.selrivia.practiceapp.xmlhandler.ConversationUnit;
import com.selrivia.practiceapp.xmlhandler.RenderClick;
import com.selrivia.practiceapp.xmlhandler.RenderText;
import com.selrivia.practiceapp.xmlhandler.RenderUnitData;
import com.selrivia.practiceapp.xmlhandler.TextSegment;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

/**************************************************************************
 * This is AppEngine class. Module name is :
 * AppEngine.java
 * Package:
 * com.selrivia.practiceapp.appengine
 *
 **************************************************************************/
public class AppEngine {

    /**
     * Static instance that the thread's save methods use to call inserIntoDb and parsingXML; if it
     * is still null when they run, those calls throw NullPointerException.
     */
    public static AppEngine mAppEngine = null;

    /**
     * Shared network used for every request and download; each method checks it for null and
     * reports -10001 instead of throwing.
     */
    public static Network mNetwork = null;

    /**
     * Context handed to Connectivity.isConnectedWifi in dowloadFile to choose the download branch.
     */
    private Context mContext = null;

    /**
     * Thread is used to execute background work
     *
     */
    public class LoopThread extends Thread {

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
    }
}
