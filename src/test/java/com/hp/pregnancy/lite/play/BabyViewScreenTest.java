/*
 * Walks the app from the launcher to the baby viewer tab, with the due date set so that the user
 * is in a chosen week. It then reads the heading, the size texts and the button states from the
 * main activity's views. Scrubbing is driven by touches dispatched to the surface view at
 * positions along the scrub bar. Time advances through the main looper, and through real sleeps
 * while playing. Leaving and help are checked through the activities the screen starts, or on
 * tablet through the page loaded in its web view.
 */
package com.hp.pregnancy.lite.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hp.pregnancy.JoinLater;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.lite.IAP.UpgradeScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite.onboarding.SplashScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The baby viewer, tab 1 of the main screen, for a user who has not paid, on a British
 * device (the wizard then offers metric units).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class BabyViewScreenTest {

    /**
     * Kept so that the after-test step can pause and tear down the same activity.
     */
    private ActivityController<LandingScreenPhoneActivity> controller;
    private LandingScreenPhoneActivity main;

    @After
    public void leave() {
        // Pausing stops the renderer, as leaving the screen does on a device.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the app for a "join later" user in the given week, in centimetres and kilograms, and taps tab 1. */
    private void openViewerInWeek(int week) {
        // For week 10 the due date is 280 - 70 - 3 = 207 days ahead, so 73 days have gone: ten
        // weeks and three days. The extra days keep the user away from the turn of a week.
        JoinLater.joinedLater(280 - week * 7 - 3);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // The main screen is built from the exact intent the splash started.
        controller = Robolectric.buildActivity(LandingScreenPhoneActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_play);
        idle(100);
        // The first visit shows a tip over the viewer; close it.
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip appears on the first visit only, so a missing or closed dialog is skipped.
        if (tip != null && tip.isShowing()) {
            tip.findViewById(R.id.gotItBtn).performClick();
            idle(100);
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Drags along the scrub bar to a whole week, as a finger on the bottom bar. */
    private void scrubTo(int week) {
        View bar = main.findViewById(R.id.scrubBar);
        View surface = main.findViewById(R.id.babySurfaceView);
        // Weeks 1 to 42 lie along the middle 80 % of the bar. On a 480-pixel bar, pad is 48, and
        // week 12 is at 48 + 11 * 384 / 41, about 151.
        float pad = bar.getWidth() * 0.1f;
        float x = pad + (week - 1) * (bar.getWidth() - 2 * pad) / 41f;
        float y = bar.getTop() + bar.getHeight() / 2f;
        // The press starts at the bar's middle; only the move sets the week, and the release ends
        // the scrub.
        touch(surface, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y);
        touch(surface, MotionEvent.ACTION_MOVE, x, y);
        touch(surface, MotionEvent.ACTION_UP, x, y);
        idle(100);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Dispatched through the view hierarchy, unlike onTouchEvent, so the view's touch dispatch
        // runs as it does for a real touch.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void viewerShowsTheUsersWeekScrubsPlaysAndKeepsPaidWeeksClosed() throws Exception {
        openViewerInWeek(10);
        assertEquals("Week 10", text(R.id.headingTitle));
        assertEquals("10", text(R.id.weekText));
        assertEquals("3.1 cm", text(R.id.lengthText));
        assertEquals("4 g", text(R.id.weightText));
        // The unlock button shows for a user who has not paid.
        assertEquals(View.VISIBLE, main.findViewById(R.id.unlockBtn).getVisibility());

        scrubTo(12);
        assertEquals("Week 12", text(R.id.headingTitle));
        assertEquals("5.4 cm", text(R.id.lengthText));
        assertEquals("14 g", text(R.id.weightText));

        // Play: the weeks go on by themselves, two seconds each.
        idle(1100);
        View play = main.findViewById(R.id.babyViewPlay);
        play.performClick();
        assertTrue(play.isSelected());
        // Playback follows real time, so the loop both sleeps and advances the looper. It polls up
        // to 100 times, about five seconds, until the week text changes from 12.
        for (int i = 0; i < 100 && text(R.id.weekText).equals("12"); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertEquals("Week 13", text(R.id.headingTitle));
        assertEquals("7.4 cm", text(R.id.lengthText));

        // Past the free weeks the viewer goes back to week 14, stops playing and offers the upgrade.
        scrubTo(20);
        assertEquals("Week 14", text(R.id.headingTitle));
        assertFalse(play.isSelected());
        // The upgrade screen is opened with "Video" as its IAPSource extra.
        Intent upgrade = shadowOf(main).getNextStartedActivity();
        assertEquals(UpgradeScreen.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("Video", upgrade.getStringExtra("IAPSource"));
    }

    @Test
    public void unpaidUserPastTheFreeWeeksStartsAtWeekOneAndHelpOpens() {
        openViewerInWeek(20);
        // The user's own week is past the free ones, so the viewer opens at week 1.
        assertEquals("Week 1", text(R.id.headingTitle));

        idle(1100);
        main.findViewById(R.id.topInfoBtn).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpViewScreen.class.getName(), help.getComponent().getClassName());
        // Help opens as a separate screen, given the viewer's page as the "filename" extra.
        assertEquals("Info_foetus_video.html", help.getStringExtra("filename"));
    }

    /**
     * With tablet qualifiers, help is loaded in the activity's own web view instead of starting a
     * screen.
     */
    @Test
    @Config(qualifiers = "+sw800dp-w1280dp-h800dp-land-mdpi")
    public void onTabletTheViewerShowsTheUsersWeekAndHelpOpensBeside() {
        openViewerInWeek(9);
        assertEquals("Week 9", text(R.id.headingTitle));
        assertEquals("2.3 cm", text(R.id.lengthText));

        scrubTo(11);
        assertEquals("Week 11", text(R.id.headingTitle));

        idle(1100);
        main.findViewById(R.id.topInfoBtn).performClick();
        idle(100);
        // The web view field is reached through PregnancyActivity; the shadow gives the URL it
        // loaded last.
        String url = shadowOf(((PregnancyActivity) main).mMainWebView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("Info_foetus_video.html"));
    }
}
