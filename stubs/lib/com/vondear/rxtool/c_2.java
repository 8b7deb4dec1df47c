// Stand-in for RxTool (com.vondear.rxtool) RxAppTool, short-named: a is the package name, b the
// version name.
package com.vondear.rxtool;

import android.content.Context;
import android.content.pm.PackageManager;

public class c_2 {
    public static String a(Context context) {
        return context.getPackageName();
    }

    public static String b(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
