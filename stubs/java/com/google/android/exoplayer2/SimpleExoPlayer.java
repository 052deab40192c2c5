// Stand-in for ExoPlayer 2's SimpleExoPlayer (not served by any registry here): keeps state,
// renders nothing. It plays its prepared items one after the other on a clock (SystemClock
// uptime, driven by a Handler on the creating thread's looper), so position, duration and the
// end of playback behave as in a player, and tells its listeners as it goes.
package com.google.android.exoplayer2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.UriMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player of the items of a media source. Each item is a window: when it becomes current the
 * player opens it through its data source (a failure is a TYPE_SOURCE error and the player goes
 * idle) and reads its duration with MediaMetadataRetriever; when that cannot tell it, the window
 * lasts {@link #DEFAULT_WINDOW_DURATION_MS}. While playWhenReady is set and the state is READY
 * the position advances with the clock; at the end of a window the next one starts
 * (onPositionDiscontinuity), and after the last one the state becomes STATE_ENDED.
 */
public class SimpleExoPlayer implements ExoPlayer {

    /** How long an item lasts when its duration cannot be read. */
    public static final long DEFAULT_WINDOW_DURATION_MS = 3000;

    private final Context context;
    private final Handler handler;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    private AudioRendererEventListener audioDebugListener;
    private VideoRendererEventListener videoDebugListener;
    private MetadataRenderer.Output metadataOutput;

    private List<UriMediaSource> windows = Collections.emptyList();
    private long[] durations = new long[0];
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int windowIndex;
    /** Position in the current window when the clock was last anchored. */
    private long anchorPositionMs;
    /** Uptime at which the clock was last anchored. */
    private long anchorUptimeMs;

    private final Runnable windowEnd = new Runnable() {
        @Override
        public void run() {
            onWindowEnd();
        }
    };

    SimpleExoPlayer(DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector) {
        this.context = renderersFactory.getContext();
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /** Nothing is rendered, so this listener is kept but never called. */
    public void setAudioDebugListener(AudioRendererEventListener listener) {
        audioDebugListener = listener;
    }

    /** Nothing is rendered, so this listener is kept but never called. */
    public void setVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListener = listener;
    }

    /** No metadata is read, so this output is kept but never called. */
    public void setMetadataOutput(MetadataRenderer.Output output) {
        metadataOutput = output;
    }

    /**
     * Prepares the items of mediaSource (a ConcatenatingMediaSource gives its items in order).
     * With resetPosition the player starts at window 0, position 0; otherwise at the window and
     * position of an earlier seekTo. The state goes to BUFFERING at once and the first window
     * is opened on the player's looper.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        handler.removeCallbacksAndMessages(null);
        List<UriMediaSource> items = new ArrayList<>();
        collect(mediaSource, items);
        windows = Collections.unmodifiableList(items);
        durations = new long[items.size()];
        Arrays.fill(durations, C.TIME_UNSET);
        if (resetPosition) {
            windowIndex = 0;
            anchorPositionMs = 0;
        }
        setState(STATE_BUFFERING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (openCurrentWindow()) {
                    setState(STATE_READY);
                }
            }
        });
    }

    private static void collect(MediaSource source, List<UriMediaSource> out) {
        if (source instanceof ConcatenatingMediaSource) {
            for (MediaSource child : ((ConcatenatingMediaSource) source).getMediaSources()) {
                collect(child, out);
            }
        } else {
            out.add((UriMediaSource) source);
        }
    }

    /**
     * Opens the current window and reads its duration. On failure the source's listener and the
     * player's listeners are told, the player goes idle and false is returned.
     */
    private boolean openCurrentWindow() {
        if (windowIndex >= windows.size()) {
            setState(STATE_ENDED);
            return false;
        }
        UriMediaSource source = windows.get(windowIndex);
        try {
            source.load();
        } catch (IOException e) {
            source.reportLoadError(e);
            ExoPlaybackException error = ExoPlaybackException.createForSource(e);
            for (EventListener listener : listeners) {
                listener.onPlayerError(error);
            }
            setState(STATE_IDLE);
            return false;
        }
        durations[windowIndex] = readDurationMs(source.getUri());
        anchorPositionMs = Math.min(anchorPositionMs, durations[windowIndex]);
        anchorUptimeMs = SystemClock.uptimeMillis();
        return true;
    }

    /** The media's duration from its metadata, or DEFAULT_WINDOW_DURATION_MS if unreadable. */
    private long readDurationMs(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String scheme = uri.getScheme();
            String path = uri.getPath();
            if ("asset".equals(scheme)) {
                AssetFileDescriptor fd = context.getAssets().openFd(path.startsWith("/") ? path.substring(1) : path);
                try {
                    retriever.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                } finally {
                    fd.close();
                }
            } else if (TextUtils.isEmpty(scheme) || "file".equals(scheme)) {
                retriever.setDataSource(path);
            } else {
                retriever.setDataSource(uri.toString(), new HashMap<String, String>());
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null && Long.parseLong(duration) > 0) {
                return Long.parseLong(duration);
            }
        } catch (IOException | RuntimeException e) {
            // unreadable metadata: the fixed length below
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                // nothing to free
            }
        }
        return DEFAULT_WINDOW_DURATION_MS;
    }

    /** Starts (true) or pauses (false) playback; the listeners are told of the change. */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        reanchor();
        this.playWhenReady = playWhenReady;
        scheduleWindowEnd();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** One of the STATE_* constants. */
    public int getPlaybackState() {
        return playbackState;
    }

    /** Moves to positionMs in window windowIndex (before or after prepare). */
    public void seekTo(int windowIndex, long positionMs) {
        handler.removeCallbacks(windowEnd);
        boolean windowChanged = windowIndex != this.windowIndex;
        this.windowIndex = windowIndex;
        this.anchorPositionMs = positionMs;
        this.anchorUptimeMs = SystemClock.uptimeMillis();
        if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
            if (windowChanged || playbackState == STATE_ENDED) {
                if (!openCurrentWindow()) {
                    return;
                }
                setState(STATE_READY);
            }
            scheduleWindowEnd();
        }
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity();
        }
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    /** Position in the current window in ms. */
    public long getCurrentPosition() {
        long position = anchorPositionMs;
        if (isAdvancing()) {
            position += SystemClock.uptimeMillis() - anchorUptimeMs;
        }
        long duration = getDuration();
        return duration == C.TIME_UNSET ? position : Math.min(position, duration);
    }

    /** Duration of the current window in ms, or C.TIME_UNSET before it has been opened. */
    public long getDuration() {
        return windowIndex < durations.length ? durations[windowIndex] : C.TIME_UNSET;
    }

    /** Stand-in accessor (not in the library): the prepared items, in play order. */
    public List<UriMediaSource> getMediaSources() {
        return windows;
    }

    /** Stops playback and goes idle; prepare must be called again to play. */
    public void stop() {
        reanchor();
        handler.removeCallbacksAndMessages(null);
        setState(STATE_IDLE);
    }

    /** Frees the player: the clock stops and no listener is told anything more. */
    public void release() {
        reanchor();
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    private boolean isAdvancing() {
        return playWhenReady && playbackState == STATE_READY;
    }

    /** Folds the elapsed play time into the anchor position. */
    private void reanchor() {
        anchorPositionMs = getCurrentPosition();
        anchorUptimeMs = SystemClock.uptimeMillis();
    }

    private void scheduleWindowEnd() {
        handler.removeCallbacks(windowEnd);
        if (isAdvancing()) {
            long remaining = Math.max(0, getDuration() - getCurrentPosition());
            handler.postDelayed(windowEnd, remaining);
        }
    }

    private void onWindowEnd() {
        if (windowIndex + 1 < windows.size()) {
            windowIndex++;
            anchorPositionMs = 0;
            if (!openCurrentWindow()) {
                return;
            }
            for (EventListener listener : listeners) {
                listener.onPositionDiscontinuity();
            }
            scheduleWindowEnd();
        } else {
            anchorPositionMs = getDuration();
            anchorUptimeMs = SystemClock.uptimeMillis();
            setState(STATE_ENDED);
        }
    }

    private void setState(int state) {
        if (playbackState == state) {
            return;
        }
        reanchor();
        playbackState = state;
        scheduleWindowEnd();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
