/*
 * Builds RxPermissions from the view's Activity; the cast throws ClassCastException unless
 * getActivity returns a FragmentActivity.
 */
package com.belsario.newzhxy.permission;

import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newzhxy.contract.CitySelectView;

/**
 * 提供RxPermissions实例
 *
 */
public abstract class CityPermissionModule {
    static RxPermissions providePermissions(CitySelectView view){
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
