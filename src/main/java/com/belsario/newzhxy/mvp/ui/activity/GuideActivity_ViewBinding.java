/*
 * Fills GuideActivity's three view fields from a layout by id and type. unbind clears them once
 * and throws if it is called again.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.utils.LigatureBanner;

public class GuideActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as cleared.
   */
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view type makes these lookups throw, naming the field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mBtnGotoMain = Utils.findRequiredViewAsType(source, R.id.btn_goto_main, "field 'mBtnGotoMain'", Button.class);
    target.mGuideBanner = Utils.findRequiredViewAsType(source, R.id.guide_banner, "field 'mGuideBanner'", LigatureBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBtnGotoMain = null;
    target.mGuideBanner = null;
  }
}
