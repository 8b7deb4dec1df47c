/*
 * Builds FaceLoginPresenter instances for the dependency graph. The constructor stores five
 * providers, and create is a static shortcut to that constructor. get pulls one value from each
 * provider and passes them on in a fixed order. No presenter is cached here, so each get call
 * constructs a new one. Whether the provided values are shared between presenters depends on the
 * providers themselves.
 */
package com.belsario.newzhxy.mvp.presenter;

import android.app.Application;

import com.belsario.newzhxy.contract.FaceLoginModelContract;
import com.belsario.newzhxy.contract.FaceLoginViewContract;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import javax.inject.Provider;

public final class FaceLoginPresenterFactory implements Factory<FaceLoginPresenter> {
  private final Provider<FaceLoginModelContract> modelProvider;

  private final Provider<FaceLoginViewContract> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppManager> appManagerProvider;

  public FaceLoginPresenterFactory(
      Provider<FaceLoginModelContract> modelProvider,
      Provider<FaceLoginViewContract> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Same as calling the constructor and adds no checks. A null provider is only noticed when get
   * dereferences it.
   */
  public static FaceLoginPresenterFactory create(
      Provider<FaceLoginModelContract> modelProvider,
      Provider<FaceLoginViewContract> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppManager> appManagerProvider) {
    return new FaceLoginPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appManagerProvider);
  }

  @Override
  public FaceLoginPresenter get() {
    // The argument order (model, view, error handler, application, app manager) must match
    // FaceLoginPresenter's constructor. Each call asks every provider again rather than reusing
    // earlier values.
    return new FaceLoginPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
  }
}
