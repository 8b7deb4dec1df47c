/*
 * Tests that drive the web container screen against the local test server: each test opens the
 * screen through open() with intent extras, finds its web view under fl_root, and then acts on it.
 * The actions are calling the web clients, calling the bridge methods a page would call on the
 * activity, or dispatching keys and clicks. The checks then read loaded URLs, the title bar,
 * started intents and what the server recorded. loggedIn runs before every test, so the stored
 * token and hasLogin flag read by later assertions start out set. The refreshes counter only moves
 * while a test has registered this object on the default EventBus.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.ServerTest;
import com.belsario.newzhxy.mvp.model.entity.RefreshEvent;
import com.belsario.newzhxy.utils.CustomPartShadowPopupView;
import com.belsario.newzhxy.utils.service.DownLoadFileService;
import com.belsario.newzhxy.wxapi.WXPayEntryActivity;
import com.belsario.schoolserver.SchoolServer;
import com.huawei.hms.ml.scan.HmsScan;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.vondear.rxtool.RxSPTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The web container (CommonWebActivity) and its JavaScript bridge. */
public class CommonWebTest extends ServerTest {
    /**
     * Application context, set again before each test and used for preferences, permissions and
     * system services.
     */
    private Context app;
    /**
     * Counts RefreshEvents received by refreshed; JUnit makes a fresh instance per test, so it
     * starts at zero in each test.
     */
    private int refreshes;

    /**
     * Signs the user in before every test, so token checks and user-name calls find a stored
     * account.
     */
    @Before
    public void loggedIn() {
        app = RuntimeEnvironment.getApplication();
        storeLoggedInUser();
    }

