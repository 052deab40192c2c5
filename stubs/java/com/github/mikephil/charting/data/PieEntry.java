// Stand-in for MPAndroidChart's PieEntry (not served by any registry here).
package com.github.mikephil.charting.data;

/**
 * One pie slice: its value (the entry's y), and a label or any data of the caller's.
 */
public class PieEntry extends Entry {

    private String label;
    private Object data;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public PieEntry(float value, Object data) {
        super(0f, value);
        this.data = data;
    }

    public float getValue() {
        return getY();
    }

    /** The label, or null when the slice was made with data instead. */
    public String getLabel() {
        return label;
    }

    public Object getData() {
        return data;
    }
}
