package com.belsario.newzhxy.mvp.ui.activity;

class BadgeUpdater implements Runnable {
    final NewHomeActivity activity;
    final int count;

    BadgeUpdater(NewHomeActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.navigationController.getItemCount(); i++) {
            int finali = i;
            activity.mTabBar.postDelayed(new BadgeApplier(this), 100 * finali);

        }
    }
}
