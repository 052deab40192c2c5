/*
 * Clips the image to a rounded rectangle. The radius is turned into pixels once at construction,
 * the path is rebuilt each time the view's size changes, and each draw clips to that path around
 * ImageView's own drawing.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose content is clipped to a rectangle with rounded corners (the option images of
 * the image questions). The corner radius is {@link #CORNER_RADIUS_DP} dp.
 */
public class RoundishImageView extends ImageView {

    private static final float CORNER_RADIUS_DP = 8f;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public RoundishImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundishImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundishImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Converts dp to pixels: on a screen of density 2.0 the 8 dp radius becomes 16 px.
        cornerRadius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        // Resetting first drops the outline of the previous size; without it the old and new
        // rounded rectangles would add up in one path.
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip, so anything drawn on the same canvas
        // after onDraw is not cut.
        canvas.restoreToCount(save);
    }
}
