// Stand-in for ExoPlayer 2's HlsMediaSource (not served by any registry here): an HLS stream; the
// stand-in player only opens its playlist.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.UriMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * An HLS stream whose playlist is at the URI.
 */
public final class HlsMediaSource extends UriMediaSource {

    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
            AdaptiveMediaSourceEventListener eventListener) {
        super(manifestUri, dataSourceFactory);
    }
}
