// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip) OnTabItemSelectedListener:
// onSelected(index, old) on a new tab, onRepeat(index) on the tab already selected.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);

    void onRepeat(int index);
}
