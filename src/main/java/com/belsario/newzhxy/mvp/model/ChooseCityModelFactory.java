/*
 * Builds ChooseCityModel instances for dependency injection. get() takes a repository manager, a
 * Gson and an Application from their providers. It builds the model with the manager, then fills
 * the other two fields through ChooseCityModelMembersInjector. The factory only keeps the
 * providers and creates nothing until get() is called.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * ================================================
 * * chooseCityModel工厂创建
 * *
 * ================================================
 */
public final class ChooseCityModelFactory implements Factory<ChooseCityModel> {
  private final Provider<IRepositoryManager> componentProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ChooseCityModelFactory(
      Provider<IRepositoryManager> componentProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.componentProvider = componentProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Same as calling the constructor; no provider is called here.
   */
  public static ChooseCityModelFactory create(
      Provider<IRepositoryManager> componentProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ChooseCityModelFactory(componentProvider, gsonProvider, applicationProvider);
  }

  @Override
  public ChooseCityModel get() {
    return newInstance(
        componentProvider, gsonProvider, applicationProvider);
  }

  /**
   * Each call asks every provider once and builds a new model, so each get() returns a new
   * instance. Whether the Gson or Application is shared depends on the providers.
   */
  public static ChooseCityModel newInstance(
      Provider<IRepositoryManager> componentProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The model has to exist before its fields can be set, so construction comes first and both
    // fields stay null until the next two lines run.
    ChooseCityModel result = new ChooseCityModel(componentProvider.get());
    ChooseCityModelMembersInjector.injectGson(result, gsonProvider.get());
    ChooseCityModelMembersInjector.injectApplication(result, applicationProvider.get());
    return result;
  }
}
