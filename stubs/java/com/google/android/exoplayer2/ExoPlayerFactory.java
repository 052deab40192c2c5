// Stand-in for ExoPlayer 2's ExoPlayerFactory (not served by any registry here).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Builds players.
 */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /** A new player; it must be created on a thread with a looper (the main thread here). */
    public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory,
            DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer(renderersFactory, trackSelector);
    }
}
