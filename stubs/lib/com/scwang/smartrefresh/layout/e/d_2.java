// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh) OnRefreshListener, short-named: I is called
// when the user pulls to refresh.
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.a.i;

public interface d_2 {
    void I(i layout);
}
