/*
 * Shows one web page in an X5 WebView and connects it to native features. initData reads the page
 * address, title, tab and menu flags from intent extras or from a push payload, builds the toolbar
 * and the WebView, applies settings and installs the page clients, whose setup ends by loading
 * link; onNewIntent reads the extras again and reloads when this instance is reused. Page scripts
 * call the methods registered under the name "android" to open child pages for result 10086,
 * locate, scan, pay or log out, and native code answers by loading "javascript:" URLs. Requests
 * that redirect to the login server are caught, a token is checked or obtained again, and the page
 * is reloaded with token parameters; the loginChecked flag stops this from repeating until a
 * refresh, a resume or a child result clears it.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Icon;
import android.icu.text.SimpleDateFormat;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.RxPermissionsTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;
import com.belsario.newzhxy.R;
import com.belsario.newzhxy.mvp.model.entity.MessageBean;
import com.belsario.newzhxy.mvp.model.entity.RefreshEvent;
import com.belsario.newzhxy.mvp.model.entity.ResponseAccessToken;
import com.belsario.newzhxy.mvp.model.entity.ResponseUser;
import com.belsario.newzhxy.mvp.model.entity.WeChatEntity;
import com.belsario.newzhxy.utils.CustomPartShadowPopupView;
import com.belsario.newzhxy.utils.KeyboardUtils;
import com.belsario.newzhxy.utils.base64.Key;
import com.belsario.newzhxy.utils.broadcast.MyReceiver;
import com.belsario.newzhxy.utils.imp.PopWinClickCallback;
import com.belsario.newzhxy.utils.imp.WebUpLoadHandler;
import com.belsario.newzhxy.utils.imp.WebWithAndroidInterface;
import com.belsario.newzhxy.utils.service.DownLoadAppService;
import com.belsario.newzhxy.utils.service.DownLoadFileService;
import com.belsario.newzhxy.utils.widget.WebViewRefresh;
import com.belsario.newzhxy.utils.widget.X5WebView;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Each implemented interface feeds one path. The dialog click starts an app download, the web
 * bridge methods serve page scripts, the popup callback handles the three-dot menu items, the
 * location listener receives AMap fixes, and CancelAdapt opts the screen out of AutoSize
 * adaptation.
 */
public class CommonWebActivity extends BaseActivity implements DialogInterface.OnClickListener, WebWithAndroidInterface, PopWinClickCallback, AMapLocationListener, CancelAdapt {
    private ProgressBar progressBar;
    private Toolbar toolbar;
    private WebViewRefresh refreshLayout;
    private TextView titleView;
    private FrameLayout menuContainer;
    private FrameLayout backContainer;
    private String title;
    /**
     * The address that is loaded. It is built from the extras in initData and onNewIntent, can be
     * replaced by the push payload's URL, and is overwritten by the re-login path in
     * shouldInterceptRequest. It is also the address used for sharing, for the shortcut and for
     * collections.
     */
    private String link;
    private String color;
    private String tab;
    private String msgId;
    /**
     * Callback from the older single-file chooser path, kept until onActivityResult with request
     * code 1000 answers it. A pending callback is answered with null before it is replaced, so the
     * page is never left waiting.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Set only in onNewIntent, when the title equals one fixed string. While true, the toolbar
     * navigation icon passes the back action to the page's backNotice function and does not
     * navigate itself.
     */
    private boolean isMyApp = false;
    /**
     * Created again on every startLocating call and destroyed in onDestroy; one-shot fixes arrive
     * in onLocationChanged.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * True only when initData found a push payload. Every exit path then relaunches
     * NewHomeActivity and closes the other activities, where it would otherwise just finish.
     */
    private boolean returnToHome = false;
    /**
     * Both flags are set only when the matching extra equals "1" and are never cleared. Together
     * with iconUrl they decide whether the three-dot menu gets a click listener at all.
     */
    private boolean shareEnabled = false;
    private boolean collectionEnabled = false;
    /**
     * Page id passed to DialogWebActivity when the collection item (menu id 3) is chosen.
     */
    private String collectionId;

    /**
     * Guards the login interception so that it runs at most once. It also stops the reloaded login
     * URL, which starts with the same prefix, from being caught again. It is reset by
     * pull-to-refresh, onResume and a RESULT_OK from a child page.
     */
    private boolean loginChecked = false;
    /**
     * Last token response parsed during the login interception. It is written on the WebView's
     * request thread.
     */
    private ResponseAccessToken accessTokenResponse;
    /**
     * Filled lazily from the "loginUrl" preference the first time a request is intercepted.
     */
    private String serverUrl;

