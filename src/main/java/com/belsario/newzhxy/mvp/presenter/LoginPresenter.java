/*
 * Every request goes through onMain, so it runs on io, is delivered on the main thread and is tied
 * to the view's lifecycle. login first points RetrofitUrlManager's "login_url" domain at the given
 * URL, shows loading and asks for a token. On code "200" it chains into fetchProfile with that
 * token, and only a "200" profile reply ends in saveCredentials. A non-"200" reply at either step
 * hides loading and shows the server's message, and network errors go to showError. getSchoolInfo
 * and geTuiLogin are each a single independent request.
 */
package com.belsario.newzhxy.mvp.presenter;

import android.app.Application;

import com.belsario.newzhxy.contract.LoginView;
import com.belsario.newzhxy.contract.SchoolLoginModel;
import com.belsario.newzhxy.mvp.model.entity.GeTuiLoginEntity;
import com.belsario.newzhxy.mvp.model.entity.ResponseAccessToken;
import com.belsario.newzhxy.mvp.model.entity.ResponseUser;
import com.belsario.newzhxy.mvp.model.entity.SchoolEntity;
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
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * The login screen: the school's details, the password login (a token, then the profile, then the
 * view saves the credentials) and the push registration that follows it.
 */
public class LoginPresenter extends BasePresenter<SchoolLoginModel, LoginView> {
    private final RxErrorHandler errorHandler;

    /**
     * The view comes before the model here, the reverse of super's order; LoginPresenterFactory
     * passes its arguments in this order.
     */
    public LoginPresenter(LoginView view, SchoolLoginModel model, RxErrorHandler errorHandler, Application application, AppManager appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
    }

    private <T> Observable<T> onMain(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView));
    }

    /**
     * hasLoadError is passed to the model unchanged. The reply is shown as-is, with no code check.
     */
    public void getSchoolInfo(String schoolId, boolean hasLoadError) {
        onMain(mModel.fetchSchoolInfo(schoolId, hasLoadError)).subscribe(new ErrorHandleSubscriber<SchoolEntity>(errorHandler) {
            @Override
            public void onNext(SchoolEntity school) {
                mRootView.showSchool(school);
            }

            @Override
            public void onError(Throwable t) {
                // String.valueOf turns a null message into the text "null" rather than passing
                // null to the view.
                mRootView.showMessage(String.valueOf(t.getMessage()));
            }
        });
    }

    public void login(String account, String password, String clientId, String homeBaseUrl, String deviceId, String loginUrl) {
        // Registered before the request is built, so the request resolves the "login_url" domain
        // to loginUrl.
        RetrofitUrlManager.getInstance().putDomain("login_url", loginUrl);
        Map<String, String> params = new HashMap<>();
        params.put("username", account);
        params.put("password", password);
        params.put("clientId", clientId);
        params.put("redirectUrl", homeBaseUrl);
        params.put("mobileBT", deviceId);
        // Nothing in this presenter hides loading on the success path or in either onError; only a
        // non-"200" reply hides it here.
        mRootView.showLoading();
        onMain(mModel.loginByParams(params)).subscribe(new ErrorHandleSubscriber<ResponseAccessToken>(errorHandler) {
            @Override
            public void onNext(ResponseAccessToken token) {
                if ("200".equals(token.getCode())) {
                    // The profile step uses the new token at once; the token is not handed to the
                    // view until the profile succeeds.
                    fetchProfile(token.getAccess_token(), deviceId);
                } else {
                    mRootView.hideLoading();
                    mRootView.showMessage3(token.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                mRootView.showError(t);
            }
        });
    }

    /**
     * The second step of login. The returned name is not used; only the code decides the outcome.
     * Example: token "abc" and device "d1" with a profile reply coded "200" end in
     * saveCredentials("abc", "d1").
     */
    private void fetchProfile(String accessToken, String deviceId) {
        onMain(mModel.fetchUserInfo(accessToken, deviceId)).subscribe(new ErrorHandleSubscriber<ResponseUser>(errorHandler) {
            @Override
            public void onNext(ResponseUser user) {
                if ("200".equals(user.getCode())) {
                    mRootView.saveCredentials(accessToken, deviceId);
                } else {
                    mRootView.hideLoading();
                    mRootView.showMessage3(user.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                mRootView.showError(t);
            }
        });
    }

    /**
     * The whole reply goes to the view whatever its code. A failure becomes a warning rather than
     * an error, with a null message shown as "null".
     */
    public void geTuiLogin(String userName, String registrationId) {
        onMain(mModel.getGeTuiLogin(userName, registrationId)).subscribe(new ErrorHandleSubscriber<GeTuiLoginEntity>(errorHandler) {
            @Override
            public void onNext(GeTuiLoginEntity entity) {
                mRootView.showGeTuiLogin(entity);
            }

            @Override
            public void onError(Throwable t) {
                mRootView.showWarning(String.valueOf(t.getMessage()));
            }
        });
    }
}
