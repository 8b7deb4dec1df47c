/*
 * Each call is a form-encoded POST whose Domain-Name header picks the host, "login_url" or
 * "local_url". The four face calls return Observable<String>, so the Scalars converter gives their
 * raw reply text. The rest are parsed into entities by Gson.
 */
package com.belsario.newzhxy.mvp.model.api.service;

import com.belsario.newzhxy.mvp.model.entity.GeTuiLoginEntity;
import com.belsario.newzhxy.mvp.model.entity.ResponseAccessToken;
import com.belsario.newzhxy.mvp.model.entity.ResponseUser;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The school's login server ("login_url": tokens, profile, push registration) and the face server
 * ("local_url"), which answers plain strings.
 */
public interface FaceService {
    /**
     * Sends every map entry as a form field, so the caller decides the login fields.
     */
    @Headers("Domain-Name: login_url")
    @FormUrlEncoded
    @POST("mobile/getAccessToken")
    Observable<ResponseAccessToken> login(@FieldMap Map<String, String> params);

    /** Checks a token: code 200 while it is valid. */
    @Headers("Domain-Name: login_url")
    @FormUrlEncoded
    @POST("mobile/validate_token")
    Observable<ResponseAccessToken> getAccessToken(@Field("access_token") String accessToken, @Field("mobileBT") String mobileBT);

    /**
     * Uses the same token and mobileBT pair as the token calls.
     */
    @Headers("Domain-Name: login_url")
    @FormUrlEncoded
    @POST("mobile/profileUser")
    Observable<ResponseUser> getUserInfo(@Field("access_token") String accessToken, @Field("mobileBT") String mobileBT);

    /**
     * Sends the current token and receives a new one in ResponseAccessToken.
     */
    @Headers("Domain-Name: login_url")
    @FormUrlEncoded
    @POST("mobile/refresh_token")
    Observable<ResponseAccessToken> refreshAccessToken(@Field("access_token") String accessToken, @Field("mobileBT") String mobileBT);

    /**
     * Registers a push client id (cid) for a user id (uid).
     */
    @Headers("Domain-Name: login_url")
    @FormUrlEncoded
    @POST("mobile/pushRegister")
    Observable<GeTuiLoginEntity> geTuiLogin(@Field("uid") String uid, @Field("cid") String cid);

    /**
     * The image goes as one Base64 form field; DensityUtil.toBase64 makes such text without line
     * breaks, and makes an empty string for null bytes.
     */
    @Headers("Domain-Name: local_url")
    @FormUrlEncoded
    @POST("face/login")
    Observable<String> loginByFace(@Field("userName") String userName, @Field("imageBase64") String imageBase64, @Field("mobileBT") String mobileBT);

    @Headers("Domain-Name: local_url")
    @FormUrlEncoded
    @POST("face/register")
    Observable<String> register(@Field("userName") String userName, @Field("password") String password);

    @Headers("Domain-Name: local_url")
    @FormUrlEncoded
    @POST("face/upload")
    Observable<String> uploadFace(@Field("userName") String userName, @Field("imageBase64") String imageBase64);

    /**
     * Sends only the user name.
     */
    @Headers("Domain-Name: local_url")
    @FormUrlEncoded
    @POST("face/delete")
    Observable<String> deleteFace(@Field("userName") String userName);
}
