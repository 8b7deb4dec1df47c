/*
 * Sets a Gson and an Application directly on a LoginModel's package-access fields, from within the
 * same package.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class LoginModelMembersInjector {


  public static void injectGson(LoginModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(LoginModel instance, Application application) {
    instance.application = application;
  }
}
