/*
 * A single shared registry of live activities: screens add themselves on creation and remove
 * themselves on destruction, and AppExit finishes every listed one before killing the app's own
 * process.
 */
package com.braritec.gdyj.base;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open screens, so that AppExit can close them all and end the app.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void AppExit() {
        // Loops over a copy so that a removeActivity call made while finishing cannot change the
        // list under the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        Process.killProcess(Process.myPid());
    }
}
