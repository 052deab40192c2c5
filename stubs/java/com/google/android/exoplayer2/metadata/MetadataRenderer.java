// Stand-in for ExoPlayer 2's MetadataRenderer (not served by any registry here): only its Output
// interface; the stand-in player reads no metadata, so Output is never called.
package com.google.android.exoplayer2.metadata;

/**
 * Renders metadata found in the media.
 */
public final class MetadataRenderer {

    /** Receives the metadata. */
    public interface Output {
    }

    private MetadataRenderer() {
    }
}
