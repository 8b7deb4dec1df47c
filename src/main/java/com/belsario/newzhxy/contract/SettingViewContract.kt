/*
 * Settings-screen view callbacks, with separate success and error pairs for face delete and face
 * upload, so each outcome is reported apart.
 */
package com.belsario.newzhxy.contract

import com.jess.arms.mvp.IView

interface SettingViewContract :IView {

    /**
     * 显示删除人脸信息之后的界面
     */
    fun showDeleteSuccess(result: String)

    /**
     * 显示删除人脸信息错误
     */
    fun showDeleteError(message: String)

    /**
     * 显示上传人脸信息之后的界面
     */
    fun showUploadSuccess(result: String)

    /**
     * 显示上传人脸信息错误
     */
    fun showUploadError(message: String)
}
