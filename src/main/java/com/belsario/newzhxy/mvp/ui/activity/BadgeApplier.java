package com.belsario.newzhxy.mvp.ui.activity;

import com.belsario.newzhxy.utils.shortcutbadger.ShortcutBadger;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * 刷新单个页签的消息个数角标
 */
class BadgeApplier implements Runnable {
    final BadgeUpdater updater;

    final NavigationTabBar.k tab;

    BadgeApplier(BadgeUpdater updater, NavigationTabBar.k tab) {
        this.updater = updater;
        this.tab = tab;
    }

    @Override
    public void run() {
        if (tab.s().equals("消息")) {
            //消息个数
            if (updater.count > 0) {
                HomeActivity activity = updater.activity;
                activity.getActivity2();

                ShortcutBadger.applyCount(activity, updater.count);

                    tab.w(String.valueOf(updater.count));
                    tab.v();


            }else {
                HomeActivity activity = updater.activity;
                activity.getActivity2();
                ShortcutBadger.removeCount(activity);

                    tab.t();


            }
        }

    }
}
