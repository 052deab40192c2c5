// Stand-in for MPAndroidChart's Easing (not served by any registry here): the easing curve the app
// passes to animateY.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves for chart animations.
 */
public final class Easing {

    /** An easing curve: maps elapsed time (0..1) to progress (0..1). */
    public interface EasingFunction extends TimeInterpolator {
    }

    /** Bounces at the start: the mirror of a ball settling at the end. */
    public static final EasingFunction EaseInBounce = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            return 1f - easeOutBounce(1f - input);
        }
    };

    private static float easeOutBounce(float t) {
        if (t < 1f / 2.75f) {
            return 7.5625f * t * t;
        } else if (t < 2f / 2.75f) {
            t -= 1.5f / 2.75f;
            return 7.5625f * t * t + 0.75f;
        } else if (t < 2.5f / 2.75f) {
            t -= 2.25f / 2.75f;
            return 7.5625f * t * t + 0.9375f;
        }
        t -= 2.625f / 2.75f;
        return 7.5625f * t * t + 0.984375f;
    }

    private Easing() {
    }
}
