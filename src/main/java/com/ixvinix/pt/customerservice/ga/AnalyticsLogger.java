/*
 * Sends events to Firebase Analytics only while CustomerParam.gaEnabled is true. logClick forwards
 * to logEventWithAction with the "click" action. Both logEventWithAction and logFirebaseEvent use
 * the label as the event name and put the action in a one-entry Bundle. Both catch Exception, so
 * analytics failures do not propagate to the caller.
 */
package com.ixvinix.pt.customerservice.ga;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.common.AppLogger;

public abstract class AnalyticsLogger {

    private static final String tag;

    /**
     * Supplies the action for logClick and for each logFirebaseEvent call.
     */
    private static String defaultAction;

    static {
        tag = "a";
        defaultAction = "click";
    }

    public static void logClick(Context context, String label) {
        logEventWithAction(context, label, defaultAction);
    }

    public static void logEventWithAction(Context context, String label, String action) {
        try {
            // Checked on each call, so changing the flag takes effect on the next event.
            if (!CustomerParam.gaEnabled) return;

            AppLogger.logDebug(tag, "label = " + label);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("action", action);

            String eventName = label;
            // The label is passed through unchanged as the event name, so any naming limits
            // Firebase applies act on it directly.
            firebaseAnalytics.logEvent(eventName, bundle);
        } catch (Exception e) {
            // Failures go to AppLogger here, whereas logFirebaseEvent only prints the stack trace.
            AppLogger.logException(tag, e);
        }
    }

    // Only the label is sent; category and action are ignored and the default action is used
    public static void logFirebaseEvent(Context context, String category, String action, String label) {
        try {
            if (!CustomerParam.gaEnabled) return;

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("action", defaultAction);

            firebaseAnalytics.logEvent(label, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