    /**
     * Sets the target class on the caller's intent, which changes that intent, and runs the full
     * start-up lifecycle with setup(). It calls idle() before returning, so assertions see the
     * screen after work posted during start-up has run.
     */
    private static CommonWebActivity open(Intent extras) {
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), CommonWebActivity.class)).setup().get();
        idle();
        return web;
    }

    /**
     * Supplies a fixed title, so these screens never take their title from the page.
     */
    private static CommonWebActivity open(String url) {
        return open(new Intent().putExtra("web_url", url).putExtra("web_tile", "页面"));
    }

    /**
     * Looks only at direct children of fl_root and returns the first WebView found. Failing with
     * an AssertionError keeps a missing view a plain test failure instead of a null dereference
     * later.
     */
    static WebView webView(Activity web) {
        ViewGroup root = web.findViewById(R.id.fl_root);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof WebView) {
                return (WebView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no web view");
    }

    private static String title(Activity web) {
        return ((TextView) web.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Only receives events while registered; the first test registers just around the marked-read
     * step, so it counts the refresh sent for that message alone.
     */
    @Subscriber
    public void refreshed(RefreshEvent event) {
        refreshes++;
    }

    @Test
    public void openingShowsThePageItsTitleAndColoursAndMarksAMessageRead() throws Exception {
        // The web_tab value 2 ends up as the query tab=2 on the loaded URL, and the colour extra
        // sets the toolbar background and turns the title white.
        CommonWebActivity web = open(new Intent().putExtra("web_url", server.url() + "/page/notice").putExtra("web_tab", "2")
                .putExtra("web_tile", "通知").putExtra("web_color", "#E53935"));
        assertEquals(server.url() + "/page/notice?tab=2", webView(web).getUrl());
        assertEquals("通知", title(web));
        assertEquals(Color.WHITE, ((TextView) web.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals(Color.parseColor("#E53935"), ((ColorDrawable) ((Toolbar) web.findViewById(R.id.toolbar)).getBackground()).getColor());

        // Without a colour the title keeps the app_blue text colour. Without a title extra, the
        // page's own title reported through the chrome client is shown.
        CommonWebActivity untitled = open(new Intent().putExtra("web_url", server.url() + "/page/notice"));
        assertEquals(app.getResources().getColor(R.color.app_blue), ((TextView) untitled.findViewById(R.id.tv_title)).getCurrentTextColor());
        webView(untitled).getWebChromeClient().onReceivedTitle(webView(untitled), "校园通知");
        assertEquals("校园通知", title(untitled));

        // Registration happens before opening so that the refresh posted after marking message m42
        // read is counted. The await waits for both read-status requests, one per endpoint, before
        // unregistering.
        EventBus.getDefault().register(this);
        open(new Intent().putExtra("web_url", server.url() + "/page/notice").putExtra("web_msg_id", "m42"));
        await(() -> server.readMessages.size() == 2);
        EventBus.getDefault().unregister(this);
        assertTrue(server.readMessages.contains("/api/xzgy/updateStatus?m42"));
        assertTrue(server.readMessages.contains("/api/mymessage/updateStatus?m42"));
        assertEquals(1, refreshes);

        // An intent with no URL closes the screen at once.
        assertTrue(open(new Intent()).isFinishing());
        // A push payload whose extras carry an empty url sends the user to the home screen
        // instead.
        CommonWebActivity pushed = open(new Intent().putExtra("JMessageExtra", "{\"n_title\":\"通知\",\"n_extras\":{\"id\":\"m7\",\"url\":\"\"}}"));
        assertEquals(NewHomeActivity.class.getName(), shadowOf(pushed).getNextStartedActivity().getComponent().getClassName());

        // A link from outside (a shortcut) brings another page, with or without a title.
        web.onNewIntent(new Intent().putExtra("web_url", server.url() + "/page/book"));
        assertEquals(server.url() + "/page/book", webView(web).getUrl());

        // No history entries were pushed into the engine here, so Back has nothing to go back to
        // and closes the screen.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void aLinkLoadsASchoolPageOnceWithItsRefererAndAnOutsidePageInTheBrowser() {
        CommonWebActivity web = open(server.url() + "/page/notice");
        WebView view = webView(web);
        // The Robolectric shadow of the engine's own WebView exposes the extra headers passed with
        // the last load.
        org.robolectric.shadows.ShadowWebView engine = shadowOf((android.webkit.WebView) view.getView());
        // A link on the school server returns true and is loaded by the activity itself, with the
        // portal address as Referer.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(view, server.url() + "/page/notice/1"));
        assertEquals(server.url() + "/page/notice/1", view.getUrl());
        assertEquals("http://portal.acmesoft.example", engine.getLastAdditionalHttpHeaders().get("Referer"));

        // An outside host also returns true but is not loaded: the URL stays on /page/notice/1 and
        // an ACTION_VIEW intent hands it to the browser.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(view, "https://outside.example/page"));
        assertEquals(server.url() + "/page/notice/1", view.getUrl());
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://outside.example/page", browser.getDataString());
    }

    /** The Back key pressed and released, as the window hands it to the screen. */
    private static void back(Activity web) {
        // Both the press and the release are sent, matching what the window delivers, so the
        // screen sees a complete key stroke whichever event it handles.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backGoesBackInThePageThenClosesTheScreen() {
        CommonWebActivity web = open(server.url() + "/page/notice");
        // The engine's history: two pages loaded.
        org.robolectric.shadows.ShadowWebView engine = shadowOf((android.webkit.WebView) webView(web).getView());
        // With two entries the first Back returns to /page/notice and keeps the screen open. The
        // second Back finds no earlier entry and finishes.
        engine.pushEntryToHistory(server.url() + "/page/notice");
        engine.pushEntryToHistory(server.url() + "/page/notice/1");
        back(web);
        assertEquals(server.url() + "/page/notice", webView(web).getUrl());
        assertFalse(web.isFinishing());
        back(web);
        assertTrue(web.isFinishing());
    }

    @Test
    public void theBridgeThreadCanChangeTheTitleAndStartAScan() throws Exception {
        // Both permissions are granted first, so startIdScan goes straight to the scanner with
        // request code 1001 instead of asking for them.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonWebActivity web = open(server.url() + "/page/pay");
        AtomicReference<Throwable> failed = new AtomicReference<>();
        // The calls run on a separate thread, as JavaScript bridge calls do. Any throwable is
        // captured because an exception on that thread would not fail the test by itself. join and
        // then idle let work posted back to the main thread finish before the checks.
        Thread bridge = new Thread(() -> {
            try {
                web.changeTitle("缴费");
                web.startIdScan();
            } catch (Throwable e) {
                failed.set(e);
            }
        });
        bridge.start();
        bridge.join();
        idle();
        assertNull(failed.get());
        assertEquals("缴费", title(web));
        assertEquals(1001, shadowOf(web).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aWeChatPayResultReachesThePage() {
        CommonWebActivity web = open(server.url() + "/page/pay");
        // WeChat answers the pay request at the app's pay entry, written by the SDK's own classes.
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle answer = new Bundle();
        paid.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = answer;
        MMessageActV2.send(app, args);
        // The entry screen is built from the intent that the SDK's send started. It finishes after
        // passing the result on to the open web page.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                shadowOf((android.app.Application) app).getNextStartedActivity()).setup().get();
        idle();
        assertTrue(entry.isFinishing());
        assertEquals("javascript:weChatResult('-2')", webView(web).getUrl());
    }

    @Test
    public void aFileThatAPageOffersOpensOnceDownloadedAndAFailedDownloadOffersNothing() throws Exception {
        // The open button is enabled only after the download from fileUrl completes; clicking it
        // offers a chooser.
        TbsFileOpenActivity file = Robolectric.buildActivity(TbsFileOpenActivity.class, new Intent(app, TbsFileOpenActivity.class)
                .putExtra("fileUrl", server.url() + "/files/icon.png").putExtra("fileName", "icon.png")).setup().get();
        TextView open = file.findViewById(R.id.tv_open_file);
        await(open::isEnabled);
        open.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(file).getNextStartedActivity().getAction());

        // When the download fails, the button shows 下载失败 and stays disabled, so nothing can be
        // opened.
        TbsFileOpenActivity missing = Robolectric.buildActivity(TbsFileOpenActivity.class, new Intent(app, TbsFileOpenActivity.class)
                .putExtra("fileUrl", server.url() + "/files/report.pdf").putExtra("fileName", "report.pdf")).setup().get();
        TextView failed = missing.findViewById(R.id.tv_open_file);
        await(() -> "下载失败".contentEquals(failed.getText()));
        assertFalse(failed.isEnabled());
    }

    /**
     * Builds the smallest request shouldInterceptRequest needs: a main-frame GET without a gesture
     * or redirect, with null headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }

    /** The page asks for the school's login page, as a page whose session ended does. */
    private static void askForLogin(CommonWebActivity web, String loginPage) {
        // The interceptor's return value is ignored; idle() lets the token check it starts finish
        // before the URL is read.
        webView(web).getWebViewClient().shouldInterceptRequest(webView(web), request(loginPage));
        idle();
    }

    @Test
    public void theLoginPageIsCaughtWithAValidAnExpiredOrARefusedToken() throws Exception {
        // A CAS login page whose service parameter points back at the library page; loading it
        // means the page's session ended.
        String loginPage = server.url() + "/cas/login?service=" + server.url() + "/page/library";
        String token = RxSPTool.getString(app, "accessToken");
        // The expiry is recorded so the test can see that a still-valid token has its expiry
        // extended after the login page is caught.
        long before = server.tokenExpiry.get(token);
        CommonWebActivity valid = open(server.url() + "/page/library");
        askForLogin(valid, loginPage);
        // With a valid token the login page is reloaded with access_token and mobileBT appended,
        // so the user is let in without typing anything.
        assertEquals(loginPage + "&access_token=" + token + "&mobileBT=device-1", webView(valid).getUrl());
        await(() -> server.tokenExpiry.get(token) > before);

        // With an expired token the app obtains a new token for the same user 2020001, stores it
        // under accessToken and appends it instead.
        server.expire(token);
        CommonWebActivity expired = open(server.url() + "/page/library");
        askForLogin(expired, loginPage);
        String fresh = RxSPTool.getString(app, "accessToken");
        assertFalse(fresh.equals(token));
        assertEquals("2020001", server.tokenUsers.get(fresh));
        assertEquals(loginPage + "&access_token=" + fresh + "&mobileBT=device-1", webView(expired).getUrl());

        server.expire(fresh);
        // Changing the password on the server makes the renewal fail. put returns the old user,
        // which is restored afterwards so later checks see the original account. The failure
        // clears hasLogin and opens the login screen.
        SchoolServer.User user = server.users.put("2020001", new SchoolServer.User("changed", "张三"));
        CommonWebActivity refused = open(server.url() + "/page/library");
        askForLogin(refused, loginPage);
        server.users.put("2020001", user);
        assertFalse(RxSPTool.getBoolean(app, "hasLogin"));
        assertEquals(LoginActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBridgeAnswersAPagesCalls() throws Exception {
        // 待办事宜 and 电子邮件 are answered with a result intent, type 1 and type 2 respectively, and
        // close the screen instead of opening a page.
        CommonWebActivity web = open(server.url() + "/page/service");
        web.openWeb("待办事宜", "", "", "");
        assertEquals(1, shadowOf(web).getResultIntent().getIntExtra("type", 0));
        assertTrue(web.isFinishing());
        web = open(server.url() + "/page/service");
        web.openWeb("电子邮件", "", "", "");
        assertEquals(2, shadowOf(web).getResultIntent().getIntExtra("type", 0));

        web = open(server.url() + "/page/service");
        // Any other name opens a new web screen for result 10086, passing the last argument on as
        // web_tab. openWebWithFlag also passes the collection id.
        web.openWeb("课表", server.url() + "/page/course", "", "week");
        ShadowActivity.IntentForResult course = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(10086, course.requestCode);
        assertEquals("week", course.intent.getStringExtra("web_tab"));
        web.openWebWithFlag("图书", server.url() + "/page/book", "", "", "1", "1", "p9");
        assertEquals("p9", shadowOf(web).getNextStartedActivityForResult().intent.getStringExtra("web_collection_id"));

        web.changeTitle("我的课表");
        assertEquals("我的课表", title(web));
        // The signed-in user's id is handed to the page through demoInit.
        web.uploadUserName();
        idle();
        assertEquals("javascript:demoInit('2020001')", webView(web).getUrl());
        web.openSetting();
        assertEquals(SettingActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // All camera, storage and location permissions are granted, so the scan and location calls
        // below do not stop at a permission prompt.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        web.startIdScan();
        ShadowActivity.IntentForResult scan = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(1001, scan.requestCode);
        // The scanned value is handed back in double quotes through uploadScanId.
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan("330102200001011234")));
        idle();
        assertEquals("javascript:uploadScanId(\"330102200001011234\")", webView(web).getUrl());

        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both GPS and network providers off, startLocation sends the user to the location
        // settings screen for a result.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        web.startLocation();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(web).getNextStartedActivityForResult().intent.getAction());
        // Once the network provider is on, the fix that locate delivers reaches the page through
        // getCurrentLocation with longitude before latitude.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        web.startLocation();
        idle();
        locate(locations, LocationManager.NETWORK_PROVIDER);
        assertTrue(webView(web).getUrl(), webView(web).getUrl().startsWith("javascript:getCurrentLocation('")
                && webView(web).getUrl().contains("120.15,30.27"));

        // Type 4 for a package that is not installed offers a download dialog. Its positive button
        // starts DownLoadFileService with the file name.
        web.openAppOrSmallProgram("4", server.url() + "/files/helper.apk", "com.example.not.installed", "helper.apk", null);
        Dialog offer = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) offer).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent download = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(DownLoadFileService.class.getName(), download.getComponent().getClassName());
        assertEquals("helper.apk", download.getStringExtra("file_name"));

        web.closeOrigin();
        assertTrue(web.isFinishing());
        web = open(server.url() + "/page/mine");
        // The engine keeps the cookie that the login page set when it let the user in.
        String token = RxSPTool.getString(app, "accessToken");
        // The cookie is placed in the engine's cookie store for the server, as the login page
        // would set it. gotoLogin then signs out: the server forgets the token, hasLogin is
        // cleared and the login screen opens.
        CookieManager.getInstance().setCookie(server.url(), loginCookie(token));
        web.gotoLogin();
        await(() -> !RxSPTool.getBoolean(app, "hasLogin"));
        assertFalse(server.tokenExpiry.containsKey(token));
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMenuAddsToTheLauncherSharesAndCollects() throws Exception {
        // The share, collection and icon extras turn on the matching menu items, and the
        // add-to-launcher item is visible.
        CommonWebActivity web = open(new Intent().putExtra("web_url", server.url() + "/page/book").putExtra("web_tile", "图书")
                .putExtra("web_share", "1").putExtra("web_collection", "1").putExtra("web_collection_id", "p9")
                .putExtra("web_icon", server.url() + "/files/icon.png"));
        web.findViewById(R.id.container3).performClick();
        CustomPartShadowPopupView popup = findPopup(web);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_add_desktop).getVisibility());

        popup.findViewById(R.id.tv_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(web).getNextStartedActivity().getAction());

        // Collecting opens DialogWebActivity for a result carrying the collection id. Confirming
        // there finishes it, and its result is fed back to the web screen by hand.
        popup.findViewById(R.id.tv_collect).performClick();
        ShadowActivity.IntentForResult collect = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(DialogWebActivity.class.getName(), collect.intent.getComponent().getClassName());
        assertEquals("p9", collect.intent.getStringExtra("collectionId"));
        DialogWebActivity dialog = Robolectric.buildActivity(DialogWebActivity.class, collect.intent).setup().get();
        dialog.findViewById(R.id.tv_rightbtn).performClick();
        await(dialog::isFinishing);
        shadowOf(web).receiveResult(collect.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // The success toast is shown, and the server stores the page URL and id p9 under user
        // 2020001.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(server.url() + "/page/book", server.collections.get("2020001").get(0).get("url"));
        assertEquals("p9", server.collections.get("2020001").get(0).get("id"));
        // Backing out of the dialog returns nothing.
        shadowOf(web).receiveResult(collect.intent, Activity.RESULT_CANCELED, null);

        findPopup(web);
        popup.findViewById(R.id.tv_add_desktop).performClick();
        // The pinned shortcut is awaited because it appears asynchronously. Its label is the
        // web_tile title.
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        await(() -> !shortcuts.getPinnedShortcuts().isEmpty());
        assertEquals("图书", shortcuts.getPinnedShortcuts().get(0).getShortLabel().toString());
    }

    /** The menu that the toolbar's button opened below it. */
    private static CustomPartShadowPopupView findPopup(CommonWebActivity web) {
        // Takes the content view of the latest popup window, so this must run right after the menu
        // button opened it.
        return (CustomPartShadowPopupView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
