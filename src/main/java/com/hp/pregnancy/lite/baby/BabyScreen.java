/*
 * Lists the baby section's screens for SectionMenuScreen by handing it parallel title and icon
 * arrays, and builds the screen for a chosen entry. SectionMenuScreen asks entryScreen for the
 * screen at a tapped position. entryScreen delegates to the static newScreen, which can also be
 * called without an instance.
 */
package com.hp.pregnancy.lite.baby;

import android.support.v4.app.Fragment;

import com.hp.pregnancy.base.SectionMenuScreen;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.baby.daily.DailyInfoContainerScreen;
import com.hp.pregnancy.lite.baby.images.WeeklyImagesContainerScreen;
import com.hp.pregnancy.lite.baby.kickcounter.KickCounterScreen;
import com.hp.pregnancy.lite.baby.size.SizeGuideScreen;
import com.hp.pregnancy.lite.baby.weekly.WeeklyInfoContainerScreen;
import com.hp.pregnancy.lite_tab.TimeLineTabScreen;

/**
 * Phone root of the Baby tab: the list of the baby section's screens (daily and weekly info, images,
 * size guide, timeline, kick counter). On tablets the tab is lite_tab.BabyScreenTab.
 */
public class BabyScreen extends SectionMenuScreen {

    /** The entries, in list order: titles, icons and (in newScreen) the screens they open. */
    public static final int[] ENTRY_TITLES = {R.string.menu_daily, R.string.menu_weekly, R.string.menu_images, R.string.menu_size_guide, R.string.menu_timeline, R.string.menu_kick_counter};
    /**
     * Index i of ENTRY_TITLES, ENTRY_ICONS and the switch in newScreen must describe the same
     * entry, so the three must be reordered together.
     */
    public static final int[] ENTRY_ICONS = {R.drawable.daily_icon_info_grey, R.drawable.weekly_icon_info_grey, R.drawable.images_icon_info_grey, R.drawable.size_icon_info_grey, R.drawable.timeline_icon_info_grey, R.drawable.kick_icon_info_grey};

    public BabyScreen() {
        super(R.string.babyScreenTitle, "Baby", ENTRY_TITLES, ENTRY_ICONS);
    }

    /**
     * The screen of the entry at the given position.
     */
    public static Fragment newScreen(int position) {
        // Each call returns a new fragment. Position 5, and any position outside 0 to 4 including
        // negative ones, opens the kick counter.
        switch (position) {
            case 0:
                return new DailyInfoContainerScreen();
            case 1:
                return new WeeklyInfoContainerScreen();
            case 2:
                return new WeeklyImagesContainerScreen();
            case 3:
                return new SizeGuideScreen();
            case 4:
                return new TimeLineTabScreen();
            default:
                return new KickCounterScreen();
        }
    }

    @Override
    protected Fragment entryScreen(int position) {
        return newScreen(position);
    }
}
