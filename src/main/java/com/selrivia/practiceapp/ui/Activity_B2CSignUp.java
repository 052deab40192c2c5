/*
 * Runs a sign-up screen whose layout, branding and field order depend on the build's app type and
 * on a country code. onCreate sets the country, arranges and tints the views, and for every type
 * but MEPRO fetches a captcha in the background. SignUp checks the form in a fixed order. MEPRO
 * then queues an OTP request at once, while other types first validate the captcha with
 * validateCaptchaTask and queue the same OTP request only on a SUCCESS reply. Either path stores
 * the entered values in IntentHelper, and handleMessage reacts to engine replies by moving the
 * state machine or opening the next activity.
 */
package com.selrivia.practiceapp.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GenrateOTPParam;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.adurobeans.GetCaptchaReq;
import com.selrivia.practiceapp.adurobeans.ValidateCaptchaParam;
import com.selrivia.practiceapp.adurobeans.ValidateCaptchaReq;
import com.selrivia.practiceapp.appconstant.TermsAndCondText;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.AppConfig.ApplicationType;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Members such as mContext, mAppEngine, mStateMachine, mElogger and mProgressDialog are inherited
 * rather than declared here, and engine replies reach this screen through the overridden
 * handleMessage.
 */
public class Activity_B2CSignUp extends BaseUI {
	private LinearLayout mSignUPLayout = null;
	private RelativeLayout mTermsLayout = null;
	/**
	 * username_text is bound to the mobile_text field, so whatever is read from it is treated as
	 * the mobile number in validation and in the OTP request.
	 */
	private EditText first_name_text = null, last_name_text = null, password_text = null, confirm_password_text = null,
			username_text = null, email_text = null;
	private CheckBox mAgreeCheck = null, mPrivacyCheck = null;
	private TextView tems_cond_tv = null;
	private WebView term_webView = null;
	/**
	 * Records which document the terms panel last opened: true after the terms link, false after
	 * the privacy link. The shared agree and decline buttons use it to tick or clear the matching
	 * checkbox.
	 */
	private boolean isTermType = true;
	private TextView mCaptchaText = null;
	private EditText mCaptchaInput = null;
	/**
	 * Selects phone-first or email-first sign-up. Only a case-insensitive match with "in" selects
	 * the phone path; any other value, including an empty one, selects email.
	 */
	private String mCountry = null;

