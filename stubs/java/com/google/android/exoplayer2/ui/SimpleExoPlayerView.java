// Stand-in for ExoPlayer 2's SimpleExoPlayerView (not served by any registry here): a FrameLayout
// that holds its player and shows the app's controller layout; it draws no video.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The view a player is shown in. Like the library, it inflates the controller layout named
 * "exo_playback_control_view" into itself when the app provides one, so the app's own control ids
 * (for example exo_fullscreen_icon) are found under this view.
 */
public class SimpleExoPlayerView extends FrameLayout {

    private static final String CONTROLLER_LAYOUT = "exo_playback_control_view";

    private SimpleExoPlayer player;
    private PlaybackControlView.VisibilityListener controllerVisibilityListener;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layoutId = context.getResources().getIdentifier(CONTROLLER_LAYOUT, "layout",
                context.getPackageName());
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
    }

    /** Attaches the player whose output this view shows; null detaches it. */
    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    /** The attached player, or null. */
    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /** Sets the listener told when the controls are shown or hidden. */
    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        this.controllerVisibilityListener = listener;
    }
}
