// Stand-in for MPAndroidChart's Chart (not served by any registry here): a plain View that holds
// the data, components and listener it is given and draws nothing more.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * The common part of the charts: data, description, legend, selection listener and highlight.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener selectionListener;
    private boolean touchEnabled = true;
    private Highlight[] highlighted = new Highlight[0];

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows data; any highlight is cleared. */
    public void setData(T data) {
        this.data = data;
        highlighted = new Highlight[0];
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Nothing is drawn, so there is no animation to run. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
    }

    /**
     * Highlights the entry at x of data set dataSetIndex (see {@link #getEntryForHighlight}).
     * With callListener the selection listener is told: onValueSelected with the entry, or
     * onNothingSelected when there is none.
     */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        Highlight h = new Highlight(x, dataSetIndex);
        Entry e = data == null ? null : getEntryForHighlight(h);
        highlighted = e == null ? new Highlight[0] : new Highlight[] {h};
        invalidate();
        if (callListener && selectionListener != null) {
            if (e == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(e, h);
            }
        }
    }

    /** The current highlights (none or one). */
    public Highlight[] getHighlighted() {
        return highlighted;
    }

    /** The entry a highlight points at, or null. */
    protected abstract Entry getEntryForHighlight(Highlight h);
}
