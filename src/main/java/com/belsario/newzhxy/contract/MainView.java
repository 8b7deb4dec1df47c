package com.belsario.newzhxy.contract;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jess.arms.mvp.IView;
import com.belsario.newzhxy.mvp.model.entity.ZfVersionInfo;

public interface MainView extends IView {
    /**
     * Must be a FragmentActivity, because MainPermissionModule casts it to build RxPermissions.
     */
    Activity getActivity();
    void showAccessToken(String token,String accessSecret);
    void showVersionInfo(ZfVersionInfo versionInfo);
    void showUpdateDialog();
    default void dismissDialog() {}
    void showMessage(String msg);
    void showError(Throwable throwable);
    /**
     * Gives the view's own RxPermissions, apart from the one MainPermissionFactory builds.
     */
    RxPermissions getPermissions();
    default void goToLogin() {}
    default void goToHome() {}
    /** The token was refreshed: the session timer starts again. */
    void onRefreshSuccess();
    /** Log in again with the stored credentials (NewHomeActivity does it in dismissDialog). */
    default void reLogin() {
        dismissDialog();
    }
    default void showToast(String msg) {}
    default void showMessage2(String msg) {}
    default void showLoading2() {}
    default void closeView() {}
}
