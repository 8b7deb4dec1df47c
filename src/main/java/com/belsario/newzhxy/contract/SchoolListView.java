/*
 * View contract for the school list: it receives the schools or a message, and supplies the
 * Activity that SchoolPermissionModule casts.
 */
package com.belsario.newzhxy.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;
import com.belsario.newzhxy.mvp.model.entity.SchoolEntity;

import java.util.List;

public interface SchoolListView extends IView {
    void showSchools(List<SchoolEntity> schools);
    void showMessage(String msg);
    Activity getActivity();
}
