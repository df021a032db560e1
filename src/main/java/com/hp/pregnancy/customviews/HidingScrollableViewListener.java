/*
 * Reports direction changes of a NestedScrollView. The public hide flag makes onHide fire only on
 * the first downward step after a show, and onShow only on the first upward step after a hide.
 * Every change is then forwarded to the notifier if one is set.
 */
package com.hp.pregnancy.customviews;

import android.support.v4.widget.NestedScrollView;

import com.hp.pregnancy.util.IScrollNotifier;

public abstract class HidingScrollableViewListener implements NestedScrollView.OnScrollChangeListener {


    public boolean hide = false;

    private IScrollNotifier scrollViewListener;

    public void setScrollViewListener(IScrollNotifier scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > oldScrollY && !hide) {
            hide = true;
            onHide();
        } else if (scrollY < oldScrollY && hide) {
            hide = false;
            onShow();
        }

        if (scrollViewListener != null) {
            // The listener itself, not the scrolled view, is passed as the source.
            scrollViewListener.onScrollChanged(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }


    public abstract void onHide();

    public abstract void onShow();
}
