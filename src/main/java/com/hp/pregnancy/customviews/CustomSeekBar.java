/*
 * Seek bar whose track is painted as consecutive colored segments and whose thumb image shows the
 * current progress number. initData supplies the segments, setSeekBarThumbText picks a gray or
 * blue thumb bitmap for phone or tablet, pads the bar by half its width and stamps the progress
 * number on it, and onDraw lays the segments out left to right across the width. onDraw reads the
 * bitmap chosen by setSeekBarThumbText to place the band, so that call must happen before any draw
 * with segments. The setProgress override keeps progress at 1 or more.
 */
package com.hp.pregnancy.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.SeekBar;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.model.ProgressItem;

import java.util.ArrayList;

public class CustomSeekBar extends SeekBar {
    private ArrayList<ProgressItem> mProgressItemsList = new ArrayList<ProgressItem>();
    Paint progressPaint = new Paint();
    /**
     * Last thumb image loaded by setSeekBarThumbText; onDraw uses its height to set the band's
     * vertical offset.
     */
    Bitmap bitmap;

    public CustomSeekBar(Context context) {
        super(context);
        this.mContext = context;

    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    private Context mContext;

    /**
     * A null list keeps the segments already held, and a progress of 0 is lifted to 1 first.
     */
    public void initData(ArrayList<ProgressItem> progressItemsList) {
        if (getProgress() == 0) {
            this.setProgress(1);
        }
        if (progressItemsList != null) {
            this.mProgressItemsList = progressItemsList;
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgressItemsList != null && mProgressItemsList.size() > 0) {
            int progressBarWidth = getWidth();
            int progressBarHeight = getHeight();
            int lastProgressX = 0;
            int progressItemWidth, progressItemRight;
            int thumboffset;
            // Band offset grows with the thumb bitmap height: getThumbOffset() plus a quarter of
            // the height on tablets, or a seventh on phones.
            if (LandingScreenPhoneActivity.isTablet(mContext)) {

                thumboffset = getThumbOffset() + bitmap.getHeight() / 4;
            } else {
                thumboffset = getThumbOffset() + bitmap.getHeight() / 7;
            }
            for (int i = 0; i < mProgressItemsList.size(); i++) {
                ProgressItem progressItem = mProgressItemsList.get(i);
                progressPaint.setColor(getResources().getColor(progressItem
                        .color));
                // Each segment's width is its percentage of the view width, truncated to int; e.g.
                // width 100 with three items of 33 gives right edges 33, 66 and 99, and the last
                // is then stretched to 100.
                progressItemWidth = (int) (progressItem.progressItemPercentage
                        * progressBarWidth / 100);

                progressItemRight = lastProgressX + progressItemWidth;

                // for last item give right to progress item to the width
                if (i == mProgressItemsList.size() - 1
                        && progressItemRight != progressBarWidth) {
                    progressItemRight = progressBarWidth;
                }
                // The band runs from thumboffset/2 + 3dp down to thumboffset/2 + 8dp, so it is 5dp
                // tall, and each segment starts where the previous one ended.
                Rect progressRect = new Rect();
                progressRect.set(lastProgressX, (thumboffset / 2) + dpToPx(3),
                        progressItemRight, (thumboffset / 2) + (dpToPx(8)));
                canvas.drawRect(progressRect, progressPaint);
                lastProgressX = progressItemRight;
            }
            // The standard track and thumb are drawn after the bands so the thumb sits on top of
            // them.
            super.onDraw(canvas);
        }
    }

    /**
     * Scales by the screen's horizontal dpi over DENSITY_DEFAULT (160) and rounds; e.g. xdpi 320
     * turns 3 dp into 6 px.
     */
    public int dpToPx(int dp) {

        DisplayMetrics displayMetrics = PregnancyAppDelegate.getInstance().getResources().getDisplayMetrics();

        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));

    }


    /**
     * Gray thumb when progress is past the limit, blue otherwise; the limit is day when max is 7 *
     * 42 (294) and week for any other max. The tablet check here uses the passed context, not the
     * field.
     */
    public void setSeekBarThumbText(int day, int week, Context mContext) {
        // The try covers decoding, copying and drawing; an OutOfMemoryError is only printed,
        // leaving the previous thumb in place even though bitmap may already hold the new image.
        try {
            if (getMax() == (7 * 42)) {
                if (this.getProgress() > day) {
                    if (LandingScreenPhoneActivity.isTablet(mContext)) {

                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_gray_tab);
                        // Padding of half the thumb width minus 1 on each side keeps the thumb
                        // inside the view at both ends of the range.
                        setPadding(bitmap.getWidth() / 2 - 1, 0, bitmap.getWidth() / 2 - 1, 0);
                    } else {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_gray_phone);
                        setPadding(bitmap.getWidth() / 2 - 1, 0, bitmap.getWidth() / 2 - 1, 0);
                    }
                } else {
                    if (LandingScreenPhoneActivity.isTablet(mContext)) {

                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue_tab);
                        setPadding(bitmap.getWidth() / 2 - 1, 0, bitmap.getWidth() / 2 - 1, 0);
                    } else {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue_phone);
                        setPadding(bitmap.getWidth() / 2 - 1, 0, bitmap.getWidth() / 2 - 1, 0);
                    }
                }
            } else {
                if (this.getProgress() > week) {
                    if (LandingScreenPhoneActivity.isTablet(mContext)) {

                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_gray_tab);
                        setPadding(bitmap.getWidth() / 2 - 1, 0, bitmap.getWidth() / 2 - 1, 0);
                    } else {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_gray_phone);
                        setPadding(bitmap.getWidth() / 2 - 1, 0, bitmap.getWidth() / 2 - 1, 0);
                    }
                } else {
                    if (LandingScreenPhoneActivity.isTablet(mContext)) {

                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue_tab);
                        setPadding(bitmap.getWidth() / 2 - 1, 0, bitmap.getWidth() / 2 - 1, 0);
                    } else {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue_phone);
                        setPadding(bitmap.getWidth() / 2 - 1, 0, bitmap.getWidth() / 2 - 1, 0);
                    }
                }
            }
            // A mutable ARGB_8888 copy is needed because BitmapFactory returns immutable bitmaps
            // by default and a Canvas can only draw into a mutable one.
            Bitmap bmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            int progress = this.getProgress();
            Canvas c = new Canvas(bmp);
            // The text never shows 0: progress at or below 0 is printed as 1, matching the floor
            // kept by setProgress.
            if (progress <= 0) {
                progress = 1;
            }

            String text = Integer.toString(progress);

            Paint p = new Paint();
            p.setTypeface(Typeface.DEFAULT_BOLD);
            if (LandingScreenPhoneActivity.isTablet(mContext)) {

                p.setTextSize(dpToPx(14));
            } else {

                p.setTextSize(dpToPx(13));
            }
            p.setColor(Color.WHITE);
            int width = (int) p.measureText(text);
            // Baseline that centers the text's ascent-to-descent box vertically; ascent is
            // negative, so subtracting half of descent + ascent moves the baseline below the
            // middle.
            int yPos = (int) ((c.getHeight() / 2) - (p.descent() + p.ascent()) / 2);
            c.drawText(text, (bmp.getWidth() - width) / 2, yPos, p);

            this.setThumb(new BitmapDrawable(getResources(), bmp));
        } catch (OutOfMemoryError r) {
            r.printStackTrace();
        }
    }

    /**
     * Any value of 0 or below is stored as 1.
     */
    @Override
    public synchronized void setProgress(int progress) {
        if(progress>0) {
            super.setProgress(progress);
        }else
        {
            super.setProgress(1);
        }
    }

}
