// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip) PageNavigationView: the bottom
// tab bar. k() starts a builder (c_2) whose a adds a tab and b lays them out and gives the controller.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.d.a_2;

public class PageNavigationView extends LinearLayout {
    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public c_2 k() {
        return new c_2();
    }

    public class c_2 {
        private final List<a_2> items = new ArrayList<>();

        public c_2 a(a_2 item) {
            items.add(item);
            return this;
        }

        public me.majiajie.pagerbottomtabstrip.c_2 b() {
            removeAllViews();
            for (a_2 item : items) {
                addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            return new me.majiajie.pagerbottomtabstrip.c_2(items);
        }
    }
}
