/*
 * Looks up ten views of TbsFileOpenActivity inside a source view, stores them in the activity's
 * fields, and clears them again in unbind. Each lookup goes through Utils.findRequiredView or
 * findRequiredViewAsType, whose message string names the field that failed to bind. unbind may run
 * only once per binding.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vondear.rxui.view.RxProgressBar;
import com.belsario.newzhxy.R;

public class TbsFileOpenActivity_ViewBinding implements Unbinder {
  private TbsFileOpenActivity target;

  @UiThread
  public TbsFileOpenActivity_ViewBinding(TbsFileOpenActivity target, View source) {
    this.target = target;

    // mPasswordLine is stored as a plain View, while each other field is cast to the class passed
    // with its lookup.
    target.mPasswordLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mPasswordLine'");
    target.mTvFilename = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvFilename'", TextView.class);
    target.mTvFilesize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvFilesize'", TextView.class);
    target.mProgressDownload = Utils.findRequiredViewAsType(source, R.id.progress_dialog, "field 'mProgressDownload'", RxProgressBar.class);
    target.mTvOpenFile = Utils.findRequiredViewAsType(source, R.id.tv_open_file, "field 'mTvOpenFile'", TextView.class);
    target.mOriginalContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mOriginalContainer'", LinearLayout.class);
    target.mRlOut = Utils.findRequiredViewAsType(source, R.id.rl_out, "field 'mRlOut'", RelativeLayout.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mIvFilePic = Utils.findRequiredViewAsType(source, R.id.iv_file_pic, "field 'mIvFilePic'", ImageView.class);
    target.mFileToolbar = Utils.findRequiredViewAsType(source, R.id.file_toolbar, "field 'mFileToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TbsFileOpenActivity target = this.target;
    // A second call throws because the first call nulled target; target is nulled before the
    // fields are cleared, so a re-entrant call cannot clear them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordLine = null;
    target.mTvFilename = null;
    target.mTvFilesize = null;
    target.mProgressDownload = null;
    target.mTvOpenFile = null;
    target.mOriginalContainer = null;
    target.mRlOut = null;
    target.mIvShare = null;
    target.mIvFilePic = null;
    target.mFileToolbar = null;
  }
}
