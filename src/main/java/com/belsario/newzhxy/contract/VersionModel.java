/*
 * Model contract that fetches one ZfVersionInfo for a uid, wrapped in BaseResponse and delivered
 * as an Observable.
 */
package com.belsario.newzhxy.contract;

import com.jess.arms.mvp.IModel;
import com.belsario.newzhxy.mvp.model.entity.BaseResponse;
import com.belsario.newzhxy.mvp.model.entity.ZfVersionInfo;

import io.reactivex.Observable;

public interface VersionModel extends IModel {
    Observable<BaseResponse<ZfVersionInfo>> fetchVersionInfo(String uid);
}
