/*
 * Walks the More section's shopping list on a phone through the MoreApp helpers: the category list
 * fragment, one category's items, the share mail, the AddShoppingItemScreen activity for an own
 * item, a delete with undo, and back to the categories. Row state is read from RecyclerView
 * holders and counts from PregnancyAppDataManager, which read the same stored data. The steps
 * depend on each other: the to-buy count and the badge at the end come from the marks, the added
 * item and the delete made earlier.
 */
package com.hp.pregnancy.lite.more;

import static com.hp.pregnancy.lite.more.MoreApp.SHOPPING;
import static com.hp.pregnancy.lite.more.MoreApp.click;
import static com.hp.pregnancy.lite.more.MoreApp.clickRow;
import static com.hp.pregnancy.lite.more.MoreApp.idle;
import static com.hp.pregnancy.lite.more.MoreApp.openEntry;
import static com.hp.pregnancy.lite.more.MoreApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.more.shopping.AddShoppingItemScreen;
import com.hp.pregnancy.lite.more.shopping.ShoppingCategoryListScreen;
import com.hp.pregnancy.lite.more.shopping.ShoppingCategoryScreen;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * On a phone: the categories with their counts, a category's items marked to buy and got,
 * the list shared by e-mail, an own item added, ticked (it stays the user's own, so it can still
 * be swiped away), deleted, brought back and deleted for good.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PregnancyAppDelegate.class)
public class ShoppingListTest {

    /** Row of the "travel" category (after the banner). */
    private static final int TRAVEL = 10;

    /**
     * findViewHolderForAdapterPosition gives null for rows that are not laid out, so callers
     * scroll to TRAVEL and idle first.
     */
    private static View badge(RecyclerView categories) {
        return categories.findViewHolderForAdapterPosition(TRAVEL).itemView.findViewById(R.id.shareBadgeImg);
    }

    /**
     * Clicks the row's target, then compares the icon's drawable with the expected resource
     * through their constant states, which the same resource shares; the idle lets any rebind
     * settle before the next click.
     */
    private static void assertMark(RecyclerView items, int position, int target, int icon, int expected) {
        View row = items.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(target).performClick();
        assertEquals(ContextCompat.getDrawable(row.getContext(), expected).getConstantState(),
                ((ImageView) row.findViewById(icon)).getDrawable().getConstantState());
        idle();
    }

    @Test
    public void keepAShoppingList() throws Exception {
        LandingScreenPhoneActivity main = MoreApp.launch();
        PregnancyAppDataManager data = PregnancyAppDataManager.getSingleInstance(main);
        ShoppingCategoryScreen categoryScreen = (ShoppingCategoryScreen) openEntry(main, SHOPPING);
        RecyclerView categories = (RecyclerView) categoryScreen.getView().findViewById(R.id.shoppingCategoryList);
        // Twelve adapter rows, the banner among them.
        assertEquals(12, categories.getAdapter().getItemCount());
        categories.scrollToPosition(TRAVEL);
        idle();
        // Nothing in travel is marked to buy yet, so its badge is hidden.
        assertEquals(View.INVISIBLE, badge(categories).getVisibility());

        clickRow(categories, TRAVEL, R.id.mainLayout);
        ShoppingCategoryListScreen screen = (ShoppingCategoryListScreen) shown(main);
        View view = screen.getView();
        assertEquals(main.getString(R.string.travel), ((TextView) view.findViewById(R.id.headingTitle)).getText().toString());
        RecyclerView items = (RecyclerView) view.findViewById(R.id.categoryList);
        // Three rows: position 0 is the header with the share layout, positions 1 and 2 are the
        // category's stock items.
        assertEquals(3, items.getAdapter().getItemCount());
        // The tapped row's icon shows the new mark at once; marked twice, it is unmarked.
        assertMark(items, 1, R.id.to_buy_parent, R.id.toBuyImg, R.drawable.tobuy_selected);
        assertMark(items, 1, R.id.to_buy_parent, R.id.toBuyImg, R.drawable.others_icon);
        assertMark(items, 1, R.id.to_buy_parent, R.id.toBuyImg, R.drawable.tobuy_selected);
        assertMark(items, 2, R.id.got_it_parent, R.id.gotItImg, R.drawable.round_check);
        // Item 1 ends marked to buy and item 2 got, so the category counts 1.
        assertEquals(1, data.getCountOfListForCategory("travel"));

        // The header row's share builds a mail whose body lists only the item marked to buy.
        clickRow(items, 0, R.id.shareLayout);
        Intent mail = MoreApp.sharedMail();
        assertEquals(main.getString(R.string.itemsToBuy, main.getString(R.string.travel)), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Travel\n- Car seat", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());

        // An own item, typed on the add screen.
        click(view.findViewById(R.id.iv_right));
        // The add screen is started with the category's database name; the test builds it from
        // that intent, types the text, sends IME done and saves.
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals("travel", add.getStringExtra("DbCategory"));
        ActivityController<AddShoppingItemScreen> adding = Robolectric.buildActivity(AddShoppingItemScreen.class, add).setup();
        EditText text = (EditText) adding.get().findViewById(R.id.itemText);
        text.setText("Sun shade");
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(adding.get().findViewById(R.id.iv_right));
        assertTrue(adding.get().isFinishing());
        // After the cover and return the list shows four rows, and the new item raises the
        // category's count from 1 to 2.
        MoreApp.coverAndReturn();
        assertEquals(4, items.getAdapter().getItemCount());
        assertEquals(2, data.getCountOfListForCategory("travel"));

        // Ticked as got, it is still the user's own and can be swiped away.
        int own = 3;
        // The own item sits at position 3, after the header and the two stock items.
        assertEquals("Sun shade", ((TextView) items.findViewHolderForAdapterPosition(own).itemView.findViewById(R.id.detailText)).getText().toString());
        clickRow(items, own, R.id.got_it_parent);
        // The holder at that position is checked to still be an ItemTouchHelperViewHolder after
        // the tick, which is what the swipe needs.
        assertTrue(items.findViewHolderForAdapterPosition(own) instanceof ItemTouchHelperViewHolder);

        // Delete drops the list to 3 rows, the snackbar action brings back 4, and the second
        // delete is written once five seconds let the snackbar run out, leaving the two stock
        // items stored.
        screen.onItemDelete(own);
        idle();
        assertEquals(3, items.getAdapter().getItemCount());
        click(view.findViewById(R.id.snackbar_action));
        assertEquals(4, items.getAdapter().getItemCount());
        screen.onItemDelete(own);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, data.getAllShoppingData("travel").size());

        // The category fragment is shown anew, so its RecyclerView is looked up again before
        // scrolling to TRAVEL.
        main.onBackPressed();
        idle();
        categories = (RecyclerView) shown(main).getView().findViewById(R.id.shoppingCategoryList);
        categories.scrollToPosition(TRAVEL);
        idle();
        assertEquals(View.VISIBLE, badge(categories).getVisibility());
        // The badge shows the to-buy count: 2 after the add, less the deleted own item, is 1.
        assertEquals("1", ((TextView) badge(categories)).getText().toString());
    }
}
