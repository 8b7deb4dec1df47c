/*
 * Main screen after login. It builds a bottom tab bar of web pages from the cached school
 * configuration, or a single web page when navigation is turned off, and keeps the login token
 * fresh: a 110-minute countdown and each onResume ask the presenter to verify the token. The
 * presenter answers through showUpdateDialog (refresh the token), showLoading (log in again),
 * showAccessToken (store the new token, rebuild the home URL, reload the first page, restart the
 * countdown) or showError (go back to login). It also checks for app updates, downloads and
 * installs the package, handles QR scans with an optional location lookup, web file uploads and
 * message badges.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.RxPermissionsTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;
import com.belsario.newzhxy.R;
import com.belsario.newzhxy.di.ComponentBuilder;
import com.belsario.newzhxy.di.HomeComponent;
import com.belsario.newzhxy.contract.MainView;
import com.belsario.newzhxy.web.WebFragment;
import com.belsario.newzhxy.mvp.model.entity.RefreshEvent;
import com.belsario.newzhxy.mvp.model.entity.SchoolEntity;
import com.belsario.newzhxy.mvp.model.entity.UpdateEvent;
import com.belsario.newzhxy.mvp.model.entity.ZfVersionInfo;
import com.belsario.newzhxy.mvp.presenter.HomePresenter;
import com.belsario.newzhxy.mvp.ui.adapter.HomePagerAdapter;
import com.belsario.newzhxy.utils.AppUtils;
import com.belsario.newzhxy.utils.NotificationUtils;
import com.belsario.newzhxy.utils.ReloadHomeInterface;
import com.belsario.newzhxy.utils.imp.BadgeUpdateCallback;
import com.belsario.newzhxy.utils.imp.JumpToServiceCallback;
import com.belsario.newzhxy.utils.imp.WebUpLoadHandler;
import com.belsario.newzhxy.utils.service.DownLoadAppService;
import com.belsario.newzhxy.utils.widget.UpdateDialog;

import devlight.io.library.ntb.NavigationTabBar;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 主页
 */
public class HomeActivity extends BaseActivity<HomePresenter> implements View.OnClickListener, UpdateDialog.ClickCallBack, MainView, ReloadHomeInterface, WebFragment.FileChooserCallback, NavigationTabBar.OnTabBarSelectedIndexListener, CancelAdapt, BadgeUpdateCallback, JumpToServiceCallback {

