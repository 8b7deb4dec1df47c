/*
 * Dagger-style factory that yields an RxPermissions for the login screen. get pulls a LoginView
 * from its provider and hands it to LoginPermissionModule.providePermissions, failing through
 * Preconditions.checkNotNull if the result is null. create wraps a provider, and the static
 * proxies repeat the work without an instance.
 */
package com.belsario.newzhxy.permission;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newzhxy.contract.LoginView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginPermissionFactory implements Factory<RxPermissions> {
  private final Provider<LoginView> viewProvider;

  public LoginPermissionFactory(Provider<LoginView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    // A fresh RxPermissions is built on every call, since this factory keeps no instance.
    return Preconditions.checkNotNull(
        LoginPermissionModule.providePermissions(viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginPermissionFactory create(Provider<LoginView> viewProvider) {
    return new LoginPermissionFactory(viewProvider);
  }

  /** Proxies {@link LoginPermissionModule#providePermissions(LoginView)}. */
  public static RxPermissions proxyProvide(Provider<LoginView> viewProvider) {
    return proxyProvidePermissions(viewProvider.get());
  }

  public static RxPermissions proxyProvidePermissions(LoginView view) {
    return Preconditions.checkNotNull(
        LoginPermissionModule.providePermissions(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
