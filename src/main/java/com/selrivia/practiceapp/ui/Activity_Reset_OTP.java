/*
 * Runs the second step of a forgotten-password flow: the user types a one-time code and a new
 * password, and the screen checks the code with the server, then submits the password through
 * mAppEngine. onCreate reads the identifier type, the identifier and the resend delay from
 * IntentHelper, brands the layout for the build's app type and starts a countdown that unlocks
 * resending. ResetPasswordCall validates the input and queues a verifyOTP request. handleMessage
 * receives the replies, and an accepted code (case 60) queues the changePassword request, whose
 * result (case 61) moves the state machine on. RegenrateCode queues generateOTP, and
 * isActiveResend, mTotalAttempt and mCountDownTimer together limit resends to two.
 */
package com.selrivia.practiceapp.ui;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GenrateOTPParam;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.adurobeans.ResetPasswordParam;
import com.selrivia.practiceapp.adurobeans.ResetPasswordReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReqParam;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;

import org.json.JSONObject;

/**
 * mContext, mStateMachine, mAppEngine, progDialogShow, progDialogDismiss, showToastMsg,
 * checkResponse and logError are used here without being declared, so they are inherited through
 * BaseUI.
 */
public class Activity_Reset_OTP extends BaseUI {
	/**
	 * mType decides which request field carries mUserName. The code handles mobile, email and
	 * username, compared without regard to case, and any other value makes ResetPasswordCall and
	 * RegenrateCode send nothing. mExpirey holds the resend delay in seconds as text.
	 */
	String mType=null,mUserName=null,mExpirey="";
	/**
	 * The password field is read again in handleMessage when the changePassword request is built,
	 * so whatever it holds at that moment is what gets sent.
	 */
	EditText mPassword_tv=null,mConfirmPassword_tv=null,mOTP_tv=null;
	/**
	 * Becomes true only when a countdown finishes. RegenrateCode sends nothing while it is false,
	 * and each accepted resend sets it back to false.
	 */
	private boolean isActiveResend=false;
	/**
	 * Counts the resends the server accepted and is raised only in case 59 of handleMessage.
	 * RegenrateCode requires it below 2, so after two accepted resends no further request is sent.
	 */
	private int mTotalAttempt=0;
	/**
	 * Shows the countdown text, the resend prompt or the limit message, depending on timer and
	 * attempt state.
	 */
	private TextView mResendOtp=null;
	/**
	 * Holds the current countdown. onCreate starts the first one, case 59 replaces it after each
	 * accepted resend, and onDestroy cancels the one held last.
	 */
	private CountDownTimer mCountDownTimer=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// The layout must be set before any findViewById call below, or those lookups find
		// nothing.
		setContentView(R.layout.activity_reset_main);
		// Each key is converted with toString, so a value must be present under all three keys.
		mType=IntentHelper.getObjectForKey("type").toString();
		mUserName=IntentHelper.getObjectForKey("username").toString();
		mExpirey=IntentHelper.getObjectForKey("ExpireDuration").toString();
		// An empty expiry falls back to 30 seconds. Integer.parseInt below needs plain digits, so
		// any non-empty value must be numeric.
		if(mExpirey.length()<=0)
			mExpirey="30";
		mPassword_tv=(EditText)findViewById(R.id.password_text);
		mConfirmPassword_tv=(EditText)findViewById(R.id.confirm_password_text);
		mResendOtp=(TextView)findViewById(R.id.resend_otp);
		mOTP_tv=(EditText)findViewById(R.id.otp_tv);
		TextView username=(TextView)findViewById(R.id.username_tv);
		// Kept for case 61 of handleMessage, which advances the flow through it.
		mStateMachine=StateMachine.getInstance();

