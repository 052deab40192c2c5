// Stand-in for ExoPlayer 2's DefaultTrackSelector (not served by any registry here): holds the
// selection factory it is given; the stand-in player has no tracks to select.
package com.google.android.exoplayer2.trackselection;

/**
 * Selects the tracks a player renders.
 */
public class DefaultTrackSelector {

    private final TrackSelection.Factory adaptiveTrackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }
}
