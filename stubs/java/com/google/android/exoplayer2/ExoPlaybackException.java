// Stand-in for ExoPlayer 2's ExoPlaybackException (not served by any registry here): the error a
// player reports to its listeners, with the members the app reads.
package com.google.android.exoplayer2;

import java.io.IOException;

/**
 * A playback failure. {@link #type} tells which getter holds the cause.
 */
public final class ExoPlaybackException extends Exception {

    /** The media could not be loaded; {@link #getSourceException()} holds the cause. */
    public static final int TYPE_SOURCE = 0;
    /** A renderer failed; {@link #getRendererException()} holds the cause. */
    public static final int TYPE_RENDERER = 1;
    /** Anything else; {@link #getUnexpectedException()} holds the cause. */
    public static final int TYPE_UNEXPECTED = 2;

    public final int type;

    /** Wraps a load failure of a source. */
    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause);
    }

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    /** Only valid for {@link #TYPE_SOURCE}. */
    public IOException getSourceException() {
        if (type != TYPE_SOURCE) {
            throw new IllegalStateException();
        }
        return (IOException) getCause();
    }

    /** Only valid for {@link #TYPE_RENDERER}. */
    public Exception getRendererException() {
        if (type != TYPE_RENDERER) {
            throw new IllegalStateException();
        }
        return (Exception) getCause();
    }

    /** Only valid for {@link #TYPE_UNEXPECTED}. */
    public RuntimeException getUnexpectedException() {
        if (type != TYPE_UNEXPECTED) {
            throw new IllegalStateException();
        }
        return (RuntimeException) getCause();
    }
}
