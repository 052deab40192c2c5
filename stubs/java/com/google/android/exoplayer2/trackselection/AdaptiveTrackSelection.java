// Stand-in for ExoPlayer 2's AdaptiveTrackSelection (not served by any registry here): only the
// Factory the app builds; the stand-in player has no tracks to choose from.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * Chooses among a group's tracks by the measured bandwidth.
 */
public final class AdaptiveTrackSelection {

    /** Holds the meter the selections would read. */
    public static final class Factory implements TrackSelection.Factory {

        private final DefaultBandwidthMeter bandwidthMeter;

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }

    private AdaptiveTrackSelection() {
    }
}
