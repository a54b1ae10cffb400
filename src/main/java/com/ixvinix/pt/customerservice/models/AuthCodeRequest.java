/*
 * Builds the URL that requests an authorization code, and stores the code from the JSON reply in
 * the public authCode field. The two methods share no state.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import java.util.List;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public class AuthCodeRequest extends ServiceModel {
    public String authCode;

    public String buildAuthUrl(String client_id, String uid, List scopes) {
        Uri.Builder builder = Uri.parse(CustomerParam.AUTH_URL).buildUpon();
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("type", "LG0020");
        // A null client_id throws here. scopes is sent as its toString form, e.g. "[a, b]" for an
        // ArrayList.
        builder.appendQueryParameter("client_id", client_id.trim());
        builder.appendQueryParameter("uid", uid);
        builder.appendQueryParameter("scopes", scopes.toString());
        return builder.build().toString();
    }

    public void parseAuthCode(JSONObject item) {
        // authCode becomes "" when the reply has no "code".
        authCode = item.optString("code");
    }
}
