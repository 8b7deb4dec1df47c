/*
 * Connects HomeEditActivity's toolbar and its two RecyclerView fields to the views with matching
 * ids under the given root, and unbind sets all three back to null. If a view is missing or has
 * another type, the constructor throws an exception that names the field.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsario.newzhxy.R;

public class HomeEditActivity_ViewBinding implements Unbinder {
  private HomeEditActivity target;

  @UiThread
  public HomeEditActivity_ViewBinding(HomeEditActivity target, View source) {
    this.target = target;

    target.mToolbarEdit = Utils.findRequiredViewAsType(source, R.id.toolbar_edit, "field 'mToolbarEdit'", Toolbar.class);
    target.rv_edit_home = Utils.findRequiredViewAsType(source, R.id.rv_edit_home, "field 'rv_edit_home'", RecyclerView.class);
    target.rv_edit_bottom = Utils.findRequiredViewAsType(source, R.id.rv_edit_bottom, "field 'rv_edit_bottom'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeEditActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarEdit = null;
    target.rv_edit_home = null;
    target.rv_edit_bottom = null;
  }
}
