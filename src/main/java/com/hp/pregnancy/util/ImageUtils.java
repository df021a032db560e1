/*
 * Two bitmap helpers. One decodes a drawable resource in two passes: the first reads its size, and
 * calculateInSampleSize turns that size and the screen's into a power-of-two sample size for the
 * second, real decode. The other reads the saved "Picture Url" preference and decodes that local
 * file.
 */
package com.hp.pregnancy.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Bitmap helpers: a drawable decoded no larger than the screen needs, and the profile photo kept
 * on the device (preference "Picture Url", a local file) for a user without an account.
 */
public class ImageUtils {

    /**
     * Decodes the drawable, skipping pixels (a power of two) while it stays at least the screen's
     * size.
     */
    public static Bitmap decodeSampledBitmapFromResource(Context context, Resources res, int resId) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // The screen's pixel size is the size the drawable must still cover after sampling.
        options.inSampleSize = calculateInSampleSize(options, metrics.widthPixels, metrics.heightPixels);
        // Without resetting this flag the second call would again return only the bounds and no
        // bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // A zero or negative target means no target at all, so the drawable is decoded in full.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        // Starting from half the size keeps the result at least the target size. For 4000×6000 on
        // a 1080×1920 screen: halves 2000×3000, 3000≥1920 and 2000≥1080 give 2; then 1500<1920
        // stops there, so it decodes at 2000×3000.
        while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * The photo kept on the device, or null when there is none.
     */
    public static Bitmap getProfilePhoto() {
        String url = PreferencesManager.getInstance().getString("Picture Url", "");
        if (url.length() == 0) {
            return null;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        return BitmapFactory.decodeFile(path);
    }
}
