package com.belsario.newzhxy.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.ServerTest;
import com.belsario.newzhxy.mvp.model.entity.RefreshEvent;
import com.belsario.newzhxy.mvp.ui.adapter.HomePagerAdapter;
import com.belsario.newzhxy.utils.service.DownLoadAppService;
import com.belsario.newzhxy.utils.shortcutbadger.ShortcutBadger;
import com.belsario.newzhxy.web.WebFragment;
import com.belsario.schoolserver.SchoolServer;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.huawei.hms.ml.scan.HmsScan;
import com.tencent.smtt.sdk.WebView;
import com.vondear.rxtool.RxSPTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import org.simple.eventbus.EventBus;

/** NewHomeActivity, the home after password login. */
public class NewHomeTest extends ServerTest {
    /**
     * The application context that RxSPTool values and broadcasts are read from. It stays the same
     * across the several activities a test opens.
     */
    private Application app;

    @Before
    public void loggedIn() {
        app = RuntimeEnvironment.getApplication();
        storeLoggedInUser();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private NewHomeActivity open() {
        // idle runs after setup, so the fragments have views before page reaches into them.
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        idle();
        return home;
    }

    /**
     * Goes from the adapter's fragment to child 0 of its fl_root. A fragment without a view makes
     * getView return null and this throws.
     */
    private static WebView page(Activity home, int tab) {
        ViewPager pager = home.findViewById(R.id.homePager);
        WebFragment page = (WebFragment) ((HomePagerAdapter) pager.getAdapter()).getItem(tab);
        return (WebView) ((FrameLayout) page.getView().findViewById(R.id.fl_root)).getChildAt(0);
    }

    private static String pageUrl(Activity home, int tab) {
        return page(home, tab).getUrl();
    }

    private static String title(Activity home) {
        return ((TextView) home.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void aTabPerNavigationEntryEachLoadingItsPageWithScanFirstAndSettingsLast() {
        NewHomeActivity home = open();
        PageNavigationView bar = home.findViewById(R.id.mTabBar);
        ViewPager pager = home.findViewById(R.id.homePager);
        // One bar item and one page per navigation entry: four for the stored school.
        assertEquals(4, bar.getChildCount());
        assertEquals(4, pager.getAdapter().getCount());
        // The first tab loads the stored homeUrl unchanged.
        assertEquals(RxSPTool.getString(app, "homeUrl"), pageUrl(home, 0));
        // Other tabs are wrapped in the CAS login with the token and the device id from
        // SplashActivity.
        assertEquals(server.url() + "/cas/login?service=" + server.url() + "/page/message&access_token=" + RxSPTool.getString(app, "accessToken")
                + "&mobileBT=" + SplashActivity.getDeviceId(app), pageUrl(home, 1));
        assertEquals("首页", title(home));
        // The scan icon shows on the first tab and settings is hidden; the last tab reverses both.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_scan).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_setting).getVisibility());

        bar.getChildAt(3).performClick();
        assertEquals("我的", title(home));
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.GONE, home.findViewById(R.id.iv_scan).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_setting).getVisibility());
        home.findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // S002's cache gives one page, so the bar is hidden and the header shows the school's
        // name.
        RxSPTool.putJSONCache(app, "schoolCache", new Gson().toJson(server.school("S002")));
        NewHomeActivity single = open();
        assertEquals(View.GONE, single.findViewById(R.id.mTabBar).getVisibility());
        assertEquals(1, ((ViewPager) single.findViewById(R.id.homePager)).getAdapter().getCount());
        assertEquals("工商学院", title(single));
    }

    @Test
    public void theBarHoldsEightTabsAndASinglePageTakesTheMessages() {
        // Copies S001's data so the server's own map is not changed.
        Map<String, Object> school = new LinkedHashMap<>(server.school("S001"));
        List<Map<String, String>> tabs = new ArrayList<>((List<Map<String, String>>) school.get("navigationList"));
        // Pads the list up to nine entries. For example, starting from four entries, i runs from 4
        // to 8 and adds 页4 to 页8.
        for (int i = tabs.size(); i < 9; i++) {
            Map<String, String> tab = new LinkedHashMap<>();
            tab.put("name", "页" + i);
            tab.put("url", server.url() + "/page/notice");
            tabs.add(tab);
        }
        school.put("navigationList", tabs);
        RxSPTool.putJSONCache(app, "schoolCache", new Gson().toJson(school));
        NewHomeActivity nine = open();
        // Nine entries give eight tabs and eight pages, so the screen keeps at most eight.
        assertEquals(8, ((PageNavigationView) nine.findViewById(R.id.mTabBar)).getChildCount());
        assertEquals(8, ((ViewPager) nine.findViewById(R.id.homePager)).getAdapter().getCount());

        RxSPTool.putJSONCache(app, "schoolCache", new Gson().toJson(server.school("S002")));
        NewHomeActivity single = Robolectric.buildActivity(NewHomeActivity.class, new Intent(app, NewHomeActivity.class).putExtra("todoFlag", true)).setup().get();
        idle();
        single.jumpToService(1);
        idle();
        assertEquals(0, ((ViewPager) single.findViewById(R.id.homePager)).getCurrentItem());
    }

    @Test
    public void theMessageCountShowsOnItsTabAndTheLauncherAndClearsAtZero() {
        NewHomeActivity home = open();
        View messageTab = ((PageNavigationView) home.findViewById(R.id.mTabBar)).getChildAt(1);
        // The dot is the second child of the tab's first child, and the path depends on the bar's
        // item layout.
        View dot = ((ViewGroup) ((ViewGroup) messageTab).getChildAt(0)).getChildAt(1);
        home.updateBadge(5);
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, dot.getVisibility());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(ShortcutBadger.ACTION_BADGE_COUNT_UPDATE, broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(5, broadcasts.get(broadcasts.size() - 1).getIntExtra("badge_count", -1));

        home.updateBadge(0);
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, dot.getVisibility());
        // A zero count is broadcast too, so the launcher badge is cleared as well.
        broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(0, broadcasts.get(broadcasts.size() - 1).getIntExtra("badge_count", -1));

        ViewPager pager = home.findViewById(R.id.homePager);
        // The activity maps service numbers to tabs: here 0 selects tab 2 and 3 selects tab 1.
        home.jumpToService(0);
        idle();
        assertEquals(2, pager.getCurrentItem());
        home.jumpToService(3);
        idle();
        assertEquals(1, pager.getCurrentItem());
        // A RefreshEvent on the default bus reloads the message tab at its plain page address,
        // without the CAS wrapper.
        EventBus.getDefault().post(new RefreshEvent());
        assertEquals(server.url() + "/page/message", pageUrl(home, 1));
    }

