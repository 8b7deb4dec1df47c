package com.belsario.newzhxy.utils.imp;

import android.support.v7.widget.RecyclerView;

/** A row's handle was touched: start dragging it. */
public interface StartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
