/*
 * Connects ShowQrcodeActivity's toolbar, name text, QR image and refresh text fields to the views
 * with matching ids under the given root, and unbind clears all four. Each lookup throws an
 * exception naming the field if its view is absent or of another type, so the layout must contain
 * all four ids.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsario.newzhxy.R;

public class ShowQrcodeActivity_ViewBinding implements Unbinder {
  private ShowQrcodeActivity target;

  @UiThread
  public ShowQrcodeActivity_ViewBinding(ShowQrcodeActivity target, View source) {
    this.target = target;

    target.mQrToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_qr, "field 'mQrToolbar'", Toolbar.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mIvQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mIvQr'", ImageView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_qr_refresh, "field 'mTvRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowQrcodeActivity target = this.target;
    // A second unbind throws, because the first call set target to null. The fields are cleared
    // only after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQrToolbar = null;
    target.mTvUserName = null;
    target.mIvQr = null;
    target.mTvRefresh = null;
  }
}
