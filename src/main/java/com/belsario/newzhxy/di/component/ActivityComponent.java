/*
 * Declares HomeEditActivity's injection point and the builder that needs the AppComponent and the
 * screen's view before build.
 */
package com.belsario.newzhxy.di.component;

import com.belsario.newzhxy.contract.view.HomeEditView;
import com.belsario.newzhxy.mvp.ui.activity.HomeEditActivity;
import com.jess.arms.di.component.AppComponent;

/** HomeEditActivity's component, built from the AppComponent and the screen (ActivityComponents). */
public interface ActivityComponent {
  void inject(HomeEditActivity activity);

  interface ActivityComponentBuilder {
    ActivityComponentBuilder appComponent(AppComponent appComponent);

    /**
     * Takes the screen-named HomeEditView, which also satisfies the presenter's base contract.
     */
    ActivityComponentBuilder homeEditActivity(HomeEditView view);

    ActivityComponent build();
  }
}
