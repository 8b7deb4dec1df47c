// Stand-in for XPopup (com.lxj.xpopup), short-named. a_3 is its Builder: f sets the callback, c the
// view to attach to, d the position, b takes a popup, a builds a confirm popup (title, content, cancel
// and confirm texts, on confirm, on cancel, whether to hide cancel).
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.c.b_2;
import com.lxj.xpopup.e.c_2;
import com.lxj.xpopup.e.f_2;
import com.lxj.xpopup.enums.PopupPosition;

public class a_2 {
    public static class a_3 {
        private final Context context;
        private f_2 callback;
        private View atView;

        public a_3(Context context) {
            this.context = context;
        }

        public a_3 f(f_2 callback) {
            this.callback = callback;
            return this;
        }

        public a_3 c(View atView) {
            this.atView = atView;
            return this;
        }

        public a_3 d(PopupPosition position) {
            return this;
        }

        public b_2 b(b_2 popup) {
            popup.atView = atView;
            popup.callback = callback;
            return popup;
        }

        public b_2 a(String title, String content, String cancelText, String confirmText,
                     c_2 onConfirm, c_2 onCancel, boolean hideCancel) {
            b_2 popup = b(new b_2(context));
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
                    onCancel.a();
                }
            });
            Button confirm = new Button(context);
            confirm.setText(confirmText);
            confirm.setOnClickListener(v -> {
                popup.dismiss();
                if (onConfirm != null) {
                    onConfirm.a();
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
