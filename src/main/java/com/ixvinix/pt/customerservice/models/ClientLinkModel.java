/*
 * Builds the client-link request URL from the given codes and CustomerParam settings. It then
 * reads from the response whether a link is needed and, if so, its URL.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public class ClientLinkModel extends ServiceModel {
    public String needLink = "";
    public String url = "";

    public String buildLinkUrl(String clientId, String momoCode, String mcCode) {
        Uri.Builder builder = Uri.parse(CustomerParam.clientLinkUrl).buildUpon();
        builder.appendQueryParameter("client_id", mcCode)
               .appendQueryParameter("mc_code", clientId)
               .appendQueryParameter("momo_code", momoCode);
        builder.appendQueryParameter("type", "LG0024");
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        return builder.build().toString();
    }

    /**
     * url is read only when need_link is Y; otherwise it keeps its prior value, empty on a new
     * instance. optString gives an empty string for a missing key, so equals always has a non-null
     * receiver here.
     */
    public void parseLink(JSONObject object) {
        this.needLink = object.optString("need_link");
        if (this.needLink.equals("Y")) {
            this.url = object.optString("url");
        }
    }
}
