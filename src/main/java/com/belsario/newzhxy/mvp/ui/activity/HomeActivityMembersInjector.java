/*
 * Static setters that store a component-built RxPermissions in the rxPermissions field of
 * HomeActivity or NewHomeActivity, with the overload chosen by the target's type.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

/** Hands a home the RxPermissions that its component builds. */
public final class HomeActivityMembersInjector {
  private HomeActivityMembersInjector() {}

  public static void injectRxPermissions(HomeActivity instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }

  public static void injectRxPermissions(NewHomeActivity instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }
}
