package com.hp.pregnancy.lite.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.me.appointment.AppointmentScreen;
import com.hp.pregnancy.lite.me.birthplan.BirthPlanListScreen;
import com.hp.pregnancy.lite.me.guide.GuideScreen;
import com.hp.pregnancy.lite.me.mybelly.MyBellyImageContainer;
import com.hp.pregnancy.lite.me.myweight.MyWeightScreen;
import com.hp.pregnancy.lite.me.todo.ToDoListScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Phone root of the Me tab: the list of the Me section's screens (guides, weight, belly photos,
 * birth plan, appointments, to-do list). On tablets the tab is lite_tab.MeScreenTab.
 */
public class MeScreen extends PregnancyFragment implements AdapterView.OnItemClickListener {

    /** The entries, in list order: titles, icons and (in newScreen) the screens they open. */
    public static final int[] ENTRY_TITLES = {R.string.menu_guides, R.string.menu_my_weight, R.string.menu_my_belly, R.string.menu_birth_plan, R.string.menu_appointments, R.string.menu_todo};
    public static final int[] ENTRY_ICONS = {R.drawable.guide_icon_info_grey, R.drawable.myweight_icon_info_grey, R.drawable.mybelly_icon_info_grey, R.drawable.birthplan_icon_info_grey, R.drawable.myappointment_icon_info_grey, R.drawable.todo_icon_info_grey};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.section_menu_screen, container, false);
        ((TextView) view.findViewById(R.id.headingTitle)).setText(R.string.me_title);
        view.findViewById(R.id.topInfoBtn).setVisibility(View.GONE);
        setupDrawer(view);

        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < ENTRY_TITLES.length; i++) {
            Map<String, Object> row = new HashMap<>();
            row.put("icon", ENTRY_ICONS[i]);
            row.put("title", getString(ENTRY_TITLES[i]));
            rows.add(row);
        }
        ListView list = (ListView) view.findViewById(R.id.menuList);
        list.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.section_menu_item,
                new String[]{"icon", "title"}, new int[]{R.id.menuItemIcon, R.id.menuItemTitle}));
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Me");
        ((LandingScreenPhoneActivity) getActivity()).slideInTabBar();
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

    /**
     * Opens the entry's screen over this one, in the main screen's tab content.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        replaceFragment(getFragmentManager(), newScreen(position));
    }
}
