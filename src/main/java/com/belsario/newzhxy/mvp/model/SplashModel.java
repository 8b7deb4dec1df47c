/*
 * Gives the splash screen a model with no network methods; it only passes onDestroy on to
 * BaseModel.
 */
package com.belsario.newzhxy.mvp.model;

import com.jess.arms.mvp.BaseModel;
import com.jess.arms.mvp.IModel;

/**
 * ================================================
 * 闪屏界面 服务
 * * @Model层
 *
 * ================================================
 */
public class SplashModel extends BaseModel implements IModel {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Protected, so only a subclass or code in this package can build one.
     */
    protected SplashModel() {
        // no repository manager is passed
        super(null);
    }
}
