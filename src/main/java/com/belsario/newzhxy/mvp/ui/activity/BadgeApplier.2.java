package com.belsario.newzhxy.mvp.ui.activity;

import com.belsario.newzhxy.utils.shortcutbadger.ShortcutBadger;

class BadgeApplier implements Runnable {
    final BadgeUpdater updater;

    BadgeApplier(BadgeUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        BadgeUpdater x = this.updater;
        if (x.count > 0) {
            x.activity.navigationController.a(x.activity.messageIndex, true);
            x.activity.getActivity2();
            ShortcutBadger.applyCount(x.activity, x.count);
        } else {
            x.activity.getActivity2();
            ShortcutBadger.removeCount(x.activity);
        }
    }
}
