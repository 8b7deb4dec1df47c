package com.belsario.newzhxy.utils.imp;

/** A choice of the page menu (CustomPartShadowPopupView): 1 add to the launcher, 2 share, 3 collect. */
public interface PopWinClickCallback {
    void setOnClickListener(int id);
}
