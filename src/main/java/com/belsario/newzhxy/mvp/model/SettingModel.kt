/*
 * Settings data source for face records: both methods obtain FaceService from the repository
 * manager and pass their arguments straight through, returning the service's Observable.
 */
package com.belsario.newzhxy.mvp.model

import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.belsario.newzhxy.contract.SettingModelContract
import com.belsario.newzhxy.mvp.model.api.service.FaceService
import io.reactivex.Observable

class SettingModel(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SettingModelContract {
    //IRepositoryManager是管理仓库的接口,用于管理数据源,提供数据(从服务器,从缓存,从磁盘等)

    override fun uploadFace(userName: String, imageBase64: String): Observable<String> {
        // Returned without subscribing, like deleteFace; the presenter adds threading, retry and
        // lifecycle binding.
        return mRepositoryManager
                .obtainRetrofitService(FaceService::class.java)
                .uploadFace(userName, imageBase64)
    }

    /**
     * 删除人脸信息
     *
     * @param userName 用户名
     */
    override fun deleteFace(userName: String): Observable<String> {
        // Only the user name is sent, so deletion is keyed on that name alone.
        return mRepositoryManager
                .obtainRetrofitService(FaceService::class.java)
                .deleteFace(userName)
    }
}
