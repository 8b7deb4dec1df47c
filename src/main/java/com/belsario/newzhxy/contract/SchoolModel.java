/*
 * Model contract that lists the schools for a city string, emitted as a BaseResponse wrapping a
 * List of SchoolEntity.
 */
package com.belsario.newzhxy.contract;

import com.jess.arms.mvp.IModel;
import com.belsario.newzhxy.mvp.model.entity.BaseResponse;
import com.belsario.newzhxy.mvp.model.entity.SchoolEntity;

import io.reactivex.Observable;

import java.util.List;

public interface SchoolModel extends IModel {
    Observable<BaseResponse<List<SchoolEntity>>> fetchSchools(String city);
}
