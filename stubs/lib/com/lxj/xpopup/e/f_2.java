// Stand-in for XPopup (com.lxj.xpopup) XPopupCallback, short-named: a created, b shown, onDismiss.
package com.lxj.xpopup.e;

public interface f_2 {
    void a();

    void b();

    void onDismiss();
}
