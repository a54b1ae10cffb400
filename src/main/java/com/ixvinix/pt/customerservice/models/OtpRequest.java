/*
 * Builds the URL that asks for an OTP, sending the phone number and the otp argument as Base64
 * together with the token and version from CustomerParam.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public class OtpRequest extends ServiceModel {

    /**
     * These names are public and mutable, so assigning one changes every URL built afterwards.
     */
    public static String msisdnParam = "msisdn";
    public static String otpType = "OTP002";
    public static String keyParam = "key_get";

    public String buildOtpUrl(String phoneNumber, String otp) {
        return Uri.parse(CustomerParam.otpHost).buildUpon()
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter(msisdnParam, new String(Base64.encode(phoneNumber.getBytes(), Base64.DEFAULT)))
                .appendQueryParameter(keyParam, new String(Base64.encode(otp.getBytes(), Base64.DEFAULT)))
                .appendQueryParameter("type", otpType).build().toString();
    }

    /**
     * The reply is not read.
     */
    public void parseJson(JSONObject data) {
    }
}
