/*
 * Builds HomeModel instances for dependency injection. get() takes a repository manager, a Gson
 * and an Application from their providers, constructs the model with the manager, then fills the
 * remaining fields through HomeModelMembersInjector.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeModelFactory implements Factory<HomeModel> {
  private final Provider<IRepositoryManager> componentProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public HomeModelFactory(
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
  public static HomeModelFactory create(
      Provider<IRepositoryManager> componentProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new HomeModelFactory(componentProvider, gsonProvider, applicationProvider);
  }

  @Override
  public HomeModel get() {
    return newInstance(
        componentProvider, gsonProvider, applicationProvider);
  }

  /**
   * Each call asks every provider once and returns a new HomeModel.
   */
  public static HomeModel newInstance(
      Provider<IRepositoryManager> componentProvider,
          Provider<Gson> gsonProvider,
          Provider<Application> applicationProvider) {
    // The model is built before the injector runs, so gson and application are null until the next
    // two lines.
    HomeModel result = new HomeModel(componentProvider.get());
    HomeModelMembersInjector.injectGson(result, gsonProvider.get());
    HomeModelMembersInjector.injectApplication(result, applicationProvider.get());
    return result;
  }
}
