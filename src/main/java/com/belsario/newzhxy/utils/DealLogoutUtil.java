/*
 * Ends a user session by clearing web cookies, the launcher badge count and two stored login
 * flags, then either exits the app or returns to the login screen. showLoginTip reaches the same
 * path through a dialog that warns of a sign-in on another device.
 */
package com.belsario.newzhxy.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.tencent.smtt.sdk.CookieManager;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxSPTool;
import com.belsario.newzhxy.mvp.ui.activity.LoginActivity;
import com.belsario.newzhxy.utils.shortcutbadger.ShortcutBadger;

public class DealLogoutUtil {

    /**
     * 处理登出时的动作
     * @param type 登出类型：非 2 时跳转至登录界面
     */
    public static void logout(Context context, int type) {
        //清除登录Cookie
        CookieManager.getInstance().removeAllCookie();
        //移除角标
        ShortcutBadger.removeCount(context);
        // Both stored flags are set to false, so code that reads them afterwards sees a logged-out
        // state.
        RxSPTool.putBoolean(context, "hasLogin", false);
        RxSPTool.putBoolean(context, "hasProtocol", false);
        // Type 2 exits the app; any other value, such as the 1 from showLoginTip, closes all
        // activities and opens LoginActivity.
        if (type == 2) {
            RxActivityTool.AppExit(context);
        } else {
            RxActivityTool.skipActivityAndFinishAll(context, LoginActivity.class);
        }
    }

    /**
     * 显示登录提示
     */
    public static void showLoginTip(Context context) {
        // The dialog cannot be cancelled, so its only way out is the re-login button, which calls
        // logout with type 1.
        new AlertDialog.Builder(context)
                .setTitle("安全信息")
                .setMessage("您的帐号在另外的设备登录，请注意您的帐号安全")
                .setPositiveButton("重新登录", (dialog, which) ->
                        logout(context, 1))
                .setCancelable(false)
                .show();
    }
}
