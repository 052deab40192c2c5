// Stand-in for ExoPlayer 2's ConcatenatingMediaSource (not served by any registry here): several
// sources played one after the other.
package com.google.android.exoplayer2.source;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Plays its sources in the order given.
 */
public final class ConcatenatingMediaSource implements MediaSource {

    private final List<MediaSource> mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = Collections.unmodifiableList(Arrays.asList(mediaSources.clone()));
    }

    /** Stand-in accessor (not in the library): the sources, in play order. */
    public List<MediaSource> getMediaSources() {
        return mediaSources;
    }
}
