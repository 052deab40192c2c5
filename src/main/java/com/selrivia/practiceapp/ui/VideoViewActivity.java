/*
 * Plays the question and answer clips of one conversation in order in an ExoPlayer, shows each
 * clip's transcript, and saves progress locally before moving to another screen through the state
 * machine. onCreate takes the ActivityState stored under intentdata, reads the exercise category
 * into excerciseType and the mode into instructionType, and flattens the conversation into
 * mConvDataList; onResume then calls initializePlayer, which plays the entry at mConvDataCount.
 * When a clip ends, onPlayerStateChanged marks its row complete, and playScenario advances the
 * index, hands answers to the recorder screen in mode 19, or calls sendDataToLastActivity once the
 * list is used up. The completion and transcript code relies on mConvDataObj and textID, which
 * always describe the entry that getVideoPath chose last.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.EXOPlayerSupportedFile.DemoApplication;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.QuestionBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TextSegmentBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.VisitorInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity plays the videos/audios of a conversation and shows their transcript.
 * In case of role-play enactment, the recorder is opened for the answers.
 */
public class VideoViewActivity extends BaseUI  implements OnClickListener,
ExoPlayer.EventListener, PlaybackControlView.VisibilityListener {

	/**
	 * Tag handed to the shared logger in onCreate and used directly by Log.e in onPlayerError.
	 */
	private String TAG="VIDEOVIEWACTIVITY";
	/**
	 * full_trans_ll is the panel that the transcript toggle in mClickListener opens and closes;
	 * sel_video_ll holds the tab buttons that setVideoTag adds, and setConvDataList clears it
	 * before building them.
	 */
	private LinearLayout full_trans_ll=null,sel_video_ll=null;
	private LinearLayout scn_name_layout=null;
	private LinearLayout mPlayer_layout=null;
	/**
	 * True while the current entry plays its recording path instead of its lesson clip; only
	 * getVideoPath in mode 20 changes it. buildMediaSource then opens the path through a local
	 * file source, and initializePlayer uses it to pick between two bundled fallback videos when
	 * the path is null.
	 */
	private boolean isRecorded=false;
	private TextView transScript_tv=null, full_trans_tv=null;
	private RelativeLayout bottom_rl=null;
	private TextView inst_name=null, header_trans=null, scn_name=null, show_trans_tv=null;
	private Button skip_btn=null;
	/**
	 * Flattened play order of the conversation, built once by setConvDataList during onCreate and
	 * indexed by mConvDataCount; every advance, tab click and end-of-list check reads it.
	 */
	private ArrayList<ConversationData> mConvDataList=null;
	private String id = null;
	/**
	 * Entry most recently picked by getVideoPath or tempGetVideoPath, set together with textID.
	 * onPlayerStateChanged and onPlayerError read its tag to decide whether an answer row or a
	 * question row is marked complete, so it must point at the clip that just played.
	 */
	private ConversationData mConvDataObj=null;
	private String textID = null;
	private String scnName=null;
	/**
	 * Index into mConvDataList of the entry to play. playScenario moves it forward, a tab click
	 * sets it directly, getVideoPath can step it past an answer in mode 19, and onResume adds one
	 * after the recorder screen. Once it reaches the list size, initializePlayer and playScenario
	 * leave through sendDataToLastActivity instead of playing.
	 */
	private int mConvDataCount = 0;
	private int autoScroll = 0;
	/**
	 * Starts at -1 and gains one on every playScenario call in mode 19, so the first advance
	 * yields 0; the current value goes to the recorder screen as seqNo.
	 */
	private int ansRecCount=-1;
	private RelativeLayout header=null;
	private int seekTime=0;
	/**
	 * Reads inverted: true while the full transcript panel is closed, so the next tap on
	 * show_trans_tv opens it. handleCustomDialogClickFrNoBtn checks it to keep playback paused
	 * while the panel is open.
	 */
	private boolean isShowFullTranscript = true;
	private ActivityState mAState;
	/**
	 * Transcript controls are shown only when both are true. setVideoViewData sets showTranscript
	 * from the mode, and setTranscript sets isTranscriptExist from whether it produced any text
	 * for the current entry.
	 */
	private boolean showTranscript,isTranscriptExist;
	/**
	 * Handed to the recorder screen with each answer; this class never changes it after
	 * initialisation.
	 */
	private boolean isVideo = true;
	private boolean isConvDataList=false;
	/**
	 * Set by the skip button just before playScenario runs. In mode 19 it makes playScenario jump
	 * over the following answer instead of opening the recorder, and playScenario clears it again.
	 */
	private boolean isQVideoSkip=false;
	/**
	 * Set by pauseVideo and cleared by playVideo; the dialog handlers resume playback only when it
	 * shows that the player was paused.
	 */
	private boolean isVideoPause=false;
	/**
	 * Every tab button created by setVideoTag, including those tagged NA that are never added to
	 * sel_video_ll; selectVideoTab restyles all of them.
	 */
	private ArrayList<Button> tempIncatButtons = new ArrayList<Button>();
	
	private SimpleExoPlayer player=null;
	private SimpleExoPlayerView simpleExoPlayerView;
	/**
	 * True from the moment playScenario hands an answer to the recorder screen until onResume sees
	 * it. While it is set, pauseVideo does nothing because the player has been released. On
	 * return, onResume advances mConvDataCount past the recorded answer before it builds a new
	 * player.
	 */
	private boolean isCameraOpen=false;
	private String  mNextEdgeId=null;
	private int mNextCompType=0;
	private String mTranscriptText="John (Teacher):  Hi Sara, how did you find the overview of the first writing task"+ 
			"\nSara (Learner):  Great.  I think I understood it." +
			"\nT: Right, lets try an exercise.  In this, we will look at two possible responses to the exercise.  I would like to get your reactions to each." +
			"\nL: Sounds like fun.  Lets do it." +
			"\nT: Here is the task. You are the manager of the Customer Services Department. You are planning to introduce a new computer system in your department. Write an email to all staff in your department:" +
			"\n\u2022 telling them when the new system will be introduced" +
			"\n\u2022 explaining what the advantages of the new system will be" +	
			"\n\u2022 advising them who to contact if they have any questions." +
			"\nWrite 40 \u2013 50 words."+
			"\nL: Got it.  The task is to write an email <highlight \u2018email\u2019>, to all staff <highlight \u2018all staff\u2019>, highlighting the three bullet points <highlight the bullet points>" +
			"\nT: Perfect." +
			"\nT: Now lets look at the first response. We will be introducing a new computer system in our department on 2 July.  The present system is difficult to use and we have received more than 100 complaints." +
		     "\nThe new system will help us to calculate all the figures by giving very little information and by this new system we will be consuming less time." +						
		     "\nPlease don\u2019t hasitate if you have a question or information and advice call Mary Black on 020 7946 0018"+  			
		     "\nWhat do you think of this response."+
		     "\nL: Frankly it is confusing and seems longer than it 50 words.  Also there is a spelling mistake."+  
		     "\nT: Well done.  You have identified the important points.  Lets look at the examiner notes " +
		     "\nThis answer addresses the bullet points.  However, there are spelling mistakes (hasitate), confusing phrases (if you have a question or information and advice call..), and unnecessary information (100 complaints).  The answer is confusing and will have a negative effect on the staff."+
		     "\nL: The examiner has very clearly identified the problems.  Its also interesting that instead of saying there are too many words, the examiner points out that there is extra information."+
		     "\nT: Yes, and also agrees that the bullet points were addressed.  This response was graded at 3."+
		     "\nL: I am getting the hang of it."+ 
		     "\nT: OK, now lets move to the next response."+
		     "\nT: Now lets look at the second response. I am writing to inform you that a new computer system will be introduced from June 13th. It will enable all staff to access on-line courses available on our intranet."+
		     "\nFor any questions, please contact Mrs. Brown, EDP Department."+
		     "\nWhat do you think of this response."+
		     "\nL: Nice, clear and short.  This response has a much clearer purpose than the other \u2013 to access online courses."+
		     "\nT: I agree.  Lets see what the examiner said " +
		     "\nThis answer addresses all the points.  It is accurate, well organized and concise. It would have a positive effect on the reader."+
		     "\nL: Thanks, I get it now." + "\n"; 

	
	/**
	 * Handles the back arrow, the skip button and the transcript toggle of the inflated layout;
	 * other ids fall through the switch unhandled.
	 */
	OnClickListener mClickListener=new OnClickListener() {
		public void onClick(View vi) {
			int id = vi.getId();
			switch (id) {
			case R.id.back_btn:
				// Playback pauses before the close confirmation opens so the clip does not keep
				// running behind it. In category 6 and mode 26 the screen is also locked to
				// portrait while the dialog is up, and handleCustomDialogClickFrNoBtn unlocks it.
				pauseVideo();
				createCustomDialog(AppConfig.COURSE_NAME,getString(R.string.POP_MSG_FR_CLOSE_VIDEO));
				setConceptToPortraitMode();
				break;
			case R.id.skip_btn:
				// The guard checks the layout's CustomVideoView, which getWidgetId must have
				// looked up, although the clip itself plays in the ExoPlayer.
				if(videoview == null){
					logError("Inside skip_btn : videoview is null.");
					return;
				}
				// The flag must be set before playScenario runs, because it is what selects the
				// skip branch there.
				isQVideoSkip=true;
				pauseVideo();
				playScenario();
				break;
				
			case R.id.show_trans_tv:
				setClickAtGoogleAnalyticDashBoard("VideoViewActivity", "show_trans_tv", "Show Transcript");
				// Opening the panel pauses playback, detaches the media controller, fills the
				// panel with the full transcript and locks portrait. Closing restores the
				// controller, resumes only if the player was paused, and returns orientation to
				// automatic.
				if (isShowFullTranscript) {
					if(videoview == null){
						logError("Inside med_play_btn : videoview is null.");
						return;
					}
					pauseVideo();
					hideSeekBar();
					full_trans_ll.setVisibility(View.VISIBLE);
					show_trans_tv.setText(getString(R.string.VV_HIDE_TRANS));
					// getFullTrascript rebuilds the text from the segment rows on every opening,
					// so the panel always matches the current transcript data.
					full_trans_tv.setText(getFullTrascript());
					isShowFullTranscript = false;
					setConceptToPortraitMode();
				} else {
					showSeekBar();
					if(isVideoPause){
						playVideo();
					}
					full_trans_ll.setVisibility(View.GONE);
					show_trans_tv.setText(getString(R.string.VV_FULL_TRANS));
					isShowFullTranscript = true;
					setConceptToUnSpecifiedMode();
				}
				break;
			}
		}
	};
	/**
	 * Set by layoutInitialization from the current orientation. While it is true, the header,
	 * transcript controls and bottom bar stay hidden, initializePlayer does not show the
	 * transcript, and onBackPressed is ignored.
	 */
	private boolean isLandscapeMode=false;
	/**
	 * called on start of the activity
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		// Startup order matters here. The layout is inflated and its widgets bound before
		// setVideoViewData writes to them. mediaDataSourceFactory and mainHandler are created
		// before onResume calls initializePlayer, which builds media sources from both. startTime
		// is taken after the list is built, so userTracking measures the whole visit rather than
		// one clip.
		super.onCreate(arg0);
				
		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);
		showTranscript=false;
		isTranscriptExist=false;
		logDebug("Inside onCreate()");
		// Starting at -1 keeps the first onResume away from the onDeviceHome branch, which fires
		// only when the counter reads exactly 0. Counting only this class's own changes, onPause
		// adds one and onStop takes one away. A pause followed by a stop therefore returns the
		// counter to -1, while a pause without a stop leaves it at 0.
		AppConstant.HOME_COUNTER=-1;
		mAppEngine = AppEngine.getInstance();
		mStateMachine = StateMachine.getInstance();
		
		// Keeps the display awake for as long as this window is shown, so long clips are not cut
		// off by the screen timeout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		/**
		 * setting layout inflater to show screen view
		 */
		layoutInitialization(getResources().getConfiguration().orientation);
		// Getting object for ActivityState
		mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
		// Setting instruction type
		if(mAState != null){
			instructionType =mAState.enactScn;
		}
		// Created before setVideoViewData, so every media source that buildMediaSource makes later
		// shares one factory with the bandwidth meter attached.
		mediaDataSourceFactory = buildDataSourceFactory(true);
		// All five ids and the module path must be present. Otherwise only an error is logged, and
		// the screen keeps its layout without a conversation list.
		if (mAState != null &&  mAState.id!=null &&  mAState.moduleID!=null &&  mAState.scenarioID!=null 
				&& mAState.exerciseID!=null &&  mAState.modulePath!=null) {
			// On failure onCreate returns early, so startTime, mainHandler and the player view
			// lookup are never set up.
			if(!setVideoViewData()){
				logError("Inside onCreate() : Error in setVideoViewData() ");
				return;
			}
			/** setting start time value */
			startTime = new Date().getTime(); 
			playExpertQuesVideo = true;
			isBackPress = false;
			isMenuPress = false;
			isShowAlert = false;

			/**
			 * calling function to get instruction details
			 */
			getPracticeBean();
			
			// Media sources report their events through this handler to eventLogger, so it has to
			// exist before initializePlayer first runs from onResume.
			mainHandler = new Handler();
			simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
			simpleExoPlayerView.setControllerVisibilityListener(this);
			simpleExoPlayerView.requestFocus();			
			logDebug("Exit onCreate() : "+getDPILabel());
		}else{
			logError("Inside onCreate(): mActivityState is null.");
		}
		
	}

	/**
	 * This function initialize Layout view and Listener for View group
	 * @param lay_orient : screen orientation: LANDSCAPE or PORTRAIT
	 */
	private void layoutInitialization(int lay_orient) {
		// Runs from onCreate and again after every orientation change. The layout is inflated and
		// wired only while base_ll is still empty, so later calls only update visibilities.
		try {
			if(lay_orient == Configuration.ORIENTATION_LANDSCAPE){
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
				isLandscapeMode=true;
			}else{
				isLandscapeMode=false;
			}
			if (base_ll != null && base_ll.getChildCount() == 0) {
				mView = mInflater.inflate(R.layout.videoview_activity, null);
				base_ll.addView(mView);
				getWidgetId();
				setListner();
			}
			// Landscape always hides the header, the transcript toggle and the bottom bar.
			// Portrait shows the header, but it brings the transcript controls back only when a
			// transcript is both allowed and present; otherwise they keep their current
			// visibility.
			if(isLandscapeMode){
				bottom_rl.setVisibility(View.GONE);
				show_trans_tv.setVisibility(View.GONE);
				header.setVisibility(View.GONE);
			}else{
				if(showTranscript && isTranscriptExist){
					show_trans_tv.setVisibility(View.VISIBLE);
					bottom_rl.setVisibility(View.VISIBLE);
				}
				header.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			// Any failure here, such as a widget that was never bound, is printed and ignored, and
			// the layout stays as far as it got.
			e.printStackTrace();
		}
	}

	/**
	 * get the reference of widgets defined in corresponding xml.
	 */
	private void getWidgetId() {
		// Binds the widget fields that the rest of the class reads. It must run before setListner
		// and setVideoViewData, which use these fields without null checks.
		logDebug("Inside getWidgetId()");
		videoview = (CustomVideoView) findViewById(R.id.videoview);
		videoview_ll = (LinearLayout) findViewById(R.id.videoview_ll);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		share_btn =(ImageButton) findViewById(R.id.share_btn);
		home_btn = (ImageButton) findViewById(R.id.home_btn);		
		scn_name_layout=(LinearLayout) findViewById(R.id.scn_name_layout);		
		mPlayer_layout = (LinearLayout) findViewById(R.id.player_ll);		
		
		show_trans_tv = (TextView) findViewById(R.id.show_trans_tv);		
		header=(RelativeLayout)findViewById(R.id.header);			
		skip_btn=(Button) findViewById(R.id.skip_btn);		
		header_tv = (TextView) findViewById(R.id.header_tv);

		transScript_tv = (TextView) findViewById(R.id.transScript_tv);
		header_trans=(TextView)findViewById(R.id.header_trans);	

		inst_name = (TextView) findViewById(R.id.inst_name);
		
		full_trans_tv = (TextView) findViewById(R.id.full_trans_tv);
		full_trans_ll = (LinearLayout) findViewById(R.id.full_trans_ll);
		sel_video_ll = (LinearLayout) findViewById(R.id.sel_video_ll);
		
		scn_name = (TextView) findViewById(R.id.scn_name);
		
		bottom_rl = (RelativeLayout) findViewById(R.id.bottom_rl);
		logDebug("Exit getWidgetId()");
	}	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Runs instead of a recreation when the activity handles orientation changes itself, so
		// the player, list and index survive the rotation.
		super.onConfigurationChanged(newConfig);
		
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Handle code for landscape mode 
			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
			// In landscape the video area and the player each fill their parent with weight 1, and
			// the scenario name is hidden.
			videoview_ll.setLayoutParams(param1);
			mPlayer_layout.setLayoutParams(param1);
			scn_name_layout.setVisibility(View.GONE);
		} else {
			// Handle for portrait mode
			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 0.6);
			// In portrait a height of 0 lets LinearLayout share space by weight: the video area
			// takes weight 0.6 and the player 0.93 within their own parents.
			videoview_ll.setLayoutParams(param1);
			scn_name_layout.setVisibility(View.VISIBLE);
			
			LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) .93);
			mPlayer_layout.setLayoutParams(param2);
		 
		}
		// Header and transcript visibility are then recomputed for the new orientation.
		layoutInitialization(newConfig.orientation);
	}

	/**
	 * Set widget texts for screen
	 */
	private void setVideoViewText(){
		// Fills the static labels and the scenario name. setVideoViewData calls it both before and
		// after the exercise check, so the labels are set even when the exercise lookup fails.
		header_trans.setText(getString(R.string.VV_TRANS));
		String prefixName ="";
		// The optional SCN property becomes a prefix: a property value P and a scenario name N
		// show as "P : N", while a missing or empty property shows N alone.
		if(AppConfig.mProperties!=null){
			if(AppConfig.mProperties.getProperty(Propertykey.SCN)!=null && AppConfig.mProperties.getProperty(Propertykey.SCN).length()>0){
				prefixName = AppConfig.mProperties.getProperty(Propertykey.SCN)+" : ";
			}
		}
		if(scnID != null){
			// The first row of list 7 that matches the scenario id supplies the name. The name is
			// also kept in scnName, which playScenario hands to the recorder screen.
			String wCluase = "scnEdgeID = \"" + scnID + "\"";
			ArrayList<BaseBean> mSList = mAppEngine.getInfoList(7, wCluase);
			if(mSList!=null && mSList.size()>0){
				ScenarioBean mSBEan = (ScenarioBean)mSList.get(0);
				if(mSBEan != null && mSBEan.getName() != null){
					scn_name.setText(prefixName+mSBEan.getName());
					scnName=mSBEan.getName();
				}
			}else{
				logDebug("Inside setHeaderData() : mSList is null");
			}
		}
		show_trans_tv.setText(getString(R.string.VV_FULL_TRANS));
		skip_btn.setText(getString(R.string.SKIP));
	}

	/**
	 * Set Listener for widgets defined
	 */
	private void setListner() {		
		// Only the back arrow, the transcript toggle and the skip button get listeners here; tab
		// buttons get theirs in setVideoTag.
		logDebug("Inside setListner()");
		back_btn.setOnClickListener(mClickListener);
		show_trans_tv.setOnClickListener(mClickListener);
		skip_btn.setOnClickListener(mClickListener);
		/**Setting LISTENER for video playing completion*/
		setOnVideoCompletionListener();
		/**Setting LISTENER for failed video playback*/
		setOnVideoOnErrorListener();
		logDebug("Exit setListner()");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		logDebug("Activity Life Cycle :  onRestart()");
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics failures are logged and swallowed so they never stop the screen from starting.
		try{
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		}catch (Exception e) {
			logError("Inside onStart() Exception : "+e);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try{
			// Pairs with the increment in onPause, so a normal pause followed by a stop leaves the
			// counter where it was.
			AppConstant.HOME_COUNTER--;
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}catch (Exception e) {
			logError("Inside onStop() Exception : "+e);
		}
	}

	/** Called when the activity comes to the foreground. */
	@Override
	protected void onResume() {
		super.onResume();
		logDebug("Activity Life Cycle : onResume()");
		// Records one visitor row per calendar day. The row is inserted only when none exists for
		// today's year-month-day string, and it is written with its sync flag at 0.
		Date currDate = Calendar.getInstance().getTime();
		String dtStr = new SimpleDateFormat("yyyy-MM-dd").format(currDate);

		//sql condition for getting visit list on current date
		String wCond ="visit_date = \""+dtStr+"\"";
		ArrayList<BaseBean> mVList = mAppEngine.queryTable(DeviceTableType.Visitor_Entry_table, null, wCond, null, null, null, null);
		if(mVList == null || mVList.size() <= 0){
			ArrayList<BaseBean> mBeanList = new ArrayList<BaseBean>();
			VisitorInfoBean mVIBean = new VisitorInfoBean();
			mVIBean.setIs_synch(0);
			mVIBean.setVisit_date(dtStr);
			mVIBean.setWriteTime(new DateBean(currDate.getTime()));
			mBeanList.add(mVIBean);
			mAppEngine.inserIntoDb(DeviceTableType.Visitor_Entry_table, mBeanList);
		}

		// A counter of exactly 0 sends the screen away through onDeviceHome. Otherwise a player is
		// built only when none exists, which happens on the first resume and after returning from
		// the recorder.
		if(AppConstant.HOME_COUNTER == 0){
			onDeviceHome();
		}else{
			if(player == null){
				// Returning from the recorder: the answer at mConvDataCount has been handled
				// there, so the index moves past it before the next clip is prepared.
				if(isCameraOpen){
					mConvDataCount++;
					isCameraOpen=false;
				}
				initializePlayer();
			}
		}
		setHeader();

		// The shown level comes from the selectedLevel preference. When that is missing or not
		// positive, user_current_level from the stored LTE_Score JSON is used, but only if the
		// object also has a score key. For example, selectedLevel -1 with LTE_Score holding score
		// and user_current_level 3 shows level 3, while a missing or unreadable LTE_Score shows 0.
		SharedPreferences pref = getSharedPreferences("MyPreferences", 0);
		String jsonString=pref.getString("LTE_Score", "");
		String levelSelected=pref.getString("selectedLevel", "-1");
		
		int current_level= Integer.parseInt(levelSelected);
		
		if(current_level<=0){
			current_level=0;
			try {
				JSONObject jsObject= new JSONObject(jsonString);
				if(jsObject.has("score")){
					current_level=jsObject.getInt("user_current_level");
				}
			} catch (Exception e) {
				
			}
		}
		
		
		TextView level_tv=((TextView)findViewById(R.id.level_tv));
		// The label reads as the formatted level string, a dash, and the last topic name from the
		// same preferences.
		level_tv.setText(getString(R.string.level,current_level+"")+"- "+pref.getString("last_topic_name",""));
		// Only one application type shows the level label; all others hide it.
		if(!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)){
			findViewById(R.id.level_tv).setVisibility(View.GONE);
		}else{
			findViewById(R.id.level_tv).setVisibility(View.VISIBLE);
		}
		
		/**
		 * hiding the Continue button for role-play practice.
		 */
		if(excerciseType == 8){
			((View)findViewById(R.id.btn_continue)).getLayoutParams().height=1;
			((View)findViewById(R.id.btn_continue)).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onPause() {
		// Any file still at tempPath is passed to videoFileEncrypt and the path is cleared, so
		// neither getVideoPath nor a later pause handles the same file again.
		super.onPause();
		logDebug("Activity Life Cycle : onPause()");
		AppConstant.HOME_COUNTER++;
		if(tempPath != null){
			videoFileEncrypt(new File(tempPath));
			tempPath=null;
		}
		// The video view position is saved and the player paused, which sets isVideoPause so the
		// dialog handlers can resume playback later.
		if(videoview != null){
			seekTime = videoview.getCurrentPosition();
			pauseVideo();
		}
	}

	@Override
	protected void onDestroy() {
		// The player is released here if playScenario or sendDataToActivity has not already
		// released it.
		super.onDestroy();
		logDebug("Activity Life Cycle : onDestroy()");
		if(player!=null){
			player.release();
			player=null;
		}
	}

	private void onDeviceHome(){
		// Leaves the screen by the same route as a confirmed close, but without tracking or saving
		// a status.
		logDebug("Activity Life Cycle : onDeviceHome()");
		sendDataToActivity();
	}
	/**
	 * Function to close the customized alert box
	 */
	@Override
	protected void handleCustomAlert(AlertDialog alert) {
		// After the alert closes, playback resumes only when it had been paused and the mode is
		// not 19.
		if(alert != null){
			alert.dismiss();
		}
		if(instructionType != 19 && isVideoPause){
			playVideo();
		}
	}
	/**
	 * Closes the dialog, saves the progress and leaves the screen.
	 */
	@Override
	protected void handleCustomDialog(AlertDialog alert) {
		// Confirming the close records the visit with userTracking, stores status NC with value
		// 50, and then leaves. userTracking runs first and may replace edgeID with the
		// mode-specific id, so in modes 18, 19, 20 and 26 the status is saved under that id.
		if(alert != null){
			alert.dismiss();
		}
		userTracking();
		AppUtility.saveComponentStatus(edgeID, "NC", "50");
		sendDataToActivity();
	}
	@Override
	protected void handleCustomDialogClickFrNoBtn(){
		// Cancelling returns orientation to automatic for category 6 and mode 26. If the player
		// was paused, it stays paused while the full transcript panel is open and resumes
		// otherwise.
		setConceptToUnSpecifiedMode();
		if(isVideoPause && player != null){
			if(!isShowFullTranscript){
				pauseVideo();
			}else{
				playVideo();
			}
		}
	}
	/**
	 * Change state of videoview as 'Pause'
	 */
	private void pauseVideo(){
		// EXOPlayer Pause....
		if(player != null && !isCameraOpen){
			// setPlayWhenReady(false) pauses without releasing the player, so playVideo continues
			// from the same position.
			player.setPlayWhenReady(false);
			isVideoPause=true;			
		}
	}
	/**
	 * Change state of videoview as 'Play'
	 */
	private void playVideo(){
		// EXOPlayer Play....
		if(player != null){
			// With no player nothing happens, and isVideoPause keeps its old value.
			player.setPlayWhenReady(true);
			isVideoPause=false;			
		}
	}
	/**
	 * End the activity and send back to LastActivity 
	 */
	private void sendDataToActivity() {
		// Builds a fresh state for the next screen; this local variable shadows the mAState field,
		// which still holds the state this screen started with.
		ActivityState mAState = new ActivityState();
		// The player is released before navigating, so no sound continues while the next screen
		// opens.
		if(player!=null){
			player.release();
			player=null;
		}
		// Category 8 outside mode 26 goes back to state 5 carrying the practice id, and if that id
		// is missing the method returns and the screen stays. Every other case goes to state 11
		// with the module, scenario and path only.
		if(excerciseType == 8 && instructionType != 26){   			
			/**
			 * sending data of scn name and scnID back to inst activity
			 */
			if(id == null){
				logError("Inside handleCustomDialog() : id is null.");
				return;
			}
			mAState.moduleID = moduleID;
			mAState.scenarioID = scnID;
			mAState.id = id;
			mAState.modulePath = modulePath;
			IntentHelper.addObjectForKey("intentdata", mAState);
			mStateMachine.nextState(VideoViewActivity.this, 5, true, 13);	
		}else{
			mAState.moduleID = moduleID;
			mAState.scenarioID = scnID;
			mAState.modulePath = modulePath;
			IntentHelper.addObjectForKey("intentdata", mAState);
			mStateMachine.nextState(VideoViewActivity.this, 11, true, 13);	
		
		}
	}
	/**
	 * Will end the activity
	 */
	@Override
	public void onBackPressed() {   
		// Back is ignored in landscape. Otherwise it acts like the back arrow, and it also sets
		// isBackPress and logs the press to analytics.
		if(isLandscapeMode) return;
		isBackPress = true;
		pauseVideo();
		createCustomDialog(AppConfig.COURSE_NAME,getString(R.string.POP_MSG_FR_CLOSE_VIDEO));
		setClickAtGoogleAnalyticDashBoard("VideoViewActivity", "onBackPressed()", "Device BackPress");
		setConceptToPortraitMode();
	}	
	/**
	 * Allow application to open video watch mode in portrait.
	 */
	private void setConceptToPortraitMode(){
		// Only category 6 and mode 26 switch orientation here; category 8 outside mode 26 was
		// already fixed to portrait in setVideoViewData.
		if(excerciseType == 6 || instructionType == 26){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		}
	}
	/**
	 * Change video player orientation as Automatic 
	 */
	private void setConceptToUnSpecifiedMode(){
		// Uses the same condition as setConceptToPortraitMode, so each call undoes the other.
		if(excerciseType == 6 || instructionType == 26){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED );
		}
	}
	/**
	 * Copies the incoming state into fields, reads the exercise category, sets the widgets for the
	 * mode and builds the play list. It returns false when the exercise row is missing or
	 * setExerciseTypeList fails, which stops onCreate.
	 */
	private boolean setVideoViewData(){		
		logDebug("Inside setVideoViewData()");
		// The share and home buttons are hidden on this screen in every mode.
		share_btn.setVisibility(View.INVISIBLE);
		home_btn.setVisibility(View.INVISIBLE);
		setScnNameAtGoogleAnalyticDashBoard("VideoViewActivity");
		moduleID =mAState.moduleID;
		scnID =mAState.scenarioID;
		exerciseID =mAState.exerciseID;
		id =mAState.id;
		instructionType =mAState.enactScn;
		seqPVideoNo = mAState.seqNo;
		modulePath = mAState.modulePath;
		mNextEdgeId=mAState.mNextEdgeId;
		mNextCompType=mAState.mNextCompType;
		ExerciseBean mExerTblBean = getExerciseTableBean(exerciseID);		
		setVideoViewText();		
		if(mExerTblBean == null){
			logError("Inside setVideoViewData(): mExerTblBean is null.");
			return false;
		}
		excerciseType = mExerTblBean.getCatType();
		// edgeID starts as the exercise id; userTracking may later replace it with a mode-specific
		// id before handleCustomDialog saves a status under it.
		edgeID = exerciseID;
		// Category 8 is locked to portrait and shows a transcript only in mode 26. Outside mode 26
		// the tab row is hidden and an instruction line takes its place.
		if(excerciseType == 8){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if(instructionType != 26){
				showTranscript=false;
				show_trans_tv.setVisibility(View.GONE);
			}else{
				showTranscript=true;
			}
			if(instructionType != 26){
				sel_video_ll.setVisibility(View.INVISIBLE);
				inst_name.setVisibility(View.VISIBLE);
			}  
			// Each mode gets its own instruction text. The skip button is visible only in mode 19,
			// where playScenario uses it to jump over the next answer.
			switch (instructionType) {
			case 18:
				inst_name.setText(getString(R.string.INSTRUCTION_WATCH));							
				header_tv.setText(AppConstant.EC_PRACNAME);						
				skip_btn.setVisibility(View.GONE);
				break;
			case 19:				
				inst_name.setText(getString(R.string.INSTRUCTION_ENACT));							
				header_tv.setText(AppConstant.EC_PRACNAME);						
				skip_btn.setVisibility(View.VISIBLE);
				break;
			case 20:				
				inst_name.setText(getString(R.string.INSTRUCTION_REVIEW));							
				header_tv.setText(AppConstant.EC_PRACNAME);						
				skip_btn.setVisibility(View.GONE);
				break;
			case 26:
				header_tv.setText(AppConstant.EC_PRACNAME);						
				skip_btn.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}else{
			// Other categories allow rotation and hide the skip button. The transcript is allowed,
			// but the bottom bar and header show only in portrait.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			skip_btn.setVisibility(View.GONE);						
			if(isLandscapeMode){
				bottom_rl.setVisibility(View.GONE);
				show_trans_tv.setVisibility(View.GONE);
				header.setVisibility(View.GONE);
			}else{
				bottom_rl.setVisibility(View.VISIBLE);
				showTranscript=true;
				header.setVisibility(View.VISIBLE);
			}
		}		
		// Mode 26 rotates freely even inside category 8, which overrides the portrait lock set
		// above.
		if (instructionType == 26) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		
		if(instructionType == 26 && isTranscriptExist){
			show_trans_tv.setVisibility(View.VISIBLE);
		}		
		// A fresh list is created before filling, because setConvDataList returns early on a null
		// list.
		mConvDataList = new ArrayList<ConversationData>();
		// setConvDataList below reads mbaseBeanList and builds nothing when it is empty.
		if (!setExerciseTypeList(id)) {
			logError("Inside setVideoViewData(): Error in setExerciseTypeList()");
			return false;
		}		
		setVideoViewText();
		setConvDataList();
		// While building the tabs, tempGetVideoPath moved mConvDataObj and textID to the last
		// tab's entry. getVideoPath resets them to the entry at mConvDataCount, and the tab with
		// the matching path is highlighted.
		selectVideoTab(getVideoPath());
		isConvDataList=true;
		logDebug("Exit setVideoViewData()");
		return true;
	}
	/**
	 * This function returns the media path of the current conversation item
	 * @return
	 */
	protected String getVideoPath() {
		// Returns the path of the entry at mConvDataCount for the current mode and makes that
		// entry current by setting mConvDataObj and textID. It returns null for an empty list, for
		// an answer that cannot be played in mode 19, or after an exception.
		logDebug("Inside getVideoPath()");
		String videoPath =null;
		try{    
			if(mConvDataList == null || mConvDataList.size() <= 0){
				logError("Inside getVideoPath() : mConvDataList is null.");
				return null;
			}
			// A leftover tempPath file is passed to videoFileEncrypt before a new entry is chosen.
			if(tempPath != null){
				videoFileEncrypt(new File(tempPath));
				tempPath = null;
			}
			mConvDataObj = mConvDataList.get(mConvDataCount);
			// Mode 20 plays the recording path for answers and the lesson clip for questions, and
			// sets isRecorded to match.
			if(instructionType == 20){
				if(mConvDataObj.getTag().equalsIgnoreCase("answer")){
					videoPath = mConvDataObj.getRecPath();
					isRecorded = true;
				} else{
					videoPath = mConvDataObj.getVideoPath();
					isRecorded = false; 
				}
			}else if(instructionType == 19){
				 // Mode 19 never plays answers. An answer entry moves mConvDataCount to the
				 // following entry and plays that one, as long as the following entry is not the
				 // last. With 6 entries and an answer at index 3, 4 < 5 moves the index to 4. An
				 // answer at index 4 gives 5 < 5, which is false, so the path is null and
				 // initializePlayer plays a fallback video.
				 if(mConvDataObj.getTag().equalsIgnoreCase("answer") && (mConvDataCount + 1) < (mConvDataList.size()-1)){
					mConvDataCount++;
					mConvDataObj = mConvDataList.get(mConvDataCount);
					videoPath = mConvDataObj.getVideoPath();
				}else if(mConvDataObj.getTag().equalsIgnoreCase("question")){
					videoPath = mConvDataObj.getVideoPath();
				}else{
					videoPath=null;
				}
			}else{
				// All other modes play the lesson clip of every entry.
				videoPath = mConvDataObj.getVideoPath();
			}
			textID = mConvDataObj.getTextID();
		}catch (Exception e) {
			// An index outside the list lands here. Any tempPath file is handled, the screen is
			// left through sendDataToLastActivity, and null is returned.
			if(tempPath != null){
				videoFileEncrypt(new File(tempPath));
				tempPath =null;
			}
			logError("Inside getVideoPath() Exception : "+e);
			sendDataToLastActivity();
		}
		logDebug("Exit getVideoPath()");
		return videoPath;
	}
	
	/**
	 * Computes the path stored on a tab for entry num without touching mConvDataCount. In mode 20
	 * odd positions use the recording path and even positions the lesson clip; other modes always
	 * use the lesson clip. Like getVideoPath, it overwrites mConvDataObj and textID.
	 */
	protected String tempGetVideoPath(int num) {
		logDebug("Inside getVideoPath()");
		String videoPath =null;
		try{    
			if(mConvDataList == null || mConvDataList.size() <= 0){
				logError("Inside getVideoPath() : mConvDataList is null.");
				return null;
			}
			if(tempPath != null){
				videoFileEncrypt(new File(tempPath));
				tempPath = null;
			}
			mConvDataObj = mConvDataList.get(num);
			if(num%2 != 0){
				if (instructionType == 20) {
					videoPath = mConvDataObj.getRecPath();
				} else {
					videoPath = mConvDataObj.getVideoPath();
				}
			}else{
				videoPath = mConvDataObj.getVideoPath();
			}
			
			textID = mConvDataObj.getTextID();
		}catch (Exception e) {
			if(tempPath != null){
				videoFileEncrypt(new File(tempPath));
				tempPath =null;
			}
			logError("Inside tempGetVideoPath() Exception : "+e);
			sendDataToLastActivity();
		}
		logDebug("Exit getVideoPath()");
		return videoPath;
	}
	
	/**
	 * Ends the conversation: it records tracking, saves completion for the exercise or the
	 * practice, and then picks the next screen. All four ids are required; if one is missing it
	 * returns without leaving the screen.
	 */
	private void sendDataToLastActivity() {
		logDebug("Inside sendDataToLastActivity()");
		if(id == null || exerciseID == null || moduleID == null || scnID == null){
			logError("Inside sendDataToLastActivity() : exerciseID is null.");
			return;
		}
		userTracking();
		// The status starts as C and turns NC at the first entry whose question row in list 14 is
		// not complete. Entries with no matching row for their textID are skipped.
		String compStatus = "C"; // C = Complete
		if(excerciseType != 8){
			//checking if question is complete or not at exExId level 
			for (int iCount = 0; iCount < mConvDataList.size(); iCount++) {
				String wCond = "textID = \"" + mConvDataList.get(iCount).getTextID() + "\"";
				ArrayList<BaseBean> mQBeanList = mAppEngine.getInfoList(14, wCond);
				if (mQBeanList != null && mQBeanList.size() > 0) {
					QuestionBean mQBean = (QuestionBean) mQBeanList.get(0);
					if (!mQBean.isComplete()) {
						compStatus = "NC";
						break;
					}
				}
			}
			// Categories other than 8 store the result under exerciseID with an empty extra value.
			AppUtility.saveComponentStatus(exerciseID, compStatus,"");
		}else{
			// Finishing mode 19 marks the category 8 practice row complete and stamps its write
			// time. A row that is already complete is left untouched.
			if(id != null && instructionType == 19){
//			 updating PracticeTable for complete
				String wCond ="pracEdgeID = \"" + id + "\" and catType = \"8\"";
				ArrayList<BaseBean> mBeanList = mAppEngine.getInfoList(10, wCond);
				if(mBeanList != null && mBeanList.size()>0){
					PracticeBean mPracBean =(PracticeBean) mBeanList.get(0);
					if(mPracBean != null){
						if(!mPracBean.isComp()){
							mPracBean.setComp(true);
							Date currDate =new Date();
							DateBean mDBean=new DateBean();
							mDBean.setLongDate(currDate.getTime());
							mPracBean.setWriteTime(mDBean);
							ArrayList<BaseBean> mList=new ArrayList<BaseBean>();
							mList.add(mPracBean);
							if(!mAppEngine.updateRow(DeviceTableType.PracticeTable, mList, wCond, null)){
								logError("Inside sendDataToLastActivity() : PracticeTable is not updated.");
							}
						}
					}
				}
			}else if(instructionType == 26){
				// Mode 26 runs the same question check but saves the status under the practice id
				// instead of the exercise id.
				for (int iCount = 0; iCount < mConvDataList.size(); iCount++) {
					String wCond = "textID = \"" + mConvDataList.get(iCount).getTextID() + "\"";
					ArrayList<BaseBean> mQBeanList = mAppEngine.getInfoList(14, wCond);
					if (mQBeanList != null && mQBeanList.size() > 0) {
						QuestionBean mQBean = (QuestionBean) mQBeanList.get(0);
						if (!mQBean.isComplete()) {
							compStatus = "NC";
							break;
						}
					}
				}
				AppUtility.saveComponentStatus(id, compStatus,"");
			}

		}
		/**
		 * sending data back to last activity
		 */
		ActivityState mAStates = new ActivityState();
		// For navigation, category 8 outside mode 26 returns to state 5 with the practice id, as
		// sendDataToActivity does.
		if(excerciseType == 8 && instructionType != 26){    
			if(id != null && instructionType == 19){
				//	 updating PracticeTable for complete
				String wCond ="pracEdgeID = \"" + id + "\" and catType = \"8\"";
				ArrayList<BaseBean> mBeanList = mAppEngine.getInfoList(10, wCond);
				if(mBeanList != null && mBeanList.size()>0){
					PracticeBean mPracBean =(PracticeBean) mBeanList.get(0);
					if(mPracBean != null){
						if(!mPracBean.isComp()){
							mPracBean.setComp(true);
							Date currDate =new Date();
							DateBean mDBean=new DateBean();
							mDBean.setLongDate(currDate.getTime());
							mPracBean.setWriteTime(mDBean);
							ArrayList<BaseBean> mList=new ArrayList<BaseBean>();
							mList.add(mPracBean);
							if(!mAppEngine.updateRow(DeviceTableType.PracticeTable, mList, wCond, null)){
								logError("Inside sendDataToLastActivity() : PracticeTable is not updated.");
							}
						}
					}
				}
			}
			mAStates.moduleID = moduleID;
			mAStates.scenarioID = scnID;
			mAStates.id = id;
			mAStates.modulePath = modulePath;
			IntentHelper.addObjectForKey("intentdata", mAStates);
			mStateMachine.nextState(VideoViewActivity.this, 5, true, 13);
			return;
		}else if(excerciseType == 6 && instructionType != 26 && ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)){
			// This branch runs for category 6 outside mode 26 in one application type. It looks
			// for an assessment practice (catType 21) under the scenario's first category 8
			// exercise. If one is found and the practice has data, state 28 opens with the
			// dashboard constants set; otherwise it falls back to state 11.
			if(scnID == null || scnID.length() < 0){ 
				mAStates.moduleID = moduleID;
				mAStates.scenarioID = scnID;
				mAStates.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mAStates);
				mStateMachine.nextState(VideoViewActivity.this, 11, true, 13);
				return;
			}
			String mWCond = "scnEdgeID =\"" +scnID + "\"  and catType in(8) ";
			ArrayList<BaseBean> mExBeanList = mAppEngine.getInfoList(8, mWCond);
			if(mExBeanList == null || mExBeanList.size() <= 0){
				mAStates.moduleID = moduleID;
				mAStates.scenarioID = scnID;
				mAStates.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mAStates);
				mStateMachine.nextState(VideoViewActivity.this, 11, true, 13);
				return;
			}
			int size = mExBeanList.size();
			for (int i = 0; i < size; i++) {
				ExerciseBean mExBean = (ExerciseBean)mExBeanList.get(i);
				if(mExBean != null){
					mWCond = "exEdgeID =\"" + mExBean.getExEdgeID() + "\"  and catType in(21) ";
					ArrayList<BaseBean> mPracBeanList = mAppEngine.getInfoList(10, mWCond);
					if(mPracBeanList == null || mPracBeanList.size() <= 0){
						mAStates.moduleID = moduleID;
						mAStates.scenarioID = scnID;
						mAStates.modulePath = modulePath;
						IntentHelper.addObjectForKey("intentdata", mAStates);
						mStateMachine.nextState(VideoViewActivity.this, 11, true, 13);
						return;
					}
					int size1 = mPracBeanList.size();
					for (int j = 0; j < size1; j++) {
						PracticeBean mPracBean = (PracticeBean)mPracBeanList.get(j);
						if(mPracBean != null && mPracBean.getCatType() == 21){
							mAStates.assesmentID = mPracBean.getPracEdgeID();
							mAStates.modulePath = modulePath;
							mAStates.moduleID = moduleID;
							mAStates.exerciseType = 1;
							
							IntentHelper.addObjectForKey("intentdata", mAStates);									
							setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Mcq Practice");
							AppConstant.MCQDASHBOARD_MCQEDGEID = id;
							// The practice name and the data check both come from the first row of
							// the list, which is also assigned back to mPracBean here.
							if(mPracBeanList != null && mPracBeanList.size()>0){
								mPracBean = (PracticeBean) mPracBeanList.get(0);
								if(mPracBean != null){
									AppConstant.MCQDASHBOARD_PRACNAME = mPracBean.getName();
								}else{
									AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
								}
							}else{
								AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
							}
							
							if(mPracBean != null && !mPracBean.getData().equals("")){
								mStateMachine.nextState(VideoViewActivity.this, 28, true, 13);
								return;
							}
							mAStates.moduleID = moduleID;
							mAStates.scenarioID = scnID;
							mAStates.modulePath = modulePath;
							IntentHelper.addObjectForKey("intentdata", mAStates);
							mStateMachine.nextState(VideoViewActivity.this, 11, true, 13);
							return;
						}
					}
				}
			}
		}else{
			// Every remaining combination returns to state 11 with the module, scenario and path.
			mAStates.moduleID = moduleID;
			mAStates.scenarioID = scnID;
			mAStates.modulePath = modulePath;
			IntentHelper.addObjectForKey("intentdata", mAStates);
			mStateMachine.nextState(VideoViewActivity.this, 11, true, 13);
		}
		logDebug("Exit sendDataToLastActivity()");
	}	
	
	private void sendDataToPreActivity() {
		logDebug("Inside sendDataToLastActivity()");
		if(id == null || exerciseID == null || moduleID == null || scnID == null){
			logError("Inside sendDataToLastActivity() : exerciseID is null.");
			return;
		}
		userTracking();
		/**
		 * sending data back to last activity
		 */
		ActivityState mAStates = new ActivityState();
		if(excerciseType == 8 && instructionType != 26){    
			if(id != null && instructionType == 19){
				//	 updating PracticeTable for complete
				String wCond ="pracEdgeID = \"" + id + "\" and catType = \"8\"";
				ArrayList<BaseBean> mBeanList = mAppEngine.getInfoList(10, wCond);
				if(mBeanList != null && mBeanList.size()>0){
					PracticeBean mPracBean =(PracticeBean) mBeanList.get(0);
					if(mPracBean != null){
						if(!mPracBean.isComp()){
							mPracBean.setComp(true);
							Date currDate =new Date();
							DateBean mDBean=new DateBean();
							mDBean.setLongDate(currDate.getTime());
							mPracBean.setWriteTime(mDBean);
							ArrayList<BaseBean> mList=new ArrayList<BaseBean>();
							mList.add(mPracBean);
							if(!mAppEngine.updateRow(DeviceTableType.PracticeTable, mList, wCond, null)){
								logError("Inside sendDataToLastActivity() : PracticeTable is not updated.");
							}
						}
					}
				}
			}
			mAStates.moduleID = moduleID;
			mAStates.scenarioID = scnID;
			mAStates.id = id;
			mAStates.modulePath = modulePath;
			IntentHelper.addObjectForKey("intentdata", mAStates);
			mStateMachine.nextState(VideoViewActivity.this, 5, true, 13);
		}else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)){
			if(scnID == null || scnID.length() < 0){ 
				mAStates.moduleID = moduleID;
				mAStates.scenarioID = scnID;
				mAStates.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mAStates);
				mStateMachine.nextState(VideoViewActivity.this, 11, true, 13);
				return;
			}
			String mWCond = "scnEdgeID =\"" +scnID + "\"  and catType in(8) ";
			ArrayList<BaseBean> mExBeanList = mAppEngine.getInfoList(8, mWCond);
			if(mExBeanList == null || mExBeanList.size() <= 0){
				mAStates.moduleID = moduleID;
				mAStates.scenarioID = scnID;
				mAStates.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mAStates);
				mStateMachine.nextState(VideoViewActivity.this, 11, true, 13);
				return;
			}
			int size = mExBeanList.size();
			for (int i = 0; i < size; i++) {
				ExerciseBean mExBean = (ExerciseBean)mExBeanList.get(i);
				if(mExBean != null){
					mWCond = "exEdgeID =\"" + mExBean.getExEdgeID() + "\"  and catType in(21) ";
					ArrayList<BaseBean> mPracBeanList = mAppEngine.getInfoList(10, mWCond);
					if(mPracBeanList == null || mPracBeanList.size() <= 0){
						mAStates.moduleID = moduleID;
						mAStates.scenarioID = scnID;
						mAStates.modulePath = modulePath;
						IntentHelper.addObjectForKey("intentdata", mAStates);
						mStateMachine.nextState(VideoViewActivity.this, 11, true, 13);
						return;
					}
					int size1 = mPracBeanList.size();
					for (int j = 0; j < size1; j++) {
						PracticeBean mPracBean = (PracticeBean)mPracBeanList.get(j);
						if(mPracBean != null && mPracBean.getCatType() == 21){
							mAStates.assesmentID = mPracBean.getPracEdgeID();
							mAStates.modulePath = modulePath;
							mAStates.exerciseType = 1;
							IntentHelper.addObjectForKey("intentdata", mAStates);									
							setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Mcq Practice");
							AppConstant.MCQDASHBOARD_MCQEDGEID = id;
							if(mPracBeanList != null && mPracBeanList.size()>0){
								mPracBean = (PracticeBean) mPracBeanList.get(0);
								if(mPracBean != null){
									AppConstant.MCQDASHBOARD_PRACNAME = mPracBean.getName();
								}else{
									AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
								}
							}else{
								AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
							}
							if(mPracBean != null && !mPracBean.getData().equals("")){
								mStateMachine.nextState(VideoViewActivity.this, 28, true, 13);
							}else{
								mAStates.moduleID = moduleID;
								mAStates.scenarioID = scnID;
								mAStates.modulePath = modulePath;
								IntentHelper.addObjectForKey("intentdata", mAStates);
								mStateMachine.nextState(VideoViewActivity.this, 11, true, 13);
								return;
							}
						}
					}
				}
			}
		}
		if(excerciseType == 8){
			if(id != null && instructionType == 19){
			//	 updating PracticeTable for complete
			String wCond ="pracEdgeID = \"" + id + "\" and catType = \"8\"";
			ArrayList<BaseBean> mBeanList = mAppEngine.getInfoList(10, wCond);
			if(mBeanList != null && mBeanList.size()>0){
				PracticeBean mPracBean =(PracticeBean) mBeanList.get(0);
				if(mPracBean != null){
					if(!mPracBean.isComp()){
						mPracBean.setComp(true);
						Date currDate =new Date();
						DateBean mDBean=new DateBean();
						mDBean.setLongDate(currDate.getTime());
						mPracBean.setWriteTime(mDBean);
						ArrayList<BaseBean> mList=new ArrayList<BaseBean>();
						mList.add(mPracBean);
						if(!mAppEngine.updateRow(DeviceTableType.PracticeTable, mList, wCond, null)){
							logError("Inside sendDataToLastActivity() : PracticeTable is not updated.");
						}
					}
				}
			}
		}
		/**
		 * sending data back to last activity
		 */
		mAStates.moduleID = moduleID;
		mAStates.scenarioID = scnID;
		mAStates.id = id;
		mAStates.modulePath = modulePath;
		IntentHelper.addObjectForKey("intentdata", mAStates);
		mStateMachine.nextState(VideoViewActivity.this, 5, true, 13);
		}else{
			// Update the completion status of the scn
			String compStatus = "C"; // C = Complete
			//checking if question is complete or not at exExId level 
			for (int iCount = 0; iCount < mConvDataList.size(); iCount++) {
				String wCond = "textID = \"" + mConvDataList.get(iCount).getTextID() + "\"";
				ArrayList<BaseBean> mQBeanList = mAppEngine.getInfoList(14, wCond);
				if (mQBeanList != null && mQBeanList.size() > 0) {
					QuestionBean mQBean = (QuestionBean) mQBeanList.get(0);
					if (!mQBean.isComplete()) {
						compStatus = "NC";
					}
				}
			}
			AppUtility.saveComponentStatus(exerciseID, compStatus,"");
			mAStates.moduleID = moduleID;
			mAStates.scenarioID = scnID;
			mAStates.modulePath = modulePath;
			IntentHelper.addObjectForKey("intentdata", mAStates);
			mStateMachine.nextState(VideoViewActivity.this, 11, true, 13);	
		}
		logDebug("Exit sendDataToLastActivity()");
	}	
	/**
	 * Attaches a media controller to the video view
	 */
	private void showSeekBar(){
		// Each time the transcript panel closes, a new MediaController anchored to the video view
		// is attached.
		MediaController mm = new MediaController(this);
	    mm.setAnchorView(videoview);
	    videoview.setMediaController(mm);
	}
	/**
	 * Removes the media controller from the video view
	 */
	private void hideSeekBar(){
		// Removes the controller while the full transcript panel is open; showSeekBar attaches a
		// new one when the panel closes.
		videoview.setMediaController(null);		
	}	

	/**
	 * Moves to the next entry after a clip ends, fails near its end, or is skipped, and uses
	 * category and mode to decide the step. Reaching the end of the list leaves through
	 * sendDataToLastActivity. The size-and-count check fires only for a non-empty list.
	 */
	private void playScenario(){
		logDebug("Inside playScenario()");
		autoScroll += 100;
		logDebug("Inside setOnVideoCompletionListener() : autoScroll "+autoScroll);
				switch(excerciseType){
				case 6:
					// Category 6 plays every entry in order and moves the tab highlight along with
					// it.
					mConvDataCount++;
					/** check end of list **/
					if(mConvDataList != null && mConvDataList.size()>0 && mConvDataList.size() <= mConvDataCount){
						/** send data back to last activity **/
						sendDataToLastActivity();
						return;
					}			                    		
					/** highlight the tab of the current video **/
					selectVideoTab(getVideoPath());
					/** Initialize player **/
					initializePlayer();
					break;
				case 8:
					switch(instructionType){
					// Mode 18 plays every entry in order without moving the tab highlight, since
					// the tab row is hidden outside mode 26.
					case 18:							 
						mConvDataCount++;
						/** check end of list **/
						if(mConvDataList != null && mConvDataList.size()>0 && mConvDataList.size() <= mConvDataCount){
							/** send data back to last activity **/
							sendDataToLastActivity();
							return;
						}
						/** Initialize player **/
						initializePlayer();
						break;
					case 19:
						// Incremented on every advance in mode 19, whether skipped or not; the
						// recorder receives the value as seqNo.
						ansRecCount++;
						if(!isQVideoSkip){
							mConvDataCount++;
							/** check end of list **/
							if(mConvDataList != null && mConvDataList.size()>0 && mConvDataList.size() <= mConvDataCount){								
								/** send data back to last activity **/
								sendDataToLastActivity();
								return;
							}else{
								// An answer next means the user's turn. The entry and its context
								// go to the recorder screen (state 14) through IntentHelper. The
								// player is released before that screen opens, and onResume builds
								// a new one on return.
								try{ 
									// Checking if next conversation unit is question or answer...
									// if Answer then record user's voice
									if(mConvDataList.get(mConvDataCount).getTag().equalsIgnoreCase("answer")){
										/**
										 * praparing ConversationData object and sending to mediaView 
										 */
										mConvDataObj = mConvDataList.get(mConvDataCount);
										ActivityState alist = new ActivityState();
										alist.mConvDataObj = mConvDataObj;
										alist.scnName = scnName;
										alist.moduleID = moduleID;
										alist.scenarioID = scnID;
										alist.exerciseID = exerciseID;
										alist.seqNo=ansRecCount;
										alist.isVideo = isVideo;
										/**
										 * sending data to mediaview scn
										 */
										IntentHelper.addObjectForKey("intentdata", alist);
										/**
										 * opening the mediaview Scn to record the answer
										 */
										AppConstant.HOME_COUNTER++;
										// The counter was raised just above, and onPause adds to
										// it again; this flag tells onResume to step past the
										// recorded answer when the screen comes back.
										isCameraOpen=true;
										if(player!=null){
											player.release();
											player=null;
										}
										mStateMachine.nextState(VideoViewActivity.this, 14, false, 13);
									}else{
										initializePlayer();		
									}
								}catch (Exception e) {
									// Failures here are only logged, and nothing else happens.
									Log.d("Inside Play_Scenario","Inside Play Scenario: Error"+e.getMessage());
								}
							}
						}else{
							// On the skip path, the count+1 check keeps the get below inside the
							// list, and a following answer is jumped over so the question after it
							// plays next. With entries Q0 A1 Q2 A3 and the count at 0, A1 is
							// skipped and Q2 plays. Skipping again at 2 jumps past A3 to index 4,
							// and the screen leaves.
							isQVideoSkip=false;
							/** check end of list **/
							if(mConvDataList != null && mConvDataList.size()>0 && mConvDataList.size() <= (mConvDataCount+1)){						
								/** send data back to last activity **/
								sendDataToLastActivity();
								return;
							}else{
								if(mConvDataList.get(mConvDataCount+1).getTag().equalsIgnoreCase("answer")){
									mConvDataCount += 2;
								}else{
									mConvDataCount++;
								}
								/** check end of list **/
								if(mConvDataList != null && mConvDataList.size()>0 && mConvDataList.size() <= mConvDataCount){						
									/** send data back to last activity **/
									sendDataToLastActivity();
									return;
								}
								/** Initialize player **/
								initializePlayer();
							}
						}
						break;
					// Mode 20 plays every entry in order, answers from their recordings. A pending
					// skip first blocks the calling thread for two seconds before advancing.
					case 20:
						if(isQVideoSkip){
							isQVideoSkip=false;
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						mConvDataCount++;
						/** check end of list **/
						if(mConvDataList != null && mConvDataList.size()>0 && mConvDataList.size() <= mConvDataCount){
							/** send data back to last activity **/
							sendDataToLastActivity();
							return;
						}
						/** Initialize player **/
						initializePlayer();
						break;
					case 26:
						// Mode 26 advances like category 6, including moving the tab highlight.
						mConvDataCount++;
						/** check end of list **/
						if(mConvDataList != null && mConvDataList.size()>0 && mConvDataList.size() <= mConvDataCount){	
							/** send data back to last activity **/
							sendDataToLastActivity();
							return;
						}
						selectVideoTab(getVideoPath());
						/** Initialize player **/
						initializePlayer();
						break;
					}
					break;
				// Any other category only logs, and the finished clip stays where it ended.
				default:
					logDebug("Inside setOnVideoCompletionListener() : onCompletion() :  Unknown Type.");
					break;
				}
		logDebug("Exit playScenario()");
	}

	/***
	 * Highlights the tab button whose video path matches the given path
	 */
	private void selectVideoTab(String tabNameId)
	{
		// Compares each tab's stored path with the given one, ignoring case. Matching tabs get the
		// highlight colours and all others the normal style. A null path resets every tab, and
		// tabs that share a path are highlighted together.
		for(Button incat:tempIncatButtons)
		{
			String tag=(String) incat.getTag(R.integer.tempvideopath);
			
			if(tabNameId!=null && tabNameId.equalsIgnoreCase(tag))
			{
				incat.setBackgroundResource(R.color.LightBlue);
				incat.setTextColor(getResources().getColor(android.R.color.white));
			}
			else
			{
				incat.setBackground((mResources.getDrawable(R.drawable.tag_tab_click)));
				incat.setTextColor(getResources().getColor(android.R.color.black));
			}
		}
	}
	/**
	 * set name for Question/Answer tab placed at bottom of playerlayout.
	 * @param tagName
	 */
	private void setVideoTag(String tagName,int num) {
		// Creates one tab button for the entry at index num. The index and the entry's path are
		// stored as tags, read by the click handler and by selectVideoTab.
		logDebug("Inside setVideoTag()");
		// A missing tag becomes NA; such buttons are kept in tempIncatButtons but never added to
		// the row.
		if(tagName == null || tagName.length() <= 0){
			tagName = "NA";
		}
		Button incat = new Button(mContext);
		LinearLayout.LayoutParams lParam;
		
		// Extra-large screens get 60dp tall tabs and all others 40dp; the 1px right margin
		// separates neighbouring tabs.
		if(isxLarge(mContext))
			lParam=new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					(int) mResources.getDimension(R.dimen.dim_60dp));
		else
			lParam=new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					(int) mResources.getDimension(R.dimen.dim_40dp));
		
		lParam.setMargins(0, 0, 1, 0);
		incat.setLayoutParams(lParam);
		
		incat.setText(tagName);
		incat.setTag(num+"");
		// tempGetVideoPath also overwrites mConvDataObj and textID; setVideoViewData resets them
		// after all tabs are built.
		incat.setTag(R.integer.tempvideopath, tempGetVideoPath(num));
		incat.setTextColor(mResources.getColor(R.color.fd_text_color));
		
		incat.setBackground((mResources.getDrawable(R.drawable.tag_tab_click)));

		incat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tab tap sets the play index to its entry and restarts playback there; in mode
				// 19 getVideoPath may still move past an answer.
				seekTime=0;
				String pos=(String) v.getTag();
				mConvDataCount=Integer.parseInt(pos);
				
				String incatPath = getVideoPath();
				selectVideoTab(incatPath);
				initializePlayer();
			}
		});
		tempIncatButtons.add(incat);
		// The comparison ignores case, so a tag spelled na in any case is also left out of the
		// row.
		if(!tagName.equalsIgnoreCase("na"))
		sel_video_ll.addView(incat);
		logDebug("Exit setVideoTag()");
	}

	/**
	 * Flattens the conversation units into mConvDataList in play order: for each unit, its
	 * questions and then its answers. Category 8 keeps only the first answer of each unit, with
	 * its recording path and the "Answer" tag that the enact and review logic test. Other
	 * categories keep every answer, tagged "Answer" too for the end-of-item handling in
	 * onPlayerStateChanged, and add a tab for each. Questions always get a tab and the
	 * "Question" tag. Without conversation beans the method returns early and the list stays
	 * empty.
	 */
	private void setConvDataList() {
		logDebug("Inside setConvDataList()");
		if(mbaseBeanList == null || mbaseBeanList.size() <= 0){
			return;
		}
		if (mConvDataList == null) {
			return;
		}
		// Any tabs from an earlier build are removed before new ones are added.
		sel_video_ll.removeAllViews();;
		sel_video_ll.removeAllViewsInLayout();		
		int mQSize = mbaseBeanList.size();
		for (int iCount = 0; iCount < mQSize; iCount++) {
			ArrayList<BaseBean> mQBean = getQuestionList(iCount);
			if(mQBean != null && mQBean.size() > 0){
				int mQBeanSize = mQBean.size();
				for (int iCount1 = 0; iCount1< mQBeanSize; iCount1++){
					QuestionBean queBean = (QuestionBean) mQBean.get(iCount1);
					if(queBean != null){
						ConversationData mConvDataObj = new ConversationData();
						mConvDataObj.setTextID(queBean.getTextID());
						mConvDataObj.setVideoPath(queBean.getVideoPath());
						mConvDataObj.setConvUnitID(queBean.getConvUnitID());
						mConvDataObj.setTag("Question");
						mConvDataList.add(mConvDataObj);
						setVideoTag(queBean.getTag(),mConvDataList.size()-1);
					}
				}
			}
			ArrayList<BaseBean> mABean = getAnswerList(iCount);
			if(mABean != null && mABean.size() > 0){
				int mABeanSize = mABean.size();
				for (int iCount2 = 0; iCount2< mABeanSize; iCount2++){
					if(excerciseType == 8){
						AnswerBean ansBean = (AnswerBean) mABean.get(0);
						if(ansBean != null){
							ConversationData mConvDataObj = new ConversationData();
							mConvDataObj.setTextID(ansBean.getTextID());
							mConvDataObj.setConvUnitID(ansBean.getConvUnitID());
							mConvDataObj.setVideoPath(ansBean.getPlayPath());
							mConvDataObj.setRecPath(ansBean.getRecAudioPath());
							mConvDataObj.setTag("Answer");
							mConvDataList.add(mConvDataObj);
							break;
						}
					}else{	
						AnswerBean ansBean = (AnswerBean) mABean.get(iCount2);
						if(ansBean != null){
							ConversationData mConvDataObj = new ConversationData();
							mConvDataObj.setTextID(ansBean.getTextID());
							mConvDataObj.setConvUnitID(ansBean.getConvUnitID());
							mConvDataObj.setVideoPath(ansBean.getPlayPath());
							mConvDataObj.setTag("Answer");
							mConvDataList.add(mConvDataObj);
							setVideoTag(ansBean.getTag(),mConvDataList.size()-1);
						}
					}
				}
			} 
		}
		logDebug("Exit setConvDataList()");
	}

	/**
	 * Returns the list 14 rows for the conversation unit at iCount, matched by its convUnitID. A
	 * failed cast or query is logged and gives null, as does an empty mbaseBeanList.
	 */
	private ArrayList<BaseBean> getQuestionList(int iCount) {
		logDebug("Inside getQuestionList()");
		ArrayList<BaseBean> mQBeanList = null;
		if(mbaseBeanList != null && mbaseBeanList.size() > 0){
			try {
				ConversationBean mCBean = (ConversationBean) mbaseBeanList.get(iCount);
				String wCond = "convUnitID = \"" + mCBean.getConvUnitID() + "\"";
				mQBeanList = mAppEngine.getInfoList(14, wCond);
			} catch (Exception e) {
				logError("Inside getQuestionList() Exception : "+e);
			}
			logDebug("Exit getQuestionList()");
			return mQBeanList;
		}
		return null;
	}	

	/**
	 * Does the same lookup as getQuestionList against list 15, whose rows setConvDataList reads as
	 * AnswerBean.
	 */
	private ArrayList<BaseBean> getAnswerList(int iCount) {
		logDebug("Inside getAnswerList()");
		ArrayList<BaseBean> mABeanList = null;
		if(mbaseBeanList != null && mbaseBeanList.size()>0){
			try {
				ConversationBean mCBean = (ConversationBean) mbaseBeanList.get(iCount);
				String wCond = "convUnitID = \"" + mCBean.getConvUnitID() + "\"";
				mABeanList = mAppEngine.getInfoList(15, wCond);
			} catch (Exception e) {
				logError("Inside getAnswerList() Exception : "+e);
			}
			logDebug("Exit getAnswerList()");
			return mABeanList;
		}
		return null;
	}

	@SuppressWarnings("unused")
	private int[] getTranscriptLengthArray(){
		logDebug("Inside getTranscriptLengthArray()");
		int[] tLenArray = new int[1];
		tLenArray[0]=0;
		if(mConvDataList == null || mConvDataList.size() <= 0) return tLenArray;
		int size = mConvDataList.size();
		tLenArray = new int[size];
		for(int i=0; i< size; i++){
			ConversationData mCovData = mConvDataList.get(i);
			if(mCovData == null) continue;
			String textID = mCovData.getTextID();
			tLenArray[i] = getTranscriptLength(textID);
		}
		logDebug("Exit getTranscriptLengthArray()");
		return tLenArray;
	}
	@SuppressWarnings("unused")
	private int getTranscriptLength(String textID){
		try{
			ArrayList<BaseBean> mTSList = getTextSegmentList(textID);
			StringBuilder sbBuilder = new StringBuilder();
			/** add segment text if exists  */
			if (mTSList != null && mTSList.size() >= 0) {
				int mSize = mTSList.size();
				for (int position = 0; position < mSize; position++) {
					TextSegmentBean mTsBean = (TextSegmentBean) mTSList.get(position);
					if (mTsBean != null) {
						if (mTsBean.getSimpleText() != null) {
							sbBuilder.append(mTsBean.getSimpleText());
						}
						if (mTsBean.getClickText() != null) {
							sbBuilder.append(mTsBean.getSimpleText());
						}
					}
				}
			}
		}catch (Exception e) { }
		return 0;
	}
	/**
	 * Builds the full transcript from the text of all conversation units
	 * @return
	 */
	private  String getFullTrascript() {
		// For every entry in play order, joins the simple and clickable text of its segments and
		// adds a blank line after each entry. Entries without segments add nothing, and an empty
		// list gives an empty string. At the end, literal backslash-n sequences stored in the text
		// become real line breaks.
		logDebug("Inside getFullTrascript()");
		if(mConvDataList == null || mConvDataList.size() <= 0){
			logError("Inside getFullTrascript() : mConvDataList is null.");
			return "";
		}
		int size = mConvDataList.size();
		String fulltransScript="";
		for(int i=0; i< size; i++){
			ConversationData mCovData = mConvDataList.get(i);
			if(mCovData == null) continue;
			String mSimpleStr = "";
			String textID = mCovData.getTextID();
			ArrayList<BaseBean> mTSList = getTextSegmentList(textID);
			if (mTSList != null && mTSList.size() > 0) {
				int mSize = mTSList.size();
				for (int position = 0; position < mSize; position++) {
					TextSegmentBean mTsBean = (TextSegmentBean) mTSList.get(position);
					if (mTsBean != null) {
						if (mTsBean.getSimpleText() != null) {
							mSimpleStr = mSimpleStr + mTsBean.getSimpleText();
						}
						if (mTsBean.getClickText() != null) {
							mSimpleStr = mSimpleStr + mTsBean.getClickText();
						}
					}
				}
				fulltransScript=fulltransScript+mSimpleStr+"\n\n";
			}
		}
		logDebug("Exit getFullTrascript()");
		return  fulltransScript.replace("\\n", "\n");
	}
	/**
	 * setting transcript into TextView
	 * @param textID
	 */
	@SuppressWarnings("deprecation")
	private void setTranscript(String textID) {
		// Shows the transcript of one entry with its clickable words in orange. The display text
		// comes from getTransScript, and the loop then rebuilds the same text segment by segment
		// to find where each clickable part starts and ends.
		logDebug("Inside setTranscript()");
		ArrayList<BaseBean> mTSList = getTextSegmentList(textID);
		// With no segments the method returns before touching the view, so the previous transcript
		// and isTranscriptExist stay as they were.
		if(mTSList == null || mTSList.size() <= 0){
			return;
		}
		int mSize = mTSList.size();
		SpannableString mSpString = new SpannableString( getTransScript(mTSList));
		String simpleTScript = "";
		String clickTScript = "";
		String tempStr = "";
		/** add segment text if exists  */
		for (int position = 0; position < mSize; position++) {
			TextSegmentBean mTsBean = (TextSegmentBean) mTSList.get(position);
			if (mTsBean != null) {
				if (mTsBean.getSimpleText() != null) {
					simpleTScript = simpleTScript + mTsBean.getSimpleText();
				}
				// The offsets follow getTransScript, which puts a space before and after each
				// clickable text. For a simple segment Hi followed by the clickable text there,
				// the display reads "Hi there ". simpleTScript becomes "Hi " (3 chars) and tempStr
				// "Hi there " (9 chars), so the span covers 3 to 9.
				if (mTsBean.getClickText() != null) {
					simpleTScript +=  " ";
					logDebug("Inside setTranscript() : simpleTScript "+simpleTScript.length());
					clickTScript   =  mTsBean.getClickText()+ " ";
					tempStr= simpleTScript + clickTScript;
					logDebug("Inside setTranscript() : clickTScript "+mTsBean.getClickText().length());
					logDebug("Inside setTranscript() : tempStr "+tempStr.length());
					try{
						mSpString.setSpan(new MyClickableSpan(mTsBean.getClickItemId()), simpleTScript.length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						mSpString.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.Orange3)), simpleTScript.length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						simpleTScript+=clickTScript; 
					}catch (Exception e) {
						// A span that fails, for example because its range runs past the end of
						// the text, is logged and skipped; later segments still get their spans.
						logError("Inside setTranscript() : Exception  "+e);
					}
				}
			}
		}
		logDebug("Inside setTranscript() : mSpString "+mSpString.toString().replace("\\n", "\n"));
		transScript_tv.setText(mSpString);
		// LinkMovementMethod routes taps on the text to the ClickableSpan objects.
		transScript_tv.setMovementMethod(LinkMovementMethod.getInstance());
		if(mSpString.length() == 0){
			isTranscriptExist=false;
		}else{
			isTranscriptExist=true;
		}
		 
		logDebug("Exit setTranscript()");
	}
	/**
	 * this method reads string from textSegmentList and returns complete transcript
	 * @param mTSList
	 * @return
	 */
	private String getTransScript(ArrayList<BaseBean> mTSList) {
		// Joins the segments in order, turning each literal backslash-n into a space and a real
		// line break and padding each clickable text with spaces. An empty or null list gives an
		// empty string.
		StringBuilder sbBuilder = new StringBuilder();
		if (mTSList != null && mTSList.size() > 0) {
			int mSize = mTSList.size();
			/**
			 * add segment text if exists
			 */
			for (int position = 0; position < mSize; position++) {
				TextSegmentBean mTsBean = (TextSegmentBean) mTSList.get(position);
				if (mTsBean != null) {
					if (mTsBean.getSimpleText() != null) {
						sbBuilder.append(mTsBean.getSimpleText().replace("\\n", " \n"));
					}
					if (mTsBean.getClickText() != null) {
						/** adding space Before & after  clickable text*/
						sbBuilder.append(" " + mTsBean.getClickText().replace("\\n", " \n") + " ");
					}
				}
			}
			return sbBuilder.toString();
		}
		return "";
	}
	/**
	 * Default Span for Clickable text
	 * 
	 */
	private class MyClickableSpan extends ClickableSpan {

		/** Clickable item id*/
		@SuppressWarnings("unused")
		private String clickItemID;
		/**
		 * Constructor to initialize class variables.
		 */
		public MyClickableSpan(String clickItemID) {
			super();
			this.clickItemID=clickItemID;
		}

		/**
		 * A tap on a marked word does nothing; the span only marks the range.
		 */
		@Override
		public void onClick(View v) {
			// Do Nothing
		}

		/**
		 * Leaving the paint unchanged drops the underline and link colour that a ClickableSpan
		 * normally draws; the orange comes from the separate ForegroundColorSpan.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			// Do Nothing
		}
	}
	/**
	 * Errors from the video view are only logged; returning false leaves the platform's default
	 * error handling in place.
	 */
	private void setOnVideoOnErrorListener(){
		logDebug("Inside setOnVideoOnErrorListener()");
		videoview.setOnErrorListener( new android.media.MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				logDebug("Inside onError() videoview : onClick() : what " +what +" extra : "+extra);
				return false;
			}
		});	
		logDebug("Exit setOnVideoOnErrorListener()");
	}
	/**
	 * Returns the first category 8 practice row (list 10) attached to exerciseID, or null when
	 * there is none. userTracking takes the mode-specific edge ids from it.
	 */
	private PracticeBean getPracticeBean(){
		String wCond = "exEdgeID = \"" + exerciseID + "\" and catType = \"8\"";
		ArrayList<BaseBean> mBeanList = mAppEngine.getInfoList(10, wCond);
		if(mBeanList != null && mBeanList.size()>0){
			PracticeBean mPracBean =(PracticeBean) mBeanList.get(0);
			return mPracBean;
		}

		return null;
	}

	/**
	 * The category 6 exercise row sets the header first. Modes 18, 19 and 20 then overwrite it
	 * with the course name, so the later assignment wins.
	 */
	private void setHeader(){
		String wCond = "exEdgeID = \"" + exerciseID + "\" and catType = \"6\"";
		ArrayList<BaseBean> mExList = mAppEngine.getInfoList(8, wCond);
		if(mExList!=null && mExList.size()>0){
			ExerciseBean mExBEan = (ExerciseBean)mExList.get(0);
			header_tv.setText(mExBEan.getName());
		}
		switch(instructionType){
		case 18:
		case 19:
		case 20:
			header_tv.setText(AppConfig.COURSE_NAME);
			break;
		}
	}

	/**
	 * Writes one tracking row for the visit. It needs the module and scenario ids and at least one
	 * conversation bean, whose ideal time drives the score. Modes other than 6, 18, 19, 20 and 26
	 * log and write nothing.
	 */
	private void userTracking() {
		logDebug("Inside userTracking()");
		if(moduleID == null || scnID == null){
			logError("Inside userTracking() : id is null.");
			return;
		}
		if(mbaseBeanList != null && mbaseBeanList.size()>0){
			ConversationBean mCBean = (ConversationBean)mbaseBeanList.get(0);
			if(mCBean == null){
				logError("Inside userTracking() : mCBean is null.");
				return;
			}
			int idealTIme = mCBean.getIdealTime();
			endTime = new Date().getTime();
			switch(instructionType){
			case 6:
				logDebug("Inside userTracking() CONCEPT_XML : idealTime : "+idealTIme +" edgeID : "+edgeID+" startTime : "+startTime+" endTime : "+endTime);
				break;						
			case 26:
				logDebug("Inside userTracking() Conversation : idealTime : "+idealTIme +" edgeID : "+id+" startTime : "+startTime+" endTime : "+endTime);
				// Mode 26 tracks the visit under the practice id, and status saving uses the same
				// id afterwards.
				edgeID = id;
				break;						
			// Watch, enact and review each take their own edge id from the practice row; without
			// that row nothing is written.
			case 18:
				PracticeBean mPBean = getPracticeBean();
				if(mPBean == null){
					logError("Inside userTracking() : PracticeBean is null.");
					return;
				}
				edgeID = mPBean.getWatchEdgeID();
				logDebug("Inside userTracking() WATCH_OBSERVE : idealTime : "+idealTIme +" edgeID : "+edgeID+" startTime : "+startTime+" endTime : "+endTime);
				break;						
			case 19:
				PracticeBean mPBean1 = getPracticeBean();
				if(mPBean1 == null){
					logError("Inside userTracking() : PracticeBean is null.");
					return;
				}
				edgeID = mPBean1.getEnactEdgeID();
				logDebug("Inside userTracking() ENACT_SCN : idealTime : "+idealTIme +" edgeID : "+edgeID+" startTime : "+startTime+" endTime : "+endTime);
				break;						
			case 20:
				PracticeBean mPBean2 = getPracticeBean();
				if(mPBean2 == null){
					logError("Inside userTracking() : PracticeBean is null.");
					return;
				}	
				edgeID = mPBean2.getReviewEdgeID();	
				logDebug("Inside userTracking() REVIEW : idealTime : "+idealTIme +" edgeID : "+edgeID+" startTime : "+startTime+" endTime : "+endTime);
				break;
			default:
				logDebug("Inside userTracking() ");
				return;
			}
			/** 
			 * inserting data of userTracking into TrackingTable
			 */
			ArrayList<BaseBean> mBeanList = new ArrayList<BaseBean>();
			TrackingBean mTBean = new TrackingBean();
			mTBean.setModuleID(moduleID);
			mTBean.setScenarioID(scnID);
			mTBean.setEdgeID(edgeID);
			mTBean.setCourseCD(AppConfig.COURSE_CODE);
			mTBean.setPackage_code(ReleaseConstant.Static_Licence_Key);
			mTBean.setTrackType(instructionType);
			mTBean.setComplete(true);
			mTBean.setStartTime(new DateBean(startTime));
			mTBean.setEndTime(new DateBean(endTime));
			// Spent time is converted from milliseconds to whole seconds before scoring. startTime
			// is set in onCreate, so a visit of 95500 ms counts as 95 s.
			mTBean.setUsageScore(getUserTrackScore(idealTIme, (endTime-startTime)/1000));
			mBeanList.add(mTBean);
			if(mAppEngine.inserIntoDb(DeviceTableType.TrackingTable , mBeanList) <= 0){
				logError("Inside userTracking() : TrackingTable data not inserted.");
			}
			logDebug("Exit userTracking()");
		}else{
			logError("Inside userTracking() : mbaseBeanList is null.");
		}
	}

	/**
	 * Scores from 5 down to 1 by how close the spent seconds are to the ideal: within 15% gives 5,
	 * within 25% gives 4, within 50% gives 3, within 80% gives 2, and anything further gives 1.
	 * Bounds are inclusive and the first match wins. With an ideal of 100, 85 to 115 scores 5, 120
	 * scores 4, 140 scores 3, 170 scores 2 and 200 scores 1.
	 */
	private int getUserTrackScore(final int idealTime,final long spentTime){
		int usageScore = 1;
		// A zero or negative ideal time gives the lowest score of 1 without any comparison.
		if (idealTime <= 0) {
			logError("Inside getUserTrackScore() : idealTime is zero");
			return usageScore;
		}
		float score5MinRg = (float) (idealTime - (idealTime * .15));
		float score5MaxRg = (float) (idealTime + (idealTime * .15));
		float score4MinRg = (float) (idealTime - (idealTime * .25));
		float score4MaxRg = (float) (idealTime + (idealTime * .25));
		float score3MinRg = (float) (idealTime - (idealTime * .5));
		float score3MaxRg = (float) (idealTime + (idealTime * .5));
		float score2MinRg = (float) (idealTime - (idealTime * .8));
		float score2MaxRg = (float) (idealTime + (idealTime * .8));
		if (spentTime >= score5MinRg && spentTime <= score5MaxRg) {/**near by range*/
			usageScore = 5;
		}else if((spentTime >= score4MinRg && spentTime <= score5MinRg) || (spentTime >= score5MaxRg && spentTime <= score4MaxRg)){
			usageScore = 4;
		}else if((spentTime >= score3MinRg && spentTime <= score4MinRg) || (spentTime >= score4MaxRg && spentTime <= score3MaxRg)){
			usageScore = 3;
		}else if((spentTime >= score2MinRg && spentTime <= score3MinRg) || (spentTime >= score3MaxRg && spentTime <= score2MaxRg)){
			usageScore = 2;
		}
		return usageScore;
	}
	
	/**
	 * Delegates to the application object; passing true attaches the shared bandwidth meter to the
	 * data sources it creates.
	 */
	private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
	    return ((DemoApplication) getApplication())
	        .buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
	  }

	  /**
	   * Picks the ExoPlayer source type from the URI's extension, or from overrideExtension when
	   * one is given. initializePlayer always passes null, so the path decides. Local .mp4 and
	   * .wav paths reach the extractor branch, and an unknown type throws IllegalStateException.
	   */
	  private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
	    int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
	        : Util.inferContentType("." + overrideExtension);
	    switch (type) {
	      // For DASH and SmoothStreaming, manifests load through a factory without the bandwidth
	      // meter, while chunks load through the metered mediaDataSourceFactory.
	      case C.TYPE_DASH:
	        return new DashMediaSource(uri, buildDataSourceFactory(false),
	            new DefaultDashChunkSource.Factory(mediaDataSourceFactory), mainHandler, eventLogger);
	      case C.TYPE_SS:
	        return new SsMediaSource(uri, buildDataSourceFactory(false),
	            new DefaultSsChunkSource.Factory(mediaDataSourceFactory), mainHandler, eventLogger);
	      case C.TYPE_HLS:
	        return new HlsMediaSource(uri, mediaDataSourceFactory, mainHandler, eventLogger);
	      case C.TYPE_OTHER:
	    	  	// Recordings are opened here through a local file source to resolve the URI, then
	    	  	// closed again. The factory hands the extractor a new local file source each time,
	    	  	// which reads from the URI resolved on open. If open fails, the trace is printed and
	    	  	// the source is still built.
	    	  	if(isRecorded){
	    	  		DataSpec dataSpec = new DataSpec(uri);
	    	  		final DefaultDataSource dataSource=new DefaultDataSource(mContext, null,new FileDataSource());
	    	  		try {
						dataSource.open(dataSpec);
					} catch (IOException e) {
						e.printStackTrace();
					}
	    	  		final Uri openedUri = dataSource.getUri();
	    	  		try {
						dataSource.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
	    	  		DataSource.Factory fileDataSourceFactory = new DataSource.Factory() {
	    	  			  @Override
	    	  			  public DataSource createDataSource() {
	    	  			    return new DefaultDataSource(mContext, null,new FileDataSource());
	    	  			  }
	    	  			};
	    	  			return new ExtractorMediaSource(openedUri,fileDataSourceFactory, new DefaultExtractorsFactory(), mainHandler,
	 	    	          eventLogger);
	    	  	}else{
		        return new ExtractorMediaSource(uri, mediaDataSourceFactory, new DefaultExtractorsFactory(), mainHandler,
		            eventLogger);}
	      default: {
	        throw new IllegalStateException("Unsupported type: " + type);
	      }
	    }
	  }

	  /**
	   * Created in onCreate; every media source reports its events through it to eventLogger.
	   */
	  private Handler mainHandler=null;
	  /**
	   * Recreated with every player, where it is attached as listener, debug output and metadata
	   * output.
	   */
	  private EventLogger eventLogger;
	  private DataSource.Factory mediaDataSourceFactory;
	  private DefaultTrackSelector trackSelector;
	  /**
	   * Neither resume field is assigned in this class, so both keep their default value of 0.
	   */
	  private int resumeWindow;
	  private long resumePosition;
	
	
	  /**
	   * One meter shared by all players, both for adaptive track selection and for the metered
	   * data source factory.
	   */
	  private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
	  /**
	   * One-element arrays rebuilt by initializePlayer, holding the current media URI and no
	   * extension override.
	   */
	  private  Uri[] uris;
	  private String[] extensions;
	  
	  /**
	   * Plays the entry at mConvDataCount in a brand new player. Any old player is released first,
	   * so needNewPlayer is always true below. Past the end of the list the screen is left
	   * instead.
	   */
	  private void initializePlayer() {
		  if(player!=null)
		  player.release();
		  player=null;
		  if(mConvDataList != null && mConvDataList.size()>0 && mConvDataList.size() <= mConvDataCount){						
				/** send data back to last activity **/							
				sendDataToLastActivity();
				return;
			}
		    boolean needNewPlayer = player == null;
		    if (needNewPlayer) {
		      AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
		          new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
		      trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
		      DefaultRenderersFactory mFactory=new DefaultRenderersFactory(this, null, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF, 0);
		      player = ExoPlayerFactory.newSimpleInstance(mFactory, trackSelector);
		      player.addListener(this);

		      eventLogger = new EventLogger(trackSelector);
		      player.addListener(eventLogger);
		      player.setAudioDebugListener(eventLogger);
		      player.setVideoDebugListener(eventLogger);
		      player.setMetadataOutput(eventLogger);

		      // The clip starts playing as soon as it has been prepared.
		      player.setPlayWhenReady(true);

		      // In mode 19 this call may move mConvDataCount past an answer.
		      String videoPath = getVideoPath();
		      String mediaPath;
		      // A null path plays one of two bundled fallback videos, chosen by isRecorded.
		      if(videoPath == null){
		    	  // placeholder video when no media is available
		    	  if(isRecorded){
		    		  mediaPath = "asset:///video_na_a.mp4";
		    	  }else{
		    		  mediaPath = "asset:///video_na.mp4";
		    	  }
		      }else{
		    	  // Stored paths are joined to the storage root from AppConfig.
		    	  mediaPath = AppConfig.SDCARD_ROOTPATH+videoPath;
		      }
		      LinearLayout ll=(LinearLayout)findViewById(R.id.placeholder);
		      // Audio .wav paths show the layout under R.id.placeholder. Other media hide that
		      // layout and attach the new player to the view, which is looked up again if onCreate
		      // never reached that step.
		      if(mediaPath.indexOf(".wav")>0){
		    	  if(ll!=null){
		    		  ll.setVisibility(View.VISIBLE);
		    	  }
		    	  simpleExoPlayerView.setVisibility(View.VISIBLE);
		      }else{
		    	  if(ll!=null){
		    		  ll.setVisibility(View.GONE);
		    	  }
		    	  if (simpleExoPlayerView == null) {
		    		  simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
		    		  simpleExoPlayerView.setControllerVisibilityListener(this);
		    		  simpleExoPlayerView.requestFocus();
		    	  }
		    	  simpleExoPlayerView.setPlayer(player);
		    	  simpleExoPlayerView.setVisibility(View.VISIBLE);
		      }
		      setTranscript(textID);
		      // The transcript bar shows only in portrait, when transcripts are allowed and
		      // present, and only in mode 18, mode 26 or category 6. Otherwise it is hidden,
		      // except in mode 19, which keeps whatever state the bar already had.
		      if(isTranscriptExist && showTranscript && (instructionType == 18 || instructionType == 26 || excerciseType == 6) && !isLandscapeMode){
		    	  show_trans_tv.setVisibility(View.VISIBLE);
		    	  bottom_rl.setVisibility(View.VISIBLE);
		      }else if(instructionType != 19){
		    	  show_trans_tv.setVisibility(View.GONE);
		    	  bottom_rl.setVisibility(View.GONE);
		      }

		      uris = new Uri[] {Uri.parse(mediaPath)};
		      extensions = new String[] {null};
		      if (Util.maybeRequestReadExternalStoragePermission(this, uris)) {
		        // The player will be reinitialized if the permission is granted.
		        return;
		      }
		      MediaSource[] mediaSources = new MediaSource[uris.length];
		      for (int i = 0; i < uris.length; i++) {
		        mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
		      }
		      MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
		          : new ConcatenatingMediaSource(mediaSources);
		      // resumeWindow stays 0, which never equals C.INDEX_UNSET. The player therefore
		      // always seeks to window 0 at position 0, and prepare keeps that position instead of
		      // resetting it.
		      boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
		      if (haveResumePosition) {
		        player.seekTo(resumeWindow, resumePosition);
		      }
		      player.prepare(mediaSource, !haveResumePosition, false);
		    }
		  }

	  @Override
	  public void onTimelineChanged(Timeline timeline, Object manifest) {
	    // Do nothing.
	  }

	  @Override
	  public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
	    // Do nothing.
	  }

	  @Override
	  public void onLoadingChanged(boolean isLoading) {
	    // Do nothing.
	  }

	  /**
	   * Acts only on STATE_ENDED reached while playing (a pause after the end reports it again). In modes 18, 6 and 26 the finished item's answer or question row
	   * is marked complete, which sendDataToLastActivity later reads for the component status.
	   * playScenario then moves on. mConvDataObj must already be set by getVideoPath.
	   */
	  @Override
	  public void onPlayerStateChanged(boolean playWhenReady, int state) {
		  if(state==ExoPlayer.STATE_ENDED && playWhenReady){
			  
			  // Modes 19 and 20 mark no rows here; for mode 19 sendDataToLastActivity marks the
			  // practice row complete instead.
			  if(instructionType == 18 || instructionType == 6 || instructionType == 26){
					if(mConvDataObj.getTag().equalsIgnoreCase("answer")){
						String wCond = "textID = \"" + mConvDataObj.getTextID() + "\"";
						ArrayList<BaseBean> mBeanList = mAppEngine.getInfoList(15, wCond);
						if(mBeanList != null && mBeanList.size()>0){
							AnswerBean mABean = (AnswerBean)mBeanList.get(0);
							mABean.setComplete(true);
							ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
							mList.add(mABean);
							mAppEngine.updateRow(DeviceTableType.AnswerTable, mList, wCond, null);
						}
					}else if(mConvDataObj.getTag().equalsIgnoreCase("question")){
						String wCond = "textID = \"" + mConvDataObj.getTextID() + "\"";
						ArrayList<BaseBean> mBeanList = mAppEngine.getInfoList(14, wCond);
						if(mBeanList != null && mBeanList.size()>0){
							QuestionBean mQBean = (QuestionBean)mBeanList.get(0);
							mQBean.setComplete(true);
							ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
							mList.add(mQBean);
							mAppEngine.updateRow(DeviceTableType.QuestionTable, mList, wCond, null);
						}
					}								
			  }
			  playScenario();
		  }
	  }
	  /**
	   * Jumps straight to the component that follows this exercise in AppUtility.mComponentList
	   * and routes by that component's type. If the exercise is last or not found, uid stays empty
	   * and the type stays 0, and the default branch then sets Activity_CompList.ClosedScreen and
	   * finishes. Any exception is printed and the screen stays.
	   */
	  public void openNextComp(View view) {
		  try{
			logDebug("Inside handleHtmlResp()");
			String uid = "";
			// Playback stops before the next screen opens.
			player.stop();
			
	         JSONArray jsonArray = AppUtility.mComponentList; 
	         int compType=0;  	           
	         for (int i = 0; i < jsonArray.length(); i++) {
	            JSONObject jsonObject = jsonArray.getJSONObject(i);	            
	            // Matching is by uid, ignoring case, and only the element directly after the match
	            // is used.
	            if(jsonObject.getString("uid").equalsIgnoreCase(exerciseID)){
	            	if(i+1<jsonArray.length()){
		            	JSONObject jsonObject1 = jsonArray.getJSONObject(i+1);
		            	uid=jsonObject1.getString("uid");
		            	compType=jsonObject1.getInt("type");
		            	break;
	            }}
	        }
	         
	         
			if(uid == null ||  moduleID == null ||scnID == null || modulePath == null){
				logError("Inside handleHtmlResp() : id is null.");
				return;
			}			
			ActivityState mAState = new ActivityState();
			mAState.moduleID = moduleID;
			mAState.scenarioID = scnID;
			PracticeBean mPracBean = null;
			// Each type stores its ids in an ActivityState under intentdata and calls nextState
			// with its own state number. Several types also refresh the shared practice-name
			// constants and fall back to a fixed label when no practice row is found.
			switch(compType){
			case 6: // concept
				mAState.exerciseID = uid;
				mAState.id = uid;
				mAState.enactScn = 6;
				mAState.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mAState);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Cocept");
				mStateMachine.nextState(this, 13, true, 12);
				break;					
			case 7: // activity
				mAState.exerciseID = uid;
				mAState.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mAState);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Activity");
				mStateMachine.nextState(this, 4, true, 12);
				break;					
			case 8: // scenario practice
				mAState.id = uid;
				mAState.modulePath = modulePath;
				String wCond = "pracEdgeID = \"" + uid + "\"";
				ArrayList<BaseBean> mPracList = mAppEngine.getInfoList(10, wCond);
				if(mPracList!=null && mPracList.size()>0){
					PracticeBean mPBean =(PracticeBean) mPracList.get(0);
					if(mPBean != null){
						AppConstant.EC_PRACNAME = mPBean.getName();
					}else{
						AppConstant.EC_PRACNAME = "Role-Play";
					}
				}else{
					AppConstant.EC_PRACNAME = "Role-Play";
				}
				IntentHelper.addObjectForKey("intentdata", mAState);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Scenario Practice");
				mStateMachine.nextState(this, 5, true, 12);
				break;		
			case 10: // vocabulary
				String wCondVu = "pracEdgeID = \"" + uid + "\"";
				ArrayList<BaseBean> mPracListVu = mAppEngine.getInfoList(10, wCondVu);
				if(mPracListVu!=null && mPracListVu.size()>0){
					PracticeBean mPBean =(PracticeBean) mPracListVu.get(0);
					if(mPBean != null){
						AppConstant.VOCAB_PRACNAME = mPBean.getName();
					}else{
						AppConstant.VOCAB_PRACNAME = "Vocabulary";
					}
				}else{
					AppConstant.VOCAB_PRACNAME = "Vocabulary";
				}
				mAState.id = uid;
				mAState.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mAState);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Vocabulary Practice");
				mStateMachine.nextState(this, 16, true, 12);
				break;	
			case 21: // mcq assessment
				mAState.assesmentID = uid;
				mAState.modulePath = modulePath;
				mAState.exerciseType = 1;
				IntentHelper.addObjectForKey("intentdata", mAState);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");
				// With MCQ_PRACTICE set, assessments open state 23. Otherwise the dashboard
				// constants are filled, and state 28 opens only when the practice has data. In one
				// application type, a preference flag stored under the uid allows only one attempt
				// and shows a toast on the second.
				if(ReleaseConstant.MCQ_PRACTICE){
					mStateMachine.nextState(this, 23, true, 12);
				}else{
					AppConstant.MCQDASHBOARD_MCQEDGEID = uid;
					String mCond1 ="pracEdgeID = \"" + uid + "\"";
					ArrayList<BaseBean> mPListBean = mAppEngine.getInfoList(10, mCond1);
					if(mPListBean != null && mPListBean.size()>0){
						 mPracBean = (PracticeBean) mPListBean.get(0);
						if(mPracBean != null){
							AppConstant.MCQDASHBOARD_PRACNAME = mPracBean.getName();
						}else{
							AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
						}
					}else{
						AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
					}
					if(mPracBean != null && !mPracBean.getData().equals("")){
						if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE)){
							SharedPreferences pref = getSharedPreferences ("MyPreferences", 0);
							String status =pref.getString(uid, "false");
							if(status.equalsIgnoreCase("true")){
								Toast.makeText(this, "You can only attempt quiz one time.", Toast.LENGTH_SHORT).show();
							}else{
								mStateMachine.nextState(this, 28, true, 12);
							}
						}else{
							mStateMachine.nextState(this, 28, true, 12);
						}
					}
					
				}
				break;
			case 23: // speed reading
				mAState.assesmentID = uid;
				mAState.modulePath = modulePath;
				mAState.exerciseType = 2;
				IntentHelper.addObjectForKey("intentdata", mAState);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Speed Reading Practice");
				AppConstant.SPEED_EDGEID = uid;
				String wCondSr = "pracEdgeID = \"" + uid + "\"";
				ArrayList<BaseBean> mBeanList = mAppEngine.getInfoList(10, wCondSr);
				if(mBeanList!=null && mBeanList.size()>0){
					mPracBean=(PracticeBean) mBeanList.get(0);
					if(mPracBean != null){
						AppConstant.SPEED_PRACNAME = mPracBean.getName();
					}else{
						AppConstant.SPEED_PRACNAME = "Speed Reading";
					}
				}else{
					AppConstant.SPEED_PRACNAME = "Speed Reading";
				}
				// Speed reading opens only when its practice has data; otherwise nothing happens
				// and the screen stays.
				if(mPracBean != null && !mPracBean.getData().equals("")){
				mStateMachine.nextState(this, 38, true, 12);
				}
				break;
			case 24: // conversation feedback
				mAState.id = uid;
				mAState.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mAState);
				mStateMachine.nextState(this, 39, true, 12);
				break;
			case 22: // game
				
				mAState.id = uid;
				mAState.modulePath = modulePath;
				setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");
				wCond = "pracEdgeID = \"" + uid + "\"";
				mPracList = mAppEngine.getInfoList(10, wCond);
				if(mPracList!=null && mPracList.size()>0){
					mPracBean =(PracticeBean) mPracList.get(0);
					mAState.gameEdgeID = mPracBean.getPracEdgeID();
					if(mPracBean != null && mPracBean.getName() != null){
						IntentHelper.addObjectForKey("Comp_Name", mPracBean.getName());
					}else{
						IntentHelper.addObjectForKey("Comp_Name","Games");
					}
				}
				// A game whose interactive_html preference is 0 opens through the state machine.
				// Any other value opens a web view activity with the data stored under the game's
				// id.
				if(mPracBean != null){
					SharedPreferences pref = getSharedPreferences ("MyPreferences", 0);
					int interactive_html = pref.getInt(mPracBean.getPracEdgeID()+"_interactive_html", 0);
					if (interactive_html==0) {
						IntentHelper.addObjectForKey("intentdata", mAState);
						mStateMachine.nextState(this, 7, true, 12);
					}else{
						Intent in = new Intent(this, Activity_WebView_Data.class);
						in.putExtra("Data", pref.getString(mPracBean.getPracEdgeID()+"_data", ""));
						in.putExtra("name", mPracBean.getName());
						startActivity(in);
					}
				}
				break;
			case 25: // resources
				mAState.id = uid;
				mAState.modulePath = modulePath;
				setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "RESOURCE");
				wCond = "pracEdgeID = \"" + uid + "\"";
				mPracList = mAppEngine.getInfoList(10, wCond);
				if(mPracList!=null && mPracList.size()>0){
					mPracBean =(PracticeBean) mPracList.get(0);
					mAState.gameEdgeID = mPracBean.getPracEdgeID();
					if(mPracBean != null && mPracBean.getName() != null){
						IntentHelper.addObjectForKey("Comp_Name", mPracBean.getName());
					}else{
						IntentHelper.addObjectForKey("Comp_Name","Resources");
					}
				}
				if(mPracBean != null){
					IntentHelper.addObjectForKey("intentdata", mAState);
					mStateMachine.nextState(this, 44, true, 12);
				}
				break;			
			// A conversation component opens in mode 26 with a fresh state, so the fields set
			// above are not carried over. The scenario's first category 8 exercise supplies
			// exerciseID, and isVideo is false.
			case 26: // conversation
				mAState = new ActivityState();
				wCond = "scnEdgeID = \"" + scnID + "\" and catType = \"8\"";
				ArrayList<BaseBean> mSList = mAppEngine.getInfoList(8, wCond);
				if(mSList != null && mSList.size() > 0){
					ExerciseBean mExBean = (ExerciseBean)mSList.get(0);
					if(mExBean.getExEdgeID() == null){
						logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
						return;
					}
					wCond = "pracEdgeID = \"" + uid + "\"";
					mPracList = mAppEngine.getInfoList(10, wCond);
					if(mPracList!=null && mPracList.size()>0){
						PracticeBean mConvPracBean =(PracticeBean) mPracList.get(0);
						if(mConvPracBean != null){
							AppConstant.EC_PRACNAME = mConvPracBean.getName();
						}else{
							AppConstant.EC_PRACNAME = "Conversation";
						}
						
					}
					mAState.exerciseID = mExBean.getExEdgeID();
					mAState.moduleID = moduleID;
					mAState.scenarioID = scnID;
					mAState.id = uid;
					mAState.enactScn = 26;
					mAState.modulePath = modulePath;
					mAState.isVideo=false;
					IntentHelper.addObjectForKey("intentdata", mAState);
					setClickAtGoogleAnalyticDashBoard("InstructionActivity", "handleHtmlResp()", "WATCH_OBSERVE");
					mStateMachine.nextState(this, 13, true, 6);
				}else{
					logError("Inside handleHtmlResp() : mEXList is null.");
					return;
				}
				break;
			// An unknown or missing type closes this screen and flags the component list to close
			// as well.
			default:
				Activity_CompList.ClosedScreen=true;
				finish();
			}
			logDebug("Exit handleHtmlResp()");
		}catch(Exception e){
			System.out.print(e.getMessage());
		}
	}
	
	private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
	    return ((DemoApplication) getApplication())
	        .buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
	  }
	  
	private void setOnVideoCompletionListener(){
	}

	@Override
	public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
		// Do nothing.
		
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onVisibilityChange(int visibility) {
		System.out.println(visibility);
	}
	
	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
		
	}
	@Override
	public void onPlayerError(ExoPlaybackException e) {
		 // A source error caused by an EOFException with less than 5000 ms left is treated as a
		 // normal end: the row is marked complete as in onPlayerStateChanged, and playScenario
		 // advances. For a 60000 ms clip stopped at 57000 ms, 3000 < 5000 and the player advances.
		 // At 50000 ms the error is only logged and playback stays stopped.
		 switch (e.type) {
	        case ExoPlaybackException.TYPE_SOURCE:
	        	// a source error close to the end of the media is treated as playback completion
	        	if (e.toString().contains("ExoPlaybackException") && e.getCause().toString().contains("EOFException") ){
	        			if (player != null && player.getDuration()
	            			- player.getCurrentPosition() < 5000) {
	            		if(instructionType == 18 || instructionType == 6 || instructionType == 26){
	            			if(mConvDataObj.getTag().equalsIgnoreCase("answer")){
	            				String wCond = "textID = \"" + mConvDataObj.getTextID() + "\"";
	            				ArrayList<BaseBean> mBeanList = mAppEngine.getInfoList(15, wCond);
	            				if(mBeanList != null && mBeanList.size()>0){
	            					AnswerBean mABean = (AnswerBean)mBeanList.get(0);
	            					mABean.setComplete(true);
	            					ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
	            					mList.add(mABean);
	            					mAppEngine.updateRow(DeviceTableType.AnswerTable, mList, wCond, null);
	            				}
	            			}else if(mConvDataObj.getTag().equalsIgnoreCase("question")){
	            				String wCond = "textID = \"" + mConvDataObj.getTextID() + "\"";
	            				ArrayList<BaseBean> mBeanList = mAppEngine.getInfoList(14, wCond);
	            				if(mBeanList != null && mBeanList.size()>0){
	            					QuestionBean mQBean = (QuestionBean)mBeanList.get(0);
	            					mQBean.setComplete(true);
	            					ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
	            					mList.add(mQBean);
	            					mAppEngine.updateRow(DeviceTableType.QuestionTable, mList, wCond, null);
	            				}
	            			}								
	            		}
	            		playScenario();
	        		}
	            	
	            	}
	        	
	            // Every source error is logged, whether or not it advanced playback.
	            Log.e(TAG, "TYPE_SOURCE: " + e.getSourceException().getMessage());
	            break;

	        // Renderer errors and unexpected errors are only logged, and playback does not
	        // advance.
	        case ExoPlaybackException.TYPE_RENDERER:
	            Log.e(TAG, "TYPE_RENDERER: " + e.getRendererException().getMessage());
	            break;

	        case ExoPlaybackException.TYPE_UNEXPECTED:
	            Log.e(TAG, "TYPE_UNEXPECTED: " + e.getUnexpectedException().getMessage());
	            break;
	    }
	        }
	@Override
	public void onPositionDiscontinuity() {
		
	}

	

}
