// Stand-in for SwitchButton (com.github.iielse.switchbutton) SwitchView: a switch whose taps ask the
// listener (toggleToOn, toggleToOff); setOpened(on) sets it.
package com.github.iielse.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This is a platform Switch, so it looks like the system widget, not the library's own drawn view.
 */
public class SwitchView extends android.widget.Switch {
    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setOpened(boolean on) {
        super.setChecked(on);
    }

    @Override
    public void toggle() {
        if (listener == null) {
            super.toggle();
        } else if (isChecked()) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
    }
}
