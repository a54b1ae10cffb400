/*
 * Models a bank authorization call. buildBankUrl turns a domain plus type, device and bank code
 * into a request URL, adding the token and app version held in CustomerParam. parseJson stores the
 * reply's url, entity and Authorization for the getters, which return empty strings until it runs.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

public final class BankAuthorization extends ServiceModel {

    private final String tag = CspayBinding.class.getSimpleName();
    private String url = "";
    private String entity = "";
    private String authorization = "";

    public final String getAuthorization() {
        return this.authorization;
    }

    public final String getEntity() {
        return this.entity;
    }

    public final String buildBankUrl(String domain,String type,String device,String bankCode) {
        Uri.Builder builder = Uri.parse(domain).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("device", device);
        builder.appendQueryParameter("bankcode", bankCode);
        String url = builder.build().toString();
        return url;
    }
    public final String getUrl() {
        return url;
    }

    public void parseJson(JSONObject response) {
        // logged without the Authorization value
        try {
            // The log copy is made by reparsing the JSON text, so removing Authorization from it
            // leaves response intact for the reads below.
            JSONObject logged = new JSONObject(response.toString());
            logged.remove("Authorization");
            AppLog.logDebug(tag, logged.toString());
        } catch (JSONException ignored) {
        }
        // optString gives an empty string for a missing key.
        this.url = response.optString("url");
        this.entity = response.optString("entity");
        this.authorization = response.optString("Authorization");
    }
}
