/*
 * Static setters that write a component-built RxPermissions and LoginPresenter straight into
 * LoginActivity's fields; each call sets only its own field, so their order doesn't matter.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import com.belsario.newzhxy.mvp.presenter.LoginPresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

/** Hands LoginActivity what its component builds. */
public final class LoginActivityMembersInjector {
  private LoginActivityMembersInjector() {}

  public static void injectRxPermissions(LoginActivity instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }

  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
