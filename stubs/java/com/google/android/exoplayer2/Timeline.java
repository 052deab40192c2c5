// Stand-in for ExoPlayer 2's Timeline (not served by any registry here): only named by the
// listener interface; this player never reports a timeline.
package com.google.android.exoplayer2;

/**
 * The structure of the prepared media, as told to {@link ExoPlayer.EventListener#onTimelineChanged}.
 */
public abstract class Timeline {
}
