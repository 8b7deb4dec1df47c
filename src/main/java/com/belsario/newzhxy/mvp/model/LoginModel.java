/*
 * Supplies the school-login flow's network calls. Login with a parameter map, GeTui login with a
 * token and cid, and user info go through the FaceService Retrofit service; school info comes from
 * AppApi. Every method returns the service's Observable without subscribing, so nothing is sent
 * until the caller subscribes.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.belsario.newzhxy.contract.SchoolLoginModel;
import com.belsario.newzhxy.mvp.model.entity.GeTuiLoginEntity;
import com.belsario.newzhxy.mvp.model.entity.ResponseAccessToken;
import com.belsario.newzhxy.mvp.model.entity.ResponseUser;
import com.belsario.newzhxy.mvp.model.entity.SchoolEntity;
import com.belsario.newzhxy.mvp.model.api.service.AppApi;
import com.belsario.newzhxy.mvp.model.api.service.FaceService;

import io.reactivex.Observable;

import java.util.Map;

/**
 * ================================================
 * 登录服务
 * * @Model层
 * ================================================
 */
public class LoginModel extends BaseModel implements SchoolLoginModel {
    /**
     * LoginModelMembersInjector sets both fields after the constructor returns.
     */
    Gson gson;
    Application application;

    public LoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);

    }

    @Override
    public Observable<ResponseAccessToken> loginByParams(Map<String, String> params) {
        // This is the same FaceService.login call that HomeModel makes; the map is passed through
        // unchanged.
        return mRepositoryManager.obtainRetrofitService(FaceService.class).login(params);
    }

    @Override
    public Observable<GeTuiLoginEntity> getGeTuiLogin(String access_token,String cid) {
        // Passes the access token and cid to FaceService.geTuiLogin in that order.
        return mRepositoryManager.obtainRetrofitService(FaceService.class).geTuiLogin(access_token,cid);
    }

    @Override
    public Observable<SchoolEntity> fetchSchoolInfo(String sid,boolean isFirstLoginApp) {
        // Only sid is passed to AppApi.getSchoolInfo.
        return mRepositoryManager.obtainRetrofitService(AppApi.class).getSchoolInfo(sid);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<ResponseUser> fetchUserInfo(String access_token,String openId) {
        return mRepositoryManager.obtainRetrofitService(FaceService.class).getUserInfo(access_token,openId);
    }
}
