package com.belsario.newzhxy;

import com.belsario.schoolserver.SchoolServer;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.App;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.google.gson.Gson;
import com.vondear.rxtool.RxSPTool;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Runs the app (the Application from the manifest) against the stand-in school server. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static SchoolServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new SchoolServer().start();
        System.setProperty("newzhxy.appServer", server.url() + "/");
        System.setProperty("newzhxy.faceServer", server.url() + "/cas");
    }

    /** The device has an id and plays the app's sounds (each 200 ms long). */
    @Before
    public void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static AppComponent appComponent() {
        return ((App) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    /** Stores what choosing school S001 and logging in as 2020001 store, as the app does. */
    protected static void storeLoggedInUser() {
        Context app = RuntimeEnvironment.getApplication();
        String token = server.issueToken("2020001");
        RxSPTool.putString(app, "schoolId", "S001");
        RxSPTool.putString(app, "schoolName", "示范大学");
        RxSPTool.putJSONCache(app, "schoolCache", new Gson().toJson(server.school("S001")));
        RxSPTool.putString(app, "loginUrl", server.url() + "/cas");
        RxSPTool.putString(app, "homeBaseUrl", server.url() + "/page/home");
        RxSPTool.putString(app, "otherPageUrl", server.url());
        RxSPTool.putString(app, "clientId", "client-S001");
        RxSPTool.putString(app, "userName", "2020001");
        RxSPTool.putString(app, "passWord", "pass2020");
        RxSPTool.putString(app, "accessToken", token);
        RxSPTool.putString(app, "mobileBt", "device-1");
        RxSPTool.putString(app, "homeUrl", server.url() + "/cas/login?service=" + server.url() + "/page/home&access_token=" + token + "&mobileBT=device-1");
        RxSPTool.putString(app, "isFirstLaunch", "false");
        RxSPTool.putBoolean(app, "hasLogin", true);
    }

    /** The cookie (its ticket) that the school's login page sets when it lets the token's user in. */
    protected static String loginCookie(String token) throws IOException {
        try (Response login = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "/cas/login?service=" + server.url() + "/page/home&access_token=" + token).build()).execute()) {
            return login.header("Set-Cookie");
        }
    }

    /** The device finds itself in Hangzhou (30.27 N, 120.15 E) by the provider, and the app hears of it. */
    protected static Location locate(LocationManager locations, String provider) {
        Location fix = new Location(provider);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        Shadows.shadowOf(locations).simulateLocation(fix);
        idle();
        return fix;
    }

    /** Runs what the main thread has been handed (the answers of background requests). */
    protected static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static long clock;

    /**
     * Lets a minute pass since the last tap, so the next tap is no second tap (the clock starts
     * again with each test, the time of the last tap is kept across them).
     */
    protected static void passTime() {
        long now = SystemClock.elapsedRealtime();
        clock = Math.max(now, clock) + 60_000;
        ShadowSystemClock.advanceBy(Duration.ofMillis(clock - now));
    }

    /** Lets the app's requests answer: runs the main thread until the condition holds (5 s at most). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the app did not get there in time");
        }
    }
}
