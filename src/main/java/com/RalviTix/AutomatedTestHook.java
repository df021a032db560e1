/*
 * Default no-op hook that GLDeviceManager consults: every query returns false and every listener
 * call does nothing, so runs take their ordinary path unless setInstance installs a subclass.
 */
package com.RalviTix;

public class AutomatedTestHook {

    private static AutomatedTestHook mInstance;

    public static void setInstance(AutomatedTestHook automatedTests) {
        mInstance = automatedTests;
    }

    /**
     * Creates the default hook on first use if none was set.
     */
    public static AutomatedTestHook getInstance() {
        if (mInstance == null) {
            mInstance = new AutomatedTestHook();
        }
        return mInstance;
    }

    public void registerLowMemoryListener(GLDeviceManager.LowMemoryListener lowMemoryListener) {
    }

    public void unregisterLowMemoryListener(GLDeviceManager.LowMemoryListener lowMemoryListener) {

    }

    public void doLowMemoryTest() {
    }

    public boolean doEGLSurfaceFailTest() {
        return false;
    }

    public boolean doDeviceLostTest() {
        return false;
    }

    public boolean doSetupContextFailTest() {
        return false;
    }

    public boolean forceOldAPI() {
        return false;
    }
}
