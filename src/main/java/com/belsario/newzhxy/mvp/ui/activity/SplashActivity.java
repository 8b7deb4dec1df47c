/*
 * Shows a splash screen that, on first launch, asks the user to accept the privacy terms and
 * otherwise shows the school's start-page image and name, then fades in a welcome layout before
 * moving on. onCreate picks the branch from the stored "isFirstLaunch" string. On the normal
 * branch it reads the school settings, binds the views and posts a delayed message. SplashHandler
 * then loads the image, sets the title and starts the fade. When the fade ends, the stored
 * "hasLogin" flag decides between the home and login screens. Accepting the terms opens
 * GuideActivity, and declining only closes this screen.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxSPTool;
import com.belsario.newzhxy.R;
import com.belsario.newzhxy.utils.widget.UpdateDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity implements UpdateDialog.ClickCallBack {

    CircleImageView logoImage;
    TextView titleText;
    RelativeLayout welcomeLayout;
    RelativeLayout loadingLayout;
    TextView versionText;

    private String startPageUrl, schoolId, schoolName;
    private UpdateDialog updateDialog;
    /**
     * Holds the activity only through a weak reference, so a queued delayed message does not keep
     * a destroyed activity reachable; onDestroy clears this same queue.
     */
    private final SplashHandler handler = new SplashHandler(this);

    private static class SplashHandler extends Handler {
        private final WeakReference<SplashActivity> activityRef;

        SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is null once the activity has been collected, and any message whose
            // what is not 1 is ignored, so only the one posted by scheduleStartPage does work.
            SplashActivity activity = activityRef.get();
            if (activity == null || msg.what != 1)
                return;

            // Load the start-page image unless this is the default school
            if (activity.schoolName == null || !activity.schoolName.equals("启明星")) {
                // Glide loads startPageUrl into the logo view and keeps the results in its disk
                // cache; a failed load shows app_logo instead. When schoolName equals the literal,
                // the view keeps what the layout gives it.
                Glide.with(activity.logoImage.getContext())
                        .load(activity.startPageUrl)
                        .apply(new RequestOptions()
                                .error(R.mipmap.app_logo)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(activity.logoImage);
            }

            // A null schoolName is concatenated as the text "null", giving "-null智慧服务中心-".
            activity.titleText.setText("-" + activity.schoolName + "智慧服务中心-");
            activity.playWelcomeAnimation();
        }
    }
    /**
     * Never returns null: "emptyId" is returned when nothing could be read, and also on API 23 to
     * 28 when READ_PHONE_STATE has not been granted.
     */
    public static String getDeviceId(Context context) {
        String deviceId = "emptyId";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {  // The Android 10.0+ solution to get the device ID
            // From Android 10 on, only ANDROID_ID is read and TelephonyManager is not asked at
            // all.
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else if (Build.VERSION.SDK_INT >= 23 && PackageManager.PERMISSION_GRANTED !=
                context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
            return deviceId;
        } else {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // With the permission granted, or below API 23, it uses the IMEI on API 26 and later
            // and the older device ID below that; it falls back to ANDROID_ID when the telephony
            // ID is null.
            if (tm.getDeviceId() != null)
                deviceId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            else
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // getImei or Settings.Secure.getString can still yield null, which is mapped back to
        // "emptyId" here.
        return deviceId != null ? deviceId : "emptyId";
    }

    private void navigateToLogin() {
        RxActivityTool.skipActivityAndFinish(this, LoginActivity.class);
    }

    /**
     * The stored "hasLogin" boolean chooses the home screen over the login screen; both targets
     * are opened through skipActivityAndFinish.
     */
    private void enterHomeOrLogin() {
        if (RxSPTool.getBoolean(this, "hasLogin"))
            RxActivityTool.skipActivityAndFinish(this, NewHomeActivity.class);
        else navigateToLogin();
    }

    private void bindViews() {
        logoImage = findViewById(R.id.logoImage);
        titleText = findViewById(R.id.schoolNameText);
        welcomeLayout = findViewById(R.id.welcomeLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        versionText = findViewById(R.id.versionText);
    }

    /**
     * Sets the view transparent and visible before building the animator, so it does not flash
     * fully drawn before the first frame. Alpha and both scales then grow together from 0 to 1 at
     * a constant rate over duration milliseconds. The animator is returned without being started.
     */
    private ObjectAnimator createFadeInAnimator(View view, long duration) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        );
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    private void scheduleStartPage() {
        handler.obtainMessage().what = 1;
        // Posts what = 1 with a 300 ms delay, which is the only message SplashHandler acts on.
        handler.sendEmptyMessageDelayed(1, 300);
    }

    private void showPrivacyDialog() {
        // Returns while a dialog from an earlier call is still showing, so repeated calls do not
        // stack dialogs.
        if (updateDialog != null && updateDialog.isShowing()) return;

        View updateView = LayoutInflater.from(this).inflate(R.layout.layout_privacy, null, false);
        TextView contentText = updateView.findViewById(R.id.tv_message);
        // This plain text is replaced by the spanned copy set further down.
        contentText.setText("感谢您选择启明星App!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; 2. 约定我们的限制责任、免责条款; 3.其他以颜色或加粗进行标识的重要条款。如您对以上协议有任何疑问，可通过客服电话0000-00000000与我们联系。您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击\"同意 并继续”，开始使用我们的产品和服务!");

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("感谢您选择启明星App!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; 2. 约定我们的限制责任、免责条款; 3.其他以颜色或加粗进行标识的重要条款。如您对以上协议有任何疑问，可通过客服电话0000-00000000与我们联系。您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击\"同意 并继续”，开始使用我们的产品和服务!");
        // Character ranges of 《隐私政策》 and 《用户协议》 in the text above
        ssb.setSpan(new ClickableSpan() {
            // Opens CommonWebActivity with a title and a bundled asset page under the "web_tile"
            // and "web_url" keys, sliding it in from the right. This activity is not finished, so
            // the dialog is still there on return.
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("web_tile", "隐私政策");
                bundle.putString("web_url", "file:///android_asset/privacyLife.html");
                RxActivityTool.skipActivity(SplashActivity.this, CommonWebActivity.class, bundle);
                overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour set by super and removes only the underline.
                ds.setUnderlineText(false);
            }
        }, 62, 68, 0);

        // Works like the privacy link but for the user agreement. Its range starts at 69, one past
        // the first span's exclusive end of 68, so index 68 belongs to neither link.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("web_tile", "用户协议");
                bundle.putString("web_url", "file:///android_asset/userProtocol.html");
                RxActivityTool.skipActivity(SplashActivity.this, CommonWebActivity.class, bundle);
                overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 69, 75, 0);
        // Without LinkMovementMethod, taps never reach the ClickableSpan handlers and the spans
        // only change how the text is drawn.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(ssb, TextView.BufferType.SPANNABLE);
        updateDialog = new UpdateDialog(this, R.style.PrivacyDialog, false, updateView);
        // Both buttons report to this activity through onClickDialogChild, keyed by view id.
        updateDialog.setOnclickListener(R.id.cancelTextView, this);
        updateDialog.setOnclickListener(R.id.confirmTextView, this);
        updateDialog.show();
    }

    private ObjectAnimator welcomeAnimator;

    private void playWelcomeAnimation() {
        welcomeLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        // The animator is kept in welcomeAnimator so onDestroy can cancel it. Its end listener is
        // what moves on to home or login, about 600 ms after start.
        ObjectAnimator animator = welcomeAnimator = createFadeInAnimator(welcomeLayout, 600);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                enterHomeOrLogin();
            }
        });
        animator.start();
    }

    @Override
    public void onClickDialogChild(int viewId) {
        switch (viewId) {
            case R.id.cancelTextView:
                // Declining the terms closes the dialog and this screen without going on to any other.
                updateDialog.dismiss();
                finish();
                break;
            case R.id.confirmTextView:
                // Accepting the terms dismisses the dialog, then opens GuideActivity and leaves
                // the splash.
                updateDialog.dismiss();
                RxActivityTool.skipActivityAndFinish(SplashActivity.this, GuideActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact stored string "false" takes the splash branch; a missing value or any
        // other string shows the privacy dialog. In that case no content view is set and no
        // message is posted, so the view fields stay null.
        if ("false".equals(RxSPTool.getString(getApplicationContext(), "isFirstLaunch"))) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.bg_home)
                    .statusBarDarkFont(true, 0.5F)
                    .fitsSystemWindows(true)
                    .init();
            // A non-empty "chooseSchoolId" extra on the intent wins; the stored "schoolId" is used
            // when the extra is absent or empty.
            schoolId = getIntent().getStringExtra("chooseSchoolId");
            schoolName = RxSPTool.getString(this, "schoolName");
            startPageUrl = RxSPTool.getString(this, "startPageUrl");
            if (TextUtils.isEmpty(schoolId)) {
                schoolId = RxSPTool.getString(this, "schoolId");
            }
            setContentView(R.layout.activity_splash);
            bindViews();
            versionText.setText(String.format("%s", RxAppTool.getAppVersionName(this)));
            scheduleStartPage();
        } else {
            showPrivacyDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending start-page message and stops the welcome fade, so neither can go on
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (welcomeAnimator != null) {
            welcomeAnimator.removeAllListeners();
            welcomeAnimator.cancel();
        }
        super.onDestroy();
    }

}
