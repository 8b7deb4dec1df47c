// Stand-in for MVPArms (com.jess.arms): keeps the activities that are open.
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
}
