/*
 * Sets the number on the app's launcher icon. It finds the app's own launch activity and
 * broadcasts the count with that activity's package and class; on EMUI it also calls the Huawei
 * launcher's content provider with the same values. removeCount is applyCount with 0. A false
 * result means either the package has no launch activity or the provider call threw.
 */
package com.belsario.newzhxy.utils.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belsario.newzhxy.utils.shortcutbadger.util.EMUICheckUtil;

/**
 * The count on the app's launcher icon: the launcher's badge broadcast, and Huawei's launcher
 * provider on EMUI. 0 removes it.
 */
public class ShortcutBadger {
    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * Returns false before sending anything when no launch activity is found. On EMUI a failing
     * provider call returns false after the broadcast has already gone out, so a launcher that
     * listens may still show the count.
     */
    public static boolean applyCount(Context context, int count) {
        ComponentName launcher = launcherComponent(context);
        if (launcher == null) {
            return false;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE)
                .putExtra("badge_count", count)
                .putExtra("badge_count_package_name", launcher.getPackageName())
                .putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
        if (EMUICheckUtil.isEMUI()) {
            Bundle extra = new Bundle();
            extra.putString("package", launcher.getPackageName());
            extra.putString("class", launcher.getClassName());
            extra.putInt("badgenumber", count);
            try {
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
            } catch (RuntimeException e) {
                return false;
            }
        }
        return true;
    }

    public static boolean removeCount(Context context) {
        return applyCount(context, 0);
    }

    /**
     * The badge is keyed by the launcher entry's component, so it is read from the package's
     * launch intent; this is null when the package declares no launcher activity.
     */
    private static ComponentName launcherComponent(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null ? null : launch.getComponent();
    }
}
