package com.belsario.newzhxy.utils.imp;

/** An adapter whose rows move by drag (MyItemTouchHelperCallback). */
public interface ItemTouchMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);

    boolean onItemRemove(int position);
}
