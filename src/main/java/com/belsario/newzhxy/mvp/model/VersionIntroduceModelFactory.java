/*
 * Builds VersionIntroduceModel instances for dependency injection. get() takes a repository
 * manager, a Gson and an Application from their providers, constructs the model with the manager,
 * then sets the other two fields through VersionIntroduceModelMembersInjector.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionIntroduceModelFactory implements Factory<VersionIntroduceModel> {
  private final Provider<IRepositoryManager> componentProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public VersionIntroduceModelFactory(
      Provider<IRepositoryManager> componentProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.componentProvider = componentProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Same as the constructor; none of the providers is called yet.
   */
  public static VersionIntroduceModelFactory create(
      Provider<IRepositoryManager> componentProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new VersionIntroduceModelFactory(componentProvider, gsonProvider, applicationProvider);
  }

  @Override
  public VersionIntroduceModel get() {
    return newInstance(
        componentProvider, gsonProvider, applicationProvider);
  }

  /**
   * Calls each provider once per call, so every get() yields a new model.
   */
  public static VersionIntroduceModel newInstance(
      Provider<IRepositoryManager> componentProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction must come before injection; both fields are null until the next two lines run.
    VersionIntroduceModel result = new VersionIntroduceModel(componentProvider.get());
    VersionIntroduceModelMembersInjector.injectGson(result, gsonProvider.get());
    VersionIntroduceModelMembersInjector.injectApplication(result, applicationProvider.get());
    return result;
  }
}
