// Stand-in for ExoPlayer 2's PlaybackParameters (not served by any registry here): only named by
// the listener interface; playback here always runs at normal speed.
package com.google.android.exoplayer2;

/**
 * Speed and pitch of playback.
 */
public final class PlaybackParameters {
}
