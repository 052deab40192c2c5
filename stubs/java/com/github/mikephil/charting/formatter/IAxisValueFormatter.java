// Stand-in for MPAndroidChart's IAxisValueFormatter (not served by any registry here).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Formats the labels of an axis.
 */
public interface IAxisValueFormatter {

    /** The label for value on axis. */
    String getFormattedValue(float value, AxisBase axis);
}
