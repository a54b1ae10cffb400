/*
 * Builds the URL for a named action by appending query parameters to the configured base URL: the
 * shared session token, the platform, the app version, the action and the fixed type code RN002.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

public class ActionRequest extends ServiceModel {

    public String buildActionUrl(String action) {
        Uri.Builder uriBuilder = Uri.parse(CustomerParam.actionUrl).buildUpon();

        uriBuilder.appendQueryParameter("token", CustomerParam.token);
        uriBuilder.appendQueryParameter("os", "android");
        uriBuilder.appendQueryParameter("ver", CustomerParam.appVersion);
        uriBuilder.appendQueryParameter("action", action);
        uriBuilder.appendQueryParameter("type", "RN002");

        return uriBuilder.build().toString();
    }
}
