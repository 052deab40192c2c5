// Stand-in for ExoPlayer 2's DefaultDashChunkSource (not served by any registry here): only its
// Factory, which holds the data source factory for media chunks.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Loads the media chunks of a DASH stream.
 */
public final class DefaultDashChunkSource {

    /** Holds the factory the chunks would be read through. */
    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }
    }

    private DefaultDashChunkSource() {
    }
}
