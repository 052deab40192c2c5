// Stand-in for ExoPlayer 2's ExoPlayer interface (not served by any registry here): the playback
// states and the listener interface the app implements.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * A player of media sources. {@link SimpleExoPlayer} is the only implementation here.
 */
public interface ExoPlayer {

    /** No source is prepared, or the player was stopped. */
    int STATE_IDLE = 1;
    /** A source is being opened. */
    int STATE_BUFFERING = 2;
    /** The current position can be played. */
    int STATE_READY = 3;
    /** The last source has played to its end. */
    int STATE_ENDED = 4;

    /**
     * Told of the player's changes. Calls arrive on the thread that created the player.
     */
    interface EventListener {

        void onTimelineChanged(Timeline timeline, Object manifest);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        /** playbackState is one of the STATE_* constants. */
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);

        /** The position jumped: a seek, or playback moved on to the next source. */
        void onPositionDiscontinuity();

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);
    }
}
