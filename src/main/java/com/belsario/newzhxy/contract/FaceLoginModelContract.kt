/*
 * Declares face login from a user name, Base64 face image and mobileBT, emitting a String.
 */
package com.belsario.newzhxy.contract

import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface FaceLoginModelContract : IModel {

    /**
     * 登录
     */
    fun loginByFace(userName: String, imageBase64: String, mobileBT: String): Observable<String>
}
