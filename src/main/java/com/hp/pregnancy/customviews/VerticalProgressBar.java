/*
 * Swaps width and height when measuring and when reporting size changes, so the base ProgressBar
 * lays itself out as a horizontal bar as long as this view is tall. It then rotates the canvas
 * when drawing, so that bar stands upright.
 */
package com.hp.pregnancy.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar turned upright: it fills from the bottom up, to progress / max of its
 * height. Used for the interval and duration bars of the contraction analysis.
 */
public class VerticalProgressBar extends ProgressBar {

    public VerticalProgressBar(Context context) {
        super(context);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A plain picture is clipped to the progress, so it shows only the filled part of the bar.
     */
    @Override
    public void setProgressDrawable(Drawable d) {
        // A layer or clip drawable is passed on unchanged; a plain one is wrapped in a clip from
        // the left edge, which becomes the bottom once the bar is turned.
        if (d != null && !(d instanceof LayerDrawable) && !(d instanceof ClipDrawable)) {
            d = new ClipDrawable(d, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        }
        super.setProgressDrawable(d);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super measures with the specs swapped and the result is swapped back: for a 20 px wide,
        // 300 px tall view, super measures 300 by 20 and the view ends up 20 by 300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Super gets the swapped size, so it sizes its drawables as a lying bar whose length is
        // this view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    /**
     * Draws the bar lying down, turned a quarter left, so its start is at the bottom.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // With H as the height, a point x along the lying bar lands at screen height H − x, so x =
        // 0 is the bottom edge and x = H is the top.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }
}
