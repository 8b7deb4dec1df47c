/*
 * Calls on the app's own server. None of these calls carries a Domain-Name header, so all go to
 * the base URL. Most answers come in a BaseResponse envelope.
 */
package com.belsario.newzhxy.mvp.model.api.service;

import com.belsario.newzhxy.mvp.model.entity.BaseResponse;
import com.belsario.newzhxy.mvp.model.entity.CityInfo;
import com.belsario.newzhxy.mvp.model.entity.SchoolEntity;
import com.belsario.newzhxy.mvp.model.entity.ZfVersionInfo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app's own server (the first base URL): cities, their schools, a school's details and the
 * app's versions.
 */
public interface AppApi {
    @GET("app/cityList")
    Observable<BaseResponse<CityInfo>> getCityList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("app/schoolList")
    Observable<BaseResponse<List<SchoolEntity>>> getSchoolList(@Query("cityId") String cityId);

    /**
     * Unlike the other calls, this one returns a SchoolEntity with no envelope.
     */
    @GET("app/schoolInfo")
    Observable<SchoolEntity> getSchoolInfo(@Query("schoolId") String schoolId);

    /**
     * versionInfo gives one version in the envelope, and versionList below gives a list, for the
     * same appId and type.
     */
    @GET("app/versionInfo")
    Observable<BaseResponse<ZfVersionInfo>> getVersionInfo(@Query("appId") String appId, @Query("type") String type);

    @GET("app/versionList")
    Observable<BaseResponse<List<ZfVersionInfo>>> getVersionList(@Query("appId") String appId, @Query("type") String type);
}
