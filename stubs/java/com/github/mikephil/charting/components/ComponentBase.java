// Stand-in for MPAndroidChart's ComponentBase (not served by any registry here): the settings
// shared by axes, legend and description.
package com.github.mikephil.charting.components;

/**
 * A part of a chart that can be switched off, offset and given a text size.
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private float xOffset = 5f;
    private float yOffset = 5f;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Horizontal offset in dp. */
    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    /** Vertical offset in dp. */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
