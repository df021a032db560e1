/*
 * Opens the screen for an app shortcut as soon as it is constructed. The shortcut string selects
 * one of three targets: a fragment in the Me or More tab, a separate activity on phones, or a mail
 * share. After navigating, the constructor clears the shared AppShortcuts_Navigation action and
 * flag. The activity must be a PregnancyActivity, whose support fragment manager hosts the loaded
 * fragments.
 */
package com.hp.pregnancy.push_services;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.me.appointment.AddAppointmentScreen;
import com.hp.pregnancy.lite.me.myweight.AddMyWeightScreenFragment;
import com.hp.pregnancy.lite.more.babynames.AddBabyNameScreen;
import com.hp.pregnancy.lite.more.babynames.BabyNamesScreen;
import com.hp.pregnancy.lite_tab.AddAppointmentTabMe;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.lite_tab.MoreScreenTab;
import com.hp.pregnancy.util.AppShortcuts_Navigation;
import com.hp.pregnancy.util.ShareUtils;

public class HandleAppShortcutNavigation implements PregnancyAppConstants {

	private Activity mActivity;
	private FragmentManager mFragmentManager;
	private String  shortcut;
	private final PregnancyAppDataManager mPregnancyDataMangr;

	public HandleAppShortcutNavigation(String  shortcut, Activity activity) {

		this.mActivity      = activity;
		this.shortcut       = shortcut;
		// The cast throws ClassCastException if the activity is not a PregnancyActivity.
		this.mFragmentManager = ((PregnancyActivity) mActivity)
				.getSupportFragmentManager();
		mPregnancyDataMangr = PregnancyAppDataManager.getSingleInstance(mActivity);
		handleScreenNavigation();
		// Runs only after navigation, resetting the shortcut state to an empty action and a false
		// flag.
		AppShortcuts_Navigation.getInstance().setmAction("");
		AppShortcuts_Navigation.getInstance().setFromAppShortcut(false);
	}



	private void handleScreenNavigation() {
		// A null shortcut, or one that matches no case, navigates nowhere, but the constructor
		// still resets the shared state.
		if (shortcut != null){
			switch (shortcut) {
				case "AddWeight":
					PregnancyFragment.loadFragment(mActivity, null, "AddWeight",
							new AddMyWeightScreenFragment(), mFragmentManager, new MeScreenTab(),
							LandingScreenPhoneActivity.TAB_ME, null);
					break;
				case "AddAppointment":
					// Phones open the add-appointment activity on its own; tablets load the tablet
					// fragment inside the Me tab.
					if(!LandingScreenPhoneActivity.isTablet(mActivity)) {
						mActivity.startActivity(new Intent(mActivity, AddAppointmentScreen.class));
					}else {
						PregnancyFragment.loadFragment(mActivity, null, "AddAppointment",
								new AddAppointmentTabMe(), mFragmentManager, new MeScreenTab(),
								LandingScreenPhoneActivity.TAB_ME, null);
					}
					break;
				case "AddBabyName":
					// On tablets the baby names list is shown rather than the add screen.
					if(!LandingScreenPhoneActivity.isTablet(mActivity)) {
						mActivity.startActivity(new Intent(mActivity, AddBabyNameScreen.class));
					}else {
						PregnancyFragment.loadFragment(mActivity, null, "baby_names",
								new BabyNamesScreen(), mFragmentManager, new MoreScreenTab(),
								LandingScreenPhoneActivity.TAB_MORE, null);
					}
					break;
				case "SharePregnancy":
					ShareUtils.shareWithMail(mActivity.getString(R.string.tell_friend_app_desc),mActivity);
					break;
				default:
					break;
			}
		}
	}


}
