/*
 * Wrappers over android.util.Log that prefix each message with its tag and a dot, so tag
 * "_Tracker" and message "x" log "_Tracker.x".
 */
package com.ixvinix.pt.adp.idgraph.util;

import android.util.Log;

public class Logger2 {

    public static void error(String tag, String message) {
        Log.e(tag, tag + "." + message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, tag + "." + message, throwable);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, tag + "." + message);
    }
}
