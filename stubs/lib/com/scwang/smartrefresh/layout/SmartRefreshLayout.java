// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), handing on to SwipeRefreshLayout: a pull
// calls the refresh listener, finishRefresh hides the spinner.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.e.d_2;

public class SmartRefreshLayout extends SwipeRefreshLayout implements i {
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(d_2 listener) {
        super.setOnRefreshListener(() -> listener.I(this));
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }
}
