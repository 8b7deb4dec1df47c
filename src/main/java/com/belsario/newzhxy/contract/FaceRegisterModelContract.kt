/*
 * Declares registration by user name and password, emitting a String reply.
 */
package com.belsario.newzhxy.contract

import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface FaceRegisterModelContract : IModel {

    /**
     * 登录
     */
    fun register(userName: String, password: String): Observable<String>


}
