/*
 * Sets a Gson and an Application directly on a VersionIntroduceModel's package-access fields,
 * which works only from within this package.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class VersionIntroduceModelMembersInjector  {


  public static void injectGson(VersionIntroduceModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(
      VersionIntroduceModel instance, Application application) {
    instance.application = application;
  }
}
