/*
 * Builds the status query URL (type RP0071) and holds the reply's service flags, texts and count.
 * The flags are kept as raw strings; only serviceTotal is numeric.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceStatusInfo extends ServiceModel {
    /**
     * Raw strings from the reply, "" when a key is absent. Callers compare the values themselves.
     */
    private String hasService = "";
    private String hasRevService = "";
    private String renewStatus = "";
    private String copywriting = "";
    private String buttonText = "";
    private String exitButtonText = "";
    private String canApply = "";
    /**
     * -1 is seen only before the first fromJson call. After it, a missing serviceTotal becomes 0
     * through optInt.
     */
    private int serviceTotal = -1;

    
    public final String getButtonText() {
        return buttonText;
    }

    
    public final String getCanApply() {
        return canApply;
    }

    
    public final String getCopywriting() {
        return copywriting;
    }

    
    public final String getExitButtonText() {
        return exitButtonText;
    }

    
    public final String getHasService() {
        return hasService;
    }

    
    public final String buildStatusUrl() {
        // Appends token, os, ver and type RP0071 to CustomerParam.reportUrl, in that order.
        Uri.Builder builder = Uri.parse(CustomerParam.reportUrl).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "RP0071");
        String uri = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
        return uri;
    }

    
    public void fromJson(JSONObject data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The keys mix camelCase (hasService, canApply) and snake_case (renew_status, button_txt).
        // optString matches exactly, so any change of spelling or case yields "".
        String hasService = data.optString("hasService");
        Intrinsics.checkNotNullExpressionValue(hasService, "optString(...)");
        this.hasService = hasService;
        String hasRevService = data.optString("hasRevService");
        Intrinsics.checkNotNullExpressionValue(hasRevService, "optString(...)");
        this.hasRevService = hasRevService;
        String renewStatus = data.optString("renew_status");
        Intrinsics.checkNotNullExpressionValue(renewStatus, "optString(...)");
        this.renewStatus = renewStatus;
        String copywriting = data.optString("copywriting");
        Intrinsics.checkNotNullExpressionValue(copywriting, "optString(...)");
        this.copywriting = copywriting;
        String buttonText = data.optString("button_txt");
        Intrinsics.checkNotNullExpressionValue(buttonText, "optString(...)");
        this.buttonText = buttonText;
        String exitButtonText = data.optString("exit_button_txt");
        Intrinsics.checkNotNullExpressionValue(exitButtonText, "optString(...)");
        this.exitButtonText = exitButtonText;
        String canApply = data.optString("canApply");
        Intrinsics.checkNotNullExpressionValue(canApply, "optString(...)");
        this.canApply = canApply;
        this.serviceTotal = data.optInt("serviceTotal");
    }
}
