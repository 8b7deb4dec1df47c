/*
 * Checks the older HomeActivity: its tab bar built from the stored school's navigation list, the
 * scan-to-sign-in path that waits for a location fix, and the unread badge shown on the message
 * tab and sent to the launcher. Each test stores a logged-in user first, builds the activity with
 * Robolectric, and reads tab views, started intents and the application's broadcasts.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.ServerTest;
import com.belsario.newzhxy.mvp.ui.adapter.HomePagerAdapter;
import com.belsario.newzhxy.utils.shortcutbadger.ShortcutBadger;
import com.belsario.newzhxy.web.WebFragment;
import com.huawei.hms.ml.scan.HmsScan;
import com.tencent.smtt.sdk.WebView;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

import devlight.io.library.ntb.NavigationTabBar;

/** HomeActivity, the older home where face login and links from outside land. */
public class HomeTest extends ServerTest {

    @Test
    public void aTabPerNavigationEntryEachLoadingItsPage() {
        storeLoggedInUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs queued work so the pager's fragments have views before their WebViews are read.
        idle();
        NavigationTabBar bar = home.findViewById(R.id.ntb);
        ViewPager pager = home.findViewById(R.id.home_pager);
        assertEquals(4, bar.getModels().size());
        assertEquals("消息", bar.getModels().get(1).getTitle());
        // The adapter returns the fragment for tab 1, and its WebView is the first child of
        // fl_root.
        WebFragment message = (WebFragment) ((HomePagerAdapter) pager.getAdapter()).getItem(1);
        // The message page is wrapped in the CAS login address with the stored token and the
        // device id device-1. A change to any part of the format breaks this equality.
        assertEquals(server.url() + "/cas/login?service=" + server.url() + "/page/message&access_token="
                + RxSPTool.getString(home, "accessToken") + "&mobileBT=device-1",
                ((WebView) ((FrameLayout) message.getView().findViewById(R.id.fl_root)).getChildAt(0)).getUrl());
        assertEquals("首页", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());

        // Selecting the last tab switches the header to its title and swaps the scan icon for the
        // settings icon.
        bar.getChildAt(3).performClick();
        assertEquals("我的", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.GONE, home.findViewById(R.id.iv_scan).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_setting).getVisibility());
    }

    @Test
    public void aSignInCodeOpensItsPageOnceTheLocationIsKnown() {
        storeLoggedInUser();
        // The permissions are granted before the build, so the scan click goes to the scanner
        // rather than to a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        // The scan intent is also recorded in the plain started queue; popping it here lets the
        // null check below see only what the scan result causes.
        shadowOf(home).getNextStartedActivity();
        LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // Enabling GPS lets the activity wait for a fix from that provider.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        String live = server.url() + "/page/sign?act=signInZb";
        // A signInZb code starts nothing yet. The page waits for a location.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan(live)));
        assertNull(shadowOf(home).getNextStartedActivity());
        locate(locations, LocationManager.GPS_PROVIDER);
        String signed = shadowOf(home).getNextStartedActivity().getStringExtra("web_url");
        // After the fix, the page opens with the user id and an address appended to the scanned
        // URL.
        assertTrue(signed, signed.startsWith(live + "&uid=2020001&address="));
    }

    @Test
    public void theMessageCountShowsOnTheMessageTabAndTheLauncher() {
        storeLoggedInUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationTabBar bar = home.findViewById(R.id.ntb);
        // The badge is the second child of the tab's first child; this path depends on the tab
        // bar's own layout.
        TextView badge = (TextView) ((ViewGroup) ((ViewGroup) bar.getChildAt(1)).getChildAt(0)).getChildAt(1);
        home.updateBadge(7);
        // The badge update is posted, so the looper is advanced before the view is checked.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("7", badge.getText().toString());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The launcher badge is set by a broadcast, and the last one sent carries the count.
        assertEquals(ShortcutBadger.ACTION_BADGE_COUNT_UPDATE, broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(7, broadcasts.get(broadcasts.size() - 1).getIntExtra("badge_count", -1));

        // A zero count hides the badge.
        home.updateBadge(0);
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, badge.getVisibility());
    }
}
