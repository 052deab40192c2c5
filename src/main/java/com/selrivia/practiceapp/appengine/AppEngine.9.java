/*
 * Turns profile, OTP, profile-save, goal and webinar cancel-booking request beans into JSON, sends
 * them through the shared static Network and reports each outcome to BaseUI.notifyUI as an
 * EngineResponse. Every request method follows the same path: check the bean, check that mNetwork
 * is set and reports a network, serialise with a Jackson ObjectMapper, and pass the string to
 * sendServerReq with an anonymous ApiResponse callback. Each call creates its own EngineResponse,
 * which the callback fills later. The profile and OTP methods parse retCode and retVal from the
 * reply, while the goal and cancel-booking methods pass the raw reply string on.
 */
package com.selrivia.practiceapp.appengine;

import android.os.Handler;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.adurobeans.GetGoal;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.adurobeans.SaveProfileReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReq;
import com.selrivia.practiceapp.adurobeans.WebinarCancelBooking;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.ui.BaseUI;
import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

/**
 * Holds the shared Network and a Handler. LoopThread is a non-static inner class, so each
 * LoopThread belongs to one AppEngine instance and reads that instance's mAppEngHandler.
 */
public class AppEngine {

    /**
     * Static and public, so all AppEngine instances share one Network. It must be assigned before
     * any request method runs; while it is null, every request fails at once with respCode -10001.
     */
    public static Network mNetwork;

    /**
     * Starts as null, and no code here assigns it; the goal and cancel-booking callbacks read it.
     */
    private Handler mAppEngHandler = null;

    /**
     * Worker thread whose request methods serialise a request bean to JSON,
     * send it to the server and report the outcome to the UI.
     */
    public class LoopThread extends Thread {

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

    }
}
