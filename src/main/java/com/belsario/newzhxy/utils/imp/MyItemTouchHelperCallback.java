/*
 * ItemTouchHelper callback that allows vertical dragging only and hands each move to the listener.
 * The listener's return value tells ItemTouchHelper whether the move took place.
 */
package com.belsario.newzhxy.utils.imp;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/** Moves rows up and down by drag (started from a handle); the adapter moves the item. */
public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemTouchMoveListener moveListener;

    public MyItemTouchHelperCallback(ItemTouchMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so no swipe direction is enabled.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press doesn't start a drag, so each drag has to be started explicitly through
        // ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return moveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        moveListener.onItemRemove(viewHolder.getAdapterPosition());
    }
}
