// Stand-in for RxTool (com.vondear.rxtool) RxActivityTool: starts screens. skipActivity starts one
// (with extras or not), skipActivityAndFinish starts one and finishes the caller,
// skipActivityAndFinishAll starts one in place of the whole task, skipActivityForResult starts one
// for a result, AppExit closes the whole task.
package com.vondear.rxtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class RxActivityTool {
    private static void start(Context context, Class<?> screen, Bundle bundle, int flags) {
        Intent intent = new Intent(context, screen);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    private static void finish(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void skipActivity(Context context, Class<?> screen) {
        start(context, screen, null, 0);
    }

    public static void skipActivity(Context context, Class<?> screen, Bundle bundle) {
        start(context, screen, bundle, 0);
    }

    public static void skipActivityAndFinish(Context context, Class<?> screen) {
        start(context, screen, null, 0);
        finish(context);
    }

    public static void skipActivityAndFinish(Context context, Class<?> screen, Bundle bundle) {
        start(context, screen, bundle, 0);
        finish(context);
    }

    public static void skipActivityAndFinishAll(Context context, Class<?> screen) {
        skipActivityAndFinishAll(context, screen, null);
    }

    public static void skipActivityAndFinishAll(Context context, Class<?> screen, Bundle bundle) {
        start(context, screen, bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish(context);
    }

    /**
     * Unlike RxTool, whose AppExit also ends the process, this stub only finishes the caller and
     * the activities below it in its task, and does nothing when the context is not an Activity.
     */
    public static void AppExit(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }

    public static void skipActivityForResult(Activity activity, Class<?> screen, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, screen);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}
