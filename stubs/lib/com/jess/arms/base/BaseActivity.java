// Stand-in for MVPArms (com.jess.arms): the base of the screens. onCreate hands the AppComponent to
// setupActivityComponent, sets the layout that initView gives (when not 0) and binds ButterKnife, then
// calls initData. onDestroy lets go of the presenter (its onDestroy, then null).
package com.jess.arms.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected P mPresenter;
    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.create();
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent appComponent = ((App) getApplication()).getAppComponent();
        appComponent.appManager().addActivity(this);
        setupActivityComponent(appComponent);
        int layoutId = initView(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed.onNext(true);
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        ((App) getApplication()).getAppComponent().appManager().removeActivity(this);
    }

    /** Emits once when the screen is destroyed; RxLifecycleUtils ends the bound streams on it. */
    public Observable<Boolean> destroyEvents() {
        return destroyed;
    }

    public abstract void setupActivityComponent(AppComponent appComponent);

    public abstract int initView(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);
}
