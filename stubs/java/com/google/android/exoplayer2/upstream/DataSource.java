// Stand-in for ExoPlayer 2's DataSource (not served by any registry here): opens media bytes; the
// stand-in player opens a source only to learn whether it can be read.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

/**
 * A source of media bytes. One resource is open at a time.
 */
public interface DataSource {

    /** Makes data sources. */
    interface Factory {
        DataSource createDataSource();
    }

    /**
     * Opens the resource. Returns its length in bytes, or C.LENGTH_UNSET if it is not known.
     * Throws IOException when the resource cannot be opened.
     */
    long open(DataSpec dataSpec) throws IOException;

    /** The address of the open resource, or null when none is open. */
    Uri getUri();

    /** Closes the open resource, if any. */
    void close() throws IOException;
}
