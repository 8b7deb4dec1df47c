/*
 * Declares two requests keyed by user name: upload a Base64 face image, or delete it; both emit
 * Strings.
 */
package com.belsario.newzhxy.contract

import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface SettingModelContract :IModel {

    /**
     * 上传人脸信息
     */
    fun uploadFace(userName: String,imageBase64:String): Observable<String>

    /**
     * 删除人脸信息
     */
    fun deleteFace(userName: String): Observable<String>
}
