// Stand-in for XPopup (com.lxj.xpopup). Builder: setPopupCallback sets the callback, atView the view to
// attach to, popupPosition the position, asCustom takes a popup, asConfirm builds a confirm popup
// (title, content, cancel and confirm texts, on confirm, on cancel, whether to hide cancel).
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    public static class Builder {
        private final Context context;
        private XPopupCallback callback;
        private View atView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder atView(View atView) {
            this.atView = atView;
            return this;
        }

        /**
         * The position is dropped, so an attached popup always opens below its view, unlike
         * XPopup, which places it as asked.
         */
        public Builder popupPosition(PopupPosition position) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.atView = atView;
            popup.callback = callback;
            return popup;
        }

        public BasePopupView asConfirm(String title, String content, String cancelText, String confirmText,
                     OnConfirmListener onConfirm, OnCancelListener onCancel, boolean hideCancel) {
            BasePopupView popup = asCustom(new BasePopupView(context));
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(48, 48, 48, 48);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            TextView contentView = new TextView(context);
            contentView.setText(content);
            Button cancel = new Button(context);
            cancel.setText(cancelText);
            cancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(v -> {
                popup.dismiss();
                if (onCancel != null) {
                    onCancel.onCancel();
                }
            });
            Button confirm = new Button(context);
            confirm.setText(confirmText);
            confirm.setOnClickListener(v -> {
                popup.dismiss();
                if (onConfirm != null) {
                    onConfirm.onConfirm();
                }
            });
            layout.addView(titleView);
            layout.addView(contentView);
            layout.addView(cancel);
            layout.addView(confirm);
            popup.addView(layout);
            return popup;
        }
    }
}
