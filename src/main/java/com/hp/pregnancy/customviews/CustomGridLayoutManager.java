package com.hp.pregnancy.customviews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * Vertical, non-reversed list layout whose vertical scrolling depends on the purchase state.
 */
public class CustomGridLayoutManager extends LinearLayoutManager {

    public CustomGridLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Checked whenever the RecyclerView asks, so a purchase takes effect without a new layout
     * manager.
     */
    @Override
    public boolean canScrollVertically() {
        //Allow recycler view to scroll only if user has purchased the app, else user will not be able to scroll.
        if (PregnancyAppUtils.isAppPurchased())
            return true;
        else
            return false;
    }

}
