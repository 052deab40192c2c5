// Stand-in for MPAndroidChart's BarDataSet (not served by any registry here).
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The bars of one series.
 */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
