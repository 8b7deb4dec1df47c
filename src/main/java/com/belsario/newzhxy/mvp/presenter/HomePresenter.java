/*
 * Each public method sends one model request through onMain and turns the reply into at most one
 * view call. The branch is chosen by comparing the reply code with "200", so a null code takes the
 * failure branch instead of throwing. Errors go to the injected RxErrorHandler through
 * ErrorHandleSubscriber. Only login overrides onError, sending the error straight to the view
 * instead. Which method runs next is left to the view's reaction to these calls.
 */
package com.belsario.newzhxy.mvp.presenter;

import android.app.Application;

import com.belsario.newzhxy.contract.LoginModel2;
import com.belsario.newzhxy.contract.MainView;
import com.belsario.newzhxy.mvp.model.entity.BaseResponse;
import com.belsario.newzhxy.mvp.model.entity.ResponseAccessToken;
import com.belsario.newzhxy.mvp.model.entity.ZfVersionInfo;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * The homes' session and version: a token that is still valid is refreshed, an expired one means
 * logging in again with the stored credentials, a login hands the new token to the view, and the
 * app's newest version is fetched.
 */
public class HomePresenter extends BasePresenter<LoginModel2, MainView> {
    private final RxErrorHandler errorHandler;

    public HomePresenter(LoginModel2 model, MainView view, RxErrorHandler errorHandler, Application application, AppManager appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
    }

    /**
     * Every request uses this. subscribeOn(io) keeps the network call off the main thread, and
     * observeOn(mainThread) lets the callbacks touch views. bindToLifecycle ties the subscription
     * to mRootView's lifecycle, so it is disposed along with it.
     */
    private <T> Observable<T> onMain(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView));
    }

    /**
     * Builds the form from the arguments under fixed keys; a null argument is stored as a null
     * value, which HashMap allows.
     */
    public void login(String userName, String password, String clientId, String homeBaseUrl, String deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("password", password);
        params.put("clientId", clientId);
        params.put("redirectUrl", homeBaseUrl);
        params.put("mobileBT", deviceId);
        onMain(mModel.loginByParams(params)).subscribe(new ErrorHandleSubscriber<ResponseAccessToken>(errorHandler) {
            @Override
            public void onNext(ResponseAccessToken response) {
                // Example: code "200" passes its access_token and the same deviceId to
                // showAccessToken. Code "401" with message "bad password" becomes showError with
                // an IllegalStateException carrying that text.
                if ("200".equals(response.getCode())) {
                    mRootView.showAccessToken(response.getAccess_token(), deviceId);
                } else {
                    mRootView.showError(new IllegalStateException(response.getMessage()));
                }
            }

            // Because super is not called, the error never reaches errorHandler; only the view
            // reports it.
            @Override
            public void onError(Throwable t) {
                mRootView.showError(t);
            }
        });
    }

    /** Still valid: showUpdateDialog (the view refreshes it); expired: showLoading (the view logs in). */
    public void verifyToken(String accessToken, String mobileBt) {
        // Only the reply code is read, never the token. A transport error goes to errorHandler
        // alone, so neither view method is called and the view gets no answer.
        onMain(mModel.getAccessToken(accessToken, mobileBt)).subscribe(new ErrorHandleSubscriber<ResponseAccessToken>(errorHandler) {
            @Override
            public void onNext(ResponseAccessToken response) {
                if ("200".equals(response.getCode())) {
                    mRootView.showUpdateDialog();
                } else {
                    mRootView.showLoading();
                }
            }
        });
    }

    /**
     * Code "200" reports success, and any other code asks the view to log in again. A network
     * failure reaches only errorHandler, so the view hears nothing.
     */
    public void refreshToken(String accessToken, String mobileBt) {
        onMain(mModel.refreshAccessToken(accessToken, mobileBt)).subscribe(new ErrorHandleSubscriber<ResponseAccessToken>(errorHandler) {
            @Override
            public void onNext(ResponseAccessToken response) {
                if ("200".equals(response.getCode())) {
                    mRootView.onRefreshSuccess();
                } else {
                    mRootView.reLogin();
                }
            }
        });
    }

    /**
     * The reply code is not checked here. Any reply whose data part is non-null is shown, and one
     * without data is dropped without telling the view.
     */
    public void getVersionInfo(String appId) {
        onMain(mModel.fetchVersionInfo(appId)).subscribe(new ErrorHandleSubscriber<BaseResponse<ZfVersionInfo>>(errorHandler) {
            @Override
            public void onNext(BaseResponse<ZfVersionInfo> response) {
                if (response.getData() != null) {
                    mRootView.showVersionInfo(response.getData());
                }
            }
        });
    }
}
