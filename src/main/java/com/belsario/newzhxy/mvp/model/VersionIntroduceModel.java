/*
 * Fetches a list of version records for an appId and a type from AppApi for the
 * version-introduction screen. It returns the Observable unchanged.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.belsario.newzhxy.contract.VersionListModel;
import com.belsario.newzhxy.mvp.model.entity.BaseResponse;
import com.belsario.newzhxy.mvp.model.entity.ZfVersionInfo;
import com.belsario.newzhxy.mvp.model.api.service.AppApi;

import io.reactivex.Observable;

import java.util.List;

/**
 * ================================================
 * 版本介绍 服务
 * * @Model层
 *
 * ================================================
 */
public class VersionIntroduceModel extends BaseModel implements VersionListModel {
    /**
     * VersionIntroduceModelMembersInjector sets both fields after construction.
     */
    Gson gson;
    Application application;

    public VersionIntroduceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<BaseResponse<List<ZfVersionInfo>>> fetchVersionList(String appId, String type) {
        // Unlike fetchVersionInfo, where the platform is fixed to "Android", here the caller
        // supplies type and it is forwarded as given.
        return mRepositoryManager.obtainRetrofitService(AppApi.class).getVersionList(appId,type);
    }
}
