// Stand-in for ExoPlayer 2's HttpDataSource (not served by any registry here).
package com.google.android.exoplayer2.upstream;

/**
 * A {@link DataSource} that reads over HTTP.
 */
public interface HttpDataSource extends DataSource {

    /** Makes HTTP data sources. */
    interface Factory extends DataSource.Factory {
        @Override
        HttpDataSource createDataSource();
    }
}
