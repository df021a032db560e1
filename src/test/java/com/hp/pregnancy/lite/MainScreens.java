/*
 * Shared helpers for the main screen tests: start the app from the launcher through the splash
 * screen, drain the main looper, and find or tap the screen, the row or the tab a test needs.
 * start() sets up a guest before launching, so it must come before any other helper. Every helper
 * that taps or goes back drains the looper afterwards, so the next read of current() sees the
 * finished transaction.
 */
package com.hp.pregnancy.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hp.pregnancy.Effects.BottomNavigationViewHelper;
import com.hp.pregnancy.JoinLater;
import com.hp.pregnancy.lite.onboarding.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Brings a user who chose "join later" before (due date 20 weeks ahead) from the launcher to the
 * main screen, as the device would, for the main screen's tests.
 */
final class MainScreens {

    /**
     * Only static helpers, so no instance is made.
     */
    private MainScreens() {
    }

    static LandingScreenPhoneActivity start() {
        // The due date is 140 days ahead, which the class comment gives as 20 weeks.
        JoinLater.joinedLater(140);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // The splash screen's start of the main activity is only recorded by the shadow, so the
        // test builds that activity itself from the intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The window is not made visible here, unlike BabyApp.launch and the IAP tests.
        LandingScreenPhoneActivity main = Robolectric.buildActivity(LandingScreenPhoneActivity.class, next).setup().get();
        idle();
        return main;
    }

    static void idle() {
        // Runs only the tasks due now, without moving the clock; delayed tasks need later().
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screens' short delays (e.g. replaceFragmentWithDelay) pass. */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Taps the row of a list that shows the given text. */
    static void tapRow(RecyclerView list, String text) {
        // An exact 1000 by 2000 size lets the list create its child rows; only rows that fit in
        // that space are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // Only the first row whose views hold the text is clicked, so on a duplicate text the
            // upper row wins.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                list.getChildAt(i).performClick();
                later();
                return;
            }
        }
        // Failing here names the missing text instead of leaving a later assertion to fail on the
        // wrong screen.
        throw new AssertionError("no row " + text);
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
        // Reads the selected item from the bar found by R.id.navigation.
        return BottomNavigationViewHelper.getSelectedTab(bar(activity));
    }

    static void back(LandingScreenPhoneActivity activity) {
        // Calls the activity's back handling directly, then drains the looper so the popped screen
        // is in place.
        activity.onBackPressed();
        idle();
    }

    private static BottomNavigationView bar(LandingScreenPhoneActivity activity) {
        return (BottomNavigationView) activity.findViewById(R.id.navigation);
    }
}
