// Stand-in for RxTool (com.vondear.rxtool) RxSPTool: the app's stored values, in one SharedPreferences
// file. Strings and booleans; a JSON cache is kept as a string.
package com.vondear.rxtool;

import android.content.Context;
import android.content.SharedPreferences;

public class RxSPTool {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putJSONCache(Context context, String key, String json) {
        putString(context, key, json);
    }

    public static String readJSONCache(Context context, String key) {
        return getString(context, key);
    }
}
