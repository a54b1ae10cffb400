/*
 * Builds the PO email request URL from static CustomerParam values and stores the TS018 and
 * po_email fields of the reply.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

public class PoEmailInfo extends ServiceModel {

    public String tsValue;
    public String poEmail;

    public String buildServiceUrl() {
        return Uri.parse(CustomerParam.csPoEmailUrl).buildUpon()
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android").build().toString();
    }


    /**
     * Both fields stay null until this runs, and afterwards are empty strings if the reply lacks
     * them.
     */
    public void parseResponse(JSONObject data) {
        tsValue = data.optString("TS018");
        poEmail = data.optString("po_email");
    }


}
