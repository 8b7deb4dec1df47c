/*
 * Registration data source: it obtains FaceService from the repository manager and forwards the
 * user name and password to its register call.
 */
package com.belsario.newzhxy.mvp.model

import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.belsario.newzhxy.contract.FaceRegisterModelContract
import com.belsario.newzhxy.mvp.model.api.service.FaceService
import io.reactivex.Observable

class FaceRegisterModel(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), FaceRegisterModelContract {
    //IRepositoryManager是管理仓库的接口,用于管理数据源,提供数据(从服务器,从缓存,从磁盘等)

    /**
     * 登录
     *
     * @param userName 用户名
     * @param password 密码
     */
    override fun register(userName: String, password: String): Observable<String> {
        // Returned without subscribing; the presenter adds threading, retry and lifecycle binding
        // before subscribing.
        return mRepositoryManager
                .obtainRetrofitService(FaceService::class.java)
                .register(userName, password)
    }
}
