/*
 * Hands each home edit request to HomeApiService, which it gets from the repository manager on
 * every call. It returns the Observable unchanged and does not subscribe to it. HomeEditPresenter
 * adds the schedulers, the retry and the lifecycle binding, so this class keeps no state of its
 * own.
 */
package com.belsario.newzhxy.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.belsario.newzhxy.base.contract.HomeEditModelContract;
import com.belsario.newzhxy.mvp.model.entity.OriginLoginOne;
import com.belsario.newzhxy.mvp.model.entity.SaveResponse;
import com.belsario.newzhxy.mvp.model.api.service.HomeApiService;

import io.reactivex.Observable;

import java.util.Map;

public class HomeEditModel extends BaseModel implements HomeEditModelContract {

    public HomeEditModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<OriginLoginOne> login(Map<String, String> options) {
        // The presenter builds this map with the keys username, password and mobileBT, and it is
        // passed on as is.
        return mRepositoryManager.obtainRetrofitService(HomeApiService.class).login(options);
    }

    @Override
    public Observable<SaveResponse> deleteItem(String id) {
        return mRepositoryManager.obtainRetrofitService(HomeApiService.class).deleteItem(id);
    }

    @Override
    public Observable<SaveResponse> updateItem(String id, String zt) {
        return mRepositoryManager.obtainRetrofitService(HomeApiService.class).updateItem(id, zt);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
