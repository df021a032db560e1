/*
 * Checks PregnancyAppDataManager's writes and reads against the app's real database under
 * Robolectric. The features covered are kick sessions, appointments, contractions, weights,
 * to-dos, baby names, phone numbers and the shopping list. Each test gets a new Application, and
 * setUp fetches the manager for it. The test then writes rows and reads them back through the
 * manager's getters or the DAOs.
 */
package com.hp.pregnancy.dbops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dao.BabyNamesDao;
import com.hp.pregnancy.dao.ContractionDao;
import com.hp.pregnancy.dao.KickDao;
import com.hp.pregnancy.dao.KickTodayDao;
import com.hp.pregnancy.dao.PhoneDao;
import com.hp.pregnancy.model.MyAppointment;
import com.hp.pregnancy.model.ToDo;
import com.hp.pregnancy.room_database.entity.Shopping;
import com.hp.pregnancy.util.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = PregnancyAppDelegate.class)
public class PregnancyAppDataManagerTest {

    private PregnancyAppDelegate app;
    private PregnancyAppDataManager dm;

    /**
     * The data manager is a static singleton that keeps the files of the test that built it; a
     * test that uses it starts it again on its own application's files.
     */
    @Before
    public void setUp() throws Exception {
        app = (PregnancyAppDelegate) RuntimeEnvironment.getApplication();
        dm = PregnancyAppDataManager.getSingleInstance(app);
    }

    @Test
    public void whatTheScreensWriteReadsBack() throws Exception {
        // A duration of −1 saves a session that is still running and returns its key, which the
        // kick-today rows then refer to.
        int session = dm.saveEditKickDetails(new KickDao(0, "1700000000", -1, 0));
        dm.saveKickTodayData(new KickTodayDao(0, session, "1700000010", "10"));
        dm.saveKickTodayData(new KickTodayDao(0, session, "1700000030", "30"));
        // Saving with the same key updates that session to 45 and 2 kicks instead of adding a new
        // one.
        dm.saveEditKickDetails(new KickDao(session, "1700000000", 45, 2));
        KickDao kick = dm.getAllKickSessionHistory().get(0);
        assertEquals(Arrays.asList(45, 2), Arrays.asList(kick.getDuration(), kick.getKicks()));
        // The later kick, elapsed "30", comes first, so this history lists the newest first.
        assertEquals("30", dm.getAllKickTodayHistory(session).get(0).getElapsedTime());

        // The appointment is a week ahead, in the yyyy-MM-dd_HH:mm form the manager reads; a
        // future appointment comes back with showBell 1.
        String nextWeek = new SimpleDateFormat("yyyy-MM-dd_HH:mm", Locale.US)
                .format(new Date(System.currentTimeMillis() + 7 * 86400000L));
        dm.addAppointment(new MyAppointment(0, "Check-up", "Midwife", nextWeek, 70, 110, 80, 62.5, "", false, 0));
        MyAppointment appointment = dm.getAllMyAppointments().get(0);
        assertEquals("Check-up", appointment.getName());
        assertEquals(1, appointment.getShowBell());

        dm.startCOntraction("1000");
        dm.stopContraction("1060");
        // The stored duration is 1060 − 1000 = 60.
        assertEquals(60, dm.getAllContractionsHistory().get(0).getDuration());

        dm.addWeight(62.0, "2024-01-10");
        assertEquals(62.0, dm.getAllWeights("2024-01-01", "2024-12-31").get(0).getWeightKgText(), 0.001);

        dm.saveNewToDo(new ToDo("Buy a cot", 0, 0, 0, 999));
        // A to-do with empty text and 5 as its last argument takes its text from day 5's daily
        // entry, and the day list marks day 5, at index 4, as having a to-do.
        dm.saveNewToDo(new ToDo("", 0, 0, 0, 5));
        ArrayList<ToDo> toDos = dm.getAllToDo();
        assertEquals("Buy a cot", toDos.get(0).getDetail());
        assertEquals(app.getRoomDB().dailyDao().getDailyDetailsForDay(5).getText3(), toDos.get(1).getDetail());
        assertEquals(1, dm.getDailyTextForToDo().get(4).getIsToDoPresent());

        assertTrue(new BabyNamesDao(app).addBabyNameToUserDB("Ann", "girl"));
        assertEquals("Ann", new BabyNamesDao(app).getFavoriteNames().get(0).getName());

        // addPhoneNumber returns the new row's key, which the phone list gives back as a string.
        int key = dm.addPhoneNumber("", "Dr Lee", "Doctor", "0123");
        assertEquals("" + key, new PhoneDao(app).getPhoneNumberList().get(0).getKey());

        // The travel category comes with content items; ticking the first as to buy makes the
        // category count 1.
        Shopping carSeat = dm.getAllShoppingData("travel").get(0);
        dm.saveShoppingList(new Shopping(carSeat.getKey(), "travel", carSeat.getDetails(), 1, 0, 0));
        assertEquals(1, dm.getAllShoppingData("travel").get(0).getToBuy());
        assertEquals(1, dm.getCountOfListForCategory("travel"));

        assertTrue(new File(PregnancyAppDelegate.getFileDirectory(), "db/hppregnancy_v3.0.db").exists());
    }

