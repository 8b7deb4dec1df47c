/*
 * Connects SplashActivity's five view fields (an image, two texts and two relative layouts) to the
 * views with matching ids under the given root view, and unbind sets them back to null. A missing
 * id, or a view of another type, makes the constructor throw an exception whose message names the
 * field, so the layout must supply all five.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsario.newzhxy.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mIvSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'mIvSplash'", ImageView.class);
    target.mTvSplashText = Utils.findRequiredViewAsType(source, R.id.tv_splash_text, "field 'mTvSplashText'", TextView.class);
    target.mRlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'mRlPic'", RelativeLayout.class);
    target.mSplashDefault = Utils.findRequiredViewAsType(source, R.id.splash_default, "field 'mSplashDefault'", RelativeLayout.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // The null check makes a repeated unbind fail at once instead of clearing the fields twice.
    // Target is set to null before the fields, so the binding is marked as used first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSplash = null;
    target.mTvSplashText = null;
    target.mRlPic = null;
    target.mSplashDefault = null;
    target.mTvVersion = null;
  }
}
