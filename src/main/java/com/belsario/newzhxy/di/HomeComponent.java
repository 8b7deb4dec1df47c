/*
 * Builds the object graph for the home screens, HomeActivity and NewHomeActivity. A Builder takes
 * the AppComponent and a MainView, and build() checks both. initialize then sets up a once-only
 * model provider fed by three AppComponent-backed factories, plus a once-only RxPermissions
 * provider fed by the view. No presenter provider is kept: createPresenter makes a new
 * HomePresenter on each inject, so activities injected through one component share the model and
 * the RxPermissions object but each get their own presenter.
 */
package com.belsario.newzhxy.di;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newzhxy.contract.LoginModel2;
import com.belsario.newzhxy.contract.MainView;
import com.belsario.newzhxy.permission.MainPermissionFactory;
import com.belsario.newzhxy.mvp.model.HomeModel;
import com.belsario.newzhxy.mvp.model.HomeModelFactory;
import com.belsario.newzhxy.mvp.presenter.HomePresenter;
import com.belsario.newzhxy.mvp.ui.activity.HomeActivity;
import com.belsario.newzhxy.mvp.ui.activity.HomeActivityMembersInjector;
import com.belsario.newzhxy.mvp.ui.activity.NewHomeActivity;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomeComponent implements ComponentFactory {
  /**
   * Kept directly because createPresenter reads the error handler, application and app manager
   * from it on every call.
   */
  private AppComponent appComponent;

  /**
   * The MainView is kept as a plain field so createPresenter can pass it straight into the
   * HomePresenter constructor.
   */
  private MainView homeModule;

  private Provider<HomeModel> modelProvider;

  private RepositoryManagerFactory repositoryManagerFactory;

  private GsonFactory gsonFactory;

  private ApplicationFactory applicationFactory;

  private Provider<MainView> moduleProvider;

  private Provider<RxPermissions> permissionsProvider;

  private HomeComponent(Builder builder) {
    initialize(builder);
  }

  public static ComponentBuilder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.repositoryManagerFactory = new RepositoryManagerFactory(builder.appComponent);
    this.gsonFactory = new GsonFactory(builder.appComponent);
    this.applicationFactory = new ApplicationFactory(builder.appComponent);
    // All three factories are assigned on the lines above because HomeModelFactory.create takes
    // them as arguments at this point.
    this.modelProvider = DoubleCheck.provider(HomeModelFactory.create(repositoryManagerFactory, gsonFactory, applicationFactory));
    this.homeModule = builder.homeModule;
    this.appComponent = builder.appComponent;
    this.moduleProvider = InstanceFactory.create(builder.homeModule);
    // The permissions object comes from the view through moduleProvider, and DoubleCheck keeps one
    // RxPermissions per component.
    this.permissionsProvider = DoubleCheck.provider(MainPermissionFactory.create(moduleProvider));
  }

  /**
   * Makes a fresh presenter each time it is called. Only the model comes from a memoized provider;
   * the other three arguments are fetched from AppComponent right here, and each throws
   * NullPointerException with the given message if it is null.
   */
  private HomePresenter createPresenter() {
    // HomeModel is assigned to a LoginModel2 variable here, so the model must be usable as that
    // type.
    LoginModel2 model = modelProvider.get();
    RxErrorHandler errorHandler = Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    Application application = Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    AppManager appManager = Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    return new HomePresenter(model, homeModule, errorHandler, application, appManager);
  }

  /**
   * Injects the given instance and returns it.
   */
  private HomeActivity injectActivity(HomeActivity instance) {
    // The presenter is set first and the RxPermissions second; each call stores a new presenter in
    // the activity.
    BaseActivity_MembersInjector.injectMPresenter(instance, createPresenter());
    HomeActivityMembersInjector.injectRxPermissions(instance, permissionsProvider.get());
    return instance;
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    injectActivity(homeActivity);
  }

  @Override
  public void inject(NewHomeActivity newHomeActivity) {
    // NewHomeActivity goes through the same two HomeActivity injectors directly instead of
    // injectActivity, and it too gets a presenter of its own while sharing this component's
    // RxPermissions.
    BaseActivity_MembersInjector.injectMPresenter(newHomeActivity, createPresenter());
    HomeActivityMembersInjector.injectRxPermissions(newHomeActivity, permissionsProvider.get());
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

  /**
   * The setters reject null with NullPointerException; build() throws IllegalStateException for a
   * field still unset, checking appComponent before homeModule.
   */
  private static final class Builder implements ComponentBuilder {
    private AppComponent appComponent;

    private MainView homeModule;

    @Override
    public ComponentFactory build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (homeModule == null) {
        throw new IllegalStateException(MainView.class.getCanonicalName() + " must be set");
      }
      return new HomeComponent(this);
    }

    @Override
    public ComponentBuilder appComponent(AppComponent appComponent) {
      setAppComponent(appComponent);
      return this;
    }

    @Override
    public ComponentBuilder homeModule(MainView homeModule) {
      setHomeModule(homeModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setHomeModule(MainView homeModule) {
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }
  }
}
