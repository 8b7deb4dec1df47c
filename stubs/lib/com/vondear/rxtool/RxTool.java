// Stand-in for RxTool (com.vondear.rxtool): init keeps the application, which the toasts use;
// isFastClick(ms) is true when the last click was less than ms ago (a fast second click).
package com.vondear.rxtool;

import android.content.Context;
import android.os.SystemClock;

public class RxTool {
    private static Context context;
    private static long lastClick;

    public static void init(Context context) {
        RxTool.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized boolean isFastClick(long ms) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now - lastClick < ms;
        lastClick = now;
        return fast;
    }
}
