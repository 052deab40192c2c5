// Stand-in for ExoPlayer 2's C (not served by any registry here): only the constants the app uses.
package com.google.android.exoplayer2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constants shared by the player and its sources.
 */
public final class C {

    /** An index that is not set, for example no stored resume window. */
    public static final int INDEX_UNSET = -1;

    /** A length that is not known, as returned by a data source that cannot tell its length. */
    public static final long LENGTH_UNSET = -1;

    /** A time that is not known, for example the duration before a source is prepared. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /** Content types, as told by {@link com.google.android.exoplayer2.util.Util#inferContentType}. */
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    /** Marks an int that holds one of the TYPE_* content types. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {
    }

    private C() {
    }
}
