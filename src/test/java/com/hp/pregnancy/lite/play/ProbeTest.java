package com.hp.pregnancy.lite.play;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.RalviTix.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class ProbeTest {
    @Test
    public void probe1() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("PROBE start");
        BabySurfaceView v = new BabySurfaceView(app, null);
        System.out.println("PROBE constructed");
        v.setProgressBar(new android.widget.ProgressBar(app));
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        v.startRendering();
        System.out.println("PROBE started rendering");
        for (int i = 0; i < 20; i++) { Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50); }
        System.out.println("PROBE week " + v.getSharedData().getFloatWeek() + " tex " + ResourceManager.getInstance().getTexture("week01.png").hasHandle());
        android.graphics.Bitmap b = ResourceManager.getInstance().loadBitmap("week01.png");
        System.out.println("PROBE bitmap " + b);
        v.getSharedData().setPlayMode(true);
        for (int i = 0; i < 30; i++) { Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100); }
        System.out.println("PROBE week after play " + v.getSharedData().getFloatWeek());
        v.stopRendering();
        System.out.println("PROBE stopped");
    }
    @Test
    public void probe2() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BabySurfaceView v = new BabySurfaceView(app, null);
        v.setProgressBar(new android.widget.ProgressBar(app));
        v.layout(0, 0, 480, 800);
        v.startRendering();
        for (int i = 0; i < 10; i++) { Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50); }
        System.out.println("PROBE2 week " + v.getSharedData().getFloatWeek() + " tex " + ResourceManager.getInstance().getTexture("week01.png").hasHandle());
        System.out.println("PROBE2 left running");
    }
    @Test
    public void probe3() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BabySurfaceView v = new BabySurfaceView(app, null);
        v.setProgressBar(new android.widget.ProgressBar(app));
        v.layout(0, 0, 480, 800);
        v.startRendering();
        v.getSharedData().setPlayMode(true);
        for (int i = 0; i < 10; i++) { Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(100); }
        System.out.println("PROBE3 week " + v.getSharedData().getFloatWeek() + " tex " + ResourceManager.getInstance().getTexture("week02.png").hasHandle());
        v.stopRendering();
        System.out.println("PROBE3 stopped");
    }
}
