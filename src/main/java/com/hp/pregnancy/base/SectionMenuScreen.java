/*
 * Builds the root list screen of a section from parallel arrays of title and icon resources that a
 * subclass passes in, together with the screen each entry opens. onCreateView inflates the layout,
 * sets the heading, hides the top info button and fills the list through showEntries, with this
 * fragment as the tap listener. Each time the screen resumes, onResume reports the screen name to
 * AnalyticsManager and slides the host's tab bar in. onItemClick asks the subclass for the tapped
 * entry's screen and tag.
 */
package com.hp.pregnancy.base;

import android.content.Context;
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
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Phone root of a section's tab (Baby, Me, More): the list of the section's screens under the
 * section's heading; an entry opens its screen over this one, in the main screen's tab content.
 */
public abstract class SectionMenuScreen extends PregnancyFragment implements AdapterView.OnItemClickListener {

    private final int mHeading;
    private final String mScreenName;
    private final int[] mEntryTitles, mEntryIcons;

    /**
     * entryTitles and entryIcons are read by index in pairs, so entryIcons needs at least as many
     * items as entryTitles.
     */
    protected SectionMenuScreen(int heading, String screenName, int[] entryTitles, int[] entryIcons) {
        mHeading = heading;
        mScreenName = screenName;
        mEntryTitles = entryTitles;
        mEntryIcons = entryIcons;
    }

    /** The screen of the entry at the given position. */
    protected abstract Fragment entryScreen(int position);

    /** The tag the entry's screen is put under (none by default). */
    protected String entryTag(int position) {
        return null;
    }

    /**
     * Fills the list with the entries (icon and title, in R.layout.section_menu_item) and hands
     * its taps to the listener.
     */
    public static void showEntries(Context context, ListView list, int[] titles, int[] icons, AdapterView.OnItemClickListener listener) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> row = new HashMap<>();
            row.put("icon", icons[i]);
            // The title is resolved to text here, but the icon stays a resource id, which
            // SimpleAdapter sets on the ImageView as an image resource.
            row.put("title", context.getString(titles[i]));
            rows.add(row);
        }
        list.setAdapter(new SimpleAdapter(context, rows, R.layout.section_menu_item,
                new String[]{"icon", "title"}, new int[]{R.id.menuItemIcon, R.id.menuItemTitle}));
        list.setOnItemClickListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.section_menu_screen, container, false);
        ((TextView) view.findViewById(R.id.headingTitle)).setText(mHeading);
        view.findViewById(R.id.topInfoBtn).setVisibility(View.GONE);
        setupDrawer(view);
        showEntries(getActivity(), (ListView) view.findViewById(R.id.menuList), mEntryTitles, mEntryIcons, this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen(mScreenName);
        ((LandingScreenPhoneActivity) getActivity()).slideInTabBar();
    }

    /**
     * Opens the entry's screen over this one, in the main screen's tab content.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // entryScreen and entryTag receive the same position, so a subclass that overrides
        // entryTag must index its tags the same way as its screens.
        replaceFragment(getFragmentManager(), entryScreen(position), R.id.realtabcontent, null, entryTag(position));
    }
}
