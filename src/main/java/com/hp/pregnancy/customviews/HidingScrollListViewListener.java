/*
 * List view that reports scroll direction to an OnDetectScrollListener while still passing scroll
 * events to an ordinary OnScrollListener. Each constructor installs one internal listener on the
 * superclass, and setOnScrollListener is overridden to only store the caller's listener. On each
 * event the internal listener forwards to that stored listener first, then compares the first
 * visible row and its top offset with the previous event to call onUpScrolling or onDownScrolling.
 */
package com.hp.pregnancy.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.hp.pregnancy.listeners.OnDetectScrollListener;

/**
 * {@link android.widget.ListView} work with {@link AbsListView.OnScrollListener}.
 */
public class HidingScrollListViewListener extends ListView {

    private AbsListView.OnScrollListener onScrollListener;
    private OnDetectScrollListener onDetectScrollListener;

    public HidingScrollListViewListener(Context context) {
        super(context);
        onCreate(context, null, null);
    }

    public HidingScrollListViewListener(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context, attrs, null);
    }

    public HidingScrollListViewListener(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onCreate(context, attrs, defStyle);
    }

    private void onCreate(final Context context, final AttributeSet attrs, final Integer defStyle) {
        setListeners();
    }

    private void setListeners() {
        // super is called because the overridden setOnScrollListener would only store the listener
        // instead of installing it.
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Previous top offset and first visible position; both start at 0 and are updated
            // after every detection.
            private int oldTop;
            private int oldFirstVisibleItem;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }

                if (onDetectScrollListener != null) {
                    // Passing the old position means only a change in the first child's top offset
                    // can signal a direction here.
                    onDetectedListScroll(view, oldFirstVisibleItem);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }

                if (onDetectScrollListener != null) {
                    onDetectedListScroll(view, firstVisibleItem);
                }
            }

            private void onDetectedListScroll(AbsListView absListView, int firstVisibleItem) {

                View view = absListView.getChildAt(0);
                // With no child attached, top is taken as 0.
                int top = (view == null) ? 0 : view.getTop();
                // Same first row: a larger top means content moved down, reported as scrolling up;
                // e.g. top -20 then -10 gives onUpScrolling, and an equal top reports nothing. A
                // different first row is decided by index alone.
                if (firstVisibleItem == oldFirstVisibleItem) {
                    if (top > oldTop) {
                        onDetectScrollListener.onUpScrolling();
                    } else if (top < oldTop) {
                        onDetectScrollListener.onDownScrolling();
                    }
                }else {
                    if (firstVisibleItem < oldFirstVisibleItem){
                        onDetectScrollListener.onUpScrolling();
                    }else {
                        onDetectScrollListener.onDownScrolling();
                    }
                }
                oldTop = top;
                oldFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // Replaces only the forwarded listener; the internal direction listener stays installed.
        this.onScrollListener = onScrollListener;
    }

    public void setOnDetectScrollListener(OnDetectScrollListener onDetectScrollListener) {
        this.onDetectScrollListener = onDetectScrollListener;
    }
}
