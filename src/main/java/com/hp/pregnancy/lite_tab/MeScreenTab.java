package com.hp.pregnancy.lite_tab;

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
import com.hp.pregnancy.lite.ContentViewScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.me.MeScreen;
import com.hp.pregnancy.lite.me.appointment.AppointmentScreen;
import com.hp.pregnancy.lite.me.appointment.MyAppointmentsListScreen;
import com.hp.pregnancy.lite.me.appointment.questions.MyQuestionsScreen;
import com.hp.pregnancy.lite.me.guide.GuideScreen;
import com.hp.pregnancy.lite.me.guide.GuideSubConentScreen;
import com.hp.pregnancy.lite.me.myweight.AddMyWeightScreenFragment;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tablet root of the Me tab: the section's screens listed on the left (as MeScreen lists them on
 * phones), the chosen one on the right in R.id.detailFragmentMe. The children are added to this
 * fragment's child manager and use the header views below instead of their own.
 * An argument "screen_tag" (deep links, shortcuts, daily cross links) opens the screen it names,
 * with the whole argument bundle.
 */
public class MeScreenTab extends PregnancyFragment implements PregnancyAppConstants, AdapterView.OnItemClickListener {

    /** Positions of the entries of MeScreen. */
    private static final int GUIDES = 0, MY_WEIGHT = 1, MY_BELLY = 2, BIRTH_PLAN = 3, APPOINTMENTS = 4, TO_DO = 5;
    /** Tag of the add-appointment form, under which the activity finds it to hand it the weight. */
    public static final String ADD_APPOINTMENT_TAG = "AddAppointmentTag";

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
        mMainView = inflater.inflate(R.layout.me_screen_tab, container, false);
        mAppPrefs = PreferencesManager.getInstance();
        initUI();
        setupDrawer(mMainView);
        // The child manager keeps its screen when this view is rebuilt (back from another tab);
        // only a new tab opens its first screen.
        if (getChildFragmentManager().findFragmentById(R.id.detailFragmentMe) == null) {
            Bundle args = getArguments();
            if (args != null && args.getString("screen_tag") != null) {
                openTaggedScreen(args.getString("screen_tag"), args);
            } else {
                openEntry(GUIDES);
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
        mTitle.setText(R.string.me_title);

        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < MeScreen.ENTRY_TITLES.length; i++) {
            Map<String, Object> row = new HashMap<>();
            row.put("icon", MeScreen.ENTRY_ICONS[i]);
            row.put("title", getString(MeScreen.ENTRY_TITLES[i]));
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
        AnalyticsManager.setScreen("Me");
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
        showChild(position, MeScreen.newScreen(position), null);
    }

    /**
     * Opens the screen a "screen_tag" names. The screens reached from another one open on top of
     * it, so that their own back and save buttons return to it.
     */
    private void openTaggedScreen(String tag, Bundle args) {
        switch (tag) {
            case "Appointments":
                showChild(APPOINTMENTS, new AppointmentScreen(), null);
                pushChild(new MyAppointmentsListScreen(), args, "Appointments");
                break;
            case "MyQuestion":
                showChild(APPOINTMENTS, new AppointmentScreen(), null);
                pushChild(new MyQuestionsScreen(), args, null);
                break;
            case "AddAppointment":
                showChild(APPOINTMENTS, new MyAppointmentsListScreen(), null);
                pushChild(new AddAppointmentTabMe(), null, ADD_APPOINTMENT_TAG);
                break;
            case "My Weight":
                showChild(MY_WEIGHT, MeScreen.newScreen(MY_WEIGHT), args);
                break;
            case "AddWeight":
                showChild(MY_WEIGHT, MeScreen.newScreen(MY_WEIGHT), null);
                pushChild(new AddMyWeightScreenFragment(), args, null);
                break;
            case "my_belly":
                showChild(MY_BELLY, MeScreen.newScreen(MY_BELLY), args);
                break;
            case "birth_plan":
                showChild(BIRTH_PLAN, MeScreen.newScreen(BIRTH_PLAN), args);
                break;
            case "To Do":
                showChild(TO_DO, MeScreen.newScreen(TO_DO), args);
                break;
            case "food":
            case "labor":
            case "exercise":
                showChild(GUIDES, new GuideScreen(), null);
                pushChild(new GuideSubConentScreen(), args, null);
                break;
            default:
                // The content pages (guides, daily cross links) are named by their file.
                if (tag.endsWith(".html")) {
                    showChild(GUIDES, new GuideScreen(), null);
                    pushChild(new ContentViewScreen(), args, null);
                } else {
                    openEntry(GUIDES);
                }
                break;
        }
    }

    /**
     * Shows the entry as chosen, resets the header to the tab's own and puts the screen in the
     * detail area with no way back inside the tab (back leaves the tab).
     */
    private void showChild(int position, Fragment fragment, Bundle args) {
        mMenuList.setItemChecked(position, true);
        mTitle.setText(R.string.me_title);
        mBack.setVisibility(View.GONE);
        mDrawerToggle.setVisibility(View.VISIBLE);
        mTopInfoBtn.setVisibility(View.VISIBLE);
        mIvRight.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        FragmentManager childManager = getChildFragmentManager();
        for (int i = 0; i < childManager.getBackStackEntryCount(); i++) {
            childManager.popBackStack();
        }
        changeFragmentTab(childManager, fragment, R.id.detailFragmentMe, args != null ? new Bundle(args) : null, null);
    }

    /**
     * Puts a screen over the current one in the detail area; its back returns to that one.
     */
    private void pushChild(Fragment fragment, Bundle args, String tag) {
        replaceFragment(getChildFragmentManager(), fragment, R.id.detailFragmentMe, args != null ? new Bundle(args) : null, tag);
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
}
