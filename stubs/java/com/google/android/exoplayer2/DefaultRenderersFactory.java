// Stand-in for ExoPlayer 2's DefaultRenderersFactory (not served by any registry here): nothing
// is rendered, so it only carries the context the player reads its media through.
package com.google.android.exoplayer2;

import android.content.Context;

/**
 * The settings a {@link SimpleExoPlayer} is built with.
 */
public class DefaultRenderersFactory {

    /** Extension renderers are not used. */
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;

    private final Context context;

    /**
     * drmSessionManager: protected content is not played here, so it can only be null.
     * extensionRendererMode and allowedVideoJoiningTimeMs have no effect, as nothing is rendered.
     */
    public DefaultRenderersFactory(Context context, Object drmSessionManager,
            int extensionRendererMode, long allowedVideoJoiningTimeMs) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }
}
