/*
 * Requests balance details with the fixed type BT0004 and keeps five strings from the reply.
 * buildUrl reads the base address, token and version from CustomerParam at call time, so those
 * must be set before it runs. updateFromJson then copies applyDate, effDate, bonusDeduct,
 * prepayDeduct and prepayBal into the fields the getters return.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class BalanceInfo extends ServiceModel {
    /**
     * All five values stay as the text the server sent, with no number or date parsing, and each
     * is empty until updateFromJson runs.
     */
    private String applyDate = "";
    private String effDate = "";
    private String bonusDeduct = "";
    private String prepayDeduct = "";
    private String prepayBal = "";

    public final String getApplyDate() {
        return this.applyDate;
    }

    public final String getBonusDeduct() {
        return this.bonusDeduct;
    }

    public final String getEffDate() {
        return this.effDate;
    }

    public final String getPrepayBal() {
        return this.prepayBal;
    }

    public final String getPrepayDeduct() {
        return this.prepayDeduct;
    }

    public final String buildUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.btApiUrl).buildUpon();
        // Append order fixes the query order, with type last: a base with no query becomes
        // base?token=…&os=android&ver=…&type=BT0004.
        builder.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "BT0004");
        String payload = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(payload, "toString(...)");
        return payload;
    }

    public void updateFromJson(JSONObject data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // A key missing from data yields an empty string, which overwrites whatever the field held
        // before.
        String applyDate = data.optString("applyDate");
        Intrinsics.checkNotNullExpressionValue(applyDate, "optString(...)");
        this.applyDate = applyDate;
        String effDate = data.optString("effDate");
        Intrinsics.checkNotNullExpressionValue(effDate, "optString(...)");
        this.effDate = effDate;
        String bonusDeduct = data.optString("bonusDeduct");
        Intrinsics.checkNotNullExpressionValue(bonusDeduct, "optString(...)");
        this.bonusDeduct = bonusDeduct;
        String prepayDeduct = data.optString("prepayDeduct");
        Intrinsics.checkNotNullExpressionValue(prepayDeduct, "optString(...)");
        this.prepayDeduct = prepayDeduct;
        String prepayBal = data.optString("prepayBal");
        Intrinsics.checkNotNullExpressionValue(prepayBal, "optString(...)");
        this.prepayBal = prepayBal;
    }
}
