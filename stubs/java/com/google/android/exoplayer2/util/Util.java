// Stand-in for ExoPlayer 2's Util (not served by any registry here): the two helpers the app calls.
package com.google.android.exoplayer2.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;

import java.util.Locale;

/**
 * Media helpers.
 */
public final class Util {

    private Util() {
    }

    /**
     * The content type told by the URI's last path segment (see {@link #inferContentType(String)});
     * C.TYPE_OTHER when the URI has no path.
     */
    public static int inferContentType(Uri uri) {
        String path = uri.getLastPathSegment();
        return path == null ? C.TYPE_OTHER : inferContentType(path);
    }

    /**
     * The content type told by a file name: ".mpd" is DASH, ".m3u8" HLS, ".ism", ".isml" or
     * ".ism/manifest" SmoothStreaming, anything else C.TYPE_OTHER. Case is ignored.
     */
    public static int inferContentType(String fileName) {
        fileName = fileName.toLowerCase(Locale.US);
        if (fileName.endsWith(".mpd")) {
            return C.TYPE_DASH;
        } else if (fileName.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        } else if (fileName.endsWith(".ism") || fileName.endsWith(".isml")
                || fileName.endsWith(".ism/manifest")) {
            return C.TYPE_SS;
        }
        return C.TYPE_OTHER;
    }

    /**
     * On API 23 and later, when one of the URIs is a local file (no scheme, or file:) and
     * READ_EXTERNAL_STORAGE is not granted, asks the user for it and returns true; the caller
     * then waits for the answer. Otherwise returns false.
     */
    public static boolean maybeRequestReadExternalStoragePermission(Activity activity, Uri... uris) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        for (Uri uri : uris) {
            if (isLocalFileUri(uri)) {
                return requestExternalStoragePermission(activity);
            }
        }
        return false;
    }

    @TargetApi(23)
    private static boolean requestExternalStoragePermission(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            return true;
        }
        return false;
    }

    private static boolean isLocalFileUri(Uri uri) {
        String scheme = uri.getScheme();
        return TextUtils.isEmpty(scheme) || "file".equals(scheme);
    }
}
