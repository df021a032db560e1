/*
 * One callback that receives the finished blurred bitmap of a view.
 */
package com.hp.pregnancy.listeners;

import android.graphics.Bitmap;

/**
 * Receives the blurred picture of a view (BlurView).
 */
public interface BlurViewCallback {

    void onViewBlur(Bitmap blurBitmap);
}
