/*
 * Hosts one home tab's page in an X5 WebView built in onCreateView. It shows load progress in a
 * bar and passes file-chooser requests to the host. Each request the page makes is compared with
 * the stored loginUrl. The first that starts with loginUrl + "/login?service=" runs catchLogin,
 * which checks or renews the token with blocking HTTP calls and then reloads that request with the
 * token appended. The bridge's badge and tab calls go to callbacks set by the activity.
 * sendMessageType holds a value until onPageFinished marks the page loaded.
 */
package com.belsario.newzhxy.web;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.belsario.newzhxy.R;
import com.belsario.newzhxy.mvp.model.entity.ResponseAccessToken;
import com.belsario.newzhxy.mvp.model.entity.ResponseUser;
import com.belsario.newzhxy.mvp.ui.activity.LoginActivity;
import com.belsario.newzhxy.utils.imp.BadgeUpdateCallback;
import com.belsario.newzhxy.utils.imp.JumpToServiceCallback;
import com.belsario.newzhxy.utils.widget.X5WebView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxSPTool;

import java.io.IOException;

import okhttp3.Response;

/**
 * One tab of the home: its page in an X5 WebView. A request for the school's login page is caught
 * once (loginCaught): with a valid token the page is loaded with it, with an expired one the stored
 * credentials log in again, and refused credentials lead to LoginActivity. The page's bridge
 * ("android") sets the message badge and moves the home to another tab.
 */
public class WebFragment extends Fragment {
    /** The page asks for files: the home opens the chooser and hands them back. */
    public interface FileChooserCallback {
        void showFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params);

