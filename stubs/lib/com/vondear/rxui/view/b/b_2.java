// Stand-in for RxTool's RxUI (com.vondear.rxui) RxDialogLoading, short-named: a spinner with a text
// (b), shown as a dialog.
package com.vondear.rxui.view.b;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class b_2 extends Dialog {
    private final TextView text;

    public b_2(Context context) {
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

    public void b(String message) {
        text.setText(message);
    }
}
