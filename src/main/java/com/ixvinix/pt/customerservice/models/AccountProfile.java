/*
 * Holds account profile values read from a JSON response and builds a login URL from
 * CustomerParam's static login URL, app version and decrypt helper. Every field starts as "", so a
 * key the response lacks leaves the field empty or at the value from an earlier parse. parse reads
 * token from the top level and every other field from the nested user_profile object.
 * buildLoginUrl does not read the parsed fields; callers pass the token and mobile number in.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

public class AccountProfile extends ServiceModel {
    /**
     * Overwritten on every parse call. optString gives "" when the top-level "token" key is
     * absent.
     */
    public String         token = "";
    public String         subscrId = "";
    public String         uid = "";
    public String         status = "";
    public String         mobileNbr = "";
    public String         csappFlag = "";
    public String         tDesc = "";
    public String         tBtxt = "";
    public String         tUrl = "";
    public String         tPpDesc = "";
    public String         tPpBtxt = "";
    public String         tPpUrl = "";
    public String         payMethod = "";
    public String         custId = "";

    /**
     * Returns a URL built by string concatenation, so the token and version are not
     * percent-encoded. The token is passed through CustomerParam.decrypt before it is
     * inserted.
     */
    public String buildLoginUrl(String acctToken, String acctMobile) {
        // The built URI is not used; the returned URL is assembled by hand below.
        Uri.Builder builder =  Uri.parse(CustomerParam.loginUrl).buildUpon();
        builder.appendQueryParameter("token", acctToken).appendQueryParameter("type", "LG0018");
        // A null or empty mobile number leaves out msisdn. Otherwise the number is Base64-encoded
        // on a single line with no trailing newline and percent-encoded.
        if (!TextUtils.isEmpty(acctMobile)) {
           // Query keys come in the order token, type, os, ver, msisdn. The decrypted token and
           // the version are inserted as they are.
           String append = CustomerParam.loginUrl + "?token=" + CustomerParam.decrypt(acctToken) + "&type=LG0018" +
                    "&os=android&ver=" + CustomerParam.appVersion + "&msisdn=" + Uri.encode(new String(android.util.Base64.encode(acctMobile.getBytes(), Base64.NO_WRAP)));
            return append;
        }
        else {
            // Same URL as the other branch, without msisdn.
            return CustomerParam.loginUrl + "?token="+ CustomerParam.decrypt(acctToken) +"&type=LG0018" +
                    "&os=android&ver=" + CustomerParam.appVersion;
        }


    }

    public void parse(JSONObject data) {
        // Unlike the profile fields, token is assigned with no has() check, so a response without
        // "token" clears an earlier value to "".
        token = data.optString("token");
        JSONObject user_profile = data.optJSONObject("user_profile");

        // Each of the first four keys checks user_profile for null separately. A field whose key
        // is absent keeps its previous value. For example, {"user_profile":{"uid":"7"}} sets uid
        // to "7" and leaves subscrId, status and mobileNbr as they were.
        if(user_profile != null && user_profile.has("subscr_id")) subscrId  = user_profile.optString("subscr_id");
        if(user_profile != null && user_profile.has("uid")) uid = user_profile.optString("uid");
        if(user_profile != null && user_profile.has("status")) status = user_profile.optString("status");
        if(user_profile != null && user_profile.has("mobilenbr")) mobileNbr = user_profile.optString("mobilenbr");
        // Without a user_profile object, none of the remaining fields change.
        if(user_profile == null) return;
        if(user_profile.has("csapp_flag")) csappFlag = user_profile.optString("csapp_flag");
        if(user_profile.has("T_Desc")) tDesc = user_profile.optString("T_Desc");
        if(user_profile.has("T_BTxt")) tBtxt = user_profile.optString("T_BTxt");
        if(user_profile.has("T_Url")) tUrl = user_profile.optString("T_Url");
        if(user_profile.has("T_PP_Desc")) tPpDesc = user_profile.optString("T_PP_Desc");
        if(user_profile.has("T_PP_BTxt")) tPpBtxt = user_profile.optString("T_PP_BTxt");
        if(user_profile.has("T_PP_Url")) tPpUrl = user_profile.optString("T_PP_Url");
        if(user_profile.has("pay_method")) payMethod = user_profile.optString("pay_method");
        if(user_profile.has("cust_id")) custId = user_profile.optString("cust_id");

    }
}
