// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip) NavigationController,
// short-named: the bar's tabs. b adds a selection listener, c follows a ViewPager, a shows or hides a
// tab's message dot.
package me.majiajie.pagerbottomtabstrip;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.d.a_2;

public class c_2 {
    private final List<a_2> items;
    private final List<me.majiajie.pagerbottomtabstrip.e.a_2> listeners = new ArrayList<>();
    private int selected = -1;

    c_2(List<a_2> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(v -> setSelect(index));
        }
        if (!items.isEmpty()) {
            setSelect(0);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public void setSelect(int index) {
        int old = selected;
        if (index == old) {
            for (me.majiajie.pagerbottomtabstrip.e.a_2 listener : listeners) {
                listener.b(index);
            }
            return;
        }
        selected = index;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == index);
        }
        for (me.majiajie.pagerbottomtabstrip.e.a_2 listener : new ArrayList<>(listeners)) {
            listener.a(index, old);
        }
    }

    public void b(me.majiajie.pagerbottomtabstrip.e.a_2 listener) {
        listeners.add(listener);
    }

    public void c(ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }
        });
        b(new me.majiajie.pagerbottomtabstrip.e.a_2() {
            @Override
            public void a(int index, int old) {
                pager.setCurrentItem(index, false);
            }

            @Override
            public void b(int index) {
            }
        });
    }

    public void a(int index, boolean hasMessage) {
        items.get(index).setHasMessage(hasMessage);
    }
}
