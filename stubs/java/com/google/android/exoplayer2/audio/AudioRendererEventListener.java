// Stand-in for ExoPlayer 2's AudioRendererEventListener (not served by any registry here): the
// stand-in player renders no audio, so this listener is never called.
package com.google.android.exoplayer2.audio;

/**
 * Debug listener of the audio renderer.
 */
public interface AudioRendererEventListener {
}
