/*
 * The two home activities' injection points, which ComponentBuilder.build returns.
 */
package com.belsario.newzhxy.di;

import com.belsario.newzhxy.mvp.ui.activity.HomeActivity;
import com.belsario.newzhxy.mvp.ui.activity.NewHomeActivity;

/** The homes' component: what HomeComponent injects. */
public interface ComponentFactory {
  void inject(HomeActivity homeActivity);

  void inject(NewHomeActivity newHomeActivity);
}
