/*
 * Runs a face login screen. It shows the school's picture and name and a username field limited to
 * an allowed character set, and the login button configures and launches a liveness check. When
 * the check succeeds, the callback sends the typed username, a Base64 face image and the device's
 * Android ID to the presenter; the result comes back through showLoginSuccess. A "200" code stores
 * the token and username, marks the user as logged in and opens the home screen in a fresh task.
 * Any other code shows the message and reports a failure through the liveness config that
 * startFaceLiveness created, so that call has to have run first.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;
import com.belsario.newzhxy.CampusApplication;
import com.belsario.newzhxy.R;
import com.belsario.newzhxy.contract.FaceLoginViewContract;
import com.belsario.newzhxy.di.FaceLoginComponent2;
import com.belsario.newzhxy.di.FaceLoginComponent;
import com.belsario.newzhxy.face.detect.LivenessCallback;
import com.belsario.newzhxy.face.liveness.LivenessConfig;
import com.belsario.newzhxy.face.liveness.LiveStartActivity;
import com.belsario.newzhxy.face.util.DensityUtil;
import com.belsario.newzhxy.mvp.model.entity.FeatureLoginEntity;
import com.belsario.newzhxy.mvp.presenter.FaceLoginPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class FaceLoginActivity extends BaseActivity<FaceLoginPresenter> implements FaceLoginViewContract, View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.iv_school_img)
    CircleImageView mIvSchoolImg;
    @BindView(R.id.tv_welcome_app_developer)
    TextView mTvWelcomeAppDeveloper;
    @BindView(R.id.et_please_input_username)
    EditText mEtPleaseInputUsername;
    @BindView(R.id.username_delete)
    ImageView mUsernameDelete;
    @BindView(R.id.btn_login)
    Button mBtnLogin;

    /**
     * Size of featureList, taken once in initData and passed with the list to setFaceList, even if
     * the list changes later.
     */
    private int featureCount;
    /**
     * Loaded from preferences in initData, then replaced with the typed text when a liveness check
     * succeeds; showLoginSuccess saves that latest value.
     */
    private String userName;

    /**
     * Opaque extra-info string. It is given to each new liveness config and is also written to the
     * static LivenessConfig.extraInfo in onResume.
     */
    private String livenessExtraInfo = "MjExNzA5bm9kZXZpY2Vjd2F1dGhvcml6Zd/l5uXk5+Ti/+fg5efl5+f+5OXk4Obg5Yjm5uvl5ubrkeXm5uvl5uai6+Xm5uvl5uTm6+Xm5uDm1efr5+vn6+er4Ofr5+vn67vn5+Tn4ubk";

    /**
     * 活体检测配置
     */
    private LivenessConfig livenessDetector;
    private ArrayList<Integer> featureList = new ArrayList<>();
    /**
     * Public, and nothing in this class assigns it; whatever it holds is handed to the liveness
     * config as its login type.
     */
    public String loginType;

    /**
     * Builds a fresh config on each login tap, wires the callback, applies the capture settings
     * and launches LiveStartActivity. It replaces livenessDetector, which the callback and
     * showLoginSuccess then use to report failures.
     */
    private void startFaceLiveness() {
        livenessDetector = new LivenessConfig();
        livenessDetector.setExtraInfo(livenessExtraInfo);
        livenessDetector.setDetector(new LivenessCallback() {
            @Override
            public void onSuccess(byte[] faceImgBytes, String faceExtraInfo, byte[] envImgBytes, String envExtraInfo, byte[] bestImgBytes) {
                // A missing face or environment image, or an empty extra-info string for either
                // one, counts as a failed check and stops here before anything is sent.
                if (faceImgBytes == null || faceExtraInfo == null || TextUtils.isEmpty(faceExtraInfo) || envImgBytes == null || envExtraInfo == null ||
                        TextUtils.isEmpty(envExtraInfo)) {
                    livenessDetector.handleFailure(FaceLoginActivity.this, 9, 9);
                    return;
                }
                // The face image bytes, encoded to Base64, become the image that is sent to the
                // presenter below.
                String bestImgBase64FromByte = DensityUtil.toBase64(faceImgBytes);
                String faceExtraInfoBase64 = bestImgBase64FromByte + "," + faceExtraInfo + "_" + DensityUtil.toBase64(envImgBytes) + "," + envExtraInfo;
                // The chained assignment also refreshes the userName field, so the name saved
                // after a successful login is the same one that was sent.
                String loginName = userName = mEtPleaseInputUsername.getText().toString();
                // The Android ID identifies the device in this request and is read again in
                // showLoginSuccess to build the home URL.
                final String mobileBt = RxDeviceTool.getAndroidId(FaceLoginActivity.this);
                FaceLoginActivity.this.mPresenter.loginByFace(loginName, bestImgBase64FromByte, mobileBt);
            }

            @Override
            public void onError(int code) {
                // Errors reported by the check take the same failure path as incomplete results.
                livenessDetector.handleFailure(FaceLoginActivity.this, 9, 9);
            }

            @Override
            public void onCancel() {
            }
        });

        // Sound is on, screenshots are off and the front camera is chosen; the login type and face
        // list come from this activity's fields.
        livenessDetector.setSoundEnabled(true);
        livenessDetector.setScreenshotEnabled(false);
        livenessDetector.setFrontCamera(true);
        livenessDetector.setLoginType(loginType);
        livenessDetector.setFaceList(featureList, featureCount, true);
        livenessDetector.setSuspectFrameSize(10);
        livenessDetector.setSuspectCount(10);
        livenessDetector.setSnapshotBaseEnabled(true);
        // The activity is launched last, after the callback and every setting are in place.
        livenessDetector.startNextActivity(this, LiveStartActivity.class);
    }
    @Override
    public void showMessage(String message) {
        // Messages appear as plain toasts.
        RxToast.normal(message);
    }

    @Override
    public void showError(String message) {
        // Errors reuse the ordinary message toast.
        showMessage(message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // White status bar with dark icons at half darkness.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.statusBarDarkFont(true, 0.5f);
        immersionBar.init();
        // Maps the "local_url" domain key to the face server address, so Retrofit requests tagged
        // with that key go to it.
        RetrofitUrlManager.getInstance().putDomain("local_url", CampusApplication.faceServer());
        // These preference values prefill the screen; "userName" is written back after a
        // successful face login.
        userName = RxSPTool.getString(this, "userName");
        String schoolPic = RxSPTool.getString(this, "schoolPic");
        String schoolName = RxSPTool.getString(this, "schoolName");

        featureCount = featureList.size();

        // The picture is loaded only when a URL is stored. The default school image serves as both
        // placeholder and error image, and RESOURCE caches the decoded result on disk.
        if (!TextUtils.isEmpty(schoolPic)) {
            Glide.with(mIvSchoolImg.getContext()).load(schoolPic).apply(new RequestOptions().placeholder(R.mipmap.school_default).error(R.mipmap.school_default).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    mIvSchoolImg.setImageDrawable(resource);
                }
            });
        }
        mTvWelcomeAppDeveloper.setText(schoolName + "智慧服务中心");
        // A saved name is put in the field and the clear icon is revealed for it.
        if (!userName.isEmpty()) {
            mEtPleaseInputUsername.setText(userName);
            mUsernameDelete.setVisibility(View.VISIBLE);
        }

        mEtPleaseInputUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is shown only if it is GONE and text exists, and it is hidden whenever
                // the field empties; the clear button relies on this to hide itself after
                // clearing.
                if (!TextUtils.isEmpty(s) && mUsernameDelete.getVisibility() == View.GONE) {
                    mUsernameDelete.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    mUsernameDelete.setVisibility(View.GONE);
                }
                // Empty text needs no check, and the charAt scan below would fail on an empty
                // string, since the pattern needs at least one character.
                if (s.toString().isEmpty()) {
                    return;
                }
                // Checks the whole text at once; any character outside the class, for example a
                // space or a Chinese character, makes the match fail.
                Pattern pattern = Pattern.compile("[A-Z0-9a-z!@#$%^&*.~///{//}|()'/\"?><,.`//+-=_//[//]:;]+");
                Matcher matcher = pattern.matcher(s.toString());
                boolean matches = matcher.matches();
                if (!matches) {
                    String check = s.toString();
                    // Finds the first character that fails the pattern on its own. One always
                    // exists, because the whole text failed. Example: "ab中c" stops at index 2, and
                    // only that character is deleted.
                    int bad = 0;
                    while (pattern.matcher(String.valueOf(check.charAt(bad))).matches()) bad++;
                    RxToast.error("请输入正确的用户名格式");
                    // Deleting from the Editable re-runs this watcher, so each remaining bad
                    // character is removed in a later pass, each with its own toast.
                    s.delete(bad, bad + 1);
                    // Keeps the cursor at the end after the deletion.
                    mEtPleaseInputUsername.setSelection(s.length());
                }
            }
        });

        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap starts a new liveness check with a new config.
                startFaceLiveness();
            }
        });

        // The back icon, the back text and the clear icon all share this activity's onClick.
        mTvBack.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mUsernameDelete.setOnClickListener(this);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component from the app component and this view, then injects this activity,
        // supplying the mPresenter that the success callback calls.
        FaceLoginComponent2.FaceLoginBuilder builder = FaceLoginComponent.builder();
        builder.appComponent(appComponent);
        builder.view(this);
        builder.build().inject(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                  // Both back controls simply close the screen.
                  finish();
                break;
            case R.id.username_delete:
                // Clearing the text fires the watcher, which hides this icon again.
                mEtPleaseInputUsername.getText().clear();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the static extra info on LivenessConfig every time the screen resumes, replacing
        // any value another screen left there.
        LivenessConfig.extraInfo = livenessExtraInfo;
    }

    @Override
    public void showLoginSuccess(String result) {
        Log.d("----","getFeatureCompareSuccess: " + result);
        // The reply is parsed with Gson; only the code "200", compared as a string, counts as
        // success.
        FeatureLoginEntity featureLoginEntity = new Gson().fromJson(result, FeatureLoginEntity.class);
        Bundle bundle;
        if ("200".equals(featureLoginEntity.getCode())) {
            //拿到accessToken去请求home_url
            String accessToken = featureLoginEntity.getAccess_token();
            final String mobileBt = RxDeviceTool.getAndroidId(this);
            //全局保存accessToken
            RxSPTool.putString(this, "accessToken", accessToken);
            RxSPTool.putString(this, "userName", userName);
            // Built by plain concatenation: loginUrl + "/login?service=" + homeBaseUrl +
            // "&access_token=" + token + "&mobileBT=" + Android ID, with the first two parts read
            // from preferences.
            String homeURL = RxSPTool.getString(this, "loginUrl") + "/login?service=" + RxSPTool.getString(this, "homeBaseUrl") + "&access_token=" + accessToken + "&mobileBT=" + mobileBt;

            bundle = new Bundle();
            bundle.putString("home_url", homeURL);
            RxSPTool.putBoolean(this, "hasLogin", true);
            Intent intent2 = new Intent(this, HomeActivity.class);
            intent2.putExtras(bundle);
            // CLEAR_TASK together with NEW_TASK removes every existing activity in the task, so
            // Back from the home screen cannot return here. The same bundle is passed both as
            // extras and as start options.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent2, bundle);
            finish();
        }else {
            RxToast.normal(featureLoginEntity.getMessage());
            // The rejection path uses the config from the latest startFaceLiveness call, so it
            // expects a check to have run.
            livenessDetector.handleFailure(FaceLoginActivity.this, 9, 9);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout resource for this screen.
        return R.layout.activity_face_login;
    }
}
