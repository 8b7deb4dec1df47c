/*
 * Sets a Gson and an Application directly on a ChooseSchoolModel's package-access fields. This
 * works only from the same package.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class ChooseSchoolModelMembersInjector {


  public static void injectGson(ChooseSchoolModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(
      ChooseSchoolModel instance, Application application) {
    instance.application = application;
  }
}
