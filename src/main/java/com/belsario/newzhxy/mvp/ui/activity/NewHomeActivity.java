/*
 * Hosts the app's main screen: a pager of web pages switched by a bottom tab bar, plus a title bar
 * with scan and settings buttons. School data cached as JSON decides whether up to eight tabs are
 * built or a single page is shown. A countdown timer re-verifies the session when it expires, and
 * presenter callbacks then refresh or re-log-in and reload the pages. The screen also handles QR
 * scans (optionally adding location data), file pickers for the web pages, and the app update flow
 * from version check through download to install. State such as the fragment list, tab indexes,
 * the last scan result and the downloaded package is shared between these flows, so they rely on
 * setupPages having run first.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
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

import cn.jpush.android.api.JPushInterface;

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
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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
import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The result codes it starts with are routed back through onActivityResult: 330 for scans, 1000
 * for the legacy file chooser, 1002 for the unknown-sources setting and 1003 for the notification
 * setting.
 */
public class NewHomeActivity extends BaseActivity<HomePresenter> implements View.OnClickListener, UpdateDialog.ClickCallBack,
        MainView, ReloadHomeInterface, WebFragment.FileChooserCallback, CancelAdapt, BadgeUpdateCallback, JumpToServiceCallback {
    @BindView(R.id.mTabBar)//导航栏
    PageNavigationView mTabBar;
    @BindView(R.id.homePager)//主界面盛放webFragment的地方
    ViewPager mHomePager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.home_line)
    View mHomeLine;
    /**
     * Built by buildTabBar only when appNavigation is true; in single-page mode it stays null and
     * bindTabListeners returns before using it.
     */
    NavigationController navigationController;
    private String firstTabName;
    private WebUpLoadHandler uploadHandler;
    private ValueCallback<Uri> uploadCallback;
    /**
     * Index of the selected tab; the tab listener compares against it to ignore reselection, and
     * it is saved across instance-state changes.
     */
    private int currentTab = 0;
    private List<SchoolEntity.NavigationListBean> navigationList;
    private FragmentManager fragmentManager;
    private ArrayList<WebFragment> fragments;
    private ArrayList<Integer> tabIndexes;
    /**
     * Default service tab position; setupPages overwrites it with the index of the tab named "服务"
     * when one exists.
     */
    private int serviceIndex = 2;
    int messageIndex = 1;//消息在页面的第几个标签
    /**
     * Session countdown of 7020000 ms, that is 117 minutes; the 1000 ms tick interval does nothing
     * because onTick is empty, so only onFinish matters.
     */
    private SessionTimer sessionTimer = new SessionTimer(this, 7020000, 1000);
    private HomePagerAdapter pagerAdapter;
    private BroadcastReceiver wxReceiver;
    /**
     * Defaults to true, so if the school cache fails to parse in initView the tabbed layout is
     * still chosen.
     */
    private boolean appNavigation = true;
    /**
     * Raw text of the last scan; kept in a field because locationListener builds its page URL from
     * it after the location request finishes.
     */
    private String scanResult;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Runs once per location request started from the "signInZb" scan branch; in all three
     * outcomes it opens the scanned page, adding the address only on a successful fix.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            String user = RxSPTool.getString(NewHomeActivity.this, "userName");
            // Timestamp of the callback moment, formatted for example as 2024-01-31 09:05:07, and
            // appended unencoded as the time parameter.
            String timeNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));

            // A null location and a location with a non-zero error code both fall back to the URL
            // without the address parameter.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    String country = amapLocation.getCountry();
                    String province = amapLocation.getProvince();
                    String city = amapLocation.getCity();
                    String district = amapLocation.getDistrict();
                    String street = amapLocation.getStreet();
                    double longitude = amapLocation.getLongitude();//经度
                    double latitude = amapLocation.getLatitude();//纬度
                    String address = amapLocation.getAddress();


                    String area = country + "," + province + "," + city + "," + district + "," + street;
                    String coordinate = longitude + "," + latitude;

                    String encodedAddress;
                    try {
                        // The address is URL-encoded twice, so a space becomes %2B after the first
                        // pass and %252B after the second; on the checked encoding failure the
                        // parameter is sent empty.
                        encodedAddress = URLEncoder.encode(URLEncoder.encode(address, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        encodedAddress = "";
                    }
                    // Parameters are joined with '&', so they extend a query string already
                    // present in the scanned URL.
                    String url = scanResult + "&uid=" + user + "&address=" + encodedAddress + "&time=" + timeNow;

                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", url);
                    RxActivityTool.skipActivity(NewHomeActivity.this, CommonWebActivity.class, bundle);

                    // Stops further updates once the page has been opened; the option is also set
                    // to a single location.
                    if (locationClient != null) {
                        locationClient.stopLocation();
                    }

                } else {
                    // On error the message from the location service is shown as a toast and the
                    // page still opens without an address.
                    Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                    RxToast.normal(amapLocation.getErrorInfo());
                    String url = scanResult + "&uid=" + user + "&time=" + timeNow;
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", url);
                    RxActivityTool.skipActivity(NewHomeActivity.this, CommonWebActivity.class, bundle);
                }
            } else {
                String url = scanResult + "&uid=" + user + "&time=" + timeNow;
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                RxActivityTool.skipActivity(NewHomeActivity.this, CommonWebActivity.class, bundle);
            }
        }
    };
    private IWXAPI wxApi;
    private String schoolId;
    private File apkFile;
    private String latestVersion;
    private ZfVersionInfo versionInfo;
    private boolean forceUpdate;
    private String downloadUrl = "";
    private SchoolEntity school;
    private Unbinder unbinder;
    private UpdateDialog updateDialog;
    private String homeUrl;
    RxPermissions rxPermissions;


    /**
     * Creates the location client and its options up front so the scan handler only needs to call
     * startLocation; any exception thrown while building it is only printed, leaving
     * locationClient possibly null.
     */
    private void initLocation() {
        //初始化client
        try {
            locationClient = new AMapLocationClient(this.getApplicationContext());
            //设置定位监听
            locationClient.setLocationListener(locationListener);
            //设置定位参数
            locationOption = new AMapLocationClientOption();
            // High-accuracy mode with a single fix, so the listener fires for one result per
            // startLocation call.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setOnceLocation(true);
            locationOption.setNeedAddress(false);
            if (locationClient != null) {
                locationClient.setLocationOption(locationOption);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Handles the two title bar icons registered in bindTabListeners; any other view id is
        // ignored.
        switch (v.getId()) {
            case R.id.iv_scan:
                scanWithPermission();
                break;
            case R.id.iv_setting:
                RxActivityTool.skipActivity(this, SettingActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches every result this screen requests by request code; the web upload and legacy
     * chooser cases come first because they must always complete the pending web page callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 4 go to the upload handler that showFileChooser created;
        // nothing happens if no handler exists yet.
        if (null != uploadHandler && requestCode == 4) {
            uploadHandler.onResult(resultCode, data);
        }

        // A cancelled or empty legacy chooser result still answers the web page with null and
        // clears the callback, so the 1000 branch below returns early instead of reading null
        // data.
        if ((resultCode != RESULT_OK || data == null) && uploadCallback != null && requestCode == 1000) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }

        // A successful legacy pick passes the selected content Uri to the web page, then clears
        // the callback so it is answered only once.
        if (requestCode == 1000) {
            if (null == uploadCallback) {
                return;
            }
            Uri result = data.getData();
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;

        } else if (requestCode == 330) {
            //扫描结果回调
            if (data != null && resultCode == RESULT_OK) {
                // The HMS scan activity returns the decoded code under the "SCAN_RESULT" extra; a
                // missing object or a non-OK result opens nothing.
                HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                if (obj != null) {
                    scanResult = obj.originalValue;
                    // Only http and https codes open a page; for example, a scanned plain text
                    // code is logged and then ignored.
                    RxLogTool.e(TAG, "扫描结果------>" + scanResult);

                    //只有http开头的url才会被打开
                    if (scanResult.startsWith("http://") || scanResult.startsWith("https://")) {
                        Bundle bundle = new Bundle();
                        // Meeting sign-in codes get the stored user name appended, so a scanned
                        // ...signInMeeting?id=1 becomes ...signInMeeting?id=1&uid=<userName>.
                        if (scanResult.contains("signInMeeting")) {
                            String user = RxSPTool.getString(NewHomeActivity.this, "userName");
                            bundle.putString("web_url", scanResult + "&uid=" + user);
                        } else if (scanResult.contains("signInZb")) {
                            //开始定位，定位结果回调中打开页面
                            locationClient.startLocation();
                            // No page is opened here; locationListener opens it when the location
                            // result arrives, using the scanResult field set above.
                            return;
                        } else {
                            bundle.putString("web_url", scanResult);
                        }
                        RxActivityTool.skipActivity(this, CommonWebActivity.class, bundle);

                    }
                }
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            // Return from the unknown-sources setting: it installs the package stored by UpdateApk
            // through the FileProvider, whose authority must be the package name plus
            // ".fileProvider".
            if (apkFile != null) {
                Uri uri;
                uri = FileProvider.getUriForFile(this, RxAppTool.getAppPackageName(this) + ".fileProvider", apkFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(intent);
                RxLogTool.e(TAG, "弹出安装应用界面");
            } else {
                RxToast.normal("未获取到安装文件");
            }

        } else if (requestCode == 1003) {
            // Return from notification settings: the update dialog is shown only if notifications
            // are now enabled, using the version info saved by showVersionInfo.
            if (NotificationUtils.isNotificationEnabled(this)) {
                RxLogTool.e(TAG, "通知栏权限已打开");
                showUpdateDialog(versionInfo.getCurrentVersion(), versionInfo.getContent());
            }
        }
    }


    /**
     * Requests storage and camera together and starts the HMS scanner with request code 330 only
     * if both are granted; otherwise a toast asks the user to enable them.
     */
    @SuppressLint("CheckResult")
    private void scanWithPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ScanUtil.startScan(NewHomeActivity.this, 330, new HmsScanAnalyzerOptions.Creator().create());
                        } else {
                            RxToast.normal("请开启相应权限");
                        }
                    }
                });
    }

    @Override
    public void showToast(String msg) {
        RxToast.normal(msg);
    }


    /**
     * Compares the installed version with the server's after removing every "V", for example
     * "V1.2.0" and "V1.3.0" become "1.2.0" and "1.3.0"; the prompt appears only when
     * AppUtils.compareVersion returns -1.
     */
    @Override
    public void showVersionInfo(ZfVersionInfo zfVersionInfo) {
        String localVersion = RxAppTool.getAppVersionName(this);
        String version = localVersion.replace("V", "");
        if (zfVersionInfo != null) {
            // The fields stored here (versionInfo, forceUpdate, downloadUrl) are read later by the
            // notification-settings return, the update dialog and startDownload.
            versionInfo = zfVersionInfo;
            zfVersionInfo.getCurrentVersion();
            forceUpdate = zfVersionInfo.isForceUpdate();
            latestVersion = zfVersionInfo.getCurrentVersion().replace("V", "");
            downloadUrl = zfVersionInfo.getDownLoadUrl();
            RxLogTool.d(downloadUrl);
            if (AppUtils.compareVersion(version, latestVersion) == -1) {
                // 版本号不同按需进行相应的处理
                showUpdatePrompt(zfVersionInfo);
            } else {
                RxLogTool.e(TAG, "当前服务器版本---->" + latestVersion);
            }
        }
    }


    /**
     * Modern web file chooser: after storage and camera permissions are granted, the request is
     * handed to a lazily created WebUpLoadHandler, which is reused for later requests.
     */
    @Override
    public void showFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (uploadHandler == null) {
                                uploadHandler = new WebUpLoadHandler(NewHomeActivity.this);
                            }
                            uploadHandler.openFileChooser(filePathCallback, fileChooserParams);
                        } else {
                            RxToast.normal("请开启相应权限");
                        }
                    }
                });
    }


    /**
     * Despite its name, this performs a full login with the stored user name, password, client id,
     * base URL and device id through the presenter.
     */
    @Override
    public void showLoading() {
        RxLogTool.d("----", "HomeActivity验证token已过期，让webfragment重新加载已过期的地址，让webfragment去截取地址然后重新登陆");
        String deviceId = SplashActivity.getDeviceId(this);
        String userName = RxSPTool.getString(this, "userName");
        String password = RxSPTool.getString(this, "passWord");
        String clientId = RxSPTool.getString(this, "clientId");
        String BaseUrl = RxSPTool.getString(this, "homeBaseUrl");
        mPresenter.login(userName, password, clientId, BaseUrl, deviceId);
    }


    /**
     * Called after a successful token refresh; it restarts the session countdown from its full
     * duration.
     */
    @Override
    public void onRefreshSuccess() {
        Log.d("----", "run: 刷新成功，重新计时");
        restartTimer();
    }

    // 接收EventBus事件来刷新消息列表
    @Subscriber
    public void RefreshFg(RefreshEvent event) {
        // Both lists are null in single-page mode and empty before setupPages, so the event is
        // ignored then.
        if (fragments == null || fragments.size() <= 0 || navigationList == null
                || navigationList.size() <= 0) {
            Log.d("----", "RefreshFg: 有值为空");
            return;
        }
        // Reloads the message tab's fragment with its original navigation URL rather than the
        // login-wrapped URL it was created with.
        fragments.get(messageIndex).reloadPage(navigationList.get(messageIndex).getUrl());
    }


    /**
     * Receives the finished download from the update service; a null file means nothing happens.
     */
    @Subscriber
    public void UpdateApk(UpdateEvent event) {
        if (event.getFile() != null) {
            RxToast.normal("下载完成!");
            apkFile = event.getFile();
            // The flag is reset before installing so that it starts out false on the next launch
            // after the update.
            RxSPTool.putBoolean(this, "hasUploadDevice", false);
            installApk(event.getFile());
        }
    }

    // 回到系统桌面
    private void goHome() {
        // Sends the user to the launcher instead of closing this activity; onKeyDown uses it for
        // the back key.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }


    /**
     * Legacy single-file chooser: any still pending callback is answered with null first, so the
     * web page never waits on two requests at once.
     */
    @Override
    public void openLegacyFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String aCapture) {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
        }
        getActivity();
        RxPermissionsTool.Builder permission = RxPermissionsTool.with(this);
        permission.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permission.initPermission();
        uploadCallback = valueCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        // Request code 1000 ties the result to the legacy branch of onActivityResult, which
        // delivers it to uploadCallback.
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1000);
    }


    /**
     * Despite its name, this shows no dialog; it asks the presenter to refresh the session with
     * the stored access token and device string.
     */
    @Override
    public void showUpdateDialog() {
        RxLogTool.d("----", "HomeActivity验证token未过期");
        String accessToken = RxSPTool.getString(this, "accessToken");
        String mobileBt = RxSPTool.getString(this, "mobileBt");
        mPresenter.refreshToken(accessToken, mobileBt);
    }


    @Override
    public void showMessage(String s) {
        showToast(s);
    }


    /**
     * Any failure reported here clears the logged-in flag and replaces the whole task with the
     * login screen.
     */
    @Override
    public void showError(Throwable e) {
        Log.d("----", "run: 登录失败，跳登录页" + e.getMessage());
        RxSPTool.putBoolean(this, "hasLogin", false);
        RxActivityTool.skipActivityAndFinishAll(this, LoginActivity.class);
    }

    /**
     * Startup sequence; the views are bound before setupPages and bindTabListeners because both
     * touch the pager, tab bar and title views.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The location SDK's privacy consent calls are made before initLocation creates the
        // client.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        initLocation();
        //获取Registration id
        String registrationID = JPushInterface.getRegistrationID(this);
        // Registers the stored login URL under the "login_url" domain key so Retrofit requests
        // tagged with that key use it.
        RetrofitUrlManager.getInstance().putDomain("login_url", RxSPTool.getString(this, "loginUrl"));
        registerWx();
        schoolId = RxSPTool.getString(this, "schoolId");
        fragmentManager = getSupportFragmentManager();
        // Registration is paired with the unregister in onDestroy; it lets RefreshFg and UpdateApk
        // receive events.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        // setupPages reads school, appNavigation and homeUrl, which initView loads from shared
        // preferences.
        setupPages();
        bindTabListeners();
        // Starts the session countdown immediately.
        restartTimer();
        // The version check runs only when a school id is stored and the download service is not
        // already running, so an ongoing download is not prompted for again.
        if (!TextUtils.isEmpty(schoolId) && !isServiceRunning(DownLoadAppService.class.getName())) {
            if (null != mPresenter) {
                mPresenter.getVersionInfo(schoolId);
            }
        }
    }


    /**
     * Stores the new token, rebuilds homeUrl from the stored login URL and base URL, reloads the
     * first page and restarts the countdown.
     */
    @Override
    public void showAccessToken(String accessToken, String mobileBt) {
        // The first fragment's loginCaught flag is cleared so it handles the reloaded login URL
        // again.
        if (fragments.size() > 0) {
            fragments.get(0).loginCaught = false;
        }
        // For example, loginUrl L, homeBaseUrl B, token T and device string M give
        // L/login?service=B&access_token=T&mobileBT=M.
        RxSPTool.putString(this, "homeUrl", RxSPTool.getString(this, "loginUrl") + "/login?service=" + RxSPTool.getString(this, "homeBaseUrl") + "&access_token=" + accessToken + "&mobileBT=" + mobileBt);
        RxSPTool.putString(this, "accessToken", accessToken);
        RxSPTool.putString(this, "mobileBt", mobileBt);
        reloadUrl();
        restartTimer();
    }

    /**
     * messageType 0 switches to the service tab; any other value switches to the message tab and
     * forwards the type to that page.
     */
    @Override
    public void jumpToService(final int messageType) {
        // Posted to the UI thread because it changes the pager and calls into a fragment.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (messageType == 0) {
                    //如果为0 的话 跳转至服务
                    mHomePager.setCurrentItem(serviceIndex);
                } else {
                    //跳转至消息
                    mHomePager.setCurrentItem(messageIndex);
                    fragments.get(messageIndex).sendMessageType(messageType);
                }
            }
        });
    }

    /**
     * Like showLoading, this logs in again with the stored credentials, but it substitutes an
     * empty string for a null device id.
     */
    @Override
    public void dismissDialog() {
        String clientId = RxSPTool.getString(this, "clientId");
        String deviceId = SplashActivity.getDeviceId(this);
        if (deviceId == null) {
            deviceId = "";
        }
        String userName = RxSPTool.getString(this, "userName");
        String password = RxSPTool.getString(this, "passWord");
        String BaseUrl = RxSPTool.getString(this, "homeBaseUrl");
        mPresenter.login(userName, password, clientId, BaseUrl, deviceId);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Releases resources in order: the timer is cancelled first so onFinish cannot call relogin
     * during teardown, and the event bus and location client are released next.
     */
    @Override
    protected void onDestroy() {
        if (sessionTimer != null) {
            sessionTimer.cancel();
            sessionTimer = null;
        }
        EventBus.getDefault().unregister(this);
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if (tabIndexes != null) {
            tabIndexes.clear();
            tabIndexes = null;
        }
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
        // The WeChat refresh receiver registered in registerWx is unregistered last, after the
        // base class teardown.
        if (wxReceiver != null) {
            unregisterReceiver(wxReceiver);
        }
    }


    /**
     * Builds the Dagger component with the app component and this view as the home module's view,
     * then injects mPresenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        ComponentBuilder builder = HomeComponent.builder();
        builder.appComponent(appComponent);
        builder.homeModule(this);
        builder.build().inject(this);
    }

    /**
     * Reads the cached school JSON to decide between tabbed and single-page layout; a missing or
     * malformed cache is only printed, leaving school possibly null and appNavigation at its
     * default.
     */
    @Override
    public int initView(@Nullable Bundle bundle) {
        try {
            String cacheString = RxSPTool.readJSONCache(this, "schoolCache");
            school = JSON.parseObject(cacheString, SchoolEntity.class);
            appNavigation = school.isAppNavigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // homeUrl is the login-wrapped URL that becomes the first page in setupPages.
        homeUrl = RxSPTool.getString(this, "homeUrl");
        getIntent().getStringExtra("push_type");
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.reset();
        immersionBar.statusBarColor(R.color.colorPrimary);
        immersionBar.init();
        return R.layout.activity_home;
    }

    /**
     * Reloads only the first page with the current stored homeUrl; nothing happens before
     * setupPages has created fragments.
     */
    @Override
    public void reloadUrl() {
        if (fragments != null && fragments.size() > 0) {
            String url = RxSPTool.getString(this, "homeUrl");
            fragments.get(0).reloadPage(url);
        }
    }


    /**
     * Delays the badge update by 500 ms through the tab bar's message queue, which also keeps it
     * on the UI thread.
     */
    @Override
    public void updateBadge(int count) {
        mTabBar.postDelayed(new BadgeUpdater(this, count), 500);
    }

    @Override
    public RxPermissions getPermissions() {
        return rxPermissions;
    }

    private void hideScan() {
        mIvScan.setVisibility(View.GONE);
    }

    private void hideSetting() {
        mIvSetting.setVisibility(View.GONE);
    }

    /**
     * Creates one WebFragment per navigation entry (or one in total), wires them into the pager
     * and records which pages are the message and service tabs. The final clamp handles
     * single-page mode: with one fragment, messageIndex becomes min(1, 0) = 0, so message and
     * to-do jumps land on the only page.
     */
    private void setupPages() {
        if (appNavigation) {
            navigationList = new ArrayList<>();
            fragments = new ArrayList<>();
            // 底部导航栏最多8个页签
            navigationList.addAll(school.getNavigationList().subList(0, Math.min(8, school.getNavigationList().size())));
            // navigationList now holds at most the first 8 school entries, for example 10 entries
            // become the first 8; buildTabBar needs it filled before it runs.
            buildTabBar();
            firstTabName = navigationList.get(0).getName();
            for (int i = 0; i < navigationList.size(); i++) {
                String url;
                String deviceId = SplashActivity.getDeviceId(this);
                if (deviceId == null) {
                    deviceId = "";
                }
                String accessToken = RxSPTool.getString(this, "accessToken");
                // The first page loads homeUrl directly; every other tab's URL is wrapped in the
                // login service URL with the current token and device id.
                if (i == 0) {
                    url = homeUrl;
                } else {
                    // For example, a tab URL U becomes
                    // <loginUrl>/login?service=U&access_token=<token>&mobileBT=<deviceId>.
                    url = RxSPTool.getString(this, "loginUrl") + "/login?service=" + navigationList.get(i).getUrl() + "&access_token=" + accessToken + "&mobileBT=" + deviceId;
                }
                WebFragment h = WebFragment.newInstance(url, navigationList.get(i).getName(), firstTabName);
                h.setHost(this);
                h.setCallbacks(this);
                // Tabs are recognised by their display name: the tab named "消息" gets the badge
                // callback and sets messageIndex, and a later duplicate name overwrites the
                // earlier index.
                if (navigationList.get(i).getName().equals("消息")) {
                    h.setBadgeUpdateCallback(this);
                    messageIndex = i;
                }
                if (navigationList.get(i).getName().equals("服务")) {
                    serviceIndex = i;
                }
                fragments.add(h);
            }
            pagerAdapter = new HomePagerAdapter(
                    fragmentManager, fragments);
            // The offscreen limit is one more than the tab count, so every tab's web page stays
            // alive when switching tabs.
            mHomePager.setOffscreenPageLimit(navigationController.getItemCount() + 1);
            mHomePager.setAdapter(pagerAdapter);
            navigationController.setupWithViewPager(mHomePager);
            mTvTitle.setText(navigationList.get(currentTab).getName());
        } else {
            // Single-page mode hides the tab bar and shows one page titled with the school's main
            // title; firstTabName is still unset at this point.
            mTabBar.setVisibility(View.GONE);
            fragments = new ArrayList<>();
            fragments.add(WebFragment.newInstance(homeUrl, school.getMainTitle(), firstTabName));
            pagerAdapter = new HomePagerAdapter(
                    fragmentManager, fragments);
            mHomePager.setOffscreenPageLimit(2);
            mHomePager.setAdapter(pagerAdapter);
            mTvTitle.setText(school.getMainTitle());
        }
        // 只有一页时，消息也在这一页
        messageIndex = Math.min(messageIndex, fragments.size() - 1);
    }

    // 按导航数量（1~8个）构建底部导航栏
    private void buildTabBar() {
        // Builds one tab item per navigation entry with a fixed icon pair for each position; sizes
        // outside 1 to 8 match no case, and navigationController stays unset.
        if (navigationList.size() > 0) {
            int size = navigationList.size();
            switch (size) {
                case 1: {
                    PageNavigationView.CustomBuilder builder = mTabBar.custom();
                    builder.addItem(createTab(R.mipmap.ic_home_unselected, R.mipmap.ic_home_selected, navigationList.size() > 0 ? navigationList.get(0).getName() : ""));
                    navigationController = builder.build();
                    break;
                }
                case 2: {
                    PageNavigationView.CustomBuilder builder = mTabBar.custom();
                    builder.addItem(createTab(R.mipmap.ic_home_unselected, R.mipmap.ic_home_selected, navigationList.size() > 0 ? navigationList.get(0).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_schedule_unselected, R.mipmap.ic_schedule_selected, navigationList.size() > 1 ? navigationList.get(1).getName() : ""));
                    navigationController = builder.build();
                    break;
                }
                case 3: {
                    PageNavigationView.CustomBuilder builder = mTabBar.custom();
                    builder.addItem(createTab(R.mipmap.ic_home_unselected, R.mipmap.ic_home_selected, navigationList.size() > 0 ? navigationList.get(0).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_schedule_unselected, R.mipmap.ic_schedule_selected, navigationList.size() > 1 ? navigationList.get(1).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_message_unselected, R.mipmap.ic_message_selected, navigationList.size() > 2 ? navigationList.get(2).getName() : ""));
                    navigationController = builder.build();
                    break;
                }
                case 4: {
                    PageNavigationView.CustomBuilder builder = mTabBar.custom();
                    builder.addItem(createTab(R.mipmap.ic_home_unselected, R.mipmap.ic_home_selected, navigationList.size() > 0 ? navigationList.get(0).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_schedule_unselected, R.mipmap.ic_schedule_selected, navigationList.size() > 1 ? navigationList.get(1).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_message_unselected, R.mipmap.ic_message_selected, navigationList.size() > 2 ? navigationList.get(2).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_server_unselected, R.mipmap.ic_server_selected, navigationList.size() > 3 ? navigationList.get(3).getName() : ""));
                    navigationController = builder.build();
                    break;
                }
                case 5: {
                    PageNavigationView.CustomBuilder builder = mTabBar.custom();
                    builder.addItem(createTab(R.mipmap.ic_home_unselected, R.mipmap.ic_home_selected, navigationList.size() > 0 ? navigationList.get(0).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_schedule_unselected, R.mipmap.ic_schedule_selected, navigationList.size() > 1 ? navigationList.get(1).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_message_unselected, R.mipmap.ic_message_selected, navigationList.size() > 2 ? navigationList.get(2).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_server_unselected, R.mipmap.ic_server_selected, navigationList.size() > 3 ? navigationList.get(3).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_mine_unselected, R.mipmap.ic_mine_selected, navigationList.size() > 4 ? navigationList.get(4).getName() : ""));
                    navigationController = builder.build();
                    break;
                }
                case 6: {
                    PageNavigationView.CustomBuilder builder = mTabBar.custom();
                    builder.addItem(createTab(R.mipmap.ic_home_unselected, R.mipmap.ic_home_selected, navigationList.size() > 0 ? navigationList.get(0).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_schedule_unselected, R.mipmap.ic_schedule_selected, navigationList.size() > 1 ? navigationList.get(1).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_message_unselected, R.mipmap.ic_message_selected, navigationList.size() > 2 ? navigationList.get(2).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_server_unselected, R.mipmap.ic_server_selected, navigationList.size() > 3 ? navigationList.get(3).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_mine_unselected, R.mipmap.ic_mine_selected, navigationList.size() > 4 ? navigationList.get(4).getName() : ""));
                    // From the sixth position on, the tabs reuse the schedule icon for the normal
                    // state and the mine icon for the checked state.
                    builder.addItem(createTab(R.mipmap.ic_schedule_unselected, R.mipmap.ic_mine_selected, navigationList.size() > 5 ? navigationList.get(5).getName() : ""));
                    navigationController = builder.build();
                    break;
                }
                case 7: {
                    PageNavigationView.CustomBuilder builder = mTabBar.custom();
                    builder.addItem(createTab(R.mipmap.ic_home_unselected, R.mipmap.ic_home_selected, navigationList.size() > 0 ? navigationList.get(0).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_schedule_unselected, R.mipmap.ic_schedule_selected, navigationList.size() > 1 ? navigationList.get(1).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_message_unselected, R.mipmap.ic_message_selected, navigationList.size() > 2 ? navigationList.get(2).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_server_unselected, R.mipmap.ic_server_selected, navigationList.size() > 3 ? navigationList.get(3).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_mine_unselected, R.mipmap.ic_mine_selected, navigationList.size() > 4 ? navigationList.get(4).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_schedule_unselected, R.mipmap.ic_mine_selected, navigationList.size() > 5 ? navigationList.get(5).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_schedule_unselected, R.mipmap.ic_mine_selected, navigationList.size() > 6 ? navigationList.get(6).getName() : ""));
                    navigationController = builder.build();
                    break;
                }
                case 8: {
                    PageNavigationView.CustomBuilder builder = mTabBar.custom();
                    builder.addItem(createTab(R.mipmap.ic_home_unselected, R.mipmap.ic_home_selected, navigationList.size() > 0 ? navigationList.get(0).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_schedule_unselected, R.mipmap.ic_schedule_selected, navigationList.size() > 1 ? navigationList.get(1).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_message_unselected, R.mipmap.ic_message_selected, navigationList.size() > 2 ? navigationList.get(2).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_server_unselected, R.mipmap.ic_server_selected, navigationList.size() > 3 ? navigationList.get(3).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_mine_unselected, R.mipmap.ic_mine_selected, navigationList.size() > 4 ? navigationList.get(4).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_schedule_unselected, R.mipmap.ic_mine_selected, navigationList.size() > 5 ? navigationList.get(5).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_schedule_unselected, R.mipmap.ic_mine_selected, navigationList.size() > 6 ? navigationList.get(6).getName() : ""));
                    builder.addItem(createTab(R.mipmap.ic_schedule_unselected, R.mipmap.ic_mine_selected, navigationList.size() > 7 ? navigationList.get(7).getName() : ""));
                    navigationController = builder.build();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * The scan and settings buttons are wired in both layouts; tab selection handling exists only
     * in tabbed mode.
     */
    private void bindTabListeners() {
        mIvScan.setOnClickListener(this);
        mIvSetting.setOnClickListener(this);
        if (!appNavigation) {
            return;
        }
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // The title is updated before the reselection check, so it also refreshes when the
                // same tab is selected again.
                mTvTitle.setText(navigationList.get(index).getName());
                if (currentTab == index) {
                    return;
                }
                currentTab = index;
                // Scan appears only on the first tab and settings only on the last; with 5 tabs,
                // index 0 shows scan and index 4 shows settings.
                if (index == 0) {
                    showScan();
                } else {
                    hideScan();
                }
                if (index == navigationList.size() - 1) {
                    showSetting();
                } else {
                    hideSetting();
                }
                mHomePager.setCurrentItem(index);
            }

            @Override
            public void onRepeat(int index) {
            }
        });
    }


    private void showScan() {
        mIvScan.setVisibility(View.VISIBLE);
    }

    private void showSetting() {
        mIvSetting.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the update dialog at most once at a time; the network hint is set only for Wi-Fi or
     * 4G, so other networks keep the layout's default text.
     */
    private void showUpdateDialog(String currentVersion, String content) {
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        View mView = LayoutInflater.from(this).inflate(R.layout.update_dialog_layout, null, false);
        TextView mTvTitle = mView.findViewById(R.id.tv_title);
        mTvTitle.setText(String.format("%s升级提示", currentVersion));
        TextView mTvContent = mView.findViewById(R.id.tv_content);
        mTvContent.setText(String.format("%s%s", getResources().getString(R.string.update_content), content));
        TextView mTvUpdate = mView.findViewById(R.id.tv_update_hint);
        if (RxNetTool.isWifi(NewHomeActivity.this)) {
            mTvUpdate.setText(getString(R.string.hint_wireless));
        } else if (RxNetTool.is4G(NewHomeActivity.this)) {
            mTvUpdate.setText(getString(R.string.hint_fourg));
        }
        updateDialog = new UpdateDialog(this, R.style.update_dialog, false, mView);
        // With a forced update only the centre button remains, and it starts the download, so the
        // dialog cannot be dismissed through a skip button.
        if (forceUpdate) {
            // 强制更新
            mView.findViewById(R.id.tv_rightbtn).setVisibility(View.GONE);
            mView.findViewById(R.id.tv_leftbtn).setVisibility(View.GONE);
            updateDialog.setOnclickListener(R.id.tv_center, NewHomeActivity.this);
        } else {
            // 非强制更新
            updateDialog.setOnclickListener(R.id.tv_rightbtn, NewHomeActivity.this);
            updateDialog.setOnclickListener(R.id.tv_leftbtn, NewHomeActivity.this);
            updateDialog.setOnclickListener(R.id.tv_center, NewHomeActivity.this);
        }
        updateDialog.show();

    }

    /**
     * Called when the session timer finishes; verifies the stored token through the presenter,
     * whose callbacks then refresh or log in again.
     */
    private void relogin() {
        String accessToken = RxSPTool.getString(this, "accessToken");
        String mobileBt = RxSPTool.getString(this, "mobileBt");
        mPresenter.verifyToken(accessToken, mobileBt);
    }

    /**
     * Cancelling before starting resets the countdown to its full duration instead of leaving an
     * earlier run going; nothing happens after onDestroy has nulled the timer.
     */
    private void restartTimer() {
        if (sessionTimer != null) {
            sessionTimer.cancel();
            sessionTimer.start();
        }
    }

    /**
     * Holds the activity weakly, so a pending countdown does not keep a finished activity in
     * memory.
     */
    private static class SessionTimer extends CountDownTimer {
        private final WeakReference<NewHomeActivity> activityRef;

        public SessionTimer(NewHomeActivity home, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(home);
        }

        @Override
        public void onFinish() {
            // Every fragment has its loginCaught state reset before re-verifying, so each page can
            // react to a new login redirect.
            if (activityRef.get().fragments != null && activityRef.get().fragments.size() > 0) {
                for (int i = 0; i < activityRef.get().fragments.size(); i++) {
                    activityRef.get().fragments.get(i).resetLoginCaught();
                }
            }
            activityRef.get().relogin();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * The update dialog needs notifications enabled; if they are disabled, the user is first
     * offered the notification settings, and the dialog appears from the 1003 result once they are
     * enabled.
     */
    private void showUpdatePrompt(final ZfVersionInfo result) {
        if (!NotificationUtils.isNotificationEnabled(this)) {
            final RxDialogSureCancel dialog = new RxDialogSureCancel(this);
            dialog.setTitle("提示");
            dialog.setContent("应用更新通知栏显示需要开启通知栏权限,是否去打开");
            dialog.getSureView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    /**
                     * 跳转到通知栏设置页面
                     */
                    try {
                        Intent intent = new Intent();
                        // The settings intent differs by API level: Android 8.0+ passes package
                        // and channel extras, 5.0 to 7.x uses app_package and app_uid, 4.4 opens
                        // app details, and older versions use the notification action with a
                        // package Uri.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // android 8.0引导
                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                            intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // android 5.0-7.0
                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                            intent.putExtra("app_package", getPackageName());
                            intent.putExtra("app_uid", getApplicationInfo().uid);
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            // android 4.4
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                        } else {
                            // 其他
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= 9) {
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                            }
                        }
                        // Request code 1003 makes onActivityResult re-check notifications and show
                        // the update dialog.
                        startActivityForResult(intent, 1003);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the chosen settings screen cannot be started, the app details screen
                        // is opened instead with the same request code.
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 1003);
                    }
                }
            });
            // Cancelling only closes this dialog; the update dialog is not shown.
            dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();

                }
            });
            dialog.show();
        } else {
            showUpdateDialog(result.getCurrentVersion(), result.getContent());
        }
    }

    /**
     * Requests storage and internet permissions and starts the download only if both are granted.
     */
    @SuppressLint("CheckResult")
    private void downloadWithPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            startDownload();
                        } else {
                            RxToast.normal("请开启存储权限");
                        }
                    }
                });
    }

    /**
     * Starts DownLoadAppService with the URL, a fixed id of 10 and a file name taken from the URL.
     */
    private void startDownload() {
        Intent intent = new Intent(this, DownLoadAppService.class);
        Bundle bundle = new Bundle();
        bundle.putString("download_url", downloadUrl);
        bundle.putInt("download_id", 10);
        // The file name is the text after the last '/' plus ".apk"; for example .../files/app
        // gives app.apk, and a URL ending in '/' gives just ".apk".
        String appName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1) + ".apk";
        bundle.putString("download_file", appName);
        String downLoadApkName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1) + ".apk";
        intent.putExtras(bundle);
        startService(intent);
    }


    /**
     * Returns true if any running service's class name equals name; initData uses it to skip the
     * version check while a download is running.
     */
    private boolean isServiceRunning(String name) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices.size() <= 0) {
            return false;
        }
        boolean isRunning = false;
        for (int i = 0; i < runningServices.size(); i++) {
            if (runningServices.get(i).service.getClassName().equals(name)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 安装应用
     */
    private void installApk(File file) {
        // Install path by API level: below 7.0 a plain file Uri is used; from 7.0 a FileProvider
        // Uri with read and write grants; from 8.0 the unknown-sources permission is checked
        // first.
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Without install permission the unknown-sources setting opens with request code
                // 1002, and onActivityResult installs apkFile after RESULT_OK.
                boolean installAllowed = getPackageManager().canRequestPackageInstalls();
                if (!installAllowed) {
                    Uri packageURI = Uri.parse("package:" + NewHomeActivity.this.getPackageName());
                    Intent permission = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    startActivityForResult(permission, 1002);
                } else {
                    // The authority is the package name plus ".fileProvider", which must match the
                    // FileProvider the app declares.
                    uri = FileProvider.getUriForFile(this, RxAppTool.getAppPackageName(this) + ".fileProvider", file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//对目标应用临时授权该Uri所代表的文件
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(intent);
                    RxLogTool.e(TAG, "弹出安装应用界面");
                }
            } else {
                uri = FileProvider.getUriForFile(this, RxAppTool.getAppPackageName(this) + ".fileProvider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//对目标应用临时授权该Uri所代表的文件
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(intent);
            }
        } else {
            // Before 7.0 the file Uri is passed directly, with no Uri grant flags.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Creates one bottom tab with normal and checked icons, the given label and fixed default and
     * checked text colors given as ARGB values.
     */
    private BaseTabItem createTab(int resNormal, int resChecked, String text) {
        NormalItemView tab = new NormalItemView(this);
        tab.initialize(resNormal, resChecked, text);
        tab.setTextDefaultColor(0xff979797);
        tab.setTextCheckedColor(0xff2d8cfa);
        return tab;

    }

    /**
     * Handles the update dialog buttons: centre downloads, the other two only close the dialog.
     */
    @Override
    public void onClickDialogChild(int id) {
        switch (id) {
            case R.id.tv_center:
                // The download starts through the permission request before the dialog closes;
                // with a forced update this is the only button left.
                downloadWithPermission();
                updateDialog.dismiss();
                break;
            case R.id.tv_leftbtn:
                // 下次更新
                RxLogTool.i("下次更新");
                updateDialog.dismiss();
                break;
            case R.id.tv_rightbtn:
                updateDialog.dismiss();
                break;
        }
    }

    /**
     * The back key sends the app to the launcher instead of finishing this screen; other keys keep
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void closeView() {
    }

    /**
     * Registers the app with the WeChat SDK and registers it again whenever WeChat broadcasts its
     * refresh action; the receiver is unregistered in onDestroy.
     */
    private void registerWx() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        registerReceiver(wxReceiver, new IntentFilter(
                "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Saves the selected tab under "currentIndex" so onRestoreInstanceState can restore
     * currentTab.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentIndex", currentTab);
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores currentTab, defaulting to 0 if the key is missing.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentTab = savedInstanceState.getInt("currentIndex", 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("----", "onStart: 初始化shortcut数据");
        //扫一扫
        if (getIntent().getBooleanExtra("scanFlag", false)) {
            Log.d("----", "onStart: 进入扫一扫");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared in the intent before scanning so that a later onStart,
                    // such as returning from the scanner, does not start another scan.
                    getIntent().putExtra("scanFlag", false);
                    scanWithPermission();
                }
            });
        } else {
            Log.d("----", "onStart: 扫一扫false");
        }
        //待办
        if (getIntent().getBooleanExtra("todoFlag", false)) {
            Log.d("----", "onStart: 进入待办");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getIntent().putExtra("todoFlag", false);
                    mHomePager.setCurrentItem(messageIndex);
                    fragments.get(messageIndex).sendMessageType(1);
                }
            });
        } else {
            Log.d("----", "onStart: 待办false");
        }

    }

}
