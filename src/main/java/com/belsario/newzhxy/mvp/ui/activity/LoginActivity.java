/*
 * Drives the school login screen. initData sets the status bar style and registers the WeChat API.
 * When a previous login was stored it opens NewHomeActivity; it then binds views, asks the
 * presenter for school details and restores remembered input. RxSPTool preferences are the shared
 * state: showSchool stores the school's URLs and app key, login reads them back to set
 * RetrofitUrlManager domains and call presenter.login, and saveCredentials stores the token and
 * home URL before push registration. Both registration outcomes end in goHome, and a layout
 * listener moves the header as the soft keyboard opens or closes.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.belsario.newzhxy.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.RxTool;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.dialog.RxDialogLoading;
import com.belsario.newzhxy.contract.LoginView;
import com.belsario.newzhxy.di.LoginComponent;
import com.belsario.newzhxy.di.LoginComponent2;
import com.belsario.newzhxy.mvp.model.entity.GeTuiLoginEntity;
import com.belsario.newzhxy.mvp.model.entity.SchoolEntity;
import com.belsario.newzhxy.mvp.presenter.LoginPresenter;
import com.belsario.newzhxy.utils.ExceptionHandle;
import com.belsario.newzhxy.utils.base64.Key;
import com.belsario.newzhxy.utils.imp.FingerLoginSuccess;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * Acts as the LoginView the presenter calls back into and as the shared click listener for most
 * views; the FingerLoginSuccess callback reuses the same login path with stored credentials.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, View.OnClickListener, FingerLoginSuccess {
    /**
     * Application id given to WXAPIFactory.createWXAPI and to both registerApp calls, so all three
     * uses share this one value.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    @BindView(R.id.two_dimensions_out)
    TextView mFaceLogin;
    @BindView(R.id.iv_school_img)
    CircleImageView mIvSchoolImg;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_has_trouble)
    TextView mTvHasTrouble;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.tv_welcome_app_developer)
    TextView mTvWelcomeAppDeveloper;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.ll_top_out)
    RelativeLayout mLlTopOut;
    @BindView(R.id.rl_top_text)
    RelativeLayout mRlTopText;
    @BindView(R.id.et_please_input_username)
    EditText mEtPleaseInputUsername;
    @BindView(R.id.username_delete)
    ImageView mUsernameDelete;
    @BindView(R.id.et_please_input_password)
    EditText mEtPleaseInputPassword;
    @BindView(R.id.password_delete)
    ImageView mPasswordDelete;
    @BindView(R.id.iv_see_password)
    ImageView mIvSeePassword;
    @BindView(R.id.login_wechat)
    ImageView mIvWeChat;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.cb_remember_pw)
    CheckBox mCbRememberPw;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.userAppeal)
    TextView mUserAppeal;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    private String forgetPasswordUrl;
    private String homeUrl;
    private RxDialogLoading loadingDialog;
    /**
     * Holds the last measured visible window height in pixels, not the keyboard's own height; 0
     * means nothing has been measured yet, so the next layout pass only records a baseline.
     */
    private int keyboardHeight;
    RxPermissions rxPermissions;
    LoginPresenter presenter;
    private boolean rememberPassword;
    /**
     * Loaded from the hasProtocol preference, but login checks mCheckbox directly, so the checkbox
     * state is what gates a login.
     */
    private boolean protocolAgreed;
    private IWXAPI wxApi;
    private String schoolName;
    private Unbinder unbinder;
    /**
     * Re-read from the clientId preference right before each presenter.login call; an empty value
     * makes login stop silently after the permission step.
     */
    private String clientId = "";
    private String schoolId;
    /**
     * Seeded from the schoolPic preference in initData; showSchool falls back to the school's
     * login URL only when this is empty, and loads the logo from it.
     */
    private String schoolLoginUrl;
    /**
     * Set to true by showMessage and passed to presenter.getSchoolInfo from initData.
     */
    private boolean hasLoadError = false;
    private BroadcastReceiver wxReceiver;

    /**
     * Slides the header back to translationY 0 over 300 ms. Animating to an absolute target rather
     * than by an offset means repeated calls cannot drift the header.
     */
    private void restoreTopPanel() {
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(mLlTopOut, "translationY", 0f);
        translationAnim.setDuration(300);
        translationAnim.setInterpolator(new LinearInterpolator());
        translationAnim.start();
    }

    private void hideTopPanel() {
        // Offset is the title block height plus 96 dp, e.g. a 150 px block on a 3x density screen
        // gives 150 + 288 = 438 px, moved upward as a negative translation.
        int topTextHeight = mRlTopText.getHeight() + RxImageTool.dp2px(96.0F);
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(mLlTopOut, "translationY", -topTextHeight);
        translationAnim.setDuration(300);
        translationAnim.setInterpolator(new LinearInterpolator());
        translationAnim.start();
    }

    /**
     * Called from the global layout listener when the visible height grows by more than 200 px; it
     * reverses onKeyboardShown step for step.
     */
    public void onKeyboardHidden() {
        scaleInView(mRlBack);
        scaleInView(mRlTopText);
        restoreTopPanel();
    }

    /**
     * Called when the visible height drops by more than 200 px: the back button and title shrink
     * away and the header slides up.
     */
    public void onKeyboardShown() {
        scaleOutView(mRlBack);
        scaleOutView(mRlTopText);
        hideTopPanel();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the login component from the app-wide component, with this activity as its view,
        // and injects dependencies into this activity.
        LoginComponent2.Builder builder = LoginComponent.builder();
        builder.appComponent(appComponent);
        builder.loginModule(this);
        builder.build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns no layout id. initData calls setContentView with activity_login and binds
        // ButterKnife itself, so the bound views are usable only after that point.
        return 0;
    }



    /**
     * Logs the SDK version name, brand and release. initData calls it only while the
     * hasUploadDevice preference is false.
     */
    private void logDeviceInfo() {
        String system = RxDeviceTool.getSDKVersionName();
        String brand = RxDeviceTool.getBuildBrand();
        SplashActivity.getDeviceId(LoginActivity.this);
        Log.d("----", "getDeviceInfo: ===" + system + "===" + brand + "===" + brand + "====" + Build.VERSION.RELEASE);
    }

    @Override
    public void onAuthenticated() {
        // Reuses the credentials that saveCredentials stored and sends them through login, so the
        // fast-click, agreement checkbox and permission rules still apply; without both stored
        // values it only shows a toast.
        String username = RxSPTool.getString(this, "userName");
        String pwd = RxSPTool.getString(this, "passWord");
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
            mEtPleaseInputUsername.setText(username);
            mEtPleaseInputPassword.setText(pwd);
            login(username, pwd);
        } else {
            RxToast.error("请先绑定账号密码");
        }
    }

    @Override
    public void saveCredentials(String accessToken, String mobileBt) {
        // Stores the trimmed field contents rather than the value passed to presenter.login, so
        // the stored password is the typed one, before any Key.eCode step.
        RxSPTool.putString(this, "userName", getUsername());
        RxSPTool.putString(this, "passWord", getPassword());
        // With loginUrl L, homeBaseUrl H, token T and mobileBt M this becomes
        // L/login?service=H&access_token=T&mobileBT=M.
        homeUrl = RxSPTool.getString(this, "loginUrl") +
                "/login?service=" + RxSPTool.getString(this, "homeBaseUrl") +
                "&access_token=" + accessToken +
                "&mobileBT=" + mobileBt;
        // Kept both in the field and in preferences; goHome reads the field and hands it to
        // NewHomeActivity as home_url.
        RxSPTool.putString(this,"homeUrl",homeUrl);
        RxSPTool.putString(this, "accessToken", accessToken);
        RxSPTool.putString(this, "mobileBt", mobileBt);
        RxLogTool.d(TAG, "首页地址已更新");
        // The JPush registration id is sent to presenter.geTuiLogin; the presenter's success or
        // failure callback then calls goHome.
        String destinationId = JPushInterface.getRegistrationID(this);
        //个推登录入口
        registerGetui(getUsername(), destinationId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set in registerWeChat; unregistering here pairs with the registerReceiver call made
        // there.
        if (wxReceiver != null) {
            unregisterReceiver(wxReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                openChooseCity();
                break;
            case R.id.iv_see_password:
                // Any input type other than the visible-password combination, including the
                // initial one, counts as hidden, so the first tap reveals the password.
                if (mEtPleaseInputPassword.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    showPassword();
                } else {
                    hidePassword();
                }
                break;
            case R.id.two_dimensions_out:
                // Face login needs a user name stored by an earlier password login and the
                // faceRegisterState flag; each missing condition gets its own toast.
                if(!RxSPTool.getString(this, "userName").isEmpty()){
                    if(RxSPTool.getBoolean(this, "faceRegisterState")){
                        openFaceLogin();
                    }else {
                        RxToast.error("请先在设置中上传人脸信息");
                    }

                }else {
                    RxToast.error("首次登陆请先使用账号密码登录");
                }

                break;

            case R.id.username_delete:
                clearUsername();
                break;

            case R.id.password_delete:
                clearPassword();
                break;

            case R.id.iv_school_img:
                onSchoolImageClick();
                break;

            case R.id.tv_has_trouble:
                RxToast.normal("遇到问题");
                break;

            case R.id.btn_login:
                // Hiding the keyboard first makes the resulting layout change trigger
                // onKeyboardHidden before the request starts.
                RxKeyboardTool.hideSoftInput(this);
                login(getUsername(), getPassword());
                break;

            case R.id.tv_forget_password:
                // The URL comes from the forgetPassWord preference written by showSchool; when
                // none is stored, the tap does nothing.
                forgetPasswordUrl = RxSPTool.getString(this, "forgetPassWord");
                if (!TextUtils.isEmpty(forgetPasswordUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", forgetPasswordUrl);
                    bundle.putString("web_tile", "找回密码");
                    RxActivityTool.skipActivity(this, CommonWebActivity.class, bundle);
                }
                break;
            case R.id.tv_protocol:
                Bundle protocolBundle = new Bundle();
                protocolBundle.putString("web_tile", "用户协议");
                // Local asset pages are passed under the same web_tile and web_url keys as the
                // forgotten-password page, and slide in from the right.
                protocolBundle.putString("web_url", "file:///android_asset/userProtocol.html");
                RxActivityTool.skipActivity(this, CommonWebActivity.class, protocolBundle);
                overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
                break;
            case R.id.userAppeal:
                Bundle privacyStatement = new Bundle();
                privacyStatement.putString("web_tile", "隐私声明");
                privacyStatement.putString("web_url", "file:///android_asset/privacyLife.html");
                RxActivityTool.skipActivity(this, CommonWebActivity.class, privacyStatement);
                overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
                break;
        }
    }

    public void onSchoolImageClick() {
    }

    private void clearUsername() {
        mEtPleaseInputUsername.getText().clear();
    }

    /**
     * 清除密码文本框
     */
    private void clearPassword() {
        mEtPleaseInputPassword.getText().clear();
    }

    /**
     * 打开选择城市界面
     */
    private void openChooseCity() {
        // Finishes this screen while opening ChooseCityActivity with chooseFromWhere set to login.
        Bundle bundle = new Bundle();
        bundle.putString("chooseFromWhere", "login");
        RxActivityTool.skipActivityAndFinish(this, com.belsario.newzhxy.mvp.ui.activity.ChooseCityActivity.class, bundle);
        overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
    }

    private void openFaceLogin() {
        RxActivityTool.skipActivity(this, FaceLoginActivity.class);
    }

    /**
     * 打开首页
     */
    private void openHome() {
        // Used by initData when hasLogin is set; unlike goHome, it passes no home_url extra and
        // does not clear the task.
        RxActivityTool.skipActivityAndFinish(this, NewHomeActivity.class);
    }

    private void scaleInView(View view) {
        // Pivot at the centre so the view grows from its middle; integer division rounds down,
        // e.g. a width of 101 gives a pivot of 50.
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        AnimatorSet animSet = new AnimatorSet();

        // Scale and alpha both start from 0, so the view pops in from fully hidden whatever its
        // current state.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
        animSet.setDuration(300);
        animSet.start();
    }

    private void scaleOutView(View view) {
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        AnimatorSet animSet = new AnimatorSet();

        // Mirror of scaleInView. Only the drawing is transformed, so the view keeps its layout
        // space even at scale 0.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.0f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
        animSet.setDuration(300);
        animSet.start();
    }

    @Override
    public void showLoading() {
        // A new dialog is created on each call and only the latest is kept in loadingDialog, which
        // is the one hideLoading cancels.
        loadingDialog = new RxDialogLoading(mBtnLogin.getContext());
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setLoadingText("登录中...");
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMessage(String message) {
        // Only records the error flag and logs the text; nothing is shown to the user here, unlike
        // showMessage3.
        hasLoadError = true;
        RxLogTool.e(TAG, message);
    }

    @Override
    public void showGeTuiLogin(GeTuiLoginEntity geTuiLoginEntity) {
        RxLogTool.e(TAG, "getui注册后台接口请求成功,返回码 code------>" + geTuiLoginEntity.getCode());
        // Push registration success and failure (showWarning) both call goHome, so the login
        // completes either way.
        goHome();
    }

    @Override
    public void showWarning(String m) {
        RxLogTool.e(TAG, "getui注册后台接口请求失败,失败原因------>" + m);
        goHome();
    }

    @Override
    public void showError(Throwable e) {
        // Stops the loading dialog and converts the throwable through ExceptionHandle into a
        // message, which showMessage3 shows as a snackbar and a toast.
        e.getCause();
        hideLoading();
        showMessage3(ExceptionHandle.handleException(e).message);
    }

    @Override
    public void showSchool(SchoolEntity school) {
        // A null school leaves the screen and all stored preferences unchanged.
        if (school != null) {
            schoolName = school.getSchoolName();
            // A logo URL already restored from preferences takes priority over the school's login
            // URL.
            if (TextUtils.isEmpty(schoolLoginUrl)) {
                schoolLoginUrl = school.getLoginUrl();
            } else {
                schoolLoginUrl = schoolLoginUrl;
            }
            RxSPTool.putString(this, "schoolPic", schoolLoginUrl);
            mTvWelcomeAppDeveloper.setText(schoolName);
            // The default school mipmap is shown both while loading and on failure; RESOURCE
            // caching keeps the decoded image on disk.
            Glide.with(mIvSchoolImg.getContext()).load(schoolLoginUrl).apply(new RequestOptions()
                    .placeholder(R.mipmap.school_default)
                    .error(R.mipmap.school_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(mIvSchoolImg);
            // The whole entity is cached as JSON in addition to the separate keys below; login,
            // saveCredentials and the forgot-password link all read those keys.
            RxSPTool.putJSONCache(this, "schoolCache", JSON.toJSON(school).toString());
            RxSPTool.putString(this, "forgetPassWord", school.getForgetPasswordUrl());
            RxSPTool.putString(this, "otherPageUrl", school.getDomain());
            RxSPTool.putString(this, "homeBaseUrl", school.getMainUrl());
            RxSPTool.putString(this, "loginUrl", school.getLoginUrl());
            RxSPTool.putString(this, "clientId", school.getAppKey());
            RxSPTool.putString(this, "schoolId", school.getSchoolId());
            RxSPTool.putString(this, "startPageUrl", school.getStartPageUrl());
            RxSPTool.putString(this, "schoolName", school.getLoginTitle());
            // schoolPic is written a second time here with the start page URL, so that is the
            // value initData reads back into schoolLoginUrl on the next start.
            RxSPTool.putString(this, "schoolPic", school.getStartPageUrl());
        }
    }

    @Override
    public void showMessage3(String message) {
        ArmsUtils.snackbarText(message);
        RxToast.error(message);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // White status bar with dark status icons.
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true, 0.5F);
        mImmersionBar.init();
        // WeChat registration comes before bindListeners, whose WeChat click handler uses wxApi.
        registerWeChat();
        // A stored hasLogin flag opens the home screen and finishes this activity; there is no
        // return, so the rest of initData still runs.
        if (RxSPTool.getBoolean(this, "hasLogin")) {
            openHome();
        }
        this.setContentView(R.layout.activity_login);
        unbinder = ButterKnife.bind(this);
        // schoolId may be empty here and is passed as-is; the presenter's answer arrives in
        // showSchool.
        schoolId = RxSPTool.getString(this, "schoolId");
        schoolLoginUrl = RxSPTool.getString(this, "schoolPic");
        presenter.getSchoolInfo(schoolId, hasLoadError);
        restoreRememberState();
        bindListeners();
        boolean hasUploadDevice = RxSPTool.getBoolean(this, "hasUploadDevice");
        if (!hasUploadDevice) {
            logDeviceInfo();
        }
    }

    public void restoreRememberState() {
        // The face login entry is hidden on each start. The checkboxes are set before
        // bindListeners attaches their change listeners, so restoring them writes no preferences.
        mFaceLogin.setVisibility(View.GONE);
        protocolAgreed = RxSPTool.getBoolean(this, "hasProtocol");
        rememberPassword = RxSPTool.getBoolean(this, "hasRemember");
        mCheckbox.setChecked(protocolAgreed);
        mCbRememberPw.setChecked(rememberPassword);
        // The text watchers are not attached yet either, so the delete and eye icons are shown
        // here by hand when remembered credentials are filled in.
        if (rememberPassword) {
            String username = RxSPTool.getString(this, "userName");
            String password = RxSPTool.getString(this, "passWord");
            mEtPleaseInputUsername.setText(username);
            mEtPleaseInputPassword.setText(password);
            mUsernameDelete.setVisibility(View.VISIBLE);
            mPasswordDelete.setVisibility(View.VISIBLE);
            mIvSeePassword.setVisibility(View.VISIBLE);
        }
    }

    public void bindListeners() {
        mFaceLogin.setOnClickListener(this);
        mIvSchoolImg.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvHasTrouble.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
        mUsernameDelete.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mPasswordDelete.setOnClickListener(this);
        mIvSeePassword.setOnClickListener(this);
        mTvProtocol.setOnClickListener(this);
        mUserAppeal.setOnClickListener(this);
        mIvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the WeChat client installed, only a toast is shown; otherwise an auth
                // request for the snsapi_userinfo scope is sent through wxApi.
                if (!wxApi.isWXAppInstalled()) {
                    RxToast.normal("您的设备未安装微信客户端");
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_zf_zfy";
                    wxApi.sendReq(req);
                }
            }
        });
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the agreement choice at once so restoreRememberState can restore it on the
                // next start.
                if (isChecked) {
                    RxSPTool.putBoolean(buttonView.getContext(), "hasProtocol", true);
                } else {
                    RxSPTool.putBoolean(buttonView.getContext(), "hasProtocol", false);
                }
            }
        });
        mCbRememberPw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the remember choice at once; restoreRememberState uses it to decide
                // whether to refill the stored user name and password.
                if (isChecked) {
                    RxSPTool.putBoolean(buttonView.getContext(), "hasRemember", true);
                } else {
                    RxSPTool.putBoolean(buttonView.getContext(), "hasRemember", false);
                }
            }
        });
        mEtPleaseInputUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon appears once the text becomes non-empty and hides again when the
                // field is empty.
                if (!TextUtils.isEmpty(s) && mUsernameDelete.getVisibility() == View.GONE) {
                    mUsernameDelete.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    mUsernameDelete.setVisibility(View.GONE);
                }
                if (s.toString().isEmpty()) {
                    return;
                }
                // The whole text must consist of characters from this class. Otherwise the first
                // character outside it is found and deleted, e.g. typing a Chinese character after
                // ab leaves ab. Deleting from the Editable fires this watcher again, so several
                // bad characters are removed one pass at a time.
                String regex = "[A-Z0-9a-z!@#$%^&*.~///{//}|()'/\"?><,.`//+-=_//[//]:;]+";
                if (!s.toString().matches(regex)) {
                    String text = s.toString();
                    int bad = 0;
                    while (String.valueOf(text.charAt(bad)).matches(regex)) bad++;
                    RxToast.error("请输入正确的用户名格式");
                    s.delete(bad, bad + 1);
                    mEtPleaseInputUsername.setSelection(s.length());
                }
            }
        });
        mEtPleaseInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete and eye icons follow the password text: both are shown when it is
                // non-empty and both are hidden when it is empty.
                if (!TextUtils.isEmpty(s)) {
                    mPasswordDelete.setVisibility(View.VISIBLE);
                    mIvSeePassword.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    mPasswordDelete.setVisibility(View.GONE);
                    mIvSeePassword.setVisibility(View.GONE);
                }
                if (s.toString().isEmpty()) {
                    return;
                }
                // Same filter as the user name field: the first disallowed character is deleted,
                // the cursor moves to the end, and the deletion re-enters this watcher until the
                // text matches.
                String regex = "[A-Z0-9a-z!@#$%^&*.~///{//}|()'/\"?><,.`//+-=_//[//]:;]+";
                if (!s.toString().matches(regex)) {
                    String text = s.toString();
                    int bad = 0;
                    while (String.valueOf(text.charAt(bad)).matches(regex)) bad++;
                    RxToast.error("请输入正确的密码格式");
                    s.delete(bad, bad + 1);
                    mEtPleaseInputPassword.setSelection(s.length());
                }
            }
        });
        final View decorView = getWindow().getDecorView();
        // 根据可见区域高度变化判断软键盘弹出或收起
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Each layout pass compares the visible display frame height with the last
                        // recorded one. A drop of more than 200 px counts as the keyboard opening
                        // and a rise of more than 200 px as closing, e.g. going from 1794 to 1050
                        // is a drop of 744 and calls onKeyboardShown.
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);

                        int currentHeight = rect.height();
                        // The first pass only records the baseline and triggers no animation.
                        if (keyboardHeight == 0) {
                            keyboardHeight = currentHeight;
                            return;
                        }

                        if (keyboardHeight == currentHeight) {
                            return;
                        }

                        // Changes of 200 px or less match neither branch and leave the recorded
                        // height as it was.
                        if (keyboardHeight - currentHeight > 200) {
                            onKeyboardShown();
                            // Recording the new height after each switch means the next comparison
                            // is made against the keyboard-open height.
                            keyboardHeight = currentHeight;
                            return;
                        }

                        if (currentHeight - keyboardHeight > 200) {
                            onKeyboardHidden();
                            keyboardHeight = currentHeight;
                        }
                    }
                });
    }

    public void login(String account, String password) {
        // Route domains are set on RetrofitUrlManager before any check, so they are refreshed even
        // when the tap is throttled or rejected below.
        String otherDomain = RxSPTool.getString(this, "otherPageUrl");
        if (otherDomain != null) {
            RetrofitUrlManager.getInstance().putDomain("school_common", RxSPTool.getString(this, "otherPageUrl"));
        }
        String loginDomain = RxSPTool.getString(this, "loginUrl");
        if (loginDomain != null) {
            RetrofitUrlManager.getInstance().putDomain("login_url", RxSPTool.getString(this, "loginUrl"));
        }
        // Calls within 1000 ms of the previous accepted click are dropped.
        if (RxTool.isFastClick(1000)) {
            return;
        }
        if (TextUtils.isEmpty(account)) {
            RxToast.error("请输入账号!");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            RxToast.error("请输入密码!");
            return;
        }
        // Agreement is read from the checkbox, not from the protocolAgreed field.
        if (!mCheckbox.isChecked()) {
            RxToast.error("如果您同意用户协议,请勾选同意!");
            return;
        }
        // READ_PHONE_STATE is checked before the device id is read. When it is missing, the
        // request goes out through ActivityCompat with code 10086, answered in
        // onRequestPermissionsResult, and through RxPermissions, whose subscriber logs in once the
        // request completes.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    10086);
            new RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    String deviceId = SplashActivity.getDeviceId(LoginActivity.this);
                    // A null device id is sent as an empty string.
                    if (deviceId == null) {
                        deviceId = "";
                    }
                    clientId = RxSPTool.getString(LoginActivity.this, "clientId");
                    if (!clientId.isEmpty()) {
                        // For one specific schoolId the password goes through Key.eCode before it
                        // is sent; every other school gets it unchanged.
                        if ("B33E60CCE1F34AE1E0538713470AE170".equals(RxSPTool.getString(LoginActivity.this, "schoolId"))) {
                            presenter.login(account, Key.eCode(password), clientId, RxSPTool.getString(LoginActivity.this, "homeBaseUrl"), deviceId, RxSPTool.getString(LoginActivity.this, "loginUrl"));
                        } else {
                            presenter.login(account, password, clientId, RxSPTool.getString(LoginActivity.this, "homeBaseUrl"), deviceId, RxSPTool.getString(LoginActivity.this, "loginUrl"));
                        }
                    }
                }
            });
        } else {
            String deviceId = SplashActivity.getDeviceId(this);
            if (deviceId == null) {
                deviceId = "";
            }
            clientId = RxSPTool.getString(this, "clientId");
            // Without a stored clientId, no request is made and no message is shown.
            if (!clientId.isEmpty()) {
                if ("B33E60CCE1F34AE1E0538713470AE170".equals(RxSPTool.getString(this, "schoolId"))) {
                    presenter.login(account, Key.eCode(password), clientId, RxSPTool.getString(this, "homeBaseUrl"), deviceId, RxSPTool.getString(this, "loginUrl"));
                } else {
                    presenter.login(account, password, clientId, RxSPTool.getString(this, "homeBaseUrl"), deviceId, RxSPTool.getString(this, "loginUrl"));
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles the 10086 request made in login. The fields are read again through getUsername
        // and getPassword because the original arguments are not kept; a denied or empty result
        // does nothing.
        if (requestCode == 10086) {
            // 使用grantResults进行判断
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String deviceId = SplashActivity.getDeviceId(this);
                if (deviceId == null) {
                    deviceId = "";
                }
                clientId = RxSPTool.getString(this, "clientId");
                if (!clientId.isEmpty()) {
                    if ("B33E60CCE1F34AE1E0538713470AE170".equals(RxSPTool.getString(this, "schoolId"))) {
                        presenter.login(getUsername(), Key.eCode(getPassword()), clientId, RxSPTool.getString(this, "homeBaseUrl"), deviceId, RxSPTool.getString(this, "loginUrl"));
                    } else {
                        presenter.login(getUsername(), getPassword(), clientId, RxSPTool.getString(this, "homeBaseUrl"), deviceId, RxSPTool.getString(this, "loginUrl"));
                    }
                }
            }
        }
    }

    private void goHome() {
        // Sets hasLogin so the next initData skips this screen, passes homeUrl as home_url, and
        // clears the task so that back does not return here.
        Bundle bundle = new Bundle();
        bundle.putString("home_url", homeUrl);
        RxSPTool.putBoolean(this, "hasLogin", true);
        hideLoading();
        Intent i = new Intent(this, NewHomeActivity.class);
        i.putExtras(bundle);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i, bundle);
        finish();
    }

    public String getPassword() {
        // Trimmed, so leading and trailing spaces are never sent or stored.
        return mEtPleaseInputPassword.getText().toString().trim();
    }

    public String getUsername() {
        return mEtPleaseInputUsername.getText().toString().trim();
    }


    public void showPassword() {
        // Shows the password as plain text and swaps the eye icon; onClick tells the two states
        // apart by this exact input type value.
        mEtPleaseInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mIvSeePassword.setImageResource(R.mipmap.icon_invisiable_password);
        // move cursor to end
        moveCursorToEnd();
    }

    public void hidePassword() {
        mEtPleaseInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mIvSeePassword.setImageResource(R.mipmap.icon_visiable_password);
        // move cursor to end
        moveCursorToEnd();
    }

    public void moveCursorToEnd() {
        String password = mEtPleaseInputPassword.getText().toString();
        // Changing the input type can reset the selection, so the cursor is put back after the
        // last character; empty text is skipped.
        if (!"".equals(password)) {
            mEtPleaseInputPassword.setSelection(password.length());
        }
    }
    public void registerGetui(String userName, String destinationId) {
        // Called from saveCredentials; the presenter answers through showGeTuiLogin or
        // showWarning.
        presenter.geTuiLogin(userName, destinationId);
    }
    private void registerWeChat() {
        // Creates the WeChat API client with signature checking off and registers the app id. The
        // receiver registers the id again whenever the WeChat refresh broadcast arrives, and
        // onDestroy removes it.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        wxApi.registerApp(WX_APP_ID);
        wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp(WX_APP_ID);
            }
        };
        registerReceiver(wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

}
