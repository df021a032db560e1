package com.google.android.gles_jni;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Stand-in for the host's EGL binding on the test host, which has no GPU. It takes the place of the
 * framework class of the same name, whose native code Robolectric lacks: Robolectric never loads
 * javax.* classes in its sandbox, so EGLContext.getEGL() cannot be shadowed and builds this class
 * from the test class path instead. It accepts the calls, hands out handles, keeps a current
 * context per thread and draws nothing. Contexts and surfaces stay valid until destroyed or until
 * the display is terminated, as on a device.
 */
public class EGLImpl implements EGL10 {

    private static final AtomicLong sNextHandle = new AtomicLong(1);
    private static final EGLDisplay DISPLAY = new EGLDisplayImpl(1);
    private static final EGLConfig CONFIG = new EGLConfig() { };

    private final Set<EGLContext> mContexts = new HashSet<EGLContext>();
    private final Set<EGLSurface> mSurfaces = new HashSet<EGLSurface>();
    private boolean mInitialized;

    private static class Current {
        EGLDisplay display = EGL_NO_DISPLAY;
        EGLSurface draw = EGL_NO_SURFACE;
        EGLSurface read = EGL_NO_SURFACE;
        EGLContext context = EGL_NO_CONTEXT;
    }

    private final ThreadLocal<Current> mCurrent = new ThreadLocal<Current>() {
        @Override
        protected Current initialValue() {
            return new Current();
        }
    };

    public EGLImpl() {
    }

    @Override
    public synchronized EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return DISPLAY;
    }

    @Override
    public synchronized boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        mInitialized = true;
        if (majorMinor != null && majorMinor.length >= 2) {
            majorMinor[0] = 1;
            majorMinor[1] = 4;
        }
        return true;
    }

    @Override
    public synchronized boolean eglTerminate(EGLDisplay display) {
        mInitialized = false;
        mContexts.clear();
        mSurfaces.clear();
        return true;
    }

    @Override
    public synchronized boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs,
            int configSize, int[] numConfig) {
        if (!mInitialized) {
            return false;
        }
        // The attribute list is ignored and one config always matches, where real EGL can match
        // none.
        if (configs != null && configSize > 0) {
            configs[0] = CONFIG;
        }
        if (numConfig != null) {
            numConfig[0] = 1;
        }
        return true;
    }

    @Override
    public synchronized boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
        return eglChooseConfig(display, null, configs, configSize, numConfig);
    }

    @Override
    public synchronized boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        // Writes 8 for any attribute, even before initialize, where real EGL reports the config's
        // actual value.
        value[0] = 8;
        return mInitialized;
    }

    @Override
    public synchronized EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext,
            int[] attribList) {
        if (!mInitialized || config == null) {
            return EGL_NO_CONTEXT;
        }
        EGLContext context = new EGLContextImpl(sNextHandle.getAndIncrement());
        mContexts.add(context);
        return context;
    }

    @Override
    public synchronized boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return mContexts.remove(context);
    }

    @Override
    public synchronized EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow,
            int[] attribList) {
        if (!mInitialized || config == null || nativeWindow == null) {
            return EGL_NO_SURFACE;
        }
        return newSurface();
    }

    @Override
    public synchronized EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
        return mInitialized && config != null ? newSurface() : EGL_NO_SURFACE;
    }

    @Override
    public synchronized EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap,
            int[] attribList) {
        return EGL_NO_SURFACE;
    }

    private EGLSurface newSurface() {
        EGLSurface surface = new EGLSurfaceImpl(sNextHandle.getAndIncrement());
        mSurfaces.add(surface);
        return surface;
    }

    @Override
    public synchronized boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return mSurfaces.remove(surface);
    }

    @Override
    public synchronized boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read,
            EGLContext context) {
        Current current = mCurrent.get();
        // No context clears this thread's record whatever draw and read are, where EGL's
        // specification rejects surfaces here with EGL_BAD_MATCH.
        if (EGL_NO_CONTEXT.equals(context)) {
            current.display = EGL_NO_DISPLAY;
            current.draw = EGL_NO_SURFACE;
            current.read = EGL_NO_SURFACE;
            current.context = EGL_NO_CONTEXT;
            return true;
        }
        // A context already current on another thread is accepted again here, where real EGL
        // refuses it with EGL_BAD_ACCESS.
        if (!mInitialized || !mContexts.contains(context) || !mSurfaces.contains(draw) || !mSurfaces.contains(read)) {
            return false;
        }
        current.display = display;
        current.draw = draw;
        current.read = read;
        current.context = context;
        return true;
    }

    @Override
    public synchronized EGLContext eglGetCurrentContext() {
        return mCurrent.get().context;
    }

    @Override
    public synchronized EGLDisplay eglGetCurrentDisplay() {
        return mCurrent.get().display;
    }

    @Override
    public synchronized EGLSurface eglGetCurrentSurface(int readdraw) {
        return readdraw == EGL_READ ? mCurrent.get().read : mCurrent.get().draw;
    }

    @Override
    public synchronized boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return mInitialized && mSurfaces.contains(surface);
    }

    @Override
    public synchronized int eglGetError() {
        // Always success, even after a call above returned false or EGL_NO_CONTEXT, where real EGL
        // reports the last error.
        return EGL_SUCCESS;
    }

    @Override
    public synchronized boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        // Nothing is written to value, where real EGL stores the queried attribute.
        return mContexts.contains(context);
    }

    @Override
    public synchronized boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        // As in eglQueryContext, value is left unwritten.
        return mSurfaces.contains(surface);
    }

    @Override
    public synchronized String eglQueryString(EGLDisplay display, int name) {
        return "";
    }

    @Override
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
        return false;
    }

    @Override
    public boolean eglReleaseThread() {
        // This thread's current context stays in place, where real EGL releases it.
        return true;
    }

    @Override
    public boolean eglWaitGL() {
        return true;
    }

    @Override
    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
