// Stand-in for ExoPlayer 2's DashMediaSource (not served by any registry here): a DASH stream;
// the stand-in player only opens its manifest.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.UriMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * A DASH stream whose manifest is at the URI, read through manifestDataSourceFactory.
 */
public final class DashMediaSource extends UriMediaSource {

    public DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
            DefaultDashChunkSource.Factory chunkSourceFactory, Handler eventHandler,
            AdaptiveMediaSourceEventListener eventListener) {
        super(manifestUri, manifestDataSourceFactory);
    }
}