    /**
     * 底部导航栏对象
     */
    @BindView(R.id.ntb)
    NavigationTabBar mTabBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.home_pager)
    ViewPager mHomePager;

    @BindView(R.id.home_line)
    View mHomeLine;

    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;

    private Unbinder unbinder;


    private HomePagerAdapter pagerAdapter;

    RxPermissions rxPermissions;

    /**
     * Tab entries from the school configuration. Entry i matches tab model i, fragment i and icon
     * i. Stays null when navigation is off.
     */
    private List<SchoolEntity.NavigationListBean> navigationItems;


    /**
     * Selected tab. It is saved across recreation, and onStartTabSelected compares against it to
     * skip reselecting the same tab.
     */
    private int currentIndex = 0;
    //服务导航位置
    private int serviceTabIndex = 2;
    //URL导航位置
    private int webTabIndex = 1;

    /**
     * Read in initData. When it is empty, the delayed version check is skipped.
     */
    private String schoolId;

    /**
     * Counts down 6,600,000 ms (110 minutes) in 1 s ticks that do nothing; when it finishes, it
     * re-verifies the token. Set to null in onDestroy, after which restartSessionTimer does
     * nothing.
     */
    private SessionTimer sessionTimer = new SessionTimer(this, 6600000L, 1000L);

    /**
     * Keeps its default true if the cached configuration cannot be read. setupNavigation uses it
     * to choose between the tab layout and the single-page layout.
     */
    private boolean appNavigation = true;

    /**
     * Taken from the launching intent in initView. onResume reads the push extras only when it is
     * non-empty.
     */
    private String pushType;
    /**
     * Last scanned QR text. It is kept as a field because the location listener builds its sign-in
     * URL from it only after the asynchronous fix arrives.
     */
    private String scanResult;

    /**
     * Parsed school configuration. It stays null if the cache is missing or cannot be parsed,
     * because the exception is only printed.
     */
    private SchoolEntity school;
    /**
     * 高德定位
     */
    public AMapLocationClient locationClient = null;
    /**
     * Filled in by initLocationClient with a single high-accuracy fix and no address lookup.
     */
    public AMapLocationClientOption locationOption = null;

    FragmentManager fragmentManager;
    /**
     * Pending callback of the legacy file chooser. It is answered once and then cleared: a new
     * request answers the old one with null, and a cancelled or empty result under request code
     * 1000 also answers null.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * One WebFragment per tab in tab order, or a single page when there is no navigation. Cleared
     * and set to null in onDestroy.
     */
    private ArrayList<WebFragment> fragments;

    /**
     * Tab icons by position. Tab i takes icon i, so the configuration may list at most six tabs.
     */
    private ArrayList<Integer> tabIconIds;


    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            String userName = RxSPTool.getString(HomeActivity.this, "userName");
            SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            String format = dft.format(date);
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    String country = location.getCountry();
                    String province = location.getProvince();
                    String city = location.getCity();
                    String district = location.getDistrict();
                    String streetNum = location.getStreet();
                    double longitude = location.getLongitude();
                    double latitude = location.getLatitude();
                    String address = location.getAddress();
                    String urladdress = "";
                    try {
                        // If encoding fails, urladdress stays empty and the URL then contains
                        // "address=&time=".
                        urladdress = URLEncoder.encode(address, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String area = country + "," + province + "," + city + "," + district + "," + streetNum;
                    String lonandlat = longitude + "," + latitude;
                    String url = scanResult + "&uid=" + userName + "&address=" + urladdress + "&time=" + format;
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", url);
                    RxActivityTool.skipActivity(HomeActivity.this, CommonWebActivity.class, bundle);
                    if (locationClient != null) {
                        // The option already asks for a single fix; stopping here also ends the
                        // request after a success.
                        locationClient.stopLocation();
                    }
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                    // On an error code the user sees the error text, and the page still opens,
                    // only without the address.
                    RxToast.normal(location.getErrorInfo());
                    String url = scanResult + "&uid=" + userName + "&time=" + format;
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", url);
                    RxActivityTool.skipActivity(HomeActivity.this, CommonWebActivity.class, bundle);
                }
            } else {
                // A null location is treated like a failure: the page opens with uid and time
                // only.
                String url = scanResult + "&uid=" + userName + "&time=" + format;
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                RxActivityTool.skipActivity(HomeActivity.this, CommonWebActivity.class, bundle);
            }
        }
    };
    private WebUpLoadHandler uploadHandler;
    private String latestVersion;


    /**
     * 读取学校配置，设置状态栏，返回布局
     * @return 布局id
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Reads the school configuration cached as JSON. On any failure the exception is printed,
        // school stays null and appNavigation keeps true.
        try {
            String schoolCache = RxSPTool.readJSONCache(this,"schoolCache");
            //读取本地信息
            school = JSON.parseObject(schoolCache, SchoolEntity.class);
            appNavigation = school.isAppNavigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = RxSPTool.getString(this,"homeUrl");
        // Stored for onResume, which branches on the push type.
        pushType = this.getIntent().getStringExtra("push_type");
        // Resets status bar styling to a white bar before the layout id is returned.
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.white_color)
                .init();
        return R.layout.activity_home;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the dependency component from the app component and this view, then injects this
        // activity through it.
        ComponentBuilder builder = HomeComponent.builder();
        builder.appComponent(appComponent);
        builder.homeModule(this);
        builder.build().inject(this);
    }

    /**
     * Order matters here. The login domain and the location privacy flags are set before the
     * location client is built. Views are bound before setupNavigation and setListeners use them.
     * The event bus is registered so that UpdateApk and RefreshFg receive events. The countdown is
     * started once the tabs exist.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // 替换baseUrl
        RetrofitUrlManager.getInstance().putDomain("login_url", RxSPTool.getString(this,"loginUrl"));
        //隐私合规设置(高德地图)
        AMapLocationClient.updatePrivacyShow(this, true, true);
        // Privacy consent for the location client must be declared before initLocationClient
        // creates the client.
        AMapLocationClient.updatePrivacyAgree(this, true);
        //初始化客户端
        initLocationClient();
        String otherPageUrl = RxSPTool.getString(this,"otherPageUrl");
        schoolId = RxSPTool.getString(this,"schoolId");
        // Fetched before setupNavigation, which hands it to the pager adapter.
        fragmentManager = getSupportFragmentManager();

        // Binding must happen before setupNavigation and setListeners touch mTabBar, mHomePager
        // and the buttons.
        unbinder = ButterKnife.bind(this);
        //注册订阅者
        EventBus.getDefault().register(this);
        setupNavigation();
        setListeners();

        // Starts the 110-minute countdown; later token refreshes restart it.
        restartSessionTimer();
        // 外部链接带入的网页（BrosActivity）
        if (!TextUtils.isEmpty(getIntent().getStringExtra("web_url"))) {
            // A web_url extra in the launch intent opens that page on top, with all launch extras
            // passed along.
            RxActivityTool.skipActivity(this, CommonWebActivity.class, getIntent().getExtras());
        }

        // The update check runs only for a known school and only when the download service is not
        // already running. A plain thread waits 10 s and then asks the presenter for version info,
        // which comes back in showVersionInfo.
        if (!TextUtils.isEmpty(schoolId) && !isServiceRunning(DownLoadAppService.class.getName())){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000 * 10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (HomeActivity.this.mPresenter != null) {
                        HomeActivity.this.mPresenter.getVersionInfo(schoolId);
                    }
                }
            }).start();
        }

    }

    @Override
    public void showMessage(String message) {
        showMessage2(message);
    }

    @Override
    public void showMessage2(String message) {
        RxToast.normal(message);
    }

    /**
     * Any error reported here is treated as a failed login: the stored login flag is cleared and
     * every activity is finished in favour of LoginActivity.
     */
    @Override
    public void showError(Throwable e) {
        Log.d("----", "run: 登录失败，跳登录页"+e.getMessage());
        RxSPTool.putBoolean(this, "hasLogin",false);
        RxActivityTool.skipActivityAndFinishAll(this, LoginActivity.class);
    }

    /**
     * Receives a new token. Example: loginUrl L, homeBaseUrl H, token t and mobileBT m give
     * homeUrl "L/login?service=H&access_token=t&mobileBT=m". That URL is stored together with the
     * token values and then loaded in the first page.
     */
    @Override
    public void showAccessToken(String access_token, String mobileBT) {
        // Clears loginCaught on the first page before it reloads the new home URL.
        if (fragments.size() > 0) {
            fragments.get(0).loginCaught = false;
        }
        String loginUrl = RxSPTool.getString(this,"loginUrl");
        String homeBaseUrl = RxSPTool.getString(this,"homeBaseUrl");
        String url = loginUrl+"/login?service="+homeBaseUrl+"&access_token="+access_token+"&mobileBT="+ mobileBT;
        RxSPTool.putString(this,"homeUrl",url);
        RxSPTool.putString(this,"accessToken",access_token);
        RxSPTool.putString(this,"mobileBt",mobileBT);
        //token重刷，重新加载用户信息页面
        reloadUrl();

        //重新计时刷新
        restartSessionTimer();

    }

    /**
     * Removes every "V" from both version names, so "V1.2.0" becomes "1.2.0", and starts the
     * update flow only when compareVersion returns -1. versionInfo and downloadUrl are kept for
     * the later download and for the return from notification settings.
     */
    @Override
    public void showVersionInfo(ZfVersionInfo versionInfo) {
        String currentVersion = RxAppTool.getAppVersionName(this).replace("V","");
        if (versionInfo != null) {
            this.versionInfo = versionInfo;
            String version = versionInfo.getCurrentVersion();
            latestVersion = versionInfo.getCurrentVersion().replace("V","");
            downloadUrl = versionInfo.getDownLoadUrl();
            RxLogTool.d(downloadUrl);
            //服务器的版本号>本地版本号--->更新
            if (AppUtils.compareVersion(currentVersion,latestVersion) == -1) {
                checkNotificationAndUpdate(versionInfo);
            }else {
                RxLogTool.e(TAG,"当前服务器版本---->"+latestVersion);
            }
        }


    }

    /**
     * 获取版本更新对象
     */
    private ZfVersionInfo versionInfo;

    /**
     * Reused so that a second dialog is not opened while one is showing. Dismissed in
     * onClickDialogChild.
     */
    private UpdateDialog updateDialog;

    /**
     * Reached when the token is still valid, according to its log text. It asks the presenter to
     * refresh the token with the stored values; onRefreshSuccess then restarts the countdown.
     */
    @Override
    public void showUpdateDialog() {
        RxLogTool.d("----", "HomeActivity验证token未过期");
        String access_token = RxSPTool.getString(this,"accessToken");
        String mobileBT = RxSPTool.getString(this,"mobileBt");
        mPresenter.refreshToken(access_token, mobileBT);
    }


    /**
     * Reached when the token has expired, according to its log text. It logs in again with the
     * stored user name, password, client id and home base URL plus the device id, or an empty
     * string when there is none.
     */
    @Override
    public void showLoading() {

        RxLogTool.d("----", "HomeActivity验证token已过期，让webfragment重新加载已过期的地址，让webfragment去截取地址然后重新登陆");

        String androidID = SplashActivity.getDeviceId(this);
        if (androidID == null) {
            androidID = "";
        }
        String userName = RxSPTool.getString(this, "userName");
        String passWord = RxSPTool.getString(this, "passWord");
        String clientId = RxSPTool.getString(this, "clientId");
        String homeBaseUrl = RxSPTool.getString(this, "homeBaseUrl");
        //登陆请求
        mPresenter.login(userName, passWord, clientId, homeBaseUrl, androidID);

    }

    @Override
    public void showLoading2() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * token刷新成功，重新计时
     */
    @Override
    public void onRefreshSuccess() {
        Log.d("----", "run: 刷新成功，重新计时");
        restartSessionTimer();
    }

    /**
     * 重新登录
     */
    @Override
    public void reLogin() {
        String clientId = RxSPTool.getString(this, "clientId");
        String androidID = SplashActivity.getDeviceId(this);
        if (androidID == null) {
            androidID = "";
        }
        String userName = RxSPTool.getString(this, "userName");
        String passWord = RxSPTool.getString(this, "passWord");
        mPresenter.login(userName, passWord, clientId, RxSPTool.getString(this, "homeBaseUrl"), androidID);
    }

    /**
     * 版本更新弹框
     * @param version
     * @param versionTip
     */
    private void showUpdateDialog(String version,String versionTip) {

        // Returns early while a dialog is showing, so repeated version results produce only one
        // dialog.
        if (updateDialog!=null && updateDialog.isShowing()){
            return;
        }else{
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_communication, null, false);
            TextView versionTV = contentView.findViewById(R.id.tv_fileName);
            // The title is the raw server version followed by "升级提示", for example "V1.3.0升级提示".
            versionTV.setText(String.format("%s升级提示",version));
            TextView message = contentView.findViewById(R.id.tv_message);
            message.setText(String.format("%s%s",getResources().getString(R.string.hint_update_top), versionTip));
            //设置更新提示
            TextView hint = contentView.findViewById(R.id.tv_update_hint);
            // The network hint is set only for Wi-Fi or 4G; on any other network the layout's own
            // text stays.
            if (RxNetTool.isWifi(this)){
                hint.setText(getString(R.string.hint_wireless));
            }else {
                if (RxNetTool.is4G(this)){
                    hint.setText(getString(R.string.hint_fourg));
                }
            }
            updateDialog = new UpdateDialog(this, R.style.CustomDialog,false,contentView);
            //取消升级
            updateDialog.setOnclickListener(R.id.update_cancel,this);
            //下次升级
            updateDialog.setOnclickListener(R.id.update_rightnow,this);
            //立即升级
            updateDialog.setOnclickListener(R.id.update_enter,this);

            updateDialog.show();

        }

    }
    /**
     * 请求读写权限，如有则下载
     */
    @SuppressLint("CheckResult")
    private void requestStorageAndDownload() {
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            //申请相应权限成功后，启动下载服务
                            startApkDownload();
                        }else {
                            RxToast.normal("请开启存储权限");
                        }
                    }
                });

    }

    /****************************************底部导航tab*****************************************/

    /**
     * 底部导航初始化
     */
    private void setupNavigation() {
        //是否有底部导航栏
        if (appNavigation) {
            //设置底部导航栏
            tabIconIds = new ArrayList<>();
            // Six icons by position. Entry i of the navigation list takes icon i.
            tabIconIds.add(R.mipmap.nav_home_n);
            tabIconIds.add(R.mipmap.nav_mail_n);
            tabIconIds.add(R.mipmap.nav_service_n);
            tabIconIds.add(R.mipmap.nav_friends_n);
            tabIconIds.add(R.mipmap.nav_usercenter_n);
            tabIconIds.add(R.mipmap.nav_mail_n);

            navigationItems = new ArrayList<>();
            fragments = new ArrayList<>();

            // Tab order comes directly from the configuration's navigation list.
            navigationItems.addAll(school.getNavigationList());
            List<NavigationTabBar.Model> models = new ArrayList<>();
            for (int i = 0; i < navigationItems.size(); i++) {
                // If several entries are named "服务", the last one becomes the service tab; if none
                // is, serviceTabIndex keeps 2.
                if (navigationItems.get(i).getName().equals("服务")) {
                    serviceTabIndex = i;
                }
                NavigationTabBar.Model.Builder itemBuilder = new NavigationTabBar.Model.Builder(
                        ContextCompat.getDrawable(this,tabIconIds.get(i)),
                        getResources().getColor(R.color.nav_title_selected));
                itemBuilder.title(navigationItems.get(i).getName());

                models.add(itemBuilder.build());
                // createPage(i) builds the matching web page, so fragment i always sits under tab
                // i.
                fragments.add(createPage(i));
            }

            mTabBar.setModels(models);
            pagerAdapter = new HomePagerAdapter(fragmentManager, fragments);

            // A limit of size+1 keeps every tab's page alive while switching, e.g. 5 tabs give a
            // limit of 6.
            mHomePager.setOffscreenPageLimit(models.size() + 1);
            mHomePager.setAdapter(pagerAdapter);

            // Links the tab bar to the pager at currentIndex and sets the toolbar title from that
            // entry.
            mTabBar.setViewPager(mHomePager,currentIndex);
            mTvTitle.setText(navigationItems.get(currentIndex).getName());
        }else{
            // Without navigation there is one page from the stored homeUrl, titled with the
            // school's main title. navigationItems stays null, which RefreshFg checks for.
            mTabBar.setVisibility(View.GONE);
            fragments = new ArrayList<>();
            fragments.add(WebFragment.newInstance(RxSPTool.getString(this, "homeUrl"), school.getMainTitle(), school.getMainTitle()));
            pagerAdapter = new HomePagerAdapter(fragmentManager, fragments);
            mHomePager.setOffscreenPageLimit(2);
            mHomePager.setAdapter(pagerAdapter);

            mTvTitle.setText(school.getMainTitle());
        }


    }
    /**
     * 页签的网页：首页用首页地址，其余经登录地址带上token
     */
    private WebFragment createPage(int index) {
        // Tab 0 loads the stored homeUrl. Every other tab goes through the login service with its
        // own URL and the stored token: loginUrl L, item URL U, token t and mobileBT m give
        // "L/login?service=U&access_token=t&mobileBT=m".
        SchoolEntity.NavigationListBean item = navigationItems.get(index);
        String url = index == 0 ? RxSPTool.getString(this, "homeUrl") : RxSPTool.getString(this, "loginUrl") + "/login?service=" + item.getUrl()
                + "&access_token=" + RxSPTool.getString(this, "accessToken") + "&mobileBT=" + RxSPTool.getString(this, "mobileBt");
        // The third argument is the first tab's name, passed to every page.
        WebFragment page = WebFragment.newInstance(url, item.getName(), navigationItems.get(0).getName());
        page.setHost(this);
        page.setCallbacks(this);
        // Only the page at webTabIndex, 1 by default, gets the badge callback, so badge updates
        // come from that page.
        if (index == webTabIndex) {
            page.setBadgeUpdateCallback(this);
        }
        return page;
    }

    /**
     * 注册监听器
     */
    private void setListeners() {

        // Button clicks go to onClick and tab selection goes to onStartTabSelected.
        mIvScan.setOnClickListener(this);
        mIvSetting.setOnClickListener(this);
        mTabBar.setOnTabBarSelectedIndexListener(this);
    }

    /**
     * 初始化客户端
     */
    private void initLocationClient() {
        // Creates the client on the application context with the shared listener and a single-fix,
        // high-accuracy option; onActivityResult starts it after a qualifying scan. Any error
        // while building it is only printed, which can leave locationClient null.
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            locationClient.setLocationListener(locationListener);
            //初始化AMapLocationClientOption对象
            locationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setOnceLocation(true);
            locationOption.setNeedAddress(false);
            if (null != locationClient) {
                //为客户端制定定位参数
                locationClient.setLocationOption(locationOption);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 启动安装应用界面，"com.your.application.build.id.fileProvider"根据项目自动加上一个后缀
     * @param apkFile
     */
    private void installApk(File apkFile) {
        // Three paths by API level. From 26, the app must be allowed to install packages; if it is
        // not, the unknown-sources settings open under request code 1002. From 24, the file is
        // shared through the "<package>.fileProvider" authority with read and write grants. Below
        // 24, a plain file URI is used.
        int version = Build.VERSION.SDK_INT;
        //android 7.0及以上版本，通过FileProvider提供安装文件
        if (version >= 24) {
            //android 8.0
            if (version >= 26) {
                boolean b = getPackageManager().canRequestPackageInstalls();
                if (!b) {
                    Uri packageUri = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    // onActivityResult resumes the install under code 1002, using the apkFile that
                    // UpdateApk stored.
                    startActivityForResult(intent, 1002);

                } else {
                    //获取文件
                    Uri uri = FileProvider.getUriForFile(this, RxAppTool.getAppPackageName(this)+".fileProvider",apkFile);
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(installIntent);
                    RxLogTool.e(TAG,"弹出安装应用界面");

                }
            } else {
                //获取文件
                Uri uri = FileProvider.getUriForFile(this, RxAppTool.getAppPackageName(this)+".fileProvider",apkFile);
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");

                startActivity(installIntent);
            }
        } else {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        }
    }


    /**
     * 检测通知权限，不足则打开设置界面，弹版本更新
     */
    private void checkNotificationAndUpdate(ZfVersionInfo versionInfo) {
        // When notifications are off, the user is offered the notification settings and the method
        // stops there; the update dialog then comes only from onActivityResult code 1003 once
        // notifications are on. When notifications are on, the update dialog is shown at once.
        if (!NotificationUtils.isNotificationEnabled(this)) {
            RxDialogSureCancel dialog = new RxDialogSureCancel(this);
            dialog.setTitle("提示");
            dialog.setContent("应用更新通知栏显示需要开启通知栏权限,是否去打开");
            dialog.getSureView().setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    dialog.cancel();
                    try {
                        // The settings intent depends on the version: 26+ uses the package extra,
                        // 21 to 25 the app_package and app_uid extras, 19 the app details page. If
                        // starting the intent throws, the app details page opens instead.
                        Intent localIntent = new Intent();
                        if (android.os.Build.VERSION.SDK_INT >= 26) {// android 8.0引导
                            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                            localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                            localIntent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                        } else if (android.os.Build.VERSION.SDK_INT >= 21) {// android 5.0-7.0
                            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                            localIntent.putExtra("app_package", getPackageName());
                            localIntent.putExtra("app_uid", getApplicationInfo().uid);
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            localIntent.setData(Uri.parse("package:" + getPackageName()));
                        }else {
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= 9) {
                                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            }
                        }
                        startActivityForResult(localIntent, 1003);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent localIntent = new Intent();
                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(localIntent, 1003);
                    }

                }
            });
            dialog.getCancelView().setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Cancelling just closes the prompt, so no update dialog is shown this time.
                    dialog.cancel();
                }
            });
            dialog.show();

        }else{
            //可以显示通知
            //判断版本并更新
            showUpdateDialog(versionInfo.getCurrentVersion(),versionInfo.getContent());
        }
    }

    /**
     * 启动服务下载
     */
    private void startApkDownload() {

        // Passes the URL, a fixed id of 10 and a file name to DownLoadAppService. The name is the
        // text after the last '/' plus ".apk", e.g. ".../app/v2" gives "v2.apk". A URL with no '/'
        // is used whole, and an empty downloadUrl gives ".apk".
        Intent appDownload = new Intent(this,DownLoadAppService.class);
        Bundle bundle = new Bundle();
        bundle.putString("download_url",downloadUrl);
        bundle.putInt("download_id",10);
        String apkName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        bundle.putString("download_file",apkName+".apk");
        String appFileName = apkName+".apk";
        appDownload.putExtras(bundle);
        startService(appDownload);
    }

    /**
     * 版本更新弹框点击事件
     *
     * @param id
     */
    @Override
    public void onClickDialogChild(int id) {
        // Only "update now" starts the download, after permissions are granted; the other two
        // buttons just close the dialog.
        switch (id) {
            //下次升级
            case R.id.update_rightnow:
                RxLogTool.i("下次更新");
                updateDialog.dismiss();
                break;
            //立即升级
            case R.id.update_enter:
                requestStorageAndDownload();
                updateDialog.dismiss();
                break;
            //取消升级
            case R.id.update_cancel:
                updateDialog.dismiss();
                break;
            default:
                break;

        }
    }



    /**
     * 判断服务是否启动
     *
     * @param className 完整路径（包括包名）
     * @return 服务正在运行时为true，反之为false
     */
    private boolean isServiceRunning(String className){
        // Searches the running services by class name; an empty list gives false.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services.size() <= 0) {
            return false;
        }
        boolean running = false;
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).service.getClassName().equals(className)) {
                running = true;
                break;
            } else {
                running = false;
            }
        }
        return running;
    }


    /**
     * The title is updated even when the same tab is reselected; the early return then skips the
     * rest. Tab 0 shows the scan button and the last tab shows the settings button (index 4 with
     * five entries), each hidden elsewhere, and the pager follows the bar.
     */
    @Override
    public void onStartTabSelected(NavigationTabBar.Model model, int index) {
        mTvTitle.setText(navigationItems.get(index).getName());
        if(currentIndex == index){
            return;
        }
        currentIndex = index;
        if (index==0) {
            showScanButton();
        }else{
            hideScanButton();
        }
        if (index == navigationItems.size()-1) {
            showSettingButton();
        }else{
            hideSettingButton();
        }
        mHomePager.setCurrentItem(index);
    }

    @Override
    public void onEndTabSelected(NavigationTabBar.Model model, int index) {

    }



    /**
     * 展示扫码按钮
     */
    private void showScanButton() {
        mIvScan.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏扫码按钮
     */
    private void hideScanButton() {
        mIvScan.setVisibility(View.GONE);
    }

    /**
     * 展示设置按钮
     */
    private void showSettingButton() {
        mIvSetting.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏设置按钮
     */
    private void hideSettingButton() {
        mIvSetting.setVisibility(View.GONE);
    }

    /**
     * 开启二维码
     */
    @SuppressLint("CheckResult")
    private void startQrScan() {
        // Needs both storage and camera access. The scan result comes back to onActivityResult
        // under request code 330.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            //申请相应权限成功后跳转到二维码扫描界面
                            ScanUtil.startScan(HomeActivity.this, 330, new HmsScanAnalyzerOptions.Creator().create());
                        }else {
                            RxToast.normal("请开启相应权限");
                        }
                    }
                });

    }

    /**
     * 监听事件
     *
     * @param v 监听的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scan:
                startQrScan();
                break;

            case R.id.iv_setting:
                RxActivityTool.skipActivity(this, SettingActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentIndex", currentIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to 0 when no index was saved.
        currentIndex = savedInstanceState.getInt("currentIndex", 0);
    }


    /**
     * 接收扫码二维码返回的结果
     *
     * @param requestCode 请求码
     * @param resultCode   获取码
     * @param data    返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Dispatches by request code: 4 goes to the web upload handler, 1000 answers the legacy
        // file chooser, 330 handles a QR scan, 1002 retries the package install and 1003 shows the
        // update dialog once notifications are on.
        super.onActivityResult(requestCode, resultCode, data);
        //启用webview的文件上传功能
        if (uploadHandler != null) {
            if (requestCode == 4) {
                uploadHandler.onResult(resultCode, data);
            }
        }
        // A cancelled or empty file chooser result still answers the pending callback with null
        // and clears it, so the page's request is always answered.
        if (resultCode != Activity.RESULT_OK || data == null) {
            if (fileCallback != null && requestCode == 1000) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
                return;
            }
        }
        //如果返回码相等
        if (requestCode == 1000) {
            if (fileCallback == null) {
                return;
            }
            //返回文件上传数据
            Uri result = data.getData();
            fileCallback.onReceiveValue(result);
            fileCallback = null;
            //扫码请求
        } else if (requestCode == 330) {
            //如果返回值不为空且返回码为RESULT_OK
            if (data != null && resultCode == RESULT_OK) {
                //获得包扫码结果的参数
                HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                if (obj !=null) {
                    scanResult = obj.originalValue;
                    RxLogTool.e(TAG,"扫描结果------>"+scanResult);
                    if (scanResult.startsWith("http://")||scanResult.startsWith("https://")) {
                        Bundle localBundle = new Bundle();
                        if (scanResult.contains("signInMeeting")) {
                            String userName = RxSPTool.getString(this,"userName");
                            String finalUrl = scanResult + "&uid=" + userName;
                            localBundle.putString("web_url", finalUrl);
                        }else if (scanResult.contains("signInZb")) {
                            //开始定位，定位回调中打开签到页面
                            locationClient.startLocation();
                            // Returns without opening a page; onLocationChanged opens it once the
                            // fix, or its failure, arrives.
                            return;
                        }else{
                            localBundle.putString("web_url", scanResult);
                        }
                        RxActivityTool.skipActivity(this, CommonWebActivity.class, localBundle);
                    }
                }

            }
        }else if (requestCode == 1002) {
            // Reached after the unknown-sources settings screen. The install is retried only with
            // RESULT_OK and a stored apkFile.
            if (resultCode == RESULT_OK) {
                if (apkFile != null) {
                    Uri uri = FileProvider.getUriForFile(this, RxAppTool.getAppPackageName(this)+".fileProvider",apkFile);
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(installIntent);
                    RxLogTool.e(TAG,"弹出安装应用界面");
                }else {
                    RxToast.normal("未获取到安装文件");
                }

            }
        }else if (requestCode == 1003) {
            // Checks the permission again instead of relying on resultCode. versionInfo is already
            // set, because code 1003 is requested only from the update path.
            if (NotificationUtils.isNotificationEnabled(this)) {
                //可以显示通知
                RxLogTool.e(TAG,"通知栏权限已打开");
                //判断版本并更新
                showUpdateDialog(versionInfo.getCurrentVersion(),versionInfo.getContent());
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every return to the screen, the stored token is verified when a network is available;
        // without a network nothing is checked.
        if (RxNetTool.isNetworkAvailable(this)) {
            String domainName = "" + RetrofitUrlManager.getInstance().fetchDomain("login_url");
            Log.d("----", "onResume: 进入重新验证,此时的loginUrl--->"+domainName);
            String access_token = RxSPTool.getString(this,"accessToken");
            String mobileBT = RxSPTool.getString(this,"mobileBt");
            mPresenter.verifyToken(access_token, mobileBT);
        }else {
            Log.d("----", "onResume: 没有重新验证");
        }

        if (TextUtils.isEmpty(pushType)) {
            return;
        }
        if ("1".equals(pushType)) {
            String push_xxId = getIntent().getStringExtra("push_xxId");
            String push_web_title = getIntent().getStringExtra("push_web_title");
            String push_content = getIntent().getStringExtra("push_content");
            String push_url = getIntent().getStringExtra("push_url");

        } else if ("2".equals(pushType)) {
            String push_xxId = getIntent().getStringExtra("push_xxId");
            String push_web_title = getIntent().getStringExtra("push_web_title");
            String push_file_name = getIntent().getStringExtra("push_file_name");
            String push_file_type = getIntent().getStringExtra("push_file_type");

        }

    }

    @Override
    public void openLegacyFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        //权限检查
        RxPermissionsTool.with(getActivity()).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).initPermission();
        fileCallback = uploadMsg;
        //打开文件路径选择器
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        startActivityForResult(Intent.createChooser(i,
                "File Chooser"), 1000);
    }

    @Override
    public void showFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
        // Handles the newer chooser. After storage and camera are granted, one WebUpLoadHandler is
        // created and then reused; onActivityResult forwards request code 4 to it.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (uploadHandler == null) {
                                uploadHandler = new WebUpLoadHandler(HomeActivity.this);
                            }
                            uploadHandler.openFileChooser(filePathCallback, params);
                        }else {
                            RxToast.normal("请开启相应权限");
                        }
                    }
                });

    }

    // 双击返回键退出APP
    private long lastBackPressTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here instead of being passed to super; exitOnDoubleBack decides whether
        // to finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            exitOnDoubleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitOnDoubleBack(){
        long currentTime = System.currentTimeMillis();
        // A second press within 2000 ms finishes the activity; a slower press only shows the toast
        // and starts a new window. Presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms
        // just show the toast again.
        if (currentTime - lastBackPressTime > 2000){
            RxToast.normal("再次点击退出APP");
            lastBackPressTime = currentTime;
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled and set to null first, so onFinish no longer fires and
        // restartSessionTimer does nothing afterwards. The event bus is unregistered to match the
        // register in initData.
        if (sessionTimer != null) {
            sessionTimer.cancel();
            sessionTimer = null;
        }
        //反注册订阅者
        EventBus.getDefault().unregister(this);

        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }

        if (tabIconIds != null) {
            tabIconIds.clear();
            tabIconIds = null;
        }
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }

        super.onDestroy();

    }

    /**
     * 监听安装包下载完成事件
     */
    @Subscriber
    public void UpdateApk(UpdateEvent event) {

        // The file is stored before installing so that onActivityResult code 1002 can retry after
        // unknown sources are allowed. Events without a file are ignored.
        if (event.getFile() != null) {
            RxToast.normal("下载完成!");
            apkFile = event.getFile();
            installApk(event.getFile());
        }

    }

    @Subscriber
    public void RefreshFg(RefreshEvent event) {
        Log.d("----", "RefreshFg: 刷新url");
        // Reloads the web tab with its configured URL, skipping when either list is null or empty,
        // as in the single-page layout.
        if (fragments == null || fragments.size() <= 0 || navigationItems == null || navigationItems.size() <= 0) {
            Log.d("----", "RefreshFg: 有值为空");
        }else {
            //刷新web页url
            fragments.get(webTabIndex).reloadPage(navigationItems.get(webTabIndex).getUrl());
        }

    }

    /**
     * fragment复用，跳转对应的index
     * @param index 跳转的index
     */
    @Override
    public void jumpToService(int index) {
        // Index 0 switches to the service tab; any other value switches to the web tab and passes
        // the index to that page's sendMessageType.
        if (index == 0) {
            mHomePager.setCurrentItem(serviceTabIndex);
        }else {
            mHomePager.setCurrentItem(webTabIndex);
            fragments.get(webTabIndex).sendMessageType(index);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     *重新计时
     */

    private void restartSessionTimer() {
        // Cancelling before starting keeps a single countdown and restarts it from the full 110
        // minutes.
        if (sessionTimer != null) {
            sessionTimer.cancel();
            sessionTimer.start();
        }
    }

    /**
     * token验证
     */

    private void revalidateLogin() {
        // Same verification as onResume but without the network check; it runs when the countdown
        // ends.
        String access_token = RxSPTool.getString(this,"accessToken");
        String mobileBT = RxSPTool.getString(this,"mobileBt");
        mPresenter.verifyToken(access_token, mobileBT);
    }

    private static class SessionTimer extends CountDownTimer {

        /**
         * Holds the activity weakly so that a pending countdown does not keep it alive.
         */
        private final WeakReference<HomeActivity> activityRef;

        public SessionTimer(HomeActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            activityRef.get().revalidateLogin();
        }
    }



    /**
     * 更新消息页签角标和桌面图标角标
     */
    @Override
    public void updateBadge(int count) {
        //延迟500毫秒更新消息个数
        mTabBar.postDelayed(new BadgeUpdater(this,count),500);
    }

    /**
     * Set from the version info and empty until then.
     */
    private String downloadUrl = "";

    @Override
    public RxPermissions getPermissions() {
        return rxPermissions;
    }

    /**
     * Last downloaded package, kept for the install retry under request code 1002.
     */
    private File apkFile;


    /**
     * 刷新webfragment的locationURL
     *
     */
    @Override
    public void reloadUrl() {
        // Reloads only the first page, using the stored homeUrl that showAccessToken has just
        // rewritten.
        if (fragments != null && fragments.size() > 0) {
            String url = RxSPTool.getString(this,"homeUrl");
            fragments.get(0).reloadPage(url);
        }
    }
}
