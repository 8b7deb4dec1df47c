/*
 * View callbacks for registration: the success result string, or an error message.
 */
package com.belsario.newzhxy.contract

import com.jess.arms.mvp.IView

interface FaceRegisterViewContract : IView {

    /**
     * 显示注册成功界面
     */
    fun showRegisterSuccess(result: String)

    /**
     * 显示错误信息
     */
    fun showError(message: String)
}
