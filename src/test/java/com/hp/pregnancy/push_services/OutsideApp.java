/*
 * Shared steps for the push_services tests: store a user, start the app from an intent, change My
 * Account or Settings, and read what the main screen shows. start() builds the splash screen,
 * takes the first activity it started and builds the main screen from that intent, so the main
 * screen gets whatever the splash screen passes on. Each step ends by idling the main looper, so
 * queued UI work has run before the caller checks anything.
 */
package com.hp.pregnancy.push_services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Spinner;

import com.hp.pregnancy.JoinLater;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.onboarding.SplashScreenActivity;
import com.hp.pregnancy.menudrawer.MyAccount;
import com.hp.pregnancy.menudrawer.PregnancySettingsScreenFragment;

import org.robolectric.Robolectric;

/**
 * A user who chose "join later" before (now in week 20) starts the app with an intent (the
 * launcher's, a link's, a shortcut's or a tapped notification's), as the device would hand it to the
 * launcher activity; the splash screen's next activity is brought up.
 */
final class OutsideApp {

    /**
     * Not instantiable: static helpers only.
     */
    private OutsideApp() {
    }

    /** Week 20 began a day ago (the due date picked 139 days ahead). */
    static void joinedLater() {
        JoinLater.joinedLater(139);
    }

    /** Starts the app with the intent; gives the main screen it leads to. */
    static LandingScreenPhoneActivity start(Intent intent) {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
        // Only the splash screen's first started activity is taken, and the main screen is built
        // from it here rather than by the system.
        Intent next = shadowOf(splash).getNextStartedActivity();
        LandingScreenPhoneActivity main = Robolectric.buildActivity(LandingScreenPhoneActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** My Account: the user picks who she is (R.array.relations) and her country, then Done. */
    static void inMyAccount(LandingScreenPhoneActivity main, int relation, int country) {
        // Opens the screen on the main screen directly, not through the drawer menu.
        main.openDrawerScreen(new MyAccount());
        idle();
        ((Spinner) main.findViewById(R.id.youAreVal)).setSelection(relation);
        ((Spinner) main.findViewById(R.id.locationVal)).setSelection(country);
        // The tests read the choices only after Done, before the next reminder or start.
        main.findViewById(R.id.btn_done).performClick();
        idle();
    }

    /** Settings: the user picks how weeks are counted (R.array.weekSelection), then Done. */
    static void inSettings(LandingScreenPhoneActivity main, int showWeek) {
        main.openDrawerScreen(new PregnancySettingsScreenFragment());
        idle();
        ((Spinner) main.findViewById(R.id.sp_show_week)).setSelection(showWeek);
        main.findViewById(R.id.btn_done).performClick();
        idle();
    }

    static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen in the main screen's tab content. */
    static Fragment current(LandingScreenPhoneActivity main) {
        // Reads whatever fragment currently sits in the tab content container, which on tablet is
        // the tab itself.
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }
}