    @Test
    public void theTodoFlagOpensTheMessageTabWhosePageGetsTheTypeOnceLoaded() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class, new Intent(app, NewHomeActivity.class).putExtra("todoFlag", true)).setup().get();
        idle();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.homePager)).getCurrentItem());
        WebView message = page(home, 1);
        // The page finish is triggered by hand. The activity then loads a javascript call, and the
        // WebView records it as its latest URL.
        message.getWebViewClient().onPageFinished(message, message.getUrl());
        idle();
        assertEquals("javascript:setMessageType('1')", pageUrl(home, 1));
    }

    @Test
    public void scanningOpensItsResultInTheWebScreen() throws Exception {
        NewHomeActivity home = open();
        home.findViewById(R.id.iv_scan).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ScanKitActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner is started for a result with request code 330, and the results below are
        // delivered against that intent.
        assertEquals(330, scan.requestCode);
        // Drops the copy of the scan intent from the plain queue, so later checks see only what
        // each result starts.
        shadowOf(home).getNextStartedActivity();

        String meeting = server.url() + "/page/sign?act=signInMeeting";
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan(meeting)));
        // A meeting sign-in gets the user id appended.
        assertEquals(meeting + "&uid=2020001", shadowOf(home).getNextStartedActivity().getStringExtra("web_url"));

        String plain = server.url() + "/page/notice";
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan(plain)));
        // Any other URL opens unchanged.
        assertEquals(plain, shadowOf(home).getNextStartedActivity().getStringExtra("web_url"));

        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan("WIFI:S:campus")));
        // A result that is not a URL starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        String live = server.url() + "/page/sign?act=signInZb";
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan(live)));
        // A live sign-in waits for a location before it opens.
        assertNull(shadowOf(home).getNextStartedActivity());
        Location fix = locate(locations, LocationManager.GPS_PROVIDER);
        String signed = shadowOf(home).getNextStartedActivity().getStringExtra("web_url");
        // After the fix, the address and time follow the user id.
        assertTrue(signed, signed.startsWith(live + "&uid=2020001&address=") && signed.contains("&time="));

        // A second scan opens its page once: from the last fix, and no later fix opens it again.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan(live)));
        // Delivering the earlier fix again still leaves exactly one opening of the live page.
        shadowOf(locations).simulateLocation(fix);
        idle();
        int pages = 0;
        // Counts only intents whose web_url starts with the live address; other started intents
        // are skipped.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            String url = started.getStringExtra("web_url");
            pages += url != null && url.startsWith(live) ? 1 : 0;
        }
        assertEquals(1, pages);
    }

    @Test
    public void aNewerVersionPromptsAndItsDownloadIsInstalled() throws Exception {
        NewHomeActivity home = open();
        // The version check is asynchronous, so the test waits for the dialog.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("9.9.9升级提示", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        // The left button is visible while the update is not forced.
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.tv_leftbtn).getVisibility());
        // The centre button starts the download service with the server's file address.
        prompt.findViewById(R.id.tv_center).performClick();
        idle();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadAppService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.url() + "/files/app.apk", download.getStringExtra("download_url"));

        // Runs the service for real, with flags 0 and start id 1.
        Robolectric.buildService(DownLoadAppService.class, download).create().startCommand(0, 1);
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The finished download leads to the unknown-app-sources settings screen.
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(home).getNextStartedActivity().getAction());

        // A forced update hides both side buttons. The flag is reset before the last assertion so
        // other tests see the default, and the forced screen stays open.
        server.versions.get("S001").put("forceUpdate", true);
        NewHomeActivity forced = open();
        await(() -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_leftbtn).getVisibility());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_rightbtn).getVisibility());
        server.versions.get("S001").put("forceUpdate", false);
        assertFalse(forced.isFinishing());
    }

    @Test
    public void theSessionTimerRefreshesAValidTokenAndLogsInAgainForAnExpiredOne() throws Exception {
        NewHomeActivity home = open();
        String token = RxSPTool.getString(app, "accessToken");
        long before = server.tokenExpiry.get(token);
        // Advances the main looper by 7021 seconds so the session timer runs. A raised expiry with
        // an unchanged token shows a refresh.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(7021));
        await(() -> server.tokenExpiry.get(token) > before);
        assertEquals(token, RxSPTool.getString(app, "accessToken"));

        // Once the token has expired, the timer logs in again: a new token is stored, homeUrl is
        // rebuilt with it, and tab 0 reloads that URL.
        server.expire(token);
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(7021));
        await(() -> !token.equals(RxSPTool.getString(app, "accessToken")));
        String fresh = RxSPTool.getString(app, "accessToken");
        assertEquals("2020001", server.tokenUsers.get(fresh));
        assertTrue(RxSPTool.getString(app, "homeUrl").contains("access_token=" + fresh));
        assertEquals(RxSPTool.getString(app, "homeUrl"), pageUrl(home, 0));

        server.expire(fresh);
        // The password is changed so the automatic login fails. put returns the previous user,
        // which is kept for restoring afterwards.
        SchoolServer.User user = server.users.put("2020001", new SchoolServer.User("changed", "张三"));
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(7021));
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        // With both the refresh and the re-login failing, the user is sent to login and hasLogin
        // is cleared.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(RxSPTool.getBoolean(app, "hasLogin"));
        server.users.put("2020001", user);
    }
}
