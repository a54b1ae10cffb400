/*
 * Singleton that assembles the settings for the Flutter side as a fixed four-entry map, reading
 * CustomerParam's static fields fresh on every call so later changes are picked up.
 */
package com.ixvinix.pt.customerservice.flutter;

import com.ixvinix.pt.customerservice.CustomerParam;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.TuplesKt;

public final class FlutterParams {

    public static final FlutterParams INSTANCE = new FlutterParams();

    private FlutterParams() {
    }

    // Parameters handed to the Flutter module
    public final Map buildParams() {
        // The scheme is always prepended to the host value as stored.
        String api = "https://" + CustomerParam.host;
        String token = CustomerParam.token;
        String os = "android";
        String ver = CustomerParam.appVersion;

        // mapOf keeps insertion order; a null token or version is stored as a null value, not
        // dropped.
        return MapsKt.mapOf(
                TuplesKt.to("baseUrl", api),
                TuplesKt.to("token", token),
                TuplesKt.to("os", os),
                TuplesKt.to("version", ver)
        );
    }
}
