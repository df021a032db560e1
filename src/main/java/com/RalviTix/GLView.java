/*
 * Hosts a Renderer in a TextureView and drives its start, stop and teardown from the view
 * lifecycle and the SurfaceTexture callbacks. On API 16 and up, startRendering builds its own
 * SurfaceTexture and hands it to the view. Below that, it fades the view in and waits for
 * onSurfaceTextureAvailable. Whenever the renderer's setupForRendering reports failure, another
 * start is posted through the shared Handler, up to a retry limit that success or stopRendering
 * resets. SetRenderer must be called before any start, stop or detach, because every one of those
 * paths dereferences mRenderer.
 */
package com.RalviTix;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

public abstract class GLView extends TextureView implements TextureView.SurfaceTextureListener {

    private Renderer mRenderer;
    private Handler mHandler = new Handler();
    private SurfaceTexture mSurfaceTexture;
    /**
     * True below API 16, or when the test hook forces API 15; on this path the view waits for its
     * own SurfaceTexture instead of creating one, and fades in.
     */
    private boolean mFallbackSurfaceSetupPath;
    /**
     * Set once on detach and never cleared, so startRendering returns early for the rest of this
     * view's life.
     */
    boolean mDetached;
    /**
     * Non-null while a fade-in is pending; startRendering checks it so that repeated calls don't
     * restart the fade from zero.
     */
    private Runnable mFadeInRunnable;
    private static final int APLHA_UPDATE_DURATION = 16;
    /**
     * Non-null while a deferred start is queued; postStartRendering and stopRendering touch it
     * under the mHandler lock, so at most one start is queued at a time.
     */
    private Runnable mStartRenderingDeferredRunnable;
    // Deferred starts posted in a row without getting GL; past the limit the view stops retrying
    // until the next stopRendering, so a host that never gives a context does not spin forever.
    private static final int MAX_START_RETRIES = 60;
    private int mStartRetries;

