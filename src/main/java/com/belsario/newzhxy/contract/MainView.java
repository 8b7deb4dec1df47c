package com.belsario.newzhxy.contract;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jess.arms.mvp.IView;
import com.belsario.newzhxy.mvp.model.entity.ZfVersionInfo;

public interface MainView extends IView {
    /**
     * Must be a FragmentActivity, because MainPermissionModule casts it to build RxPermissions.
     */
    Activity getActivity2();
    void showAccessToken(String token,String accessSecret);
    void showVersionInfo(ZfVersionInfo versionInfo);
    void showUpdateDialog();
    void dismissDialog();
    void showMessage(String msg);
    void showError(Throwable throwable);
    /**
     * Gives the view's own RxPermissions, apart from the one MainPermissionFactory builds.
     */
    RxPermissions getPermissions();
    void goToLogin();
    void goToHome();
}
