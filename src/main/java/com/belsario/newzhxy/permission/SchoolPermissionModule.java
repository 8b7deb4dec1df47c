/*
 * Creates RxPermissions from the school list view's Activity, which must be a FragmentActivity or
 * the cast throws.
 */
package com.belsario.newzhxy.permission;

import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newzhxy.contract.SchoolListView;

public abstract class SchoolPermissionModule {
    static RxPermissions providePermissions(SchoolListView view){
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
