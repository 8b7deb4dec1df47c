// Stand-in for XPopup (com.lxj.xpopup) XPopupCallback: onCreated, onShow, onDismiss.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void onShow();

    void onDismiss();
}
