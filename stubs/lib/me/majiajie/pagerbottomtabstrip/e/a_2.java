// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip) OnTabItemSelectedListener,
// short-named: a(index, old) on a new tab, b(index) on the tab already selected.
package me.majiajie.pagerbottomtabstrip.e;

public interface a_2 {
    void a(int index, int old);

    void b(int index);
}
