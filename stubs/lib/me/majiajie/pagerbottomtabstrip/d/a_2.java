// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip) BaseTabItem, short-named: one
// tab of the bar, checked or not, with or without a message dot.
package me.majiajie.pagerbottomtabstrip.d;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class a_2 extends LinearLayout {
    public a_2(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);

    public abstract void setHasMessage(boolean hasMessage);
}
