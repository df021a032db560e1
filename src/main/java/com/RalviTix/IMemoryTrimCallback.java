/*
 * Three hooks around one memory trim; only onTrimMemory receives the trim level, and the other two
 * take no arguments.
 */
package com.RalviTix;

/**
 * Told of a system memory trim in three passes by GLDeviceManager: every callback's
 * onPreTrimMemory, then every onTrimMemory, then every onPostTrimMemory.
 */
public interface IMemoryTrimCallback {
    void onPreTrimMemory();
    void onTrimMemory(int level);
    void onPostTrimMemory();
}
