// Stand-in for ExoPlayer 2's AdaptiveMediaSourceEventListener (not served by any registry here):
// the stand-in DASH/HLS/SmoothStreaming sources load no chunks, so it is never called.
package com.google.android.exoplayer2.source;

/**
 * Told of the chunk loads of an adaptive source.
 */
public interface AdaptiveMediaSourceEventListener {
}
