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
     * The caller's domain is the base here, not a fixed URL. Query order is token, os, ver, type,
     * device.
     */
    public final String buildUrl(String domain, String type, String device) {
        Uri baseUri = Uri.parse(domain);
        Uri.Builder uri = baseUri.buildUpon();
        String str = uri.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", type)
                .appendQueryParameter("device", device)
                .build().toString();
        return str;
    }

    /**
     * Only "Y", matched case-sensitively, counts as bound. In that case the four bank fields are
     * filled and copywriting and img_url keep their prior values. Any other status, including a
     * missing one read as "", fills copywriting and img_url instead.
     */
    public void parseBindStatus(JSONObject jsonRoot) {
        String str = jsonRoot.optString("bind_status");
        this.bindStatus = str;
        if ("Y".equals(str)) {
            String str2 = jsonRoot.optString("bankdesc");
            this.bankDesc = str2;

            String str3 = jsonRoot.optString("bankcode");
            this.bankCode = str3;

            String str4 = jsonRoot.optString("bindingaccount");
            this.bindingAccount = str4;

            String str5 = jsonRoot.optString("binding_type");
            this.bindingType = str5;
            return;
        }
        String str6 = jsonRoot.optString("copywriting");
        this.copywriting = str6;
        String str7 = jsonRoot.optString("img_url");
        this.imgUrl = str7;
    }
}
