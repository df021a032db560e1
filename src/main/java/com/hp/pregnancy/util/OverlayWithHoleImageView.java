/*
 * Draws a translucent dark layer over its whole area, except inside a rounded rectangle given by
 * setCircle. Each draw rebuilds one path with an inverse fill type, so the paint covers everything
 * outside the hole. Before setCircle is called the path is empty, and its inverse fills the whole
 * view.
 */
package com.hp.pregnancy.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A dimming layer with a clear hole: everything outside the rounded rectangle set by setCircle is
 * covered with a translucent dark colour (a square with a radius of half its side makes a circle).
 * The baby viewer uses it to point at a control; the crop screen to show the crop frame.
 */
public class OverlayWithHoleImageView extends AppCompatImageView {

    private final Paint mDimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private RectF mHole;
    private float mRadius;

    public OverlayWithHoleImageView(Context context) {
        this(context, null);
    }

    public OverlayWithHoleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDimPaint.setColor(0xB3000000);
        mDimPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The hole, in this view's coordinates, and the radius of its corners.
     */
    public void setCircle(RectF rect, float radius) {
        // Stores the caller's rectangle itself, in this view's coordinates. invalidate() makes the
        // new hole appear on the next draw.
        mHole = rect;
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any image set on the view is drawn first, and the dimming goes over it.
        super.onDraw(canvas);
        // Resetting on each draw keeps an earlier hole from staying in the path.
        mPath.reset();
        // INVERSE_WINDING fills the area outside the path, so the rounded rectangle stays clear.
        mPath.setFillType(Path.FillType.INVERSE_WINDING);
        if (mHole != null) {
            mPath.addRoundRect(mHole, mRadius, mRadius, Path.Direction.CW);
        }
        canvas.drawPath(mPath, mDimPaint);
    }
}
