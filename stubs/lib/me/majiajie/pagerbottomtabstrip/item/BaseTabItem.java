// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip) BaseTabItem: one tab of the bar,
// checked or not, with or without a message dot.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class BaseTabItem extends LinearLayout {
    public BaseTabItem(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);

    public abstract void setHasMessage(boolean hasMessage);
}
