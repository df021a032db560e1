/*
 * Adapts ItemTouchHelper gestures to an ItemTouchHelperAdapter: drags become onItemMove calls, and
 * swipes become onItemDismiss plus, for left or right swipes, onItemDelete. Grid layouts get drag
 * in four directions and no swipe, while other layouts get vertical drag and horizontal swipe.
 * Both gestures can be switched off at runtime through the two setters. While a row is swiped, a
 * nine-patch delete background is painted into the strip the row has vacated, and clearView
 * restores full opacity and tells the holder to leave its active state. Moves, swipes and drawing
 * are handled only for holders implementing ItemTouchHelperViewHolder.
 */
package com.hp.pregnancy.util.dragdrop_utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.util.LogUtils;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Receives the move, dismiss and delete events; supplied once in the constructor.
     */
    private final ItemTouchHelperAdapter mAdapter;
    private Paint p = new Paint();
    private long mLastClickTime = 0;
    private boolean longPressDragEnabled = true;
    /**
     * Returned from isItemViewSwipeEnabled; true by default and changed through setSwipeEnabled.
     */
    private boolean enable = true;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }
    /**
     * Read back through isLongPressDragEnabled each time ItemTouchHelper asks, so it can be
     * toggled while the helper is attached.
     */
    public void setLongPressDragEnabled(boolean enabled) {
        this.longPressDragEnabled=enabled;
    }
    public void setSwipeEnabled(boolean enabled) {
        this.enable=enabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }
@Override
    public boolean isItemViewSwipeEnabled() {
        return enable;
    }
    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        // In a GridLayoutManager an item can be dragged to any neighbouring cell but not swiped;
        // in a list it drags up or down and swipes either way, with START and END covering
        // right-to-left layouts.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                    | ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Both ends must implement ItemTouchHelperViewHolder; returning false refuses the move,
        // and otherwise the adapter's answer decides.
        if (source instanceof ItemTouchHelperViewHolder && target instanceof ItemTouchHelperViewHolder) {
            return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return false;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // Dismiss is reported for every swipe direction; the position is read again afterwards
            // and passed to onItemDelete only for LEFT or RIGHT.
            mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
            final int position = viewHolder.getAdapterPosition();
            if(direction == ItemTouchHelper.LEFT || direction == ItemTouchHelper.RIGHT) {
                mAdapter.onItemDelete(position);
            }
        }

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // while swiping, draw the delete background in the area uncovered by the item
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {


                // Positive dX means a swipe to the right: with left 0 and dX 120 the background
                // spans x 0 to 120, the gap opened on the left.
                if (dX > 0) {
                    NinePatchDrawable dragDrawable = (NinePatchDrawable) ContextCompat.getDrawable(PregnancyAppDelegate.getInstance(),R.drawable.delete_background_right);
                    View itemView = viewHolder.itemView;
                    int right = (int) (itemView.getLeft() +dX );
                    Rect bgRect = new Rect(itemView.getLeft(), itemView.getTop(), right, itemView.getBottom());
                    dragDrawable.setBounds(bgRect);
                    dragDrawable.draw(c);

                } else {
                    // Negative dX: with right 1080 and dX -80 the background spans x 1000 to 1080.
                    // A dX of zero also lands here and gives an empty rectangle.
                    NinePatchDrawable dragDrawable = (NinePatchDrawable) ContextCompat.getDrawable(PregnancyAppDelegate.getInstance(),R.drawable.delete_background);
                    View itemView = viewHolder.itemView;
                    int left = (int) (itemView.getRight() +dX );
                    Rect bgRect = new Rect(left, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                    dragDrawable.setBounds(bgRect);
                    dragDrawable.draw(c);
                }
                // The background is drawn before super so the translated row is painted on top of
                // it.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState,  isCurrentlyActive);
            } else {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }


        }


    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets alpha in case the gesture changed it, so the recycled view is fully opaque.
        viewHolder.itemView.setAlpha(ALPHA_FULL);
        LogUtils.d("clearView", "" + viewHolder.getAdapterPosition());
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // tell the view holder it's time to restore the idle state
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }


    /**
     * Opacity value 1.0 used to reset item views in clearView.
     */
    public static final float ALPHA_FULL = 1.0f;
}
