/*
 * Builds ChooseSchoolModel instances for dependency injection. get() takes a repository manager, a
 * Gson and an Application from their providers, constructs the model with the manager, then sets
 * the other two fields through ChooseSchoolModelMembersInjector.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseSchoolModelFactory implements Factory<ChooseSchoolModel> {
  private final Provider<IRepositoryManager> componentProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ChooseSchoolModelFactory(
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
  public static ChooseSchoolModelFactory create(
      Provider<IRepositoryManager> componentProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ChooseSchoolModelFactory(componentProvider, gsonProvider, applicationProvider);
  }

  @Override
  public ChooseSchoolModel get() {
    return newInstance(
        componentProvider, gsonProvider, applicationProvider);
  }

  /**
   * Calls each provider once per call, so every get() yields a new model.
   */
  public static ChooseSchoolModel newInstance(
      Provider<IRepositoryManager> componentProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction must come before field injection; until the next two lines run, gson and
    // application are null.
    ChooseSchoolModel result = new ChooseSchoolModel(componentProvider.get());
    ChooseSchoolModelMembersInjector.injectGson(result, gsonProvider.get());
    ChooseSchoolModelMembersInjector.injectApplication(result, applicationProvider.get());
    return result;
  }
}
