/*
 * Connects CustomEditHomeActivity's toolbar and switch fields to the views with matching ids under
 * the given root view, and unbind clears them again. Each lookup throws an exception naming the
 * field if the view is missing or has another type.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.belsario.newzhxy.R;

public class CustomEditHomeActivity_ViewBinding implements Unbinder {
  private CustomEditHomeActivity target;

  @UiThread
  public CustomEditHomeActivity_ViewBinding(CustomEditHomeActivity target, View source) {
    this.target = target;

    target.mToolbarCustomEdit = Utils.findRequiredViewAsType(source, R.id.toolbar_custom_edit, "field 'mToolbarCustomEdit'", Toolbar.class);
    target.mSvCustom = Utils.findRequiredViewAsType(source, R.id.sv_custom, "field 'mSvCustom'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomEditHomeActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarCustomEdit = null;
    target.mSvCustom = null;
  }
}
