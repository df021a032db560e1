/*
 * Sends each launch on from the stored login state and keeps nothing on screen itself: after
 * routing it finishes.
 */
package com.hp.pregnancy.lite.onboarding;

import android.content.Intent;
import android.os.Bundle;

import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.util.AppShortcuts_Navigation;
import com.hp.pregnancy.util.PreferencesManager;

/**
 * The launcher. A user with a stored LoginType (logged in, or "join later") goes to the main
 * screen; anyone else to the landing screen. A deep link (the intent's data) is handed on as
 * "deepLink", a push message as "push", and an app shortcut's action to AppShortcuts_Navigation.
 * The first launch keeps its time ("first_launch_date", seconds), from which rate us counts weeks.
 */
public class SplashScreenActivity extends PregnancyActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Written only on the very first launch, when the key is still missing (-1), in seconds.
		if (PreferencesManager.getInstance().getLong("first_launch_date", -1) == -1) PreferencesManager.getInstance().putLong("first_launch_date", System.currentTimeMillis() / 1000);
		Intent launchIntent = getIntent();
		String deepLink = launchIntent.getDataString();

		String action = launchIntent.getAction();
		// MAIN is a normal launch and VIEW a deep link; any other action is taken as an app
		// shortcut.
		if (action != null && !Intent.ACTION_MAIN.equals(action) && !Intent.ACTION_VIEW.equals(action)) {
			AppShortcuts_Navigation.getInstance().setmAction(action);
			AppShortcuts_Navigation.getInstance().setFromAppShortcut(true);
		}

		Intent intent = new Intent();
		// -1 means no LoginType has been stored, neither a login nor a guest.
		if (PreferencesManager.getInstance().getInt("LoginType", -1) != -1) {
			intent.setClassName(this, LandingScreenPhoneActivity.class.getName());
			intent.putExtra("deepLink", deepLink);
			if (launchIntent.hasExtra("push")) {
				intent.putExtra("push", launchIntent.getBundleExtra("push"));
			}
		} else {
			// The landing screen gets the deep link through this static field instead of an extra.
			LandingScreenActivity.mDeepLinkStatic = deepLink;
			intent.setClassName(this, LandingScreenActivity.class.getName());
		}
		startActivity(intent);
		// Finishing keeps the splash out of the back stack.
		finish();
	}
}
