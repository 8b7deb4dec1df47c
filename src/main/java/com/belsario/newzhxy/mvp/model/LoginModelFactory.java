/*
 * Builds LoginModel instances for dependency injection. get() takes a repository manager, a Gson
 * and an Application from their providers, constructs the model with the manager, then sets the
 * other two fields through LoginModelMembersInjector.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModelFactory implements Factory<LoginModel> {
  private final Provider<IRepositoryManager> componentProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public LoginModelFactory(
      Provider<IRepositoryManager> componentProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.componentProvider = componentProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Same as the constructor; no provider is called here.
   */
  public static LoginModelFactory create(
      Provider<IRepositoryManager> componentProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new LoginModelFactory(componentProvider, gsonProvider, applicationProvider);
  }

  @Override
  public LoginModel get() {
    return newInstance(
        componentProvider, gsonProvider, applicationProvider);
  }

  /**
   * Calls each provider once per call, so every get() returns a new LoginModel.
   */
  public static LoginModel newInstance(
      Provider<IRepositoryManager> componentProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction comes first; both injected fields are null until the next two lines run.
    LoginModel result = new LoginModel(componentProvider.get());
    LoginModelMembersInjector.injectGson(result, gsonProvider.get());
    LoginModelMembersInjector.injectApplication(result, applicationProvider.get());
    return result;
  }
}
