/*
 * Shows a settings screen with one switch that turns the custom home layout on or off, with its
 * bars tinted by the stored theme color. initView picks the status-bar color and returns the
 * layout. initData loads the "customHome" preference into the switch, and each toggle posts an
 * UpdateHomeEvent and writes "open" or "noOpen" back. The activity registers with EventBus in
 * initData and unregisters in onDestroy, so those two calls must stay paired.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.github.iielse.switchbutton.SwitchView;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.vondear.rxtool.RxSPTool;
import com.belsario.newzhxy.R;
import com.belsario.newzhxy.mvp.model.entity.UpdateHomeEvent;

import org.simple.eventbus.EventBus;

/**
 * 首页编辑界面
 */

public class CustomEditHomeActivity extends BaseActivity {
    @BindView(R.id.toolbar_custom_edit)
    Toolbar mToolbarCustomEdit;
    @BindView(R.id.sv_custom)
    SwitchView mSvCustom;
    /**
     * Reads a "#RRGGBB" string as a base-16 number and keeps only its low 24 bits, so Color.rgb
     * always gives an opaque color; for example "#1E90FF" gives r=30, g=144, b=255.
     */
    private static int parseHexColor(String hex){
        int color=Integer.parseInt(hex.replace("#",""),16);
        int r=(color&0xff0000)>>16;int g=(color&0x00ff00)>>8;int b=color&0x0000ff;
        return Color.rgb(r,g,b);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        String color = RxSPTool.getString(this, "themeColor");
        // With an empty stored theme the toolbar keeps the background set by the layout.
        if (!color.isEmpty()){
            mToolbarCustomEdit.setBackgroundColor(parseHexColor(color));
        }
        mToolbarCustomEdit.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String customHome = RxSPTool.getString(this, "customHome");
        // Any stored value other than exactly "open", including an empty one, shows the switch as
        // off.
        if ("open".equals(customHome)) {
            mSvCustom.setOpened(true);
        } else {
            mSvCustom.setOpened(false);
        }
        mSvCustom.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The listener sets the switch state itself. The event is posted before the new
                // preference value is written.
                view.setOpened(true);
                EventBus.getDefault().post(new UpdateHomeEvent());
                RxSPTool.putString(CustomEditHomeActivity.this, "customHome", "open");
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.setOpened(false);
                EventBus.getDefault().post(new UpdateHomeEvent());
                RxSPTool.putString(CustomEditHomeActivity.this,"customHome","noOpen");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, matching the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        String color = RxSPTool.getString(this, "themeColor");
        if (!color.isEmpty()){
            ImmersionBar immersionBar = ImmersionBar.with(this);
            // This overload takes the stored hex text directly, while the fallback branch passes a
            // color resource id.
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
        return R.layout.activity_custom_edit_home;
    }

    @Override
    public void setupActivityComponent(@Nullable AppComponent appComponent) {

    }
}
