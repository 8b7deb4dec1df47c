// Stand-in for MVPArms (com.jess.arms): the view side of a screen. B/q/E are the short names that
// screens override in place of showLoading/hideLoading/showMessage.
package com.jess.arms.mvp;

public interface IView {
    default void showLoading() {}

    default void hideLoading() {}

    default void B() {}

    default void q() {}

    default void E(String message) {}
}
