package com.hp.pregnancy.lite.baby;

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
import com.hp.pregnancy.lite.baby.daily.DailyInfoContainerScreen;
import com.hp.pregnancy.lite.baby.images.WeeklyImagesContainerScreen;
import com.hp.pregnancy.lite.baby.kickcounter.KickCounterScreen;
import com.hp.pregnancy.lite.baby.size.SizeGuideScreen;
import com.hp.pregnancy.lite.baby.weekly.WeeklyInfoContainerScreen;
import com.hp.pregnancy.lite_tab.TimeLineTabScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Phone root of the Baby tab: the list of the baby section's screens (daily and weekly info, images,
 * size guide, timeline, kick counter). On tablets the tab is lite_tab.BabyScreenTab.
 */
public class BabyScreen extends PregnancyFragment implements AdapterView.OnItemClickListener {

    /** The entries, in list order: titles, icons and (in newScreen) the screens they open. */
    public static final int[] ENTRY_TITLES = {R.string.menu_daily, R.string.menu_weekly, R.string.menu_images, R.string.menu_size_guide, R.string.menu_timeline, R.string.menu_kick_counter};
    public static final int[] ENTRY_ICONS = {R.drawable.daily_icon_info_grey, R.drawable.weekly_icon_info_grey, R.drawable.images_icon_info_grey, R.drawable.size_icon_info_grey, R.drawable.timeline_icon_info_grey, R.drawable.kick_icon_info_grey};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.section_menu_screen, container, false);
        ((TextView) view.findViewById(R.id.headingTitle)).setText(R.string.babyScreenTitle);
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
        AnalyticsManager.setScreen("Baby");
        ((LandingScreenPhoneActivity) getActivity()).slideInTabBar();
    }

    /**
     * The screen of the entry at the given position.
     */
    public static Fragment newScreen(int position) {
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

    /**
     * Opens the entry's screen over this one, in the main screen's tab content.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        replaceFragment(getFragmentManager(), newScreen(position));
    }
}
