/*
 * Hides and shows a bottom navigation bar in response to nested-scroll events. The behavior
 * accepts only vertical nested scrolls. On each pre-scroll it compares the scroll direction with
 * the shared visibility flag and animates the bar only when they disagree. The flag changes before
 * the animation starts, so further scroll steps in the same direction do nothing until the
 * direction reverses.
 */
package com.hp.pregnancy.Effects;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Slides the main screen's bottom bar down while the content scrolls up and back while it scrolls
 * down. Set on the bar in the activity's layout (app:layout_behavior).
 */
public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    /**
     * True while the bottom bar is on screen. Static, so screens can read it (they make their
     * snackbars taller while the bar covers the bottom of the content) and set it back to true
     * when they slide the bar in themselves.
     */
    public static boolean bottomVisbility = true;

    public BottomNavigationBehavior() {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child,
                                       View directTargetChild, View target, int axes, int type) {
        // Returning false for horizontal-only scrolls means onNestedPreScroll is never called for
        // them.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        // dy > 0: the content moves up, so the bar makes room; dy < 0: it comes back.
        if (dy > 0 && bottomVisbility) {
            slide(child, false);
        } else if (dy < 0 && !bottomVisbility) {
            slide(child, true);
        }
    }

    private void slide(BottomNavigationView child, boolean show) {
        bottomVisbility = show;
        // Cancelling first keeps a half-finished slide from fighting the new one. Translating by
        // the full height moves the bar just out of view, and 0 brings it back, over 200 ms.
        child.animate().cancel();
        child.animate().translationY(show ? 0 : child.getHeight()).setDuration(200);
    }
}
