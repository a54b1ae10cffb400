/*
 * Builds the SIM info query URL (type CI0122) and stores the SIM type, description and VoLTE
 * values from the reply as plain strings.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class SimInfo extends ServiceModel {
    /**
     * Defaults of "" keep the getters non-null before fromJson runs.
     */
    private String simType = "";
    private String simDesc = "";
    private String eSimType = "";
    private String voLteSupport = "";
    private String voLteSupportDesc = "";
    private String voLteStatus = "";
    private String title = "";
    private String copywriting = "";
    private String voLteApplyButton = "";

    
    public final String getSimDesc() {
        return this.simDesc;
    }

    
    public final String getTitle() {
        return this.title;
    }

    
    public final String buildInfoUrl() {
        // Uses the same CustomerParam.ciUrl base as the billing query but with its own type,
        // followed by token, os and ver.
        Uri.Builder builder = Uri.parse(CustomerParam.ciUrl).buildUpon();
        builder.appendQueryParameter("type", "CI0122")
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion);
        String uri = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
        return uri;
    }

    
    public final String getVoLteSupport() {
        return this.voLteSupport;
    }

    
    public final String getVoLteSupportDesc() {
        return this.voLteSupportDesc;
    }

    
    public void fromJson(JSONObject data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Keys are case-sensitive and mixed, for example sim_Desc and voLte_support_Desc with a
        // capital D. optString("sim_desc") would not find sim_Desc and would give "".
        String simType = data.optString("sim_type");
        Intrinsics.checkNotNullExpressionValue(simType, "optString(...)");
        this.simType = simType;
        String simDesc = data.optString("sim_Desc");
        Intrinsics.checkNotNullExpressionValue(simDesc, "optString(...)");
        this.simDesc = simDesc;
        String eSimType = data.optString("eSim_type");
        Intrinsics.checkNotNullExpressionValue(eSimType, "optString(...)");
        this.eSimType = eSimType;
        // VoLTE values are kept as given, with no conversion to booleans.
        String voLteSupport = data.optString("voLte_support");
        Intrinsics.checkNotNullExpressionValue(voLteSupport, "optString(...)");
        this.voLteSupport = voLteSupport;
        String voLteSupportDesc = data.optString("voLte_support_Desc");
        Intrinsics.checkNotNullExpressionValue(voLteSupportDesc, "optString(...)");
        this.voLteSupportDesc = voLteSupportDesc;
        String voLteStatus = data.optString("voLte_status");
        Intrinsics.checkNotNullExpressionValue(voLteStatus, "optString(...)");
        this.voLteStatus = voLteStatus;
        String title = data.optString("title");
        Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
        this.title = title;
        String copywriting = data.optString("copywriting");
        Intrinsics.checkNotNullExpressionValue(copywriting, "optString(...)");
        this.copywriting = copywriting;
        String voLteApplyButton = data.optString("voLte_apply_button");
        Intrinsics.checkNotNullExpressionValue(voLteApplyButton, "optString(...)");
        this.voLteApplyButton = voLteApplyButton;
    }
}
