// Stand-in for ImmersionBar (com.gyf.immersionbar) under its real names, handing on to h.
package com.gyf.immersionbar;

import android.app.Activity;

public class ImmersionBar extends h {
    ImmersionBar(Activity activity) {
        super(activity);
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public h statusBarColor(int colorRes) {
        return W(colorRes);
    }

    public h statusBarDarkFont(boolean dark, float alpha) {
        return Y(dark, alpha);
    }

    public h fitsSystemWindows(boolean fits) {
        return i(fits);
    }

    public void init() {
        A();
    }
}
