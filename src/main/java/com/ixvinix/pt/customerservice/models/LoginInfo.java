/*
 * Drives the login verification step. It builds the verify URL from a code, then copies the token
 * and optional profile fields from the JSON reply into public string fields. Every field starts as
 * an empty string and keeps its earlier value for any key the reply lacks. So reusing one instance
 * for a second reply can leave values from the first.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

public class LoginInfo extends ServiceModel {

    public String token = "";
    public String subscrId = "";
    public String uid = "";
    public String status = "";
    public String mobileNbr = "";
    public String csappFlag = "";
    public String tDesc = "";
    public String tBtxt = "";
    public String tUrl = "";
    public String tPpDesc="";
    public String tPpBtxt="";
    public String tPpUrl ="";
    public String payMethod="";
    public String custId = "";

    /**
     * Sends the caller's code with the fixed type LG0017, the platform and the app version. It
     * does not read CustomerParam.token, unlike the action and package-change URL builders.
     */
    public String buildVerifyUrl(String code) {
        Uri.Builder uriBuilder = Uri.parse(CustomerParam.loginUrl).buildUpon();

        uriBuilder.appendQueryParameter("code", code);
        uriBuilder.appendQueryParameter("type", "LG0017");
        uriBuilder.appendQueryParameter("os", "android");
        uriBuilder.appendQueryParameter("ver", CustomerParam.appVersion);

        return uriBuilder.build().toString();
    }

    public void parseLoginResponse(JSONObject json) {
        // optString gives an empty string when token is absent, so this line never leaves token
        // null. The log shows only whether the token is empty, never its value.
        token = json.optString("token");
        AppLog.logDebug("LG0017", "token=" + (token.isEmpty() ? "(empty)" : "***"));

        // When present, user_profile must be a JSON object: optJSONObject returns null for any
        // other value, and the has calls below would then throw NullPointerException.
        if (json.has("user_profile")) {
            JSONObject profile = json.optJSONObject("user_profile");

            if (profile.has("subscr_id")) {
                subscrId = profile.optString("subscr_id");
            }

            if (profile.has("uid")) {
                uid = profile.optString("uid");
            }

            if (profile.has("status")) {
                status = profile.optString("status");
            }

            if (profile.has("mobilenbr")) {
                mobileNbr = profile.optString("mobilenbr");
            }

            if (profile.has("csapp_flag")) {
                csappFlag = profile.optString("csapp_flag");
            }
            if(profile.has("T_Desc")){
                tDesc = profile.optString("T_Desc");
            }
            if(profile.has("T_BTxt")){
                tBtxt = profile.optString("T_BTxt");
            }
            if(profile.has("T_Url")){
                tUrl = profile.optString("T_Url");
            }
            if(profile.has("T_PP_Desc")){
                tPpDesc = profile.optString("T_PP_Desc");
            }
            if(profile.has("T_PP_BTxt")){
                tPpBtxt = profile.optString("T_PP_BTxt");
            }
            if(profile.has("T_PP_Url")){
                tPpUrl = profile.optString("T_PP_Url");
            }
            if(profile.has("pay_method")){
                payMethod = profile.optString("pay_method");
            }
            if (profile.has("cust_id")) {
                custId = profile.optString("cust_id");
            }
        }
    }
}
