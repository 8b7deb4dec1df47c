/*
 * Spreads one badge count over delayed BadgeApplier tasks, one per tab, posted on the tab bar view
 * 100 ms apart: index 0 runs at once and index 2 after 200 ms. Exactly one of activity and newHome
 * is non-null, depending on the constructor used, and run picks its branch by that.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * 遍历页签，逐个刷新消息个数
 * One updater for either home: HomeActivity's tab models, or NewHomeActivity's message tab.
 */
class BadgeUpdater implements Runnable {
    final HomeActivity activity;

    final NewHomeActivity newHome;

    final int count;

    BadgeUpdater(HomeActivity activity, int count) {
        this.activity = activity;
        this.newHome = null;
        this.count = count;
    }

    BadgeUpdater(NewHomeActivity activity, int count) {
        this.activity = null;
        this.newHome = activity;
        this.count = count;
    }

    @Override
    public void run() {
        if (newHome != null) {
            for (int i = 0; i < newHome.navigationController.getItemCount(); i++) {
                int finali = i;
                newHome.mTabBar.postDelayed(new BadgeApplier(this), 100 * finali);
            }
            return;
        }
        //循环更新页面的消息页签数
        for (int i = 0; i < activity.mTabBar.getModels().size(); i++) {
            final NavigationTabBar.Model tab = activity.mTabBar.getModels().get(i);
            activity.mTabBar.postDelayed(new BadgeApplier(this, tab), i * 100);
        }
    }
}
