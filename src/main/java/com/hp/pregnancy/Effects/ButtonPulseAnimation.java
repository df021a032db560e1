/*
 * Shows an image over a view in an overlay on the top FrameLayout and grows then shrinks it about
 * the view's centre over a set duration. Start places the ImageView over parentView's window
 * rectangle and posts animate on a Handler. animate reposts itself every 16 ms until its clock
 * passes the duration, then removes the image and the overlay. Nothing starts when context is null
 * or no top layout is found.
 */
package com.hp.pregnancy.Effects;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hp.pregnancy.util.PregnancyAppUtils;

public class ButtonPulseAnimation {

    /**
     * The clock advances by this fixed step per tick whatever the real elapsed time, so duration
     * counts ticks; e.g. duration 0.5 lasts about 30 ticks.
     */
    private static final float UPDATE_DELTA_TIME = 0.01666666666667f;

    private RelativeLayout mRootView;
    private float mDuration;
    private float mMaxScale;
    private ImageView mImageView;
    private Handler mHandler;
    private Runnable mRegularUpdateRunnable;
    private int mWidth;
    private int mHeight;
    private float mTime;
    private int centreX;
    private int centreY;

    public void Start(Context context, View parentView, int resourceId, float maxScale, float duration) {
        if (context != null) {
            // store data
            mDuration = duration;
            mMaxScale = maxScale;

            // add root view to top frame layout
            FrameLayout topLayout = PregnancyAppUtils.getTopFrameLayout(parentView);
            if(topLayout != null) {
                mRootView = new RelativeLayout(context);
                topLayout.addView(mRootView);

                // calc window position of target view
                int[] viewLocation = new int[2];
                parentView.getLocationInWindow(viewLocation);

                // calc window position of root view
                int[] rootViewLocation = new int[2];
                mRootView.getLocationInWindow(rootViewLocation);

                // create the image view
                mImageView = new ImageView(context);
                mWidth = parentView.getWidth();
                mHeight = parentView.getHeight();
                RelativeLayout.LayoutParams positionSpec = new RelativeLayout.LayoutParams(mWidth, mHeight);
                // The difference between the view's and the overlay's window positions puts the
                // image exactly over the view.
                positionSpec.leftMargin = viewLocation[0] - rootViewLocation[0];
                positionSpec.topMargin = viewLocation[1] - rootViewLocation[1];

                // The centre is stored so every later frame scales symmetrically about it.
                centreX = positionSpec.leftMargin + mWidth / 2;
                centreY = positionSpec.topMargin + mHeight / 2;

                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageView.setImageResource(resourceId);
                mRootView.addView(mImageView, positionSpec);

                // start the timer
                mTime = 0.f;
                startAnimationTimer();
            }
        }
    }

    private void startAnimationTimer() {
        mRegularUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                animate();
            }
        };
        mHandler = new Handler();
        mHandler.postDelayed(mRegularUpdateRunnable, 16);
    }

    /**
     * Scale is 1 + sin(π·min(t/d,1))·(maxScale−1): 1 at the start, maxScale halfway and back to 1
     * at the end; e.g. maxScale 1.2 halfway turns a 100-px view into 120 px.
     */
    protected void animate() {
        // update time
        mTime += UPDATE_DELTA_TIME;

        // update scale
        float scale = (float) (1.0 + Math.sin(Math.min(mTime / mDuration, 1.f) * Math.PI) * (mMaxScale - 1.f));

        // update size of image view
        RelativeLayout.LayoutParams positionSpec = new RelativeLayout.LayoutParams((int) (mWidth * scale), (int) (mHeight * scale));
        // Recentres the resized image; in the 120-px example the left margin moves 10 px left of
        // the original.
        positionSpec.leftMargin = (int) (centreX - mWidth * scale / 2.f);
        positionSpec.topMargin = (int) (centreY - mHeight * scale / 2.f);
        mImageView.setLayoutParams(positionSpec);

        // post update
        if (mTime > mDuration) {
            // The check runs after layout, so the last frame is drawn at a scale near 1 before
            // removal.
            mRootView.removeView(mImageView);
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        else {
            mHandler.postDelayed(mRegularUpdateRunnable, 16);
        }
    }
}
