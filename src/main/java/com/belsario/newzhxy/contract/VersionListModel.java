/*
 * Model contract for version history: given a code and lastId, it emits a BaseResponse wrapping a
 * List of ZfVersionInfo.
 */
package com.belsario.newzhxy.contract;

import com.jess.arms.mvp.IModel;
import com.belsario.newzhxy.mvp.model.entity.BaseResponse;
import com.belsario.newzhxy.mvp.model.entity.ZfVersionInfo;

import io.reactivex.Observable;

import java.util.List;

public interface VersionListModel extends IModel {
    Observable<BaseResponse<List<ZfVersionInfo>>> fetchVersionList(String code,String lastId);
}
