/*
 * Feeds SectionMenuScreen the More section's heading, the string "More" and two parallel arrays of
 * row titles and icons, then answers its per-row callbacks. entryScreen builds the fragment for a
 * tapped row through the static newScreen, and entryTag gives only the phone numbers row a
 * fragment tag. ENTRY_TITLES, ENTRY_ICONS and the switch in newScreen share one index. Adding,
 * removing or reordering an entry must change all three together.
 */
package com.hp.pregnancy.lite.more;

import android.support.v4.app.Fragment;

import com.hp.pregnancy.base.SectionMenuScreen;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.more.babynames.BabyNamesScreen;
import com.hp.pregnancy.lite.more.contraction.ContractionsScreen;
import com.hp.pregnancy.lite.more.hospitalbag.HospitalBagCategoryScreen;
import com.hp.pregnancy.lite.more.phone.PhoneScreen;
import com.hp.pregnancy.lite.more.shopping.ShoppingCategoryScreen;

/**
 * Phone root of the More tab: the list of the More section's screens (phone numbers, baby names,
 * shopping list, hospital bag, contractions). On tablets the tab is lite_tab.MoreScreenTab.
 */
public class MoreScreen extends SectionMenuScreen {

    /** Tag under which PhoneScreen expects to be added. */
    public static final String PHONE_SCREEN_TAG = "PhoneScreenTag";

    /** The entries, in list order: titles, icons and (in newScreen) the screens they open. */
    public static final int[] ENTRY_TITLES = {R.string.menu_phone_numbers, R.string.menu_baby_names, R.string.menu_shopping, R.string.menu_hospital_bag, R.string.menu_contractions};
    /**
     * Must keep the length and order of ENTRY_TITLES, because index i of both arrays describes row
     * i.
     */
    public static final int[] ENTRY_ICONS = {R.drawable.phone_icon_info_grey, R.drawable.baby_name_fav_icon_info_grey, R.drawable.shopping_icon_info_grey, R.drawable.hospitalbag_icon_info_grey, R.drawable.contraction_icon_info_grey};

    public MoreScreen() {
        super(R.string.more_title, "More", ENTRY_TITLES, ENTRY_ICONS);
    }

    /**
     * The screen of the entry at the given position.
     */
    public static Fragment newScreen(int position) {
        // Any position other than 0 to 3, in range or not, falls to default and opens
        // ContractionsScreen, so position 4 and position 7 both give the contractions screen.
        switch (position) {
            case 0:
                return new PhoneScreen();
            case 1:
                return new BabyNamesScreen();
            case 2:
                return new ShoppingCategoryScreen();
            case 3:
                return new HospitalBagCategoryScreen();
            default:
                return new ContractionsScreen();
        }
    }

    @Override
    protected Fragment entryScreen(int position) {
        return newScreen(position);
    }

    /** The phone numbers screen looks itself up under this tag (for the contact import). */
    @Override
    protected String entryTag(int position) {
        // Null for every other row means those screens are added without a tag.
        return position == 0 ? PHONE_SCREEN_TAG : null;
    }
}
