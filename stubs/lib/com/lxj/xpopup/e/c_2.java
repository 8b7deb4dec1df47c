// Stand-in for XPopup (com.lxj.xpopup) OnConfirmListener, short-named: a is called on confirm.
package com.lxj.xpopup.e;

public interface c_2 {
    void a();
}
