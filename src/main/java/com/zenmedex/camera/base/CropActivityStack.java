package com.zenmedex.camera.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, so that a flow can close the screens behind it and the app can close
 * them all on exit.
 */
public class CropActivityStack {

    private final List<Activity> activities = new ArrayList<>();

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen of the given class.
     */
    public void isNeedFinishActivity(String className) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().equals(className)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Closes every screen and ends the process.
     */
    public void AppExit() {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
