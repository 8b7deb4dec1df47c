/*
 * Builds a fresh HomeEditPresenter for each injected HomeEditActivity and sets it as the
 * activity's presenter. The presenter gets its own HomeEditModel on the shared repository manager,
 * plus the AppComponent's error handler, application and AppManager. The Builder needs the
 * AppComponent and the view before build.
 */
package com.belsario.newzhxy.di.component;

import com.belsario.newzhxy.contract.view.HomeEditView;
import com.belsario.newzhxy.mvp.model.HomeEditModel;
import com.belsario.newzhxy.mvp.presenter.HomeEditPresenter;
import com.belsario.newzhxy.mvp.ui.activity.HomeEditActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.Preconditions;

/** Gives HomeEditActivity a presenter on a HomeEditModel and the AppComponent's shared parts. */
public final class ActivityComponents implements ActivityComponent {
  private final AppComponent appComponent;

  private final HomeEditView view;

  private ActivityComponents(Builder builder) {
    this.appComponent = builder.appComponent;
    this.view = builder.view;
  }

  public static ActivityComponent.ActivityComponentBuilder builder() {
    return new Builder();
  }

  @Override
  public void inject(HomeEditActivity activity) {
    // A new model and presenter are made on every inject call. The AppComponent's parts are passed
    // as returned, without a null check.
    HomeEditPresenter presenter = new HomeEditPresenter(new HomeEditModel(appComponent.repositoryManager()), view,
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.appManager());
    BaseActivity_MembersInjector.injectMPresenter(activity, presenter);
  }

  private static final class Builder implements ActivityComponent.ActivityComponentBuilder {
    private AppComponent appComponent;

    private HomeEditView view;

    @Override
    public ActivityComponent.ActivityComponentBuilder appComponent(AppComponent appComponent) {
      // A null component is rejected when it is passed in, rather than later in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public ActivityComponent.ActivityComponentBuilder homeEditActivity(HomeEditView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // build throws IllegalStateException naming whichever part was never set.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(HomeEditView.class.getCanonicalName() + " must be set");
      }
      return new ActivityComponents(this);
    }
  }
}
