/*
 * Gives the More tests one way to start the app and reach its screens. launch sets up the guest,
 * and relaunch goes from the launcher through the splash screen to the main screen. The main
 * screen's controller is kept in a static field so that coverAndReturn can later run it through
 * its lifecycle, which means launch must run first. Every tap helper drains the main looper after
 * acting, and settle also moves the clock forward for screens that open late. shown and tab hide
 * the difference between the phone and tablet layouts, so the same steps work on both.
 */
package com.hp.pregnancy.lite.more;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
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
 * Starts the app as a returning guest (due in 20 weeks) and walks the More section's screens.
 */
final class MoreApp {

    /** Positions of the More section's entries. */
    static final int PHONE = 0, BABY_NAMES = 1, SHOPPING = 2, HOSPITAL_BAG = 3, CONTRACTIONS = 4;

    /**
     * Set on every relaunch and replaced by the next one; coverAndReturn always acts on the
     * latest.
     */
    private static ActivityController<LandingScreenPhoneActivity> controller;

    private MoreApp() {
    }

    /** Launches the app for a guest who joined before (the launcher, then the main screen). */
    static LandingScreenPhoneActivity launch() {
        JoinLater.joinedLater(140);
        return relaunch();
    }

    /** The app started again from the launcher. */
    static LandingScreenPhoneActivity relaunch() {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launcher intent starts the splash screen exactly as a tap on the home
        // screen would. The intent the splash screen then starts is the one that builds the main
        // screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // visible() attaches the window, so views are laid out and clicks reach them.
        controller = Robolectric.buildActivity(LandingScreenPhoneActivity.class, next).setup().visible();
        idle();
        return controller.get();
    }

    /** The main screen is covered by another screen of the app and then shown again. */
    static void coverAndReturn() {
        // Runs the screen from pause to resume without destroying it, so fragments keep their
        // views. A screen that reloads when shown again then picks up data changed in the
        // meantime.
        controller.pause().stop().restart().start().resume();
        idle();
    }

    /** Runs what is due on the main thread; the clock stands still. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets 0.2 s pass: the screens that open with a delay are shown. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The More tab, then the entry at the position; returns the screen it opened. */
    static Fragment openEntry(LandingScreenPhoneActivity main, int position) {
        main.openTab(LandingScreenPhoneActivity.TAB_MORE);
        idle();
        ListView menu = (ListView) tab(main).getView().findViewById(R.id.menuList);
        // The menu is clicked by position with no row view, and the position also serves as the
        // id.
        menu.performItemClick(null, position, position);
        settle();
        return shown(main);
    }

    /** The tab's root: MoreScreen on phones, MoreScreenTab on tablets. */
    static Fragment tab(LandingScreenPhoneActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** The screen shown: in the tab content on phones, in MoreScreenTab's detail area on tablets. */
    static Fragment shown(LandingScreenPhoneActivity main) {
        Fragment tab = tab(main);
        // On a tablet the tab keeps its detail screen in a child fragment manager, so the lookup
        // goes one level down.
        if (LandingScreenPhoneActivity.isTablet(main)) {
            return tab.getChildFragmentManager().findFragmentById(R.id.detailFragmentMore);
        }
        return tab;
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(Fragment screen, int id) {
        click(screen.getView().findViewById(id));
    }

    /** Taps the view with the id in the list's row at the adapter position (the row itself for 0). */
    static void clickRow(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled and the looper run before the row is looked up.
        list.scrollToPosition(position);
        idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        click(id == 0 ? row : row.findViewById(id));
    }

    /** The dialog shown last. */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void clickButton(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /** Picks the entry at the position of the last dialog's list. */
    static void pick(int position) {
        ListView list = dialog().getListView();
        // A fresh row view from the adapter is passed, so the listener receives a real row view
        // rather than null.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** The mail the app handed to the chooser last. */
    static Intent sharedMail() {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity takes started activities off the queue one at a time. The loop
        // discards those started before the chooser, and the mail is the intent wrapped in the
        // chooser's EXTRA_INTENT.
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
