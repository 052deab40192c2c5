// Stand-in for ExoPlayer 2's MediaSource (not served by any registry here): the media a player is
// prepared with.
package com.google.android.exoplayer2.source;

/**
 * Media for a player: one item ({@link UriMediaSource}) or several in order
 * ({@link ConcatenatingMediaSource}).
 */
public interface MediaSource {
}
