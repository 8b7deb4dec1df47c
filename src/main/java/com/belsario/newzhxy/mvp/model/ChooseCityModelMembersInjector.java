/*
 * Writes a Gson and an Application straight into a ChooseCityModel's package-access fields, which
 * works only from this same package.
 */
package com.belsario.newzhxy.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class ChooseCityModelMembersInjector  {


  public static void injectGson(ChooseCityModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ChooseCityModel instance, Application application) {
    instance.application = application;
  }
}
