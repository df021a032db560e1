/*
 * Callbacks through which a drag-and-swipe helper tells the list adapter to move, dismiss or
 * delete the row at an adapter position.
 */
package com.hp.pregnancy.util.dragdrop_utils;

/**
 * A list that SimpleItemTouchHelperCallback can reorder (drag) and swipe to delete.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onItemDelete(int position);
}
