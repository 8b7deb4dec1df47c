/*
 * Model contract for signing in against a school, with each call returning an Observable.
 * loginByParams yields a token from a parameter map and fetchUserInfo uses the token and secret.
 * fetchSchoolInfo reads a SchoolEntity from a url and flag, and getGeTuiLogin takes a uid and
 * remark.
 */
package com.belsario.newzhxy.contract;

import com.jess.arms.mvp.IModel;
import com.belsario.newzhxy.mvp.model.entity.GeTuiLoginEntity;
import com.belsario.newzhxy.mvp.model.entity.ResponseAccessToken;
import com.belsario.newzhxy.mvp.model.entity.ResponseUser;
import com.belsario.newzhxy.mvp.model.entity.SchoolEntity;

import io.reactivex.Observable;

import java.util.Map;

public interface SchoolLoginModel extends IModel {
    Observable<ResponseAccessToken> loginByParams(Map<String, String> params);
    Observable<GeTuiLoginEntity> getGeTuiLogin(String uid,String remark);
    Observable<SchoolEntity> fetchSchoolInfo(String url,boolean flag);
    Observable<ResponseUser> fetchUserInfo(String token,String secret);
}
