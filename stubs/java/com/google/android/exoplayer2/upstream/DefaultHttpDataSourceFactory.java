// Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory (not served by any registry here).
package com.google.android.exoplayer2.upstream;

/**
 * Makes {@link DefaultHttpDataSource}s that send the given user agent.
 */
public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    private final String userAgent;

    /** listener: the meter told of transfers (not measured here); may be null. */
    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter listener) {
        this.userAgent = userAgent;
    }

    @Override
    public HttpDataSource createDataSource() {
        return new DefaultHttpDataSource(userAgent);
    }
}
