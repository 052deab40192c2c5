// Stand-in for ExoPlayer 2's DefaultSsChunkSource (not served by any registry here): only its
// Factory, which holds the data source factory for media chunks.
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Loads the media chunks of a SmoothStreaming stream.
 */
public final class DefaultSsChunkSource {

    /** Holds the factory the chunks would be read through. */
    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }
    }

    private DefaultSsChunkSource() {
    }
}
