/*
 * Answers the test hook's queries. Each `do…Test` method and `forceOldAPI` returns a `static final
 * false` constant, so those tests stay off. `SetMainActivity` stores the current activity in a
 * static field. `runAppExitTest` uses that field from a background thread: it sends the task to
 * the back, relaunches the activity and waits for the new instance to register. It then shows a
 * `BabyViewScreen` fragment in it.
 */
package com.hp.pregnancy.lite.play;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.RalviTix.AutomatedTestHook;
import com.RalviTix.GLDeviceManager;
import com.hp.pregnancy.lite.R;

import java.util.Random;

public class AutomatedTests extends AutomatedTestHook {

    private static GLDeviceManager.LowMemoryListener mLowMemoryListener;

    /**
     * Setting one of these constants to true turns on the matching test through its getter above.
     */
    static final boolean enableDeviceLossTest = false;
    static final boolean enableSetupContextFailTest = false;
    static final boolean useOldAPI = false;
    static final boolean enableEGLSurfaceFailTest = false;
    static final boolean enableLowMemoryTest = false;
    static final boolean exitAppTest = false;
    private static FragmentActivity mMainActivity;
    private static final Random mTestRNG = new Random();

    @Override
    public boolean doDeviceLostTest() {
        return enableDeviceLossTest;
    }

    @Override
    public boolean doEGLSurfaceFailTest() {
        return enableEGLSurfaceFailTest;
    }

    @Override
    public boolean doSetupContextFailTest() {
        return enableSetupContextFailTest;
    }

    @Override
    public boolean forceOldAPI() {
        return useOldAPI;
    }

    @Override
    public void unregisterLowMemoryListener(GLDeviceManager.LowMemoryListener mLowMemoryListener) {

    }

    @Override
    public void registerLowMemoryListener(GLDeviceManager.LowMemoryListener mLowMemoryListener) {

    }

    @Override
    public void doLowMemoryTest() {

    }

    private static Thread appBackgroundTestThread;

    private void runAppExitTest() {
        appBackgroundTestThread = new Thread() {
            @Override
            public void run() {
                // The activity is copied into a local and the field is nulled, so the wait loop
                // below can tell when the relaunched activity calls `SetMainActivity`.
                final FragmentActivity activity = mMainActivity;
                mMainActivity = null;
                // Each pause is a random 0 to 2999 ms.
                Sleep(mTestRNG.nextInt(3000));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.moveTaskToBack(true);
                    }
                });
                Sleep(mTestRNG.nextInt(3000));
                Intent intent = new Intent("intent.my.action");
                // The intent targets this same activity class in the app's own package.
                // `FLAG_ACTIVITY_NEW_TASK` is needed because it starts from the application
                // context, not from an activity.
                intent.setComponent(new ComponentName(activity.getPackageName(), activity.getClass().getName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.getApplicationContext().startActivity(intent);
                // Polls every 100 ms, with no time limit.
                while (mMainActivity == null) {
                    Sleep(100);
                }//Wait for the new main activity
                mMainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FragmentTransaction transaction = mMainActivity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.realtabcontent, new BabyViewScreen());
                        transaction.addToBackStack(null);
                        // `commitAllowingStateLoss` lets the transaction commit even if the new
                        // activity has already saved its state.
                        transaction.commitAllowingStateLoss();
                    }
                });


            }
        };
        appBackgroundTestThread.start();
    }

    private void Sleep(int milliseconds) {
        try {
            // An interrupt is ignored; it only ends the pause early.
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
        }
    }

    public static void SetMainActivity(FragmentActivity activity) {
        mMainActivity = activity;
    }
}
