/*
 * Shows the signed-in user's profile, lets them edit and save it, request an email or mobile
 * verification code, and change their profile picture. onCreate binds the views, shows the locally
 * stored user name and saved picture, then calls loadSpinnerData; only when the demographics JSON
 * arrives are the spinner adapters set and getUSerDetail run, which either sends a details request
 * or refills the form from the cached "profile_data" preference. Each spinner choice copies the
 * entry's "value" into a text view and its "id" into that view's tag, and saveProfile reads those
 * tags back into the save request. handleMessage reacts to profile, save and OTP messages, while
 * picture changes go from the capture dialog through a gallery or camera activity to
 * onActivityResult and setUserPic.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.MyProfile_Adapter;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GenrateOTPParam;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.adurobeans.SaveProfileParam;
import com.selrivia.practiceapp.adurobeans.SaveProfileReq;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mAppEngine, mContext, mStateMachine, mElogger and the header views back_btn, home_btn and
 * header_tv are used here but not declared in this class, so they come from BaseUI.
 */
public class Activity_Profile extends BaseUI {

    /**
     * Read-only name shown above the form; it starts from the local user record and is later
     * overwritten with the server's first_name, like mNameTv.
     */
    private TextView mUserNameTv;
    private EditText mNameTv;
    private EditText mEmailTv;
    private EditText mPhoneTv;
    private EditText mPasswordTv;
    private EditText mConfirmPasswordTv;
    private ConstraintLayout mParentLayout;


    private TextView mEmailVerifiedTv, mPhoneVerifiedTv;
    /**
     * Address id taken from the profile response or cache and sent back unchanged as address_id on
     * save; stays null if no profile was loaded.
     */
    private String mActionId = null;
    /**
     * Request code for the gallery picker; the camera uses the literal 999, so onActivityResult
     * can tell the two results apart.
     */
    private static final int REQUEST_CODE_PICTURE = 1;
    private ScrollView parent_ll;
    private ImageView image_btn;
    /**
     * Set when the user picks the gallery in the capture dialog; the ok and cancel image handlers
     * branch on it to choose the gallery or camera path.
     */
    private boolean isGallaryImage = false;
    private ImageView iv_full_image;
    /**
     * True while a picture source has been launched from the capture dialog; cancelProfile uses it
     * to return to the form instead of closing, and onActivityResult clears it.
     */
    private boolean IS_IMAGE_CAPTURE = false;
    /**
     * Passed to AppUtility's save methods by the ok handler in mCListener.
     */
    private Intent returnIntent = null;
    private AppUtility mAppUtility;
    public static boolean isMobileVerfied, isEmailVerfied;

    private Spinner mGenderSpinner;
    private Spinner mAgeSpinner;
    private Spinner mEduSpinner;
    private Spinner mEmploymentSpinner;
    private Spinner mPuposeSpinner;
    private Spinner mCountrySpinner;
    private Spinner mMotherToungeSpinner;

    /**
     * Each array holds objects with "id" and "value"; the spinner built from the same array shows
     * them in the same order, so a spinner position is also the index into its array.
     */
    private JSONArray mGenderArray;
    private JSONArray mAgeArray;
    private JSONArray mEduArray;
    private JSONArray mEmploymentarray;
    private JSONArray mPurposeArray;
    private JSONArray mCountryArray;
    private JSONArray mMotherToungeArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Views must be inflated before any findViewById below; every later lookup depends on this
        // layout.
        setContentView(R.layout.activity_profile_mepro);
        // Kept for the OTP flow, where handleMessage case 59 calls nextState to move on.
        mStateMachine = StateMachine.getInstance();

        // These edit fields are filled from the server response or the cache and read back by
        // saveProfile.
        mNameTv = (EditText) findViewById(R.id.full_name);
        mEmailTv = (EditText) findViewById(R.id.email_text);
        mPhoneTv = (EditText) findViewById(R.id.mobile_text);
        mPasswordTv = (EditText) findViewById(R.id.new_password);
        mConfirmPasswordTv = (EditText) findViewById(R.id.confirm_password);

        mUserNameTv=(TextView) findViewById(R.id.username_text) ;

        mParentLayout = (ConstraintLayout) findViewById(R.id.parent_layout);
        // GenrateVerificationOTP acts only on the tag 0.
        findViewById(R.id.verified_email).setTag(0);
        findViewById(R.id.verified_mobile).setTag(0);

        // The first bean of info list 0 is taken as the signed-in user; when the list is null or
        // empty, or the name is null, the generic user string is shown instead.
        ArrayList<BaseBean> list = mAppEngine.getInfoList(0,null);

        if(list!=null && list.size()>0 && ((UserInfoBean)list.get(0)).getUserName()!=null){
            UserInfoBean bean = (UserInfoBean)list.get(0);
            mUserNameTv.setText(bean.getUserName());
        }else {
            mUserNameTv.setText(getString(R.string.user));
        }

        image_btn = (ImageView) findViewById(R.id.image_btn);
        parent_ll = (ScrollView) findViewById(R.id.account_layout);
        // Created before setUserPic, which uses mAppUtility.cropImage; swapping these two lines
        // would hand setUserPic a null utility when a picture file exists.
        mAppUtility = new AppUtility(mContext, mElogger);
        image_btn.setOnClickListener(mCListener);
        // Draws the saved picture at AppConfig.USER_PIC if that file exists; otherwise the button
        // keeps its layout image.
        setUserPic(new File(AppConfig.USER_PIC));

