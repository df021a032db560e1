package com.hp.pregnancy.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;

import com.hp.pregnancy.Effects.BottomNavigationViewHelper;
import com.hp.pregnancy.lite.onboarding.SplashScreenActivity;
import com.hp.pregnancy.util.PreferencesManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Brings a user who chose "join later" before (due date 20 weeks ahead) from the launcher to the
 * main screen, as the device would, for the main screen's tests.
 */
final class MainScreens {

    private MainScreens() {
    }

    static LandingScreenPhoneActivity start() {
        PreferencesManager prefs = PreferencesManager.getInstance();
        prefs.putInt("LoginType", 4);
        prefs.putString("DueDate", String.valueOf(System.currentTimeMillis() + 140L * 24 * 3600 * 1000));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        LandingScreenPhoneActivity main = Robolectric.buildActivity(LandingScreenPhoneActivity.class, next).setup().get();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen in the tab content. */
    static Fragment current(LandingScreenPhoneActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** Taps a bottom tab. */
    static void tapTab(LandingScreenPhoneActivity activity, int itemId) {
        bar(activity).setSelectedItemId(itemId);
        idle();
    }

    /** The menu id of the selected bottom tab. */
    static int selectedTab(LandingScreenPhoneActivity activity) {
        return BottomNavigationViewHelper.getSelectedTab(bar(activity));
    }

    static void back(LandingScreenPhoneActivity activity) {
        activity.onBackPressed();
        idle();
    }

    private static BottomNavigationView bar(LandingScreenPhoneActivity activity) {
        return (BottomNavigationView) activity.findViewById(R.id.navigation);
    }
}
