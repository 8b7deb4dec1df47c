// Stand-in for RxTool (com.vondear.rxtool) RxActivityTool, short-named: starts screens.
// b/c start one (c with extras), d/e start one and finish the caller, f/g/h start one in place of
// the whole task, g with a request code starts one for a result, a(context) closes the whole task.
package com.vondear.rxtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class a_2 {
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

    public static void b(Context context, Class<?> screen) {
        start(context, screen, null, 0);
    }

    public static void c(Context context, Class<?> screen, Bundle bundle) {
        start(context, screen, bundle, 0);
    }

    public static void d(Context context, Class<?> screen) {
        start(context, screen, null, 0);
        finish(context);
    }

    public static void e(Context context, Class<?> screen, Bundle bundle) {
        start(context, screen, bundle, 0);
        finish(context);
    }

    public static void f(Context context, Class<?> screen) {
        g(context, screen, null);
    }

    public static void g(Context context, Class<?> screen, Bundle bundle) {
        start(context, screen, bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish(context);
    }

    public static void g(Activity activity, Class<?> screen, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, screen);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void h(Context context, Class<?> screen) {
        g(context, screen, null);
    }

    public static void a(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }
}
