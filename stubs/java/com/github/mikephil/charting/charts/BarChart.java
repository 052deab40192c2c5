// Stand-in for MPAndroidChart's BarChart (not served by any registry here): holds its data and
// axes; drawing, zoom and scrolling options have no effect, as nothing is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A bar chart with an x axis and a left and a right y axis.
 */
public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return getData();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Places the data sets' bars side by side in groups (see BarData.groupBars). */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (getData() == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        getData().groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    /** The bar of data set h.getDataSetIndex() whose x equals h.getX(), or null. */
    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= getData().getDataSetCount()) {
            return null;
        }
        BarDataSet set = getData().getDataSetByIndex(h.getDataSetIndex());
        for (BarEntry e : set.getValues()) {
            if (e.getX() == h.getX()) {
                return e;
            }
        }
        return null;
    }

    // Drawing, zoom and scrolling options: nothing is drawn here.

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
    }

    public void moveViewToX(float xValue) {
    }

    public void setExtraBottomOffset(float offset) {
    }
}
