/*
 * Shows the launch screen, prepares the app and routes the user to the next screen. onCreate sets
 * the branding for the build's app type, initialises the logger and AppEngine, and starts the logo
 * animation for one app type. On each onResume the four runtime permissions are checked; once all
 * are granted, StartApp creates the storage folders, logger and ciphers on a worker thread, then
 * startLoginScreen waits a second and calls startNextActivity. That method either prompts for an
 * app update or reads stored preferences and the package table to pick the next state or screen,
 * and handleCustomDialog repeats that routing once the prompt is answered.
 */
package com.selrivia.practiceapp.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;

import java.io.File;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Splash activity; mAppEngine, mStateMachine, mElogger, mEngResp and mProgressDialog are not
 * declared here and are inherited, with the first four assigned during onCreate and the animation
 * setup.
 */
public class SplashActivity extends BaseUI
{

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_EXTERNAL_PERMISSION_CODE = 1;

    /**
     * The same four permissions that checkExternalStoragePermission tests; all four must be
     * granted before StartApp runs.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static final String[] PERMISSIONS_EXTERNAL_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private RelativeLayout mMainLayout;

    /**
     * Passed to the logger's setTag once StartApp has initialised logging.
     */
    private String TAG = "SPLASH_ACTIVITY";

    /**
     * Logo view; updateSplashImage returns early while it is null, that is, before getWidgetID has
     * run.
     */
    private ImageView splash_imgv = null;

    /**
     * Application context from onCreate, used for preferences, permission checks and
     * AppEngine.init.
     */
    private Context mContext = null;

    /**
     * Milliseconds the timer thread in startLoginScreen sleeps before routing onward.
     */
    private int splashTime = 1000;

    /**
     * The animation callback, kept so startLoginScreen can remove it from mSImageHandler.
     */
    private Runnable mRunnable = null;

    /**
     * Posts animation frames; startLoginScreen sets it to null, which also stops the running
     * callback from re-posting itself.
     */
    private Handler mSImageHandler = null;

    /**
     * Current animation frame index, cycling 1 to 12, then -1, then 0 and on again; see
     * changingSplashlogo.
     */
    private int mSImageCount = 0;

    /**
     * True while the update dialog is shown, so another pass through startNextActivity does not
     * open a second one.
     */
    private boolean isAlertVisible = false;

    /**
     * Set by any answer to the update dialog; afterwards startNextActivity no longer offers the
     * update.
     */
    private boolean isSkipPressed = false;

    // The permissions are asked once per screen: a refusal is not asked again on every resume.
    private boolean isPermissionAsked = false;

