// Stand-in for MPAndroidChart's DataSet (not served by any registry here): a labelled list of
// entries with its colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries drawn alike: one label, one list of colours (entry i takes colour i modulo the count).
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;

    protected DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    /** Replaces the colours. */
    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    /** One colour for all entries. */
    public void setColor(int color) {
        setColors(color);
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    /** Whether the values are written on the entries. */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** Smallest and largest y of the entries; {+inf, -inf} when there are none. */
    float[] getYRange() {
        float min = Float.POSITIVE_INFINITY;
        float max = Float.NEGATIVE_INFINITY;
        for (T e : entries) {
            min = Math.min(min, e.getY());
            max = Math.max(max, e.getY());
        }
        return new float[] {min, max};
    }
}
