/*
 * Fetches one page of the city list for the city-choice screen. It hands the page index and page
 * size to the AppApi Retrofit service and returns that service's Observable unchanged.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.belsario.newzhxy.contract.CityModel;
import com.belsario.newzhxy.mvp.model.entity.BaseResponse;
import com.belsario.newzhxy.mvp.model.entity.CityInfo;
import com.belsario.newzhxy.mvp.model.api.service.AppApi;

import io.reactivex.Observable;

/**
 * ================================================
 * * 选择城市服务
 * *
 * * @Model层
 * *
 * ================================================
 */
public class ChooseCityModel extends BaseModel implements CityModel {
    /**
     * ChooseCityModelMembersInjector sets both fields after the constructor returns, so they are
     * null during construction. They have package access so that injector can write them.
     */
    Gson gson;
    Application application;

    public ChooseCityModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<CityInfo>> fetchCities(int pageIndex, int pageSize) {
      // No request is made here; the call runs only when the returned Observable is subscribed.
      return mRepositoryManager.obtainRetrofitService(AppApi.class).getCityList(pageIndex,pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
