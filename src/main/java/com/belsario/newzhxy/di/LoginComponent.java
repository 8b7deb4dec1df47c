/*
 * Builds the object graph for the login screen. A Builder takes the AppComponent and a LoginView,
 * and build() rejects either one if missing. initialize wraps the view as a provider first,
 * because both the presenter factory and the permissions factory take it. It then chains
 * AppComponent-backed factories into a once-only model, a once-only presenter and a once-only
 * RxPermissions. inject fills the activity's base presenter field, its RxPermissions field and its
 * own presenter field, and because of DoubleCheck both presenter fields receive one and the same
 * object.
 */
package com.belsario.newzhxy.di;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newzhxy.contract.LoginView;
import com.belsario.newzhxy.permission.LoginPermissionFactory;
import com.belsario.newzhxy.mvp.model.LoginModel;
import com.belsario.newzhxy.mvp.model.LoginModelFactory;
import com.belsario.newzhxy.mvp.presenter.LoginPresenter;
import com.belsario.newzhxy.mvp.presenter.LoginPresenterFactory;
import com.belsario.newzhxy.mvp.ui.activity.LoginActivity;
import com.belsario.newzhxy.mvp.ui.activity.LoginActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LoginComponent implements LoginComponent2 {
  /**
   * Holds the view from the builder, not a module; each get() returns that same LoginView.
   */
  private Provider<LoginView> loginModule;

  private RepositoryManagerFactory repositoryManagerFactory;

  private GsonFactory gsonFactory;

  private ApplicationFactory applicationFactory;

  /**
   * Memoized, so the model is created once per component no matter how many times the presenter
   * factory asks for it.
   */
  private Provider<LoginModel> modelProvider;

  private ErrorHandlerFactory errorHandlerFactory;

  private AppManagerFactory appManagerFactory;

  /**
   * DoubleCheck makes the two presenter injections in injectActivity, and any later inject through
   * this component, share one LoginPresenter.
   */
  private Provider<LoginPresenter> presenterProvider;

  private Provider<RxPermissions> permissionsProvider;

  private LoginComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The interface's builder method for the view is named loginModule; both it and appComponent
   * must be called before build().
   */
  public static LoginComponent2.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assigned first because both presenterProvider and permissionsProvider below take loginModule
    // when they are created.
    this.loginModule = InstanceFactory.create(builder.view);
    this.repositoryManagerFactory = new RepositoryManagerFactory(builder.appComponent);
    this.gsonFactory = new GsonFactory(builder.appComponent);
    this.applicationFactory = new ApplicationFactory(builder.appComponent);
    // Gson, repository manager and application factories must exist before this line, since
    // LoginModelFactory.create receives them here.
    this.modelProvider = DoubleCheck.provider(LoginModelFactory.create(repositoryManagerFactory, gsonFactory, applicationFactory));
    this.errorHandlerFactory = new ErrorHandlerFactory(builder.appComponent);
    this.appManagerFactory = new AppManagerFactory(builder.appComponent);
    // The view comes first in this factory's arguments, unlike the face-login presenter factories;
    // the raw cast on modelProvider is the unchecked conversion that the method's annotation
    // suppresses.
    this.presenterProvider = DoubleCheck.provider(LoginPresenterFactory.create(loginModule, (Provider) modelProvider, errorHandlerFactory, applicationFactory, appManagerFactory));
    // RxPermissions is built from the view through its own memoized provider, so a component hands
    // out a single RxPermissions.
    this.permissionsProvider = DoubleCheck.provider(LoginPermissionFactory.create(loginModule));
  }

  /**
   * Injects the given instance and returns it.
   */
  private LoginActivity injectActivity(LoginActivity instance) {
    // The first get() creates the presenter; the same instance is set again two lines below.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    LoginActivityMembersInjector.injectRxPermissions(instance, permissionsProvider.get());
    // Sets the activity's own presenter field as well as the base-class one, so both hold the same
    // presenter object.
    LoginActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  return instance;
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectActivity(loginActivity);
  }

  private static class AppManagerFactory implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      // Asks AppComponent on each call; a null result becomes a NullPointerException with this
      // message.
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerFactory implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationFactory implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonFactory implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RepositoryManagerFactory implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Fields start as null. setAppComponent and setView throw NullPointerException on null, and
   * build() throws IllegalStateException for whichever is still unset, testing appComponent first.
   */
  private static final class Builder implements LoginComponent2.Builder {
    private AppComponent appComponent;

    private LoginView view;

    @Override
    public LoginComponent2 build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(LoginView.class.getCanonicalName() + " must be set");
      }
      return new LoginComponent(this);
    }

    @Override
    public LoginComponent2.Builder appComponent(AppComponent appComponent) {
      setAppComponent(appComponent);
      return this;
    }

    @Override
    public LoginComponent2.Builder loginModule(LoginView view) {
      // The interface names this step loginModule, but it only stores the LoginView through
      // setView.
      setView(view);
      return this;
    }

    /**
     * The public setters return the concrete LoginComponent.Builder, while the interface methods
     * return LoginComponent2.Builder; both paths store the same checked value.
     */
    public LoginComponent.Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public LoginComponent.Builder setView(LoginView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }
}
