/*
 * Runs one render thread shared by all Renderer objects: each frame it calls doFrame on every
 * registered renderer and drops those that return false. On API 16 and later, frames are paced by
 * a Choreographer on a looper inside the thread; on older versions it loops without waiting.
 * Adding or removing a renderer first pauses the thread through a handshake (set mStopRequested,
 * then wait until the thread reports mRunning false), so the list is only changed while no frame
 * is running. The thread starts paused and stays paused while the list is empty.
 */
package com.RalviTix;

import android.annotation.TargetApi;
import android.os.Looper;
import android.view.Choreographer;

import java.util.ArrayList;
import java.util.List;

public class SharedRenderThread {

    private static SharedRenderThread mInstance;
    volatile boolean mRunning = true;
    volatile boolean mStopRequested = false;
    private Choreographer.FrameCallback mFrameCallbackListener;
    private Thread mRenderThread;
    List<Renderer> mRenderers = new ArrayList<Renderer>();

    /**
     * Lazily creates and starts the singleton; it stays paused until addRenderer resumes it.
     */
    public static SharedRenderThread getInstance() {
        if (mInstance == null) {
            mInstance = new SharedRenderThread();
            mInstance.start();
        }
        return mInstance;
    }

    /**
     * Resumes only if renderers remain, so no frames are dispatched over an empty list.
     */
    public void removeRenderer(Renderer renderer) {
        pauseThread();
        synchronized (this) {
            if (mRenderers.contains(renderer)) {
                mRenderers.remove(renderer);
            }
            if (mRenderers.size() > 0) {
                resumeThread();
            }
        }
    }

    public void addRenderer(Renderer renderer) {
        pauseThread();
        synchronized (this) {
            if (!mRenderers.contains(renderer)) {
                mRenderers.add(renderer);
            }
            resumeThread();
        }
    }

    /**
     * The pauseThread call blocks until the new thread reaches processThreadPausing and reports it
     * has stopped; wait releases this monitor even though start holds it.
     */
    private synchronized void start() {
        mRenderThread = new Thread() {
            @Override
            public void run() {
                if (HPSharedUtils.getOSVersion() >= 16) {
                    threadProcAPI16();
                } else {
                    threadProcAPI15();
                }
            }
        };
        mRenderThread.start();
        pauseThread();
    }

    @TargetApi(16)
    private void threadProcAPI16() {
        Looper.prepare();
        final Choreographer choreographer = Choreographer.getInstance();
        if (HPSharedUtils.getOSVersion() > 15) {
            mFrameCallbackListener = new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    processThreadPausing();
                    dispatchCallbacks();
                    // Reposting from inside the callback keeps exactly one callback pending per
                    // frame, while Looper.loop keeps the thread alive.
                    choreographer.postFrameCallback(mFrameCallbackListener);
                }
            };
        }
        choreographer.postFrameCallback(mFrameCallbackListener);
        Looper.loop();
    }

    private void threadProcAPI15() {
        while (true) {
            processThreadPausing();
            dispatchCallbacks();
        }
    }

    /**
     * i-- after a removal stops the shifted element from being skipped: removing index 1 of
     * [a,b,c] moves c to index 1, and it is visited next. Emptying the list requests a pause,
     * which takes effect at the next processThreadPausing.
     */
    private synchronized void dispatchCallbacks() {
        for (int i = 0; i < mRenderers.size(); i++) {
            if (mRenderers.get(i).doFrame() == false) {
                mRenderers.remove(i--);
                if (mRenderers.size() == 0) {
                    mStopRequested = true;
                }
            }
        }
    }

    /**
     * Runs on the render thread before each frame. It releases the GL context, reports mRunning
     * false to wake pauseThread, and waits until resumeThread clears mStopRequested.
     */
    private synchronized void processThreadPausing() {
        if (mStopRequested) {
            GLDeviceManager.getInstance().clearCurrentContext();
            while (mStopRequested) {
                mRunning = false;
                notifyAll();
                try {
                    wait();
                } catch (InterruptedException ie) {
                }
            }
        }
    }

    /**
     * Does nothing if the thread is already running; otherwise it clears the stop request and
     * wakes the waiting render thread.
     */
    private synchronized void resumeThread() {
        if (!mRunning) {
            mRunning = true;
            mStopRequested = false;
            notifyAll();
        }
    }

    /**
     * Returns at once if the thread is already paused; otherwise it waits on this monitor until
     * processThreadPausing reports it has stopped.
     */
    private void pauseThread() {
        if (mRunning) {
            mStopRequested = true;
            synchronized (this) {
                while (mRunning) {
                    try {
                        wait();
                    } catch (InterruptedException ie) {
                    }
                }
            }
        }
    }
}
