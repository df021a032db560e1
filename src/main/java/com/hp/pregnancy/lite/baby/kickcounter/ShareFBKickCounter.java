/*
 * Builds a share card showing the kick count and a duration in hours and minutes from the "kicks",
 * "hours" and "mins" arguments. Once the view is laid out, it saves a JPEG screenshot of the
 * capture area as PregKickCounter.jpg in the external cache directory. KickTodayScreen later reads
 * the file from that same path and posts it.
 */
package com.hp.pregnancy.lite.baby.kickcounter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.lite.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ShareFBKickCounter extends PregnancyFragment implements
        PregnancyAppConstants {
    
    private View mMaiView;
    private int mKicks, mHours, mMins;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mMaiView = inflater.inflate(R.layout.sharefbkickcounter, container,
                false);
        initUI();
        return mMaiView;
    }

    private void initUI() {
        Bundle bundle = getArguments();
        // A missing "hours" or "mins" argument also reads as 0.
        mKicks = bundle.getInt("kicks", 0);
        mHours = bundle.getInt("hours");
        mMins = bundle.getInt("mins");
        TextView mShareText = (TextView) mMaiView.findViewById(R.id.extraText2);
        mShareText.setText(constructShareText());
        TextView mNoOfTimes = (TextView) mMaiView.findViewById(R.id.title2);
        mNoOfTimes.setText(mKicks + "");
        TextView mHr = (TextView) mMaiView.findViewById(R.id.timerdgthr);
        mHr.setText(mHours + "");
        TextView mMin = (TextView) mMaiView.findViewById(R.id.timerdgtmnt);
        mMin.setText(mMins + "");
        // Posting to the view's queue puts the capture after layout, so the drawing cache holds
        // the filled-in card.
        mMaiView.post(new Runnable() {

            @Override
            public void run() {
                captureScreenShotAndSave();

            }
        });
    }

    private String constructShareText() {
        // Chooses singular or plural wording: exactly 1 hour or exactly 1 minute gets the singular
        // form, and 0 counts as plural. For example, 1 hour and 2 minutes uses
        // kickFBShare1HrmulMin with the kick count and 2.
        if (mHours == 1 && mMins == 1) {
            return getResources().getString(
                    R.string.kickFBShare1Hr1Min, mKicks);
        } else if (mHours == 1) {
            return getResources().getString(
                    R.string.kickFBShare1HrmulMin, mKicks, mMins);
        } else if (mMins == 1) {
            return getResources().getString(
                    R.string.kickFBSharemulHr1Min, mKicks, mHours);
        } else {
            return getResources().getString(
                    R.string.kickFBSharemulHrmulMin, mKicks, mHours, mMins);
        }
    }

    /**
     * The drawing cache is on only while it is copied into a new bitmap. The bitmap is written as
     * a JPEG at quality 90, replacing any earlier file. The path is returned even if writing
     * failed; errors are only printed.
     */
    public String captureScreenShotAndSave() {
        String mPath = PregnancyAppDelegate.getExternalCacheDirectory() + "/"
                + "PregKickCounter.jpg";
        try {
            View v1 = mMaiView.findViewById(R.id.relCaptureArea);
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);
            OutputStream fOut = new FileOutputStream(imageFile);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPath;
    }
}
