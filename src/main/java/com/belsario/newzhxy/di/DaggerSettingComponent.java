/*
 * Builds a fresh SettingPresenter for each injected SettingActivity and sets it as the activity's
 * presenter. The Builder needs the AppComponent and the view before build. The model reaches the
 * repository manager through a method reference, so the lookup happens when the model is built.
 */
package com.belsario.newzhxy.di;

import com.belsario.newzhxy.contract.SettingViewContract;
import com.belsario.newzhxy.mvp.model.SettingModelFactory;
import com.belsario.newzhxy.mvp.presenter.SettingPresenter;
import com.belsario.newzhxy.mvp.ui.activity.SettingActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.Preconditions;

/**
 * Connects the app's SettingActivity to a SettingPresenter on a SettingModel from the AppComponent.
 */
public final class DaggerSettingComponent implements SettingComponent {
  private final AppComponent appComponent;

  private final SettingViewContract view;

  /**
   * Only the Builder calls this, after build has checked both fields.
   */
  private DaggerSettingComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.view = builder.view;
  }

  public static SettingComponent.SettingBuilder builder() {
    return new Builder();
  }

  @Override
  public void inject(SettingActivity activity) {
    // checkNotNull turns a null error handler into a NullPointerException with that message,
    // instead of a presenter holding null.
    SettingPresenter presenter = new SettingPresenter(SettingModelFactory.create(appComponent::repositoryManager).get(), view,
        Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
    // Sets the activity's presenter field; each call to inject creates a new presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, presenter);
  }

  private static final class Builder implements SettingComponent.SettingBuilder {
    private AppComponent appComponent;

    private SettingViewContract view;

    @Override
    public SettingComponent.SettingBuilder view(SettingViewContract view) {
      // A null view is rejected here, when it is passed in, rather than later in build.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public SettingComponent.SettingBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public SettingComponent build() {
      // build throws IllegalStateException when either part was never set.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(SettingViewContract.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingComponent(this);
    }
  }
}
