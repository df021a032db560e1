package com.hp.pregnancy;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.Parse;
import com.parse.ParseFacebookUtils;
import com.parse.ParseTwitterUtils;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric creates a new Application (PregnancyAppDelegate) for every test, in the same JVM;
 * on a device it is created once per process. Before each test this forgets the process-wide
 * state the Application's onCreate sets up, as a new process would: the Parse SDK (its
 * login-type registry refuses a second Facebook registration) and the image loader.
 * Registered in META-INF/services.
 */
public class FreshProcessPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // The old process's offline command queue is dropped, not shut down (it may be half made).
        ReflectionHelpers.setStaticField(Parse.class, "eventuallyQueue", null);
        ReflectionHelpers.callStaticMethod(Parse.class, "destroy");
        ReflectionHelpers.setStaticField(ParseFacebookUtils.class, "isInitialized", false);
        ReflectionHelpers.setStaticField(ParseTwitterUtils.class, "isInitialized", false);
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }
}