    /**
     * This method use to initilase cipher
     *
     * @return Cipher
     */
    public static Cipher initiliseCipher()
    {
        // Builds an AES counter-mode cipher for decryption from a key derived with
        // PBKDF2-HMAC-SHA1, 65536 iterations and 128 bits of output. The salt, passphrase and IV
        // match those in initiliseEncCipher, so both derive the same key and counter start, and
        // data written with the encryption cipher reads back with this one.
        try
        {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");  //CTR/NoPadding for CTR
            byte[] iv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            byte[] salt = new byte[8];
            char[] passPhrase = "AIS".toCharArray();
            PBEKeySpec spec = new PBEKeySpec(passPhrase, salt, 65536, 128);
            SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] encryptedKey = f.generateSecret(spec).getEncoded();
            AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
            // CTR with NoPadding keeps output the same length as input, so callers need no block
            // alignment.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(encryptedKey, "AES"), ivSpec);
            return cipher;
        }
        catch (Exception e)
        {
            // Any provider or key failure ends here; the caller receives null and stores it in
            // ReleaseConstant as it is.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This method use to initilase encryption cipher
     *
     * @return Cipher
     */
    public static Cipher initiliseEncCipher()
    {
        // Same derivation as initiliseCipher but in encrypt mode; the two methods' parameters must
        // stay in step or stored data can no longer be read back.
        try
        {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");  //CTR/NoPadding for CTR
            byte[] iv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            byte[] salt = new byte[8];
            char[] passPhrase = "AIS".toCharArray();
            PBEKeySpec spec = new PBEKeySpec(passPhrase, salt, 65536, 128);
            SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] encryptedKey = f.generateSecret(spec).getEncoded();
            AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(encryptedKey, "AES"), ivSpec);
            return cipher;
        }
        catch (Exception e)
        {
            // Returns null on failure, as initiliseCipher does.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * called when activity started
     *
     * @param bundle
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        setContentView(R.layout.splash_activity);

        mContext = getApplicationContext();
        // Runs first: when the launch intent carries an event_url this finishes the activity and
        // opens the web view, yet the rest of onCreate still runs.
        openNotificationUI();

        /*Updation of application data to app config*/
        if (!AppConfig.isPackageNameInclude)
            AppConfig.updateDIRPath(getApplicationContext().getPackageName());

        // Must run before the branding block below, which writes to mMainLayout and splash_imgv.
        getWidgetID();

        // ANDROID_ID is stored globally for later requests.
        ReleaseConstant.DEVICE_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // setStatusBarColor exists only from API 21, hence the guard.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));

        // Branding per app type: each handled type gets its own logo, and all of them except WILEY
        // and Awards also get a white background; other types keep the layout's defaults.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA))
        {
            mMainLayout.setBackgroundColor(Color.parseColor("#ffffff"));//#ffffff
            splash_imgv.setImageResource(R.drawable.mepro_logo);
        }
        else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC))
        {
            mMainLayout.setBackgroundColor(Color.parseColor("#ffffff"));//#ffffff
            splash_imgv.setImageResource(R.drawable.splash_bec);
        }
        else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards))
        {
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards))
                splash_imgv.setImageResource(R.drawable.ukawards_splash);
            else
                splash_imgv.setImageResource(R.drawable.wiley_splash);

            getSharedPreferences("MyPreferences", 0);
            if (getSharedPreferences("MyPreferences", 0).getString("signinState", "null").equalsIgnoreCase("signin"))
            {
                SharedPreferences.Editor editor = getSharedPreferences("MyPreferences", 0).edit();
                editor.putString("signinState", "signin");
                editor.commit();
            }

        }
        else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.LanApp))
        {
            mMainLayout.setBackgroundColor(Color.parseColor("#ffffff"));//#ffffff
            splash_imgv.setImageResource(R.drawable.splash_logoa);
        }
        // Logger singleton; when it is unavailable a fatal alert is shown, whose button finishes
        // the activity through handleCustomAlert.
        mElogger = LLogger.getInstance();

        String msg = AppConfig.mLanguageMaster.APP_NOT_INITILIAZE;
        if (mElogger == null)
        {
            createCustomAlert(AppConfig.COURSE_NAME, msg);
            return;
        }

        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();

        // Engine initialisation needs the context; on failure the same fatal alert closes the
        // screen.
        if (AppEngine.getInstance().init(mContext) == false)
        {
            mElogger.error("Inside onCreate() : Engine not initialize.");
            createCustomAlert(AppConfig.COURSE_NAME, msg);
            return;
        }
        // Runs only after a successful init.
        mAppEngine.setTablePrimaryKey();
        releasFun();
    }

    /**
     * Call when activity resumes
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        // Queues a sync on every resume, before the permission check, so it happens even while
        // permissions are missing.
        mAppEngine.addEvFrSyncStart();

        // True only when all four permissions are held; otherwise the request dialog is shown
        // once, and closing it resumes the activity so this check runs again.
        if (checkExternalStoragePermission(mContext))
            StartApp();

    }

    /**
     * Starts the splash logo animation for LanApp and saves the default language.
     */
    private void releasFun()
    {
        // Only LanApp animates the logo; the other app types keep the static image set in
        // onCreate.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.LanApp))
            changingSplashlogo();

        //Initilise default language
        AppUtility appUtil = new AppUtility(mContext, mElogger);
        // English is saved as the language preference on every launch.
        appUtil.saveLanguagePreference(AppConfig.LanguageType.English);
    }

    /**
     * This method is used to get all widgets.
     */
    private void getWidgetID()
    {
        splash_imgv = (ImageView) findViewById(R.id.splash_imgv);
        mMainLayout = (RelativeLayout) findViewById(R.id.main_layout);
    }

    /**
     * This method use to run thread for background processing
     */
    private void startLoginScreen()
    {
        // The wait runs off the UI thread so the splash animation keeps running; startNextActivity
        // is therefore called on this thread, which is why it posts its dialog through
        // runOnUiThread.
        Thread timerThread = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    sleep(splashTime);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // The finally block runs even if the sleep is interrupted, so routing always
                    // follows. Removing the callback and nulling the handler stops further
                    // animation frames before the next screen opens.
                    if (mSImageHandler != null)
                    {
                        mSImageHandler.removeCallbacks(mRunnable);
                        mSImageHandler = null;
                    }
                    startNextActivity();
                }
            }
        };
        timerThread.start();
    }

    /**
     * This method use to check the common previous data and set the next state for execution
     */
    private void startNextActivity()
    {
        //To check app update is available or not
        String appVersionServer = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE).getString("AppVersion", "");
        // Version check example: stored AppVersion "25" with installed versionCode 24 opens the
        // update dialog; "24", an empty value, or text that fails to parse (leaving 0) falls
        // through to routing.
        int appVersionMobile = 0;
        try
        {
            appVersionMobile = mContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            int appServerVersionCode = 0;
            try
            {
                appServerVersionCode = Integer.parseInt(appVersionServer);
            }
            catch (Exception e)
            {}
            // The dialog is posted at most once: isAlertVisible blocks repeats, and isSkipPressed
            // blocks it after the user has answered. Routing then continues from
            // handleCustomDialog rather than here.
            if (!appVersionServer.equalsIgnoreCase("") && appServerVersionCode > appVersionMobile && !isSkipPressed)
            {
                if (!isAlertVisible)
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            createCustomDialogwithType(ReleaseConstant.APPNAME, "An update is available for the App. ", "updateApp");
                        }
                    });
                }
                isAlertVisible = true;
            }
            else
            {
                logDebug("Inside startNextActivity()");
                Database db = Database.getInstance();
                SharedPreferences pref = getSharedPreferences("MyPreferences", 0);
                ReleaseConstant.IS_SKIP_ADD_COUSRSE = pref.getBoolean("SKIP_COURSE", false);
                // With a stored licence key, its row is looked up in the package table; if that
                // row has isBlock 0, or duration, device status or platform status equal to "0",
                // the key is replaced by the package_code of the first row of the whole table,
                // otherwise the stored key is kept.
                if (pref.getString("LicenseKey", "").equalsIgnoreCase("") == false)
                {
                    ReleaseConstant.Static_Licence_Key = pref.getString("LicenseKey", "");
                    //Set Static Licence Key verify
                    String condition = "package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
                    ArrayList<BaseBean> result = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, condition, null, null, null, null);
                    if (result != null)
                    {
                        // Only the first matching row is examined.
                        ProductInfoBean productInfo = (ProductInfoBean) result.get(0);
                        if (productInfo != null && (productInfo.getIsBlock() == 0 || (productInfo.getDuration_in_days() != null && productInfo.getDuration_in_days().equals("0")) || (productInfo.getDevice_status() != null && productInfo.getDevice_status().equals("0")) || (productInfo.getPlatform_status() != null && productInfo.getPlatform_status().equals("0"))))
                        {
                            ArrayList<BaseBean> result2 = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null);
                            ReleaseConstant.Static_Licence_Key = ((ProductInfoBean) result2.get(0)).getPackage_code();
                        }
                        else
                            ReleaseConstant.Static_Licence_Key = pref.getString("LicenseKey", "");
                    }
                }
                ReleaseConstant.FIXED_COURSE_FLAG = pref.getBoolean("FIXED_COURSE", false);
                // Without a stored langType the flow goes to state 29. With one, an empty list
                // from getInfoList(0, null) leads to state 9; otherwise MEPRO and PTEA fetch or
                // reuse a stored score, while other types go to state 32.
                if (pref != null && pref.getString("langType", null) != null)
                {
                    ArrayList<BaseBean> result = mAppEngine.getInfoList(0, null);
                    if (result == null || result.size() <= 0)
                    {
                        mStateMachine.nextState(this, 9, true, 0);
                        AppConfig appconfig = new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"), ReleaseConstant.APP_TYPE, ReleaseConstant.COURSE_CODE);
                    }
                    else
                    {
                        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)|| ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA))
                        {
                            SharedPreferences pre = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                            // An empty LTE_Score means no score is stored yet, so a get_lti_score
                            // request is queued with the app version, platform, device id and
                            // saved token, and this screen stays open meanwhile.
                            if (pre.getString("LTE_Score", "").equalsIgnoreCase(""))
                            {
                                GetProfileReq prof_reg = new GetProfileReq();
                                prof_reg.setAppVersion(ReleaseConstant.APP_VERSION);
                                prof_reg.setPlatform(ReleaseConstant.PLATFORM);
                                prof_reg.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                                prof_reg.setToken(pre.getString("token", ""));
                                prof_reg.setDecree(Audro.AudroDecree.get_lti_score.name());
                                prof_reg.setParam(null);
                                mAppEngine.addEvFrGetLTIScore(prof_reg);
                            }
                            else
                            {
                                //Score already stored so go to dashboard screen
                                Intent i = new Intent(this, Activity_DashBoard.class);
                                startActivity(i);
                                finish();
                            }
                        }
                        else
                            mStateMachine.nextState(this, 32, true, 0);

                    }
                    logDebug("Exit startNextActivity()");
                }
                else
                    mStateMachine.nextState(this, 29, true, 0);
            }
        }
        catch (Exception e)
        {
            // Any exception in the routing only prints its message, leaving the splash screen
            // showing.
            System.out.println(e.getMessage());
        }
    }

    /*
    * handle custom dialog button click
    *
    * @param {@link AlertDialog } dialog
    * @param {@link String } msg
    * @param {@link String } type
    * return none
    */
    @Override
    protected void handleCustomDialog(AlertDialog dialog, String msg, String type)
    {
        // Any answer counts as a skip, so the update prompt is not raised again while this
        // activity lives.
        isSkipPressed = true;
        // "yes" opens the store listing; the market scheme needs a store app, and the catch falls
        // back to the web store page when none can handle it.
        if (type.equals("yes"))
        {
            dialog.dismiss();
            String appPackageName = getPackageName();
            try
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            }
            catch (ActivityNotFoundException anfe)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            // isAlertVisible stays true so no second dialog is opened.
            isAlertVisible = true;
        }
        else
        {
            // Any other answer repeats startNextActivity's routing without the version check. It
            // differs in one branch: a non-empty info list always queues a sync and goes to state
            // 32, with no MEPRO or PTEA score step.
            isAlertVisible = false;
            logDebug("Inside startNextActivity()");
            Database db = Database.getInstance();
            SharedPreferences pref = getSharedPreferences("MyPreferences", 0);
            ReleaseConstant.IS_SKIP_ADD_COUSRSE = pref.getBoolean("SKIP_COURSE", false);
            if (pref.getString("LicenseKey", "").equalsIgnoreCase("") == false)
            {
                ReleaseConstant.Static_Licence_Key = pref.getString("LicenseKey", "");
                //Set Static Licence Key verify
                String condition = "package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
                ArrayList<BaseBean> result = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, condition, null, null, null, null);
                if (result != null)
                {
                    ProductInfoBean productInfo = (ProductInfoBean) result.get(0);
                    if (productInfo != null && (productInfo.getIsBlock() == 0 || (productInfo.getDuration_in_days() != null && productInfo.getDuration_in_days().equals("0")) || (productInfo.getDevice_status() != null && productInfo.getDevice_status().equals("0")) || (productInfo.getPlatform_status() != null && productInfo.getPlatform_status().equals("0"))))
                    {
                        ArrayList<BaseBean> result2 = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null);
                        ReleaseConstant.Static_Licence_Key = ((ProductInfoBean) result2.get(0)).getPackage_code();
                    }
                    else
                        ReleaseConstant.Static_Licence_Key = pref.getString("LicenseKey", "");
                }
            }
            ReleaseConstant.FIXED_COURSE_FLAG = pref.getBoolean("FIXED_COURSE", false);
            if (pref != null && pref.getString("langType", null) != null)
            {
                ArrayList<BaseBean> result = mAppEngine.getInfoList(0, null);
                if (result == null || result.size() <= 0)
                {
                    mStateMachine.nextState(this, 9, true, 0);
                    AppConfig appconfig = new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"), ReleaseConstant.APP_TYPE, ReleaseConstant.COURSE_CODE);
                }
                else
                {
                    //After update need to get module, details, and course info from server.
                    mAppEngine.addEvFrSyncStart();
                    mStateMachine.nextState(this, 32, true, 0);
                }
                logDebug("Exit startNextActivity()");
            }
            else
                mStateMachine.nextState(this, 29, true, 0);
        }
    }

    /**
     * This method use to change splashlogo for LEARN APP
     */
    private void changingSplashlogo()
    {
        logDebug("Inside changingSplashlogo()");
        if (mSImageHandler == null)
        {
            // An existing handler is reused; a new one binds to the calling thread's looper, here
            // the UI thread from onCreate.
            mSImageHandler = new Handler();
        }

        // The shared response object carries the frame index to handleMessage through notifyUI.
        if (mEngResp == null)
        {
            mEngResp = new EngineResponse();
        }

        mRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Frame sequence from the start value 0: 1, 2, up to 12, then 13 wraps to -1, then
                // 0, 1 and so on; updateSplashImage shows its last logo for both 12 and -1.
                mSImageCount = mSImageCount + 1;
                if (mSImageCount > 12)
                    mSImageCount = -1;

                mEngResp.respCode = mSImageCount;
                // Frame changes go through BaseUI.notifyUI as message 29 instead of touching the
                // view from this callback.
                BaseUI.notifyUI(29, -1, mEngResp);
                // Re-posts every 250 ms until startLoginScreen nulls the handler.
                if (mSImageHandler != null)
                    mSImageHandler.postDelayed(this, 250L);
            }
        };
        mSImageHandler.postDelayed(mRunnable, 250L);

        logDebug("Exit changingSplashlogo()");
    }

    /**
     * This method use to update learn logo for animation
     */
    private void updateSplashImage(int appNo)
    {
        if (splash_imgv == null)
            return;

        splash_imgv.invalidate();

        // Indexes 0 to 11 pick the twelve logo frames; any other value, such as 12 or -1 from the
        // cycle, shows the last frame.
        switch (appNo)
        {
            case 0:
                splash_imgv.setImageResource(R.drawable.splash_logoa);
                break;
            case 1:
                splash_imgv.setImageResource(R.drawable.splash_logob);
                break;
            case 2:
                splash_imgv.setImageResource(R.drawable.splash_logoc);
                break;
            case 3:
                splash_imgv.setImageResource(R.drawable.splash_logod);
                break;
            case 4:
                splash_imgv.setImageResource(R.drawable.splash_logoe);
                break;
            case 5:
                splash_imgv.setImageResource(R.drawable.splash_logof);
                break;
            case 6:
                splash_imgv.setImageResource(R.drawable.splash_logog);
                break;
            case 7:
                splash_imgv.setImageResource(R.drawable.splash_logoh);
                break;
            case 8:
                splash_imgv.setImageResource(R.drawable.splash_logoi);
                break;
            case 9:
                splash_imgv.setImageResource(R.drawable.splash_logoj);
                break;
            case 10:
                splash_imgv.setImageResource(R.drawable.splash_logok);
                break;
            case 11:
                splash_imgv.setImageResource(R.drawable.splash_logol);
                break;
            default:
                splash_imgv.setImageResource(R.drawable.splash_logol);
                break;
        }
    }

    /**
     * This method is used to handle message comming from other layer
     *
     * @param msg message
     */
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            // Animation tick from changingSplashlogo; the frame index is read from mEngResp, and
            // the last frame is shown when that object is missing.
            case 29:
                if (mEngResp == null)
                {
                    updateSplashImage(11);
                    break;
                }

                updateSplashImage(mEngResp.respCode);
                break;
            // Message 64 carries a JSONObject in obj. It is saved as LTE_Score, so a later pass
            // through startNextActivity skips the score request, then the dashboard opens if it
            // has a score field, else the test screen.
            case 64:
                try
                {
                    JSONObject lte_score = (JSONObject) msg.obj;
                    SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE).edit();
                    String compData = ((JSONObject) msg.obj).toString();
                    editor.putString("LTE_Score", compData);
                    editor.apply();
                    if (lte_score.has("score"))
                    {
                        Intent i = new Intent(this, Activity_DashBoard.class);
                        startActivity(i);
                        finish();
                    }
                    else
                    {
                        Intent i = new Intent(this, Activity_Test_land.class);
                        startActivity(i);
                        finish();
                    }

                }
                catch (Exception e)
                {
                    // Any failure, such as obj not being a JSONObject, sends the user to the test
                    // screen.
                    Intent i = new Intent(this, Activity_Test_land.class);
                    startActivity(i);
                    finish();
                }
                // Runs after every outcome of this case.
                mProgressDialog.cancel();
                break;
        }
    }

    /**
     * handle custom dialog ok button click
     *
     * @param dialog
     * @{link AlertDialog}
     * return none
     */
    @Override
    protected void handleCustomAlert(AlertDialog dialog)
    {
        // Handles the OK button of the fatal alerts raised in onCreate and StartApp; dismissing
        // and finishing closes the splash screen.
        if (dialog != null)
        {
            dialog.dismiss();
        }
        finish();
    }

    /**
     * called on start
     */
    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * called on stop
     */
    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * This method is used to check for folder Permission
     */
    public boolean checkExternalStoragePermission(Context mContext)
    {
        int permissionREAD_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCAMERA = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        int permissionRecord = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO);
        // True only when all four permissions are granted.
        boolean result = permissionREAD_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED && permissionWRITE_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED && permissionCAMERA == PackageManager.PERMISSION_GRANTED && permissionRecord == PackageManager.PERMISSION_GRANTED;
        // The request is made at most once per activity instance and only on API 23 and later,
        // where runtime permissions exist; on older versions the result is returned as it is.
        if (!result && !isPermissionAsked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            isPermissionAsked = true;
            requestPermissions(PERMISSIONS_EXTERNAL_STORAGE, REQUEST_EXTERNAL_PERMISSION_CODE);
        }
        return result;
    }

    /**
     * This method is used to get permission request resul
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Only the first permission's result is tested. If it is granted, the full check runs
        // again, and since isPermissionAsked is already true it just reads the state without
        // prompting. A denial does nothing here, and nothing in this method starts the app.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            switch (requestCode)
            {
                case REQUEST_EXTERNAL_PERMISSION_CODE:
                    boolean permissionRsult = checkExternalStoragePermission(mContext);
                    if (permissionRsult == true)
                    {
                        // onResume, which follows the permission dialog, starts the app.
                    }
                    else
                        permissionRsult = checkExternalStoragePermission(mContext);
                    break;


            }
        }
        //This can denote case of permission request is denided.
    }

    /**
     * This method is used to start app once permisson is granted
     */
    private void StartApp()
    {
        // Setup runs on a worker thread; each failure posts the same fatal alert to the UI thread
        // and returns, so later steps never run.
        Thread timerThread = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    final String msg = AppConfig.mLanguageMaster.APP_NOT_INITILIAZE;

                    if (mElogger == null)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                createCustomAlert(AppConfig.COURSE_NAME, msg);
                            }
                        });
                        return;
                    }

                    //Create Appname dir in sdcard.
                    boolean mkRoot = createDirectory(AppConfig.SDCARD_ROOTPATH);
                    // Folders are created in order: the root path, then .nomedia under it, then
                    // the app root directory.
                    if (mkRoot == false)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                createCustomAlert(AppConfig.COURSE_NAME, msg);
                            }
                        });
                        return;
                    }

                    //Create Appname/.nomedia dir in sdcard to hide app dir.
                    mkRoot = createDirectory(AppConfig.SDCARD_ROOTPATH + ".nomedia");
                    if (mkRoot == false)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                createCustomAlert(AppConfig.COURSE_NAME, msg);
                            }
                        });
                        return;
                    }
                    // From here on SDCARD_ROOTPATH ends with a separator, and code running later
                    // sees that form.
                    AppConfig.SDCARD_ROOTPATH = AppConfig.SDCARD_ROOTPATH + File.separator;

                    mkRoot = createDirectory(AppConfig.APP_ROOT_DIR);
                    if (mkRoot == false)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                createCustomAlert(AppConfig.COURSE_NAME, msg);
                            }
                        });
                        return;
                    }

                    // The logger is initialised with a path built from the package name; a false
                    // result means logging is unavailable and setup stops.
                    boolean isLogger = LLogger.init(getApplicationContext().getPackageName() + File.separator + "PracticeApp" + File.separator + "English.log");
                    if (isLogger == false)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                createCustomAlert(AppConfig.COURSE_NAME, msg);
                            }
                        });
                        return;
                    }

                    mElogger.setTag(TAG);
                    // Both ciphers are stored globally for other code, and each is null if its
                    // creation failed.
                    ReleaseConstant.mCipher = initiliseCipher();
                    ReleaseConstant.mEncCipher = initiliseEncCipher();

                    // Starts the one-second timer thread that leads to startNextActivity.
                    startLoginScreen();

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        timerThread.start();
    }

    /**
     * With an event_url extra, opens the notification's page in a web view instead of the normal
     * flow.
     */
    private void openNotificationUI()
    {
        SharedPreferences pre = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        Intent intent = getIntent();
        String eventUrl = intent.getStringExtra("event_url");
        String eventTitle = intent.getStringExtra("event_title");
        if (eventUrl != null)
        {
            // Examples: a URL on the server's host with no query gets ?token= and the saved token,
            // one ending in page?id=3 gets &token= instead, and a URL on any other host passes
            // unchanged.
            String modUrl;
            // The user's token goes only to the app's own server; a page elsewhere opens without it.
            if (!Uri.parse(AppConfig.SERVER_IP).getHost().equalsIgnoreCase(Uri.parse(eventUrl).getHost()))
                modUrl = eventUrl;
            else if (eventUrl.contains("?"))
                modUrl = eventUrl + "&token=" + pre.getString("token", "");
            else
                modUrl = eventUrl + "?token=" + pre.getString("token", "");

            Intent intentNotification = new Intent(this, Notification_WebView.class);
            // The splash finishes before the web view starts; CLEAR_TOP removes any activities
            // above an existing web view instance in the task.
            finish();
            intentNotification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// to clear old stack
            intentNotification.putExtra("url", modUrl);
            intentNotification.putExtra("title", eventTitle);
            startActivity(intentNotification);

        }
    }

}
