// Stand-in for ExoPlayer 2's DataSpec (not served by any registry here): the address of the data
// to open.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

/**
 * Which data a {@link DataSource} opens: the whole resource at {@link #uri}.
 */
public final class DataSpec {

    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
