/*
 * Plays a bundled video asset full screen with ExoPlayer and closes when playback ends or when the
 * user confirms leaving. onCreate reads the intent extras, wires the player view and calls
 * initializePlayer, which builds the player, gets a media source from buildMediaSource and
 * prepares it. pauseVideo and playVideo switch playWhenReady and keep isVideoPause in step, so
 * onResume restarts playback only after a pause made through pauseVideo. The back button and
 * system back both pause and raise a confirmation dialog. The confirming handler releases the
 * player and finishes, while the "no" handler resumes playback when the camera layout is gone.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.google.android.exoplayer2.trackselection.TrackSelection;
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
import com.selrivia.practiceapp.EXOPlayerSupportedFile.DemoApplication;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class Activity_Conv extends BaseUI implements ExoPlayer.EventListener, PlaybackControlView.VisibilityListener {
    public RelativeLayout mCameraView = null;
    public FrameLayout mCameraLayout = null;
    public Camera mCamera = null;
    public Intent mIntent = null;
    private TextView mSkipBtn;
    private CameraSurfaceView mSurfaceView = null;
    /**
     * Target path for a recording, built in onCreate from the "mPath" extra.
     */
    private String mRecFileName = null;
    /**
     * handleCustomDialog reads this flag to decide whether to stamp mEndTime.
     */
    private boolean isRecordingStart = false;
    private ImageView mRecordingButton = null;
    private String mSourceScreenName = null;
    private int mTotalVideoPlayed = 0;
    /**
     * While true, pauseVideo does nothing, so neither the dialogs nor onPause stop playback.
     */
    private boolean isCameraVisible = false;
    private int mCurrentPosition = 0;
    /**
     * initializePlayer overwrites this value before any use, so the initial asset is never played.
     */
    private String path = "asset:///read_aloud.mp4";
    private RelativeLayout mHeaderView = null;
    private long mStartTime = 0;
    private long mEndTime = 0;
    private int mTotalRecordingTime = 0;
    private String scnId = null;
    private boolean isBackCamera = false;
    private SimpleExoPlayer player = null;
    /**
     * Set only by pauseVideo and cleared only by playVideo; onResume resumes playback only when it
     * is true.
     */
    private boolean isVideoPause = false;

    private SimpleExoPlayerView simpleExoPlayerView;
    private EventLogger eventLogger;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    private Uri[] uris;
    private String[] extensions;

    /**
     * Static, so every instance of this screen shares one bandwidth estimate; it feeds adaptive
     * track selection and, when requested, the data source factories.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private Handler mainHandler;

    /**
     * With resumeWindow this is the position initializePlayer seeks to before prepare.
     */
    private long resumePosition;
    /**
     * As an int field it starts at 0, which differs from C.INDEX_UNSET, so the first
     * initializePlayer seeks to window 0 at position 0 and prepares without resetting position.
     */
    private int resumeWindow;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the player after release makes later pauseVideo or playVideo calls do nothing.
        if (player != null) {
            player.release();
            player = null;
            mIntent = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup is only printed, and the screen stays open with whatever was
        // set before the failure.
        try {
            setContentView(R.layout.activity_conv);

            mElogger = LLogger.getInstance();

            mIntent = getIntent();
            mContext = this;

            // Keeps the display awake while the video plays.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            mCameraLayout = (FrameLayout) findViewById(R.id.camera_fl);
            mSkipBtn = (TextView) findViewById(R.id.skip_btn);
            mCameraView = (RelativeLayout) findViewById(R.id.camera_rec_layout);

            mRecordingButton = (ImageView) findViewById(R.id.cam_record_button);
            mHeaderView = (RelativeLayout) findViewById(R.id.header);

            mSourceScreenName = mIntent.getStringExtra("screenName");

            scnId = mIntent.getStringExtra("scnId");

            // If the "mPath" extra is absent, string concatenation yields "null" followed by the
            // separator and "read.mp4".
            mRecFileName = mIntent.getStringExtra("mPath") + File.separator + "read.mp4";



            simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
            simpleExoPlayerView.setControllerVisibilityListener(this);
            simpleExoPlayerView.requestFocus();


            // hide Fullscreen button
            simpleExoPlayerView.findViewById(R.id.exo_fullscreen_icon).setVisibility(View.GONE);


            // Runs after the view lookup because it attaches the player to simpleExoPlayerView; it
            // looks the view up itself only if the field is still null.
            initializePlayer();

            mSkipBtn.setVisibility(View.GONE);

            findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only while the player view is visible; otherwise the tap does nothing.
                    if (simpleExoPlayerView.getVisibility() == View.VISIBLE) {
                        pauseVideo();
                        // Uses the configured close message when the property exists and is
                        // non-empty, otherwise the default text.
                        if (AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO) != null && AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO).length() > 0) {
                            createCustomDialog(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO));
                        } else {
                            createCustomDialog(AppConfig.COURSE_NAME, "Are you sure you want to exit?");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pauseVideo() {
        if (player != null && !isCameraVisible) {
            player.setPlayWhenReady(false);
            isVideoPause = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The 50 ms delay posts the work to the main looper after resume completes; it then shows
        // the player view and resumes only if the video was paused by pauseVideo.
        Handler mDelayTransactionHandler = new Handler();
        mDelayTransactionHandler.postDelayed(new Runnable() {
            public void run() {


                simpleExoPlayerView.setVisibility(View.VISIBLE);

                if(isVideoPause)
                    playVideo();
            }
        }, 50);


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Does not call super, so back never closes the screen directly; it only leads to the dialog,
     * and does nothing while the player view is hidden.
     */
    @Override
    public void onBackPressed() {
        if (simpleExoPlayerView.getVisibility() == View.VISIBLE) {
            pauseVideo();
            if (AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO) != null && AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO).length() > 0) {
                createCustomDialog(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO));
            } else {
                createCustomDialog(AppConfig.COURSE_NAME, "Are you sure you want to exit?");
            }
        }
    }

    private void playVideo() {
        if (player != null) {
            player.setPlayWhenReady(true);
            isVideoPause = false;
        }
    }

    /**
     * Dismisses the dialog, records the end time when a recording was running, releases the player
     * and closes the screen.
     */
    @Override
    protected void handleCustomDialog(AlertDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (isRecordingStart)
            mEndTime = new Date().getTime();


        if (player != null) {
            player.release();

        }
        finish();
    }

    /**
     * Resumes playback only while the camera layout is gone.
     */
    @Override
    protected void handleCustomDialogClickFrNoBtn() {
        if(mCameraView.getVisibility()==View.GONE) {
            playVideo();
        }
    }

    // PlaybackControlView.VisibilityListener implementation
    @Override
    public void onVisibilityChange(int visibility) {

        // Only prints the controller visibility value to standard output.
        System.out.println(visibility);
    }

    // ExoPlayer.EventListener for SimpleExoPlayer
    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Only TYPE_SOURCE errors are inspected; every other type falls to the default and is
        // ignored.
        switch (e.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                if (e.toString().contains("ExoPlaybackException") && e.getCause().toString().contains("EOFException")) {
                    if (player != null) {
                        long mVideoSourceLength = player.getDuration();
                        // Remaining time is duration minus position, for example 60000 - 57000 =
                        // 3000 ms.
                        long mlongVideoRemainingTime = mVideoSourceLength - player.getCurrentPosition();
                        int mVideoRemainingTime = (int) mlongVideoRemainingTime;
                        if (mVideoRemainingTime < 5000) {
                        }
                        if (mVideoRemainingTime == 5000) { //when 5 seconds of video are left
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Always builds a fresh player: any existing one is released and the field is nulled first, so
     * needNewPlayer is always true.
     */
    private void initializePlayer() {
        if (player != null) {
            player.release();
        }
        player = null;
        boolean needNewPlayer = player == null;
        if (needNewPlayer) {
            // Extension renderers are off and the last argument gives 0 ms of allowed video
            // joining time.
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this, null, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF, 0);
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            // Adaptive selection picks tracks from the shared bandwidth meter's estimate.
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);


            player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector);
            player.addListener(this);

            // The same logger receives player events, audio and video debug events and metadata,
            // and is also handed to each media source.
            eventLogger = new EventLogger(trackSelector);
            player.addListener(eventLogger);
            player.setAudioDebugListener(eventLogger);
            player.setVideoDebugListener(eventLogger);
            player.setMetadataOutput(eventLogger);

            // Playback starts by itself as soon as preparation finishes.
            player.setPlayWhenReady(true);

            LinearLayout placeHolder = (LinearLayout) findViewById(R.id.placeholder);

            path = "asset:///video_na_a.mp4";
            // For "video_na_a.mp4" indexOf returns -1, so the placeholder is hidden and the player
            // is attached to the view; a ".wav" path would show the placeholder and leave the view
            // without a player.
            if (path.indexOf(".wav") > 0) {
                if (placeHolder != null) {
                    placeHolder.setVisibility(View.VISIBLE);
                }
            } else {
                if (placeHolder != null) {
                    placeHolder.setVisibility(View.GONE);
                }

                if (simpleExoPlayerView == null) {
                    simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
                    simpleExoPlayerView.setControllerVisibilityListener(this);
                    simpleExoPlayerView.requestFocus();
                }

                simpleExoPlayerView.setPlayer(player);
            }
            uris = new Uri[]{Uri.parse(path)};
            // A null extension makes buildMediaSource infer the type from the URI itself.
            extensions = new String[]{null};
            // When the helper has to ask for storage permission it returns true, and preparation
            // is skipped.
            if (Util.maybeRequestReadExternalStoragePermission(this, uris)) {
                return;
            }

            MediaSource[] mediaSources = new MediaSource[uris.length];
            for (int i = 0; i < mediaSources.length; i++) {
                mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
            }
            // A single source is used directly; two or more would be played back to back through
            // ConcatenatingMediaSource.
            MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
                    : new ConcatenatingMediaSource(mediaSources);
            boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
            if (haveResumePosition) {
                player.seekTo(resumeWindow, resumePosition);
            }
            // The position is reset only when there is no resume position; player state is never
            // reset.
            player.prepare(mediaSource, !haveResumePosition, false);
        }
    }

    /**
     * Both factories come from the application object; passing true attaches the shared bandwidth
     * meter so transfers update its estimate.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean bandwidthMeter) {
        return ((DemoApplication) getApplication()).buildHttpDataSourceFactory(bandwidthMeter ? BANDWIDTH_METER : null);
    }


    private DataSource.Factory buildDataSourceFactory(boolean bandwidthMeter) {
        return ((DemoApplication) getApplication()).buildDataSourceFactory(bandwidthMeter ? BANDWIDTH_METER : null);
    }


    /**
     * The override extension, when non-empty, is prefixed with a dot and decides the type; for
     * example "m3u8" becomes ".m3u8" and maps to TYPE_HLS, while an ".mp4" URI maps to TYPE_OTHER.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        @C.ContentType
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), mainHandler, eventLogger);
            case C.TYPE_SS:
                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), mainHandler, eventLogger);
            case C.TYPE_HLS:
                return new HlsMediaSource(uri, mediaDataSourceFactory, mainHandler, eventLogger);
            // The source is opened here so getUri() returns the opened URI, then closed again. The
            // factory hands out a new instance every time. If opening fails, the error is only
            // printed.
            case C.TYPE_OTHER: {
                DataSpec dataSpec = new DataSpec(uri);
                final DefaultDataSource dataSource = new DefaultDataSource(mContext, null, new FileDataSource());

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
                DataSource.Factory factory = new DataSource.Factory() {
                    @Override
                    public DataSource createDataSource() {
                        return new DefaultDataSource(mContext, null, new FileDataSource());
                    }
                };
                return new ExtractorMediaSource(openedUri,
                        factory, new DefaultExtractorsFactory(), mainHandler,
                        eventLogger);
            }
            default: {
                // Any type not handled above stops source building with an exception.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }


    // ExoPlayer.EventListener implementation

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        // Do nothing.
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Reaching STATE_ENDED while playing closes the screen without asking for confirmation.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == ExoPlayer.STATE_ENDED && playWhenReady) {
            finish();
        }
    }


}
