/*
 * Builds the OTP verification request and keeps the key field of its reply. buildOtpUrl sends the
 * Base64 phone number, the from value and type OTP003, along with the CustomerParam token and
 * version.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public final class OtpVerify extends ServiceModel {

    private final String msisdnKey = "msisdn";
    private final String otpType = "OTP003";
    private String key = "";

    public final String getKey() {
        return key;
    }

    public final String buildOtpUrl(String msisdn, String from) {
        Uri.Builder builder = Uri.parse(CustomerParam.otpHost).buildUpon()
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android");
        // Encoding and decoding both use UTF-8, and Base64.DEFAULT adds a trailing line break that
        // goes into the parameter.
        String encodedMsisdn = new String(Base64.encode(msisdn.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT), StandardCharsets.UTF_8);
        return builder.appendQueryParameter(this.msisdnKey, encodedMsisdn).appendQueryParameter("from", from)
                .appendQueryParameter("type", this.otpType).build().toString();
    }

    /**
     * A missing key gives an empty string.
     */
    public void parseJson(JSONObject response) {
        this.key = response.optString("key");
    }
}
