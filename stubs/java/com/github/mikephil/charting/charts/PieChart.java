// Stand-in for MPAndroidChart's PieChart (not served by any registry here): holds its data;
// drawing options have no effect, as nothing is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A pie chart. Its x values are the slice indexes.
 */
public class PieChart extends Chart<PieData> {

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Slice number h.getX() of the pie's data set, or null. */
    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        PieDataSet set = getData().getDataSet();
        int index = (int) h.getX();
        if (h.getDataSetIndex() != 0 || index < 0 || index >= set.getEntryCount()) {
            return null;
        }
        return set.getEntryForIndex(index);
    }

    // Drawing options: nothing is drawn here.

    public void setHoleRadius(float percent) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setDrawSliceText(boolean enabled) {
    }
}
