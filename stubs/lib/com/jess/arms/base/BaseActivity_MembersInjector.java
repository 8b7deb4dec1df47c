// Stand-in for MVPArms (com.jess.arms): how a component hands a screen its presenter.
package com.jess.arms.base;

import com.jess.arms.mvp.IPresenter;

public final class BaseActivity_MembersInjector {
    private BaseActivity_MembersInjector() {}

    public static <P extends IPresenter> void injectMPresenter(BaseActivity<P> instance, P presenter) {
        instance.mPresenter = presenter;
    }
}
