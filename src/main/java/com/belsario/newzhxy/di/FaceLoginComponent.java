/*
 * Builds the object graph for the face-login screen. A Builder collects the application-wide
 * AppComponent and the screen's view, build() rejects either one if it is missing, and the
 * constructor runs initialize to chain providers from AppComponent lookups through a model
 * provider into a presenter provider. inject then stores the presenter in the activity's
 * base-class presenter field. The model and presenter providers are wrapped in DoubleCheck, so
 * each is created at most once per component instance. The nested factories ask AppComponent again
 * on every get().
 */
package com.belsario.newzhxy.di;

import android.app.Application;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.belsario.newzhxy.contract.FaceLoginViewContract;
import com.belsario.newzhxy.mvp.model.FaceLoginModel;
import com.belsario.newzhxy.mvp.model.FaceLoginModelFactory;
import com.belsario.newzhxy.mvp.presenter.FaceLoginPresenter;
import com.belsario.newzhxy.mvp.presenter.FaceLoginPresenterFactory;
import com.belsario.newzhxy.mvp.ui.activity.FaceLoginActivity;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FaceLoginComponent implements FaceLoginComponent2 {
   /**
    * Turns AppComponent.repositoryManager() into a Provider so it can be handed to the model
    * factory.
    */
   private RepositoryManagerFactory repositoryManagerFactory;

   private Provider<FaceLoginModel> modelProvider;

   /**
    * Despite its name, this holds the view given to the builder; InstanceFactory returns that same
    * object on every get().
    */
   private Provider<FaceLoginViewContract> moduleProvider;

   private ErrorHandlerFactory errorHandlerFactory;

   private ApplicationFactory applicationFactory;

   private AppManagerFactory appManagerFactory;

   /**
    * Memoized by DoubleCheck: the first get() builds the presenter, and later calls on this
    * component return the same object.
    */
   private Provider<FaceLoginPresenter> presenterProvider;

   private FaceLoginComponent(Builder builder) {
      initialize(builder);
   }

   /**
    * Callers must set both appComponent and view before build(); leaving either unset makes
    * build() throw IllegalStateException.
    */
   public static FaceLoginComponent2.FaceLoginBuilder builder() {
      return new Builder();
   }

   /**
    * Order matters: each factory keeps the provider it is given when it is created. So
    * repositoryManagerFactory must be assigned before modelProvider, and every input before
    * presenterProvider, or the factories would hold nulls.
    */
   @SuppressWarnings("unchecked")
   private void initialize(final Builder builder) {
      this.repositoryManagerFactory = new RepositoryManagerFactory(builder.appComponent);
      this.modelProvider = DoubleCheck.provider(FaceLoginModelFactory.create(repositoryManagerFactory));
      this.moduleProvider = InstanceFactory.create(builder.view);

      this.errorHandlerFactory = new ErrorHandlerFactory(builder.appComponent);

      this.applicationFactory = new ApplicationFactory(builder.appComponent);

      this.appManagerFactory = new AppManagerFactory(builder.appComponent);

   // The raw (Provider) cast drops modelProvider's generic type for this call; that unchecked
   // conversion is what the annotation on initialize covers.
   this.presenterProvider = DoubleCheck.provider(FaceLoginPresenterFactory.create((Provider) modelProvider, moduleProvider, errorHandlerFactory, applicationFactory, appManagerFactory));
  }

  /**
   * Injects the given instance and returns it.
   */
  private FaceLoginActivity injectActivity(FaceLoginActivity instance) {
    // The first inject on this component builds the presenter; a second inject gets the very same
    // presenter instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  return instance;
  }

  @Override
  public void inject(FaceLoginActivity faceLoginActivity) {
    // The instance that injectActivity returns is dropped, because injection changes the argument
    // in place.
    injectActivity(faceLoginActivity);
  }

  private static class ApplicationFactory implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      // Not cached, so every get() asks AppComponent again; a null result becomes a
      // NullPointerException that carries this message.
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RepositoryManagerFactory implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Repeats the lookup on each call, with the same null check as the other factories.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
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

  private static class AppManagerFactory implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Both fields start as null. The setters reject a null argument at once with
   * NullPointerException, and build() throws IllegalStateException for a field still unset,
   * checking appComponent first.
   */
  private static final class Builder implements FaceLoginComponent2.FaceLoginBuilder {
    private AppComponent appComponent;

    private FaceLoginViewContract view;

    @Override
    public FaceLoginComponent2 build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(FaceLoginViewContract.class.getCanonicalName() + " must be set");
      }
      // The builder passes itself, and initialize copies its values into factories, so later
      // changes to this builder do not reach the new component.
      return new FaceLoginComponent(this);
    }

    @Override
    public FaceLoginBuilder appComponent(AppComponent appComponent) {
      // The interface methods do the same work as the public setters but return the builder typed
      // as the interface, so calls can be chained through either type.
      setAppComponent(appComponent);
      return this;
    }

    @Override
    public FaceLoginBuilder view(FaceLoginViewContract view) {
      setView(view);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setView(FaceLoginViewContract view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }
}
