/*
 * Collects an email address, mobile number or user name and asks the server to generate a one-time
 * password for the forgot_password action. onCreate restyles the screen for the configured app
 * type and shows a clear icon while text is typed. ResetPassword checks the network, builds a
 * GenrateOTPReq whose class and client labels follow the app type, and queues it through
 * mAppEngine.addEvFrGenrateOTP. Replies come back through handleMessage. On success, the expiry
 * from the reply joins the username and its kind in IntentHelper, and then Activity_Reset_OTP is
 * started. Failures show a toast or an alert.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.AudroResp;
import com.selrivia.practiceapp.adurobeans.GenrateOTPParam;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;

import org.json.JSONObject;

public class Activity_ResetPassword extends BaseUI {

    /* User name */
    public EditText mUserNameText = null;

    /**
     * Layout and singletons are set up before any view lookup. The app-type branches below only
     * restyle views that already exist in activity_resetpassword_email, so an app type that
     * matches no branch keeps the layout's default look.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword_email);
        mElogger = LLogger.getInstance();
        mStateMachine = StateMachine.getInstance();
        mUserNameText = (EditText) findViewById(R.id.username_text);

        // For the first two branches, the banner is shown and the reset button gets a shaped
        // background. That drawable is then tinted with SRC_ATOP, so the app colour fills the
        // drawable's own shape instead of painting over a rectangle.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.bec_banner);
            ((TextView) findViewById(R.id.reset)).setBackgroundResource(R.drawable.login_button_style_bec);
            findViewById(R.id.reset).getBackground().setColorFilter(getResources().getColor(R.color.bec_color), PorterDuff.Mode.SRC_ATOP);
            ((TextView) findViewById(R.id.heading)).setTextColor(getResources().getColor(R.color.bec_color));
        } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)) {
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.wiley_logo);
            ((TextView) findViewById(R.id.reset)).setBackgroundResource(R.drawable.login_button_style_bec);
            findViewById(R.id.reset).getBackground().setColorFilter(getResources().getColor(R.color.wiley_color), PorterDuff.Mode.SRC_ATOP);
            ((TextView) findViewById(R.id.heading)).setTextColor(getResources().getColor(R.color.wiley_color));
        } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA)) {
            // This branch also reveals the back view and replaces the background of the whole
            // parent layout, not just the button and heading.
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
            findViewById(R.id.back).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.back)).setTextColor(getResources().getColor(R.color.mepro_color));
            findViewById(R.id.back).setBackgroundResource(R.drawable.mepro_edit_bg);
            findViewById(R.id.reset).setBackgroundResource(R.drawable.mepro_edit_bg);
            ((TextView)findViewById(R.id.reset)).setTextColor(getResources().getColor(R.color.White));
            findViewById(R.id.parent_layout).setBackgroundResource(R.drawable.mepro_bg);
            ((TextView) findViewById(R.id.heading)).setTextColor(getResources().getColor(R.color.mepro_heading_color));
        }else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.LanApp)){
            findViewById(R.id.reset).setBackgroundResource(R.drawable.login_button_style_bec);
            // Only this branch colours the button through setBackgroundTintList instead of a
            // colour filter. It also leaves the banner and heading at their layout defaults.
            findViewById(R.id.reset).setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.lanappcolor)));
        }
        // Shows the clear icon only while the field holds at least one character. ClearText
        // therefore has a visible target exactly when there is text to erase.
        mUserNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    findViewById(R.id.usernamme_clear_icon).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.usernamme_clear_icon).setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Click handler for the reset button. Every early return comes before the progress dialog is
     * shown, so a failed check ends with just a toast.
     */
    public void ResetPassword(View v) {

		/* Checking connection is available or not */
        AppEngine.mNetwork = Network.getInstance();
        // The shared AppEngine.mNetwork is refreshed on every tap. A null instance and an
        // unavailable network both produce the same network error toast.
        if (AppEngine.mNetwork == null) {
            showToastMsg(getString(R.string.NW_EMSG));
            return;
        }
        if (!AppEngine.mNetwork.isNetworkAvailable()) {
            showToastMsg(getString(R.string.NW_EMSG));
            return;
        }
        // Surrounding whitespace is trimmed, so input made only of spaces counts as empty and is
        // rejected below.
        String username = mUserNameText.getText().toString().trim();

        if (username.length() <= 0) {
            showToastMsg("Please enter Email Id or Mobile No");
            return;
        }
        // The request is filled in completely before the input is classified. The three branches
        // below differ only in the param fields and the stored type.
        GenrateOTPReq mReq = new GenrateOTPReq();
        GenrateOTPParam mParam = new GenrateOTPParam();
        mParam.setUser_action("forgot_password");
        mReq.setAppVersion(ReleaseConstant.APP_VERSION);
        mReq.setPlatform(ReleaseConstant.PLATFORM);
        // The device's ANDROID_ID is read fresh for each request and sent as the request's device
        // id.
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mReq.setDeviceId(android_id);
        mReq.setDecree(Audro.AudroDecree.generateOTP.name());
        // Class name and client are always set to the same label for the current app type. An app
        // type with no case here leaves both unset, but the request is still sent.
        switch (ReleaseConstant.APP_TYPE) {
            case ORION:
                mReq.setClass_name("orion");
                mReq.setClient("orion");
                break;
            case BEC:
                mReq.setClass_name("BEC");
                mReq.setClient("BEC");
                break;
            case EVOX:
                mReq.setClass_name("evox");
                mReq.setClient("evox");
                break;
            case LanApp:
                mReq.setClass_name("englishEdge");
                mReq.setClient("englishEdge");
                break;
            case CambridgeApp:
                mReq.setClass_name("cambridge");
                mReq.setClient("cambridge");
                break;
            case NIESBUD:
                mReq.setClass_name("niesbud");
                mReq.setClient("niesbud");
                break;
            case ETOE:
                mReq.setClass_name("etoe");
                mReq.setClient("etoe");
                break;
            case HeroMindMine:
                mReq.setClass_name("hero");
                mReq.setClient("hero");
                break;
            case ABSF:
                mReq.setClass_name("absf");
                mReq.setClient("absf");
                break;
            case EEBANGLA:
                mReq.setClass_name("ee-bangla");
                mReq.setClient("ee-bangla");
                break;
            case EEGUJRATI:
                mReq.setClass_name("ee-gujarati");
                mReq.setClient("ee-gujarati");
                break;
            case EEHINDI:
                mReq.setClass_name("ee-hindi");
                mReq.setClient("ee-hindi");
                break;
            case EEKANADA:
                mReq.setClass_name("ee-kannada");
                mReq.setClient("ee-kannada");
                break;
            case EEMALYALAM:
                mReq.setClass_name("ee-malayalam");
                mReq.setClient("ee-malayalam");
                break;
            case EEMARATHI:
                mReq.setClass_name("ee-marathi");
                mReq.setClient("ee-marathi");
                break;
            case EEORIYA:
                mReq.setClass_name("ee-oriya");
                mReq.setClient("ee-oriya");
                break;
            case EETAMIL:
                mReq.setClass_name("ee-tamil");
                mReq.setClient("ee-tamil");
                break;
            case EETELUGU:
                mReq.setClass_name("ee-telugu");
                mReq.setClient("ee-telugu");
                break;
            case BRIDGESTONE:
                mReq.setClass_name("bridgestone");
                mReq.setClient("bridgestone");
                break;
            case EDUDROME:
                mReq.setClass_name("bbc");
                mReq.setClient("bbc");
                break;
            case CUPONLINE:
                mReq.setClass_name("cuponline");
                mReq.setClient("cuponline");
                break;
            case WILEY:
                mReq.setClass_name("wiley");
                mReq.setClient("wiley");
                break;
            case MEPRO:
                mReq.setClass_name("mepro");
                mReq.setClient("mepro");
                break;
            case PTEA:
                mReq.setClass_name("ptea");
                mReq.setClient("ptea");
                break;
        }
        // Order decides the kind. Input accepted as a mobile number is sent as a phone even if it
        // would also pass the email check. Input that fails both checks is sent as a user name, so
        // no non-empty input is rejected here. In each branch exactly one of user_phone,
        // user_email and user_name holds the input, and the other two are sent as empty strings.
        if (AppUtility.isValidMobile(username)) {
            progDialogShow(getString(R.string.PLEASE_WAIT));
            mParam.setUser_phone(username);
            mParam.setUser_email("");
            mParam.setUser_name("");
            mReq.setParam(mParam);
            mAppEngine.addEvFrGenrateOTP(mReq);
            // The typed value and its kind ("mobile", "email" or "username") are stored in
            // IntentHelper as soon as the request is queued, before any reply arrives.
            IntentHelper.addObjectForKey("username", username);
            IntentHelper.addObjectForKey("type", "mobile");
        } else if (AppUtility.isValidEmail(username)) {
            progDialogShow(getString(R.string.PLEASE_WAIT));
            mParam.setUser_phone("");
            mParam.setUser_email(username);
            mParam.setUser_name("");
            mReq.setParam(mParam);
            mAppEngine.addEvFrGenrateOTP(mReq);
            IntentHelper.addObjectForKey("username", username);
            IntentHelper.addObjectForKey("type", "email");
        } else {
            progDialogShow(getString(R.string.PLEASE_WAIT));
            mParam.setUser_phone("");
            mParam.setUser_email("");
            mParam.setUser_name(username);
            mReq.setParam(mParam);
            mAppEngine.addEvFrGenrateOTP(mReq);
            IntentHelper.addObjectForKey("username", username);
            IntentHelper.addObjectForKey("type", "username");

        }
    }

    /**
     * Shared click handler keyed on view id. Only the username clear icon is handled. Emptying the
     * field also hides that icon, through the TextWatcher set up in onCreate.
     */
    public void ClearText(View v) {
        switch (v.getId()) {
            case R.id.usernamme_clear_icon:
                mUserNameText.setText("");
                break;
        }
    }

    /**
     * BaseUI's handling runs first. This method then reacts only to codes 19 and 59, and any other
     * code is left to the base class alone.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            // forgot password response
            case 19:
                logDebug("Inside handleMessage() : FORGOT_PASS");
                // When checkResponse returns false, the handler stops here without reading
                // msg.obj.
                if (!checkResponse(19, 19, msg.arg1)) {
                    logError("Inside handleMessage() : FORGOT_PASS");
                    return;
                }
                AudroResp mAResp_frgt = (AudroResp) msg.obj;
                // A missing reply or a missing retVal is only logged before the dialog is
                // dismissed. Otherwise the server's message is shown in an alert titled with the
                // app name.
                if (mAResp_frgt == null || mAResp_frgt.getRetVal() == null) {
                    logError("Inside handleMessage() : REGISTRATION : mAResp is null.");
                    progDialogDismiss();
                } else {

                    progDialogDismiss();
                    createCustomAlert(getString(R.string.APPNAME), mAResp_frgt.getRetVal().getMsg());
                }
                break;
            // OTP generation response
            case 59:
                // When arg1 is -10035, msg.obj is read as a JSONObject with a "msg" field. An
                // empty message, a missing field, or a payload that is not JSON all fall back to
                // the general error toast.
                if (msg.arg1 == -10035) {
                    progDialogDismiss();
                    JSONObject json_data1 = (JSONObject) msg.obj;
                    try {
                        String errormsg = json_data1.getString("msg");
                        if (errormsg != null && errormsg.length() > 0) {
                            showToastMsg(errormsg);
                        } else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }

                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }
                } else {
                    // Any other arg1 must pass checkResponse with 0 and 0 before the reply is
                    // treated as a success.
                    if (!checkResponse(0, 0, msg.arg1)) {
                        logError("Inside handleMessage() : LOGIN_REQ");
                        return;
                    }
                    try {
                        JSONObject respvalues = (JSONObject) msg.obj;
                        // The reply's expires_on value is stored as ExpireDuration before the OTP
                        // screen starts. If that key is missing, getString throws, and the general
                        // error toast appears instead of navigation.
                        IntentHelper.addObjectForKey("ExpireDuration", respvalues.getString("expires_on"));
                        progDialogDismiss();
                        startActivity(new Intent(Activity_ResetPassword.this, Activity_Reset_OTP.class));
                    } catch (Exception e) {
                        progDialogDismiss();
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }
                }
                break;

        }
    }

    /**
     * Overrides BaseUI's alert handling so it only closes the dialog and keeps the user on this
     * screen. A null dialog is ignored.
     */
    @Override
    protected void handleCustomAlert(AlertDialog customAlert) {
        if (customAlert != null) {
            customAlert.dismiss();
        }
    }

    /**
     * On-screen back button handler. It routes to onBackPressed, so it behaves the same as the
     * system back key.
     */
    public void Backpressed(View v) {
        onBackPressed();
    }

}
