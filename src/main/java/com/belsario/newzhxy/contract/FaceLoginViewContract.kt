/*
 * View callbacks for face login: the success result string, or an error message to display.
 */
package com.belsario.newzhxy.contract

import com.jess.arms.mvp.IView

interface FaceLoginViewContract : IView {

    /**
     * 显示登录成功界面
     */
    fun showLoginSuccess(result: String)

    /**
     * 显示错误信息
     */
    fun showError(message: String)
}
