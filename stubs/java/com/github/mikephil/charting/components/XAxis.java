// Stand-in for MPAndroidChart's XAxis (not served by any registry here).
package com.github.mikephil.charting.components;

/**
 * The x axis of a bar chart.
 */
public class XAxis extends AxisBase {

    /** Where the labels go. */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
