/*
 * Face-login data source: it gets FaceService from the repository manager and forwards all three
 * arguments unchanged to its loginByFace.
 */
package com.belsario.newzhxy.mvp.model

import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.belsario.newzhxy.contract.FaceLoginModelContract
import com.belsario.newzhxy.mvp.model.api.service.FaceService
import io.reactivex.Observable

class FaceLoginModel(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), FaceLoginModelContract {
    //IRepositoryManager是管理仓库的接口,用于管理数据源,提供数据(从服务器,从缓存,从磁盘等)

    /**
     * 登录
     *
     * @param userName 用户名
     * @param imageBase64 人脸照片的base64字符串
     */
    override fun loginByFace(userName: String, imageBase64: String, mobileBT: String): Observable<String> {

        // The Observable is returned without subscribing; threading, retry and lifecycle binding
        // are added by the presenter that subscribes.
        return mRepositoryManager.obtainRetrofitService(FaceService::class.java).loginByFace(userName, imageBase64, mobileBT)
    }
}
