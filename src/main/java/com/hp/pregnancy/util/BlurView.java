package com.hp.pregnancy.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.RelativeLayout;

import com.hp.pregnancy.listeners.BlurViewCallback;

/**
 * Does the blur off the main thread and hands the bitmap to the callback in onPostExecute on the
 * main thread.
 */
public class BlurView extends AsyncTask<Void, Void, Bitmap> {
    private Fragment parentFragment;
    private RelativeLayout viewToBlur;
    private Blur blurInstance;
    private BlurViewCallback blurViewCallback;

    public BlurView(Fragment parentFragment, RelativeLayout viewToBlur, Blur blurInstance, BlurViewCallback blurViewCallback) {
        this.parentFragment = parentFragment;
        this.viewToBlur = viewToBlur;
        this.blurInstance = blurInstance;
        this.blurViewCallback = blurViewCallback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
       // A blurIndex of 1.0 gives radius 12, and the view is drawn at 30% of its measured size.
       return blurInstance.blurView(viewToBlur, parentFragment.getActivity(), 1.0f, 0.3f);
    }

    @Override
    protected void onPostExecute(Bitmap blurBitmap) {
        super.onPostExecute(blurBitmap);
        blurViewCallback.onViewBlur(blurBitmap);
    }
}
