/*
 * Static helpers that restyle a support-library BottomNavigationView and keep its checked item and
 * icons in step with a five-tab layout. Positions 0 to 4 stand for today, play, baby, me and more,
 * in that order, and several methods reach the item views through the bar's first child, cast to
 * BottomNavigationMenuView. A tab can be selected by position, by the type of the fragment on
 * screen, or read back as a menu item id. The fragment path checks the item first, then resets
 * every icon to its unselected drawable and sets only the chosen one to its selected drawable.
 */
package com.hp.pregnancy.Effects;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.lite.baby.BabyScreen;
import com.hp.pregnancy.lite.me.MeScreen;
import com.hp.pregnancy.lite.more.MoreScreen;
import com.hp.pregnancy.lite.play.BabyViewScreen;
import com.hp.pregnancy.lite.today.TodayScreen;
import com.hp.pregnancy.lite_tab.BabyScreenTab;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.lite_tab.MoreScreenTab;
import com.hp.pregnancy.util.LogUtils;

import java.lang.reflect.Field;
import java.util.Locale;

public class BottomNavigationViewHelper implements PregnancyAppConstants {


    /**
     * Writes false into the private mShiftingMode field of the menu view, then turns shifting off
     * on each item. If the field lookup or the write fails, the error is only logged and no item
     * is changed.
     */
    public static void removeShiftMode(BottomNavigationView view){
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            // The field is found by its name, so a menu view class without that field ends in
            // NoSuchFieldException.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            LogUtils.e("ERROR NO SUCH FIELD", "Unable to get shift mode field");
        } catch (IllegalAccessException e) {
            LogUtils.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode");
        }
    }

    /**
     * For each item, sizes the icon to 46dp square and gives both labels a light font in style 1,
     * which is Typeface.BOLD. A new Typeface is loaded from assets for every label of every item
     * on each call.
     */
    public static void increaseBottomNavigationIconSize(Context activityContext,BottomNavigationView navigation) {
            // this will set the size of the icon
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                // Unlike the labels below, the icon view is not null-checked, so each item must
                // contain a view with this id.
                View iconView = menuView.getChildAt(i).findViewById(R.id.icon);
                ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                DisplayMetrics displayMetrics = activityContext.getResources().getDisplayMetrics();
                // applyDimension scales 46dp by the screen density, and the cast drops any
                // fraction; at density 2.0 this gives 92.0 and so 92 pixels.
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46,
                        displayMetrics);
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46,
                        displayMetrics);
                iconView.setLayoutParams(layoutParams);

                // this will set the typeface of the small label
                TextView smallItemText = (TextView) menuView.getChildAt(i).findViewById(R.id.smallLabel);
                if (smallItemText != null) {
                    // Devices whose default language code is "ro" get RobotoLight; every other
                    // language gets HelveticaNeueLight.
                    if(Locale.getDefault().getLanguage().equalsIgnoreCase("ro"))
                        smallItemText.setTypeface(Typeface.createFromAsset(activityContext.getAssets(), "RobotoLight.ttf"),1);
                    else
                        smallItemText.setTypeface(Typeface.createFromAsset(activityContext.getAssets(), "HelveticaNeueLight.ttf"),1);
                }

                // this will set the typeface of the large label
                TextView largeItemText = (TextView) menuView.getChildAt(i).findViewById(R.id.largeLabel);
                if (largeItemText != null) {
                    if(Locale.getDefault().getLanguage().equalsIgnoreCase("ro"))
                        largeItemText.setTypeface(Typeface.createFromAsset(activityContext.getAssets(), "RobotoLight.ttf"),1);
                    else
                        largeItemText.setTypeface(Typeface.createFromAsset(activityContext.getAssets(), "HelveticaNeueLight.ttf"),1);
                }

            }

    }


    /**
     * Returns the menu item id of the first checked item, not its position, so the result is not a
     * valid index for setSelectedTab(bottomBar, index). Returns 0 when no item is checked.
     */
    public static int getSelectedTab(BottomNavigationView bottomBar){
        Menu menu = bottomBar.getMenu();
        for(int i=0;i<bottomBar.getMenu().size();i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.isChecked())
                return menuItem.getItemId();
        }
        return 0;
    }

    /**
     * Maps a position from 0 to 4 to the matching item id. Any other value selects nothing.
     */
    public static void setSelectedTab(BottomNavigationView bottomBar, int index){
        switch (index){
            case 0:
                bottomBar.setSelectedItemId(R.id.navigation_today); break;
            case 1:
                bottomBar.setSelectedItemId(R.id.navigation_play); break;
            case 2:
                bottomBar.setSelectedItemId(R.id.navigation_baby); break;
            case 3:
                bottomBar.setSelectedItemId(R.id.navigation_me); break;
           case 4:
                bottomBar.setSelectedItemId(R.id.navigation_more); break;
        }
    }

    /**
     * Only checks the item at this position and leaves the icons unchanged, unlike the
     * fragment-based overload.
     */
    public static void setSelectedTab(Menu menu, int index){
        MenuItem me = menu.getItem(index);
        me.setChecked(true);
    }

    /**
     * Picks the position from the fragment's type, and the phone and tab variants of the baby, me
     * and more screens share one position. A fragment that matches none of the types leaves the
     * bar unchanged.
     */
    public static void setSelectedTab(Context mContext, BottomNavigationView bottomBar, Fragment currentFragment){
        if(currentFragment instanceof TodayScreen) {
            bottomBar.getMenu().getItem(0).setChecked(true);
            setMenuIcon(mContext, 0, bottomBar);
        } else if(currentFragment instanceof BabyViewScreen) {
            bottomBar.getMenu().getItem(1).setChecked(true);
            setMenuIcon(mContext, 1, bottomBar);
        } else if (currentFragment instanceof BabyScreen || currentFragment instanceof BabyScreenTab) {
            bottomBar.getMenu().getItem(2).setChecked(true);
            setMenuIcon(mContext, 2, bottomBar);
        } else if (currentFragment instanceof MeScreen || currentFragment instanceof MeScreenTab) {
            bottomBar.getMenu().getItem(3).setChecked(true);
            setMenuIcon(mContext, 3, bottomBar);
        } else if (currentFragment instanceof MoreScreen || currentFragment instanceof MoreScreenTab){
            bottomBar.getMenu().getItem(4).setChecked(true);
            setMenuIcon(mContext, 4, bottomBar);
        }
    }


    /**
     * Returns the icon view of the item at position 3, the me tab.
     */
    public static View getTabMeView(BottomNavigationView bottomBar){
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomBar.getChildAt(0);
        return menuView.getChildAt(3).findViewById(R.id.icon);
    }

    /**
     * The order of these two calls matters: the reset overwrites all five icons, so calling it
     * second would also undo the selected icon.
     */
    public static void setMenuIcon(Context mContext, int menuTab, BottomNavigationView bottomBar) {
        unselectMenuIcon(mContext, bottomBar);
        selectMenuIcon(mContext, menuTab, bottomBar);
    }

    /**
     * Position 0 uses the resource-id overload of setIcon, while the others load the drawable
     * through the context. A position outside 0 to 4 matches no case, so after setMenuIcon every
     * icon stays unselected.
     */
    private static void selectMenuIcon(Context mContext, int menuTab, BottomNavigationView bottomBar) {
        Menu menu = bottomBar.getMenu();
        switch (menuTab){
            case 0: menu.getItem(0).setIcon(R.drawable.today_selected_btn_new); break;
            case 1: menu.getItem(1).setIcon(mContext.getResources().getDrawable(R.drawable.play_selected_btn_new)); break;
            case 2: menu.getItem(2).setIcon(mContext.getResources().getDrawable(R.drawable.baby_selected_btn_new)); break;
            case 3: menu.getItem(3).setIcon(mContext.getResources().getDrawable(R.drawable.me_selected_btn_new)); break;
            case 4: menu.getItem(4).setIcon(mContext.getResources().getDrawable(R.drawable.more_selected_btn_new)); break;
        }
    }

    /**
     * Addresses positions 0 through 4 directly, so the menu must hold at least five items.
     */
    private static void unselectMenuIcon(Context mContext, BottomNavigationView bottomBar) {
        Menu menu = bottomBar.getMenu();
        menu.getItem(0).setIcon(R.drawable.today_unselected_btn_new);
        menu.getItem(1).setIcon(mContext.getResources().getDrawable(R.drawable.play_unselected_btn_new));
        menu.getItem(2).setIcon(mContext.getResources().getDrawable(R.drawable.baby_unselected_btn_new));
        menu.getItem(3).setIcon(mContext.getResources().getDrawable(R.drawable.me_unselected_btn_new));
        menu.getItem(4).setIcon(mContext.getResources().getDrawable(R.drawable.more_unselected_btn_new));
    }
}
