/*
 * Builds the request URL for the service list: CustomerParam.rpApiUrl plus token, os, app version
 * and the fixed type RP0068. The shared values are read each time buildUrl runs.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceListUrl extends ServiceModel {
    public final String buildUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.rpApiUrl).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "RP0068");
        // No instance state is used, so every instance returns the same URL until CustomerParam
        // changes.
        String payload = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(payload, "toString(...)");
        return payload;
    }
}
