/*
 * Pager adapter over a fixed list of prebuilt fragments, one per home tab. Position i shows
 * fragments.get(i), and the count is the list's size.
 */
package com.belsario.newzhxy.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** The home's tabs, one page each. */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public HomePagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
