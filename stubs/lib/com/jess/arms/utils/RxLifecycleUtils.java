// Stand-in for MVPArms (com.jess.arms): a stream bound to a view ends when the view's screen is
// destroyed, so no result reaches a closed screen.
package com.jess.arms.utils;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public final class RxLifecycleUtils {
    private RxLifecycleUtils() {}

    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        if (!(view instanceof BaseActivity)) {
            return upstream -> upstream;
        }
        Observable<Boolean> destroyed = ((BaseActivity<?>) view).destroyEvents();
        return upstream -> upstream.takeUntil(destroyed);
    }
}
