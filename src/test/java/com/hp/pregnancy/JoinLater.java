/*
 * Drives the onboarding screens under Robolectric so that a test begins with a registered user.
 * joinedLater builds each activity from the intent the previous one started, then clicks through
 * the landing and registration screens and picks the due date in the picker. After each click it
 * flushes the main looper, so the click's effects land before the next step.
 */
package com.hp.pregnancy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.onboarding.LandingScreenActivity;
import com.hp.pregnancy.lite.onboarding.RegistrationActivity;
import com.hp.pregnancy.lite.onboarding.SplashScreenActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * What a user does on the first start before the tests' own steps: from the launcher, "join later"
 * on the landing screen, then the registration wizard (her name, the due date picked so many days
 * ahead, "Agree"). The app keeps the rest; the next launch opens the main screen.
 */
public final class JoinLater {

    private JoinLater() {
    }

    public static void joinedLater(int daysToDueDate) {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Robolectric does not start activities itself; each next activity is built from the
        // intent its predecessor recorded with the shadow.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Activity landing = Robolectric.buildActivity(LandingScreenActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        landing.findViewById(R.id.joinLater).performClick();
        // Runs the tasks the click posted on the main looper, such as starting the next activity,
        // before the started intents are read.
        idle();
        Intent registration;
        // The app may start other activities first, so started intents are taken off the
        // application's queue until the registration one turns up.
        do {
            registration = shadowOf(app).getNextStartedActivity();
        } while (!registration.getComponent().getClassName().equals(RegistrationActivity.class.getName()));
        RegistrationActivity wizard = Robolectric.buildActivity(RegistrationActivity.class, registration).setup().get();
        ((EditText) wizard.findViewById(R.id.userName)).setText("Mia");
        wizard.findViewById(R.id.bottomDoneBtn).performClick();
        idle();
        wizard.findViewById(R.id.layout_due_date).performClick();
        idle();
        // The due date is today plus daysToDueDate days; Calendar.add rolls over months and years,
        // so 10 days from the 25th lands in the next month.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DATE, daysToDueDate);
        // The wizard's date picker is kept on the application instance, so it is reached there and
        // driven directly instead of through its day grid.
        DatePickerDialog picker = PregnancyAppDelegate.getInstance().dpDate;
        picker.onDayOfMonthSelected(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
        // Setting the day only moves the selection; the OK button commits it.
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
        wizard.findViewById(R.id.btn_bottom_agree).performClick();
        idle();
        // Forgets the intents the onboarding started, so a test that inspects started activities
        // sees only those from its own steps.
        shadowOf(app).clearNextStartedActivities();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
