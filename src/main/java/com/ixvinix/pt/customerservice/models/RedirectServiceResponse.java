/*
 * Builds DL0002 request URLs for a single service and collects ServiceDetail objects parsed from
 * the redirect_service part of a response. Each parseJson call appends one entry and nothing
 * clears the list, so repeated calls accumulate entries.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import java.util.ArrayList;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import kotlin.jvm.internal.Intrinsics;

public final class RedirectServiceResponse extends ServiceModel {
    /**
     * The log tag is ServiceOverview's simple name.
     */
    private final String logTag = ServiceOverview.class.getSimpleName();
    private final ArrayList<ServiceDetail> pendingItems = new ArrayList<>();
    private final ArrayList<ServiceDetail> redirectServices = new ArrayList<>();

    public final ArrayList<ServiceDetail> getRedirectServices() {
        return redirectServices;
    }

    /**
     * All three arguments must be non-null; e.g. ("X", "apply", "NEW") appends ver, token,
     * os=android, type=DL0002, service_item=X, action=apply and apply_status=NEW, each
     * percent-encoded by Uri.Builder.
     */
    public final String buildServiceUrl(String service_item, String action, String apply_status) {
        Intrinsics.checkNotNullParameter(service_item, "service_item");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(apply_status, "apply_status");
        Uri.Builder builder = Uri.parse(CustomerParam.SERVICE_URL).buildUpon();
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("type", "DL0002");
        builder.appendQueryParameter("service_item", service_item);
        builder.appendQueryParameter("action", action);
        builder.appendQueryParameter("apply_status", apply_status);
        Uri uri = builder.build();
        String string = uri.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    public void parseJson(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        AppLog.logDebug(this.logTag, response.toString());
        JSONObject redirectServiceObj = response.optJSONObject("redirect_service");
        ServiceDetail model = new ServiceDetail();
        // redirect_service must be a JSON object; otherwise optJSONObject returns null and
        // checkNotNull throws before anything is added.
        Intrinsics.checkNotNull(redirectServiceObj);
        model.parseDetail(redirectServiceObj);
        this.redirectServices.add(model);
    }
}
