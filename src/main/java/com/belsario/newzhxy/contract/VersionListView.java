/*
 * View contract for the version history: it shows a list, an empty state or a message.
 */
package com.belsario.newzhxy.contract;

import com.jess.arms.mvp.IView;
import com.belsario.newzhxy.mvp.model.entity.ZfVersionInfo;

import java.util.List;

public interface VersionListView extends IView{
    void showVersionList(List<ZfVersionInfo> versions);
    void showEmpty();
    void showMessage(String msg);
}
