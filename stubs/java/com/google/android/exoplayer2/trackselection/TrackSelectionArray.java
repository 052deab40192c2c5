// Stand-in for ExoPlayer 2's TrackSelectionArray (not served by any registry here): only named by
// the listener interface; the stand-in player reports no tracks.
package com.google.android.exoplayer2.trackselection;

/**
 * The tracks selected for each renderer.
 */
public final class TrackSelectionArray {
}
