/*
 * Builds the qualification request URL and reads the qual_flag and qual_flag_desc fields of the
 * reply; only the flag has a getter.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

public final class QualificationInfo extends ServiceModel {

    private String qualFlag = "";
    private String qualFlagDesc = "";

    public final String getQualFlag() {
        return qualFlag;
    }

    public final String buildUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.csQualificationUrl).buildUpon();
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        return builder.build().toString();
    }

    public void parseResponse(JSONObject data) {
        // A null reply sets both fields to null instead of keeping the empty-string defaults, so
        // callers of getQualFlag must allow for null.
        qualFlag = data != null ? data.optString("qual_flag") : null;
        qualFlagDesc = data != null ? data.optString("qual_flag_desc") : null;
    }
}
