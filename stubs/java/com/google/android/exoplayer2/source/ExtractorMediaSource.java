// Stand-in for ExoPlayer 2's ExtractorMediaSource (not served by any registry here): a single
// media file (mp4, mp3, wav...) read through a data source.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

/**
 * A media file. Load errors are posted to the event listener on the event handler.
 */
public final class ExtractorMediaSource extends UriMediaSource {

    /** Told of this source's load errors. */
    public interface EventListener {
        void onLoadError(IOException error);
    }

    private final Handler eventHandler;
    private final EventListener eventListener;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
            DefaultExtractorsFactory extractorsFactory, Handler eventHandler, EventListener eventListener) {
        super(uri, dataSourceFactory);
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public void reportLoadError(final IOException error) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadError(error);
                }
            });
        }
    }
}
