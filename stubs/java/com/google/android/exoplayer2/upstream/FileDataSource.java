// Stand-in for ExoPlayer 2's FileDataSource (not served by any registry here): opens a local file.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads a local file, addressed by a path or a file: URI.
 */
public final class FileDataSource implements DataSource {

    private RandomAccessFile file;
    private Uri uri;

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        close();
        file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
        uri = dataSpec.uri;
        return file.length();
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        uri = null;
        if (file != null) {
            RandomAccessFile f = file;
            file = null;
            f.close();
        }
    }
}
