package com.belsario.newzhxy.mvp.ui.activity;

import com.belsario.newzhxy.utils.shortcutbadger.ShortcutBadger;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * 刷新单个页签的消息个数角标
 * HomeActivity's: one tab model; NewHomeActivity's (no tab): its message tab's dot.
 */
class BadgeApplier implements Runnable {
    final BadgeUpdater updater;

    final NavigationTabBar.Model tab;

    BadgeApplier(BadgeUpdater updater, NavigationTabBar.Model tab) {
        this.updater = updater;
        this.tab = tab;
    }

    BadgeApplier(BadgeUpdater updater) {
        this(updater, null);
    }

    @Override
    public void run() {
        if (tab == null) {
            BadgeUpdater x = this.updater;
            if (x.count > 0) {
                x.newHome.navigationController.setHasMessage(x.newHome.messageIndex, true);
                x.newHome.getActivity2();
                ShortcutBadger.applyCount(x.newHome, x.count);
            } else {
                x.newHome.navigationController.setHasMessage(x.newHome.messageIndex, false);
                x.newHome.getActivity2();
                ShortcutBadger.removeCount(x.newHome);
            }
            return;
        }
        if (tab.getTitle().equals("消息")) {
            //消息个数
            if (updater.count > 0) {
                HomeActivity activity = updater.activity;
                activity.getActivity2();

                ShortcutBadger.applyCount(activity, updater.count);

                    tab.setBadgeTitle(String.valueOf(updater.count));
                    tab.showBadge();


            }else {
                HomeActivity activity = updater.activity;
                activity.getActivity2();
                ShortcutBadger.removeCount(activity);

                    tab.hideBadge();


            }
        }

    }
}
