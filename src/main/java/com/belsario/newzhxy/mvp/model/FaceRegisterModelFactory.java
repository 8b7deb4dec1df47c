/*
 * Creates FaceRegisterModel instances for dependency injection from a single repository-manager
 * provider. No Gson or Application is injected afterwards.
 */
package com.belsario.newzhxy.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceRegisterModelFactory implements Factory<FaceRegisterModel> {
  private final Provider<IRepositoryManager> componentProvider;

  public FaceRegisterModelFactory(Provider<IRepositoryManager> componentProvider) {
    this.componentProvider = componentProvider;
  }

  public static FaceRegisterModelFactory create(Provider<IRepositoryManager> componentProvider) {
    return new FaceRegisterModelFactory(componentProvider);
  }

  @Override
  public FaceRegisterModel get() {
    return newInstance(componentProvider);
  }

  /**
   * The provider is called again on every call, so each get() builds a separate FaceRegisterModel.
   */
  public static FaceRegisterModel newInstance(Provider<IRepositoryManager> componentProvider) {
    return new FaceRegisterModel(componentProvider.get());
  }
}
