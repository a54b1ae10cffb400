package com.brirevio.rplus.utils;

import android.util.Log;

/**
 * Levels of the SDK's log lines; priority is the android.util.Log priority they are printed with.
 */
public enum LogLevel {
    INFO(Log.INFO),
    ERROR(Log.ERROR);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
