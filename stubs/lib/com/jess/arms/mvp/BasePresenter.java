// Stand-in for MVPArms (com.jess.arms): a presenter holds its model (mModel, short b) and its view
// (mRootView, short c).
package com.jess.arms.mvp;

public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected M mModel;
    protected V mRootView;
    protected M b;
    protected V c;

    public BasePresenter(M model, V rootView) {
        this.mModel = this.b = model;
        this.mRootView = this.c = rootView;
    }

    @Override
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
        mModel = b = null;
        mRootView = c = null;
    }
}
