/*
 * Presenter that sends a registration request through the model and reports the outcome to the
 * view. Each register call builds its own chain: the request runs on the io scheduler, is retried
 * once after failing, delivers on the main thread, and is disposed when the view's lifecycle ends.
 * A reply string reaches showRegisterSuccess; an error that remains after the retry reaches
 * showError.
 */
package com.belsario.newzhxy.mvp.presenter

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.RxLifecycleUtils
import com.belsario.newzhxy.contract.FaceRegisterModelContract
import com.belsario.newzhxy.contract.FaceRegisterViewContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import javax.inject.Inject

@ActivityScope
class FaceRegisterPresenter
@Inject
constructor(model: FaceRegisterModelContract?, rootView: FaceRegisterViewContract?, private val mErrorHandler: RxErrorHandler, mApplication: Application, mAppManager: AppManager) : BasePresenter<FaceRegisterModelContract, FaceRegisterViewContract>(model, rootView) {

    /**
     * 登录
     *
     * @param userName 用户名
     * @param password 密码
     */
    fun register(userName: String, password: String) {
        // mModel and mRootView are force-unwrapped here and in the callbacks, so a null value
        // throws NullPointerException instead of skipping the request.
        mModel!!
                .register(userName /*用户名*/, password /*密码*/)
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
                        mRootView!!.showRegisterSuccess(t)
                    }

                    // Skips the base subscriber's onError by not calling super; when the message
                    // is null, toString is shown, e.g. "java.net.SocketTimeoutException".
                    override fun onError(t: Throwable) {
                        mRootView!!.showError(t.message ?: t.toString())
                    }
                })
    }


}
