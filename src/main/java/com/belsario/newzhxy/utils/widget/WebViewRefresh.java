/*
 * Lets the pull-to-refresh gesture start only when the first X5 WebView among its descendants is
 * scrolled to its top; with no WebView found it keeps SmartRefreshLayout's own check.
 */
package com.belsario.newzhxy.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

/** Pull to refresh around a page: only while the page is scrolled to its top. */
public class WebViewRefresh extends SmartRefreshLayout {
    public WebViewRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True means the child can still scroll up, which blocks the refresh, so a web scroll offset
     * of 0 allows the pull and any positive offset, e.g. 120, leaves the gesture to the page.
     */
    @Override
    public boolean canChildScrollUp() {
        WebView webView = findWebView(this);
        return webView != null ? webView.getWebScrollY() > 0 : super.canChildScrollUp();
    }

    /**
     * Depth-first search in child order that returns the first WebView or null; it runs on every
     * check, so a WebView added later is still found.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
