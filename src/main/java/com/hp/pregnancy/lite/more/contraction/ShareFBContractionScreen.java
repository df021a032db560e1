/*
 * Runs without user input. onCreate fills the summary texts from PregnancyAppDataManager and posts
 * a task to the capture area. That task renders the area to a bitmap, writes it as a JPEG and
 * finishes with a result code. The file is complete only when RESULT_OK is returned.
 */
package com.hp.pregnancy.lite.more.contraction;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.PreferencesManager;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Draws the contraction summary (how many were timed, the average interval and duration over the
 * choice of the analysis: last 3, last 5 or all) and saves it as the picture the analysis screens
 * post to Facebook, getExternalCacheDir()/PregContractionImg.jpg; then returns RESULT_OK, or
 * RESULT_CANCELED when the picture could not be written.
 */
public class ShareFBContractionScreen extends PregnancyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_fb_contraction_screen);
        PregnancyAppDataManager dataManager = PregnancyAppDataManager.getSingleInstance(this);
        // Defaults to 3 when the preference was never set, and the same value feeds both averages.
        int lastRows = PreferencesManager.getInstance().getInt("LastContractionButtonSelected", 3);
        int count = dataManager.getContractionsCount();
        ((TextView) findViewById(R.id.shareContractionCount)).setText(getResources().getQuantityString(R.plurals.contractionCount, count, count));
        ((TextView) findViewById(R.id.shareAvgInterval)).setText(getString(R.string.contractionemailmsg4)
                + DateTimeUtils.calculateContractionTime(dataManager.getAverageContractionInterval(lastRows), this));
        ((TextView) findViewById(R.id.shareAvgDuration)).setText(getString(R.string.contractionemailmsg5)
                + DateTimeUtils.calculateContractionTime(dataManager.getAverageContractionDuration(lastRows), this));

        // The picture is taken once the views are laid out.
        final View captureArea = findViewById(R.id.relCaptureArea);
        // Posting queues the capture behind the pending layout, so getWidth and getHeight hold
        // real sizes when it runs.
        captureArea.post(new Runnable() {
            @Override
            public void run() {
                setResult(saveImage(captureArea) ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
    }

    private boolean saveImage(View captureArea) {
        try {
            // Width and height are at least 1 because createBitmap rejects zero sizes, so an area
            // not yet measured gives a 1-pixel picture.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, captureArea.getWidth()), Math.max(1, captureArea.getHeight()), Bitmap.Config.ARGB_8888);
            captureArea.draw(new Canvas(bitmap));
            // One fixed file name, so each share overwrites the previous picture.
            OutputStream out = new FileOutputStream(getExternalCacheDir() + "/PregContractionImg.jpg");
            // JPEG at quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
