package com.belsario.newzhxy.mvp.presenter

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.RxLifecycleUtils
import com.belsario.newzhxy.contract.SettingModelContract
import com.belsario.newzhxy.contract.SettingViewContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import javax.inject.Inject

@ActivityScope
class SettingPresenter
/**
 * Unlike the other presenters, model and view are non-null types, so Dagger must supply both.
 */
@Inject
constructor(
        model: SettingModelContract,
        rootView: SettingViewContract,
        private val mErrorHandler: RxErrorHandler
        ) : BasePresenter<SettingModelContract,SettingViewContract>(model, rootView) {


    /**
     * 删除人脸信息
     *
     * @param userName 用户名
     */
    fun deleteFace(userName: String) {
        // A failed delete is retried once after the delay, so the server may receive it twice. The
        // retry resubscribes on the io thread because retryWhen comes before observeOn.
        mModel!!
                .deleteFace(userName /*用户名*/)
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
                    // Runs on the main thread and only while the view's bound lifecycle is active.
                    override fun onNext(t: String) {
                        mRootView.showDeleteSuccess(t)
                    }

                    // super is not called; errors go to showDeleteError rather than to
                    // mErrorHandler.
                    override fun onError(t: Throwable) {
                        mRootView.showDeleteError(t.message ?: t.toString())
                    }
                })
    }

    /**
     * 上传人脸信息
     *
     * @param userName 用户名
     * @param imageBase64 图片的base64字符串
     */
    fun uploadFace(userName: String, imageBase64: String) {
        // On the single retry the full base64 image is sent again.
        mModel!!
                .uploadFace(userName /*用户名*/,imageBase64 /*人脸照片*/)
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
                    // Main-thread callback, dropped if the view's bound lifecycle ends first.
                    override fun onNext(t: String) {
                        mRootView.showUploadSuccess(t)
                    }

                    // The error message goes to showUploadError; mErrorHandler's default handling
                    // is bypassed.
                    override fun onError(t: Throwable) {
                        mRootView.showUploadError(t.message ?: t.toString())
                    }
                })
    }


}
