// Stand-in for ExoPlayer 2's DefaultBandwidthMeter (not served by any registry here): passed
// around by the app; nothing measures transfers here.
package com.google.android.exoplayer2.upstream;

/**
 * Estimates the bandwidth from the data sources' transfers.
 */
public final class DefaultBandwidthMeter {
}
