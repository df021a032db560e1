/*
 * Test helpers shared by the drawer tests. They store a join-later user, launch the app from the
 * launcher intent through the splash to the main screen, and open the drawer's entries by clicking
 * list items. They also fill date pickers, switches and alert dialogs as a finger would. Every
 * action is followed by a fixed advance of the main looper, so callers can read the views and
 * stored data right after each call.
 */
package com.hp.pregnancy.menudrawer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.hp.pregnancy.JoinLater;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.onboarding.SplashScreenActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

/**
 * Starts the app as a returning guest whose due date is the given number of days ahead, and
 * works the drawer's screens as a user does: the drawer's entries, the date pickers, the
 * switches, the dialogs' buttons.
 */
final class DrawerApp {

    /** Positions in the drawer (menudrawer.MainScreen). */
    static final int SETTINGS = 1, SHARE_EXPORT = 2, TELL_FRIEND = 3, OTHER_APPS = 4;

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000.
     */
    static final long DAY = 86400000L;

    /**
     * Helpers only; never built.
     */
    private DrawerApp() {
    }

    /**
     * Stores the user before launching, so the splash finds a join-later user.
     */
    static LandingScreenPhoneActivity start(int daysToDueDate) throws Exception {
        JoinLater.joinedLater(daysToDueDate);
        return launch();
    }

    /** The app opened from the launcher, with what is stored. */
    static LandingScreenPhoneActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        LandingScreenPhoneActivity main = Robolectric.buildActivity(LandingScreenPhoneActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        return main;
    }

    /**
     * The same data singleton the app reads and writes, used to check stored results.
     */
    static PregnancyAppDataManager data() {
        return PregnancyAppDataManager.getSingleInstance(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        // Runs 500 milliseconds of main-looper work, so posted work and drawer or dialog
        // animations finish before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens the drawer with its button and taps the entry. */
    static Fragment choose(LandingScreenPhoneActivity main, int entry) {
        main.drawerLayout.openDrawer(GravityCompat.START);
        idle();
        ListView list = (ListView) main.findViewById(R.id.drawerList);
        // The click uses the entry's view from the adapter, with the position and id both equal to
        // the entry.
        list.performItemClick(list.getAdapter().getView(entry, null, list), entry, entry);
        idle();
        // Returns the fragment now in the tab content area, which the click has just replaced.
        return current(main);
    }

    /** My Account: the guest types her first name and picks who she is (R.array.relations), then Done. */
    static void myAccount(LandingScreenPhoneActivity main, String firstName, int relation) {
        // Entry 0 is My Account.
        View account = choose(main, 0).getView();
        ((EditText) account.findViewById(R.id.firstNameVal)).setText(firstName);
        ((Spinner) account.findViewById(R.id.youAreVal)).setSelection(relation);
        // Done is pressed through click, so its looper work is run.
        click(account.findViewById(R.id.btn_done));
    }

    static Fragment current(LandingScreenPhoneActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** A finger on a switch: the screens react only to a pressed one. */
    static void toggle(View view) {
        // Pressed for the length of the click, since the screens ignore unpressed switch changes.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    /** Picks the day in the date picker that is showing, then OK. */
    static void pickDate(Activity activity, Calendar day) {
        idle();
        // The picker is found under the "datepicker" tag in the activity's framework fragment
        // manager. Calendar months are 0-based, as the picker expects.
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("datepicker");
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
    }

    /** The day so many days from today. */
    static Calendar inDays(int days) {
        // Keeps today's time of day and moves only the date.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return day;
    }

    /** Presses a button of the alert dialog that is showing. */
    static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    static void yes() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }
}
