/*
 * Form-encoded POSTs sent to the host registered as "school_common". login returns the
 * OriginLoginOne that holds the access token, and the two navigation calls take that token.
 */
package com.belsario.newzhxy.mvp.model.api.service;

import com.belsario.newzhxy.mvp.model.entity.OriginLoginOne;
import com.belsario.newzhxy.mvp.model.entity.SaveResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/** The school's pages server ("school_common"): its own login and the user's home navigation. */
public interface HomeApiService {
    @Headers("Domain-Name: school_common")
    @FormUrlEncoded
    @POST("api/login")
    Observable<OriginLoginOne> login(@FieldMap Map<String, String> options);

    /**
     * The reset needs only the token.
     */
    @Headers("Domain-Name: school_common")
    @FormUrlEncoded
    @POST("api/navigation/reset")
    Observable<SaveResponse> deleteItem(@Field("access_token") String accessToken);

    /**
     * ids is sent as a single form string, in whatever form the caller has already joined it.
     */
    @Headers("Domain-Name: school_common")
    @FormUrlEncoded
    @POST("api/navigation/save")
    Observable<SaveResponse> updateItem(@Field("access_token") String accessToken, @Field("ids") String ids);
}
