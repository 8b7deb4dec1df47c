// Stand-in for RxTool (com.vondear.rxtool) RxLogTool, short-named: writes to the Android log.
package com.vondear.rxtool;

import android.util.Log;

public class l {
    private static final String TAG = "RxLogTool";

    public static void a(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void b(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
