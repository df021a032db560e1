/*
 * Sets up a horizontal RecyclerView over the week strip and jumps it to one week at creation; the
 * header and argument helpers come from BabySectionScreen.
 */
package com.hp.pregnancy.lite_tab;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hp.pregnancy.adapter.baby.timeline.RVAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.baby.BabySectionScreen;

/**
 * Timeline: the strip of the pregnancy's weeks (RVAdapter), scrolled sideways, opening on the week
 * of the argument WEEK_NO, or else on the current week. The strip starts with four blank items, so
 * week N is item N + 3.
 */
public class TimeLineTabScreen extends BabySectionScreen {

    /**
     * Week range of the strip and the offset from a week number to its item position.
     */
    static final int FIRST_WEEK = 1, LAST_WEEK = 43, LEADING_ITEMS = 3;

    private LinearLayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timeline_tab_screen, container, false);
        initHeader(view, R.string.menu_timeline, "Info_timeline.html");
        RecyclerView strip = (RecyclerView) view.findViewById(R.id.timelineList);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        strip.setLayoutManager(mLayoutManager);
        strip.setAdapter(new RVAdapter(getActivity(), 0));
        // Only the upper bound is applied here: a WEEK_NO of 50 becomes 43, while the lower bound
        // goes only to todayWeek.
        int week = Math.min(LAST_WEEK, argument("WEEK_NO", todayWeek(FIRST_WEEK, LAST_WEEK)));
        // Puts the week's item at the start edge; week 20, for example, is item 23.
        mLayoutManager.scrollToPositionWithOffset(week + LEADING_ITEMS, 0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Timeline");
    }
}
