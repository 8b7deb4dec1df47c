/*
 * Builds the object graph for the face-registration screen in the same shape as the login one. The
 * AppComponent and view are gathered by a Builder and checked in build(). initialize then links
 * AppComponent-backed factories to a once-only model provider and a once-only presenter provider.
 * inject places that presenter into the activity's base-class field. Because of DoubleCheck, every
 * FaceRegisterActivity injected through one component instance shares one presenter and one model,
 * while each nested factory's get() queries AppComponent again.
 */
package com.belsario.newzhxy.di;

import android.app.Application;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.belsario.newzhxy.contract.FaceRegisterViewContract;
import com.belsario.newzhxy.mvp.model.FaceRegisterModel;
import com.belsario.newzhxy.mvp.model.FaceRegisterModelFactory;
import com.belsario.newzhxy.mvp.presenter.FaceRegisterPresenter;
import com.belsario.newzhxy.mvp.presenter.FaceRegisterPresenterFactory;
import com.belsario.newzhxy.mvp.ui.activity.FaceRegisterActivity;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FaceRegisterComponent implements FaceRegisterComponent2 {
   /**
    * Wraps AppComponent.repositoryManager() as a Provider, which is the form
    * FaceRegisterModelFactory.create accepts.
    */
   private RepositoryManagerFactory repositoryManagerFactory;

   private Provider<FaceRegisterModel> modelProvider;

   /**
    * Holds the builder's view, not a module; each get() yields that same view object.
    */
   private Provider<FaceRegisterViewContract> moduleProvider;

   private ErrorHandlerFactory errorHandlerFactory;

   private ApplicationFactory applicationFactory;

   private AppManagerFactory appManagerFactory;

   /**
    * DoubleCheck makes this lazy: nothing is built until the first inject, and the result is then
    * kept for the component's lifetime.
    */
   private Provider<FaceRegisterPresenter> presenterProvider;

   private FaceRegisterComponent(Builder builder) {
      initialize(builder);
   }

   /**
    * Both appComponent and view must be given before build(), which otherwise throws
    * IllegalStateException.
    */
   public static FaceRegisterComponent2.FaceRegisterBuilder builder() {
      return new Builder();
   }

   /**
    * Each factory keeps the provider it receives when it is created. repositoryManagerFactory therefore
    * precedes modelProvider, and all five inputs precede presenterProvider, so none of them are
    * captured as null.
    */
   @SuppressWarnings("unchecked")
   private void initialize(final Builder builder) {
      this.repositoryManagerFactory = new RepositoryManagerFactory(builder.appComponent);
      this.modelProvider = DoubleCheck.provider(FaceRegisterModelFactory.create(repositoryManagerFactory));
      this.moduleProvider = InstanceFactory.create(builder.view);

      this.errorHandlerFactory = new ErrorHandlerFactory(builder.appComponent);

      this.applicationFactory = new ApplicationFactory(builder.appComponent);

      this.appManagerFactory = new AppManagerFactory(builder.appComponent);

   // The raw (Provider) cast passes modelProvider without its generic type; the method's
   // unchecked-warning suppression exists for this conversion.
   this.presenterProvider = DoubleCheck.provider(FaceRegisterPresenterFactory.create((Provider) modelProvider, moduleProvider, errorHandlerFactory, applicationFactory, appManagerFactory));
  }

  /**
   * Injects the given instance and returns it.
   */
  private FaceRegisterActivity injectActivity(FaceRegisterActivity instance) {
    // Calling get() here is what first creates the presenter; later injects through this component
    // receive the same presenter instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  return instance;
  }

  @Override
  public void inject(FaceRegisterActivity faceRegisterActivity) {
    // Discards injectActivity's return value, since the activity passed in is the one being
    // filled.
    injectActivity(faceRegisterActivity);
  }

  private static class ApplicationFactory implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      // Looks up the Application on each call, with no caching; a null from AppComponent is turned
      // into a NullPointerException with this message.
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
      // Fetches the RxErrorHandler afresh per call and fails the same way on null.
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
   * Starts with both fields null. setAppComponent and setView throw NullPointerException on a null
   * argument, and build() throws IllegalStateException if either was never set, testing
   * appComponent before view.
   */
  private static final class Builder implements FaceRegisterComponent2.FaceRegisterBuilder {
    private AppComponent appComponent;

    private FaceRegisterViewContract view;

    @Override
    public FaceRegisterComponent2 build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(FaceRegisterViewContract.class.getCanonicalName() + " must be set");
      }
      // initialize reads the builder's fields once here, so changing the builder after build()
      // leaves this component untouched.
      return new FaceRegisterComponent(this);
    }

    @Override
    public FaceRegisterBuilder appComponent(AppComponent appComponent) {
      // Delegates to the concrete setter but returns the interface type, so a chain started from
      // builder() stays on the interface.
      setAppComponent(appComponent);
      return this;
    }

    @Override
    public FaceRegisterBuilder view(FaceRegisterViewContract view) {
      setView(view);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setView(FaceRegisterViewContract view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }
}
