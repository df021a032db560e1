/*
 * A NestedScrollView whose scroll direction drives the tab bar of its LandingScreenPhoneActivity.
 * Each constructor registers the anonymous listener, which slides the tab bar out on downward
 * scrolling and in on upward scrolling. The listener also forwards every scroll change to an
 * optional IScrollNotifier. Touch handling can be switched off so the view neither intercepts nor
 * consumes touches.
 */
package com.hp.pregnancy.customviews;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.util.IScrollNotifier;

public class HidingScrollableView extends NestedScrollView {
    private boolean enableScrolling = true;

    private Context mContext;


    public HidingScrollableView(Context context) {
        super(context);
        mContext = context;

        setScrollListener();
    }

    public HidingScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        setScrollListener();
    }

    public HidingScrollableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        setScrollListener();
    }

    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    /**
     * Passes the notifier to the listener that the constructors registered, so it can be set at
     * any time after construction.
     */
    public void setScrollViewListener(IScrollNotifier scrollViewListener) {
        hidingScrollableViewListener.setScrollViewListener(scrollViewListener);
    }

    /**
     * Field initialisers run right after the super call, so this listener exists before
     * setScrollListener registers it. Both casts require mContext to be a
     * LandingScreenPhoneActivity; otherwise the first change of direction throws
     * ClassCastException.
     */
    HidingScrollableViewListener hidingScrollableViewListener = new HidingScrollableViewListener() {
        @Override
        public void onShow() {
            ((LandingScreenPhoneActivity) mContext).slideInTabBar();
        }

        @Override
        public void onHide() {
            ((LandingScreenPhoneActivity) mContext).slideOutTabBar();
        }
    };

    private void setScrollListener() {
        setOnScrollChangeListener(hidingScrollableViewListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is disabled, returning false leaves touches to the children here and to
        // the parent in onTouchEvent.
        return isEnableScrolling() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isEnableScrolling() && super.onTouchEvent(ev);
    }
}
