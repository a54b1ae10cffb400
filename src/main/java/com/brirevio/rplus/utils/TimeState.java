/*
 * Holds one process-wide mutable timestamp in a static field, 0 until assigned.
 */
package com.brirevio.rplus.utils;

public abstract class TimeState {

    public static long timestamp;
}
