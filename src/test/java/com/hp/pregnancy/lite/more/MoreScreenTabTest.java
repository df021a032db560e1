/*
 * Runs the More tab in a tablet-sized landscape configuration. There MoreScreenTab keeps the entry
 * list and shows each screen in its detail area, under its own title and "+" button. One test adds
 * a phone number and a shopping item through dialogs the tab opens, enters contractions straight
 * into the data manager to check the analysis labels, and finally presses Back. The steps share
 * the launched main screen and the stored data, so their order matters: the shopping rows and the
 * chart depend on what came before.
 */
package com.hp.pregnancy.lite.more;

import static com.hp.pregnancy.lite.more.MoreApp.CONTRACTIONS;
import static com.hp.pregnancy.lite.more.MoreApp.SHOPPING;
import static com.hp.pregnancy.lite.more.MoreApp.click;
import static com.hp.pregnancy.lite.more.MoreApp.clickRow;
import static com.hp.pregnancy.lite.more.MoreApp.idle;
import static com.hp.pregnancy.lite.more.MoreApp.openEntry;
import static com.hp.pregnancy.lite.more.MoreApp.shown;
import static com.hp.pregnancy.lite.more.MoreApp.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dao.PhoneDao;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.more.contraction.ContractionsScreen;
import com.hp.pregnancy.lite.more.phone.PhoneScreen;
import com.hp.pregnancy.lite_tab.ContractionAnalysisTabScreen;
import com.hp.pregnancy.lite_tab.MoreScreenTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/**
 * Jobs 31, 34 and 35 on a tablet: the More tab's screens open beside its list under the tab's
 * header; numbers and shopping items are added in the tab's dialogs; the contraction analysis
 * labels its axes in minutes and seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PregnancyAppDelegate.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class MoreScreenTabTest {

    @Test
    public void moreScreensOnATablet() throws Exception {
        LandingScreenPhoneActivity main = MoreApp.launch();
        main.openTab(LandingScreenPhoneActivity.TAB_MORE);
        idle();
        MoreScreenTab tab = (MoreScreenTab) tab(main);
        // With nothing picked yet, the tablet shows the phone screen in the detail area.
        assertTrue(shown(main) instanceof PhoneScreen);
        assertEquals(main.getString(R.string.phoneScreenTitle), tab.mTitle.getText().toString());
        // The phone screen's own top bar is hidden, because the tab's header carries the title and
        // the button.
        assertEquals(View.GONE, shown(main).getView().findViewById(R.id.topLayout).getVisibility());

        // A number, in the tab's dialog.
        click(tab.mIvRight);
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.nameValue)).setText("Midwife Jo");
        ((TextView) add.findViewById(R.id.numberValue)).setText("0700 100");
        // Saving in the dialog stores the number at once, which is checked straight from PhoneDao.
        click(add.findViewById(R.id.iv_right));
        assertEquals(1, new PhoneDao(main).getPhoneNumberList().size());

        // A shopping item, in the tab's dialog.
        openEntry(main, SHOPPING);
        RecyclerView categories = (RecyclerView) shown(main).getView().findViewById(R.id.shoppingCategoryList);
        // Row 10 of the category list is travel, the same row ShoppingListTest uses, and the tab's
        // title follows the opened category.
        clickRow(categories, 10, R.id.mainLayout);
        assertEquals(main.getString(R.string.travel), tab.mTitle.getText().toString());
        click(tab.mIvRight);
        Dialog item = ShadowDialog.getLatestDialog();
        ((TextView) item.findViewById(R.id.itemText)).setText("Sun shade");
        click(item.findViewById(R.id.iv_right));
        RecyclerView items = (RecyclerView) shown(main).getView().findViewById(R.id.categoryList);
        // Four rows against three stored items: the list has one row more than it has items, the
        // share row at position 0.
        assertEquals(4, items.getAdapter().getItemCount());
        assertEquals(3, PregnancyAppDataManager.getSingleInstance(main).getAllShoppingData("travel").size());

        // A contraction timed, then two more 100 and 330 seconds apart, of 75 and 45 seconds.
        ContractionsScreen timer = (ContractionsScreen) openEntry(main, CONTRACTIONS);
        // Starting and stopping the timer once gives the data manager a first contraction, and the
        // later contractions are placed relative to its start time.
        click(timer.getView().findViewById(R.id.contractionStartStopBtn));
        click(timer.getView().findViewById(R.id.contractionStartStopBtn));
        PregnancyAppDataManager data = PregnancyAppDataManager.getSingleInstance(main);
        long first = data.getContractionStartTime();
        // Starts are 100 and 430 s after the first, so the gaps are 100 and 330 s; the durations
        // are 175 − 100 = 75 s and 475 − 430 = 45 s.
        data.startCOntraction("" + (first + 100));
        data.stopContraction("" + (first + 175));
        data.startCOntraction("" + (first + 430));
        data.stopContraction("" + (first + 475));
        click(timer.getView().findViewById(R.id.contractionAnalysisBtn));
        ContractionAnalysisTabScreen analysis = (ContractionAnalysisTabScreen) shown(main);
        View chart = analysis.getView();
        // The upper label is the largest gap, 330 s = 05:30, and the middle label is half of it,
        // 165 s = 02:45. upperLimitI shows the longest contraction, 75 s = 01:15.
        assertEquals("05:30", ((TextView) chart.findViewById(R.id.upperLimit)).getText().toString());
        assertEquals("02:45", ((TextView) chart.findViewById(R.id.middleLimit)).getText().toString());
        assertEquals("01:15", ((TextView) chart.findViewById(R.id.upperLimitI)).getText().toString());
        assertEquals(View.VISIBLE, tab.mIvRight.getVisibility());

        // Back steps back inside the tab.
        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof ContractionsScreen);
        assertTrue(tab(main) == tab);
    }
}
