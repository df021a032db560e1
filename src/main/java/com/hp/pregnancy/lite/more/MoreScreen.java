package com.hp.pregnancy.lite.more;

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
import com.hp.pregnancy.lite.more.babynames.BabyNamesScreen;
import com.hp.pregnancy.lite.more.contraction.ContractionsScreen;
import com.hp.pregnancy.lite.more.hospitalbag.HospitalBagCategoryScreen;
import com.hp.pregnancy.lite.more.phone.PhoneScreen;
import com.hp.pregnancy.lite.more.shopping.ShoppingCategoryScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Phone root of the More tab: the list of the More section's screens (phone numbers, baby names,
 * shopping list, hospital bag, contractions). On tablets the tab is lite_tab.MoreScreenTab.
 */
public class MoreScreen extends PregnancyFragment implements AdapterView.OnItemClickListener {

    /** Tag under which PhoneScreen expects to be added. */
    public static final String PHONE_SCREEN_TAG = "PhoneScreenTag";

    /** The entries, in list order: titles, icons and (in newScreen) the screens they open. */
    public static final int[] ENTRY_TITLES = {R.string.menu_phone_numbers, R.string.menu_baby_names, R.string.menu_shopping, R.string.menu_hospital_bag, R.string.menu_contractions};
    public static final int[] ENTRY_ICONS = {R.drawable.phone_icon_info_grey, R.drawable.baby_name_fav_icon_info_grey, R.drawable.shopping_icon_info_grey, R.drawable.hospitalbag_icon_info_grey, R.drawable.contraction_icon_info_grey};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.section_menu_screen, container, false);
        ((TextView) view.findViewById(R.id.headingTitle)).setText(R.string.more_title);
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
        AnalyticsManager.setScreen("More");
        ((LandingScreenPhoneActivity) getActivity()).slideInTabBar();
    }

    /**
     * The screen of the entry at the given position.
     */
    public static Fragment newScreen(int position) {
        switch (position) {
            case 0:
                return new PhoneScreen();
            case 1:
                return new BabyNamesScreen();
            case 2:
                return new ShoppingCategoryScreen();
            case 3:
                return new HospitalBagCategoryScreen();
            default:
                return new ContractionsScreen();
        }
    }

    /**
     * Opens the entry's screen over this one, in the main screen's tab content.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The phone numbers screen looks itself up under this tag (for the contact import).
        replaceFragment(getFragmentManager(), newScreen(position), R.id.realtabcontent, null,
                position == 0 ? PHONE_SCREEN_TAG : null);
    }
}
