/*
 * Keeps one app-wide set of billing amounts and links in static fields behind the single INSTANCE,
 * fills them from a server JSON object in fromJson, and exposes them through getters. Because
 * every field is static, each fromJson call overwrites the values seen by all readers, and every
 * getter returns "" until the first call. buildInfoUrl builds the query URL from CustomerParam
 * values, and hasContent reports whether anything has been stored yet.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class BillingConfig extends ServiceModel {
    /**
     * Static state shared by every reader. Each string starts as "", so the getters never return
     * null before fromJson runs.
     */
    private static boolean registered = false;
    private static String unPaidAmtDue = "";
    private static String billingDueDate = "";
    private static String unPaidAmtTotal = "";
    private static String unPaidAmtBill = "";
    private static String detailUrl = "";
    private static String isShow = "";
    private static String payRecordUrl = "";
    private static String indexUrl = "";
    private static String pushUrl = "";
    private static String commonUrl = "";
    private static String custServiceUrl = "";
    private static String payBill1Url = "";
    private static String payBill2Url = "";
    private static String billUrl = "";
    private static String payHistoryUrl = "";
    private static String staticQrCodeUrl = "";

    
    /**
     * The only instance, since the constructor is private; its getters read the static fields.
     */
    public static final BillingConfig INSTANCE = new BillingConfig();

    
    public static final int STABILITY = 8;

    private BillingConfig() {
    }

    
    public final String getBillUrl() {
        return billUrl;
    }

    
    public final String getBillingDueDate() {
        return billingDueDate;
    }

    
    public final String getCommonUrl() {
        return commonUrl;
    }

    
    public final String getCustServiceUrl() {
        return custServiceUrl;
    }

    
    public final String getIndexUrl() {
        return indexUrl;
    }

    
    public final String getPayHistoryUrl() {
        return payHistoryUrl;
    }

    
    public final String getPushUrl() {
        return pushUrl;
    }

    
    public final String getStaticQrCodeUrl() {
        return staticQrCodeUrl;
    }

    
    public final String buildInfoUrl() {
        // Appends type CI0121, then token, os and app version, in that order, to
        // CustomerParam.ciUrl, giving base?type=CI0121&token=…&os=android&ver=…. Uri.Builder
        // encodes each key and value and keeps any query the base already has.
        Uri.Builder builder = Uri.parse(CustomerParam.ciUrl).buildUpon();
        builder.appendQueryParameter("type", "CI0121")
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion);
        String uri = builder.build().toString();
        // Throws at once if toString returned null, so callers never receive null.
        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
        return uri;
    }

    
    public final String getUnPaidAmtBill() {
        return unPaidAmtBill;
    }

    
    public final boolean hasContent() {
        // True once registered is set or any one of the sixteen strings is non-empty. For example,
        // after fromJson on {} registered is false, and if nothing was stored earlier every string
        // is "", so the result is false.
        return registered || unPaidAmtDue.length() > 0 || billingDueDate.length() > 0 || unPaidAmtTotal.length() > 0 || unPaidAmtBill.length() > 0 || detailUrl.length() > 0 || isShow.length() > 0 || payRecordUrl.length() > 0 || indexUrl.length() > 0 || pushUrl.length() > 0 || commonUrl.length() > 0 || custServiceUrl.length() > 0 || payBill1Url.length() > 0 || payBill2Url.length() > 0 || billUrl.length() > 0 || payHistoryUrl.length() > 0 || staticQrCodeUrl.length() > 0;
    }

    
    public final boolean isRegistered() {
        return registered;
    }

    
    public final String getShowFlag() {
        // Returns the raw is_show string with no conversion to a boolean.
        return isShow;
    }

    
    public void fromJson(JSONObject data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // optBoolean gives false when the key is missing, so an absent flag skips the billing
        // block below.
        registered = data.optBoolean("registered");
        String isShowValue = data.optString("is_show");
        Intrinsics.checkNotNullExpressionValue(isShowValue, "optString(...)");
        // is_show is read whether or not the user is registered.
        isShow = isShowValue;
        // Billing amounts and related links are only present for registered users.
        if (registered) {
            // When registered is false these six fields are not assigned, so they keep whatever an
            // earlier call stored instead of being cleared.
            String unPaidAmtDueValue = data.optString("unPaidAmtDue");
            Intrinsics.checkNotNullExpressionValue(unPaidAmtDueValue, "optString(...)");
            unPaidAmtDue = unPaidAmtDueValue;
            String billingDueDateValue = data.optString("billingDueDate");
            Intrinsics.checkNotNullExpressionValue(billingDueDateValue, "optString(...)");
            billingDueDate = billingDueDateValue;
            String unPaidAmtTotalValue = data.optString("unPaidAmtTotal");
            Intrinsics.checkNotNullExpressionValue(unPaidAmtTotalValue, "optString(...)");
            unPaidAmtTotal = unPaidAmtTotalValue;
            String unPaidAmtBillValue = data.optString("unPaidAmtBill");
            Intrinsics.checkNotNullExpressionValue(unPaidAmtBillValue, "optString(...)");
            unPaidAmtBill = unPaidAmtBillValue;
            String detailUrlValue = data.optString("detailUrl");
            Intrinsics.checkNotNullExpressionValue(detailUrlValue, "optString(...)");
            detailUrl = detailUrlValue;
            String payRecordUrlValue = data.optString("payRecordUrl");
            Intrinsics.checkNotNullExpressionValue(payRecordUrlValue, "optString(...)");
            payRecordUrl = payRecordUrlValue;
        }
        // The nine link fields below are assigned on every call. optString yields "" for a missing
        // key, so a link absent from this response becomes empty.
        String indexUrlValue = data.optString("indexUrl");
        Intrinsics.checkNotNullExpressionValue(indexUrlValue, "optString(...)");
        indexUrl = indexUrlValue;
        String pushUrlValue = data.optString("pushUrl");
        Intrinsics.checkNotNullExpressionValue(pushUrlValue, "optString(...)");
        pushUrl = pushUrlValue;
        String commonUrlValue = data.optString("commonUrl");
        Intrinsics.checkNotNullExpressionValue(commonUrlValue, "optString(...)");
        commonUrl = commonUrlValue;
        String custServiceUrlValue = data.optString("custServiceUrl");
        Intrinsics.checkNotNullExpressionValue(custServiceUrlValue, "optString(...)");
        custServiceUrl = custServiceUrlValue;
        String payBill1UrlValue = data.optString("payBill1Url");
        Intrinsics.checkNotNullExpressionValue(payBill1UrlValue, "optString(...)");
        payBill1Url = payBill1UrlValue;
        String payBill2UrlValue = data.optString("payBill2Url");
        Intrinsics.checkNotNullExpressionValue(payBill2UrlValue, "optString(...)");
        payBill2Url = payBill2UrlValue;
        String billUrlValue = data.optString("billUrl");
        Intrinsics.checkNotNullExpressionValue(billUrlValue, "optString(...)");
        billUrl = billUrlValue;
        String payHistoryUrlValue = data.optString("payHistoryUrl");
        Intrinsics.checkNotNullExpressionValue(payHistoryUrlValue, "optString(...)");
        payHistoryUrl = payHistoryUrlValue;
        String staticQrCodeUrlValue = data.optString("staticQrCodeUrl");
        Intrinsics.checkNotNullExpressionValue(staticQrCodeUrlValue, "optString(...)");
        staticQrCodeUrl = staticQrCodeUrlValue;
    }
}
