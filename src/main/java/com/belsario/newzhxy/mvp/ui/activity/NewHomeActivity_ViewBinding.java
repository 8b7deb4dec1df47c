/*
 * Binds NewHomeActivity's seven view fields to views found under a source view, and clears them
 * again on unbind. The constructor fills every field at once. unbind nulls the same fields and
 * drops the target, so it can run only once per binding.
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

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class NewHomeActivity_ViewBinding implements Unbinder {
  private NewHomeActivity target;

  @UiThread
  public NewHomeActivity_ViewBinding(NewHomeActivity target, View source) {
    this.target = target;

    // Each lookup is required: a view that is missing from the layout or has another type makes
    // the lookup throw, and the quoted field name goes into its message.
    target.mTabBar = Utils.findRequiredViewAsType(source, R.id.mTabBar, "field 'mTabBar'", PageNavigationView.class);
    target.mHomePager = Utils.findRequiredViewAsType(source, R.id.homePager, "field 'mHomePager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    target.mIvSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // mHomeLine is kept as a plain View, so no type check or cast is made for it.
    target.mHomeLine = Utils.findRequiredView(source, R.id.home_line, "field 'mHomeLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeActivity target = this.target;
    // Clearing target first makes a second unbind throw here rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabBar = null;
    target.mHomePager = null;
    target.mToolbar = null;
    target.mIvScan = null;
    target.mIvSetting = null;
    target.mTvTitle = null;
    target.mHomeLine = null;
  }
}
