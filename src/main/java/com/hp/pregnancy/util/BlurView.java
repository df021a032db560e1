package com.hp.pregnancy.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.RelativeLayout;

import com.hp.pregnancy.listeners.BlurViewCallback;

/**
 * Draws the view on the main thread, does the blur off it and hands the bitmap to the callback in
 * onPostExecute on the main thread.
 */
public class BlurView extends AsyncTask<Void, Void, Bitmap> {
    private Fragment parentFragment;
    private RelativeLayout viewToBlur;
    private Blur blurInstance;
    private BlurViewCallback blurViewCallback;
    private Bitmap viewBitmap;

    public BlurView(Fragment parentFragment, RelativeLayout viewToBlur, Blur blurInstance, BlurViewCallback blurViewCallback) {
        this.parentFragment = parentFragment;
        this.viewToBlur = viewToBlur;
        this.blurInstance = blurInstance;
        this.blurViewCallback = blurViewCallback;
    }

    /**
     * The view is drawn here, on the main thread, at 30% of its measured size.
     */
    @Override
    protected void onPreExecute() {
        viewBitmap = blurInstance.loadBitmapFromView(viewToBlur, 0.3f);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
       // A blurIndex of 1.0 gives radius 12.
       return blurInstance.blurImage(viewBitmap, parentFragment.getActivity(), 1.0f);
    }

    @Override
    protected void onPostExecute(Bitmap blurBitmap) {
        super.onPostExecute(blurBitmap);
        blurViewCallback.onViewBlur(blurBitmap);
    }
}
