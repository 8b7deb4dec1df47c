// Stand-in for MVPArms (com.jess.arms), the short-named BaseActivity: n, p and f are
// setupActivityComponent, initView and initData; e is the presenter, a the log tag.
package com.jess.arms.base;

import android.os.Bundle;

import com.jess.arms.a.a.a_2;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;

public abstract class b_2<P extends IPresenter> extends BaseActivity<P> {
    protected P e;
    protected final String a = TAG;

    @Override
    public final void setupActivityComponent(AppComponent appComponent) {
        n((a_2) appComponent);
        e = mPresenter;
    }

    @Override
    public final int initView(Bundle savedInstanceState) {
        return p(savedInstanceState);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        f(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        e = null;
    }

    public abstract void n(a_2 appComponent);

    public abstract int p(Bundle savedInstanceState);

    public abstract void f(Bundle savedInstanceState);
}
