/*
 * Stand-in for circleprogress's DonutProgress of the API the app calls (setProgress(float), setText,
 * setDonut_progress): the served 1.1.0 lacks those members and no later version is served here. It
 * keeps the progress, maximum, text and colour it is given and draws them as a plain ring.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

    private float progress = 0;
    private int max = 100;
    private String text = null;
    private int finishedStrokeColor = Color.rgb(66, 145, 241);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DonutProgress(Context context) {
        super(context);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    /** The progress given as text, as the assessment score screen passes it. */
    public void setDonut_progress(String percent) {
        setProgress(Float.parseFloat(percent));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        this.finishedStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        RectF box = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(box, 0, 360, false, paint);
        paint.setColor(finishedStrokeColor);
        canvas.drawArc(box, -90, 360f * progress / max, false, paint);
        String label = text != null ? text : (int) progress + "%";
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(stroke * 2);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(label, getWidth() / 2f, getHeight() / 2f + stroke * 0.7f, paint);
    }
}
