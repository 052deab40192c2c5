// Stand-in for MPAndroidChart's PieDataSet (not served by any registry here).
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a pie.
 */
public class PieDataSet extends DataSet<PieEntry> {

    private float sliceSpace;

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Gap between slices in dp. */
    public void setSliceSpace(float spaceDp) {
        sliceSpace = spaceDp;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }
}
