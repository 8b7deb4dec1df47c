/*
 * Shows the user's name and a QR code built from the account, the display name and the current
 * time, drawn in a color passed by the caller when one is given. initData reads the intent extras
 * and preferences, draws the first code and starts a 60-second countdown whose finish draws a
 * fresh code. Tapping the refresh text draws a new code at once. The timer is created in the
 * constructor, started in initData and cancelled in onDestroy, and it reaches the activity only
 * through a weak reference.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.vondear.rxtool.RxSPTool;
import com.belsario.newzhxy.R;
import com.belsario.newzhxy.mvp.model.entity.FriendZxInfo;
import com.belsario.newzhxy.mvp.model.entity.QrCodeData;
import com.belsario.newzhxy.utils.GsonHelper;
import com.belsario.newzhxy.utils.ScreenUtils;
import com.belsario.newzhxy.utils.zxing.CodeUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 显示并刷新二维码
 */

public class ShowQrcodeActivity extends BaseActivity {
    @BindView(R.id.toolbar_qr)
    Toolbar mQrToolbar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.iv_qr)
    ImageView mIvQr;
    @BindView(R.id.tv_qr_refresh)
    TextView mTvRefresh;
    private String qrColor;
    private String userName;
    private String accountName;
    /**
     * Created with the activity, so it exists before initData starts it; onDestroy sets it to
     * null.
     */
    private QrRefreshTimer refreshTimer;

    public ShowQrcodeActivity() {
        // Counts down 60000 ms with 1000 ms ticks, and onFinish fires once at the end.
        refreshTimer = new QrRefreshTimer(this, 60000, 1000);
    }

    private void generateQrCode() {
        int qrSize = ScreenUtils.getScreenWidth(this);
        // The code is square, half the screen width plus 56 pixels; a 1080-pixel-wide screen gives
        // 596 × 596.
        int qrWidth = qrSize / 2 + 56;
        // The timestamp, down to the second, makes each new code differ even when the account and
        // name stay the same.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String currentTime = sdf.format(date);
        FriendZxInfo zxInfo = new FriendZxInfo(accountName, userName, currentTime);
        // The FriendZxInfo JSON becomes the content of a QrCodeData built with 1, and that outer
        // object is serialized again as the text to encode.
        QrCodeData qrCodeData = new QrCodeData(1);
        qrCodeData.setContent(GsonHelper.objectToString(zxInfo));
        // A null or empty color falls back to the createImage overload that takes no color
        // argument.
        if (null != qrColor && !qrColor.isEmpty()) {
            Bitmap bitmap = CodeUtils.createImage(GsonHelper.objectToString(qrCodeData), qrWidth, qrWidth, null, qrColor);
            mIvQr.setImageBitmap(bitmap);
        } else {
            Bitmap bitmap = CodeUtils.createImage(GsonHelper.objectToString(qrCodeData), qrWidth, qrWidth, null);
            mIvQr.setImageBitmap(bitmap);
        }
    }

    private static int parseHexColor(String hex) {
        int color = Integer.parseInt(hex.replace("#", ""), 16);
        int r = (color & 0xff0000) >> 16;
        int g = (color & 0x00ff00) >> 8;
        int b = color & 0x0000ff;
        return Color.rgb(r, g, b);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String color = RxSPTool.getString(this,"themeColor");
        if (!color.isEmpty()){
            mQrToolbar.setBackgroundColor(parseHexColor(color));
        }
        mQrToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The displayed name comes from the "user_name" extra. The account inside the code is the
        // value RxSPTool.getString returns for "userName".
        userName = getIntent().getStringExtra("user_name");
        qrColor = getIntent().getStringExtra("qr_color");
        // A null or empty extra leaves the name text as the layout set it.
        if (null != userName&&!userName.isEmpty()) {
            mTvUserName.setText(userName);
        }
        accountName = RxSPTool.getString(this, "userName");
        //生成二维码图片
        generateQrCode();
        // The null check covers a timer that onDestroy has already cleared.
        if (refreshTimer!=null)
            refreshTimer.start();
        mTvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws at once but leaves the countdown running, so the timed redraw still
                // comes at its original time.
                generateQrCode();
            }
        });
    }

    /**
     * Static and holding the activity only weakly, so a pending countdown does not keep a finished
     * activity in memory.
     */
    private static class QrRefreshTimer extends CountDownTimer{
        private final WeakReference<ShowQrcodeActivity> activityRef;

        public QrRefreshTimer(ShowQrcodeActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            // After 60 seconds the code is redrawn. Nothing here restarts the countdown, so this
            // happens once per start.
            activityRef.get().generateQrCode();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    @Override
    protected void onDestroy() {
        if (refreshTimer!=null){
            // Cancelling stops onFinish from reaching the activity after it is destroyed.
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        String color = RxSPTool.getString(this,"themeColor");
        if (!color.isEmpty()){
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(color);
            immersionBar.autoStatusBarDarkModeEnable(true, 0.5f);
            immersionBar.fitsSystemWindows(true);
            immersionBar.init();
        }else {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(R.color.colorPrimary);
            immersionBar.autoStatusBarDarkModeEnable(true, 0.5f);
            immersionBar.fitsSystemWindows(true);
            immersionBar.init();
        }
        return R.layout.activity_show_qrcode;
    }

    @Override
    public void setupActivityComponent(@Nullable AppComponent appComponent) {

    }
}