    @Test
    public void shoppingListMergesContentTicksAndOwnItems() {
        Shopping pushchair = dm.getAllShoppingData("travel").get(1);
        // The pushchair, the second content item, is marked as got, and an own item is added
        // already ticked to buy.
        dm.saveShoppingList(new Shopping(pushchair.getKey(), "travel", pushchair.getDetails(), 0, 1, 0));
        dm.addItemShoppingList(new Shopping(0, "travel", "Baby carrier", 1, 0, 0));

        ArrayList<Shopping> list = dm.getAllShoppingData("travel");
        assertEquals(3, list.size());
        // Own items come before the content items, and their keys are above
        // DBConstants.CUSTOM_KEY_BASE.
        assertEquals("Baby carrier", list.get(0).getDetails());
        assertTrue(list.get(0).isCustomItem());
        assertEquals(Arrays.asList("Car seat", 0), Arrays.asList(list.get(1).getDetails(), list.get(1).getGotIt()));
        assertEquals(Arrays.asList("Pushchair", 1), Arrays.asList(list.get(2).getDetails(), list.get(2).getGotIt()));
        assertTrue(list.get(0).getKey() > DBConstants.CUSTOM_KEY_BASE);

        // Deleting the own item leaves the content items.
        dm.deleteShoppingItem(list.get(0).getKey());
        assertEquals(2, dm.getAllShoppingData("travel").size());
    }

    @Test
    public void weightGainIsCountedPerPregnancyMonth() throws Exception {
        dm.addWeight(60.0, "2024-01-05");
        dm.addWeight(63.0, "2024-03-10");

        // Nine entries, one per pregnancy month in the range; the gain of 63 − 60 = 3 lands in the
        // third entry, the month of the second weight, two months after the first.
        assertEquals(Arrays.asList(0.0, 0.0, 3.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0),
                dm.getWeightGain("2024-01-01", "2024-10-31"));
    }

    @Test
    public void contractionAveragesLeaveOutTheRunningOneAndTheFirstInterval() {
        // Durations are 30, 50, 70 and 90; the start-to-start intervals are 300, 200 and 100.
        int[][] contractions = {{1000, 1030}, {1300, 1350}, {1500, 1570}, {1600, 1690}};
        for (int[] c : contractions) {
            dm.startCOntraction("" + c[0]);
            dm.stopContraction("" + c[1]);
        }
        // A fifth contraction is left running: it shows in isContractionStarted but not in the
        // history or the averages.
        dm.startCOntraction("1900");

        assertEquals(1, dm.isContractionStarted());
        ArrayList<ContractionDao> history = dm.getAllContractionsHistory();
        assertEquals(4, history.size());
        // The newest finished contraction comes first, with interval 1600 − 1500 = 100.
        assertEquals(100, history.get(0).getInterval());
        // The last three durations: (50 + 70 + 90) / 3 = 70.
        assertEquals(70, dm.getAverageContractionDuration(3));
        // All four durations give (30 + 50 + 70 + 90) / 4 = 60; the first contraction has no
        // interval, so the intervals average (300 + 200 + 100) / 3 = 200.
        assertEquals(60, dm.getAverageContractionDuration(PregnancyAppDBManager.ALL_CONTRACTIONS));
        assertEquals(200, dm.getAverageContractionInterval(PregnancyAppDBManager.ALL_CONTRACTIONS));
    }

    @Test
    public void onlyARunningKickSessionIsRecovered() {
        PreferencesManager prefs = PreferencesManager.getInstance();
        prefs.putBoolean("is_kick_counter_started", false);
        // A session saved with a duration of 600 is finished, so recovery leaves the flag off.
        int session = dm.saveEditKickDetails(new KickDao(0, "1700000000", 600, 10));
        dm.recoverKickCounterIfStarted();
        assertFalse(prefs.getBoolean("is_kick_counter_started", false));

        // The same session saved again with duration −1 and 3 kicks is running, so recovery turns
        // the flag on, restores the count and stores the start of 1700000000 seconds as
        // 1700000000000 milliseconds.
        dm.saveEditKickDetails(new KickDao(session, "1700000000", -1, 3));
        dm.recoverKickCounterIfStarted();
        assertTrue(prefs.getBoolean("is_kick_counter_started", false));
        assertEquals(3, prefs.getInt("kick_counter", 0));
        assertEquals(1700000000000L, prefs.getLong("kickSessionStartTime", 0));
    }
}