    /**
     * Turns a WebView download into a preview: it opens TbsFileOpenActivity with the URL, the file
     * name and the length. It acts only when the URL and the Content-Disposition are non-empty and
     * the length is not -1; otherwise nothing happens.
     */
    private class DownloadStartListener implements DownloadListener {
        @Override
        public void onDownloadStart(final String url, String userAgent, final String contendDisposition, final String minitype, final long length) {
            RxLogTool.e(CommonWebActivity.this.TAG, "当前预览文件地址url--------.》" + url + ",contentDisposition--->" + contendDisposition + "，文件类型minitype--->"
                    + minitype + ",文件长度contentLength------>" + length + ",userAgent---》" + userAgent);
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(contendDisposition) && length != -1) {
                Bundle bundle = new Bundle();
                bundle.putString("fileUrl", url);
                String fileName = "";
                // The name is everything after the key. For `attachment; filename="a.pdf"` this
                // gives `"a.pdf"`, and stripping the quotes gives `a.pdf`. The lowercase check
                // runs second, so it wins when both spellings are present, and any parameters
                // after the name stay in it.
                if (contendDisposition.indexOf("fileName=") >= 0) {
                    fileName = contendDisposition.substring(contendDisposition.indexOf("fileName=") + "fileName=".length());
                }
                if (contendDisposition.indexOf("filename=") >= 0) {
                    fileName = contendDisposition.substring(contendDisposition.indexOf("filename=") + "filename=".length());
                }
                bundle.putString("fileName", fileName.replace("\"", ""));
                bundle.putLong("fileLength", length);
                RxActivityTool.skipActivity(CommonWebActivity.this, TbsFileOpenActivity.class, bundle);
            }
        }
    }

    /**
     * Built in code in initData and added to the fl_root container instead of being inflated.
     * onDestroy detaches it, destroys it and sets it to null.
     */
    private X5WebView webView;
    private FrameLayout webContainer;
    /**
     * Created lazily by onShowFileChooser; onActivityResult hands it results that carry request
     * code 4.
     */
    private WebUpLoadHandler uploadHandler;
    /**
     * Set by openAppOrSmallProgram and read later by a download dialog's click, so the values of
     * the latest call are the ones used.
     */
    private String downloadUrl;
    private String downloadFileName;

    /**
     * The last menu popup shown. Menu item 3 dismisses it before opening the collection dialog.
     */
    private BasePopupView popupView;


    /**
     * 从 InputStream 中读取数据
     */

    private byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        inputStream.close();
        outputStream.close();
        return outputStream.toByteArray();
    }
    /**
     * Icon address from the "web_icon" extra. iconBitmap is written by iconLoader on a worker
     * thread and read by the shortcut builders on the main thread once the handler fires. If a
     * download fails, any bitmap from an earlier run stays in place, and a null bitmap makes the
     * shortcut use the app's built-in icon.
     */
    private String iconUrl;
    private Bitmap iconBitmap;
    /**
     * 描述：获取网络图片作为桌面快捷方式的图标
     */

    private Runnable iconLoader = new Runnable() {
        private InputStream inputStream;
        public void run() {
            HttpURLConnection conn = null;
            try {
                // 创建 URL 对象
                URL url = new URL(iconUrl);
                // 创建一个 HTTP 链接
                conn = (HttpURLConnection) url.openConnection();
                // 使用 HTTP GET 请求
                conn.setRequestMethod("GET");
                // Only the connect timeout is set to 3000 ms; reading has no timeout of its own.
                conn.setConnectTimeout(3000);
                conn.setUseCaches(true);
                conn.setDoInput(true);
                conn.setDoOutput(false);
                conn.connect();

                // 获取服务端响应码
                int code = conn.getResponseCode();
                // Status 200 or 201 counts as success; any other status leaves iconBitmap
                // untouched.
                if (code == HttpURLConnection.HTTP_OK || code == 201) {
                    // 获取服务端返回的输入流
                    inputStream = conn.getInputStream();
                    // 读取服务端返回的数据,得到 byte[]
                    byte[] data = readStream(inputStream);
                    iconBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                // The message is sent before the streams are closed; the handler then runs
                // createShortcut on the main thread.
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);

                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };
    /**
     * 描述：图片加载结束后创建桌面快捷方式
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                createShortcut();
            }
        }
    };

    /**
     * On Android 8.0 (API 26) and later the shortcut is requested through ShortcutManager pinning;
     * older versions send the launcher's install broadcast. Both use the title and link current at
     * the moment of the call.
     */
    private void createShortcut() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestPinShortcut(this, title, link);
        } else {
            sendShortcutBroadcast(this, title, link);
        }
    }


    /**
     * A marquee scrolls only when the text is single-line and the view is selected; focusability
     * keeps it running.
     */
    private void enableMarquee(TextView view) {
        if (view != null) {
            view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            view.setSingleLine(true);
            view.setSelected(true);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
        }
    }

    /**
     * The parameters do not map by name. The second argument becomes the share text, and the third
     * is used both as the title link and as the shared URL. Menu item 2 passes an empty string, so
     * the text is empty. The image is always the built-in icon_weixin resource.
     */
    private void shareContent(String title,String titleUrl,String url){


        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(titleUrl);
        oks.setImageData(BitmapFactory.decodeResource(CommonWebActivity.this.getApplicationContext().getResources(), R.mipmap.icon_weixin));
        oks.setUrl(url);


        oks.show(this);
    }


    /**
     * Shown right after the icon thread starts, without waiting for it. The message only says an
     * attempt was made, because pinning can fail silently. The confirm button opens this app's
     * system settings page; the popup callbacks only log.
     */
    private void showAddDesktopPopup() {
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.setPopupCallback(new XPopupCallback() { // 监听弹窗的创建、显示、关闭
            @Override
            public void onCreated() {
                Log.e("tag", "弹窗创建了");
            }

            @Override
            public void onShow() {
                Log.e("tag", "onShow");
            }

            @Override
            public void onDismiss() {
                Log.e("tag", "onDismiss");
            }

        });
        String cancelTxt = "返回";
        String confirmTxt = "前往设置";
        builder.asConfirm("已尝试添加到桌面",
                "若添加失败，请前往系统设置，为Acme平台打开 桌面快捷方式 的权限",
                cancelTxt, confirmTxt, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = createAppSettingsIntent();
                        startActivity(intent);
                    }
                }, null, false).show();
    }

    /**
     * Exactly one branch applies. API 9 and above get the app-details settings action with a
     * package URI; API 8 and below fall back to the old settings component with the package name
     * as an extra.
     */
    private Intent createAppSettingsIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
        }
        return localIntent;
    }
    /**
     * Returns 0; the layout is set later, inside initData, by setContentView.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {


        // The status bar is styled before the content view is set, with a dark font on the primary
        // color.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.colorPrimary);
        immersionBar.statusBarDarkFont(true, 0.5f);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 窗口支持透明
        title = getIntent().getStringExtra("web_tile");
        iconUrl = getIntent().getStringExtra("web_icon");
        tab = getIntent().getStringExtra("web_tab");
        msgId = getIntent().getStringExtra("web_msg_id");
        // The tab is appended with "?". For example, web_url "/app/list" with tab "2" gives
        // "/app/list?tab=2", even if the URL already has a query.
        link = TextUtils.isEmpty(tab) ? getIntent().getStringExtra("web_url") : getIntent().getStringExtra("web_url") + "?tab=" + tab;
        color = getIntent().getStringExtra("web_color");
        String shareValue =  getIntent().getStringExtra("web_share");
        collectionId = getIntent().getStringExtra("web_collection_id");
        // Only the exact value "1" turns sharing on; a missing extra or any other value leaves it
        // off.
        if(shareValue != null && shareValue.equals("1")){
            shareEnabled = true;
        }
        // Registration lets weChatResult receive int events from the default bus; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        String collection = getIntent().getStringExtra("web_collection");
        if(collection != null && collection.equals("1")){
            collectionEnabled = true;
        }


        returnToHome = false;
        // The push payload is the intent's data URI string, or else the "JMessageExtra" extra.
        // When present, it is parsed into MessageBean, and its non-empty id, URL and title replace
        // the values from the extras. It also marks this launch as returnToHome.
        String jpushResult = null;
        if(getIntent().getData() != null)jpushResult = getIntent().getData().toString();
        if (TextUtils.isEmpty(jpushResult) && getIntent().getExtras() != null) {
            jpushResult = getIntent().getExtras().getString("JMessageExtra");
        }
        if (jpushResult != null && !jpushResult.isEmpty()) {
            Gson gson = new Gson();
            MessageBean messageBean = gson.fromJson(jpushResult, MessageBean.class);
            String msgId = messageBean.getN_extras().getId();
            if (msgId != null && !msgId.isEmpty()) {
                this.msgId = msgId;
            }
            String url = messageBean.getN_extras().getUrl();
            if (url != null && !url.isEmpty()) {
                link = url;
            }
            String title = messageBean.getN_title();
            if (title != null && !title.isEmpty()) {
                this.title = title;
            }
            returnToHome = true;
        }

        // With no address there is nothing to show. A push launch goes back to a fresh home
        // screen; any other launch just closes.
        if (TextUtils.isEmpty(link)) {
            if(returnToHome){
                RxActivityTool.skipActivityAndFinishAll(this, NewHomeActivity.class);
            }else{
                finish();
            }
        }

        // 创建自定义布局实例
        setContentView(R.layout.activity_common_web);
        progressBar = findViewById(R.id.pb_progress);
        toolbar = findViewById(R.id.toolbar);
        refreshLayout = findViewById(R.id.webViewRefresh);
        titleView = findViewById(R.id.tv_title);
        menuContainer = findViewById(R.id.container3);
        backContainer = findViewById(R.id.container2);
        findViewById(R.id.ic_loading);

        webContainer = findViewById(R.id.fl_root); // 获取容器引用
        // 创建WebView实例并添加到容器
        if (webView == null) {
            webView = new X5WebView(this);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        webView.setLayoutParams(params);
        webContainer.addView(webView);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // A colored toolbar gets white title text. The color string must be in a form that
        // Color.parseColor accepts, such as "#RRGGBB", or parseColor throws.
        if (!TextUtils.isEmpty(color)) {
            titleView.setTextColor(  getResources().getColor(R.color.white));
            toolbar.setBackgroundColor(Color.parseColor(color));
            toolbar.setNavigationIcon(R.mipmap.icon_back);
        } else {
            titleView.setTextColor(   getResources().getColor(R.color.app_blue));
            toolbar.setBackgroundColor(   getResources().getColor(R.color.colorPrimary));
            toolbar.setNavigationIcon(R.mipmap.icon_back);
        }
        enableMarquee(titleView);

        // There are three cases. In "my app" mode the page decides, through backNotice('fh'). The
        // one fixed title exits at once, whatever the page history holds. Any other page steps
        // back in the WebView history and exits only when there is nothing left. Exiting sets
        // result -1 (RESULT_OK), so a parent page waiting on request 10086 reloads.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMyApp) {
                    String command = "fh";
                    // js 交互
                    final String script = "javascript:backNotice('" + command + "')";
                    // The script is queued on the WebView's message loop and not run inline.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(script);
                        }
                    });
                } else {
                    if ("我的邮件".equals(title)) {
                        if (returnToHome) {
                            RxActivityTool.skipActivityAndFinishAll(CommonWebActivity.this, NewHomeActivity.class);
                        } else {
                            finish();
                        }
                    } else {
                        if (webView.canGoBack() && webView != null) {
                            webView.goBack(); // goBack()表示返回WebView的上一页面
                        } else {
                            setResult(-1);
                            if (returnToHome) {
                                RxActivityTool.skipActivityAndFinishAll(CommonWebActivity.this, NewHomeActivity.class);
                            } else {
                                finish();
                            }
                        }
                    }
                }
            }
        });

        //返回按钮
        backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (returnToHome) {
                    RxActivityTool.skipActivityAndFinishAll(CommonWebActivity.this, NewHomeActivity.class);
                } else {
                    finish();
                }
            }
        });
        // 三个点
        if (RxSPTool.getBoolean(CommonWebActivity.this, "hasLogin")) {
            if (shareEnabled || collectionEnabled || (iconUrl != null && !iconUrl.isEmpty())) {
                menuContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iconUrl != null && !iconUrl.isEmpty()) {
                            popupView = new XPopup.Builder(CommonWebActivity.this)
                                    .atView(toolbar)
                                    .popupPosition(PopupPosition.Bottom)
                                    .asCustom(new CustomPartShadowPopupView(CommonWebActivity.this, CommonWebActivity.this, true,shareEnabled,collectionEnabled))
                                    .show();
                        } else {
                            popupView = new XPopup.Builder(CommonWebActivity.this)
                                    .atView(toolbar)
                                    .popupPosition(PopupPosition.Bottom)
                                    .asCustom(new CustomPartShadowPopupView(CommonWebActivity.this, CommonWebActivity.this, false,shareEnabled,collectionEnabled))
                                    .show();
                        }
                    }
                });
            }
        }

        // WebView progress runs from 0 to 100, so reaching the maximum means the page is fully
        // loaded.
        progressBar.setMax(100);
        webView.setDownloadListener(new DownloadStartListener());


        // Clearing the flag first lets a reload that lands on the login page be intercepted again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loginChecked = false; // 重置状态
                webView.reload();
            }
        });
        // Settings go in before setupWebClients, because that method ends by loading link.
        configureWebSettings();
        //设置WebViewClient 控制webview的全局行为比如加载url
        setupWebClients();

        // Opening a page from a message marks it as read on the server through both endpoints.
        // Other screens are told to refresh with a RefreshEvent, except on push launches.
        if (msgId != null && !msgId.isEmpty()){
            updateNoticeStatus(msgId);
            updateMessageStatus(msgId);
            if(!returnToHome) {
                EventBus.getDefault().post(new RefreshEvent());
            }
        }
    }

    /**
     * A POST to the "otherPageUrl" server that nobody waits for. Success is ignored, and an error
     * only reaches OkGo's default handling.
     */
    private void updateNoticeStatus(String id) {
        OkGo.<String>post(RxSPTool.getString(this, "otherPageUrl") + "/api/xzgy/updateStatus").tag(this)
                .params("id", id).execute(new StringCallback() {
            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
            }
        });
    }

    /**
     * Same pattern as updateNoticeStatus; the single message id is sent under the "ids" field.
     */
    private void updateMessageStatus(String ids) {
        OkGo.<String>post(RxSPTool.getString(this, "otherPageUrl") + "/api/mymessage/updateStatus").tag(this)
                .params("ids", ids).execute(new StringCallback() {
            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
            }
        });
    }

    /**
     * True if either the GPS provider or the network provider is on. For example, GPS off with
     * network on still returns true.
     */
    private boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsEnabled || networkEnabled;
    }

    /**
     * Opens this app's details screen in system settings, where the user can grant permissions
     * that were denied.
     */
    private void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);    //设置打开app详情页intent的Action
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);   //设置打开app详情页携带的内容为当前app的包名
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Called from page script, not on the main thread. It closes with RESULT_OK; on a push launch
     * it returns to a fresh home screen instead.
     */
    @JavascriptInterface
    @Override
    public void GoBack() {
        setResult(-1);
        if (returnToHome) {
            RxActivityTool.skipActivityAndFinishAll(CommonWebActivity.this, NewHomeActivity.class);
        } else {
            finish();
        }
    }
    /**
     * From Android 10 (API Q) on, background location is requested as well. RxPermissions emits
     * true only when every requested permission is granted. If any is denied, the user gets a
     * toast and is sent to the app's settings page.
     */
    private void requestLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        String[] permissions = null;

        // 根据 Android 版本动态调整权限列表
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        }

        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    startLocating();
                } else {
                    RxToast.normal("请开启位置权限");
                    // 引导用户前往设置页面
                    openAppSettings(CommonWebActivity.this);
                }
            }
        });
    }
    // 启动定位
    private void startLocating() {
        try {
            if (locationClient != null) {
                locationClient.onDestroy();
            }
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            if (locationClient != null) {
                locationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page script calls this off the main thread, so the work is posted to the UI thread. If
     * location services are off, the system location settings open with request code 777.
     * onActivityResult then asks for permission whatever the user chose there.
     */
    @JavascriptInterface
    @Override
    public void startLocation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLocationEnabled(CommonWebActivity.this)){
                    requestLocationPermission();
                }else{
                    RxToast.normal("系统检测到未开启GPS定位服务,请开启");
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent,777);
                }
            }
        });
    }

    /**
     * Error code 0 means success. The page receives a JSON object with "place" (country, province,
     * city, district and street joined by commas) and "coordinate" (longitude first). For example,
     * longitude 1.5 and latitude 2.5 give "1.5,2.5". On failure the code only logs, and the page's
     * getCurrentLocation is not called.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息
                String country = aMapLocation.getCountry();
                String province = aMapLocation.getProvince();
                String city = aMapLocation.getCity();
                String district = aMapLocation.getDistrict();
                String address = aMapLocation.getStreet();
                double lng = aMapLocation.getLongitude();
                double lat = aMapLocation.getLatitude();
                //位置
                String location = country + ","+province+","+city+","+district+","+address;
                //经纬度
                String coordinate = lng+","+lat;
                //定位成功后停止定位
                if (locationClient!= null) {
                    locationClient.stopLocation();
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("place",location);
                jsonObject.put("coordinate",coordinate);
                webView.loadUrl("javascript:getCurrentLocation('"+jsonObject.toString() + "')");
            } else {
                //定位失败
                Log.e("AmapError","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Installs the chrome client (progress, title and file choosers), registers the script bridge
     * and installs the page client, in that order. It then caches the session cookie and loads
     * link. The bridge and both clients are in place before the first load.
     */
    private void setupWebClients() {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int i) {
                super.onProgressChanged(view, i);
                if (i == progressBar.getMax()) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(s);
                }
            }


            @SuppressLint("CheckResult")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                new RxPermissions(CommonWebActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    if (uploadHandler == null)
                                        uploadHandler = new WebUpLoadHandler(CommonWebActivity.this);
                                    uploadHandler.openFileChooser(valueCallback, fileChooserParams);
                                } else {
                                    valueCallback.onReceiveValue(null);
                                    RxToast.normal("请开启相应权限");
                                }
                            }
                        });
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType,
                                        String capture) {
                if (CommonWebActivity.this.filePathCallback != null) {
                    CommonWebActivity.this.filePathCallback.onReceiveValue(null);
                }
                RxPermissionsTool.Builder builder = RxPermissionsTool.with(CommonWebActivity.this);
                builder.addPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                builder.initPermission();

                CommonWebActivity.this.filePathCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1000);
            }
        });
        // Every @JavascriptInterface method of this activity becomes callable from page script as
        // members of the "android" object.
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                RxLogTool.e(CommonWebActivity.this.TAG, "onPageFinished--->" + s);
                super.onPageFinished(webView, s);

                WebSettings webSettings = webView.getSettings();
                //让网页资源自动加载，false：不加载图片,只有文字  true：让网页自动加载图片资源
                if (!webSettings.getLoadsImagesAutomatically()) {
                    webSettings.setLoadsImagesAutomatically(true);
                }
                refreshLayout.finishRefresh();

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                RxLogTool.e(CommonWebActivity.this.TAG, "onPageStarted--->" + s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                RxLogTool.d("----","CommonWebActivity重定向地址=====>" + url);
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(CommonWebActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (!isSchoolPage(url)) {
                    // 学校以外的页面交给浏览器打开，不在带有 JS 接口的页面里加载
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // The in-app load is repeated by hand so that the server receives a fixed
                    // Referer header on every in-page navigation.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "http://portal.acmesoft.example");
                    view.loadUrl(url, extraHeaders);
                    RxLogTool.d(CommonWebActivity.this.TAG, "shouldOverrideUrlLoading--->" + url);
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts any load whose certificate fails the check; the page sees a
                // load failure.
                sslErrorHandler.cancel();
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
                if (TextUtils.isEmpty(serverUrl)) {
                    serverUrl = RxSPTool.getString(CommonWebActivity.this, "loginUrl");
                }
                String loginHead;
                if (!serverUrl.endsWith("/")) {
                    loginHead = serverUrl + "/login?service=";
                } else {
                    loginHead = serverUrl + "login?service=";
                }

                String requestUrl = webResourceRequest.getUrl().toString();
                if(!TextUtils.isEmpty(requestUrl)) {

                    // 拦截登录页跳转，携带token重新访问
                    if (requestUrl.startsWith(loginHead) && !loginChecked) {
                        String access_token = RxSPTool.getString(CommonWebActivity.this, "accessToken");
                        String mobileBT = RxSPTool.getString(CommonWebActivity.this, "mobileBt");
                        String client_Id = RxSPTool.getString(CommonWebActivity.this, "clientId");
                        // Checks the stored token first. If it is valid, the login URL is reloaded
                        // with the token parameters added. The "&" fits because the URL already
                        // carries "?service=": "S/login?service=X" becomes
                        // "S/login?service=X&access_token=T&mobileBT=B".
                        try {
                            Response accessTokenRes = OkGo.<String>post(serverUrl + "/mobile/validate_token").tag(this)
                                    .params("access_token", access_token)
                                    .params("mobileBT", mobileBT).execute();

                            accessTokenResponse = JSON.parseObject(accessTokenRes.body().string(), ResponseAccessToken.class);

                            if (accessTokenResponse != null) {
                                if ("200".equals(accessTokenResponse.getCode())) {
                                    loginChecked = true;
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            webView.loadUrl(requestUrl + "&access_token=" + access_token + "&mobileBT=" + mobileBT);
                                        }
                                    });
                                    // The refresh call runs asynchronously after the reload has
                                    // been queued; its parsed reply is not used anywhere.
                                    OkGo.<String>post(serverUrl + "/mobile/refresh_token").tag(this).params("access_token", access_token)
                                            .params("mobileBT", mobileBT).execute(new StringCallback() {
                                        @Override
                                        public void onError(com.lzy.okgo.model.Response<String> response) {
                                            super.onError(response);
                                        }
                                        @Override
                                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                                            ResponseAccessToken responseAccessToken = JSON.parseObject(response.body(), ResponseAccessToken.class);
                                        }
                                    });
                                } else {
                                    // 获取账号密码，重新登陆
                                    String userName = RxSPTool.getString(CommonWebActivity.this, "userName");
                                    String psw = RxSPTool.getString(CommonWebActivity.this, "passWord");
                                    Response tokenResponse = null;
                                    boolean encodePassword = false;
                                    String schoolId = RxSPTool.getString(CommonWebActivity.this, "schoolId");
                                    if ("B33E60CCE1F34AE1E0538713470AE170".equals(schoolId)) { // 该学校的密码需编码后提交
                                        encodePassword = true;
                                    }
                                    if (encodePassword) {
                                        tokenResponse = OkGo.<String>post(serverUrl + "/mobile/getAccessToken").tag(this)
                                                .params("username", userName)
                                                .params("password", Key.eCode(psw))
                                                .params("clientId", client_Id)
                                                .params("redirectUrl", RxSPTool.getString(CommonWebActivity.this, "homeBaseUrl"))
                                                .params("mobileBT", mobileBT).execute();
                                    } else {
                                        tokenResponse = OkGo.<String>post(serverUrl + "/mobile/getAccessToken").tag(this)
                                                .params("username", userName)
                                                .params("password", psw)
                                                .params("clientId", client_Id)
                                                .params("redirectUrl", RxSPTool.getString(CommonWebActivity.this, "homeBaseUrl"))
                                                .params("mobileBT", mobileBT).execute();
                                    }
                                    // A new token must pass the profile check before it is saved
                                    // and loaded. If either step returns a code other than "200",
                                    // the cookies are cleared, hasLogin is set false and the login
                                    // screen replaces the whole task.
                                    if (tokenResponse != null) {
                                        accessTokenResponse = JSON.parseObject(tokenResponse.body().string(), ResponseAccessToken.class);
                                        if ("200".equals(accessTokenResponse.getCode())) { // 请求到新的access_token
                                            Response profileResponse = OkGo.<String>post(serverUrl + "/mobile/profileUser").tag(this)
                                                    .params("access_token", accessTokenResponse.getAccess_token())
                                                    .params("mobileBT", mobileBT).execute();
                                            if (profileResponse != null) {
                                                ResponseUser responseUser = JSON.parseObject(profileResponse.body().string(), ResponseUser.class);
                                                if ("200".equals(responseUser.getCode())) {
                                                    loginChecked = true;
                                                    RxSPTool.putString(CommonWebActivity.this, "accessToken", accessTokenResponse.getAccess_token());
                                                    RxSPTool.putString(CommonWebActivity.this, "mobileBt", mobileBT);
                                                    // link is overwritten here, so sharing, collecting
                                                    // and shortcuts made after this point use the
                                                    // token-bearing URL.
                                                    link = requestUrl + "&access_token=" + accessTokenResponse.getAccess_token() + "&mobileBT=" + mobileBT;
                                                    webView.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            webView.loadUrl(link); // 加载本次初始URL
                                                        }
                                                    });
                                                } else {
                                                    // 重定向获取token失败
                                                    CookieManager.getInstance().removeAllCookie();
                                                    RxSPTool.putBoolean(CommonWebActivity.this, "hasLogin", false);
                                                    RxActivityTool.skipActivityAndFinishAll(CommonWebActivity.this, LoginActivity.class);
                                                }
                                            }
                                        } else { // 账号密码有误，跳转登陆
                                            CookieManager.getInstance().removeAllCookie();
                                            RxSPTool.putBoolean(CommonWebActivity.this, "hasLogin", false);
                                            RxActivityTool.skipActivityAndFinishAll(CommonWebActivity.this, LoginActivity.class);
                                        }
                                    }
                                }
                            }
                            return null;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }
                return super.shouldInterceptRequest(view, webResourceRequest);

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest, Bundle bundle) {
                if (TextUtils.isEmpty(serverUrl)) {
                    serverUrl = RxSPTool.getString(CommonWebActivity.this, "loginUrl");
                }
                String loginHead;
                if (!serverUrl.endsWith("/")) {
                    loginHead = serverUrl + "/login?service=";
                } else {
                    loginHead = serverUrl + "login?service=";
                }
                String requestUrl = webResourceRequest.getUrl().toString();
                if(!TextUtils.isEmpty(requestUrl)) {
                    // 拦截登录页跳转，携带token重新访问
                    if (requestUrl.startsWith(loginHead) && !loginChecked) {
                        String access_token = RxSPTool.getString(CommonWebActivity.this, "accessToken");
                        String mobileBT = RxSPTool.getString(CommonWebActivity.this, "mobileBt");
                        String client_Id = RxSPTool.getString(CommonWebActivity.this, "clientId");
                        try {
                            Response accessTokenRes = OkGo.<String>post(serverUrl + "/mobile/validate_token").tag(this)
                                    .params("access_token", access_token)
                                    .params("mobileBT", mobileBT).execute();

                            accessTokenResponse = JSON.parseObject(accessTokenRes.body().string(), ResponseAccessToken.class);
                            if (accessTokenResponse != null) {
                                if ("200".equals(accessTokenResponse.getCode())) {
                                    loginChecked = true;
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            webView.loadUrl(requestUrl + "&access_token=" + access_token + "&mobileBT=" + mobileBT);
                                        }
                                    });
                                    OkGo.<String>post(serverUrl + "/mobile/refresh_token").tag(this).params("access_token", access_token)
                                            .params("mobileBT", mobileBT).execute(new StringCallback() {
                                        @Override
                                        public void onError(com.lzy.okgo.model.Response<String> response) {
                                            super.onError(response);
                                        }
                                        @Override
                                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                                            ResponseAccessToken responseAccessToken = JSON.parseObject(response.body(), ResponseAccessToken.class);
                                        }
                                    });
                                } else {
                                    // 获取账号密码，重新登陆
                                    String userName = RxSPTool.getString(CommonWebActivity.this, "userName");
                                    String psw = RxSPTool.getString(CommonWebActivity.this, "passWord");
                                    Response tokenResponse = null;
                                    boolean encodePassword = false;
                                    String schoolId = RxSPTool.getString(CommonWebActivity.this, "schoolId");
                                    if ("B33E60CCE1F34AE1E0538713470AE170".equals(schoolId)) { // 该学校的密码需编码后提交
                                        encodePassword = true;
                                    }
                                    if (encodePassword) {
                                        tokenResponse = OkGo.<String>post(serverUrl + "/mobile/getAccessToken").tag(this)
                                                .params("username", userName)
                                                .params("password", Key.eCode(psw))
                                                .params("clientId", client_Id)
                                                .params("redirectUrl", RxSPTool.getString(CommonWebActivity.this, "homeBaseUrl"))
                                                .params("mobileBT", mobileBT).execute();
                                    } else {
                                        tokenResponse = OkGo.<String>post(serverUrl + "/mobile/getAccessToken").tag(this)
                                                .params("username", userName)
                                                .params("password", psw)
                                                .params("clientId", client_Id)
                                                .params("redirectUrl", RxSPTool.getString(CommonWebActivity.this, "homeBaseUrl"))
                                                .params("mobileBT", mobileBT).execute();
                                    }

                                    if (tokenResponse != null) {
                                        accessTokenResponse = JSON.parseObject(tokenResponse.body().string(), ResponseAccessToken.class);
                                        if ("200".equals(accessTokenResponse.getCode())) { // 请求到新的access_token
                                            Response profileResponse = OkGo.<String>post(serverUrl + "/mobile/profileUser").tag(this)
                                                    .params("access_token", accessTokenResponse.getAccess_token())
                                                    .params("mobileBT", mobileBT).execute();
                                            if (profileResponse != null) {
                                                ResponseUser responseUser = JSON.parseObject(profileResponse.body().string(), ResponseUser.class);
                                                if ("200".equals(responseUser.getCode())) {
                                                    loginChecked = true;
                                                    RxSPTool.putString(CommonWebActivity.this, "accessToken", accessTokenResponse.getAccess_token());
                                                    RxSPTool.putString(CommonWebActivity.this, "mobileBt", mobileBT);
                                                    link = requestUrl + "&access_token=" + accessTokenResponse.getAccess_token() + "&mobileBT=" + mobileBT;
                                                    webView.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            webView.loadUrl(link); // 加载本次初始URL
                                                        }
                                                    });
                                                } else {
                                                    // 重定向获取token失败
                                                    CookieManager.getInstance().removeAllCookie();
                                                    RxSPTool.putBoolean(CommonWebActivity.this, "hasLogin", false);
                                                    RxActivityTool.skipActivityAndFinishAll(CommonWebActivity.this, LoginActivity.class);
                                                }
                                            }
                                        } else { // 账号密码有误，跳转登陆
                                            CookieManager.getInstance().removeAllCookie();
                                            RxSPTool.putBoolean(CommonWebActivity.this, "hasLogin", false);
                                            RxActivityTool.skipActivityAndFinishAll(CommonWebActivity.this, LoginActivity.class);
                                        }
                                    }
                                }
                            }
                            return null;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }
                return super.shouldInterceptRequest(view, webResourceRequest, bundle);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                return super.shouldInterceptRequest(webView, s);
            }
        });

        // The iPlanetDirectoryPro cookie value for the starting address is stored under
        // "iPlanetValue". gotoLogin falls back on it when the cookie itself is gone. An empty
        // value is stored when the cookie is missing.
        RxSPTool.putString(this, "iPlanetValue", extractCookieValue("iPlanetDirectoryPro=", CookieManager.getInstance().getCookie(link)));
        RxLogTool.e(TAG, "当前Tab" + tab + ",URl------->" + link);
        webView.loadUrl(link);
    }

    /** 本页打开时的地址、学校的登录、主页和其他页面所在的主机 */
    private boolean isSchoolPage(String url) {
        String host = Uri.parse(url).getHost();
        for (String page : new String[]{link, RxSPTool.getString(this, "loginUrl"), RxSPTool.getString(this, "homeBaseUrl"), RxSPTool.getString(this, "otherPageUrl")}) {
            if (host != null && !TextUtils.isEmpty(page) && host.equalsIgnoreCase(Uri.parse(page).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must run before the first load. It enables JavaScript, DOM storage, the database and the app
     * cache (in a "zfwebCache" folder under the external cache directory), allows zoom without the
     * on-screen controls, and appends a fixed suffix to the default user agent. Images start
     * disabled and are enabled in onPageFinished.
     */
    private void configureWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.supportMultipleWindows();

        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";acmesoft");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setLoadsImagesAutomatically(false);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(0);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        String appCachePath = getExternalCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath + File.separator + "zfwebCache");

        // Starts the X5 cookie sync and flushes it once, so cookies are shared between the WebView
        // and CookieManager reads.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Splits the cookie header on ";", trims each pair and returns the text after the key from the
     * first pair that contains it. For example, "a=1; iPlanetDirectoryPro=XYZ" with key
     * "iPlanetDirectoryPro=" gives "XYZ". A null cookie string raises a NullPointerException,
     * which is caught, and the result is then "" — the same as when no pair matches.
     */
    private String extractCookieValue(String key, String cookieString) {
        try {
            String[] pairs = cookieString.split(";");
            for (String pair : pairs) {
                pair = pair.trim();
                if (pair.contains(key)) {
                    return pair.substring(key.length());
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Receives any int posted on the default EventBus and passes it to the page as a string. For
     * example, 0 becomes "javascript:weChatResult('0')".
     */
    @Subscriber
    public void weChatResult(int errCode) {
        final String command = String.valueOf(errCode);
        // js 交互
        final String script = "javascript:weChatResult('" + command + "')";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void openWeb(String title, String url, String img, String type) {
        if ("待办事宜".equals(title)) {
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            setResult(-1, intent);
            finish();
        } else if ("电子邮件".equals(title)) {
            Intent intent = new Intent();
            intent.putExtra("type", 2);
            setResult(-1, intent);
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("web_tile", title);
            bundle.putString("web_url", url);
            if (!TextUtils.isEmpty(type)) {
                bundle.putString("web_tab", type);
            }
            RxActivityTool.skipActivityForResult(this, CommonWebActivity.class, bundle, 10086);
        }
    }

    @JavascriptInterface
    @Override
    public void openWebWithRefresh(String title, String url, String img, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("web_tile", title);
        bundle.putString("web_url", url);
        if (!TextUtils.isEmpty(type)) {
            bundle.putString("web_tab", type);
        }
        RxActivityTool.skipActivityForResult(this, CommonWebActivity.class, bundle, 10086);
    }

    @JavascriptInterface
    @Override
    public void addDesktop(String title, String img, String url, String search, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("web_tile", title);
        bundle.putString("web_url", url);
        if (!TextUtils.isEmpty(type)) {
            bundle.putString("web_tab", type);
        }
        bundle.putString("web_icon", img);
        RxActivityTool.skipActivityForResult(this, CommonWebActivity.class, bundle, 10086);
    }

    @Override
    public void jumpToService(int pageId) {
    }

    @JavascriptInterface
    @Override
    public void addPress(String pressId, String pressAction, String params) {
    }

    @JavascriptInterface
    @Override
    public void gotoLogin() {


        final String cookie = CookieManager.getInstance().getCookie(link);
        String iPlanetDirectoryPro =  extractCookieValue("iPlanetDirectoryPro=", cookie);
       if(TextUtils.isEmpty(iPlanetDirectoryPro) || iPlanetDirectoryPro == null){
           iPlanetDirectoryPro = RxSPTool.getString(this,"iPlanetValue");
           RxLogTool.d("----","获取到的iPlanetDirectoryPro值为空,从SP取缓存");
       }

        String loginUrl = RxSPTool.getString(this, "loginUrl");
        OkHttpClient client = new OkHttpClient();

        FormBody body = new FormBody.Builder()
                .add("iPlanetDirectoryPro", iPlanetDirectoryPro)
                .build();

        okhttp3.Request request = new okhttp3.Request.Builder()
                .post(body)
                .url(loginUrl + "/v2/delTicket")
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //联网失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RxToast.normal(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only 2xx responses get here, so a 204 shows the failure toast with code
                        // 204. Codes outside 2xx do nothing at all. A 200 clears the cookies and
                        // the login and protocol flags, then replaces the task with the login
                        // screen.
                        if (response.isSuccessful()) {
                            int code = response.code();
                            if (200 == code) {
                                CookieManager.getInstance().removeAllCookie();
                                RxSPTool.putBoolean(CommonWebActivity.this, "hasLogin", false);
                                RxSPTool.putBoolean(CommonWebActivity.this, "hasProtocol", false);
                                RxActivityTool.skipActivityAndFinishAll(CommonWebActivity.this, LoginActivity.class);
                            } else {
                                RxToast.normal("注销失败，错误码" + code);
                            }
                        }
                    }
                });
                response.close();
            }
        });


    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void setOnClickListener(int id) {
        switch (id) {
            case 1:
                //添加桌面
                new Thread(iconLoader).start();

                showAddDesktopPopup();
                break;
            case 2:
                //分享
                shareContent(title,"",link);
                break;
            case 3:

                // The timestamp uses the pattern shown: year, month and day with Chinese unit
                // characters, then 24-hour time.
                String d = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                Intent intent = new Intent(CommonWebActivity.this, DialogWebActivity.class);
                intent.putExtra("collectionId",collectionId);
                intent.putExtra("collectionTitle",title);
                intent.putExtra("collectionTime",d);
                intent.putExtra("collectionUrl",link);
                popupView.dismiss();
                startActivityForResult(intent,200);
                break;
        }
    }

    @JavascriptInterface
    @Override
    public void changeTitle(final String title) {
        if ((title != null) && (!title.isEmpty())) {
            this.title = title;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(title);
                }
            });
        }
    }

    @JavascriptInterface
    @Override
    public void uploadUserName() {
        String userId = RxSPTool.getString(this, "userName");
        final String script = "javascript:demoInit('" + userId + "')";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void closeOrigin() {
        setResult(-1);
        if (returnToHome) {
            RxActivityTool.skipActivityAndFinishAll(CommonWebActivity.this, NewHomeActivity.class);
        } else {
            finish();
        }
    }

    @JavascriptInterface
    @Override
    public void openSetting() {
        RxActivityTool.skipActivity(this, SettingActivity.class);
    }

    @Override
    public void setBadge(int number) {
    }

    @Override
    public void closeOriginWithMsg(String msg) {

    }

    @JavascriptInterface
    @Override
    public void payWeChat(String iptEdiId) {
        WeChatEntity pay = new Gson().fromJson(iptEdiId, WeChatEntity.class);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(pay.getAppId());
        PayReq request = new PayReq();
        request.appId = pay.getAppId();
        request.partnerId = pay.getMchId();
        request.prepayId = pay.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = pay.getNonceStr();
        request.timeStamp = pay.getTimestamp();
        request.sign = pay.getSignature();
        msgApi.sendReq(request);
    }

    @JavascriptInterface
    @Override
    public void openWebWithFlag(String title, String url, String type, String img, String flag, String id, String pageId) {
        Bundle bundle = new Bundle();
        bundle.putString("web_tile", title);
        bundle.putString("web_url", url);
        bundle.putString("web_share", flag);
        bundle.putString("web_collection", id);
        bundle.putString("web_collection_id", pageId);
        bundle.putString("web_icon", img);
        if (!TextUtils.isEmpty(type)) {
            bundle.putString("web_tab", type);
        }
        Intent intent = new Intent(this, CommonWebActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10086);
    }

    @Override
    public void openWebFlagAndRefresh(String title, String url, String img, String type, String flag, String id, String pageId) {

    }

    @Override
    public void openWebWithFlagT(String title, String url, String img, String type, String flag, String id, String pageId) {

    }


    @JavascriptInterface
    @Override
    public void openAppOrSmallProgram(String type, String image, String url, String name, String scheme) {
        if (type != null) {
            if (type.equals("4") || type.equals("5")) {
                downloadUrl = image;
                downloadFileName = name;
                try {
                    if (type.equals("5")) {
                        if (url != null && scheme != null) {
                            Intent localIntent = getPackageManager().getLaunchIntentForPackage(url);
                            localIntent.setData(Uri.parse(scheme));
                            startActivity(localIntent);
                        }
                    } else {
                        if (url != null) {
                            Intent lIntent = getPackageManager().getLaunchIntentForPackage(url);
                            startActivity(lIntent);
                        }
                    }
                } catch (Exception e) {
                    if (image != null && name != null) {
                        Dialog dialog = new android.support.v7.app.AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("应用还未下载，是否下载？")
                                .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The fields are read when the button is clicked, not when
                                        // the dialog is built, so a later call to this method
                                        // changes what gets downloaded. Missing values give a
                                        // toast instead of a download.
                                        if (which == Dialog.BUTTON_POSITIVE) {
                                            String imageUrl = downloadUrl;
                                            String fileName = downloadFileName;
                                            if (imageUrl == null || fileName == null || imageUrl.equals("") || fileName.equals("")) {
                                                RxToast.normal("应用获取失败");
                                            } else {
                                                RxToast.normal("下载中");
                                                Intent intent = new Intent(CommonWebActivity.this, DownLoadFileService.class);
                                                intent.putExtra("download_url", downloadUrl);
                                                intent.putExtra("file_name", downloadFileName);
                                                startService(intent);
                                            }
                                        }
                                    }
                                }).setNegativeButton(R.string.cancel, null).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }
            } else if (type.equals("3")) {
                String orignalId = image;
                String link = url;
                try {
                    IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = orignalId;
                    req.path = link;
                    req.miniprogramType = 0;
                    api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    RxToast.normal("打开小程序错误");
                }
            }
        }
    }

    @JavascriptInterface
    @Override
    public void startIdScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        new RxPermissions(CommonWebActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().create();
                            ScanUtil.startScan(CommonWebActivity.this, 1001, options);
                        } else {
                            RxToast.normal("请开启相应权限");
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            title = intent.getStringExtra("web_tile");
            if("我的应用".equals(title)){
                isMyApp = true;
            }
            iconUrl = intent.getStringExtra("web_icon");
            tab = intent.getStringExtra("web_tab");
            msgId = intent.getStringExtra("web_msg_id");
            String shareValue =  intent.getStringExtra("web_share");
            if(shareValue != null && shareValue.equals("1")){
                shareEnabled = true;
            }
            String collection = intent.getStringExtra("web_collection");
            if(collection != null && collection.equals("1")){
                collectionEnabled = true;
            }

            link = TextUtils.isEmpty(tab) ? intent.getStringExtra("web_url") : intent.getStringExtra("web_url") + "?tab=" + tab;
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            if (TextUtils.isEmpty(link)) {
                finish();
            }
            String iPlanetDirectoryPro = extractCookieValue("iPlanetDirectoryPro=", CookieManager.getInstance().getCookie(link));
            if (!TextUtils.isEmpty(iPlanetDirectoryPro)) {
                RxSPTool.putString(this, "iPlanetValue", iPlanetDirectoryPro);
            }
            webView.loadUrl(link);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 777) {
            requestLocationPermission();
        }
        if (uploadHandler != null && requestCode == 4) {
            uploadHandler.onResult(resultCode, data);
        } else if (null != filePathCallback && !(resultCode == RESULT_OK && null != data) && requestCode == 1000) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
            return;
        }
        if ((resultCode == -1) && (10086 == requestCode)) {
            loginChecked = false;
            webView.reload();
        }
        if (requestCode ==200 && data != null) {
            String str = data.getStringExtra("msg");
            RxToast.normal(str);
        }
        if (requestCode == 1000) {
            if (this.filePathCallback == null) {
                return;
            } else {
                Uri result = data.getData();
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
                return;
            }
        }
        //以下代码是处理扫码结果
        else if (requestCode == 1001 && resultCode == RESULT_OK) {
            HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj != null) {
                // 将扫码内容作为字符串传给网页
                final String command = org.json.JSONObject.quote(obj.originalValue);
                // js 交互
                final String script = "javascript:uploadScanId(" + command + ")";
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(script);
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginChecked = false;

    }

    @Override
    protected void onPause() {
        super.onPause();

        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        try {
            if (webView != null) {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                EventBus.getDefault().unregister(this);

                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.setWebViewClient(null);
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            if (locationClient != null) {
                //销毁定位客户端
                locationClient.onDestroy();
                locationClient = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
        }
        KeyboardUtils.fixInputMethodManagerLeak(this);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack() && webView != null) {
                webView.goBack(); // goBack()表示返回WebView的上一页面
            } else {
                setResult(-1);
                if (returnToHome) {
                    RxActivityTool.skipActivityAndFinishAll(CommonWebActivity.this, NewHomeActivity.class);
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == Dialog.BUTTON_POSITIVE) {
            String imageUrl = downloadUrl;
            String fileName = downloadFileName;
            if (imageUrl == null || fileName == null || imageUrl.equals("") || fileName.equals("")) {
                RxToast.normal("应用获取失败");
            } else {
                RxToast.normal("下载中");
                Intent intent = new Intent(this, DownLoadAppService.class);
                Bundle bundle = new Bundle();
                bundle.putString("download_url", downloadUrl);
                bundle.putInt("download_id", 10);
                bundle.putString("download_file", downloadFileName);
                intent.putExtras(bundle);
                startService(intent);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void requestPinShortcut(Context context, String shortLabel, String url) {
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Intent pinShortcutInfo = new Intent(context, CommonWebActivity.class);
            pinShortcutInfo.setAction(Intent.ACTION_VIEW);
            pinShortcutInfo.putExtra("web_url", url);
            pinShortcutInfo.putExtra("web_tile", shortLabel);
            ShortcutInfo pinShortcut;
            if (iconBitmap != null) {
                pinShortcut = new ShortcutInfo.Builder(context, shortLabel)
                        .setIcon(Icon.createWithBitmap(iconBitmap))
                        .setShortLabel(shortLabel)
                        .setIntent(pinShortcutInfo)
                        .build();
            }else{
                pinShortcut = new ShortcutInfo.Builder(context, shortLabel)
                        .setIcon(Icon.createWithResource(this, R.mipmap.icon_weixin))
                        .setShortLabel(shortLabel)
                        .setIntent(pinShortcutInfo)
                        .build();
            }
            Intent pinnedShortcutCallbackIntent = new Intent(context, MyReceiver.class);
            PendingIntent successCallback = PendingIntent.getBroadcast(context, 0,
                    pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            shortcutManager.requestPinShortcut(pinShortcut,
                    successCallback.getIntentSender());
        }
    }

    /**
     * Path for versions before Android 8.0 (API 26): the launcher's install broadcast carries the
     * name, the downloaded bitmap or the built-in icon resource, and a launcher-category main
     * intent that reopens this activity with the URL and title.
     */
    public void sendShortcutBroadcast(Context context, String title, String url) {
        Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式名称
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        if (iconBitmap != null) {
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap);
        } else {
            Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource.fromContext(context,R.mipmap.icon_weixin);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconResource);
        }
        Intent myIntent = new Intent(Intent.ACTION_MAIN);
        //设置点击桌面快捷方式启动到的activity
        myIntent.putExtra("web_url", url);
        myIntent.putExtra("web_tile", title);
        myIntent.setClass(context, CommonWebActivity.class);
        myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
        sendBroadcast(addShortcutIntent);
    }

}
