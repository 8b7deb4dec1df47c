// Stand-in for XPopup (com.lxj.xpopup) OnCancelListener: onCancel is called on cancel.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
