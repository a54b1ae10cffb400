/*
 * Fetches a single promotion with type CI0111 and stores seven strings from the reply. These are
 * the copywriting, action type, image address, address to open, package name, function id and
 * status. buildUrl reads the base address, token and version from CustomerParam when called.
 * updateFromJson logs the whole reply at debug level, then copies each key into its field for the
 * getters. Every field is empty before the first update.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class PromotionData extends ServiceModel {
    /**
     * getName gives the fully qualified class name as the log tag, where the other models use
     * getSimpleName.
     */
    private final String tag = PromotionData.class.getName();
    private String copywriting = "";
    private String actionType = "";
    private String imgUrl = "";
    private String openUrl = "";
    private String packageName = "";
    private String funcId = "";
    private String status = "";

    public final String getActionType() {
        return this.actionType;
    }

    public final String getCopywriting() {
        return this.copywriting;
    }

    public final String getFuncId() {
        return this.funcId;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getOpenUrl() {
        return this.openUrl;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String buildUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.ciApiUrl).buildUpon();
        builder.appendQueryParameter("type", "CI0111")
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion);
        String payload = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(payload, "toString(...)");
        return payload;
    }

    public void updateFromJson(JSONObject data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The concatenation calls the JSONObject's toString, so the full reply text goes to the
        // debug log.
        AppLog.logDebug(this.tag, "response=" + data);
        // Reply keys are snake_case while the fields are camelCase: action_type, img_url,
        // open_url, package_name and func_id each map to the matching field.
        String copywriting = data.optString("copywriting");
        Intrinsics.checkNotNullExpressionValue(copywriting, "optString(...)");
        this.copywriting = copywriting;
        String actionType = data.optString("action_type");
        Intrinsics.checkNotNullExpressionValue(actionType, "optString(...)");
        this.actionType = actionType;
        String imgUrl = data.optString("img_url");
        Intrinsics.checkNotNullExpressionValue(imgUrl, "optString(...)");
        this.imgUrl = imgUrl;
        String openUrl = data.optString("open_url");
        Intrinsics.checkNotNullExpressionValue(openUrl, "optString(...)");
        this.openUrl = openUrl;
        String packageName = data.optString("package_name");
        Intrinsics.checkNotNullExpressionValue(packageName, "optString(...)");
        this.packageName = packageName;
        String funcId = data.optString("func_id");
        Intrinsics.checkNotNullExpressionValue(funcId, "optString(...)");
        this.funcId = funcId;
        // A missing status key gives an empty string, and each update overwrites all seven fields.
        String status = data.optString("status");
        Intrinsics.checkNotNullExpressionValue(status, "optString(...)");
        this.status = status;
    }
}
