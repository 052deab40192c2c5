/*
 * Each player callback here writes one line to the debug log under a single tag, stamped with the
 * seconds since construction. Errors go to the error log with their stack trace. The constructor
 * fixes the start time, getSessionTime turns the elapsed time into a two-decimal string, and
 * getStateString shortens the playback state to one letter, so a state line reads like "state
 * [3.41, true, R]".
 */
package com.selrivia.practiceapp.ui;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;

/**
 * Logs the events of a player and of its media sources, each with the seconds since this logger
 * was made. The screens add one per player (listener, debug listeners, metadata output) and
 * pass it to every media source they build.
 */
public class EventLogger implements ExoPlayer.EventListener, AudioRendererEventListener,
        VideoRendererEventListener, MetadataRenderer.Output, ExtractorMediaSource.EventListener,
        AdaptiveMediaSourceEventListener {

    private static final String TAG = "EventLogger";

    /**
     * The selector of the player being logged.
     */
    private final DefaultTrackSelector trackSelector;
    /**
     * Start of the session, taken from the monotonic elapsedRealtime clock so that changes to the
     * wall clock don't shift the logged times.
     */
    private final long startTimeMs;

    public EventLogger(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
        startTimeMs = SystemClock.elapsedRealtime();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        Log.d(TAG, "timelineChanged [" + getSessionTime() + "]");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Log.d(TAG, "tracksChanged [" + getSessionTime() + "]");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Unlike the other player events, this line carries only the new flag and no session time.
        Log.d(TAG, "loading [" + isLoading + "]");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // playWhenReady is logged as it is and the state as its one-letter code, so a ready player
        // that is waiting to play shows "false, R".
        Log.d(TAG, "state [" + getSessionTime() + ", " + playWhenReady + ", " + getStateString(state) + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Log.e with the exception appends its stack trace below the line.
        Log.e(TAG, "playerFailed [" + getSessionTime() + "]", e);
    }

    @Override
    public void onPositionDiscontinuity() {
        Log.d(TAG, "positionDiscontinuity [" + getSessionTime() + "]");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.d(TAG, "playbackParameters [" + getSessionTime() + "]");
    }

    // ExtractorMediaSource.EventListener

    @Override
    public void onLoadError(IOException error) {
        // As with player errors, the exception's stack trace follows the line.
        Log.e(TAG, "internalError [" + getSessionTime() + ", loadError]", error);
    }

    private String getSessionTime() {
        // Elapsed milliseconds are divided by 1000 as a float and rounded to two places, so 1234
        // ms gives "1.23". Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(java.util.Locale.US, "%.2f", (SystemClock.elapsedRealtime() - startTimeMs) / 1000f);
    }

    private static String getStateString(int state) {
        switch (state) {
            case ExoPlayer.STATE_BUFFERING:
                return "B";
            case ExoPlayer.STATE_ENDED:
                return "E";
            case ExoPlayer.STATE_IDLE:
                return "I";
            case ExoPlayer.STATE_READY:
                return "R";
            default:
                return "?";
        }
    }
}
