// Stand-in for the host app's UI library entry point: its activity tracker records the activities
// created and paused.
package com.eltevel.ripple;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class RippleApi {
    private static final RippleApi instance = new RippleApi();
    private final ActivityTracker activityTracker = new ActivityTracker();

    public static RippleApi getInstance() {
        return instance;
    }

    public ActivityTracker getActivityTracker() {
        return activityTracker;
    }

    public static class ActivityTracker {
        public final List<String> events = new ArrayList<>();

        public void activityCreate(Activity activity) {
            events.add("create " + activity.getClass().getSimpleName());
        }

        public void activityPause(Activity activity) {
            events.add("pause " + activity.getClass().getSimpleName());
        }
    }
}
