package com.belsario.newzhxy.di;

import com.belsario.newzhxy.contract.MainView;
import com.jess.arms.di.component.AppComponent;

/** Builds the homes' component from the AppComponent and the home (its MainView). */
public interface ComponentBuilder {
  ComponentBuilder appComponent(AppComponent appComponent);

  ComponentBuilder homeModule(MainView homeModule);

  ComponentFactory build();
}
