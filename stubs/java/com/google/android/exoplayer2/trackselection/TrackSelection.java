// Stand-in for ExoPlayer 2's TrackSelection (not served by any registry here): only its Factory
// type, which the app names.
package com.google.android.exoplayer2.trackselection;

/**
 * A selection of tracks.
 */
public interface TrackSelection {

    /** Makes the selections of a track selector. */
    interface Factory {
    }
}
