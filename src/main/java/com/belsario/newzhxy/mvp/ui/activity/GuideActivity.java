/*
 * Shows three intro pages in a ViewPager with a linked banner, and reveals the continue button
 * only on the last page. A tap on that button is rate-limited; it records that the first launch is
 * done and replaces this screen with city selection. Before any of this, initData closes a
 * duplicate copy started from the launcher icon when the activity is not its task's root. The
 * layout is set and bound inside initData, because initView returns no layout.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.RxTool;
import com.belsario.newzhxy.R;
import com.belsario.newzhxy.mvp.model.entity.GuideInfo;
import com.belsario.newzhxy.mvp.ui.adapter.GuidePagerAdapter;
import com.belsario.newzhxy.utils.LigatureBanner;
import com.belsario.newzhxy.utils.ReloadHomeInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 指引页
 * ================================================
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener,ReloadHomeInterface {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.btn_goto_main)
    Button mBtnGotoMain;
    @BindView(R.id.guide_banner)
    LigatureBanner mGuideBanner;
    /**
     * Page data; its size also decides which page counts as the last one.
     */
    private List<GuideInfo> guideInfos;
    /**
     * Handle returned by ButterKnife.bind in initData.
     */
    private Unbinder unbinder;


    /**
     * 跳转到选择城市页面
     */
    private void navigateToCitySelect() {
        // The flag is stored as the string "false", not as a boolean, so it has to be read back as
        // a string.
        RxSPTool.putString(getApplicationContext(), "isFirstLaunch", "false");
        RxActivityTool.skipActivityAndFinish(this, ChooseCityActivity.class);
    }

    /**
     * Builds three fixed pages, each with an image resource and two text lines, and connects the
     * pager, the banner and the page listener.
     */
    private void initGuidePages() {
        guideInfos = new ArrayList<>();
        GuideInfo guideInfo1 = new GuideInfo(R.mipmap.icon1, "方便快捷", "师生沟通零距离");
        GuideInfo guideInfo2 = new GuideInfo(R.mipmap.icon2, "温馨预约", "丰富多样实用化");
        GuideInfo guideInfo3 = new GuideInfo(R.mipmap.icon3, "流程明晰", "高效实时全方位");

        guideInfos.add(guideInfo1);
        guideInfos.add(guideInfo2);
        guideInfos.add(guideInfo3);

        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(guideInfos, this);
        mViewPager.setAdapter(pagerAdapter);
        //绑定ViewPager
        mGuideBanner.bindWithViewPager(mViewPager);

        bindPageListener();
    }

    /**
     * The button's clicks go to this activity's onClick; the page listener only reacts when a page
     * is selected.
     */
    private void bindPageListener() {
        mBtnGotoMain.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three pages the last index is 2: selecting page 2 shows the button, while
                // pages 0 and 1 hide it. INVISIBLE keeps the button's layout space.
                if (position == guideInfos.size() - 1) {
                    //设置按钮为可见状态，当滑动到最后一页时显示按钮
                    mBtnGotoMain.setVisibility(View.VISIBLE);
                } else {
                    mBtnGotoMain.setVisibility(View.INVISIBLE);//当position不为最后一个的时候使button不可见
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //如果当前activity不是task的栈底activity，并且，启动它的intent是带有LAUNCHER的MAIN，
        //防止桌面程序重复启动，有多个入口，点击图标 或者从别的程序跳转过来的时候都会重启动桌面
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    // Returning here skips all setup, including setContentView, because the
                    // activity is closing.
                    finish();
                    return;
                }
            }
        }
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true, 0.5f);
        immersionBar.init();
        // The layout is set here and bound right after it, since initView returns 0.
        setContentView(R.layout.activity_guide);
        unbinder = ButterKnife.bind(this);

        initGuidePages();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goto_main:
                //按钮点击间隔
                if (RxTool.isFastClick(1000))
                    return;
                // Reached only when RxTool.isFastClick reports no click within the 1000 ms
                // interval, so a quick double tap does not navigate twice.
                navigateToCitySelect();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // 0 supplies no layout id; initData sets the layout itself.
        return 0;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void reloadUrl() {

    }
}