        // Starts the asynchronous demographics request; its response arrives as a later callback,
        // by which time the spinner fields below have been assigned.
        loadSpinnerData();

        mGenderSpinner = (Spinner) findViewById(R.id.gender_spinner);
        mAgeSpinner = (Spinner) findViewById(R.id.age_spinner);
        mEduSpinner = (Spinner) findViewById(R.id.edu_spinner);
        mEmploymentSpinner = (Spinner) findViewById(R.id.employment_spinner);
        mPuposeSpinner = (Spinner) findViewById(R.id.purpose_spinner);
        mCountrySpinner = (Spinner) findViewById(R.id.country_spinner);
        mMotherToungeSpinner = (Spinner) findViewById(R.id.mother_tounge_spinner);

        // Spinners report a selection once their adapter is set, so the gender tag normally holds
        // the first entry's id even before the user chooses.
        mGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {


                    // The selected position indexes mGenderArray directly; while the array is
                    // still null or a key is missing, the exception is swallowed and the text and
                    // tag stay as they were.
                    JSONObject obj = mGenderArray.getJSONObject(mGenderSpinner.getSelectedItemPosition());

                    TextView mDobTv = (TextView) findViewById(R.id.gender_text);
                    mDobTv.setText(obj.getString("value"));
                    // The id string kept in the tag is what saveProfile sends as gender; a null
                    // tag there blocks the save.
                    findViewById(R.id.gender_text).setTag(obj.getString("id"));

                } catch (Exception e) {
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mAgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {


                    // Age works as gender: the displayed value goes to age_text and the id in its
                    // tag becomes age_range in the save request.
                    JSONObject obj = mAgeArray.getJSONObject(mAgeSpinner.getSelectedItemPosition());

                    TextView mDobTv = (TextView) findViewById(R.id.age_text);
                    mDobTv.setText(obj.getString("value"));
                    findViewById(R.id.age_text).setTag(obj.getString("id"));

                } catch (Exception e) {
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mEduSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {


                    // The education entry's id is stored on edu_text and later sent as education.
                    JSONObject obj = mEduArray.getJSONObject(mEduSpinner.getSelectedItemPosition());

                    TextView mDobTv = (TextView) findViewById(R.id.edu_text);
                    mDobTv.setText(obj.getString("value"));
                    findViewById(R.id.edu_text).setTag(obj.getString("id"));

                } catch (Exception e) {
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mEmploymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {


                    // The employment entry's id is stored on employment_text and later sent as
                    // employment.
                    JSONObject obj = mEmploymentarray.getJSONObject(mEmploymentSpinner.getSelectedItemPosition());

                    TextView mDobTv = (TextView) findViewById(R.id.employment_text);
                    mDobTv.setText(obj.getString("value"));
                    findViewById(R.id.employment_text).setTag(obj.getString("id"));

                } catch (Exception e) {
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mPuposeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {


                    // The purpose entry's id is stored on purpose_text and later sent as
                    // joining_purpose.
                    JSONObject obj = mPurposeArray.getJSONObject(mPuposeSpinner.getSelectedItemPosition());

                    TextView mDobTv = (TextView) findViewById(R.id.purpose_text);
                    mDobTv.setText(obj.getString("value"));
                    findViewById(R.id.purpose_text).setTag(obj.getString("id"));

                } catch (Exception e) {
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        mCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {


                    // Country is also tagged with its id, but saveProfile sends the displayed
                    // country name from country_text rather than this tag.
                    JSONObject obj = mCountryArray.getJSONObject(mCountrySpinner.getSelectedItemPosition());

                    TextView mDobTv = (TextView) findViewById(R.id.country_text);
                    mDobTv.setText(obj.getString("value"));
                    findViewById(R.id.country_text).setTag(obj.getString("id"));

                } catch (Exception e) {
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mMotherToungeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {


                    // The mother tongue id is stored on mother_tounge_text and later sent as
                    // mother_tongue.
                    JSONObject obj = mMotherToungeArray.getJSONObject(mMotherToungeSpinner.getSelectedItemPosition());

                    TextView mDobTv = (TextView) findViewById(R.id.mother_tounge_text);
                    mDobTv.setText(obj.getString("value"));
                    findViewById(R.id.mother_tounge_text).setTag(obj.getString("id"));

                } catch (Exception e) {
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




        /*Setting Collor*/
        mParentLayout.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));

        /*Setting Button Collors*/
        findViewById(R.id.save_btn).setBackgroundResource(R.drawable.login_button_style_bec);

        // Every app type except LanApp tints the primary and secondary buttons with configured
        // colours; the secondary button also gets the configured text colour.
        if (!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.LanApp)) {
            findViewById(R.id.save_btn).getBackground().setColorFilter(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR), PorterDuff.Mode.SRC_ATOP);

            findViewById(R.id.later_btn).setBackgroundResource(R.drawable.secondary_button_bec);
            findViewById(R.id.later_btn).getBackground().setColorFilter(Color.parseColor(AppConfig.SECENDORY_BUTTON_BG_COLOR), PorterDuff.Mode.SRC_ATOP);

            ((TextView) findViewById(R.id.later_btn)).setTextColor(Color.parseColor(AppConfig.SECONDARY_BUTTON_TEXT_COLOR));
        } else {

            // LanApp replaces the save background with its own drawable and no tint, and tints the
            // later button with the header colour and uses black text.
            findViewById(R.id.save_btn).setBackgroundResource(R.drawable.quiz_button_enabled);

            findViewById(R.id.later_btn).getBackground().setColorFilter(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR), PorterDuff.Mode.SRC_ATOP);
            ((TextView) findViewById(R.id.later_btn)).setTextColor(Color.parseColor("#000000"));

        }
        mUserNameTv.setTextColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));

    }

    /**
     * Closes the screen without saving anything.
     */
    public void goBack(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Finishes straight away; edits not yet sent with saveProfile are discarded.
     */
    @Override
    public void onBackPressed() {

        finish();


    }

    /**
     * While a picture source is in progress, the first cancel only brings the form back and hides
     * the image layout; otherwise it closes the screen.
     */
    public void cancelProfile(View view) {
        if (IS_IMAGE_CAPTURE) {
            IS_IMAGE_CAPTURE = false;
            parent_ll.setVisibility(View.VISIBLE);
            findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);

        } else {
            finish();
        }
    }

    /**
     * Called only from the demographics callback, so the spinner arrays are already set when the
     * profile is applied. With a network it sends a details request built from the app version,
     * platform, ANDROID_ID and stored token; without one it refills the text fields from the
     * cached JSON.
     */
    private void getUSerDetail() {

        Network mNetwork = AppEngine.mNetwork;
        if (mNetwork != null && mNetwork.isNetworkAvailable()) {
            // The wait dialog stays open until handleMessage dismisses it on a response.
            progDialogShow(getString(R.string.PLEASE_WAIT));
            GetProfileReq objLet = new GetProfileReq();
            objLet.setAppVersion(ReleaseConstant.APP_VERSION);
            objLet.setPlatform(ReleaseConstant.PLATFORM);
            objLet.setDeviceId(android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
            SharedPreferences settings = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            // Token comes from the same "MyPreferences" file as the cached profile; when none is
            // stored, an empty string is sent.
            String token = settings.getString("token", "");
            objLet.setToken(token);
            objLet.setDecree(Audro.AudroDecree.getuserdetails.name());
            // The details request carries no parameters; the token and device id identify the
            // user.
            objLet.setParam(null);
            mAppEngine.addEvFrGetProfile(objLet);

        } else {
            /* Get Data From Preff*/

            SharedPreferences settings = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            // Written by handleMessage on each successful profile reply, so it holds the last
            // profile received on this device.
            String data = settings.getString("profile_data", null);


            // With no network and no cached profile there is nothing to show, so the screen
            // closes.
            if (data == null) {
                showToastMsg("Please check your network connection or try again later.");
                finish();
                return;
            }
            try {
                // Passwords are not in the profile JSON; both password fields are filled from the
                // local user record. A null or empty list throws here and lands in the catch,
                // which closes the screen.
                ArrayList<BaseBean> list = mAppEngine.getInfoList(0, null);
                UserInfoBean bean = (UserInfoBean) list.get(0);
                mPasswordTv.setText(bean.getPassword());
                mConfirmPasswordTv.setText(bean.getPassword());

                JSONObject obj = new JSONObject(data);
                // Only the text fields and verification locks are restored from the cache; spinner
                // selections are not, so they keep the spinners' initial entries.
                mNameTv.setText(obj.getString("first_name"));
                mUserNameTv.setText(obj.getString("first_name"));
                mEmailTv.setText(obj.getString("email_id"));
                mPhoneTv.setText(obj.getString("phone"));
                mActionId=obj.getString("address_id");
                // A verified phone or email is locked against edits by disabling its field; the
                // flag is compared as the string "1".
                if (obj.getString("is_phone_verified").equalsIgnoreCase("1")) {
                    mPhoneTv.setEnabled(false);
                }
                if (obj.getString("is_email_verified").equalsIgnoreCase("1")) {

                    mEmailTv.setEnabled(false);
                }


            } catch (Exception e) {

                showToastMsg("Please check your network connection or try again later.");
                finish();
            }


        }


    }

    /**
     * The three what codes are handled in the same shape: arg1 of -10035 shows the server "msg"
     * (or a generic error), a failed checkResponse logs and stops, and otherwise the result is
     * applied.
     */
    @Override
    public void handleMessage(Message mesg) {
        super.handleMessage(mesg);
        JSONObject obj;
        switch (mesg.what) {
            // Profile details received
            case 62:
                // The server's message is preferred; if "msg" is missing the exception path shows
                // the generic error instead. The screen closes either way because there is no
                // profile to edit.
                if (mesg.arg1 == -10035) {
                    progDialogDismiss();

                    obj = (JSONObject) mesg.obj;


                    try {
                        String errorMsg = obj.getString("msg");
                        if (errorMsg != null && errorMsg.length() > 0) {
                            showToastMsg(errorMsg);
                        } else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }
                        finish();
                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                        finish();
                    }
                    return;
                }
                // Any arg1 that checkResponse rejects closes the screen after logging, since the
                // form would stay empty.
                if (!checkResponse(59, 59, mesg.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    finish();
                    return;
                }
                // Only arg1 100 is applied; the wait dialog is dismissed here.
                if (mesg.arg1 == 100) {
                    progDialogDismiss();
                    obj = (JSONObject) mesg.obj;

                    SharedPreferences settings = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor = settings.edit();
                    // The raw JSON is cached before parsing so getUSerDetail can refill the form
                    // when offline later.
                    editor.putString("profile_data", mesg.obj.toString());
                    editor.apply();

                    try {
                        mNameTv.setText(obj.getString("first_name"));
                        mUserNameTv.setText(obj.getString("first_name"));
                        mEmailTv.setText(obj.getString("email_id"));
                        mPhoneTv.setText(obj.getString("phone"));
                        mActionId=obj.getString("address_id");

                        // Each id defaults to 0 and country to an empty string, so a missing or
                        // non-numeric field only leaves that spinner unselected unless an entry
                        // has id "0".
                        int genderID = 0, ageId = 0, educationId = 0, employmentId = 0, purposeId = 0, motherTongue = 0;
                        String countryname = "";
                        try {
                            // JSONObject.getInt also accepts numeric strings, so "gender":"2" and
                            // "gender":2 both give 2.
                            genderID = obj.getInt("gender");
                        } catch (Exception ex) {
                        }

                        try {
                            ageId = obj.getInt("age_range");
                        } catch (Exception ex) {
                        }
                        try {
                            educationId = obj.getInt("education");
                        } catch (Exception ex) {
                        }
                        try {
                            employmentId = obj.getInt("employment");
                        } catch (Exception ex) {
                        }
                        try {
                            purposeId = obj.getInt("joining_purpose");
                        } catch (Exception ex) {
                        }
                        try {
                            motherTongue = obj.getInt("mother_tongue");
                        } catch (Exception ex) {
                        }

                        try {
                            countryname = obj.getString("country");
                        } catch (Exception ex) {
                        }


                        // Each spinner is selected by matching the profile id, turned into a
                        // string, against the entries' "id"; for example gender 2 selects the
                        // first entry whose id is "2", and if several match the last one wins
                        // because the selections run in order.
                        for (int i = 0; i < mGenderArray.length(); i++) {
                            JSONObject jobj = mGenderArray.getJSONObject(i);

                            if (jobj.getString("id").equalsIgnoreCase(genderID + "")) {

                                final int finalI = i;
                                // Setting the selection fires the gender listener, which rewrites
                                // gender_text and its tag to match the server value.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mGenderSpinner.setSelection(finalI);
                                    }
                                });
                            }
                        }

                        for (int i = 0; i < mMotherToungeArray.length(); i++) {
                            JSONObject jobj = mMotherToungeArray.getJSONObject(i);

                            if (jobj.getString("id").equalsIgnoreCase(motherTongue + "")) {

                                final int finalI = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mMotherToungeSpinner.setSelection(finalI);
                                    }
                                });
                            }
                        }

                        // Country is matched by name, not id: both the entry "value" and the
                        // profile's "country" are trimmed and compared ignoring case, because the
                        // profile returns the country as text.
                        for (int i = 0; i < mCountryArray.length(); i++) {
                            JSONObject jobj = mCountryArray.getJSONObject(i);

                            if (jobj.getString("value").trim().equalsIgnoreCase(countryname.trim())) {

                                final int finalI = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCountrySpinner.setSelection(finalI);
                                    }
                                });
                            }
                        }



                        for (int i = 0; i < mAgeArray.length(); i++) {
                            JSONObject jobj = mAgeArray.getJSONObject(i);
                            if (jobj.getString("id").equalsIgnoreCase(ageId + "")) {

                                final int finalI = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAgeSpinner.setSelection(finalI);
                                    }
                                });
                            }
                        }


                        for (int i = 0; i < mEduArray.length(); i++) {
                            JSONObject jobj = mEduArray.getJSONObject(i);
                            if (jobj.getString("id").equalsIgnoreCase(educationId + "")) {

                                final int finalI = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mEduSpinner.setSelection(finalI);
                                    }
                                });
                            }
                        }


                        for (int i = 0; i < mEmploymentarray.length(); i++) {
                            JSONObject jobj = mEmploymentarray.getJSONObject(i);
                            if (jobj.getString("id").equalsIgnoreCase(employmentId + "")) {


                                final int finalI = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mEmploymentSpinner.setSelection(finalI);
                                    }
                                });

                            }
                        }

                        for (int i = 0; i < mPurposeArray.length(); i++) {
                            JSONObject jobj = mPurposeArray.getJSONObject(i);
                            if (jobj.getString("id").equalsIgnoreCase(purposeId + "")) {


                                final int finalI = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPuposeSpinner.setSelection(finalI);
                                    }
                                });

                            }
                        }


                        // The password fields come from the local user record again; a missing
                        // record throws into the catch below and closes the screen.
                        ArrayList<BaseBean> list = mAppEngine.getInfoList(0, null);
                        UserInfoBean bean = (UserInfoBean) list.get(0);
                        mPasswordTv.setText(bean.getPassword());
                        mConfirmPasswordTv.setText(bean.getPassword());


                        if (obj.getString("is_phone_verified").equalsIgnoreCase("1")) {
                            mPhoneTv.setEnabled(false);
                        }


                        if (obj.getString("is_email_verified").equalsIgnoreCase("1")) {
                            mEmailTv.setEnabled(false);
                        }
                    } catch (Exception e) {
                        // Any parse failure outside the optional fields shows the generic error
                        // and closes, leaving the cache already updated.
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                        finish();
                    }


                }

                break;

            // Profile saved
            case 63:
                // Unlike the profile branch, a save error keeps the screen open so the user can
                // correct the form and retry.
                if (mesg.arg1 == -10035) {
                    progDialogDismiss();

                    obj = (JSONObject) mesg.obj;


                    try {
                        String errorMsg = obj.getString("msg");
                        if (errorMsg != null && errorMsg.length() > 0) {
                            showToastMsg(errorMsg);
                        } else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }
                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }
                    return;
                }
                // A rejected response only logs; the wait dialog is not dismissed on this path.
                if (!checkResponse(59, 59, mesg.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    return;
                }
                if (mesg.arg1 == 100) {
                    progDialogDismiss();
                    // On a successful save with a password entered, the local user record's
                    // password and user name are replaced with what was submitted, matching the
                    // trimmed password sent.
                    if (mPasswordTv.getText().toString().length() > 0) {
                        ArrayList<BaseBean> list = mAppEngine.getInfoList(0, null);
                        ArrayList<BaseBean> userList = new ArrayList<BaseBean>();
                        UserInfoBean bean = (UserInfoBean) list.get(0);
                        bean.setPassword(mPasswordTv.getText().toString().trim());
                        bean.setUserName(mNameTv.getText().toString());
                        userList.add(bean);
                        mAppEngine.updateRow(DeviceTableType.UserInfoTable, userList, null, null);
                    }

                    obj = (JSONObject) mesg.obj;
                    try {
                        String errorMsg = obj.getString("msg");
                        if (errorMsg != null && errorMsg.length() > 0) {
                            showToastMsg(errorMsg);
                        } else {
                            // Used when the reply has an empty or missing "msg"; the screen closes
                            // after either message.
                            showToastMsg("Profile updates successfully.");
                        }
                        finish();
                    } catch (Exception e) {
                        showToastMsg("Profile updates successfully.");
                        finish();
                    }


                }

                break;

            // OTP generated
            case 59:
                // A failed code request keeps the screen open so the user can fix the address or
                // number and try again.
                if (mesg.arg1 == -10035) {
                    progDialogDismiss();

                    obj = (JSONObject) mesg.obj;


                    try {
                        String errorMsg = obj.getString("msg");
                        if (errorMsg != null && errorMsg.length() > 0) {
                            showToastMsg(errorMsg);
                        } else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }
                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }
                    return;
                }
                // checkResponse is given 0, 0 here, unlike the 59, 59 used for profile and save
                // messages.
                if (!checkResponse(0, 0, mesg.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    return;
                }

                try {
                    obj = (JSONObject) mesg.obj;
                    // The expiry from the reply and the "profile" marker are handed to the next
                    // state through IntentHelper, next to the "type" and address stored by
                    // GenrateVerificationOTP.
                    IntentHelper.addObjectForKey("ExpireDuration", obj.getString("expires_on"));
                    IntentHelper.addObjectForKey("OTPtype", "profile");
                    progDialogDismiss();
                    // The dialog is dismissed before moving on; a missing "expires_on" instead
                    // lands in the catch and shows the generic error.
                    mStateMachine.nextState(this, 43, false, 45);

                } catch (Exception e) {
                    progDialogDismiss();
                    showToastMsg(getString(R.string.GENRAL_ERROR));
                }

                break;


        }
    }

    /**
     * Runs only while the tapped view's tag is the Integer 0 that onCreate sets; a view with no
     * tag would fail on the cast. The view id picks email or mobile, and the other contact field
     * is sent as an empty string.
     */
    public void GenrateVerificationOTP(View view) {

        if (((Integer) view.getTag()).intValue() == 0) {

            switch (view.getId()) {
                case R.id.verified_email:
                    // The email is checked with AppUtility.isValidEmail before any request is
                    // sent; invalid input only shows a toast.
                    if (AppUtility.isValidEmail(mEmailTv.getText().toString())) {
                        progDialogShow(getString(R.string.PLEASE_WAIT));
                        GenrateOTPReq otpReq = new GenrateOTPReq();
                        GenrateOTPParam param = new GenrateOTPParam();
                        param.setUser_phone("");
                        param.setUser_action("profile_update");
                        param.setUser_email(mEmailTv.getText().toString());
                        otpReq.setAppVersion(ReleaseConstant.APP_VERSION);
                        otpReq.setPlatform(ReleaseConstant.PLATFORM);
                        otpReq.setDeviceId(android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
                        otpReq.setDecree(Audro.AudroDecree.generateOTP.name());
                        otpReq.setParam(param);
                        // The type and address are saved in IntentHelper before the request so the
                        // next state can show which contact is being verified.
                        IntentHelper.addObjectForKey("type", "email");
                        IntentHelper.addObjectForKey("email", mEmailTv.getText().toString());
                        mAppEngine.addEvFrGenrateOTP(otpReq);


                    } else {
                        showToastMsg(getString(R.string.RP_VALIDEMAIL_MSG));
                    }
                    break;

                case R.id.verified_mobile:
                    // The mobile number is sent untrimmed, exactly as typed, once
                    // AppUtility.isValidMobile accepts it.
                    if (AppUtility.isValidMobile((mPhoneTv.getText().toString()))) {
                        progDialogShow(getString(R.string.PLEASE_WAIT));
                        GenrateOTPReq otpReq = new GenrateOTPReq();
                        GenrateOTPParam param = new GenrateOTPParam();
                        param.setUser_phone(mPhoneTv.getText().toString());
                        param.setUser_action("profile_update");
                        param.setUser_email("");
                        otpReq.setAppVersion(ReleaseConstant.APP_VERSION);
                        otpReq.setPlatform(ReleaseConstant.PLATFORM);
                        otpReq.setDeviceId(android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
                        otpReq.setDecree(Audro.AudroDecree.generateOTP.name());
                        otpReq.setParam(param);
                        IntentHelper.addObjectForKey("type", "mobile");
                        IntentHelper.addObjectForKey("mobile", mPhoneTv.getText().toString());

                        mAppEngine.addEvFrGenrateOTP(otpReq);
                    } else {
                        showToastMsg("Please enter vaild mobile no.");
                    }

                    break;
            }

        }


    }

    /**
     * Any custom alert passed in is just dismissed.
     */
    @Override
    protected void handleCustomAlert(AlertDialog alertDialog) {
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    /**
     * Checks run in order and stop at the first failure with a toast: name, optional phone,
     * optional email, password length, the MEPRO password pattern, confirmation match, then the
     * six spinner tags.
     */
    public void saveProfile(View view) {


        if (mNameTv.getText().toString().trim().length() < 1) {
            showToastMsg(getString(R.string.RP_FNAME_MSG));
            return;
        }

        // Phone is optional: an empty field passes, and only a non-empty value must satisfy
        // isValidMobile.
        if (mPhoneTv.getText() != null && mPhoneTv.getText().toString().length() > 0 && !AppUtility.isValidMobile(mPhoneTv.getText().toString().trim())) {
            showToastMsg("Please enter valid mobile no.");
            return;
        }

        if (mEmailTv.getText().toString().trim().length() > 0) {
            if (!AppUtility.isValidEmail(mEmailTv.getText().toString().trim())) {
                showToastMsg(getString(R.string.RP_VALIDEMAIL_MSG));
                return;
            }
        }



        // At least 6 characters for every app type, so a 5-character password such as "Ab1$x" is
        // refused here before the pattern check.
        if (mPasswordTv.getText().toString().length() < 6) {
            showToastMsg(getString(R.string.RP_VALIDPWD_MSG));
            return;
        }

        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
            // For MEPRO the password must have a lowercase letter, an uppercase letter, a digit
            // and one of $ @ # ! % * ? &, use only letters, digits and those symbols, and be 6 to
            // 15 characters long; "Abcd1$" passes, "abcdef1" fails for lacking an uppercase letter
            // and a symbol.
            if (!mPasswordTv.getText().toString().matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[$@$#!%*?&])[A-Za-z\\d$@$#!%*?&]{6,15}$")) {
                showToastMsg(getString(R.string.PASSWORD_WEAK));
                return;
            }
        }



        if (!mPasswordTv.getText().toString().equals(mConfirmPasswordTv.getText().toString())) {
            showToastMsg(getString(R.string.RP_CONF_PWD_MATCH));
            return;
        }






        // The tags are set only by the spinner listeners, so this fails while the demographics
        // data has not loaded or a spinner never reported a selection.
        if (findViewById(R.id.age_text).getTag() == null || findViewById(R.id.edu_text).getTag() == null
                || findViewById(R.id.employment_text).getTag() == null || findViewById(R.id.gender_text).getTag() == null
                || findViewById(R.id.purpose_text).getTag() == null || findViewById(R.id.mother_tounge_text).getTag() == null) {
            showToastMsg(getString(R.string.GENRAL_ERROR));
            return;
        }

        progDialogShow(getString(R.string.PLEASE_WAIT));
        SaveProfileReq req = new SaveProfileReq();
        SaveProfileParam param = new SaveProfileParam();
        // The phone number is sent twice, as user_phone and as phone; last name, city, country
        // code and marital status are sent empty.
        param.setUser_phone(mPhoneTv.getText().toString().trim());
        param.setEmail_id(mEmailTv.getText().toString().trim());
        param.setFirst_name(mNameTv.getText().toString().trim());
        param.setLast_name("");
        param.setPassword(mPasswordTv.getText().toString().trim());
        param.setPhone(mPhoneTv.getText().toString().trim());
        // Tag values are the "id" strings from the demographics arrays, set by the spinner
        // listeners.
        param.setAge_range(findViewById(R.id.age_text).getTag().toString());
        param.setCity("");
        // Country is the displayed name, matching how handleMessage looks it up by name.
        param.setCountry(((TextView)findViewById(R.id.country_text)).getText().toString());
        param.setCountry_code("");
        param.setEducation(findViewById(R.id.edu_text).getTag().toString());
        param.setEmployment(findViewById(R.id.employment_text).getTag().toString());
        param.setGender(findViewById(R.id.gender_text).getTag().toString());
        param.setJoining_purpose(findViewById(R.id.purpose_text).getTag().toString());
        param.setMarital_status("");
        param.setMother_tongue(findViewById(R.id.mother_tounge_text).getTag().toString());
        // Sends the address id received with the profile; it is null when no profile was loaded.
        param.setAddress_id(mActionId);
        req.setAppVersion(ReleaseConstant.APP_VERSION);
        req.setPlatform(ReleaseConstant.PLATFORM);
        req.setDeviceId(android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));

        SharedPreferences settings = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String token = settings.getString("token", "");
        // An empty token is sent when none is stored.
        req.setToken(settings.getString("token", ""));

        req.setDecree(Audro.AudroDecree.setuserdetails.name());
        req.setParam(param);
        mAppEngine.addEvFrSaveProfile(req);

    }

    /*----------------------------Listeners Start-----------------------------*/
    View.OnClickListener mCListener = new View.OnClickListener() {
        // Handles the picture button and the ok and cancel buttons of the full-image view; the
        // last two finish or restart the capture the user started.
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.image_btn:
                    showCaptureDialog();
                    break;

                case R.id.ok_fullimage_tv:

                    findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);
                    // The form and header are shown again before the image is saved and redrawn.
                    cloaseCameraView();

                    // Gallery and camera results are saved through different AppUtility methods,
                    // both given returnIntent and the content resolver.
                    if (isGallaryImage) {
                        /*Call From Gallary*/
                        mAppUtility.saveGallaryImage(returnIntent, getContentResolver());
                    } else {
                        /*Call From Camera*/
                        mAppUtility.saveCameraImage(returnIntent, getContentResolver());
                    }
                    // Redraws the picture from AppConfig.USER_PIC after saving.
                    setProfileImage();
                    break;

                // Cancelling the preview restarts the same source: the gallery picker again, or
                // the camera with code 999 if a camera app is available.
                case R.id.cancel_fullimage_tv:
                    if (isGallaryImage) {
                        parent_ll.setVisibility(View.VISIBLE);
                        findViewById(R.id.dashboard_image_layout).setVisibility(View.VISIBLE);
                        chooseFromGallery();
                    } else {
                        findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(cameraIntent, 999);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Any image type can be picked; the result comes back with REQUEST_CODE_PICTURE.
     */
    private void chooseFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICTURE);
    }

    /**
     * The capture flag is cleared for every result, including cancelled ones, so cancelProfile
     * closes the screen again afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IS_IMAGE_CAPTURE = false;
        // Only successful gallery and camera results are handled; cancelled or unknown request
        // codes do nothing.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == RESULT_OK) {

            if (data == null) {
                return;
            } else {

                try {
                    // The orientation column is read from the media store for the chosen image;
                    // the cursor is closed in finally even if reading the column throws.
                    String[] orientColumn = {MediaStore.Images.Media.ORIENTATION};
                    Cursor cur = getContentResolver().query(data.getData(), orientColumn, null, null, null);
                    int orientation = -1;
                    if (cur != null) {
                        try {
                            if (cur.moveToFirst()) {
                                orientation = cur.getInt(cur.getColumnIndex(orientColumn[0]));
                            }
                        } finally {
                            cur.close();
                        }
                    }

                    // The full image is loaded from the returned URI and saved through AppUtility;
                    // any exception is swallowed, leaving the old picture.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                    mAppUtility.saveCameraImage(bitmap);
                    setProfileImage();

                } catch (Exception ex) {
                }

            }


        } else if (requestCode == 999 && resultCode == RESULT_OK) {

            // Without an output URI the camera app returns only a small thumbnail bitmap in the
            // "data" extra, so a null intent or null extras means there is nothing to save.
            if (data == null) {
                return;
            } else if (data.getExtras() == null) {
                return;
            } else {
                Bundle bundle = data.getExtras();
                final Bitmap bmp = (Bitmap) bundle.get("data");
                mAppUtility.saveCameraImage(bmp);
                setProfileImage();

            }

        }
    }


    /**
     * Builds a centred dialog offering gallery or camera; each option carries the dialog in its
     * tag so the shared listener can close it.
     */
    private void showCaptureDialog() {
        android.app.AlertDialog Dialog = new android.app.AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        View view = LayoutInflater.from(this).inflate(R.layout.capture_dialog, null);
        Dialog.setView(view);
        Dialog.setCancelable(true);
        TextView chooseTV = (TextView) view.findViewById(R.id.choose_tv);
        TextView gallaryTV = (TextView) view.findViewById(R.id.gallery_tv);
        TextView cameraTV = (TextView) view.findViewById(R.id.camera_tv);

        // The tag lets the listener dismiss the dialog after it starts a picker.
        gallaryTV.setTag(Dialog);
        cameraTV.setTag(Dialog);

        View.OnClickListener captureListener = getCaptureListener();
        gallaryTV.setOnClickListener(captureListener);
        cameraTV.setOnClickListener(captureListener);
        // chooseTV has no case in the listener and no tag, so tapping it neither starts a picker
        // nor dismisses the dialog.
        chooseTV.setOnClickListener(captureListener);

        Window window = Dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        // Called before show(), because window features must be requested before the dialog
        // installs its content.
        Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Dialog.show();
    }

    /**
     * One listener serves all options: it sets the capture flags, launches the gallery or the
     * camera (only when some activity can handle the capture intent), then dismisses the dialog
     * found in the view's tag.
     */
    private View.OnClickListener getCaptureListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.gallery_tv:
                        // Gallery sets isGallaryImage; the camera branch leaves it unchanged.
                        isGallaryImage = true;
                        IS_IMAGE_CAPTURE = true;
                        chooseFromGallery();
                        break;

                    case R.id.camera_tv:
                        IS_IMAGE_CAPTURE = true;

                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(cameraIntent, 999);
                        }
                        break;

                }

                // The dismiss runs after the switch, so it applies to both gallery and camera
                // taps.
                android.app.AlertDialog Dialog = (android.app.AlertDialog) view.getTag();
                if (Dialog != null)
                    Dialog.dismiss();
            }
        };
    }

    /**
     * Reloads the picture from AppConfig.USER_PIC; exceptions while decoding or cropping are
     * logged instead of crashing.
     */
    private void setProfileImage() {
        File file = new File(AppConfig.USER_PIC);
        try {
            setUserPic(file);
        } catch (Exception ex) {
            logError("Inside onPictureTaken() : Exception : " + ex);
        }

    }

    /**
     * Decodes the file, crops it to a square whose size depends on the screen, makes it circular
     * and sets it on image_btn; nothing happens if the file is missing.
     */
    private void setUserPic(final File outFile) {
        if (outFile.exists()) {

            Bitmap bmp = BitmapFactory.decodeFile(outFile.getAbsolutePath());
            // xlarge screens get 290; otherwise dpi 121–160 gives 100, 161–240 gives 150 and
            // 241–320 gives 180, so dpi 240 gives 150 and dpi 320 gives 180. Anything at 120 or
            // below, or above 320, gets 250.
            int dpi = getDPILabel();

            if (isxLarge(mContext)) {
                bmp = mAppUtility.cropImage(bmp, mContext, 290, 290);
            } else if (dpi > 120 && dpi <= 160) {
                bmp = mAppUtility.cropImage(bmp, mContext, 100, 100);

            } else if (dpi > 160 && dpi <= 240) {
                bmp = mAppUtility.cropImage(bmp, mContext, 150, 150);

            } else if (dpi > 240 && dpi <= 320) {
                bmp = mAppUtility.cropImage(bmp, mContext, 180, 180);
            } else {
                bmp = mAppUtility.cropImage(bmp, mContext, 250, 250);

            }

            // A rotation of 0 makes createBitmap return a same-size copy with filtering; a null
            // crop result skips drawing.
            Matrix matrix = new Matrix();
            matrix.postRotate(0);
            if(bmp!=null) {

                Bitmap scaledBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

                BitmapDrawable icon = new BitmapDrawable(getResources(), mAppUtility.getCircularBitmap(scaledBitmap));
                image_btn.setImageDrawable(icon);
                // Both bitmaps are recycled once the circular drawable has been set.
                bmp.recycle();
                scaledBitmap.recycle();

            }

        }
    }


    /**
     * Restores the form and the header controls from BaseUI after the full-image view is closed.
     */
    private void cloaseCameraView() {
        parent_ll.setVisibility(View.VISIBLE);
        back_btn.setVisibility(View.VISIBLE);
        home_btn.setVisibility(View.VISIBLE);
        header_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches demographics_data.json from AppConfig.AUDRO_URL with a queue made for this one
     * request, fills the seven arrays and adapters, then loads the user profile. On a parse error
     * or network failure the wait dialog is dismissed and getUSerDetail is never called, so the
     * form stays empty.
     */
    private void loadSpinnerData() {

        progDialogShow(getString(R.string.PLEASE_WAIT));
        // A new queue is created per call and stopped in both callbacks, so no worker threads stay
        // behind after the single request.
        final RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

        StringRequest sr = new StringRequest(Request.Method.GET, AppConfig.AUDRO_URL + "demographics_data.json", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                queue.stop();
                try {
                    JSONObject json = new JSONObject(response);
                    // All seven lists sit under "aduro_demographics_widget"; a missing key throws
                    // JSONException and stops before any adapter is set.
                    JSONObject jsonObject = json.getJSONObject("aduro_demographics_widget");
                    mGenderArray = jsonObject.getJSONArray("tblx_gender");
                    mAgeArray = jsonObject.getJSONArray("tblx_age_range");
                    mPurposeArray = jsonObject.getJSONArray("tblx_joining_purpose");
                    mEduArray = jsonObject.getJSONArray("tblx_education");
                    mEmploymentarray = jsonObject.getJSONArray("tblx_employment_status");
                    mCountryArray = jsonObject.getJSONArray("tbl_countries");
                    mMotherToungeArray = jsonObject.getJSONArray("tblx_mother_tongue");
                    // Arrays are assigned before adapters because the selection listeners fired by
                    // setAdapter read these fields.
                    mGenderSpinner.setAdapter(new MyProfile_Adapter(mContext, mGenderArray));
                    mAgeSpinner.setAdapter(new MyProfile_Adapter(mContext, mAgeArray));
                    mEduSpinner.setAdapter(new MyProfile_Adapter(mContext, mEduArray));
                    mEmploymentSpinner.setAdapter(new MyProfile_Adapter(mContext, mEmploymentarray));
                    mPuposeSpinner.setAdapter(new MyProfile_Adapter(mContext, mPurposeArray));
                    mCountrySpinner.setAdapter(new MyProfile_Adapter(mContext, mCountryArray));
                    mMotherToungeSpinner.setAdapter(new MyProfile_Adapter(mContext, mMotherToungeArray));
                    // The profile is requested only after the arrays exist, because handleMessage
                    // and the offline path look up spinner entries in them.
                    getUSerDetail();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progDialogDismiss();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                queue.stop();
                error.printStackTrace();
                progDialogDismiss();
            }
        });

        // Allows 30 seconds per attempt with Volley's default retry count and backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);

    }

    /**
     * Taps on each row view open the matching spinner's dropdown through performClick; views with
     * other ids are ignored.
     */
    public void openSpinner(View v) {

        switch (v.getId()) {
            case R.id.gender_view:
                mGenderSpinner.performClick();
                break;

            case R.id.age_view:
                mAgeSpinner.performClick();
                break;

            case R.id.edu_view:
                mEduSpinner.performClick();
                break;

            case R.id.emplyment_view:
                mEmploymentSpinner.performClick();
                break;

            case R.id.purpose_view:
                mPuposeSpinner.performClick();
                break;

            case R.id.country_view:
                mCountrySpinner.performClick();
                break;

            case R.id.mother_tounge_view:
                mMotherToungeSpinner.performClick();
                break;

        }
    }

    /**
     * Leaves the profile unsaved and closes the screen, like goBack.
     */
    public void fillLater(View v) {
        finish();
    }
}
