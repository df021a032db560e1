/*
 * Drives the landing activity through one tablet run using the BabyApp helpers. A guest set up on
 * day 100 lands on the Today screen, then the baby tab is opened and the daily, weekly and kick
 * counter screens are switched inside the tab's pane. Each check reads either the tab fragment
 * itself, through its title view, or the screen hosted in its pane, through shownInTab. The test
 * therefore needs the tab to stay the outer shown fragment the whole time.
 */
package com.hp.pregnancy.lite.baby;

import static com.hp.pregnancy.lite.baby.BabyApp.click;
import static com.hp.pregnancy.lite.baby.BabyApp.idle;
import static com.hp.pregnancy.lite.baby.BabyApp.shown;
import static com.hp.pregnancy.lite.baby.BabyApp.shownInTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.baby.daily.DailyInfoContainerScreen;
import com.hp.pregnancy.lite.baby.kickcounter.KickCounterScreen;
import com.hp.pregnancy.lite.baby.kickcounter.KickHistoryScreen;
import com.hp.pregnancy.lite.baby.kickcounter.KickTodayScreen;
import com.hp.pregnancy.lite.baby.weekly.WeeklyInfoContainerScreen;
import com.hp.pregnancy.lite.today.TodayScreen;
import com.hp.pregnancy.lite_tab.BabyScreenTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On a tablet: today's info, then the baby tab, whose screens open in its pane under its own
 * header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PregnancyAppDelegate.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class BabyScreenTabTest {

    @Test
    public void theBabyTabsScreensOpenInItsPane() throws Exception {
        BabyApp.guestOnDay(100);
        LandingScreenPhoneActivity main = BabyApp.launch();
        assertTrue(shown(main) instanceof TodayScreen);
        // The Today text must equal the stored text for day 100, the same day passed to
        // guestOnDay.
        assertEquals(PregnancyAppDataManager.getSingleInstance(main).getDayData(100).getText1(),
                ((TextView) main.findViewById(R.id.todayDailyText)).getText().toString());
        main.openTab(LandingScreenPhoneActivity.TAB_BABY);
        // idle lets the pending fragment work from the tab switch run before shown is read.
        idle();
        BabyScreenTab tab = (BabyScreenTab) shown(main);
        assertTrue(shownInTab(main) instanceof DailyInfoContainerScreen);
        assertEquals(main.getString(R.string.menu_daily), tab.mTitle.getText().toString());
        // Inside the tab, the daily screen's own top layout is gone, so only the tab's mTitle
        // heads the pane.
        assertEquals(View.GONE, shownInTab(main).getView().findViewById(R.id.topLayout).getVisibility());

        click(tab.getView().findViewById(R.id.weeklyLayoutTab));
        // Day 100 falls in week 14, so the weekly screen opens on that week.
        assertEquals(14, ((WeeklyInfoContainerScreen) shownInTab(main)).getShownWeek());

        click(tab.getView().findViewById(R.id.kickCounterLayoutTab));
        KickCounterScreen counter = (KickCounterScreen) shownInTab(main);
        click(counter, R.id.kickStartStopBtn);
        click(counter, R.id.kickBtn);
        click(counter, R.id.kickStartStopBtn);
        click(counter, R.id.kickHistoryBtn);

        // Moving to the history keeps the tab's title at the kick counter's title.
        KickHistoryScreen history = (KickHistoryScreen) shownInTab(main);
        assertEquals(main.getString(R.string.kickcounterscreentitle), tab.mTitle.getText().toString());
        RecyclerView sessions = (RecyclerView) history.getView().findViewById(R.id.kicksList);
        click(sessions.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(shownInTab(main) instanceof KickTodayScreen);
        // Exactly one kick was tapped between start and stop, so the opened session's kick list
        // has one item.
        assertEquals(1, ((RecyclerView) shownInTab(main).getView().findViewById(R.id.kicksTodayList)).getAdapter().getItemCount());
    }
}
