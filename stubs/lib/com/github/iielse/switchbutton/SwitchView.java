// Stand-in for SwitchButton (com.github.iielse.switchbutton) SwitchView: a switch whose taps ask the
// listener (a to turn on, b to turn off); d(on) sets it.
package com.github.iielse.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

public class SwitchView extends android.widget.Switch {
    public interface OnStateChangedListener {
        void a(SwitchView view);

        void b(SwitchView view);
    }

    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void d(boolean on) {
        super.setChecked(on);
    }

    @Override
    public void toggle() {
        if (listener == null) {
            super.toggle();
        } else if (isChecked()) {
            listener.b(this);
        } else {
            listener.a(this);
        }
    }
}