        void openLegacyFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
    }

    /**
     * Stops later login-page requests from being handled again. Cleared by resetLoginCaught, or
     * after a network failure in catchLogin, so that the next login request is caught. It is
     * public and is set from inside shouldInterceptRequest.
     */
    public boolean loginCaught;
    private String url;
    private JumpToServiceCallback host;
    private FileChooserCallback callbacks;
    private BadgeUpdateCallback badgeUpdateCallback;
    private X5WebView webView;
    /** Whether the page has finished loading, and a message type that waits for it. */
    private boolean loaded;
    private Integer messageType;

    /**
     * Only "url" is read in this class, in onCreateView; "name" and "firstTabName" are put in the
     * arguments but not read here.
     */
    public static WebFragment newInstance(String url, String name, String firstTabName) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("name", name);
        args.putString("firstTabName", firstTabName);
        fragment.setArguments(args);
        return fragment;
    }

    public void setHost(JumpToServiceCallback host) {
        this.host = host;
    }

    public void setCallbacks(FileChooserCallback callbacks) {
        this.callbacks = callbacks;
    }

    public void setBadgeUpdateCallback(BadgeUpdateCallback callback) {
        this.badgeUpdateCallback = callback;
    }

    /**
     * Re-arms the interception so the next request for the login page goes through catchLogin
     * again.
     */
    public void resetLoginCaught() {
        loginCaught = false;
    }

    /**
     * Records the URL even before the view exists; a view created afterwards still loads the "url"
     * argument, because onCreateView overwrites this field.
     */
    public void reloadPage(String pageUrl) {
        url = pageUrl;
        if (webView != null) {
            webView.loadUrl(pageUrl);
        }
    }

    /** Tells the message page which kind of message to show, once the page has loaded. */
    public void sendMessageType(int type) {
        // The script call is posted to the view. Calls made before the page finishes keep only the
        // last type, so sending 2 and then 3 early delivers just 3.
        if (webView != null && loaded) {
            webView.post(() -> webView.loadUrl("javascript:setMessageType('" + type + "')"));
        } else {
            messageType = type;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_web, container, false);
        ProgressBar progress = root.findViewById(R.id.pb_progress);
        // The WebView is built in code rather than inflated, and it is added to fl_root to fill
        // it.
        webView = new X5WebView(getActivity());
        ((FrameLayout) root.findViewById(R.id.fl_root)).addView(webView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar hides at 100 and shows again when a new load reports less.
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                // Returning false without a host lets the WebView drop the chooser; returning true
                // leaves it to the host to answer filePathCallback.
                if (callbacks == null) {
                    return false;
                }
                callbacks.showFileChooser(view, filePathCallback, params);
                return true;
            }

            // The older single-file entry point, which has no return value; it is ignored when no
            // host is set.
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                if (callbacks != null) {
                    callbacks.openLegacyFileChooser(valueCallback, acceptType, capture);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String requestUrl = request.getUrl().toString();
                String loginUrl = RxSPTool.getString(getActivity(), "loginUrl");
                // A slash is added only when missing, so "x/cas" and "x/cas/" both give
                // "x/cas/login?service=".
                String loginHead = loginUrl + (loginUrl.endsWith("/") ? "" : "/") + "login?service=";
                // loginCaught is set before catchLogin runs, so a repeat of the same request
                // during the login calls is not handled twice; the empty check keeps a missing
                // loginUrl from matching.
                if (!loginCaught && !TextUtils.isEmpty(loginUrl) && requestUrl.startsWith(loginHead)) {
                    loginCaught = true;
                    catchLogin(loginUrl, requestUrl);
                }
                // The intercepted request itself still loads unchanged; the reload that carries
                // the token is issued separately by catchLogin.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                super.onPageFinished(view, finishedUrl);
                // Set on each finished load and never cleared in this class, so after the first
                // finish, sendMessageType goes straight to the page.
                loaded = true;
                if (messageType != null) {
                    // loaded is already true here, so this posts the script instead of storing the
                    // type again.
                    sendMessageType(messageType);
                    messageType = null;
                }
            }
        });
        // Exposes Bridge to page scripts as window.android; only its @JavascriptInterface methods
        // are callable.
        webView.addJavascriptInterface(new Bridge(), "android");
        url = getArguments().getString("url");
        webView.loadUrl(url);
        return root;
    }

    /**
     * Runs on the thread that called shouldInterceptRequest and uses OkGo's blocking execute. It
     * first validates the stored token. If the code is not "200", it gets a new token with the
     * stored username and password, then fetches the profile with that token. If either step
     * fails, it clears cookies, sets hasLogin to false and restarts at LoginActivity. If both
     * succeed, it stores the new token.
     */
    private void catchLogin(String loginUrl, String requestUrl) {
        String token = RxSPTool.getString(getActivity(), "accessToken");
        String mobileBt = RxSPTool.getString(getActivity(), "mobileBt");
        try {
            ResponseAccessToken valid = post(OkGo.<String>post(loginUrl + "/mobile/validate_token")
                    .params("access_token", token).params("mobileBT", mobileBt), ResponseAccessToken.class);
            if (!"200".equals(valid.getCode())) {
                ResponseAccessToken login = post(OkGo.<String>post(loginUrl + "/mobile/getAccessToken")
                        .params("username", RxSPTool.getString(getActivity(), "userName"))
                        .params("password", RxSPTool.getString(getActivity(), "passWord"))
                        .params("clientId", RxSPTool.getString(getActivity(), "clientId"))
                        .params("redirectUrl", RxSPTool.getString(getActivity(), "homeBaseUrl"))
                        .params("mobileBT", mobileBt), ResponseAccessToken.class);
                ResponseUser user = "200".equals(login.getCode())
                        ? post(OkGo.<String>post(loginUrl + "/mobile/profileUser")
                        .params("access_token", login.getAccess_token()).params("mobileBT", mobileBt), ResponseUser.class)
                        : null;
                if (user == null || !"200".equals(user.getCode())) {
                    CookieManager.getInstance().removeAllCookie();
                    RxSPTool.putBoolean(getActivity(), "hasLogin", false);
                    RxActivityTool.skipActivityAndFinishAll(getActivity(), LoginActivity.class);
                    return;
                }
                token = login.getAccess_token();
                RxSPTool.putString(getActivity(), "accessToken", token);
            }
            // For a request "x/cas/login?service=x/page/home" with token t and device d, it loads
            // "x/cas/login?service=x/page/home&access_token=t&mobileBT=d"; loginCaught stays true,
            // so this reload is not caught again.
            String link = requestUrl + "&access_token=" + token + "&mobileBT=" + mobileBt;
            webView.post(() -> webView.loadUrl(link));
        } catch (IOException e) {
            loginCaught = false;
        }
    }

    /**
     * Executes the request on the calling thread and parses the whole body as JSON into the given
     * type; try-with-resources closes the response.
     */
    private static <T> T post(PostRequest<String> request, Class<T> type) throws IOException {
        try (Response response = request.execute()) {
            return JSON.parseObject(response.body().string(), type);
        }
    }

    /** What a tab's page asks of the home. */
    private class Bridge {
        /**
         * Each bridge call is dropped when its callback has not been set.
         */
        @JavascriptInterface
        public void setBadge(int number) {
            if (badgeUpdateCallback != null) {
                badgeUpdateCallback.updateBadge(number);
            }
        }

        @JavascriptInterface
        public void jumpToService(int pageId) {
            if (host != null) {
                host.jumpToService(pageId);
            }
        }
    }
}
