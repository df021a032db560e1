package com.hp.pregnancy.lite.me;

import static com.hp.pregnancy.lite.me.MeApp.click;
import static com.hp.pregnancy.lite.me.MeApp.row;
import static com.hp.pregnancy.lite.me.MeApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.IAP.UpgradeScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.me.birthplan.AddWishScreen;
import com.hp.pregnancy.lite.me.birthplan.BirthPlanListScreen;
import com.hp.pregnancy.lite.me.birthplan.BirthPlanWishListScreen;
import com.hp.pregnancy.lite.me.birthplan.MyBirthPlanScreen;
import com.hp.pregnancy.room_database.entity.BirthPlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Job 26: the birth plan for a user who has not paid: the paid parts offer the purchase, a wish is
 * ticked in its category; my birth plan lists the chosen wishes, takes a wish of one's own, is
 * shared, and gives a wish up. On tablet a category opens in the Me tab's detail pane, its "+"
 * offering the purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthPlanTest {

    @Test
    public void wishesAndMyBirthPlanOnPhone() throws Exception {
        LandingScreenPhoneActivity main = MeApp.start();
        BirthPlanListScreen menu = (BirthPlanListScreen) MeApp.openEntry(main, MeApp.BIRTH_PLAN);
        assertEquals(View.VISIBLE, menu.getView().findViewById(R.id.unlockBtn).getVisibility());
        assertEquals(View.GONE, menu.getView().findViewById(R.id.iv_right).getVisibility());

        // "My birth plan" is paid: the purchase is offered.
        RecyclerView rows = (RecyclerView) menu.getView().findViewById(R.id.birthPlanList);
        click(row(rows, 1));
        Intent upgrade = shadowOf(main).getNextStartedActivity();
        assertEquals(UpgradeScreen.class.getName(), upgrade.getComponent().getClassName());

        // A category's wish ticked; adding one's own wish offers the birth plan's purchase.
        click(row(rows, 3));
        BirthPlanWishListScreen wishes = (BirthPlanWishListScreen) shown(main);
        RecyclerView wishRows = (RecyclerView) wishes.getView().findViewById(R.id.birthPlanWishList);
        click(row(wishRows, 0).findViewById(R.id.checkButton));
        MeApp.tapRight(main);
        assertEquals("Birth Plan", shadowOf(main).getNextStartedActivity().getStringExtra("IAPSource"));

        // My birth plan (as a paid user reaches it): the category heading and its wish.
        PregnancyFragment.replaceFragment(main.getSupportFragmentManager(), new MyBirthPlanScreen());
        MeApp.idle();
        MyBirthPlanScreen plan = (MyBirthPlanScreen) shown(main);
        RecyclerView planRows = (RecyclerView) plan.getView().findViewById(R.id.birthPlanList);
        assertEquals("Environment", ((TextView) row(planRows, 1).findViewById(R.id.secondText)).getText().toString());
        String wish = ((TextView) row(planRows, 2).findViewById(R.id.thirdText)).getText().toString();

        // A wish of one's own, added from my birth plan.
        MeApp.tapRight(main);
        AddWishScreen add = MeApp.startedActivity(main, AddWishScreen.class);
        EditText text = (EditText) add.findViewById(R.id.itemText);
        text.setText("Quiet room");
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        MeApp.idle();
        click(add.findViewById(R.id.iv_right));
        MeApp.backToMain();
        assertEquals(4, planRows.getAdapter().getItemCount());

        // Shared by e-mail from the first row.
        click(row(planRows, 0).findViewById(R.id.firstlayout));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String body = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains(wish) && body.contains("Quiet room"));

        // A long press gives a wish up.
        View wishRow = row(planRows, 2).findViewById(R.id.thirdlayout);
        wishRow.performLongClick();
        MeApp.idle();
        ((AlertDialog) MeApp.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MeApp.idle();
        ArrayList<BirthPlan> chosen = PregnancyAppDataManager.getSingleInstance(main).getAllBirthPlanDetails(main,
                new String[]{"Environment"}, new String[]{"Environment"});
        assertEquals(2, chosen.size());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void categoryInTheDetailPaneOffersThePurchaseOnTablet() throws Exception {
        LandingScreenPhoneActivity main = MeApp.start();
        BirthPlanListScreen menu = (BirthPlanListScreen) MeApp.openEntry(main, MeApp.BIRTH_PLAN);
        click(row((RecyclerView) menu.getView().findViewById(R.id.birthPlanList), 4));
        BirthPlanWishListScreen wishes = (BirthPlanWishListScreen) shown(main);
        TextView title = (TextView) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView().findViewById(R.id.headingTitle);
        assertEquals("Companions", title.getText().toString());
        assertEquals(2, ((RecyclerView) wishes.getView().findViewById(R.id.birthPlanWishList)).getAdapter().getItemCount());

        // Adding a wish offers the birth plan's purchase.
        MeApp.tapRight(main);
        assertEquals(UpgradeScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
