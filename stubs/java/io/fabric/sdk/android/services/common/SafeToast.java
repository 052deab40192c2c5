// Stand-in for Fabric's SafeToast (io.fabric.sdk.android, not served by any registry here): makes
// a plain android.widget.Toast.
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts made through Fabric.
 */
public final class SafeToast {

    private SafeToast() {
    }

    /** The toast for text, shown for duration (Toast.LENGTH_SHORT or LENGTH_LONG) once shown. */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
