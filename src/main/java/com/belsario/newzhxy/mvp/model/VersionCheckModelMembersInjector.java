/*
 * Writes a Gson and an Application into a VersionCheckModel's package-access fields. This works
 * only from this package.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class VersionCheckModelMembersInjector  {


  public static void injectGson(VersionCheckModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(VersionCheckModel instance, Application application) {
    instance.application = application;
  }
}
