// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh) RefreshLayout: the layout being refreshed,
// told when the refresh is done.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();
}
