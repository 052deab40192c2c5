/*
 * Drives the sign-in screen: it validates the typed credentials, checks network and storage
 * permission, and builds a login request that the shared app engine sends. Replies come back as
 * messages to handleMessage, keyed by msg.what, and decide the next screen: a state-machine jump,
 * a score request, an activity start or an in-page terms-and-conditions web view. Declining the
 * terms, or a failed terms reply, runs clearApplicationData, which wipes local preferences,
 * chapter files and tables and shows the sign-in layout again. The build-time
 * ReleaseConstant.APP_TYPE picks the layout, the branding, the back behaviour and the client name
 * sent at login.
 */
package com.selrivia.practiceapp.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.adurobeans.GoalRequest;
import com.selrivia.practiceapp.adurobeans.LoginParam;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class  Activity_B2CLogin extends BaseUI {

    /**
     * Parsed body of the last login reply, reset to null before each parse; stays null when the
     * reply text is not valid JSON.
     */
    private JSONObject loginResp;
    EditText mUserNameText = null;
    EditText mPasswordText = null;
    private String TAG = Activity_B2CLogin.class.getSimpleName();
    /**
     * Kept as fields so onRequestPermissionsResult can retry doLogin with the same values after
     * the permission prompt returns.
     */
    String mUsername = null;
    String mPassword = null;
    TextView mSignUp_tv =null;
    RelativeLayout mTnCLayout =null;

    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult,
     * so both places must use this same value.
     */
    public static final int REQUEST_EXTERNAL_PERMISSION_CODE = 1;
    /**
     * Asks for three permissions, but checkExternalStoragePermission tests only the two storage
     * ones, so a denied camera permission does not block login.
     */
    @RequiresApi(api = 16)
    public static final String[] PERMISSIONS_EXTERNAL_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
           Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Two app types share the alternate login layout; all the others use the default one, and
        // both layouts must supply every view id looked up below.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)||ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA)) {
            setContentView(R.layout.activity_login_mepro);
        }
        else
        {
            setContentView(R.layout.activity_b2c_login);
        }
        mStateMachine = StateMachine.getInstance();
        mUserNameText = findViewById(R.id.username_text);
        mPasswordText = findViewById(R.id.password_text);
        mTnCLayout = findViewById(R.id.terms_cond_ll);
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        mSignUp_tv = findViewById(R.id.save_tv);

        // Clearing the translucent flag and adding the system-bar-background flag are both
        // required before setStatusBarColor has any visible effect.
        Window window = Activity_B2CLogin.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#e2eaed"));

        logDebug("Inside onCreate()");
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();
        // This app type hides the sign-up button, so SignUp cannot be reached from this screen.
        if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)){
                mSignUp_tv.setVisibility(View.GONE);

        }
        // Branding for one app type: it shows a banner and swaps the button drawables and the text
        // colours of the cancel, forgot-password and heading views.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.banner_img)).setImageResource(R.drawable.bec_banner);
            mSignUp_tv.setBackgroundResource(R.drawable.login_button_style_bec);
            findViewById(R.id.cancel_tv).setBackgroundResource(R.drawable.secondary_button_bec);
            ((TextView)findViewById(R.id.cancel_tv)).setTextColor(getResources().getColor(R.color.bec_color));
            ((TextView)findViewById(R.id.forgot_password)).setTextColor(getResources().getColor(R.color.bec_color));
            ((TextView)findViewById(R.id.heading)).setTextColor(getResources().getColor(R.color.bec_color));

        }else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)){
            // Reuses the same button drawables as the branch above but tints them with a colour
            // filter, so one drawable set serves both brandings.
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.banner_img)).setImageResource(R.drawable.wiley_logo);
            mSignUp_tv.setBackgroundResource(R.drawable.login_button_style_bec);
            mSignUp_tv.getBackground().setColorFilter(getResources().getColor(R.color.wiley_color), PorterDuff.Mode.SRC_ATOP);
            findViewById(R.id.cancel_tv).setBackgroundResource(R.drawable.secondary_button_bec);
            findViewById(R.id.cancel_tv).getBackground().setColorFilter(getResources().getColor(R.color.wiley_color), PorterDuff.Mode.SRC_ATOP);
            ((TextView)findViewById(R.id.cancel_tv)).setTextColor(getResources().getColor(R.color.wiley_color));
            ((TextView)findViewById(R.id.forgot_password)).setTextColor(getResources().getColor(R.color.wiley_color));
            ((TextView)findViewById(R.id.heading)).setTextColor(getResources().getColor(R.color.wiley_color));
        }

        // Shows the clear icon only while the field has text; ClearText empties the field, which
        // fires this again with length 0 and hides the icon.
        mUserNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.length() > 0){
                    findViewById(R.id.email_clear_icon).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.email_clear_icon).setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same show/hide rule as the username watcher, for the password clear icon.
        mPasswordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.length() > 0){
                    findViewById(R.id.password_clear_icon).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.password_clear_icon).setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads the preference file that the rest of this class also uses for the token, the
        // sign-in state and the terms flag.
        SharedPreferences mSharedPreferences
                = this.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // A missing key reads as "" and shows nothing; a stored value equal to "no", in any letter
        // case, shows an alert that cannot be cancelled and has no buttons.
        if(mSharedPreferences.getString("isBlock","").equalsIgnoreCase("no")){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
            alertDialogBuilder.setTitle("Alert");
            alertDialogBuilder
                    .setMessage("Your account is deactivated. Please contact your institute administrator.")
                    .setCancelable(false);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        // Both fields are emptied on every resume, including a return from another screen, so the
        // user always has to type the credentials again.
        mUserNameText.setText("");
        mPasswordText.setText("");

    }

    @Override
    public void onBackPressed() {

        // For these four app types back just closes this activity; any other type hands control to
        // the state machine with state 40.
        if((ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)) ||
                (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) ||
                (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)) ||
                (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO))
        ){
            finish();
        }else {

        mStateMachine.nextState(Activity_B2CLogin.this, 40, true, 1);
        }
    }
    /**
     * Click handler. The username is trimmed and the password is not: "  ana " becomes "ana",
     * while a password of six spaces still passes the length check.
     */
    public void Login(View view)
    {
        /**get user input*/
        mUsername = mUserNameText.getText().toString().trim();
        mPassword = mPasswordText.getText().toString();
        hideKeyboard(this);

        if(mUsername.length() > 0)
        {
          // Passwords must be at least 6 characters: "abc12" (5 characters) shows LP_PWD_MSG and
          // sends nothing.
          if(mPassword.length() >= 6)
          {
              /**
               *  It's a valid entry
               */
              /**
               * check the network connectivity first
               */
              AppEngine.mNetwork = Network.getInstance();
              // The network singleton is stored on AppEngine before use; a null instance or no
              // connection both show the same network error toast.
              if(AppEngine.mNetwork == null) {
                  showToastMsg(getString(R.string.NW_EMSG));
                  return;
              }
              if(!AppEngine.mNetwork.isNetworkAvailable()) {
                  showToastMsg(getString(R.string.NW_EMSG));
                  return;
              }
              // When permission is not yet granted this returns false and the prompt runs; login
              // then continues from onRequestPermissionsResult rather than here.
              if(checkExternalStoragePermission(mContext)) {
                  doLogin(mUsername, mPassword);
              }
          }else{
              showToastMsg(getString(R.string.LP_PWD_MSG));
          }
        } else {
           showToastMsg(getString(R.string.LP_UNAME_MSG));
        }
    }
    /**
     * Click handler that passes navigation to the state machine with state 25; the activity is not
     * finished here.
     */
    public void SignUp(View view)
    {
      /**
       * Navigate to Registration Activity
       */
        mStateMachine.nextState(Activity_B2CLogin.this, 25, false, 1);
    }

    /**
     * Click handler that passes navigation to the state machine with state 41, again without
     * finishing this activity.
     */
    public void ForgetPassword(View view)
    {
        mStateMachine.nextState(Activity_B2CLogin.this, 41, false, 1);
    }

    /**
     * Receives the engine's replies, keyed by msg.what; each case runs checkResponse first and
     * returns early on failure, leaving any later steps of that case undone.
     */
    @Override
    public void handleMessage(Message msg)
    {
        SharedPreferences mSharedPreferences;
        SharedPreferences.Editor mEditor;
        super.handleMessage(msg);
        switch(msg.what)
        {

            // Logged as LOGIN_REQ; on success this case only removes the progress pop-up.
            case 0:
                logDebug("Inside handleMessage() : LOGIN_REQ");
                if(!checkResponse(0, 0, msg.arg1))
                {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    return;
                }
                /**
                 * remove the pop-up screen
                 */
                progDialogDismiss();
                break;

            // Logged as LOGIN_RESP; this case parses the reply, starts a profile picture download
            // and sync, then picks the next screen by app type.
            case 1:
                {
                    mSharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    mEditor = mSharedPreferences.edit();
                    // Stored before checkResponse runs, so signinState is "login" even when the
                    // response check fails and the case returns.
                    mEditor.putString("signinState","login");
                    mEditor.commit();
                    if (!checkResponse(1, 1, msg.arg1)) {
                        logError("Inside handleMessage() :LOGIN_RESP failed. ");

                        return;
                    }
                    // Reset first so a reply that fails to parse leaves null rather than the
                    // previous reply's data.
                    loginResp =null;
                    mProgressDialog.cancel();
                    Log.d(TAG,"massagelogin: "+msg.what);
                    // parse the login response
                    ObjectMapper objectMapper = new ObjectMapper();
                    // Concatenation turns a null msg.obj into the text "null"; JSONObject then
                    // throws, the exception is printed, and loginResp stays null.
                    String mResp = "" + msg.obj;
                    if (mResp != null) {
                        try {
                            loginResp = new JSONObject(mResp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    progDialogDismiss();

                    // A null loginResp or a missing retVal or profile_pic key throws here, and the
                    // catch skips the download; login continues either way.
                    try {
                        if (loginResp.getJSONObject("retVal").getString("profile_pic") != null &&
                                !loginResp.getJSONObject("retVal").getString("profile_pic").equals("")) {
                            new DownloadImageTask().execute(AppConfig.AUDRO_PROFILE_PIC_URL +
                                    loginResp.getJSONObject("retVal").getString("profile_pic"));
                        }
                    }catch (Exception ignore){}

                    // Sync is queued before the branch below, so it starts whatever screen comes
                    // next.
                    mAppEngine.addEvFrSyncStart();

                        // For the two alternate-layout app types, login goes on with a
                        // get_lti_score request that carries the saved token and the device's
                        // ANDROID_ID.
                        if((ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)||ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA))){
                            progDialogShow(getString(R.string.PLEASE_WAIT));
                            GetProfileReq mGetProfileReq = new GetProfileReq();
                            mGetProfileReq.setAppVersion(ReleaseConstant.APP_VERSION);
                            mGetProfileReq.setPlatform(ReleaseConstant.PLATFORM);
                            mGetProfileReq.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                            mGetProfileReq.setToken(mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("token", ""));
                            mGetProfileReq.setDecree(Audro.AudroDecree.get_lti_score.name());
                            mGetProfileReq.setParam(null);
                            mAppEngine.addEvFrGetLTIScore(mGetProfileReq);



                        }else if((ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY))&&
                                (mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("isAccepted", 1) == 1)){
                            // isAccepted defaults to 1 when the key is missing, so only a stored
                            // value other than 1 shows the terms page for this app type.
                            mStateMachine.nextState(this, 32, true, 1);
                        }else{
                            // Only this app type shows the terms page inside this activity; every
                            // other type goes straight to state 32.
                            if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)) {
                                WebView mTnCWebView = findViewById(R.id.term_webview);
                                mTnCWebView.clearHistory();
                                WebSettings webSettings = mTnCWebView.getSettings();
                                webSettings.setJavaScriptEnabled(true);
                                webSettings.setBuiltInZoomControls(false);
                                // Every link the page follows loads inside the same web view; with
                                // no network an alert is shown instead and nothing loads.
                                mTnCWebView.setWebViewClient(new WebViewClient() {

                                    // Created lazily by onLoadResource on the first resource load,
                                    // then reused: onPageStarted shows it again and onPageFinished
                                    // dismisses it.
                                    ProgressDialog progressDialog = null;

                                    // Returning true in both branches means the system never opens
                                    // links outside this web view.
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view,WebResourceRequest request) {
                                        if (AppEngine.mNetwork != null && !AppEngine.mNetwork.isNetworkAvailable()) {
                                            createCustomAlert(getString(R.string.APPNAME), "Please check your network connection or try again later.");
                                        } else {
                                            view.loadUrl(request.getUrl().toString());
                                        }

                                        return true;
                                    }

                                    @Override
                                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                        super.onPageStarted(view, url, favicon);
                                        if (progressDialog != null) {
                                            progressDialog.show();
                                        }
                                    }

                                    @Override
                                    public void onLoadResource(WebView view, String url) {

                                        System.out.println(url);

                                        // On the first resource load the web view is disabled
                                        // until onPageFinished enables it again, which blocks
                                        // input while the page loads.
                                        if (progressDialog == null) {
                                            progressDialog = new ProgressDialog(mContext);
                                            progressDialog.setMessage("Loading please wait...");
                                            progressDialog.setCancelable(false);
                                            progressDialog.show();
                                            mTnCWebView.setEnabled(false);
                                        }
                                    }

                                    // Both error callbacks, the newer and the older signature,
                                    // hide the terms layout and show the sign-in layout, so a load
                                    // failure brings back the sign-in form.
                                    @Override
                                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                        Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                                        findViewById(R.id.signInLayout).setVisibility(View.VISIBLE);
                                        mTnCLayout.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                        Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                                        findViewById(R.id.signInLayout).setVisibility(View.VISIBLE);
                                        mTnCLayout.setVisibility(View.GONE);                            }


                                    // Re-enabling is unconditional, which also undoes the
                                    // setEnabled(false) from onLoadResource when no dialog was
                                    // made.
                                    @Override
                                    public void onPageFinished(WebView view, String url) {

                                        if (progressDialog != null) {
                                            // The dialog is dismissed; onPageStarted can still show
                                            // the same instance again on later page loads.
                                            progressDialog.dismiss();
                                        }
                                        mTnCWebView.setEnabled(true);
                                    }
                                });
                                mTnCWebView.loadUrl("https://eula.publisher.example/EULA.php");

                                // The terms layout and the sign-in layout are swapped; HandleTC
                                // handles the agree and decline buttons on this layout.
                                mTnCLayout.setVisibility(View.VISIBLE);
                                findViewById(R.id.signInLayout).setVisibility(View.GONE);
                            }else{
                                mStateMachine.nextState(this, 32, true, 1);
                            }

                        }
                }
                break;

            /**
             * proceed on success, otherwise clear the user data
             */
          case 73:
                    // The dialog is dismissed before checkResponse, so the spinner closes even
                    // when the check fails. A retCode of "success" in any letter case moves to
                    // state 32; any other value wipes local data.
                    mProgressDialog.dismiss();
                    if (!checkResponse(73, 73, msg.arg1)) {
                        logError("Inside handleMessage() :LOGIN_RESP failed. ");
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // A reply without retCode, or text that is not JSON, throws and is
                        // swallowed, leaving the user on the current screen with no message.
                        if(jsonObject.getString("retCode").equalsIgnoreCase("success")) {
                            mStateMachine.nextState(this, 32, true, 1);
                        }else{
                            clearApplicationData(false);
                        }
                    }catch (Exception ignore){}
                break;
            /**
             * LTE SCORE
             */
            case 64:

                // Score reply: msg.obj is expected to already be a JSONObject, and the code casts
                // it without converting.
                if (!checkResponse(64, 64, msg.arg1)) {
                    logError("Inside handleMessage() :LOGIN_RESP failed. ");
                    return;
                }
                try{
                JSONObject LTE_obj = (JSONObject) msg.obj;
                mSharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                // The score JSON and the user's current level are saved first, as received, before
                // any override below.
                editor.putString("LTE_Score",((JSONObject) msg.obj).toString());

                editor.putString(getString(R.string.slecetedlevel),((JSONObject) msg.obj).getString("user_current_level"));
                editor.apply();

                    // masterMode defaults to true when the key is missing; then user_current_level
                    // is replaced with 100 and LTE_Score is saved again, while the level key saved
                    // above keeps the original value.
                    if (mSharedPreferences.getBoolean("masterMode", true)) {
                        ((JSONObject) msg.obj).remove("user_current_level");
                        ((JSONObject) msg.obj).put("user_current_level",100);
                        editor.putString("LTE_Score", ((JSONObject) msg.obj).toString());
                        editor.apply();
                    }
                    // A score key means the test is already done, so the dashboard opens and
                    // showIntro is set to false; without a score the test landing screen opens.
                    if(LTE_obj.has("score")){
                        Intent intent = new Intent(this, Activity_DashBoard.class);
                        startActivity(intent);
                        editor.putBoolean("showIntro", false);
                        editor.apply();
                        finish();
                    } else{
                        Intent intent = new Intent(this, Activity_Test_land.class);
                        startActivity(intent);
                        finish();

                    }
                }catch (Exception ignore){

                    // Any exception, such as a missing user_current_level or a failed cast, also
                    // falls back to the test landing screen.
                    Intent intent = new Intent(this, Activity_Test_land.class);
                    startActivity(intent);
                    finish();

                }


                // Runs after finish() has been called above; the activity is finishing but this
                // call still executes.
                mProgressDialog.cancel();
                break;
            // On this message the case only dismisses the progress pop-up.
            case 37:

                progDialogDismiss();

                break;
            // Logged as REGISTRATION; arg1 of -10000 is checked before checkResponse and shows
            // msg.obj as text in an alert.
            case 20:
                logDebug("Inside handleMessage() : REGISTRATION");


                if (msg.arg1 == -10000) {
                    progDialogDismiss();
                    dismissIncrProgressBar();
                    createCustomAlert(AppConfig.COURSE_NAME,msg.obj.toString());
                    return;
                }

                // On success msg.obj is cast to AduroLoginResp; a null response or retVal only
                // dismisses the pop-up, otherwise the server's message is shown.
                if(!checkResponse(20, 20, msg.arg1))
                {
                    logError("Inside handleMessage() : REGISTRATION");
                    return;
                }
                else
                {
                    AduroLoginResp mAResp = (AduroLoginResp)msg.obj;
                    if(mAResp == null || mAResp.getRetVal() == null)
                    {
                        logError("Inside handleMessage() : REGISTRATION : mAResp is null.");
                        progDialogDismiss();
                        return;
                    }
                    progDialogDismiss();
                    createCustomAlert(AppConfig.COURSE_NAME,mAResp.getRetVal().getMsg());
                }
                break;
        }
    }

    /**
     * Alerts raised through createCustomAlert on this screen only close themselves; no further
     * action follows.
     */
    @Override
    protected void handleCustomAlert(AlertDialog alertDialog) {

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Shared click handler for both clear icons; the text watchers then hide the icon because the
     * field is empty.
     */
    public void ClearText(View view) {


        switch (view.getId()){
            case R.id.email_clear_icon:
                mUserNameText.setText("");
                break;
            case R.id.password_clear_icon:
                mPasswordText.setText("");
                break;

            default:

        }
    }

    /**
     * Returns true only when both read and write storage are granted. On API 23 and above a
     * missing grant also starts the system prompt; below 23 it just returns false.
     */
    public boolean checkExternalStoragePermission(Context context) {

        int permReadStorage = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permWriteStorage = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasPermission = (permReadStorage == PackageManager.PERMISSION_GRANTED && permWriteStorage == PackageManager.PERMISSION_GRANTED);
        if(!hasPermission){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.requestPermissions(PERMISSIONS_EXTERNAL_STORAGE, REQUEST_EXTERNAL_PERMISSION_CODE);
            }
        }
        return hasPermission;
    }

    /**
     * Only the first result is checked, then storage is tested again, so login resumes only if
     * both storage permissions are now granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_EXTERNAL_PERMISSION_CODE) {
                if(checkExternalStoragePermission(mContext)) {
                    doLogin(mUsername, mPassword);
                }
            }
        }
    }

    /**
     * Parameters shadow the EditText fields of the same names; here they are the String values
     * captured in Login.
     */
    private void doLogin(String mUserNameText, String mPasswordText)
    {
        AduroLoginReq mLoginReq;
        LoginParam mLoginParam;
        // The pop-up is shown before the empty checks, and the early returns below leave it
        // showing.
        progDialogShow(getPleaseWaitMsg());


        /*
         * Check if Username is valid or not.
         * If invalid pop-up screen and return
         */
        if (TextUtils.isEmpty(mUserNameText)) {
            // Login already checks these values, so this repeats the check for the
            // permission-callback path, which passes the stored fields.
            showToastMsg(getString(R.string.LP_UNAME_MSG));
            return;
        }

        /*
         * Check if password is valid or not.
         * If invalid pop-up screen and return
         */
        if (TextUtils.isEmpty(mPasswordText)) {
            showToastMsg(getString(R.string.LP_PWD_MSG));
            return;
        }
        /*
         * Upload Login Details to Aduro Server
         */
        mLoginReq = new AduroLoginReq();
        mLoginParam = new LoginParam();
        // The returned list is discarded; the call is made only for whatever the engine does with
        // type 0.
        mAppEngine.getInfoList(0, null);
        mLoginParam.setLogin(mUserNameText);
        mLoginParam.setPassword(mPasswordText);

        // Class name and client are always set to the same string per app type; a type not listed
        // falls to default and leaves both unset.
        switch (ReleaseConstant.APP_TYPE) {
            case ORION:
                mLoginParam.setClass_name("orion");
                mLoginParam.setClient("orion");
                break;


            case EVOX:
                mLoginParam.setClass_name("evox");
                mLoginParam.setClient("evox");
                break;
            case LanApp:
                mLoginParam.setClass_name("englishEdge");
                mLoginParam.setClient("englishEdge");
                break;
            case CambridgeApp:
                mLoginParam.setClass_name("cambridge");
                mLoginParam.setClient("cambridge");
                break;

            case BEC:
                mLoginParam.setClass_name("BEC");
                mLoginParam.setClient("BEC");
                break;

            case NIESBUD:
                mLoginParam.setClass_name("niesbud");
                mLoginParam.setClient("niesbud");
                break;

            case ETOE:
                mLoginParam.setClass_name("etoe");
                mLoginParam.setClient("etoe");
                break;
            case HeroMindMine:
                mLoginParam.setClass_name("hero");
                mLoginParam.setClient("hero");
                break;
            case ABSF:
                mLoginParam.setClass_name("absf");
                mLoginParam.setClient("absf");
                break;
            case EEBANGLA:
                mLoginParam.setClass_name("ee-bangla");
                mLoginParam.setClient("ee-bangla");
                break;

            case EEGUJRATI:
                mLoginParam.setClass_name("ee-gujarati");
                mLoginParam.setClient("ee-gujarati");
                break;

            case EEHINDI:
                mLoginParam.setClass_name("ee-hindi");
                mLoginParam.setClient("ee-hindi");
                break;

            case EEKANADA:
                mLoginParam.setClass_name("ee-kannada");
                mLoginParam.setClient("ee-kannada");
                break;

            case EEMALYALAM:
                mLoginParam.setClass_name("ee-malayalam");
                mLoginParam.setClient("ee-malayalam");
                break;
            case EEMARATHI:
                mLoginParam.setClass_name("ee-marathi");
                mLoginParam.setClient("ee-marathi");
                break;
            case EEORIYA:
                mLoginParam.setClass_name("ee-oriya");
                mLoginParam.setClient("ee-oriya");
                break;

            case EETAMIL:
                mLoginParam.setClass_name("ee-tamil");
                mLoginParam.setClient("ee-tamil");
                break;

            case EETELUGU:
                mLoginParam.setClass_name("ee-telugu");
                mLoginParam.setClient("ee-telugu");
                break;

            case BRIDGESTONE:
                mLoginParam.setClass_name("bridgestone");
                mLoginParam.setClient("bridgestone");
                break;

            case EDUDROME:
                mLoginParam.setClass_name("bbc");
                mLoginParam.setClient("bbc");
                break;

            case CUPONLINE:
                mLoginParam.setClass_name("cuponline");
                mLoginParam.setClient("cuponline");
                break;

            case WILEY:
                mLoginParam.setClass_name("wiley");
                mLoginParam.setClient("wiley");
                break;
            case MEPRO:
                mLoginParam.setClass_name("mepro");
                mLoginParam.setClient("mepro");
                break;

            case PTEA:
                mLoginParam.setClass_name("ptea");
                mLoginParam.setClient("ptea");
                break;
            default:
        }


        // The password is set a second time with the same value, so this line has no further
        // effect on the request.
        mLoginParam.setPassword(mPasswordText);
        mLoginParam.setAppVersion(ReleaseConstant.APP_VERSION);
        mLoginParam.setPlatform(ReleaseConstant.PLATFORM);
        mLoginParam.setDeviceId(ReleaseConstant.DEVICE_ID);
        mLoginReq.setDecree("login");
        mLoginReq.setParam(mLoginParam);
        // A second progDialogShow follows the one at the start; loginReq sends the request, and
        // the reply arrives later in handleMessage.
        progDialogShow(getPleaseWaitMsg());
        mAppEngine.loginReq(mLoginReq);
        logDebug("Exit checkCredentialFromAudro()");
    }


    /**
     * Terms buttons: agree sends the acceptance to the server, decline wipes local data and
     * returns to the sign-in layout without a server call.
     */
    public void HandleTC(View view) {

        switch (view.getId()){
            case R.id.agree_btn:
                setTnCAccepted();
                break;
            case R.id.deciline_btn:
                clearApplicationData(false);
                break;

            default:

        }
    }
    /**
     * Static so it works for any activity; it needs a window token, which the focused view
     * supplies.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            // A new, unattached view is used only to supply a token when nothing has focus.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Set by clearApplicationData and dismissed by onSuccessLogout, so onSuccessLogout must only
     * run after clearApplicationData has created it.
     */
    private ProgressDialog mLogoutProgress;

    /**
     * The spinner is shown first, then sync is stopped, chapter files are deleted, preferences
     * cleared and tables dropped, in that order; the parameter is not read.
     */
    public void clearApplicationData(boolean isResponseReceived) {

        mLogoutProgress = new ProgressDialog(this.mContext);
        mLogoutProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLogoutProgress.setMessage(getString(R.string.PLEASE_WAIT));
        mLogoutProgress.setCancelable(false);
        mLogoutProgress.show();

        // Stops the timer and resets timer and initFlag on the sync singleton so a new login can
        // start sync again.
        SyncManger.getInstance(mContext).StopTimer();
        SyncManger.getInstance(mContext).timer = null;
        SyncManger.getInstance(mContext).initFlag = false;
        // Info type 7 is treated as a list of ScenarioBean; each item's chapter directory is
        // deleted by its scnEdgeID.
        ArrayList<BaseBean> totalScenario = mAppEngine.getInfoList(7,null);
        if(totalScenario != null && totalScenario.size() > 0){
            ScenarioBean  mScenarioBean;
            AppUtility mAppUtility = null;
            for(int icnt =0,iSize =totalScenario.size(); icnt < iSize; icnt++) {
                mScenarioBean = (ScenarioBean) totalScenario.get(icnt);
                mAppUtility = new AppUtility(mContext, mElogger);
                mAppUtility.deleteChapter(mAppUtility.getChapterDir(mScenarioBean.getScnEdgeID()), mScenarioBean.getScnEdgeID(), 0);
            }

        }

        // Clears every key in this file, including token, isAccepted, signinState and LTE_Score,
        // and commits synchronously before the language is reset.
        SharedPreferences mSharedPreferences =
                getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.clear();
        mEditor.commit();

        // The language preference is written after the clear; otherwise clear() would remove it as
        // well.
        AppUtility mAppUtility = null;
        mAppUtility    = new AppUtility(this.mContext, mElogger);
        mAppUtility.saveLanguagePreference(AppConfig.LanguageType.English);
        // Tables are dropped last, after files and preferences, and onSuccessLogout also restores
        // the sign-in layout.
        onSuccessLogout();

    }


    /**
     * Dismisses the spinner made in clearApplicationData and swaps the terms layout back to the
     * sign-in form.
     */
    private void onSuccessLogout(){

        AppEngine.mDatabase.dropAllTable();
       mLogoutProgress.dismiss();
        mTnCLayout.setVisibility(View.GONE);
        findViewById(R.id.signInLayout).setVisibility(View.VISIBLE);

    }

    /**
     * Sends a settnc request that carries the saved token; the pop-up shown here waits for the
     * engine's reply message.
     */
    public void setTnCAccepted() {
        progDialogShow(getPleaseWaitMsg());

        GoalRequest mGoalReq = new GoalRequest();
        mGoalReq.setDecree("settnc");
        // Reads the token saved in preferences; after clearApplicationData this returns the empty
        // default.
        String mToken = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("token", "");
        mGoalReq.setToken(mToken);
        mGoalReq.setParam(null);
        mAppEngine.setTnCAccepted(mGoalReq);
    }

    /**
     * Downloads the profile picture off the main thread and writes it to AppConfig.USER_PIC;
     * onPostExecute does nothing, so the saved file is the only effect.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        public DownloadImageTask() {

        }

        /**
         * Only urls[0] is used; a failed download is logged and leaves the bitmap null.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try (InputStream in = new URL(urldisplay).openStream()) {
                mIcon11 = BitmapFactory.decodeStream(in);

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            try {


                // Any existing picture file is deleted before the new one is written.
                File mediaFile = new File(AppConfig.USER_PIC);
                if (mediaFile.exists()) {
                    mediaFile.delete();
                }


                // A 0-degree rotation makes createBitmap return an unrotated bitmap of the same
                // size; the matrix is still passed through.
                float degrees = 0;//rotation degree
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);

                Bitmap bitmap = mIcon11;

                // A null bitmap from a failed download throws here, and the catch below skips
                // writing the file.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                mIcon11 = bitmap;

                // The picture is saved as JPEG at quality 90 to the fixed path, replacing the one
                // deleted above.
                FileOutputStream fos = new FileOutputStream(mediaFile);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);

                fos.close();
            } catch (Exception ignored) {

            }
            return mIcon11;
        }

        /**
         * Intentionally empty: the caller does not use the returned bitmap, and the saved file is
         * read elsewhere.
         */
        protected void onPostExecute(Bitmap result) {

        }
    }

}
