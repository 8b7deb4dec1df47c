// Stand-in for RxTool (com.vondear.rxtool): the real-named RxSPTool, handing on to q.
package com.vondear.rxtool;

import android.content.Context;

public class RxSPTool {
    public static String getString(Context context, String key) {
        return q.c(context, key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        q.d(context, key, value);
    }
}
