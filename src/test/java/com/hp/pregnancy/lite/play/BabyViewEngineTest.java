/*
 * Runs the viewer's engine without a screen. It reads the week data from the app's asset and
 * checks the pure blend and rounding maths. It drives the renderer frame by frame through its
 * shared data for auto-play, zoom and camera clamping. It sends synthetic touches to a laid-out
 * surface view for scrubbing and pinching. Rendering is started once normally, then with a test
 * hook that fails every EGL surface, so that the retries can be counted. The hook is a static
 * instance, reset after each test.
 */
package com.hp.pregnancy.lite.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.RalviTix.AutomatedTestHook;
import com.RalviTix.ResourceManager;
import com.RalviTix.Vector3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The viewer's engine on the test host's GPU stand-in: week data from the asset, the week
 * transitions, auto-play, the camera limits, scrubbing and pinching, and starting to render.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyViewEngineTest {

    /**
     * Tolerance for float results of the blend and animation steps; exact results are compared
     * with 0.
     */
    private static final float EPS = 1e-3f;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The last test installs a failing hook in a static slot, and clearing it here keeps later
     * tests from inheriting it.
     */
    @After
    public void restoreHook() {
        AutomatedTestHook.setInstance(null);
    }

    /**
     * A view with a progress bar and a 480 x 800 frame. The tests' pixel numbers, such as the bar
     * padding and the camera limits, are worked from this size.
     */
    private BabySurfaceView laidOutView() {
        BabySurfaceView view = new BabySurfaceView(app, null);
        view.setProgressBar(new ProgressBar(app));
        view.layout(0, 0, 480, 800);
        return view;
    }

    @Test
    public void weekDataIsReadFromTheAsset() {
        BabyViewData data = new BabyViewData("BabyViewData.xml", app);

        assertEquals(42, data.getWeekCount());
        assertEquals(1f, data.zoomMin, 0f);
        assertEquals(2.5f, data.zoomMax, 0f);
        assertEquals(2f, data.playSecondsPerWeek, 0f);
        assertEquals("week01.png", data.getWeek(1, false).babyImage);
        assertEquals("week42.png", data.getWeek(42, false).babyImage);
        assertEquals("", data.getWeek(12, false).foregroundImage);
        // The baby is drawn wider in week 42 than in week 1.
        assertTrue(data.getWeek(42, false).babyScaleX > data.getWeek(1, false).babyScaleX);
        assertTrue(data.getWeek(3, false).getLensFlareElement(3).offset < 0);
        // Weeks out of range are clamped to the first and the last.
        assertEquals("week01.png", data.getWeek(0, false).babyImage);
        assertEquals("week42.png", data.getWeek(43, false).babyImage);
        // A missing file gives no weeks rather than an error.
        assertEquals(0, new BabyViewData("NoSuchFile.xml", app).getWeekCount());
    }

    @Test
    public void weeksCrossFadeOverTheLastPartOfEachWeek() {
        BabyViewData data = new BabyViewData("BabyViewData.xml", app);

        // Two seconds a week with a half-second blend: the fade runs over the last quarter.
        assertEquals(0f, BabyViewRenderer.getTransitionAlpha(7.5f, data), EPS);
        // 7.75 is where the last quarter of week 7 begins, so the blend is still 0.
        assertEquals(0f, BabyViewRenderer.getTransitionAlpha(7.75f, data), EPS);
        // 7.875 is 0.125 into the 0.25-week fade, so alpha is 0.5; 7.95 is 0.2 in, giving 0.8.
        assertEquals(0.5f, BabyViewRenderer.getTransitionAlpha(7.875f, data), EPS);
        assertEquals(0.8f, BabyViewRenderer.getTransitionAlpha(7.95f, data), EPS);
        assertEquals(0f, BabyViewRenderer.getTransitionAlpha(42f, data), EPS);
        // The shown week turns over half way through the fade.
        assertEquals(7, BabyViewRenderer.getRoundedWeek(7.8f, data));
        assertEquals(8, BabyViewRenderer.getRoundedWeek(7.9f, data));
        // Values below week 1 and above week 42 are clamped to those weeks.
        assertEquals(1, BabyViewRenderer.getRoundedWeek(0.2f, data));
        assertEquals(42, BabyViewRenderer.getRoundedWeek(42.6f, data));
    }

    @Test
    public void autoPlayAdvancesTheWeeksAndRestartsFromTheLast() {
        BabyViewRenderer renderer = new BabyViewRenderer(app, new BabyViewData("BabyViewData.xml", app), laidOutView());
        renderer.setPixelBounds(480, 800);
        BabyViewRendererSharedData shared = renderer.getSharedData();
        shared.setFloatWeek(3.4f);
        shared.setPlayMode(true);
        // Turning play on drops the fraction, so 3.4 becomes week 3.
        assertEquals(3f, shared.getFloatWeek(), 0f);

        // Half a second of frames at two seconds a week is a quarter of a week.
        for (int i = 0; i < 5; i++) {
            // Each 0.1-second frame adds 0.1 / 2 = 0.05 of a week, so five frames add 0.25.
            renderer.animate(0.1f);
        }
        assertEquals(3.25f, shared.getFloatWeek(), EPS);

        // It stops at the last week; playing again from there starts over at week 1.
        shared.setFloatWeek(41.9f);
        for (int i = 0; i < 5; i++) {
            renderer.animate(0.1f);
        }
        // Play stops at 42 rather than going past it.
        assertEquals(42f, shared.getFloatWeek(), 0f);
        shared.setPlayMode(false);
        shared.setPlayMode(true);
        // Off and on again at the last week restarts at week 1.
        assertEquals(1f, shared.getFloatWeek(), 0f);
    }

    @Test
    public void cameraStaysWithinTheBackgroundAndZoomWithinItsLimits() {
        BabyViewRenderer renderer = new BabyViewRenderer(app, new BabyViewData("BabyViewData.xml", app), laidOutView());
        renderer.setPixelBounds(480, 800);
        BabyViewRendererSharedData shared = renderer.getSharedData();

        shared.setZoom(9f);
        // Locking movement keeps the camera where it is set, apart from clamping, so the clamp can
        // be read off directly.
        shared.setMovementLocked(true);
        shared.setCameraOffset(new Vector3(1000, -1000, 0));
        renderer.animate(0.1f);
        // The zoom of 9 is cut to zoomMax, 2.5, on the next frame.
        assertEquals(2.5f, shared.getZoom(), 0f);

        // At zoom 1 on a 480 x 800 frame the background (depth 400, scale 1.3) leaves 280 units
        // of travel across and 120 up and down.
        shared.setZoom(1f);
        shared.setCameraOffset(new Vector3(1000, -1000, 0));
        renderer.animate(0.1f);
        // Each axis of (1000, -1000) is held at its own limit, keeping its sign.
        assertEquals(280f, shared.getCameraOffset().X, EPS);
        assertEquals(-120f, shared.getCameraOffset().Y, EPS);

        // Left free, the camera springs back towards the centre.
        shared.setMovementLocked(false);
        shared.setCameraOffset(new Vector3(100, 0, 0));
        // One second of frames, with the camera unlocked.
        for (int i = 0; i < 10; i++) {
            renderer.animate(0.1f);
        }
        assertTrue(shared.getCameraOffset().X < 100f);
    }

    @Test
    public void scrubbingMapsTheBarToTheWeeksAndPinchingZooms() {
        BabySurfaceView view = laidOutView();
        View scrubBar = new View(app);
        scrubBar.layout(0, 700, 480, 800);
        view.setScrubBar(scrubBar);
        BabyViewRendererSharedData shared = view.getSharedData();

        // The weeks run along the middle 80 % of the bar: x 48 is week 1, x 432 week 42.
        touch(view, MotionEvent.ACTION_DOWN, 60, 750);
        touch(view, MotionEvent.ACTION_MOVE, 240, 750);
        // The bar runs from 48 to 432, a span of 384 pixels for 41 week steps. x 240 gives 192 /
        // 384 * 41 + 1 = 21.5.
        assertEquals(21.5f, shared.getFloatWeek(), EPS);
        touch(view, MotionEvent.ACTION_MOVE, 470, 750);
        // x 470 is past 432, so the week is clamped to 42.
        assertEquals(42f, shared.getFloatWeek(), 0f);
        touch(view, MotionEvent.ACTION_MOVE, 232, 750);
        touch(view, MotionEvent.ACTION_UP, 232, 750);
        // x 232 is about week 20.6; lifting the finger leaves the whole week 20.
        assertEquals(20f, shared.getFloatWeek(), 0f);
        // When the scrub ends, the camera is no longer locked.
        assertFalse(shared.getMovementLocked());

        // Two fingers moving from 200 to 400 pixels apart double the zoom.
        float zoom = shared.getZoom();
        touch(view, MotionEvent.ACTION_DOWN, 100, 300);
        // The second finger goes down at x 300, 200 pixels from the first. Its pointer index, 1,
        // is packed into the action's index bits.
        view.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300));
        // The second finger moves to x 500, now 400 pixels from the first; the ratio of the spans,
        // 2, scales the zoom.
        view.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 500));
        assertEquals(zoom * 2f, shared.getZoom(), EPS);
    }

    @Test
    public void renderingStartsAndRetriesEndWhenNoSurfaceComes() {
        BabySurfaceView view = laidOutView();
        view.startRendering();
        // The first frame is drawn on the main thread: shaders and the week's images are loaded.
        assertTrue(ResourceManager.getInstance().getTexture("week01.png").hasHandle());
        assertTrue(ResourceManager.getInstance().getTexture("background.png").hasHandle());
        view.stopRendering();

        // A one-element array, so the anonymous hook can count calls into a local.
        final int[] attempts = new int[1];
        AutomatedTestHook.setInstance(new AutomatedTestHook() {
            @Override
            public boolean doEGLSurfaceFailTest() {
                attempts[0]++;
                // Returning true makes every attempt to create the surface fail.
                return true;
            }
        });
        BabySurfaceView failing = laidOutView();
        failing.startRendering();
        // Runs every retry posted to the main looper until none is left.
        shadowOf(Looper.getMainLooper()).idle();
        // The retries stop by themselves, after 61 failed attempts in all.
        assertEquals(61, attempts[0]);
    }

    /**
     * A single-pointer event sent straight to the view's onTouchEvent, then recycled into
     * MotionEvent's pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /**
     * Two pointers, ids 0 and 1, both at y 300. The first is fixed at x 100 and the second at
     * secondX, so their spacing is secondX - 100.
     */
    private static MotionEvent twoFingers(int action, float secondX) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? 100 : secondX;
            coords[i].y = 300;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }
}
