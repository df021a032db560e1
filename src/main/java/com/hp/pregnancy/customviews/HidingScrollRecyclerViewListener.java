/*
 * Turns RecyclerView scroll steps into hide and show callbacks. Vertical movement is summed only
 * in the direction that would flip the visible state, and the state flips once that sum passes 40
 * pixels, after which the sum restarts from zero.
 */
package com.hp.pregnancy.customviews;

import android.support.v7.widget.RecyclerView;

public abstract class HidingScrollRecyclerViewListener extends RecyclerView.OnScrollListener {

    private static final int HIDE_THRESHOLD = 40;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The check runs before dy is added. For example, three downward steps of 25 reach 50 and
        // trigger the hide on the third call.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            // The cast requires the listener to be attached to a HidingScrollRecyclerView. The
            // state flips here even when onHide is skipped.
            if(((HidingScrollRecyclerView)recyclerView).isScrollableHeightRatio()) {
                onHide();
            }
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }

        if ((controlsVisible && dy>0) || (!controlsVisible && dy<0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();
    public abstract void onShow();
}
