// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics, not served by any
// registry here): sends nothing; it only keeps which activities are being reported.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The process-wide analytics instance.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    /** Names of the activities reported started and not yet stopped, oldest first. */
    private final List<String> startedActivities = new ArrayList<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Called from an activity's onStart. */
    public synchronized void reportActivityStart(Activity activity) {
        startedActivities.add(activity.getClass().getName());
    }

    /** Called from an activity's onStop. */
    public synchronized void reportActivityStop(Activity activity) {
        startedActivities.remove(activity.getClass().getName());
    }
}
