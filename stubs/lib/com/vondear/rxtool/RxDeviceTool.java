// Stand-in for RxTool (com.vondear.rxtool) RxDeviceTool: the system version, the brand and the
// Android id, which the app sends as mobileBT.
package com.vondear.rxtool;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class RxDeviceTool {
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getBuildBrand() {
        return Build.BRAND;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
