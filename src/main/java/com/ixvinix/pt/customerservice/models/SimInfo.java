package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.BannerActionHandler;

import org.json.JSONObject;

import se.t;

/**
 * SIM and VoLTE details. Text fields start as "", so the getters never return null.
 */
public final class SimInfo extends ServiceModel {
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

    
    /**
     * Yields ciUrl?type=CI0122&token=...&os=android&ver=..., with values percent-encoded.
     * BillingConfig uses the same base with type CI0121.
     */
    public final String buildInfoUrl() {
        Uri.Builder builder = Uri.parse(BannerActionHandler.ciUrl).buildUpon();
        builder.appendQueryParameter("type", "CI0122")
                .appendQueryParameter("token", BannerActionHandler.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", BannerActionHandler.appVersion);
        String uri = builder.build().toString();
        t.f(uri, "toString(...)");
        return uri;
    }

    
    public final String getVoLteSupport() {
        return this.voLteSupport;
    }

    
    public final String getVoLteSupportDesc() {
        return this.voLteSupportDesc;
    }

    
    /**
     * Key names mix cases, as in "sim_Desc" and "voLte_support_Desc", and are matched exactly. A
     * key spelled differently in the reply silently stores "". data must not be null.
     */
    public void fromJson(JSONObject data) {
        t.g(data, "data");
        String simType = data.optString("sim_type");
        t.f(simType, "optString(...)");
        this.simType = simType;
        String simDesc = data.optString("sim_Desc");
        t.f(simDesc, "optString(...)");
        this.simDesc = simDesc;
        String eSimType = data.optString("eSim_type");
        t.f(eSimType, "optString(...)");
        this.eSimType = eSimType;
        String voLteSupport = data.optString("voLte_support");
        t.f(voLteSupport, "optString(...)");
        this.voLteSupport = voLteSupport;
        String voLteSupportDesc = data.optString("voLte_support_Desc");
        t.f(voLteSupportDesc, "optString(...)");
        this.voLteSupportDesc = voLteSupportDesc;
        String voLteStatus = data.optString("voLte_status");
        t.f(voLteStatus, "optString(...)");
        this.voLteStatus = voLteStatus;
        String title = data.optString("title");
        t.f(title, "optString(...)");
        this.title = title;
        String copywriting = data.optString("copywriting");
        t.f(copywriting, "optString(...)");
        this.copywriting = copywriting;
        String voLteApplyButton = data.optString("voLte_apply_button");
        t.f(voLteApplyButton, "optString(...)");
        this.voLteApplyButton = voLteApplyButton;
    }
}
