/*
 * Process-wide holder of the EGL state (one display, config, context and current surface), shared
 * through getInstance. setupDisplay must run first, because setupContext creates the context from
 * the display and config it picks. makeContextCurrent and clearCurrentContext then bind and unbind
 * that context, and shutDown tears everything down in reverse. Memory trims reach registered
 * callbacks through the LowMemoryListener that setupDisplay installs, and context-destroyed
 * callbacks run whenever a context is lost or destroyed. Both callback sets are HashSets, so an
 * object registers at most once and call order is unspecified.
 */
package com.RalviTix;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import java.util.HashSet;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class GLDeviceManager {
	
	private static GLDeviceManager sInstance;
	
	/**
	 * Values of the EGL attributes of the same names, which EGL10 does not declare.
	 */
	private final int EGL_OPENGL_ES2_BIT = 0x0004; 
	private int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
	
	private EGL10 mEgl;
	private EGLDisplay mEglDisplay;
	private EGLSurface mEglSurface;
	private EGLContext mEglContext;
	private EGLConfig mEglConfig;	
	
	private HashSet<IMemoryTrimCallback> mMemoryTrimCallbacks = new HashSet<IMemoryTrimCallback>();
	private HashSet<IGLContextDestroyedCallback> mGLContextDestroyedCallbacks = new HashSet<IGLContextDestroyedCallback>();

	private LowMemoryListener mLowMemoryListener;
	private Context mContext;

	/**
	 * Snapshot of whatever EGL binding was current, filled by saveContext, so code can switch
	 * contexts and later put the earlier binding back with restore.
	 */
	public class ContextDesc {
		public EGLContext context;
	    public EGLSurface readSurface;
	    public EGLSurface drawSurface;
	    public EGLDisplay display;
	    
	    public void restore() {
	        // A saved display of EGL_NO_DISPLAY means nothing was bound at save time, so restoring
	        // means unbinding any context bound since then.
	        if ( display.equals(mEgl.EGL_NO_DISPLAY) ){
	            // there was no context before, so clear it
	            if ( !mEgl.eglGetCurrentContext().equals(mEgl.EGL_NO_CONTEXT))
	            {
	                HPSharedUtils.Assert(mEgl.eglMakeCurrent(mEgl.eglGetCurrentDisplay(), mEgl.EGL_NO_SURFACE, mEgl.EGL_NO_SURFACE, mEgl.EGL_NO_CONTEXT), "Count not clear context");
	            }
	        }
	        else
	        {
	            // restore the saved context
	            HPSharedUtils.Assert(mEgl.eglMakeCurrent(display, readSurface, drawSurface, context), "Count not retore context");
	        }
	    }
	}

	public class LowMemoryListener implements ComponentCallbacks2 {

		private final GLDeviceManager mDeviceManager;

		public LowMemoryListener(GLDeviceManager deviceManager) {
			mDeviceManager = deviceManager;
		}

		@Override
		public void onConfigurationChanged(Configuration newConfig) {

		}

		@Override
		public void onLowMemory() {
			// Memory pressure is handled in onTrimMemory.
		}

		/**
		 * Forwards the level to the manager, which fans it out to the trim callbacks.
		 */
		@Override
		public void onTrimMemory(int level) {
			mDeviceManager.onTrimMemory(level);
		}
	}

	private GLDeviceManager() {
		mEgl = (EGL10) EGLContext.getEGL();
	}

	public static GLDeviceManager getInstance() {
		if (sInstance == null) {
			sInstance = new GLDeviceManager();
		}
		return sInstance;
	}

	public void AddMemoryTrimCallback(IMemoryTrimCallback iCallback) {
		mMemoryTrimCallbacks.add(iCallback);
	}

	public void RemoveMemoryTrimCallback(IMemoryTrimCallback iCallback) {
		mMemoryTrimCallbacks.remove(iCallback);
	}

	public void AddOnContextDestroyedCallback(IGLContextDestroyedCallback iCallback) {
		mGLContextDestroyedCallbacks.add(iCallback);
	}

	/**
	 * Runs three full passes: every callback gets onPreTrimMemory before any gets onTrimMemory,
	 * and all trims finish before any onPostTrimMemory.
	 */
	public void onTrimMemory(int level) {

		// Call pre callbacks first.
		for (IMemoryTrimCallback iCallback : mMemoryTrimCallbacks) {
			iCallback.onPreTrimMemory();
		}

		for (IMemoryTrimCallback iCallback : mMemoryTrimCallbacks) {
			iCallback.onTrimMemory(level);
		}

		// Allow for post events to occur.
		for (IMemoryTrimCallback iCallback : mMemoryTrimCallbacks) {
			iCallback.onPostTrimMemory();
		}
	}

	/**
	 * Only the first call does EGL work, while mEglDisplay is null; later calls just replace the
	 * Context that shutDown uses to unregister the listener.
	 */
	public void setupDisplay(Context ctx) {

		mContext = ctx;

		if (mEglDisplay == null) {
			mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

			HPSharedUtils.Assert(mEglDisplay != EGL10.EGL_NO_DISPLAY,
					"no display");

			int[] version = new int[2];
			Boolean bRetVal = mEgl.eglInitialize(mEglDisplay, version);
			HPSharedUtils.Assert(bRetVal, "eglInit failed");

			int[] configsCount = new int[1];
			EGLConfig[] configs = new EGLConfig[1];
			// Requests an ES2-renderable config with 8 bits for each colour channel and alpha, and
			// no depth or stencil; only the first match is kept.
			int[] configSpec = new int[] { EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
					EGL10.EGL_RED_SIZE, 8,
					EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
					EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 0,
					EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_NONE };

			mEglConfig = null;
			bRetVal = mEgl.eglChooseConfig(mEglDisplay, configSpec, configs, 1,
					configsCount);
			if (configsCount[0] > 0) {
				mEglConfig = configs[0];
			}

			HPSharedUtils.Assert(bRetVal && mEglConfig != null,
					"eglChooseConfig");
			HPSharedUtils.Assert(mLowMemoryListener == null, "already have a low memory listener");

			// Registered once per display setup; shutDown unregisters it from the same stored
			// Context.
			mLowMemoryListener = new LowMemoryListener(this);

			ctx.registerComponentCallbacks(mLowMemoryListener);
			AutomatedTestHook.getInstance().registerLowMemoryListener(mLowMemoryListener);
		}
	}

	/**
	 * Order matters: destroyed callbacks run while the context still exists, then the context is
	 * destroyed before the display is terminated. Each step is guarded by a null check, so a
	 * second call does nothing.
	 */
	public void shutDown() {

		if (mLowMemoryListener != null) {

			mContext.unregisterComponentCallbacks(mLowMemoryListener);
			AutomatedTestHook.getInstance().unregisterLowMemoryListener(mLowMemoryListener);
			mLowMemoryListener = null;
		}

		if (mEglContext != null) {

			for (IGLContextDestroyedCallback iCallback : mGLContextDestroyedCallbacks) {
				iCallback.onGLContextDestroyed();
			}

			HPSharedUtils.Assert(
					mEgl.eglDestroyContext(mEglDisplay, mEglContext), "Failed to Destroy Context");
			mEglContext = null;
		}
		if (mEglDisplay != null) {
			mEgl.eglTerminate(mEglDisplay);
			mEglDisplay = null;
		}
	}

	/**
	 * Stores the surface, then tries to rebind any existing context to it. If that bind fails, the
	 * context counts as lost: callbacks are told, and a fresh ES2 context is created and bound.
	 * Returns true when the existing context binds, otherwise the result of binding the new one.
	 */
	public boolean setupContext(EGLSurface eglSurface) {

		boolean ok = false;
		mEglSurface = eglSurface;
		if (mEglContext != null) {
			Boolean bRetVal = mEgl.eglMakeCurrent(mEglDisplay, mEglSurface,
					mEglSurface, mEglContext);

			if (!bRetVal) {

				// Notify the parties concerned that we've lost the GL
				// context...
				for (IGLContextDestroyedCallback iCallback : mGLContextDestroyedCallbacks) {
					iCallback.onGLContextDestroyed();
				}

				mEgl.eglDestroyContext(mEglDisplay, mEglContext);
				mEglContext = null;
			}
		}
		// Reached on first setup, after shutDown, or after the lost-context path above cleared
		// mEglContext.
		if (mEglContext == null) {
			int[] attrib_list = { EGL_CONTEXT_CLIENT_VERSION, 2,
					EGL10.EGL_NONE };
			mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig,
					EGL10.EGL_NO_CONTEXT, attrib_list);
			HPSharedUtils.Assert(mEglContext != EGL10.EGL_NO_CONTEXT,
					"Failed to create context");
			// The test hook can force this path to report failure without binding.
			if (AutomatedTestHook.getInstance().doSetupContextFailTest()){
				ok = false;
			} else {
				ok = mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface,
					mEglContext);
			}			
		} else {
			ok = true;
		}
		return ok;
	}

	public void clearCurrentContext() {
		if (mEglDisplay != null) {
			HPSharedUtils.Assert(
					mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE,
							EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT),
					"Could not clear context");
		}
	}

	/**
	 * Returns false until display, context and surface are all set. Skips eglMakeCurrent when that
	 * exact context, display and draw and read surface are already bound.
	 */
	public boolean makeContextCurrent() {
		boolean current = false;

		if (mEglSurface != null && mEglDisplay != null && mEglContext != null) {
			if (mEgl.eglGetCurrentContext() == mEglContext
					&& mEgl.eglGetCurrentDisplay() == mEglDisplay

					&& mEgl.eglGetCurrentSurface(EGL10.EGL_DRAW) == mEglSurface
					&& mEgl.eglGetCurrentSurface(EGL10.EGL_READ) == mEglSurface) {
				current = true;
			} else {
				current = mEgl.eglMakeCurrent(mEglDisplay, mEglSurface,
						mEglSurface, mEglContext);
			}
		}

		return current;

	}

	public EGL10 getEGL() {
		return mEgl;
	}

	public EGLDisplay getDisplay() {
		return mEglDisplay;
	}

	public EGLConfig getConfig() {
		return mEglConfig;
	}

	/**
	 * Captures the current EGL binding, including the no-context case, for ContextDesc.restore.
	 */
	public ContextDesc saveContext() {
		ContextDesc cd = new ContextDesc();
		cd.context = mEgl.eglGetCurrentContext();
		cd.readSurface = mEgl.eglGetCurrentSurface(EGL10.EGL_READ);
		cd.drawSurface = mEgl.eglGetCurrentSurface(EGL10.EGL_DRAW);
		cd.display = mEgl.eglGetCurrentDisplay();
		return cd;
	}

	/**
	 * Only records the surface; it is bound at the next makeContextCurrent or setupContext.
	 */
	public void setSurface(EGLSurface surf) {
		mEglSurface = surf;
	}
}
