/*
 * Static helpers that read and write values in a preferences file named after the package, in
 * private mode; mode 0 in the list helpers is the same as MODE_PRIVATE. Integer lists are stored
 * as JSON strings through Gson. Every write uses commit, which saves synchronously and reports
 * success. The boolean, int and string put methods return that result, but putIntList ignores it.
 */
package com.belsario.newzhxy.face.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SharedPrefs {
    public static ArrayList<Integer> getIntList(Context c, String key) {
        ArrayList<Integer> list = new ArrayList<>();
        SharedPreferences settings = c.getSharedPreferences(c.getPackageName(),0);
        Gson gson = new Gson();
        String listString = settings.getString(key, "");
        // A missing key reads as "", which skips parsing and returns a new empty list. A stored
        // "[]" parses to an empty list as well.
        if (!listString.isEmpty()) {
            // The anonymous TypeToken records List<Integer>, so Gson builds Integer elements; for
            // example, "[3,1,2]" becomes [3, 1, 2]. Gson's default List is an ArrayList, so the
            // assignment fits.
            list = gson.fromJson(listString, new TypeToken<List<Integer>>() {}.getType());
        }
        return list;
    }

    public static void putIntList(Context c, String key, List<Integer> list) {
        SharedPreferences settings = c.getSharedPreferences(c.getPackageName(), 0);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        // For example, the list [3, 1, 2] is stored as the string "[3,1,2]".
        String listString = gson.toJson(list);
        editor.putString(key, listString);
        editor.commit();
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // If a value of another type is stored under the key, getBoolean throws ClassCastException
        // instead of returning defValue.
        return settings.getBoolean(key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        settings.putBoolean(key, value);
        return settings.commit();
    }

    public static int getInt2(Context context, String key, int defValue) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return settings.getInt(key, defValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences.Editor settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        settings.putInt(key, value);
        return settings.commit();
    }

    public static String getString2(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Unlike getIntList, a missing key returns null here rather than an empty value.
        return settings.getString(key, null);
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        settings.putString(key, value);
        return settings.commit();
    }
}
