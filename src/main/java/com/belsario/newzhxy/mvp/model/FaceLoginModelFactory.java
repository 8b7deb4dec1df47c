/*
 * Creates FaceLoginModel instances for dependency injection from one repository-manager provider.
 * Unlike the city and school factories, it injects no Gson or Application.
 */
package com.belsario.newzhxy.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceLoginModelFactory implements Factory<FaceLoginModel> {
  private final Provider<IRepositoryManager> componentProvider;

  public FaceLoginModelFactory(Provider<IRepositoryManager> componentProvider) {
    this.componentProvider = componentProvider;
  }

  public static FaceLoginModelFactory create(Provider<IRepositoryManager> componentProvider) {
    return new FaceLoginModelFactory(componentProvider);
  }

  @Override
  public FaceLoginModel get() {
    return newInstance(componentProvider);
  }

  /**
   * Calls the provider on each call, so each get() returns a new FaceLoginModel.
   */
  public static FaceLoginModel newInstance(Provider<IRepositoryManager> componentProvider) {
    return new FaceLoginModel(componentProvider.get());
  }
}
