package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in (stubs/) for the analytics service's tracker: it records nothing.
 */
public class EasyTracker {

    /**
     * Each call makes a new tracker, unlike the library, which hands out one shared instance.
     */
    public static EasyTracker getInstance(Context context) {
        return new EasyTracker();
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}
