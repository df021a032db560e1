package com.RalviTix;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Lifecycle order is setupForRendering, then startRendering, then doFrame on the shared render
 * thread, then stopRendering, then shutDownForRendering. A lost device tears everything down and
 * posts a restart to the view.
 */
public abstract class Renderer implements IMemoryTrimCallback {

  private GLDeviceManager mDeviceManager;
  private double mLastAnimateTime;
  private Context mContext;
  private EGLSurface mEGLSurface;
  private volatile boolean mRendering;
  private boolean mSetupForRendering;
  private GLView mGLView;
  private final SharedRenderThread mRenderThread;
  private boolean mStopedRenderingWhileTrimingMemory;

  public Renderer(GLView glView, Context context) {
    mGLView = glView;
    mSetupForRendering = false;
    mDeviceManager = GLDeviceManager.getInstance();
    mContext = context;
    mRenderThread = SharedRenderThread.getInstance();
  }

  public void destroySurface() {
    mDeviceManager.setSurface(null);

    if (mEGLSurface != null && mDeviceManager.getDisplay() != null) {
      HPSharedUtils.Assert(mDeviceManager.getEGL().eglDestroySurface(
          mDeviceManager.getDisplay(), mEGLSurface), "Failed to Destroy surface");
      mEGLSurface = null;
    }
  }

  public boolean isRendering() {
    return mRendering;
  }

  public boolean isSetupForRendering() {
    return mSetupForRendering;
  }

  protected abstract void setPixelBounds(int width, int height);
  protected abstract void animate(float timeDelta);
  protected abstract void customDrawFrame();
  protected abstract void customSetupForRendering();
  protected abstract void customShutDownForRendering(boolean contextSet);

  // Returns if this surface is valid
  // TODO: Remove return and replace with validSurface public method
  public boolean setupForRendering(SurfaceTexture surface){
    // We don't need to restart
    boolean result = true;

    if (!mSetupForRendering) {
      Log.i("Renderer", "setupForRenderingAndRenderFirstFrame");

      // Setup the EGL display if not setup. we are ready to go on our first
      // render frame after this call
      mDeviceManager.setupDisplay(mContext);

      // An existing surface is reused, so a repeated call after a failed context setup does not
      // create a second one.
      if (mEGLSurface == null) {
        // Test hook to simulate a failure to EGLSurface creation
        if (AutomatedTestHook.getInstance().doEGLSurfaceFailTest()) {
          return false;
        }

        mEGLSurface =
            mDeviceManager.getEGL().eglCreateWindowSurface(
                mDeviceManager.getDisplay(), mDeviceManager.getConfig(), surface, null);
        // The field is reset to null on failure so that the next call tries to create the surface
        // again.
        if (mEGLSurface == null || mEGLSurface.equals(EGL10.EGL_NO_SURFACE)) {
          mEGLSurface = null;
          return false;
        }
      }

      // Create the device context for the current surface - can return false
      // to be passed back up
      GLDeviceManager.ContextDesc oldContextDesc = mDeviceManager.saveContext();
      if (mDeviceManager.setupContext(mEGLSurface)) {
        customSetupForRendering();
        oldContextDesc.restore();

        // register for a memory trim callacks
        mDeviceManager.AddMemoryTrimCallback(this);

        mSetupForRendering = true;
      } else {
        // We were unable to create a context so we should give up now
        oldContextDesc.restore();
        result = false;
      }
    }
    return result;
  }

  // Must be called from main activity thread only
  public void renderOnMainThread() {
    // we do not start rending till we have setup a context
    GLDeviceManager.ContextDesc oldContextDesc = mDeviceManager.saveContext();

    if (mDeviceManager.makeContextCurrent()) {
      // Debug check for GL errors
      HPSharedUtils.CheckGLError();
      customDrawFrame();
      HPSharedUtils.CheckGLError();

      mDeviceManager.getEGL().eglSwapBuffers(mDeviceManager.getDisplay(), mEGLSurface);
      // Rendering is flushed while the context is still current, because the context is cleared
      // just below.
      GLES20.glFlush(); // Force rendering before we wipe out the GLContext below

      mDeviceManager.clearCurrentContext();
      oldContextDesc.restore();
    }
  }

  public void startRendering() {
    if (!mRendering) {
      HPSharedUtils.Assert(mSetupForRendering, "Must be setup for rendering");

      Log.i("Renderer", "Starting Render Thread ");
      mRendering = true;
      mRenderThread.addRenderer(this);
    }
  }

  public void stopRendering() {
    if (mRendering) {
      HPSharedUtils.Assert(mSetupForRendering, "Should be setup for rendering at this point!");

      double now = HPSharedUtils.getTime();

      Log.i("Renderer", "Stoping Render Thread");

      // Remove renderer from the renderThread, then mark as not rendering
      mRenderThread.removeRenderer(this);
      mRendering = false;

      double then = HPSharedUtils.getTime();
      final double diff = then - now;
      Log.i("Renderer", "Stoped render thread. Took " + diff + " seconds");
    }
  }

