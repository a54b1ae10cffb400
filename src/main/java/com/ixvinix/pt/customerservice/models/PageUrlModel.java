/*
 * Builds a page request URL from CustomerParam.pageUrl, adding the app version, OS, a fixed type
 * code and the token as query parameters; it keeps no state.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

public class PageUrlModel extends ServiceModel {
    public String buildPageUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.pageUrl).buildUpon();
        builder.appendQueryParameter("ver", CustomerParam.appVersion)
               .appendQueryParameter("os", "android")
               .appendQueryParameter("type", "LG0027")
               .appendQueryParameter("token", CustomerParam.token);
        return builder.build().toString();
    }
}
