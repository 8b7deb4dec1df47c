// Stand-in for XPopup (com.lxj.xpopup) OnConfirmListener: onConfirm is called on confirm.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
