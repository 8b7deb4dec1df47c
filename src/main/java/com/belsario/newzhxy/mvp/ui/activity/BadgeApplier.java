/*
 * Applies one unread-message count to a home screen's badges, and runs on the UI thread after
 * BadgeUpdater posts it with a delay. With no tab model it serves NewHomeActivity: it turns the
 * message dot at messageIndex on or off and sets or clears the launcher icon badge. With a tab
 * model it serves HomeActivity: it shows the count on that tab and on the launcher icon, or hides
 * both when the count is zero or less.
 */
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
            if (updater.count > 0) {
                updater.newHome.navigationController.setHasMessage(updater.newHome.messageIndex, true);
                updater.newHome.getActivity();
                ShortcutBadger.applyCount(updater.newHome, updater.count);
            } else {
                updater.newHome.navigationController.setHasMessage(updater.newHome.messageIndex, false);
                updater.newHome.getActivity();
                ShortcutBadger.removeCount(updater.newHome);
            }
            return;
        }
        // Every HomeActivity tab gets its own applier, so this title test confines the badge work
        // to the tab titled "消息". All other tabs are left untouched.
        if (tab.getTitle().equals("消息")) {
            //消息个数
            if (updater.count > 0) {
                HomeActivity activity = updater.activity;
                activity.getActivity();

                ShortcutBadger.applyCount(activity, updater.count);

                    tab.setBadgeTitle(String.valueOf(updater.count));
                    tab.showBadge();


            }else {
                HomeActivity activity = updater.activity;
                activity.getActivity();
                ShortcutBadger.removeCount(activity);

                    tab.hideBadge();


            }
        }

    }
}
