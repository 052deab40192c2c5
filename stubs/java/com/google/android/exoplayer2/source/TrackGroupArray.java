// Stand-in for ExoPlayer 2's TrackGroupArray (not served by any registry here): only named by
// the listener interface; the stand-in player reports no tracks.
package com.google.android.exoplayer2.source;

/**
 * The track groups a source exposes.
 */
public final class TrackGroupArray {
}
