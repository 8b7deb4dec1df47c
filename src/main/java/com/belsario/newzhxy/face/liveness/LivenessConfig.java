/*
 * Holds the liveness-detection settings and shared state in static fields. The chainable setters
 * each write a static and return this, so a value set through any instance is seen by every reader
 * of the class. sendResult publishes an outcome as a local broadcast with action
 * "action.broadcast.server" and the extras "result" and "extInfo". handleFailure sends that
 * broadcast first and then opens LivenessFailActivity. startNextActivity picks the next screen,
 * and can swap LiveStartActivity for LiveActivity.
 */
package com.belsario.newzhxy.face.liveness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.belsario.newzhxy.face.detect.LivenessCallback;
import com.belsario.newzhxy.face.detect.LivenessListener;
import com.belsario.newzhxy.face.detect.LivenessMonitor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活体检测属性配置
 * 配置文件此类的属性
 */
public class LivenessConfig {
    public static boolean mouthCheck;
    public static boolean blinkCheck;
    public static boolean headCheck;
    public static boolean lightCheck;
    public static String userName;
    public static LivenessCallback detector;
    public static LivenessListener callback;
    public static LivenessMonitor screenMonitor;
    public static int timeout;
    public static byte[] nv21Frame;
    public static byte[] faceImage;
    public static String sessionId;
    public static int faceCount;
    public static boolean cacheFrames;

    public static HashMap<Integer, byte[]> frameCache;
    private static final String logTag = "a";
    /**
     * Created once and refilled in place by setFaceList, so a reference taken earlier still sees
     * the current contents.
     */
    public static ArrayList<Integer> faceList = new ArrayList<>();
    public static boolean enabled = true;
    public static int liveTime = 10;
    public static int prepareTime = 10;
    private static boolean skipLiveActivity = true; // when false, LiveStartActivity is replaced by LiveActivity
    public static byte[] lastFrame;
    public static String extraInfo = "";
    public static boolean soundEnabled;
    public static boolean screenshotEnabled;
    public static boolean frontCamera = true;
    public static String loginType;
    public static int suspectFrameSize;
    public static int suspectCount;
    public static boolean snapshotBaseEnabled;

    /**
     * The caption argument is not stored; the method only returns this so it can sit in a setter
     * chain.
     */
    public LivenessConfig setCaption(String caption) {
        return this;
    }

    public LivenessConfig setMouthCheck(boolean mouthCheck) {
        LivenessConfig.mouthCheck = mouthCheck;
        return this;
    }

    public  LivenessConfig setBlinkCheck(boolean blinkCheck) {
        LivenessConfig.blinkCheck = blinkCheck;
        return this;
    }

    public  LivenessConfig setHeadCheck(boolean headCheck) {
        LivenessConfig.headCheck = headCheck;
        return this;
    }

    /**
     * Set the light check for liveness detection
     */
    public  LivenessConfig setLightCheck(boolean lightCheck) {
        LivenessConfig.lightCheck = lightCheck;
        return this;
    }

    /**
     * Send the result as a local broadcast
     */
    public void sendResult(Context context, int result, int extInfo) {
        // A local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // app's process, not other apps.
        LocalBroadcastManager instance = LocalBroadcastManager.
                getInstance(context);
        Intent localIntent = new Intent("action.broadcast.server");
        localIntent.putExtra("result", result);
        localIntent.putExtra("extInfo", extInfo);
        instance.sendBroadcast(localIntent);
    }

    public LivenessConfig setDetector(LivenessCallback l) {
        detector = l;
        return this;
    }

    public LivenessConfig setExtraInfo(String info) {
        extraInfo = info;
        return this;
    }

    public LivenessConfig setLiveTime(int i) {
        liveTime = i;
        return this;
    }

    public LivenessConfig setFaceList(ArrayList<Integer> list, int faceCount, boolean cache) {
        // Clearing and then copying the elements means later changes to the caller's list do not
        // reach faceList.
        faceList.clear();
        faceList.addAll(list);
        LivenessConfig.faceCount = faceCount;

        cacheFrames = cache;
        // Each call with cache true replaces any earlier map with a new empty one. With cache
        // false, the previous map, or null, is left as it was.
        if(cacheFrames)
            frameCache = new HashMap<>();
        return this;
    }

    public LivenessConfig setPrepareTime(int i) {
        prepareTime = i;
        return this;
    }

    public LivenessConfig setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
        return this;
    }

    public LivenessConfig setScreenshotEnabled(boolean enabled) {
        screenshotEnabled = enabled;
        return this;
    }

    public LivenessConfig setFrontCamera(boolean front) {
        frontCamera = front;
        return this;
    }

    public LivenessConfig setLoginType(String type) {
        loginType = type;
        return this;
    }

    public LivenessConfig setSuspectFrameSize(int size) {
        suspectFrameSize = size;
        return this;
    }

    public LivenessConfig setSuspectCount(int count) {
        suspectCount = count;
        return this;
    }

    public LivenessConfig setSnapshotBaseEnabled(boolean enabled) {
        snapshotBaseEnabled = enabled;
        return this;
    }

    /**
     * A capture failed: sends the result and the failure code, and opens the failure screen (retry
     * from there).
     */
    public void handleFailure(Activity activity, int result, int extInfo) {
        // The result goes out before the failure screen opens. The calling activity is not
        // finished here; that is left to the caller.
        sendResult(activity, result, extInfo);
        activity.startActivity(new Intent(activity, LivenessFailActivity.class));
    }
    /**
     * Start the given activity, or LiveActivity in place of LiveStartActivity
     */
    public void startNextActivity(Activity ctx, Class activityOfLiveness) {
        Log.d(logTag, activityOfLiveness.getSimpleName());
        Class act = activityOfLiveness;
        // The match is on the simple class name, so a class named LiveStartActivity in any package
        // counts. The swap only happens when skipLiveActivity is false; while it stays true, the
        // given class is started unchanged.
        if ("LiveStartActivity".equals(activityOfLiveness.getSimpleName()) && !skipLiveActivity) {
            act = LiveActivity.class;
        }

        ctx.startActivity(new Intent(ctx, act));
    }
}
