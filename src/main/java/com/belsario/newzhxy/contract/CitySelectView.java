/*
 * View side of the city lookup: receives CityInfo or an error text, and supplies its Activity for
 * permissions.
 */
package com.belsario.newzhxy.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;
import com.belsario.newzhxy.mvp.model.entity.CityInfo;

public interface CitySelectView extends IView {
    void showCity(CityInfo cityInfo);
    Activity getActivity();
    void showError(String msg);
}