  public void shutDownForRendering() {
    if (mSetupForRendering) {
      Log.i("Renderer", "shutDownForRendering");
      mDeviceManager.RemoveMemoryTrimCallback(this);

      GLDeviceManager.ContextDesc oldContextDesc = mDeviceManager.saveContext();

      // Clients receive whether the context is current, so they can skip GL releases when it is
      // not.
      boolean isContextSet = mDeviceManager.makeContextCurrent();
      customShutDownForRendering(isContextSet);

      // Force the destruction of the surface AFTER we notify clients to shutdown. This allows us
      // to properly release any GPU resources as needed.
      destroySurface();

      mDeviceManager.clearCurrentContext();
      oldContextDesc.restore();
      mSetupForRendering = false;
    }
  }

  // Where animation and Rendering occurs in the HP Shared RenderThread
  private void doAnimate() {
    // Animate
    final double currentTime = HPSharedUtils.getTime();
    // Delta is clamped to 0..0.1 s. A 2 s stall makes animate receive 0.1, and a backwards clock
    // gives 0. The very first frame also gets 0.1, because mLastAnimateTime starts at 0.
    float deltaTime =
        HPSharedUtils.clamp((float) (currentTime - mLastAnimateTime), 0.0f, 0.1f);
    mLastAnimateTime = currentTime;

    // Perform animation before rendering happens.
    animate(deltaTime);
  }

  // Performs a frame of animation then swaps buffers. Returns true if
  // rendering succeeded.  If this returns false, the Renderer is in an
  // invalid state and should be restarted.
  public synchronized boolean doFrame() {
    // Every failure path goes through onRenderThreadDeviceLost before returning false.
    boolean success = false;

    HPSharedUtils.Assert(mSetupForRendering, "Should be setup for rendering at this point!");

    if (AutomatedTestHook.getInstance().doDeviceLostTest()) {
      onRenderThreadDeviceLost();
    } else if (!mDeviceManager.makeContextCurrent()) {
      // Could not make the context current, treat as a lost device.
      onRenderThreadDeviceLost();
    } else {
      doAnimate();
      customDrawFrame();

      if (!mDeviceManager.getEGL().eglSwapBuffers(mDeviceManager.getDisplay(), mEGLSurface)) {
        Log.e("Renderer", "Swap failed");

        // Device might have been lost during the lifetime of this activity.
        onRenderThreadDeviceLost();
      } else {
        // Debug check for GL errors
        HPSharedUtils.CheckEGLError();
        success = true;
      }
    }

    return success;
  }

  // Call by memory trim start callback
  // This will be called first before surfaceDestroyed/destroySurface callbacks
  @Override
  public void onPreTrimMemory() {
    // Only do if we are rendering
    if (mRendering) {
      // The flag is set first, so onPostTrimMemory restarts only renderers that this trim stopped.
      mStopedRenderingWhileTrimingMemory = true;
      stopRendering();
    }
  }
  // This will be called second before surfaceDestroyed/destroySurface callbacks
  @Override
  public void onTrimMemory(int level) {

  }

  // This will be called last, after tear down.
  // Only called if there is a memory trim optimisation to perform
  // Stop rendering and re-start
  // Call by memory trim end callback
  @Override
  public void onPostTrimMemory() {
    if (mStopedRenderingWhileTrimingMemory) {
      // Only re-start rendering if we were setup for rendering
      if (mSetupForRendering) {
        startRendering();
      }

      mStopedRenderingWhileTrimingMemory = false;
    }
  }

  // Called from doFrame when the device or context is lost
  private void onRenderThreadDeviceLost() {
    // We lost our context, so we need to reset as if we were detached.
    // For regular context lost use surfaceDestroyed and surfaceCreated

    Log.w("Renderer", "Device lost");
    // This is only reached from doFrame, which runs only after startRendering has set mRendering.
    HPSharedUtils.Assert(mRendering, "Should be rendering at this point!");
    HPSharedUtils.Assert(mSetupForRendering, "Should be setup for rendering at this point!");

    // Make sure no one else tries to do anything with a device that isn't there.
    mDeviceManager.clearCurrentContext();

    // Tear down all resources and the device
    shutDownForRendering();
    // Device shutdown comes after shutDownForRendering, so the renderer's own resources and
    // surface are released first.
    mDeviceManager.shutDown();

    // Set state to not rendering anymore
    mRendering = false;
    // We post back that we need to start rendering again. If however we receive a lifecycle event
    // before we run anything posted to the main thread, we won't be able to restart rendering
    // since we are backgrounded.
    mGLView.postStartRendering();
  }
};
