/*
 * Creates SettingModel instances for dependency injection from one repository-manager provider.
 * Nothing else is injected afterwards.
 */
package com.belsario.newzhxy.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingModelFactory implements Factory<SettingModel> {
  private final Provider<IRepositoryManager> componentProvider;

  public SettingModelFactory(Provider<IRepositoryManager> componentProvider) {
    this.componentProvider = componentProvider;
  }

  public static SettingModelFactory create(Provider<IRepositoryManager> componentProvider) {
    return new SettingModelFactory(componentProvider);
  }

  @Override
  public SettingModel get() {
    return newInstance(componentProvider);
  }

  /**
   * The provider is called again on every call, so each get() builds a separate SettingModel.
   */
  public static SettingModel newInstance(Provider<IRepositoryManager> componentProvider) {
    return new SettingModel(componentProvider.get());
  }
}
