package com.belsario.newzhxy.di;

import com.belsario.newzhxy.contract.LoginView;
import com.belsario.newzhxy.mvp.ui.activity.LoginActivity;
import com.jess.arms.di.component.AppComponent;

/** LoginActivity's component, built from the AppComponent and the login view. */
public interface LoginComponent2 {
  void inject(LoginActivity loginActivity);

  interface Builder {
    Builder appComponent(AppComponent appComponent);

    Builder loginModule(LoginView view);

    LoginComponent2 build();
  }
}
