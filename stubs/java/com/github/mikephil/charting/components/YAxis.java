// Stand-in for MPAndroidChart's YAxis (not served by any registry here).
package com.github.mikephil.charting.components;

/**
 * A y axis (a bar chart has a left and a right one).
 */
public class YAxis extends AxisBase {

    /** Whether the labels are outside or inside the chart area. */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTop = 10f;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    /** Space above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }
}
