/*
 * Shows a caller-built view in a themed dialog and forwards clicks on chosen child views to one
 * callback, passing the clicked id; the cancelable flag governs both back-press and outside-touch
 * dismissal.
 */
package com.belsario.newzhxy.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** A dialog over the given view; its buttons report back by id (ClickCallBack). */
public class UpdateDialog extends Dialog {
    public interface ClickCallBack {
        void onClickDialogChild(int id);
    }

    private final View content;

    public UpdateDialog(Context context, int themeResId, boolean cancelable, View content) {
        super(context, themeResId);
        this.content = content;
        setContentView(content);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * The id must name a view inside the content given to the constructor, else findViewById
     * yields null and this throws; a second call for the same id replaces the first listener.
     */
    public void setOnclickListener(int id, ClickCallBack callBack) {
        content.findViewById(id).setOnClickListener(v -> callBack.onClickDialogChild(id));
    }
}
