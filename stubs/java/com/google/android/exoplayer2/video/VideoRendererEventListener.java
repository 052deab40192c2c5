// Stand-in for ExoPlayer 2's VideoRendererEventListener (not served by any registry here): the
// stand-in player renders no video, so this listener is never called.
package com.google.android.exoplayer2.video;

/**
 * Debug listener of the video renderer.
 */
public interface VideoRendererEventListener {
}
