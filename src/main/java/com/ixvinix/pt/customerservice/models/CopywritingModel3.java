/*
 * Builds a query URL on CustomerParam.serviceBaseUrl carrying the phone number, store type, period
 * and type CI0089, and keeps the reply's copywriting string, which is "" when the key is absent.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public class CopywritingModel3 extends ServiceModel {

    public String copywriting;

    /**
     * The arguments are passed in unchanged and Uri.Builder percent-encodes them, so callers
     * supply raw text.
     */
    public String buildUrl(String phoneNumber, String storeType, String period) {
        Uri.Builder buildUpon = Uri.parse(CustomerParam.serviceBaseUrl).buildUpon();
        buildUpon.appendQueryParameter("ver", CustomerParam.appVersion);
        buildUpon.appendQueryParameter("token", CustomerParam.token);
        buildUpon.appendQueryParameter("os", "android");
        buildUpon.appendQueryParameter("phone_nbr", phoneNumber);
        buildUpon.appendQueryParameter("store_type", storeType);
        buildUpon.appendQueryParameter("period", period);
        buildUpon.appendQueryParameter("type", "CI0089");
        return buildUpon.build().toString();
    }

    public void parseResponse(JSONObject response) {
        this.copywriting = response.optString("copywriting");
    }
}