    public GLView(Context context, AttributeSet attrs) {
        super (context, attrs);

        if(HPSharedUtils.getOSVersion() < 16)
        {
            mFallbackSurfaceSetupPath = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        mDetached = true;

        Log.i("GLView", "onDetachedFromWindow");

        // Pending fade and deferred-start callbacks are removed before teardown so neither runs
        // against a renderer that has been shut down.
        synchronized(mHandler)
        {
            if (mFadeInRunnable != null)
            {
                mHandler.removeCallbacks(mFadeInRunnable);
            }

            if (mStartRenderingDeferredRunnable != null)
            {
                mHandler.removeCallbacks(mStartRenderingDeferredRunnable);
            }
        }

        // Clearing the listener first keeps later SurfaceTexture callbacks from reaching the
        // renderer after it is shut down.
        setSurfaceTextureListener( null );
        mRenderer.stopRendering();
        mRenderer.shutDownForRendering();
        super.onDetachedFromWindow();
    }

    public void postStartRendering() {
        synchronized(mHandler) {
            Log.i("GLView", "Post Deferred Rendering");
            if (mStartRenderingDeferredRunnable == null && mStartRetries < MAX_START_RETRIES)
            {
                // The count rises when a start is posted; after 60 consecutive failures further
                // posts are dropped until stopRendering or a completed startRendering resets it.
                mStartRetries++;
                mStartRenderingDeferredRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before calling startRendering so that a failed attempt inside it
                        // can queue the next retry.
                        mStartRenderingDeferredRunnable = null;
                        Log.i("GLView", "Perform Deferred Rendering");
                        startRendering();
                    }
                };

                mHandler.post(mStartRenderingDeferredRunnable);
            }
        }
    }

    public void startRendering() {
        if (mDetached || mRenderer.isRendering())
            return;

        // Each step adds 0.05 alpha every 16 ms, so going from 0 to 1 takes about 20 steps,
        // roughly 320 ms; the runnable reposts itself until alpha reaches 1.
        if (mFallbackSurfaceSetupPath && mFadeInRunnable == null) {
            setAlpha(0f);

            mFadeInRunnable = new Runnable() {
                @Override
                public void run() {
                    float alpha = getAlpha() + 0.05f;
                    setAlpha(alpha);

                    if (alpha < 1f) {
                        mHandler.postDelayed(mFadeInRunnable, APLHA_UPDATE_DURATION);
                    } else {
                        mFadeInRunnable = null;
                    }
                }
            };

            mHandler.postDelayed(mFadeInRunnable, APLHA_UPDATE_DURATION);
        }

        if(mSurfaceTexture == null)
        {
            // Bounds come from the current layout size before any surface exists; a view that has
            // not been laid out yet passes 0 by 0.
            mRenderer.setPixelBounds(getWidth(), getHeight());

            if (mFallbackSurfaceSetupPath) {
                // On the fallback path the start finishes in onSurfaceTextureAvailable once the
                // view has created its own texture.
                setSurfaceTextureListener(this);
                return;
            } else {
                setupSurface();
            }
        }

        if(!mRenderer.setupForRendering(mSurfaceTexture))    //If GL can't be set up yet, retry later through the handler
        {
            postStartRendering();
            return;
        }

        mRenderer.renderOnMainThread();
        mRenderer.startRendering();
        // Only a start that gets this far resets the retry budget.
        mStartRetries = 0;
    }

    public void stopRendering()
    {
        synchronized(mHandler)
        {
            if (mStartRenderingDeferredRunnable != null)
            {
                mHandler.removeCallbacks(mStartRenderingDeferredRunnable);
                mStartRenderingDeferredRunnable = null;
            }
            // Resetting here gives a later startRendering the full 60 retries again.
            mStartRetries = 0;
        }

        mRenderer.stopRendering();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        Log.i("Renderer", "onSurfaceTextureAvailable");
        // Stored so that later startRendering calls skip surface creation and reuse this texture.
        mSurfaceTexture = texture;

        if(!mRenderer.setupForRendering( texture ))    //If GL can't be set up yet, retry later through the handler
        {
            postStartRendering();
            return;
        }

        mRenderer.renderOnMainThread();
        mRenderer.startRendering();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        Log.i("Renderer", "onSurfaceTextureDestroyed");
        mRenderer.stopRendering();
        mRenderer.shutDownForRendering();
        mRenderer.destroySurface();
        mSurfaceTexture = null;
        // Returning true lets TextureView release the SurfaceTexture itself; mSurfaceTexture is
        // cleared so the next startRendering creates a new one or waits for one.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    protected void SetRenderer(Renderer mRenderer) {
        this.mRenderer = mRenderer;
    }

    @TargetApi(16)
    private void setupSurface() {
        HPSharedUtils.Assert(HPSharedUtils.getOSVersion() >= 16, "Invalid API Version");

        if(mSurfaceTexture == null) {
            // Checks the calling thread's current EGL context. With no context, no texture name
            // can be generated, so a fixed name is used; with a context, glGenTextures supplies a
            // fresh name.
            EGL10 egl = (EGL10) EGLContext.getEGL();

            if (egl.eglGetCurrentContext().equals(EGL10.EGL_NO_CONTEXT)) {
                mSurfaceTexture = new SurfaceTexture(1);
            } else {
                int[] fboTextureId = new int[1];

                HPSharedUtils.CheckGLError();
                GLES20.glGenTextures(1, fboTextureId, 0);

                mSurfaceTexture = new SurfaceTexture(fboTextureId[0]);
            }
            mSurfaceTexture.setDefaultBufferSize(getWidth(), getHeight());
            // Detached from the context it was created in so it can be attached to a context
            // later; setSurfaceTexture then makes the view display it.
            mSurfaceTexture.detachFromGLContext();
            setSurfaceTexture(mSurfaceTexture);
            setSurfaceTextureListener(this);
        }
    }
}
