package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in, on the test host, for the framework's GL 1.x binding that every EGL context object
 * holds (EGL10's EGL_NO_CONTEXT is one). The framework class loads native code when its class is
 * initialised, which the host lacks; the engine never calls GL 1.x, so this one is empty.
 */
public class GLImpl implements GL {
}
