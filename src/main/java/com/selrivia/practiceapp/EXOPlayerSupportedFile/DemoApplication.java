package com.selrivia.practiceapp.EXOPlayerSupportedFile;

import android.app.Application;
import android.os.Build;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;

/**
 * The application class (the manifest's application). The video screens cast getApplication()
 * to it to get the data source factories their players read media through.
 */
public class DemoApplication extends Application {

    /**
     * Sent with every HTTP media request: the package name and the Android release.
     */
    protected String userAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        userAgent = getPackageName() + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    /**
     * Sources of this factory read local files and assets themselves and anything else over
     * HTTP. bandwidthMeter may be null.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * Sources of this factory read over HTTP with {@link #userAgent}. bandwidthMeter may be null.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }
}
