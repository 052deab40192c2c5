// Stand-in for MPAndroidChart's Entry (not served by any registry here).
package com.github.mikephil.charting.data;

/**
 * One value of a chart: x and y.
 */
public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    /** Moves the entry along x (as BarData.groupBars does). */
    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}
