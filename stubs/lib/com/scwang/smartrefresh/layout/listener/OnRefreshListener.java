// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh) OnRefreshListener: onRefresh is called
// when the user pulls to refresh.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout layout);
}
