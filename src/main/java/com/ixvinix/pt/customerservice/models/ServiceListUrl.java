package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.BannerActionHandler;

public final class ServiceListUrl extends ServiceModel {
    /**
     * Takes no caller input. The RP0068 URL depends only on rpApiUrl, token and appVersion as they
     * stand at call time.
     */
    public final String buildUrl() {
        Uri.Builder builder = Uri.parse(BannerActionHandler.rpApiUrl).buildUpon();
        builder.appendQueryParameter("token", BannerActionHandler.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", BannerActionHandler.appVersion)
                .appendQueryParameter("type", "RP0068");
        String payload = builder.build().toString();
        se.t.f(payload, "toString(...)");
        return payload;
    }
}
