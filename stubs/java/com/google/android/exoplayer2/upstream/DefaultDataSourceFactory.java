// Stand-in for ExoPlayer 2's DefaultDataSourceFactory (not served by any registry here).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Makes {@link DefaultDataSource}s whose non-local URIs go to sources of the base factory.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final DefaultBandwidthMeter listener;
    private final DataSource.Factory baseDataSourceFactory;

    /** listener: the meter told of transfers (not measured here); may be null. */
    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter listener,
            DataSource.Factory baseDataSourceFactory) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultDataSource(context, listener, baseDataSourceFactory.createDataSource());
    }
}
