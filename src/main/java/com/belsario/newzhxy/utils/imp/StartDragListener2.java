package com.belsario.newzhxy.utils.imp;

import android.support.v7.widget.RecyclerView;

/** The second list's twin of StartDragListener. */
public interface StartDragListener2 {
    void onStartDrag2(RecyclerView.ViewHolder viewHolder);
}
