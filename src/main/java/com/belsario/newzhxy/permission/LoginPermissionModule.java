/*
 * Wraps the login view's Activity in RxPermissions; the cast fails unless that Activity is a
 * FragmentActivity.
 */
package com.belsario.newzhxy.permission;

import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newzhxy.contract.LoginView;

public abstract class LoginPermissionModule {
    static RxPermissions providePermissions(LoginView view) {
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
