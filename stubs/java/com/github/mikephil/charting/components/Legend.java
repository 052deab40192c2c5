// Stand-in for MPAndroidChart's Legend (not served by any registry here).
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/**
 * The legend of a chart: its placement and, when set, its custom entries.
 */
public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private float yEntrySpace;
    private List<LegendEntry> customEntries = new ArrayList<>();

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        verticalAlignment = value;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        horizontalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        orientation = value;
    }

    /** Whether the legend is drawn inside the chart area. */
    public void setDrawInside(boolean value) {
        drawInside = value;
    }

    /** Space between the entries in dp. */
    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    /** Shows these entries instead of the data sets' labels. */
    public void setCustom(List<LegendEntry> entries) {
        customEntries = new ArrayList<>(entries);
    }

    public List<LegendEntry> getEntries() {
        return customEntries;
    }
}
