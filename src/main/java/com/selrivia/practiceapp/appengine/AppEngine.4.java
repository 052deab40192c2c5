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
package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.AudroFCMRegReq;
import com.selrivia.practiceapp.adurobeans.AudroGetWordReqBean;
import com.selrivia.practiceapp.adurobeans.FCMParam;
import com.selrivia.practiceapp.adurobeans.PushAnsReq;
import com.selrivia.practiceapp.adurobeans.PushAnswerAttemptReq;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;
import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the shared engine state: one handler, one context and one course-validation result per
 * instance, plus static network and database objects used by every request method.
 */
public class AppEngine {

    /* Reference to the class instances */
    public static AppEngine mAppEngine;
    /**
     * Static and shared by all instances; the push-answer callbacks delete test rows through it,
     * so it must be assigned before a SUCCESS reply arrives.
     */
    public static Database mDatabase;
    /**
     * Static and shared; every request method checks it for null, and then for network
     * availability, before building the JSON.
     */
    public static Network mNetwork;

    /**
     * Written from the network callback of getPackageCodeReq, so it holds the result of the latest
     * reply; it is replaced with a new empty bean each time that method starts.
     */
    private AudroAddPackageResp mValidateCourseResp;
    /**
     * Target of registerFCMTokenReq; while it is null, FCM registration requests are logged and
     * dropped.
     */
    private Handler mAppEngHandler = null;
    /**
     * Used to open the "MyPreferences" shared preferences, both when building the FCM request and
     * when storing tracking data after a pushed answer.
     */
    private Context mContext = null;
    /**
     * registerFCMToken checks this field, not its own argument, and stops with -10001 while it is
     * null.
     */
    private AduroLoginReq loginReq = null;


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
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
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

}
