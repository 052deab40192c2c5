// Stand-in for ExoPlayer 2's SsMediaSource (not served by any registry here): a SmoothStreaming stream;
// the stand-in player only opens its manifest.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.UriMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * A SmoothStreaming stream whose manifest is at the URI, read through manifestDataSourceFactory.
 */
public final class SsMediaSource extends UriMediaSource {

    public SsMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
            DefaultSsChunkSource.Factory chunkSourceFactory, Handler eventHandler,
            AdaptiveMediaSourceEventListener eventListener) {
        super(manifestUri, manifestDataSourceFactory);
    }
}
