// Stand-in for MPAndroidChart's IValueFormatter (not served by any registry here).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/**
 * Formats the values drawn on the chart's entries.
 */
public interface IValueFormatter {

    /** The text for value, the y of entry in data set dataSetIndex. */
    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
