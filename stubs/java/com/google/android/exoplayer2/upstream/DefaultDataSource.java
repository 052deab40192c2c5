// Stand-in for ExoPlayer 2's DefaultDataSource (not served by any registry here): opens local
// files and app assets itself and hands every other scheme to the base data source.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks how to open a URI by its scheme: a path or file: URI is read as a file, except paths
 * under /android_asset/, which are read from the app's assets like asset: URIs. Anything else
 * (http, https, ...) goes to the base data source given to the constructor.
 */
public final class DefaultDataSource implements DataSource {

    private static final String ASSET_PATH_PREFIX = "/android_asset/";

    private final Context context;
    private final DataSource baseDataSource;
    private final FileDataSource fileDataSource = new FileDataSource();

    /** The delegate holding the open resource, when it is not an asset. */
    private DataSource dataSource;
    private InputStream assetStream;
    private Uri assetUri;

    /** listener: the meter told of transfers (not measured here); may be null. */
    public DefaultDataSource(Context context, DefaultBandwidthMeter listener, DataSource baseDataSource) {
        this.context = context.getApplicationContext();
        this.baseDataSource = baseDataSource;
    }

    /**
     * Opens the resource. An open one is closed first, so the same instance can be opened again.
     */
    @Override
    public long open(DataSpec dataSpec) throws IOException {
        close();
        Uri uri = dataSpec.uri;
        String scheme = uri.getScheme();
        String path = uri.getPath();
        if (TextUtils.isEmpty(scheme) || "file".equals(scheme)) {
            if (path != null && path.startsWith(ASSET_PATH_PREFIX)) {
                return openAsset(uri, path.substring(ASSET_PATH_PREFIX.length()));
            }
            dataSource = fileDataSource;
        } else if ("asset".equals(scheme)) {
            return openAsset(uri, path == null ? "" : path.startsWith("/") ? path.substring(1) : path);
        } else {
            dataSource = baseDataSource;
        }
        return dataSource.open(dataSpec);
    }

    private long openAsset(Uri uri, String assetPath) throws IOException {
        assetStream = context.getAssets().open(assetPath);
        assetUri = uri;
        return assetStream.available();
    }

    @Override
    public Uri getUri() {
        if (assetStream != null) {
            return assetUri;
        }
        return dataSource == null ? null : dataSource.getUri();
    }

    @Override
    public void close() throws IOException {
        if (assetStream != null) {
            InputStream in = assetStream;
            assetStream = null;
            assetUri = null;
            in.close();
        }
        if (dataSource != null) {
            DataSource d = dataSource;
            dataSource = null;
            d.close();
        }
    }
}
