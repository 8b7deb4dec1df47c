package com.belsario.newzhxy.utils.imp;

/** A row of a list was tapped. */
public interface ItemCommonClickListener {
    void onItemCommonClick(int position);
}
