/*
 * Dagger component for the registration screen, depending on AppComponent for shared objects and
 * injecting FaceRegisterActivity; scoped objects live as long as this component.
 */
package com.belsario.newzhxy.di

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.belsario.newzhxy.contract.FaceRegisterViewContract
import com.belsario.newzhxy.mvp.ui.activity.FaceRegisterActivity
import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class))
interface FaceRegisterComponent2 {
    fun inject(activity: FaceRegisterActivity)

    @Component.Builder
    interface FaceRegisterBuilder {
        // The view passed here supplies the presenter's rootView; leaving it or appComponent unset
        // makes build throw.
        @BindsInstance
        fun view(view: FaceRegisterViewContract): FaceRegisterBuilder

        fun appComponent(appComponent: AppComponent): FaceRegisterBuilder

        fun build(): FaceRegisterComponent2
    }
}
