package com.belsario.newzhxy.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;
import com.belsario.newzhxy.base.contract.HomeEditModelContract;
import com.belsario.newzhxy.base.contract.HomeEditView;
import com.belsario.newzhxy.mvp.model.entity.OriginLoginOne;
import com.belsario.newzhxy.mvp.model.entity.OriginToken;
import com.belsario.newzhxy.mvp.model.entity.SaveEntity;
import com.belsario.newzhxy.mvp.model.entity.SaveResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Presenter for the home edit screen. It runs login, delete and update through the model and
 * reports each outcome through mRootView.
 */
public class HomeEditPresenter extends BasePresenter<HomeEditModelContract, HomeEditView> {

    private RxErrorHandler errorHandler;

    /**
     * Only the error handler is kept, and every subscriber below shares it.
     */
    public HomeEditPresenter(HomeEditModelContract model, HomeEditView view, RxErrorHandler handler, Application application, AppManager manager) {
        super(model, view);
        this.errorHandler = handler;
    }


    /**
     * 登录
     */
    public void login(String userName, String password, String mobileBT) {
        // The keys username, password and mobileBT are sent as given. Null arguments go into the
        // map unchanged.
        Map<String, String> options = new HashMap<>();
        options.put("username", userName);
        options.put("password", password);
        options.put("mobileBT", mobileBT);
        // The request runs on the io scheduler and is retried once after a one-second delay.
        // Results arrive on the Android main thread, so every call on mRootView runs there.
        mModel.login(options).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(1, 1)).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<OriginLoginOne>(errorHandler) {
            @Override
            public void onNext(@NonNull OriginLoginOne originLogin) {

                // There are three outcomes. A token means success, a reply without a token reports
                // its error code, and a reply without data reports an empty response.
                OriginToken data = originLogin.getData();
                if (data != null) {
                    String access_token = data.getAccess_token();
                    if (access_token != null) {
                        mRootView.onLoginSuccess(access_token);
                    } else {
                        mRootView.onLoginError("错误码" + originLogin.getError_code());
                    }
                } else {
                    mRootView.onLoginError("登录返回为空");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // super.onError lets errorHandler handle the throwable first; the message to mRootView is
                // sent afterwards.
                super.onError(e);
                mRootView.onLoginError("连接失败");
            }

        });
    }


    /**
     * 删除某一项
     */
    public void deleteItem(String dhbh) {
        mModel.deleteItem(dhbh).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(1, 1)).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<SaveResponse>(errorHandler) {
            @Override
            public void onNext(@NonNull SaveResponse saveResponse) {
                SaveEntity data = saveResponse.getData();
                if (data != null) {
                    // "99" means the token was refused, and comparing from the literal also copes
                    // with a null code. Delete passes 1 to onSaveSuccess and update passes 2: the
                    // view logs in again and repeats the action of that mode.
                    if ("99".equals(data.getCode())) {
                        mRootView.onSaveSuccess(1);
                    } else {
                        // Any other code ("0" when done) hands the whole SaveEntity to mRootView.
                        mRootView.onDeleteResult(saveResponse.getData());
                    }
                } else {
                    // A reply with no data is treated as an error and reported with its error
                    // code.
                    mRootView.onDeleteError("错误码" + saveResponse.getError_code());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                mRootView.onDeleteError("请求失败");
            }
        });
    }


    /**
     * 更新某一项
     */
    public void updateItem(String dhbh, String dhzt) {
        mModel.updateItem(dhbh, dhzt).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(1, 1)).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<SaveResponse>(errorHandler) {
            @Override
            public void onNext(@NonNull SaveResponse saveResponse) {
                SaveEntity data = saveResponse.getData();
                if (data != null) {
                    // Same rule as deleteItem: "99" (token refused) is signalled with 2.
                    if ("99".equals(data.getCode())) {
                        mRootView.onSaveSuccess(2);
                    } else {
                        mRootView.onUpdateResult(saveResponse.getData());
                    }
                } else {
                    mRootView.onUpdateError("错误码" + saveResponse.getError_code());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                mRootView.onUpdateError("请求失败");
            }
        });
    }
}
