// Stand-in for ExoPlayer 2's PlaybackControlView (not served by any registry here): only its
// VisibilityListener interface, which the app implements.
package com.google.android.exoplayer2.ui;

/**
 * The playback controls shown over a player view.
 */
public final class PlaybackControlView {

    /** Told when the controls are shown or hidden. */
    public interface VisibilityListener {
        /** visibility is View.VISIBLE or View.GONE. */
        void onVisibilityChange(int visibility);
    }

    private PlaybackControlView() {
    }
}
