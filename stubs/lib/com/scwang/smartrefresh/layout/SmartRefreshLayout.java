// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), handing on to SwipeRefreshLayout: a pull
// calls the refresh listener, finishRefresh hides the spinner.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(() -> listener.onRefresh(this));
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }
}
