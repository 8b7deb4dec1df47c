/*
 * Dagger component for the settings screen; it extends AppComponent's objects with the bound view
 * and injects SettingActivity, one scoped presenter per component.
 */
package com.belsario.newzhxy.di

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.belsario.newzhxy.contract.SettingViewContract
import com.belsario.newzhxy.mvp.ui.activity.SettingActivity
import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class))
interface SettingComponent {
    fun inject(activity: SettingActivity)

    @Component.Builder
    interface SettingBuilder {
        // The view bound here becomes the presenter's rootView; build throws if this or
        // appComponent was not set.
        @BindsInstance
        fun view(view: SettingViewContract): SettingBuilder

        fun appComponent(appComponent: AppComponent): SettingBuilder

        fun build(): SettingComponent
    }
}
