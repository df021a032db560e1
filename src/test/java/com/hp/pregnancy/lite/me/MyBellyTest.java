/*
 * Drives the belly photo flow from start to end. Tapping the current month's page starts a pick
 * for result; the test answers with a 400 by 300 PNG written to the cache directory. The app then
 * starts the crop activity for result, which the test builds, finishes with its done button and
 * feeds back. The stored rows are read through the data manager, and the pager is checked for a
 * page showing the photo. Native graphics mode makes the bitmap encode and decode for real, so the
 * size checks mean something.
 */
package com.hp.pregnancy.lite.me;

import static com.hp.pregnancy.lite.me.MeApp.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.me.mybelly.MyBellyImageContainer;
import com.hp.pregnancy.model.MyBellyImage;
import com.hp.pregnancy.util.ImageCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * A belly photo chosen for a month (the gallery's answer), cropped, stored and shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyBellyTest {

    @Test
    public void photoSetForMonthAndShown() throws Exception {
        LandingScreenPhoneActivity main = MeApp.start();
        MyBellyImageContainer belly = (MyBellyImageContainer) MeApp.openEntry(main, MeApp.MY_BELLY);
        ViewPager pager = (ViewPager) belly.getView().findViewById(R.id.bellyPager);
        // Pager positions start at 0 and months start at 1, so position 0 is month 1.
        int month = pager.getCurrentItem() + 1;
        // Calls the click handler directly; child 0 is passed as the view, and the position passed
        // is always the current one.
        belly.onImageClick(pager.getChildAt(0), pager.getCurrentItem());

        // The gallery answers with a landscape photo.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        File photo = new File(main.getCacheDir(), "belly.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered against the pick request's own intent, so the activity receives
        // the request code it asked with.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        MeApp.idle();

        // Cropped to a portrait frame.
        Intent cropIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The crop activity is told through this extra to force a portrait frame, so a landscape
        // source has to be cut.
        assertEquals("portraitOnly", cropIntent.getStringExtra("cropMode"));
        ImageCropView crop = Robolectric.buildActivity(ImageCropView.class, cropIntent).setup().get();
        click(crop.findViewById(R.id.cropDone));
        Intent cropped = shadowOf(crop).getResultIntent();
        shadowOf(main).receiveResult(cropIntent, Activity.RESULT_OK, cropped);
        MeApp.idle();

        ArrayList<MyBellyImage> stored = PregnancyAppDataManager.getSingleInstance(main).fetchLocalBellyImages();
        assertEquals(1, stored.size());
        assertEquals(month, stored.get(0).getMonth());
        // The stored path field holds the image bytes themselves, identical to the bytes the crop
        // activity returned.
        assertArrayEquals(cropped.getByteArrayExtra("imageByteArray"), stored.get(0).getPath());
        Bitmap saved = android.graphics.BitmapFactory.decodeByteArray(stored.get(0).getPath(), 0, stored.get(0).getPath().length);
        // 225 by 300 is a 3:4 portrait frame at the source's full height of 300, cut from the
        // 400-pixel width.
        assertEquals(225, saved.getWidth());
        assertEquals(300, saved.getHeight());

        boolean shown = false;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page whose centre placeholder text is gone counts as showing a photo; any page
            // will do, because the pager may also hold neighbouring pages.
            shown |= page.findViewById(R.id.centerText).getVisibility() == View.GONE;
        }
        assertTrue(shown);
    }
}
