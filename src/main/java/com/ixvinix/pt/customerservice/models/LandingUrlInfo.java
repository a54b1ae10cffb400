package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

/**
 * Asks the server for a URL to open for a landing address: buildUrl sends the landing address with
 * the current uid, and parseJson stores the returned "url".
 */
public class LandingUrlInfo extends ServiceModel {

    public String url;

    public String buildUrl(String landingUrl) {
        // appendQueryParameter percent-encodes landingUrl, so a full address with its own query
        // string travels as one parameter value. The uid is read from CustomerParam when this
        // method runs.
        Uri.Builder uriBuilder =
                Uri.parse(CustomerParam.LANDING_URL)
                        .buildUpon()
                        .appendQueryParameter("os","android")
                        .appendQueryParameter("ver",CustomerParam.appVersion)
                        .appendQueryParameter("type","LG0022")
                        .appendQueryParameter("uid",CustomerParam.getUid())
                        .appendQueryParameter("landing_uri",landingUrl);
        return  uriBuilder.build().toString();
    }

    public void parseJson(JSONObject responseJson) {
        url = responseJson.optString("url");
    }

}
