// Stand-in for MPAndroidChart's LegendEntry (not served by any registry here).
package com.github.mikephil.charting.components;

/**
 * One line of a custom legend: a colour and its label.
 */
public class LegendEntry {

    public String label;
    public int formColor;
}
