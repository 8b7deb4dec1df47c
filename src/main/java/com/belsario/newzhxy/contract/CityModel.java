/*
 * Model side of the city lookup: fetchCities emits a BaseResponse wrapping CityInfo for the given
 * school and city values.
 */
package com.belsario.newzhxy.contract;

import com.jess.arms.mvp.IModel;
import com.belsario.newzhxy.mvp.model.entity.BaseResponse;
import com.belsario.newzhxy.mvp.model.entity.CityInfo;

import io.reactivex.Observable;

public interface CityModel extends IModel{
    Observable<BaseResponse<CityInfo>> fetchCities(int school,int city);
}
