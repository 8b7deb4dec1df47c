/*
 * Dagger-style factory that yields an RxPermissions for the main screen. get obtains a MainView
 * from its provider and passes it to MainPermissionModule.providePermissions, rejecting null
 * through Preconditions.checkNotNull. create wraps a provider, and the static proxies do the same
 * without an instance.
 */
package com.belsario.newzhxy.permission;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newzhxy.contract.MainView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainPermissionFactory implements Factory<RxPermissions> {
  private final Provider<MainView> viewProvider;

  public MainPermissionFactory(Provider<MainView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    // Nothing is cached, so each get call asks the provider again and creates a new RxPermissions.
    return Preconditions.checkNotNull(
        MainPermissionModule.providePermissions(viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MainPermissionFactory create(Provider<MainView> viewProvider) {
    return new MainPermissionFactory(viewProvider);
  }

  /** Proxies {@link MainPermissionModule#providePermissions(MainView)}. */
  public static RxPermissions proxyProvide(Provider<MainView> viewProvider) {
    return proxyProvidePermissions(viewProvider.get());
  }

  public static RxPermissions proxyProvidePermissions(MainView view) {
    return Preconditions.checkNotNull(
        MainPermissionModule.providePermissions(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
