/*
 * Blurs bitmaps and views with the RenderScript support library's blur intrinsic. A view is first
 * drawn into a scaled-down ARGB_8888 bitmap, or a given bitmap is scaled down and converted to
 * ARGB_8888. The blur then writes its output back into that same bitmap. One RenderScript context
 * is kept per instance; it is created at construction and recreated when creating the blur script
 * fails.
 */
package com.hp.pregnancy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RSIllegalArgumentException;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyAppDelegate;

/**
 * Blur class that used for blurring the view and can be used for blurring
 * the screen as well.
 */
public class Blur {
    /**
     * Shared by every blur of this instance. It stays null when initScript fails, and the next
     * blurImage call retries creating it.
     */
    private RenderScript rsScript;
    private Context mContext;

    public Blur(Context context) {
        this.mContext = context;
        initScript();
    }

    /**
     * Example: a 1080x1920 input with scaleDownFactor 4 is blurred at 270x480. If an Exception is
     * thrown, including when a scaled side rounds down to 0, a prebuilt blurred drawable is
     * returned for fallBackResource 1, 2 or 3, and null otherwise. An OutOfMemoryError goes to
     * displayOutOfMemoryDialog and returns null.
     */
    public Bitmap blurImage(Bitmap input, Context context, float blurScalingFactor, float scaleDownFactor, int fallBackResource) {
        try {
            return blurImage(RGB565toARGB888(Bitmap.createScaledBitmap(input, (int) (input.getWidth() / scaleDownFactor), (int) (input.getHeight() / scaleDownFactor), true)), context, blurScalingFactor);
        } catch (Exception e) {
            switch (fallBackResource) {
                case 1:
                    return ImageUtils.decodeSampledBitmapFromResource(context, context.getResources(), R.drawable.scan_images_2d14_blur);
                case 2:
                    return ImageUtils.decodeSampledBitmapFromResource(context, context.getResources(), R.drawable.week14_blur);
                case 3:
                    return ImageUtils.decodeSampledBitmapFromResource(context, context.getResources(), R.drawable.scan_3d_images14_blur);
                default:
                    return null;
            }

        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            PregnancyAppUtils.displayOutOfMemoryDialog(context);
        }
        return null;
    }

    /**
     * Blurs the input in place and returns the same bitmap. The radius is 12 times blurIndex,
     * capped at the intrinsic's maximum of 25: blurIndex 0.5 gives 6 and 3 gives 25. A blurIndex
     * of 0 or less gives a radius the intrinsic rejects with an exception.
     */
    public Bitmap blurImage(Bitmap input, Context context, float blurIndex) {
        float blurRadius = 25.0f;
        if (rsScript == null)
            initScript();
        Allocation tmpIn = Allocation.createFromBitmap(rsScript, input);
        ScriptIntrinsicBlur theIntrinsic;
        // If the script cannot be created, the context is recreated from the constructor context
        // and then from the application instance. As a last step the script is created for an
        // 8-bit alpha element instead.
        try {
            theIntrinsic = ScriptIntrinsicBlur.create(rsScript, tmpIn.getElement());
        } catch (RSIllegalArgumentException e) {
            try {
                rsScript = RenderScript.create(mContext);
                tmpIn = Allocation.createFromBitmap(rsScript, input);
                theIntrinsic = ScriptIntrinsicBlur.create(rsScript, tmpIn.getElement());
            } catch (RSIllegalArgumentException e2) {
                try {
                    rsScript = RenderScript.create(PregnancyAppDelegate.getInstance());
                    tmpIn = Allocation.createFromBitmap(rsScript, input);
                    theIntrinsic = ScriptIntrinsicBlur.create(rsScript, tmpIn.getElement());
                } catch (RSIllegalArgumentException e3) {
                    rsScript = RenderScript.create(PregnancyAppDelegate.getInstance());
                    tmpIn = Allocation.createFromBitmap(rsScript, input);
                    theIntrinsic = ScriptIntrinsicBlur.create(rsScript, Element.A_8(rsScript));
                }
            }
        }
        blurRadius = 12.0f;
        theIntrinsic.setRadius(((blurRadius * blurIndex) >= 25.0f) ? 25.0f : (blurRadius * blurIndex));
        theIntrinsic.setInput(tmpIn);

        // The output allocation has the input's size and type, so copyTo overwrites the input
        // bitmap with the blurred pixels.
        Allocation tmpOut = Allocation.createFromBitmap(rsScript, input);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(input);
        return input;
    }

    /**
     * Prefers the constructor context and falls back to the application instance. On failure it
     * logs, shows a toast and leaves the field unchanged.
     */
    private void initScript() {
        try {
            if (mContext != null)
                rsScript = RenderScript.create(mContext);
            else
                rsScript = RenderScript.create(PregnancyAppDelegate.getInstance());
        } catch (RSRuntimeException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Error loading RS jni library", Toast.LENGTH_SHORT).show();
        }

    }

    public Bitmap blurView(View viewToBlur, Context context) {
        // Defaults to radius 6 on a bitmap at half the view's measured size.
        return blurView(viewToBlur, context, 0.5f, 0.5f);
    }

    public Bitmap blurView(View viewToBlur, Context context, float blurIndex, float scaleFactor) {
        Bitmap toBlur = loadBitmapFromView(viewToBlur, scaleFactor);
        return blurImage(toBlur, context, blurIndex);
    }

    /*@returns a bitmap version of view that is passed in*/
    public Bitmap loadBitmapFromView(View v, float scalingFactor) {
        Bitmap b;
        // An unmeasured view, or a factor of 0 or less, gives no usable size, so a full-screen
        // bitmap is used instead.
        if ((v.getMeasuredHeight() * scalingFactor <= 0) || (v.getMeasuredWidth() * scalingFactor <= 0)) {
            DisplayMetrics displayMetrics = PregnancyAppDelegate.getInstance().getResources().getDisplayMetrics();
            b = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
        } else {
            b = Bitmap.createBitmap((int) (v.getMeasuredWidth() * scalingFactor),
                    (int) (v.getMeasuredHeight() * scalingFactor), Bitmap.Config.ARGB_8888);
        }

        /*Draw the view into the scaled bitmap */
        Canvas c = new Canvas(b);
        // Scaling the canvas by the same factor fits the whole view into the smaller bitmap; for
        // example, a 1000x2000 view at 0.3 draws into 300x600.
        c.scale(scalingFactor, scalingFactor);
        // Lays the view out at the origin with its measured size, so it draws within those bounds.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.draw(c);
        return b;
    }


    /**
     * Copies the pixels as ARGB ints into a new, mutable ARGB_8888 bitmap whatever the source
     * format. This needs width times height ints of extra memory.
     */
    private Bitmap RGB565toARGB888(final Bitmap img) {
        int numPixels = img.getWidth() * img.getHeight();
        final int[] pixels = new int[numPixels];

        //Get pixels.  Each int is the color values for one pixel.
        img.getPixels(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

        //Create a Bitmap of the appropriate format.
        Bitmap result = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);

        //Set RGB pixels.
        result.setPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
        return result;
    }
}
