/*
 * Routes each presenter callback to one of the screen's own methods by default, so
 * HomeEditActivity implements only the screen-named methods. The three error paths differ: a login
 * error goes to showHint, a delete error to showTip and an update error to showToast.
 */
package com.belsario.newzhxy.contract.view;

import com.belsario.newzhxy.mvp.model.entity.SaveEntity;

/**
 * HomeEditActivity's view, under the screen's names, joined to the presenter's
 * (base.contract.HomeEditView).
 */
public interface HomeEditView extends com.belsario.newzhxy.base.contract.HomeEditView {
    void loginWithMode(int mode);

    void onTokenReceived(String accessToken);

    void onSaveNavigate(SaveEntity entity);

    void onResetSaveResult(SaveEntity entity);

    void showToast(String msg);

    void showTip(String tip);

    void showHint(String msg);

    @Override
    default void onLoginSuccess(String accessToken) {
        onTokenReceived(accessToken);
    }

    @Override
    default void onLoginError(String message) {
        showHint(message);
    }

    @Override
    default void onSaveSuccess(int mode) {
        // Passes the mode unchanged, so the screen knows which action to repeat after logging in
        // again.
        loginWithMode(mode);
    }

    @Override
    default void onDeleteResult(SaveEntity entity) {
        onResetSaveResult(entity);
    }

    @Override
    default void onDeleteError(String message) {
        showTip(message);
    }

    /**
     * A successful save leads to onSaveNavigate, while a successful reset leads to
     * onResetSaveResult.
     */
    @Override
    default void onUpdateResult(SaveEntity entity) {
        onSaveNavigate(entity);
    }

    @Override
    default void onUpdateError(String message) {
        showToast(message);
    }
}
