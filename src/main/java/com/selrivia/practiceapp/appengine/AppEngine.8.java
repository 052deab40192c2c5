/*
 * Sends the app's forgot-password, registration, goal, bookmark and webinar requests to the server
 * and reports each outcome to the UI. Every operation in LoopThread follows the same path: check
 * the request and the shared static Network, serialize the request bean to JSON with a Jackson
 * ObjectMapper, and pass it to Network.sendServerReq. Its ApiResponse callback then fills an
 * EngineResponse, which goes to BaseUI.notifyUI under a first argument specific to that operation.
 * Failures are reported through negative respCode values rather than thrown exceptions.
 * Registration alone sends a successful result to the engine handler instead of the UI.
 */
package com.selrivia.practiceapp.appengine;

import android.os.Handler;
import android.os.Message;
import com.selrivia.practiceapp.adurobeans.AudroResp;
import com.selrivia.practiceapp.adurobeans.ForgotPassReq;
import com.selrivia.practiceapp.adurobeans.GetGoalRequest;
import com.selrivia.practiceapp.adurobeans.GoalRequest;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.adurobeans.WebinarRequest;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;
import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class AppEngine {
    /**
     * Target for messages the engine posts to itself. A successful registration sends what=1 here,
     * and the goal and webinar callbacks call obtainMessage on it, so it must be assigned before
     * any of those replies arrive.
     */
    private Handler mAppEngHandler = null;
    /**
     * Set by registration from the request parameters, to the email or the mobile number depending
     * on the app type. It stays empty until a registration runs.
     */
    private String loginId = "";
    /**
     * Password from the last registration request, held on the instance alongside loginId.
     */
    private String password="";
    /**
     * Static, so one Network is shared by every AppEngine. Each operation checks it for null and
     * for availability before sending.
     */
    public static Network mNetwork;
    /**
     * Parsed reply from forgotPassword, shared across calls on this instance. forgotPassword and
     * getBookmarkReq clear it before sending, and a successful password reset hands it to the UI
     * as mObject.
     */
    AudroResp mAResp = null;

    /**
     * Holds the request operations. Each one builds its own EngineResponse, which its anonymous
     * callback then fills in, so two requests never write into the same response object.
     */
    public class LoopThread extends Thread {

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
    }
}