		// For the username type, the label shows a fixed prompt instead of the identifier. The
		// other types show mUserName itself.
		if(mType.equalsIgnoreCase("username")){
			username.setText("Your registered email id");
		}else{
			username.setText(mUserName);
		}
		// ReleaseConstant.APP_TYPE picks the banner, the colors and the button background. Only
		// the first and third branches replace the password hint text and right-align it. A build
		// that matches no branch keeps the layout as inflated.
		if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)){
			findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.password_msg)).setText("Minimum 6 characters.");
			((TextView)findViewById(R.id.password_msg)).setGravity(Gravity.RIGHT);
			((ImageView)findViewById(R.id.banner_img)).setImageResource(R.drawable.bec_banner);
			findViewById(R.id.reset_password).setBackgroundResource(R.drawable.mepro_edit_bg);
			// setColorFilter with SRC_ATOP tints the button drawable with the brand color while
			// keeping its shape. The drawable must be set on the line above first, so that
			// getBackground returns it.
			findViewById(R.id.reset_password).getBackground().setColorFilter(getResources().getColor(R.color.bec_color), PorterDuff.Mode.SRC_ATOP);
			((TextView)findViewById(R.id.heading)).setTextColor(getResources().getColor(R.color.bec_color));
		}else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA) ){
			// The two app types handled together here also make the back view visible and color
			// its text, and they swap the whole screen background.
			findViewById(R.id.parent_layout).setBackgroundResource(R.drawable.mepro_bg);
			findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
			findViewById(R.id.back).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.back)).setTextColor(getResources().getColor(R.color.mepro_color));
			((ImageView)findViewById(R.id.banner_img)).setImageResource(R.drawable.mepro_logo);
			findViewById(R.id.reset_password).setBackgroundResource(R.drawable.mepro_edit_bg);
			((TextView)findViewById(R.id.heading)).setTextColor(getResources().getColor(R.color.mepro_heading_color));
		}else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)){
			findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.password_msg)).setText("Minimum 6 characters.");
			((TextView)findViewById(R.id.password_msg)).setGravity(Gravity.RIGHT);
			((ImageView)findViewById(R.id.banner_img)).setImageResource(R.drawable.wiley_logo);
			findViewById(R.id.reset_password).setBackgroundResource(R.drawable.mepro_edit_bg);
			findViewById(R.id.reset_password).getBackground().setColorFilter(getResources().getColor(R.color.wiley_color), PorterDuff.Mode.SRC_ATOP);
			((TextView)findViewById(R.id.heading)).setTextColor(getResources().getColor(R.color.wiley_color));
		}else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.LanApp)) {
			// setBackgroundTintList recolors the drawable set on this line, so the drawable has to
			// be in place before the tint.
			findViewById(R.id.reset_password).setBackgroundResource(R.drawable.login_button_style_bec);
			findViewById(R.id.reset_password).setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.lanappcolor)));
		}
		// Counts down mExpirey seconds with one tick per second. With the default "30" it runs 30
		// * 1000 = 30000 ms, and onTick shows whole seconds left by integer division, so 29400 ms
		// shows as 29.
		mCountDownTimer=new CountDownTimer(Integer.parseInt(mExpirey)* 1000, 1000) {
			public void onTick(long millisUntilFinished) {
				mResendOtp.setText("Didn't receive the OTP? You can resend OTP in "+(millisUntilFinished/1000));

			}
			public void onFinish() {
				// Setting this here means RegenrateCode can send only after the first full
				// countdown has run.
				isActiveResend=true;
				if(mTotalAttempt>1){
					mResendOtp.setText("You have reached the maximum limit for sending OTP request.");
				}else{
					// Html.fromHtml with a flags argument exists from API 24 (N), and older
					// releases use the one-argument form. Both render the prompt with an
					// underlined red RESEND OTP.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'> RESEND OTP</font></u></div>", Html.FROM_HTML_MODE_COMPACT));
					} else {
						mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'> RESEND OTP</font></u></div></div>"));
					}
				}
			}
		}.start();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from writing to mResendOtp after the screen is destroyed.
		// Only the timer currently held in the field is cancelled.
		if(mCountDownTimer!=null)
			mCountDownTimer.cancel();
		super.onDestroy();
	}
	/**
	 * The View parameter matches the android:onClick handler signature. The method just routes to
	 * the normal back handling.
	 */
	public void Backpressed(View v){
		onBackPressed();
	}


	/**
	 * Checks the input in a fixed order and stops at the first failure with a single toast: empty
	 * OTP, empty password, password under 6 characters, the strength rule for one app type, empty
	 * confirmation, then mismatch. Only when every check passes does it show the progress dialog
	 * and queue a verifyOTP request. The new password is not sent here; it is sent in
	 * handleMessage case 60 after the code is accepted.
	 */
	public void ResetPasswordCall(View v){
		String OTP=mOTP_tv.getText().toString();
		String Password=mPassword_tv.getText().toString();
		String ConfirmPassword=mConfirmPassword_tv.getText().toString();
		if(OTP.length()<1){
			showToastMsg(getString(R.string.Please_otp));
		}else if(Password.length()<1){
			showToastMsg("Please enter a password");
		}else if(Password.length()<6){
			showToastMsg(getString(R.string.RP_VALIDPWD_MSG));
		}else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO) && !Password.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[$@$#!%*?&])[A-Za-z\\d$@$#!%*?&]{6,15}$") ){
			showToastMsg(getString(R.string.PASSWORD_WEAK));
		}else if(ConfirmPassword.length()<1){
			showToastMsg(getString(R.string.Confirm_password_again));
		}else if(!Password.equals(ConfirmPassword)){
			showToastMsg(getString(R.string.password_not_matched));
		}else{
			// The three branches differ only in where mUserName goes. Mobile puts it in both phone
			// and name, email puts it in email, and username puts it in name. The remaining fields
			// are sent empty.
			if(mType.equalsIgnoreCase("mobile")){
				progDialogShow(getString(R.string.PLEASE_WAIT));
				VerifyOTPReq regotp=new VerifyOTPReq();
				VerifyOTPReqParam param=new VerifyOTPReqParam();
				param.setUser_phone(mUserName);
				param.setUser_otp(OTP);
				// RegenrateCode sends the same action value when it asks for a new code, so both
				// requests name the same flow.
				param.setUser_action("forgot_password");
				param.setUser_email("");
				param.setUser_name(mUserName);
				regotp.setAppVersion(ReleaseConstant.APP_VERSION);
				regotp.setPlatform(ReleaseConstant.PLATFORM);
				// The ANDROID_ID from Settings.Secure goes into every request this screen builds,
				// including the later changePassword request.
				regotp.setDeviceId(android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
				regotp.setDecree(Audro.AudroDecree.verifyOTP.name());

				// Maps the build's app type to the string used for both class name and client,
				// which always get the same value. A type with no case here leaves both fields
				// unset.
				switch (ReleaseConstant.APP_TYPE) {
					case ORION:
						regotp.setClass_name("orion");
						regotp.setClient("orion");
						break;
					case BEC:
						regotp.setClass_name("BEC");
						regotp.setClient("BEC");
						break;
					case EVOX:
						regotp.setClass_name("evox");
						regotp.setClient("evox");
						break;
					case LanApp:
						regotp.setClass_name("englishEdge");
						regotp.setClient("englishEdge");
						break;
					case CambridgeApp:
						regotp.setClass_name("cambridge");
						regotp.setClient("cambridge");
						break;
					case NIESBUD:
						regotp.setClass_name("niesbud");
						regotp.setClient("niesbud");
						break;
					case ETOE:
						regotp.setClass_name("etoe");
						regotp.setClient("etoe");
						break;
					case HeroMindMine:
						regotp.setClass_name("hero");
						regotp.setClient("hero");
						break;

					case ABSF:
						regotp.setClass_name("absf");
						regotp.setClient("absf");
						break;

					case EEBANGLA:
						regotp.setClass_name("ee-bangla");
						regotp.setClient("ee-bangla");
						break;
					case EEGUJRATI:
						regotp.setClass_name("ee-gujarati");
						regotp.setClient("ee-gujarati");
						break;

					case EEHINDI:
						regotp.setClass_name("ee-hindi");
						regotp.setClient("ee-hindi");
						break;

					case EEKANADA:
						regotp.setClass_name("ee-kannada");
						regotp.setClient("ee-kannada");
						break;
					case EEMALYALAM:
						regotp.setClass_name("ee-malayalam");
						regotp.setClient("ee-malayalam");
						break;
					case EEMARATHI:
						regotp.setClass_name("ee-marathi");
						regotp.setClient("ee-marathi");
						break;

					case EEORIYA:
						regotp.setClass_name("ee-oriya");
						regotp.setClient("ee-oriya");
						break;

					case EETAMIL:
						regotp.setClass_name("ee-tamil");
						regotp.setClient("ee-tamil");
						break;

					case EETELUGU:
						regotp.setClass_name("ee-telugu");
						regotp.setClient("ee-telugu");
						break;
					case BRIDGESTONE:
						regotp.setClass_name("bridgestone");
						regotp.setClient("bridgestone");
						break;
					case EDUDROME:
						regotp.setClass_name("bbc");
						regotp.setClient("bbc");
						break;
					case CUPONLINE:
						regotp.setClass_name("cuponline");
						regotp.setClient("cuponline");
						break;
					case WILEY:
						regotp.setClass_name("wiley");
						regotp.setClient("wiley");
						break;
					case MEPRO:
						regotp.setClass_name("mepro");
						regotp.setClient("mepro");
						break;
					case PTEA:
						regotp.setClass_name("ptea");
						regotp.setClient("ptea");
						break;
					default:
						break;
				}
				// The param must be attached before the request goes to mAppEngine. The reply
				// arrives later as case 60 in handleMessage, where the progress dialog shown above
				// stays up until a later reply dismisses it.
				regotp.setParam(param);
				mAppEngine.addEvFrVerifyOTP(regotp);
			}else if(mType.equalsIgnoreCase("email")){
				progDialogShow(getString(R.string.PLEASE_WAIT));
				VerifyOTPReq regotp=new VerifyOTPReq();
				VerifyOTPReqParam param=new VerifyOTPReqParam();
				param.setUser_phone("");
				param.setUser_otp(OTP);
				param.setUser_name("");
				param.setUser_action("forgot_password");
				param.setUser_email(mUserName);
				regotp.setAppVersion(ReleaseConstant.APP_VERSION);
				regotp.setPlatform(ReleaseConstant.PLATFORM);
				regotp.setDeviceId(android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
				regotp.setDecree(Audro.AudroDecree.verifyOTP.name());

				// Same app-type mapping as in the mobile branch.
				switch (ReleaseConstant.APP_TYPE) {
					case ORION:
						regotp.setClass_name("orion");
						regotp.setClient("orion");
						break;
					case BEC:
						regotp.setClass_name("BEC");
						regotp.setClient("BEC");
						break;
					case EVOX:
						regotp.setClass_name("evox");
						regotp.setClient("evox");
						break;
					case LanApp:
						regotp.setClass_name("englishEdge");
						regotp.setClient("englishEdge");
						break;
					case CambridgeApp:
						regotp.setClass_name("cambridge");
						regotp.setClient("cambridge");
						break;
					case NIESBUD:
						regotp.setClass_name("niesbud");
						regotp.setClient("niesbud");
						break;
					case ETOE:
						regotp.setClass_name("etoe");
						regotp.setClient("etoe");
						break;
					case HeroMindMine:
						regotp.setClass_name("hero");
						regotp.setClient("hero");
						break;

					case ABSF:
						regotp.setClass_name("absf");
						regotp.setClient("absf");
						break;

					case EEBANGLA:
						regotp.setClass_name("ee-bangla");
						regotp.setClient("ee-bangla");
						break;
					case EEGUJRATI:
						regotp.setClass_name("ee-gujarati");
						regotp.setClient("ee-gujarati");
						break;

					case EEHINDI:
						regotp.setClass_name("ee-hindi");
						regotp.setClient("ee-hindi");
						break;

					case EEKANADA:
						regotp.setClass_name("ee-kannada");
						regotp.setClient("ee-kannada");
						break;
					case EEMALYALAM:
						regotp.setClass_name("ee-malayalam");
						regotp.setClient("ee-malayalam");
						break;
					case EEMARATHI:
						regotp.setClass_name("ee-marathi");
						regotp.setClient("ee-marathi");
						break;

					case EEORIYA:
						regotp.setClass_name("ee-oriya");
						regotp.setClient("ee-oriya");
						break;

					case EETAMIL:
						regotp.setClass_name("ee-tamil");
						regotp.setClient("ee-tamil");
						break;

					case EETELUGU:
						regotp.setClass_name("ee-telugu");
						regotp.setClient("ee-telugu");
						break;
					case BRIDGESTONE:
						regotp.setClass_name("bridgestone");
						regotp.setClient("bridgestone");
						break;
					case EDUDROME:
						regotp.setClass_name("bbc");
						regotp.setClient("bbc");
						break;
					case CUPONLINE:
						regotp.setClass_name("cuponline");
						regotp.setClient("cuponline");
						break;
					case WILEY:
						regotp.setClass_name("wiley");
						regotp.setClient("wiley");
						break;
					case MEPRO:
						regotp.setClass_name("mepro");
						regotp.setClient("mepro");
						break;
					case PTEA:
						regotp.setClass_name("ptea");
						regotp.setClient("ptea");
						break;
					default:
						break;
				}
				regotp.setParam(param);
				// The reply arrives as case 60, as it does for the mobile branch.
				mAppEngine.addEvFrVerifyOTP(regotp);
			}else if(mType.equalsIgnoreCase("username")){
				progDialogShow(getString(R.string.PLEASE_WAIT));
				VerifyOTPReq regotp=new VerifyOTPReq();
				VerifyOTPReqParam param=new VerifyOTPReqParam();
				param.setUser_phone("");
				param.setUser_otp(OTP);
				param.setUser_name("");
				param.setUser_action("forgot_password");
				param.setUser_email("");
				// This overwrites the empty name set a few lines earlier, so the request carries
				// mUserName as the name.
				param.setUser_name(mUserName);
				regotp.setAppVersion(ReleaseConstant.APP_VERSION);
				regotp.setPlatform(ReleaseConstant.PLATFORM);
				regotp.setDeviceId(android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
				// Same app-type mapping as in the other branches. In this branch the decree is set
				// after the switch rather than before it.
				switch (ReleaseConstant.APP_TYPE) {
					case ORION:
						regotp.setClass_name("orion");
						regotp.setClient("orion");
						break;
					case BEC:
						regotp.setClass_name("BEC");
						regotp.setClient("BEC");
						break;
					case EVOX:
						regotp.setClass_name("evox");
						regotp.setClient("evox");
						break;
					case LanApp:
						regotp.setClass_name("englishEdge");
						regotp.setClient("englishEdge");
						break;
					case CambridgeApp:
						regotp.setClass_name("cambridge");
						regotp.setClient("cambridge");
						break;
					case NIESBUD:
						regotp.setClass_name("niesbud");
						regotp.setClient("niesbud");
						break;
					case ETOE:
						regotp.setClass_name("etoe");
						regotp.setClient("etoe");
						break;
					case HeroMindMine:
						regotp.setClass_name("hero");
						regotp.setClient("hero");
						break;

					case ABSF:
						regotp.setClass_name("absf");
						regotp.setClient("absf");
						break;

					case EEBANGLA:
						regotp.setClass_name("ee-bangla");
						regotp.setClient("ee-bangla");
						break;
					case EEGUJRATI:
						regotp.setClass_name("ee-gujarati");
						regotp.setClient("ee-gujarati");
						break;

					case EEHINDI:
						regotp.setClass_name("ee-hindi");
						regotp.setClient("ee-hindi");
						break;

					case EEKANADA:
						regotp.setClass_name("ee-kannada");
						regotp.setClient("ee-kannada");
						break;
					case EEMALYALAM:
						regotp.setClass_name("ee-malayalam");
						regotp.setClient("ee-malayalam");
						break;
					case EEMARATHI:
						regotp.setClass_name("ee-marathi");
						regotp.setClient("ee-marathi");
						break;

					case EEORIYA:
						regotp.setClass_name("ee-oriya");
						regotp.setClient("ee-oriya");
						break;

					case EETAMIL:
						regotp.setClass_name("ee-tamil");
						regotp.setClient("ee-tamil");
						break;

					case EETELUGU:
						regotp.setClass_name("ee-telugu");
						regotp.setClient("ee-telugu");
						break;

					case BRIDGESTONE:
						regotp.setClass_name("bridgestone");
						regotp.setClient("bridgestone");
						break;
					case EDUDROME:
						regotp.setClass_name("bbc");
						regotp.setClient("bbc");
						break;
					case CUPONLINE:
						regotp.setClass_name("cuponline");
						regotp.setClient("cuponline");
						break;
					case WILEY:
						regotp.setClass_name("wiley");
						regotp.setClient("wiley");
						break;
					case MEPRO:
						regotp.setClass_name("mepro");
						regotp.setClient("mepro");
						break;
					case PTEA:
						regotp.setClass_name("ptea");
						regotp.setClient("ptea");
						break;
					default:
						break;
				}
				regotp.setDecree(Audro.AudroDecree.verifyOTP.name());
				regotp.setParam(param);
				mAppEngine.addEvFrVerifyOTP(regotp);

			}
		}
	}




	/**
	 * Asks the server to send a fresh code. It sends only when a countdown has finished and fewer
	 * than two resends have been accepted. Otherwise it shows the limit message again or, while
	 * the countdown still runs, does nothing.
	 */
	public void RegenrateCode(View v){
		if(isActiveResend&&mTotalAttempt<2) {
			// AppEngine.mNetwork is static and may be null, so both the null check and the
			// availability check gate the request. Without a network only a toast appears, and no
			// attempt is counted.
			Network mNetwork = AppEngine.mNetwork;
			if (mNetwork != null && mNetwork.isNetworkAvailable()) {
				// Clearing the OTP field keeps the previous code from being submitted once a new
				// one has been requested.
				mOTP_tv.setText("");
				// Each branch sends generateOTP with the forgot_password action and puts mUserName
				// in one field: phone for mobile, email for email, name for username.
				if (mType.equalsIgnoreCase("mobile")) {
					GenrateOTPReq regotp = new GenrateOTPReq();
					GenrateOTPParam param = new GenrateOTPParam();
					param.setUser_action("forgot_password");
					regotp.setAppVersion(ReleaseConstant.APP_VERSION);
					regotp.setPlatform(ReleaseConstant.PLATFORM);
					regotp.setDeviceId(android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
					regotp.setDecree(Audro.AudroDecree.generateOTP.name());
					// The dialog shown here is dismissed in case 59 of handleMessage once the
					// reply is accepted.
					progDialogShow(getString(R.string.PLEASE_WAIT));
					param.setUser_phone(mUserName);
					param.setUser_name("");
					param.setUser_email("");
					regotp.setParam(param);
					// Same app-type mapping as in ResetPasswordCall.
					switch (ReleaseConstant.APP_TYPE) {
						case ORION:
							regotp.setClass_name("orion");
							regotp.setClient("orion");
							break;
						case BEC:
							regotp.setClass_name("BEC");
							regotp.setClient("BEC");
							break;
						case EVOX:
							regotp.setClass_name("evox");
							regotp.setClient("evox");
							break;
						case LanApp:
							regotp.setClass_name("englishEdge");
							regotp.setClient("englishEdge");
							break;
						case CambridgeApp:
							regotp.setClass_name("cambridge");
							regotp.setClient("cambridge");
							break;
						case NIESBUD:
							regotp.setClass_name("niesbud");
							regotp.setClient("niesbud");
							break;
						case ETOE:
							regotp.setClass_name("etoe");
							regotp.setClient("etoe");
							break;
						case HeroMindMine:
							regotp.setClass_name("hero");
							regotp.setClient("hero");
							break;

						case ABSF:
							regotp.setClass_name("absf");
							regotp.setClient("absf");
							break;

						case EEBANGLA:
							regotp.setClass_name("ee-bangla");
							regotp.setClient("ee-bangla");
							break;
						case EEGUJRATI:
							regotp.setClass_name("ee-gujarati");
							regotp.setClient("ee-gujarati");
							break;

						case EEHINDI:
							regotp.setClass_name("ee-hindi");
							regotp.setClient("ee-hindi");
							break;

						case EEKANADA:
							regotp.setClass_name("ee-kannada");
							regotp.setClient("ee-kannada");
							break;
						case EEMALYALAM:
							regotp.setClass_name("ee-malayalam");
							regotp.setClient("ee-malayalam");
							break;
						case EEMARATHI:
							regotp.setClass_name("ee-marathi");
							regotp.setClient("ee-marathi");
							break;

						case EEORIYA:
							regotp.setClass_name("ee-oriya");
							regotp.setClient("ee-oriya");
							break;

						case EETAMIL:
							regotp.setClass_name("ee-tamil");
							regotp.setClient("ee-tamil");
							break;

						case EETELUGU:
							regotp.setClass_name("ee-telugu");
							regotp.setClient("ee-telugu");
							break;
						case BRIDGESTONE:
							regotp.setClass_name("bridgestone");
							regotp.setClient("bridgestone");
							break;
						case EDUDROME:
							regotp.setClass_name("bbc");
							regotp.setClient("bbc");
							break;
						case CUPONLINE:
							regotp.setClass_name("cuponline");
							regotp.setClient("cuponline");
							break;
						case WILEY:
							regotp.setClass_name("wiley");
							regotp.setClient("wiley");
							break;
						case MEPRO:
							regotp.setClass_name("mepro");
							regotp.setClient("mepro");
							break;
						case PTEA:
							regotp.setClass_name("ptea");
							regotp.setClient("ptea");
							break;
						default:
							break;
					}
					// The reply arrives as case 59 of handleMessage, which counts the attempt and
					// restarts the countdown.
					mAppEngine.addEvFrGenrateOTP(regotp);
				} else if (mType.equalsIgnoreCase("email")) {
					GenrateOTPReq regotp = new GenrateOTPReq();
					GenrateOTPParam param = new GenrateOTPParam();
					param.setUser_action("forgot_password");
					regotp.setAppVersion(ReleaseConstant.APP_VERSION);
					regotp.setPlatform(ReleaseConstant.PLATFORM);
					regotp.setDeviceId(android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
					regotp.setDecree(Audro.AudroDecree.generateOTP.name());
					progDialogShow(getString(R.string.PLEASE_WAIT));
					param.setUser_phone("");
					param.setUser_name("");
					param.setUser_email(mUserName);
					regotp.setParam(param);

					// Same app-type mapping as in the mobile branch.
					switch (ReleaseConstant.APP_TYPE) {
						case ORION:
							regotp.setClass_name("orion");
							regotp.setClient("orion");
							break;
						case BEC:
							regotp.setClass_name("BEC");
							regotp.setClient("BEC");
							break;
						case EVOX:
							regotp.setClass_name("evox");
							regotp.setClient("evox");
							break;
						case LanApp:
							regotp.setClass_name("englishEdge");
							regotp.setClient("englishEdge");
							break;
						case CambridgeApp:
							regotp.setClass_name("cambridge");
							regotp.setClient("cambridge");
							break;
						case NIESBUD:
							regotp.setClass_name("niesbud");
							regotp.setClient("niesbud");
							break;
						case ETOE:
							regotp.setClass_name("etoe");
							regotp.setClient("etoe");
							break;
						case HeroMindMine:
							regotp.setClass_name("hero");
							regotp.setClient("hero");
							break;

						case ABSF:
							regotp.setClass_name("absf");
							regotp.setClient("absf");
							break;

						case EEBANGLA:
							regotp.setClass_name("ee-bangla");
							regotp.setClient("ee-bangla");
							break;
						case EEGUJRATI:
							regotp.setClass_name("ee-gujarati");
							regotp.setClient("ee-gujarati");
							break;

						case EEHINDI:
							regotp.setClass_name("ee-hindi");
							regotp.setClient("ee-hindi");
							break;

						case EEKANADA:
							regotp.setClass_name("ee-kannada");
							regotp.setClient("ee-kannada");
							break;
						case EEMALYALAM:
							regotp.setClass_name("ee-malayalam");
							regotp.setClient("ee-malayalam");
							break;
						case EEMARATHI:
							regotp.setClass_name("ee-marathi");
							regotp.setClient("ee-marathi");
							break;

						case EEORIYA:
							regotp.setClass_name("ee-oriya");
							regotp.setClient("ee-oriya");
							break;

						case EETAMIL:
							regotp.setClass_name("ee-tamil");
							regotp.setClient("ee-tamil");
							break;

						case EETELUGU:
							regotp.setClass_name("ee-telugu");
							regotp.setClient("ee-telugu");
							break;
						case BRIDGESTONE:
							regotp.setClass_name("bridgestone");
							regotp.setClient("bridgestone");
							break;
						case EDUDROME:
							regotp.setClass_name("bbc");
							regotp.setClient("bbc");
							break;
						case CUPONLINE:
							regotp.setClass_name("cuponline");
							regotp.setClient("cuponline");
							break;
						case WILEY:
							regotp.setClass_name("wiley");
							regotp.setClient("wiley");
							break;
						case MEPRO:
							regotp.setClass_name("mepro");
							regotp.setClient("mepro");
							break;
						case PTEA:
							regotp.setClass_name("ptea");
							regotp.setClient("ptea");
							break;
						default:
							break;
					}
					mAppEngine.addEvFrGenrateOTP(regotp);
				} else if (mType.equalsIgnoreCase("username")) {
					GenrateOTPReq regotp = new GenrateOTPReq();
					GenrateOTPParam param = new GenrateOTPParam();
					param.setUser_action("forgot_password");
					regotp.setAppVersion(ReleaseConstant.APP_VERSION);
					regotp.setPlatform(ReleaseConstant.PLATFORM);
					regotp.setDeviceId(android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
					regotp.setDecree(Audro.AudroDecree.generateOTP.name());
					progDialogShow(getString(R.string.PLEASE_WAIT));
					param.setUser_phone("");
					param.setUser_name("");
					param.setUser_email("");
					// This replaces the empty name set just above, leaving the username as the
					// only identifier sent.
					param.setUser_name(mUserName);
					regotp.setParam(param);

					// Same app-type mapping as in the other branches.
					switch (ReleaseConstant.APP_TYPE) {
						case ORION:
							regotp.setClass_name("orion");
							regotp.setClient("orion");
							break;
						case BEC:
							regotp.setClass_name("BEC");
							regotp.setClient("BEC");
							break;
						case EVOX:
							regotp.setClass_name("evox");
							regotp.setClient("evox");
							break;
						case LanApp:
							regotp.setClass_name("englishEdge");
							regotp.setClient("englishEdge");
							break;
						case CambridgeApp:
							regotp.setClass_name("cambridge");
							regotp.setClient("cambridge");
							break;
						case NIESBUD:
							regotp.setClass_name("niesbud");
							regotp.setClient("niesbud");
							break;
						case ETOE:
							regotp.setClass_name("etoe");
							regotp.setClient("etoe");
							break;
						case HeroMindMine:
							regotp.setClass_name("hero");
							regotp.setClient("hero");
							break;

						case ABSF:
							regotp.setClass_name("absf");
							regotp.setClient("absf");
							break;

						case EEBANGLA:
							regotp.setClass_name("ee-bangla");
							regotp.setClient("ee-bangla");
							break;
						case EEGUJRATI:
							regotp.setClass_name("ee-gujarati");
							regotp.setClient("ee-gujarati");
							break;

						case EEHINDI:
							regotp.setClass_name("ee-hindi");
							regotp.setClient("ee-hindi");
							break;

						case EEKANADA:
							regotp.setClass_name("ee-kannada");
							regotp.setClient("ee-kannada");
							break;
						case EEMALYALAM:
							regotp.setClass_name("ee-malayalam");
							regotp.setClient("ee-malayalam");
							break;
						case EEMARATHI:
							regotp.setClass_name("ee-marathi");
							regotp.setClient("ee-marathi");
							break;

						case EEORIYA:
							regotp.setClass_name("ee-oriya");
							regotp.setClient("ee-oriya");
							break;

						case EETAMIL:
							regotp.setClass_name("ee-tamil");
							regotp.setClient("ee-tamil");
							break;

						case EETELUGU:
							regotp.setClass_name("ee-telugu");
							regotp.setClient("ee-telugu");
							break;
						case BRIDGESTONE:
							regotp.setClass_name("bridgestone");
							regotp.setClient("bridgestone");
							break;
						case EDUDROME:
							regotp.setClass_name("bbc");
							regotp.setClient("bbc");
							break;
						case CUPONLINE:
							regotp.setClass_name("cuponline");
							regotp.setClient("cuponline");
							break;
						case WILEY:
							regotp.setClass_name("wiley");
							regotp.setClient("wiley");
							break;
						case MEPRO:
							regotp.setClass_name("mepro");
							regotp.setClient("mepro");
							break;
						case PTEA:
							regotp.setClass_name("ptea");
							regotp.setClient("ptea");
							break;
						default:
							break;
					}
					mAppEngine.addEvFrGenrateOTP(regotp);

				}
			}else{
				showToastMsg("Please check your network connection or try again later.");
			}
		}else {
			// Also reached while a countdown is still running. The text changes only at the limit,
			// so taps during the countdown are simply ignored.
			if(mTotalAttempt>1){
				mResendOtp.setText("You have reached the maximum limit for sending OTP request.");
			}
		}

	}


	@Override
	protected void handleCustomAlert(AlertDialog dailog) {
		if (dailog!=null)
			dailog.dismiss();
	}

	@Override
	public  void handleMessage(Message msg){
		// The base class handles every message before this switch does.
		super.handleMessage(msg);
		switch (msg.what) {
			// OTP regenerated
			case 59:
				// For this status the server's msg text is shown, falling back to the generic
				// error when msg is empty. JSONObject.getString throws when the key is absent, and
				// a null or non-JSONObject obj fails the cast or the call. The catch turns each of
				// these cases into the generic error.
				if(msg.arg1==-10035){
					progDialogDismiss();
					JSONObject jsonMsg = (JSONObject) msg.obj;
					try{
						String message=jsonMsg.getString("msg");
						if(message!=null && message.length()>0){
							showToastMsg(message);
						}else{
							showToastMsg(getString(R.string.GENRAL_ERROR));
						}
					}catch (Exception e){
						showToastMsg(getString(R.string.GENRAL_ERROR));
					}
					return;
				}else if(!checkResponse(0, 0, msg.arg1))
				{
					// Reached when checkResponse rejects the status. The same log text is used in
					// all three cases.
					logError("Inside handleMessage() : LOGIN_REQ");
					break;
				}else
					mTotalAttempt++;
				// Only the accepted path reaches here, after mTotalAttempt has gone up by one.
				// Trace: the first accepted resend makes it 1, so a new countdown starts. The
				// second makes it 2, so the limit text replaces the prompt and the guard in
				// RegenrateCode blocks further sends.
				progDialogDismiss();
				// Resend stays locked until the new countdown finishes, or for the rest of the
				// screen's life once the limit is reached.
				isActiveResend=false;
				if(mTotalAttempt<2){
					// A new timer replaces the finished one in mCountDownTimer, so onDestroy can
					// still cancel it. It runs for the same mExpirey seconds as the first.
					mCountDownTimer=new CountDownTimer(Integer.parseInt(mExpirey)* 1000, 1000) {
						public void onTick(long millisUntilFinished) {
							mResendOtp.setText("Didn't receive the OTP? You can resend OTP in "+(millisUntilFinished/1000));

						}
						public void onFinish() {
							isActiveResend=true;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'>RESEND OTP</font></u></div>", Html.FROM_HTML_MODE_COMPACT));
							} else {
								mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'>RESEND OTP</font></u></div></div>"));
							}
						}
					}.start();
				}else{
					// Keeps resend locked for good, because no timer will run again to set the
					// flag back to true.
					isActiveResend=false;
					mResendOtp.setText("You have reached the maximum limit for sending OTP request.");
				}
				// The success toast appears whether or not the limit was just reached.
				showToastMsg("OTP sent successfully");
				break;
			// OTP verified: send the new password
			case 60:
				// Same server-message handling as in case 59. With this status the new password is
				// not sent.
				if(msg.arg1==-10035){
					progDialogDismiss();
					JSONObject jsonMsg = (JSONObject) msg.obj;
					try{
						String message=jsonMsg.getString("msg");
						if(message!=null && message.length()>0){
							showToastMsg(message);
						}else{
							showToastMsg(getString(R.string.GENRAL_ERROR));
						}
					}catch (Exception e){
						showToastMsg(getString(R.string.GENRAL_ERROR));
					}
					return;
				}else if(!checkResponse(59, 59, msg.arg1))
				{
					// Rejected code: the changePassword request is not built and nothing further
					// is sent.
					logError("Inside handleMessage() : LOGIN_REQ");
					break;
				}else{

					// On an accepted code, the changePassword request is built with the same
					// version, platform, device and app-type fields as the other requests.
					ResetPasswordReq reset=new ResetPasswordReq();
					reset.setAppVersion(ReleaseConstant.APP_VERSION);
					reset.setPlatform(ReleaseConstant.PLATFORM);
					reset.setDeviceId(android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
					reset.setDecree(Audro.AudroDecree.changePassword.name());
					// Same app-type mapping as in the verify and resend requests.
					switch (ReleaseConstant.APP_TYPE) {
						case ORION:
							reset.setClass_name("orion");
							reset.setClient("orion");
							break;
						case BEC:
							reset.setClass_name("BEC");
							reset.setClient("BEC");
							break;
						case EVOX:
							reset.setClass_name("evox");
							reset.setClient("evox");
							break;
						case LanApp:
							reset.setClass_name("englishEdge");
							reset.setClient("englishEdge");
							break;
						case CambridgeApp:
							reset.setClass_name("cambridge");
							reset.setClient("cambridge");
							break;
						case NIESBUD:
							reset.setClass_name("niesbud");
							reset.setClient("niesbud");
							break;
						case ETOE:
							reset.setClass_name("etoe");
							reset.setClient("etoe");
							break;
						case HeroMindMine:
							reset.setClass_name("hero");
							reset.setClient("hero");
							break;

						case ABSF:
							reset.setClass_name("absf");
							reset.setClient("absf");
							break;
						case EEBANGLA:
							reset.setClass_name("ee-bangla");
							reset.setClient("ee-bangla");
							break;
						case EEGUJRATI:
							reset.setClass_name("ee-gujarati");
							reset.setClient("ee-gujarati");
							break;

						case EEHINDI:
							reset.setClass_name("ee-hindi");
							reset.setClient("ee-hindi");
							break;

						case EEKANADA:
							reset.setClass_name("ee-kannada");
							reset.setClient("ee-kannada");
							break;
						case EEMALYALAM:
							reset.setClass_name("ee-malayalam");
							reset.setClient("ee-malayalam");
							break;
						case EEMARATHI:
							reset.setClass_name("ee-marathi");
							reset.setClient("ee-marathi");
							break;

						case EEORIYA:
							reset.setClass_name("ee-oriya");
							reset.setClient("ee-oriya");
							break;

						case EETAMIL:
							reset.setClass_name("ee-tamil");
							reset.setClient("ee-tamil");
							break;

						case EETELUGU:
							reset.setClass_name("ee-telugu");
							reset.setClient("ee-telugu");
							break;
						case BRIDGESTONE:
							reset.setClass_name("bridgestone");
							reset.setClient("bridgestone");
							break;
						case EDUDROME:
							reset.setClass_name("bbc");
							reset.setClient("bbc");
							break;
						case CUPONLINE:
							reset.setClass_name("cuponline");
							reset.setClient("cuponline");
							break;
						case WILEY:
							reset.setClass_name("wiley");
							reset.setClient("wiley");
							break;
						case MEPRO:
							reset.setClass_name("mepro");
							reset.setClient("mepro");
							break;
						case PTEA:
							reset.setClass_name("ptea");
							reset.setClient("ptea");
							break;
						default:
							break;
					}
					// Where mUserName goes mirrors the verify request, except that a mobile reset
					// fills only the phone and leaves the name empty. The password is read from
					// the field at this moment, not taken from the earlier validated copy.
					if(mType.equalsIgnoreCase("mobile")){
						ResetPasswordParam param=new ResetPasswordParam();
						param.setUser_phone(mUserName);
						param.setUser_password(mPassword_tv.getText().toString());
						param.setUser_email("");
						param.setUser_name("");
						reset.setParam(param);
						// The result returns as case 61.
						mAppEngine.addEvFrResetPassword(reset);
					}else if(mType.equalsIgnoreCase("email")){
						ResetPasswordParam param=new ResetPasswordParam();
						param.setUser_phone("");
						param.setUser_name("");
						param.setUser_password(mPassword_tv.getText().toString());
						param.setUser_email(mUserName);
						reset.setParam(param);
						mAppEngine.addEvFrResetPassword(reset);
					}else if(mType.equalsIgnoreCase("username")){
						ResetPasswordParam param=new ResetPasswordParam();
						param.setUser_phone("");
						param.setUser_password(mPassword_tv.getText().toString());
						param.setUser_email("");
						param.setUser_name(mUserName);
						reset.setParam(param);
						mAppEngine.addEvFrResetPassword(reset);
					}

				}
				break;
			// password reset result
			case 61:
				// Same server-message handling as in the other cases. The user stays on this
				// screen and can try again.
				if(msg.arg1==-10035){
					progDialogDismiss();
					JSONObject jsonMsg = (JSONObject) msg.obj;
					try{
						String message=jsonMsg.getString("msg");
						if(message!=null && message.length()>0){
							showToastMsg(message);
						}else{
							showToastMsg(getString(R.string.GENRAL_ERROR));
						}
					}catch (Exception e){
						showToastMsg(getString(R.string.GENRAL_ERROR));
					}
					return;
				}else if(!checkResponse(59, 59, msg.arg1))
				{
					logError("Inside handleMessage() : LOGIN_REQ");
					break;
				}else if(msg.arg1==100){
					// The server's msg is preferred, with a fixed success text as the fallback
					// when msg is empty.
					progDialogDismiss();
					JSONObject jsonMsg = (JSONObject) msg.obj;
					try{
						String message=jsonMsg.getString("msg");
						if(message!=null && message.length()>0){
							showToastMsg(message);
						}else{
							showToastMsg("Password changed successfully.");
						}
						// Advances the state machine from this screen with the arguments 0, true
						// and 44.
						mStateMachine.nextState(this, 0,true,44);

					}catch (Exception e){
						// If reading msg fails, the same success text and state change still
						// happen, so a malformed reply body does not block the transition.
						showToastMsg("Password changed successfully.");
						mStateMachine.nextState(this, 0,true,44);
					}

				}
				break;
			default:
				break;
		}
	}
}
