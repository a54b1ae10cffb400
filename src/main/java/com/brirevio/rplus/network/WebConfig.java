/*
 * Empty final class with no fields or methods.
 */
package com.brirevio.rplus.network;

public final class WebConfig {}
