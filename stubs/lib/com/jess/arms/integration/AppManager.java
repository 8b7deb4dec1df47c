// Stand-in for MVPArms (com.jess.arms): keeps the activities that are open, so that the app can
// close them all.
package com.jess.arms.integration;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private final List<Activity> activities = new ArrayList<>();

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void killAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
