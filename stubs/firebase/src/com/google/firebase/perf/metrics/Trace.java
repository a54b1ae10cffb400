/*
 * Stand-in for com.google.firebase.perf.metrics.Trace (Firebase Performance Monitoring, not served by the registry).
 * Only the members the app calls. It keeps its name, attributes and start/stop times in memory; nothing is reported.
 */
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startTimeMillis;
    private long endTimeMillis;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startTimeMillis = System.currentTimeMillis();
    }

    public void stop() {
        endTimeMillis = System.currentTimeMillis();
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    @Override
    public String toString() {
        return "Trace(" + name + ", " + attributes + ", " + (endTimeMillis - startTimeMillis) + " ms)";
    }
}
