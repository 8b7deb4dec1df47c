// Stand-in for ImmersionBar (com.gyf.immersionbar), short-named: the status bar of a screen. W/X set
// its colour (a colour resource or "#rrggbb"), Y/Z dark icons (Z only where the colour is light), i
// fits the content below the bar, a0 makes the bar transparent, L starts anew; A applies them.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class h {
    private final Activity activity;
    private int color = Color.TRANSPARENT;
    private boolean darkFont;
    private boolean autoDarkFont;
    private boolean fits;

    h(Activity activity) {
        this.activity = activity;
    }

    public static h d0(Activity activity) {
        return new h(activity);
    }

    public h W(int colorRes) {
        color = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public h X(String colorString) {
        color = Color.parseColor(colorString);
        return this;
    }

    public h Y(boolean dark, float alpha) {
        darkFont = dark;
        return this;
    }

    public h Z(boolean dark, float alpha) {
        autoDarkFont = dark;
        return this;
    }

    public h i(boolean fitsSystemWindows) {
        fits = fitsSystemWindows;
        return this;
    }

    public h a0() {
        color = Color.TRANSPARENT;
        return this;
    }

    public h L() {
        color = Color.TRANSPARENT;
        darkFont = autoDarkFont = fits = false;
        return this;
    }

    public void A() {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
        boolean dark = darkFont || (autoDarkFont && isLight(color));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setFitsSystemWindows(fits);
        }
    }

    private static boolean isLight(int color) {
        return Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114 > 186;
    }
}
