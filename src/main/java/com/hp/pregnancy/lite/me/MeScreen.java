/*
 * Lists the Me section's six screens through SectionMenuScreen. It passes the heading, the name
 * "Me" and two parallel arrays of entry titles and icons. entryScreen maps a chosen position to
 * its screen through the static newScreen.
 */
package com.hp.pregnancy.lite.me;

import android.support.v4.app.Fragment;

import com.hp.pregnancy.base.SectionMenuScreen;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.me.appointment.AppointmentScreen;
import com.hp.pregnancy.lite.me.birthplan.BirthPlanListScreen;
import com.hp.pregnancy.lite.me.guide.GuideScreen;
import com.hp.pregnancy.lite.me.mybelly.MyBellyImageContainer;
import com.hp.pregnancy.lite.me.myweight.MyWeightScreen;
import com.hp.pregnancy.lite.me.todo.ToDoListScreen;

/**
 * Phone root of the Me tab: the list of the Me section's screens (guides, weight, belly photos,
 * birth plan, appointments, to-do list). On tablets the tab is lite_tab.MeScreenTab.
 */
public class MeScreen extends SectionMenuScreen {

    /** The entries, in list order: titles, icons and (in newScreen) the screens they open. */
    public static final int[] ENTRY_TITLES = {R.string.menu_guides, R.string.menu_my_weight, R.string.menu_my_belly, R.string.menu_birth_plan, R.string.menu_appointments, R.string.menu_todo};
    /**
     * Must keep the same length and order as ENTRY_TITLES; index i of both arrays describes entry
     * i.
     */
    public static final int[] ENTRY_ICONS = {R.drawable.guide_icon_info_grey, R.drawable.myweight_icon_info_grey, R.drawable.mybelly_icon_info_grey, R.drawable.birthplan_icon_info_grey, R.drawable.myappointment_icon_info_grey, R.drawable.todo_icon_info_grey};

    public MeScreen() {
        super(R.string.me_title, "Me", ENTRY_TITLES, ENTRY_ICONS);
    }

    /**
     * The screen of the entry at the given position.
     */
    public static Fragment newScreen(int position) {
        switch (position) {
            case 0:
                return new GuideScreen();
            case 1:
                return new MyWeightScreen();
            case 2:
                return new MyBellyImageContainer();
            case 3:
                return new BirthPlanListScreen();
            case 4:
                return new AppointmentScreen();
            default:
                return new ToDoListScreen();
        }
    }

    @Override
    protected Fragment entryScreen(int position) {
        // newScreen needs no instance, being static; this override only forwards the position to
        // it.
        return newScreen(position);
    }
}
