/*
 * Lets the user pick the part of a photo to keep and returns it as JPEG bytes. onCreate chooses
 * the frame's aspect from the intent and decodes a smaller copy of the photo. After layout it
 * draws the frame as the hole of a dimming overlay placed over the image. frameInPhoto is the one
 * source of the rectangle: frameOnScreen scales it for display, and onClick cuts it from mBitmap,
 * so the hole shown and the bytes returned come from the same frame. A photo that cannot be read
 * ends the activity with RESULT_CANCELED before any view is touched.
 */
package com.hp.pregnancy.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hp.pregnancy.lite.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops a photo the camera or the gallery gave. Extras in: "img" (the photo's URI as text),
 * "cropMode" ("landscapeOnly" for a 4:3 frame, "portraitOnly" for 3:4, a square otherwise) and
 * "capture_code" (1 camera, 2 gallery). The largest frame of that shape, centred on the photo, is
 * shown over it; done returns the frame's part of the photo as JPEG bytes in extra
 * "imageByteArray" (RESULT_OK), cancel returns RESULT_CANCELED.
 */
public class ImageCropView extends Activity implements View.OnClickListener {

    /** The longest side the photo is read and returned with. */
    private static final int MAX_SIDE = 1024;

    private Bitmap mBitmap;
    private ImageView mImageView;
    private OverlayWithHoleImageView mOverlay;
    /**
     * Frame width divided by frame height: 4/3 ≈ 1.333 for landscape, 0.75 for portrait, 1 for a
     * square.
     */
    private float mAspect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_crop_view);
        Bundle extras = getIntent().getExtras();
        String mode = extras != null ? extras.getString("cropMode", "") : "";
        // An absent or unknown mode falls through both tests to 1, a square frame.
        mAspect = "landscapeOnly".equals(mode) ? 4f / 3f : "portraitOnly".equals(mode) ? 3f / 4f : 1f;
        // With no extras or no "img" extra the photo is null, and the next check cancels.
        mBitmap = extras != null && extras.getString("img") != null ? readPhoto(Uri.parse(extras.getString("img"))) : null;
        if (mBitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            // finish() does not stop onCreate, so this return keeps the view code below from
            // touching a null bitmap.
            return;
        }
        mImageView = (ImageView) findViewById(R.id.cropImage);
        mImageView.setImageBitmap(mBitmap);
        mOverlay = new OverlayWithHoleImageView(this);
        ((FrameLayout) findViewById(R.id.cropFrame)).addView(mOverlay,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findViewById(R.id.cropDone).setOnClickListener(this);
        findViewById(R.id.cropCancel).setOnClickListener(this);
        // Posting delays the frame until the image view has been laid out. Run directly, getWidth
        // and getHeight would still be 0, the scale would be 0, and the hole would collapse to a
        // point.
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                // A radius of 0 gives a sharp-cornered rectangle rather than a circle.
                mOverlay.setCircle(frameOnScreen(), 0);
            }
        });
    }

    /**
     * The photo, made smaller when its longest side is over MAX_SIDE; null when it cannot be read.
     */
    private Bitmap readPhoto(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the photo's size, not its pixels.
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size until the longest side fits. For 4000×3000: 4000/1=4000,
            // 4000/2=2000 and 4000/4=1000, so it stops at 4 and the photo decodes to about
            // 1000×750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The crop frame in the photo's pixels: the largest rectangle of the mode's shape, centred.
     */
    private RectF frameInPhoto() {
        float width = mBitmap.getWidth();
        float height = mBitmap.getHeight();
        // The frame is as wide as possible without growing taller than the photo. For a square
        // frame on 1000×750: min(1000, 750)=750, so it is 750×750 at left 125, top 0. For
        // landscape on 750×1000: min(750, 1333)=750, height 562.5, top 218.75.
        float frameWidth = Math.min(width, height * mAspect);
        float frameHeight = frameWidth / mAspect;
        float left = (width - frameWidth) / 2;
        float top = (height - frameHeight) / 2;
        return new RectF(left, top, left + frameWidth, top + frameHeight);
    }

    /**
     * The crop frame where the photo is shown (the image view fits the photo in its centre).
     */
    private RectF frameOnScreen() {
        RectF frame = frameInPhoto();
        // Uses the smaller of the two ratios, as a centred fit does. For a 1080×1500 view and a
        // 1000×750 photo the scale is min(1.08, 2)=1.08, and the photo fills 1080×810 with dy =
        // top + 345.
        float scale = Math.min(mImageView.getWidth() / (float) mBitmap.getWidth(), mImageView.getHeight() / (float) mBitmap.getHeight());
        // Adding the view's own left and top converts the offsets into its parent's coordinates,
        // the space the overlay fills.
        float dx = mImageView.getLeft() + (mImageView.getWidth() - mBitmap.getWidth() * scale) / 2;
        float dy = mImageView.getTop() + (mImageView.getHeight() - mBitmap.getHeight() * scale) / 2;
        return new RectF(dx + frame.left * scale, dy + frame.top * scale, dx + frame.right * scale, dy + frame.bottom * scale);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cropDone) {
            RectF frame = frameInPhoto();
            // Truncating the left and top edges and rounding the sizes can overshoot the bitmap by
            // a pixel. The min keeps left+width and top+height inside it, and the max keeps each
            // side at least 1. For the landscape example: top 218, height min(1000−218, 563)=563.
            int left = (int) frame.left;
            int top = (int) frame.top;
            Bitmap cropped = Bitmap.createBitmap(mBitmap, left, top,
                    Math.max(1, Math.min(mBitmap.getWidth() - left, Math.round(frame.width()))),
                    Math.max(1, Math.min(mBitmap.getHeight() - top, Math.round(frame.height()))));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 85. The longest side is already capped by MAX_SIDE, which bounds the size of
            // the extra.
            cropped.compress(Bitmap.CompressFormat.JPEG, 85, out);
            Intent data = new Intent();
            data.putExtra("imageByteArray", out.toByteArray());
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
