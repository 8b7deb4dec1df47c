/*
 * Dagger component that builds the face-login screen's graph on top of AppComponent and injects it
 * into FaceLoginActivity; ActivityScope gives one presenter per component.
 */
package com.belsario.newzhxy.di

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.belsario.newzhxy.contract.FaceLoginViewContract
import com.belsario.newzhxy.mvp.ui.activity.FaceLoginActivity
import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class))
interface FaceLoginComponent2 {
    fun inject(activity: FaceLoginActivity)

    @Component.Builder
    interface FaceLoginBuilder {
        // Both view and appComponent must be set before build or Dagger's builder throws; the
        // bound view fills the presenter's rootView parameter.
        @BindsInstance
        fun view(view: FaceLoginViewContract): FaceLoginBuilder

        fun appComponent(appComponent: AppComponent): FaceLoginBuilder

        fun build(): FaceLoginComponent2
    }
}
