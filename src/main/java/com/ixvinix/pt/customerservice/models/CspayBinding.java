/*
 * Models the payment binding status. buildBindingUrl builds the request URL from a domain, type
 * and device, plus the token and version in CustomerParam. parseJson reads cspay_status and, only
 * for status "Y", the bank details that the getters return.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public final class CspayBinding extends ServiceModel {

    private final String tag = CspayBinding.class.getSimpleName();
    private String cspayStatus = "";
    private String bankCode = "";
    private String bankDesc = "";
    private String bindingAccount = "";
    private String autoBindingContract = "";

    public final String getBankCode() {
        return bankCode;
    }

    public final String getBankDesc() {
        return bankDesc;
    }

    public final String getBindingAccount() {
        return bindingAccount;
    }

    public final String getCspayStatus() {
        return cspayStatus;
    }

    public final String buildBindingUrl(String domain,String type,String device) {
        Uri.Builder builder = Uri.parse(domain).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("device", device);
        String url = builder.build().toString();
        return url;
    }

    public void parseJson(JSONObject response) {
        this.cspayStatus = response.optString("cspay_status");
        String Y="Y";
        // Bank fields are read only when the status is "Y"; for any other status they keep their
        // prior values, so an instance parsed with "Y" and then "N" still returns the old bank
        // code.
        if (Y.equals(cspayStatus)) {
            this.bankCode = response.optString("bankcode");
            this.bankDesc = response.optString("bankdesc");
            this.bindingAccount = response.optString("bindingaccount");
            this.autoBindingContract = response.optString("AutobindingContract");
        }
    }
}
