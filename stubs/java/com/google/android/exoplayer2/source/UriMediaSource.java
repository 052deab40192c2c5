// Stand-in only (no such class in ExoPlayer 2): the common part of the stand-in media sources that
// play one item from a URI. The stand-in player decodes nothing; it opens the item to learn
// whether it can be read.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * One media item: its URI and the factory of the data sources that read it.
 */
public abstract class UriMediaSource implements MediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    protected UriMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    /** The item's address; null if the caller had none. */
    public Uri getUri() {
        return uri;
    }

    /**
     * Opens the item through a data source of the factory and closes it again. Throws the
     * IOException of the open (FileNotFoundException when there is no URI).
     */
    public void load() throws IOException {
        if (uri == null) {
            throw new FileNotFoundException("No URI for the media source");
        }
        DataSource dataSource = dataSourceFactory.createDataSource();
        try {
            dataSource.open(new DataSpec(uri));
        } finally {
            dataSource.close();
        }
    }

    /** Tells the source's own listener, if it has one, that {@link #load()} failed. */
    public void reportLoadError(IOException error) {
    }
}
