/*
 * A single no-argument hook; an implementer supplies only onGLContextDestroyed.
 */
package com.RalviTix;

/**
 * Told by GLDeviceManager that the shared GL context is about to go, so GL objects made in it can
 * be forgotten.
 */
public interface IGLContextDestroyedCallback {
    void onGLContextDestroyed();
}
