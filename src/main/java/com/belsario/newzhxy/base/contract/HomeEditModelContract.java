/*
 * The home-edit model: a login with form options, then a navigation reset or save that each carry
 * the token that login returned.
 */
package com.belsario.newzhxy.base.contract;

import com.belsario.newzhxy.mvp.model.entity.OriginLoginOne;
import com.belsario.newzhxy.mvp.model.entity.SaveResponse;
import com.jess.arms.mvp.IModel;

import java.util.Map;

import io.reactivex.Observable;

public interface HomeEditModelContract extends IModel {
    Observable<OriginLoginOne> login(Map<String, String> options);

    Observable<SaveResponse> deleteItem(String accessToken);

    Observable<SaveResponse> updateItem(String accessToken, String ids);
}