	@Override
	protected void onCreate(Bundle arg0) {

		super.onCreate(arg0);
		// MEPRO and PTEA inflate a different layout. Every findViewById below must find its id in
		// whichever layout is inflated here, so layout choice and the branding branches have to
		// stay in step.
		if(ReleaseConstant.APP_TYPE.equals(ApplicationType.MEPRO) || ReleaseConstant.APP_TYPE.equals(ApplicationType.PTEA)) {
            setContentView(R.layout.activity_mepro_signup);
        }
		else {
            setContentView(R.layout.activity_bec_signup);
        }

		// These four app types skip the telephony lookup and are always treated as outside "in",
		// so they always require an email rather than a mobile number.
		if(ReleaseConstant.APP_TYPE.equals(ApplicationType.MEPRO) ||
                ReleaseConstant.APP_TYPE.equals(ApplicationType.WILEY) ||
                ReleaseConstant.APP_TYPE.equals(ApplicationType.PTEA)||
                ReleaseConstant.APP_TYPE.equals(ApplicationType.Awards)){
			mCountry = "uk";
		}
		else
			mCountry = getCountryCode();// call get phone country code

		// Must run after mCountry is set, because the row order and the hints depend on it. MEPRO
		// keeps the row order of its inflated layout.
		if(!ReleaseConstant.APP_TYPE.equals(ApplicationType.MEPRO))
		setUICountryWise();

		// Window.setStatusBarColor only takes effect once the translucent status flag is cleared
		// and the window draws system bar backgrounds, so both flag changes must come before the
		// colour is set.
		Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
			window.setStatusBarColor(Color.parseColor("#e2eaed"));

		// Captcha views are bound for every type, but only non-MEPRO types fill and read them.
		mCaptchaInput = (EditText) findViewById(R.id.captcha_input);
		mCaptchaText = (TextView) findViewById(R.id.captcha_text);

		mElogger = LLogger.getInstance();
		mStateMachine = StateMachine.getInstance();
		mSignUPLayout = (LinearLayout) findViewById(R.id.signup_view);
		mTermsLayout = (RelativeLayout) findViewById(R.id.terms_cond_ll);
		mAgreeCheck = (CheckBox) findViewById(R.id.iagree_cb);
		mPrivacyCheck = (CheckBox) findViewById(R.id.iagree_privacy_cb);
		first_name_text = ((EditText) findViewById(R.id.first_name_text));
		last_name_text = ((EditText) findViewById(R.id.last_name_text));
		password_text = ((EditText) findViewById(R.id.password_text));
		confirm_password_text = ((EditText) findViewById(R.id.confirm_password_text));
		username_text = ((EditText) findViewById(R.id.mobile_text));
		email_text = ((EditText) findViewById(R.id.email_text));



		// BEC keeps the privacy row visible and uses the BEC drawables. It is the only type whose
		// privacy checkbox is later required by SignUp.
		if (ReleaseConstant.APP_TYPE.equals(ApplicationType.BEC)) { // for BEC
			TextView privacy_text = (TextView) findViewById(R.id.agree_privacy_tv);
			privacy_text.setText(Html.fromHtml("I agree to the <u><font color='#0000FF'>" + "Privacy Policy."
					+ "</font></u>"));
			((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.bec_banner);
			findViewById(R.id.signup_btn).setBackgroundResource(R.drawable.login_button_style_bec);
			findViewById(R.id.signin_btn).setBackgroundResource(R.drawable.secondary_button_bec);
			((TextView) findViewById(R.id.signin_btn)).setTextColor(getResources().getColor(R.color.bec_color));
		}
		
		else if(ReleaseConstant.APP_TYPE.equals(ApplicationType.MEPRO)||ReleaseConstant.APP_TYPE.equals(ApplicationType.PTEA)){
			// MEPRO and PTEA show the banner and hide the privacy row, so mPrivacyCheck is never
			// shown to those users.
			tems_cond_tv = (TextView) findViewById(R.id.tems_cond_tv);
			((ImageView) findViewById(R.id.banner_img)).setVisibility(View.VISIBLE);
			findViewById(R.id.agree_privacy_layout).setVisibility(View.GONE);
		}
		else if (ReleaseConstant.APP_TYPE.equals(ApplicationType.WILEY) || ReleaseConstant.APP_TYPE.equals(ApplicationType.Awards)) {
			// Awards and WILEY style the same views but differ in tint. Awards uses wiley_color
			// throughout. WILEY uses wiley_color1 for most views and wiley_color only for the
			// sign-in button background.
			findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
			if(ReleaseConstant.APP_TYPE.equals(ApplicationType.Awards)) {
				((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.ukawards_login_logo);
				findViewById(R.id.signup_btn).setBackgroundResource(R.drawable.login_button_style_bec);
				// SRC_ATOP tints the drawable that was just assigned, so setBackgroundResource
				// must come before setColorFilter or the filter would apply to the old background.
				findViewById(R.id.signup_btn).getBackground().setColorFilter(getResources().
						getColor(R.color.wiley_color), android.graphics.PorterDuff.Mode.SRC_ATOP);

				findViewById(R.id.signin_btn).setBackgroundResource(R.drawable.secondary_button_bec);
				findViewById(R.id.signin_btn).getBackground().setColorFilter(getResources().
						getColor(R.color.wiley_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
				((TextView) findViewById(R.id.signin_btn)).setTextColor(getResources().getColor(R.color.wiley_color));

				((TextView) findViewById(R.id.deciline_btn)).setTextColor(getResources().getColor(R.color.wiley_color));
				((TextView) findViewById(R.id.agree_btn)).setTextColor(getResources().getColor(R.color.wiley_color));
				((TextView) findViewById(R.id.heading)).setTextColor(getResources().getColor(R.color.wiley_color));
				((TextView) findViewById(R.id.captcha_text)).setTextColor(getResources().getColor(R.color.wiley_color));
				((TextView) findViewById(R.id.deciline_txt_btn)).setTextColor(getResources().getColor(R.color.wiley_color));
				((TextView) findViewById(R.id.agree_txt_btn)).setTextColor(getResources().getColor(R.color.wiley_color));
				findViewById(R.id.tv_head).setBackgroundColor(getResources().getColor(R.color.wiley_color));
			}
			else {
				((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.wiley_logo);
				findViewById(R.id.signup_btn).setBackgroundResource(R.drawable.login_button_style_bec);
				findViewById(R.id.signup_btn).getBackground().setColorFilter(getResources().getColor(R.color.
						wiley_color1), android.graphics.PorterDuff.Mode.SRC_ATOP);

				findViewById(R.id.signin_btn).setBackgroundResource(R.drawable.secondary_button_bec);
				findViewById(R.id.signin_btn).getBackground().setColorFilter(getResources().
						getColor(R.color.wiley_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
				((TextView) findViewById(R.id.signin_btn)).setTextColor(getResources().getColor(R.color.
						wiley_color1));
				((TextView) findViewById(R.id.deciline_btn)).setTextColor(getResources().getColor(R.color.
						wiley_color1));
				((TextView) findViewById(R.id.agree_btn)).setTextColor(getResources().getColor(R.color.
						wiley_color1));
				((TextView) findViewById(R.id.heading)).setTextColor(getResources().getColor(R.color.
						wiley_color1));
				((TextView) findViewById(R.id.captcha_text)).setTextColor(getResources().getColor(R.color.
						wiley_color1));
				((TextView) findViewById(R.id.deciline_txt_btn)).setTextColor(getResources().getColor(R.color.
						wiley_color1));
				((TextView) findViewById(R.id.agree_txt_btn)).setTextColor(getResources().getColor(R.color.
						wiley_color1));
				findViewById(R.id.tv_head).setBackgroundColor(getResources().getColor(R.color.
						wiley_color1));
			}
			tems_cond_tv = (TextView) findViewById(R.id.tems_cond_tv);
			findViewById(R.id.agree_privacy_layout).setVisibility(View.GONE);
		} else {
			// Any other app type hides both the banner and the privacy row and shows the terms as
			// static text.
			tems_cond_tv = (TextView) findViewById(R.id.tems_cond_tv);
			findViewById(R.id.agree_privacy_layout).setVisibility(View.GONE);
			((ImageView) findViewById(R.id.banner_img)).setVisibility(View.GONE);
		}

		// Taps on this view reach HandleTC through its id agree_tv, which opens the terms panel.
		final TextView temscond_text = (TextView) findViewById(R.id.agree_tv);
		temscond_text.setText(Html.fromHtml("I agree to the <u><font color='#0000FF'>" + "Terms of Service."
				+ "</font></u>"));

		// The captcha is fetched once per creation. MEPRO never fetches or validates one, and its
		// SignUp path skips the captcha entirely.
		if(!ReleaseConstant.APP_TYPE.equals(ApplicationType.MEPRO))
		new getCaptchaTask().execute(new Void[] { null, null, null });

		((EditText) findViewById(R.id.first_name_text)).addTextChangedListener(new TextWatcher() {

			// The clear icon is visible only while the field has text. ClearText empties the
			// field, which calls this again with length 0 and hides the icon.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					findViewById(R.id.first_name_clear_icon).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.first_name_clear_icon).setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}

		});
		((EditText) findViewById(R.id.last_name_text)).addTextChangedListener(new TextWatcher() {

			// Same visibility rule as the first-name watcher, applied to the last-name clear icon.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					findViewById(R.id.last_name_clear_icon).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.last_name_clear_icon).setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}

		});

		((EditText) findViewById(R.id.mobile_text)).addTextChangedListener(new TextWatcher() {

			// Same rule for the mobile field's clear icon.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					findViewById(R.id.mobile_clear_icon).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.mobile_clear_icon).setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}

		});
		((EditText) findViewById(R.id.password_text)).addTextChangedListener(new TextWatcher() {

			// Same rule for the password clear icon.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					findViewById(R.id.password_clear_icon).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.password_clear_icon).setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}

		});
		((EditText) findViewById(R.id.confirm_password_text)).addTextChangedListener(new TextWatcher() {

			// Same rule for the confirmation field's clear icon.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					findViewById(R.id.con_password_clear_icon).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.con_password_clear_icon).setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}

		});
		((EditText) findViewById(R.id.email_text)).addTextChangedListener(new TextWatcher() {

			// Same rule for the email clear icon.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					findViewById(R.id.email_clear_icon).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.email_clear_icon).setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}

		});
	}

	@Override
	public void onBackPressed() {
		// Back closes this screen without a prompt and returns to whatever lies below it in the
		// task.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A missing isBlock key defaults to "", so the alert only appears when the stored value is
		// "no" in any letter case. setCancelable(false) stops the back key from dismissing it.
		SharedPreferences prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
		String state = prefs.getString("isBlock", "");
		if (state.equalsIgnoreCase("no")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("Alert");
			builder.setMessage("Your account is deactivated. " + "Please contact your institute administrator.")
					.setCancelable(false);
			AlertDialog alert = builder.create();

			alert.show();
		}

		/* -------- for BEC and WILEY ----------- */
		if (ReleaseConstant.APP_TYPE.equals(ApplicationType.BEC)||ReleaseConstant.APP_TYPE.equals(ApplicationType.WILEY)){
			// Only BEC and WILEY bind and configure the web view, so for other types term_webView
			// keeps its initial null.
			term_webView = (WebView) findViewById(R.id.term_webview);
			WebSettings viewSettings = term_webView.getSettings();
			viewSettings.setJavaScriptEnabled(true);

			viewSettings.setBuiltInZoomControls(false);
			// A new client with its own empty progressDialog is installed on every resume, so the
			// lazy creation below starts over each time.
			term_webView.setWebViewClient(new WebViewClient() {
				ProgressDialog progressDialog = null;

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
					// Links load inside the same view unless the network is known to be down. When
					// mNetwork is null, the load is attempted anyway. Returning true stops the
					// system from handing the URL to another app.
					if (AppEngine.mNetwork != null && !AppEngine.mNetwork.isNetworkAvailable())
						createCustomAlert(getString(R.string.APPNAME), "Please check your network connection or try again later.");
					else
						view.loadUrl(request.getUrl().toString());
					return true;
				}

				// Only shows the dialog after onLoadResource has created it, so the first page
				// start of a fresh client shows nothing here.
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					if (progressDialog != null)
						progressDialog.show();
				}

				public void onLoadResource(WebView view, String url) {
					System.out.println(url);
					// The dialog is created and shown on the first resource load only, and the
					// view is disabled so it can't be tapped mid-load. Later page starts reuse the
					// same dialog through onPageStarted.
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(mContext);
						progressDialog.setMessage("Loading please wait...");
						progressDialog.setCancelable(false);
						progressDialog.show();
						term_webView.setEnabled(false);
					}
				}

				@Override
				public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
					Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG)
							.show();
					mSignUPLayout.setVisibility(View.VISIBLE);
					mTermsLayout.setVisibility(View.GONE);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG)
							.show();
					mSignUPLayout.setVisibility(View.VISIBLE);
					mTermsLayout.setVisibility(View.GONE);

				}

				@Override
				public void onPageFinished(WebView view, String url) {
					// Dismisses the dialog and re-enables the view that onLoadResource disabled.
					if (progressDialog != null)
						progressDialog.dismiss();
					term_webView.setEnabled(true);
				}
			});
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure with a single toast. No request is
	 * sent until every check passes, so one tap shows at most one message.
	 */
	public void SignUp(View view) {
		String first_name = (first_name_text.getText().toString().trim());
		String last_name =(last_name_text.getText().toString().trim());
		String email = (email_text.getText().toString().trim());
		// The password and its confirmation are read untrimmed, while every other field is
		// trimmed before checking.
		String password = (password_text.getText().toString());
		String mobile_no = (username_text.getText().toString().trim());
		String conf_password = (confirm_password_text.getText().toString());

		// The MEPRO order is email, first name, mobile, password length, then password strength.
		// It never reads the confirmation field.
		if (ReleaseConstant.APP_TYPE.equals(ApplicationType.MEPRO)){
			// Example: with mCountry "uk" and an empty email, RP_ENAME_MSG is shown. With "in" and
			// an empty email, this passes, and the mobile number becomes mandatory two checks
			// later.
			if (email.length() < 1 && !mCountry.equalsIgnoreCase("in")) {

				showToastMsg(getString(R.string.RP_ENAME_MSG));
				return;
			}
			else if (email.length() > 0 && !isValidEmail(email)) {
				showToastMsg(getString(R.string.RP_VALIDEMAIL_MSG));
				return;
			}
			else if (first_name.length() < 1) {
				showToastMsg(getString(R.string.RP_FNAME_MSG));
				return;
			}
			else if (mCountry.equalsIgnoreCase("in") && mobile_no.length() < 1) {
				showToastMsg(getString(R.string.mobileno_is_not_blank));
				return;
			}
			else if (mobile_no.length() > 0 && !AppUtility.isValidMobile(mobile_no)){
				showToastMsg(getString(R.string.mobile_no));
				return;
			}
			else if (password.length() < 1) {
				showToastMsg(getString(R.string.RP_PNAME_MSG));
				return;
			} else if (password.length() < 6) {
				showToastMsg(getString(R.string.RP_VALIDPWD_MSG));
				return;
			}
			else if (ReleaseConstant.APP_TYPE.equals(ApplicationType.MEPRO) &&
						(!(password.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[$@$#!%*?&])[A-Za-z\\d$@$#!%*?&]{6,15}$")))) {
				showToastMsg(getString(R.string.PASSWORD_WEAK));
				return;
			}
			else if (mCaptchaInput.getText().toString().trim().length() <= 0 && !ReleaseConstant.APP_TYPE.equals(ApplicationType.MEPRO)) {
				showToastMsg(getString(R.string.enter_captcha));
				return;
			}
			else if (!mAgreeCheck.isChecked()) {
				showToastMsg(getString(R.string.RP_VALIDTC_MSG));
				return;
			}
			else if (!mPrivacyCheck.isChecked() && ReleaseConstant.APP_TYPE.equals(ApplicationType.BEC)) {
				showToastMsg(getString(R.string.PRIVACY_VALIDTC_MSG));
				return;
			}
		}else {
			// The order for the other types is first name, mobile, email, password length,
			// confirmation, captcha, terms, then privacy for BEC.
			if (first_name.length() < 1) {
				showToastMsg(getString(R.string.RP_FNAME_MSG));
				return;
			}
			else if (mCountry.equalsIgnoreCase("in") && mobile_no.length() < 1) {
				showToastMsg(getString(R.string.mobileno_is_not_blank));
				return;
			}
			else if (mobile_no.length() > 0 && !AppUtility.isValidMobile(mobile_no)){
				showToastMsg(getString(R.string.mobile_no));
				return;
			}
			else if (email.length() < 1 && !mCountry.equalsIgnoreCase("in")) {
				showToastMsg(getString(R.string.RP_ENAME_MSG));
				return;
			}
			else if (email.length() > 0 && !isValidEmail(email)) {
				showToastMsg(getString(R.string.RP_VALIDEMAIL_MSG));
				return;
			}
			else if (password.length() < 1) {
				showToastMsg(getString(R.string.RP_PNAME_MSG));
				return;
			} else if (password.length() < 6) {
				showToastMsg(getString(R.string.RP_VALIDPWD_MSG));
				return;
			}
			else if (ReleaseConstant.APP_TYPE.equals(ApplicationType.MEPRO) &&
					(!(password.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[$@$#!%*?&])[A-Za-z\\d$@$#!%*?&]{6,15}$")))) {
				showToastMsg(getString(R.string.PASSWORD_WEAK));
				return;
			}
			else if (conf_password.length() < 1) {
				showToastMsg(getString(R.string.RP_CONF_PWD_MSG));
				return;
			} else if (!(password.equals(conf_password))) {
				showToastMsg(getString(R.string.RP_CONF_PWD_MATCH));
				return;
			}
			else if (mCaptchaInput.getText().toString().trim().length() <= 0 && !ReleaseConstant.APP_TYPE.equals(ApplicationType.MEPRO)) {
				showToastMsg(getString(R.string.enter_captcha));
				return;
			}
			else if (!mAgreeCheck.isChecked()) {
				showToastMsg(getString(R.string.RP_VALIDTC_MSG));
				return;
			}
			else if (!mPrivacyCheck.isChecked() && ReleaseConstant.APP_TYPE.equals(ApplicationType.BEC)) {
				showToastMsg(getString(R.string.PRIVACY_VALIDTC_MSG));
				return;
			}
		}

		// MEPRO skips the captcha and queues the OTP request straight away. Other types reach the
		// same request only from validateCaptchaTask's SUCCESS branch.
		if(ReleaseConstant.APP_TYPE.equals(ApplicationType.MEPRO)){
			progDialogShow(getString(R.string.PLEASE_WAIT));
			// signinState is written with commit before the request is queued, so it is already
			// stored whatever the request's outcome.
			SharedPreferences mPrefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = mPrefs.edit();
			prefsEditor.putString("signinState", "signin");
			prefsEditor.commit();
			//sending OTP to email or phone
			GenrateOTPReq reqGenrateOTP = new GenrateOTPReq();
			GenrateOTPParam reqParams = new GenrateOTPParam();
			// Exactly one contact goes in the request. With "in", the phone is sent and the email
			// is blank. With any other country, the phone is blank and the email is sent.
			if (mCountry != null && mCountry.equalsIgnoreCase("in"))
				reqParams.setUser_phone(mobile_no);
			else
				reqParams.setUser_phone("");
			reqParams.setUser_action("registration");
			if (mCountry != null && mCountry.equalsIgnoreCase("in"))
				reqParams.setUser_email("");
			else
				reqParams.setUser_email(email);

			reqGenrateOTP.setAppVersion(ReleaseConstant.APP_VERSION);
			reqGenrateOTP.setPlatform(ReleaseConstant.PLATFORM);
			// This path uses the device's ANDROID_ID as the device id, while the captcha requests
			// use ReleaseConstant.DEVICE_ID.
			String android_id = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
			reqGenrateOTP.setDeviceId(android_id);
			reqGenrateOTP.setDecree(Audro.AudroDecree.generateOTP.name());
			reqGenrateOTP.setParam(reqParams);
			mAppEngine.addEvFrGenrateOTP(reqGenrateOTP);
			// The entered values are stored under fixed IntentHelper keys right after queueing,
			// without waiting for a reply. "type" tells later screens which contact received the
			// code, and the password is stored exactly as typed.
			IntentHelper.addObjectForKey("email", email);
			IntentHelper.addObjectForKey("mobile", mobile_no);
			if (mCountry != null && mCountry.equalsIgnoreCase("in"))
				IntentHelper.addObjectForKey("type", "mobile");
			else
				IntentHelper.addObjectForKey("type", "email");
			IntentHelper.addObjectForKey("password", password);
			IntentHelper.addObjectForKey("name", first_name);
			IntentHelper.addObjectForKey("OTPtype", "signUp");
			IntentHelper.addObjectForKey("country", mCountry);

		}else {
			progDialogShow(getString(R.string.PLEASE_WAIT));
			// The progress dialog stays up until validateCaptchaTask or handleMessage dismisses
			// it.
			new validateCaptchaTask().execute(new Void[]{null, null, null});
		}
	}

	/**
	 * Relies on Android's built-in email address pattern, which must match the whole trimmed
	 * string.
	 */
	private boolean isValidEmail(String target) {
		return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 * Each clear icon maps to one field. An id not listed here does nothing.
	 */
	public void ClearText(View view) {
		switch (view.getId()) {
		case R.id.first_name_clear_icon:
			first_name_text.setText("");
			break;
		case R.id.last_name_clear_icon:
			last_name_text.setText("");
			break;
		case R.id.mobile_clear_icon:
			username_text.setText("");
			break;
		case R.id.password_clear_icon:
			password_text.setText("");
			break;
		case R.id.con_password_clear_icon:
			confirm_password_text.setText("");
			break;
		case R.id.email_clear_icon:
			email_text.setText("");
			break;
		}

	}

	/**
	 * Opens or closes a terms panel that sits over the sign-up form. The two layouts are always
	 * toggled as a pair so exactly one of them is visible.
	 */
	public void HandleTC(View view) {
		switch (view.getId()) {
		case R.id.agree_tv:
			// BEC and WILEY show a web page. Clearing history first stops back navigation inside
			// the view from reaching a page opened earlier.
			if (ReleaseConstant.APP_TYPE.equals(ApplicationType.BEC)) {
				term_webView.clearHistory();
				term_webView.loadUrl("https://www.examboard.example/in/footer/terms-and-conditions/");
				term_webView.setVisibility(View.VISIBLE);
			}
			else if(ReleaseConstant.APP_TYPE.equals(ApplicationType.WILEY)) {
				term_webView.clearHistory();
				term_webView.loadUrl("https://www.publisher.example/EULA.php");
				term_webView.setVisibility(View.VISIBLE);
			}
			else {
				// Other types show the bundled terms text instead of a web page.
				tems_cond_tv.setText(TermsAndCondText.TERM_COND_TEXT);
				findViewById(R.id.terms_cond_text_ll).setVisibility(View.VISIBLE);
			}
			mSignUPLayout.setVisibility(View.GONE);
			mTermsLayout.setVisibility(View.VISIBLE);
			// Marks the terms checkbox as the one the agree and decline buttons will change.
			isTermType = true;
			break;
		// Declining clears the checkbox for whichever document is open and returns to the form.
		case R.id.deciline_btn:
			if (isTermType)
				mAgreeCheck.setChecked(false);
			else
				mPrivacyCheck.setChecked(false);
			mSignUPLayout.setVisibility(View.VISIBLE);
			mTermsLayout.setVisibility(View.GONE);
			findViewById(R.id.terms_cond_text_ll).setVisibility(View.GONE);
			// Only BEC blanks the page and drops its cache, so the next opening starts from an
			// empty view. WILEY keeps its last page loaded.
			if (ReleaseConstant.APP_TYPE.equals(ApplicationType.BEC)) {
				term_webView.loadUrl("about:blank");
				term_webView.clearCache(true);
			}
			break;
		// Agreeing ticks the matching checkbox. This is the only way the tick is set from inside
		// the panel, though the user can also tap the checkbox directly.
		case R.id.agree_btn:
			if (isTermType)
				mAgreeCheck.setChecked(true);
			else
				mPrivacyCheck.setChecked(true);
			mSignUPLayout.setVisibility(View.VISIBLE);
			mTermsLayout.setVisibility(View.GONE);
			findViewById(R.id.terms_cond_text_ll).setVisibility(View.GONE);
			if (ReleaseConstant.APP_TYPE.equals(ApplicationType.BEC)) {
				term_webView.clearHistory();
				term_webView.clearCache(true);
				term_webView.loadUrl("about:blank");
				term_webView.destroyDrawingCache();
			}
			break;
		// For types other than BEC, the privacy link reuses the general terms text and makes the
		// web view visible. BEC loads its data-protection page into the already visible web view.
		case R.id.agree_privacy_tv:
			if (!ReleaseConstant.APP_TYPE.equals(ApplicationType.BEC)) {
				tems_cond_tv.setText(TermsAndCondText.TERM_COND_TEXT);
				tems_cond_tv.setVisibility(View.VISIBLE);
				term_webView.setVisibility(View.VISIBLE);
			} else {
				term_webView
						.loadUrl("https://www.examboard.example/in/footer/data-protection/");
			}
			mSignUPLayout.setVisibility(View.GONE);
			mTermsLayout.setVisibility(View.VISIBLE);
			// From here on, agree and decline apply to mPrivacyCheck until the terms link is
			// tapped again.
			isTermType = false;
			break;

		// The text-style decline button behaves exactly like deciline_btn.
		case R.id.deciline_txt_btn:
			if (isTermType)
				mAgreeCheck.setChecked(false);
			else
				mPrivacyCheck.setChecked(false);
			mSignUPLayout.setVisibility(View.VISIBLE);
			mTermsLayout.setVisibility(View.GONE);
			findViewById(R.id.terms_cond_text_ll).setVisibility(View.GONE);
			if (ReleaseConstant.APP_TYPE.equals(ApplicationType.BEC)){
				term_webView.loadUrl("about:blank");
				term_webView.clearCache(true);
			}
			break;
		// The text-style agree button behaves exactly like agree_btn.
		case R.id.agree_txt_btn:
			if (isTermType)
				mAgreeCheck.setChecked(true);
			else
				mPrivacyCheck.setChecked(true);
			mSignUPLayout.setVisibility(View.VISIBLE);
			mTermsLayout.setVisibility(View.GONE);
			findViewById(R.id.terms_cond_text_ll).setVisibility(View.GONE);
			if (ReleaseConstant.APP_TYPE.equals(ApplicationType.BEC)) {
				term_webView.clearHistory();
				term_webView.clearCache(true);
				term_webView.loadUrl("about:blank");
				term_webView.destroyDrawingCache();

			}
			break;
		}
	}

	/**
	 * Returns to the screen that opened sign-up by closing this one.
	 */
	public void SignIn(View view) {
		finish();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		// For a login request, only the response check and dialog dismissal happen here.
		case 0: // LOGIN_REQ
			logDebug("Inside handleMessage() : LOGIN_REQ");
			if (!checkResponse(0, 0, msg.arg1)) {
				logError("Inside handleMessage() : LOGIN_REQ");
				return;
			}
			progDialogDismiss();
			break;

		case 20: // REGISTRATION
			logDebug("Inside handleMessage() : REGISTRATION");
			// The code -10000 carries a displayable text in msg.obj, which is shown as an alert
			// before any other check.
			if (msg.arg1 == -10000) {
				progDialogDismiss();
				dismissIncrProgressBar();
				createCustomAlert(getString(R.string.APPNAME), msg.obj.toString());
				return;
			}
			if (!checkResponse(20, 20, msg.arg1)) {
				logError("Inside handleMessage() : REGISTRATION");
				return;
			}
			// A registration reply with a retVal shows the server message in an alert. Without
			// one, the reply is only logged.
			AduroLoginResp registaerResp = (AduroLoginResp) msg.obj;
			if (registaerResp != null && registaerResp.getRetVal() != null) {
				progDialogDismiss();
				createCustomAlert(getString(R.string.APPNAME), registaerResp.getRetVal().getMsg());
			} else {
				logError("Inside handleMessage() : REGISTRATION : mAResp is null.");
				progDialogDismiss();
			}
			break;
		case 1: // LOGIN_RESP

			if (!checkResponse(1, 1, msg.arg1)) {
				logError("Inside handleMessage() :LOGIN_RESP failed. ");
				return;
			}
			progDialogDismiss();
			// A profile picture name, when present, is appended to AUDRO_PROFILE_PIC_URL and
			// fetched in the background. Navigation does not wait for the download.
			AduroLoginResp mAResp = (AduroLoginResp) msg.obj;
			progDialogDismiss();

			if (mAResp.getRetVal().getProfile_pic() != null && !mAResp.getRetVal().getProfile_pic().equals("")) {
				new DownloadImageTask()
						.execute(AppConfig.AUDRO_PROFILE_PIC_URL + mAResp.getRetVal().getProfile_pic());
			}

			// Sync is started before navigating away. MEPRO and PTEA open Activity_Test_land with
			// CLEAR_TOP and close this screen, while the other types let the state machine pick
			// the next state.
			mAppEngine.addEvFrSyncStart();
			if(ReleaseConstant.APP_TYPE.equals(ApplicationType.MEPRO) ||ReleaseConstant.APP_TYPE.equals(ApplicationType.PTEA)){
				Intent i = new Intent(Activity_B2CSignUp.this, Activity_Test_land.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
			else
			mStateMachine.nextState(this, 32, true, 1);

			break;
		case 37:
			progDialogDismiss();
			break;
		// The captcha input is cleared on every outcome of this message, so a retry always needs a
		// fresh entry.
		case 59:
			mCaptchaInput.setText("");
			// The code -10035 carries a JSON body. Its "msg" is shown when non-empty, and the
			// general error is shown when it is empty or can't be read.
			if(msg.arg1 == -10035){
				progDialogDismiss();
				JSONObject respObj = (JSONObject)msg.obj;
				try {
					String msgErr = respObj.getString("msg");
					if(msgErr != null && msgErr.length()>0) {
						showToastMsg(msgErr);
						}else {
						showToastMsg(getString(R.string.GENRAL_ERROR));
					}
				} catch (Exception e) {
					showToastMsg(getString(R.string.GENRAL_ERROR));
				}
			}
			else if (!checkResponse(0, 0, msg.arg1)) {
				logError("Inside handleMessage() : LOGIN_REQ");
				return;
			}else{
				// The expiry time from the reply is stored for the next screen before moving to
				// state 43. If "expires_on" is missing, getString throws before the dialog is
				// dismissed, and only the error toast appears.
				try {
					JSONObject obj=(JSONObject)msg.obj;
					IntentHelper.addObjectForKey("ExpireDuration",obj.getString("expires_on"));
					progDialogDismiss();
					mStateMachine.nextState(this, 43, false, 25);
				} catch (Exception e) {
					showToastMsg(getString(R.string.GENRAL_ERROR));
				}

			}
			break;
		}
	}

	@Override
	protected void handleCustomAlert(AlertDialog alertDialog) {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}

	/**
	 * Fetches the captcha text to display. It returns the text on a SUCCESS retCode, "no network"
	 * when offline, and null for any other outcome.
	 */
	private class getCaptchaTask extends AsyncTask<Void, Void, String> {
		protected String doInBackground(Void... urls) {
			// Without a logger instance, the task returns null, which closes the screen in
			// onPostExecute.
			if (LLogger.getInstance() == null)
				return null;

			Network mNetwork = AppEngine.mNetwork;
			// The offline case returns a marker string so onPostExecute can tell it apart from a
			// server failure.
			if (mNetwork == null || !mNetwork.isNetworkAvailable()) {
				return "no network";
			}
			// doInBackground runs off the main thread, so the dialog is created and shown through
			// runOnUiThread.
			runOnUiThread(new Runnable() {
				public void run() {
					createProgressDialog(mContext, getString(R.string.PLEASE_WAIT));
					mProgressDialog.show();
				}
			});
			ObjectMapper mapper = new ObjectMapper();
			EngineResponse resp = new EngineResponse();
			NetworkResponse nResp = null;
			GetCaptchaReq captach = getCaptchaReq();
			try {
				// The request bean is serialised by Jackson and posted to service.php. A null
				// response body is treated as failure.
				String strReq = mapper.writeValueAsString(captach);
				nResp = mNetwork.sendServerReq("service.php", strReq);
				resp.respCode = nResp.netRespCode;
				resp.resStr = nResp.respStr;
				if (resp.resStr == null) {
					logError("Inside sendDecreeToServer() : resStr is null");
					return null;
				}
				JSONObject jsnObj = new JSONObject(resp.resStr);
				String retCode = jsnObj.getString("retCode");
				// Only a SUCCESS retCode yields a captcha, and any other retCode falls through to
				// null. A missing key throws JSONException, which the catch also turns into null.
				if (retCode != null && retCode.equalsIgnoreCase("SUCCESS")) {
					JSONObject retValObj = jsnObj.getJSONObject("retVal");
					if (retValObj != null) {

						return retValObj.getString("captcha");
					}

				}
			} catch (Exception e) {
				return null;
			}
			return null;
		}

		/**
		 * Both failure results close the screen, because non-MEPRO sign-up can't pass validation
		 * without a captcha.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressDialog.cancel();
			if (result == null) {
				showToastMsg("Something went wrong. Please try again in sometime.");
				finish();
				progDialogDismiss();
			} else if (result.equalsIgnoreCase("no network")) {
				showToastMsg("Please check your network connection or try again later.");
				finish();
				progDialogDismiss();
			} else {
				// A successful result is shown as plain text for the user to copy into
				// mCaptchaInput.
				mCaptchaText.setText(result);
			}
		}
	}

	/**
	 * Checks the typed captcha with the server. A SUCCESS or FAILURE reply is returned whole; any
	 * other retCode, a null body or an exception returns null. onPostExecute handles null by
	 * finishing the activity.
	 */
	private class validateCaptchaTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			// Without a logger instance, the task returns null, which closes the screen.
			if (LLogger.getInstance() == null)
				return null;

			Network mNetwork = AppEngine.mNetwork;
			if (mNetwork == null || !mNetwork.isNetworkAvailable()) {
				return "no network";
			}

			ObjectMapper mapper = new ObjectMapper();
			EngineResponse resp = new EngineResponse();
			NetworkResponse nResp = null;
			ValidateCaptchaReq reqObj = validateCaptchaReq();
			try {
				String strReq = mapper.writeValueAsString(reqObj);
				nResp = mNetwork.sendServerReq("service.php", strReq);
				resp.respCode = nResp.netRespCode;
				resp.resStr = nResp.respStr;
				if (resp.resStr == null) {
					logError("Inside sendDecreeToServer() : resStr is null");
					return null;
				}
				JSONObject jsnObj = new JSONObject(resp.resStr);
				String retCode = jsnObj.getString("retCode");
				// FAILURE is returned whole along with SUCCESS so that onPostExecute can show the
				// new captcha and the wrong-code message instead of closing the screen.
				if (retCode != null && (retCode.equalsIgnoreCase("SUCCESS") || retCode.equalsIgnoreCase("FAILURE"))) {
					return jsnObj.toString();
				} else {
					return null;
				}

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null) {
				showToastMsg(getString(R.string.somthing_went_wrong));
				finish();
				progDialogDismiss();
			} else if (result.equalsIgnoreCase("no network")) {
				showToastMsg(getString(R.string.no_connection));
				finish();
				progDialogDismiss();
			} else {
				try {
					JSONObject jsnObj = new JSONObject(result);

					String retCode = jsnObj.getString("retCode");
					JSONObject retValObj = jsnObj.getJSONObject("retVal");
					// On both SUCCESS and FAILURE, the shown captcha is replaced with retVal's
					// "captach" value. If retVal or that key is absent, the JSONException branch
					// runs and no OTP request is sent.
					mCaptchaText.setText(retValObj.getString("captach"));
					// A wrong code leaves the user on the form with an empty captcha input and the
					// new captcha displayed.
					if (retCode.equalsIgnoreCase("failure")){
						progDialogDismiss();
						mCaptchaInput.setText("");
						Toast.makeText(mContext, getString(R.string.captch_code), Toast.LENGTH_LONG).show();
					}
					else {
						// The fields are read again when the reply arrives, so any edit made while
						// the check ran is what gets sent. This copy reads the confirmation field
						// trimmed, unlike SignUp.
						String first_name = (first_name_text.getText().toString().trim());
						String last_name =(last_name_text.getText().toString().trim());
						String email = (email_text.getText().toString().trim());
						String password = (password_text.getText().toString());
						String mobile_no = (username_text.getText().toString().trim());
						String conf_password = (confirm_password_text.getText().toString().trim());

						// From here the steps mirror SignUp's MEPRO branch: signinState, an OTP
						// request addressed by country, then the same IntentHelper keys.
						SharedPreferences mPrefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
						SharedPreferences.Editor prefsEditor = mPrefs.edit();
						prefsEditor.putString("signinState", "signin");
						prefsEditor.commit();
						//sending OTP to email or phone
						GenrateOTPReq reqGenrateOTP = new GenrateOTPReq();
						GenrateOTPParam reqParams = new GenrateOTPParam();
						if (mCountry != null && mCountry.equalsIgnoreCase("in"))
							reqParams.setUser_phone(mobile_no);
						else
							reqParams.setUser_phone("");
						reqParams.setUser_action("registration");
						if (mCountry != null && mCountry.equalsIgnoreCase("in"))
							reqParams.setUser_email("");
						else
							reqParams.setUser_email(email);

						reqGenrateOTP.setAppVersion(ReleaseConstant.APP_VERSION);
						reqGenrateOTP.setPlatform(ReleaseConstant.PLATFORM);
						String android_id = Settings.Secure.getString(getContentResolver(),
								Settings.Secure.ANDROID_ID);
						reqGenrateOTP.setDeviceId(android_id);
						reqGenrateOTP.setDecree(Audro.AudroDecree.generateOTP.name());
						reqGenrateOTP.setParam(reqParams);
						mAppEngine.addEvFrGenrateOTP(reqGenrateOTP);
						IntentHelper.addObjectForKey("email", email);
						IntentHelper.addObjectForKey("mobile", mobile_no);
						if (mCountry != null && mCountry.equalsIgnoreCase("in"))
							IntentHelper.addObjectForKey("type", "mobile");
						else
							IntentHelper.addObjectForKey("type", "email");
						IntentHelper.addObjectForKey("password", password);
						IntentHelper.addObjectForKey("name", first_name);
						IntentHelper.addObjectForKey("OTPtype", "signUp");
						IntentHelper.addObjectForKey("country", mCountry);
                    }

				} catch (JSONException e) {
					// A malformed reply only dismisses the dialog. The form stays as it is, with
					// no message shown.
					progDialogDismiss();
				}
			}
		}
	}

	/**
	 * Builds the captcha fetch with an empty token and the getCaptcha decree name, plus version,
	 * device id and platform from ReleaseConstant.
	 */
	private GetCaptchaReq getCaptchaReq() {
		GetCaptchaReq req = new GetCaptchaReq();

		req.setToken("");
		req.setDecree(Audro.AudroDecree.getCaptcha.name());
		req.setAppVersion(ReleaseConstant.APP_VERSION);
		req.setDeviceId(ReleaseConstant.DEVICE_ID);
		req.setPlatform(ReleaseConstant.PLATFORM);
		return req;
	}

	/**
	 * The typed captcha is sent untrimmed, even though SignUp only checked that its trimmed form
	 * is non-empty.
	 */
	private ValidateCaptchaReq validateCaptchaReq() {
		ValidateCaptchaReq req = new ValidateCaptchaReq();
		ValidateCaptchaParam reqParam = new ValidateCaptchaParam();
		reqParam.setUser_captcha(mCaptchaInput.getText().toString());
		req.setDecree(Audro.AudroDecree.validateCaptcha.name());
		req.setParam(reqParam);
		req.setAppVersion(ReleaseConstant.APP_VERSION);
		req.setDeviceId(ReleaseConstant.DEVICE_ID);
		req.setPlatform(ReleaseConstant.PLATFORM);
		return req;
	}

	/**
	 * Downloads the profile picture and rewrites it to AppConfig.USER_PIC. onPostExecute does
	 * nothing, so the result only shows up through that file.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

		String key;

		public DownloadImageTask() {

		}

		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap mIcon11 = null;
			// try-with-resources closes the URL stream even when decoding fails. A failed decode
			// leaves mIcon11 null.
			try (InputStream in = new URL(urldisplay).openStream()) {
				mIcon11 = BitmapFactory.decodeStream(in);

			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			// The existing file is deleted before the bitmap is used. When the download failed,
			// createBitmap then throws on the null bitmap, the silent catch ends the block, and no
			// picture file is left.
			try {
				File file = new File(AppConfig.USER_PIC);
				if (file.exists()) {
					file.delete();
				}

				Matrix matrix = new Matrix();
				// A zero-degree rotation makes createBitmap return an unrotated copy of the full
				// image.
				matrix.postRotate(0);
				mIcon11 = Bitmap.createBitmap(mIcon11, 0, 0, mIcon11.getWidth(),
						mIcon11.getHeight(), matrix, true);

				FileOutputStream fOut = new FileOutputStream(file);


				// Written as JPEG at quality 90. Any write failure is swallowed, and the decoded
				// bitmap is still returned.
				mIcon11.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
				fOut.close();
			} catch (Exception e) {

			}
			return mIcon11;
		}

		protected void onPostExecute(Bitmap result) {
		}
	}

	/**
	 * Reorders the rows by changing each view's RelativeLayout BELOW rule, and changes the hints
	 * to show which contact is optional.
	 */
	public void setUICountryWise(){
		RelativeLayout.LayoutParams mobile_param= (RelativeLayout.LayoutParams)((RelativeLayout) findViewById(R.id.mobile_view)).getLayoutParams();
		RelativeLayout.LayoutParams email_param= (RelativeLayout.LayoutParams)((RelativeLayout) findViewById(R.id.email_view)).getLayoutParams();
		RelativeLayout.LayoutParams password_param= (RelativeLayout.LayoutParams)((RelativeLayout) findViewById(R.id.password_view)).getLayoutParams();

		// Example: for "in", the order is first name, mobile, email, password, and the email hint
		// says optional. For any other value, the order is first name, email, mobile, password,
		// and the mobile hint says optional.
		if (mCountry != null && mCountry.equalsIgnoreCase("in")){
            mobile_param.addRule(RelativeLayout.BELOW,R.id.first_name_view);
            email_param.addRule(RelativeLayout.BELOW, R.id.mobile_view);
            password_param.addRule(RelativeLayout.BELOW,R.id.email_view);
            // Setting the modified params back on each view makes the layout apply the new rules.
            findViewById(R.id.mobile_view).setLayoutParams(mobile_param);
            findViewById(R.id.email_view).setLayoutParams(email_param);
            findViewById(R.id.password_view).setLayoutParams(password_param);
            ((EditText) findViewById(R.id.mobile_text)).setHint(getResources().getString(R.string.mobile_number));
            ((EditText) findViewById(R.id.email_text)).setHint(getResources().getString(R.string.email_id_optional));

        }
		else {
            mobile_param.addRule(RelativeLayout.BELOW,R.id.email_view);
            email_param.addRule(RelativeLayout.BELOW, R.id.first_name_view);
            password_param.addRule(RelativeLayout.BELOW,R.id.mobile_view);
            findViewById(R.id.mobile_view).setLayoutParams(mobile_param);
            findViewById(R.id.email_view).setLayoutParams(email_param);
            findViewById(R.id.password_view).setLayoutParams(password_param);
            ((EditText) findViewById(R.id.mobile_text)).setHint(getResources().getString(R.string.mno_optional));
            ((EditText) findViewById(R.id.email_text)).setHint(getResources().getString(R.string.RP_EMAILID));
        }
	}

	/**
	 * Returns the country of the current mobile network in upper case, such as "IN". Later checks
	 * compare it ignoring case. Without a network, the value can be empty, which is treated as
	 * outside "in".
	 */
	public String getCountryCode() {
		String countryRegionCode = ((TelephonyManager) mContext.getSystemService(
				Activity.TELEPHONY_SERVICE)).getNetworkCountryIso();
		if(countryRegionCode != null)
			countryRegionCode = countryRegionCode.toUpperCase();

		return countryRegionCode;
	}


}
