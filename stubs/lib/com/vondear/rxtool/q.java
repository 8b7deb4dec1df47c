// Stand-in for RxTool (com.vondear.rxtool) RxSPTool, short-named: the app's stored values, in one
// SharedPreferences file. c/g read and write a string, a/d a boolean, h/f a JSON text.
package com.vondear.rxtool;

import android.content.Context;
import android.content.SharedPreferences;

public class q {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void g(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String c(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void d(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean a(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void f(Context context, String key, String json) {
        g(context, key, json);
    }

    public static String h(Context context, String key) {
        return c(context, key);
    }
}
