package host.gpu;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPausedChoreographer;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stand-in for the display's vsync on a background render thread (the GL engine's shared render
 * thread loops on its own Looper and Choreographer, and parks inside a frame callback while it has
 * nothing to draw). A Robolectric shadow of Choreographer, listed in robolectric.properties: the main
 * thread keeps Robolectric's paused Choreographer; a Choreographer on any other Looper gets its frame
 * callbacks from a host timer thread about every 16 ms of real time, and is left out of Robolectric's
 * per-test reset, which would otherwise wait forever on a thread parked in a callback, or drop the
 * frame a running thread has queued.
 */
@Implements(Choreographer.class)
public class ShadowBackgroundChoreographer extends ShadowPausedChoreographer {

    private static final long FRAME_MILLIS = 16;
    private static final List<ShadowBackgroundChoreographer> sBackground = new ArrayList<>();
    private static Thread sVsyncThread;

    @RealObject
    private Choreographer mRealChoreographer;
    private final List<Choreographer.FrameCallback> mPending = new ArrayList<>();
    private Handler mHandler;
    private final Runnable mRunFrame = new Runnable() {
        @Override
        public void run() {
            List<Choreographer.FrameCallback> callbacks;
            synchronized (mPending) {
                callbacks = new ArrayList<>(mPending);
                mPending.clear();
            }
            // One time, read when the frame runs, goes to every callback in the batch, where
            // Choreographer passes the vsync timestamp.
            long frameTimeNanos = System.nanoTime();
            for (Choreographer.FrameCallback callback : callbacks) {
                callback.doFrame(frameTimeNanos);
            }
        }
    };

    @Implementation
    protected void postFrameCallbackDelayed(Choreographer.FrameCallback callback, long delayMillis) {
        Looper looper = reflector(ChoreographerReflector.class, mRealChoreographer).getLooper();
        if (looper == Looper.getMainLooper()) {
            reflector(ChoreographerReflector.class, mRealChoreographer).postFrameCallbackDelayed(callback, delayMillis);
            return;
        }
        // Off the main thread delayMillis is ignored: the callback runs at the next tick however
        // long the delay, where Choreographer waits at least that long.
        synchronized (mPending) {
            mPending.add(callback);
        }
        synchronized (sBackground) {
            if (mHandler == null) {
                mHandler = new Handler(looper);
                activeChoreographers.remove(mRealChoreographer);
                sBackground.add(this);
            }
            if (sVsyncThread == null) {
                sVsyncThread = new Thread(ShadowBackgroundChoreographer::vsyncLoop, "host-vsync");
                sVsyncThread.setDaemon(true);
                sVsyncThread.start();
            }
        }
    }

    /** Posts a frame to every background Choreographer that has callbacks and no frame queued. */
    private static void vsyncLoop() {
        while (true) {
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (sBackground) {
                for (ShadowBackgroundChoreographer choreographer : sBackground) {
                    boolean hasCallbacks;
                    synchronized (choreographer.mPending) {
                        hasCallbacks = !choreographer.mPending.isEmpty();
                    }
                    if (hasCallbacks && !choreographer.mHandler.hasCallbacks(choreographer.mRunFrame)) {
                        choreographer.mHandler.postAtFrontOfQueue(choreographer.mRunFrame);
                    }
                }
            }
        }
    }

    @ForType(Choreographer.class)
    interface ChoreographerReflector {
        @Accessor("mLooper")
        Looper getLooper();

        @Direct
        void postFrameCallbackDelayed(Choreographer.FrameCallback callback, long delayMillis);
    }
}
