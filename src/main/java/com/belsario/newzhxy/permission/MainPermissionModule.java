package com.belsario.newzhxy.permission;

import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newzhxy.contract.MainView;

public abstract class MainPermissionModule {
    static RxPermissions providePermissions(MainView view){
        // The result must be a FragmentActivity or the cast throws.
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
