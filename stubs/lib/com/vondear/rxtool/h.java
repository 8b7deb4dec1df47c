// Stand-in for RxTool (com.vondear.rxtool) RxDeviceTool, short-named: a is the system version, b the
// brand, c the device id that the app sends as mobileBT.
package com.vondear.rxtool;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class h {
    public static String a() {
        return Build.VERSION.RELEASE;
    }

    public static String b() {
        return Build.BRAND;
    }

    public static String c(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
