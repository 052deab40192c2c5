/*
 * Shows vocabulary cards in a ViewPager with a scaling shadow transformer, opened at the card
 * index taken from the ActivityState stored under "intentdata". The header shows a level label
 * read from SharedPreferences, and a slide sound is prepared from assets into a static MediaPlayer
 * that the static playSlidingSound uses. backPressed writes the practice id back into the shared
 * state and hands control to the state machine. A message whose what is 25 tells the card at a
 * given position to stop recording.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.vocabslider.CardFragment;
import com.selrivia.practiceapp.vocabslider.CardFragmentPagerAdapter;
import com.selrivia.practiceapp.vocabslider.ShadowTransformer;

import java.io.IOException;

import org.json.JSONObject;

public class VocabSliderActivity extends BaseUI {

    /**
     * Set during onCreate: 15 on large or bigger screens, 5 otherwise.
     */
    public static int MAX_ELEVATION_FACTOR = 5;
    /**
     * Shared across instances: each onCreate releases the previous player. ownMediaPlayer records
     * which player this instance created, so an older activity's onDestroy cannot release a newer
     * one's player.
     */
    private static MediaPlayer mediaPlayer;
    private static AssetFileDescriptor afd;
    private MediaPlayer ownMediaPlayer;
    private String pracEdgeId;
    private String requiredSequence;


    /**
     * For example, 2 dp at density 3.0 gives 6.0 px.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void playSlidingSound() {

        try {

            // If no player is prepared, before onCreate or after onDestroy, the resulting
            // exception is caught and its message is printed.
            mediaPlayer.start();

            // The listener is re-registered on every call and stops the player only if it is still
            // playing.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp.isPlaying()) {
                        mediaPlayer.stop();
                    }
                }
            });
        } catch (Exception e) {
            System.out.println(e.getMessage());

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_slider);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        ActivityState mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        // Without id and modulePath, the screen logs an error and returns with no adapter set.
        if (mAState != null && mAState.id != null && mAState.modulePath != null) {
            String itemSequence = mAState.id;
            pracEdgeId = mAState.exerciseID;
            moduleID = mAState.moduleID;
            scnID = mAState.scenarioID;
            mStateMachine = StateMachine.getInstance();
            header_tv = (TextView) findViewById(R.id.header_tv);
            SharedPreferences sp = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            String levels = sp.getString("LTE_Score", "");
            int selectedLevel = Integer.parseInt(sp.getString("selectedLevel", "-1"));
            // A stored level of 0 or less, including the default "-1", falls back to
            // "user_current_level" in the LTE_Score JSON when it has "score". For example,
            // {"score":..,"user_current_level":3} gives 3, and unreadable JSON leaves 0.
            if (selectedLevel <= 0) {
                selectedLevel = 0;
                try {

                    JSONObject lteScoreJsonObj = new JSONObject(levels);
                    if (lteScoreJsonObj.has("score")){
                        selectedLevel = lteScoreJsonObj.getInt("user_current_level") ;
                    }

                } catch (Exception e) {
                    // level stays 0 when the stored score can't be read
                }
            }

            TextView tvLevel = (TextView) findViewById(R.id.level_tv);
            tvLevel.setText(this.getString(R.string.level, "" + selectedLevel) + "- " +
                    sp.getString("last_topic_name", ""));
            // The level label is shown only for the MEPRO app type.
            if (!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
                findViewById(R.id.level_tv).setVisibility(View.GONE);
            } else {
                findViewById(R.id.level_tv).setVisibility(View.VISIBLE);

            }
            findViewById(R.id.header).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));

            CardFragmentPagerAdapter mcardAdapter = new CardFragmentPagerAdapter(getSupportFragmentManager(),
                    dpToPixels(2, this), pracEdgeId, this.moduleID, this.scnID, this);

            ShadowTransformer mCardShadowTransformer = new ShadowTransformer(viewPager, mcardAdapter);
            mCardShadowTransformer.enableScaling(true);
            if (isTablet(mContext)){
                MAX_ELEVATION_FACTOR = 15;//while using tabs
            }else {
                MAX_ELEVATION_FACTOR = 5;// while using bigphones
            }


            viewPager.setAdapter(mcardAdapter);
            viewPager.setPageTransformer(false, mCardShadowTransformer);
            // Keeps three pages on each side of the current one alive.
            viewPager.setOffscreenPageLimit(3);

            // id carries the starting card index as a string.
            viewPager.setCurrentItem(Integer.parseInt(itemSequence));
            header_tv.setText(AppConstant.VOCAB_PRACNAME);
            try {
                // The asset is opened, any earlier static player is released, and a new one is
                // prepared synchronously; the descriptor is closed once it has been given to
                // setDataSource.
                afd = getAssets().openFd("slider.mp3");
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                ownMediaPlayer = mediaPlayer;
                mediaPlayer.reset();
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mediaPlayer.prepare();
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();

            }

        } else {
            logError("Inside setVocabPracticeData() : mAState is null.");
            return;
        }

    }

    @Override
    public void onBackPressed() {
        backPressed(null);

    }

    @Override
    protected void onDestroy() {
        // The player is released only if the static field still points to the one this instance
        // created.
        if (mediaPlayer != null && mediaPlayer == ownMediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ownMediaPlayer = null;
        super.onDestroy();
    }

    public void backPressed(View view) {
        CardFragment.mContext = null;
        // The word list reads the practice id from id, where it left the tapped word for the card.
        ((ActivityState) IntentHelper.getObjectForKey("intentdata")).id = pracEdgeId;
        mStateMachine.nextState(
                this,
                16, true,
                17);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // msg.obj is expected to be a JSONObject with "position"; a failed cast or lookup is
            // caught and printed.
            JSONObject msgData = (JSONObject) msg.obj;

            if (msg.what == 25) {
                CardFragment fragmentToStopRecording = CardFragment.getFagment(msgData.getInt("position"));
                fragmentToStopRecording.stopAudioWavRecording();

            }

        } catch (Exception e) {

            String excep = e.getMessage();
            System.out.print(excep);
        }
    }

    public static boolean isTablet(Context context) {
        // The masked size is compared with LARGE, so both large and xlarge layouts count as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }



}
