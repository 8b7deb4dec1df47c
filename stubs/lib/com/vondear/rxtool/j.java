// Stand-in for RxTool (com.vondear.rxtool) RxImageTool, short-named: a(dp) is dp in pixels.
package com.vondear.rxtool;

import android.content.res.Resources;

public class j {
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
