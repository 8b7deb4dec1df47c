// Stand-in for XPopup (com.lxj.xpopup) BasePopupView: a view shown over the screen,
// below the view it is attached to (a PopupWindow), else in the middle (a Dialog). A subclass gives
// its layout (getImplLayoutId) and finds its views in onCreate.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class BasePopupView extends FrameLayout {
    public View atView;
    public XPopupCallback callback;
    private PopupWindow window;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (getChildCount() == 0 && getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
        }
        onCreate();
        if (callback != null) {
            callback.onCreated();
        }
        if (atView != null) {
            window = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setOnDismissListener(this::dismissed);
            window.showAsDropDown(atView);
        } else {
            dialog = new Dialog(getContext());
            dialog.setContentView(this);
            dialog.setOnDismissListener(d -> dismissed());
            dialog.show();
        }
        if (callback != null) {
            callback.onShow();
        }
        return this;
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void dismissed() {
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
