/*
 * Helpers for the baby tests: set up a guest on a chosen pregnancy day, launch the app through the
 * splash screen, and open, tap and go back through its screens. guestOnDay must run before launch
 * so the main screen starts with that due date. Every action waits 1500 ms on the main looper, so
 * screens with delayed work have finished before the test reads them.
 */
package com.hp.pregnancy.lite.baby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.hp.pregnancy.JoinLater;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.onboarding.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as a returning guest whose pregnancy is on a given day, and walks its screens.
 */
final class BabyApp {

    private BabyApp() {
    }

    /** A guest (joined later) whose due date puts today on the pregnancy day given. */
    static void guestOnDay(int day) {
        // The argument is the number of days to the due date, so day 100 gives 280 - 100 = 180
        // days ahead, and day 140 gives the 140 days MainScreens uses.
        JoinLater.joinedLater(280 - day);
    }

    /** Launches the app (the launcher, then the main screen it opens). */
    static LandingScreenPhoneActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // visible() attaches the window, so views can be found and clicked as on a device.
        LandingScreenPhoneActivity main = Robolectric.buildActivity(LandingScreenPhoneActivity.class, next).setup().visible().get();
        idle();
        return main;
    }

    static void idle() {
        // The long 1500 ms wait lets the slower delayed tasks of the baby screens run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    static Fragment shown(LandingScreenPhoneActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** The screen in the tablet's baby tab. */
    static Fragment shownInTab(LandingScreenPhoneActivity main) {
        // On tablets the entry opens inside the Baby tab's detail pane, which is a child of the
        // tab content.
        return shown(main).getChildFragmentManager().findFragmentById(R.id.detailFragmentBaby);
    }

    /** Phone: the Baby tab, then the entry at the position of its list. */
    static Fragment openBabyEntry(LandingScreenPhoneActivity main, int position) {
        main.openTab(LandingScreenPhoneActivity.TAB_BABY);
        idle();
        ListView list = (ListView) shown(main).getView().findViewById(R.id.menuList);
        // A real row view built by the adapter is passed, with the position reused as the id, for
        // listeners that read the view or id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
        return shown(main);
    }

    static void click(Fragment screen, int id) {
        // Finds the view by id in the screen and then clicks it and waits, like the overload
        // below.
        click(screen.getView().findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void back(LandingScreenPhoneActivity main) {
        // Goes back and then waits the same 1500 ms, so the restored screen has settled.
        main.onBackPressed();
        idle();
    }
}
