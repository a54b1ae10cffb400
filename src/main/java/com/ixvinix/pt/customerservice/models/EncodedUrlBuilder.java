/*
 * Builds a one-time-password request URL whose phone number parameter is Base64-encoded, and
 * stores one value from the reply.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;
import android.util.Base64;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

public class EncodedUrlBuilder extends ServiceModel {
    /**
     * These names are public, static and mutable, so changing one alters the URL or reply key for
     * every instance.
     */
    public static String otpType = "OTP001";
    public static String msisdnParam = "msisdn";
    public static String keyParam = "key";

    public String value = "";

    public String buildEncodedUrl(String msisdn) {
        String builtUrl = Uri.parse(CustomerParam.otpApiUrl).buildUpon()
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter(msisdnParam, new String(Base64.encode(msisdn.getBytes(), Base64.DEFAULT)))
                .appendQueryParameter("type", otpType).build().toString();

        return builtUrl;
    }

    public void updateFromJson(JSONObject objStr) {
        // A missing key gives an empty string.
        this.value = objStr.optString(keyParam);
    }

}
