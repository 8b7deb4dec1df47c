/*
 * Builds VersionCheckModel instances for dependency injection. get() takes a repository manager, a
 * Gson and an Application from their providers, constructs the model with the manager, then fills
 * the other fields through VersionCheckModelMembersInjector.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionCheckModelFactory implements Factory<VersionCheckModel> {
  private final Provider<IRepositoryManager> componentProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public VersionCheckModelFactory(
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
  public static VersionCheckModelFactory create(
      Provider<IRepositoryManager> componentProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new VersionCheckModelFactory(componentProvider, gsonProvider, applicationProvider);
  }

  @Override
  public VersionCheckModel get() {
    return newInstance(
        componentProvider, gsonProvider, applicationProvider);
  }

  /**
   * Each call asks every provider once and returns a new model.
   */
  public static VersionCheckModel newInstance(
      Provider<IRepositoryManager> componentProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The model is built before field injection, so gson and application stay null until the next
    // two lines.
    VersionCheckModel result = new VersionCheckModel(componentProvider.get());
    VersionCheckModelMembersInjector.injectGson(result, gsonProvider.get());
    VersionCheckModelMembersInjector.injectApplication(result, applicationProvider.get());
    return result;
  }
}
