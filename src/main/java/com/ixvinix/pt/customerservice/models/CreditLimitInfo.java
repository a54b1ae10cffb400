/*
 * Builds the credit request URL from shared CustomerParam values and keeps the apply flag, amounts
 * and, when apply is N, a content text read from JSON.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public class CreditLimitInfo extends ServiceModel {
    public String apply;
    public String amt;
    public String limitAmt;
    public String content;

    public String getCreditUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.CREDIT_URL).buildUpon();
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("type", "CI0068");
        Uri uri = builder.build();
        return uri.toString();
    }

    public void parseResponse(JSONObject response) {
        apply = response.optString("apply");
        amt = response.optString("amt");
        limitAmt = response.optString("limit_amt");
        // optString gives empty text for a missing key, so apply is never null here; for any value
        // but N, content keeps what it held before, null on a new object.
        if (apply.equals("N")) {
            content = response.optString("content");
        }
    }
}
