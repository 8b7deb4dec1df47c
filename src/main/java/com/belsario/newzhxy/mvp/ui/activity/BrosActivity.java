/*
 * Routes the user on launch: it reads the saved login flag and, when it is unset, clears the
 * stored profile and opens the login screen. A logged-in user goes to the home screen, which also
 * receives a web address and title taken from a matching incoming link. Each route finishes all
 * open activities, so this screen never stays on the back stack.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.os.Bundle;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxSPTool;

// 根据登录状态跳转到登录页或首页，并处理外部链接带入的网页地址
public class BrosActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        boolean isLogin = RxSPTool.getBoolean(this, "hasLogin");
        if (!isLogin) {
            // Blank profile values keep the login screen from showing a previous user's name or
            // avatar.
            RxSPTool.putString(this, "myName", "");
            RxSPTool.putString(this, "myAvatar", "");
            RxSPTool.putBoolean(this, "hasLogin", false);
            RxActivityTool.skipActivityAndFinishAll(this, LoginActivity.class);
        } else {
            String url = null;
            // Without launch data the url stays null and the plain home route is taken.
            if (getIntent().getData() != null) {
                url = getIntent().getData().toString();
            }
            if (url != null && !url.isEmpty()) {
                try {
                    // The match checks anywhere in the full link text, including its query values.
                    if (url.contains("open.zfy.app") == true) {
                        String outUrl = getIntent().getData().getQueryParameter("url");
                        String title = getIntent().getData().getQueryParameter("title");
                        // A missing title becomes empty so the bundle always carries a string.
                        if (null == title) {
                            title = "";
                        }
                        if (null != outUrl && !outUrl.isEmpty()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("web_url", outUrl);
                            // The receiving screen must read this exact key, "web_tile".
                            bundle.putString("web_tile", title);
                            RxActivityTool.skipActivityAndFinishAll(this, HomeActivity.class, bundle);
                        } else {
                            RxActivityTool.skipActivityAndFinishAll(this, HomeActivity.class);
                        }
                    } else {
                        RxActivityTool.skipActivityAndFinishAll(this, HomeActivity.class);
                    }
                } catch (Exception exception) {
                    RxActivityTool.skipActivityAndFinishAll(this, HomeActivity.class);
                }
            } else {
                RxActivityTool.skipActivityAndFinishAll(this, HomeActivity.class);
            }
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Returns 0, so no layout id is supplied.
        return 0;
    }
}
