/*
 * Loads the schools for a given cid. It passes the cid to the AppApi Retrofit service and returns
 * that service's Observable of a SchoolEntity list without changing it.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.belsario.newzhxy.contract.SchoolModel;
import com.belsario.newzhxy.mvp.model.entity.BaseResponse;
import com.belsario.newzhxy.mvp.model.entity.SchoolEntity;
import com.belsario.newzhxy.mvp.model.api.service.AppApi;

import io.reactivex.Observable;

import java.util.List;

/**
 * ================================================
 * 选择学校服务
 * <p>
 * * @Model层
 * <p>
 * ================================================
 */
public class ChooseSchoolModel extends BaseModel implements SchoolModel {

    /**
     * ChooseSchoolModelMembersInjector sets these after the constructor returns, so they are null
     * during construction.
     */
    Gson gson;
    Application application;

    public ChooseSchoolModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);

    }
    @Override
    public Observable<BaseResponse<List<SchoolEntity>>> fetchSchools(String cid) {
        // No request is made here; the call runs only when the caller subscribes to the returned
        // Observable.
        return mRepositoryManager.obtainRetrofitService(AppApi.class).getSchoolList(cid);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
