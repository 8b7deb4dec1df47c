// Stand-in for MVPArms (com.jess.arms), the short name of RxLifecycleUtils: b(view) is bindToLifecycle.
package com.jess.arms.c;

import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.ObservableTransformer;

public final class f_2 {
    private f_2() {}

    public static <T> ObservableTransformer<T, T> b(IView view) {
        return RxLifecycleUtils.bindToLifecycle(view);
    }
}
