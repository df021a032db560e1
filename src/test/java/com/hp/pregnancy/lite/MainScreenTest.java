/*
 * Checks tab switching, opening a section entry and the back path on a phone and on a tablet. Each
 * tab tap and back press goes through MainScreens, which drains the main looper so the fragment in
 * the tab content can be read right away. Back retraces the visited screens in reverse and
 * reselects the matching bottom tab. On a tablet, screens opened inside a tab's detail pane add no
 * back step of their own.
 */
package com.hp.pregnancy.lite;

import static com.hp.pregnancy.lite.MainScreens.back;
import static com.hp.pregnancy.lite.MainScreens.current;
import static com.hp.pregnancy.lite.MainScreens.idle;
import static com.hp.pregnancy.lite.MainScreens.selectedTab;
import static com.hp.pregnancy.lite.MainScreens.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.hp.pregnancy.lite.baby.BabyScreen;
import com.hp.pregnancy.lite.me.MeScreen;
import com.hp.pregnancy.lite.me.appointment.AppointmentScreen;
import com.hp.pregnancy.lite.more.MoreScreen;
import com.hp.pregnancy.lite.play.BabyViewScreen;
import com.hp.pregnancy.lite.today.TodayScreen;
import com.hp.pregnancy.lite_tab.BabyScreenTab;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.lite_tab.MoreScreenTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main screen's tabs open their screens, a section's entry opens its screen, and back
 * walks the way back with the tabs following, on phone and on tablet.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Position of "Appointments" in the Me section's list. */
    private static final int APPOINTMENTS = 4;

    @Test
    public void tabsAndBackOnPhone() {
        LandingScreenPhoneActivity main = MainScreens.start();
        assertTrue(current(main) instanceof TodayScreen);
        // The Today screen's heading text must be exactly "Today".
        assertEquals("Today", ((TextView) current(main).getView().findViewById(R.id.headingTitle)).getText().toString());

        tapTab(main, R.id.navigation_play);
        assertTrue(current(main) instanceof BabyViewScreen);
        tapTab(main, R.id.navigation_baby);
        assertTrue(current(main) instanceof BabyScreen);
        tapTab(main, R.id.navigation_me);
        assertTrue(current(main) instanceof MeScreen);
        ListView menu = (ListView) current(main).getView().findViewById(R.id.menuList);
        // Position 4 of the Me list opens appointments in place of the Me screen.
        menu.performItemClick(null, APPOINTMENTS, 0);
        idle();
        assertTrue(current(main) instanceof AppointmentScreen);
        // Opening More on top of appointments leaves them to return to, as the backs below show.
        tapTab(main, R.id.navigation_more);
        assertTrue(current(main) instanceof MoreScreen);

        // The visits were Today, Play, Baby, Me, Appointments and More, so the backs go
        // Appointments, Me, Baby, Play, Today and then close the activity.
        back(main);
        assertTrue(current(main) instanceof AppointmentScreen);
        // Going back to appointments also moves the bottom bar back to the Me tab.
        assertEquals(R.id.navigation_me, selectedTab(main));
        back(main);
        assertTrue(current(main) instanceof MeScreen);
        back(main);
        // The first of these two backs shows Baby and the second shows Play.
        back(main);
        assertTrue(current(main) instanceof BabyViewScreen);
        assertEquals(R.id.navigation_play, selectedTab(main));
        back(main);
        assertTrue(current(main) instanceof TodayScreen);
        assertEquals(R.id.navigation_today, selectedTab(main));
        back(main);
        // One more back from Today finishes the activity rather than showing another screen.
        assertTrue(main.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void tabsAndBackOnTablet() {
        LandingScreenPhoneActivity main = MainScreens.start();
        assertTrue(current(main) instanceof TodayScreen);

        tapTab(main, R.id.navigation_baby);
        // Tablets use the tab screens that hold a list and a detail pane, not the phone screens.
        assertTrue(current(main) instanceof BabyScreenTab);
        tapTab(main, R.id.navigation_more);
        assertTrue(current(main) instanceof MoreScreenTab);
        tapTab(main, R.id.navigation_me);
        assertTrue(current(main) instanceof MeScreenTab);
        ListView menu = (ListView) current(main).getView().findViewById(R.id.menuList);
        menu.performItemClick(null, APPOINTMENTS, 0);
        idle();
        // Appointments open in the Me tab's detail pane, so the tab content still holds
        // MeScreenTab.
        Fragment detail = current(main).getChildFragmentManager().findFragmentById(R.id.detailFragmentMe);
        assertTrue(detail instanceof AppointmentScreen);

        // Back skips the detail pane and returns to the More tab, so opening appointments added no
        // back step.
        back(main);
        assertTrue(current(main) instanceof MoreScreenTab);
        assertEquals(R.id.navigation_more, selectedTab(main));
        back(main);
        // The first back goes from More to Baby and the second to Today.
        back(main);
        assertTrue(current(main) instanceof TodayScreen);
        assertEquals(R.id.navigation_today, selectedTab(main));
    }
}
