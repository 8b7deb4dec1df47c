package com.belsario.newzhxy.utils.shortcutbadger.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

/** Whether this is Huawei's EMUI (its launcher takes badges through its own provider). */
public class EMUICheckUtil {
    public static boolean isEMUI() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return !TextUtils.isEmpty((String) get.invoke(null, "ro.build.version.emui"));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
