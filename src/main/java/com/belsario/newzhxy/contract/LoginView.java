/*
 * View contract for the login screen: the presenter pushes school data, showGeTuiLogin results,
 * warnings, errors and messages into it, and passes the token and secret to saveCredentials.
 * getActivity feeds the FragmentActivity cast in LoginPermissionModule.
 */
package com.belsario.newzhxy.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;
import com.belsario.newzhxy.mvp.model.entity.GeTuiLoginEntity;
import com.belsario.newzhxy.mvp.model.entity.SchoolEntity;

public interface LoginView extends IView{
    Activity getActivity();
    void showWarning(String msg);
    void showError(Throwable throwable);
    void showSchool(SchoolEntity school);
    void showGeTuiLogin(GeTuiLoginEntity login);
    void showMessage(String msg);
    /** Tells the user (a failed login). */
    void showMessage3(String msg);
    void saveCredentials(String token, String secret);
}
