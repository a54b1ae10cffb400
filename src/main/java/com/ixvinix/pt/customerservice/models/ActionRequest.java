package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.BannerActionHandler;

public class ActionRequest extends ServiceModel {

    /**
     * buildUpon keeps any query already in actionUrl and appends these parameters after it, each
     * percent-encoded. type is fixed to RN002.
     */
    public String buildActionUrl(String action) {
        Uri.Builder uriBuilder = Uri.parse(BannerActionHandler.actionUrl).buildUpon();

        uriBuilder.appendQueryParameter("token", BannerActionHandler.token);
        uriBuilder.appendQueryParameter("os", "android");
        uriBuilder.appendQueryParameter("ver", BannerActionHandler.appVersion);
        uriBuilder.appendQueryParameter("action", action);
        uriBuilder.appendQueryParameter("type", "RN002");

        return uriBuilder.build().toString();
    }
}
