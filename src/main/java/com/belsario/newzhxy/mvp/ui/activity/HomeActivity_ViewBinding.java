/*
 * Fills HomeActivity's title, scan, toolbar, divider, settings, tab bar and pager fields from a
 * layout, and unbind clears them again. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsario.newzhxy.R;

import devlight.io.library.ntb.NavigationTabBar;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated call is detected.
   */
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Unlike the other fields, mHomeLine is looked up without a type check, so a view of any kind
    // with this id is accepted.
    target.mHomeLine = Utils.findRequiredView(source, R.id.home_line, "field 'mHomeLine'");
    target.mIvSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    // The tab bar comes from the ntb id, so the field name and the id differ.
    target.mTabBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mTabBar'", NavigationTabBar.class);
    target.mHomePager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mHomePager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field releases the activity's hold on these views once unbinding is done.
    target.mTvTitle = null;
    target.mIvScan = null;
    target.mToolbar = null;
    target.mHomeLine = null;
    target.mIvSetting = null;
    target.mTabBar = null;
    target.mHomePager = null;
  }
}
