/*
 * Passes the tag and message straight to android.util.Log at debug, info or error level; the
 * private constructor prevents instances.
 */
package com.ixvinix.pt;

/**
 * The app's log calls, passed on to android.util.Log.
 */
public final class Log {

    private Log() {
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }
}
