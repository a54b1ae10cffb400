/*
 * Holds a device's binding status reply. buildUrl puts the token, platform, app version, the
 * caller's type and the device onto a domain the caller gives. parseBindStatus then fills either
 * the bank-binding fields or the text and image fields, depending on the status, and the getters
 * expose whichever were set.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

public final class BindStatusResponse extends ServiceModel {
    private final String TAG = BindStatusResponse.class.getSimpleName();
    private String bankCode = "";
    private String bankDesc = "";
    private String bindStatus = "";
    private String bindingAccount = "";
    private String bindingType = "";
    private String copywriting = "";
    private String imgUrl = "";

    public final String getBankCode() {
        return this.bankCode;
    }

    public final String getBankDesc() {
        return this.bankDesc;
    }

    public final String getBindStatus() {
        return this.bindStatus;
    }

    public final String getBindingType() {
        return this.bindingType;
    }

    public final String getBindingAccount() {
        return this.bindingAccount;
    }

    public final String getCopywriting() {
        return this.copywriting;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    /**
     * Unlike the other URL builders here, the base URL comes from the caller rather than from
     * CustomerParam.
     */
    public final String buildUrl(String domain, String type, String device) {
        Uri baseUri = Uri.parse(domain);
        Uri.Builder uri = baseUri.buildUpon();
        String url = uri.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", type)
                .appendQueryParameter("device", device)
                .build().toString();
        return url;
    }

    public void parseBindStatus(JSONObject jsonRoot) {
        String status = jsonRoot.optString("bind_status");
        this.bindStatus = status;
        // A "Y" status fills only the bank fields, and copywriting and imgUrl keep their earlier
        // values. Any other value, including "" when bind_status is missing, takes the path below.
        if ("Y".equals(status)) {
            this.bankDesc = jsonRoot.optString("bankdesc");

            this.bankCode = jsonRoot.optString("bankcode");

            this.bindingAccount = jsonRoot.optString("bindingaccount");

            this.bindingType = jsonRoot.optString("binding_type");
            return;
        }
        // The bank fields are left untouched here, so after an earlier "Y" reply a reused instance
        // still returns the old bank data.
        this.copywriting = jsonRoot.optString("copywriting");
        this.imgUrl = jsonRoot.optString("img_url");
    }
}
