// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh) RefreshLayout, short-named: the layout
// being refreshed, told when the refresh is done.
package com.scwang.smartrefresh.layout.a;

public interface i {
    void finishRefresh();
}
