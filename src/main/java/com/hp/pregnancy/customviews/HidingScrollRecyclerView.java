/*
 * Recycler view that slides the host activity's tab bar out and in through a scroll listener
 * attached in every constructor, whose onHide and onShow callbacks call slideOutTabBar and
 * slideInTabBar. isScrollableHeightRatio compares the summed item heights with the parent height
 * plus the bottom bar, estimating from the first child when not every item has a child view.
 */
package com.hp.pregnancy.customviews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * This custom Recycler view was created to show/hide the tab bar based on recycle view scrolling.
 */
public class HidingScrollRecyclerView extends RecyclerView {
    /**
     * Must be a LandingScreenPhoneActivity, since the hide and show callbacks cast it to reach the
     * tab bar methods.
     */
    private Context mContext;
    /**
     * 85 dp converted with PregnancyAppUtils, added to the parent height in
     * isScrollableHeightRatio.
     */
    private int mBottomBarHeight = PregnancyAppUtils.dpToPx(85);

    public HidingScrollRecyclerView(Context context) {
        super(context);
        mContext=context;
        setScrollListener();
    }

    public HidingScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        setScrollListener();
    }

    public HidingScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
        setScrollListener();
    }

    private void setScrollListener() {
        addOnScrollListener(new HidingScrollRecyclerViewListener() {

            @Override
            public void onHide() {
                ((LandingScreenPhoneActivity) mContext).slideOutTabBar();
            }

            @Override
            public void onShow() {
                ((LandingScreenPhoneActivity) mContext).slideInTabBar();
            }
        });
    }

    /*
        Tells if the items are taller than the parent plus the bottom bar
     */
    public boolean isScrollableHeightRatio() {
        // getAdapter() is called outside the try, so an adapter must be set before this method
        // runs.
        int totalItems = getAdapter().getItemCount();
        int recViewHeight = 0;
        int bottomMargin = 0;
        int bottomView = 0;
        int i = 0;
        try {
            bottomMargin = mBottomBarHeight;
            recViewHeight = ((ViewGroup) getParent()).getHeight() + bottomMargin;
            // getChildAt returns null for an index with no attached child, and getHeight on it
            // throws, sending control to the catch with i at that index and bottomView holding the
            // heights summed so far.
            for (i = 0; i < totalItems; i++) {
                bottomView += getChildAt(i).getHeight();
            }
            if (bottomView > recViewHeight) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Estimate the remaining items from the first child's height
            int eatchHeight = getChildAt(0) == null ? 0 : getChildAt(0).getHeight();
            // Example: parent 1000 plus bar 85 gives 1085; 10 items with 4 attached children of
            // 200 sum to 800 before the throw at i = 4, so 800 + 6 * 200 = 2000 > 1085 returns
            // true.
            int totalHeight = bottomView + (totalItems - i) * eatchHeight;
            if (totalHeight <= recViewHeight) {
                return false;
            } else {
                return true;
            }
        }
    }
}
