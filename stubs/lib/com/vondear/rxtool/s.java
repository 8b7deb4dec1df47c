// Stand-in for RxTool (com.vondear.rxtool) RxClickTool, short-named: c(ms) is true when the last
// click was less than ms ago (a fast second click).
package com.vondear.rxtool;

import android.os.SystemClock;

public class s {
    private static long lastClick;

    public static synchronized boolean c(long ms) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now - lastClick < ms;
        lastClick = now;
        return fast;
    }
}
