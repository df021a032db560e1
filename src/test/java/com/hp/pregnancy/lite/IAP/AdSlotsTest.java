/*
 * Launches the app as a returning guest and checks that no ad views show in the main tabs. The
 * guest setup, the splash screen and the main activity run in launch order, with the splash's
 * recorded intent starting the main activity. The test checks that the ad switch answers true and
 * that the launch keeps the stored due date, then opens each tab and looks for the ad's views in
 * the window.
 */
package com.hp.pregnancy.lite.IAP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hp.pregnancy.JoinLater;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.onboarding.SplashScreenActivity;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Ads: the code's own switch skips the ad for a user with a due date, online, and the main
 * screens open with no ad in them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {

    @Test
    public void screensOpenWithNoAdFilled() {
        // A guest who joined later with a due date 140 days ahead, which gives the app a due date
        // to show.
        JoinLater.joinedLater(140);
        PreferencesManager prefs = PreferencesManager.getInstance();
        // The due date is read before launch so the assertion after it proves launching does not
        // rewrite it.
        String dueDate = prefs.getString("DueDate", "");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        LandingScreenPhoneActivity main = Robolectric.buildActivity(LandingScreenPhoneActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().visible().get();
        idle();

        // The ad switch answers true here, so the missing ad views below are not due to the switch
        // refusing ads.
        assertTrue(PregnancyAppUtils.checkForDisplayingDFPAd());
        assertEquals(dueDate, prefs.getString("DueDate", ""));

        int[] tabs = {LandingScreenPhoneActivity.TAB_TODAY, LandingScreenPhoneActivity.TAB_BABY,
                LandingScreenPhoneActivity.TAB_ME, LandingScreenPhoneActivity.TAB_MORE};
        for (int tab : tabs) {
            main.openTab(tab);
            idle();
            View screen = main.getWindow().getDecorView();
            // The content frame must exist, so a null for the ad views means they are missing and
            // not that the lookup failed.
            assertTrue(screen.findViewById(R.id.realtabcontent) != null);
            assertNull(screen.findViewById(R.id.textview_sponsored));
            assertNull(screen.findViewById(R.id.call_to_action));
            assertNull(screen.findViewById(R.id.iv_close_popup));
        }
    }

    private static void idle() {
        // Advancing the clock 200 ms also runs tasks posted with short delays, which a plain idle
        // would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
