/*
 * Gives SectionScreenTab the More-specific parts: layout, detail container, title and MoreScreen's
 * titles and icons. The class also maps tags onto entries and gives only the phone numbers screen
 * a fragment tag. Activity results are handed on to every child fragment because the request code
 * alone cannot tell which child asked.
 */
package com.hp.pregnancy.lite_tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.hp.pregnancy.R;
import com.hp.pregnancy.lite.more.MoreScreen;

import java.util.List;

/**
 * Tablet root of the More tab (SectionScreenTab): MoreScreen's entries, the chosen one in
 * R.id.detailFragmentMore.
 */
public class MoreScreenTab extends SectionScreenTab {

    /** Positions of the entries of MoreScreen. */
    private static final int PHONE_NUMBERS = 0, BABY_NAMES = 1, SHOPPING = 2, HOSPITAL_BAG = 3, CONTRACTIONS = 4;

    public MoreScreenTab() {
        // MoreScreen's titles and icons are passed in, so their order must match the position
        // constants above.
        super(R.layout.more_screen_tab, R.id.detailFragmentMore, R.string.more_title, "More", MoreScreen.ENTRY_TITLES, MoreScreen.ENTRY_ICONS);
    }

    @Override
    Fragment newScreen(int position) {
        return MoreScreen.newScreen(position);
    }

    /** The phone numbers screen looks itself up under its tag (for the contact import). */
    @Override
    String childTag(int position) {
        // Every other position gets no tag.
        return position == PHONE_NUMBERS ? MoreScreen.PHONE_SCREEN_TAG : null;
    }

    /**
     * Opens the screen a "screen_tag" names.
     */
    @Override
    void openTaggedScreen(String tag, Bundle args) {
        switch (tag) {
            case "baby_names":
                showChild(BABY_NAMES, MoreScreen.newScreen(BABY_NAMES), args);
                break;
            case "shopping":
                showChild(SHOPPING, MoreScreen.newScreen(SHOPPING), args);
                break;
            case "hospital_bag":
                showChild(HOSPITAL_BAG, MoreScreen.newScreen(HOSPITAL_BAG), args);
                break;
            case "Contractions":
                showChild(CONTRACTIONS, MoreScreen.newScreen(CONTRACTIONS), args);
                break;
            default:
                // Any other tag opens the first entry, phone numbers, and drops args.
                openEntry(PHONE_NUMBERS);
                break;
        }
    }

    /**
     * Hands a result on to every child, as the Baby tab does: this fragment cannot tell which
     * child asked for it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then each child gets it.
        super.onActivityResult(requestCode, resultCode, data);
        // The list can be null, and it can hold null entries, so both are skipped.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fg : fragments) {
                if (fg != null) {
                    fg.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
