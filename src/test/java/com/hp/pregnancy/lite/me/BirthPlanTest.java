/*
 * Checks the birth plan for a user who has not paid, on phone and in a tablet configuration,
 * through the MeApp helpers. Paid parts are recognized by the activity they start: UpgradeScreen,
 * carrying an IAPSource extra that names the birth plan. A free wish tick is checked by reading
 * the data manager's count of chosen wishes before and after.
 */
package com.hp.pregnancy.lite.me;

import static com.hp.pregnancy.lite.me.MeApp.click;
import static com.hp.pregnancy.lite.me.MeApp.row;
import static com.hp.pregnancy.lite.me.MeApp.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.IAP.UpgradeScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.me.birthplan.BirthPlanListScreen;
import com.hp.pregnancy.lite.me.birthplan.BirthPlanWishListScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The birth plan for a user who has not paid: the paid parts offer the purchase, a wish is
 * ticked in its category. On tablet a category opens in the Me tab's detail pane, its "+"
 * offering the purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthPlanTest {

    @Test
    public void aWishIsTickedAndThePaidPartsOfferThePurchaseOnPhone() throws Exception {
        LandingScreenPhoneActivity main = MeApp.start();
        BirthPlanListScreen menu = (BirthPlanListScreen) MeApp.openEntry(main, MeApp.BIRTH_PLAN);
        // While unpaid, the unlock button shows and the header's right button is hidden.
        assertEquals(View.VISIBLE, menu.getView().findViewById(R.id.unlockBtn).getVisibility());
        assertEquals(View.GONE, menu.getView().findViewById(R.id.iv_right).getVisibility());

        // "My birth plan" is paid: the purchase is offered.
        RecyclerView rows = (RecyclerView) menu.getView().findViewById(R.id.birthPlanList);
        // Row 1 of the list is paid, so tapping it starts UpgradeScreen.
        click(row(rows, 1));
        Intent upgrade = shadowOf(main).getNextStartedActivity();
        assertEquals(UpgradeScreen.class.getName(), upgrade.getComponent().getClassName());

        // A category's wish ticked; adding one's own wish offers the birth plan's purchase.
        click(row(rows, 3));
        // Row 3 opens a category's wish list as the shown screen.
        BirthPlanWishListScreen wishes = (BirthPlanWishListScreen) shown(main);
        RecyclerView wishRows = (RecyclerView) wishes.getView().findViewById(R.id.birthPlanWishList);
        int chosen = PregnancyAppDataManager.getSingleInstance(main).getCountOfBirthPlanWishes();
        click(row(wishRows, 0).findViewById(R.id.checkButton));
        // Ticking the first wish raises the stored count by exactly one.
        assertEquals(chosen + 1, PregnancyAppDataManager.getSingleInstance(main).getCountOfBirthPlanWishes());
        MeApp.tapRight(main);
        assertEquals("Birth Plan", shadowOf(main).getNextStartedActivity().getStringExtra("IAPSource"));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void categoryInTheDetailPaneOffersThePurchaseOnTablet() throws Exception {
        LandingScreenPhoneActivity main = MeApp.start();
        BirthPlanListScreen menu = (BirthPlanListScreen) MeApp.openEntry(main, MeApp.BIRTH_PLAN);
        click(row((RecyclerView) menu.getView().findViewById(R.id.birthPlanList), 4));
        // On tablet, row 4 opens the Companions category, which has two wishes.
        BirthPlanWishListScreen wishes = (BirthPlanWishListScreen) shown(main);
        // The heading is read from the fragment in realtabcontent, the tab holding the pane, not
        // from the wish list screen.
        TextView title = (TextView) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView().findViewById(R.id.headingTitle);
        assertEquals("Companions", title.getText().toString());
        assertEquals(2, ((RecyclerView) wishes.getView().findViewById(R.id.birthPlanWishList)).getAdapter().getItemCount());

        // Adding a wish offers the birth plan's purchase.
        MeApp.tapRight(main);
        // On tablet too, "+" for an own wish starts UpgradeScreen.
        assertEquals(UpgradeScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
