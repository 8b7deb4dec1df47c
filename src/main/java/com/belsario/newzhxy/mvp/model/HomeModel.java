/*
 * Supplies the home screen's network calls. Login with a parameter map, getting and refreshing
 * access tokens, and reading user info go through the FaceService Retrofit service; the version
 * check goes through AppApi. Each method only gets the service from the repository manager and
 * returns its Observable without subscribing, so callers chain and schedule the results
 * themselves.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.belsario.newzhxy.contract.LoginModel2;
import com.belsario.newzhxy.mvp.model.entity.BaseResponse;
import com.belsario.newzhxy.mvp.model.entity.ResponseAccessToken;
import com.belsario.newzhxy.mvp.model.entity.ResponseUser;
import com.belsario.newzhxy.mvp.model.entity.ZfVersionInfo;
import com.belsario.newzhxy.mvp.model.api.service.AppApi;
import com.belsario.newzhxy.mvp.model.api.service.FaceService;

import io.reactivex.Observable;

import java.util.Map;

/**
 * ================================================
 *  * @Model层
 * ================================================
 */
public class HomeModel extends BaseModel implements LoginModel2 {

    /**
     * HomeModelMembersInjector sets both fields after the constructor has run.
     */
    Gson gson;
    Application application;

    public HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);


    }

    @Override
    public Observable<ResponseAccessToken> loginByParams(Map<String, String> params) {
        // The map is passed through as given; FaceService.login decides which keys it needs.
        return mRepositoryManager.obtainRetrofitService(FaceService.class).login(params);
    }

    @Override
    public Observable<ResponseAccessToken> getAccessToken(String grant_type, String refresh_token) {
        return mRepositoryManager.obtainRetrofitService(FaceService.class).getAccessToken(grant_type,refresh_token);
    }

    @Override
    public Observable<ResponseUser> getUserInfo(String access_token,String openId) {
        return mRepositoryManager.obtainRetrofitService(FaceService.class).getUserInfo(access_token,openId);
    }

    @Override
    public Observable<ResponseAccessToken> refreshAccessToken(String grant_type, String refresh_token) {
        return mRepositoryManager.obtainRetrofitService(FaceService.class).refreshAccessToken(grant_type,refresh_token);
    }

    @Override
    public Observable<BaseResponse<ZfVersionInfo>> fetchVersionInfo(String appId) {
        // The platform argument is fixed to "Android", so callers pass only the appId.
        return mRepositoryManager.obtainRetrofitService(AppApi.class).getVersionInfo(appId,"Android");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
