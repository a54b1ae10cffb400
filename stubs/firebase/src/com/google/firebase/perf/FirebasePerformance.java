/*
 * Stand-in for com.google.firebase.perf.FirebasePerformance (Firebase Performance Monitoring, not served by the
 * registry). Only the members the app calls. Traces are created locally and never sent anywhere.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
