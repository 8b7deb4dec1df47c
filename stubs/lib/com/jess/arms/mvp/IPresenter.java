// Stand-in for MVPArms (com.jess.arms): what a screen's presenter is.
package com.jess.arms.mvp;

public interface IPresenter {
    void onDestroy();
}
