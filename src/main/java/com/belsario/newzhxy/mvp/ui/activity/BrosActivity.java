package com.belsario.newzhxy.mvp.ui.activity;

import android.os.Bundle;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.vondear.rxtool.a_2;
import com.vondear.rxtool.q;

// 根据登录状态跳转到登录页或首页，并处理外部链接带入的网页地址
public class BrosActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        boolean isLogin = q.a(this, "hasLogin");
        if (!isLogin) {
            q.g(this, "myName", "");
            q.g(this, "myAvatar", "");
            q.d(this, "hasLogin", false);
            a_2.f(this, LoginActivity.class);
        } else {
            String url = null;
            if (getIntent().getData() != null) {
                url = getIntent().getData().toString();
            }
            if (url != null && !url.isEmpty()) {
                try {
                    if (url.contains("open.zfy.app") == true) {
                        String outUrl = getIntent().getData().getQueryParameter("url");
                        String title = getIntent().getData().getQueryParameter("title");
                        if (null == title) {
                            title = "";
                        }
                        if (null != outUrl && !outUrl.isEmpty()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("web_url", outUrl);
                            bundle.putString("web_tile", title);
                            a_2.g(this, HomeActivity.class, bundle);
                        } else {
                            a_2.f(this, HomeActivity.class);
                        }
                    } else {
                        a_2.f(this, HomeActivity.class);
                    }
                } catch (Exception exception) {
                    a_2.f(this, HomeActivity.class);
                }
            } else {
                a_2.f(this, HomeActivity.class);
            }
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return 0;
    }
}
