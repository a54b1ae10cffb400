/*
 * Writes messages to Android Log at the level's priority under a fixed tag, but only while the
 * static enabled flag is true.
 */
package com.brirevio.rplus.utils;

import android.util.Log;

public final class RPlusLogger {

    private static final String TAG = "RPlusSDK";
    public static boolean enabled;
    public static final RPlusLogger INSTANCE = new RPlusLogger();

    public static void log(RPlusLogger logger, LogLevel level, String msg) {
        if (enabled) {
            Log.println(level.priority, TAG, msg);
        }
    }
}
