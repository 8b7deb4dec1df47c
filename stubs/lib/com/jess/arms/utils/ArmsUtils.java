// Stand-in for MVPArms (com.jess.arms) ArmsUtils: snackbarText passes a message on to the log.
package com.jess.arms.utils;

import android.util.Log;

public final class ArmsUtils {
    private ArmsUtils() {}

    public static void snackbarText(String text) {
        Log.i("ArmsUtils", String.valueOf(text));
    }
}
