/*
 * Stores one entry of each kind the user can keep, runs the export, and reads the one mail chooser
 * the app starts. The first test runs the export from the drawer's share screen. The second calls
 * ShareExportData directly, under a British locale with weeks counted as current. store() must run
 * after DrawerApp.start and before the export. It also sets contractionStart, which time() then
 * formats, so the expected contraction line comes from the same instant the app stored. mail()
 * checks the chooser, its send intent and the subject, then returns the text that the contains
 * checks search.
 */
package com.hp.pregnancy.menudrawer;

import static com.hp.pregnancy.menudrawer.DrawerApp.SETTINGS;
import static com.hp.pregnancy.menudrawer.DrawerApp.SHARE_EXPORT;
import static com.hp.pregnancy.menudrawer.DrawerApp.choose;
import static com.hp.pregnancy.menudrawer.DrawerApp.click;
import static com.hp.pregnancy.menudrawer.DrawerApp.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.hp.pregnancy.dao.BabyNamesDao;
import com.hp.pregnancy.dao.KickDao;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.model.MyAppointment;
import com.hp.pregnancy.model.ToDo;
import com.hp.pregnancy.room_database.entity.BirthPlan;
import com.hp.pregnancy.room_database.entity.HospitalBag;
import com.hp.pregnancy.room_database.entity.Shopping;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.ShareExportData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Share and export puts everything the user stored into one e-mail, in the units and
 * the week count the user chose.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAndExportTest {

    /**
     * Contraction start in epoch seconds, set to a whole minute by store(); time() adds seconds to
     * it to build the expected start and end text.
     */
    private long contractionStart;

    @Test
    public void oneMailHoldsEverythingStored() throws Exception {
        // Under this start the mail shows the week as 19 by default; the second test shows 20 once
        // weeks are counted as current.
        LandingScreenPhoneActivity main = DrawerApp.start(140);
        store();

        click(choose(main, SHARE_EXPORT).getView().findViewById(R.id.shareAndExport));
        // mail() also asserts that the export started exactly one activity, a chooser wrapping an
        // ACTION_SEND intent.
        String mail = mail(main);
        // The newer weighing is a kilogram less: a loss, printed with its sign in pounds.
        for (String entry : new String[]{PregnancyAppUtils.kgToLbs("70.0") + " lbs", PregnancyAppUtils.kgToLbs("-1.0"), "Week - 19,",
                "Dim lights", "110/70", "80 bpm", "Dr Lee", "0123", "Car seat", "Slippers",
                "Pack the hospital bag", "Ann", "Leo", "Kicks - 10", "Success - YES", "Felt a kick"}) {
            // The failure message carries the whole mail, so a missing entry can be found by
            // reading it.
            assertTrue(entry + " in " + mail, mail.contains(entry));
        }
        // The contraction lasted 90 seconds: it ended in the next minute.
        assertTrue(mail, mail.contains(time("HH:mm ", 0) + time("-hh:mm a", 90))
                || mail.contains(time("HH:mm ", 0) + time("-HH:mm", 90)));
    }

    /**
     * The same export from a daily text's link counts the week under way for a "current week"
     * user, as the screens do, and ends a contraction after its seconds.
     */
    @Test
    @Config(qualifiers = "en-rGB")
    public void dailyLinkExportCountsTheWeekUnderWay() throws Exception {
        LandingScreenPhoneActivity main = DrawerApp.start(140);
        store();
        // Weeks counted as current in the settings; kg, the wizard's unit on a British device.
        View settings = choose(main, SETTINGS).getView();
        ((Spinner) settings.findViewById(R.id.sp_show_week)).setSelection(1);
        // Done must be clicked so the current-week choice is saved before the export reads it.
        click(settings.findViewById(R.id.btn_done));

        // Calling shareData() on the main screen bypasses the drawer but still ends in the single
        // chooser that mail() reads.
        new ShareExportData(main).shareData();
        String mail = mail(main);
        assertTrue(mail, mail.contains("Week - 20,"));
        assertTrue(mail, mail.contains("70.0 kg"));
        assertTrue(mail, mail.contains(time("HH:mm ", 0) + time("-hh:mm a", 90))
                || mail.contains(time("HH:mm ", 0) + time("-HH:mm", 90)));
    }

    /** A bit of everything the user can enter, as the screens store it. */
    private void store() {
        PregnancyAppDataManager data = data();
        Calendar weighed = Calendar.getInstance();
        weighed.add(Calendar.DATE, -3);
        // Two weighings a day apart, 70.0 then 69.0 kg: the mail prints the first in pounds and
        // the change of -1.0 kg, with its sign, through kgToLbs.
        data.addWeight(70.0, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(weighed.getTime()));
        weighed.add(Calendar.DATE, 1);
        data.addWeight(69.0, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(weighed.getTime()));
        // DrawerApp.DAY is added in milliseconds to now, formatted as the yyyy-MM-dd_HH:mm text
        // the appointment takes.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd_HH:mm", Locale.US)
                .format(System.currentTimeMillis() + DrawerApp.DAY);
        // The mail prints the 110 and 70 as 110/70 and the 80 as 80 bpm.
        data.addAppointment(new MyAppointment(0, "Check-up", "Midwife", tomorrow, 70, 110, 80, 71.0, "", false, 0));
        data.saveNewToDo(new ToDo("Pack the hospital bag", 0, 0, 0, 999));
        data.addBirthPlanWishList(new BirthPlan("Environment", "Dim lights", 0, 1, 1));
        // Takes the first seeded travel item and saves it again under its own key and details with
        // a changed flag, so the export lists it as the car seat; this needs the travel list to be
        // non-empty.
        Shopping carSeat = data.getAllShoppingData("travel").get(0);
        data.saveShoppingList(new Shopping(carSeat.getKey(), "travel", carSeat.getDetails(), 1, 0, 0));
        data.addItemHospitalBagList(new HospitalBag("mum", "Slippers", 0, 1, 1));
        // Names go through BabyNamesDao rather than the data manager: one girl's name and one
        // boy's name, both expected in the mail.
        new BabyNamesDao(RuntimeEnvironment.getApplication()).addBabyNameToUserDB("Ann", "girl");
        new BabyNamesDao(RuntimeEnvironment.getApplication()).addBabyNameToUserDB("Leo", "boy");
        data.addPhoneNumber("", "Dr Lee", "Doctor", "0123");
        data.saveWeekNotes(25, "Felt a kick");
        long now = System.currentTimeMillis() / 1000;
        // A kick session started 7200 seconds (two hours) ago, passed as a string of epoch
        // seconds; its 10 is what the mail prints as Kicks - 10.
        data.saveEditKickDetails(new KickDao(0, "" + (now - 7200), 600, 10));
        Calendar start = Calendar.getInstance();
        start.add(Calendar.HOUR_OF_DAY, -1);
        // Zeroing the seconds puts the end, 90 seconds on, at half past the following minute; an
        // unaligned start such as 45 seconds past would end two minutes on.
        start.set(Calendar.SECOND, 0);
        contractionStart = start.getTimeInMillis() / 1000;
        // Start and stop both take epoch seconds as strings; the stop is exactly 90 seconds after
        // the start.
        data.startCOntraction("" + contractionStart);
        data.stopContraction("" + (contractionStart + 90));
    }

    /** The one mail the app asked for: its subject is the export's, its text is returned. */
    private static String mail(LandingScreenPhoneActivity main) {
        // Started activities are read from the application's shadow, and the assertNull that
        // follows proves no second activity was started.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        assertEquals(main.getString(R.string.exportOfData), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is read with getCharSequenceExtra and turned into a String for the contains
        // checks.
        return send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
    }

    private String time(String pattern, int seconds) {
        // Converts contractionStart plus the seconds to milliseconds and formats it in the default
        // locale, which the second test's en-rGB qualifier sets.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format((contractionStart + seconds) * 1000);
    }
}
