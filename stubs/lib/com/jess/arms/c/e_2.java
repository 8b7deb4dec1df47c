// Stand-in for MVPArms (com.jess.arms) ArmsUtils, short-named: a(text) passes a message on to the log.
package com.jess.arms.c;

import android.util.Log;

public final class e_2 {
    private e_2() {}

    public static void a(String text) {
        Log.i("ArmsUtils", String.valueOf(text));
    }
}
