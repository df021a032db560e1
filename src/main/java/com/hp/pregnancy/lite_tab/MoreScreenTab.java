package com.hp.pregnancy.lite_tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.more.MoreScreen;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tablet root of the More tab: the section's screens listed on the left (as MoreScreen lists them
 * on phones), the chosen one on the right in R.id.detailFragmentMore. The children are added to this
 * fragment's child manager and use the header views below instead of their own.
 * An argument "screen_tag" (deep links, shortcuts, daily cross links) opens the screen it names,
 * with the whole argument bundle.
 */
public class MoreScreenTab extends PregnancyFragment implements PregnancyAppConstants, AdapterView.OnItemClickListener {

    /** Positions of the entries of MoreScreen. */
    private static final int PHONE_NUMBERS = 0, BABY_NAMES = 1, SHOPPING = 2, HOSPITAL_BAG = 3, CONTRACTIONS = 4;

    public TextView mTitle;
    public TextView mRightText;
    public Toolbar topLayout;
    public ImageView mBack, mTopInfoBtn, mTopUnlockBtn, mIvRight;
    public ImageView mDrawerToggle;
    public BadgeView mBadgeView;
    private ListView mMenuList;
    private View mMainView;
    private PreferencesManager mAppPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.more_screen_tab, container, false);
        mAppPrefs = PreferencesManager.getInstance();
        initUI();
        setupDrawer(mMainView);
        // The child manager keeps its screen when this view is rebuilt (back from another tab);
        // only a new tab opens its first screen.
        if (getChildFragmentManager().findFragmentById(R.id.detailFragmentMore) == null) {
            Bundle args = getArguments();
            if (args != null && args.getString("screen_tag") != null) {
                openTaggedScreen(args.getString("screen_tag"), args);
            } else {
                openEntry(PHONE_NUMBERS);
            }
        }
        return mMainView;
    }

    private void initUI() {
        topLayout = (Toolbar) mMainView.findViewById(R.id.topLayout);
        mBack = (ImageView) mMainView.findViewById(R.id.backButton);
        mDrawerToggle = (ImageView) mMainView.findViewById(R.id.iv_openDrawer);
        mTitle = (TextView) mMainView.findViewById(R.id.headingTitle);
        mRightText = (TextView) mMainView.findViewById(R.id.tv_right);
        mTopInfoBtn = (ImageView) mMainView.findViewById(R.id.topInfoBtn);
        mIvRight = (ImageView) mMainView.findViewById(R.id.iv_right);
        mTopUnlockBtn = (ImageView) mMainView.findViewById(R.id.unlockBtn);
        mTopUnlockBtn.setOnClickListener(this);
        setLockButton(mTopUnlockBtn);
        mTitle.setText(R.string.more_title);

        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < MoreScreen.ENTRY_TITLES.length; i++) {
            Map<String, Object> row = new HashMap<>();
            row.put("icon", MoreScreen.ENTRY_ICONS[i]);
            row.put("title", getString(MoreScreen.ENTRY_TITLES[i]));
            rows.add(row);
        }
        mMenuList = (ListView) mMainView.findViewById(R.id.menuList);
        mMenuList.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.section_menu_item,
                new String[]{"icon", "title"}, new int[]{R.id.menuItemIcon, R.id.menuItemTitle}));
        mMenuList.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("More");
        ((LandingScreenPhoneActivity) getActivity()).slideInTabBar();
        // Same badge rule as the Baby tab: a guest, or an unpaid user past day 98, or anyone past
        // day 252.
        if (mBadgeView != null) {
            mBadgeView.hide();
        }
        String currentDate = System.currentTimeMillis() + "";
        if ((mAppPrefs.getInt("LoginType", 4) == 4) || (!(PregnancyAppUtils.isAppPurchased()) && (PregnancyAppUtils.pastWeeksDays("" + mAppPrefs.getString("DueDate", currentDate)) > 98)) || (PregnancyAppUtils.pastWeeksDays("" + mAppPrefs.getString("DueDate", currentDate)) > 252)) {
            if (mBadgeView == null || !mBadgeView.isShown()) {
                mBadgeView = PregnancyAppUtils.showBadgeWithNumber(mMainView.findViewById(R.id.badge_layout), 2, 1);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openEntry(position);
    }

    /**
     * Opens an entry's first screen, dropping whatever the previous entry had opened.
     */
    private void openEntry(int position) {
        showChild(position, MoreScreen.newScreen(position), null);
    }

    /**
     * Opens the screen a "screen_tag" names.
     */
    private void openTaggedScreen(String tag, Bundle args) {
        switch (tag) {
            case "baby_names":
                showChild(BABY_NAMES, MoreScreen.newScreen(BABY_NAMES), args);
                break;
            case "shopping":
                showChild(SHOPPING, MoreScreen.newScreen(SHOPPING), args);
                break;
            case "hospital_bag":
                showChild(HOSPITAL_BAG, MoreScreen.newScreen(HOSPITAL_BAG), args);
                break;
            case "Contractions":
                showChild(CONTRACTIONS, MoreScreen.newScreen(CONTRACTIONS), args);
                break;
            default:
                openEntry(PHONE_NUMBERS);
                break;
        }
    }

    /**
     * Shows the entry as chosen, resets the header to the tab's own and puts the screen in the
     * detail area with no way back inside the tab (back leaves the tab).
     */
    private void showChild(int position, Fragment fragment, Bundle args) {
        mMenuList.setItemChecked(position, true);
        mTitle.setText(R.string.more_title);
        mBack.setVisibility(View.GONE);
        mDrawerToggle.setVisibility(View.VISIBLE);
        mTopInfoBtn.setVisibility(View.VISIBLE);
        mIvRight.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        FragmentManager childManager = getChildFragmentManager();
        for (int i = 0; i < childManager.getBackStackEntryCount(); i++) {
            childManager.popBackStack();
        }
        // The phone numbers screen looks itself up under its tag (for the contact import).
        replaceFragment(childManager, fragment, R.id.detailFragmentMore, args != null ? new Bundle(args) : null,
                position == PHONE_NUMBERS ? MoreScreen.PHONE_SCREEN_TAG : null, false);
    }

    /**
     * The unlock button: the purchase dialog (or the no-network notice) for an unpaid user, the
     * share pop-up otherwise. Children that show the button may set their own listener.
     */
    @Override
    public void onClick(View v) {
        if (v == mTopUnlockBtn) {
            if (!(PregnancyAppUtils.isAppPurchased())) {
                if (!(PregnancyAppDelegate.isNetworkAvailable())) {
                    PregnancyAppUtils.showNetworkAlertDialog(getActivity());
                } else {
                    PregnancyAppUtils.displayPurchaseDialog("", "Unlock Icon", getActivity());
                }
            } else {
                PregnancyAppUtils.displayTellFriendPopUp(getActivity(), "Share Button");
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * Hands a result on to every child, as the Baby tab does: this fragment cannot tell which
     * child asked for it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fg : fragments) {
                if (fg != null) {
                    fg.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
