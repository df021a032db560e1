/*
 * Drives the Hospital Bag entry of the More tab as an unpaid guest. MoreApp launches the app and
 * opens the entry, and the test picks the mother's bag from the bag list. It then checks which
 * rows hide their text, that ticking a row stores nothing and that "+" starts the upgrade screen.
 * All steps run in one test because each one depends on the screen the previous step left shown.
 */
package com.hp.pregnancy.lite.more;

import static com.hp.pregnancy.lite.more.MoreApp.HOSPITAL_BAG;
import static com.hp.pregnancy.lite.more.MoreApp.click;
import static com.hp.pregnancy.lite.more.MoreApp.clickRow;
import static com.hp.pregnancy.lite.more.MoreApp.openEntry;
import static com.hp.pregnancy.lite.more.MoreApp.settle;
import static com.hp.pregnancy.lite.more.MoreApp.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.IAP.UpgradeScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.more.hospitalbag.HospitalBagCategoryListScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On a phone: the bags and a bag's list; for an unpaid user the items past the first two
 * are hidden, ticking does nothing and "+" offers the upgrade.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PregnancyAppDelegate.class)
public class HospitalBagTest {

    @Test
    public void hospitalBagListsWithThePaidPartsClosed() throws Exception {
        LandingScreenPhoneActivity main = MoreApp.launch();
        // On a phone openEntry returns the fragment in the tab content itself, so its view holds
        // both the bag list and the header's buttons.
        View view = openEntry(main, HOSPITAL_BAG).getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.unlockBtn).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_right).getVisibility());
        ListView bags = (ListView) view.findViewById(R.id.categoryList);
        assertEquals(4, bags.getAdapter().getCount());
        // Row 1 is built straight from the adapter rather than found on screen. Clicking its
        // mainLayout opens that bag, and settle lets the 0.2 s pass that the screen needs to
        // appear.
        View mum = bags.getAdapter().getView(1, null, bags);
        assertEquals(main.getString(R.string.mothersBag), ((TextView) mum.findViewById(R.id.firstText)).getText().toString());
        click(mum.findViewById(R.id.mainLayout));
        settle();

        HospitalBagCategoryListScreen screen = (HospitalBagCategoryListScreen) shown(main);
        View listView = screen.getView();
        assertEquals(main.getString(R.string.mothersBag), ((TextView) listView.findViewById(R.id.headingTitle)).getText().toString());
        RecyclerView items = (RecyclerView) listView.findViewById(R.id.categoryList);
        assertEquals(5, items.getAdapter().getItemCount());
        // The rows are read only after a further 0.2 s, so that view holders exist at positions 2
        // and 3.
        settle();
        // The row at position 2 still shows its text and the row at 3 does not, so for an unpaid
        // user the cut falls between them.
        assertEquals(View.VISIBLE, items.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.detailText).getVisibility());
        assertEquals(View.INVISIBLE, items.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.detailText).getVisibility());
        PregnancyAppDataManager data = PregnancyAppDataManager.getSingleInstance(main);
        clickRow(items, 1, 0);
        // The tap on row 1 leaves the stored count for "mum" at 0, which is how "ticking does
        // nothing" is checked.
        assertEquals(0, data.getCountOfHospitalBagForCategory("mum"));
        click(listView.findViewById(R.id.iv_right));
        // The upgrade screen is checked by the class name of the next activity the main screen
        // started, not by anything shown inside the tab.
        assertEquals(UpgradeScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
