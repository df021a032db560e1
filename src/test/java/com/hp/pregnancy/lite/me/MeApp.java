/*
 * Shared helpers for the Me section tests. start boots the app through the splash screen into the
 * landing activity and keeps that activity's controller in a static field, which backToMain uses
 * later, so every test must call start first. Every action helper ends by idling the main looper,
 * so posted work and fragment transactions have run before the test reads views. shown and
 * tapRight hide the phone and tablet difference by looking either in the tab content or in the Me
 * tab's detail pane, as isTablet decides.
 */
package com.hp.pregnancy.lite.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.hp.pregnancy.JoinLater;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.onboarding.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as a returning guest (20 weeks pregnant) and walks the Me section's screens, on
 * phone or tablet as the test's qualifiers say.
 */
final class MeApp {

    /** Positions in the Me section's list. */
    static final int GUIDES = 0, MY_WEIGHT = 1, MY_BELLY = 2, BIRTH_PLAN = 3, APPOINTMENTS = 4, TO_DO = 5;

    /**
     * Set by start and reused by backToMain; because it is static, each test's start replaces the
     * previous test's controller.
     */
    private static ActivityController<LandingScreenPhoneActivity> controller;

    private MeApp() {
    }

    static LandingScreenPhoneActivity start() throws Exception {
        // Called before any activity is built, so whatever it sets up is already in place when the
        // splash screen runs.
        JoinLater.joinedLater(140);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // The landing activity is built from the intent the splash screen started, so it gets the
        // same extras a real launch would pass it.
        controller = Robolectric.buildActivity(LandingScreenPhoneActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        // Runs everything due within the next half second on the paused main looper; posts delayed
        // beyond that stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The main screen comes back to the front (after an activity it started has finished). */
    static void backToMain() {
        // Pausing and then resuming replays the lifecycle callbacks that a real return from
        // another activity would trigger.
        controller.pause().resume();
        idle();
    }

    /** The screen shown: in the tab content on phones, in the Me tab's detail pane on tablets. */
    static Fragment shown(LandingScreenPhoneActivity main) {
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        // On tablets the screen lives in the tab fragment's child fragment manager, in the detail
        // pane; on phones the tab fragment is itself the screen.
        if (LandingScreenPhoneActivity.isTablet(main)) {
            return tab.getChildFragmentManager().findFragmentById(R.id.detailFragmentMe);
        }
        return tab;
    }

    /** The Me tab, then its entry at the position given. */
    static Fragment openEntry(LandingScreenPhoneActivity main, int position) {
        main.openTab(LandingScreenPhoneActivity.TAB_ME);
        idle();
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView().findViewById(R.id.menuList);
        // The adapter builds a fresh row view for the position, and the position is passed as both
        // position and id, so a listener that reads either gets the same value.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
        return shown(main);
    }

    /** The header's right-hand button ("+" or done): the screen's own on phones, the Me tab's on tablets. */
    static void tapRight(LandingScreenPhoneActivity main) {
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        View root = LandingScreenPhoneActivity.isTablet(main) ? tab.getView() : shown(main).getView();
        click(root.findViewById(R.id.iv_right));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** A finger lifted on the view (the appointments hub reacts to touches, not clicks). */
    static void touch(View view) {
        // Both events share down time 0 and the point (1,1), so the view sees one press released
        // in place.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** The view of a list row, laid out. */
    static View row(RecyclerView list, int position) {
        // Under Robolectric a RecyclerView has no view holders until it is measured and laid out.
        // Rows that fit within the fixed 1080 by 4000 pixel area get holders, while a position
        // outside it yields null and a NullPointerException on the next line.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The activity the app started last, built and shown. */
    static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        // Takes the next intent from the source activity's queue of started activities, so each
        // call uses up one; the type must match the component that the intent names.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Dialog latestDialog() {
        // The last dialog shown anywhere in the process, whichever screen showed it.
        return ShadowDialog.getLatestDialog();
    }
}
