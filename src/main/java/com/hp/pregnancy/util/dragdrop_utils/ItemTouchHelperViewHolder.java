/*
 * Callbacks a row's view holder gets when a drag or swipe on it starts and ends.
 */
package com.hp.pregnancy.util.dragdrop_utils;

/**
 * A row that can be dragged or swiped; told when it is picked up and let go.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
