/*
 * Builds a binding request URL from a caller-chosen base address and request type, plus a device
 * id and an account value. Token and app version come from CustomerParam's static fields when
 * buildUrl runs. updateFromJson ignores its argument, so this model keeps no reply state.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class BindingUrl extends ServiceModel {
    private final String tag = BindingUrl.class.getSimpleName();

    public final String buildUrl(String domain, String type, String device, String bindingaccount) {
        Intrinsics.checkNotNullParameter(domain, "domain");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(bindingaccount, "bindingaccount");
        // Values are percent-encoded and appended after any query already in domain, in the order
        // shown, ending with bindingaccount.
        Uri.Builder builder = Uri.parse(domain).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("device", device);
        builder.appendQueryParameter("bindingaccount", bindingaccount);
        String payload = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(payload, "toString(...)");
        return payload;
    }

    public void updateFromJson(JSONObject object) {
    }
}
