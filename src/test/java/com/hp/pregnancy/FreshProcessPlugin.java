/*
 * Clears static state between Robolectric tests so that each test's Application starts as it would
 * in a new process. Robolectric calls onSetupApplicationState before it sets up each test's
 * application. The plugin reaches private statics by reflection, and classOf loads the SDK's
 * non-public classes by name.
 */
package com.hp.pregnancy;

import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite_tab.BabyScreenTab;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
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
 * login-type registry refuses a second Facebook registration), the image loader and the app's
 * settings and database singletons, PregnancyAppUtils' static settings and context, the baby
 * tab's selection flags and the dialog AlertDialogStub holds.
 * Registered in META-INF/services.
 */
public class FreshProcessPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // What Parse.destroy() resets, without shutting down the old offline command queue, which
        // the old test's background threads may still be making.
        ReflectionHelpers.setStaticField(Parse.class, "eventuallyQueue", null);
        // ParseCorePlugins and ParsePlugins are not public, so they are looked up by name and
        // reset by reflection.
        Object corePlugins = ReflectionHelpers.callStaticMethod(classOf("com.parse.ParseCorePlugins"), "getInstance");
        ReflectionHelpers.callInstanceMethod(corePlugins, "reset");
        ReflectionHelpers.callStaticMethod(classOf("com.parse.ParsePlugins"), "reset");
        // Cleared so the new Application's onCreate does not find these utilities already
        // initialised.
        ReflectionHelpers.setStaticField(ParseFacebookUtils.class, "isInitialized", false);
        ReflectionHelpers.setStaticField(ParseTwitterUtils.class, "isInitialized", false);
        // Only an initialised loader is destroyed, leaving the new Application to initialise it.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // Nulling these fields makes the next lookup build each singleton on the new Application's
        // context and files, instead of keeping the previous test's.
        ReflectionHelpers.setStaticField(PreferencesManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(PregnancyAppDataManager.class, "singleInstance", null);
        ReflectionHelpers.setStaticField(PregnancyAppDataManager.class, "dbManager", null);
        ReflectionHelpers.setStaticField(PregnancyAppUtils.class, "mAppPrefs", null);
        ReflectionHelpers.setStaticField(PregnancyAppUtils.class, "mAppContext", null);
        ReflectionHelpers.setStaticField(AlertDialogStub.class, "sAlertDialog", null);
        BabyScreenTab.changeFlagStatus(0);
        BabyScreenTab.isDailySelected = false;
    }

    private static Class<?> classOf(String name) {
        try {
            // Loads through Parse's class loader without running static initialisers; a missing
            // class becomes an IllegalStateException, which fails the test's set-up.
            return Class.forName(name, false, Parse.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
