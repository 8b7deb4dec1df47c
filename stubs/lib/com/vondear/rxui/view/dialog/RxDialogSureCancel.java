// Stand-in for RxTool's RxUI (com.vondear.rxui) RxDialogSureCancel: a title, a content, a sure
// button and a cancel button, shown as a dialog.
package com.vondear.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RxDialogSureCancel extends Dialog {
    private final TextView title;
    private final TextView content;
    private final TextView sure;
    private final TextView cancel;

    public RxDialogSureCancel(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        title = new TextView(context);
        content = new TextView(context);
        sure = new TextView(context);
        sure.setText("确定");
        cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> cancel());
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel);
        buttons.addView(sure);
        layout.addView(title);
        layout.addView(content);
        layout.addView(buttons);
        setContentView(layout);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public TextView getSureView() {
        return sure;
    }

    public TextView getCancelView() {
        return cancel;
    }
}
