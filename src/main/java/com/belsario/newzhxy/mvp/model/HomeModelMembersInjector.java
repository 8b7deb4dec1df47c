/*
 * Writes a Gson and an Application into a HomeModel's package-access fields; these setters work
 * only from this package.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class HomeModelMembersInjector {


  public static void injectGson(HomeModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(
          HomeModel instance, Application application) {
    instance.application = application;
  }
}
