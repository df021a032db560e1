/*
 * Lists the baby's size for each week through SizeAdapter and scrolls to one week. The week is the
 * WEEK_NO argument when given, or else the current week bounded to 1 to 42, and rowOfWeek maps it
 * to a row.
 */
package com.hp.pregnancy.lite.baby.size;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hp.pregnancy.adapter.baby.sizeguide.SizeAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.baby.BabySectionScreen;
import com.hp.pregnancy.room_database.entity.Size;

import java.util.List;

/**
 * Size guide: the baby's length and weight week by week, each compared with a fruit (SizeAdapter),
 * scrolled to the week of the argument WEEK_NO, or else to the current week.
 */
public class SizeGuideScreen extends BabySectionScreen {

    private ListView mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.size_guide_screen, container, false);
        initHeader(view, R.string.menu_size_guide, "Info_size_guide.html");
        mList = (ListView) view.findViewById(R.id.sizeGuideList);
        mList.setAdapter(new SizeAdapter(getActivity()));
        // The chosen week becomes a row index, so a week missing from the table opens the list on
        // its top row.
        mList.setSelection(rowOfWeek(argument("WEEK_NO", todayWeek(1, 42))));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Size Guide");
    }

    /**
     * The row of a week in the adapter's rows (which come in the table's order); the first row
     * when the week has none.
     */
    private static int rowOfWeek(int week) {
        // Reads the whole size table again and relies on it having the same order as the adapter's
        // rows; if the table holds weeks 1 to 42 in order, week 12 gives row 11.
        List<Size> rows = PregnancyAppDelegate.getInstance().getRoomDB().sizeGuideDao().getAllSizeData();
        for (int i = 0; i < rows.size(); i++) {
            // The first row with a matching number wins, so a duplicated week scrolls to its first
            // occurrence.
            if (rows.get(i).getNumber() == week) {
                return i;
            }
        }
        return 0;
    }
}
