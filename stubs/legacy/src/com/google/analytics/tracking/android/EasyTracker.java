/*
 * Stand-in for com.google.analytics.tracking.android.EasyTracker (Google Analytics v3 for Android,
 * retired, served by no registry). Only the members the app calls. The service it reported to is
 * gone: hits and screen starts/stops are written to the log.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {
    private static final String TAG = "EasyTracker";
    private static EasyTracker instance;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void send(Map<String, String> params) {
        Log.d(TAG, "hit " + params);
    }

    public void activityStart(Activity activity) {
        Log.d(TAG, "screen start " + activity.getClass().getName());
    }

    public void activityStop(Activity activity) {
        Log.d(TAG, "screen stop " + activity.getClass().getName());
    }
}
