/*
 * Fetches version info for an appId from AppApi, always sending "Android" as the platform. The
 * Observable is returned as it comes.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.belsario.newzhxy.contract.VersionModel;
import com.belsario.newzhxy.mvp.model.entity.BaseResponse;
import com.belsario.newzhxy.mvp.model.entity.ZfVersionInfo;
import com.belsario.newzhxy.mvp.model.api.service.AppApi;

import io.reactivex.Observable;

public class VersionCheckModel extends BaseModel implements VersionModel {
    /**
     * VersionCheckModelMembersInjector sets these once the constructor has run.
     */
    Gson gson;
    Application application;

    public VersionCheckModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<ZfVersionInfo>> fetchVersionInfo(String appId) {
        // This is the same request HomeModel.fetchVersionInfo makes, under the VersionModel
        // contract.
        return mRepositoryManager.obtainRetrofitService(AppApi.class).getVersionInfo(appId,"Android");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
