package com.belsario.newzhxy.mvp.ui.activity;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * 遍历页签，逐个刷新消息个数
 */
class BadgeUpdater implements Runnable {
    final HomeActivity activity;

    final int count;

    BadgeUpdater(HomeActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        //循环更新页面的消息页签数
        for (int i = 0; i < activity.mTabBar.getModels().size(); i++) {
            final NavigationTabBar.k tab = activity.mTabBar.getModels().get(i);
            activity.mTabBar.postDelayed(new BadgeApplier(this, tab), i * 100);
        }
    }
}
