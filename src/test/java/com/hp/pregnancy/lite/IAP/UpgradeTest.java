/*
 * Walks an unpaid guest through the paid content from a real launch. The first test opens the
 * hospital bag from the More tab, checks that its list is locked behind the upgrade offer, follows
 * the offer to the upgrade screen and taps buy with nothing confirmed. The second opens the
 * upgrade screen directly, has StandInStore confirm the next purchase, taps buy and compares the
 * app's preferences before and after. The main activity is rebuilt before each test and the store
 * is reset after each, so no confirmed purchase carries over into the next test.
 */
package com.hp.pregnancy.lite.IAP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.billingclient.api.StandInStore;
import com.hp.pregnancy.base.PaidContentFragment;
import com.hp.pregnancy.JoinLater;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.more.hospitalbag.HospitalBagCategoryListScreen;
import com.hp.pregnancy.lite.onboarding.SplashScreenActivity;
import com.hp.pregnancy.util.PregnancyAppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

/**
 * The paid content for a user who has not bought the app, from the app's start: the hospital bag
 * list is locked with its upgrade offer, the upgrade screen's buy answers unpaid, and a purchase
 * that only a test can have the billing stand-in confirm reaches the code's store path.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /**
     * Set in start() before each test, so each test begins at a fresh main screen.
     */
    private LandingScreenPhoneActivity main;

    @Before
    public void start() throws Exception {
        JoinLater.joinedLater(140);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        main = Robolectric.buildActivity(LandingScreenPhoneActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().visible().get();
        idle();
    }

    @After
    public void storeAnswersUnpaidAgain() {
        // Without this reset a confirmation queued in one test could answer a buy in the next.
        StandInStore.reset();
    }

    @Test
    public void unpaidUserMeetsTheHospitalBagGateAndBuyLeavesItClosed() {
        main.openTab(LandingScreenPhoneActivity.TAB_MORE);
        idle();
        ListView menu = (ListView) main.findViewById(R.id.menuList);
        // Position 3 of the More menu opens the hospital bag list.
        menu.performItemClick(null, 3, 3);
        idle();
        // The unlock button is shown, marking the category list as locked for this user.
        assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.unlockBtn).getVisibility());
        ListView categories = (ListView) shown().getView().findViewById(R.id.categoryList);
        // Row 1's view tagged 1 opens that category's list; the row is built through the adapter
        // because the list was never laid out.
        categories.getAdapter().getView(1, null, categories).findViewWithTag(1).performClick();
        idle();

        HospitalBagCategoryListScreen bag = (HospitalBagCategoryListScreen) shown();
        View offer = bag.getView().findViewById(R.id.iapOfferLayout);
        assertNotNull(offer);
        assertEquals(View.VISIBLE, offer.getVisibility());
        RecyclerView items = (RecyclerView) bag.getView().findViewById(R.id.categoryList);
        // The locked list's layout manager refuses to scroll, so the items beneath the offer
        // cannot be reached.
        assertFalse(items.getLayoutManager().canScrollVertically());
        // true means the gate is closed, the same answer PaidContentGateTest expects for an unpaid
        // user.
        assertTrue(bag.checkAndDisplayUpgradeDialog());

        offer.findViewById(R.id.iapUpgradeBtn).performClick();
        Intent upgrade = shadowOf(main).getNextStartedActivity();
        assertEquals(UpgradeScreen.class.getName(), upgrade.getComponent().getClassName());
        // The extras tell the upgrade screen where the user came from.
        assertEquals("Hospital Bag", upgrade.getStringExtra("IAPSource"));
        assertEquals("hospitalbag", upgrade.getStringExtra("calling-activity"));

        UpgradeScreen screen = Robolectric.buildActivity(UpgradeScreen.class, upgrade).setup().get();
        // The screen fills its review list when it is created, so at least one child must exist
        // after setup.
        assertTrue(((ViewGroup) screen.findViewById(R.id.iapReviewList)).getChildCount() > 0);
        screen.findViewById(R.id.iapBuyBtn).performClick();
        // With no confirmed purchase, buying shows the status text and leaves the screen open.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iapStatusText).getVisibility());
        assertFalse(screen.isFinishing());
        assertFalse(PregnancyAppUtils.isAppPurchased());

        // Back on the list: it is built again and stays locked.
        bag.onResume();
        assertNotNull(bag.getView().findViewById(R.id.iapOfferLayout));
        assertFalse(items.getLayoutManager().canScrollVertically());
    }

    @Test
    public void confirmedPurchaseReachesTheStoreButTheBlankKeyStoresNothing() {
        // displayPurchaseDialog starts UpgradeScreen from the main activity; the recorded intent
        // is used to build it.
        PregnancyAppUtils.displayPurchaseDialog("birthplan", "Birth Plan", main);
        UpgradeScreen screen = Robolectric.buildActivity(UpgradeScreen.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("PregnancyAppPreferences", Context.MODE_PRIVATE);
        // The copy is a snapshot, so any key the buy adds or changes makes the later equality
        // check fail.
        HashMap<String, ?> before = new HashMap<>(prefs.getAll());

        // Only the next buy is confirmed; the @After reset drops it if it is never used.
        StandInStore.confirmNextPurchase();
        screen.findViewById(R.id.iapBuyBtn).performClick();

        // The store confirmed: the purchase was handed to the code's store path and the screen
        // closed, with no "nothing was bought" notice.
        assertTrue(screen.isFinishing());
        assertEquals(View.GONE, screen.findViewById(R.id.iapStatusText).getVisibility());
        // The code's cipher key is blank, so no key/value can be encrypted: writeToPref stores
        // nothing and the gates still answer unpaid.
        assertNull(PregnancyAppUtils.encryptString("isAppPurchased"));
        // Equal maps show the confirmed purchase left the stored preferences exactly as they were.
        assertEquals(before, new HashMap<>(prefs.getAll()));
        assertFalse(PregnancyAppUtils.isAppPurchased());
        // An anonymous subclass gives a fresh gate with no state from this test, and it still
        // answers closed.
        assertTrue(new PaidContentFragment() {
        }.checkAndDisplayUpgradeDialog());
    }

    private Fragment shown() {
        // The fragment in the tab content, read again on each call because taps replace it.
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    private static void idle() {
        // Advancing 200 ms lets the screens' short delayed tasks run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
