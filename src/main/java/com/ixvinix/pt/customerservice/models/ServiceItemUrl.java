/*
 * Builds the request URL for one service item. It adds the fixed type RP0065 and the caller's item
 * value to CustomerParam.rpApiUrl, together with token, os and version.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

public final class ServiceItemUrl extends ServiceModel {
    private final String type = "RP0065";

    public final String buildUrl(String serviceItem) {
        // The type comes from the final field above, so every call sends RP0065, and the
        // service_item value is appended last.
        Uri.Builder builder = Uri.parse(CustomerParam.rpApiUrl).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", this.type)
                .appendQueryParameter("service_item", serviceItem);
        String payload = builder.build().toString();
        return payload;
    }
}
