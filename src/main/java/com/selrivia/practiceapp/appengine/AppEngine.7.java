/*
 * Serializes request beans to JSON with a Jackson ObjectMapper, sends them through the static
 * Network, and turns each server reply into a result code for the UI. Every handler in LoopThread
 * runs the same path: it validates its input, checks connectivity, sends the JSON, and parses the
 * reply in an ApiResponse callback. Results go to BaseUI.notifyUI with a first argument that is
 * fixed per handler (0, 40, 22 or 3), or for two success cases to mAppEngHandler as a Message.
 * mNetwork must be set before any handler runs, and mAppEngHandler and mContext must be set before
 * replies arrive.
 */
package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrivia.practiceapp.adurobeans.AduroCourseDldNotiFyReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.AudroPkgReq;
import com.selrivia.practiceapp.adurobeans.AudroResp;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.ui.BaseUI;
import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state that LoopThread's handlers share. The request and response callbacks read and
 * write these fields from whatever thread the Network invokes them on.
 */
public class AppEngine {

    /**
     * Static, so one Network instance serves every AppEngine. Each handler reports -10001 and
     * stops when it is still null.
     */
    public static Network mNetwork;
    /**
     * Starts empty and is replaced only by a successful tokenUpdate reply, which also persists the
     * same value to shared preferences.
     */
    public static String token = "";
    /**
     * Target for the success messages of networkAuthenticate (what = 1) and networkCourseDldNotify
     * (what = 40). It must be non-null by the time such a reply arrives, or sendMessage's receiver
     * is null.
     */
    private Handler mAppEngHandler = null;
    private String TAG = "APPENGINE";
    /**
     * Read only in tokenUpdate's success path to open the "MyPreferences" store, so it needs a
     * Context before a token reply comes back.
     */
    private Context mContext = null;
    /**
     * Written by both networkCourseDldNotify and tokenUpdate callbacks. If replies from the two
     * overlap, the field holds whichever reply was parsed last.
     */
    AduroLoginResp mLoginResp = null;
    /**
     * Set from the purchase reply in buyPackageFrIPPApp and also handed to the UI as
     * engResp.mObject.
     */
    AudroResp mAResp = null;

    // Worker holding the request handlers for login, course download notice,
    // package purchase and token update.
    public class LoopThread extends Thread {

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
                            // is handed to mAppEngHandler as what = 40, with the typed response as
                            // obj.
                            if (mLoginResp.getRetCode().equalsIgnoreCase("SUCCESS") && mLoginResp.getRetVal() != null) {
                                Message msg = mAppEngHandler.obtainMessage(40, "Login Resp");
                                msg.obj = mLoginResp;
                                mAppEngHandler.sendMessage(msg);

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

    }

}
