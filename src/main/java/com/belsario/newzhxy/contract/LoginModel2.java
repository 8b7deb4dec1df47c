/*
 * Model contract for login and token upkeep, with each call returning an Observable. Tokens come
 * from a parameter map, from a code with a device id, or from a refresh token. getUserInfo needs a
 * token and secret, and fetchVersionInfo looks up ZfVersionInfo by uid.
 */
package com.belsario.newzhxy.contract;

import com.jess.arms.mvp.IModel;
import com.belsario.newzhxy.mvp.model.entity.BaseResponse;
import com.belsario.newzhxy.mvp.model.entity.ResponseAccessToken;
import com.belsario.newzhxy.mvp.model.entity.ResponseUser;
import com.belsario.newzhxy.mvp.model.entity.ZfVersionInfo;

import io.reactivex.Observable;

import java.util.Map;

public interface LoginModel2 extends IModel {
    Observable<ResponseAccessToken> loginByParams(Map<String,String> params);
    Observable<ResponseAccessToken> getAccessToken(String code,String deviceId);
    Observable<ResponseUser> getUserInfo(String token, String secret);
    Observable<ResponseAccessToken> refreshAccessToken(String refreshToken,String aud);
    Observable<BaseResponse<ZfVersionInfo>> fetchVersionInfo(String uid);
}
