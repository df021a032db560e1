package com.hp.pregnancy.customviews;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PieProgressTest {

    @Test
    public void progressFillsItsShareOfTheCircleFromTwelveOClock() {
        PieProgress pie = new PieProgress(RuntimeEnvironment.getApplication());
        pie.setColor(Color.RED);
        pie.setMax(100);
        pie.setProgress(25f);
        pie.layout(0, 0, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        pie.draw(new Canvas(bitmap));

        // 25 of 100 is the quarter between twelve and three o'clock; the rest stays white.
        assertEquals(Color.RED, bitmap.getPixel(150, 90));
        assertEquals(Color.WHITE, bitmap.getPixel(90, 150));
        assertEquals(Color.WHITE, bitmap.getPixel(90, 90));
    }
}
