/*
 * Runs a face-login request through the model and reports the outcome to the view. Each
 * loginByFace call builds a fresh chain: the request runs on the io scheduler, is retried once on
 * failure, switches to the main thread, and is disposed with the view's lifecycle. A String reply
 * goes to showLoginSuccess; an error that remains after the retry goes to showError.
 */
package com.belsario.newzhxy.mvp.presenter

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.RxLifecycleUtils
import com.belsario.newzhxy.contract.FaceLoginModelContract
import com.belsario.newzhxy.contract.FaceLoginViewContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import javax.inject.Inject

@ActivityScope
class FaceLoginPresenter
@Inject
constructor(model: FaceLoginModelContract?, rootView: FaceLoginViewContract?, private val mErrorHandler: RxErrorHandler, mApplication: Application, mAppManager: AppManager) : BasePresenter<FaceLoginModelContract, FaceLoginViewContract>(model, rootView) {

    /**
     * 登录
     *
     * @param userName 用户名
     * @param imageBase64 人脸照片的base64字符串
     */
    fun loginByFace(userName: String, imageBase64: String, mobileBt: String) {
        // mModel and mRootView are force-unwrapped, so if either is null this throws
        // NullPointerException before any request is made.
        mModel!!
                .loginByFace(userName, imageBase64, mobileBt)
                //请求预处理, 通过 io 调度器, 将网络请求置于 io 线程
                .subscribeOn(Schedulers.io() /*io 调度器*/)
                //重试机制
                .retryWhen(RetryWithDelay(1 /*重试次数*/, 1 /*延迟时间*/))
                //请求结果预处理, 通过 AndroidSchedulers.mainThread() 将其转到主线程中
                .observeOn(AndroidSchedulers.mainThread() /*在主线程执行*/)
                //请求跟随 view 的生命周期
                .compose<String>(RxLifecycleUtils.bindToLifecycle<String>(mRootView!!))
                //订阅
                .subscribe(object : ErrorHandleSubscriber<String>(mErrorHandler) {
                    override fun onNext(t: String) {
                        mRootView.showLoginSuccess(t)
                    }

                    // Overrides onError without calling super, so the base subscriber's error
                    // handling is skipped; a null message falls back to toString, e.g. a bare
                    // IOException shows "java.io.IOException".
                    override fun onError(t: Throwable) {
                        mRootView.showError(t.message ?: t.toString())
                    }
                })
    }


}
