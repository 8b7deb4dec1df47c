package com.belsario.newzhxy.permission;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newzhxy.contract.CitySelectView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory that yields an RxPermissions for the city screen. get takes the
 * CitySelectView from its provider and passes it to CityPermissionModule.providePermissions,
 * rejecting a null result through Preconditions.checkNotNull. create wraps a provider, and the
 * static proxy methods do the same work without an instance.
 */
public final class CityPermissionFactory implements Factory<RxPermissions> {
  private final Provider<CitySelectView> viewProvider;

  public CityPermissionFactory(Provider<CitySelectView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    // Each call asks the provider again and builds a new RxPermissions; nothing is cached here.
    return Preconditions.checkNotNull(
        CityPermissionModule.providePermissions(viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CityPermissionFactory create(Provider<CitySelectView> viewProvider) {
    return new CityPermissionFactory(viewProvider);
  }

  /** Proxies {@link CityPermissionModule#providePermissions(CitySelectView)}. */
  public static RxPermissions proxyProvide(Provider<CitySelectView> viewProvider) {
    return proxyProvidePermissions(viewProvider.get());
  }

  public static RxPermissions proxyProvidePermissions(CitySelectView view) {
    return Preconditions.checkNotNull(
        CityPermissionModule.providePermissions(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
