/*
 * Runs the screen where the user enters a one-time code sent to their mobile or email, either
 * while registering or while updating a profile. onCreate reads the values left by the previous
 * screen through IntentHelper, applies app-type branding and starts a countdown that unlocks the
 * resend link. The verify and resend buttons build request objects and pass them to the app
 * engine. Replies come back asynchronously through handleMessage, which may send a registration
 * request or move on to the next screen. The fields isActiveResend and mTotalAttempt are shared by
 * the countdown timers, RegenrateCode and handleMessage, and together they cap resends at two.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GenrateOTPParam;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.adurobeans.Registration;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReqParam;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in fields filled once in onCreate and then read by the click handlers and by
 * handleMessage; mContext, mAppEngine, mStateMachine and the progress-dialog and toast helpers are
 * inherited from BaseUI.
 */
public class Activity_OTP extends BaseUI {

    /**
     * Sent as the country code in the registration request; onCreate falls back to "gb" when the
     * previous screen passed none.
     */
    private String mCountry;
     private String mEmail = null;
    private String mMobile = null;
    private String mUserNameType = null;
    private String mPassword = null;
    /**
     * Whole seconds kept as text and parsed with Integer.parseInt each time a countdown starts;
     * the default is "30".
     */
    private String mExpireDuration = null;
    private String mName = null;
    private String mRefferalCode = null;
    private EditText mOTPText = null;
    private TextView mResendOtp = null;
    /**
     * An OTPtype of "profile" selects the profile-update flow; any other value, including an empty
     * one, selects the registration flow.
     */
    private String mOTPType = null;
    private String TAG = Activity_OTP.class.getSimpleName();
    /**
     * Becomes true only when a countdown finishes, and false again after a resend succeeds, so
     * resend taps in between are ignored.
     */
    private boolean isActiveResend =false;
    /**
     * Counts resends the server accepted; RegenrateCode refuses to send once it reaches 2.
     */
    private int mTotalAttempt =0;
    /**
     * Held so onDestroy can cancel the countdown that is currently running.
     */
    private CountDownTimer mCountDownTimer = null;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);


        mContext = this;
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);

        mStateMachine = StateMachine.getInstance();
        // Values come from the IntentHelper key store rather than from Intent extras, so the
        // previous screen must have stored them under these exact keys.
        Object mObjectEmail = IntentHelper.getObjectForKey("email");

        // Two of the app types get a custom background, logo, message colour and a tinted verify
        // button; two others get only the logo, colour and tint. AppConfig.HEADER_BACKGROUND_COLOR
        // must be a string that Color.parseColor accepts.
        if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA)){

            View mView = findViewById(R.id.parent_layout);
            mView.setBackgroundResource(R.drawable.mepro_bg);
            View mHederimg = findViewById(R.id.banner_img);
            mHederimg.setVisibility(View.VISIBLE);
            ((ImageView) (findViewById(R.id.banner_img))).setImageResource(R.drawable.mepro_logo);
            ((TextView) (findViewById(R.id.verifyMessage))).setTextColor(getResources().getColor(R.color.mepro_color));

            ((TextView) (findViewById(R.id.verify_btn))).getBackground().setColorFilter(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR), PorterDuff.Mode.SRC_ATOP);
            View mHederimg1 = findViewById(R.id.banner_img);
            mHederimg1.setVisibility(View.VISIBLE);
        }else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)){

            ((ImageView) (findViewById(R.id.banner_img))).setImageResource(R.drawable.ukawards_login_logo);

            ((TextView) (findViewById(R.id.verifyMessage))).setTextColor(getResources().getColor(R.color.Black));

            ((TextView) (findViewById(R.id.verify_btn))).getBackground().setColorFilter(Color.parseColor( AppConfig.HEADER_BACKGROUND_COLOR), PorterDuff.Mode.SRC_ATOP);
            View mHederimg1 = findViewById(R.id.banner_img);
            mHederimg1.setVisibility(View.VISIBLE);
        }else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)){

            ((ImageView) (findViewById(R.id.banner_img))).setImageResource(R.drawable.wiley_logo);

            ((TextView) (findViewById(R.id.verifyMessage))).setTextColor(getResources().getColor(R.color.Black));

            ((TextView) (findViewById(R.id.verify_btn))).getBackground().setColorFilter(Color.parseColor( AppConfig.HEADER_BACKGROUND_COLOR), PorterDuff.Mode.SRC_ATOP);
            View mHederimg1 = findViewById(R.id.banner_img);
            mHederimg1.setVisibility(View.VISIBLE);
        }


        // Each value read below falls back to a non-null default, so later equalsIgnoreCase calls
        // and string concatenation always get a string.
        if(mObjectEmail!=null){
            try{
                mEmail = mObjectEmail.toString();
            }catch (Exception e){
                mEmail= "";
            }
        }else {
            mEmail="";
        }

        Object mObjectMobile =  IntentHelper.getObjectForKey("mobile");

        if(mObjectMobile!=null){
            mMobile = mObjectMobile.toString();
        }else {
            mMobile="";
        }

        Object mObjectName =  IntentHelper.getObjectForKey("name");

        if(mObjectName!=null){
            mName = mObjectName.toString();
        }else {
            mName="";
        }

        Object mObjectRefferalCode =  IntentHelper.getObjectForKey("referal_code");

        if(mObjectRefferalCode!=null){
            try{

                mRefferalCode = mObjectRefferalCode.toString();
            }catch (Exception e){

            }
        }else {
            mRefferalCode ="";
        }


        Object mObjectNameType =  IntentHelper.getObjectForKey("type");

        if(mObjectNameType!=null){
            mUserNameType = mObjectNameType.toString();
        }else {
            mUserNameType="";
        }

        Object mObjectOTPType =  IntentHelper.getObjectForKey("OTPtype");

        if(mObjectOTPType!=null){
            mOTPType = mObjectOTPType.toString();
        }else {
            mOTPType="";
        }


        Object mObjectPassword =  IntentHelper.getObjectForKey("password");

        if(mObjectPassword!=null){
            mPassword = mObjectPassword.toString();
        }else {
            mPassword="";
        }


        // With no value passed, the countdown lasts 30 seconds.
        Object mObjectActiveTime =  IntentHelper.getObjectForKey("ExpireDuration");

        if(mObjectActiveTime!=null){
            mExpireDuration = mObjectActiveTime.toString();

        }else {
            mExpireDuration="30";

        }

        Object mObjectCountry =  IntentHelper.getObjectForKey("country");

        if(mObjectCountry!=null){

            mCountry =   mObjectCountry.toString();

        }else {
            mCountry="gb";
        }

        TextView headingText = findViewById(R.id.heading_msg);
        mOTPText = findViewById(R.id.otp_text);
        mResendOtp = findViewById(R.id.resend_otp);

        // This runs after the branding block, so the profile flow hides the banner even when
        // branding has just made it visible, and shows the in-screen header instead.
        if(mOTPType.equalsIgnoreCase("profile")){
            findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.banner_img).setVisibility(View.GONE);
        }else {
            findViewById(R.id.header_layout).setVisibility(View.GONE);
        }


        // The value is in seconds, so with "30" the timer runs for 30000 ms and ticks once per
        // 1000 ms.
        int mSecond = Integer.parseInt(mExpireDuration);

        // Each tick shows the whole seconds left, so the text counts down from about 30 to 1.
        // onFinish then unlocks resending.
        mCountDownTimer = new CountDownTimer(mSecond*1000, 1000) {

            public void onTick(long millisUntilFinished) {
                mResendOtp.setText("Didn't receive the OTP? You can resend OTP in "+millisUntilFinished / 1000);
            }

            public void onFinish() {
                isActiveResend=true;

                // This branch is reached only if mTotalAttempt is already above 1 when the first
                // countdown ends; otherwise the underlined resend link is shown.
                if(mTotalAttempt>1){
                    mResendOtp.setText("You have reached the maximum limit for sending OTP request.");
                }else {
                    // From Android N (API 24) the Html.fromHtml overload that takes a flags
                    // argument is used, and the single-argument form before that.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='#047B9D'>RESEND OTP</font></u></div>", Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='#047B9D'>RESEND OTP</font></u></div></div>"));
                    }
                }
            }
        }.start();


        // The heading names the mobile number only when the type is "mobile", ignoring case; every
        // other type, including an empty one, shows the email.
        if(mUserNameType.equalsIgnoreCase("mobile")){
            headingText.setText("We have sent 6 digit code to your mobile \n"+mMobile);
        }else {
            headingText.setText("We have sent 6 digit code to your email \n"+mEmail);

        }
        mOTPText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // The clear icon is shown only while the field holds text, so ClearText can only be
            // tapped when there is something to erase.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if(s.length()>0) {

                    findViewById(R.id.otp_clear_icon).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.otp_clear_icon).setVisibility(View.GONE);
                }
            }

        });

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from writing to the resend TextView after the
        // activity has been destroyed.
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Click handler for the resend link. It sends a generate-OTP request only after a countdown
     * has finished and while fewer than two resends have succeeded. The outcome is reported later
     * through handleMessage, which increments mTotalAttempt and restarts the countdown.
     */
    public  void RegenrateCode(View mView){

        if(isActiveResend && mTotalAttempt<2) {
             Network mNetwork = AppEngine.mNetwork;
            if (mNetwork != null && mNetwork.isNetworkAvailable()) {
                // Clears any code typed for the previous OTP before a new one is requested.
                mOTPText.setText("");
                progDialogShow("Please wait...");
                GenrateOTPReq mGenrateOTPReq = new GenrateOTPReq();
                GenrateOTPParam mGenrateOTPParam = new GenrateOTPParam();


                // Exactly one of phone or email is filled, the other is sent empty, following the
                // same "mobile" rule as the heading.
                if (mUserNameType != null && mUserNameType.equalsIgnoreCase("mobile")) {


                    mGenrateOTPParam.setUser_phone(mMobile);
                    mGenrateOTPParam.setUser_email("");
                } else {
                    mGenrateOTPParam.setUser_phone("");

                    mGenrateOTPParam.setUser_email(mEmail);

                }
                // The user action tells the server which flow the code belongs to:
                // "profile_update" for the profile flow, "registration" otherwise.
                if (mOTPType.equalsIgnoreCase("profile")) {

                    mGenrateOTPParam.setUser_action("profile_update");
                } else {
                    mGenrateOTPParam.setUser_action("registration");
                }
                mGenrateOTPReq.setAppVersion(ReleaseConstant.APP_VERSION);
                mGenrateOTPReq.setPlatform(ReleaseConstant.PLATFORM);
                // The device id is the platform ANDROID_ID from Settings.Secure, read fresh for
                // each request.
                mGenrateOTPReq.setDeviceId(android.provider.Settings.Secure.getString(getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID));

                mGenrateOTPReq.setDecree(Audro.AudroDecree.generateOTP.name());
                mGenrateOTPReq.setParam(mGenrateOTPParam);
                // Only queues the request; the progress dialog opened above stays up until
                // handleMessage dismisses it.
                mAppEngine.addEvFrGenrateOTP(mGenrateOTPReq);

            } else {
                showToastMsg(getString(R.string.check_network));
            }
        }else {
            // When the tap is ignored because the countdown is still running, nothing changes. The
            // limit text is written only once two resends have succeeded.
            if(mTotalAttempt>1) {
                mResendOtp.setText(getString(R.string.reached_maximum_limit));
            }
        }


    }



    /**
     * Click handler for the verify button. It sends the typed code together with the same phone or
     * email and user action that the resend request uses. In the profile flow it also attaches the
     * saved session token.
     */
    public  void VerifyCode(View mView){

        String mOPTCode = mOTPText.getText().toString();
        // Any entry of two or more characters is sent. For example "5" gets the toast, while "12"
        // reaches the server, which decides whether it is valid.
        if(mOPTCode.length() >1) {
            progDialogShow(getString(R.string.PLEASE_WAIT));

            VerifyOTPReq mGenrateOTPReq = new VerifyOTPReq();
            VerifyOTPReqParam mGenrateOTPParam = new VerifyOTPReqParam();
            mGenrateOTPParam.setUser_otp(mOPTCode);
            // This is an exact, case-sensitive match on "profile", unlike the equalsIgnoreCase
            // checks in onCreate and RegenrateCode.
            if (mOTPType.equals("profile")){
                mGenrateOTPParam.setUser_action("profile_update");
                SharedPreferences prefs =  mContext.getSharedPreferences(
                        "MyPreferences", MODE_PRIVATE);

                // The token is read from the "MyPreferences" file; if none is stored, an empty
                // string is sent.
                String  TOKEN = prefs.getString("token", "");
                mGenrateOTPReq.setToken(TOKEN);
            }else {
                mGenrateOTPParam.setUser_action("registration");
            }


            if (mUserNameType != null && mUserNameType.equalsIgnoreCase("mobile")) {


                mGenrateOTPParam.setUser_phone(mMobile);
                mGenrateOTPParam.setUser_email("");
            } else {
                mGenrateOTPParam.setUser_phone("");

                mGenrateOTPParam.setUser_email(mEmail);

            }
            mGenrateOTPReq.setAppVersion(ReleaseConstant.APP_VERSION);
            mGenrateOTPReq.setPlatform(ReleaseConstant.PLATFORM);
            mGenrateOTPReq.setDeviceId(android.provider.Settings.Secure.getString(getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID));

            mGenrateOTPReq.setDecree(Audro.AudroDecree.verifyOTP.name());
            mGenrateOTPReq.setParam(mGenrateOTPParam);
            // The progress dialog opened above is dismissed by handleMessage when the reply
            // arrives.
            mAppEngine.addEvFrVerifyOTP(mGenrateOTPReq);

        }else {

            showToastMsg("Please enter valid OTP");
        }

    }



    /**
     * Builds and queues the registration request from the values read in onCreate. The name goes
     * entirely into first_name with an empty last_name. Class name and client are chosen from the
     * app type; for any app type not listed in the switch, both stay unset.
     */
    private void Registration() {
        RegistrationReq mAreq = new RegistrationReq();
        Registration mReg = new Registration();

        mReg.setFirst_name(mName);
        mReg.setLast_name("");
        mReg.setEmail_id(mEmail);
        mReg.setPassword(mPassword);
        mReg.setMobile(mMobile);
        mReg.setCountry_code(mCountry);
        mReg.setAppVersion(ReleaseConstant.APP_VERSION);
        mReg.setPlatform(ReleaseConstant.PLATFORM);
        mReg.setDeviceId(android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID));
        // Marks the registration as one whose contact detail has just been confirmed by OTP.
        mReg.setIs_otp_based("1");
        // Each listed app type sends the same string as both class_name and client.
        switch (ReleaseConstant.APP_TYPE) {

            case ORION:
                mReg.setClass_name("orion");
                mReg.setClient("orion");
                break;
            case BEC:
                mReg.setClass_name("BEC");
                mReg.setClient("BEC");
                break;
            case EVOX:
                mReg.setClass_name("evox");
                mReg.setClient("evox");
                break;
            case LanApp:
                mReg.setClass_name("englishEdge");
                mReg.setClient("englishEdge");
                break;
            case CambridgeApp:
                mReg.setClass_name("cambridge");
                mReg.setClient("cambridge");
                break;
            case NIESBUD:
                mReg.setClass_name("niesbud");
                mReg.setClient("niesbud");
                break;
            case ETOE:
                mReg.setClass_name("etoe");
                mReg.setClient("etoe");
                break;
            case HeroMindMine:
                mReg.setClass_name("hero");
                mReg.setClient("hero");
                break;
            case ABSF:
                mReg.setClass_name("absf");
                mReg.setClient("absf");
                break;
            case EEBANGLA:
                mReg.setClass_name("ee-bangla");
                mReg.setClient("ee-bangla");
                break;
            case EEGUJRATI:
                mReg.setClass_name("ee-gujarati");
                mReg.setClient("ee-gujarati");
                break;
            case EEHINDI:
                mReg.setClass_name("ee-hindi");
                mReg.setClient("ee-hindi");
                break;
            case EEKANADA:
                mReg.setClass_name("ee-kannada");
                mReg.setClient("ee-kannada");
                break;
            case EEMALYALAM:
                mReg.setClass_name("ee-malayalam");
                mReg.setClient("ee-malayalam");
                break;
            case EEMARATHI:
                mReg.setClass_name("ee-marathi");
                mReg.setClient("ee-marathi");
                break;
            case EEORIYA:
                mReg.setClass_name("ee-oriya");
                mReg.setClient("ee-oriya");
                break;
            case EETAMIL:
                mReg.setClass_name("ee-tamil");
                mReg.setClient("ee-tamil");
                break;
            case EETELUGU:
                mReg.setClass_name("ee-telugu");
                mReg.setClient("ee-telugu");
                break;
            case BRIDGESTONE:
                mReg.setClass_name("bridgestone");
                mReg.setClient("bridgestone");
                break;
            case EDUDROME:
                mReg.setClass_name("bbc");
                mReg.setClient("bbc");
                break;
            case CUPONLINE:
                mReg.setClass_name("cuponline");
                mReg.setClient("cuponline");
                break;

            case WILEY:
                mReg.setClass_name("wiley");
                mReg.setClient("wiley");
                break;
            case MEPRO:
                mReg.setClass_name("mepro");
                mReg.setClient("mepro");
                break;
            case PTEA:
                mReg.setClass_name("ptea");
                mReg.setClient("ptea");
                break;
            case Awards:
                mReg.setClass_name("awards");
                mReg.setClient("awards");
                break;

        }

        // Queued through the app engine; the reply is handled asynchronously in handleMessage.
        mAreq.setDecree(Audro.AudroDecree.register.name());
        mAreq.setParam(mReg);

        mAppEngine.addEvFrRegistration(mAreq);

    }

    /**
     * Routes the asynchronous replies by msg.what. In most branches a failed checkResponse returns
     * early, and in those cases this method does not dismiss the progress dialog itself. The two
     * branches that check msg.arg1 for a negative code first handle that code themselves and
     * return.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                logDebug("Inside handleMessage() : LOGIN_REQ");
                if (!checkResponse(0,
                        0, msg.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    return;
                }
                progDialogDismiss();
                break;
            case 1:

                if (!checkResponse(1,
                        1, msg.arg1)) {
                    logError("Inside handleMessage() :" +
                            "LOGIN_RESP failed. ");
                    return;
                }
                progDialogDismiss();
                // msg.obj is turned into text and parsed as JSON. If that step fails, the
                // profile-picture step below is skipped by its catch, and the navigation still
                // runs.
                ObjectMapper lMapper = new ObjectMapper();
                JSONObject lJson = null;
                String  lObjectStr = null;
                try {
                    lObjectStr = msg.obj.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    lJson = new JSONObject(lObjectStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // A download starts only when retVal.profile_pic is present and non-empty. Its
                    // value is appended to AppConfig.AUDRO_PROFILE_PIC_URL to form the URL.
                    if (lJson.getJSONObject("retVal").getString("profile_pic") != null &&
                            !lJson.getJSONObject("retVal").getString("profile_pic").equals("")) {

                        new DownloadImageTask()
                                .execute(AppConfig.AUDRO_PROFILE_PIC_URL + lJson.getJSONObject("retVal").getString("profile_pic"));
                    }
                } catch (Exception e) {

                }

                // Sync is started before this screen and the activities below it in the task are
                // finished.
                mAppEngine.addEvFrSyncStart();
                finishAffinity();
                // Writing showIntro as false is applied asynchronously with apply(), so the next
                // screen may start before it reaches disk.
                SharedPreferences pref = getSharedPreferences("MyPreferences", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("showIntro", false);
                editor.apply();

                // Two app types go straight to Activity_Test_land with FLAG_ACTIVITY_CLEAR_TOP.
                // All others go through the state machine.
                if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA)) {
                    Intent mIntent = new Intent(this,Activity_Test_land.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                    finish();

                }else {
                    mStateMachine.nextState(this,
                            32,
                            true,
                            44);
                }
                break;

            case 20:

                // An arg1 of -10000 is handled before checkResponse: both progress indicators are
                // closed and msg.obj's text is shown in an alert.
                logDebug("Inside handleMessage() : REGISTRATION");
                // Checking for Return Value

                if (msg.arg1 == -10000) {
                    progDialogDismiss();
                    dismissIncrProgressBar();
                    createCustomAlert(AppConfig.COURSE_NAME, msg.obj.toString());
                    return;
                }
                if (!checkResponse(20,
                        20, msg.arg1)) {
                    logError("Inside handleMessage() : REGISTRATION");
                    return;
                }

                // Checking for Null
                try {
                    // On success only the server's "retVal.msg" is shown. Any parsing failure
                    // closes the progress dialog and shows a general error.
                    JSONObject mAResp = (JSONObject) msg.obj;
                    // Here msg.obj is expected to be a JSONObject, not text. A missing retVal
                    // makes getJSONObject throw, which is caught below and shown as the
                    // general-error toast.
                    if (mAResp == null || mAResp.getJSONObject("retVal") == null) {
                        logError("Inside handleMessage() : " +
                                "REGISTRATION : mAResp is null.");
                        progDialogDismiss();
                        return;
                    }

                    createCustomAlert(AppConfig.COURSE_NAME, mAResp.getJSONObject("retVal").getString("msg"));
                    progDialogDismiss();
                } catch (Exception e) {
                    progDialogDismiss();
                    showToastMsg(getString(R.string.GENRAL_ERROR));
                }

                break;



            // Only closes the progress dialog; no other state changes.
            case 37:
                progDialogDismiss();
                break;


            case 60:
                // An arg1 of -10035 shows the server's "msg" as a toast. If it is missing or
                // empty, the general-error toast is shown instead.
                if (msg.arg1 == -10035) {
                    progDialogDismiss();
                    JSONObject mAResp = (JSONObject) msg.obj;
                    try {
                        String lError = mAResp.getString("msg");
                        if(lError!=null && lError.length()>0){
                            showToastMsg( lError);
                        }else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));

                        }

                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));

                    }

                    return;
                }
                if (!checkResponse(59,
                        59, msg.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    return;
                }

                // On success the flow decides what happens next. In the profile flow a static flag
                // on Activity_Profile is set and this screen closes. In registration it sends the
                // registration request built from the stored values.
                if(mOTPType.equals("profile")){

                     showToastMsg( "Verification done successfully.");
                    if(mUserNameType.equalsIgnoreCase("email")){
                        // Only the exact type "email", ignoring case, marks the email as verified;
                        // any other type marks the mobile.
                        Activity_Profile.isEmailVerfied =true;
                    }else {
                        Activity_Profile.isMobileVerfied =true;
                    }
                    finish();

                }else {
                    Registration();
                }
                break;

            case 59:

                // Same -10035 handling as the branch above: the server message is shown, or the
                // general error if there is none.
                if (msg.arg1 == -10035) {
                    progDialogDismiss();
                    JSONObject mAResp = (JSONObject) msg.obj;
                    try {
                        String lError = mAResp.getString("msg");
                        if(lError!=null && lError.length()>0){
                            showToastMsg( lError);
                        }else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));

                        }

                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));

                    }

                    return;
                }
                if (!checkResponse(59,
                        59, msg.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    return;
                }
                // Counts one accepted resend. From 0 the first success makes it 1, which is below
                // 2, so a new countdown starts. The second success makes it 2, which shows the
                // limit text, and RegenrateCode then refuses further taps.
                mTotalAttempt = mTotalAttempt + 1;

                progDialogDismiss();
                isActiveResend =false;

                if(mTotalAttempt<2) {
                int mSecond = Integer.parseInt(mExpireDuration);

                // The new countdown replaces the one in mCountDownTimer. Its onFinish has no limit
                // check, because this branch only runs while mTotalAttempt is below 2.
                mCountDownTimer = new CountDownTimer(mSecond * 1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        mResendOtp.setText("Didn't receive the OTP? You can resend OTP in " + millisUntilFinished / 1000);
                    }

                    public void onFinish() {
                        isActiveResend = true;
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'>RESEND OTP</font></u></div>", Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'>RESEND OTP</font></u></div></div>"));
                        }
                    }
                }.start();

                }else {
                    // Resending stays locked for good, because no countdown is started to set it
                    // back to true.
                    isActiveResend =false;
                    mResendOtp.setText(getString(R.string.otp_reached_data));
                }
                // This toast appears after every accepted resend, including the one that reaches
                // the limit.
                showToastMsg( "OTP sent successfully");

                break;
        }
    }

    @Override
    protected void handleCustomAlert(AlertDialog alert) {
        // Custom alerts on this screen have no follow-up action; closing is all that happens.
        if (alert != null) {
            alert.dismiss();
        }

    }

    public void ClearText(View mView) {
        // Clears the field only when the tapped view is the clear icon, so the handler can be
        // shared with other views without side effects.
        if (mView.getId() == R.id.otp_clear_icon) {
            mOTPText.setText("");
        }
    }

    public void GoBack(View mView) {
          finish();
    }

    /**
     * Downloads the profile picture in the background and stores it as a JPEG at
     * AppConfig.USER_PIC. Nothing is done with the returned bitmap, so the saved file is the only
     * result.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        public DownloadImageTask() {
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            // try-with-resources closes the stream whether or not decoding succeeds. If the
            // download fails, the bitmap stays null and the save step below ends in its catch.
            try (InputStream in = new URL(urldisplay).openStream()) {
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            try {
                // Any existing picture file is deleted before the new one is written.
                File f = new File(AppConfig.USER_PIC);
                if (f.exists()) {
                    f.delete();
                }

                // A rotation of 0 degrees is the identity, so createBitmap produces an unchanged
                // copy of the downloaded image.
                Matrix matrix = new Matrix();
                matrix.postRotate(0);
                mIcon11 = Bitmap.createBitmap(mIcon11, 0, 0, mIcon11.getWidth(), mIcon11.getHeight(), matrix, true);
                FileOutputStream out = new FileOutputStream(f);
                // Saved at JPEG quality 90, on a 0 to 100 scale.
                mIcon11.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } catch (Exception e) {

            }
            return mIcon11;
        }

        /**
         * Runs on the UI thread once the download ends, but does nothing with the bitmap.
         */
        protected void onPostExecute(Bitmap result) {


        }
    }
}
