/*
 * Fills LoginActivity's twenty-two view fields from an inflated layout, and unbind sets each one
 * back to null. The fields cover the school image, the username and password inputs with their
 * icons, two checkboxes, the back controls and several text and image links. Every lookup is
 * required, so the layout has to contain all twenty-two ids with the stated view types or binding
 * throws. Calling unbind a second time throws IllegalStateException.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsario.newzhxy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; nulled in unbind so that a repeated call can be detected.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each call throws, naming the field, if its id is absent or the view found is not of the
    // given class.
    target.mIvSchoolImg = Utils.findRequiredViewAsType(source, R.id.iv_school_img, "field 'mIvSchoolImg'", CircleImageView.class);
    target.mTvWelcomeAppDeveloper = Utils.findRequiredViewAsType(source, R.id.tv_welcome_app_developer, "field 'mTvWelcomeAppDeveloper'", TextView.class);
    target.mEtPleaseInputUsername = Utils.findRequiredViewAsType(source, R.id.et_please_input_username, "field 'mEtPleaseInputUsername'", EditText.class);
    target.mUsernameDelete = Utils.findRequiredViewAsType(source, R.id.username_delete, "field 'mUsernameDelete'", ImageView.class);
    target.mEtPleaseInputPassword = Utils.findRequiredViewAsType(source, R.id.et_please_input_password, "field 'mEtPleaseInputPassword'", EditText.class);
    target.mPasswordDelete = Utils.findRequiredViewAsType(source, R.id.password_delete, "field 'mPasswordDelete'", ImageView.class);
    target.mTvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mTvHasTrouble = Utils.findRequiredViewAsType(source, R.id.tv_has_trouble, "field 'mTvHasTrouble'", TextView.class);
    // The two CheckBox fields come from different ids, cb_remember_pw and checkbox, so changes to
    // the layout have to keep both.
    target.mCbRememberPw = Utils.findRequiredViewAsType(source, R.id.cb_remember_pw, "field 'mCbRememberPw'", CheckBox.class);
    target.mIvSeePassword = Utils.findRequiredViewAsType(source, R.id.iv_see_password, "field 'mIvSeePassword'", ImageView.class);
    // ll_top_out is expected to be a RelativeLayout, and scrollView a support-library
    // NestedScrollView; any other type fails the lookup.
    target.mLlTopOut = Utils.findRequiredViewAsType(source, R.id.ll_top_out, "field 'mLlTopOut'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mRlTopText = Utils.findRequiredViewAsType(source, R.id.rl_top_text, "field 'mRlTopText'", RelativeLayout.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    target.mUserAppeal = Utils.findRequiredViewAsType(source, R.id.userAppeal, "field 'mUserAppeal'", TextView.class);
    // mFaceLogin is bound to the two_dimensions_out id, so the field and id names differ; renaming
    // either side needs this line changed.
    target.mFaceLogin = Utils.findRequiredViewAsType(source, R.id.two_dimensions_out, "field 'mFaceLogin'", TextView.class);
    // mIvWeChat likewise reads from the login_wechat id.
    target.mIvWeChat = Utils.findRequiredViewAsType(source, R.id.login_wechat, "field 'mIvWeChat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A repeated unbind throws instead of clearing a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is nulled here in the same order, so a field added to one list has
    // to be added to the other.
    target.mIvSchoolImg = null;
    target.mTvWelcomeAppDeveloper = null;
    target.mEtPleaseInputUsername = null;
    target.mUsernameDelete = null;
    target.mEtPleaseInputPassword = null;
    target.mPasswordDelete = null;
    target.mTvForgetPassword = null;
    target.mBtnLogin = null;
    target.mTvHasTrouble = null;
    target.mCbRememberPw = null;
    target.mIvSeePassword = null;
    target.mLlTopOut = null;
    target.mScrollView = null;
    target.mRlTopText = null;
    target.mRlBack = null;
    target.mIvBack = null;
    target.mTvBack = null;
    target.mCheckbox = null;
    target.mTvProtocol = null;
    target.mUserAppeal = null;
    target.mFaceLogin = null;
    target.mIvWeChat = null;
  }
}
