/*
 * Each test starts a join-later user through DrawerApp and opens Settings from the drawer. It
 * changes one setting by clicks, pickers or switches, then checks the effect in three places: the
 * screen's own text fields, the Today tab and the stored preferences or database. The due-date
 * scenario runs once with phone and once with tablet qualifiers. The birth, loss and reset tests
 * follow the app into the registration wizard, or relaunch it, to check what is kept afterwards.
 */
package com.hp.pregnancy.menudrawer;

import static com.hp.pregnancy.menudrawer.DrawerApp.SETTINGS;
import static com.hp.pregnancy.menudrawer.DrawerApp.choose;
import static com.hp.pregnancy.menudrawer.DrawerApp.click;
import static com.hp.pregnancy.menudrawer.DrawerApp.current;
import static com.hp.pregnancy.menudrawer.DrawerApp.data;
import static com.hp.pregnancy.menudrawer.DrawerApp.idle;
import static com.hp.pregnancy.menudrawer.DrawerApp.inDays;
import static com.hp.pregnancy.menudrawer.DrawerApp.pickDate;
import static com.hp.pregnancy.menudrawer.DrawerApp.toggle;
import static com.hp.pregnancy.menudrawer.DrawerApp.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.hp.pregnancy.dao.PhoneDao;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.onboarding.RegistrationActivity;
import com.hp.pregnancy.lite.today.TodayScreen;
import com.hp.pregnancy.util.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Each setting changed from the drawer's settings screen shows where it is read (the
 * screen's own week and day numbers, the Today tab, the stored profile), on phone and tablet.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The preferences store the screens write to.
     */
    private final PreferencesManager prefs() {
        return PreferencesManager.getInstance();
    }

    @Test
    public void dueDateByHandAndFromTheLastPeriodOnPhone() throws Exception {
        dueDateByHandAndFromTheLastPeriod();
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void dueDateByHandAndFromTheLastPeriodOnTablet() throws Exception {
        dueDateByHandAndFromTheLastPeriod();
    }

    private void dueDateByHandAndFromTheLastPeriod() throws Exception {
        // 140 days ahead means 140 of 280 days have gone: exactly 20 weeks.
        LandingScreenPhoneActivity main = DrawerApp.start(140);
        View screen = choose(main, SETTINGS).getView();
        assertEquals("20", text(screen, R.id.tv_weeks));

        click(screen.findViewById(R.id.tv_duedate));
        pickDate(main, inDays(70));
        // A due date 70 days ahead leaves 210 days gone, which is 30 weeks.
        assertEquals("30", text(screen, R.id.tv_weeks));
        assertEquals(formatted(inDays(70)), text(screen, R.id.tv_duedate));
        // The due date is stored in milliseconds, as a string under "DueDate".
        long stored = Long.parseLong(prefs().getString("DueDate", ""));
        // Stored at the start of the picked day; the screen keeps only the current milliseconds.
        Calendar picked = inDays(70);
        // Calendar.set with hours, minutes and seconds leaves the milliseconds as they were, so
        // the comparisons that follow are made in whole seconds.
        picked.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DATE), 0, 0, 0);
        assertEquals(picked.getTimeInMillis() / 1000, stored / 1000);
        // The database keeps the same moment in seconds.
        assertEquals(stored / 1000, data().getUserDueDate().getmDueDate().longValue());

        // Help me calculate: the first day of the last period ten weeks ago gives a due date 30
        // weeks ahead, stored as above and shown back in the settings.
        click(screen.findViewById(R.id.calculateDueDateLayout));
        View calculate = current(main).getView();
        assertTrue(current(main) instanceof CalculateDueDateScreenFragment);
        click(calculate.findViewById(R.id.tv_last_period));
        // A last period 70 days ago gives a due date 280 - 70 = 210 days ahead, and 10 weeks gone.
        pickDate(main, inDays(-70));
        assertEquals(formatted(inDays(210)), text(calculate, R.id.tv_calculated_due_date));
        click(calculate.findViewById(R.id.btn_done));

        screen = current(main).getView();
        assertTrue(current(main) instanceof PregnancySettingsScreenFragment);
        assertEquals("10", text(screen, R.id.tv_weeks));
        assertEquals(formatted(inDays(210)), text(screen, R.id.tv_duedate));
        assertEquals("Yes", prefs().getString("isDueDate", ""));

        main.onBackPressed();
        idle();
        assertTrue(current(main) instanceof TodayScreen);
        // Back leaves the settings for the Today tab, which reads the new week, 10.
        assertEquals(main.getString(R.string.today_week, 10), text(current(main).getView(), R.id.todayWeekText));
    }

    @Test
    public void weekModeAndGenderAreKept() throws Exception {
        LandingScreenPhoneActivity main = DrawerApp.start(140);
        View screen = choose(main, SETTINGS).getView();
        ((Spinner) screen.findViewById(R.id.sp_show_week)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.sp_gender)).setSelection(1);
        click(screen.findViewById(R.id.btn_done));

        // Done goes back to where the drawer was opened; Today counts the week under way.
        assertTrue(current(main) instanceof TodayScreen);
        // With 20 whole weeks gone, the week under way is 21.
        assertEquals(main.getString(R.string.today_week, 21), text(current(main).getView(), R.id.todayWeekText));
        assertEquals("girl", prefs().getString("gender", ""));

        assertEquals("Current", prefs().getString("Show week", ""));
        // (Robolectric's spinners report setSelection at once, so the screen opened again would
        // store the first choice it sets up before its own; its week is read before that.)
        screen = choose(main, SETTINGS).getView();
        assertEquals("21", text(screen, R.id.tv_weeks));
    }

    @Test
    public void babyBornWithItsBirthDateThenUndone() throws Exception {
        // The due date is three days ahead, and relation index 2 is stored as "partner".
        LandingScreenPhoneActivity main = DrawerApp.start(3);
        DrawerApp.myAccount(main, "Mia", 2);
        View screen = choose(main, SETTINGS).getView();
        toggle(screen.findViewById(R.id.sw_baby_born));
        yes();
        // The profile is written again with her name and relation.
        assertEquals("Mia", data().getCurrentUserDetails().getmFirstName());
        assertEquals("partner", data().getCurrentUserDetails().getmRelationWithBaby());
        // The birth date starts as the due date.
        assertEquals(formatted(inDays(3)), text(screen, R.id.tv_dob));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_weeks).getVisibility());
        assertEquals("No", prefs().getString("isDueDate", ""));

        click(screen.findViewById(R.id.tv_dob));
        pickDate(main, inDays(-2));
        // The birth date is stored as the same formatted text the screen shows.
        assertEquals(formatted(inDays(-2)), prefs().getString("Birth date", ""));

        // Back in the settings later: the baby is born on the date chosen.
        main.onBackPressed();
        idle();
        screen = choose(main, SETTINGS).getView();
        assertTrue(((SwitchCompat) screen.findViewById(R.id.sw_baby_born)).isChecked());
        assertEquals(formatted(inDays(-2)), text(screen, R.id.tv_dob));
        // With the baby born, the due date field is empty.
        assertEquals("", text(screen, R.id.tv_duedate));

        // Undone: the birth date becomes the due date again, two days past (week 40).
        toggle(screen.findViewById(R.id.sw_baby_born));
        assertEquals("Yes", prefs().getString("isDueDate", ""));
        assertEquals(formatted(inDays(-2)), text(screen, R.id.tv_duedate));
        // Two days past the due date, 282 days have gone, which the screen counts as week 40.
        assertEquals("40", text(screen, R.id.tv_weeks));
    }

    @Test
    public void pregnancyLossRestartsTheAppAndIsUndone() throws Exception {
        LandingScreenPhoneActivity main = DrawerApp.start(140);
        // Relation index 6, which the data later reports as single parenting.
        DrawerApp.myAccount(main, "Mia", 6);
        View screen = choose(main, SETTINGS).getView();
        toggle(screen.findViewById(R.id.sw_pregnancy_loss));
        yes();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Confirming the loss sends the app to the registration wizard and closes the main screen.
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(data().getPregnancyLoss());
        // The wizard starts again with her name; her profile keeps who she is.
        RegistrationActivity wizard = Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
        assertEquals("Mia", ((TextView) wizard.findViewById(R.id.userName)).getText().toString());
        assertTrue(data().isSingleParenting());
        // The due date is cleared.
        assertEquals("", prefs().getString("DueDate", ""));

        // The app opened again with no due date set: the loss shows, and turning it off clears
        // it.
        main = DrawerApp.launch();
        screen = choose(main, SETTINGS).getView();
        SwitchCompat loss = (SwitchCompat) screen.findViewById(R.id.sw_pregnancy_loss);
        assertTrue(loss.isChecked());
        // A dialog shows as the screen opens with the loss set; it is answered before the switch
        // is used.
        DrawerApp.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        toggle(loss);
        assertFalse(data().getPregnancyLoss());
        // The label shows the app's "no" string in lower case.
        assertEquals(main.getString(R.string.no).toLowerCase(), text(screen, R.id.tv_pregnancy_loss));
    }

    @Test
    public void resetLeavesAFreshApp() throws Exception {
        LandingScreenPhoneActivity main = DrawerApp.start(140);
        // A stored phone number, so that the reset can be seen to clear the phone list.
        data().addPhoneNumber("", "Dr Lee", "Doctor", "0123");
        View screen = choose(main, SETTINGS).getView();
        ((Spinner) screen.findViewById(R.id.sp_gender)).setSelection(1);
        click(screen.findViewById(R.id.resetAppLayout));
        yes();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // None of these preference keys remain after the reset.
        for (String key : new String[]{"DueDate", "isDueDate", "gender", "Show week"}) {
            assertFalse(key, prefs().checkPrefKey(key));
        }
        assertTrue(new PhoneDao(RuntimeEnvironment.getApplication()).getPhoneNumberList().isEmpty());
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Dates as the screens show them, for example "Mar 05, 2024" in an English locale, so that
     * fields and stored text can be compared directly.
     */
    private static String formatted(Calendar day) {
        return new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(day.getTime());
    }
}
