/*
 * Supplies LoginPresenter objects to dependency injection from five stored providers. The
 * providers are kept in the order view, model, error handler, application, app manager, which is
 * the order LoginPresenter's constructor takes. Each get call asks every provider for a value and
 * builds a new presenter, with nothing cached.
 */
package com.belsario.newzhxy.mvp.presenter;

import android.app.Application;

import com.belsario.newzhxy.contract.LoginView;
import com.belsario.newzhxy.contract.SchoolLoginModel;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private final Provider<LoginView> viewProvider;

  private final Provider<SchoolLoginModel> modelProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppManager> appManagerProvider;

  public LoginPresenterFactory(
      Provider<LoginView> viewProvider,
      Provider<SchoolLoginModel> modelProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppManager> appManagerProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Static shortcut to the constructor with the same argument order; it adds no validation.
   */
  public static LoginPresenterFactory create(
      Provider<LoginView> viewProvider,
      Provider<SchoolLoginModel> modelProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppManager> appManagerProvider) {
    return new LoginPresenterFactory(viewProvider, modelProvider, errorHandlerProvider, applicationProvider, appManagerProvider);
  }

  @Override
  public LoginPresenter get() {
    // The view provider's value comes first and the model's second, matching LoginPresenter's own
    // parameter order rather than BasePresenter's.
    return new LoginPresenter(viewProvider.get(), modelProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
  }
}
