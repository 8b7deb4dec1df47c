// Stand-in for ImmersionBar (com.gyf.immersionbar): the status bar of a screen. statusBarColor sets
// its colour (a colour resource or "#rrggbb"), statusBarDarkFont dark icons,
// autoStatusBarDarkModeEnable dark icons only where the colour is light, fitsSystemWindows fits the
// content below the bar, transparentStatusBar makes the bar transparent, reset starts anew; init
// applies them.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class ImmersionBar {
    private final Activity activity;
    private int color = Color.TRANSPARENT;
    private boolean darkFont;
    private boolean autoDarkFont;
    private boolean fits;

    ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        color = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar statusBarColor(String colorString) {
        color = Color.parseColor(colorString);
        return this;
    }

    /**
     * The alpha is ignored here; the library uses it to dim the bar on devices that cannot darken
     * the icons.
     */
    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
        darkFont = dark;
        return this;
    }

    /**
     * The alpha is ignored here as well.
     */
    public ImmersionBar autoStatusBarDarkModeEnable(boolean dark, float alpha) {
        autoDarkFont = dark;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fitsSystemWindows) {
        fits = fitsSystemWindows;
        return this;
    }

    /**
     * This only clears the colour, and no layout flags put the content under the bar as the
     * library does.
     */
    public ImmersionBar transparentStatusBar() {
        color = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar reset() {
        color = Color.TRANSPARENT;
        darkFont = autoDarkFont = fits = false;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        // Before Lollipop, nothing is coloured here, while the library tints the bar on KitKat
        // too.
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
