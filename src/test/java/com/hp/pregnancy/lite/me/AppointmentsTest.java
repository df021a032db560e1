/*
 * Drives the Me section's appointment screens under Robolectric, using the MeApp helpers to start
 * the phone landing activity, open the appointments entry and tap the header's right button. The
 * phone test goes from the list fragment to the AddAppointmentScreen activity and then the
 * SelectWeight activity. It catches each started intent, builds the next activity from it and
 * feeds results back, then checks the list rows against the PregnancyAppDataManager store. The
 * tablet test runs under large landscape qualifiers, where the form and the weight picker are
 * fragments in the main activity, and it reads calendar writes back from CalendarHost's static
 * lists. The third test builds the form straight from a serialized MyAppointment.
 */
package com.hp.pregnancy.lite.me;

import static com.hp.pregnancy.lite.me.MeApp.click;
import static com.hp.pregnancy.lite.me.MeApp.idle;
import static com.hp.pregnancy.lite.me.MeApp.row;
import static com.hp.pregnancy.lite.me.MeApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.me.appointment.AddAppointmentScreen;
import com.hp.pregnancy.lite.me.appointment.MyAppointmentsListScreen;
import com.hp.pregnancy.lite.me.appointment.SelectWeight;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.model.MyAppointment;
import com.hp.pregnancy.lite_tab.AddAppointmentTabMe;
import com.hp.pregnancy.lite_tab.SelectWeightFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Appointments added, edited, listed with their weight, deleted and undone, on phone; on
 * tablet added with the weight picker and written to the device calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    @Test
    public void addEditListDeleteOnPhone() throws Exception {
        LandingScreenPhoneActivity main = MeApp.start();
        // openEntry gives the appointments entry's fragment, and touching its layout brings up the
        // list screen that the next line reads back.
        MeApp.touch(MeApp.openEntry(main, MeApp.APPOINTMENTS).getView().findViewById(R.id.myAppointmentsLayout));
        MyAppointmentsListScreen list = (MyAppointmentsListScreen) shown(main);
        // On phone the right-hand header button starts the add form as its own activity, which
        // startedActivity builds from the intent the main activity sent.
        MeApp.tapRight(main);
        AddAppointmentScreen form = MeApp.startedActivity(main, AddAppointmentScreen.class);

        // An empty name is refused with its message.
        click(form.findViewById(R.id.iv_right));
        // The refusal is read from the standard message view of the newest dialog, so this breaks
        // if the form shows its message another way.
        TextView message = (TextView) MeApp.latestDialog().findViewById(android.R.id.message);
        assertEquals(form.getString(R.string.appointmentName), message.getText().toString());
        assertTrue(PregnancyAppDataManager.getSingleInstance(form).getAllMyAppointments().isEmpty());

        // The weight comes from the phone's picker, in kg.
        ((EditText) form.findViewById(R.id.nameEditText)).setText("Check-up");
        // The weight row starts SelectWeight for a result; the test builds that activity from the
        // same intent, taps kg and confirms, then hands the picker's result intent back to the
        // form as RESULT_OK.
        click(form.findViewById(R.id.fifthAddAppointmentLayout));
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        SelectWeight picker = Robolectric.buildActivity(SelectWeight.class, pick).setup().get();
        click(picker.findViewById(R.id.kg));
        click(picker.findViewById(R.id.iv_right));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // With only the kg unit tapped, the picker's weight comes back to the form as "50.0 kg",
        // one decimal plus the unit.
        assertEquals("50.0 kg", ((TextView) form.findViewById(R.id.myWeightText)).getText().toString());
        // With a name and a weight the save goes through and the form finishes instead of showing
        // a dialog.
        click(form.findViewById(R.id.iv_right));
        assertTrue(form.isFinishing());

        // Going back to the main activity lets the list fragment show the stored row; the saved
        // appointment is read at adapter position 1, not 0.
        MeApp.backToMain();
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.appointmentList);
        View first = row(rows, 1);
        assertEquals("Check-up", ((TextView) first.findViewById(R.id.appointmentName)).getText().toString());
        assertEquals("50.0 kg", ((TextView) first.findViewById(R.id.appointmentWeight)).getText().toString());

        // Edited from its row.
        click(first.findViewById(R.id.rl_appointment_list_item_parent));
        AddAppointmentScreen edit = MeApp.startedActivity(main, AddAppointmentScreen.class);
        EditText name = (EditText) edit.findViewById(R.id.nameEditText);
        assertEquals("Check-up", name.getText().toString());
        name.setText("Scan");
        click(edit.findViewById(R.id.iv_right));
        MeApp.backToMain();
        assertEquals("Scan", ((TextView) row(rows, 1).findViewById(R.id.appointmentName)).getText().toString());
        assertEquals(1, PregnancyAppDataManager.getSingleInstance(main).getAllMyAppointments().size());

        // A second one: the disclaimer first, and "got it" puts it away.
        MeApp.tapRight(main);
        Dialog disclaimer = MeApp.latestDialog();
        assertTrue(disclaimer.isShowing());
        click(disclaimer.findViewById(R.id.btn_got_it));
        assertFalse(disclaimer.isShowing());

        // Deleted and undone, then deleted.
        list.onItemDelete(1);
        idle();
        // The adapter holds one row besides the appointments, so 1 means the appointment is gone
        // from the list and 2 after the snackbar action means it is back.
        assertEquals(1, rows.getAdapter().getItemCount());
        click(main.findViewById(R.id.snackbar_action));
        assertEquals(2, rows.getAdapter().getItemCount());
        list.onItemDelete(1);
        // Five seconds on the main looper let the snackbar run out, and only then is the delete
        // written, as the empty store shows.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(PregnancyAppDataManager.getSingleInstance(main).getAllMyAppointments().isEmpty());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void addWithWeightAndCalendarOnTablet() throws Exception {
        // CalendarHost is registered under the calendar authority so every calendar query, insert
        // and delete the app makes lands in its static lists; both calendar permissions are
        // granted so the sync path can run.
        Robolectric.setupContentProvider(CalendarHost.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        LandingScreenPhoneActivity main = MeApp.start();
        MeApp.touch(MeApp.openEntry(main, MeApp.APPOINTMENTS).getView().findViewById(R.id.myAppointmentsLayout));
        MeApp.tapRight(main);
        // On this screen size the add form is a fragment shown in the main activity rather than a
        // separate activity.
        AddAppointmentTabMe form = (AddAppointmentTabMe) shown(main);
        ((EditText) form.getView().findViewById(R.id.nameEditText)).setText("Midwife visit");
        // Turning the sync switch on makes saving also write an event and a reminder through the
        // calendar provider.
        click(form.getView().findViewById(R.id.syncSwitch));

        // The weight picker replaces the form and gives it the weight back.
        click(form.getView().findViewById(R.id.fifthAddAppointmentLayout));
        // The picker fragment takes the form's place; choosing lb and the right button bring the
        // form back with the weight.
        SelectWeightFragment picker = (SelectWeightFragment) shown(main);
        click(picker.getView().findViewById(R.id.lb));
        MeApp.tapRight(main);
        form = (AddAppointmentTabMe) shown(main);
        // Consistent with the phone's 50.0 kg default: 50 / 0.453592 ≈ 110.23, shown with one
        // decimal as 110.2 lbs.
        assertEquals("110.2 lbs", ((TextView) form.getView().findViewById(R.id.myWeightText)).getText().toString());

        MeApp.tapRight(main);
        assertTrue(shown(main) instanceof MyAppointmentsListScreen);
        assertEquals(1, PregnancyAppDataManager.getSingleInstance(main).getAllMyAppointments().size());
        // The store keeps kilograms: 110.2 × 0.453592 ≈ 49.99, checked within 0.01.
        assertEquals(110.2 * 0.453592, PregnancyAppDataManager.getSingleInstance(main).getAllMyAppointments().get(0).getWeightKg(), 0.01);
        assertTrue(PregnancyAppDataManager.getSingleInstance(main).getAllMyAppointments().get(0).getSync());
        // One event, titled with the form's name and carrying the device's time zone id, plus one
        // reminder row in CalendarHost.
        assertEquals(1, CalendarHost.events.size());
        assertEquals("Midwife visit", CalendarHost.events.get(0).getAsString(CalendarContract.Events.TITLE));
        assertEquals(TimeZone.getDefault().getID(), CalendarHost.events.get(0).getAsString(CalendarContract.Events.EVENT_TIMEZONE));
        assertEquals(1, CalendarHost.reminders.size());

        // Deleted, it takes only its own event: her own one of the same title, another day, stays.
        ContentValues own = new ContentValues();
        own.put(CalendarContract.Events.TITLE, "Midwife visit");
        own.put(CalendarContract.Events.DTSTART, 0L);
        main.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, own);
        ((MyAppointmentsListScreen) shown(main)).onItemDelete(1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, CalendarHost.events.size());
        // The remaining event is the inserted one, its start read back as the Long 0 it was given.
        assertEquals(Long.valueOf(0), CalendarHost.events.get(0).getAsLong(CalendarContract.Events.DTSTART));
    }

    /** The date picker of a saved appointment opens at that appointment's date. */
    @Test
    public void datePickerOpensAtTheAppointmentsDate() {
        // Local time 2 March 2030, 10:00; MyAppointment takes the date as seconds, so the
        // milliseconds are divided by 1000.
        Calendar date = Calendar.getInstance();
        date.set(2030, Calendar.MARCH, 2, 10, 0);
        Bundle model = new Bundle();
        model.putSerializable("MY_APPOINTMENTS_MODEL", new MyAppointment(1, "Scan", "Doctor",
                String.valueOf(date.getTimeInMillis() / 1000), 0, 0, 0, 0.0, "", false, 0));
        // The model bundle is nested inside the intent under the same key it uses inside the
        // bundle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAppointmentScreen.class).putExtra("MY_APPOINTMENTS_MODEL", model);
        AddAppointmentScreen form = Robolectric.buildActivity(AddAppointmentScreen.class, intent).setup().get();
        // Tapping the date row opens the picker held on PregnancyAppDelegate's dpDate, whose
        // selected day must be the stored date, with the month zero-based as in Calendar.MARCH.
        click(form.findViewById(R.id.thirdAddAppointmentLayout));
        assertEquals(2030, PregnancyAppDelegate.getInstance().dpDate.getSelectedDay().getYear());
        assertEquals(Calendar.MARCH, PregnancyAppDelegate.getInstance().dpDate.getSelectedDay().getMonth());
        assertEquals(2, PregnancyAppDelegate.getInstance().dpDate.getSelectedDay().getDay());
    }
}
