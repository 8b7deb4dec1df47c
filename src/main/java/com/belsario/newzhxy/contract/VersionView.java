/*
 * View contract that receives a single ZfVersionInfo or a text message.
 */
package com.belsario.newzhxy.contract;

import com.jess.arms.mvp.IView;
import com.belsario.newzhxy.mvp.model.entity.ZfVersionInfo;

public interface VersionView extends IView {
    void showVersion(ZfVersionInfo version);
    void showMessage(String msg);
}
