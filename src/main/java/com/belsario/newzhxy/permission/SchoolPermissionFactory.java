/*
 * Dagger-style factory that yields an RxPermissions for the school list screen. get takes a
 * SchoolListView from its provider and forwards it to SchoolPermissionModule.providePermissions,
 * throwing through Preconditions.checkNotNull on a null result. create wraps a provider, and the
 * static proxies perform the same steps from a provider or directly from a view.
 */
package com.belsario.newzhxy.permission;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newzhxy.contract.SchoolListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SchoolPermissionFactory implements Factory<RxPermissions> {
  private final Provider<SchoolListView> viewProvider;

  public SchoolPermissionFactory(Provider<SchoolListView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    // No instance is stored, so every call re-queries the provider and builds a new RxPermissions.
    return Preconditions.checkNotNull(
        SchoolPermissionModule.providePermissions(viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SchoolPermissionFactory create(Provider<SchoolListView> viewProvider) {
    return new SchoolPermissionFactory(viewProvider);
  }

  /** Proxies {@link SchoolPermissionModule#providePermissions(SchoolListView)}. */
  public static RxPermissions proxyProvide(Provider<SchoolListView> viewProvider) {
    return proxyProvidePermissions(viewProvider.get());
  }

  public static RxPermissions proxyProvidePermissions(SchoolListView view) {
    return Preconditions.checkNotNull(
        SchoolPermissionModule.providePermissions(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
