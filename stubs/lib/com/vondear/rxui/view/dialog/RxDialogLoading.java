// Stand-in for RxTool's RxUI (com.vondear.rxui) RxDialogLoading: a spinner with a text, shown as a
// dialog.
package com.vondear.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RxDialogLoading extends Dialog {
    private final TextView text;

    public RxDialogLoading(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        text = new TextView(context);
        text.setPadding(32, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }

    public void setLoadingText(String message) {
        text.setText(message);
    }
}
