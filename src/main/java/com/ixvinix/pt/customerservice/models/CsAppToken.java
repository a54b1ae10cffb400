/*
 * Requests an app token for a uid and reads it from the "cs_app" block of the reply. buildUrl
 * sends the version, OS, trimmed uid and typeCode. parseResponse stores ret_code, and stores the
 * token only when ret_code is "0".
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONException;
import org.json.JSONObject;

public class CsAppToken extends ServiceModel {

    public String token;
    public String retCode;

    /**
     * Public and mutable; buildUrl sends whatever value it holds at call time as the "type"
     * parameter.
     */
    public String typeCode = "LG0021";

    public String buildUrl(String uid ) {
        Uri.Builder uriBuilder = Uri.parse(CustomerParam.CS_APP_TOKEN_URL).buildUpon();
        // uid must be non-null because trim() is called on it; only leading and trailing
        // whitespace is removed before it is encoded.
        uriBuilder.
                appendQueryParameter("ver", CustomerParam.appVersion).
                appendQueryParameter("os", "android").
                appendQueryParameter("uid", uid.trim()).
                appendQueryParameter("type", typeCode);
        return uriBuilder.build().toString();
    }

    public void parseResponse(JSONObject responseJson) {
        JSONObject appJson;
        try {
            // getJSONObject throws when cs_app is missing. The exception is printed, retCode is
            // cleared to "" and token to null.
            appJson = responseJson.getJSONObject("cs_app");
            retCode = appJson.optString( "ret_code" );
            // When ret_code is anything other than "0", including an empty string for a missing
            // key, token keeps its earlier value, which is null on a fresh instance.
            if ("0".equals(retCode)) {
                token = appJson.optString( "token" );
            }
        } catch (JSONException e) {
            e.printStackTrace();
            retCode = "";
            token = null;
        }
    }
}
