package com.belsario.newzhxy.base.contract;

import com.belsario.newzhxy.mvp.model.entity.SaveEntity;
import com.jess.arms.mvp.IView;

/**
 * What HomeEditPresenter tells its view. The screen's names for the same things are in
 * contract.view.HomeEditView.
 */
public interface HomeEditView extends IView {
    void onLoginSuccess(String accessToken);

    void onLoginError(String message);

    /** The token was refused ("99"): log in again and repeat the action of this mode (1 reset, 2 save). */
    void onSaveSuccess(int mode);

    void onDeleteResult(SaveEntity entity);

    void onDeleteError(String message);

    void onUpdateResult(SaveEntity entity);

    void onUpdateError(String message);
}
