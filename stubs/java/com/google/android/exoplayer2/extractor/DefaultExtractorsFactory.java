// Stand-in for ExoPlayer 2's DefaultExtractorsFactory (not served by any registry here): the
// stand-in player does not parse media, so this only marks which sources read containers.
package com.google.android.exoplayer2.extractor;

/**
 * The container formats an ExtractorMediaSource can read.
 */
public final class DefaultExtractorsFactory {
}
