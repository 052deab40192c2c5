// Stand-in for ExoPlayer 2's DefaultHttpDataSource (not served by any registry here): opens an
// HTTP(S) URL with HttpURLConnection.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a resource over HTTP. A reply outside 2xx fails the open.
 */
public class DefaultHttpDataSource implements HttpDataSource {

    private final String userAgent;
    private HttpURLConnection connection;
    private Uri uri;

    public DefaultHttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        close();
        HttpURLConnection c = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        c.setRequestProperty("User-Agent", userAgent);
        int code = c.getResponseCode();
        if (code < 200 || code > 299) {
            c.disconnect();
            throw new IOException("Response code: " + code + " for " + dataSpec.uri);
        }
        connection = c;
        uri = Uri.parse(c.getURL().toString());
        return c.getContentLength();
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        uri = null;
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
