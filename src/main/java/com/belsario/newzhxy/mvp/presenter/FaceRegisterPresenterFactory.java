/*
 * Supplies FaceRegisterPresenter objects to dependency injection. It keeps one provider each for
 * the model, view, error handler, application and app manager, and asks all five for a value
 * whenever a presenter is requested. Nothing is remembered between requests, so two get calls give
 * two distinct presenters. The static create method only wraps the constructor.
 */
package com.belsario.newzhxy.mvp.presenter;

import android.app.Application;

import com.belsario.newzhxy.contract.FaceRegisterModelContract;
import com.belsario.newzhxy.contract.FaceRegisterViewContract;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import javax.inject.Provider;

public final class FaceRegisterPresenterFactory implements Factory<FaceRegisterPresenter> {
  private final Provider<FaceRegisterModelContract> modelProvider;

  private final Provider<FaceRegisterViewContract> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppManager> appManagerProvider;

  public FaceRegisterPresenterFactory(
      Provider<FaceRegisterModelContract> modelProvider,
      Provider<FaceRegisterViewContract> viewProvider,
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
   * A static factory with the same parameter order as the constructor; it neither validates nor
   * caches the providers.
   */
  public static FaceRegisterPresenterFactory create(
      Provider<FaceRegisterModelContract> modelProvider,
      Provider<FaceRegisterViewContract> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppManager> appManagerProvider) {
    return new FaceRegisterPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appManagerProvider);
  }

  @Override
  public FaceRegisterPresenter get() {
    // Arguments go in the order FaceRegisterPresenter's constructor declares them. A provider that
    // returns null is passed through unchanged, since nothing here checks the values.
    return new FaceRegisterPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
  }
}
